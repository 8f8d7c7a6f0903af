/*
 * Builds a property page that lists the applications associated with a directory server object and
 * lets the user add or remove those associations. The constructor reads the server's details into
 * serverNS and then builds the panel. The add and remove button listeners edit the
 * "App:Associations" values of serverNS in memory. For each application they touch, they fetch its
 * details, edit its "deframeAppServers" values and record the entry and its NSObject side by side
 * in servOEList and servNSList. saveData writes serverNS and then every recorded application
 * object through the namespace, then clears both lists. The helpers share state through fields
 * such as root, newPath and appsCount, which one call sets and a later call reads.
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

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Although it extends Frame, the host displays thePanel from getPage. The frame supplies the
 * locale read in the constructor and is passed as the parent when help is launched.
 */
public class ServerApp extends Frame implements UIClass {

	/**
	 * Static, so every instance shares it and each new ServerApp reloads it. The inner listeners
	 * also read their dialog texts from it.
	 */
	public static ResourceBundle desnapRes = null;

	/**
	 * Sizes appName1 in the add listener and rdefApps in the remove listener. retriveAttr
	 * allocates its own 128-slot array instead.
	 */
	private static final int MAX_APPS = 100;

	private ObjectEntry theObject = null;
	private ObjectEntry newOE = null;
	private PropertyBook thePB = null;
	private PageSnapin thePageSnapin = null;
	private Shell theShell = null;
	private NDSNamespace ns = null;
	private NSObject serverNS = null;
	private NSObject appNS = null;
	/**
	 * servOEList and servNSList are parallel: index i of each holds an application entry and the
	 * NSObject whose changes saveData writes. Both listeners add, move and remove elements in
	 * pairs so the two stay aligned.
	 */
	private Vector servOEList = new Vector();
	private Vector servNSList = new Vector();
	private JList aList = new JList();
	private JLabel aLabel = null;
	private JLabel aLabel1 = null;
	private JButton addButton = null;
	private JButton removeButton = null;
	private JPanel thePanel = null;
	private Enumeration aEnum = null;
	private ObjectAttribute oClassAttr = null;
	private ObjectAttribute testAttr = null;
	private ObjectAttribute searchAttr1 = null;
	private ValueComponent VCom = null;
	private Object newObj = null;
	private ObjectEntryEnumeration OEE = null;
	private boolean firstShown = true;
	/**
	 * Replaced by each retriveAttr result, so entries past appsCount are null. The selection and
	 * remove code read application names from it by list row.
	 */
	private String defApps[] = new String[MAX_APPS];
	private boolean ListIsDirty = false;
	/**
	 * Set by each retriveAttr call to how many names it stored. The add listener bounds its
	 * duplicate check with it, so retriveAttr must run before that check.
	 */
	private int appsCount = 0;
	private int getNumApps = 0;
	private String ServName = null;
	private String treeName = null;
	/**
	 * Set by the remove listener to the association being removed, just before removeLink reads
	 * it.
	 */
	private String newPath = null;
	/**
	 * Written by ParseFullName as a side effect. removeLink relies on the value left by its own
	 * ParseFullName call on the server's name.
	 */
	private String root = null;
	private String fakePath = new String();
	private Locale currentLocale = null;
	private Collator collator = null;
	private String lc = new String();
	/**
	 * Set to 2 by the add listener once its selection loop finishes without an array index error;
	 * nothing in this class reads it.
	 */
	public int updateOrder = 0;

	/**
	 * Encodes the text as UTF-8 into a byte buffer that is then dropped, and returns the argument
	 * unchanged in both branches. An IOException is printed and the same string is still returned.
	 */
	String writeOutput(String path) {
    
    ByteArrayOutputStream output = new ByteArrayOutputStream(); 
    try {
      
      Writer outputWriter = new OutputStreamWriter(output,"UTF8");
      outputWriter.write(path);
      outputWriter.close();
      return (path);
   }  catch (IOException e) {
     e.printStackTrace();
   }
   return path;
  }
  
