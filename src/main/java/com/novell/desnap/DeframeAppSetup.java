/*
 * Provides a console property page for an application object in a directory: it loads the object's
 * attributes, optionally adds an auxiliary object class, and builds a Swing panel whose widgets
 * mirror those attributes. setActive fills the widgets from appNS on the first display. The type
 * radio buttons and the force checkbox then edit appNS in memory at once. The associate and remove
 * handlers change the deframeAppServers values and queue the linked server objects, whose
 * association values they edit. saveData writes path, parameter and preferred-server attributes
 * into appNS, pushes serNS and every queued server object, and pushes appNS last. Shared state
 * (appNS, serNS, the servers array, the servOEVect/servNSVect queues and firstShown) makes the
 * order constructor, setActive, edits, saveData matter.
 */
package com.novell.desnap;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.shell.help.HelpServer;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.desnap.utilities.JTextFieldLimit;
import com.novell.desnap.utilities.UIClass;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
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
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.basic.BasicDirectoryModel;
import javax.swing.plaf.basic.BasicFileChooserUI;
import javax.swing.text.BadLocationException;

/**
 *
 * DeframeAppSetup.java
 * Property page for deframeApp class objects
 * A brief description of how it works is given below :
 *   1. Initialize the page snapin
 *   2. Launch the property page of the Application object
 *      From here you can associate with an Application Server
 *      (Preferred server is optional)
 *   3. When a Application Server is associated, attr. "deframeAppServers"
 *      is set accordingly
 *
 *      When a Application Server is associated :
 *        a. Creates the UI for the same
 *        b. Retrieves the data from directory
 *        c. Displays the Preferred Application Server at the UI
 *        d. When user hits Ok,Apply button, we save the data
 *           to the directory
 */

public class DeframeAppSetup extends Frame implements UIClass
{
	  /** The Resource Bundle static single ton reference*/
    public static ResourceBundle desnapRes=null;

    /** 1 second timeout to reset the type buffer */
    public static final int RESET_TIMER         = 1000;

    /** Property page base window, this page is added to */
    private PropertyBook   thePB           = null;

    /** Parent page snapin, this page is attached-to */
    private PageSnapin     thePageSnapin   = null;

    /** Reference to the Snapin shell */
    private Shell          theShell        = null;

    /** Reference to Application ObjectEntry */
    private ObjectEntry     appObject  = null;

    /** Reference to ServerObjectEntry */
    private ObjectEntry     serObject  = null;

    /** Reference to Application Object NS */
    public  NSObject       appNS      = null;

    /** Reference to Server Object NS */
    private NSObject       serNS      = null;

    /** List to hold the servers selected */
    private Vector  addServList            = new Vector();

    /** The list to hold the servers that need to be removed*/
    private Vector         remServList     = new Vector();

    /** The server OE list for all the servers being associated */
    private Vector         servOEVect      = new Vector();

    /** The server NSObject list for all the servers being associated */
    private Vector         servNSVect      = new Vector();

    /** Handle on the name space */
    private NDSNamespace   ns              = null;

    /** Directory and file chosen in the application browser */
    private File           getDir           = null;
    /**
     * Set only when the type-ahead file chooser is approved; its text is copied into pathField,
     * and the directory into workField.
     */
    private File           getFile          = null;

    /** The panel displayed on this page */
    private JPanel         thePanel         = null;

    /** The pDeframe server type radio buttons */
    private JRadioButton   ICA              = null;
    /**
     * Each type button stands for a stored deframeAppType code: setActive maps 1 to WTS, 2 to ICA,
     * 4 to ICA_WTS and 8 to Other, and RadioButtonHandler writes the same codes back.
     */
    private JRadioButton   WTS              = null;
    private JRadioButton   ICA_WTS         = null;
    private JRadioButton   Other            = null;

    /** The pDeframe server IP radio buttons */
    private JRadioButton   PrivateIP        = null;
    /**
     * Together with PrivateIP, decides IsPrivateApp, which selects the App:Parameters value
     * saveData writes.
     */
    private JRadioButton   PublicIP         = null;

    /** The logical grouping of types radio button to a radio button group*/
    private ButtonGroup    ipGroup          = null;
    /**
     * Grouping makes the four type buttons mutually exclusive; the group deselects the old button
     * and selects the new one, and both changes fire item events to the shared handler.
     */
    private ButtonGroup    TypeGroup        = null;

    /** The tag to check whether path or working-dir has been browsed */
    private boolean        browseFlag        = false;

    /** List to hold the selected servers to be delted*/
    private Vector         remSSList            = new Vector();

    private int            licenseCount      = 0;

    /** variables to control the length of characters displayed at each text area */
    private JTextFieldLimit pathLimit;
    /**
     * Created fresh in each loading pass of setActive and installed as the field's Document,
     * capping the field at 128 characters.
     */
    private JTextFieldLimit workLimit;
    private JTextFieldLimit pSerLimit;
    /** The widgets on the page */	
    private JTextField     showPServField      = new JTextField();
    /**
     * Holds the chosen executable; saveData writes it only when workField also holds text.
     */
    private JTextField     pathField           = new JTextField();
    private JTextField     workField           = new JTextField();
    /**
     * Built in BuildUI, so setActive and CheckBoxHandler must only run after the constructor has
     * finished.
     */
    private JCheckBox      manualCBox          = null;
    /**
     * Replaced twice in BuildUI; the last instance, the one inside the scroll pane, is the one
     * every handler reads and refills.
     */
    private JList          servList            = new JList();

    private String         License             = new String();
    /**
     * Snapshot of the deframeAppServers values in list order; handlers index it by list position,
     * so it is refreshed with retriveAttrs and setListData together after every add or remove.
     */
    private String[]       servers             = null;
    /**
     * Full directory name of the server last picked with the preferred-server browser; newPServ
     * keeps only the name segment shown in the field.
     */
    private String         newPServFullPath    = new String();
    private String         newPServ            = new String();
    /**
     * psPriIP, psPubIP and psDomain are filled from the application's own copies on first load, or
     * from the preferred server's attributes when one is picked; saveData copies them to the
     * application only when serNS is set.
     */
    private String         psPriIP             = new String();
    private String         psPubIP             = new String();
    private String         psDomain            = new String();
    private Icon appIcon = null;
    private JLabel iconLabel = new JLabel(""); 

    /**
     * Stays true while widgets are filled in code, so item listeners update flags without touching
     * appNS; setActive clears it when it returns.
     */
    public  boolean         firstShown      = true;
    /**
     * Mirrors the force checkbox; TextField1Handler marks the page modified only while it is true.
     */
    public  boolean         manualIsSelected = false;
    /**
     * Chooses between the two App:Parameters byte values in saveData; RadioButtonHandler1 only
     * changes it when both path fields hold text.
     */
    private boolean         IsPrivateApp      = true;
    public  boolean         deletePS        = false;
    public  boolean         listUpdated     = false;
    public  boolean         appPathUpdated   = false;
    public  boolean         workPathUpdated   = false;
    public  boolean         typeUpdated      = false;

    /**
     * Equality tests on this page use compare == 0 under this locale's collator rather than
     * String.equals.
     */
    private Collator	collator	= null;
    private Locale			currentLocale		= null;
    /**
     * Language code taken from CurrentLocale; it chooses the help set in showHelp and the widget
     * widths in BuildUI and BuildInfoUI.
     */
    private String			lc		= new String();


    /** Creates new DeframeAppSetup */
	public DeframeAppSetup(ObjectEntry obj, PropertyBook book, Shell shell, PageSnapin snapin)
	{
		NSObject[] theCNTobjects=null;
		ObjectEntry[] theCNTObjImp =null;
		ObjectEntry theOE=null;
		String registryDN = "";
		//Determining the current Locale
		CurrentLocale cur_Locale = new CurrentLocale(this.getLocale());
		currentLocale = cur_Locale.RetLocale();
		lc = cur_Locale.str_Locale;
		collator = Collator.getInstance(currentLocale);

		// Retreving the resource bundle files for localization
		desnapRes = ResourceBundle.getBundle("com.novell.desnap.resources.DeframeResourceBundle", 
			currentLocale);
		
		registryDN ="DEFAULT_REG";
		String sobj2 = obj.getRoot() + "/" + registryDN;
		
		appObject = obj;
		thePB = book;
		theShell = shell;
		thePageSnapin = snapin;
		// The page only works with the directory namespace type; any other namespace on the entry
		// fails this cast with ClassCastException.
		ns = (NDSNamespace)obj.getObjectType().getNamespace();
		
		ObjectAttribute  DeframeAttr = null;
		NSObject        theNSObject  = null;
		
		try
		{	
			theNSObject=null;
			// appNS becomes the editable in-memory copy of the application's attributes; every
			// later read and write on the page goes through it until update pushes it.
			theNSObject = ((AdminNamespace)ns).getDetails(obj);
			appNS = theNSObject;
			theOE=((AdminNamespace)ns).getObjectEntry(sobj2);
			// The registry object is looked up as root + "/DEFAULT_REG". If that lookup throws,
			// the auxiliary class is left alone; appNS is read above, so the page still loads.
			DeframeAttr =((AdminNamespace)ns).getDetails(theOE).getAttribute("deframeRegCurTree");
			if(DeframeAttr!=null) {
				// The attribute's text is trimmed before the test, so surrounding blanks do not
				// prevent a match.
				String curTree = DeframeAttr.toString().trim();
				// Only a value equal to 8 under the collator adds the auxiliary class; a missing
				// attribute or any other value leaves Object Class unchanged.
				if (collator.compare(curTree, "8") == 0 ) {
					attachAppAuxClass();
				}
			}
		}
		catch(SPIException spie)
		{
			// The message is the localized prefix followed by the exception text; construction
			// carries on to BuildUI after the dialog closes.
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString(
				"SPIEXCEPTION"))+spie.getLocalizedMessage());
		}
		
		// Runs last because it needs appObject for the title label and this instance for the
		// handlers it creates.
		BuildUI ();
	}

