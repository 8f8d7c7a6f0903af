/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.admin.ns.nds;

import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.Syntax;

/** An attribute of the schema: its name, syntax and whether it holds one value only. */
public class NDSAttributeDefinition implements AttributeDefinition {
	private String name;
	private NDSSyntax syntax;
	private boolean singleValued;

	public NDSAttributeDefinition(String name, NDSSyntax syntax, boolean singleValued) {
		this.name = name;
		this.syntax = syntax;
		this.singleValued = singleValued;
	}

	public String getName() { return name; }

	public boolean isSingleValued() { return singleValued; }

	public Syntax getSyntax() { return syntax; }
}
