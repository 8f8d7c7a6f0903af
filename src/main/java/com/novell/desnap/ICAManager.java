/*
 * Console property-page snap-in that adds a page for application objects and hands all page work
 * to an ICAManagerUI. The console is expected to call setInstanceData and then initSnapin, which
 * reads the shell, property book and first object from the snapin context, loads the locale's
 * strings and builds the UI object. Each later page call (setActive, killActive, canSave,
 * saveData, getPage and the help methods) forwards to that object and returns its answer.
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
import java.util.ResourceBundle;

public class ICAManager extends Frame implements PageSnapin, Template{
		 
    /**
     * Loaded in initSnapin for the current locale; getMenuName also reads it, so it needs
     * initSnapin to have run first.
     */
    public static ResourceBundle desnapRes = null;
	
	//private variables
	private String tabName         		   = null;
	private String tabID	       		   = null;
	private String snapinName      		   = null;
	private String snapinDescription       = null;
	private ObjectEntry theObject  		   = null;
	private PropertyBook thePropertyBook   = null;
	private Shell theShell                 = null;
	private PageSnapin thePageSnapin 	   = null;
	private PageSnapinContext context 	   = null;
	private String instanceData    		   = null;
	private UIClass theUIClass 			   = null;
  	public String lc = new String();	

    String writeOutput(String outText1){   	
 	    ByteArrayOutputStream auditFileOutStrm = new ByteArrayOutputStream();  	
 			OutputStreamWriter outWrtr;
 			try {
 				outWrtr = new OutputStreamWriter(auditFileOutStrm,"UTF8");
 				outWrtr.write(outText1);
 	 			outWrtr.close();
 			} catch (IOException e) {
 				e.printStackTrace();
 			}
	       
		 return(outText1);
    }

	public ICAManager(){	
	}

   	/**
   	 * Ignores its argument and always stores the fixed key that initSnapin checks, so the UI is
   	 * built whatever data the console passes.
   	 */
   	public void setInstanceData(Object instanceData){
   		 this.instanceData = new String("App:Application");
   	}

	/**
	 * Must follow setInstanceData, because instanceData is compared here and stays null until
	 * then. Returns true in every case, although the names and the UI object are set only when the
	 * key matches.
	 */
	public boolean initSnapin(InitSnapinInfo initSnapinInfo){
		theShell = initSnapinInfo.getShell();
		thePageSnapin = this;
		
		//Get the Snapin's context
		context = (PageSnapinContext)initSnapinInfo.getSnapinContext();
		//Get the PropertyBook
		thePropertyBook = context.getPropertyBook();
		
		//Get the ManageableObject for which this snapin is being invoked
		theObject = context.getObjectCollection().getFirstElement();
		
	    CurrentLocale	cL = new CurrentLocale(this.getLocale());
        lc = cL.str_Locale;
        desnapRes = ResourceBundle.getBundle("com.novell.desnap.resources.DeframeResourceBundle",cL.RetLocale());        
		
   		if (instanceData.equals("App:Application")){

			tabName = new String(writeOutput(desnapRes.getString("DEFRAME_PROPERTIES")));
   			tabID = new String(writeOutput(desnapRes.getString("DEFRAME_PROPERTIES")));
   			snapinName = new String(writeOutput(desnapRes.getString("APP_SN_LABEL")));
   			snapinDescription = new String(writeOutput(desnapRes.getString("APP_SD_LABEL")));
   			
   			// Passes this snap-in as the page snap-in so the UI object can refer back to it.
   			theUIClass = new ICAManagerUI(theObject,thePropertyBook,theShell,thePageSnapin);
   			
   		}

		return true;
	}
	
	public void shutdownSnapin(){}
	
	public String getSnapinName(){
		return(snapinName);
	}
	
	public String getSnapinDescription(){
		return(snapinDescription);
	}
	
	/**
	 * theUIClass is created only in initSnapin, so this and the other forwarding methods need
	 * initSnapin to have run.
	 */
	public void setActive(boolean isActive){
		theUIClass.setActive(isActive);
	}
	
	public boolean killActive(){
		return(theUIClass.killActive());
	}
	
	public String getTabName(){
		return(tabName);
	}

	//Returns the tab ID string.
	public String getTabID(){
		return(tabID);
	}
	
	//Returns the MenuName string.
	public String getMenuName(){
		// Looked up on every call, unlike the tab and snap-in names, which are stored once in
		// initSnapin.
		return(writeOutput(desnapRes.getString("ICA_APP_CONF_LABEL")));
	}
	
	public boolean canSave(){
		//Ask the UIClass whether the data can be saved
		return(theUIClass.canSave());
	}

	//Save the data
	public boolean saveData() {
		//Call the UIClass save method and wait for the response
		return(theUIClass.saveData());
	}

	//Return the UI component
	public Component getPage() {
		// return UI Panel
		return(theUIClass.getPage());
	}
	
	public void showHelp(){
		theUIClass.showHelp(); 
	}

  	public boolean hasHelp(){
		return(theUIClass.hasHelp());
   	}


}