	// Constructor for the ServerApp panel class
	public ServerApp(	ObjectEntry theObject, PropertyBook thePB, 
							Shell theShell, PageSnapin thePageSnapin) {
	
	// IMPORTANT Assigning local UI references to the incoming parameter values
	this.theObject = theObject;
	this.thePB = thePB;
	this.theShell = theShell;
	this.thePageSnapin = thePageSnapin;
	// Both the locale and the short language code in lc come from CurrentLocale. lc drives the
	// button width in BuildUI and the help book choice in showHelp.
	CurrentLocale cloc = new CurrentLocale(this.getLocale());
	
    currentLocale = cloc.RetLocale();
    lc = cloc.str_Locale;
    
	//Changing Collation Sequence According to Current Locale
	collator = Collator.getInstance(currentLocale);
	
  //Loading Resource Bundle
		desnapRes = ResourceBundle.getBundle("com.novell.desnap.resources.DeframeResourceBundle", cloc.RetLocale());
		
	// The cast requires the object's namespace to be an NDSNamespace. The same instance is later
	// handed to both button listeners.
	ns = (NDSNamespace)theObject.getObjectType().getNamespace();


	// IMPORTANT: Create the NSObject for the server details and get all the attributes of the server. 
	try {
	  // If this fails, the error is shown and the page is not built, since BuildUI and the
	  // listeners use serverNS.
	  serverNS = ((AdminNamespace)ns).getDetails(theObject);
      } catch (SPIException e) {
	JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) + e. getLocalizedMessage());
	return;
      }

	// Reached only after serverNS is set, because BuildUI hands serverNS to both button listeners.
	BuildUI();

    }
  	public void setActive(boolean b) {
  	}

	/**
	 * The page never blocks leaving or saving; failures are reported by saveData returning false.
	 */
	public boolean killActive() {
		return true;
	}
	public boolean canSave() {
		return true;
	}
	
  //Launches the help book matching the current locale
	public void showHelp() {
		HelpServer helpserver = new HelpServer();
		// Matches lc exactly: "fr" opens deframeproperties_fr, while any code not listed, "en"
		// included, falls through to deframeproperties. When the chosen book does not exist,
		// nothing is shown.
		if (lc.compareTo("ja")==0) //For Japanese HelpBook
    	{
			//If the help book exists, launch it
			if (helpserver.helpExists("deframeproperties_ja", "dserverapp"))
				helpserver.launchHelp("deframeproperties_ja", "dserverapp", this);
    	}
		else if (lc.compareTo("fr")==0) //For French HelpBook
    	{
			//If the help book exists, launch it
			if (helpserver.helpExists("deframeproperties_fr", "dserverapp"))
			helpserver.launchHelp("deframeproperties_fr", "dserverapp", this);
    	}
		else if (lc.compareTo("pt")==0) //For Portuguese HelpBook
    	{
			//If the help book exists, launch it
			if (helpserver.helpExists("deframeproperties_pt", "dserverapp"))
			helpserver.launchHelp("deframeproperties_pt", "dserverapp", this);
    	}
		else if (lc.compareTo("es")==0) //For Spanish HelpBook
    	{
			//If the help book exists, launch it
			if (helpserver.helpExists("deframeproperties_es", "dserverapp"))
			helpserver.launchHelp("deframeproperties_es", "dserverapp", this);
    	}
		else if (lc.compareTo("de")==0) //For German HelpBook
    	{
			//If the help book exists, launch it
			if (helpserver.helpExists("deframeproperties_de", "dserverapp"))
			helpserver.launchHelp("deframeproperties_de", "dserverapp", this);
    	}
		else //For other language HelpBook(English in this case)
    	{
			//If the help book exists, launch it
			if (helpserver.helpExists("deframeproperties", "dserverapp"))
			helpserver.launchHelp("deframeproperties", "dserverapp", this);
    	}
    }

	// Returns the page panel
	public Component getPage() {
		// Null when the constructor returned early because the server details could not be read.
		return thePanel;

	}

	// Tells whether help is available
	public boolean hasHelp() {
		return true;
	}

	// Function to save the server data
	public boolean saveData() {
	  // Writes the server first and then each application object recorded by the listeners. A
	  // failure at any step shows a dialog and returns false at once.
	  try {
	 ((AdminNamespace)ns).update(serverNS);
	 // The two lists always have the same size, so checking one and looping over the other agree.
	 if (servOEList.size() > 0) {
	 for (int i = 0; i < servNSList.size(); i++) {
	  ((AdminNamespace)ns).update((NSObject)servNSList.elementAt(i));
	  }
	 }
	 // Both lists are cleared only after every update succeeded. On an exception they are kept, so
	 // a later save writes all of them again, including those already written.
	 servOEList.removeAllElements();
	 servNSList.removeAllElements();
	 thePB.setModified(false, thePageSnapin);
	  } catch (SPIException e) {
	  JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) + e.getLocalizedMessage());
	  return false;
	  } catch (SnapinVetoException e) {
	  JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SNAPIN_VETO_EXCEPTION")) + e.getLocalizedMessage());
	  return false;
      }
	  return true;
	}

    // Function to parse the tree name
     private String getTree(String path) {
      // Keeps only the last token, delimiters included: "Srv.Org.TREE" gives "TREE", a name ending
      // in "." gives ".", and an empty string gives null.
      String treeName = null;
      StringTokenizer tokenizer = new StringTokenizer(path,".",true);
      while (tokenizer.hasMoreTokens()) {
      treeName = tokenizer.nextToken();
      }
      return treeName;
      }

    // Returns the first dot-separated part of a name
	private String ParseApp(String object) {
	// Because delimiters are returned as tokens, a name starting with "." yields ".". An empty
	// string makes nextToken throw NoSuchElementException.
	String appName = null;
	StringTokenizer tokenizer1 = new StringTokenizer(object,".",true);
	appName = tokenizer1.nextToken();
	return appName;
	}

	// Splits a full name on '/', stores the root and returns the name after it
	private String ParseFullName(String objectFullName) {
	// Tokens alternate between segment and "/", so the first segment is stored in root, the slash
	// is skipped and the second segment is returned. For example, "A/B.C" sets root to "A" and
	// returns "B.C". Later segments are dropped, and input without a second segment throws
	// NoSuchElementException.
	StringTokenizer tokenizer2 = new StringTokenizer(objectFullName,"/",true);
	root = tokenizer2.nextToken();
	tokenizer2.nextToken();
	String appFullName = tokenizer2.nextToken();
	return appFullName;
	}

	// Builds a path under the given root from the name without its last token, ending with the tree name
	private String pathChange(String name, String root, String tree) {
	// The first pass only counts tokens, delimiters included, so the second pass can copy all but
	// the last. With name "App.Org.X", root "R" and tree "T", the five tokens give "R/" plus
	// "App.Org.", so the result is "R/App.Org.T". The parameters hide the fields of the same
	// names.
	String fakePath = null;
	int appPathArray = 0;
	int index = 0;
	StringTokenizer tokenizer5 = new StringTokenizer(name,"/.",true);
	while (tokenizer5.hasMoreTokens()) {
	tokenizer5.nextToken();
	appPathArray++;
	}
	StringTokenizer tokenizer3 = new StringTokenizer(name,"/.",true);
	fakePath = root+"/";
	while (tokenizer3.hasMoreTokens()) {
	String appToken = tokenizer3.nextToken();
	if (index < appPathArray-1) {
	fakePath = fakePath+appToken;

        }
        index++;
      }
      return fakePath+tree;
    	}

            // Reads the applications associated with the server
            private String[] retriveAttr() {

 	      // Each call allocates a fresh 128-slot array and resets appsCount, and also overwrites
 	      // the searchAttr1 and aEnum fields. Without the attribute it returns all nulls with
 	      // appsCount 0. A 129th value would throw ArrayIndexOutOfBoundsException.
 	      searchAttr1 = serverNS.getAttribute("App:Associations");
 	      String defApps[] = new String[128];
      	      appsCount = 0;
 	     if ( searchAttr1 != null) {
            aEnum = searchAttr1.getValueComponents();
	    while (aEnum.hasMoreElements()) {
	    defApps[appsCount] = aEnum.nextElement().toString();
	    // Drops the last two characters of each value's text; a value shorter than two characters
	    // would throw StringIndexOutOfBoundsException.
	    defApps[appsCount] = defApps[appsCount].substring(0, defApps[appsCount].length() - 2);
	    appsCount++;
	   }
	    return defApps;
          }
	 return defApps;


        }

        // Builds the user interface (UI).  The UI contains a list box, explanatory text, an add button and a remove button
    void BuildUI() {

	String tempArr = new String();
  
	String fromEDir = new String();
	int numApps = 0;
	
  int sizeAdd = 0;
  
  // Buttons are 100 pixels wide only for the "en" code, and 200 for every other locale.
  if (lc.compareTo("en")==0)
  sizeAdd = 100;
  else
  sizeAdd = 200;
  
	thePanel = new JPanel(new GridLayout(1,2,10,0));
	JPanel lLTPanel = new JPanel(new GridLayout(3,1));
	JPanel apps = new JPanel(new FlowLayout());
	JPanel addPanel = new JPanel(new GridLayout(5,1));
	JPanel rPanel = new JPanel(new GridLayout(1,1));
	Box rBox = Box.createVerticalBox();
	Box leftBoxMain = Box.createVerticalBox();
	Box leftBox = Box.createVerticalBox();
	aLabel = new JLabel();
	aLabel1 = new JLabel();
	defApps = retriveAttr();
  String temp = writeOutput(desnapRes.getString("SELECT_APP_MESSAGE"));

  // Texts longer than 50 characters are split across the two labels. A 70-character message puts
  // characters 0 to 49 in aLabel and the last 20 in aLabel1. showPath repeats this split when the
  // selection is cleared.
  if (temp.length() > 50)
  {
    aLabel.setText (temp.substring(0,50));
    aLabel1.setText (temp.substring(50,temp.length()));
  }
  else
    aLabel.setText (temp);
  
	// aList is created with the object, so each BuildUI call adds one more selection listener to
	// it; the constructor calls BuildUI once.
	appListSelectionListener alsl = new appListSelectionListener();
	aList.addListSelectionListener(alsl);
	addButton = new JButton(writeOutput(desnapRes.getString("ADD")));
    addButton.setMnemonic('A');
	addButton.isDefaultButton();
	addButton.setMinimumSize(new Dimension(sizeAdd, 25));
	addButton.setMaximumSize(new Dimension(sizeAdd, 25));
	removeButton = new JButton(writeOutput(desnapRes.getString("REMOVE")));
    removeButton.setMnemonic('R');
	removeButton.setMinimumSize(new Dimension(sizeAdd, 25));
	removeButton.setMaximumSize(new Dimension(sizeAdd, 25));
	//Adds Function to Add & Remove buttons
	addAppListener aal = new addAppListener(theObject, ns, serverNS);
	addButton.addActionListener(aal);
	removeAppListener ral = new removeAppListener(theObject, ns,serverNS);
	removeButton.addActionListener(ral);
	apps.setBorder(new TitledBorder(new EtchedBorder(),writeOutput(desnapRes.getString("APP_ASSOCIATED_LABEL"))));
	// apps, holding the scrolling list, is added first and fills the left cell of the two-column
	// grid. lLTPanel, with the buttons and labels, takes the right cell.
	rPanel.add(new JScrollPane(aList));
	aList.setMinimumSize(new Dimension(250, 340));
	aList.setMaximumSize(new Dimension(250, 340));
	aList.setFixedCellHeight(20); 
	aList.setVisibleRowCount(17); 
	rPanel.setMaximumSize(new Dimension(300,360));
	rPanel.setMinimumSize(new Dimension(300,360));
	rBox.add(Box.createHorizontalStrut(280));
	rBox.add(rPanel);
	leftBoxMain.add(Box.createVerticalStrut(40));
	leftBoxMain.add(addButton);
	leftBoxMain.add(Box.createVerticalStrut(10));
	leftBoxMain.add(removeButton);
	aLabel.setPreferredSize(new Dimension(300, 100));
	addPanel.setAlignmentX(LEFT_ALIGNMENT);
	addPanel.add(aLabel);
	addPanel.add(aLabel1);
	addPanel.setBorder(new TitledBorder(new EtchedBorder(), writeOutput(desnapRes.getString("ADD_REMOVE_APP_LABEL"))));
	lLTPanel.add(leftBoxMain);
	lLTPanel.add(addPanel);
	apps.add(rBox);
	thePanel.add(apps);
	thePanel.add(lLTPanel);
	// The list receives all 128 slots. Rows past appsCount are null, which showPath and the remove
	// listener treat as no application.
	aList.setListData(defApps);

	}// End of BuildUI() Method

        // EventListener class for listing of available applications
   	private class appListSelectionListener implements ListSelectionListener {


        // Shows the selected application in a text label
        private void showPath() throws ArrayIndexOutOfBoundsException {
        // Reads the name from defApps by row rather than from the list's own value, so it relies
        // on defApps matching the rows shown.
        if (aList.getSelectedValue() != null)
        {
        aLabel.setText(defApps[aList.getSelectedIndex()]);
		aLabel1.setText ("");
        }
        else
        {
		String tempArr = new String();
		tempArr = writeOutput(desnapRes.getString("SELECT_APP_MESSAGE"));
		if (tempArr.length() > 50)
		{
		aLabel.setText (tempArr.substring(0,50));
		aLabel1.setText (tempArr.substring(50,tempArr.length()));
		}
		else
		{
		aLabel.setText (tempArr);
		aLabel1.setText ("");
		}
        }
	}

        /**
         * An ArrayIndexOutOfBoundsException from showPath is swallowed, so a selection change
         * never propagates an error; the labels then keep their previous text.
         */
        public void valueChanged(ListSelectionEvent e) {
	if (e.getSource() == aList) {
        try {
        showPath();
        } catch (ArrayIndexOutOfBoundsException ae) {
 	}

	}
	}
	}

        // Method to add a value component to an existing attribute
	public void addingComponent(String name, Object newObj, ObjectAttribute Attr1, ObjectEntry theObject) {
	// Looks up the attribute definition on the given entry, builds a value through its NDS syntax
	// and adds it to the attribute in memory only. On an exception a dialog is shown, the page is
	// not marked modified, and the caller continues without knowing.
	try {
	ObjectAttribute lclAttr = Attr1;
	AttributeDefinition lclAA = ((AdminNamespace)ns).getAttributeDefinition(theObject, name);
	ValueComponent lclVCom =  ((NDSSyntax)lclAA.getSyntax()).createValueComponent(newObj);
	lclAttr.addComponent(lclVCom);
	thePB.setModified(true, thePageSnapin);
	} catch (SPIException e) {
	JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) + e.getLocalizedMessage());
      } catch (ComponentCreationException e) {
   	JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("COMPONENT_CREATION_EXCEPTION"))+ e.getLocalizedMessage());
	} catch (NamespaceException e) {
   	JOptionPane.showMessageDialog(null,writeOutput(desnapRes. getString("NAMESPACE_EXCEPTION")) + e.getLocalizedMessage());
	}
	}

        // Method to add a new attribute with one value to an object
	public void addingAttr(String attrName, Object valComp, ObjectEntry oe, NSObject appNS) {
	// Follows the same steps as addingComponent, but for an object that lacks the attribute. A new
	// ObjectAttribute holding one value is attached to the given NSObject, whose parameter hides
	// the appNS field.
	try {
	AttributeDefinition attrDef = ((AdminNamespace)ns).getAttributeDefinition(oe, attrName);
	ValueComponent vCom = ((NDSSyntax)attrDef.getSyntax()).createValueComponent(valComp);
	ObjectAttribute oAttr = new ObjectAttribute(attrDef);
	oAttr.addComponent(vCom);
	appNS.addAttribute(oAttr);
	thePB.setModified(true, thePageSnapin);
	} catch (SPIException e) {
	JOptionPane.showMessageDialog(null,writeOutput(desnapRes.getString("SPIEXCEPTION")) + e.getLocalizedMessage());
	} catch (ComponentCreationException e) {
	JOptionPane.showMessageDialog(null,writeOutput(desnapRes.getString("COMPONENT_CREATION_EXCEPTION"))+ e.getLocalizedMessage());
	} catch (NamespaceException e) {
	JOptionPane.showMessageDialog(null, writeOutput(desnapRes. getString("NAMESPACE_EXCEPTION"))+ e.getLocalizedMessage());
	}
	}


        // Method to remove the matching value components from an attribute
	public  void removingComponent(String name, Object cmpObj,
	ObjectAttribute Attr1, ObjectEntry oe,
	NSObject ann, NDSNamespace ns, boolean flag) {
	// Copies every value into comps before removing any, so no removal runs while the enumeration
	// is open. Every value whose text collates equal to defaultVal is removed, so duplicates all
	// go; if none match, nothing changes.
	Vector comps = new Vector();
	int valCNt = 0;

	String defaultVal = null;
	Object temp = null;
	ObjectAttribute lclAttr = Attr1;
	Enumeration lclAEnum = lclAttr.getValueComponents();
	while (lclAEnum.hasMoreElements()) {
	Object temp1 = lclAEnum.nextElement();
	comps.addElement(temp1);
	}
	int size = comps.size();
	if (flag) {
	// With flag set, brackets and commas are dropped and each piece after the first is trimmed. A
	// Vector of "App.Org", 1 and 0 prints as "[App.Org, 1, 0]" and becomes "App.Org10".
	StringTokenizer tok = new StringTokenizer(cmpObj.toString(),"[],",false);
	defaultVal = tok.nextToken().toString();
	while (tok.hasMoreElements()) {
	defaultVal = defaultVal+tok.nextToken().toString().trim();
	}
	} else {
	defaultVal = cmpObj.toString();
	}
	
	for (int i = 0; i < size; i++) {
			if (collator.compare(comps.elementAt(i).toString(), defaultVal)==0) {
			lclAttr.removeComponent((ValueComponent)comps.elementAt(i));
			}
		}
	}// End removingComponent() Method



	// Private ActionEventListener class for add button on select application browser
	private class addAppListener implements ActionListener {

	/* Class Attributes Start */
	private ObjectEntrySelector flatBrowser = null;
	private NDSNamespace ns = null;
    private ObjectEntry theObject = null;
    private NSObject serverNS = null;
    /* Class Attributes End */


	// Method will create the object browser to show flat list of applications
	public void createBrowser() {
		// Opens a selector limited to App:Application objects. It is rooted at the server's
		// container, or at its parent when the server is not itself a container, and allows
		// several picks but not the root.
		ObjectEntry theContainer = theObject;


		JFrame f = new JFrame();
		String[] objectClassNames = new String[1];
		objectClassNames[0] = "App:Application";

		if(!theObject.getObjectType().isContainer())
			theContainer = theObject.getParent();

		flatBrowser = new ObjectEntrySelector(f, theContainer, "", objectClassNames);
		flatBrowser.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		flatBrowser.setRootSelectable(false);
		// actionPerformed reads the selection as soon as this returns, so it depends on show() not
		// returning until the selector closes.
		flatBrowser.show();
	}	

    // Contructor for the add application listener
   addAppListener(ObjectEntry theObject, NDSNamespace ns, 
		NSObject serverNS) {
	 this.ns = ns;
	 this.serverNS = serverNS;
	 this.theObject = theObject;
   }

    // Adds the deframeApp class to the application object and stores it
    public void attachAppAuxClass(NSObject appNS, ObjectEntry appOE){
    // Unlike the other edits, this one is written to the directory at once through update. It adds
    // "deframeApp" without looking at the existing values, and does nothing when there is no
    // Object Class attribute.
    ObjectAttribute oClassAttr = appNS.getAttribute("Object Class");
    	if(oClassAttr != null)
    		{
            		try{
            		oClassAttr.addComponent(((NDSSyntax)((AdminNamespace)ns).getAttributeDefinition(appOE, "Object Class").getSyntax()).createValueComponent("deframeApp"));
            		((AdminNamespace)ns).update(appNS);
			} catch(SPIException e) { JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) + e.getLocalizedMessage());
			} catch(ComponentCreationException e) { JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("COMPONENT_CREATION_EXCEPTION"))+ e.getLocalizedMessage());
			} catch(NamespaceException e) { JOptionPane.showMessageDialog(null,  writeOutput(desnapRes.getString("NAMESPACE_EXCEPTION"))+ e.getLocalizedMessage());
			} catch(SnapinVetoException e) { JOptionPane.showMessageDialog(null,  writeOutput(desnapRes.getString("SNAPIN_VETO_EXCEPTION"))+ e.getLocalizedMessage());
		     }
    	 }
    }
	// actionPerformed for the add application listener
	public void actionPerformed(ActionEvent ae) {
    // For each picked application not yet associated, adds an association value to the server,
    // tags the application, records it for saveData and adds the server's name to its
    // deframeAppServers. Picks that are already associated are skipped.
    int j = 0;
    int tst = 0;
    int z, curr = 0;
    int exists = 0;
	int servexists = 0;
    String appName1[] = new String[MAX_APPS];
    String appTemp = null;
    String prevApp1 = null;
    String attrName = null;
    String newApp = null;
    ObjectEntry next, next1, sec;
    String temp;
		ObjectEntry[] objectEntrySelection = null;
    boolean found = false;
		createBrowser();

		aLabel.setText("Select the Application");
		int j1 = 0;
		objectEntrySelection = flatBrowser.getSelectedObjectEntries();
    // The list shows 100 null rows while the picks are processed and is refilled from retriveAttr
    // at the end.
    aList.setListData(appName1);
		if (objectEntrySelection != null) {
    	aList.setListData(appName1);
    	try {
	     // The loop stops at the end of the selection or on a null entry.
	     while (j1 < objectEntrySelection.length && objectEntrySelection[j1] != null) {
				// Re-reading on every pass refreshes appsCount, so a pick added earlier in this
				// loop counts as existing for later ones.
				String array2[] = retriveAttr();
				exists = 0;
				servexists = 0;
				// ParseFullName also overwrites root. The part after the first slash is what gets
				// compared with the stored names.
				newApp = ParseFullName(objectEntrySelection[j1].getFullName().toString());
				temp = objectEntrySelection[j1].getFullName();
				// Setting i to appsCount ends the scan at the first collator match.
				for (int i= 0;i < appsCount; i++) {
                    String arraytest = array2[i];
					  if (collator.compare(newApp,arraytest) == 0) {
                      exists = 1;
                      i = appsCount;
                     }
                }
				if (exists == 0) {
					// The association value is a Vector of the name, 1 and 0, the same shape the
					// remove listener rebuilds to find it again.
					Vector temp2 = new Vector();
					temp2.addElement(newApp);
					long lngTmp = 1;
					temp2.addElement(new Long(lngTmp));
					lngTmp = 0;
					temp2.addElement(new Long(lngTmp));
					ObjectAttribute tmpAttr = serverNS.getAttribute("App:Associations");
					// Extends the server's existing attribute or creates one; either way the
					// change stays in memory until saveData.
					if (tmpAttr != null){
	  				addingComponent("App:Associations", temp2, tmpAttr,theObject);
					} else {
						addingAttr("App:Associations", temp2,theObject,serverNS);
					}
						ListIsDirty = true;
            // The server's own name after its root part, stored in the application's
            // deframeAppServers below.
            String app = ParseFullName(theObject.getFullName());

			try {
			// The pick is looked up again by its full name, and its details are read fresh before
			// attachAppAuxClass writes to them.
			ObjectEntry next2 = ((AdminNamespace)ns).getObjectEntry(temp);
			appNS = ((AdminNamespace)ns).getDetails(next2);
            attachAppAuxClass(appNS,next2);
//for servNS vector
			if (servOEList.size() > 0) {
			int j2 = 0;
			while (j2 < servOEList.size()) {
			ObjectEntry sec2 = (ObjectEntry)servOEList.elementAt(j2);
			String compareString1 = sec2.toString();
			String compareString2 = next2.toString();
			if (compareString1.compareTo(compareString2) == 0) {
			servexists = 1;
			servOEList.removeElementAt(j2);
			servNSList.removeElementAt(j2);
	                servOEList.addElement(next2);
		        servNSList.addElement(appNS);
			j2 = servOEList.size();
			} else {
			j2++;
                        }
			}
			if (servexists == 0) {
	                servOEList.addElement(next2);
		        servNSList.addElement(appNS);
		        }
	        } else {
                servOEList.addElement(next2);
	        servNSList.addElement(appNS);
	        }
/// ends servNS list
			NSObject secNs2 = appNS;
			// check ends true as soon as any Object Class value differs from deframeApp, so the
			// add below runs only when every value equals deframeApp or there are none. That
			// branch also writes the object at once.
			ObjectAttribute test1 = secNs2.getAttribute("Object Class");
			Enumeration test2 = null;
			test2 = test1.getValueComponents();
			boolean check = false;
			if (test1 != null) {
			while (test2.hasMoreElements()) {
			String check2 = "deframeApp";
			String check3 = test2.nextElement().toString();
			if (collator.compare(check2, check3) != 0) {
			check = true;
			}
		}
			if (check == false) {
			addingComponent("Object Class",new String("deframeApp"), test1,next2);
            ListIsDirty = true;
			try {
		     ((AdminNamespace)ns).update(secNs2);
			} catch(SnapinVetoException e) { JOptionPane.showMessageDialog(null,  writeOutput(desnapRes.getString("SNAPIN_VETO_EXCEPTION"))+ e.getLocalizedMessage());}
			}
			}
			// This edit on the recorded NSObject stays in memory and is written by saveData
			// through servNSList.
			ObjectAttribute temp1 = secNs2.getAttribute("deframeAppServers");
			if (temp1 != null) {
			addingComponent("deframeAppServers",new String(app),temp1, next2);
			} else {
		        addingAttr("deframeAppServers",new String(app),next2,secNs2);
			}
	} catch(SPIException e) {
				// A failed lookup only warns; the association already added to serverNS for this
				// pick stays.
				JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("LINK_ERROR")),writeOutput(desnapRes.getString("DEFRAME_PROPERTIES")),JOptionPane.WARNING_MESSAGE);
		}
//adding entire app list to jlist
			defApps = retriveAttr();
			aList.setListData(defApps);

			}
              j1++;

      	    }
			updateOrder = 2;
    	} catch (ArrayIndexOutOfBoundsException e) {

	}
	// The list was emptied above: it shows the associated applications again, whatever was picked.
	aList.setListData(retriveAttr());

      } else {

       // With no selection, the list emptied above is filled again from the server's associations.
       String array2[] = retriveAttr();
       aList.setListData(array2);
      }
		}
    }// End of addAppListener Class

    // Private ActionEventLister class to remove application
    private class removeAppListener implements ActionListener {

	/* Class Attributes Start */
	private String removeApp = null;
	private String compString = null;
	private String[] rdefApps= new String[MAX_APPS];
	private ObjectEntry theObject = null;
	private NDSNamespace ns = null;
	private NSObject serverNS = null;
	private int index[] = null;
	/* Class Attributes End */

	removeAppListener(ObjectEntry theObject, NDSNamespace ns, 
		NSObject serverNS){
	 this.ns = ns;
	 this.serverNS = serverNS;
	 this.theObject = theObject;
   }


	/**
	 * Needs newPath to be set by actionPerformed first. It resolves the application behind that
	 * association, records it for saveData as the add listener does, and removes this server's
	 * name from its deframeAppServers.
	 */
	public void removeLink() {
	int j2 = 0;
	searchAttr1 = serverNS.getAttribute("App:Associations");
	newOE = theObject.getRoot();
	String rserver = null;
	// This call sets root from the server's full name, and treeName becomes the last dot-separated
	// part of the server's name.
	ServName = ParseFullName(theObject.getFullName());
	int z1 =0;
	int pi = 0;
	treeName = getTree(ServName);
	int tst = 0;
	int found = 0;
	try {
	   // With newPath "App.Org.X" and a server named "R/Srv.Org.T", root is "R" and treeName is
	   // "T", so the entry looked up is "R/App.Org.T".
	   newOE = ((AdminNamespace)ns).getObjectEntry(pathChange(newPath,root,treeName));
	   appNS = ((AdminNamespace)ns).getDetails(newOE);

	//for servNS vector
			if (servOEList.size() > 0) {
			int j1 = 0;
			while (j1 < servOEList.size()) {
			ObjectEntry sec2 = (ObjectEntry)servOEList.elementAt(j1);
			String compareString1 = sec2.toString();
			String compareString2 = newOE.toString();
			if (compareString1.compareTo(compareString2) == 0) {
			found = 1;
			servOEList.removeElementAt(j1);
			servNSList.removeElementAt(j1);
	                servOEList.addElement(newOE);
		        servNSList.addElement(appNS);
			j1 = servOEList.size();
			} else {
			j1++;
                        }
			}
			if (found == 0) {
	                servOEList.addElement(newOE);
		        servNSList.addElement(appNS);
		        }
	        } else {
                servOEList.addElement(newOE);
	        servNSList.addElement(appNS);
	        }
/// ends servNS list
   	} catch(SPIException e) {
				// Returns before touching deframeAppServers; the association removal already made
				// by actionPerformed is kept.
				JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("LINK_ERROR")),writeOutput(desnapRes.getString("DEFRAME_PROPERTIES")),JOptionPane.WARNING_MESSAGE);
				return;
	}
	   // The lookup above succeeded, so appNS is the application named by newPath.
	   NSObject secNs2 = appNS;
	   ObjectAttribute temp1 = secNs2.getAttribute("deframeAppServers");
	   if (temp1 !=null) {
	       	// flag is false, so ServName is compared as plain text against each server name stored
	       	// on the application.
	       	removingComponent("deframeAppServers", new String(ServName), temp1, newOE, appNS,ns,false);
	       } 
  }



    // Method calls if remove button is clicked from the server applications page
	public void actionPerformed(ActionEvent ae) {
	  int i = 0;
      // getSelectedIndices and getSelectedValues both list the selection in ascending row order,
      // so index[k] is the row of rw[k].
      index = aList.getSelectedIndices();
      Object rw[] = aList.getSelectedValues();
	int r = 0;
	int temp = aList.getMaxSelectionIndex() - aList.getMinSelectionIndex() + 1;
	aLabel.setText("Select the Application");
      for (int k = 0; k < rw.length; k++)
      {
      if (rw[k] != null) {
       // The name is taken from defApps by row, so defApps must still match the list. newPath
       // hands the name on to removeLink.
       removeApp = new String(defApps[index[k]]);
       testAttr = serverNS.getAttribute("App:Associations");
	   newPath = removeApp;
        if (testAttr != null) {
	 // Rebuilds the Vector shape the add listener stored; flag true turns it into the flattened
	 // text compared with each stored value.
	 Vector apps = new Vector();
	 apps.addElement(removeApp);
	 long lngTmp = 1;
	 apps.addElement(new Long(lngTmp));
	 lngTmp = 0;
	 apps.addElement(new Long(lngTmp));
 	 removingComponent("App:Associations",apps,testAttr,theObject,serverNS,ns,true);
       // Runs only when the server has the attribute, and after the association is dropped, so a
       // failed lookup here still leaves the server edit in place.
       removeLink();
	  // The page is marked modified even when no stored value matched.
	  thePB.setModified(true, thePageSnapin);
      ListIsDirty = true;
	  }
	 }
	}
      // Refreshing only after the loop keeps defApps unchanged while index[k] is still being used
      // against it.
      defApps = retriveAttr();
      aList.setListData(defApps);
	}

   } // End of removeAppListener() Method
} // End of ServerApp() Class
