/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.application.console.snapin.context;

import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PropertyBook;

public class PageSnapinContext {
	private PropertyBook book;
	private ObjectEntryCollection objects;

	public PageSnapinContext(PropertyBook book, ObjectEntryCollection objects) {
		this.book = book;
		this.objects = objects;
	}

	public PropertyBook getPropertyBook() { return book; }

	public ObjectEntryCollection getObjectCollection() { return objects; }
}
