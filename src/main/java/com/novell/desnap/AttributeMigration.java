/*
 * Shows a modal dialog that walks a directory tree from its root and renames legacy attributes to
 * the names paired with them in replaceAttr. programFlow calls initMigration to build the controls
 * and resolve the root, then BuildUI, which calls setupButton to read the tree version stored on
 * the DEFAULT_REG object, pick a direction, and show the dialog. Pressing start runs a worker
 * thread that recurses through exploringTree into convertAttr. User and application objects are
 * changed in place: a class value is added or removed, and attributes are renamed. The registry,
 * license, watchdog and "MF" objects are recreated under a new class with renamed attributes. The
 * namespace, the keep-old flag and the direction flags are fields shared by the builder, the
 * listeners and the worker.
 */
package com.novell.desnap;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.SchemaDefinition;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.shell.help.HelpServer;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinVetoException;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.BreakIterator;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * The controls are placed in theDialog, a modal JDialog owned by the window passed in. The frame
 * supplies getLocale to the constructor.
 */
public class AttributeMigration extends JFrame {

	private ObjectEntry theObject = null;
	/**
	 * Set in initMigration from the selected object's root name. The migration walk starts here
	 * and passes it as its own parent.
	 */
	private ObjectEntry theRoot = null;
    private ObjectEntry showObject = null;
    /**
     * The DEFAULT_REG object below the root and its details, fetched by setupButton to read the
     * stored tree version.
     */
    private ObjectEntry regObject = null;
    private NSObject regNS = null;
    private NSObject  theRootNS = null;
	private Shell theShell = null;
	private NDSNamespace ns = null;
	private Frame theWindow = null;
	private Container c = null;
	private JPanel thePanel = null;
	private JDialog theDialog = null;
	private JButton startButton = null;
    private JButton exitButton = null;
    private JButton helpButton = null;
    private JCheckBox keepAttrBox = null;
    private JRadioButton D2RB = null;
    private JRadioButton N8RB = null;
    private JLabel destLabel = new JLabel("");
    private ButtonGroup migrateGroup = new ButtonGroup();
	
	private JLabel attrPath = new JLabel(" ");

	private JProgressBar jpb = new JProgressBar();
	/**
	 * Mirrors the checkbox through keepAttrHandler. It is read only on the in-place path of
	 * convertAttr; when true, old attributes stay beside their renamed copies.
	 */
	private boolean keepIsChecked = false;
    private ObjectEntryCollection OEC = null;
    private boolean hasDeframeServerClass = false;
	private boolean hasDeframeUserClass = false;
	private boolean migrateToNds8 = false;
	private boolean migrateToDeframe2 = false;
	private static Locale currentLocale = null;
	private Collator collator = null;
	/**
	 * Static and public so the nested static handler classes can reach it through the class name.
	 * Each construction replaces it with a bundle for the new locale.
	 */
	public static ResourceBundle desnapRes = null;
	private BreakIterator linePause = null;
	public HelpBroker hb = null;
    public HelpSet hs = null;
    /**
     * Language code kept from CurrentLocale. showHelp compares it against "ja", "fr", "pt", "es"
     * and "de" to choose a help set.
     */
    public String lc = new String();
    private String regPath = new String();
    
    private ObjectAttribute getCurTree = null;
	
	

	/**
	 * Each row maps an old attribute or class name to a new one. convertAttr searches the first
	 * column to rename, and checkNStoreDefData searches the second to save values across a class
	 * change. Rows whose two names are equal are skipped by the in-place rename. Row order matters
	 * only in that the first match wins.
	 */
	private String[][] replaceAttr = {
			{"MF", "deframeServer"},
			{"NVX:License", "deframeLicense"},
			{"NVX:Registry", "deframeReg"},
			{"NVX:WatchDog", "deframeWatchDog"},

			{"Metaframe Password", "deframeUserPwd"},
			{"Metaframe User", "deframeUserEnabled"},
			{"NVX:WTS User", "deframeUserWts"},
			{"NVX:ICA User", "deframeUserIca"},
			{"NVX:User Session ID", "deframeUserSessionId"},

			{"Metaframe IP", "deframeServerPrivIP"},
			{"Metaframe Public IP", "deframeServerPubIP"},
			{"Metaframe:Domain", "deframeServerDomain"},
			{"NVX:Server Load", "deframeServerLoad"},
			{"NVX:Detailed Server Load", "deframeServerDetailedLoad"},
			{"NVX:Server Configuration", "deframeServerConfig"},
			{"NVX:Server Log Duration", "deframeServerLogDuration"},
			{"NVX:WatchDogs", "deframeServerWatchDogs"},
			{"NVX:Firewall IP", "deframeServerFirewallIP"},
			{"NVX:Firewall Type", "deframeServerFirewallType"},
			{"NVX:Use Firewall", "deframeServerUseFirewall"},
			{"deframeRegDefLoadCfg", "deframeRegDefLoadCfg"},
			{"NVX:DeLoad Interval", "deframeServerDeLoadInt"},
			
			
			{"deframeAppIcaConfig", "deframeAppIcaConfig"},
			{"App:Servers", "deframeAppServers"},
			{"NVX:Perferred Server", "deframeAppPS"},
			{"deframeAppForcePS", "deframeAppForcePS"},
			{"NVX:Application WatchDog", "deframeAppWatchDog"},
			{"NVX:PS Public IP", "deframeAppPSPublicIP"},
			{"NVX:PS Private IP", "deframeAppPSPrivateIP"},
			{"NVX:PS Domain", "deframeAppPSDomain"},
			{"NVX:Application Path", "deframeAppPath"},
			{"NVX:App Working Dir", "deframeAppWorkingDir"},
			{"NVX:PS Firewall IP", "deframeAppPSFirewallIP"},
			{"NVX:PS Firewall Type", "deframeAppPSFirewallType"},
			{"NVX:Pass Application", "deframeAppPassApp"},
			{"NVX:App Type", "deframeAppType"},
			{"NVX:App NT ACL", "deframeAppNtAcl"},
			{"NVX:App Icon Index", "deframeAppIconIndex"},
			
			{"NVX:Serial", "deframeLicenseSerial"},
			{"NVX:License Bought", "deframeLicenseAmtPurchased"},
			{"NVX:License Left", "deframeLicenseAmtLeft"},
			
			{"NVX:Registry:Aliases", "deframeRegCatalog"},
			{"NVX:Registry:Pass", "deframeRegPass"},
			{"NVX:Registry:License", "deframeRegistryLicense"},
			{"NVX:Registry:DAppX Primer", "deframeRegAppPrimer"},
			
			{"NVX:WatchDogs Members", "Member"},
			{"NVX:WatchDog Server", "deframeWatchDogServer"},
			{"deframeServerActive", "deframeServerActive"},
			{"NVX:WatchDog Backup Server", "deframeWatchDogBkUpServer"},
			{"NVX:WatchDog Timestamp", "deframeWatchDogTimestamp"},
			

	};
	/**
	 * Stores the selected object, the console shell and the owner window. It then builds every
	 * locale-dependent helper from the one CurrentLocale result, so name comparisons, strings and
	 * help lookup agree on a locale.
	 */
	public AttributeMigration(ObjectEntry object, Shell shell, Frame window) {

		theObject = object;
		theShell = shell;
		theWindow = window;
		CurrentLocale cl = new CurrentLocale(getLocale());
		currentLocale = cl.RetLocale();
		lc = cl.str_Locale;
		// Every later name test uses this collator's compare equal to zero instead of
		// String.equals, so equality follows the locale's collation rules.
		collator = Collator.getInstance(currentLocale);
		desnapRes =
				  ResourceBundle.getBundle("com.novell.desnap.resources.DeframeResourceBundle", cl.RetLocale());
		linePause = BreakIterator.getLineInstance(currentLocale);			

	}
	
