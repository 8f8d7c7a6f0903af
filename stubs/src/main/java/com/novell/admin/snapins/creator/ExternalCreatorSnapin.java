/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.admin.snapins.creator;

import com.novell.application.console.snapin.Snapin;

/** A creator that shows its own dialog: the console calls execute() for its New item. */
public interface ExternalCreatorSnapin extends Snapin {
	void execute();
}
