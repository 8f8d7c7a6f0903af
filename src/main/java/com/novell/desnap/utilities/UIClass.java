package com.novell.desnap.utilities;

import java.awt.Component;

/**
 * The page a Def* page snap-in shows and forwards its page calls to. Each snap-in builds its page
 * in initSnapin and passes setActive, killActive, canSave, saveData, getPage, showHelp and hasHelp
 * on to it.
 */
public interface UIClass
{
	public void setActive(boolean active);

	public boolean killActive();

	public boolean canSave();

	/**
	 * False when the save did not reach the directory, as after a refused or vetoed write.
	 */
	public boolean saveData();

	public Component getPage();

	public void showHelp();

	public boolean hasHelp();
}
