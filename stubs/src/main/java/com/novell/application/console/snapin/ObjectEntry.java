/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.application.console.snapin;

/** A handle on one directory entry; toString() identifies it. */
public interface ObjectEntry {
	/** TREE/cn.ou.o */
	String getFullName();
	/** The tree root; its toString() is the tree name. */
	ObjectEntry getRoot();
	ObjectEntry getParent();
	String getName();
	String getTypeName();
	ObjectType getObjectType();
}
