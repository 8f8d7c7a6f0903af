/* Stand-in for the directory's API (the real one cannot be had here): a syntax of the stand-in directory. */
package com.novell.admin.ns.nds;

import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.SyntaxStrategy;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * The syntaxes of the stand-in directory and the values they make (what each takes, how it shows):
 * string (a String, shown as it is); dn (a String naming an entry relative to the tree, Bob.Sales.Acme,
 * a full name TREE/Bob.Sales.Acme is taken as Bob.Sales.Acme, compared ignoring case); integer (a Number
 * or decimal text); boolean (a Boolean or "true"/"false" in any case, shown true/false); octet (a byte[]
 * or a String of one-byte chars, shown as hex pairs); typedname (a Vector[String name, Number level,
 * Number interval], shown name+level+interval, e.g. App1.Acme10); acl (a ValueList from ObjectACLFacade).
 */
public class NDSSyntax implements Syntax, SyntaxStrategy {
	/** How a boolean value shows. */
	static final String TRUE = "TRUE", FALSE = "FALSE";

	final String name;

	NDSSyntax(String name) { this.name = name; }

	public ValueComponent createValueComponent(Object v) throws ComponentCreationException {
		String s = v instanceof String ? (String) v : null;
		switch (name) {
		case "string":
			if (s != null) return new Value(s, s, false);
			break;
		case "dn":
			if (s != null && s.indexOf('/') >= 0) s = s.substring(s.indexOf('/') + 1);
			if (s != null && s.trim().length() > 0) return new Value(s.trim(), s.trim(), true);
			break;
		case "integer":
			if (v instanceof Number || s != null) {
				try { String n = String.valueOf(Long.parseLong(v.toString().trim())); return new Value(n, n, false); }
				catch (NumberFormatException e) { }
			}
			break;
		case "boolean":
			if (v instanceof Boolean || TRUE.equalsIgnoreCase(s) || FALSE.equalsIgnoreCase(s)) {
				String b = Boolean.valueOf(v.toString()).booleanValue() ? TRUE : FALSE;
				return new Value(b, b, false);
			}
			break;
		case "octet":
			byte[] b = v instanceof byte[] ? (byte[]) v : s != null ? s.getBytes(StandardCharsets.ISO_8859_1) : null;
			if (b != null) {
				StringBuilder hex = new StringBuilder();
				for (int i = 0; i < b.length; i++) hex.append(String.format("%02X", b[i] & 0xff));
				return new Value(hex.toString(), hex.toString(), false);
			}
			break;
		case "typedname":
			Vector t = v instanceof Vector ? (Vector) v : null;
			if (t != null && t.size() == 3 && t.get(0) instanceof String && t.get(1) instanceof Number && t.get(2) instanceof Number) {
				String n = (String) t.get(0), level = String.valueOf(((Number) t.get(1)).longValue()), interval = String.valueOf(((Number) t.get(2)).longValue());
				return new Value(n + level + interval, n + "#" + level + "#" + interval, true);
			}
			break;
		case "acl":
			if (v instanceof ValueList) return (ValueList) v;
			break;
		}
		throw new ComponentCreationException("a " + name + " value cannot be made from " + (v == null ? "null" : v.getClass().getSimpleName() + " " + v));
	}

	/** Reads a value in the form the directory file stores it (see stored). */
	ValueComponent parse(String text) throws ComponentCreationException {
		String[] p = text.split("#", -1);
		if (name.equals("octet")) {
			if (!text.matches("([0-9A-Fa-f]{2})*")) throw new ComponentCreationException("not hex pairs: " + text);
			return new Value(text.toUpperCase(), text.toUpperCase(), false);
		}
		try {
			if (name.equals("typedname") && p.length == 3) {
				Vector t = new Vector();
				t.add(p[0]); t.add(Long.valueOf(p[1])); t.add(Long.valueOf(p[2]));
				return createValueComponent(t);
			}
			if (name.equals("acl") && p.length >= 3)
				return new ValueList(p[0], text.substring(p[0].length() + 1, text.lastIndexOf('#')), Long.parseLong(p[p.length - 1]));
		} catch (NumberFormatException e) { throw new ComponentCreationException("bad number in " + text); }
		return createValueComponent(text);
	}

	/** The text the directory file stores for a value: what it shows, but name#level#interval for a typed name. */
	static String stored(ValueComponent v) { return v instanceof Value ? ((Value) v).stored : v.toString(); }

	public SyntaxStrategy getStrategy() { return this; }

	public String toString(ValueComponent value) { return value.toString(); }

	public String toString() { return name; }

	/** One value: the text it shows, the text stored in the file, and whether case matters when values are compared. */
	static final class Value implements ValueComponent {
		final String shown, stored;
		final boolean ignoreCase;

		Value(String shown, String stored, boolean ignoreCase) { this.shown = shown; this.stored = stored; this.ignoreCase = ignoreCase; }

		public boolean equals(Object o) {
			return o instanceof Value && (ignoreCase ? stored.equalsIgnoreCase(((Value) o).stored) : stored.equals(((Value) o).stored));
		}

		public int hashCode() { return stored.toLowerCase().hashCode(); }

		public String toString() { return shown; }
	}
}
