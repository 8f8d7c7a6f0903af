/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.application.console.snapin;

public interface PropertyBook {
	/** true marks the page to be saved on OK. */
	void setModified(boolean modified, PageSnapin page);
}