// encodes the text as UTF-8 into a buffer and returns the text unchanged
    String writeOutput(String text)
    {
      ByteArrayOutputStream bs = new ByteArrayOutputStream();
      try
      {
        Writer wr = new OutputStreamWriter(bs,"UTF8");
        wr.write(text);
        wr.close();
      }
      catch(IOException ie)
      {
        ie.printStackTrace();
      }
      return text;
    }

    /**
     * Adds the value deframeApp to the Object Class attribute held in appNS and pushes appNS with
     * update straight away, not at save time. If appNS has no Object Class attribute, nothing is
     * done. Each failure shows a message box, and a NamespaceException shows two: first the
     * RUN_MIGRATION_MESSAGE text, then the exception text.
     */
    public void attachAppAuxClass()
    {
    ObjectAttribute OC =  appNS.getAttribute("Object Class");
    		if(OC!=null)
    		{
    			try
    			{
    				AdminNamespace anamespace=(AdminNamespace)ns;
    				AttributeDefinition attrDef = anamespace.getAttributeDefinition(appObject, "Object Class");
    				// The new value is built through the attribute's own syntax from its
    				// definition, so it has the type the namespace expects for Object Class.
    				ValueComponent VC = ((NDSSyntax)attrDef.getSyntax()).createValueComponent("deframeApp");
    				OC.addComponent(VC);
    				anamespace.update(appNS);
    			}
    			catch(SPIException spie)
    			{
      			JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString(
				"SPIEXCEPTION"))+spie.getLocalizedMessage());
    			}
    			catch(ComponentCreationException cce)
    			{
    				JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString(
    				"COMPONENT_CREATION_EXCEPTION"))+cce.getLocalizedMessage());
    			}
    			catch(NamespaceException ne)
    			{
    				JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString(
    				"RUN_MIGRATION_MESSAGE")));
    				JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString(
    				"NAMESPACE_EXCEPTION"))+ne.getLocalizedMessage());
    			}
    			catch(SnapinVetoException sve)
    			{
    				JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString(
    				"SNAPIN_VETO_EXCEPTION"))+sve.getLocalizedMessage());
    			}
    		}
    }

	/**
	 * Method called when page is displayed in property book
	 *
	 * @param b true when page is displayed, false whenever page is loosing focused
	 */
	public void setActive(boolean b)
	{   
		// setActive reads the three stored preferred-server copies first, then, on the first
		// showing only, loads every widget from appNS.
		ObjectAttribute top_entry = null;
		int flag = 0;

		// firstShown stays true while the stored values are loaded into the widgets. Setting radio
		// buttons and the checkbox fires their listeners, and those listeners only write to the
		// directory once firstShown is false again. It is true before the first call only: that first
		// showing alone loads the stored values, and a return to the tab keeps what was typed since.
		boolean storedLoaded = !firstShown;
		firstShown = true;
		top_entry = appNS.getAttribute("deframeAppPSPrivateIP");
		if(top_entry !=null && !storedLoaded)
		{
			// These three reads run only on the first call; later calls keep values set since by
			// the server browser or the remove handler.
			psPriIP = top_entry.toString();
		}
		top_entry = appNS.getAttribute("deframeAppPSPublicIP");
		if(top_entry !=null && !storedLoaded)
		{
			psPubIP = top_entry.toString();
		}
		top_entry = appNS.getAttribute("deframeAppPSDomain");
		if(top_entry !=null && !storedLoaded)
		{
			psDomain = top_entry.toString();
		}
		if(b==true && !storedLoaded)
		{
			// Multiple selection lets the remove handler drop several servers in one click.
			servList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			servList.grabFocus();
			manualIsSelected = false;
			 
			// Installing a new Document discards any text the field held, which is why the texts
			// are set after this block; the key listeners sit on the fields, so they survive the
			// swap.
			pathLimit = new JTextFieldLimit(128);
			workLimit = new JTextFieldLimit(128);
			pSerLimit = new JTextFieldLimit(128);
			
			pathField.setDocument(pathLimit);
			workField.setDocument(workLimit);
			showPServField.setDocument(pSerLimit);

			
			ObjectAttribute TAttr =null;
			TAttr = appNS.getAttribute("deframeAppWorkingDir");
			int syncTag = 0;
			
			//for Application working dir.
			if(TAttr!=null)
			{
				// A missing attribute is shown as an empty field rather than leaving text from an
				// earlier state.
				workField.setText(TAttr.toString());
				syncTag++;
			}
			else
				workField.setText("");

			//for Application Path
			TAttr = appNS.getAttribute("deframeAppPath");
			if(TAttr!=null)
			{
				pathField.setText(TAttr.toString());
				syncTag++;
			}
			else
				pathField.setText("");

			//for Preffered server
			TAttr = appNS.getAttribute("deframeAppPS");
			
			if(TAttr!=null)
			{
				showPServField.setText(TAttr.toString());
			}
			else
				showPServField.setText("");

			String SULMSI    = new String();
			TAttr = appNS.getAttribute("App:Parameters");
			if(TAttr!=null)
			{
				// A stored value longer than 16 characters is shown as Public; for example a
				// 10-character value selects Private, and a missing attribute also selects
				// Private.
				SULMSI = (TAttr.toString());
				if (SULMSI.length()>16)
				{
				    // Selecting the button fires RadioButtonHandler1, which also sets IsPrivateApp
				    // while firstShown is true; the explicit assignment keeps the flag right
				    // regardless.
				    PublicIP.setSelected(true);
				    IsPrivateApp = false;
				}
				else
				{
				    PrivateIP.setSelected(true);
				    IsPrivateApp = true;
				}
			}
			else
			{
				PrivateIP.setSelected(true);
				IsPrivateApp = true;
			}


			//Deframe Server type
			TAttr = appNS.getAttribute("deframeAppType");
			if(TAttr!=null)
			{
				// Any stored code other than 1, 2, 4 or 8 leaves every type button unselected; the
				// item events raised here skip writes because firstShown is still true.
				if (collator.compare(TAttr.toString(), "1")==0 )
					WTS.setSelected(true);
				else if (collator.compare(TAttr.toString(), "2")==0)
					ICA.setSelected(true);
				else if (collator.compare(TAttr.toString(), "4")==0)
					ICA_WTS.setSelected(true);
				else if (collator.compare(TAttr.toString(), "8")==0)
					Other.setSelected(true);
			}
		
			// Force preffered server
			TAttr = appNS.getAttribute("deframeAppForcePS");
			if ( TAttr != null)
			{
				// The value is lowercased first, so TRUE, True and true all check the box.
				String tempStr = TAttr.toString().toLowerCase();
				if (collator.compare(tempStr, "true")==0)
				{
					manualCBox.setSelected(true);
					manualIsSelected = true;
				}
				else
				{
				    manualCBox.setSelected(false);
				    manualIsSelected = false;
				}
			}
			else
			{
			    manualCBox.setSelected(false);
				manualIsSelected = false;
			}
			// The array built here is replaced by the one retriveAttrs returns; both have the
			// attribute's component count.
			servers = new String[getNumServers()];
			servers = retriveAttrs();
			servList.setListData(servers);
			// With no servers the index is out of range for the model, and JList then selects
			// nothing.
			servList.setSelectedIndex(0);
		}
		// From here on, the type and force listeners write to appNS and mark the page modified.
		firstShown = false;
	}

	/**
	 * Method called when page is loosing focus in property book
	 *
	 * @return true  or
	 *          false if current focus cannot be loosed
	 */
	
	public boolean killActive()
	{
		// Focus may always leave this page; no field is validated on leaving.
		return true;
	}

	/**
	 * Tells if this page can save.
	 * @return true  or false
	 */
	public boolean canSave()
	{
		return true;
	}

	/**
	 * Method to return the assosiated component on this page
	 *
	 * @return component to display in property book on this page slot
	 */
	public Component getPage()
	{
		return thePanel;
	}
	
	public boolean hasHelp() 
	{
		return true;
	} 
	
	/**
	 * Chooses a help set from the language code: ja, fr, pt, es and de each have a suffixed set,
	 * and any other code uses the base set. Help opens only when helpExists confirms the set and
	 * topic, so an absent set does nothing.
	 */
	public void showHelp()
   	{
   		HelpServer helpServer = new HelpServer();
   		if( lc.compareTo("ja") == 0 )
   		{
	   		if (helpServer.helpExists("deframeproperties_ja", "dappsetup")) 
				helpServer.launchHelp("deframeproperties_ja", "dappsetup", this);
   		}
   		else	if( lc.compareTo("fr") == 0 )
   		{
	   		if (helpServer.helpExists("deframeproperties_fr", "dappsetup")) 
				helpServer.launchHelp("deframeproperties_fr", "dappsetup", this);
   		}
   		else	if( lc.compareTo("pt") == 0 )
   		{
	   		if (helpServer.helpExists("deframeproperties_pt", "dappsetup")) 
				helpServer.launchHelp("deframeproperties_pt", "dappsetup", this);
   		}
   		else	if( lc.compareTo("es") == 0 )
   		{
	   		if (helpServer.helpExists("deframeproperties_es", "dappsetup")) 
				helpServer.launchHelp("deframeproperties_es", "dappsetup", this);
   		}
   		else	if( lc.compareTo("de") == 0 )
   		{
	   		if (helpServer.helpExists("deframeproperties_de", "dappsetup")) 
				helpServer.launchHelp("deframeproperties_de", "dappsetup", this);
   		}
		else
		{
	   		if (helpServer.helpExists("deframeproperties", "dappsetup")) 
				helpServer.launchHelp("deframeproperties", "dappsetup", this);
		}
  	}
  	

		/**
		 * Method called for save (Only when modified and member of apply sequence of page)
		 *
		 * @return true  or false
		 */
		public boolean saveData()
		{
			String pathString   = null;
			String workString   = null;
			// Filled from the read-only preferred-server field; when it is empty, every
			// preferred-server write below is skipped.
			String psName       = new String();// needs to set the attr. on Preferred Server Object
			ObjectAttribute TAttr;
			int appObjHasData = 0;	
			int dirDataExist    = 0;
			byte je=37;
			byte fi=68;
			byte sh=78;
			byte lon=34;
			
			// App:Parameters data for private applications, and the same with " /i" for public ones
			byte[] D1RegApp = {(byte)lon, (byte)je, (byte)'*', (byte)';', (byte)fi, (byte)sh, (byte)je, (byte)lon}; //"%*;DN%"
			byte[] D2RegApp = {(byte)lon, (byte)je, (byte)'*', (byte)';', (byte)fi, (byte)sh, (byte)je, (byte)lon, (byte)' ', (byte)'/', (byte)'i'};//"%*;DN%" /i
			// The same fixed byte value is written to App:Path whenever both path fields hold
			// text.
			byte[] app = {(byte)je, (byte)'*', (byte)'W', (byte)'i', (byte)'n', (byte)'s', (byte)'y', (byte)'s', (byte)'D', (byte)'i', (byte)'r', (byte)'%', (byte)'\\', (byte)'\\', (byte)'D', (byte)'a', (byte)'p', (byte)'p', (byte)'x', (byte)'\\', (byte)'D', (byte)'a', (byte)'p', (byte)'p', (byte)'x', (byte)'.', (byte)'E', (byte)'X', (byte)'E'};
			
			//Try getting data at once
			int data = 0;
			AdminNamespace anamespace=(AdminNamespace)ns;
			try
			{	
				// The whole text of each field is read and trimmed; data ends as the number of the
				// two fields that hold text.
				pathString = pathField.getDocument().getText(0,pathField.getDocument().getLength());
				pathString = pathString.trim();
				if (collator.compare(pathString, "")!=0 && (collator.compare(pathString, "\0")!=0) && (collator.compare(pathString, "\n")!=0)) {
					browseFlag = true;
					data++;
				}
				else
					browseFlag = false;
				workString = workField.getDocument().getText(0,workField.getDocument().getLength());
				workString = workString.trim();
				if (collator.compare(workString, "")!=0 && (collator.compare(workString, "\0")!=0) && (collator.compare(workString, "\n")!=0)) {
					// browseFlag is assigned again here, so after this block it reflects only the
					// working-directory field.
					browseFlag = true;
					data++;
				}
				else
					browseFlag = false;
			}catch(BadLocationException ble)
			{}

			// Path and working directory are written only together; with a path but a blank
			// working directory, data is 1 and neither is written.
			if (data==2) {
				TAttr = appNS.getAttribute("deframeAppPath");
				if (TAttr!=null) {
					// An existing attribute has its first value swapped; a missing one is created
					// with a single value, and the null TAttr passed in is replaced inside
					// addingAttr.
					this.replacingComponent("deframeAppPath", new String(pathString), TAttr, appObject, appNS, ns);
				}
				else
					this.addingAttr("deframeAppPath", new String(pathString), TAttr, appObject, appNS, ns);
				TAttr = appNS.getAttribute("deframeAppWorkingDir");
				if (TAttr!=null) {
					this.replacingComponent("deframeAppWorkingDir", new String(workString), TAttr, appObject, appNS, ns);
				}
				else
					this.addingAttr("deframeAppWorkingDir", new String(workString), TAttr, appObject, appNS, ns);
			}
			//otherwise do nothing since default data needs to stay

			if (browseFlag) {
				// When data is 2 the working-directory test has just set browseFlag, so these
				// writes depend on both fields holding text.
				if (data==2) {
					TAttr = appNS.getAttribute("App:Flags");
					if (TAttr!=null) {
						this.replacingComponent("App:Flags", new Integer(0), TAttr, appObject, appNS, ns);
					}
					else
						this.addingAttr("App:Flags", new Integer(0), TAttr, appObject, appNS, ns);
				}
			}
			TAttr = null;

	//************************************ A P P : P A T H ***************************************************

			if (browseFlag) {
				//Attr: App:Parameters
				if (data==2) {
					// IsPrivateApp picks which of the two prepared byte values becomes
					// App:Parameters.
					TAttr = appNS.getAttribute("App:Parameters");
					if (TAttr!=null) { //this attr does already exist in the namespace
						if (this.IsPrivateApp)
							this.replacingComponent("App:Parameters", D1RegApp, TAttr, appObject, appNS,ns);
						else 
							this.replacingComponent("App:Parameters", D2RegApp, TAttr, appObject, appNS,ns);
					}
					else { // This attr does not already exist
						if (this.IsPrivateApp)
							this.addingAttr("App:Parameters", D1RegApp, TAttr, appObject, appNS,ns);
						else 
							this.addingAttr("App:Parameters", D2RegApp, TAttr, appObject, appNS,ns);
					}
					TAttr = appNS.getAttribute("App:Path");
					if (TAttr!=null) {
						this.replacingComponent("App:Path", app, TAttr, appObject, appNS,ns);
					}
					else
						this.addingAttr("App:Path", app, TAttr, appObject, appNS,ns);
					
					// App:Platform is set to the fixed value 7 in the same case as App:Path.
					TAttr = appNS.getAttribute("App:Platform");
					if (TAttr!=null) {
						this.replacingComponent("App:Platform", new Integer(7), TAttr, appObject, appNS,ns);
					}
					else
						this.addingAttr("App:Platform", new Integer(7), TAttr, appObject, appNS,ns);
				}
			}
			TAttr = null;
	
	//*************************************** P R E F E R R E D   S E R V E R **********************************************       
			//Attr: deframeAppPS
			try {
				// A BadLocationException shows a dialog but leaves psName empty, so the
				// preferred-server writes are skipped.
				psName = showPServField.getDocument().getText(0,showPServField.getDocument().getLength());
				psName = psName.trim();
			}catch(BadLocationException ble)
			{
				JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString(
				"BAD_LOCATION_EXCEPTION"))+ ble.getLocalizedMessage());
			}
			if (collator.compare(psName, "")!=0) {
				TAttr = appNS.getAttribute("deframeAppPS");
		 		String serPath = new String();
				if (TAttr!=null) {
					// Only the first stored value of deframeAppPS is replaced; the name written is
					// the short name shown in the field.
					this.replacingComponent("deframeAppPS", psName, TAttr, appObject, appNS,ns);
				}
				else
					this.addingAttr("deframeAppPS", psName, TAttr, appObject, appNS,ns);
				boolean addThis = true;
				int serAffected = 0;
				//add name of server to listbox if it has changed
				TAttr = appNS.getAttribute("deframeAppServers");
				int size = 0;
				if (TAttr != null)
					size = TAttr.getComponentCount();
				if (size!=0)
				{
					for (int i=0;i<size;i++)
					{
						String sTemp = servers[i].toString();
						if(collator.compare(sTemp, psName)==0)
						{
							addThis = false;
							break;
						}
					}
				}
				else
					addThis = true;

				if (addThis) {
					serPath = appObject.getRoot()+"/"+ psName;
				}
				
				String sPriIP = "";
				String sDomain = "";
				String sPubIP = "";
				// serNS is set only after a server was picked in the browser or made preferred by
				// the remove handler; otherwise the application's copied IP and domain values are
				// left as stored.
				if (serNS!=null)
				{
					//Setting the ips and domain on the Application object
					TAttr = appNS.getAttribute("deframeAppPSPrivateIP");
					if (TAttr!=null)
					{
						// The values come from psPriIP, psPubIP and psDomain, which the server
						// browser or the remove handler filled.
						this.replacingComponent("deframeAppPSPrivateIP", new String(psPriIP), TAttr, appObject, appNS,ns);
					}
					else
					{
						this.addingAttr("deframeAppPSPrivateIP", new String(psPriIP), TAttr, appObject, appNS,ns);
					}
					TAttr = appNS.getAttribute("deframeAppPSPublicIP");
					if (TAttr!=null)
					{
						this.replacingComponent("deframeAppPSPublicIP", new String(psPubIP), TAttr, appObject, appNS,ns);
					}
					else
					{
						this.addingAttr("deframeAppPSPublicIP", new String(psPubIP), TAttr, appObject, appNS,ns);
					}
					TAttr = appNS.getAttribute("deframeAppPSDomain");
					if (TAttr!=null)
					{
						this.replacingComponent("deframeAppPSDomain", new String(psDomain), TAttr, appObject, appNS,ns);
					}
					else
					{
						this.addingAttr("deframeAppPSDomain", new String(psDomain), TAttr, appObject, appNS,ns);
					}
				}
			}
			int numS = this.addServList.size();
			int nums = this.remServList.size();
			

			try{

			// Writes go in this order: the preferred server's object, then each queued server
			// object, then the application object.
			if (serNS!=null)
			{
				anamespace.update(serNS);
			}
			if(servNSVect.size()>0)
			{
				for(int i1=0; i1<servNSVect.size();i1++)
				{
					NSObject nso = (NSObject)servNSVect.elementAt(i1);
					anamespace.update(nso);
				}
			}

			// The queues are emptied only after every update succeeded; an exception returns
			// before this point, so the queued objects are pushed again on the next save.
			servNSVect.removeAllElements();
			servOEVect.removeAllElements();

			if (appNS!=null)
			{
				anamespace.update(appNS);
			}

			TAttr = null;
			}catch(SnapinVetoException sve)
			{
				JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString(
				"SNAPIN_VETO_EXCEPTION"))+sve.getLocalizedMessage());
				return false;
			}
			catch(SPIException spie)
			{
				JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString(
				"SPIEXCEPTION"))+spie.getLocalizedMessage());
				return false;
			}

			// A failed or vetoed write is shown and reported as not saved.
			return true;
		}

	/**
	 * Copies each value of deframeAppServers into a new array in enumeration order, as text. A
	 * missing attribute gives an empty array, so callers never receive null.
	 */
	public String[] retriveAttrs()
	{
		ObjectAttribute TAttr = null;

		TAttr = null;
		int i=0;
		String[] serverName;
		TAttr = appNS.getAttribute("deframeAppServers");
		
		if(TAttr!=null)
		{
	
			serverName = new String[TAttr.getComponentCount()];
		
			Enumeration e = TAttr.getValueComponents();
			while(e.hasMoreElements())
			{
				serverName[i] = e.nextElement().toString();		
				i++;
			}
		}
		else
		{
			serverName = new String[0];
		}
		return serverName;
	}

	/**
	 * Returns how many values deframeAppServers holds, or 0 when the attribute is absent.
	 */
	public int getNumServers()
	{
		ObjectAttribute TAttr = null;
		int i=0;
		
		TAttr = appNS.getAttribute("deframeAppServers");
		
		if (TAttr!=null)
			i = TAttr.getComponentCount();
		else
			i = 0;

		return i;
	}

