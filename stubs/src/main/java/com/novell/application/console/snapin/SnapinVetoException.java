/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.application.console.snapin;

public class SnapinVetoException extends Exception {
	public SnapinVetoException(String message) { super(message); }
}
