/*
 * Console property-page snap-in. During initSnapin it takes the shell, the page context, its
 * property book and the first selected object, loads the localized resource bundle, and builds the
 * tab, snapin and menu labels plus a WatchDog page object. Page calls such as setActive, canSave,
 * saveData, getPage and the help methods are passed on to that object. setInstanceData has to run
 * before initSnapin, because instanceData starts null and initSnapin calls equals on it. The
 * forwarding methods need initSnapin to have run so that theUIClass exists.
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

import javax.swing.Icon;

public class DefWatchDog extends Frame implements PageSnapin, Template {

	/**
	 * Static, so every instance shares it; each initSnapin reassigns it, and getMenuName reads
	 * whichever bundle was loaded last.
	 */
	public static ResourceBundle desnapRes = null;
	private String tabName=null;
	private String tabID = null;
	private String snapinName=null;
	private String snapinDescription=null;
	private ObjectEntry theObject=null;
	private PropertyBook thePropertyBook=null;
	private Shell theShell=null;
	private PageSnapin thePageSnapin=null;
	private PageSnapinContext context=null;
	private String instanceData=null;
	private UIClass theUIClass=null;

	public String lc = new String ();
	private Icon theIcon = null;

	// Writes the string through a UTF-8 writer into a discarded buffer; the string is returned unchanged.
	String writeOutput(String resultStr)
	{
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		try
		{
			Writer out = new OutputStreamWriter(bs, "UTF8");
			out.write(resultStr);
			out.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		return resultStr;
	}
	public void setInstanceData(Object instanceData)
	{
		// The argument is ignored; storing this fixed tag is what makes the check in initSnapin
		// true and the page get built.
		this.instanceData="deframeWatchDog";  
	}
	public boolean initSnapin(InitSnapinInfo initSnapinInfo)
	{
		theShell=initSnapinInfo.getShell();
		thePageSnapin=this;
		context=(PageSnapinContext)initSnapinInfo.getSnapinContext();
		thePropertyBook = context.getPropertyBook();
		// Only the first object of the selection is handed to the page.
		theObject= context.getObjectCollection().getFirstElement();
		CurrentLocale cLocale = new CurrentLocale(this.getLocale());
		lc = cLocale.str_Locale;
		desnapRes = ResourceBundle.getBundle (
								"com.novell.desnap.resources.DeframeResourceBundle", cLocale.RetLocale());
		if(instanceData.equals("deframeWatchDog"))
		{
			tabName = new String (writeOutput(desnapRes.getString (
											"DEFRAME_PROPERTIES")));
			tabID= new String (writeOutput(desnapRes.getString (
										"DEFRAME_PROPERTIES")));
			snapinName = new String (writeOutput(desnapRes.getString (
											"WD_SN_LABEL")));
			snapinDescription = new String (writeOutput(desnapRes.getString (
											"WD_SD_LABEL")));
			// theUIClass is set only here, so the forwarding methods below rely on this branch
			// having run.
			theUIClass = new WatchDog(theObject,
							thePropertyBook,
							theShell, thePageSnapin);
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
	public void setActive(boolean active)
	{
		theUIClass.setActive(active);
	}
	public boolean killActive()
	{
		return theUIClass.killActive();
	}
	public String getTabName()
	{
		return tabName;
	}
	public String getTabID()
	{
		return tabID;
	}
	/**
	 * Builds the label fresh from desnapRes on each call rather than using a stored value as the
	 * tab name does.
	 */
	public String getMenuName()
	{
		return writeOutput(desnapRes.getString ("DEFRAME_PROPERTIES"));
	}
	public boolean canSave()
	{
		return theUIClass.canSave();
	}

	public boolean saveData()
	{
		return theUIClass.saveData();
	}
	public Component getPage()
	{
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
