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
 * Here we create an DefRegReg class that hosts the DeframeReg page.
 * The DefRegReg class provides the Registration tab page.
 * CurrentLocale is a class that provides locale information to the system.  ResourceBundles
 * are initialized depending on the locale.
 *
 */
public class DefRegReg extends Frame implements PageSnapin, Template
{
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

    public void setInstanceData( Object obj )
    {
        instanceData = "deframeReg";
    }

    public boolean initSnapin( InitSnapinInfo initInfo )
    {
        theShell = initInfo.getShell();
        thePageSnapin = this;
        context = (PageSnapinContext)initInfo.getSnapinContext();
        thePropertyBook = context.getPropertyBook();
        theObject = context.getObjectCollection().getFirstElement();
        CurrentLocale theCurrentLocale = new CurrentLocale(this.getLocale());		
        lc = theCurrentLocale.str_Locale;					
        desnapRes = ResourceBundle.getBundle(
            "com.novell.desnap.resources.DeframeResourceBundle", theCurrentLocale.RetLocale());
	    if (instanceData.equals("deframeReg"))
	    {
           tabName = new String(writeOutput(desnapRes.getString("REG_CONT_LABEL")));         
           tabID = new String(writeOutput(desnapRes.getString("REG_CONT_LABEL")));
           snapinName = new String(writeOutput(desnapRes.getString("REG_SN_LABEL")));
           snapinDescription = new String(writeOutput(desnapRes.getString("REG_SD_LABEL")));         
           theUIClass = new DeframeReg(theObject, thePropertyBook, theShell, thePageSnapin);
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
	public boolean killActive()
    {
      return theUIClass.killActive();     	
    }

/* Localized text that will be used for the tab name */
	public String getTabName()
	{
       return tabName;
	}
/* Identifier of the tab */	
	public String getTabID()
	{
	   return tabID;
	}
   
    /* Localized text that is used for menu name */
    public String getMenuName()
    {
        return writeOutput(desnapRes.getString("REG_PAGE_LABEL"));
    }

/* called when the OK button is pressed */
	public boolean canSave()
	{
   		return theUIClass.canSave();
	}
/* called when the OK button is pressed */	
	public boolean saveData()
	{
   		return theUIClass.saveData();
	}
/* Returns theUIClass page to the framework */	
	public Component getPage() 
    {
    	return theUIClass.getPage();
    }
/* When help is called we bring up the appropriate help file for the tab page being accessed */
	public void showHelp()
	{
		theUIClass.showHelp();
    }
 	public boolean hasHelp()
 	{
      return theUIClass.hasHelp();
 	}
}
