/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.application.console.snapin;

/** A collection of one entry. */
public class DefaultObjectEntryCollection implements ObjectEntryCollection {
	private ObjectEntry entry;

	public DefaultObjectEntryCollection(ObjectEntry entry) { this.entry = entry; }

	public ObjectEntry getFirstElement() { return entry; }

	public ObjectEntryEnumeration elements() {
		return new ObjectEntryEnumeration() {
			private boolean done = entry == null;
			public boolean hasMoreElements() { return !done; }
			public ObjectEntry next() { done = true; return entry; }
		};
	}
}
