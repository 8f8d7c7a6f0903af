/* Stand-in for the directory and its API (the real ones cannot be had here): a small in-memory directory kept in a plain text file. */
package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.SchemaDefinition;
import com.novell.admin.ns.ValueComponent;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.SnapinVetoException;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * The stand-in directory: a tree of entries held in memory, loaded from a plain text file and written
 * back to it after every change (create, delete, update, rename), so a run can be checked by reading it.
 *
 * The file holds one statement a line; a line starting with "#" is a comment, blank lines are skipped:
 * <pre>
 *   class = NAME [; super NAME] [; container] [; auxiliary]    an object class of the schema
 *   attribute = NAME; SYNTAX [; single]                         an attribute of the schema; SYNTAX is string,
 *                                                               dn, integer, boolean, octet, typedname or acl
 *   tree = NAME                                                 the tree root (entries are named NAME/cn.ou.o)
 *   entry = Bob.Sales.Acme                                      an entry, named relative to the tree; its
 *                                                               parent stands above it in the file
 *   ATTRIBUTE = VALUE                                           one value of the entry (or tree) above; the
 *                                                               first "Object Class" value is its class
 *   | MORE TEXT                                                 the value above goes on after a line break
 * </pre>
 * A value is written as it shows (NDSSyntax), except an octet string as hex pairs, a typed name as
 * name#level#interval and an ACL value as protectedAttribute#subject#rights. Names ignore case.
 * Any attribute of the schema may be given to any entry; one the schema lacks is refused.
 */
public class NDSNamespace implements AdminNamespace {
	private final File file;
	private final LinkedHashMap<String, ClassDef> classes = new LinkedHashMap<String, ClassDef>();
	private final LinkedHashMap<String, NDSAttributeDefinition> attributes = new LinkedHashMap<String, NDSAttributeDefinition>();
	private Entry root;

	public NDSNamespace(File file) throws IOException {
		this.file = file;
		List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		Entry entry = null;
		String name = null;
		StringBuilder value = null;
		int valueLine = 0;
		for (int n = 1; n <= lines.size() + 1; n++) {
			String line = n <= lines.size() ? lines.get(n - 1) : "", t = line.trim();
			if (value != null && t.startsWith("|")) {
				String more = line.stripLeading().substring(1);
				value.append('\n').append(more.startsWith(" ") ? more.substring(1) : more);
				continue;
			}
			if (value != null) addValue(entry, name, value.toString(), valueLine);
			value = null;
			if (t.isEmpty() || t.startsWith("#")) continue;
			int eq = line.indexOf('=');
			if (eq < 0) throw error(n, "a line needs NAME = VALUE");
			String key = line.substring(0, eq).trim(), rest = line.substring(eq + 1);
			rest = rest.startsWith(" ") ? rest.substring(1) : rest;
			List<String> parts = new ArrayList<String>();
			for (String p : rest.split(";")) parts.add(p.trim());
			String first = parts.remove(0);
			if (key.equals("class")) {
				ClassDef c = new ClassDef(first, parts.remove("container"), parts.remove("auxiliary"));
				if (!parts.isEmpty() && parts.get(0).startsWith("super ")) c.superName = parts.remove(0).substring(6).trim();
				if (!parts.isEmpty() || first.isEmpty()) throw error(n, "class = NAME [; super NAME] [; container] [; auxiliary]");
				classes.put(first.toLowerCase(), c);
			} else if (key.equals("attribute")) {
				boolean single = parts.remove("single");
				if (parts.size() != 1 || first.isEmpty() || !Arrays.asList("string", "dn", "integer", "boolean", "octet", "typedname", "acl").contains(parts.get(0)))
					throw error(n, "attribute = NAME; string|dn|integer|boolean|octet|typedname|acl [; single]");
				attributes.put(first.toLowerCase(), new NDSAttributeDefinition(first, new NDSSyntax(parts.get(0)), single));
			} else if (key.equals("tree")) {
				if (root != null || first.isEmpty()) throw error(n, "one tree = NAME, before the entries");
				root = entry = new Entry(null, first, "Tree Root");
			} else if (key.equals("entry")) {
				int dot = first.indexOf('.');
				Entry parent;
				try { parent = root == null ? null : dot < 0 ? root : lookup(root.name + "/" + first.substring(dot + 1)); }
				catch (SPIException x) { throw error(n, "its parent must stand above it"); }
				String leaf = dot < 0 ? first : first.substring(0, dot);
				if (parent == null || leaf.isEmpty() || parent.children.containsKey(leaf.toLowerCase())) throw error(n, "no tree line above, or a bad or repeated name");
				entry = new Entry(parent, leaf, null);
				parent.children.put(leaf.toLowerCase(), entry);
			} else {
				if (entry == null) throw error(n, "a value needs a tree or entry line above it");
				name = key;
				value = new StringBuilder(rest);
				valueLine = n;
			}
		}
		if (root == null) throw error(lines.size(), "no tree = NAME line");
		for (ClassDef c : classes.values())
			if (c.superName != null && !classes.containsKey(c.superName.toLowerCase())) throw error(0, "class " + c.name + ": no superclass " + c.superName);
		setClasses(root);
	}

