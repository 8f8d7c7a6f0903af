/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.application.console.snapin;

/** The console as the snap-ins see it. */
public interface Shell {
	ObjectEntry getTreeSelection();
	ObjectEntryCollection getViewSelections();
	ObjectEntryCollection getCurrentSelections();
	void refreshCurrentTreeSelection();
	void refreshCurrentView();
	void showDetails(ObjectEntryCollection entries, boolean modal);
	void addVetoableSnapinListener(VetoableSnapinListener listener, String[] events);
	void removeVetoableSnapinListener(VetoableSnapinListener listener);
}
