/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.application.console.snapin;

public class SnapinEvent {
	private String event;

	public SnapinEvent(String event) { this.event = event; }

	public String getEvent() { return event; }
}
