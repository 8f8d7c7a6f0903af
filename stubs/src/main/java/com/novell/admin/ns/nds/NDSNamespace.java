/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.SchemaDefinition;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.SnapinVetoException;
import java.util.Vector;

/** The directory (filled in by the directory stand-in). */
public class NDSNamespace implements AdminNamespace {
	private static UnsupportedOperationException unfinished() { return new UnsupportedOperationException("unfinished: the directory stand-in"); }

	public ObjectEntry getObjectEntry(String fullName) throws SPIException { throw unfinished(); }
	public NSObject getDetails(ObjectEntry entry) throws SPIException { throw unfinished(); }
	public void update(NSObject object) throws SPIException, SnapinVetoException { throw unfinished(); }
	public void delete(ObjectEntry entry) throws SPIException, SnapinVetoException { throw unfinished(); }
	public ObjectEntryEnumeration getChildren(ObjectEntry parent) throws SPIException { throw unfinished(); }
	public ObjectEntry createObjectEntry(ObjectEntry parent, String rdn, String className) throws SPIException, NamespaceException { throw unfinished(); }
	public NSObject createNSObject(ObjectEntry entry, Vector attributes) throws SPIException, NamespaceException { throw unfinished(); }
	public void create(NSObject object) throws SPIException, NamespaceException, SnapinVetoException { throw unfinished(); }
	public AttributeDefinition getAttributeDefinition(ObjectEntry entry, String attributeName) throws SPIException, NamespaceException { throw unfinished(); }
	public SchemaDefinition getSchemaDefinition(ObjectEntry treeRoot) throws SPIException { throw unfinished(); }
}
