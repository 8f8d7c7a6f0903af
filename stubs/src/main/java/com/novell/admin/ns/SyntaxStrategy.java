/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.admin.ns;

/** What Syntax.getStrategy() returns; the snap-ins never name this type. */
public interface SyntaxStrategy {
	String toString(ValueComponent value);
}