//****************************************** COMPONENT HANDLERS*************************************************************

		public void addingComponent(String attrName, Object theValue, ObjectAttribute TAttr, ObjectEntry oe, NSObject theOE, NDSNamespace theNamespa)
		{
			// Adds one value to an attribute that must already exist; TAttr must be non-null. The
			// value is built by the attribute's syntax, so theValue must be a type that syntax
			// accepts, such as a String name or the three-element Vector used for
			// App:Associations. The change stays in memory until the owning NSObject is pushed
			// with update.
			try
			{
				AdminNamespace anamespace=(AdminNamespace)theNamespa;
				AttributeDefinition atrDef=anamespace.getAttributeDefinition(oe, attrName);
				ValueComponent theVComp = ((NDSSyntax)atrDef.getSyntax()).createValueComponent(theValue);
				TAttr.addComponent(theVComp);
			}
			catch(SPIException se)
			{
				JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString(
				"SPIEXCEPTION"))+ se.getLocalizedMessage());
			}
			catch(ComponentCreationException cce)
			{
				JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString(
				"COMPONENT_CREATION_EXCEPTION"))+ cce.getLocalizedMessage());
			}
			catch(NamespaceException ne)
			{
				JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString(
				"NAMESPACE_EXCEPTION"))+ne.getLocalizedMessage());
			}
            
        }
        public void replacingComponent1(String attrName, Object theValue, ObjectAttribute TAttr, ObjectEntry oe, NSObject theOE, NDSNamespace theNamespa)
        {
                // Works like replacingComponent, with an extra getStrategy call whose result is
                // discarded.
                try
                {
                        AdminNamespace anamespace = (AdminNamespace)theNamespa;
                        AttributeDefinition atrDef = anamespace.getAttributeDefinition(oe, attrName);
                        Syntax syntax = (NDSSyntax)atrDef.getSyntax();
                        ValueComponent vComOld = (ValueComponent)(TAttr.getValueComponents().nextElement());
                        syntax.getStrategy();
                        ValueComponent theVComp = syntax.createValueComponent(theValue);
                        TAttr.replaceComponent(vComOld, theVComp);
                }
                catch(SPIException se)
                {
						JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString(
						"SPIEXCEPTION"))+se.getLocalizedMessage());
                }
                catch(ComponentCreationException cce)
                {
						JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString(
						"COMPONENT_CREATION_EXCEPTION"))+cce.getLocalizedMessage());
                }
                catch(NamespaceException ne)
                {
						JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString(
						"NAMESPACE_EXCEPTION"))+ne.getLocalizedMessage());
                }
        }
		public void replacingComponent(String attrName, Object theValue, ObjectAttribute TAttr, ObjectEntry oe, NSObject theOE, NDSNamespace theNamespa)
		{
				// Builds the new value through the attribute's syntax and swaps it for the first
				// value the enumeration returns; any further values of a multi-valued attribute
				// are kept. The change is in memory only.
				try
				{
						AdminNamespace anamespace = (AdminNamespace)theNamespa;
						AttributeDefinition atrDef = anamespace.getAttributeDefinition(oe, attrName);
						NDSSyntax syntax = (NDSSyntax)atrDef.getSyntax();
						ValueComponent vComOld = (ValueComponent)(TAttr.getValueComponents().nextElement());
						ValueComponent theVComp = syntax.createValueComponent(theValue);
						TAttr.replaceComponent(vComOld, theVComp);
				}
				catch(SPIException se)
				{
						JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString(
						"SPIEXCEPTION"))+se.getLocalizedMessage());
				}
				catch(ComponentCreationException cce)
				{
						JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString(
						"COMPONENT_CREATION_EXCEPTION"))+cce.getLocalizedMessage());
				}
				catch(NamespaceException ne)
				{
						JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString(
						"NAMESPACE_EXCEPTION"))+ne.getLocalizedMessage());
				}
		}


		public void addingAttr(String attrName, Object theValue, ObjectAttribute TAttr, ObjectEntry oe, NSObject theOE, NDSNamespace theNamespa)
		{
			// Builds a new attribute from its definition, holding exactly the one value, and
			// attaches it to theOE. The TAttr parameter is reassigned only locally, so a caller
			// that needs the new attribute must read it again with getAttribute, as addToAppServer
			// does.
			try
			{
				AdminNamespace anamespace=(AdminNamespace)theNamespa;
				AttributeDefinition atrDef=anamespace.getAttributeDefinition(oe, attrName);
				ValueComponent theVComp = ((NDSSyntax)atrDef.getSyntax()).createValueComponent(theValue);
				TAttr = new ObjectAttribute(atrDef);
				// Clearing the fresh attribute ensures it carries only the value added next.
				TAttr.removeAllComponents();
				TAttr.addComponent(theVComp);
				theOE.addAttribute(TAttr);
			}
			catch(SPIException se)
			{
				JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString(
				"SPIEXCEPTION"))+se.getLocalizedMessage());
			}
			catch(ComponentCreationException cce)
			{
				JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString(
				"COMPONENT_CREATION_EXCEPTION"))+cce.getLocalizedMessage());
			}
			catch(NamespaceException ne)
			{
				JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString(
				"NAMESPACE_EXCEPTION"))+ne.getLocalizedMessage());
			}
            
		}
		public void removingComponent(String attrName, Object theValue, ObjectAttribute TAttr, ObjectEntry oe, NSObject theOE, NDSNamespace theNamespa)
		{
			// Removes the value that equals a freshly built component from theValue; the match
			// depends on the namespace's equality of components, not on object identity.
			try
			{
				AdminNamespace anamespace=(AdminNamespace)theNamespa;
				AttributeDefinition atrDef=anamespace.getAttributeDefinition(oe, attrName);
				ValueComponent theVComp = ((NDSSyntax)atrDef.getSyntax()).createValueComponent(theValue);
				TAttr.removeComponent(theVComp);
			}
			catch(SPIException se)
			{
				JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString(
				"SPIEXCEPTION"))+se.getLocalizedMessage());
			}
			catch(ComponentCreationException cce)
			{
				JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString(
				"COMPONENT_CREATION_EXCEPTION"))+cce.getLocalizedMessage());
			}
			catch(NamespaceException ne)
			{
				JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString(
				"NAMESPACE_EXCEPTION"))+ne.getLocalizedMessage());
			}
		}

