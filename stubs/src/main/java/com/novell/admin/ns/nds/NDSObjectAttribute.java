/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.admin.ns.nds;

import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ObjectAttribute;

/** The attributes an NDSObject holds; one added as a plain ObjectAttribute shares that one's values. */
public class NDSObjectAttribute extends ObjectAttribute {
	public NDSObjectAttribute(AttributeDefinition definition) { super(definition); }

	NDSObjectAttribute(ObjectAttribute shared) { super(shared); }
}