	/**
	 * Runs the text through a UTF-8 writer into an in-memory buffer and discards the bytes. The
	 * argument is returned unchanged whether the write succeeds or an IOException is printed.
	 */
	String writeOutput(String output)
	{
		String validOutput = null;
		ByteArrayOutputStream outString = new ByteArrayOutputStream();
		try { 
			Writer aWriter = new OutputStreamWriter(outString,"UTF8");
			aWriter.write(output); 
			aWriter.close();
			validOutput = output;
		} catch (IOException e) {
			e.printStackTrace(); } 
		return output;
	}
	/**
	 * Creates the buttons, checkbox, radio buttons and modal dialog from bundle strings, then
	 * finds the tree root. It must run before BuildUI and setupButton, which use these controls
	 * and theRoot.
	 */
	public void initMigration()
	{

		int i = 0;
		String out = new String();
		ObjectEntry tempObject = null;
		startButton = new JButton(writeOutput(desnapRes.getString("START_LABEL")));
		helpButton = new JButton(writeOutput(desnapRes.getString("HELP_LABEL")));
		exitButton = new JButton(writeOutput(desnapRes.getString("EXIT_LABEL")));
		keepAttrBox = new JCheckBox(writeOutput(desnapRes.getString("KEEP_OLD_ATTR_LABEL")));
		D2RB = new JRadioButton(writeOutput(desnapRes.getString("TO_DEFRAME_2_LABEL")));
		N8RB = new JRadioButton(writeOutput(desnapRes.getString("TO_NDS_8_LABEL")));
		// The true flag makes the dialog modal, so the show call in BuildUI blocks its caller
		// until the dialog is disposed.
		theDialog = new JDialog(theWindow, writeOutput(desnapRes.getString("ATTR_MIGRATION_TITLE")),true);
		helpButton.setEnabled(true);
		exitButton.setEnabled(true);
		// Start and keep stay disabled until setupButton recognises a tree version. For any
		// version it does not handle, they remain disabled.
		startButton.setEnabled(false);
		keepAttrBox.setEnabled(false);
		String MyNDS = theObject.getRoot().toString();
		String thisObjectName = new String();
		
		
		ObjectType ot = theObject.getObjectType();
		// Every later namespace call in this class goes through this field. Only the in-place
		// helpers also receive a per-object namespace array.
		ns = (NDSNamespace)ot.getNamespace();
		try {
			// The tree root is found from the root name of the selected object. On failure,
			// theRootNS stays null and programFlow does not build the dialog.
			theRoot = ((AdminNamespace)ns).getObjectEntry(MyNDS);
			theRootNS = ((AdminNamespace)ns).getDetails(theRoot);		
			} catch (SPIException e) {
						JOptionPane.showMessageDialog(null,
	                    writeOutput(desnapRes.getString("SPIEXCEPTION")) +
		                                                 e.getLocalizedMessage());
		                                                 return;
			}
		
	}
	
	
	/**
	 * Reads deframeRegCurTree from DEFAULT_REG to choose the migration direction and enable the
	 * controls to match. It also records whether the deframeUser and deframeServer classes exist
	 * in the schema.
	 */
	public void setupButton() 
	{
	 int i = 0;
	 int version = 0;
	 String verString = new String();
	 ObjectAttribute getRegKeys = null;
	 String temp_String = null;
	 ObjectAttribute curTree = null; 
  	 // The registry path is the root name, a slash and DEFAULT_REG; a root named T gives
  	 // T/DEFAULT_REG.
  	 String regName = theObject.getRoot() + "/" + "DEFAULT_REG";

     try {
		regObject = ((AdminNamespace)ns).getObjectEntry(regName);
		regNS = ((AdminNamespace)ns).getDetails(regObject);
		// If any step here throws, curTree stays null after the message, and the version check
		// below falls back to 2.
		curTree = regNS.getAttribute("deframeRegCurTree");
			} catch (SPIException e) {
						JOptionPane.showMessageDialog(null,
	                    writeOutput(desnapRes.getString("SPIEXCEPTION")) +
		                                                 e.getLocalizedMessage());
			}

		try {
			SchemaDefinition sdef = ((AdminNamespace)ns).getSchemaDefinition(theRoot);
			ClassDefinition cdef = null;
			
			ClassDefinition[] auxccdef = sdef.getAuxiliaryClassDefinitions();
			try{
			// The loop ends at the first null entry. Running past the last entry throws
			// ArrayIndexOutOfBoundsException, which is caught just below, so a full array is
			// scanned to its end either way.
			for(i = 0; auxccdef[i] != null; i++)
				{
					// hasDeframeUserClass and hasDeframeServerClass only record whether these classes exist in the schema. The
					// version read above decides what the start button does.
					if(collator.compare(auxccdef[i].toString(), "deframeUser") == 0)
						{
							// schema has already been extended
							hasDeframeUserClass = true;					
						}
				}
			}catch(ArrayIndexOutOfBoundsException aiofe){}
			try
			{
				// The user class is looked for among auxiliary classes, the server class among
				// ordinary classes, with the same null-or-end termination.
				ClassDefinition[] ccdef = sdef.getClassDefinitions();
				for(i = 0; ccdef[i] != null; i++)
					{
						if(collator.compare(ccdef[i].toString(), "deframeServer") == 0)
							{
								// schema has already been extended
								hasDeframeServerClass = true;							
							}
							
					}
			}catch(ArrayIndexOutOfBoundsException aiofe){}
			if(curTree != null)
				{
				// The stored value is parsed as a decimal integer: "8" selects migration to NDS 8
				// and "2" the reverse.
				version = Integer.parseInt(curTree.toString());
				}
			else
			{
				version = 2;  // treat as deframe v2 schema
			}	
			// Only 8, 2 and values of 1 or below are handled. A value such as 5 matches no branch,
			// so start and keep stay disabled from initMigration and only exit and help work.
			if(version == 8)
				{
					// migrateToNds8 and migrateToDeframe2 pick the direction of the object class change in
					// checkNStoreDefData, so exactly one of them is set here.
					migrateToDeframe2 = false;
					migrateToNds8 = true;
					
					destLabel.setText(writeOutput(desnapRes.getString("MIGRATE_TO_NDS8_TEXT")));
					keepAttrBox.setEnabled(true);
					
					startButton.setEnabled(true);
					
					exitButton.setEnabled(true);
					return;
				} else if(version == 2){
				migrateToDeframe2 = true;
				migrateToNds8 = false;
				destLabel.setText(writeOutput(desnapRes.getString("MIGRATE_TO_DEFRAME2_TEXT")));
				keepAttrBox.setEnabled(true);
				
				startButton.setEnabled(true);
				
				exitButton.setEnabled(true);
				return;
			} else if(version <= 1)
			{
				// For version 1 or lower, only a message is shown, and every control except exit
				// and help is disabled.
				JOptionPane.showMessageDialog(null,
	                    writeOutput(desnapRes.getString("SCHEMA1_MESSAGE")));

	                    startButton.setEnabled(false);
	                    N8RB.setEnabled(false);
	                    D2RB.setEnabled(false);
	            keepAttrBox.setEnabled(false);
	                    
	                    exitButton.setEnabled(true);
	                    return;
				
			}

		} catch (SPIException e) {
			JOptionPane.showMessageDialog(null,
                    writeOutput(desnapRes.getString("SPIEXCEPTION")) +
                                                 e.getLocalizedMessage());
                                                 return;
		}
		
	}
	/**
	 * Entry point. The dialog is built only when initMigration resolved the root's details, so a
	 * failed lookup ends after its error message.
	 */
	public void programFlow()
	{


		initMigration();
		if(theRootNS != null)
		{
			BuildUI();
		}
		

	}
	
