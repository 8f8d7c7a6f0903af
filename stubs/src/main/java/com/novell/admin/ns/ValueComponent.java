/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.admin.ns;

/** One value of an attribute; toString() gives its text. */
public interface ValueComponent {
}
