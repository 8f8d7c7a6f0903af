/*
 * Builds a property page for a directory entry that shows registry settings held in its attributes
 * and lets the user change the profile path and a default load-balancing configuration. The
 * constructor turns the entry into namespace details in nsObj and builds the panel. setActive
 * copies attribute values into the text fields. The key handler, the browse listener and the
 * slider dialog in UpdateListener record edits in addDir, ServConfig and the dirty flags. saveData
 * then writes those edits into nsObj, replacing or adding each attribute, and updates the entry in
 * the namespace. Because every step reads the same nsObj and resource bundle, the constructor must
 * have filled nsObj before the page is activated or saved.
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
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.shell.help.HelpServer;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.desnap.utilities.UIClass;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;

/**
 * The frame itself is not the page shown; it is the owner window passed to the profile browser and
 * to the load-balancing dialog, while getPage hands the property book the separate panel built by
 * BuildUI.
 */
public class DeframeReg extends Frame implements UIClass {

	/**
	 * Static, so every instance and every inner listener reads the same bundle; each constructor
	 * reloads it for its locale, which also replaces the bundle seen by instances created earlier.
	 */
	public static ResourceBundle desnapRes = null;
	/**
	 * The directory entry this page edits; passed to getDetails, getAttributeDefinition and
	 * addingAttr.
	 */
	private ObjectEntry theObject = null;
	/**
	 * Property book whose modified mark is set on each edit and cleared after a successful save.
	 */
	private PropertyBook thePB = null;
	private PageSnapin thePageSnapin = null;
	private Shell theShell = null;
	/**
	 * Namespace of the entry's type; cast to AdminNamespace for lookups, definitions and updates.
	 */
	private NDSNamespace ns = null;
	/**
	 * Namespace details of the entry, filled once by the constructor; attribute reads, deletes and
	 * adds in this class all go to this object, and saveData sends it back with update.
	 */
	private NSObject nsObj = null;
	private Enumeration aEnum = null;
	private NDSObjectAttribute oClassAttr = null;
	/**
	 * Scratch holder reused by setActive and BrowseListener for whichever attribute was read last.
	 */
	private NDSObjectAttribute testAttr = null;
	private NDSObjectAttribute searchAttr1 = null;
	private ValueComponent VCom = null;
	private ObjectEntry newOE = null;
	private Object newObj = null;
	private JPanel thePanel = null;
	private JLabel pAdmin = null;
	private JTextField pAField = null;
	private JLabel lObject = null;
	private JTextField lOField = null;
	private JLabel cContainer = null;
	private JTextField cCField = null;
	private JLabel proPath = null;
	private JTextField pPField = null;
	private JButton pPButton = null;
	private JLabel defLoad = null;
	private JButton dLField = null;
	/**
	 * Default load-balancing configuration as eight integers joined by commas, for example
	 * "20,80,20,5,5,25,3,4"; built by the slider dialog and stored in deframeRegDefLoadCfg by
	 * saveData when ConfigIsDirty is set.
	 */
	public String ServConfig = new String();
	/**
	 * Profile path taken from the text field, trimmed, or from the directory browser; saveData
	 * stores it in deframeRegProfilePath when ProfileIsDirty is set.
	 */
	public String addDir = new String();
	/**
	 * Set only by the dialog's Save handler and cleared by saveData after the attribute step has
	 * run.
	 */
	private boolean ConfigIsDirty = false;
	/**
	 * Set by any key event in the profile path field; the Browse button does not set it.
	 */
	private boolean ProfileIsDirty = false;
	private boolean ProfileIsEmpty = false;
	private Locale currentLocale = null;
	private Collator collator = null;
	private Enumeration valueEnumeration = null;
	/**
	 * Locale code from CurrentLocale; compared exactly with "en" for layout sizes and with five
	 * codes to pick the help set.
	 */
	private String lc = new String();
	
	/**
	 * Encodes writeString as UTF-8 into an in-memory buffer and then returns the argument itself,
	 * so callers get their input back unchanged whether or not encoding succeeds; the encoded
	 * bytes stay in the local buffer.
	 */
	String writeOutput(String writeString)
    {
      java.io.ByteArrayOutputStream out_data = new java.io.ByteArrayOutputStream();
      try
      {
        java.io.Writer out_utf8 =
          new java.io.OutputStreamWriter(
            out_data, "UTF8");
        //write output
        out_utf8.write(writeString);
        //close output
        out_utf8.close();
      }
      catch(java.io.IOException e)
      {
        // An IOException here, which includes an unsupported encoding name, is only printed and
        // does not change the return value.
        e.printStackTrace();
      }
      return (writeString);
    }
	
