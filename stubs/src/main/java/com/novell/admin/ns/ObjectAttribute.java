/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.admin.ns;

import java.util.Enumeration;
import java.util.Vector;

/** One attribute of an object with its values; each value is held once, a single-valued one holds one. */
public class ObjectAttribute {
	private AttributeDefinition definition;
	private Vector values = new Vector();

	public ObjectAttribute(AttributeDefinition definition) {
		this.definition = definition;
	}

	/** The stand-in's own: an attribute that shares the definition and the values of another. */
	protected ObjectAttribute(ObjectAttribute shared) {
		this.definition = shared.definition;
		this.values = shared.values;
	}

	public AttributeDefinition getDefinition() { return definition; }

	public Enumeration getValueComponents() { return ((Vector) values.clone()).elements(); }

	public int getComponentCount() { return values.size(); }

	/** A value added to a single-valued attribute takes the place of the one it held. */
	public void addComponent(ValueComponent value) {
		if (value == null || values.contains(value)) return;
		if (definition != null && definition.isSingleValued()) values.removeAllElements();
		values.addElement(value);
	}

	public void addComponents(ValueComponent[] list) {
		for (int i = 0; i < list.length; i++) addComponent(list[i]);
	}

	public void removeComponent(ValueComponent value) { values.removeElement(value); }

	public void removeAllComponents() { values.removeAllElements(); }

	public void replaceComponent(ValueComponent old, ValueComponent value) {
		int i = values.indexOf(old);
		if (i < 0) addComponent(value);
		else if (value == null || values.contains(value) && !value.equals(old)) values.removeElementAt(i);
		else values.setElementAt(value, i);
	}

	/** The text of the first value, as the snap-ins read a single value. */
	public String toString() { return values.isEmpty() ? "" : values.firstElement().toString(); }
}
