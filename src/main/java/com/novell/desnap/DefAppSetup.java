/*
 * Connects an application object's property book to a DeframeAppSetup page object. setInstanceData
 * has to run before initSnapin. initSnapin checks instanceData and then builds the tab name, tab
 * identifier, snapin name, description and page object from the resource bundle. The later
 * lifecycle, save, page and help calls, including hasHelp, are forwarded to that page object,
 * which is null if the branch was skipped.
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
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ResourceBundle;

/**
 * Here we create an DefAppSetup class that hosts the DeframeAppSetup page.
 */

public class DefAppSetup extends Frame implements PageSnapin, Template
{
   /**
    * There is one static bundle per class; each initSnapin replaces it, and getMenuName reads it
    * whenever it is called.
    */
   public static ResourceBundle desnapRes = null;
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
   public String lc = new String();   
   
   String writeOutput(String resource)
   {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      try
      {
         Writer wr = new OutputStreamWriter(bos, "UTF8");
         wr.write(resource);
         wr.close();
      }
      catch (IOException ioe)
      {
         ioe.printStackTrace();
      }
      return resource;
   }

    /**
     * obj is ignored; the fixed value set here is exactly what initSnapin compares against.
     */
    public void setInstanceData( Object obj )
    {
        instanceData = "App:Application";
    }

    public boolean initSnapin( InitSnapinInfo initInfo )
    {
        theShell = initInfo.getShell();
        thePageSnapin = this;
        context = (PageSnapinContext)initInfo.getSnapinContext();
        thePropertyBook = context.getPropertyBook();
        // The cast narrows the first element of the selection, and only that one object reaches
        // the page.
        theObject = (ObjectEntry)context.getObjectCollection().getFirstElement();
        CurrentLocale theCurrentLocale = new CurrentLocale(this.getLocale());		
        // Keeps the first '_'-separated token of the frame's locale, e.g. "de" for de_DE, and
        // stays empty when the locale has no language.
        lc = theCurrentLocale.str_Locale;					
        desnapRes = ResourceBundle.getBundle(
            "com.novell.desnap.resources.DeframeResourceBundle", theCurrentLocale.RetLocale());
	    // Throws NullPointerException if setInstanceData has not run, since instanceData starts as
	    // null.
	    if (instanceData.equals("App:Application"))
	    {
           tabName = new String(writeOutput(desnapRes.getString("DEFRAME_PROPERTIES")));         
           // The tab identifier and the tab name come from the same DEFRAME_PROPERTIES key, so
           // they match.
           tabID = new String(writeOutput(desnapRes.getString("DEFRAME_PROPERTIES")));                    
           snapinName = new String(writeOutput(desnapRes.getString("APP_SN_LABEL")));        
           snapinDescription = new String(writeOutput(desnapRes.getString("APP_SD_LABEL")));
            // The snapin passes itself through thePageSnapin as the page's fourth argument.
            theUIClass = new DeframeAppSetup(theObject, thePropertyBook, theShell, thePageSnapin);
     }
        return true;
    }

    public void shutdownSnapin()
    {
    }

    public String getSnapinName()
    {
        return snapinName;
    }

    public String getSnapinDescription()
    {
        return snapinDescription;
    }

/* Actions during the page lifecycle */    
	public void setActive( boolean active )
   	{
   	  theUIClass.setActive(active); 		
    } 
/* Actions during the page lifecycle */    
	public boolean killActive()
    {
      return theUIClass.killActive();     	
    }

/* Localized text to be used for a tab name */
	public String getTabName()
	{
       return tabName;
	}
/* Identifier of the tab */
	public String getTabID()
	{
	   return tabID;
	}

	/* Localized name to be used in the menu list */
   public String getMenuName()
   {
       return writeOutput(desnapRes.getString("APP_SETUP_LABEL"));
   }

/* When the OK button is pressed */
    public boolean canSave()
	{
   		return theUIClass.canSave();
	}
/* Save user data when the OK button is pressed */    	
	public boolean saveData()
	{
   		return theUIClass.saveData();
	}

	/* Return the page to the framework */
	public Component getPage() 
    {
    	return theUIClass.getPage();
    }

/* Go to the appropriate help topic when the help button is pressed */
	public void showHelp()
	{
		theUIClass.showHelp();
    }
 	public boolean hasHelp()
 	{
      // Delegates, so whether help is offered is decided by the page object.
      return theUIClass.hasHelp();
 	}
}
