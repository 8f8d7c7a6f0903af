/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.admin.ns;

/** The details of one object: a copy whose changes reach the directory on update. */
public interface NSObject {
	/** null when the object has no such attribute. */
	ObjectAttribute getAttribute(String name);
	String[] getAttributes();
	void addAttribute(ObjectAttribute attribute) throws NamespaceException;
	void deleteAttribute(String name) throws NamespaceException;
}
