/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.application.console.snapin;

public interface VetoableSnapinListener {
	void vetoableSnapinListener(SnapinEvent event) throws SnapinVetoException;
}