	/**
	 * Calls setupButton first so the destination text and enabled states are final before the
	 * dialog appears. It then lays out a root-name panel on top and the destination, checkbox and
	 * button rows below.
	 */
	private void BuildUI()
	{

		 setupButton();

	   theDialog.setSize(550,130);
	   theDialog.setLocation(100,100);
	   c = theDialog.getContentPane();

	   
 
		// GridLayout(1,0) puts all children in one row, with as many columns as children are
		// added.
		Container selectPanel = new JPanel(new GridLayout(1,0));
		Container keepPanel = new JPanel(new GridLayout(1,0));
		Container BBox = Box.createHorizontalBox();
		Container Selection = Box.createVerticalBox();
		Container masterBox = Box.createVerticalBox();
	    thePanel = new JPanel(new BorderLayout(5,5));
		JPanel attrPanel = new JPanel(new GridLayout(1,0));
		// Equal minimum and maximum sizes keep the three buttons at 200 by 25 inside the
		// horizontal box.
		startButton.setMinimumSize(new Dimension(200,25));
		startButton.setMaximumSize(new Dimension(200,25));
		helpButton.setMinimumSize(new Dimension(200,25));
		helpButton.setMaximumSize(new Dimension(200,25));
		exitButton.setMinimumSize(new Dimension(200,25));
		exitButton.setMaximumSize(new Dimension(200,25));
		keepAttrBox.setMnemonic(KeyEvent.VK_K);
		keepAttrBox.setToolTipText(writeOutput(desnapRes.getString("TOOL_TIPS1_TEXT")));
		
		migrateGroup.add(D2RB);
		migrateGroup.add(N8RB);
		destLabel.setMinimumSize(new Dimension(400, 30));
		destLabel.setMaximumSize(new Dimension(400, 30));
		Selection.add(destLabel);
		keepAttrHandler kh = new keepAttrHandler();
		keepAttrBox.addItemListener(kh);
		
		RadioButtonHandler rb = new RadioButtonHandler();
		N8RB.addItemListener(rb);
		D2RB.addItemListener(rb);
		
		// One handler serves all three buttons and tells them apart by event source.
		AllButtonHandler bh = new AllButtonHandler(this, theDialog);
		
		startButton.addActionListener(bh);
           
            // attrPath first shows the root's full name. During the walk it shows each object
            // being converted, and at the end it shows the done text.
            attrPath.setText(theRoot.getFullName().toString());
            exitButton.addActionListener(bh);
            helpButton.addActionListener(bh);
            selectPanel.add(Selection);
            keepPanel.add(keepAttrBox);
            BBox.add(startButton);
            BBox.add(Box.createRigidArea(new Dimension(15, 25)));
            BBox.add(exitButton);
            BBox.add(Box.createRigidArea(new Dimension(15, 25)));
            BBox.add(helpButton);
            masterBox.add(selectPanel);
            masterBox.add(keepPanel);
            masterBox.add(BBox);
            
            
            
            
            attrPanel.setBorder(new TitledBorder(new EtchedBorder(), ""));
            attrPanel.add(attrPath);
            thePanel.add(attrPanel, BorderLayout.NORTH);
            thePanel.add(masterBox, BorderLayout.SOUTH);
            c.add(thePanel);
            // The dialog is modal, so this call returns only after the exit button disposes it.
            theDialog.show();
                                                 
		
	}
	/**
	 * Builds an attribute holding one value in the syntax of addAttr's definition and stages it on
	 * nso[0]. Nothing is written to the directory here, and any failure is dropped without a
	 * message.
	 */
	public void addingAttribute(String addAttr, Object theValue, ObjectEntry[] objEntry, NSObject[] nso, NDSNamespace[] ndsnamespace)
	{
		String syntax = new String();

		
				  try {
					
					AttributeDefinition attrDef =	((AdminNamespace)ns).getAttributeDefinition(objEntry[0], addAttr);
					NDSSyntax synt = (NDSSyntax)attrDef.getSyntax();
					// The raw value is turned into a component of the attribute's own syntax; a
					// value the syntax cannot take throws ComponentCreationException.
					ValueComponent vc = synt.createValueComponent(theValue);
					ObjectAttribute oa = new ObjectAttribute(attrDef);

					oa.addComponent(vc);
					nso[0].addAttribute(oa);
				} catch (SPIException te) {
					;
				} catch (ComponentCreationException ce) {
					;
				} catch (NamespaceException ne) {
					;
				}

	}
	/**
	 * Builds a detached attribute named addAttr that carries the given components, using the
	 * definition found through objEntry[0]. Callers choose which entry, and so which class, the
	 * name is resolved against. It returns null on failure.
	 */
	public ObjectAttribute addingAttr(String addAttr, ValueComponent[] vc1, ObjectEntry[] objEntry, NSObject[] nso, NDSNamespace[] ndsnamespace)
	{
		String syntax = new String();

		
				  try {
					
					// Resolving against objEntry[0] matters on the recreate path, where the new
					// entry's class must define the new name.
					AttributeDefinition attrDef =	((AdminNamespace)ns).getAttributeDefinition(objEntry[0], addAttr);
					NDSSyntax synt = (NDSSyntax)attrDef.getSyntax();

					ObjectAttribute oa = new ObjectAttribute(attrDef);
					oa.addComponents(vc1);
					return oa;
				} catch (SPIException te) {
					return null;
				} catch (NamespaceException ne) {
					return null;
				}

	}
	/**
	 * Removes a single value and writes nso[0] back at once. A failure is shown in a message
	 * dialog.
	 */
	public void removingComponent(String addAttr, Object theValue, ObjectAttribute atr, ObjectEntry[] objEntry, NSObject[] nso, NDSNamespace[] ndsnamespace)
	{
		String syntax = new String();

		
				  try {
					
					AttributeDefinition attrDef =	((AdminNamespace)ns).getAttributeDefinition(objEntry[0], addAttr);
					NDSSyntax synt = (NDSSyntax)attrDef.getSyntax();
					// The value is rebuilt in the attribute's syntax so it has the same form as
					// the stored components before removal.
					ValueComponent vc = synt.createValueComponent(theValue);
					atr.removeComponent(vc);
					((AdminNamespace)ns).update(nso[0]);
				} catch (SPIException te) {
					JOptionPane.showMessageDialog(null,
	                         writeOutput(desnapRes.getString("SPIEXCEPTION")) +
		                                                      te.getLocalizedMessage());
				} catch (ComponentCreationException ce) {
					JOptionPane.showMessageDialog(null,
	                         writeOutput(desnapRes.getString("COMPONENT_CREATION_EXCEPTION")) +
		                                                      ce.getLocalizedMessage());
				} catch (NamespaceException ne) {
					JOptionPane.showMessageDialog(null,
	                         writeOutput(desnapRes.getString("NAMESPACE_EXCEPTION")) +
		                                                      ne.getLocalizedMessage());
				} catch (SnapinVetoException spe) {
					JOptionPane.showMessageDialog(null,
	                         writeOutput(desnapRes.getString("SNAPIN_VETO_EXCEPTION")) +
		                                                      spe.getLocalizedMessage());
				}

	}
	/**
	 * Adds a single value and writes nso[0] back at once. A failure is shown in a message dialog.
	 */
	public void addingComponent(String addAttr, Object theValue, ObjectAttribute atr, ObjectEntry[] objEntry, NSObject[] nso, NDSNamespace[] ndsnamespace)
	{
		String syntax = new String();

		
				  try {
					
					AttributeDefinition attrDef =	((AdminNamespace)ns).getAttributeDefinition(objEntry[0], addAttr);
					NDSSyntax synt = (NDSSyntax)attrDef.getSyntax();
					// Same conversion as in removingComponent, here for the value being added.
					ValueComponent vc = synt.createValueComponent(theValue);
					atr.addComponent(vc);
					((AdminNamespace)ns).update(nso[0]);
				} catch (SPIException te) {
					JOptionPane.showMessageDialog(null,
	                         writeOutput(desnapRes.getString("SPIEXCEPTION")) +
		                                                      te.getLocalizedMessage());
				} catch (ComponentCreationException ce) {
					JOptionPane.showMessageDialog(null,
	                         writeOutput(desnapRes.getString("COMPONENT_CREATION_EXCEPTION")) +
		                                                      ce.getLocalizedMessage());
				} catch (NamespaceException ne) {
					JOptionPane.showMessageDialog(null,
	                         writeOutput(desnapRes.getString("NAMESPACE_EXCEPTION")) +
		                                                      ne.getLocalizedMessage());
				} catch (SnapinVetoException spe) {
					JOptionPane.showMessageDialog(null,
	                         writeOutput(desnapRes.getString("SNAPIN_VETO_EXCEPTION")) +
		                                                      spe.getLocalizedMessage());
				}

	}
	

	
    /**
     * Depth-first walk. A registry object is converted when reached, and then its children are
     * visited if it has any. Any object whose child enumeration could not be fetched is converted
     * at the bottom. A non-registry object whose children were enumerated is only descended into,
     * not converted.
     */
    public void exploringTree(ObjectEntry obj, ObjectEntry prtObj)
{
    
    ObjectEntryEnumeration eo = null;
    try {
				// If getChildren throws, eo stays null, and the object is handled as a leaf below.
				eo = ((AdminNamespace)ns).getChildren(obj);

			} catch (SPIException ex)
			{
				;
			}
	
    // Registry objects are converted here because the return after the child loop would otherwise
    // skip them.
    if(collator.compare(obj.getTypeName(), "NVX:Registry") == 0)
	{
		NSObject[] nso = new NSObject[1];
		ObjectEntry[] objEntry = new ObjectEntry[1];			
		ObjectEntry[] parentObj = new ObjectEntry[1];
		NDSNamespace[] ndsnamespace = new NDSNamespace[1];

		objEntry[0] = obj;
		parentObj[0] = prtObj;
		ObjectType ot = objEntry[0].getObjectType();
		ndsnamespace[0] = (NDSNamespace)ot.getNamespace();
		attrPath.setText(obj.getFullName().toString());
	    convertAttr(objEntry, nso, ndsnamespace, parentObj);
	  }
	if(eo != null)
		{
        while(eo.hasMoreElements())
        
        {
            
            // Each child is visited with this object as its parent; the recreate path in
            // convertAttr needs that parent to place the new entry.
            exploringTree(eo.next(), obj);
	
			}
        return;
    }
    
    // Reached only when eo is null. A registry whose children could not be fetched therefore
    // passes through convertAttr here as well as above.
    NSObject[] nso = new NSObject[1];
	ObjectEntry[] objEntry = new ObjectEntry[1];			
	ObjectEntry[] parentObj = new ObjectEntry[1];
	NDSNamespace[] ndsnamespace = new NDSNamespace[1];

	objEntry[0] = obj;
	parentObj[0] = prtObj;
	ObjectType ot = objEntry[0].getObjectType();
	ndsnamespace[0] = (NDSNamespace)ot.getNamespace();
	attrPath.setText(obj.getFullName().toString());
	convertAttr(objEntry, nso, ndsnamespace, parentObj);
    }
    /**
     * Fetches the object's details, then dispatches by type. User and application objects get
     * their class value changed and table attributes renamed in place. The registry, license,
     * watchdog and "MF" types are rebuilt as a new entry with the same name under parentObj[0].
     * Other types are left alone.
     */
    private void convertAttr(ObjectEntry[] objEntry, NSObject[] nso, NDSNamespace[] ndsnamespace, ObjectEntry[] parentObj)
    {
    AttributeDefinition temp_attrDef = null;
    ObjectAttribute actualAttr = null;
    ValueComponent[] vc = null;
    String tempString = new String();
    int i = 0;
    int advancePtr = 0;
    int j = 0;
    int k = 0;
    int tempEnum_count = 0;
    int attr_count = 0;
    	try {
		
		// If details cannot be read, the error is shown and this object is skipped; the walk
		// continues with its siblings.
		nso[0] = ((AdminNamespace)ns).getDetails(objEntry[0]);

	} catch (SPIException se) {
		JOptionPane.showMessageDialog(null,
	                         writeOutput(desnapRes.getString("SPIEXCEPTION")) +
		                                                      se.getLocalizedMessage());
		return;
	}
	String[] obj_attributes = nso[0].getAttributes(); // Returns all the attributes for this object

	
	// Only the leading entries up to the first blank name are processed by the loops below.
	attr_count = countAttr(obj_attributes, objEntry[0]);
	
		// Check for objects whose Object Class is User/Application/Metaframe/Reg/Lic/WatchDog
		if(	(collator.compare(objEntry[0].getTypeName(), "User") == 0) ||
			(collator.compare(objEntry[0].getTypeName(), "App:Application") == 0) ||
			(collator.compare(objEntry[0].getTypeName(), "MF") == 0) ||
			(collator.compare(objEntry[0].getTypeName(), "NVX:Registry") == 0) ||
			(collator.compare(objEntry[0].getTypeName(), "NVX:License") == 0) ||
			(collator.compare(objEntry[0].getTypeName(), "NVX:WatchDog") == 0))
			{
			ObjectAttribute oa_temp = nso[0].getAttribute("Object Class"); 
				// Returns 0 for User and App:Application, 1 to 4 for "MF", NVX:Registry,
				// NVX:License and NVX:WatchDog.
				int type_of_objectClass = CheckObjectClass(objEntry[0].getTypeName());
				if(type_of_objectClass == 0) // object class is either user or application
					{
						// The class value is changed first. Attributes already under new names are
						// saved and restored around that change before renaming starts.
						modifyObjectClass(oa_temp, objEntry[0].getTypeName(), objEntry, nso, ndsnamespace, attr_count, obj_attributes); 
						for(i = 0; i < attr_count; i++)
						{
							try {
								// Finds this attribute's row by old name; the assignment at the
								// end of a match stops the search at the first hit.
								for(j = 0; j < replaceAttr.length; j++)
								{
									if(collator.compare(replaceAttr[j][0], obj_attributes[i]) == 0)
									{
										ObjectAttribute oa = nso[0].getAttribute(obj_attributes[i]);
										String tempAttrName = replaceAttr[j][1];
										boolean alreadyPresent = false;
										// Checks whether the object already carries the new name.
										// The four self-mapped names are left out so they never
										// count as present.
										for(k = 0; k < attr_count; k++)
										{
											if((collator.compare(obj_attributes[k], "deframeAppForcePS") != 0) && (collator.compare(obj_attributes[k], "deframeAppIcaConfig") != 0) && (collator.compare(obj_attributes[k], "deframeRegDefLoadCfg") != 0) && (collator.compare(obj_attributes[k], "deframeServerActive") != 0) && (collator.compare(tempAttrName, obj_attributes[k]) == 0))
											{
												alreadyPresent = true;
											}
										}
										try {
											// Rows mapping a name to itself need no rename, so
											// nothing is changed or written for them.
											if((collator.compare(tempAttrName, "deframeAppForcePS") != 0) && (collator.compare(tempAttrName, "deframeAppIcaConfig") != 0) && (collator.compare(tempAttrName, "deframeRegDefLoadCfg") != 0) && (collator.compare(tempAttrName, "deframeServerActive") != 0))
											{
												// For example, a User with "NVX:WTS User" but no
												// deframeUserWts gets a deframeUserWts attribute
												// with the same values. The old attribute is deleted
												// first unless keep is checked. If deframeUserWts is
												// already there, only the old one is deleted, again
												// unless keep is checked. Either way, one update
												// writes the object.
												if(alreadyPresent == false)
												{
													ObjectAttribute newAttr = createNewAttr(0, oa, tempAttrName, objEntry, nso, ndsnamespace);
													if(!keepIsChecked)
													{
														nso[0].deleteAttribute(obj_attributes[i]);
													}
													nso[0].addAttribute(newAttr);
												} else if(!keepIsChecked)
												{
													nso[0].deleteAttribute(obj_attributes[i]);
												}
												((AdminNamespace)ns).update(nso[0]);
											}
										} catch (SPIException se) {
											JOptionPane.showMessageDialog(null,
	                         writeOutput(desnapRes.getString("SPIEXCEPTION")) +
		                                                      se.getLocalizedMessage());
										} catch (NamespaceException ne) {
											JOptionPane.showMessageDialog(null,
	                         writeOutput(desnapRes.getString("NAMESPACE_EXCEPTION")) +
		                                                      ne.getLocalizedMessage());
										} catch (SnapinVetoException snapinve) {
											JOptionPane.showMessageDialog(null,
	                         writeOutput(desnapRes.getString("SNAPIN_VETO_EXCEPTION")) +
		                                                      snapinve.getLocalizedMessage());
										}
										j = replaceAttr.length;
									}
								}
							}catch(NullPointerException npe){}
						}
						
						}
			
					else if((type_of_objectClass == 1) || (type_of_objectClass == 2) || (type_of_objectClass == 3) || (type_of_objectClass == 4))
					
					{
					// Indexed by the attribute's position, so skipped attributes leave null slots.
					// Only filled slots are added to newVector.
					ObjectAttribute[] theAttr = new ObjectAttribute[attr_count];
					ObjectEntry[] newObjEntry = new ObjectEntry[1];
					Vector newVector = new Vector();
					ObjectEntry oeTemp = null;
					String temp_className = null;

				// The old type picks the new class: "MF" gives deframeServer, a registry
				// deframeReg, a license deframeLicense, a watchdog deframeWatchDog.
				if(type_of_objectClass == 1) // object class is Metaframe
					{
						temp_className = new String("deframeServer");
				} else if(type_of_objectClass == 2){
						temp_className = new String("deframeReg");
				} else if(type_of_objectClass == 3){
						temp_className = new String("deframeLicense");

				} else if(type_of_objectClass == 4){
						temp_className = new String("deframeWatchDog");
				}
					try{
						// The new entry takes the old one's name and parent, so it replaces the
						// old object at the same place once the old one is deleted.
						oeTemp = ((AdminNamespace)ns).createObjectEntry(parentObj[0],objEntry[0].getName(), temp_className);
						
						newObjEntry[0] = oeTemp;
						for(i = 0; i < attr_count; i++)
						{
								boolean handled = false;
																																						// Identity, revision, back-link, class and
																																						// access-control attributes are not copied. The new
																																						// object gets its own from the create, and its class
																																						// from temp_className.
																																						if((collator.compare(obj_attributes[i], "GUID") != 0) && (collator.compare(obj_attributes[i], "Revision") != 0) && (collator.compare(obj_attributes[i], "Used By") != 0) && (collator.compare(obj_attributes[i], "Object Class") != 0) && (collator.compare(obj_attributes[i], "ACL") != 0))
										{
											try {
												ObjectAttribute oa = nso[0].getAttribute(obj_attributes[i]);
												for(j = 0; j < replaceAttr.length; j++)
												{
													if(collator.compare(replaceAttr[j][0], obj_attributes[i]) == 0)
														{
															// replace the name in oa with replacement and add it
															handled = true;
															// The values are copied under the new name, resolved
															// against the new entry's class.
															theAttr[i] = createNewAttr(0, oa, replaceAttr[j][1], newObjEntry, nso, ndsnamespace);
															j = replaceAttr.length;
														}
												}
												if(handled == false)
												{
													// An attribute with no row in the table is copied
													// under its own name, with the same values.
													theAttr[i] = createNewAttr(0, oa, obj_attributes[i], newObjEntry, nso, ndsnamespace);
													}
											}catch(NullPointerException npe){}
											newVector.addElement(theAttr[i]);
												
												
										}
										
								}
						
									// The old object is kept until the new one is created: a failed build or create
									// writes it back, so its data is not lost.
									NSObject oldNSO = nso[0];
									((AdminNamespace)ns).delete(objEntry[0]);
									try {
									// The new object is built from the collected attributes and
									// created in one step after the old entry is deleted.
									nso[0] = ((AdminNamespace)ns).createNSObject(newObjEntry[0], newVector); 
									((AdminNamespace)ns).create(nso[0]);
									oldNSO = null;
									} finally {
										if(oldNSO != null)
										{
											((AdminNamespace)ns).create(oldNSO);
										}
									}
							} catch (SPIException se) {
																													 JOptionPane.showMessageDialog(null,
	                         writeOutput(desnapRes.getString("SPIEXCEPTION")) +
		                                                      se.getLocalizedMessage());
			} catch (NamespaceException ne)
			{
				JOptionPane.showMessageDialog(null,
	                         writeOutput(desnapRes.getString("NAMESPACE_EXCEPTION")) +
		                                                       ne.getLocalizedMessage());
			}	catch (SnapinVetoException snapinve)
			{
				JOptionPane.showMessageDialog(null,
	                         writeOutput(desnapRes.getString("SNAPIN_VETO_EXCEPTION")) +
		                                                       snapinve.getLocalizedMessage());
			}
																											 
						}
													 
							
												
			} 
    return;
				
	}
	/**
	 * Counts entries from the start of the array until the first one that is blank after trimming,
	 * or until the array ends. For example, {"CN", "Surname", " "} gives 2, and an array with no
	 * blank entry gives its length.
	 */
	private int countAttr(String[] attr, ObjectEntry oe)
	{
	int counter = 0;
	int i = 0;
	String testString = new String();
	testString = attr[0].trim();
	try
	{
	while(collator.compare(testString, "") != 0)
		{
		counter++;
    	testString = attr[counter].trim();
		}
	return counter;
	}catch(ArrayIndexOutOfBoundsException aiofe){ return counter;}
	}
	