//********************************************** U S E R   I N T E R F A C E ****************************************************

		void BuildUI()
		{	
			JLabel 	typeLabel,
			deviceLabel,
			pserlbl,
			pathLabel,
			workLabel,
			appLbl;
			JButton associateButton,
			removeDevButton;

			JButton appBrowseButton;
			JButton getInfo_Button;
			JButton pathBrowseButton;

			int lblWidth, shSerFldWdth, pSerWdth, ipSembWdth, typeSemWdth, ipInsetWidth;

			// English gets narrow labels and wide fields; every other language gets wider labels
			// and buttons, with fixed sizes chosen per case.
			if (lc.compareTo("en") == 0)
			{
				lblWidth = 110;
				shSerFldWdth = 450;
				pSerWdth = 200;
				ipSembWdth = 110;
				typeSemWdth = 450;
				ipInsetWidth = 110;
			}
			else
			{
				lblWidth = 300;
				shSerFldWdth = 300;
				pSerWdth = 307;
				ipSembWdth = 343;
				typeSemWdth = 343;
				ipInsetWidth = 90;
			}

			// A 1x1 grid lets the single NamePanel fill the whole property page slot.
			thePanel = new JPanel(new GridLayout(1,1));

			JPanel NamePanel = new JPanel(new BorderLayout(0,0));
			Box vBox = Box.createVerticalBox();
			Box vBox1 = Box.createHorizontalBox();
			Box vBox2 = Box.createHorizontalBox();
			Box vBox3 = Box.createHorizontalBox();	
			Box hBox3 = Box.createHorizontalBox();
			Box vBox6 = Box.createHorizontalBox();
			Box vBox7 = Box.createHorizontalBox();
			Box vBox8 = Box.createHorizontalBox();
			JPanel butPanel = new JPanel(new GridLayout(2,0));
		    Box vBox13 = Box.createHorizontalBox();
		    JPanel serPanel = new JPanel(new GridLayout(4,0));
			Box serverBox = Box.createHorizontalBox();
			Box manualBox = Box.createHorizontalBox();
			Box vBox12 = Box.createVerticalBox();
            Box serverPanel = Box.createVerticalBox();
			Box pSerListTB = Box.createHorizontalBox();
			Box vBox18 = Box.createHorizontalBox();
						
			JPanel servListPanel = new JPanel(new BorderLayout(0,0));
			JPanel serTypePanel = new JPanel(new GridLayout(1,2));
			JPanel pathPanel = new JPanel(new GridLayout(2,0));
			JPanel ipPanel = new JPanel(new GridBagLayout());
			Box tBox = Box.createHorizontalBox();
			Box tBox2 = Box.createHorizontalBox();
			JPanel serverList = new JPanel(new GridLayout(1,2));

			appLbl = new JLabel(appObject.toString());
			typeLabel = new JLabel(writeOutput(desnapRes.getString("APPLICATION_PAGE_TITLE")));
			pserlbl = new JLabel (writeOutput(desnapRes.getString("SERVER_NAME_LABEL")));
			deviceLabel=new JLabel (writeOutput(desnapRes.getString("INDICATION_LABEL")));
			
			pathLabel = new JLabel(writeOutput(desnapRes.getString("APP_PATH_LABEL")));
			workLabel = new JLabel(writeOutput(desnapRes.getString("WORKING_DIR_LABEL")));
			GridBagConstraints c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.fill = GridBagConstraints.HORIZONTAL;
			
			ICA = new JRadioButton("ICA", false);

			WTS = new JRadioButton("WTS", false);

			ICA_WTS = new JRadioButton("ICA & WTS", false);
			
			Other = new JRadioButton(writeOutput(desnapRes.getString("OTHER_LABEL")), false);

			PrivateIP = new JRadioButton(writeOutput(desnapRes.getString("PRIVATE_LABEL")), false);
			PublicIP = new JRadioButton(writeOutput(desnapRes.getString("PUBLIC_LABEL")), false);
 
		showPServField.setText("");
		new TextField1Handler ();
		workField.setText("");
		pathField.setText("");

			servList = new JList();

			servList.setFixedCellWidth(380);
			servList.setFixedCellHeight(27);
			showPServField.setMaximumSize(new Dimension(150,30));
			showPServField.setMinimumSize(new Dimension(150,30));

			showPServField.setEnabled(true);
			// The preferred-server field cannot be typed into; its text changes only through the
			// browse button or the remove handler.
			showPServField.setEditable (false);

			servList.setBorder(new TitledBorder(new EtchedBorder(),""));
			
			associateButton = new JButton(writeOutput(desnapRes.getString("ASSOCIATE_LABEL")));
			removeDevButton = new JButton(writeOutput(desnapRes.getString("REMOVE")));
			getInfo_Button = new JButton(writeOutput(desnapRes.getString("MORE_INFO_LABEL")));
			appBrowseButton = new JButton(writeOutput(desnapRes.getString("SHORT_BROWSE_LABEL")));
			pathBrowseButton = new JButton("...");
			manualCBox = new JCheckBox(writeOutput(desnapRes.getString("MANUAL_LABEL")));

			appLbl.setBorder(new TitledBorder(new EtchedBorder(),""));
			showPServField.setMaximumSize(new Dimension(300,30));
			showPServField.setMinimumSize(new Dimension(300,30));
			appBrowseButton.setMaximumSize(new Dimension(20,30));
			appBrowseButton.setMinimumSize(new Dimension(20,30));
			// This handler is built with psTrigger false, so each click opens a multi-select
			// browser for server objects.
			associateButton.addActionListener(new SAssociateHandler(false, null));
			associateButton.setMaximumSize(new Dimension(lblWidth,27));
			associateButton.setMnemonic((char)(KeyEvent.VK_A));
			vBox2.add(associateButton);
			removeDevButton.addActionListener(new SRemoveHandler());
			removeDevButton.setMaximumSize(new Dimension(lblWidth,27));
			removeDevButton.setMnemonic((char)(KeyEvent.VK_R));
			vBox3.add(removeDevButton);
			getInfo_Button.setMaximumSize(new Dimension(lblWidth,27));
			getInfo_Button.setMnemonic((char)(KeyEvent.VK_F));
			getInfo_Button.addActionListener(new InfoHandler(this, lc));
			appLbl.setMaximumSize(new Dimension(100,27));
			typeLabel.setMaximumSize(new Dimension(250,27));
			vBox1.add(appLbl);
			vBox1.add(Box.createHorizontalStrut(500));
			vBox18.add(typeLabel);
			vBox18.add(Box.createHorizontalStrut(350));
			butPanel.add(vBox2);
			butPanel.add(vBox3);
			vBox7.add(butPanel);
			vBox7.add(vBox12);
			hBox3.add(getInfo_Button);
			hBox3.add(Box.createGlue());

			CheckBoxHandler CBHandler = new CheckBoxHandler();
			manualCBox.addItemListener(CBHandler);
			serverBox.add(pserlbl);
            manualBox.add(manualCBox);
			manualCBox.setMnemonic((char)(KeyEvent.VK_M));
			// The short browse button opens a single-select browser whose pick becomes the
			// preferred server.
			appBrowseButton.addActionListener(new ButtonHandler(showPServField));
			pSerListTB.add(showPServField);
			pSerListTB.add(appBrowseButton);
			serPanel.setBorder(new TitledBorder(new EtchedBorder(),writeOutput(desnapRes.getString("PREFERRED_SERVER_LABEL"))));
            serPanel.add(serverBox);
			serPanel.add(manualBox);
			serPanel.add(pSerListTB);
			serPanel.add(hBox3);
			serverPanel.add(vBox7);
			serverPanel.add(serPanel);
			// Replaces the list made earlier in this method; this instance is the one wrapped by
			// the scroll pane and kept in servList.
			servList = new JList();
			// Two blank rows stand in until setActive loads the real server names.
			String[] d = { "  ","  "};
			servList.setSize(380,100);
			servList.setMaximumSize(new Dimension(380,80));
			servList.setMinimumSize(new Dimension(380,80));
			servList.setListData(d);
			JScrollPane servListScroll = new JScrollPane(servList);
		
			servListPanel.add(servListScroll, BorderLayout.CENTER);
			servListPanel.setBorder(new TitledBorder(new EtchedBorder(),writeOutput(desnapRes.getString("SERVERS_LIST_LABEL"))));
			serverList.add(servListPanel);
			serverList.add(serverPanel);
			
			// handlers for Deframe server types
			RadioButtonHandler    RBHandler     = new RadioButtonHandler();
			ICA.setMnemonic((char)(KeyEvent.VK_I));
			WTS.setMnemonic((char)(KeyEvent.VK_W));
			ICA_WTS.setMnemonic((char)(KeyEvent.VK_C));
			Other.setMnemonic((char)(KeyEvent.VK_O));
							
			// Adding the above radio buttons separately....
			ICA.addItemListener(RBHandler);
			WTS.addItemListener(RBHandler);
			ICA_WTS.addItemListener(RBHandler);
			Other.addItemListener(RBHandler);
			
			TypeGroup = new ButtonGroup();
			TypeGroup.add(ICA);
			TypeGroup.add(WTS);
			TypeGroup.add(ICA_WTS);
			TypeGroup.add(Other);
			vBox8.add(WTS);
			vBox8.add(ICA);
			vBox8.add(ICA_WTS);
			vBox8.add(Other);

			serTypePanel.setBorder(new TitledBorder(new EtchedBorder(),writeOutput(desnapRes.getString("TYPE_LABEL"))));
	 		serTypePanel.add(vBox8);
	 		serTypePanel.setMaximumSize(new Dimension(typeSemWdth,100));
	 		serTypePanel.setMinimumSize(new Dimension(typeSemWdth,100));
			vBox13.add(serTypePanel);

			// Adding handler for Path Browse
			pathBrowseButton.addActionListener(new BrowseHandler(pathField, workField));
			
			// Adding private and public radio buttons to the page
			RadioButtonHandler1 RB1Handler = new RadioButtonHandler1();
			PrivateIP.addItemListener(RB1Handler);
			PublicIP.addItemListener(RB1Handler);
			
			ipGroup  = new ButtonGroup();
			ipGroup.add(PrivateIP);
			ipGroup.add(PublicIP);
				
			c.gridwidth = 1;
			c.gridy = 0;
			c.gridx = 0;
			// Both IP buttons sit in column 0, rows 0 and 1, with a right inset that depends on
			// the language.
			c.insets = new Insets(0, 0, 0, ipInsetWidth);
			ipPanel.add(PrivateIP, c);
				
			c.gridy = 1;
			c.gridx = 0;
			ipPanel.add(PublicIP, c);
				
			ipPanel.setBorder (new TitledBorder(new EtchedBorder(),writeOutput(desnapRes.getString("PRI_PUB_IP_LABEL"))));
			ipPanel.setMaximumSize(new Dimension(pSerWdth, 100));
  				ipPanel.setMinimumSize(new Dimension(pSerWdth, 100));
			vBox13.add(ipPanel);
			TextFieldHandler TextFieldHandler_local = new TextFieldHandler();
			pathPanel.setMaximumSize(new Dimension(540,85));
			pathPanel.setMinimumSize(new Dimension(540,85));
			pathField.addKeyListener(TextFieldHandler_local);
			workField.addKeyListener(TextFieldHandler_local);
			pathLabel.setMaximumSize(new Dimension(lblWidth,25));
			pathLabel.setMinimumSize(new Dimension(lblWidth,25));
			pathPanel.setBorder(new EmptyBorder(new Insets(0,0,0,0)));
			c.gridwidth = 1;
			c.gridy = 0;
			c.gridx = 0;
			c.insets = new Insets(0, 0, 5, 0);
			tBox.add(pathLabel);
			pathField.setMaximumSize(new Dimension(shSerFldWdth,25));
			pathField.setMinimumSize(new Dimension(shSerFldWdth,25));
			c.gridwidth = 2;
			c.gridx = 1;
			tBox.add(pathField);
			c.gridwidth = 1;
			c.gridx = 2;
			pathBrowseButton.setMaximumSize(new Dimension(30,25));
			pathBrowseButton.setMinimumSize(new Dimension(30,25));
			tBox.add(pathBrowseButton);
			workLabel.setMaximumSize(new Dimension(lblWidth,25));
			workLabel.setMinimumSize(new Dimension(lblWidth,25));
			c.gridy = 1;
			c.gridx = 0;
			tBox2.add(workLabel);
			workField.setMaximumSize(new Dimension(shSerFldWdth,25));
			workField.setMinimumSize(new Dimension(shSerFldWdth,25));
			c.gridwidth = 2;
			c.gridx = 1;
			tBox2.add(workField);
			pathPanel.add(tBox);
			pathPanel.add(tBox2);
			vBox6.add(pathPanel);
			// The etched titled border replaces the empty border set above; pathPanel is placed at
			// the bottom of NamePanel, below the vertical box.
			pathPanel.setBorder(new TitledBorder (new EtchedBorder(),writeOutput(desnapRes.getString("APPLICATION_PAGE_TITLE1"))));
			vBox.add(vBox1);
			vBox.add(vBox18);
			vBox.add(serverList);
			vBox.add(Box.createGlue());
			vBox.add(vBox13);
			NamePanel.add(vBox, BorderLayout.CENTER);
			NamePanel.add(pathPanel, BorderLayout.SOUTH);

			thePanel.add(NamePanel);

		}

	/**
	 * Walks the component tree depth first, children in getComponents order, so the first JList
	 * reached wins; TypeAheadSelector uses it to find the file chooser's own list and listen to
	 * its key presses.
	 */
	private Component findJList(Component actualJList) {
	  // Find the first JList inside the component tree
	  Component retval = null;
	  // Any JList, a subclass too, is matched. The search returns null when no JList is found.
	  if (actualJList instanceof JList) {
	    retval = actualJList;
	  } else {
	      if (actualJList instanceof Container) {
	          Component[] comps = ((Container)actualJList).getComponents();
	          for (int i = 0; i < comps.length; i++) {
                  Component ret = findJList(comps[i]);
                  if (ret != null) {
                      retval = ret;
                      break;
                  }
              }
          }
      }
      return retval;
	}
	  
	//************************************************** T Y P E   A H E A D   S E L E C T O R *************************************************	
	public static class TypeAheadSelector extends KeyAdapter implements PropertyChangeListener
	{
		private JFileChooser chooser;
		/**
		 * Holds the value showOpenDialog returned; only APPROVE_OPTION copies the chosen file into
		 * the owner's fields.
		 */
		private int state = 0;
		private BasicDirectoryModel model;
		/**
		 * Upper-case search prefix built from typed keys; the timer and the first selected-file
		 * change clear it.
		 */
		StringBuffer partialName;
		/**
		 * Set from the chooser's directory model when its contents change; keyTyped searches this
		 * list.
		 */
		private java.util.Vector files;
		private boolean resetPartialName;
		private Component openDialog;


		/** Ticker to track inactivity and reset the selection process **/
		private javax.swing.Timer timer;

		/**
		 * The dialog is shown from inside this constructor, so all typing, selection and approval
		 * happen before it returns; on approval the owner's pathField and workField receive the
		 * selected file and its current directory.
		 */
		public TypeAheadSelector(DeframeAppSetup owner, JFileChooser chooser)
		{
			state = 0;
			model = null;
			partialName = new StringBuffer();
			files = null;
			resetPartialName = true;
							
			openDialog = null;
				    // Set up the timer
			timer = new javax.swing.Timer(RESET_TIMER,
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                partialName.setLength(0);
            }
            });
			this.chooser = chooser;
			// grab the keyboard events
			Component f = owner.findJList(this.chooser);
			// Keys typed in the chooser's file list go to keyTyped through this listener.
			f.addKeyListener(this);
			//listener to check for folder changes in the File Chooser
			setListDataListener();

			// listener to check for changes in the Selected file.
			this.chooser.addPropertyChangeListener(this);

			// show the open dialog
			state = this.chooser.showOpenDialog(openDialog);
			// changing the file selection mode to selct the Application files also
			this.chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			if (state == JFileChooser.APPROVE_OPTION)
			{
				owner.getDir = this.chooser.getCurrentDirectory();
				owner.getFile = this.chooser.getSelectedFile();
				owner.pathField.setText(owner.getFile.toString());
				owner.workField.setText(owner.getDir.toString());
				//Stopping the reset timer once the app is selected
				timer.stop();
			}
		}

		/**
		 * Each key extends the prefix and selects the first entry in files whose name starts with
		 * it, ignoring case; for example n then o selects notepad.exe before nslookup.exe,
		 * whichever comes first in the list. Enter approves the selection only when it is a file,
		 * not a directory.
		 */
		public void keyTyped(KeyEvent e)
		{
			// start the timer off
			timer.start();

			// on Enter, approve the selection if it is a file
			char chr = e.getKeyChar();
			if (chr == '\n')
  				{
				// get the selected element from the file chooser
				File selectedFile = this.chooser.getSelectedFile();
				if ( selectedFile.isFile() )
				{
  				this.chooser.approveSelection();
					timer.stop();
				}
  			}

			// assemble the word we are searching for
			partialName.append(e.getKeyChar());

		String name = partialName.toString().toUpperCase();

		// now search through the file list for the an item whose name begins
		// with the string inside text

		for (int i = 0;i < files.size();i++)
		{
			File f = (File)files.get(i);

    		if (f.getName().toUpperCase().startsWith(name))
    			{
			this.chooser.setSelectedFile(f);
			String s = new String();

    				break;
    			}
    		}
    	}

		private void setListDataListener()
		{
			// The directory model is reached through the basic look-and-feel UI, so the chooser
			// must be using a BasicFileChooserUI.
			model = ((BasicFileChooserUI)chooser.getUI()).getModel();
			model.addListDataListener(new myListHandler());
		}

		public void propertyChange(PropertyChangeEvent e)
		{
			// Only the first selected-file change clears the prefix; resetPartialName then stays
			// false for the rest of the chooser's life.
			if (e.getPropertyName().equals(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY))
			{
				if (resetPartialName)
					partialName.setLength(0);
				resetPartialName = false;
			}
		}

		private class myListHandler implements ListDataListener
		{
			/**
			 * Each time the directory listing changes, the file list is cached and a default entry
			 * is selected: the directory at index 1 when there are at least two directories,
			 * otherwise the first file.
			 */
			public void contentsChanged(ListDataEvent event) {
				java.util.Vector dirs = model.getDirectories();
		    	files = model.getFiles();
				if (dirs != null && dirs.size() > 1)
        			chooser.setSelectedFile((File)dirs.elementAt(1));
    			else if (files != null && files.size() >= 1)
        			chooser.setSelectedFile((File)files.elementAt(0));
    			}
			public void intervalAdded(ListDataEvent event) {contentsChanged(event);}
			public void intervalRemoved(ListDataEvent event) {contentsChanged(event);}
		}
	}

	//************************************************ I N F O   H A N D L E R********************************************************	
	private class InfoHandler implements ActionListener
	{
		private Frame theWindow =null;
		private Container c=null;
		private JDialog infoSDialog = null;
		private String	lc = new String();

		public InfoHandler (Frame dialog, String strTemp)
		{
			theWindow = dialog;
			lc = strTemp;
		}

		public void actionPerformed (ActionEvent e)
		{
			BuildInfoUI ();
		}

		/**
		 * Builds a modal dialog that shows the current psPriIP, psPubIP and psDomain values; show
		 * blocks until OK disposes the dialog, and every click builds a new dialog.
		 */
		void BuildInfoUI()
		{
			int lblWidth, txtFldWidth, btnWidth, btnInsetWidth, ifoDlgWidth;

			if (lc.compareTo("en") == 0)
			{
				lblWidth = 140;
				txtFldWidth = 200;
				btnWidth = 80;
				btnInsetWidth = 260;
				ifoDlgWidth = 350;
			}
			else
			{
				lblWidth = 300;
				txtFldWidth = 200;
				btnWidth = 160;
				btnInsetWidth = 340;
				ifoDlgWidth = 500;
			}
			
			JPanel pPSPanel = new JPanel(new BorderLayout(5,0));
			infoSDialog = new JDialog(theWindow, "Preferred Server Info", true);
	  	infoSDialog.setSize(ifoDlgWidth,160);
	  	infoSDialog.setLocation(125,80);
			c = infoSDialog.getContentPane();

			// Box structure containers for Alignment of label and data
			Box  pSerBox1    =  Box.createHorizontalBox();
			Box  pSerBox2    =  Box.createHorizontalBox();
      Box  pSerBox3    =  Box.createHorizontalBox();
      Box	 FBox       =  Box.createHorizontalBox();
			Box	 EBox       =  Box.createHorizontalBox();
			Box	 infoLblBox =  Box.createVerticalBox();
      Box	 butBox     =  Box.createHorizontalBox();
			Box	 tPanelBox  =  Box.createVerticalBox();
			
			// Labels for the preferred server details
			JLabel pIPLabel = new JLabel(writeOutput(desnapRes.getString("PRIVATE_IP_LABEL")));
			JLabel pIPData  = new JLabel("");

			JLabel IPLabel = new JLabel(writeOutput(desnapRes.getString("PUBLIC_IP_LABEL")));
			JLabel IPData  = new JLabel("");
			JLabel dmLabel = new JLabel(writeOutput(desnapRes.getString("DOMAIN_LABEL1")));
			JLabel dmData  = new JLabel("");
			JButton OKButton  =	new JButton(writeOutput(desnapRes.getString("OK_LABEL")));
			
			pIPLabel.setMaximumSize(new Dimension(lblWidth,30));
			pIPData.setMaximumSize(new Dimension(txtFldWidth,30));
			pIPData.setBorder(new TitledBorder(new EtchedBorder(),""));
			pSerBox1.add(pIPLabel);
			pSerBox1.add(pIPData);

			IPLabel.setMaximumSize(new Dimension(lblWidth,30));
			IPData.setMaximumSize(new Dimension(txtFldWidth,30));
			IPData.setBorder(new TitledBorder(new EtchedBorder(),""));
			pSerBox2.add(IPLabel);
			pSerBox2.add(IPData);
			
			dmLabel.setMaximumSize(new Dimension(lblWidth,30));
			dmData.setMaximumSize(new Dimension(txtFldWidth,30));
			dmData.setBorder(new TitledBorder(new EtchedBorder(),""));
			pSerBox3.add(dmLabel);
			pSerBox3.add(dmData);

			infoLblBox.add(Box.createVerticalStrut(5));
			infoLblBox.add(pSerBox1);
			infoLblBox.add(Box.createVerticalStrut(5));
			infoLblBox.add(pSerBox2);
			infoLblBox.add(Box.createVerticalStrut(5));
			infoLblBox.add(pSerBox3);
			infoLblBox.add(Box.createVerticalStrut(5));
			OKButton.setMaximumSize(new Dimension(btnWidth,30));
			OKButton.setMnemonic((char)(KeyEvent.VK_O));
			butBox.add(Box.createHorizontalStrut(btnInsetWidth));
			butBox.add(OKButton);
			OKHandler OK_Handler = new OKHandler(infoSDialog);
			OKButton.addActionListener(OK_Handler );
			
			pPSPanel.add(infoLblBox, BorderLayout.CENTER);
			pPSPanel.add(butBox, BorderLayout.SOUTH);
			c.add(pPSPanel);
		
		setShowData(pIPData, IPData, dmData);

		infoSDialog.show();

		}

		/**
		 * Shows whatever the three fields hold at click time; empty strings leave the boxes blank.
		 */
		private void setShowData(JLabel pIPData, JLabel IPData, JLabel dmData)
		{
			pIPData.setText(psPriIP);
			IPData.setText(psPubIP);
			dmData.setText(psDomain);
		}


		private class OKHandler implements ActionListener 
		{
			private JDialog iDialog = null;
			
			OKHandler(JDialog d)
			{
				iDialog = d;
			}
			
			public void actionPerformed (ActionEvent e)
			{
				iDialog.dispose();
			}
		}
	}

	
	
	/**
	 * File filter for the application browser: it keeps every directory for navigation, plus files
	 * whose lowercased name ends with the given extension.
	 */
	public static class appFileFilter extends FileFilter
	{
	  	private String extension = null;
		private String description = null;
		appFileFilter(String extension, String description)
		{
			this.extension = extension;
			this.description = description;
	  	}
		public boolean accept(File f)
		{
			// Only the file name is lowercased, so the extension must be given in lower case; with
			// .exe, NOTEPAD.EXE passes.
			return (f.isDirectory() || f.getName().toLowerCase().endsWith(extension));
	   	}

	   	public String getDescription()
		{
	      	return description;
	   	}
	}

    //************************************************BROWSE HANDLER***************************************************************
	private class BrowseHandler implements ActionListener
	{
		private JFileChooser   browseFile;
		private Component      openDialog;
		private File           DEFAULT_DIRECTORY = new File("/");
		private JTextField     pathField         = null;
		private JTextField    workField         = null;
		private appFileFilter pcapFilter       = null;
		private int            state             = 0;

		BrowseHandler (JTextField pathField, JTextField workField)
		{
			this.pathField = pathField;
			this.workField = workField;
		}
		
		/**
		 * A new chooser is built on every click and starts at the file-system root; the call
		 * returns only after the dialog closes.
		 */
		private void initBrowser()
		{
			browseFile = new JFileChooser(DEFAULT_DIRECTORY);
			pcapFilter  = new appFileFilter(".exe", "Application (*.exe)");
			
			browseFile.addChoosableFileFilter(pcapFilter);
			browseFile.setFileFilter(pcapFilter);

			// creating an instance of the Type selector...
			new TypeAheadSelector(DeframeAppSetup.this, browseFile);

		}
		
		public void actionPerformed (ActionEvent e)
		{
			initBrowser();
			// The page is marked modified even when the dialog was cancelled; saveData recomputes
			// browseFlag from the fields.
			browseFlag=true;
			// For making the page modified 
			thePB.setModified(true, thePageSnapin);
		}	
	}

    //************************************************BUTTON HANDLER (SERVER BROWSER)***********************************************
	private class ButtonHandler implements ActionListener
	{
		private JTextField showPServField = null;
		private ObjectEntrySelector flatBrowser = null;
		private ObjectEntry[] newObjectEntry = null;

		ButtonHandler (JTextField filedata)
		{
			showPServField = filedata;
		}

		/**
		 * Opens a single-select browser over server objects below the application's tree root,
		 * anchored to a new hidden JFrame each time.
		 */
		public void createBrowser()
		{
			ObjectEntry base = appObject.getRoot();
			String[] objectTypes = {"deframeServer"};
			JFrame anchor = new JFrame();
			flatBrowser = new ObjectEntrySelector(anchor, base, "", objectTypes);
			flatBrowser.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			flatBrowser.setRootSelectable(false);
			flatBrowser.show();
		}

		public void actionPerformed (ActionEvent evt)
		{
			createBrowser();
			newObjectEntry = flatBrowser.getSelectedObjectEntries();

			if( newObjectEntry != null )
			{
				// Delimiters are returned as tokens, so the third token is the segment after the
				// first slash; for the full name T/Srv1 the tokens are T, / and Srv1.
				StringTokenizer DNs = new StringTokenizer ( newObjectEntry[0].getFullName(), "/", true);
				newPServFullPath = newObjectEntry[0].getFullName();
				newPServ = DNs.nextToken();
				newPServ = DNs.nextToken();
				newPServ = DNs.nextToken();
				showPServField.setText (newPServ);
				
				try
				{
					serObject = ((AdminNamespace) ns).getObjectEntry(newPServFullPath);
					serNS = ((AdminNamespace) ns).getDetails(serObject);
				}
				catch(SPIException se)
				{
					JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString(
					"SPIEXCEPTION"))+ se.getLocalizedMessage());
				}

				//Reading the preferred server details into global variables ...
				ObjectAttribute tAttr =null;
				// The server's IPs and domain are copied into the page fields, blank when absent,
				// and saveData later copies them onto the application.
				tAttr = serNS.getAttribute("deframeServerPrivIP");
				if(tAttr!=null)
				{
					psPriIP = tAttr.toString();
				}
				else
				{
					psPriIP = "";
				}

				tAttr = serNS.getAttribute("deframeServerPubIP");
				if(tAttr!=null)
				{
					psPubIP = tAttr.toString();
				}
				else
				{
					psPubIP = "";
				}

				tAttr = serNS.getAttribute("deframeServerDomain");
				if(tAttr!=null)
				{
					psDomain = tAttr.toString();
				}
				else
				{
					psDomain = "";
				}
				// The psTrigger path of addToAppServer adds this server to deframeAppServers and
				// its association without opening a browser and without checking the current list.
				SAssociateHandler sAh = new SAssociateHandler(true, newPServFullPath);
				sAh.addToAppServer();

				thePB.setModified(true, thePageSnapin);
			}
		}
	}
	
   
    //-----------------------------------------------------------------------------
	// if any keystroke at any text field, the page is considered as modified
	//-----------------------------------------------------------------------------

    //*********************************************** T E X T   F I E L D   H A N D L E R*******************************************
	private class TextFieldHandler implements KeyListener
	{
		/**
		 * Any key event in the path or working-directory field marks the page modified, even keys
		 * that change no text.
		 */
		public void keyTyped(KeyEvent key)
		{
			thePB.setModified(true, thePageSnapin);
		}

		public void keyPressed(KeyEvent key)
		{
			thePB.setModified(true, thePageSnapin);
		}

		public void keyReleased(KeyEvent key)
		{
			thePB.setModified(true, thePageSnapin);
		}
	}

	private class TextField1Handler implements KeyListener
	{
		/**
		 * Marks the page modified only while the force checkbox is on.
		 */
		public void keyTyped(KeyEvent key)
		{
			if( manualIsSelected == true)
			thePB.setModified(true, thePageSnapin);
		}

		public void keyPressed(KeyEvent key)
		{
			if( manualIsSelected == true)
			thePB.setModified(true, thePageSnapin);
		}

		public void keyReleased(KeyEvent key)
		{
			if( manualIsSelected == true)
			thePB.setModified(true, thePageSnapin);
		}
	}

    //*************************************************** RADIO BUTTON HANDLER *******************************************************
	private class RadioButtonHandler1 implements ItemListener
	{
		/**
		 * Both path fields are read first; after the first load, a button change updates
		 * IsPrivateApp only when both hold text. With either field blank the button still changes,
		 * but IsPrivateApp keeps its old value and the page is not marked modified. The state
		 * change is not checked, so the deselect event of the old button runs first and the newly
		 * selected button's event runs last and decides the flag.
		 */
		public void itemStateChanged (ItemEvent evt)
		{
			String sartUpFolder = null;
			String WindowsDirectory = null;
			int check = 0;
			try
			{
				sartUpFolder = pathField.getDocument().getText(0,pathField.getDocument().getLength());
				sartUpFolder = sartUpFolder.trim();
		
				if (collator.compare(sartUpFolder, "")!=0) {
					check++;
				}
				WindowsDirectory = workField.getDocument().getText(0,workField.getDocument().getLength());
				WindowsDirectory = WindowsDirectory.trim();
				if (collator.compare(WindowsDirectory, "")!=0) {
					check++;
				}
			}catch(BadLocationException ble)
			{}
			if( evt.getSource() == PrivateIP )
			{
				if (firstShown==false)
				{
					if (check == 2 ) {
						IsPrivateApp = true;
						thePB.setModified(true, thePageSnapin);
					}
				}
				else
					IsPrivateApp = true;
			}
			else if( evt.getSource() == PublicIP )
			{
				if (firstShown==false)
				{
					if (check == 2) {
						IsPrivateApp = false;
						thePB.setModified(true, thePageSnapin);
					}
				}
				else
					IsPrivateApp = false;
			}	
		}
	}

	private class RadioButtonHandler implements ItemListener
	{
		/**
		 * After the first load, writes the selected button's code into deframeAppType in appNS and
		 * marks the page modified; the directory is updated only at save. Switching buttons fires
		 * a deselect event for the old one before the select event for the new one, and both
		 * write, so the new code is written last and remains.
		 */
		public void itemStateChanged (ItemEvent evt)
		{
			if (firstShown == false)
			{
				ObjectAttribute TAttr =null;
				TAttr = appNS.getAttribute("deframeAppType");
				if( evt.getSource() == ICA )
				{
					if (TAttr != null)
					{
						replacingComponent("deframeAppType", new Integer(2), TAttr, appObject, appNS,ns);
						thePB.setModified(true, thePageSnapin);
					}
					else
					{
						addingAttr("deframeAppType", new Integer(2), TAttr, appObject, appNS,ns);
						thePB.setModified(true, thePageSnapin);
					}
				}
				else if(evt.getSource() == WTS)
				{
					if (TAttr != null)
					{
						replacingComponent("deframeAppType", new Integer(1), TAttr, appObject, appNS,ns);
						thePB.setModified(true, thePageSnapin);
					}
					else
					{
						addingAttr("deframeAppType", new Integer(1), TAttr, appObject, appNS,ns);
						thePB.setModified(true, thePageSnapin);
					}
				}
				else if (evt.getSource() == ICA_WTS)
				{
					if (TAttr != null)
					{
						replacingComponent("deframeAppType", new Integer(4), TAttr, appObject, appNS,ns);
						thePB.setModified(true, thePageSnapin);
					}
					else
					{
						addingAttr("deframeAppType", new Integer(4), TAttr, appObject, appNS,ns);
						thePB.setModified(true, thePageSnapin);
					}
				}
				else if (evt.getSource() == Other)
				{
					if (TAttr != null)
					{
						replacingComponent("deframeAppType", new Integer(8), TAttr, appObject, appNS,ns);
						thePB.setModified(true, thePageSnapin);
					}
					else
					{
						addingAttr("deframeAppType", new Integer(8), TAttr, appObject, appNS,ns);
						thePB.setModified(true, thePageSnapin);
					}
				}
			}
		}
	}

	private class CheckBoxHandler implements ItemListener
	{
		/**
		 * After the first load, checking or unchecking writes true or false into deframeAppForcePS
		 * in appNS and marks the page modified; during loading only manualIsSelected follows the
		 * box.
		 */
		public void itemStateChanged (ItemEvent evt)
		{
			ObjectAttribute TAttr;
			if( evt.getSource() == manualCBox )
			{
				if (evt.getStateChange() == ItemEvent.SELECTED ) 
				{
					if (firstShown==false)
					{
						TAttr = appNS.getAttribute("deframeAppForcePS");
						if(TAttr!=null)
						{
							manualIsSelected = true;
							replacingComponent("deframeAppForcePS", new Boolean(true), TAttr, appObject, appNS,ns);
							thePB.setModified(true, thePageSnapin);
						}
						else
						{	
							manualIsSelected = true;
							addingAttr("deframeAppForcePS", new Boolean(true), TAttr, appObject, appNS,ns);
							thePB.setModified(true, thePageSnapin);
						}
						
					}
					else
					{
						manualIsSelected = true;
					}
				}
				else {
					if (firstShown==false)
					{
						TAttr = appNS.getAttribute("deframeAppForcePS");
						if(TAttr!=null)
						{
							manualIsSelected = false;
							replacingComponent("deframeAppForcePS", new Boolean(false), TAttr, appObject, appNS,ns);
							thePB.setModified(true, thePageSnapin);
						}
						else
						{	
							manualIsSelected = false;
							addingAttr("deframeAppForcePS", new Boolean(false), TAttr, appObject, appNS,ns);
							thePB.setModified(true, thePageSnapin);
						}						
					}
					// Any deselect, during loading or after, leaves manualIsSelected false.
					manualIsSelected = false;
				}
			}
		}
	}

	//************************************************ R E M O V E   D E V I C E   H A N D L E R*******************************************************	

	private class SRemoveHandler implements ActionListener
	{
		private Enumeration sList =null;
		private String newAppPath = null;
		private ObjectEntry linkServOE   =null;
		private NSObject    linkServNS   =null;
		private int serverCount  =0;
		private int selectedCount=0;
		private String removeServer = null;
		private String removeSFullPath = null;
		private String removeApp =  null;

		/**
		 * For each selected row, removes that name from deframeAppServers, handles the case where
		 * it was the preferred server, pushes appNS straight away and queues the server's
		 * association removal. The list and the servers snapshot are rebuilt once after the loop.
		 */
		private void removeServerFromList()
		{
			ObjectAttribute tAttr=null;
			ValueComponent  valueComponent=null;
			selectedCount = servList.getSelectedIndices().length;
			tAttr = appNS.getAttribute("deframeAppServers");
			int[] indexVal = servList.getSelectedIndices();
			Object[] sValues = servList.getSelectedValues();

			if(tAttr!=null)
			{
				sList = tAttr.getValueComponents();
				// With nothing selected the method does nothing.
				if(servList.getSelectedValue()!=null)
				{
					for(int i=0;i<selectedCount;i++)
					{
						// indexVal and servers both describe the list before any removal, and
						// servers is only refreshed after the loop, so removing several rows at
						// once reads the right names.
						removeServer = new String(servers[indexVal[i]]);
						
						// removeLink uses this full name to look up the server object whose
						// association is dropped.
						removeSFullPath = appObject.getRoot().toString() + "/" + removeServer;
						removingComponent("deframeAppServers", new String(removeServer), tAttr, appObject, appNS, ns);
						
						//check for the removal of preferred server from the list
						
						String psServ = new String();
						try
						{
							psServ = showPServField.getDocument().getText(0,showPServField.getDocument().getLength());
							psServ = psServ.trim();
						}catch(BadLocationException ble)
						{}
						
						ObjectAttribute pServAttr = appNS.getAttribute("deframeAppPS");
						ObjectAttribute aServ = appNS.getAttribute("deframeAppServers");
						ObjectAttribute mAttr = appNS.getAttribute("deframeAppForcePS");
						
						// The removed server counts as preferred when its name equals the field
						// text and either the attribute exists or the field is non-empty.
						if ( ((pServAttr!=null) || (psServ.compareTo("")!=0))&&(removeServer.compareTo(psServ)==0))
						{
							// The server list is read after the removal; empty text means no
							// server is left to take over.
							if(aServ.toString().compareTo("")!=0)
							{
								//Make the first remaining server the preferred server
								String sName = new String();
								//Read the pri ip and pub ip as well as DN
								sName = aServ.getValueComponents().nextElement().toString();
								StringTokenizer snT = new StringTokenizer ( appObject.getFullName().toString(), "/", true);
								// The lookup name joins the first segment of the application's
								// full name with the server name; for T/App1 and Srv2 it becomes
								// T/Srv2.
								String psName = new String(snT.nextToken().toString())+"/"+sName;
								showPServField.setText(sName);
								ObjectEntry serObj = null;
								try
								{
									serObj = ((AdminNamespace) ns).getObjectEntry(psName);
									serNS = ((AdminNamespace) ns).getDetails(serObj);
								}
								catch(SPIException se)
								{
									JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString(
									"SPIEXCEPTION"))+se.getLocalizedMessage());
								}
								// With force-preferred true in any case, the new preferred server's
								// IPs and domain are copied into the fields. Otherwise the
								// preferred server and its copied attributes are cleared entirely.
								if(mAttr!=null && mAttr.toString().toLowerCase().compareTo("true") ==0)
								{
									//getting ips and domain names for preferred server
									ObjectAttribute tAttr1 = serNS.getAttribute("deframeServerPrivIP");
									if(tAttr1!=null)
									{
										psPriIP = tAttr1.toString();
									}
									else
									{
										psPriIP = "";
									}
									tAttr1 = serNS.getAttribute("deframeServerPubIP");
									if(tAttr1!=null)
									{
										psPubIP = tAttr1.toString();
									}
									else
									{
										psPubIP = "";
									}
									tAttr1 = serNS.getAttribute("deframeServerDomain");
									if(tAttr1!=null)
									{
										psDomain = tAttr1.toString();
									}
									else
									{
										psDomain = "";
									}
								}
								else
								{
									showPServField.setText("");
									psPriIP = "";
									psPubIP = "";
									psDomain = "";
									try
									{
										// Deletion failures are ignored here, so a missing
										// attribute raises no message.
										appNS.deleteAttribute("deframeAppPS");
									}catch(NamespaceException ne)
									{}
									showPServField.setText("");
									// removing the pri. IP
									ObjectAttribute tAttr1 = appNS.getAttribute("deframeAppPSPrivateIP");
									if(tAttr1!=null)
									{
										try
										{
											appNS.deleteAttribute("deframeAppPSPrivateIP");
										}catch(NamespaceException ne)
										{}
									}

									// removing the Pub IP
									tAttr1 = appNS.getAttribute("deframeAppPSPublicIP");
									if(tAttr1!=null)
									{
										try
										{
											appNS.deleteAttribute("deframeAppPSPublicIP");
										}catch(NamespaceException ne)
										{}
									}
									// removing psDomain
									tAttr1 = appNS.getAttribute("deframeAppPSDomain");
									if(tAttr1!=null)
									{
										try
										{
											appNS.deleteAttribute("deframeAppPSDomain");
										}catch(NamespaceException ne)
										{}
									}
								}
								// Both outcomes of this branch change the page, so it is marked
								// modified here.
								thePB.setModified(true, thePageSnapin);
							}
							else //if there is no alternative
							{
								try
								{
									// With no server left, the preferred server and its three
									// copied attributes are removed from appNS and the matching
									// fields are cleared.
									appNS.deleteAttribute("deframeAppPS");
								}catch(NamespaceException ne)
								{}
								showPServField.setText("");
								// removing the pri. IP
								ObjectAttribute tAttr1 = appNS.getAttribute("deframeAppPSPrivateIP");
								if(tAttr1!=null)
								{
									try
									{
										appNS.deleteAttribute("deframeAppPSPrivateIP");
									}catch(NamespaceException ne)
									{}
								}
								psPriIP = new String(); //""

								// removing the Pub IP
								tAttr1 = appNS.getAttribute("deframeAppPSPublicIP");
								if(tAttr1!=null)
								{
									try
									{
										appNS.deleteAttribute("deframeAppPSPublicIP");
									}catch(NamespaceException ne)
									{}
								}
								psPubIP = new String();
	
								// removing psDomain
								tAttr1 = appNS.getAttribute("deframeAppPSDomain");
								if(tAttr1!=null)
								{
									try
									{
										appNS.deleteAttribute("deframeAppPSDomain");
									}catch(NamespaceException ne)
									{}
								}
								psDomain = new String();

								//set the manul checkbox to unchecked
								pServAttr = appNS.getAttribute("deframeAppForcePS");
								// Unchecking fires CheckBoxHandler; with firstShown false it
								// writes false into deframeAppForcePS.
								if (pServAttr!=null) //if it exists set it to false.
								{
									manualCBox.setSelected(false);
								}
							} //end of else
						}//end of if
						// appNS is pushed once for each removed server, not only at save; a
						// failure shows a dialog and the loop goes on.
						try {
							((AdminNamespace) ns).update(appNS);
						} catch (SPIException e){
							JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString(
							"SPIEXCEPTION"))+e.getLocalizedMessage());
						} catch (SnapinVetoException svex){
							JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString(
							"SNAPIN_VETO_EXCEPTION"))+svex.getLocalizedMessage());
						}
						this.removeLink();
					}
					serverCount = getNumServers();
					servers = new String[serverCount];
					servers = retriveAttrs();
					servList.setListData(servers);
				}
			}
		}

		/**
		 * Looks up the server named by removeSFullPath, puts its fresh object in the save queue
		 * and removes the application's entry from its App:Associations value. Queue entries are
		 * matched by toString: a match is removed and the fresh object appended, so each server
		 * appears at most once and the latest fetch wins.
		 */
		private void removeLink()
		{
			int j = 0;
			boolean vectFlag = false;
				long count = 1;
				long type = 0;
				ObjectAttribute TAttr=null;
				StringTokenizer snT = new StringTokenizer (appObject.getFullName().toString(), "/", true);
				// The third token is the segment after the first slash of the application's name,
				// the same form addToAppAssoc stores.
				removeApp = snT.nextToken();
				removeApp = snT.nextToken();
				removeApp = snT.nextToken();
				
				try
				{
					//get the server OE for re-copy.
					linkServOE   = ((AdminNamespace) ns).getObjectEntry(removeSFullPath);
					linkServNS   = ((AdminNamespace) ns).getDetails(linkServOE);
					if (servOEVect.size()>0)
					{
						for (int i=0;i<servOEVect.size();i++)
						{
							String serName = ((ObjectEntry)servOEVect.elementAt(i)).toString();
							String bserName = linkServOE.toString();
							j = serName.compareTo(bserName);
							if (j == 0 )
							{
								vectFlag = true;
								servOEVect.removeElementAt(i);
								servNSVect.removeElementAt(i);
                servOEVect.addElement(linkServOE);
							  servNSVect.addElement(linkServNS);
								break;
							}
						}
						if (vectFlag == false)
						{
							servOEVect.addElement(linkServOE);
							servNSVect.addElement(linkServNS);
						}
					}
					else
					{
						servOEVect.addElement(linkServOE);
						servNSVect.addElement(linkServNS);
					}
				}catch(SPIException se)
				{}
				//Get AssociatedObjects attr
					TAttr = linkServNS.getAttribute("App:Associations");
			
					if(TAttr!=null)
					{
						// The association value is a Vector of the application segment, the long 1
						// and the long 0, matching what addToAppAssoc adds.
						Vector vectLoc = new Vector();
						vectLoc.addElement(removeApp);
						vectLoc.addElement(new Long(count));
						vectLoc.addElement(new Long(type));
						removingComponent("App:Associations", vectLoc, TAttr, linkServOE, linkServNS, ns);
					}			
			}

		public void actionPerformed(ActionEvent evt)
		{
			removeServerFromList();
			thePB.setModified(true, thePageSnapin);		
		}
	}

