/*
 * Provides the creation panel for a new directory object. initSnapin stores the shell, the creator
 * context, the entry being created and that entry's namespace, cast to NDSNamespace. The panel
 * declares that it handles CN and lets creation proceed unconditionally. The layout, name and
 * post-create callbacks take no action.
 */
package com.novell.desnap;

import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.snapins.creator.CreatorSnapinContext;
import com.novell.admin.snapins.creator.CreatorSnapinPanel;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;

public class DefServCreator extends CreatorSnapinPanel {
        
        private Shell shell = null;
        private ObjectEntry theObject = null;
        private CreatorSnapinContext context = null;
        private NDSNamespace ns = null;
            
        private final String snapinName = "DeFrame Server Creation";
        private final String snapinDescription = "Creating a DeFrame Server";
            
    public String lc = new String();

	public boolean initSnapin(InitSnapinInfo info)
	{
                this.shell = info.getShell();
                this.context = (CreatorSnapinContext)info.getSnapinContext();
                this.theObject = this.context.getObjectEntry();
                // The cast assumes the new object's type belongs to an NDS namespace and throws
                // ClassCastException otherwise.
                this.ns = (NDSNamespace)theObject.getObjectType().getNamespace();
               
                // Succeeds unconditionally; the stored fields are not read by the methods shown.
                return true;
	}

	public void shutdownSnapin()
	{

	}

	// Standard snapin functions
	public String getSnapinName()
	{
        return (snapinName);
    }

	public String getSnapinDescription()
	{
		return(snapinDescription);	
    }

	public String[] getHandledAttributeNames() {
        // Declares CN as the single attribute this panel takes over from the creator.
        return(new String[] { "CN" } );
    }
        
	public ObjectAttribute[] getAttributes() {
        // A one-slot array is returned and its slot is never filled, so it holds null.
        ObjectAttribute[] ava = new ObjectAttribute[1];
                        
        return(ava);	
	}

	public boolean canCreate() {
        // Creation is never blocked by this panel, whatever has been entered.
        return true;
	}
        
	public void layoutControls() {
    }
        
	public void onPostCreate(ObjectEntry ldu) { 
    }

	public void onNameSet(String name) {
    }
}
