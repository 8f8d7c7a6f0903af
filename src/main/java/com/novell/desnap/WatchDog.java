/*
 * Edits, as a console property page, the Member values of one directory object and two server
 * references stored on it, primary and backup. The constructor loads locale, resources and the
 * object's details into nsObj. BuildUI then reads the three attributes through retrieveAttr, lays
 * out the list, text fields and buttons, and wires five listeners. Those listeners change nsObj in
 * memory. For a chosen server they also add or remove a link back to this object in that server's
 * details, held in nsObj4 for the primary and nsObj5 for the backup, and they set dirty flags and
 * the book's modified mark. saveData later writes nsObj and any loaded server details.
 */
package com.novell.desnap;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.shell.help.HelpServer;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.desnap.utilities.UIClass;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.BadLocationException;

/**
 * Supplies the calls the property book makes (getPage, saveData, canSave, showHelp and the
 * activation hooks), and passes itself as the owner when help is launched. The text fields
 * primaryServer and backupServer are the working copy of the server names, and listeners read them
 * back to decide which buttons to enable. The arrays defApps, defPrimary and defBackup are
 * refreshed from nsObj on demand.
 */
public class WatchDog extends Frame implements UIClass
{
	/**
	 * Capacity of the array defApps is created with. retrieveAttr replaces that array with one of
	 * its own, of 100 slots or more as the values need.
	 */
	private static final int MAX_APPS = 128;
	/**
	 * The entry being edited. Listeners use its full name as the value written into a server's
	 * back-link attribute, and use the entry to decide where browsing starts.
	 */
	private ObjectEntry theObject = null;
	private PropertyBook thePB = null;
	private PageSnapin thePageSnapin = null;
	private Shell theShell = null;
	/**
	 * Namespace of theObject, cast so that attribute definitions and their syntaxes can be
	 * fetched.
	 */
	private NDSNamespace ns = null;
	/**
	 * In-memory details of theObject. Every listener edits this copy and saveData writes it back.
	 * It stays null if getDetails fails in the constructor.
	 */
	private NSObject nsObj = null;
	/**
	 * Details of the application entry looked up by removeLink; it is only assigned there.
	 */
	private NSObject nsObj2 = null;
	/**
	 * Details of the server last picked or cleared as primary, carrying its back-link edit.
	 * saveData writes it when it is non-null.
	 */
	private NSObject nsObj4 = null;
	/**
	 * Same role as nsObj4, for the backup server.
	 */
	private NSObject nsObj5 = null;
	private JList aList = null;
	private JLabel aLabel = null;
	private JLabel primaryLabel = null;
	private JLabel backupLabel = null;
	private JButton addButton = null;
	private JButton removeButton = null;
	private JTextField primaryServer = null;
	private JTextField backupServer = null;
	private JButton browseButton = null;
	private JButton clearButton = null;
	private JButton browse2Button = null;
	private JButton clear2Button = null;
	private JButton switchButton = null;
	
	private JPanel thePanel = null;
	private JPanel appPan = null;
	private JPanel listPan = null;
	private JPanel actionPan = null;
	private JPanel leftPanel = null;
	private JPanel rightPanel = null;
	private JPanel servPanel = null;
	private Enumeration aEnum = null;
	private ObjectAttribute oClassAttr = null;
	private ObjectAttribute testAttr = null;
	private ObjectAttribute searchAttr1 = null;
	private ValueComponent VCom = null;
	private ObjectEntry newOE = null;
	private Object newObj = null;
	
	private ObjectEntryEnumeration OEE = null;
	private boolean firstShown = true;
	/**
	 * Member values shown in aList. appListSelectionListener indexes into it by list position, so
	 * it is always replaced together with the list data.
	 */
	private String[] defApps = new String[MAX_APPS];
	private boolean ListIsDirty = false;
	private boolean ServIsDirty = false;
	private boolean BkUpServIsDirty = false;
	/**
	 * Number of values read by the latest retrieveAttr call, which resets it to zero first.
	 */
	private int appsCount = 0;
    
	private String AppName = null;
	private String ServName = null;
	private String treeName = null;
	/**
	 * Name of the application being removed. It is set just before removeLink, which rebuilds a
	 * lookup path from it.
	 */
	private String newPath = null;
	/**
	 * First slash-separated token of the last name passed to ParseFullName. removeLink relies on
	 * that call having just set it.
	 */
	private String root = null;
	/**
	 * After retrieveAttr, slot 0 holds the attribute's first value, or null when it has none.
	 * BuildUI's null handling depends on this, and the same holds for defBackup.
	 */
	private String defPrimary[] = new String [1];
	private String defBackup[] = new String [1];
	/**
	 * Set by counter to the number of leading non-null selections.
	 */
	private int m_count = 0;
	private Locale currentLocale = null;
	/**
	 * Locale-aware collator used for every name equality test. A check of compare(x, "") != 0 is
	 * how the code tests whether a string is non-empty.
	 */
	private Collator collator = null;
	
	
	/*The ResourceBundle for DesnapResources */
	public static ResourceBundle desnapRes = null;

	/**
	 * Locale code taken from CurrentLocale. showHelp and BuildUI compare it against two-letter
	 * codes such as "ja" and "en".
	 */
	private String lc = new String();

	/**
	 * Encodes lines as UTF-8 into an in-memory stream and returns lines itself, so callers get
	 * back the same string they passed. An IOException is only printed.
	 */
	String writeOutput(String lines)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try 
		{
			OutputStreamWriter osw = null;
			osw = new OutputStreamWriter(out, "UTF8");
			osw.write(lines);
			osw.close();
		} 
		catch (IOException ioe) 
		{
			ioe.printStackTrace();
		} 

