/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.application.console.snapin;

import com.novell.admin.ns.AdminNamespace;

public interface ObjectType {
	AdminNamespace getNamespace();
	boolean isContainer();
}