	/**
	 * Copies every value component of oa into a new array and builds a detached attribute named
	 * tempAttrName from it through addingAttr. It returns null when that fails.
	 */
	private ObjectAttribute createNewAttr(int test, ObjectAttribute oa, String tempAttrName, ObjectEntry[] objEntry, NSObject[] nso, NDSNamespace[] ndsnamespace)
	{
	
	ObjectAttribute oaTemp = null;
	// The array is sized by the component count, so the enumeration fills it exactly. For example,
	// three values go into slots 0 to 2.
	ValueComponent[] newVC = new ValueComponent[oa.getComponentCount()];
	Object objTemp = null;
	int i = 0;
	Enumeration vcEnum = oa.getValueComponents();
	while(vcEnum.hasMoreElements())
		{
			newVC[i] = (ValueComponent)vcEnum.nextElement();
			i++;
		}
	oaTemp = addingAttr(tempAttrName, newVC, objEntry, nso, ndsnamespace);
	return oaTemp; 
	}
	
	/**
	 * Picks the new class value, deframeUser for User or deframeApp for App:Application. It checks
	 * whether the Object Class attribute already holds it and passes that result on to
	 * checkNStoreDefData.
	 */
	private void modifyObjectClass(ObjectAttribute oac, String type, ObjectEntry[] objEntry, NSObject[] nso, NDSNamespace[] ndsnamespace, int attr_count, String[] obj_attributes)
	{
	NSObject noAttr = null;
	String dataValue = new String();
	String writeValue = null;
 	ValueComponent myVC = null;
 	int i = 0;
 	int classCount = 0;
 	Enumeration classEnum = null;
 	
 	classEnum = oac.getValueComponents();
 	classCount = oac.getComponentCount();
 	
 	if(collator.compare(type, "User") == 0)
	{
		writeValue = new String("deframeUser");
	} else if(collator.compare(type, "App:Application") == 0)
	{
		writeValue = new String("deframeApp");
	}
	    boolean classAlreadyExists = false;
	// Every class value is compared, so the flag is true if any one matches.
	while(classEnum.hasMoreElements())
	{
		dataValue = classEnum.nextElement().toString();
		if(collator.compare(dataValue, writeValue) == 0)
		{
			classAlreadyExists = true;
		
		}
	}
	checkNStoreDefData(objEntry, nso, ndsnamespace, attr_count, obj_attributes, writeValue, oac, classAlreadyExists);	

	}
	