		return lines;
	}	

	/**
	 * Order matters here. Locale, collator and resource bundle are set up before getDetails so
	 * that its error dialog can read desnapRes. BuildUI runs last because retrieveAttr reads
	 * nsObj.
	 */
	public WatchDog(ObjectEntry theObject, PropertyBook thePB, Shell theShell, PageSnapin thePageSnapin)
	{
		this.theObject = theObject;
		this.thePB = thePB;
		this.theShell = theShell;
		this.thePageSnapin = thePageSnapin;

		CurrentLocale c_loc = new CurrentLocale(getLocale());

		currentLocale = c_loc.RetLocale();
		lc = c_loc.str_Locale ;				

		collator = Collator.getInstance(currentLocale);	

		// The base name is fixed. Lookup falls back through the locale's parent chain, following
		// the usual ResourceBundle rules.
		desnapRes = ResourceBundle.getBundle("com.novell.desnap.resources.DeframeResourceBundle",c_loc.RetLocale());

		ns = (NDSNamespace)theObject.getObjectType().getNamespace();

		try
		{
			// On SPIException a dialog is shown and nsObj keeps its null value.
			nsObj = ns.getDetails(theObject);
		}
		catch (SPIException spie)
		{
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) +  spie.getLocalizedMessage());
		}
		
		BuildUI();
	}

	/**
	 * Activation changes need no work on this page.
	 */
	public void setActive(boolean b)
	{
	}
	
	/**
	 * Always lets the book leave the page; nothing is validated here.
	 */
	public boolean killActive()
	{			
		return true;
	}

		
	public boolean hasHelp()
	{
		return true;
	}

	public boolean canSave()
	{
		return true;
		
	}
	
	/**
	 * The page content is thePanel, built by BuildUI, not this Frame.
	 */
	public Component getPage()
	{
		return thePanel;
	}
	
	/**
	 * Picks a help set by language code. The codes ja, fr, pt, es and de each have their own set,
	 * and any other code uses the base set. Help opens only when helpExists reports the set and
	 * topic pair, otherwise nothing happens.
	 */
	public void showHelp()
	{
		HelpServer helpServer = new HelpServer();
		if ( lc.compareTo ("ja") == 0 )
		{		
			
			if (helpServer.helpExists("deframeproperties_ja", "dwdog"))
			{
				helpServer.launchHelp("deframeproperties_ja", "dwdog", this);
			}
		}
		else if ( lc.compareTo ("fr") == 0 )
		{			 
			if (helpServer.helpExists("deframeproperties_fr", "dwdog"))
			{
				helpServer.launchHelp("deframeproperties_fr", "dwdog", this);
			}
		}
		else if ( lc.compareTo ("pt") == 0 )
		{			 
			if (helpServer.helpExists("deframeproperties_pt", "dwdog"))
			{
				helpServer.launchHelp("deframeproperties_pt", "dwdog", this);
			}
		}
		else if ( lc.compareTo ("es") == 0 )
		{			 
			if (helpServer.helpExists("deframeproperties_es", "dwdog"))
			{
				helpServer.launchHelp("deframeproperties_es", "dwdog", this);
			}
		}
		else if ( lc.compareTo ("de") == 0 )
		{			
			if (helpServer.helpExists("deframeproperties_de", "dwdog"))
			{
				helpServer.launchHelp("deframeproperties_de", "dwdog", this);
			}
		}
		else
		{
			if (helpServer.helpExists("deframeproperties", "dwdog"))
			{
				helpServer.launchHelp("deframeproperties", "dwdog", this);
			}
		}
	}
	

	/**
	 * Writes only when a list or server edit has set a dirty flag. In that case nsObj is always
	 * written, and the server details are written only if a browse or clear loaded them. It
	 * returns true after clearing the book's modified mark. It returns false when nothing was
	 * dirty, or when an update failed after showing the error.
	 */
	public boolean saveData()
	{
		if (ListIsDirty || ServIsDirty || BkUpServIsDirty)
		{
			try
			{
				// If this update throws, the server updates that follow it are skipped.
				ns.update(nsObj);
				if (nsObj4 != null)
			    	ns.update(nsObj4);
				if (nsObj5 != null)
			        ns.update(nsObj5);

				thePB.setModified(false, thePageSnapin);
			
				 
				return true;
			
			}
			catch (SPIException spie)
			{
				JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) + spie.getLocalizedMessage());
			}
			catch (SnapinVetoException sve)
			{
				JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SNAPIN_VETO_EXCEPTION")) + sve.getLocalizedMessage());
			
			}
		}	
		return false;
	}
	
	
	/**
	 * Returns the last token of theName when split on dots, with the dots kept as tokens:
	 * "WD.OU.ORG" gives "ORG". A name ending in a dot gives ".", and an empty name gives null.
	 */
	private String getTree(String theName)
	{
		String tree = null;
		StringTokenizer ParseName = new StringTokenizer(theName, ".", true);
                          
		while (ParseName.hasMoreTokens())
		{
			tree = ParseName.nextToken();
		}
		
		return tree;
	}
	
	
	/**
	 * Returns the text before the first dot: "App.OU.ORG" gives "App". An empty string makes
	 * nextToken throw NoSuchElementException.
	 */
	private String ParseApp(String tmpApp)
	{
		String result = null;
		
		StringTokenizer ParseNameT = new StringTokenizer(tmpApp, ".", true);
                          
		result = ParseNameT.nextToken();
		
		return result;

	}

	/**
	 * Splits on slashes with the slashes kept as tokens, so the third token is the text after the
	 * first slash. For example, "T/App.OU.ORG" sets root to "T" and returns "App.OU.ORG". A name
	 * with fewer than three tokens makes nextToken throw NoSuchElementException.
	 */
	private String ParseFullName(String theFullName)
	{
		String tempo = null;
		StringTokenizer ParseName = new StringTokenizer(theFullName, "/", true);
		root = ParseName.nextToken();
		tempo = ParseName.nextToken();
		tempo = ParseName.nextToken();
                          
		return tempo;

	}
	
	/* 
	  --Deleting value components
	   1- The attribute name
       2- The value component to delete
       3- The in memory   attribute
       4- The object entry
       5- The namespace
	*/
	
        public void removingComponent (String name, Object comp2Delete, ObjectAttribute inMemAttr, ObjectEntry inMemObj, NDSNamespace ns)
	{
		NDSSyntax nss = null;
		ValueComponent vComp = null;
		try
		{
				// Builds a value component from comp2Delete with the syntax of the attribute's
				// definition, so that removeComponent can match the stored value. The clear
				// branches that call this set the modified mark themselves.
				nss = (NDSSyntax) ns.getAttributeDefinition(inMemObj,name).getSyntax();
			
				vComp = nss.createValueComponent(comp2Delete);	
				inMemAttr.removeComponent(vComp);
		}
		catch (SPIException spie)
	    {
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) + spie.getLocalizedMessage());
		}
		catch (ComponentCreationException cce2)
		{
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("COMPONENT_CREATION_EXCEPTION")) +  cce2.getLocalizedMessage());
		}
		catch (NamespaceException npe)
		{
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("NAMESPACE_EXCEPTION")) + npe.getLocalizedMessage());
		}
	}

	/*
	* Builds a path from the root, the given name without its last
	* token, and the tree name
	*/
	private String pathChange(String theString, String root, String theTree)
	{
		
		StringTokenizer ParseName = null;
		// Delimiters are returned as tokens, so "App.OU.ORG" yields five tokens: App . OU . ORG.
		StringTokenizer ParseNameT = new StringTokenizer(theString, "/.", true);
                          
		int count = 0, limit;
		String tempo = null;
		String final_path = null;

		while (ParseNameT.hasMoreTokens())
		{
			tempo = ParseNameT.nextToken(); 
			count++;
		}
		
		// Every token except the last is copied. Example: with theString "App.OU.ORG", root "T"
		// and theTree "ORG", limit is 4, the copy is "App.OU.", and the result is "T/App.OU.ORG".
		limit = count - 1;
		count = 0;
		
		ParseName = new StringTokenizer(theString, "/.", true);
	
		final_path = root + "/";
	
		while (ParseName.hasMoreTokens())
		{ 
			tempo = ParseName.nextToken(); 
	
			if (count < limit)
				final_path += tempo;
	
			count ++;
		}
	
		final_path += theTree;
	
		return final_path;
	}

	/* 
	  --Retrieve attribute values
	   1- The attribute name
	*/
	private String[] retrieveAttr(String name)
	{
		// Starts with 100 slots. Unfilled slots stay null, which is how callers find the end of
		// the values.
		String [] paths = new String[100];
		
		// Reads from nsObj in memory, so it sees the listeners' unsaved edits.
		searchAttr1 = nsObj.getAttribute(name);

		appsCount = 0;

		// With no such attribute the array comes back all null and appsCount is zero, so slot 0 is
		// null.
		if (searchAttr1 != null)
		{
		
			aEnum = searchAttr1.getValueComponents();
				
			while (aEnum.hasMoreElements())
			{
				// Grown before it fills, so one null always ends it.
				if (appsCount == paths.length - 1)
					paths = java.util.Arrays.copyOf(paths, paths.length * 2);
				// Example: the first 99 values fill slots 0 to 98. Before the 100th is stored
				// appsCount is 99, so the array doubles to 200 slots, and slots 100 onward stay
				// null.
				paths[appsCount] = aEnum.nextElement().toString();
				appsCount++;
			}
			
			return paths;
		}
		return paths;
	}

	/**
	 * Replaces the first value the attribute enumerates with a component built from comp2Replace's
	 * string form, then sets the book's modified mark. inMemAttr must already hold at least one
	 * value, because the first one enumerated is taken.
	 */
	private void replacingComponent(String name, Object comp2Replace, ObjectAttribute inMemAttr, ObjectEntry inMemObj)
	{
		NDSSyntax nss = null;
		ValueComponent vComp = null;
		try
		{
			nss = (NDSSyntax) ns.getAttributeDefinition(inMemObj,name).getSyntax();
			vComp = nss.createValueComponent(comp2Replace.toString());

			inMemAttr.replaceComponent((ValueComponent)inMemAttr.getValueComponents().nextElement(), vComp);
			thePB.setModified(true, thePageSnapin);			
			
		}
		
		catch (SPIException spie)
		{
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) + spie.getLocalizedMessage());
		}
		catch (ComponentCreationException cce2)
		{
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("COMPONENT_CREATION_EXCEPTION")) + cce2.getLocalizedMessage());
		}
		catch (NamespaceException npe)
		{
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("NAMESPACE_EXCEPTION")) + npe.getLocalizedMessage());
		}

	}

	/**
	 * Reads the three attributes, creates every widget, sets the initial button states from the
	 * stored server names and nests the panels into thePanel. It must run after nsObj is loaded.
	 */
	void BuildUI()
	{	
		Container c1 = null;
		Container c2 = null;
		Container c3P = null;
		Container c8 = null;
		Container c10 = null;
		Container c12 = null;
		Container c13 = null;
		JPanel c15p = null;
		JPanel c16P = null;
		JPanel c16B = null;
		Container c17 = null;
		Container c20 = null;
		Container c21P = null;
		Container c21B = null;
		JPanel c22P = null;
		int buttonwidth;
		int textwidth;

		// Widths depend on the language: code "en" gets 85-pixel buttons and 400-pixel text
		// fields, and any other code gets 200 for both.
		if (lc.compareTo ("en") != 0)
		{
			buttonwidth= 200;
			textwidth = 200;
		}
		else
		{
			buttonwidth = 85;
			textwidth = 400;
		}
		
		appPan = new JPanel(new GridLayout(1, 1));
		listPan = new JPanel(new GridLayout(1, 1));
		thePanel = new JPanel(new BorderLayout());
        actionPan = new JPanel(new GridLayout(2, 1));
        servPanel = new JPanel(new BorderLayout());
        leftPanel = new JPanel(new GridLayout(1, 1));
        rightPanel = new JPanel(new GridLayout(1, 1));

        c1 = Box.createVerticalBox();
        c2 = Box.createHorizontalBox();
        c3P = new JPanel(new GridLayout(0, 2));
                  
        c8 = Box.createHorizontalBox();
        c10 = Box.createHorizontalBox();

        c12 = Box.createVerticalBox();
        c13 = Box.createVerticalBox();
        c15p = new JPanel(new GridLayout(2, 1));
        
        c16P = new JPanel(new GridLayout(1, 2));
        c16B = new JPanel(new GridLayout(1, 2));
        
        c20 = Box.createVerticalBox();
        c21P = new JPanel(new GridLayout(1, 2));
        
        c21B = new JPanel(new GridLayout(1, 2));
        c22P = new JPanel(new GridLayout(2, 1));

        // Each call replaces the array. Slot 0 is null when the attribute has no value.
        defPrimary = retrieveAttr("deframeWatchDogServer"); 
        defBackup = retrieveAttr("deframeWatchDogBkUpServer");
        defApps = retrieveAttr("Member");

	        

            aLabel = new JLabel(writeOutput(desnapRes.getString("SELECT_APP_MESSAGE1")));
            
            aList = new JList(defApps);
            primaryServer = new JTextField("");
            backupServer = new JTextField("");

            addButton = new JButton(writeOutput(desnapRes.getString("ADD")));
            addButton.setMnemonic('A');
            addButton.isDefaultButton();
            addButton.setMinimumSize(new Dimension(buttonwidth, 24));
            addButton.setMaximumSize(new Dimension(buttonwidth, 24));


            removeButton = new JButton(writeOutput(desnapRes.getString("REMOVE")));
            removeButton.setMnemonic('R');
            removeButton.setMinimumSize(new Dimension(buttonwidth, 24));
            removeButton.setMaximumSize(new Dimension(buttonwidth, 24));
            
            

            browseButton = new JButton(writeOutput(desnapRes.getString("BROWSE_1")));
            browseButton.setMnemonic('B');
            
            clearButton = new JButton(writeOutput(desnapRes.getString("CLEAR_1")));
            clearButton.setMnemonic('C');
            
            browse2Button = new JButton(writeOutput(desnapRes.getString("BROWSE_1")));
            browse2Button.setMnemonic('B');
            // Backup controls and Switch start disabled; the checks below enable them from the
            // stored names.
            browse2Button.setEnabled(false);

            clear2Button = new JButton(writeOutput(desnapRes.getString("CLEAR_1")));
            clear2Button.setMnemonic('C');
            clear2Button.setEnabled(false);

            switchButton = new JButton(writeOutput(desnapRes.getString("SWITCH_SERVERS_LABEL")));
            switchButton.setMnemonic('S');
            switchButton.setEnabled(false);
            
            
   			// Every listener gets the same object, namespace and details, and they all edit nsObj
   			// in place.
   			addAppListener appL = new addAppListener(theObject, ns, nsObj);
            addButton.addActionListener(appL);

            removeAppListener rappL = new removeAppListener(theObject, ns, nsObj);
            removeButton.addActionListener(rappL);
            
            browseServListener Bson = new browseServListener(theObject, ns, nsObj);
            browseButton.addActionListener(Bson);
            // One listener serves both Browse and Clear and tells them apart by the event source.
            // The same holds for the backup pair.
            clearButton.addActionListener(Bson);
            
            browseBkUpListener Bbkon = new browseBkUpListener(theObject, ns, nsObj);
            browse2Button.addActionListener(Bbkon);
            clear2Button.addActionListener(Bbkon);

            switchServListener sappL = new switchServListener(theObject, ns, nsObj);
            switchButton.addActionListener(sappL);
            
            aList.setListData(defApps);
            try {
         		// When the primary attribute has no value, defPrimary[0] is null and trim throws
         		// NullPointerException. The outer catch then leaves only primary Browse enabled.
         		defPrimary[0] = defPrimary[0].trim();
         	// A primary name that trims to empty leaves the buttons as they were created: primary
         	// Browse and Clear enabled, backup controls and Switch disabled.
         	if (collator.compare(defPrimary[0], "") != 0)
         	{
                      primaryServer.setText(defPrimary[0]);
browseButton.setEnabled(true);   
            clearButton.setEnabled(true);   
            switchButton.setEnabled(false);   
            try {
                         // Same check for the backup. With both names present every button is
                         // enabled, including Switch. A null backup lands in the inner catch,
                         // which enables only backup Browse.
                         defBackup[0] = defBackup[0].trim();
                 if (collator.compare(defBackup[0], "") != 0)
          {

                    backupServer.setText(defBackup[0]);
  browse2Button.setEnabled(true);   
             clear2Button.setEnabled(true);
            switchButton.setEnabled(true);   
          }
                           } 
                       catch (NullPointerException npe) 
                      {
                    	   
            browse2Button.setEnabled(true);
            clear2Button.setEnabled(false);
            switchButton.setEnabled(false);   
   }

          }
   
            } 
            catch (NullPointerException npe) 
            {
            	browseButton.setEnabled(true);   
                clearButton.setEnabled(false);   
                browse2Button.setEnabled(false);   
                clear2Button.setEnabled(false);   
            	
            }
            
 listPan.add(new JScrollPane(aList));
            		aList.setMaximumSize(new Dimension(320, 240));
            		aList.setMinimumSize(new Dimension(320, 240));
            aList.setFixedCellHeight(20);
            aList.setVisibleRowCount(12);
            listPan.setBorder(new TitledBorder(new EtchedBorder(), writeOutput(desnapRes.getString("WATCHED_APP_LABEL"))));

            listPan.setMaximumSize(new Dimension(320, 280));
            listPan.setMinimumSize(new Dimension(320, 280));
            browseButton.setMaximumSize(new Dimension(buttonwidth, 24));
            browseButton.setMinimumSize(new Dimension(buttonwidth, 24));
            c16B.add(browseButton);
            primaryServer.setMaximumSize(new Dimension(textwidth, 24));
            primaryServer.setMinimumSize(new Dimension(textwidth, 24));
            // Both text fields are display-only; the names change only through Browse, Clear and
            // Switch.
            primaryServer.setEnabled(false);
            
            c16P.add(primaryServer);
            
            clearButton.setMaximumSize(new Dimension(buttonwidth, 24));
            clearButton.setMinimumSize(new Dimension(buttonwidth, 24));
            c16B.add(clearButton);
            
            c15p.add(c16P);
            c15p.add(c16B);

            switchButton.setMaximumSize(new Dimension(buttonwidth, 30));
            switchButton.setMinimumSize(new Dimension(buttonwidth, 30));
            c20.add(switchButton);
            switchButton.setToolTipText("Switch Servers");            
            
            c21P.add(backupServer);
            backupServer.setMaximumSize(new Dimension(textwidth, 24));
            backupServer.setMinimumSize(new Dimension(textwidth, 24));
            backupServer.setEnabled(false);
            
	        browse2Button.setMaximumSize(new Dimension(buttonwidth, 24));
	        browse2Button.setMinimumSize(new Dimension(buttonwidth, 24));
	        c21B.add(browse2Button);
                    
 		    clear2Button.setMaximumSize(new Dimension(buttonwidth, 24));
	        clear2Button.setMinimumSize(new Dimension(buttonwidth, 24));

	        c21B.add(clear2Button);
            
            c22P.add(c21P);
            c22P.add(c21B);

            appPan.add(aLabel);

              
            aLabel.setMaximumSize(new Dimension(250, 50));
            aLabel.setMinimumSize(new Dimension(250, 50));
            
            appPan.setBorder(new TitledBorder(new EtchedBorder(), writeOutput(desnapRes.getString("ADD_REMOVE_APP_LABEL"))));
            appPan.setMaximumSize(new Dimension(280, 400));
            appPan.setMinimumSize(new Dimension(280, 400));
            
            c12.add(Box.createVerticalStrut(350));

            c2.add(addButton);
            c2.add(Box.createHorizontalStrut(320));
            c2.add(Box.createGlue());
  

            c8.add(removeButton);
            c8.add(Box.createHorizontalStrut(300));
            c8.add(Box.createGlue());
                            
            c1.add(c2);
            c1.add(c8);
            c1.add(Box.createGlue());
            
            c13.add(Box.createVerticalStrut(5)); 	
  
            c13.add(c1);
            c13.add(c12);
            c13.add(Box.createGlue());
            
            c3P.add(listPan);

  

            rightPanel.add(c13);
            rightPanel.setMaximumSize(new Dimension(300,350)); 
            rightPanel.setMinimumSize(new Dimension(300,350)); 

            c3P.add(rightPanel);
                 
            
            // The list and the add/remove area share the center grid. The two server groups and
            // the Switch row go in the south.
            thePanel.add(c3P, BorderLayout.CENTER);
            c17 = Box.createVerticalBox();
            c15p.setBorder(new TitledBorder(new EtchedBorder(), writeOutput(desnapRes.getString("PRIMARY_SERVER_LABEL"))));
            c22P.setBorder(new TitledBorder(new EtchedBorder(), writeOutput(desnapRes.getString("BACKUP_SERVER_LABEL"))));

            
            c17.add(c15p);
 
            c17.add(c22P);
            
            c10.add(c20);

            servPanel.add(c10, BorderLayout.SOUTH);
            servPanel.add(c17, BorderLayout.CENTER);

            servPanel.setBorder(new TitledBorder(new EtchedBorder(), writeOutput(desnapRes.getString("ASSOCIATED_SERVERS_LABEL"))));
            thePanel.add(servPanel, BorderLayout.SOUTH);

	}
	
	/**
	 * Copies the selected entry of defApps into aLabel. It indexes defApps by list position, so it
	 * relies on aList showing exactly defApps.
	 */
	private class appListSelectionListener implements ListSelectionListener 
	{
 
      public void valueChanged(ListSelectionEvent e) 
      {
    	  if (e.getSource() == aList)
          {
       
          }
          aLabel.setText(defApps[aList.getSelectedIndex()]);
	  }
	}

  /**
   * Creates a new attribute holding the single value path, typed by the definition fetched for
   * obj, and attaches it to inMemObj when that is non-null. It is used when the target attribute
   * is not yet present. All three exceptions are caught without a message, and setting the
   * modified mark is left to the caller.
   */
  public void addingAttr(String name, String path, NSObject inMemObj, ObjectEntry obj)
  {

      	NDSSyntax nss = null;
      	AttributeDefinition attrDef = null;
      	ValueComponent vComp = null;

      	try
      	{
      		attrDef = ns.getAttributeDefinition(obj ,name);
      		nss = (NDSSyntax) attrDef.getSyntax();
      		vComp = nss.createValueComponent(path);
      	
      		ObjectAttribute oattr = new ObjectAttribute(attrDef);
  			
      		oattr.addComponent(vComp);
      		
      		if (inMemObj != null)
      			inMemObj.addAttribute(oattr);			
	
      	}
      catch (SPIException spie)
	    {
		      
      }

      catch (ComponentCreationException cce2)
      {
          
      }

      catch (NamespaceException npe)
      {
          
      }
  }

	
	/**
	 * Adds application entries picked in a browser to the Member attribute of nsObj, skipping
	 * names already stored.
	 */
	private class addAppListener implements ActionListener 
	{
 		private ObjectEntrySelector flatBrowser = null;
 		/**
 		 * These shadow the outer fields of the same names. BuildUI passes in the outer objects, so
 		 * both sets refer to the same entry and details.
 		 */
 		private NDSNamespace ns = null;
 		private ObjectEntry theObject = null;
 		private NSObject nsObj = null;
	      
 		addAppListener(ObjectEntry objEntry, NDSNamespace space, NSObject nsOb)
 		{
 			ns = space;
 			nsObj = nsOb;
 			theObject = objEntry;
 		}
 		
	  /**
	   * Starts browsing at the object itself if it is a container, otherwise at its parent. The
	   * frame is a new invisible parent for the dialog, disposed once the dialog closes.
	   */
	  public void createBrowser()
	  {
      	ObjectEntry theCont = theObject;
    	   JFrame theFrame = new JFrame();
    	   
    	   String isFlatA[] = {"App:Application"};
    	   
    	   if (!theObject.getObjectType().isContainer())
    		   theCont = theObject.getParent();
    	   
    	   flatBrowser = new ObjectEntrySelector(theFrame, theCont, "", isFlatA);
    	   flatBrowser.setRootSelectable(false);
    	   // Multiple selection lets one Add press bring in several applications; the server
    	   // listeners read only the first choice.
    	   flatBrowser.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    	   flatBrowser.show();
    	   theFrame.dispose();
	  }
 

	  /**
	   * Like the outer addingAttr, but fixed to theObject and nsObj: it creates the attribute with
	   * one value and attaches it. Only a NamespaceException is reported; the other two exceptions
	   * are caught silently.
	   */
	  public void addingAttr(String name, Object path)
	  {
	      
	      	NDSSyntax nss = null;
	      	AttributeDefinition attrDef = null;
	      	ValueComponent vComp = null;

   	    	try
 	     	{
	      		attrDef = ns.getAttributeDefinition(theObject ,name);
	      		nss = (NDSSyntax) attrDef.getSyntax();
	      		vComp = nss.createValueComponent(path);
	      	
	      		ObjectAttribute oattr = new ObjectAttribute(attrDef);
	      		oattr.addComponent(vComp);
	      		nsObj.addAttribute(oattr);  			
	 	     }
		     catch (SPIException spie)
		     {
			       
		     }
			 catch (ComponentCreationException cce2)
		     {
		    	 
		     }
			 catch (NamespaceException npe)
		     {
				 JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("NAMESPACE_EXCEPTION")) + npe.getLocalizedMessage());
			}
			
	  }

	  /*
	    --Adding value components
	     1- The attribute name
             2- The value component to add
	       3- The attribute where the component to add is
	  */

	  public void addingComponent (String name, Object comp2Add, ObjectAttribute inMemAttr)
	  {
			NDSSyntax nss = null;
			ValueComponent vComp = null;
			try
			{
				// Types the value with the attribute's syntax as defined for theObject, appends it
				// to the existing attribute and sets the book's modified mark. Failures are shown
				// in a dialog.
				nss = (NDSSyntax) ns.getAttributeDefinition(theObject,name).getSyntax();
				vComp = nss.createValueComponent(comp2Add);
	
				inMemAttr.addComponent(vComp);
				thePB.setModified(true, thePageSnapin);
				}
		
		catch (SPIException spie)
	    {
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) + spie.getLocalizedMessage());
		}
		catch (ComponentCreationException cce2)
		{
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("COMPONENT_CREATION_EXCEPTION")) + cce2.getLocalizedMessage());
		}
		catch (NamespaceException npe)
		{
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("NAMESPACE_EXCEPTION")) + npe.getLocalizedMessage());
		}
			
	  }

      // Counts the leading non-null entries; stops with an exception at the end of a full array
      private void counter(ObjectEntry[] selObj) throws ArrayIndexOutOfBoundsException
      {
          int c = 0;
          // m_count is the outer field, reset here so each call counts from the start. On a full
          // array the exception leaves it equal to the array length.
          m_count = c;
          
          while (selObj[m_count] != null)
          {	
              m_count = m_count + 1;
          }
      }

      /**
       * Opens the browser. For each picked entry it takes the name after the tree prefix and adds
       * it to Member, unless the collator finds an equal name already stored.
       */
      public void actionPerformed(ActionEvent e)
      {
          int c = 0;
          int m = 0;
          ObjectAttribute APPattr = null;
          String tempo[] = new String[MAX_APPS];                    
          String tempo2 = null;
          String tempo4 = null;
          
          createBrowser();
          ObjectEntry[] selObj = flatBrowser.getSelectedObjectEntries();
          if (selObj == null) return; // Cancel: nothing chosen
          boolean bo = false;

          try {
        	  // The catch is reached when every slot holds an entry; m_count already equals the
        	  // array length by then.
        	  counter(selObj);
          }
          catch (ArrayIndexOutOfBoundsException ex)
          {
        	  
          }
          int theLen = m_count;
          
          // The duplicate check uses this snapshot of Member, taken once before the loop.
          tempo = retrieveAttr("Member"); 

          while (c < theLen)
		  {
        	  bo = false;
        	  m = 0;
        	  // Example: full name "T/App.OU.ORG" gives "App.OU.ORG", which is compared with each
        	  // stored value's string form.
        	  tempo2 = new String(ParseFullName(selObj[c].getFullName()));
            
        	  // Depends on the array being null-terminated, which retrieveAttr keeps.
        	  while( tempo[m] != null)
        	  {
	    		  tempo4 = tempo[m];
        		  if (collator.compare(tempo2, tempo4) == 0)
        		  {
        			  bo = true;
        			  break;
        		  }
            
        		  m = m + 1;
        	  }

        	  // If the attribute exists, the value is appended to it; otherwise the attribute is
        	  // created with this value. Either way defApps and the list are refreshed, which
        	  // keeps appListSelectionListener's index lookup in step.
        	  if (!bo)
        	  {
        		  APPattr = nsObj.getAttribute("Member");

        		  if (APPattr != null)
        		  {
        			  addingComponent("Member", new String(tempo2), APPattr); 
        			  ListIsDirty = true;
        			  defApps = retrieveAttr("Member");
        			  aList.setListData(defApps);
        		  }
        		  else
        			  if (tempo2 != null)
        			  {
        				  
        				  addingAttr("Member", new String(tempo2));
        				  ListIsDirty = true;
        				  defApps = retrieveAttr("Member");
        				  aList.setListData(defApps);
        			  }
              }
              // Runs for every pick, whether or not it was a duplicate.
              thePB.setModified(true, thePageSnapin);	
              c = c + 1;
          }
      } 
	}
	                 
	/*
	 * Routine associated with Remove button
	 */	 

    private class removeAppListener implements ActionListener
    
    {
    	private String removeApp = null;
    	private String compString = null;
    	private String rdefApps[] = new String [100];
    	private NDSNamespace ns = null;
    	private ObjectEntry theObject = null;
    	private NSObject nsObj = null;
    	private int[] index = null;
   
    	removeAppListener(ObjectEntry objEntry, NDSNamespace space, NSObject nsOb)
  		{
    		ns = space;
    		nsObj = nsOb;
    		theObject = objEntry;
  		}
    	
    	/**
    	 * Looks up the details of the removed application under the same tree as theObject.
    	 * Example: for theObject "T/WD.OU.ORG" and newPath "App.OU.ORG", ParseFullName sets root
    	 * to "T", treeName is "ORG", and pathChange gives "T/App.OU.ORG". The details go to
    	 * nsObj2, and a lookup failure shows a warning.
    	 */
    	public void removeLink()
    	{
    		ObjectEntry o = null;
    		
    		theObject.getRoot();

    		// Also sets root, which pathChange reads next.
    		ServName = ParseFullName(theObject.getFullName());
    		
    		treeName = getTree(ServName);
    	    
			try {
	            pathChange (newPath, root, treeName);       	
	            o = ns.getObjectEntry(pathChange (newPath, root, treeName));       	
	            nsObj2 = ns.getDetails(o);
			}
			catch (SPIException spie)
				{
				JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("LINK_ERROR")), writeOutput(desnapRes.getString("DEFRAME_PROPERTIES")), JOptionPane.WARNING_MESSAGE);
				}    		
			}
 
        /**
         * Removes each selected name from nsObj's Member values, matching with the collator, and
         * refreshes the list after each one.
         */
        public void actionPerformed(ActionEvent e)
        {
        	int c = 0;
                      
            index = aList.getSelectedIndices();
            Object ind[] = aList.getSelectedValues();
            
            // count spans from the lowest to the highest selected index. When c runs past the end
            // of ind, the ArrayIndexOutOfBoundsException is caught below and ends the loop.
            int count = (aList.getMaxSelectionIndex() - aList.getMinSelectionIndex()) + 1;

            try 
            {
        		while (c < count)
        		{
        			if (ind[c] != null)
        			{
        				removeApp = new String(ind[c].toString());
     					testAttr = nsObj.getAttribute("Member");
       					// newPath must be set before removeLink runs, because removeLink builds
       					// its lookup path from it.
       					newPath = removeApp;

        				if (testAttr != null)
        				{
        					aEnum = testAttr.getValueComponents();
        					while (aEnum.hasMoreElements())
        					{
                               
        						VCom = (ValueComponent)aEnum.nextElement();

        						if (collator.compare(VCom.toString(), removeApp) == 0)
        						{
        								// Each matching value is removed, and removeLink then runs
        								// for it.
        								testAttr.removeComponent(VCom);
        								ListIsDirty = true;
        								thePB.setModified(true, thePageSnapin);									
        								AppName = ParseApp(removeApp);
        								removeLink();
        						}
                	              
        					}
        				}
        			}

                      
        			// Refreshing replaces defApps, but ind already holds the selected values, so
        			// later iterations are unaffected.
        			defApps = retrieveAttr("Member");
        			aList.setListData(defApps);

        			c = c + 1;
        		}
        	}
            catch (ArrayIndexOutOfBoundsException ex)
            { 
            }
        }
    }

    /**
     * Handles primary Browse and Clear. Browse stores the chosen server's name in
     * deframeWatchDogServer on nsObj and adds theObject's name to that server's
     * deframeServerWatchDogs. Clear removes both.
     */
    private class browseServListener implements ActionListener 
    {
 		private ObjectEntrySelector flatBrowser = null;
 		private NDSNamespace ns = null;
 		private ObjectEntry theObject = null;
 		private NSObject nsObj = null;
	      
 		
 		browseServListener(ObjectEntry objEntry, NDSNamespace space, NSObject nsOb)
 		{
 			ns = space;
 			nsObj = nsOb;
 			theObject = objEntry;
 		}
    	
       public void createBrowser()
       {
       	ObjectEntry theCont = theObject;
     	   JFrame theFrame = new JFrame();
     	   
     	   
     	   String isFlatA[] = {"deframeServer"};
     	   
     	   if (!theObject.getObjectType().isContainer())
     		   theCont = theObject.getParent();
     	   
     	   flatBrowser = new ObjectEntrySelector(theFrame, theCont, "", isFlatA);
     	   flatBrowser.setRootSelectable(false);
     	   flatBrowser.show();
     	   theFrame.dispose();

       }
 
 	  /**
 	   * Same as the application version, except the syntax comes from the definition fetched for
 	   * obj, so it can write into a server entry's attribute.
 	   */
 	  public void addingComponent (String name, Object comp2Add, ObjectAttribute inMemAttr, ObjectEntry obj)
	  {
			NDSSyntax nss = null;
			ValueComponent vComp = null;
			try
			{
				nss = (NDSSyntax) ns.getAttributeDefinition(obj,name).getSyntax();
				vComp = nss.createValueComponent(comp2Add);
	
				inMemAttr.addComponent(vComp);
				thePB.setModified(true, thePageSnapin);
				}
		
		catch (SPIException spie)
	    {
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) + spie.getLocalizedMessage());
		}
		catch (ComponentCreationException cce2)
		{
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("COMPONENT_CREATION_EXCEPTION")) +  cce2.getLocalizedMessage());
		}
		catch (NamespaceException npe)
		{
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("NAMESPACE_EXCEPTION")) + npe.getLocalizedMessage());
		}
			
	  }
       	

       /**
        * Reads the backup text first. Browse ignores a server already named as backup, and Clear
        * acts only when no backup is named.
        */
       public void actionPerformed(ActionEvent e)
       {
           int c = 0;
           
           String tempo2 = new String();
           String tempo3 = new String();
           String tempo5 = new String();
           String tempo6 = new String();
           Object obj = null;
           ObjectAttribute APPattr = null;
           String aPath = new String ("deframeWatchDogServer");
           String bPath = new String ("deframeServerWatchDogs");
           
           
           // defPrimary supplies the name of the server to unlink when Clear is pressed.
           defPrimary = retrieveAttr("deframeWatchDogServer"); 
           defBackup = retrieveAttr("deframeServerWatchDogs");

 	  	   try 
           {
        	   tempo2 = backupServer.getDocument().getText(0, backupServer.getDocument().getLength());
           } 
    	   catch (BadLocationException ble) 
    	   {
    	   }
          		
          if (e.getSource() == browseButton)
          {
          
        	  try 
        	  {
    			// newOE is a fresh lookup of theObject, used when the primary attribute has to be
    			// created.
    			newOE = ns.getObjectEntry(theObject.getFullName());
    			  
        	  } 
         	  catch (SPIException sp2e) 
         	  {
         	  }

        	  createBrowser();
        	  ObjectEntry[] selObj = flatBrowser.getSelectedObjectEntries();
           
        	  // With no selection nothing changes, and only the first selected entry is used.
        	  if ( (selObj != null) && (selObj[c] != null) )
        	  {
        		  tempo5 = new String (ParseFullName(selObj[c].getFullName()));

        		  // Example: backup "S2.OU.ORG" and chosen "T/S2.OU.ORG" give equal names, so the
        		  // pick is ignored.
        		  if (collator.compare(tempo5, tempo2) != 0)
        		  {
        			  APPattr = nsObj.getAttribute(aPath);

		              if ( APPattr != null )
		              {
		                  // An existing value is replaced; otherwise the attribute is created with
		                  // this one value.
		                  replacingComponent(aPath, new String(tempo5), APPattr, theObject);
		              }
		              else
		            	  addingAttr(aPath, new String(tempo5), nsObj, newOE);
                   	
		              try 
		              {
		                  // The server's details are kept in nsObj4 so that saveData writes the
		                  // back-link together with nsObj.
		                  String lPath = selObj[c].getFullName();
		                  ObjectEntry o2 = ns.getObjectEntry(lPath);
		                  nsObj4 = ns.getDetails(o2);

				          obj = nsObj4.getAttribute(bPath);
				          // Appends to the server's existing back-link attribute, or creates it.
				          // Either way the value is theObject's name after the tree prefix.
				          if (obj != null)
				        	  addingComponent(bPath, new String (ParseFullName(theObject.getFullName())), (ObjectAttribute)obj, o2); 
				          else
				                 addingAttr(bPath, new String (ParseFullName(theObject.getFullName())), nsObj4, o2);
				     
        	          }
	      
				      catch (SPIException spie)
				      {
				    	  JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("BACK_LINK_ERROR")), writeOutput(desnapRes.getString("DEFRAME_PROPERTIES")), JOptionPane.WARNING_MESSAGE);
				      }	
	        
				      primaryServer.setText(tempo5);
				      ServIsDirty = true;
				      try 
      		        {
				    	  tempo6 = primaryServer.getDocument().getText(0, primaryServer.getDocument().getLength());
      		        } 
      		        catch (BadLocationException ble) 
      		        {
      		        }
	        
				    try 
				    {
				    	  tempo2 = backupServer.getDocument().getText(0, backupServer.getDocument().getLength());
				    } 
				    catch (BadLocationException ble) 
				    {
				    }
	        
				    // Buttons follow the two trimmed names. With both present everything is
				    // enabled, including Switch. With only a primary, Switch and backup Clear are
				    // disabled.
				    tempo6 = tempo6.trim();
				    tempo3 = tempo2.trim();
		        
				   	if (collator.compare(tempo6, "" ) != 0)
		        	{
		        		if (collator.compare(tempo3, "" ) != 0)
		        		{
		        			switchButton.setEnabled(true);
		                	clearButton.setEnabled(true);
		                	browse2Button.setEnabled(true);
			                clear2Button.setEnabled(true);
		        		}
		        		else
		        		{
			                switchButton.setEnabled(false);
			                clearButton.setEnabled(true);
			                browse2Button.setEnabled(true);
			                clear2Button.setEnabled(false);
		        		}
		        	}
                	else
                	{
            	    	browse2Button.setEnabled(false);  
            	    	if (clearButton.isEnabled())
        		    		clearButton.setEnabled(false);   
                    }

	                thePB.setModified(true, thePageSnapin);	
        		  }
        	  }
          }

          else if (e.getSource() == clearButton)
          {

        	  // The primary can be cleared only while the backup field is empty; otherwise Clear
        	  // does nothing.
        	  if (collator.compare(tempo2, "") == 0)
              {
               if ((APPattr = nsObj.getAttribute(aPath)) != null)
                   try {
               		 // Deleting the whole attribute removes the primary value.
               		 nsObj.deleteAttribute(aPath);
                   }
                   catch (NamespaceException npe)
                   {
                   }

               try 
               {
            	   // The server is found by joining theObject.getRoot() and the stored primary
            	   // name with a slash.
            	   String tmpLPath2 = theObject.getRoot() + "/" + defPrimary[0];
                   ObjectEntry o2 = ns.getObjectEntry(tmpLPath2);
                   nsObj4 = ns.getDetails(o2);
        		   obj = nsObj4.getAttribute(bPath);

        		   if (obj != null)
        			   removingComponent(bPath, new String (ParseFullName(theObject.getFullName())), (ObjectAttribute)obj, o2, ns); 
                                	      
               }
               catch (SPIException spie)
		       {
            	   JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("BACK_LINK_ERROR")), writeOutput(desnapRes.getString("DEFRAME_PROPERTIES")), JOptionPane.WARNING_MESSAGE);
               }	

               primaryServer.setText("");
   	    	   ServIsDirty = true;
   	    	   thePB.setModified(true, thePageSnapin);	
               try 
               {
        		 tempo3 = primaryServer.getDocument().getText(0, primaryServer.getDocument().getLength());
               } 
               catch (BadLocationException ble) 
               {
               }

     		   try 
     		   {
     			   	  tempo2 = backupServer.getDocument().getText(0, backupServer.getDocument().getLength());
     		   } 
     		   catch (BadLocationException ble) 
     		   {
     		   }
        	
     		   // This branch runs only with an empty backup, and the primary field was just
     		   // emptied, so both names trim to empty. The last case therefore applies and only
     		   // primary Browse stays enabled.
     		   tempo2 = tempo2.trim();
     		   tempo3 = tempo3.trim();
          
        		if (collator.compare(tempo2, "") != 0)
        		{
        			switchButton.setEnabled(true);
        			browse2Button.setEnabled(true);
            	    clear2Button.setEnabled(true);
        		}
        		
        		else
        		if (collator.compare(tempo3, "") != 0)
        		{
        			switchButton.setEnabled(false);
        			browseButton.setEnabled(true); 
        			clearButton.setEnabled(true); 
        			browse2Button.setEnabled(true);   
					clear2Button.setEnabled(true);
       	  		}
        		
                else
                {
           	   		switchButton.setEnabled(false);
           	   		browseButton.setEnabled(true); 
        			clearButton.setEnabled(false); 
        			browse2Button.setEnabled(false);   
   	    			clear2Button.setEnabled(false); 
                   
                }
          
                
              }
          }
       }
    }

  /**
   * Mirror of the primary listener for the backup. Browse writes deframeWatchDogBkUpServer on
   * nsObj and adds theObject's name to the server's deframeServerWatchDogs, held in nsObj5; Clear
   * removes both. Unlike the primary Clear, it does not depend on the other field.
   */
  private class browseBkUpListener implements ActionListener 
  {
	  private ObjectEntrySelector flatBrowser = null;
	  private NDSNamespace ns = null;
	  private ObjectEntry theObject = null;
	  private NSObject nsObj = null;

	  browseBkUpListener(ObjectEntry objEntry, NDSNamespace space, NSObject nsOb)
	  {
		  ns = space;
		  nsObj = nsOb;
		  theObject = objEntry;
	  }
   	
      public void createBrowser()
      {
        ObjectEntry theCont = theObject;
     	JFrame theFrame = new JFrame();
      	   
      	String isFlatA[] = {"deframeServer"};
      	   
      	if (!theObject.getObjectType().isContainer())
      		theCont = theObject.getParent();
      	   
      	flatBrowser = new ObjectEntrySelector(theFrame, theCont, "", isFlatA);
     	flatBrowser.setRootSelectable(false);
     	flatBrowser.show();
     	theFrame.dispose();
      }

      /**
       * Builds the value with the syntax defined for obj, the server entry, appends it and sets
       * the modified mark.
       */
      public void addingComponent (String name, Object comp2Add, ObjectAttribute inMemAttr, ObjectEntry obj)
 	  {
 		NDSSyntax nss = null;
 		ValueComponent vComp = null;
 		
 		try
 		{
 			nss = (NDSSyntax) ns.getAttributeDefinition(obj,name).getSyntax();
 			vComp = nss.createValueComponent(comp2Add);
 			inMemAttr.addComponent(vComp);
 			thePB.setModified(true, thePageSnapin);
 			}
 		
 		catch (SPIException spie)
 	    {
 			JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) + spie.getLocalizedMessage());
 		}
 		catch (ComponentCreationException cce2)
 		{
 			JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("COMPONENT_CREATION_EXCEPTION")) + cce2.getLocalizedMessage());
 		}
 		catch (NamespaceException npe)
 		{
 			JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("NAMESPACE_EXCEPTION")) + npe.getLocalizedMessage());
 		}
 			
 	  }
      	
      /**
       * Reads the primary text first, so a backup equal to the primary is ignored.
       */
      public void actionPerformed(ActionEvent e)
      {
           int c = 0;
           
           String tempo2 = new String();
           String tempo5 = new String();
           String tempo6 = new String();
           String tempoS = new String();
           Object obj = null;
           ObjectAttribute APPattr = null;
           String bPath = new String ("deframeWatchDogBkUpServer");
           String aPath = new String ("deframeServerWatchDogs");
           defPrimary = retrieveAttr("deframeWatchDogServer"); 
           defBackup = retrieveAttr("deframeWatchDogBkUpServer");
            	  
           try {
        	   tempo2 = primaryServer.getDocument().getText(0, primaryServer.getDocument().getLength());
           } 
    	   catch (BadLocationException ble) 
    	   {
    	   }
               
   
	       if (e.getSource() == browse2Button)
           {
        	  try 
        	  {
        			// Fresh lookup of theObject, used when the backup attribute has to be created.
        			newOE = ns.getObjectEntry(theObject.getFullName());
        	  } 
        	  catch (SPIException sp2e) 
        	  {
        	  }
              createBrowser();
              ObjectEntry[] selObj = flatBrowser.getSelectedObjectEntries();
           
              if ( (selObj != null) && (selObj[c] != null) )
              {
                  tempo5 = new String (ParseFullName(selObj[c].getFullName()));
                  if (collator.compare(tempo2, tempo5) != 0)
                  {
                      APPattr = nsObj.getAttribute(bPath);

                      if ( APPattr != null )
                      {
                          replacingComponent(bPath, new String(tempo5), APPattr, theObject);
                      }
                      else
                           addingAttr(bPath, new String(tempo5), nsObj, newOE);

			        // The back-link on the chosen server goes into nsObj5, where saveData picks it
			        // up.
			        try 
			        {

		                String lPath = selObj[c].getFullName();
		                ObjectEntry o2 = ns.getObjectEntry(lPath);
		                  nsObj5 = ns.getDetails(o2);
		                  obj = nsObj5.getAttribute(aPath);
		                  if (obj != null)
				           addingComponent(aPath, new String (ParseFullName(theObject.getFullName())), (ObjectAttribute)obj, o2); 
				           else
				               addingAttr(aPath, new String (ParseFullName(theObject.getFullName())), nsObj5, o2);

                      }
                      catch (SPIException spie)
                      {
                    	  JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("BACK_LINK_ERROR")), writeOutput(desnapRes.getString("DEFRAME_PROPERTIES")), JOptionPane.WARNING_MESSAGE);
                      }	
	        
                      thePB.setModified(true, thePageSnapin);	

                      backupServer.setText(tempo5);            	    			    
                      BkUpServIsDirty = true;

                      try 
      		        {
				    	  tempo2 = primaryServer.getDocument().getText(0, primaryServer.getDocument().getLength());
				    	  
      		        } 
      		        catch (BadLocationException ble) 
      		        {
      		        }
                      try 
      		        {
				    	  tempoS = backupServer.getDocument().getText(0, backupServer.getDocument().getLength());
      		        } 
      		        catch (BadLocationException ble) 
      		        {
      		        }
				    
      		        // Button states follow the trimmed names. With a primary, everything is
      		        // enabled except that Switch and backup Clear also need a backup. Without a
      		        // primary, backup Browse and primary Clear are disabled.
      		        tempo6 = tempo2.trim();
      		        tempoS = tempoS.trim();
   		        
      		        if (collator.compare(tempo6, "" ) != 0)
			        {
			        	if (collator.compare(tempoS, "" ) != 0)
			        	{
			                	browseButton.setEnabled(true); 
			                	clearButton.setEnabled(true); 
			                	browse2Button.setEnabled(true);   
			                	clear2Button.setEnabled(true);
			                	switchButton.setEnabled(true);
			        	}
			        	else
 		        	{
		                	browseButton.setEnabled(true); 
		                	clearButton.setEnabled(true); 
		                	browse2Button.setEnabled(true);   
		                	clear2Button.setEnabled(false);
		                	switchButton.setEnabled(false);
		        	}
		        	if (clearButton.isEnabled() == false)
			        		clearButton.setEnabled(true);   
			        }
			        else
			        {
			        	browse2Button.setEnabled(false);
			        	if (clearButton.isEnabled())
			        		clearButton.setEnabled(false);
			        }
                  }
              }
           }

	            else if (e.getSource() == clear2Button)
	            {
	                // This Clear is unconditional: the attribute is deleted and the back-link is
	                // removed from the server named by defBackup[0].
	                if ((APPattr = nsObj.getAttribute(bPath)) != null)
	                    try {
	                		 nsObj.deleteAttribute(bPath);
	                    }
	                    catch (NamespaceException npe) {}

	                try 
	                {
   	                String tmpLPath = theObject.getRoot() + "/" + defBackup[0];
              ObjectEntry o2 = ns.getObjectEntry(tmpLPath);
              nsObj5 = ns.getDetails(o2);
              obj = nsObj5.getAttribute(aPath);
		             
                	 	 if (obj != null)
                   		    removingComponent(aPath, new String (ParseFullName(theObject.getFullName())), (ObjectAttribute)obj, o2 , ns); 
                   	   	 
                	}
            		catch (SPIException spie)
            		{
                		JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("BACK_LINK_ERROR")), writeOutput(desnapRes.getString("DEFRAME_PROPERTIES")), JOptionPane.WARNING_MESSAGE);
                	}	

                	backupServer.setText("");
                	BkUpServIsDirty = true;
                	thePB.setModified(true, thePageSnapin);	
                	    
      		        try 
      		        {
                    	tempoS = backupServer.getDocument().getText(0, backupServer.getDocument().getLength());
                    	
      		        } 
      		        catch (BadLocationException ble) 
      		        {
      		        }
                	// The field was just emptied, so the else case runs. Both cases end with
                	// backup Browse on and backup Clear and Switch off.
                	tempoS = tempoS.trim();
                	if (collator.compare(tempoS, "") != 0)
                	{
                		browse2Button.setEnabled(true);   
                	    clear2Button.setEnabled(false);
                        switchButton.setEnabled(false);
	                }
	                else
	                {
	                		    switchButton.setEnabled(false);
                		browse2Button.setEnabled(true);   
                	    clear2Button.setEnabled(false);
                		
	                	
	                }

	            }
      }
  }

    /*
     * routine to SWITCH servers
     */
    private class switchServListener implements ActionListener 
    {
 		private ObjectEntrySelector flatBrowser = null;
 		private NDSNamespace ns = null;
 		private ObjectEntry theObject = null;
 		private NSObject nsObj = null;
	      
 		
 		switchServListener(ObjectEntry objEntry, NDSNamespace space, NSObject nsOb)
 		{
 			ns = space;
 			nsObj = nsOb;
 			theObject = objEntry;
 		}
    	
       /**
        * Swaps primary and backup when both fields are non-empty. The texts are exchanged, and
        * each attribute on nsObj receives the other's old name, by replacing or creating it.
        * Server back-links are left as they are, since both roles use the same
        * deframeServerWatchDogs attribute on the server.
        */
       public void actionPerformed(ActionEvent e)
       {
           
           String primary = new String();
           String backup = new String();
           String bPath = new String ("deframeWatchDogBkUpServer");
           String aPath = new String ("deframeWatchDogServer"); 
           Object obj = null;
     	       
           try 
           {
        	     primary = primaryServer.getDocument().getText(0, primaryServer.getDocument().getLength());
       	  
           } 
    	   catch (BadLocationException ble) 
    	   {
    	   }
           try 
           {
               backup = backupServer.getDocument().getText(0, backupServer.getDocument().getLength());
           } 
           catch (BadLocationException ble) 
           {
           }
               
 	    
           // Unlike the browse listeners, this emptiness check does not trim the names first.
           if ( (collator.compare(primary, "") != 0) && (collator.compare(backup, "") != 0) )
 	       {
        	   primaryServer.setText(backup);            	    			    
        	   backupServer.setText(primary);
        	   if (nsObj != null)
        	   {
        		   obj = nsObj.getAttribute(bPath);
        		   if ( obj != null )
        			   replacingComponent(bPath, new String(primary), (ObjectAttribute)obj, theObject);
        		   else
             	    addingAttr(bPath, new String(primary), nsObj, theObject);

                   obj = nsObj.getAttribute(aPath);
                
                   if ( obj != null )
                   {
                       replacingComponent(aPath, new String(backup), (ObjectAttribute)obj, theObject);
        		   }
                   else
        		   	  addingAttr(aPath, new String(backup), nsObj, theObject);
                
        	       // Only ServIsDirty is set, which is enough for saveData to write nsObj.
        	       ServIsDirty = true;
        	       thePB.setModified(true, thePageSnapin);	
        	   }
 	       }

      	
        }
     	
	}

}
