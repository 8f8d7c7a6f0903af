/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.admin.ns;

public interface AttributeDefinition {
	Syntax getSyntax();

	/** The stand-in's own: the attribute's name and whether it holds one value only. */
	String getName();
	boolean isSingleValued();
}