	private void setClasses(Entry e) throws IOException {
		if (e.parent != null) {
			ObjectAttribute oc = e.attributes.get("object class");
			ClassDef c = oc == null ? null : classes.get(oc.toString().toLowerCase());
			if (c == null || c.auxiliary) throw error(0, "entry " + e.relativeName() + ": the first Object Class value must be a class of the schema");
			e.className = c.name;
		}
		for (Entry child : e.children.values()) setClasses(child);
	}

	private void addValue(Entry entry, String name, String text, int line) throws IOException {
		NDSAttributeDefinition d = attributes.get(name.toLowerCase());
		if (d == null) throw error(line, "no attribute " + name + " in the schema");
		NDSObjectAttribute a = entry.attributes.get(name.toLowerCase());
		if (a == null) entry.attributes.put(name.toLowerCase(), a = new NDSObjectAttribute(d));
		if (d.isSingleValued() && a.getComponentCount() > 0) throw error(line, name + " holds one value only");
		try { a.addComponent(((NDSSyntax) d.getSyntax()).parse(text)); }
		catch (ComponentCreationException x) { throw error(line, x.getMessage()); }
	}

	private IOException error(int line, String message) { return new IOException(file + ":" + line + ": " + message); }

	/** Writes the whole directory to its file. */
	private void save() throws SPIException {
		StringBuilder out = new StringBuilder("# The stand-in directory (format: see NDSNamespace.java). Written after every change.\n\n");
		for (ClassDef c : classes.values())
			out.append("class = ").append(c.name).append(c.superName == null ? "" : "; super " + c.superName)
				.append(c.container ? "; container" : "").append(c.auxiliary ? "; auxiliary" : "").append('\n');
		out.append('\n');
		for (NDSAttributeDefinition d : attributes.values())
			out.append("attribute = ").append(d.getName()).append("; ").append(d.getSyntax()).append(d.isSingleValued() ? "; single\n" : "\n");
		write(root, out);
		try { Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8)); }
		catch (IOException x) { throw new SPIException("cannot write " + file + ": " + x.getMessage()); }
	}

	private void write(Entry e, StringBuilder out) {
		out.append(e.parent == null ? "\ntree = " + e.name : "\nentry = " + e.relativeName()).append('\n');
		for (NDSObjectAttribute a : e.attributes.values())
			for (Object v : NDSObject.values(a))
				out.append("  ").append(a.getDefinition().getName()).append(" = ").append(NDSSyntax.stored((ValueComponent) v).replace("\n", "\n  | ")).append('\n');
		for (Entry child : e.children.values()) write(child, out);
	}

	/** The entry of a full name TREE/cn.ou.o, or the tree root for the bare tree name. */
	private Entry lookup(String fullName) throws SPIException {
		int slash = fullName == null ? -1 : fullName.indexOf('/');
		Entry e = fullName != null && root.name.equalsIgnoreCase(slash < 0 ? fullName : fullName.substring(0, slash)) ? root : null;
		if (e != null && slash >= 0) {
			String[] names = fullName.substring(slash + 1).split("\\.", -1);
			for (int i = names.length - 1; i >= 0 && e != null; i--) e = e.children.get(names[i].toLowerCase());
		}
		if (e == null) throw new SPIException("no such entry: " + fullName);
		return e;
	}

	/** The entry that stands under the name of a handle now. */
	private Entry find(ObjectEntry entry) throws SPIException {
		if (entry == null) throw new SPIException("no entry given");
		return lookup(entry.getFullName());
	}

	private static NDSObjectAttribute copy(ObjectAttribute a) {
		NDSObjectAttribute c = new NDSObjectAttribute(a.getDefinition());
		for (Object v : NDSObject.values(a)) c.addComponent((ValueComponent) v);
		return c;
	}

	public synchronized ObjectEntry getTreeRoot() { return root; }

	public synchronized ObjectEntry getObjectEntry(String fullName) throws SPIException { return lookup(fullName); }

	public synchronized NSObject getDetails(ObjectEntry entry) throws SPIException {
		Entry e = find(entry);
		NDSObject o = new NDSObject(e);
		for (String key : e.attributes.keySet()) o.attributes.put(key, copy(e.attributes.get(key)));
		o.markWritten();
		return o;
	}

	/**
	 * Writes what was changed in this copy since it was made or last written: deleted attributes go,
	 * removed values go, added values and attributes come, and what other copies wrote stays.
	 */
	public synchronized void update(NSObject object) throws SPIException, SnapinVetoException {
		NDSObject o = (NDSObject) object;
		Entry e = find(o.entry);
		Set<String> keys = new LinkedHashSet<String>(o.written.keySet());
		keys.addAll(o.attributes.keySet());
		for (String key : keys) {
			NDSObjectAttribute now = o.attributes.get(key), held = e.attributes.get(key);
			List<Object> was = o.written.containsKey(key) ? o.written.get(key) : NDSObject.values(null), is = NDSObject.values(now);
			if (now == null) {
				e.attributes.remove(key);
				continue;
			}
			if (held == null) e.attributes.put(key, held = new NDSObjectAttribute(now.getDefinition()));
			boolean alone = NDSObject.values(held).equals(was); // nobody else changed it: keep this copy's order
			if (alone) held.removeAllComponents();
			for (Object v : was) if (!is.contains(v)) held.removeComponent((ValueComponent) v);
			for (Object v : is) if (alone || !was.contains(v)) held.addComponent((ValueComponent) v);
			if (held.getComponentCount() == 0) e.attributes.remove(key);
		}
		o.markWritten();
		save();
	}

	public synchronized void delete(ObjectEntry entry) throws SPIException, SnapinVetoException {
		Entry e = find(entry);
		if (e.parent == null || !e.children.isEmpty()) throw new SPIException("cannot delete " + e + (e.parent == null ? ", the tree root" : ": it holds entries"));
		e.parent.children.remove(e.name.toLowerCase());
		renameReferences(root, e.relativeName(), null);
		save();
	}

	/** The entries right under a container. */
	public synchronized ObjectEntryEnumeration getChildren(ObjectEntry parent) throws SPIException {
		Entry e = find(parent);
		if (!e.isContainer()) throw new SPIException(e + " is not a container");
		final Iterator<Entry> i = new ArrayList<Entry>(e.children.values()).iterator();
		return new ObjectEntryEnumeration() {
			public boolean hasMoreElements() { return i.hasNext(); }
			public ObjectEntry next() { return i.next(); }
		};
	}

	/** Describes a new entry; nothing is written until create. */
	public synchronized ObjectEntry createObjectEntry(ObjectEntry parent, String rdn, String className) throws SPIException, NamespaceException {
		Entry p = find(parent);
		ClassDef c = className == null ? null : classes.get(className.toLowerCase());
		if (c == null || c.auxiliary) throw new NamespaceException("no object class " + className);
		if (!p.isContainer()) throw new NamespaceException(p + " is not a container");
		if (rdn == null || rdn.trim().isEmpty() || rdn.indexOf('.') >= 0 || rdn.indexOf('/') >= 0) throw new NamespaceException("not a name: " + rdn);
		return new Entry(p, rdn.trim(), c.name);
	}

	/** The details of a new entry from a Vector of ObjectAttribute; null elements are skipped. */
	public NSObject createNSObject(ObjectEntry entry, Vector attributes) throws SPIException, NamespaceException {
		if (!(entry instanceof Entry)) throw new NamespaceException("not an entry of this directory: " + entry);
		NDSObject o = new NDSObject(entry);
		for (Object a : attributes) if (a != null) o.addAttribute((ObjectAttribute) a);
		return o;
	}

	/** Writes a new entry; its Object Class and CN are added when the details lack them. */
	public synchronized void create(NSObject object) throws SPIException, NamespaceException, SnapinVetoException {
		NDSObject o = (NDSObject) object;
		Entry e = (Entry) o.entry, parent = find(e.parent);
		if (parent.children.containsKey(e.name.toLowerCase())) throw new SPIException("already exists: " + e);
		try {
			if (o.getAttribute("Object Class") == null) addNew(o, "Object Class", e.className);
			if (o.getAttribute("CN") == null) addNew(o, "CN", e.name);
		} catch (ComponentCreationException x) { throw new NamespaceException(x.getMessage()); }
		e.parent = parent;
		e.attributes.clear();
		for (String key : o.attributes.keySet())
			if (o.attributes.get(key).getComponentCount() > 0) e.attributes.put(key, copy(o.attributes.get(key)));
		parent.children.put(e.name.toLowerCase(), e);
		o.markWritten();
		save();
	}

	private void addNew(NDSObject o, String name, String value) throws SPIException, NamespaceException, ComponentCreationException {
		AttributeDefinition d = getAttributeDefinition(null, name);
		ObjectAttribute a = new ObjectAttribute(d);
		a.addComponent(d.getSyntax().createValueComponent(value));
		o.addAttribute(a);
	}

	/** Renames an entry (its children's names follow) and its CN. */
	public synchronized void rename(ObjectEntry entry, String newName) throws SPIException {
		Entry e = find(entry);
		String name = newName == null ? "" : newName.trim();
		if (e.parent == null || name.isEmpty() || name.indexOf('.') >= 0 || name.indexOf('/') >= 0) throw new SPIException("cannot rename " + e + " to " + newName);
		Entry other = e.parent.children.get(name.toLowerCase());
		if (other != null && other != e) throw new SPIException("already exists: " + other);
		List<Entry> siblings = new ArrayList<Entry>(e.parent.children.values());
		String oldName = e.relativeName();
		e.parent.children.clear();
		e.name = name;
		for (Entry s : siblings) e.parent.children.put(s.name.toLowerCase(), s);
		renameReferences(root, oldName, e.relativeName());
		NDSObjectAttribute cn = e.attributes.get("cn");
		try { if (cn != null) cn.replaceComponent((ValueComponent) cn.getValueComponents().nextElement(), cn.getDefinition().getSyntax().createValueComponent(name)); }
		catch (ComponentCreationException x) { }
		save();
	}

	/**
	 * As a directory keeps its references: the names in dn, typed name and ACL values follow a renamed entry
	 * and its children; with no new name (a deleted entry) the values that name it go.
	 */
	private void renameReferences(Entry e, String oldName, String newName) {
		for (Iterator<NDSObjectAttribute> i = e.attributes.values().iterator(); i.hasNext();) {
			NDSObjectAttribute a = i.next();
			NDSSyntax syntax = (NDSSyntax) a.getDefinition().getSyntax();
			int part = syntax.name.equals("dn") ? 0 : syntax.name.equals("typedname") ? 1 : syntax.name.equals("acl") ? 2 : -1;
			if (part >= 0) for (Object v : NDSObject.values(a)) {
				String[] p = NDSSyntax.stored((ValueComponent) v).split("#", -1);
				String n = p[part == 2 ? 1 : 0], lower = n.toLowerCase(), old = oldName.toLowerCase();
				if (!lower.equals(old) && !lower.endsWith("." + old)) continue;
				if (newName == null) { a.removeComponent((ValueComponent) v); continue; }
				p[part == 2 ? 1 : 0] = n.substring(0, n.length() - oldName.length()) + newName;
				try { a.replaceComponent((ValueComponent) v, syntax.parse(String.join("#", p))); }
				catch (ComponentCreationException x) { }
			}
			if (a.getComponentCount() == 0) i.remove();
		}
		for (Entry child : e.children.values()) renameReferences(child, oldName, newName);
	}

	/** Any attribute of the schema, whatever the entry; NamespaceException for a name the schema lacks. */
	public AttributeDefinition getAttributeDefinition(ObjectEntry entry, String attributeName) throws SPIException, NamespaceException {
		NDSAttributeDefinition d = attributeName == null ? null : attributes.get(attributeName.toLowerCase());
		if (d == null) throw new NamespaceException("no attribute " + attributeName + " in the schema");
		return d;
	}

	public SchemaDefinition getSchemaDefinition(ObjectEntry treeRoot) throws SPIException {
		final List<ClassDefinition> all = new ArrayList<ClassDefinition>(classes.values()), auxiliary = new ArrayList<ClassDefinition>();
		for (ClassDef c : classes.values()) if (c.auxiliary) auxiliary.add(c);
		return new SchemaDefinition() {
			public ClassDefinition[] getClassDefinitions() { return all.toArray(new ClassDefinition[0]); }
			public ClassDefinition[] getAuxiliaryClassDefinitions() { return auxiliary.toArray(new ClassDefinition[0]); }
		};
	}

	private boolean isContainer(String className) {
		for (ClassDef c = classes.get(String.valueOf(className).toLowerCase()); c != null; c = c.superName == null ? null : classes.get(c.superName.toLowerCase()))
			if (c.container) return true;
		return false;
	}

	/** An object class; toString() gives its name. */
	static final class ClassDef implements ClassDefinition {
		final String name;
		final boolean container, auxiliary;
		String superName;

		ClassDef(String name, boolean container, boolean auxiliary) { this.name = name; this.container = container; this.auxiliary = auxiliary; }

		public String toString() { return name; }
	}

	/** An entry of the tree; it is its own ObjectType. toString() gives the full name. */
	final class Entry implements ObjectEntry, ObjectType {
		Entry parent;
		String name, className;
		final LinkedHashMap<String, Entry> children = new LinkedHashMap<String, Entry>();
		final LinkedHashMap<String, NDSObjectAttribute> attributes = new LinkedHashMap<String, NDSObjectAttribute>();

		Entry(Entry parent, String name, String className) { this.parent = parent; this.name = name; this.className = className; }

		/** cn.ou.o: the name below the tree root. */
		String relativeName() { return parent.parent == null ? name : name + "." + parent.relativeName(); }

		public String getFullName() { return parent == null ? name : getRoot() + "/" + relativeName(); }
		public ObjectEntry getRoot() { return parent == null ? this : parent.getRoot(); }
		public ObjectEntry getParent() { return parent; }
		public String getName() { return name; }
		public String getTypeName() { return className; }
		public ObjectType getObjectType() { return this; }
		public AdminNamespace getNamespace() { return NDSNamespace.this; }
		public boolean isContainer() { return parent == null || NDSNamespace.this.isContainer(className); }
		public String toString() { return getFullName(); }
	}
}
