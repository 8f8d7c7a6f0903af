/*
 * Supplies a console property page for objects that are not of type deframeServer, backed by a
 * UserPropertyPage. setInstanceData stores a fixed key and ignores its argument. initSnapin reads
 * the shell, property book and first selected object, and loads the locale's resource bundle into
 * the static desnapRes. It builds the page only if that key is set and the object's type name
 * differs from deframeServer; otherwise it returns false. All later page, save and help calls
 * forward to the UserPropertyPage.
 */
package com.novell.desnap;

import com.novell.application.console.shell.help.HelpServer;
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

public class DefUserPage1 extends Frame implements PageSnapin, Template{


	/**
	 * tabName and tabID share the DEFRAME_PROPERTIES key, which getMenuName also uses.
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
	 * Static and shared with every instance; each initSnapin overwrites it.
	 */
	public static ResourceBundle desnapRes = null;
	/**
	 * Only ever assigned false, in initSnapin.
	 */
	private boolean IsServer = false;
	private HelpServer HS = null;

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
        // The argument is unused. initSnapin tests this value with equals, so it must be set
        // before initSnapin runs.
        instanceData = "User";

    }


	public boolean initSnapin(InitSnapinInfo info) {

		theShell = info.getShell();
		thePageSnapin = this;
		context = (PageSnapinContext)info.getSnapinContext();
		thePropertyBook = context.getPropertyBook();
		// The type check below is made on this first selected object only.
		theObject = context.getObjectCollection().getFirstElement();

		CurrentLocale theCurrentLocale = 
			new CurrentLocale(getLocale());
		lc = theCurrentLocale.str_Locale;

		desnapRes = ResourceBundle.getBundle("com.novell.desnap.resources.DeframeResourceBundle",
			theCurrentLocale.RetLocale());


        // compareTo returns 0 only for an exact match, so an object whose type name is exactly
        // deframeServer is rejected, while any other type name, including a differently cased one,
        // gets the page.
        if ((instanceData.equals("User")) && theObject.getTypeName().compareTo("deframeServer") != 0) {
			IsServer = false;

            tabName = new String(writeOutput(desnapRes.getString("DEFRAME_PROPERTIES")));
            tabID = new String(writeOutput(desnapRes.getString("DEFRAME_PROPERTIES")));
            snapinName = new String(writeOutput(desnapRes.getString("USER_SN_LABEL")));
            snapinDescription = new String(writeOutput(desnapRes.getString("USER_SD_LABEL")));
            theUIClass = new UserPropertyPage(theObject,thePropertyBook, theShell, thePageSnapin);
        }

        else return false;

        return true;
	}

 
    public void shutdownSnapin() {
		
	}
 
    public String getSnapinName() {
		
        return snapinName; 
    }
	
	public String getSnapinDescription() {

        return snapinDescription; 
    }
  

	public void setActive(boolean active){
		// Every method below forwards to the UserPropertyPage and requires initSnapin to have
		// returned true.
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
        // Read from the shared static bundle on each call, with the same key as the tab label.
        return writeOutput(desnapRes.getString("DEFRAME_PROPERTIES")); 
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
