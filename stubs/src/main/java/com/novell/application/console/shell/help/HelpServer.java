/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.application.console.shell.help;

import java.awt.Window;
import javax.swing.JOptionPane;

/** The console's help. There are no help books here: it only shows which one was asked for. */
public class HelpServer {
	public boolean helpExists(String helpSet, String topicId) {
		return true;
	}

	public void launchHelp(String helpSet, String topicId, Window owner) {
		JOptionPane.showMessageDialog(owner, "Help set: " + helpSet + "\nTopic: " + topicId, "Help", JOptionPane.INFORMATION_MESSAGE);
	}
}
