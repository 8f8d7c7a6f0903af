/*
 * Supplies a console property page whose work is done by a ServerApp object. The shell calls
 * setInstanceData, which stores a fixed key and ignores its argument. It then calls initSnapin,
 * which takes the shell, property book and first selected object from the context and loads the
 * locale's resource bundle into the static desnapRes. initSnapin also builds the tab and snapin
 * labels and creates the ServerApp. The page, save, activation and help methods all pass straight
 * through to that ServerApp, so none of them works before initSnapin.
 */
package com.novell.desnap;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Template;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.novell.desnap.utilities.UIClass;

import java.awt.Component;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.util.ResourceBundle;

public class DefSerApp extends Frame implements PageSnapin, Template{


	/**
	 * tabName and tabID are read from the same resource key, so the visible tab label also serves
	 * as the tab's identifier.
	 */
	private String tabName = null;
    private String tabID = null;
    private String snapinName = null;
    private String snapinDescription = null;
    private ObjectEntry theObject = null;
    private PropertyBook thePropertyBook = null;
    private Shell theShell = null;
    private PageSnapin thePageSnapin = null;
    private PageSnapinContext context = null;
	private String instanceData = null;
	private UIClass theUIClass = null;
	/**
	 * Static, so it is shared by every DefSerApp; each initSnapin call replaces it with the bundle
	 * for that instance's locale.
	 */
	public static ResourceBundle desnapRes = null;

	/**
	 * Holds the locale string that initSnapin takes from CurrentLocale; it stays empty until then.
	 */
	public String lc = new String();

	// Encodes the string as UTF-8 into a scratch buffer; the input is returned unchanged
	String writeOutput(String strToOutput) {
		ByteArrayOutputStream strOutput = new ByteArrayOutputStream();
		try {
			OutputStreamWriter writer = new OutputStreamWriter(strOutput, "UTF8");
			writer.write(strToOutput);
			writer.close();
		}
		catch(java.io.IOException e) {e.printStackTrace();} 
		return strToOutput;
	}

    public void setInstanceData(Object data) {
        // initSnapin compares against this key, so setInstanceData must run first; otherwise
        // instanceData is still null and the equals call there throws.
        instanceData = "deframeServer";

    }


	public boolean initSnapin(InitSnapinInfo info) {
	
		theShell = info.getShell();
		thePageSnapin = this;
		context = (PageSnapinContext)info.getSnapinContext();
		thePropertyBook = context.getPropertyBook();
		// Only the first object in the collection is handed to the page, even when several are
		// selected.
		theObject = context.getObjectCollection().getFirstElement();
		
		// CurrentLocale is built from the frame's AWT locale; its string form goes into lc and its
		// Locale selects the bundle.
		CurrentLocale theCurrentLocale = 
			new CurrentLocale(getLocale());
		lc = theCurrentLocale.str_Locale;
		
		desnapRes = ResourceBundle.getBundle("com.novell.desnap.resources.DeframeResourceBundle",
			theCurrentLocale.RetLocale());
 
       // setInstanceData always stores this key, so once it has run this branch is always taken;
       // otherwise the labels and theUIClass stay null.
       if (instanceData.equals("deframeServer")) {

            tabName = new String(writeOutput(desnapRes.getString("DEF_SER_APP_LABEL")));
            tabID = new String(writeOutput(desnapRes.getString("DEF_SER_APP_LABEL")));
            snapinName = new String(writeOutput(desnapRes.getString("SER_SN_LABEL")));
            snapinDescription = new String(writeOutput(desnapRes.getString("SER_SD_LABEL")));
            theUIClass = new ServerApp(theObject,thePropertyBook, theShell, thePageSnapin);
        }

		// Returns true whether or not the branch ran.
		return true;
	}
	
	public void shutdownSnapin() {
		
	}

	public ObjectEntry getObjEntry(){
		
		return theObject;
	}
 
    public String getSnapinName() {
		
        return snapinName; 
    }
	
	public String getSnapinDescription() {

        return snapinDescription; 
    }
  

	public void setActive(boolean active){
		theUIClass.setActive(active);
	}
	
	public boolean killActive() {
		return theUIClass.killActive();
	}
	
	public String getTabName() {
		
		return tabName;
	}
	
	public String getTabID() {
		
		return tabID;
	}
	
	public String getMenuName() {
    // Unlike the tab name, this is looked up on each call in the static bundle, so it uses
    // whichever instance's locale was loaded last.
    return writeOutput(desnapRes.getString("SER_APP_LABEL")); 
     
	}
	
	public boolean canSave() {
		
		return theUIClass.canSave();
	}
	
	public boolean saveData() {
		
		return theUIClass.saveData();
	}

	public Component getPage() {
		
		return theUIClass.getPage();
	}
	
	public void showHelp()
	{
		theUIClass.showHelp();		
	}
	
	public boolean hasHelp()
	{
		return theUIClass.hasHelp();		
	}

}
