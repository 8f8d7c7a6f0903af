/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.admin.ns;

/** One ACL value: a protected attribute, a subject and its rights (made by ObjectACLFacade.createValueList). */
public class ValueList implements ValueComponent {
	public final String protectedAttrName;
	public final String subjectName;
	public final long rights;

	public ValueList(String protectedAttrName, String subjectName, long rights) {
		this.protectedAttrName = protectedAttrName;
		this.subjectName = subjectName;
		this.rights = rights;
	}

	public boolean equals(Object o) { return o instanceof ValueList && o.toString().equalsIgnoreCase(toString()); }

	public int hashCode() { return toString().toLowerCase().hashCode(); }

	public String toString() { return protectedAttrName + "#" + subjectName + "#" + rights; }
}
