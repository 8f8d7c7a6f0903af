/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.admin.ns;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.SnapinVetoException;
import java.util.Vector;

/** The directory as the snap-ins see it. */
public interface AdminNamespace {
	ObjectEntry getObjectEntry(String fullName) throws SPIException;
	NSObject getDetails(ObjectEntry entry) throws SPIException;
	void update(NSObject object) throws SPIException, SnapinVetoException;
	void delete(ObjectEntry entry) throws SPIException, SnapinVetoException;
	ObjectEntryEnumeration getChildren(ObjectEntry parent) throws SPIException;
	ObjectEntry createObjectEntry(ObjectEntry parent, String rdn, String className) throws SPIException, NamespaceException;
	NSObject createNSObject(ObjectEntry entry, Vector attributes) throws SPIException, NamespaceException;
	void create(NSObject object) throws SPIException, NamespaceException, SnapinVetoException;
	AttributeDefinition getAttributeDefinition(ObjectEntry entry, String attributeName) throws SPIException, NamespaceException;
	SchemaDefinition getSchemaDefinition(ObjectEntry treeRoot) throws SPIException;
}
