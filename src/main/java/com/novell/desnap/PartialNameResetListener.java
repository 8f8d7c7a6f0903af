/*
 * Resets the typed prefix of a DeframeAppSetup.TypeAheadSelector whenever an action fires, by
 * giving its partialName a fresh empty buffer.
 */
package com.novell.desnap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PartialNameResetListener implements ActionListener 
{
	private final DeframeAppSetup.TypeAheadSelector selector;

	PartialNameResetListener( DeframeAppSetup.TypeAheadSelector taSelector) 
	{
		selector= taSelector;
	}

	public void actionPerformed (ActionEvent event) 
	{
		selector.partialName= new StringBuffer();
	}
}
