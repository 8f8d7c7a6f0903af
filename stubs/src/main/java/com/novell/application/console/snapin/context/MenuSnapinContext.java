/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.application.console.snapin.context;

import com.novell.application.console.snapin.ObjectEntryCollection;

public class MenuSnapinContext {
	private ObjectEntryCollection objects;

	public MenuSnapinContext(ObjectEntryCollection objects) { this.objects = objects; }

	public ObjectEntryCollection getObjectCollection() { return objects; }
}
