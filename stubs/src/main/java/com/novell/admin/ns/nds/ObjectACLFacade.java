/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.admin.ns.nds;

import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;

/** Reads and makes the values of the ACL attribute. */
public class ObjectACLFacade {
	private ValueList value;

	public ObjectACLFacade(ValueList value) throws IncompatibleComponentException {
		if (value == null) throw new IncompatibleComponentException("not an ACL value");
		this.value = value;
	}

	public String getProtectedAttrName() { return value.protectedAttrName; }

	public String getSubjectName() { return value.subjectName; }

	public static ValueList createValueList(String protectedAttrName, String subjectName, long rights) {
		return new ValueList(protectedAttrName, subjectName, rights);
	}
}
