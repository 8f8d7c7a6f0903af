/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.admin.ns.nds;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueComponent;
import com.novell.application.console.snapin.ObjectEntry;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A copy of one object's details (NDSNamespace.getDetails or createNSObject). It remembers the values it
 * had when it was made or last written, so that update applies only what was changed in this copy.
 */
public class NDSObject implements NSObject {
	final ObjectEntry entry;
	/** The attributes by lower-case name. */
	final LinkedHashMap<String, NDSObjectAttribute> attributes = new LinkedHashMap<String, NDSObjectAttribute>();
	/** The values each attribute had when this copy was made or last written. */
	final Map<String, List<Object>> written = new HashMap<String, List<Object>>();

	NDSObject(ObjectEntry entry) { this.entry = entry; }

	void markWritten() {
		written.clear();
		for (Map.Entry<String, NDSObjectAttribute> a : attributes.entrySet())
			written.put(a.getKey(), values(a.getValue()));
	}

	static List<Object> values(ObjectAttribute a) {
		return a == null ? Collections.emptyList() : Collections.list(a.getValueComponents());
	}

	public ObjectAttribute getAttribute(String name) { return attributes.get(name.toLowerCase()); }

	public String[] getAttributes() {
		String[] names = new String[attributes.size()];
		int i = 0;
		for (NDSObjectAttribute a : attributes.values()) names[i++] = a.getDefinition().getName();
		return names;
	}

	/** An attribute this copy already holds takes the added one's values. */
	public void addAttribute(ObjectAttribute attribute) throws NamespaceException {
		if (attribute == null || attribute.getDefinition() == null) throw new NamespaceException("no attribute to add");
		String key = attribute.getDefinition().getName().toLowerCase();
		NDSObjectAttribute held = attributes.get(key);
		if (held != null) for (Object v : values(attribute)) held.addComponent((ValueComponent) v);
		else attributes.put(key, attribute instanceof NDSObjectAttribute ? (NDSObjectAttribute) attribute : new NDSObjectAttribute(attribute));
	}

	public void deleteAttribute(String name) throws NamespaceException {
		if (attributes.remove(name.toLowerCase()) == null) throw new NamespaceException("the object has no attribute " + name);
	}
}
