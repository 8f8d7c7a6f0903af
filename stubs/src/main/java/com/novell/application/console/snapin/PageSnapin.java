/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.application.console.snapin;

public interface PageSnapin extends Snapin {
	void setActive(boolean active);
	boolean killActive();
	String getTabName();
	boolean canSave();
	boolean saveData();
	java.awt.Component getPage();
	void showHelp();
	boolean hasHelp();
}
