/*
 * Provides a console property page for editing a list of Windows ACL entries, each a path with a
 * rights mask, stored as values of the application object's multi-valued "deframeAppNtAcl"
 * directory attribute. The constructor reads the object's details into appNS, may attach the
 * "deframeApp" object class, and builds the page. retriveData decodes the attribute into the
 * parallel vectors aclPath and aclRights, which the aclTableData model reads directly. Add, modify
 * and remove edit appNS only in memory, mark the property book modified, and install a fresh model
 * that re-reads appNS; saveData later writes everything in one update. A new path comes from a
 * type-ahead file chooser, a directory tree dialog or a manual entry dialog, followed by a rights
 * dialog.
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
import com.novell.desnap.utilities.UIClass;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.plaf.basic.BasicDirectoryModel;
import javax.swing.plaf.basic.BasicFileChooserUI;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The ACL_* masks used by encrypt and decrypt are not declared here and reach this class through
 * the interfaces it implements.
 */
public class DeframeAppNTACL extends Frame implements UIClass, ACLHeader
{
	/**
	 * Delay in milliseconds for the TypeAheadSelector timer that clears the typed file-name
	 * prefix.
	 */
	public static final int RESET_TIMER = 1000;

	/**
	 * Static and reassigned by every constructor call; the static aclTableData class reads its
	 * column titles from it, so a page must be constructed before any model is built.
	 */
	public static ResourceBundle desnapRes = null;
    private ObjectEntry appObject = null;
    private ObjectEntry serObject = null;
    private NSObject appNS = null;
    private NSObject serNS = null;
    private Shell theShell = null;
    private NDSNamespace ns = null;
    private PropertyBook thePB = null;
    private PageSnapin thePageSnapin = null;
    private ObjectAttribute oClassAttr = null;
    private ObjectAttribute testAttr = null;
    private ObjectAttribute searchAttr1 = null;
    private ValueComponent VCom = null;
    private ObjectEntry newOE = null;
    private Object newObj = null;

    private JPanel thePanel = null;

    private JTable itemsTable = new JTable(64,2);
    private JButton addItemButton = null;
    private JRadioButton browseFButton = null;
    private JRadioButton browseDButton = null;
    private JRadioButton manualButton = null;

    private ButtonGroup itemGroup = null;
    private JButton modifyButton = null;
    private JButton removeButton = null;

    private Vector myVector = null;

    /**
     * Shared by the add handler, TypeAheadSelector and ButtonHandler: whichever chooser runs last
     * leaves the chosen path here for the handler to read.
     */
    private String appPath = null;
    private byte[] pathInByte = null;
    private byte[] rightInByte = null;
    private int appRights = 0;
    private String rightsStr = null;
    private int rightsInt = 0;
    /**
     * False only while setActive runs; it is true again once setActive returns.
     */
    private boolean firstShown = true;
    private JList pathList = null;
    private JList rightList = null;
    /**
     * Parallel to aclRights: index i of both vectors is one entry, filled in attribute enumeration
     * order by retriveData.
     */
    private Vector aclPath = new Vector();
    private Vector aclRights = new Vector();

	private Locale currentLocale = null;
	/**
	 * Locale-sensitive comparer used for the duplicate-path checks and for matching stored values
	 * on removal; compare returning 0 counts as equal.
	 */
	private Collator collator = null;
	private int idx = 0;

	private String show = new String();

	/**
	 * Model built in BuildUI; constructing it calls retriveData, so it reflects appNS as of that
	 * moment.
	 */
	public aclTableData m_data = null ;
	private JTable aclTable = new JTable();

	/**
	 * Two-letter language code from CurrentLocale; BuildUI uses it to size buttons and showHelp
	 * uses it to pick a help set.
	 */
	private String lc = new String();

	DeframeAppNTACL(ObjectEntry appObject, PropertyBook thePB, Shell theShell, PageSnapin thePageSnapin)
	{
		this.thePB = thePB;
		this.theShell = theShell;
		this.thePageSnapin = thePageSnapin;

		// The locale, collator and resource bundle must be set before BuildUI, which reads labels
		// from desnapRes and builds the table model.
		CurrentLocale objCurrentLocale = new CurrentLocale(getLocale());

		currentLocale = objCurrentLocale.RetLocale();
		lc = objCurrentLocale.str_Locale;
		collator = Collator.getInstance(currentLocale);

		desnapRes = ResourceBundle.getBundle("com.novell.desnap.resources.DeframeResourceBundle", objCurrentLocale.RetLocale());

		String oc = new String();
		ObjectAttribute newObj_curTree = null;
		ObjectEntry deframeReg = null;

	    // The registry object is found under the tree root, e.g. a root "MyTree" gives
	    // "MyTree/DEFAULT_REG".
	    String deframeRegPath = appObject.getRoot() + "/DEFAULT_REG";

	    this.appObject = appObject;
	    ns = (NDSNamespace)appObject.getObjectType().getNamespace();

		try
        {
			appNS = ((AdminNamespace)ns).getDetails(this.appObject);

			// If reading the registry object throws, appNS is already set by the earlier
			// getDetails call, so the page still works; only the first getDetails failing leaves
			// appNS null.
			deframeReg = ((AdminNamespace)ns).getObjectEntry(deframeRegPath);
		    newObj_curTree = ((AdminNamespace)ns).getDetails(deframeReg).getAttribute("deframeRegCurTree");
		    oc = new String();
		    appNS = ((AdminNamespace)ns).getDetails(this.appObject);

		    if(newObj_curTree != null)
		    {
		    	oc = newObj_curTree.toString().trim();
		    	// The auxiliary class is attached only when the registry's deframeRegCurTree text,
		    	// trimmed, equals "8" under the locale collator; a missing attribute skips this.
		    	if(collator.compare(oc, "8") == 0)
		    		attachAppAuxClass();
		    }
        }
        catch (SPIException e)
        {
        	JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION") + e.getLocalizedMessage()));
		}

   		// BuildUI runs whether or not reading succeeded, so getPage always has a panel to return.
   		BuildUI();
   		// With the application's details unread (the error is shown above) nothing can be added.
   		addItemButton.setEnabled(appNS != null);
	}

