/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.admin.ns.nds;

import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.SyntaxStrategy;
import com.novell.admin.ns.ValueComponent;

/** The syntaxes of the directory (filled in by the directory stand-in). */
public class NDSSyntax implements Syntax {
	public ValueComponent createValueComponent(Object value) throws ComponentCreationException {
		throw new UnsupportedOperationException("unfinished: the directory stand-in");
	}

	public SyntaxStrategy getStrategy() {
		throw new UnsupportedOperationException("unfinished: the directory stand-in");
	}
}
