/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.application.console.util.objectentryselector;

import com.novell.application.console.snapin.ObjectEntry;
import javax.swing.JDialog;
import javax.swing.JFrame;

/** The console's modal object browser (filled in by the console stand-in). */
public class ObjectEntrySelector extends JDialog {
	public ObjectEntrySelector(JFrame owner, ObjectEntry start, String title, String[] typeNames) {
		super(owner, title, true);
	}

	public void setSelectionMode(int mode) { throw new UnsupportedOperationException("unfinished: the console stand-in"); }

	public void setRootSelectable(boolean selectable) { throw new UnsupportedOperationException("unfinished: the console stand-in"); }

	/** null on Cancel. */
	public ObjectEntry[] getSelectedObjectEntries() { throw new UnsupportedOperationException("unfinished: the console stand-in"); }
}
