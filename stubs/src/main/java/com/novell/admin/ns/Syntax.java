/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.admin.ns;

public interface Syntax {
	ValueComponent createValueComponent(Object value) throws ComponentCreationException;
	SyntaxStrategy getStrategy();
}
