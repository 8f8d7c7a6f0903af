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

/**
 * ConsoleOne menu snapin that adds one menu under Tools; the shell calls initSnapin before
 * getSnapinName, getSnapinDescription or getMenuItems, which all read fields it sets.
 */
public class LicAdmMenu extends Frame implements MenuSnapin  {

    //Required variables received from the Shell's initSnapin()
    private Shell theShell = null;

    private ObjectEntry theObject = null;
    private MenuSnapinContext context = null;

    private String snapinName  = null;
    private String snapinNameD = null;

    /**
     * Static, so every instance shares the bundle loaded by the most recent initSnapin; it stays
     * null until that first call.
     */
    public static ResourceBundle desnapRes = null;
    public String lc = new String();                       // holds the Locale value

    // Writes the string through a UTF8 writer; the input string is returned unchanged
    String writeOutput(String str) {
    String begin = str;
    // The encoded bytes stay in this buffer and are never read, so the method's only observable
    // effects are a possible stack trace and the unchanged return value.
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    try {
        Writer w = new OutputStreamWriter(baos, "UTF8");
        w.write(begin);
        w.close();
    } catch (IOException e) {
    e.printStackTrace();
    }

    return str;
    }

    /**
    * Return the name of the snapin
    * @return the name of the snapin
    */
    public String getSnapinName() {
        return snapinName;
    }

    /**
    * Return the description of the snapin
    * @return the description of the snapin
    */
    public String getSnapinDescription() {
        return snapinNameD;
    }

    /**
    * Initialize the snapin with the InitSnapinInfo parameters passed from the Shell
    * @param info  information passed to the snapin from the Shell
    * @return true if initialization was successful, or false to exit snapin
    */
    public boolean initSnapin(InitSnapinInfo info) {
        theShell   = info.getShell();
        context     = (MenuSnapinContext)info.getSnapinContext();
        // Only the first selected object is kept; the handlers pass it on when the menu item is
        // chosen.
        theObject = context.getObjectCollection().getFirstElement();
        CurrentLocale crl = new CurrentLocale(this.getLocale());
        lc = crl.str_Locale;
        // The bundle follows the locale reported through CurrentLocale, so the labels below and in
        // getMenuItems come from that locale's resources.
        desnapRes = ResourceBundle.getBundle("com.novell.desnap.resources.DeframeResourceBundle",crl.RetLocale());

        snapinName  = new String ( writeOutput(desnapRes.getString( "DEF_TOOLS_LABEL"  )));
        // Name and description are both built from the same resource key.
        snapinNameD = new String(writeOutput(desnapRes.getString("DEF_TOOLS_LABEL")));
        return true;
    }

    /**
    * Shutdown the snapin
    */
    public void shutdownSnapin(){}

    // ----------------------------- Context menuing Here -------------------------------

    /**
    * Return menu items to display in the snapin.<P>
    *
    * Returns an array containing 1 JMenu that holds the menu item.
    * @return The set of snapin menu items
    */
    public JMenuItem[] getMenuItems() {
        JMenuItem menuItems[] = new JMenuItem[1];
        // The label is reloaded from desnapRes on every call, so calling this before initSnapin
        // fails on the null bundle.
        JMenuItem kit = new JMenuItem (writeOutput(desnapRes.getString( "M_KIT_LABEL" )));
        JMenu Menu = new JMenu ((writeOutput(desnapRes.getString( "DEF_TOOLS_LABEL" ))));
        // The mnemonic letter is fixed here and is not taken from the resource bundle.
        Menu.setMnemonic((int)'D');
        Menu.add(kit);

        kit.addActionListener(new MenuHandler1(this));

        // The JMenu itself is the single returned entry, so the shell shows it as a submenu
        // holding the kit item.
        menuItems[0] = Menu;

        return menuItems;
    }

    /**
    * Return the location of the menu items to display in the snapin:
    * "Help"  = Under the ConsoleOne Help menu<BR>
    * "Tools" = Under the ConsoleOne Tools menu<BR>
    * "Top"   = Instead of ConsoleOne menus<BR>
    * @return The location of the menu items
    */
    public String getMenuLocation() {
        return "Tools";
    }

    // menu handler that starts the license administration
    private static class MenuHandler1 extends Frame implements  ActionListener {
                private DeframeLicenseAdmin licenseAdmin = null;
                private AttributeMigration attrMigrate = null;
                private final LicAdmMenu owner; 

                    private MenuHandler1(final LicAdmMenu app) 
                   {
                    owner = app; 
                    licenseAdmin = null;
                    attrMigrate  = null;
                    }

                public void actionPerformed( ActionEvent e ) 
                {
                    licenseAdmin = new DeframeLicenseAdmin(owner.theObject,owner.theShell,this);
                    licenseAdmin.programFlow();
                }
            }

    // menu handler that starts the attribute migration
    private static class MenuHandler2 extends Frame implements  ActionListener {
                private DeframeLicenseAdmin licenseAdmin = null;
                private AttributeMigration  attrMigrate  = null;
                private final LicAdmMenu owner; 

                    private MenuHandler2(final LicAdmMenu app) 
                   {
                    owner = app; 
                    licenseAdmin = null;
                    attrMigrate  = null;
                    }

                public void actionPerformed( ActionEvent e ) 
                {
                 // A new AttributeMigration is built on every click, replacing the previous one;
                 // this handler frame is passed as its parent.
                 attrMigrate  = new AttributeMigration(owner.theObject,owner.theShell,this);   
                 attrMigrate.programFlow();
                }
            }

}