	/**
	 * Order matters here: the bundle must be loaded before the getDetails error dialog or BuildUI
	 * reads strings from it, and the namespace must be known before getDetails is called.
	 */
	public DeframeReg(ObjectEntry oe, PropertyBook pb, Shell theShell, PageSnapin thePS) {
      // CurrentLocale supplies both the Locale used for the bundle and the collator, and the plain
      // code string kept in lc.
      CurrentLocale aLocale = new CurrentLocale(this.getLocale());
      //set instance variables
      this.theObject = oe;
      this.thePB = pb;
      this.theShell = theShell;
      this.thePageSnapin = thePS;
      this.currentLocale=aLocale.RetLocale();
      this.lc=aLocale.str_Locale;
      // Used by ParseConfig to tell comma tokens apart from numbers.
      this.collator = Collator.getInstance(currentLocale);
     
      //load resource bundle
      desnapRes = ResourceBundle.getBundle("com.novell.desnap.resources.DeframeResourceBundle",
                  aLocale.RetLocale());
      
      //getting object type namespace
      this.ns = (NDSNamespace)this.theObject.getObjectType().getNamespace();
 
      // If getDetails fails, only an error dialog is shown; nsObj stays null and construction
      // still goes on to build the page without directory data.
      try
      {
        //convert the object type into a netware admin object
    	this.nsObj = ((AdminNamespace)this.ns).getDetails(oe);
      }
      catch(SPIException e)
      {
        //SPIException
        JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) + e.getLocalizedMessage());
      }
      
      // BuildUI reads no attributes, so the fields stay empty until setActive(true) fills them.
      BuildUI();
    }
	
	/**
	 * Refreshes the four text fields from nsObj each time the page becomes active; deactivation
	 * does nothing. Each attribute found is shown through its string form, and a missing attribute
	 * leaves its field empty.
	 */
	public void setActive(boolean active) {
      if ( active ) //Are we being activated
      {
    	//getting the value of Deframe_Admin from the schema for input in text field */
        testAttr = (NDSObjectAttribute)this.nsObj.getAttribute("deframeRegPass");
        
        // A present value leaves the field enabled but read-only, so the password admin, license
        // object and catalog container can be seen but not typed over on this page.
        if (testAttr != null)
        {
           this.pAField.setText(testAttr.toString());
           pAField.setEnabled(true);
           pAField.setEditable(false);
        }
        else
          this.pAField.setText("");
        
        /* getting the value of Deframe_License_Object from the schema for input in text field */
        testAttr = (NDSObjectAttribute)this.nsObj.getAttribute("deframeRegistryLicense");
        
        if (testAttr != null)
        {
           this.lOField.setText(testAttr.toString());
           lOField.setEnabled(true);
           lOField.setEditable(false);
        }
        else
          this.lOField.setText("");
        
        /* getting the value of Deframe_Catalog_Container from the schema for input in text field */
        testAttr = (NDSObjectAttribute)this.nsObj.getAttribute("deframeRegCatalog");
        
        if (testAttr != null)
        {
          this.cCField.setText(testAttr.toString());
          cCField.setEnabled(true);
          cCField.setEditable(false);
        }
        else
          this.cCField.setText("");
        
        /* getting the value of Deframe_ProfileLocation from the schema for input in text field */
        testAttr = (NDSObjectAttribute)this.nsObj.getAttribute("deframeRegProfilePath");
        
        // Unlike the three fields above, the profile path stays editable, and only its first value
        // is shown.
        if (testAttr != null)
        {
          // Reads the value components rather than the string form, so the field gets the first
          // value alone; the attribute must hold at least one value or nextElement throws
          // NoSuchElementException. ReplacingCom keeps the other values on save.
          valueEnumeration = testAttr.getValueComponents();
          this.pPField.setText( valueEnumeration.nextElement().toString());
          pPField.setEnabled(true);
        }
        else
          this.pPField.setText("");
      }
    }
	
	/**
	 * Returns true in every case, so the property book may leave this page at any time without
	 * checks.
	 */
	public boolean killActive() {
      return (true);
    }
	
	/**
	 * Returns true in every case; no field is validated before saveData runs.
	 */
	public boolean canSave() {
      return (true);
    }
 
	/**
	 * Picks the help set by exact locale code: "ja", "fr", "pt", "es" and "de" each have a
	 * suffixed set, so "fr" opens "deframeproperties_fr" at topic "dregPage"; any other code, "en"
	 * included, uses "deframeproperties". If the chosen set does not exist, nothing is launched
	 * and the base set is not tried.
	 */
	public void showHelp()
    {
     HelpServer hs = new HelpServer();
        if (lc.compareTo("ja") == 0) {
          if(hs.helpExists("deframeproperties_ja","dregPage"))
          {
          hs.launchHelp("deframeproperties_ja","dregPage",this);
          }
      } else if (lc.compareTo("fr") == 0) {
           if(hs.helpExists("deframeproperties_fr","dregPage"))
           {
          hs.launchHelp("deframeproperties_fr","dregPage",this);
    	   }
      } else if (lc.compareTo("pt") ==0) {
          if(hs.helpExists("deframeproperties_pt","dregPage"))
          {
          hs.launchHelp("deframeproperties_pt","dregPage",this);
          }
      } else if (lc.compareTo("es") ==0) {
          if(hs.helpExists("deframeproperties_es","dregPage"))
          {
          hs.launchHelp("deframeproperties_es","dregPage",this);
          }
      } else if (lc.compareTo("de") ==0) {
          if(hs.helpExists("deframeproperties_de","dregPage"))
          {
          hs.launchHelp("deframeproperties_de","dregPage",this);
          }
      } else {
          if(hs.helpExists("deframeproperties","dregPage"))
          {
         hs.launchHelp("deframeproperties","dregPage",this);
          }
      }
   }
	
	/**
	 * The panel built by BuildUI, not the frame, is what the property book shows.
	 */
	public Component getPage() {
      return (thePanel);
    }
	
	/**
	 * True in every case, which tells the shell to offer showHelp for this page.
	 */
	public boolean hasHelp() {
      return (true);
    }

    /**
     * Writes pending edits into nsObj and then updates the entry in the namespace. The config and
     * profile steps run only when their dirty flag is set, and each clears its flag afterwards
     * even if its helper showed an error dialog, because the helpers catch their own exceptions.
     * The final update runs even when neither flag was set. Returns true only when update
     * succeeds, after which the modified mark is cleared; on SPIException or SnapinVetoException
     * it shows a dialog and returns false.
     */
    public boolean saveData() {
    if(ConfigIsDirty)
    {
    // An existing attribute is changed in place; a missing one is created with ServConfig as its
    // single value.
    ObjectAttribute configAttr = this.nsObj.getAttribute("deframeRegDefLoadCfg");
     if(configAttr !=null)
      {
       // Only the first value component is swapped, so an attribute holding "20,80,20,5,5,25,3,4"
       // ends up holding the current ServConfig.
       ReplacingAttr("deframeRegDefLoadCfg", new String(ServConfig), configAttr);
       ConfigIsDirty = false;
      }
      else
       {
         //addingAttr is being called if deframeRegDefLoadCfg does not exist on the Deframe Registry Server.
         addingAttr("deframeRegDefLoadCfg", new String(ServConfig), this.theObject, this.nsObj);
         ConfigIsDirty = false;
       }
    }
     
     if(ProfileIsDirty)
      {
      ObjectAttribute profileAttr = this.nsObj.getAttribute("deframeRegProfilePath");
      
      // Existing profile paths are rebuilt with addDir in first place; ReplacingCom already sends
      // one update to remove the old attribute, so the update below is the one that stores the
      // rebuilt list.
      if (profileAttr != null)
       {
        ReplacingCom("deframeRegProfilePath", new String(addDir), profileAttr);
        ProfileIsDirty = false;	
       }
      else
       {
        //addingAttr is being called if deframeRegProfilePath does not exist on the Deframe Registry Server.
        this.addingAttr("deframeRegProfilePath", new String((addDir)), this.theObject, this.nsObj);
        ProfileIsDirty = false;
       }
      
      }
      
      //update the object in namespace
      try
      {
        //update NDS object in namespace
        ((AdminNamespace)this.ns).update(this.nsObj);
        //no longer dirty!
        this.thePB.setModified(false, this.thePageSnapin);
        
        // nsObj is not read again after update; later edits and saves keep working on this same
        // object.
        return(true);
      }//Catching SPIException,SnapinVetoException
      catch(SPIException e)
      {
        //SPIException
        JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) + e.getLocalizedMessage());
      }
      catch(SnapinVetoException e)
      {
        //SnapinVetoException
        JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SNAPIN_VETO_EXCEPTION")) + e.getLocalizedMessage());
      }
      
      // Reached only after one of the two caught exceptions.
      return(false); //unknown failure
    }
	
	/**
     *Adds an attribute value pair to a given NDS object.  Works with NDS only!
     *@param attrName The attribute name to be added
     *@param value the new attribute value
     *@param oe The ObjectEntry of the NDS object
     *@param nsObj The NSObject of the NDS object
     */
	 public void addingAttr(String attrName, Object value, ObjectEntry oe, NSObject nsObj)
	 {
	      // The syntax must be an NDSSyntax or the cast throws ClassCastException, which none of
	      // the catches handle. The new attribute is added only to the nsObj passed in; nothing
	      // reaches the directory until saveData calls update.
	      try
	      {
	        //get attribute definition for the "attributeName" attribute
	        AttributeDefinition attrDef = ((AdminNamespace)this.ns).getAttributeDefinition(oe, attrName);
	      
	        //create a value component from the object
	        //cast AttributeDefinition.getSyntax() result as known to NDS
	        //namespace based Syntax
	        NDSSyntax nsSyntax = (NDSSyntax)attrDef.getSyntax();
	      
	        // The value is converted by the attribute's own syntax; callers here pass Strings, and
	        // a value the syntax refuses raises ComponentCreationException before nsObj is
	        // touched.
	        ValueComponent component = nsSyntax.createValueComponent(value);
	      
	        //get the admin attribute for the value
	        ObjectAttribute newAttr = new ObjectAttribute(attrDef);
	      
	        //add the new component
	        newAttr.addComponent(component);
	        //now add the attribute to the given NDS object
	        nsObj.addAttribute(newAttr);
	        
	        //set the dirty bit
	        this.thePB.setModified(true, this.thePageSnapin);
	      }  //catching exceptions
	      catch(SPIException e)
	      {
	        //SPIException
	        JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) + e.getLocalizedMessage());
	      }
	      catch(ComponentCreationException e)
	      {
	        //ComponentCreationException
	        JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("COMPONENT_CREATION_EXCEPTION")) + e.getLocalizedMessage());
	      }
	      catch(NamespaceException e)
	      {
	        //NamspaceException
	        JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("NAMESPACE_EXCEPTION")) + e.getLocalizedMessage());
	      }
	 } // end addingAttr
	 
	 /**
     *Replaces the first value of a multi-valued attribute on the NDS object,
     *keeping the remaining values.  Works with NDS only!
     *@param attrName The attribute name to be replaced
     *@param value the new first attribute value
     *@param oldAttr The existing ObjectAttribute holding the old values
     */
	 public void ReplacingCom(String attrName, Object value, ObjectAttribute oldAttr)
	 {
	       // oldFirstValue receives the old first value, which is only skipped and not used further.
	       String oldFirstValue = null;
	       // Looked up after the values are collected; both callers pass deframeRegProfilePath,
	       // which matches the fixed name deleted below.
	       AttributeDefinition attrDef = null;
	       int i = 0;
	       // Holds the new value list as Strings, in the order they will be stored.
	       Vector<String> v = new Vector<String>();
	       oldFirstValue = new String();
	     
	       // The first nextElement needs the old attribute to hold at least one value; an empty
	       // one throws NoSuchElementException, which is not among the caught exceptions.
	       try
	       {
	         //Getting values out of deframeRegProfilePath to be used for output
	         Enumeration valueComponents = oldAttr.getValueComponents();
	         
	         //Skip the old first value, put the new one in its place
	         oldFirstValue = valueComponents.nextElement().toString();
	         // Slot 0 gets the new value and the loop below keeps the rest in order: old values
	         // "A", "B", "C" with new value "X" give "X", "B", "C".
	         v.addElement(value.toString());
	       
	       //Add the remaining old values back in to vector
	       while (valueComponents.hasMoreElements())
	         v.addElement(valueComponents.nextElement().toString());
	         
	       //get attribute definition for the "AttributeName"
	       attrDef = ((AdminNamespace)this.ns).getAttributeDefinition(this.theObject, attrName);
	       //get the syntax
	       Syntax nsSyntax = (NDSSyntax)attrDef.getSyntax();
	       //Creating array of the new components
	       ValueComponent[] newComponent = new ValueComponent[v.size()];
	       
	       // One component per vector entry in the same order, so the new attribute has as many
	       // values as the old one.
	       for (i = 0; i < v.size(); i++)
	         newComponent[i] = nsSyntax.createValueComponent(v.elementAt(i));
	       
	       // The old attribute is deleted only once every new value is built, so a value the syntax
	       // refuses leaves the stored paths as they are.
	       //deleting old attribute
	       this.nsObj.deleteAttribute("deframeRegProfilePath");
	       //updating changes in namespace
	       ((AdminNamespace)this.ns).update(this.nsObj);
	       
	       //create a new object Attribute
	       ObjectAttribute newObjAttr = new ObjectAttribute(attrDef);
	       
	       //add new prfilePath components
	       newObjAttr.addComponents(newComponent);
	       //add new objectAttribute
	       this.nsObj.addAttribute(newObjAttr);
	      
	     }  //catching exceptions
	      catch(SPIException e)
	      {
	        //SPIException
	        JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) + e.getLocalizedMessage());
	      }
	      catch(ComponentCreationException e)
	      {
	        //ComponentCreationException
	        JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("COMPONENT_CREATION_EXCEPTION")) + e.getLocalizedMessage());
	      }
	      catch(NamespaceException e)
	      {
	        //NamspaceException
	        JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("NAMESPACE_EXCEPTION")) + e.getLocalizedMessage());
	      }
	      catch(SnapinVetoException e)
	      {
	        //SnapinVetoException: the delete was refused, so the old values go back into nsObj
	        JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SNAPIN_VETO_EXCEPTION")) + e.getLocalizedMessage());
	        // Adding oldAttr back restores only the in-memory nsObj; a NamespaceException from
	        // this re-add is ignored, and the veto dialog has already been shown.
	        try { this.nsObj.addAttribute(oldAttr); } catch(NamespaceException ne) {}
	      }
	} //End of ReplacingCom method
	 
	 /**
	  * Replaces the first value component of oldattr in place with one built from the string form
	  * of value, leaving any other values and the attribute itself in nsObj. Unlike ReplacingCom
	  * it deletes nothing and sends no update, leaving that to saveData.
	  */
	 public void ReplacingAttr(String attrName, Object value, ObjectAttribute oldattr)
	    {
		 	Syntax nsSyntax = null;
	    	try
	        {
	         //get attribute definition for the "attrName" attribute
	          nsSyntax = (NDSSyntax)((AdminNamespace)this.ns).getAttributeDefinition(this.theObject, attrName).getSyntax();
	          // The component replaced is the first one the enumeration returns, so the attribute
	          // needs at least one value; the new component is made by the syntax of attrName's
	          // definition.
	          oldattr.replaceComponent((ValueComponent)oldattr.getValueComponents().nextElement(), nsSyntax.createValueComponent(value.toString()));  
	        }//Catching SPIException,ComponentCreationException,NamespaceException 
	          
	          catch(SPIException e)
	          {
	            //SPIException
	            JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) + e.getLocalizedMessage());
	          }
	          catch(ComponentCreationException e)
	          {
	            //ComponentCreationException
	            JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("COMPONENT_CREATION_EXCEPTION")) + e.getLocalizedMessage());
	          }
	          catch(NamespaceException e)
	          {
	            //NamspaceException
	            JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("NAMESPACE_EXCEPTION")) + e.getLocalizedMessage());
	          }
	    }// End of the ReplacingAttr() method
	 
	 /**
	  * Lays out five rows, each a label above its control: password admin, license object, catalog
	  * container and profile path text fields, then the default load balancing label above the
	  * Change button. The rows sit inside a titled etched border with spacer boxes above and
	  * below. No attribute values are read here.
	  */
	 void BuildUI() {
	     Dimension aDim = null;
   
	     int ChangeButtonWidth, TextFieldWidth, LabelWidth;
	     
	     aDim = new Dimension();
   
	     // Constructs a BorderLayout
	     this.thePanel = new JPanel(new BorderLayout(10, 10));
	     //Non-English labels need more room
	     if (lc.compareTo("en") == 0) {
	    	 // English uses the narrower sizes: 150 for labels, 300 for text fields and 50 for the
	    	 // Change button; every other code gets 250, 450 and 150.
	    	 LabelWidth = 150;
	    	 TextFieldWidth = 300;
	    	 ChangeButtonWidth = 50;
	     } else {
	    	 LabelWidth = 250;
	    	 TextFieldWidth = 450;
	    	 ChangeButtonWidth = 150;
	     }
	     JPanel NSPanel = null;
	     Container labels = null;
	     Container regLabel = null;
	     Container pAdminLabel = null;
	     Container lObjectLabel = null;
	     Container cContainerLabel = null;
	     Container pPathLabel = null;
	     Container blankSpace = null;
	     Container blankSpace2 = null;
	     Container blankSpace3 = null;
     
	     NSPanel = new JPanel(new BorderLayout(20, 20));
	        
        //forms edit window
        //GridLayout(Int RowsHeight, Int ColumnsWidth)
        labels = new JPanel(new GridLayout(5,0));
        // Two rows and as many columns as needed, so the label added first sits above the field
        // added second.
        pAdminLabel = new JPanel(new GridLayout(2,0));
        lObjectLabel = new JPanel(new GridLayout(2,0));
        cContainerLabel = new JPanel(new GridLayout(2,0));
        pPathLabel = new JPanel(new GridLayout(2,0));
        regLabel = new JPanel(new GridLayout(2,0));
        
        blankSpace = Box.createVerticalBox();
        blankSpace.add(Box.createHorizontalStrut(80));
        blankSpace.add(Box.createVerticalStrut(100));
        
        blankSpace2 = Box.createVerticalBox();
        blankSpace2.add(Box.createHorizontalStrut(100));
        blankSpace2.add(Box.createVerticalStrut(15));
        
        blankSpace3 = Box.createVerticalBox();
        blankSpace3.add(Box.createHorizontalStrut(100));
        blankSpace3.add(Box.createVerticalStrut(10));
        
      	Container blankSpace4 = Box.createVerticalBox();
      	blankSpace4.add(Box.createHorizontalStrut(80));
      	blankSpace4.add(Box.createVerticalStrut(100));
        
    	// Label text comes from the resource bundle; writeOutput hands each string back unchanged.
    	pAdmin = new JLabel(writeOutput(desnapRes.getString("PASS_ADMIN_LABEL")));
       	pAdmin.setMaximumSize(new Dimension(LabelWidth, 20));
       	pAdmin.setMinimumSize(new Dimension(LabelWidth, 20));
       	pAField = new JTextField("");
       	pAField.setMinimumSize(new Dimension(TextFieldWidth, 20));
       	pAdminLabel.add(pAdmin);
       	pAdminLabel.add(pAField);
       
       	lObject = new JLabel(writeOutput(desnapRes.getString("LICENSE_OBJECT_LABEL")));
       	lObject.setMinimumSize(new Dimension(LabelWidth, 20));
       	// 25 columns sets the field's preferred width; the maximum size below caps it.
       	lOField = new JTextField("", 25);
       	lOField.setMaximumSize(new Dimension(TextFieldWidth, 20));
       	lObjectLabel.add(lObject);
       	lObjectLabel.add(lOField);
     
       	cContainer = new JLabel(writeOutput(desnapRes.getString("CATALOG_CONTAINER_LABEL")));
       	cContainer.setMinimumSize(new Dimension(LabelWidth, 20));
       	cCField = new JTextField("", 25);
       	cCField.setMaximumSize(new Dimension(TextFieldWidth, 20));
       	cContainerLabel.add(cContainer);
       	cContainerLabel.add(cCField);
     
       	proPath = new JLabel(writeOutput(desnapRes.getString("DEFRAME_REG_PROFILE_PATH_LABEL")));
       	proPath.setMinimumSize(new Dimension(LabelWidth, 20));
       	pPField = new JTextField("", 25);
       	pPField.setMaximumSize(new Dimension(TextFieldWidth, 20));
       	// One handler object serves the pressed, typed and released events of the profile field.
       	TextFieldHandler tHandler = new TextFieldHandler();
       	pPField.addKeyListener(tHandler);
       
       	// Its listener writes the chosen path straight into nsObj rather than waiting for
       	// saveData.
       	pPButton = new JButton(writeOutput(desnapRes.getString("BROWSE_2")));
       	pPButton.setMaximumSize(new Dimension(80, 25));
       	pPathLabel.add(proPath);
       	pPathLabel.add(pPField);
     
       	//add action listener for the file browser.
       	BrowseListener browseListener  = new BrowseListener(this);
       	pPButton.addActionListener(browseListener);
       
       	defLoad = new JLabel(writeOutput(desnapRes.getString("DEFAULT_LOAD_BALANCING_LABEL")));
        defLoad.setMinimumSize(new Dimension(LabelWidth, 20));
        // A button rather than a text field: it opens the slider dialog instead of holding a
        // value.
        dLField = new JButton(writeOutput(desnapRes.getString("CHANGE_LABEL")));
        dLField.setMnemonic('C');
        dLField.setMinimumSize(new Dimension(ChangeButtonWidth, 30));
        regLabel.add(defLoad);
        regLabel.add(dLField);
        //add action listener for the change button.
        UpdateListener updateListener = new UpdateListener(this,lc);
        // UpdateListener got this frame as dialog owner and lc so the dialog can size itself the
        // same way as this page.
        dLField.addActionListener(updateListener);
     
        // Add the forms objects
        labels.add(pAdminLabel);
        // Rows appear top to bottom in the order added.
        labels.add(lObjectLabel);
        labels.add(cContainerLabel);
        labels.add(pPathLabel);
        labels.add(regLabel);
     
		NSPanel.setBorder(new TitledBorder(
		new EtchedBorder(), writeOutput(desnapRes.getString("REGISTRY_COMPONENTS_TITLE"))));
        NSPanel.add(labels, BorderLayout.CENTER);
       
        this.thePanel.add(NSPanel, BorderLayout.CENTER);
        
      	// Fixed struts above and below keep vertical space around the bordered panel.
      	this.thePanel.add(blankSpace2, BorderLayout.NORTH);
      	this.thePanel.add(blankSpace3, BorderLayout.SOUTH);
   } //End of BuildUI
	
	/**
	 * Runs when Browse is pressed: takes the path from the browser's retPath, shows it in the
	 * field and marks the page modified. The path is written into nsObj at once, replacing the
	 * first profile path value or adding the attribute, and reaches the directory only when
	 * saveData calls update. ProfileIsDirty is not set here, so saveData writes the path again
	 * only if the field was also typed in.
	 */
	private class BrowseListener implements ActionListener
    {
      /**
       * Owner frame passed on to the browser window.
       */
      Frame theWindow = null;
      
      BrowseListener(Frame parent)
      {
      	theWindow = parent;
      }
      
      public void actionPerformed(ActionEvent e)
      {
    	//passing the parent frame into the file browser.
		FileTree3 profileBrowser = new FileTree3(theWindow, "Browse Directory", true);
		//set addDir to the selected file path
		addDir = profileBrowser.retPath();
		// setText fires no key event, so TextFieldHandler does not run for a browsed path.
		pPField.setText(addDir);
     
		//set the dirty bit
		thePB.setModified(true, thePageSnapin);
		//follow the profile to NDS
		testAttr = (NDSObjectAttribute)nsObj.getAttribute("deframeRegProfilePath");
     
		// An existing attribute keeps its other values and gets the new path first; a missing one
		// is created with the path as its only value.
		if (testAttr != null)
		{
			ReplacingCom("deframeRegProfilePath", new String(addDir), testAttr);
		}
		//We are adding deframeRegProfilePath if it does not exist on the Deframe Registry Server
		else
		{
			addingAttr("deframeRegProfilePath", new String(addDir), theObject, nsObj);
		}
      } //end of the actionPerformed() method
    } //end of the class BrowseListener
	
	/**
	 * Keeps addDir in step with the profile path field: each key event marks the profile dirty,
	 * copies the whole trimmed field text into addDir, records whether it is empty and marks the
	 * page modified. Key listeners run before the field's own key handling inserts a character, so
	 * the copy made on press or typed lacks the latest keystroke; keyReleased runs after insertion
	 * and leaves addDir current.
	 */
	private class TextFieldHandler implements KeyListener
	{
		public void keyTyped(KeyEvent e) {
			ProfileIsDirty = true;
			try {
		        // Bounds 0 to the document length cover the whole text, so "  /vol/p  " becomes
		        // "/vol/p" after trimming; BadLocationException would need bounds outside the
		        // document.
		        addDir=pPField.getDocument().getText(0,pPField.getDocument().getLength());
		        addDir=addDir.trim();
		        // A field holding only spaces counts as empty, since the text is trimmed first.
		        if(addDir.compareTo("") == 0) {
		        	ProfileIsEmpty = true;
		        }
		          else
		        	ProfileIsEmpty = false;
		      }
		      catch(BadLocationException ex) {}
				
			thePB.setModified(true, thePageSnapin);
		}
		public void keyPressed(KeyEvent e) {
			ProfileIsDirty = true;
			try {
		        addDir=pPField.getDocument().getText(0,pPField.getDocument().getLength());
		        addDir=addDir.trim();
		        if(addDir.compareTo("") == 0) {
		        	ProfileIsEmpty = true;
		        }
		          else
		        	ProfileIsEmpty = false;
		      }
		      catch(BadLocationException ex) {}
				
			thePB.setModified(true, thePageSnapin);
		}
		public void keyReleased(KeyEvent e) 
		{
			ProfileIsDirty = true;
			try {
		        // This last copy, taken after the character is in the document, is the one addDir
		        // keeps.
		        addDir=pPField.getDocument().getText(0,pPField.getDocument().getLength());
		        addDir=addDir.trim();
		        if(addDir.compareTo("") == 0) {
		        	ProfileIsEmpty = true;
		        }
		          else
		        	ProfileIsEmpty = false;
		      }
		      catch(BadLocationException ex) {}
				
			thePB.setModified(true, thePageSnapin);
		}
	}
	
	/**
	 * Handles the Change button by opening a modal dialog of eight sliders whose values form
	 * ServConfig. Values flow from RetriveConfig or ServConfig into updateData, then from the
	 * sliders back into updateData and ServConfig through SlideHandler. They leave through Save,
	 * which marks the config dirty for saveData, or Cancel, which restores the string saved when
	 * the dialog opened.
	 */
	private class UpdateListener implements ActionListener {
		
		/**
		 * One unit between ticks on every slider.
		 */
		private static final int MAJOR_TICKS = 1;
		private static final int MINOR_TICKS = 1;
		/**
		 * Number of values in the configuration string, of sliders and of used updateData slots;
		 * each join writes slot 0 and then loops over indexes 1 to 7.
		 */
		private static final int CONFIG_COM = 8; 
		private JButton ChangeButton = null;
		private JButton CancelButton = null;
		private JButton defaults = null;
		private Container c = null;
		private JPanel ChangePane = null;
		//***DEFAULT LOAD BALANCING COORDINATES******************************************************
		private int[] defaultData = {20,80,20,5,5,25,3,4};
		/**
		 * Current slider values; replaced by the array from RetriveConfig or ParseConfig when the
		 * dialog opens, so it may hold nine entries, of which only the first eight are used.
		 */
		private int[] updateData = new int[CONFIG_COM];
		//***DEFAULT LOAD BALANCING COORDINATES******************************************************
		//****************MEMORY***********************************************************************
		private JLabel memLabel = null;
		/**
		 * Value label shown beside the slider; SlideHandler and DefaultListener write its text.
		 */
		private JLabel memData = new JLabel();
		private JSlider memory = null;
		//****************CPUUSAGE*********************************************************************
	    private JLabel cpuLabel = null;
		private JLabel cpuData = new JLabel();
		private JSlider cpuUsage = null;
			//****************USER RATING******************************************************************
		private JLabel userLabel = null;
		private JLabel userData = new JLabel();
		private JSlider users = null;
		//****************PAGEFILEUSAGE****************************************************************
		private JLabel pageLabel = null;
		private JLabel pageData = new JLabel();
		private JSlider pageFile = null;
		//****************VIRTUALMEMORY****************************************************************
		private JLabel vmemLabel = null;
		private JLabel vmemData = new JLabel();
		private JSlider vMem = null;
		//****************NUMBERUSERS******************************************************************
		private JLabel numuLabel = null;
		private JLabel numuData = new JLabel();
		private JSlider numUsers = null;
		//****************DAILYLOGFILE*****************************************************************
		private JLabel logfLabel = null;
		private JLabel logfData = new JLabel();
		private JSlider logFile = null;
		//****************REFRESHRATE******************************************************************
		private JLabel rateLabel = null;
		private JLabel rateData = new JLabel();
		private JSlider refRate = null;
		//***********************************************************************************************
		private Frame theWindow = null;
		/**
		 * True when the entry has no deframeRegDefLoadCfg attribute; decides whether the dialog
		 * starts from defaultData.
		 */
		private boolean nullFlag = false;
		/**
		 * Copy of ServConfig taken when the dialog opens, put back by Cancel.
		 */
		private String storeConfig = new String();
		/**
		 * Same code as the outer lc, passed in by BuildUI; used only to size the dialog.
		 */
		private String lc = new String();

		UpdateListener(Frame parent, String lc)
		{
			theWindow = parent;
			this.lc = lc; 
		}

		public void actionPerformed(ActionEvent e)
		{
			// The snapshot must come first, because BuildChangeUI may rewrite ServConfig before
			// the user touches anything.
			storeConfig = ServConfig;
			BuildChangeUI();
		} //***END OF ACTION PERFORMED***

		/**
		 * Splits a comma list into integers in order. Delimiters come back as tokens and are
		 * dropped by the collator test, so empty fields are skipped: "5,,6" puts 5 and 6 in slots
		 * 0 and 1. Slots not reached stay 0, so "5,6" leaves slots 2 to 8 at 0. A token that is
		 * not a plain integer, such as " 6", throws NumberFormatException, and a tenth number
		 * throws ArrayIndexOutOfBoundsException.
		 */
		private int[] ParseConfig(String data)
		  {
				// Nine slots, although only the first eight are used.
				int[] temp = new int[9];
				int count = 0;
				String token = null;
				StringTokenizer st = new StringTokenizer(data, ",", true);
	        while(st.hasMoreElements())
	          {
	            token = st.nextToken();
	            
	            // Only tokens that compare unequal to "," are parsed, and each goes to the next
	            // free slot.
	            if(collator.compare(token, ",") != 0)
	              {
	                temp[count] = Integer.parseInt(token);
	                count++;
	              }//***END OF IF***
	          }//***END OF WHILE***
	        return(temp);
		  }//***END OF PARSECONFIG

		 /**
		  * Reads the stored configuration, or parses the bundle entry ATTRIBUTE_CONSTANTS1 when
		  * the attribute is missing, and records in nullFlag which case applied. The attribute's
		  * string form must be comma-separated integers for ParseConfig to accept it.
		  */
		 private int[] RetriveConfig()
		  {
			  //SPLITTING COM INTO DATA
			  int[] temp = new int[CONFIG_COM];
			  ObjectAttribute configAttr = nsObj.getAttribute("deframeRegDefLoadCfg");
	        
			  if (configAttr != null)
			  {
				  temp = ParseConfig(configAttr.toString());
				  nullFlag = false;
			  }//***END OF IF***
	        else
	          {
	        	temp = ParseConfig(writeOutput(desnapRes.getString("ATTRIBUTE_CONSTANTS1")));
	        	nullFlag = true;
	          }//***END OF ELSE***
	        return(temp);
		  }//***END OF RETRIEVECONFIG***

		   /**
		    * Builds and shows the dialog. updateData and ServConfig are first set by one of four
		    * cases. Next the eight sliders are created and their start values set. Only after that
		    * are the SlideHandlers attached, so setting start values does not rewrite ServConfig.
		    * The Defaults, Save and Cancel buttons sit in a column on the right.
		    */
		   private void BuildChangeUI () {
			 int buttonWidth = 0, count = 0, lh = 0;
			//Button width and dialog width, wider for non-English labels
			 if (lc.compareTo("en") == 0) {
				   // English uses a button width of 100 and a dialog width of 550; other codes use
				   // 250 and 660, so a "de" page opens a 660 by 500 dialog.
				   buttonWidth  = 100;
				   lh = 550;
			 } else {
				   buttonWidth  = 250;
				   lh = 660;
			 }
			 // Modal, with this page's frame as owner.
			 JDialog ChangeWindow = new JDialog(theWindow, writeOutput(desnapRes.getString("DEFAULT_LOAD_TITLE")), true);
	         JPanel NSPanel = new JPanel(new GridLayout(1,1));
	         Container sliders = Box.createVerticalBox();
	         Container buttons = Box.createVerticalBox();
	         //Main Window Locations
			 ChangeWindow.setLocation(125, 50); // Location x, y
			 ChangeWindow.setSize(lh, 500);
			 c = ChangeWindow.getContentPane();
			 ChangePane = new JPanel(new BorderLayout(5, 5));
			 ChangeButton = new JButton(writeOutput(desnapRes.getString("SAVE_LABEL")));
			 ChangeButton.setMnemonic('S');
			 CancelButton = new JButton(writeOutput(desnapRes.getString("CANCEL_LABEL")));
			 CancelButton.setMnemonic('C');
			
			updateData = RetriveConfig();
			// Four cases set the start data. With no stored attribute and no ServConfig yet,
			// ServConfig becomes "20,80,20,5,5,25,3,4" and nullFlag stays true. With no stored
			// attribute but a ServConfig from an earlier dialog, updateData is parsed from
			// ServConfig. With a stored attribute and an empty ServConfig, ServConfig is joined
			// from the stored values. With both present, the unsaved ServConfig wins over the
			// stored value.
			if(nullFlag == true){
			    				  if(ServConfig.compareTo("") == 0){
			    				  
			    				     // Written before any button is pressed; in this case Cancel
			    				     // puts back the snapshot from actionPerformed, which is the
			    				     // earlier empty string.
			    				     ServConfig = String.valueOf(defaultData[0]);
			    				         
			    				           for(count = 1; count < CONFIG_COM; count++)
			    				            {
			    				              ServConfig = ServConfig + "," + String.valueOf(defaultData[count]);
			    				              
			    				              nullFlag = true;
			    				            }
			    				      } 
			    				  else{
			    					 
			    				         updateData = ParseConfig(ServConfig);
			    				         
			    				         nullFlag = false;
			    				      }
			    				 } 
			    				  
			    			    else{
			    			    	
			    			    	  // Only this branch trims ServConfig before testing it for
			    			    	  // empty.
			    			    	  ServConfig = ServConfig.trim();
			    			    	  
			    			    	  if(ServConfig.compareTo("") == 0){
			    			    	     ServConfig = String.valueOf(updateData[0]);
			    			    	         
			    			    	           for(count = 1; count < CONFIG_COM; count++)
			    			    	            {
			    			    	              ServConfig = ServConfig + "," + String.valueOf(updateData[count]);
			    			    	                
			    			    	            }
			    			    	     
			    			    	              nullFlag = false;
			    			    	    } else{
			    			    	    	
			    			    	         updateData = ParseConfig(ServConfig);
			    			    	         
			    			    	         nullFlag = false;
			    			    	      }
			    			      }
			      defaults = new JButton(writeOutput(desnapRes.getString("DEFAULTS_LABEL")));
              defaults.setMnemonic('D');
			  ChangeButton.setMaximumSize(new Dimension(buttonWidth, 30));
			  CancelButton.setMaximumSize(new Dimension(buttonWidth, 30));
			  defaults.setMaximumSize(new Dimension(buttonWidth, 30));
			  buttons.add(Box.createVerticalStrut(30));
			  buttons.add(defaults);
			  buttons.add(Box.createVerticalStrut(20));
			  buttons.add(ChangeButton);
			  buttons.add(Box.createVerticalStrut(20));
			  buttons.add(CancelButton);
              //SAVE AND CANCEL HANDLERS
			  ChangeHandler MHandle = new ChangeHandler(ChangeWindow);
			  ChangeButton.addActionListener(MHandle);
			  CancelHandler CHandle = new CancelHandler(ChangeWindow);
			  CancelButton.addActionListener(CHandle);
			  //THIS MAKES THE ALL OF THE DEFAULT'S CHAGE
			  DefaultListener dListen = new DefaultListener();
			  defaults.addActionListener(dListen);
			  //LABELS FOR the slider objects
			  memLabel = new JLabel(writeOutput(desnapRes.getString("MEMORY")));
		      memLabel.setPreferredSize(new Dimension(150, 20));
			  cpuLabel = new JLabel(writeOutput(desnapRes.getString("CPU_USAGE")));
		      cpuLabel.setPreferredSize(new Dimension(150, 20));
			  userLabel = new JLabel(writeOutput(desnapRes.getString("USERS")));
		      userLabel.setPreferredSize(new Dimension(150, 20));
			  pageLabel = new JLabel(writeOutput(desnapRes.getString("PAGE_FILE")));
		      pageLabel.setPreferredSize(new Dimension(150, 20));
			  vmemLabel = new JLabel(writeOutput(desnapRes.getString("VIRTUAL_MEMORY")));
		      vmemLabel.setPreferredSize(new Dimension(150, 20));
			  numuLabel = new JLabel(writeOutput(desnapRes.getString("MAXIMUM_NUM_USERS")));
		      numuLabel.setPreferredSize(new Dimension(150, 20));
			  logfLabel = new JLabel(writeOutput(desnapRes.getString("LOG_FILE_LABEL")));
		      logfLabel.setPreferredSize(new Dimension(150, 20));
			  rateLabel = new JLabel(writeOutput(desnapRes.getString("LOAD_REFRESH_RATE")));
		      rateLabel.setPreferredSize(new Dimension(150, 20));
		      //PANELS FOR the slider objects
		      Container memPane = new JPanel(new GridLayout(2,0));
		      Container memBox = Box.createHorizontalBox();
		      Container cpuPane = new JPanel(new GridLayout(2,0));
		      Container cpuBox = Box.createHorizontalBox();
		      Container userPane = new JPanel(new GridLayout(2,0));
		      Container userBox = Box.createHorizontalBox();
		      Container pagePane = new JPanel(new GridLayout(2,0));
		      Container pageBox = Box.createHorizontalBox();
		      Container vmemPane = new JPanel(new GridLayout(2,0));
		      Container vmemBox = Box.createHorizontalBox();
		      Container numuPane = new JPanel(new GridLayout(2,0));
		      Container numuBox = Box.createHorizontalBox();
		      Container logfPane = new JPanel(new GridLayout(2,0));
		      Container logfBox = Box.createHorizontalBox();
		      Container ratePane = new JPanel(new GridLayout(2,0));
		      Container rateBox = Box.createHorizontalBox();
		      //Adding each ObjectPane to the ObjectPanel
		      sliders.add(memPane);
		      sliders.add(cpuPane);
		      sliders.add(userPane);
		      sliders.add(pagePane);
		      sliders.add(vmemPane);
		      sliders.add(numuPane);
		      sliders.add(logfPane);
		      sliders.add(ratePane);
		      //SLIDER OBJECT
		      memory = new JSlider(JSlider.HORIZONTAL, 0, 100, updateData[0]);
		      cpuUsage = new JSlider(JSlider.HORIZONTAL, 0, 100, updateData[1]);
		      users = new JSlider(JSlider.HORIZONTAL, 0, 100, updateData[2]);
		      pageFile = new JSlider(JSlider.HORIZONTAL, 0, 100, updateData[3]);
		      vMem = new JSlider(JSlider.HORIZONTAL, 0, 100, updateData[4]);
		      numUsers = new JSlider(JSlider.HORIZONTAL, 0, 500, updateData[5]);
		      logFile = new JSlider(JSlider.HORIZONTAL, 0, 365, updateData[6]);
		      refRate = new JSlider(JSlider.HORIZONTAL, 4, 9, updateData[7]);
		      //Create slider lables Width Higth
		      memData.setPreferredSize(new Dimension(75, 20));
		      cpuData.setPreferredSize(new Dimension(75, 20));
		      userData.setPreferredSize(new Dimension(75, 20));
		      pageData.setPreferredSize(new Dimension(75, 20));
		      vmemData.setPreferredSize(new Dimension(75, 20));
		      numuData.setPreferredSize(new Dimension(75, 20));
		      logfData.setPreferredSize(new Dimension(75, 20));
		      rateData.setPreferredSize(new Dimension(75, 20));
		  // With no stored attribute the sliders and value labels show defaultData; otherwise they
		  // show updateData. No listener is attached yet, so these setValue calls do not reach
		  // SlideHandler.
		  if(nullFlag == true){
		      logFile.setValue(defaultData[6]);
		      numUsers.setValue(defaultData[5]);
		      pageFile.setValue(defaultData[3]);
		      users.setValue(defaultData[2]);
		      memory.setValue(defaultData[0]);
		      cpuUsage.setValue(defaultData[1]);
		      vMem.setValue(defaultData[4]);
		      refRate.setValue(defaultData[7]);
		      //Create slider value labels
		      memData = new JLabel(String.valueOf(defaultData[0]));
		      cpuData = new JLabel(String.valueOf(defaultData[1]));
		      userData = new JLabel(String.valueOf(defaultData[2]));
		      pageData = new JLabel(String.valueOf(defaultData[3]));
		      vmemData = new JLabel(String.valueOf(defaultData[4]));
		      numuData = new JLabel(String.valueOf(defaultData[5]));
		      logfData = new JLabel(String.valueOf(defaultData[6]));
		      rateData = new JLabel(String.valueOf(defaultData[7]));
		  }else{
		      logFile.setValue(updateData[6]);
		      numUsers.setValue(updateData[5]);
		      pageFile.setValue(updateData[3]);
		      users.setValue(updateData[2]);
		      memory.setValue(updateData[0]);
		      cpuUsage.setValue(updateData[1]);
		      vMem.setValue(updateData[4]);
		      refRate.setValue(updateData[7]);
		      //Create slider value labels
		      memData = new JLabel(String.valueOf(updateData[0]));
		      cpuData = new JLabel(String.valueOf(updateData[1]));
		      userData = new JLabel(String.valueOf(updateData[2]));
		      pageData = new JLabel(String.valueOf(updateData[3]));
		      vmemData = new JLabel(String.valueOf(updateData[4]));
		      numuData = new JLabel(String.valueOf(updateData[5]));
		      logfData = new JLabel(String.valueOf(updateData[6]));
		      rateData = new JLabel(String.valueOf(updateData[7]));
		  }
              //MEMORY HANDLER
			  SlideHandler sMem = new SlideHandler(0, memData, memory);
			  memory.addChangeListener(sMem);
			  memory.setMajorTickSpacing(MAJOR_TICKS);
			  memory.setMinorTickSpacing(MINOR_TICKS);
			  //ADDING MEMORY OBJECT TO PANE
			  memPane.add(memLabel);
		      memBox.add(memory);
		      memBox.add(memData);
		      memPane.add(memBox);
              //CPU HANDLER
			  SlideHandler sCpu = new SlideHandler(1, cpuData, cpuUsage);
			  cpuUsage.addChangeListener(sCpu);
			  cpuUsage.setMajorTickSpacing(MAJOR_TICKS);
			  cpuUsage.setMinorTickSpacing(MINOR_TICKS);
			  //ADDING CPU OBJECT TO PANE
			  cpuPane.add(cpuLabel);
		      cpuBox.add(cpuUsage);
		      cpuBox.add(cpuData);
		      cpuPane.add(cpuBox);
			  
              //User Rating HANDLER
			  SlideHandler sUserR = new SlideHandler(2, userData, users);
			  users.addChangeListener(sUserR);
			  users.setMajorTickSpacing(MAJOR_TICKS);
			  users.setMinorTickSpacing(MINOR_TICKS);
			  //ADDING User Rating OBJECT TO PANE
			  userPane.add(userLabel);
		      userBox.add(users);
		      userBox.add(userData);
		      userPane.add(userBox);
			  
              //Page HANDLER
			  SlideHandler sPage = new SlideHandler(3, pageData, pageFile);
			  pageFile.addChangeListener(sPage);
			  pageFile.setMajorTickSpacing(MAJOR_TICKS);
			  pageFile.setMinorTickSpacing(MINOR_TICKS);
			  //ADDING Page OBJECT TO PANE
			  pagePane.add(pageLabel);
		      pageBox.add(pageFile);
		      pageBox.add(pageData);
		      pagePane.add(pageBox);
			  
              //VMEM HANDLER
			  SlideHandler sVirMem = new SlideHandler(4, vmemData, vMem);
			  vMem.addChangeListener(sVirMem);
			  vMem.setMajorTickSpacing(MAJOR_TICKS);
			  vMem.setMinorTickSpacing(MINOR_TICKS);
			  //ADDING VMEM OBJECT TO PANE
			  vmemPane.add(vmemLabel);
		      vmemBox.add(vMem);
		      vmemBox.add(vmemData);
		      vmemPane.add(vmemBox);
			  
              //NumUsers HANDLER
			  SlideHandler sNumu = new SlideHandler(5, numuData, numUsers);
			  numUsers.addChangeListener(sNumu);
			  numUsers.setMajorTickSpacing(MAJOR_TICKS);
			  numUsers.setMinorTickSpacing(MINOR_TICKS);
			  //ADDING USERS OBJECT TO PANE
			  numuPane.add(numuLabel);
		      numuBox.add(numUsers);
		      numuBox.add(numuData);
		      numuPane.add(numuBox);
			  
              //LOG File HANDLER
			  SlideHandler sLogf = new SlideHandler(6, logfData, logFile);
			  logFile.addChangeListener(sLogf);
			  logFile.setMajorTickSpacing(MAJOR_TICKS);
			  logFile.setMinorTickSpacing(MINOR_TICKS);
			  //ADDING LOG FILE OBJECT TO PANE
			  logfPane.add(logfLabel);
		      logfBox.add(logFile);
		      logfBox.add(logfData);
		      logfPane.add(logfBox);
			//Refresh Rate Handler
			  SlideHandler sRef = new SlideHandler(7, rateData, refRate);
			  refRate.addChangeListener(sRef);
			  refRate.setMajorTickSpacing(MAJOR_TICKS);
			  refRate.setMinorTickSpacing(MINOR_TICKS);
			  //ADDING REFRESH RATE OBJECT TO PANE
			  ratePane.add(rateLabel);
		      rateBox.add(refRate);
		      rateBox.add(rateData);
		      ratePane.add(rateBox);
			  NSPanel.setBorder(new TitledBorder(new EtchedBorder(),
			  writeOutput(desnapRes.getString("WEIGHT_DISTRIBUTION"))));
		      NSPanel.add(sliders);
		      ChangePane.add(NSPanel, BorderLayout.CENTER);
			  ChangePane.add(buttons,BorderLayout.EAST);
			  c.add(ChangePane);
			  // The dialog is modal, so this call returns only after Save or Cancel disposes it or
			  // it is closed from its title bar. Closing that way runs neither handler, so
			  // ServConfig keeps the slider edits while ConfigIsDirty stays unset.
			  ChangeWindow.show();
			} //***END OF BUILD CHANGEUI***

		  /**
		   * Links one slider to its updateData slot and value label. On each change it shows the
		   * new value, stores it at index and rejoins all eight slots into ServConfig, so moving
		   * memory to 30 with 20,80,20,5,5,25,3,4 gives "30,80,20,5,5,25,3,4". It does not set
		   * ConfigIsDirty; only Save does.
		   */
		  private class SlideHandler implements ChangeListener
		    {
		      /**
		       * Slot in updateData and position in ServConfig, 0 to 7.
		       */
		      private int index = 0;
		      private JLabel theLabel = null;
		      private JSlider JS = null;
		      
		      SlideHandler(int aIndex, JLabel place, JSlider slide)
		      {
				index = aIndex;
				theLabel = place;
		        JS = slide;
		      }//***END OF CONSTRUCTOR***
		      
		      public void stateChanged(ChangeEvent e)
		      {
		        int counter = 0;
		        int sValue = JS.getValue();
		        
		            theLabel.setText(String.valueOf(sValue));
		            updateData[index] = sValue;
				            
					ServConfig = String.valueOf(updateData[0]);
		            
		            for(counter = 1; counter < CONFIG_COM; counter++)
		              {
			            ServConfig = ServConfig + "," + String.valueOf(updateData[counter]);
		              }//***END OF FOR***
		      }//***END OF STATECHANGED***
		      
		    }//***END OF CLASS SLIDEHANDLER***

		private class DefaultListener implements ActionListener
		    {
		      private int index = 0;
		      private int newValue = 0;
		      
		      /**
		       * updateData is filled before the sliders move, so each SlideHandler event fired by
		       * setValue rejoins ServConfig from slots that already hold defaults. A slider
		       * already at its default fires no event, which is why ServConfig is joined once more
		       * at the end, giving "20,80,20,5,5,25,3,4". ConfigIsDirty is left for Save to set.
		       */
		      public void actionPerformed(ActionEvent e)
		      {
		        memData.setText(String.valueOf(defaultData[0]));
		        cpuData.setText(String.valueOf(defaultData[1]));
		        userData.setText(String.valueOf(defaultData[2]));
		        pageData.setText(String.valueOf(defaultData[3]));
		        vmemData.setText(String.valueOf(defaultData[4]));
		        numuData.setText(String.valueOf(defaultData[5]));
		        logfData.setText(String.valueOf(defaultData[6]));
		        rateData.setText(String.valueOf(defaultData[7]));
		        
		        updateData[0] = defaultData[0];
		        updateData[1] = defaultData[1];
		        updateData[2] = defaultData[2];
		        updateData[3] = defaultData[3];
		        updateData[4] = defaultData[4];
		        updateData[5] = defaultData[5];
		        updateData[6] = defaultData[6];
		        updateData[7] = defaultData[7];
		        
		        
		        memory.setValue(defaultData[0]);
		        cpuUsage.setValue(defaultData[1]);
		        users.setValue(defaultData[2]);
		        pageFile.setValue(defaultData[3]);
		        vMem.setValue(defaultData[4]);
		        numUsers.setValue(defaultData[5]);
		        logFile.setValue(defaultData[6]);
		        refRate.setValue(defaultData[7]);
		        
		        
			ServConfig = String.valueOf(updateData[0]);
		        
		        for(int counter = 1; counter < CONFIG_COM; counter++)
		              {
		                ServConfig = ServConfig + "," + String.valueOf(updateData[counter]);
		              }//***END OF FOR***
		      }//***END OF ACTIONPERFORMED***
		}//***END OF CLASS DEFAULTLISTENER***

	//THIS CLASS IS CALLED WHEN THE USER CLICKS THE SAVE BUTTON
	private class ChangeHandler implements ActionListener
        {
          /**
           * The dialog this handler closes.
           */
          JDialog ChangeWindow = null;
          
          ChangeHandler(JDialog wind)
          {
            ChangeWindow = wind;
          }
          
          /**
           * Rejoins updateData into ServConfig, sets ConfigIsDirty so saveData writes it, marks
           * the page modified and closes the dialog; nothing reaches nsObj or the directory until
           * saveData runs.
           */
          public void actionPerformed(ActionEvent e)
          {
		ServConfig = String.valueOf(updateData[0]);
		        
            for(int counter = 1; counter < CONFIG_COM; counter++)
                {
                  ServConfig = ServConfig + "," + String.valueOf(updateData[counter]);
                }//***END OF FOR***
              
              nullFlag = false;
              ConfigIsDirty = true;
              thePB.setModified(true, thePageSnapin);
              ChangeWindow.dispose();
          }//***END OF ACTIONPERFORMED***
          
        }//***END OF CLASS CHANGEHANDLER***
          
          		  /**
          		   * Closes the dialog without marking anything dirty.
          		   */
          		  private class CancelHandler implements ActionListener
          //		  CANCEL HANDLER
		        {
		          private JDialog ChangeWindow = null;

		          /**
		           * Receives the same dialog object as the Save handler.
		           */
		          CancelHandler(JDialog wind)
		          {
		    	    ChangeWindow = wind;
		          }//***END OF CANCELHANDLER CONSTRUCTOR***

		          public void actionPerformed(ActionEvent e)
		          {
		    	    // Restores the string captured when the dialog opened; the page's modified mark and
		    	    // ConfigIsDirty stay as they were, for what was changed before the dialog. Slider
		    	    // moves made in this session are discarded from ServConfig, but updateData keeps them.
		    	    ServConfig = storeConfig;
		    	    ChangeWindow.dispose();
		          }//***END OF ACTION PERFORMED***
		        }//***END OF CLASS CANCEL HANDLER***
	}//END OF UpdateListener
}//***END OF CLASS DEFRAMEREG***
