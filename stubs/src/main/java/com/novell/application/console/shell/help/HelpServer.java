/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.application.console.shell.help;

import java.awt.Window;

/** The console's help (filled in by the console stand-in). */
public class HelpServer {
	public boolean helpExists(String helpSet, String topicId) { throw new UnsupportedOperationException("unfinished: the console stand-in"); }

	public void launchHelp(String helpSet, String topicId, Window owner) { throw new UnsupportedOperationException("unfinished: the console stand-in"); }
}
