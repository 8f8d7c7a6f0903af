/*
 * Puts an attribute migration entry under the console's Tools menu. The constructor loads
 * localized strings. initSnapin stores the shell and the first selected object. getMenuItems wires
 * the item to a MenuHandler that starts AttributeMigration with those stored values, so initSnapin
 * must run before any click.
 */
package com.novell.desnap;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.MenuSnapinContext;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ResourceBundle;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class AttrMigrationMenu extends Frame implements MenuSnapin
{
   private Shell theShell = null;
   private ObjectEntry theObject = null;
   private MenuSnapinContext context = null;      
   /**
    * Static and reassigned by each constructor, so all instances read the most recently loaded
    * bundle.
    */
   public static ResourceBundle desnapRes = null;
	private String snapinName = new String();
	private String snapinNameD = new String();
   public String lc = new String();   
      
   /**
    * Writes resource to a UTF-8 writer over a byte stream that is never read, then returns
    * resource itself; an IOException is only printed.
    */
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

   public AttrMigrationMenu()
   {
         CurrentLocale theCurrentLocale = new CurrentLocale(this.getLocale());
         // Keeps the first '_'-separated token of the frame locale, e.g. "en" for en_US, and stays
         // empty if the locale has no language.
         lc = theCurrentLocale.str_Locale;
         desnapRes = ResourceBundle.getBundle(
            "com.novell.desnap.resources.DeframeResourceBundle", theCurrentLocale.RetLocale());
 			snapinName = writeOutput(desnapRes.getString("ATTR_MIGRATION_TITLE"));				
 			// Uses the same key as the name, so the name and the description are identical.
 			snapinNameD = writeOutput(desnapRes.getString("ATTR_MIGRATION_TITLE"));				
   }
   
   public String getSnapinName()
   {
 		return snapinName;			
   }
              
   public String getSnapinDescription()
   {
		return snapinNameD;			   
   }
   
   public boolean initSnapin(InitSnapinInfo info)
   {
      theShell = info.getShell();
      context = (MenuSnapinContext)info.getSnapinContext();
      theObject = context.getObjectCollection().getFirstElement();
      return true;
   }
   
   public void shutdownSnapin()
   {
   }
   /**
    * Builds the tools submenu holding the attribute migration item.
    */
   public JMenuItem[] getMenuItems()
   {
      JMenuItem[] items = new JMenuItem[1];
      JMenuItem tempItem;
      tempItem = new JMenuItem(writeOutput(desnapRes.getString("ATTR_MIGRATION_TITLE")));
      
 	   JMenu fedHomeMenu = new JMenu(writeOutput(desnapRes.getString("DEF_TOOLS_LABEL")));
 	   fedHomeMenu.setMnemonic('D');
 	   fedHomeMenu.add(tempItem);
      tempItem.setMnemonic('L');
      tempItem.addActionListener(new MenuHandler(this));
      // JMenu is a JMenuItem, so this one-element array carries the whole submenu together with
      // its single item.
      items[0] = fedHomeMenu;
      
      return items;
   }
   
   public String getMenuLocation()
   {
 		return "Tools";
   }
   
   private static class MenuHandler extends Frame implements ActionListener
   {
      final private AttrMigrationMenu parent;
      private MenuHandler(AttrMigrationMenu parent)
      {
         this.parent = parent;
      }

      public void actionPerformed(ActionEvent event)
      {
         // Each click builds a new AttributeMigration from the parent's current object and shell,
         // passes this handler as the Frame, and calls programFlow.
         new AttributeMigration(parent.theObject, parent.theShell, this).programFlow();
      }
   }
}
