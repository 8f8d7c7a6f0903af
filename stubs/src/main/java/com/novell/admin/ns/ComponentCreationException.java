/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.admin.ns;

public class ComponentCreationException extends Exception {
	public ComponentCreationException(String message) { super(message); }
}
