/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.admin.snapins.creator;

import com.novell.application.console.snapin.ObjectEntry;

public interface CreatorSnapinContext {
	ObjectEntry getObjectEntry();
}
