/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.application.console.snapin;

/** What the console hands a snap-in at initSnapin. */
public class InitSnapinInfo {
	private Shell shell;
	private Object context;

	public InitSnapinInfo(Shell shell, Object context) {
		this.shell = shell;
		this.context = context;
	}

	public Shell getShell() { return shell; }

	public Object getSnapinContext() { return context; }
}
