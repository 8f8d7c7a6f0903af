/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.admin.ns.nds;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;

/** A copy of one object's details (filled in by the directory stand-in). */
public class NDSObject implements NSObject {
	public ObjectAttribute getAttribute(String name) { throw new UnsupportedOperationException("unfinished: the directory stand-in"); }

	public String[] getAttributes() { throw new UnsupportedOperationException("unfinished: the directory stand-in"); }

	public void addAttribute(ObjectAttribute attribute) throws NamespaceException { throw new UnsupportedOperationException("unfinished: the directory stand-in"); }

	public void deleteAttribute(String name) throws NamespaceException { throw new UnsupportedOperationException("unfinished: the directory stand-in"); }
}