    /**
     * Returns its argument unchanged; the UTF-8 writer fills a local buffer that is discarded, so
     * callers get the resource text exactly as loaded.
     */
    String writeOutput(String text)
	{
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		try
		{
			OutputStreamWriter writer;
			writer = new OutputStreamWriter( outStream, "UTF8" );
			writer.write( text );
			writer.close();
		}
		catch ( IOException e ) { e.printStackTrace(); }

		return text;
	}

	//This function will add back aux attr back to app
	public void attachAppAuxClass()
    {
        // Requires appNS to be non-null; the constructor calls this only after getDetails has
        // returned. A missing Object Class attribute makes the method do nothing.
        ObjectAttribute appObjClass = appNS.getAttribute("Object Class");

		if(appObjClass != null)
        {
			try
			{
				ObjectEntry appObj = appObject;
				NDSNamespace appNameSpace = ns;
				Syntax appSyntax =(NDSSyntax)((AdminNamespace)appNameSpace).getAttributeDefinition(appObj, "Object Class").getSyntax();
				// The value "deframeApp" is added to Object Class and written at once through
				// update, not deferred to saveData.
				ValueComponent appVC = ((NDSSyntax)appSyntax).createValueComponent("deframeApp");
				appObjClass.addComponent(appVC);
				((AdminNamespace)appNameSpace).update(appNS);
			}
			catch( SPIException e1) { JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) + e1.getLocalizedMessage()); }
			catch (ComponentCreationException e) { JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("COMPONENT_CREATION_EXCEPTION")) + e.getLocalizedMessage()); }
			catch( NamespaceException e ) { JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("RUN_MIGRATION_MESSAGE")));
				// A NamespaceException shows two dialogs in turn, the migration message first and
				// then the exception text.
				JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("NAMESPACE_EXCEPTION")) + e.getLocalizedMessage()); }
			catch (SnapinVetoException e) { JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SNAPIN_VETO_EXCEPTION")) + e.getLocalizedMessage()); }
		}
    }

	public void retriveData()
	{

		// Rebuilds both vectors from appNS each time; called by setActive and, through
		// setDefaultData, by every new aclTableData, so the table always shows the attribute's
		// in-memory state.
		byte[] DComponent = null;
		String CompString = new String();
		String buff1 = new String();
		String regPath = new String();
		String strPath = null;
		String strRights = null;
		int j = 0;

		// Clearing first keeps entries from piling up across repeated calls, including the early
		// return when appNS is null.
		aclPath.removeAllElements();
	    aclRights.removeAllElements();

		// Nothing is listed when the application's details could not be read.
		if(appNS == null)
			return;

		// With no deframeAppNtAcl attribute the vectors stay empty and the table shows only
		// padding rows.
		ObjectAttribute newObj = appNS.getAttribute("deframeAppNtAcl");

		if(newObj != null)
		{
			String[] s = new String[newObj.getComponentCount()];
			String[] stringR = new String[newObj.getComponentCount()];

			String temp = new String();

			byte[] s1 = new byte[newObj.toString().length()];

			try
			{
				// The attribute's syntax strategy turns each value component into text, which
				// HexDecode.HexToString then converts before splitting.
				Syntax aclSyntax = (NDSSyntax)((AdminNamespace)ns).getAttributeDefinition(appObject, "deframeAppNtAcl").getSyntax();
				Enumeration e = newObj.getValueComponents();

				int nTemp = 0;

				while ( e.hasMoreElements() )
				{
					ValueComponent vc = (ValueComponent)e.nextElement();

					// nTemp indexes arrays sized by getComponentCount, so the enumeration is
					// expected to yield exactly that many components.
					s[nTemp] =aclSyntax.getStrategy().toString(vc);
					HexDecode stringConvert = new HexDecode(s[nTemp]);
					s[nTemp] = stringConvert.HexToString();

					if(s[nTemp] != null)
					{
						// Each decoded value is split at its last '#' into path and rights, so a
						// path may hold '#' itself; a value with no '#' throws
						// StringIndexOutOfBoundsException, which the catch clauses here do not
						// handle.
						int hash = s[nTemp].lastIndexOf('#');

						stringR[nTemp] = s[nTemp].substring(0, hash);
						s[nTemp] = s[nTemp].substring(hash + 1).trim();
						aclPath.addElement(stringR[nTemp]);
						// Example: a decoded value "C:\apps\tool.exe#5" adds path
						// "C:\apps\tool.exe" and decrypt("5") to the vectors; a rights part that
						// is not an integer makes Integer.parseInt throw NumberFormatException,
						// which is not caught here.
						buff1 = decrypt(s[nTemp]);
						aclRights.addElement(buff1);
					}

					nTemp++;
				}
			}
			catch ( SPIException e1){ JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) + e1.getLocalizedMessage()); }
			catch (NamespaceException e1){ JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("NAMESPACE_EXCEPTION")) + e1.getLocalizedMessage()); }
		}
	}

	//Converts an access rights string into its bit mask
	public int encrypt(String tmpStr)
	{
		// Reads fixed positions of the six-character form decrypt produces: 'F' at index 0 alone
		// gives ACL_FULL and skips the rest; otherwise R, W, X, P, O at indexes 1 to 5 add their
		// masks. Example: "-RW---" gives ACL_READ plus ACL_WRITE. A string shorter than six
		// characters that does not start with 'F' throws ArrayIndexOutOfBoundsException.
		int compRights = 0;
		char[] chrStr = new char[6];
		char[] tmpCh = tmpStr.toCharArray();

		if(tmpCh[0] == 'F')
		{
			compRights +=ACL_FULL;
		}
		else
		{
			if(tmpCh[1] == 'R')
				compRights +=ACL_READ;
			if(tmpCh[2] == 'W')
				compRights +=ACL_WRITE;
			if(tmpCh[3] == 'X')
				compRights +=ACL_EXECUTABLE;
			if(tmpCh[4] == 'P')
				compRights +=ACL_PERMISSION;
			if(tmpCh[5] == 'O')
				compRights +=ACL_OWNERSHIP;
		}
		return compRights;
	}

	//This is to return access rights to string
	public String decrypt(String appCompRights)
	{
		// Each position is tested on its own bit mask, so several letters can appear together;
		// example: ACL_READ|ACL_WRITE as decimal text gives "-RW---". Non-numeric input throws
		// NumberFormatException from parseInt.
		int flag = 0;
		char[] rightChar = new char[6];
		byte[] rightbyte = null;

		int rightInt = Integer.parseInt(appCompRights);

		if((rightInt & ACL_FULL) == ACL_FULL)
			rightChar[0] = 'F';
		else
			rightChar[0] = '-';

		if((rightInt & ACL_READ) == ACL_READ)
			rightChar[1] = 'R';
		else
			rightChar[1] = '-';

		if((rightInt & ACL_WRITE) == ACL_WRITE)
			rightChar[2] = 'W';
		else
			rightChar[2] = '-';

		if((rightInt & ACL_EXECUTABLE) == ACL_EXECUTABLE)
			rightChar[3] = 'X';
		else
			rightChar[3] = '-';

		if((rightInt & ACL_PERMISSION) == ACL_PERMISSION)
			rightChar[4] = 'P';
		else
			rightChar[4] = '-';

		if((rightInt & ACL_OWNERSHIP) == ACL_OWNERSHIP)
			rightChar[5] = 'O';
		else
			rightChar[5] = '-';

		// The parameter is reused as the result; the output always has six characters, '-' marking
		// each absent right.
		appCompRights = String.copyValueOf(rightChar);

		return appCompRights;
	}

	public void setActive(boolean sender)
	{
		// When the page becomes active it reloads the vectors; the table model reads them
		// directly, so the refreshed data appears without a new model.
		int i =0;
		firstShown = false;

		if (sender)
		{
			retriveData();
			addItemButton.grabFocus();
			// Selecting the file button through the ButtonGroup deselects the others, so file
			// browsing is the default source each time the page is shown.
			browseFButton.setSelected(true);
			manualButton.setSelected(false);
		}

		firstShown = true;
	}

	/**
	 * Leaving the page and saving are never refused here.
	 */
	public boolean killActive(){ return true; }

	public boolean canSave(){ return true; }

	public Component getPage() { return thePanel; }

	public void showHelp()
    {
		// Picks the help set by language code, ja, fr, pt, es or de, and falls back to the default
		// set for any other code; help launches only when helpExists reports the topic
		// "dappNTACL".
		HelpServer help = new HelpServer();
	    if((lc).compareTo("ja") == 0)
        {
		    if (help.helpExists("deframeproperties_ja", "dappNTACL"))
				help.launchHelp("deframeproperties_ja", "dappNTACL", this);
		}
		else if(lc.compareTo("fr") == 0 )
		{
			if (help.helpExists("deframeproperties_fr","dappNTACL"))
				help.launchHelp("deframeproperties_fr", "dappNTACL", this);
		}
		else if(lc.compareTo("pt") == 0 )
		{
			if (help.helpExists("deframeproperties_pt","dappNTACL"))
				help.launchHelp("deframeproperties_pt", "dappNTACL", this);
		}
		else if(lc.compareTo("es") == 0 )
		{
			if (help.helpExists("deframeproperties_es","dappNTACL"))
				help.launchHelp("deframeproperties_es", "dappNTACL", this);
		}
		else if(lc.compareTo("de") == 0 )
		{
			if (help.helpExists("deframeproperties_de","dappNTACL"))
				help.launchHelp("deframeproperties_de", "dappNTACL", this);
		}
		else if (help.helpExists("deframeproperties","dappNTACL"))
			help.launchHelp("deframeproperties", "dappNTACL", this);
	}

	public boolean hasHelp() { return false; }

	/**
	 * Writes every pending change to appNS in one update; a failure is shown and the method
	 * returns false.
	 */
	public boolean saveData()
	{
		try
        {
 			((AdminNamespace)ns).update(appNS);
        }
        catch (SnapinVetoException e) { JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SNAPIN_VETO_EXCEPTION")) + e.getLocalizedMessage()); return false; }
        catch(SPIException e) { JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) + e.getLocalizedMessage()); return false; }

       	return true;
	}

	/**
	 * Works on the attribute, object and namespace passed in rather than the fields; every call in
	 * this class passes the fields. The new value is built with the attribute definition's syntax
	 * and added to ntAcl in memory only.
	 */
	public void addingComponent(String value, Object newComp, ObjectAttribute ntAcl, ObjectEntry appObject, NSObject appNS, NDSNamespace ns)
    {
		try
		{
			ValueComponent NVC = null;
			NDSSyntax NTacl = (NDSSyntax)((AdminNamespace)ns).getAttributeDefinition(appObject, value).getSyntax();
			NVC = NTacl.createValueComponent(newComp);
			ntAcl.addComponent(NVC);
		}
		catch (SPIException e) { JOptionPane.showMessageDialog(null,  writeOutput(desnapRes.getString("SPIEXCEPTION")) + e.getLocalizedMessage()); }
		catch ( ComponentCreationException e ) { JOptionPane.showMessageDialog(null,  writeOutput(desnapRes.getString("COMPONENT_CREATION_EXCEPTION")) + e.getLocalizedMessage());	}
		catch (NamespaceException e) { JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("NAMESPACE_EXCEPTION")) + e.getLocalizedMessage()); }
	}

	public void replacingComponent(String value, int i, Object newComp, ObjectAttribute existingAttr, ObjectEntry appObject, NSObject appNS, NDSNamespace ns)
    {
		// Replaces the i-th value in enumeration order; row i of the table matches it because
		// retriveData appends entries in that same order. An i past the last value replaces
		// nothing.
		int count = 0;
		ValueComponent exitComp = null;

		try
		{
			Enumeration e1 = existingAttr.getValueComponents();
			while(e1.hasMoreElements())
			{
				exitComp = (ValueComponent)e1.nextElement();

				if(count == i)
				{
					ValueComponent newVC = null;
					NDSSyntax aSyntax = (NDSSyntax)((AdminNamespace)ns).getAttributeDefinition(appObject, value).getSyntax();
					newVC = aSyntax.createValueComponent(newComp);
					existingAttr.replaceComponent(exitComp, newVC);
					// Returning right after the replacement stops the walk over the attribute that
					// was just changed.
					return;
				}
				count++;
			}
		}
		catch (SPIException e) { JOptionPane.showMessageDialog(null,  writeOutput(desnapRes.getString("SPIEXCEPTION")) + e.getLocalizedMessage()); }
		catch (ComponentCreationException e){ JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("COMPONENT_CREATION_EXCEPTION")) + e.getLocalizedMessage());	}
		catch (NamespaceException e) { JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("NAMESPACE_EXCEPTION")) + e.getLocalizedMessage()); }
	}

	public void addingAttr(String atxAttr, Object obj, ObjectAttribute ntAtrr, ObjectEntry appObj, NSObject appNS, NDSNamespace ns)
    {
		try
		{
			// Used when appNS has no deframeAppNtAcl attribute yet, so a new attribute is created
			// from the definition and filled with the first value.
			AttributeDefinition tempAttr = ((AdminNamespace)ns).getAttributeDefinition(appObj, atxAttr);
			ValueComponent valcmp = ((NDSSyntax)tempAttr.getSyntax()).createValueComponent(obj);
			// Creates the attribute holding just this value and attaches it to appNS.
			ObjectAttribute  newAttr = new ObjectAttribute(tempAttr);
			newAttr.addComponent(valcmp);
			appNS.addAttribute(newAttr);
		}
		catch (SPIException e) { JOptionPane.showMessageDialog(null,  writeOutput(desnapRes.getString("SPIEXCEPTION")) + e.getLocalizedMessage()); }
		catch (ComponentCreationException e) { JOptionPane.showMessageDialog(null,  writeOutput(desnapRes.getString("COMPONENT_CREATION_EXCEPTION")) + e.getLocalizedMessage()); }
		catch(NamespaceException e) { JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("NAMESPACE_EXCEPTION")) + e.getLocalizedMessage()); }
	}

	public void removingComponent(String value, Object component, String componentInString, ObjectAttribute existingAttr, ObjectEntry appObject, NSObject appNS, NDSNamespace ns)
    {
		ValueComponent exitComp = null;
		Object newComp = null;

		try
		{
			// Every value whose decoded, trimmed text equals componentInString under the collator
			// is removed, so duplicates of the same entry all go.
			NDSSyntax aclSyntax = (NDSSyntax)((AdminNamespace)ns).getAttributeDefinition(appObject, value).getSyntax();

			Enumeration e1 = existingAttr.getValueComponents();

			while(e1.hasMoreElements())
			{
				exitComp = (ValueComponent)e1.nextElement();
				HexDecode hexConvert = null;

	 			hexConvert = new HexDecode(exitComp.toString());
				String tempStr = hexConvert.HexToString().trim();

				// componentInString uses the stored form path#number, e.g. "C:\apps\tool.exe#5",
				// the same form the add handler builds.
				if(collator.compare(tempStr, componentInString) == 0)
				{
					existingAttr.removeComponent(exitComp);
				}
			}
		}
    	catch (SPIException e) { JOptionPane.showMessageDialog(null,  writeOutput(desnapRes.getString("SPIEXCEPTION")) + e.getLocalizedMessage()); }
		catch (NamespaceException e){ JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("NAMESPACE_EXCEPTION")) + e.getLocalizedMessage()); }
	}

    void BuildUI()
    {

		int i = 0;
		int j = 0;

		int addModifyWidth = 0;
		int addWidth = 0;

		// English labels get narrower buttons: 80 and 150 pixels for "en", 180 and 300 for every
		// other language.
		if((lc).compareTo("en") == 0)
		{
			addModifyWidth = 80;
			addWidth = 150;
		}
		else
		{
			addModifyWidth = 180;
			addWidth = 300;
		}

		addItemButton = new JButton(writeOutput(desnapRes.getString("ADD_ITEM_LABEL")));
		browseFButton = new JRadioButton(writeOutput(desnapRes.getString("ADD_FILE_LABEL")));
		browseDButton = new JRadioButton(writeOutput(desnapRes.getString("ADD_DIR_LABEL")));
		manualButton = new JRadioButton(writeOutput(desnapRes.getString("MANUALLY_LABEL")));
		modifyButton = new JButton(writeOutput(desnapRes.getString("MODIFY_LABEL")));
		removeButton = new JButton(writeOutput(desnapRes.getString("REMOVE_LABEL")));

	    thePanel = new JPanel(new GridLayout(1,1));
		JPanel tempPanel1A = new JPanel(new BorderLayout(0,0));
		JPanel tempPanel2 = new JPanel(new BorderLayout(0,0));
		JPanel tempPanel2B = new JPanel(new GridLayout(1,1));

		JLabel l1 = new JLabel("Path");
		JLabel l2 = new JLabel("Rights");

		Box itemBox = Box.createHorizontalBox();
		Box itemBox5 = Box.createHorizontalBox();
		itemBox.add(Box.createHorizontalStrut(50));
		itemBox5.add(Box.createHorizontalStrut(50));

		Box itemBox1 = Box.createHorizontalBox();
		Box itemBox2 = Box.createHorizontalBox();
		Box itemBox3 = Box.createVerticalBox();
		Box itemBox4 = Box.createHorizontalBox();

		JPanel mainPanel = new JPanel(new BorderLayout(0,0));
		JPanel panel2 = new JPanel(new GridLayout(0,2));

		// One addItemHandler serves the add button; the radio group decides which chooser it
		// opens.
		addItemHandler addListener = new addItemHandler(this, rightsStr, rightsInt);
		addItemButton.addActionListener(addListener);
	    addItemButton.setMinimumSize(new Dimension(addWidth, 30));
	    addItemButton.setMaximumSize(new Dimension(addWidth, 30));
        addItemButton.setMnemonic('A');
	    itemBox2.add(addItemButton);
	    itemBox2.add(Box.createHorizontalStrut(50));

        browseFButton.setMnemonic('F');
        browseDButton.setMnemonic('D');
        manualButton.setMnemonic('M');

        // The ButtonGroup makes the three sources mutually exclusive; setActive selects the file
        // source by default.
        itemGroup = new ButtonGroup();
        itemGroup.add(browseDButton);
        itemGroup.add(browseFButton);
        itemGroup.add(manualButton);

        itemBox3.add(browseDButton);
        itemBox3.add(browseFButton);
        itemBox3.add(manualButton);

	    itemBox1.add(itemBox2);
	    itemBox1.add(itemBox3);

	    // Modify and remove share one ButtonHandler, which tells them apart by event source.
	    modifyButton.setMinimumSize(new Dimension(addModifyWidth, 30));
	    modifyButton.setMaximumSize(new Dimension(addModifyWidth, 30));
        modifyButton.setMnemonic('O');
		ButtonHandler bHandler = new ButtonHandler(this);
		modifyButton.addActionListener(bHandler);

	    removeButton.setMinimumSize(new Dimension(addModifyWidth, 30));
	    removeButton.setMaximumSize(new Dimension(addModifyWidth, 30));
        removeButton.setMnemonic('R');
		removeButton.addActionListener(bHandler);
	    panel2.add(modifyButton);
	    panel2.add(removeButton);

		String temp[] = {"  ", "  ", "   ", "   ", "   ", "   ", "   ", "   ", "   ", "   ", "   "};

	    l1.setMaximumSize(new Dimension(350, 30));
	    l1.setMinimumSize(new Dimension(350, 30));
	    TitledBorder tb = new TitledBorder(new EtchedBorder(), "");
		l1.setBorder(tb);

	    l2.setMaximumSize(new Dimension(100, 30));
	    l2.setMinimumSize(new Dimension(100, 30));
	    TitledBorder tb1 = new TitledBorder(new EtchedBorder(), "");
		l2.setBorder(tb1);

	    itemBox4.add(l1);
	    itemBox4.add(l2);

    	JPanel tPanelA = new JPanel(new GridLayout(1,1));
    	JPanel tPanelB = new JPanel(new GridLayout(1,1));

    	JPanel tPanelFixedA = new JPanel(new BorderLayout(0,0));

	    tPanelA.setMinimumSize(new Dimension(300, 250));
	    tPanelA.setMaximumSize(new Dimension(300, 250));

	    tPanelFixedA.setMinimumSize(new Dimension(400, 250));
	    tPanelFixedA.setMaximumSize(new Dimension(400, 250));

		m_data = new aclTableData(this);
		// Automatic column creation is turned off so the columns added below, with widths 360 and
		// 90 from ColumnData, are the only ones shown.
		aclTable.setAutoCreateColumnsFromModel(false);
		aclTable.setModel(m_data);
	    aclTable.setRowHeight(25);
		aclTable.setGridColor(Color.white);
		aclTable.setShowGrid(true);

		aclTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		aclTable.doLayout();
		for(int i1 = 0; i1 < m_data.m_column.length; i1++)
		{
			DefaultTableCellRenderer dct = new DefaultTableCellRenderer();
			dct.setHorizontalAlignment(m_data.m_column[i1].m_align);
			// Each column takes its width and alignment from ColumnData; LEFT is the alignment
			// the model passes for both columns.
			TableColumn column = new TableColumn(i1, m_data.m_column[i1].m_width, dct, null);
			aclTable.addColumn(column);
		}

		// Layout: add button and source buttons on top, the ACL table in the centre, modify and
		// remove below.
		tempPanel1A.add(JTable.createScrollPaneForTable(aclTable), BorderLayout.CENTER);
		tempPanel1A.setBorder(new TitledBorder(new EtchedBorder(), ""));

		mainPanel.add(tempPanel1A, BorderLayout.CENTER);
		mainPanel.add(itemBox1, BorderLayout.NORTH);

		mainPanel.setBorder(new TitledBorder(new EtchedBorder(), "Windows ACL Settings"));
		tempPanel2.add(mainPanel, BorderLayout.CENTER);
		tempPanel2.add(panel2, BorderLayout.SOUTH);
		thePanel.add(tempPanel2);
    }

	private Component findJList(Component comp)
	{
		// Any JList, a subclass too, is matched. The search is depth-first and returns the first
		// match.
		if (comp instanceof JList)
			return comp;
		if (comp instanceof Container)
		{
		    Component aComp[] = ((Container)comp).getComponents();
		    for (int i = 0; i < aComp.length; i++)
		    {
		        Component c = findJList(aComp[i]);
		        if (c != null)
		            return c;
		    }
		    // A container with no JList anywhere inside returns null, as does any non-container
		    // leaf.
		    return null;
		}
		else
			return null;
	}

	public boolean createBrowser(Frame parentFrame)
	{
	    JList list = null;
		String appStr = null;
		File defaultDir = null;
		int x = 0;
		int y = 0;
		int returnVal = 0;

		// Starts in "../", resolved against the process working directory.
		defaultDir = new File("../");
		JFileChooser fc = null;

		fc = new JFileChooser(defaultDir);
	    returnVal = fc.showOpenDialog(null);

	    fc.setApproveButtonMnemonic(0);
	    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
	    File fp = fc.getSelectedFile();

	    // appPath is set only when the dialog is approved and a file is selected; otherwise
	    // appPath is left untouched and false is returned.
	    if ( (returnVal == JFileChooser.APPROVE_OPTION) && (fp != null) )
		{
			appPath = fp.toString();
			return true;
		}

		return false;
	}

    /**
     * Wraps a FileTree3 titled "Directory" owned by the given frame; showDialog creates a new
     * FileTree3 each time it is called.
     */
    public class createDirDialog
    {
    	private Frame theWindow = null;
    	private Container c = null;
    	private FileTree3 theDialog = null;

    	createDirDialog(Frame tempFrame)
    	{
   			theWindow = tempFrame;
    	}

	    public void showDialog()
	    {
    	   	theDialog = new FileTree3(theWindow, "Directory", true);
		   	theDialog.show();
	    }
	}

	/**
	 * Reads and writes the outer page's fields (appPath, appRights, aclPath, appNS) directly;
	 * every successful add ends by swapping in a fresh table model.
	 */
	private class addItemHandler implements ActionListener
	{
		private Frame theWindow = null;
		private String rightsStr = null;
		private int rightsInt = 0;
		private boolean pathIsExist = false;
		private Vector v = new Vector();
		private aclTableData atm = null;
		private File DEFAULT_DIRECTORY = new File("../");
		JFileChooser fc = null;
		private Component theModule = null;
		int returnVal = 0;

		//Constructor - save value locally
		addItemHandler(Frame theWindow, String rightsStr, int rightsInt)
		{
			this.theWindow = theWindow;
			this.rightsStr = rightsStr;
			this.rightsInt = rightsInt;
		}

		//Adds a new ACL entry from the source chosen with the radio buttons
		public void actionPerformed(ActionEvent e)
		{
			// appPath is reset first, so a cancelled chooser leaves it empty and the branch below
			// does nothing.
			appPath = new String();

			if(browseFButton.isSelected())
			{
				fc = new JFileChooser(DEFAULT_DIRECTORY);
				// The constructor shows the chooser and blocks until it closes; on approval it
				// stores the chosen path in appPath.
				TypeAheadSelector tSel = new TypeAheadSelector(DeframeAppNTACL.this, fc);

				if(appPath.compareTo("") != 0)
				{
					// The rights dialog is shown before the duplicate check, so a duplicate path
					// still prompts for rights and is then dropped without a message.
					createACLRightsDialog newACLRightsDialog = new createACLRightsDialog(theWindow, true);

				   	newACLRightsDialog.showDialog();
				 	newACLRightsDialog.retRightsStr();
					appRights = newACLRightsDialog.reRightsInt();

					// Duplicate detection compares the new path with every listed path under the
					// collator; any match cancels the add.
					pathIsExist = false;
					for(int i = 0; i < aclPath.size(); i++)
					{
						if(collator.compare(appPath,aclPath.elementAt(i).toString()) == 0)
							pathIsExist = true;
					}

					if(!pathIsExist)
					{
						String tempStr = new String();
						// Stored form is path, '#', rights number, e.g. "C:\apps\tool.exe#5";
						// retriveData later splits it at the last '#'.
						// stringConverter.singleToDouble supplies the bytes passed to the syntax.
						tempStr = appPath + "#" + appRights;

						tempStr.getBytes();
						stringConverter bConvert = new stringConverter(tempStr, null);
                        byte[] temp = bConvert.singleToDouble();

						ObjectAttribute newObj = appNS.getAttribute("deframeAppNtAcl");

						// An existing attribute receives one more value; otherwise the attribute
						// itself is created with this single value.
						if(newObj != null)
							addingComponent("deframeAppNtAcl", temp, newObj, appObject, appNS, ns);
						else
							addingAttr("deframeAppNtAcl", temp, newObj, appObject, appNS, ns);

						// Marking the book modified is what lets the console call saveData later;
						// the change is only in appNS until then.
						thePB.setModified(true, thePageSnapin);

						//Update the JTable
						atm = new aclTableData(DeframeAppNTACL.this);
						aclTable.setModel(atm);
					}
					// Each successful branch returns here; a chooser that was cancelled falls
					// through and the method ends with no change.
					return;
				}
			}
			else if(browseDButton.isSelected())
			{
			    // The path and OK status are read from the FileTree3 dialog; only an OK result
			    // leads to the rights dialog.
			    FileTree3 addDir = new FileTree3(theWindow, writeOutput(desnapRes.getString("ADD_DIR_LABEL")), true);
				appPath = addDir.retPath();

				if(addDir.retOK())
				{
					createACLRightsDialog newACLRightsDialog = new createACLRightsDialog(theWindow, true);

				   	newACLRightsDialog.showDialog();
				 	newACLRightsDialog.retRightsStr();
					appRights = newACLRightsDialog.reRightsInt();

					pathIsExist = false;
					for(int i = 0; i < aclPath.size(); i++)
					{
						if(collator.compare(appPath, aclPath.elementAt(i).toString()) == 0)
							pathIsExist = true;
					}
					if(!pathIsExist)
					{
						String tempStr = new String();
						tempStr = appPath + "#" + appRights;

						tempStr.getBytes();
						stringConverter bConvert = new stringConverter(tempStr, null);
                        byte[] temp = bConvert.singleToDouble();

						ObjectAttribute newObj = appNS.getAttribute("deframeAppNtAcl");

						if(newObj != null)
							addingComponent("deframeAppNtAcl", temp, newObj, appObject, appNS, ns);
						else
							addingAttr("deframeAppNtAcl", temp, newObj, appObject, appNS, ns);

						thePB.setModified(true, thePageSnapin);

						//Update the JTable
						atm = new aclTableData(DeframeAppNTACL.this);
						aclTable.setModel(atm);
					}
					return;
				}
			}
			else if(manualButton.isSelected())
			{
				// Manual entry takes the path as typed, with no file system check in this handler.
				createManualDialog cmDialog = new createManualDialog(theWindow, writeOutput(desnapRes.getString("MANUAL_LABEL")));

				cmDialog.showDialog();

				appPath = cmDialog.retPath();
				pathIsExist = false;
				// retOKStatus decides whether to go on; a false result skips the rights dialog and
				// changes nothing.
				boolean cmDialogBool = cmDialog.retOKStatus();

				if(cmDialogBool)
				{
					createACLRightsDialog newACLRightsDialog = new createACLRightsDialog(theWindow, true);

					newACLRightsDialog.showDialog();
				 	newACLRightsDialog.retRightsStr();
					appRights = newACLRightsDialog.reRightsInt();

					for(int i = 0; i < aclPath.size(); i++)
					{
						if(collator.compare(appPath, aclPath.elementAt(i).toString()) == 0)
							pathIsExist = true;
					}

					if(!pathIsExist)
					{
						String tempStr = new String();
						tempStr = appPath + "#" + appRights;

						tempStr.getBytes();
						stringConverter bConvert = new stringConverter(tempStr, null);
                        byte[] temp = bConvert.singleToDouble();

						ObjectAttribute newObj = appNS.getAttribute("deframeAppNtAcl");

						if(newObj != null)
							addingComponent("deframeAppNtAcl", temp, newObj, appObject, appNS, ns);
						else
							addingAttr("deframeAppNtAcl", temp, newObj, appObject, appNS, ns);

						thePB.setModified(true, thePageSnapin);

						atm = new aclTableData(DeframeAppNTACL.this);
						aclTable.setModel(atm);
					}
					return;
				}
			}
		}
	}

	/**
	 * Adds keyboard type-ahead to a JFileChooser: typed characters build an upper-cased prefix,
	 * and the first listed file whose name starts with it is selected. Relies on the chooser's UI
	 * being a BasicFileChooserUI, or the cast in setListDataListener fails.
	 */
	public static class TypeAheadSelector extends KeyAdapter implements PropertyChangeListener
	{
		private JFileChooser fc;
		private int state;
		private BasicDirectoryModel model;
		StringBuffer	partialName;
		private Vector files;
		private boolean resetPartialName;
		private Component theModule;
		private Timer timer;
        private final DeframeAppNTACL owner;

	    public TypeAheadSelector(DeframeAppNTACL deframeappntacl, JFileChooser fc)
	    {
	        super();
	        owner = deframeappntacl;
	        state = 0;
	        model = null;
	        partialName = new StringBuffer();
	        files = null;
	        resetPartialName = true;
	        theModule = null;
	        // The timer action discards the typed prefix when it fires, so a later keystroke
	        // starts a new search.
	        timer = new Timer(RESET_TIMER, new ActionListener() {

	            public void actionPerformed(ActionEvent actionEvent)
	            {
	                partialName = new StringBuffer();
	            }
	        });

	        this.fc = fc;
	        // findJList searches the chooser's component tree depth-first; the key listener is
	        // attached to the first JList it finds.
	        JList list = (JList)deframeappntacl.findJList(fc);
	        list.addKeyListener(this);
	        setListDataListener();
	        fc.addPropertyChangeListener(this);

	        // showOpenDialog blocks; with a null parent component it is centred on screen. All
	        // listeners must be attached before this call.
	        state = fc.showOpenDialog(theModule);
	        fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

	        if(state == JFileChooser.APPROVE_OPTION)
	        {
	            owner.appPath = fc.getSelectedFile().toString();
	            timer.stop();
	        }
	    }

	    /**
	     * The file list (files) is filled by myListHandler when the directory model reports
	     * contents, so key handling depends on that event having come first.
	     */
	    public void keyTyped(KeyEvent e)
	    {
			timer.start();

	        // Enter approves only when the current selection is a regular file, so a directory
	        // never closes the dialog this way.
	        if(e.getKeyChar() == '\n' && fc.getSelectedFile().isFile())
	        {
	            fc.approveSelection();
	            timer.stop();
	        }
	        // Matching ignores case by upper-casing both sides; example: typing "r" then "e"
	        // builds "RE" and selects "Readme.txt" if it is the first listed match.
	        partialName.append(e.getKeyChar());
	        String partial = partialName.toString().toUpperCase();

	        // Files are tried in list order and the loop stops at the first match; with none, the
	        // selection stays as it was.
	        for(int i = 0; i < files.size(); i++)
	        {
	            File selected = (File)files.get(i);
	            String fName = selected.getName().toUpperCase();

	            if(fName.startsWith(partial))
	            {
	                fc.setSelectedFile(selected);
                    String fName1 = new String();
						return;
	            }
	        }
	    }

	    /**
	     * Only the first selected-file change clears the prefix; resetPartialName is then false
	     * and later changes keep the typed text.
	     */
	    public void propertyChange(PropertyChangeEvent e)
	    {
	        String prop = e.getPropertyName();

	        if(prop.equals("SelectedFileChangedProperty") )
	        {
				if(resetPartialName)
	            	partialName.setLength(0);
	            resetPartialName = false;
	        }
	    }

	    private void setListDataListener()
	    {
	        // Listening on the UI's directory model gives access to the file list the chooser
	        // displays.
	        model = ((BasicFileChooserUI)fc.getUI()).getModel();
	        myListHandler mHandler = new myListHandler();
	        model.addListDataListener(mHandler);
	    }

	    private class myListHandler implements ListDataListener
	    {
        	/**
        	 * Each model change replaces files with the current list, then preselects the second
        	 * directory if there are more than one, otherwise the first file if any; with neither,
        	 * the selection is unchanged.
        	 */
        	public void contentsChanged(ListDataEvent e)
        	{
            	Vector directories = model.getDirectories();
            	Vector files_temp = model.getFiles();

            	files = files_temp;
            	if(directories != null && directories.size() > 1)
                	fc.setSelectedFile((File)directories.elementAt(1));
            	else if(files_temp != null && files_temp.size() >= 1)
                	fc.setSelectedFile((File)files.elementAt(0));
            }

            public void intervalAdded(ListDataEvent e)    {contentsChanged(e);}
            public void intervalRemoved(ListDataEvent e)  {contentsChanged(e);}
    	}
	}

    /**
     * Static nested model reaching the page through owner; ColumnData is an inner class, so
     * instances are created with owner.new.
     */
    private static class aclTableData extends AbstractTableModel
    {
		public ColumnData m_column[];

		private final DeframeAppNTACL owner;

		public aclTableData(DeframeAppNTACL deframeappntacl)
		{
			owner = deframeappntacl;
			// Two columns, paths 360 pixels wide and rights 90 pixels wide, both left-aligned;
			// titles come from desnapRes.
			m_column = (new ColumnData[] {
				owner.new ColumnData(owner.writeOutput(desnapRes.getString("FILE_PATHS")), 360, SwingConstants.LEFT),
				owner.new ColumnData(owner.writeOutput(desnapRes.getString("FILE_RIGHTS")), 90, SwingConstants.LEFT)
			});
			// Reading the data in the constructor means each new model shows appNS as it is now.
			setDefaultData();
		}

		public void setDefaultData()
		{
			owner.retriveData();
		}

		//Always show at least 12 rows
		public int getRowCount()
		{
			// Example: 3 entries give 3 + 9 = 12 rows; 15 entries give 15 rows.
			if(12 - owner.aclPath.size() > 0)
				return owner.aclPath.size() + (12 - owner.aclPath.size());
			return owner.aclPath.size();
		}

		public int getColumnCount()
		{
			return m_column.length;
		}

		public String getColumnName(int column)
		{
			return m_column[column].m_cName.toString();
		}

		public Object getValueAt(int nRow, int nCol)
		{
			// Rows past the entry count are padding and show a single space; a column past 1 in a
			// real row shows an empty string.
			if(nRow < owner.aclPath.size())
			{
				if(nCol == 0)
					return owner.aclPath.elementAt(nRow);
				if(nCol == 1)
					return owner.aclRights.elementAt(nRow);
				return "";
			}
			return " ";
		}

		public String getTitle()
		{
			return "ACL Table";
		}
	}

    /**
     * Holds a column's title, width in pixels and a SwingConstants alignment for BuildUI and
     * aclTableData.
     */
    private class ColumnData
    {
		public String m_cName;
		public int m_width;
		public int m_align;

		public ColumnData(String name, int width, int align)
		{
			m_cName = name;
			m_width = width;
			m_align = align;
		}
	}

    /**
     * Handles both modify and remove; either acts only on a selected row that holds a real entry,
     * so padding rows are ignored.
     */
    private class ButtonHandler implements ActionListener
    {
		private Frame theWindow = null;
		private aclTableData atm = null;

		ButtonHandler(Frame selectedObj)
		{
	 		theWindow = selectedObj;
		}

		public void actionPerformed(ActionEvent e)
		{
			String selectedACLPath = new String();
			int selectedACLNumber = 0;
			Object selectedItem = null;

			if(e.getSource() == modifyButton)
			{
				// getSelectedRow below aclPath.size() keeps the vector lookups within range.
				if(aclTable.getSelectedRowCount() >= 1 && aclTable.getSelectedRow() < aclPath.size())
				{
					// The displayed rights text is turned back into its number, and the result is
					// kept as the fallback if the dialog gives no new choice.
					int tempInt = encrypt(aclRights.elementAt(aclTable.getSelectedRow()).toString());
					String temp1 = decrypt(String.valueOf(tempInt));

					String originalentry = aclPath.elementAt((aclTable.getSelectedRow())).toString() + "#" + String.valueOf(tempInt);
                    byte[] temp = (originalentry.getBytes());

				    createACLRightsDialog newACLRightsDialog = new createACLRightsDialog(theWindow, false);
				   	newACLRightsDialog.showDialog();
				 	rightsStr = newACLRightsDialog.retRightsStr();
					appRights = newACLRightsDialog.reRightsInt();

					// A returned value of 100 makes the entry keep its earlier rights string and
					// number.
					if(appRights == 100)
					{
						rightsStr = temp1;
						appRights = tempInt;
					}
					// The path is taken from the selected row, so modify changes only the rights,
					// never the path.
					appPath = aclPath.elementAt((aclTable.getSelectedRow())).toString();
                    pathInByte = appPath.getBytes();

					String tempStr = new String();
					tempStr = appPath + "#" + appRights;
                    stringConverter bConvert = new stringConverter(tempStr, null);
					byte[] temp2 = null;
					temp2 = bConvert.singleToDouble();

					tempStr.getBytes();

					ObjectAttribute newObj = appNS.getAttribute("deframeAppNtAcl");
					// Replacement goes by row index, relying on the table rows following the
					// attribute's enumeration order.
					if(newObj != null)
						replacingComponent("deframeAppNtAcl", aclTable.getSelectedRow(), temp2, newObj, appObject, appNS, ns);
					else
						addingAttr("deframeAppNtAcl", temp2, newObj, appObject, appNS, ns);

					thePB.setModified(true, thePageSnapin);

					atm = new aclTableData(DeframeAppNTACL.this);
					aclTable.setModel(atm);
				}
			}

			if(e.getSource() == removeButton)
			{
				if(aclTable.getSelectedRowCount() >= 1 && aclTable.getSelectedRow() < aclPath.size())
				{
					int tempInt = encrypt(aclRights.elementAt((aclTable.getSelectedRow())).toString());
					// Rebuilds the stored form path#number from the displayed row so
					// removingComponent can match it against the decoded values.
					String oComponentInString = aclPath.elementAt((aclTable.getSelectedRow())).toString() + "#" + String.valueOf(tempInt);
                    byte[] oComponent = null;
					oComponent = oComponentInString.getBytes();

					ObjectAttribute newObj = appNS.getAttribute("deframeAppNtAcl");
					// With no attribute there is nothing to remove, yet the book is still marked
					// modified below.
					if(newObj != null)
						removingComponent("deframeAppNtAcl", oComponent, oComponentInString, newObj, appObject, appNS, ns);

					// As with add, the removal stays in appNS until saveData writes it.
					thePB.setModified(true, thePageSnapin);

					atm = new aclTableData(DeframeAppNTACL.this);
					aclTable.setModel(atm);
				}
			}
		}
	}
}