	/**
	 * Saves and deletes each attribute whose name is in the table's new-name column, then adds or
	 * removes the class value depending on direction. Finally it recreates the saved attributes
	 * with their old values. Each delete and each re-add is written at once with update.
	 */
	private void checkNStoreDefData(ObjectEntry[] objEntry, NSObject[] nso, NDSNamespace[] ndsnamespace, int attr_count, String[] obj_attributes, String writeValue, ObjectAttribute oac, boolean classAlreadyExists)
	{
	int i = 0;
	int j = 0;
	int counter = 0;
	// Both arrays are sized to the attribute count; counter packs saved entries at the front. For
	// example, if two of five attributes match, slots 0 and 1 hold them.
	String[] holdAttr = new String[attr_count];
	boolean isAFoundattr = false;
	ValueComponent[][] holdVC = new ValueComponent[attr_count][];
	String attrName = new String();
	ObjectAttribute oa = null;
	int k = 0;
	String tempAttrName = null;
	
	boolean foundDeframeAttr = false;
	// save and remove the deframe attributes before the object class changes
	for(i = 0; i < attr_count; i++)
	{
		for(j = 0; j < replaceAttr.length; j++)
		{
			// Matches on the new-name column. These are attributes a class change may affect,
			// unlike old names, which the caller renames afterwards.
			if(collator.compare(replaceAttr[j][1], obj_attributes[i])== 0)
			{
				try{
					oa = nso[0].getAttribute(obj_attributes[i]);
					holdVC[counter] = new ValueComponent[oa.getComponentCount()];
					int l = 0;
					Enumeration enumT = oa.getValueComponents();
					while(enumT.hasMoreElements())
						{
							holdVC[counter][l] = (ValueComponent)enumT.nextElement();
							l++;
						}
						holdAttr[counter]= obj_attributes[i];
						
					counter++;
					// Failures in this block are dropped without a message. An attribute counted
					// before the failure is still re-added below.
					nso[0].deleteAttribute(replaceAttr[j][1]);
					((AdminNamespace)ns).update(nso[0]);
					foundDeframeAttr = true;
				} catch (SPIException se)
			{
			} catch (NamespaceException ne)
			{
			}	catch (SnapinVetoException snapinve)
			{
			}
			}		
		}
	
	}

	// A missing class value is added only when migrating to NDS 8. A present one is removed only
	// when migrating to the other direction; the other two combinations leave the class unchanged.
	if(classAlreadyExists == false) //If the actual class is not there then lets add it
	{
		if( migrateToNds8 && !migrateToDeframe2)
		{
			addingComponent("Object Class", new String(writeValue), oac, objEntry, nso, ndsnamespace);
		} 
		
	} else if(classAlreadyExists == true)
		{
			if(migrateToDeframe2 && !migrateToNds8)
			{
				removingComponent("Object Class", new String(writeValue), oac, objEntry, nso, ndsnamespace);
			}	
		}
	
	
	if(foundDeframeAttr == true)
	{
		for(i = 0; i < counter; i++)
		{
			try {
				// Each saved attribute is rebuilt from its held values against the object's
				// current class and written straight away.
				ObjectAttribute oaTemp = addingAttr(holdAttr[i], holdVC[i], objEntry, nso, ndsnamespace);
				nso[0].addAttribute(oaTemp);
				((AdminNamespace)ns).update(nso[0]);
				} catch (SnapinVetoException snapinve)
			{
				JOptionPane.showMessageDialog(null,
	                         writeOutput(desnapRes.getString("SNAPIN_VETO_EXCEPTION")) +
		                                                       snapinve.getLocalizedMessage());
			}catch (NamespaceException ne)
			{
				JOptionPane.showMessageDialog(null,
	                         writeOutput(desnapRes.getString("NAMESPACE_EXCEPTION")) +
		                                                       ne.getLocalizedMessage());
			} catch (SPIException se)
			{
				JOptionPane.showMessageDialog(null,
	                         writeOutput(desnapRes.getString("SPIEXCEPTION")) +
		                                                      se.getLocalizedMessage());
			}
																											 
		}
		
	}
	}
	