//************************************************ A S S O C I A T E S E R V E R S H A N D L E R******************************************	
	private class SAssociateHandler implements ActionListener
	{
		private ObjectEntrySelector ServerBrowser = null;
		private ObjectEntry[] newOE = null;
		private ObjectEntry linkServOE = null;
		private ObjectEntry psOE       = null;
		private NSObject    linkServNS = null;
		private String      newServer  = null;
		private String      newServerFullPath = null;
		private String      addApp = null;
		private int servCount = 0;
		private int countServers   = 0;
		private boolean psTrigger  = false;

		/**
		 * With psTrig true the server object is looked up at once from the full name pSer; a
		 * failed lookup leaves psOE null.
		 */
		SAssociateHandler(boolean psTrig, String pSer)
		{
			psTrigger = psTrig;
			if (psTrigger)
			{
				try
				{
					psOE = ((AdminNamespace)ns).getObjectEntry(pSer);
				}catch(SPIException se)
				{}
			}
		}

		/**
		 * Same browser as ButtonHandler, but multi-select, so several servers can be associated at
		 * once.
		 */
		public void createBrowser()
		{
			ObjectEntry base = appObject.getRoot();
			String[] objectTypes = {"deframeServer"};
			JFrame anchor = new JFrame();
			ServerBrowser = new ObjectEntrySelector(anchor, base, "", objectTypes);
			ServerBrowser.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			ServerBrowser.setRootSelectable(false);
			ServerBrowser.show();
		}

		/**
		 * Counts the leading non-null entries of serOE into countServers. When the array holds no
		 * null, the index runs past the end and ArrayIndexOutOfBoundsException ends the count,
		 * which the caller catches; for a three-element array the count stops at 3, and an empty
		 * array gives 0.
		 */
		private void countS(ObjectEntry[] serOE) throws ArrayIndexOutOfBoundsException
		{
			if(serOE[countServers]!=null)
			{
				while(serOE[countServers]!=null)
				{
					countServers++;
				}
			}
		}

		/**
		 * With psTrigger false, asks the user for servers and adds each one not yet listed to
		 * deframeAppServers, queuing its association. With psTrigger true, adds psOE's server
		 * directly. In both cases the servers snapshot and the list are rebuilt after each
		 * addition.
		 */
		public void addToAppServer()
		{
			countServers = 0;
			String appServers = "deframeAppServers";
			ObjectAttribute TAttr = null;
			
			// A handler built with psTrigger true never opens the browser, so newOE stays null and
			// control falls to the psTrigger branch.
			if (!psTrigger)
			{
				createBrowser();
				newOE = ServerBrowser.getSelectedObjectEntries();
			}
			
			if( newOE != null)
			{
				try
				{
					countServers = 0;
					countS(newOE);
				}catch(ArrayIndexOutOfBoundsException ae){}

				if (countServers>0)
				{
					for (int i=0;i<countServers;i++)
					{
						TAttr = null;
						TAttr = appNS.getAttribute(appServers);
						
						StringTokenizer DNs = new StringTokenizer ( newOE[i].getFullName(), "/", true);
						newServerFullPath = newOE[i].getFullName();
						newServer = DNs.nextToken();
						newServer = DNs.nextToken();
						newServer = DNs.nextToken();
						
						//check for existing servers, add the server only if it doesnot exist on the server list
						int count = 0;
						count = getNumServers();
						if(count>=0)
						{
							boolean addServer1 = false;
							// The scan stops at the first name equal to newServer under the
							// collator by setting i1 to count; addServer1 true means the server is
							// already listed.
							for(int i1=0;i1<count;i1++)
							{
								int j = collator.compare(servers[i1], newServer);
								if(j == 0)
								{
									addServer1 = true;
									i1=count;
								}
								else
								{
									addServer1 = false;
								}
							}
							if(addServer1==false) //not on the list yet
							{
								// TAttr is read again at the top of each pass, so once one server
								// has created the attribute, later passes take the addingComponent
								// branch.
								if (TAttr != null)
								{
									addingComponent(appServers, newServer, TAttr, appObject, appNS, ns);
								}
								else
								{
									if (i>0)
									{
										TAttr = null;
										TAttr = appNS.getAttribute(appServers);
										addingComponent(appServers, new String(newServer), TAttr, appObject, appNS, ns);
									}
									else
										addingAttr(appServers, new String(newServer), TAttr, appObject, appNS, ns);
								}
								// The association is queued only for servers actually added; names
								// already listed are skipped entirely.
								addToAppAssoc();
								//Making the page modified. 
								thePB.setModified(true, thePageSnapin);
								// The snapshot is refreshed before the next pass, so the duplicate
								// check sees names added earlier in the same selection.
								servCount = getNumServers();
								servers = new String[servCount];
								servers = retriveAttrs();
								servList.setListData(servers);
							}
						}
					}
				}
			}
			else if (psTrigger)
			{
				TAttr = null;
				TAttr = appNS.getAttribute(appServers);
				// The tokenizer again keeps delimiters, so the third token is the name after the
				// first slash of psOE's full name.
				StringTokenizer DNs = new StringTokenizer ( psOE.getFullName(), "/", true);
				newServerFullPath = psOE.getFullName();
				newServer = DNs.nextToken();
				newServer = DNs.nextToken();
				newServer = DNs.nextToken();
				if (TAttr != null)
				{
					addingComponent(appServers, newServer, TAttr, appObject, appNS, ns);
				}
				else
				{
					addingAttr(appServers, new String(newServer), TAttr, appObject, appNS, ns);
				}
				addToAppAssoc();
				servCount = getNumServers();
				servers = new String[servCount];
				servers = retriveAttrs();
				servList.setListData(servers);
			}
		}

		/**
		 * Looks up the server named newServer under the application's root, puts its fresh object
		 * in the save queue, replacing any entry with the same toString, and adds the
		 * application's entry to its App:Associations. The attribute is created when missing. The
		 * change reaches the directory only when saveData pushes the queue.
		 */
		private void addToAppAssoc()
		{
			int j = 0;
			boolean vectFlag = false;
			long count = 1;
			long type = 0;
			ObjectAttribute TAttr = null;
			StringTokenizer snT = new StringTokenizer (appObject.getFullName().toString(), "/", true);
			addApp = snT.nextToken();
			addApp = snT.nextToken();
			addApp = snT.nextToken();
			
			try
			{
				//get the server OE for re-copy.
				linkServOE   = ((AdminNamespace) ns).getObjectEntry(appObject.getRoot() + "/" +
				newServer);
				linkServNS   = ((AdminNamespace) ns).getDetails(linkServOE);
				if (servOEVect.size()>0)
				{
					for (int i=0;i<servOEVect.size();i++)
					{
						String serName = ((ObjectEntry)servOEVect.elementAt(i)).toString();
						String bserName = linkServOE.toString();
						j = serName.compareTo(bserName);
						if (j ==0 )
						{
							vectFlag = true;
							servOEVect.removeElementAt(i);
							servNSVect.removeElementAt(i);
							servOEVect.addElement(linkServOE);
							servNSVect.addElement(linkServNS);
							break;
						}
					}
					if (vectFlag == false)
					{
						servOEVect.addElement(linkServOE);
						servNSVect.addElement(linkServNS);
					}
				}
				else
				{
					servOEVect.addElement(linkServOE);
					servNSVect.addElement(linkServNS);
				}
			}catch(SPIException se)
			{}
			//Get AssociatedObjects attr
			TAttr = linkServNS.getAttribute("App:Associations");
			// Each association value is a Vector of the application's name segment, the long 1 and
			// the long 0, the same shape removeLink removes.
			Vector vectLoc = new Vector();
			vectLoc.addElement(addApp);
			vectLoc.addElement(new Long(count));
			vectLoc.addElement(new Long(type));
			if (TAttr!=null)
			{
				addingComponent("App:Associations", vectLoc, TAttr, linkServOE, linkServNS,ns);
			}
			else
			{
				addingAttr("App:Associations", vectLoc, TAttr, linkServOE, linkServNS,ns);
			}
		}

		public void actionPerformed (ActionEvent evt)
		{
			// The associate button runs the browser path here, because this handler was built with
			// psTrigger false.
			addToAppServer();
		}
	}
}
