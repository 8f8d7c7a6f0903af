/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.admin.ns;

public class NamespaceException extends Exception {
	public NamespaceException(String message) { super(message); }
}
