/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.application.console.snapin;

/** What every snap-in kind shares; the snap-ins never name this type. */
public interface Snapin {
	boolean initSnapin(InitSnapinInfo info);
	void shutdownSnapin();
	String getSnapinName();
	String getSnapinDescription();
}
