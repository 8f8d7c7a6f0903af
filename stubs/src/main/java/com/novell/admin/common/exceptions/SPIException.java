/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.admin.common.exceptions;

public class SPIException extends Exception {
	public SPIException(String message) { super(message); }
}