	/**
	 * Maps an object type name to the branch code convertAttr uses. Any unlisted name returns 1,
	 * the same code as "MF".
	 */
	private int CheckObjectClass(String objectType)
	{
	if((collator.compare(objectType, "User")) == 0)
		{
			return 0;
	} else if((collator.compare(objectType, "App:Application")) == 0)
		{

			return 0;

	} else if((collator.compare(objectType, "MF"))== 0)
		{

			return 1;
	} else if((collator.compare(objectType, "NVX:Registry"))== 0)
		{

			return 2;
	} else if((collator.compare(objectType, "NVX:License"))== 0)
		{

			return 3;
	} else if((collator.compare(objectType, "NVX:WatchDog"))== 0)
		{

			return 4;

		} else {
			return 1;
		  }

	}
	/**
	 * Selecting either radio button enables keep, start and exit. Deselection events change
	 * nothing.
	 */
	private class RadioButtonHandler implements ItemListener 
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getSource() == D2RB)
			{
				if (e.getStateChange() == ItemEvent.SELECTED)
				{
					keepAttrBox.setEnabled(true);
					startButton.setEnabled(true);
					exitButton.setEnabled(true);
				}
			} else if(e.getSource() == N8RB)
			{
				if (e.getStateChange() == ItemEvent.SELECTED)
				{
					keepAttrBox.setEnabled(true);
					startButton.setEnabled(true);
					exitButton.setEnabled(true);
				}
			}
		}
	}
	/**
	 * Keeps keepIsChecked in step with the checkbox on every select and deselect.
	 */
	private class keepAttrHandler implements ItemListener {

		public void itemStateChanged(ItemEvent e)
		{
			if(e.getSource() == keepAttrBox)
			{
				if(e.getStateChange() == ItemEvent.SELECTED)
				{
			     keepIsChecked = true;
			 }else{
			 	keepIsChecked = false;
			 }
			}
		}
	}
	
	
  /**
   * Static nested handler that reaches the dialog's controls and state through owner. It runs the
   * migration on a separate thread so the modal dialog stays responsive.
   */
  private static class AllButtonHandler implements ActionListener {
	private final AttributeMigration owner;
	JDialog theDialog = null;
	
	AllButtonHandler(AttributeMigration o, JDialog d)
	{
		owner = o;
		theDialog = d;
	}
	/**
	 * Worker thread: walks the whole tree from the root, then posts the finishing updates to the
	 * event thread.
	 */
	private static class Migrating extends Thread {
		private final AllButtonHandler handler;
		

		private Migrating(AllButtonHandler m)
		{
			this.handler = m;
		}
		public void run()
		{
			// The root is passed as both object and parent, so any root-level object rebuilt by
			// convertAttr is created under the root.
			handler.owner.exploringTree(handler.owner.theRoot, handler.owner.theRoot);
			// Labels, buttons and the console view are updated on the event thread.
			SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
			handler.owner.attrPath.setText(handler.owner.writeOutput(AttributeMigration.desnapRes.getString("DONE_LABEL")));
			handler.owner.exitButton.setEnabled(true);
			handler.owner.theShell.refreshCurrentView();
			}
			});
	
					
		}
		
	}
	/**
	 * Opens the help topic from the language-specific help set for "ja", "fr", "pt", "es" or "de",
	 * and from the base set otherwise. It launches only if the topic exists in that set.
	 */
	private static class showHelp extends Thread {
	private final AllButtonHandler handler;
	JDialog theDialog = null;
		
	showHelp(AllButtonHandler showH, JDialog theDialog)
			{
				this.handler = showH;
				this.theDialog = theDialog;
			}
	public void run()
	{
				HelpServer hs = new HelpServer();
				if(handler.owner.lc.compareTo("ja") == 0)
				{
					if(hs.helpExists("deframeproperties_ja", "attrmigration"))
						{
							hs.launchHelp("deframeproperties_ja", "attrmigration", theDialog);
					}
				} else if(handler.owner.lc.compareTo("fr") == 0){
		        	if(hs.helpExists("deframeproperties_fr", "attrmigration"))
		            	{
		    	    		hs.launchHelp("deframeproperties_fr", "attrmigration", theDialog);
	            }
	        } else if(handler.owner.lc.compareTo("pt") == 0){
		        	if(hs.helpExists("deframeproperties_pt", "attrmigration"))
		            	{
		    	    		hs.launchHelp("deframeproperties_pt", "attrmigration", theDialog);
	            }
	        } else if(handler.owner.lc.compareTo("es") == 0){
		        	if(hs.helpExists("deframeproperties_es", "attrmigration"))
		            	{
		    	    		hs.launchHelp("deframeproperties_es", "attrmigration", theDialog);
	            }
	            } else if(handler.owner.lc.compareTo("de") == 0){
		        	if(hs.helpExists("deframeproperties_de", "attrmigration"))
		            	{
		    	    		hs.launchHelp("deframeproperties_de", "attrmigration", theDialog);
	            }
	        } else {
		        	if(hs.helpExists("deframeproperties","attrmigration"))
		            	{
		    	    		hs.launchHelp("deframeproperties","attrmigration",theDialog);
	            }

	    }
	}
	}
	/**
	 * Start disables the controls and launches the worker. Help shows the help topic, and exit
	 * disposes the dialog.
	 */
	public void actionPerformed (ActionEvent e)
	{
		// A worker is created for every event but started only for the start button.
		Thread m = new Migrating(this);
		
		if(e.getSource() == owner.startButton)
		{
			// These controls stay disabled after the run; Migrating re-enables only exit, so the
			// dialog can be closed but not rerun.
			owner.startButton.setEnabled(false);
			owner.exitButton.setEnabled(false);
			owner.keepAttrBox.setEnabled(false);
			owner.N8RB.setEnabled(false);
			owner.D2RB.setEnabled(false);
			m.start();
		} else if(e.getSource() == owner.helpButton)
		{
			showHelp sh = new showHelp(this, theDialog);
			// run is called directly rather than start, so help opens on the event thread.
			sh.run();
				

		} else if(e.getSource() == owner.exitButton)
			{
				ObjectType ot = null;
				// Disposing the modal dialog lets the show call in BuildUI return.
				theDialog.dispose();
				
	        
			    
			}
			
		}

  }
}
