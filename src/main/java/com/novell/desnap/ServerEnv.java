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
import com.novell.desnap.utilities.JTextFieldLimit;
import com.novell.desnap.utilities.UIClass;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.BadLocationException;

/**
 * Property page for a server's private and public address (dotted IP or DNS name) and domain. The
 * page reads values in setActive and writes them back in saveData. Many fields and handlers share
 * state through instance flags, so the order of the calls matters.
 */
public class ServerEnv extends Frame implements UIClass
{
  // Internal Storage

  static public ResourceBundle desnapRes = null;

  // Class Members
  private ObjectEntry theObject = null;
  private PropertyBook thePB = null;
  private PageSnapin thePageSnapin = null;
  private Shell theShell = null;

  // Page Objects
  private JRadioButton PrivateIP = null;
  private JTextField PrivIP1 = new JTextField("", 3);
  private JTextField PrivIP2 = new JTextField("", 3);
  private JTextField PrivIP3 = new JTextField("", 3);
  private JTextField PrivIP4 = new JTextField("", 3);
  private JRadioButton PrivateDNS = null;
  private JTextField PrivDNS = new JTextField("", 12);
  private ButtonGroup privGroup = new ButtonGroup();

  private JRadioButton PublicIP = null;
  private JTextField PublIP1 = new JTextField("", 3);
  private JTextField PublIP2 = new JTextField("", 3);
  private JTextField PublIP3 = new JTextField("", 3);
  private JTextField PublIP4 = new JTextField("", 3);
  private JRadioButton PublicDNS = null;
  private JTextField PublDNS = new JTextField("", 12);
  private ButtonGroup publGroup = new ButtonGroup();

  private String FirewallIP = new String();
  private JTextField FireIP1 = new JTextField("0", 3);
  private JTextField FireIP2 = new JTextField("0", 3);
  private JTextField FireIP3 = new JTextField("0", 3);
  private JTextField FireIP4 = new JTextField("0", 3);

  private JTextField Domain = new JTextField(20);

  private JCheckBox UseFWall = new JCheckBox();
  private JRadioButton SSL = new JRadioButton();
  private JRadioButton VPN = null;

  private ButtonGroup STypeGroup = null;

  private JPanel thePanel = null;
  /**
   * Shared scratch slot; handlers and saveData overwrite it before each use and never rely on an
   * earlier value.
   */
  private Enumeration aEnum = null;
  private ObjectAttribute oClassAttr = null;
  private ObjectAttribute testAttr = null;
  private ObjectAttribute searchAttr1 = null;
  private ValueComponent VCom = null;

  // 'Is Data Modified' flags
  private boolean domainIsDirty = false;
  private boolean PrivIPIsDirty = false;
  private boolean PublIPIsDirty = false;
  private boolean FireIPIsDirty = false;

  // Which address mode (IP or DNS) is selected
  private boolean PrivDNSIsChecked = false;
  private boolean PublDNSIsChecked = false;

  // Namespace Stuff
  private NDSNamespace ns = null;
  private Object newOE1 = null;
  private NSObject nsObj = null;

  /**
   * True until the first setActive(true). The radio and firewall handlers check it so the
   * selections made while loading stored values do not mark the page modified.
   */
  private boolean firstShown = true;

  private String DomString = new String();

  /**
   * Counts the empty octets found by checkIP. It is not reset inside checkIP on the usual paths,
   * so saveData must clear it between the private and public checks.
   */
  private int emptyCount = 0;

  private Collator collator = null;

  private Locale currentLocale = null;
  public String lc = new String();

  /**
  *  Constructor for the class.
  *@param theObject  Reference to the current object used by the custom DeFrame namespace 
  *@param thePB  Reference to the property book
  *@param theShell  Reference to the shell used by the ConsoleOne framework
  *@param thePageSnapin  Reference to the page snapin
  */
  public ServerEnv(ObjectEntry theObject, 
    PropertyBook thePB, 
    Shell theShell, 
    PageSnapin thePageSnapin) {
    
    // Initialize the Class Members
    this.theObject = theObject;
    this.thePB = thePB;
    this.theShell = theShell;
    this.thePageSnapin = thePageSnapin;

    // The locale must be resolved before the bundle and the collator are created. BuildUI, called
    // last, reads labels from the bundle.
    CurrentLocale cl = new CurrentLocale(this.getLocale());
    this.currentLocale = cl.RetLocale();
    this.lc = cl.str_Locale;

    this.collator = Collator.getInstance(currentLocale);

    desnapRes = ResourceBundle.getBundle
      ("com.novell.desnap.resources.DeframeResourceBundle",currentLocale);

    // Build Panel
    BuildUI();

  } // end Constructor

  /**
  * writeOutput writes the String through a UTF8 writer and returns it
  * unchanged.
  * @param out the String to write
  */
  String writeOutput (String out)
  {
    // The UTF8 bytes are written to a buffer that is then discarded; the caller always gets the
    // same String back. An encoding failure only prints a stack trace.
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    Writer wr;
    try {
      wr = new OutputStreamWriter(bos, "UTF8");
      wr.write(out);
      wr.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return out;
  }

  /** setActive(boolean active) gets invoked when the page is brought to the
  *  front or when the user moves to another page.
  *  Each page that needs to read data has to implement this method.
  */
  public void setActive(boolean active) {
    
    // The namespace is looked up again on every activation, before the active check, so saveData
    // and the handlers use the one set here.
    this.ns = (NDSNamespace)theObject.getObjectType().getNamespace();
    // Only the first showing loads the stored values; a return to the tab keeps what was typed since.
    if (active && firstShown) {
      
      try {
        // If this fails, nothing is loaded and firstShown stays true, so the next showing reads again.
        this.nsObj = ((AdminNamespace)ns).getDetails(theObject);
      } catch (SPIException e) {
      	JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) +
              e.getLocalizedMessage());
        return;
      }

      Object tempData2 = null;

      // Initialize Private IP/DNS
      this.searchAttr1 = nsObj.getAttribute("deframeServerPrivIP");

      // A missing attribute leaves the IP radio button selected, as BuildUI set it, and the fields
      // keep their current text.
      if (this.searchAttr1 != null) {

      	tempData2 = this.searchAttr1.toString();

      	//Validate the Ip or DNS
      	if (verifyIP(tempData2.toString())) {

      		IPParse(tempData2.toString(), PrivIP1, PrivIP2, PrivIP3, PrivIP4);
      		PrivateIP.setSelected(true);

      		// No DNS so set PrivDNSIsChecked to false
      		PrivDNSIsChecked = false;
      	} else {

      		PrivDNS.setText(tempData2.toString());
      		// The radio handler fires here while firstShown may still be true, so loading does not
      		// mark the page modified.
      		PrivateDNS.setSelected(true);

      		// There IS a DNS so set PrivDNSIsChecked to true
      		PrivDNSIsChecked = true;
      	}
      } else {
      	// No value stored so set PrivDNSIsChecked to false
      	PrivDNSIsChecked = false;
      }

      // Initialize Public IP/DNS
      this.searchAttr1 =
        nsObj.getAttribute("deframeServerPubIP");

      if (this.searchAttr1 != null) {
        tempData2 = this.searchAttr1.toString();

        //Validate the Ip or DNS
        if (verifyIP(tempData2.toString())) {

          IPParse(tempData2.toString(), PublIP1, PublIP2, PublIP3, PublIP4);
          PublicIP.setSelected(true);

          // No DNS so set PublDNSIsChecked to false
          PublDNSIsChecked = false;
        } else {

          PublDNS.setText(tempData2.toString());
          PublicDNS.setSelected(true);

          // There IS a DNS so set PublDNSIsChecked to true
          PublDNSIsChecked = true;
        }
      } else {
        // No value stored so set PublDNSIsChecked to false
        PublDNSIsChecked = false;
      }

      // Initialize Domain
      this.searchAttr1 = nsObj.getAttribute("deframeServerDomain");
      if (this.searchAttr1 != null)
      {
        this.DomString = this.searchAttr1.toString();
        // A new document replaces the field's old content, and the stored domain is set into it.
        Domain.setDocument(new JTextFieldLimit(20));
        Domain.setText(this.DomString);
      }
      // Set the firstShown flag to FALSE
      firstShown = false;
      
    } // end if (active)
  } // end setActive(boolean active)

  /**  The killActive method gets called when the page is killed i.e it is
  *    no longer being displayed .
  *    Each page that needs to store data has to implement this method.
  */
  public boolean killActive()
  {
    return true;
  }

  /**  The canSave method gets called whenever the user select 'Save' or 'Cancel'.
  *    If an implementing page returns true, it means that the page is ready to
  *    be saved or cancelled, otherwise it will display the error page with
  *    the specified error message.
  *    Each page that needs to store data has to implement this method.
  */
  public boolean canSave() {
    // A page whose object could not be read has nothing to save into.
    return nsObj != null;
  }

  /**  The showHelp method gets called whenever the user clicked on the Help
  *    button, the appropriate help file will be displayed.
  */
  public void showHelp() {
    HelpServer hserver = new HelpServer();

    // Japanese
      if (this.lc.compareTo("ja") == 0) {
        if (hserver.helpExists("deframeproperties_ja", "dserverenv"))
          hserver.launchHelp("deframeproperties_ja", "dserverenv", this);
      }

      // French
      else if (this.lc.compareTo("fr") == 0) {
        if (hserver.helpExists("deframeproperties_fr", "dserverenv"))
          hserver.launchHelp("deframeproperties_fr", "dserverenv", this);
      }

      // Brazillian Portuguese
      else if (this.lc.compareTo("pt") == 0) {
        if (hserver.helpExists("deframeproperties_pt", "dserverenv"))
          hserver.launchHelp("deframeproperties_pt", "dserverenv", this);
      }

      // Spanish
      else if (this.lc.compareTo("es") == 0) {
        if (hserver.helpExists("deframeproperties_es", "dserverenv"))
          hserver.launchHelp("deframeproperties_es", "dserverenv", this);
      }

      // German
      else if (this.lc.compareTo("de") == 0) {
        if (hserver.helpExists("deframeproperties_de", "dserverenv"))
          hserver.launchHelp("deframeproperties_de", "dserverenv", this);
      }

      // English, default
      else {
        if (hserver.helpExists("deframeproperties", "dserverenv"))
          hserver.launchHelp("deframeproperties", "dserverenv", this);
      }
  }


  /**  The getPage method returns the panel that will be loaded by the
  *    framework into the property book.
  *    Each page that needs to be added has to implement this method.
  */
  public Component getPage() {
    return thePanel;
  }

  /**  The hasHelp method is always TRUE, you need to have a help file
  *    in order to have the Help button working properly.
  *    Each page that needs to be added has to implement this method.
  */
  public boolean hasHelp() {
    return true;
  }


  /**  The private method verifyIP is used to check for valid IP address entries
  *    vs DNS address entries.
  */
  private boolean verifyIP(String strIP) {
    int periods = 0;
    int nums = 0;
    StringTokenizer good = new StringTokenizer(strIP,".",true);
    String cur = new String();
    while(good.hasMoreTokens()) {
      cur = good.nextToken();
      if (collator.compare(cur, ".") == 0) {
        periods++;
      } else {
        nums++;
      }
    }

    if (periods == 3 && nums == 4) {
      // The second pass drops the delimiters, so each token is one octet candidate.
      StringTokenizer good2 = new StringTokenizer(strIP,".", false);
      while(good2.hasMoreTokens()) {
        cur = good2.nextToken();
        cur = cur.trim();
        try {
          int test = (Integer.parseInt(cur.toLowerCase()));
          if (test > 255 || test < 0)
            return false;
        } catch (NumberFormatException e) {
          return false;
        }
      }

    } else {
      return false;
    }
    return true;
  } // end verfifyIP

  /**  The IP parse method is used to populate the IP Address Screen objects.
  */
  private void IPParse(String passedStr, JTextField IP1, JTextField IP2, JTextField IP3,
    JTextField IP4) {

    String tempTokenL = new String();
    int tokenCounter = 0;
    StringTokenizer IPParser = new StringTokenizer(passedStr,".", true);

    // Each field gets a fresh length-3 document before its text is set, which drops any text left
    // from an earlier load.
    IP1.setDocument(new JTextFieldLimit(3));
    IP2.setDocument(new JTextFieldLimit(3));
    IP3.setDocument(new JTextFieldLimit(3));
    IP4.setDocument(new JTextFieldLimit(3));

      IP4.setText("");

    // The loop has no branch after the fourth octet. Callers pass only four-part strings, so the
    // tokens run out by then.
    while(IPParser.hasMoreElements()) {
      if(tokenCounter==0) {
        if(IPParser.hasMoreElements())
          tempTokenL = IPParser.nextToken();
        if(collator.compare(tempTokenL, ".") != 0) {
          IP1.setText(tempTokenL);

          // skip the following period
          if(IPParser.hasMoreElements()) {
            tempTokenL = IPParser.nextToken();
          }

          tokenCounter++;
        } else {
          IP1.setText("");
          tokenCounter++;
        }
      } else if(tokenCounter==1) {
        if(IPParser.hasMoreElements())
          tempTokenL = IPParser.nextToken();
        if(collator.compare(tempTokenL, ".") != 0) {
          IP2.setText(tempTokenL);
          if(IPParser.hasMoreElements())
            tempTokenL = IPParser.nextToken();
          tokenCounter++;
        } else {
          IP2.setText("");
          tokenCounter++;
        }
      } else if(tokenCounter==2) {
        if(IPParser.hasMoreElements())
          tempTokenL = IPParser.nextToken();
        if(collator.compare(tempTokenL, ".") != 0) {
          IP3.setText(tempTokenL);
          if(IPParser.hasMoreElements())
          tempTokenL = IPParser.nextToken();
          tokenCounter++;
        } else {
          IP3.setText("");
          tokenCounter++;
        }
      } else if(tokenCounter==3) {
        if(IPParser.hasMoreElements())
          tempTokenL = IPParser.nextToken();
        if(collator.compare(tempTokenL, ".") != 0) {
          IP4.setText(tempTokenL);
          if(IPParser.hasMoreElements())
            tempTokenL = IPParser.nextToken();
          tokenCounter++;
        } else {
          IP4.setText("");
          tokenCounter++;
        }
      }
    }
  } //end IPParse

  /**  This method is used to return the IP address as a formatted string
  *    in the form XXX.XXX.XXX.XXX.
  *    @param JTextField 1, 2, 3, and 4 are taken in as arguments
  */
  private String combineIP(JTextField IP1, JTextField IP2, JTextField IP3, JTextField IP4) {
    String combIP = new String();

    try
      {

      // IP 1
      if (IP1.getDocument().getLength() != 0) {
        combIP = IP1.getDocument().getText(0, IP1.getDocument().getLength()) +
          "." ;
      } else {
        combIP = "" + "." ;
      }

      // IP 2
      if (IP2.getDocument().getLength() != 0) {
        combIP += IP2.getDocument().getText(0, IP2.getDocument().getLength()) +
          "." ;
      } else {
        combIP += "" + "." ;
      }

      // IP 3
      if (IP3.getDocument().getLength() != 0) {
        combIP += IP3.getDocument().getText(0, IP3.getDocument().getLength()) +
          "." ;
      } else {
        combIP += "" + "." ;
      }

      // IP 4
      if (IP4.getDocument().getLength() != 0) {
        combIP += IP4.getDocument().getText(0, IP4.getDocument().getLength()) ;
      } else {
        combIP += "";
      }

      } catch (BadLocationException e) {
        // On failure the dialog is shown and whatever was built so far is returned.
        JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("BAD_LOCATION_EXCEPTION")) +
            e.getLocalizedMessage());
      }

      return combIP;
  }// end combineIP

  /**  This utility method is used to scrape the document off of a JTextField
  *    and returns it as a String.
  *    @param JTextField that must have its document string returned
  */
  public String getStrFromField(JTextField fieldToReturn)
    {
    String foo = "";
      try
        {
        foo = fieldToReturn.getDocument().
          getText(0, fieldToReturn.getDocument().getLength());
        }
      catch (BadLocationException e)
        {
        foo = "";
        }
    return foo;
  }

  /**  This method validates the four octet fields and counts the empty ones
  *    in emptyCount.  Returns true only if all four octets are filled and valid.
  *    @param JTextField 1, 2, 3, and 4 are taken in as arguments
  */
  private boolean checkIP(JTextField ipp1, JTextField ipp2, JTextField ipp3, JTextField ipp4) {
    String ipCheckPart1 = new String();
    String ipCheckPart2 = new String();
    String ipCheckPart3 = new String();
    String ipCheckPart4 = new String();
    int tokenCounter = 0;

      ipCheckPart1 = getStrFromField(ipp1);
      ipCheckPart1 = ipCheckPart1.trim();
      if(collator.compare(ipCheckPart1, "") != 0) {
        try {
          tokenCounter = Integer.parseInt(ipCheckPart1);
        } catch (NumberFormatException e) {
          JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("IP_SAVING_MSG")),
            writeOutput(desnapRes.getString("DEFRAME_PROPERTIES")),
                JOptionPane.WARNING_MESSAGE);
          return false;
        }
        if (tokenCounter > 255 || tokenCounter < 0) {
        JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("IP_SAVING_MSG")),
          writeOutput(desnapRes.getString("DEFRAME_PROPERTIES")),
              JOptionPane.WARNING_MESSAGE);
        return false;
        }
      } else
        emptyCount++;

      ipCheckPart2 = getStrFromField(ipp2);
      ipCheckPart2 = ipCheckPart2.trim();
      if(collator.compare(ipCheckPart2, "") != 0) {
        try {
        tokenCounter = Integer.parseInt(ipCheckPart2);
        } catch (NumberFormatException e) {
          JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("IP_SAVING_MSG")),
            writeOutput(desnapRes.getString("DEFRAME_PROPERTIES")),
      JOptionPane.WARNING_MESSAGE);
          return false;
        }
        if (tokenCounter > 255 || tokenCounter < 0) {
        JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("IP_SAVING_MSG")),
          writeOutput(desnapRes.getString("DEFRAME_PROPERTIES")),
              JOptionPane.WARNING_MESSAGE);
        return false;
        }
      } else
        emptyCount++;

    ipCheckPart3 = getStrFromField(ipp3);
    ipCheckPart3 = ipCheckPart3.trim();
      if(collator.compare(ipCheckPart3, "") != 0) {
        try {
        tokenCounter = Integer.parseInt(ipCheckPart3);
      } catch (NumberFormatException e) {
        JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("IP_SAVING_MSG")),
            writeOutput(desnapRes.getString("DEFRAME_PROPERTIES")),
                JOptionPane.WARNING_MESSAGE);
        return false;
    }
        if (tokenCounter > 255 || tokenCounter < 0) {
          JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("IP_SAVING_MSG")),
            writeOutput(desnapRes.getString("DEFRAME_PROPERTIES")),
                JOptionPane.WARNING_MESSAGE);
          return false;
        }
      } else
        emptyCount++;

      ipCheckPart4 = getStrFromField(ipp4);
      ipCheckPart4 = ipCheckPart4.trim();
      if(collator.compare(ipCheckPart4, "") != 0) {
        try {
        tokenCounter = Integer.parseInt(ipCheckPart4);
      } catch (NumberFormatException e) {
          JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("IP_SAVING_MSG")),
            writeOutput(desnapRes.getString("DEFRAME_PROPERTIES")),
                JOptionPane.WARNING_MESSAGE);
          return false;
      }
        if (tokenCounter > 255 || tokenCounter < 0 ) {
          JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("IP_SAVING_MSG")),
            writeOutput(desnapRes.getString("DEFRAME_PROPERTIES")),
                JOptionPane.WARNING_MESSAGE);
          return false;
        }
      } else
        emptyCount++;


      // Some octets empty: returns false with the count kept so the caller can tell partial from
      // fully blank input.
      if (emptyCount<=4 && emptyCount>0)
      {
       return false;
      }
      else if(emptyCount==0)
      {
       return true;
      }
      else
      {
       // Reached only when the count was already above four on entry; it is cleared so the next
       // check starts from zero.
       emptyCount = 0;
       return false;
      }

  }

  /**  This method adds a new attribute to the object.
  *   @param attrToModify String representing the attribute name
  *   @param theData Object to be added
  *   @param oa To be used to add to NSO
  *   @param oe Reference to the Object to be modified
  *   @param attList To be used to update NDS
  */
  public void addingAttr(String attrToModify, Object theData, ObjectAttribute oa,
    ObjectEntry oe, NSObject attList, NDSNamespace ns) {
    try {
      AttributeDefinition attrDef = ((AdminNamespace)ns).getAttributeDefinition(oe, attrToModify);
        ValueComponent vc =
          ((NDSSyntax)attrDef.getSyntax()).createValueComponent(theData);
        oa = new ObjectAttribute(attrDef);
        oa.addComponent(vc);
        attList.addAttribute(oa);

    } catch (SPIException spi) {
      JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) +
            spi.getLocalizedMessage());
    } catch (ComponentCreationException cce) {
      JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("COMPONENT_CREATION_EXCEPTION")) +
            cce.getLocalizedMessage());
    } catch (NamespaceException n) {
      JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("NAMESPACE_EXCEPTION")) +
  n.getLocalizedMessage());
    }
  } // end addingAttr

  /**  This method replaces an individual attribute.
  *   @param attrToModify String representing the attribute name
  *   @param theData Object to be added
  *   @param oa To be used to add to NSO
  *   @param oe Reference to the Object to be modified
  */
  public void replacingAttr(String attrToModify, Object theData, ObjectAttribute oa,
    ObjectEntry oe) {
    try {

      AttributeDefinition attrDef =
        ((AdminNamespace)ns).getAttributeDefinition(oe, attrToModify);
        Syntax syntaxInfo = (NDSSyntax)attrDef.getSyntax();

        //get all of the components
        Enumeration aEnum = oa.getValueComponents();

        //get the first one always since there is only one and
        //replace it
        ValueComponent firstVal = (ValueComponent)aEnum.nextElement();

        //Create a ValueComponent
        ValueComponent vc = syntaxInfo.createValueComponent(theData.toString());

        // Replace
        oa.replaceComponent(firstVal, vc);
    } catch (SPIException spi) {
      JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) +
            spi.getLocalizedMessage());
    } catch (ComponentCreationException cce) {
				JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("COMPONENT_CREATION_EXCEPTION")) +
            cce.getLocalizedMessage());
    } catch (NamespaceException n) {
      JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("NAMESPACE_EXCEPTION")) +
            n.getLocalizedMessage());
    }
  } // end replacingAttr

  /**  This method performs the data save operation for the server
  *   environment properties page.
  */
  public boolean saveData() {


    // Private IDP
      // Set the Private IP String
    String getONE = new String();
    getONE = "";
    // Public IP String
    String getTWO = new String();

    // Octet mode. emptyCount must be zero on entry, because checkIP adds to it and the branches
    // below read it.
    if (PrivDNSIsChecked == false) {
				PrivIPIsDirty = checkIP( PrivIP1,
                               PrivIP2,
                               PrivIP3,
                               PrivIP4);

      // Fewer than four empty octets means partial or full input. Only an address that passed
      // checkIP is stored; otherwise the stored one stays, here and on the applications.
      if (emptyCount < 4) {
      this.testAttr =
        nsObj.getAttribute("deframeServerPrivIP");

      getONE = PrivIPIsDirty ? combineIP(PrivIP1, PrivIP2, PrivIP3, PrivIP4) : testAttr == null ? "" : testAttr.toString();

      // combineIP always returns at least "...", so only a refused address with none stored fails
      // this test.
      if (collator.compare(getONE, "") != 0) {
        if (this.testAttr != null) {
          replacingAttr("deframeServerPrivIP",
            new String(getONE),
            testAttr,
            theObject);
        } else {
          addingAttr("deframeServerPrivIP",
                      new String(getONE),
                      testAttr,
                      theObject,
                      nsObj,
                      ns);
        }
      } else {
        try {
          nsObj.deleteAttribute("deframeServerPrivIP");
        } catch (NamespaceException e) {
		    }
      }
      } else if (emptyCount == 4) {
      try {
        nsObj.deleteAttribute("deframeServerPrivIP");
      } catch (NamespaceException e) {
		  }
      }
    } // end if (PrivDNSIsChecked == false)
    else
    {
      // DNS mode. If the text cannot be read, getONE stays "" and the attribute is deleted below.
      try {
        getONE = PrivDNS.getDocument().getText(0, PrivDNS.getDocument().getLength());
      } catch (BadLocationException e) {
			}
      getONE = getONE.trim();
      if (collator.compare(getONE, "") != 0) {
        this.testAttr =
          nsObj.getAttribute("deframeServerPrivIP");

          if (this.testAttr != null) {

              replacingAttr("deframeServerPrivIP",
                    new String(getONE),
                    this.testAttr,
                    theObject);
          } else {

              addingAttr("deframeServerPrivIP",
                            new String(getONE),
                            this.testAttr,
                            theObject,
                            nsObj,
                            ns);
          }
      } else {
          try {
              nsObj.deleteAttribute("deframeServerPrivIP");
          } catch (NamespaceException e1) {
			}
      }
    } // end else (PrivDNSIsChecked == true)
    // Must be cleared before the public check, or the private empty count would carry into it.
    emptyCount = 0;

    // Public IDP
		// Set the Public IP String

    if (PublDNSIsChecked == false) {
    PublIPIsDirty = checkIP( PublIP1,
                             PublIP2,
                             PublIP3,
                             PublIP4);
	 if (emptyCount < 4) {
		
		 this.testAttr =
        nsObj.getAttribute("deframeServerPubIP");

      getTWO = PublIPIsDirty ? combineIP(PublIP1, PublIP2, PublIP3, PublIP4) : testAttr == null ? "" : testAttr.toString();

      if (collator.compare(getTWO, "") != 0) {
          if (this.testAttr != null) {

            replacingAttr("deframeServerPubIP",
                    new String(getTWO),
                    this.testAttr,
                    theObject);
          } else {
            addingAttr("deframeServerPubIP",
                        new String(getTWO),
                        this.testAttr,
                        theObject,
                        nsObj,
                        ns);
          }
      } else {
        try {
          nsObj.deleteAttribute("deframeServerPubIP");
        } catch (NamespaceException e2) {
		}
      }
    } else if (emptyCount == 4) {
      try {
        nsObj.deleteAttribute("deframeServerPubIP");
      } catch (NamespaceException e2) {
		}
    }
    } else // PublDNSIsChecked is true.
    {
    try {
        getTWO = PublDNS.getDocument().getText(0, PublDNS.getDocument().getLength());
      } catch (BadLocationException e31) {
		}
      getTWO = getTWO.trim();
      if (collator.compare(getTWO, "") != 0) {
        this.testAttr =
          nsObj.getAttribute("deframeServerPubIP");

          if (this.testAttr != null) {
              replacingAttr("deframeServerPubIP",
                    new String(getTWO),
                    this.testAttr,
                    theObject);
          }

          else {
              addingAttr("deframeServerPubIP",
                            new String(getTWO),
                            this.testAttr,
                            theObject,
                            nsObj,
                            ns);
          }
      } else {
          try {
              nsObj.deleteAttribute("deframeServerPubIP");

          } catch (NamespaceException e1) {
		}
      }
    } // end else (PublDNSIsChecked == true)
    // **********************************************************************************
    // **********************************************************************************
    emptyCount = 0;

    PublIPIsDirty = false;
    PrivIPIsDirty = false;
    emptyCount = 0;

    // Domain
    if (this.domainIsDirty) {
      try {
        testAttr = nsObj.getAttribute("deframeServerDomain");
        if (testAttr != null) {
          replacingAttr("deframeServerDomain",
              new String(Domain.getDocument().getText(0, Domain.getDocument().getLength())),
              testAttr,
              theObject);
        } else {
          addingAttr("deframeServerDomain",
              new String(Domain.getDocument().getText(0, Domain.getDocument().getLength())),
              testAttr,
              theObject,
              nsObj,
              ns);
        }
      } catch (BadLocationException e2) {
				JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("BAD_LOCATION_EXCEPTION")) +
            e2.getLocalizedMessage());
      }
      domainIsDirty = false;
    }

    // Copy the addresses and domain to the associated applications that use this server
    ObjectAttribute assocAttr = nsObj.getAttribute("App:Associations");
    if (assocAttr != null) {
      Enumeration assocEnum = assocAttr.getValueComponents();
      ObjectEntry tempOEH = null;
      NSObject tempOSNOH = null;
      String appName = new String();
      // The second "/"-separated part of this object's full name is used as the server name to
      // compare against each application's deframeAppPS value. A name with fewer than two parts
      // makes nextToken throw NoSuchElementException.
      StringTokenizer tempString = new StringTokenizer(theObject.getFullName(), "/", false);
      String serverName = "";

          tempString.nextToken();
          serverName = tempString.nextToken();
      while (assocEnum.hasMoreElements()) {
        appName = assocEnum.nextElement().toString();
        // Drops the last two characters of each association value and prefixes the tree root to
        // form the application's full name. For example, if the value's string is "AppX.O" plus
        // two trailing characters, it becomes root + "/AppX.O".
        appName = appName.substring(0, appName.length()-2);

        appName = theObject.getRoot() + "/" + appName;
        try {
          tempOEH = ((AdminNamespace)ns).getObjectEntry(appName);
          // On failure the message is shown and this application is skipped.
          tempOSNOH = ((AdminNamespace)ns).getDetails(tempOEH);
        } catch (SPIException spih) {
          JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) +
            spih.getLocalizedMessage());
          continue;
        }

        ObjectAttribute appAttr = tempOSNOH.getAttribute("deframeAppPS");

        // Only applications whose server value matches this server's name receive the copied
        // addresses and domain.
        if (appAttr != null && appAttr.toString().compareTo(serverName) == 0) {
          appAttr = tempOSNOH.getAttribute("deframeAppPSPrivateIP");

          // getONE and getTWO hold the strings built for this save, or the stored ones where an
          // address was refused.
          if (appAttr != null)
            replacingAttr("deframeAppPSPrivateIP",
              new String(getONE),
              appAttr,
              tempOEH)
                ;
          else
            addingAttr("deframeAppPSPrivateIP",
                            new String(getONE),
                            appAttr,
                            tempOEH,
                            tempOSNOH,
                            ns);

                appAttr = tempOSNOH.getAttribute("deframeAppPSPublicIP");

                if (appAttr != null)
                  replacingAttr("deframeAppPSPublicIP",
                    new String(getTWO),
                    appAttr,
                    tempOEH);
                else {
                  addingAttr("deframeAppPSPublicIP",
                                  new String(getTWO),
                                  appAttr,
                                  tempOEH,
                                  tempOSNOH,
                                  ns);
                }


            appAttr = tempOSNOH.getAttribute("deframeAppPSDomain");
            try {
            if (appAttr != null)
              replacingAttr("deframeAppPSDomain",
                  new String(Domain.getDocument().getText(0, Domain.getDocument().getLength())),
                  appAttr,
                  tempOEH);
            else {
              addingAttr("deframeAppPSDomain",
                    new String(Domain.getDocument().getText(0, Domain.getDocument().getLength())),
                    appAttr,
                    tempOEH,
                    tempOSNOH,
                    ns);
            }
          } catch (BadLocationException ble) {

          }

          // Each matching application is committed here. Update failures and vetoes are ignored,
          // so the loop goes on with the next association.
          try {
            ((AdminNamespace)ns).update(tempOSNOH);
          } catch (SPIException e2) {
				}
		  catch (SnapinVetoException e) {

		  }

        }// end if (appAttr != null)
      } // end while (assocEnum.hasMoreElements())
    } // if (assocAttr!=null)

    // The server object is committed last, and this commit alone decides the return value.
    try {
      ((AdminNamespace)ns).update(this.nsObj);
      return true;
    } catch (SPIException ee2) {
				JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) +
            ee2.getLocalizedMessage());
      } catch (SnapinVetoException e) {
							JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SNAPIN_VETO_EXCEPTION")) +
            e.getLocalizedMessage());
      }

    return false;

  } // end saveData

  /**  This method builds the UI for the page.
  */
  void BuildUI() {

    this.PrivateIP =
      new JRadioButton (writeOutput(this.desnapRes.getString("TS_PRIVATE_IP")), true);
    this.PrivateDNS =
      new JRadioButton (writeOutput(this.desnapRes.getString("TS_PRIVATE_DNS")), false);

    this.PublicIP =
      new JRadioButton (writeOutput(this.desnapRes.getString("TS_PUBLIC_IP")), true);
    this.PublicDNS =
      new JRadioButton (writeOutput(this.desnapRes.getString("TS_PUBLIC_DNS")), false);

    thePanel = new JPanel();

      JLabel DomLabel = new JLabel(writeOutput(desnapRes.getString("DOMAIN")));



    Container vPrivateSec = Box.createVerticalBox();

    Container hpPrivateIP = new JPanel(new BorderLayout(0,0));
    Container hsPrivateIP = Box.createHorizontalBox();
    Container hpPrivateDNS = new JPanel(new BorderLayout(0,0));
    Container hsPrivateDNS = Box.createHorizontalBox();

    Container hpPublicIP = new JPanel(new BorderLayout(0,0));
    Container hsPublicIP = Box.createHorizontalBox();
    Container hpPublicDNS = new JPanel(new BorderLayout(0,0));
    Container hsPublicDNS = Box.createHorizontalBox();


    Container hsDom = Box.createHorizontalBox();
    JPanel hpDom = new JPanel(new BorderLayout(0,0));
    Container hsTopDom = Box.createHorizontalBox();
    JPanel framePan = new JPanel(new BorderLayout());

        // Initialize ALL TextFields here.
        // Assign Listeners
        PrivIP1.setDocument(new JTextFieldLimit(3));
        PrivIP2.setDocument(new JTextFieldLimit(3));
        PrivIP3.setDocument(new JTextFieldLimit(3));
        PrivIP4.setDocument(new JTextFieldLimit(3));
        PublIP1.setDocument(new JTextFieldLimit(3));
        PublIP2.setDocument(new JTextFieldLimit(3));
        PublIP3.setDocument(new JTextFieldLimit(3));
        PublIP4.setDocument(new JTextFieldLimit(3));
        FireIP1.setDocument(new JTextFieldLimit(3));
        FireIP2.setDocument(new JTextFieldLimit(3));
        FireIP3.setDocument(new JTextFieldLimit(3));
        FireIP4.setDocument(new JTextFieldLimit(3));

        // Only the private DNS field gets a length-limited document here; the public DNS field
        // keeps its default one.
        PrivDNS.setDocument( new JTextFieldLimit(80) );

        // Force TextField Sizes
        PrivIP1.setMaximumSize(new Dimension(30,30));
        PrivIP1.setMinimumSize(new Dimension(30,30));
        PrivIP2.setMaximumSize(new Dimension(30,30));
        PrivIP2.setMinimumSize(new Dimension(30,30));
        PrivIP3.setMaximumSize(new Dimension(30,30));
        PrivIP3.setMinimumSize(new Dimension(30,30));
        PrivIP4.setMaximumSize(new Dimension(30,30));
        PrivIP4.setMinimumSize(new Dimension(30,30));
        PrivDNS.setMaximumSize(new Dimension(120,30));
        PrivDNS.setMinimumSize(new Dimension(120,30));

        PublIP1.setMaximumSize(new Dimension(30,30));
        PublIP1.setMinimumSize(new Dimension(30,30));
        PublIP2.setMaximumSize(new Dimension(30,30));
        PublIP2.setMinimumSize(new Dimension(30,30));
        PublIP3.setMaximumSize(new Dimension(30,30));
        PublIP3.setMinimumSize(new Dimension(30,30));
        PublIP4.setMaximumSize(new Dimension(30,30));
        PublIP4.setMinimumSize(new Dimension(30,30));
        PublDNS.setMaximumSize(new Dimension(120,30));
        PublDNS.setMinimumSize(new Dimension(120,30));

        FireIP1.setMaximumSize(new Dimension(30,30));
        FireIP1.setMinimumSize(new Dimension(30,30));
        FireIP2.setMaximumSize(new Dimension(30,30));
        FireIP2.setMinimumSize(new Dimension(30,30));
        FireIP3.setMaximumSize(new Dimension(30,30));
        FireIP3.setMinimumSize(new Dimension(30,30));
        FireIP4.setMaximumSize(new Dimension(30,30));
        FireIP4.setMinimumSize(new Dimension(30,30));

        Domain.setMaximumSize(new Dimension(120,30));
        Domain.setMinimumSize(new Dimension(120,30));


        // Private IP
        AllIPHandler iph = new AllIPHandler();
        PrivIP1.addKeyListener(iph);
        PrivIP2.addKeyListener(iph);
        PrivIP3.addKeyListener(iph);
        PrivIP4.addKeyListener(iph);


        hsPrivateIP.add(PrivIP1);
        hsPrivateIP.add(PrivIP2);
        hsPrivateIP.add(PrivIP3);
        hsPrivateIP.add(PrivIP4);
        hsPrivateIP.add(Box.createGlue());

        hpPrivateIP.add(PrivateIP, BorderLayout.CENTER);
        hpPrivateIP.add(hsPrivateIP, BorderLayout.EAST);
        PrivIP1.setEnabled(true);
        PrivIP2.setEnabled(true);
        PrivIP3.setEnabled(true);
        PrivIP4.setEnabled(true);

        hsPrivateDNS.add(PrivDNS);
        hsPrivateDNS.add(Box.createGlue());

        hpPrivateDNS.add(PrivateDNS,BorderLayout.CENTER);
        hpPrivateDNS.add(hsPrivateDNS,BorderLayout.EAST);
        PrivDNS.setEnabled(false);

        // Radio Button Handler
        PrivateIPHandler pih = new PrivateIPHandler();
        PrivateIP.addItemListener(pih);
        PrivateDNS.addItemListener(pih);

        // The button groups keep IP and DNS mutually exclusive on each side, so each handler gets
        // a deselect and a select event on every switch.
        privGroup.add(PrivateIP);
        privGroup.add(PrivateDNS);

        // Public IP
        PublIP1.addKeyListener(iph);
        PublIP2.addKeyListener(iph);
        PublIP3.addKeyListener(iph);
        PublIP4.addKeyListener(iph);


        hsPublicIP.add(PublIP1);
        hsPublicIP.add(PublIP2);
        hsPublicIP.add(PublIP3);
        hsPublicIP.add(PublIP4);
        hsPublicIP.add(Box.createGlue());

        hpPublicIP.add(PublicIP, BorderLayout.CENTER);
        hpPublicIP.add(hsPublicIP, BorderLayout.EAST);
        PublIP1.setEnabled(true);
        PublIP2.setEnabled(true);
        PublIP3.setEnabled(true);
        PublIP4.setEnabled(true);

        hsPublicDNS.add(PublDNS);
        hsPublicDNS.add(Box.createGlue());

        hpPublicDNS.add(PublicDNS,BorderLayout.CENTER);
        hpPublicDNS.add(hsPublicDNS,BorderLayout.EAST);
        PublDNS.setEnabled(false);

        //Radio Button Handler
        PublicIPHandler puh = new PublicIPHandler();
        PublicIP.addItemListener(puh);
        PublicDNS.addItemListener(puh);

        publGroup.add(PublicIP);
        publGroup.add(PublicDNS);

        // Also attached to both DNS fields below, so typing there marks the page modified. Only
        // the Domain source sets domainIsDirty.
        KeyActionHandler handler = new KeyActionHandler();
        Domain.addKeyListener(handler);

        hsDom.add(Domain);
        hsDom.add(Box.createGlue());

        hpDom.add(DomLabel, BorderLayout.CENTER);
        hpDom.add(hsDom, BorderLayout.EAST);
        hpDom.setBorder(new TitledBorder(new EtchedBorder(),""));

        PrivDNS.addKeyListener(handler);
        PublDNS.addKeyListener(handler);

       // Private Server IP
  Container IPpanel = Box.createVerticalBox();

      IPpanel.add(Box.createVerticalStrut(10));
      IPpanel.add(hpPrivateIP);
      IPpanel.add(Box.createVerticalStrut(10));

      IPpanel.add(hpPrivateDNS);


      IPpanel.add(Box.createVerticalStrut(30));
      IPpanel.add(hpPublicIP);
      IPpanel.add(Box.createVerticalStrut(10));

      IPpanel.add(hpPublicDNS);

      IPpanel.add(Box.createVerticalStrut(50));

      IPpanel.add(hpDom);
    // Main Panel

     framePan.setBorder(new TitledBorder(new EtchedBorder(), writeOutput(desnapRes.getString("IP_ADDRESS"))));
     framePan.add(IPpanel);

  JPanel mPan = new JPanel(new BorderLayout());
  Container v = Box.createVerticalBox();
  Container h = Box.createHorizontalBox();
  Container vSide = Box.createVerticalBox();
  Component gs = Box.createVerticalStrut(40);
  v.add(gs);
  v.add(framePan);
  v.add(Box.createGlue());
  thePanel.add(v);
  } // end BuildUI

  /**  The keyaction listener object is used to listen for key events (KeyPressed,
  *    KeyReleased, and KeyTyped).  This is used to update the modified flag and
  *    to mark the domain as changed.
  */
   private class KeyActionHandler implements KeyListener
    {
    public void keyTyped(KeyEvent ke)
      {
      thePB.setModified(true, thePageSnapin);
      if(ke.getSource() == Domain)
        {
        domainIsDirty = true;
        }
      }
    public void keyPressed(KeyEvent ke)
      {
      thePB.setModified(true, thePageSnapin);
      if(ke.getSource() == Domain)
        {
        domainIsDirty = true;
        }
      }
    public void keyReleased(KeyEvent ke)
      {}
    } // end class KeyActionHandler

    /**  The focus listener handler is used to listen for focus events (focusGained
    *    and focusLost).  Also, holds the last private IP octet values.
    */
    private class IPFocusHandler implements FocusListener {

      String getOctet1 = new String();
      String getOctet2 = new String();
      String getOctet3 = new String();
      String getOctet4 = new String();

      IPFocusHandler() {

        try {
          getOctet1 = PrivIP1.getDocument().getText(0, PrivIP1.getDocument().getLength());
          getOctet2 = PrivIP2.getDocument().getText(0, PrivIP2.getDocument().getLength());
          getOctet3 = PrivIP3.getDocument().getText(0, PrivIP3.getDocument().getLength());
          getOctet4 = PrivIP4.getDocument().getText(0, PrivIP4.getDocument().getLength());
        } catch (BadLocationException e) {}


      }

      public void focusGained(FocusEvent fe) {}
      public void focusLost(FocusEvent fe) {
        if (fe.getSource() == PrivIP1) {
          try {
            getOctet1 = PrivIP1.getDocument().getText(0, PrivIP1.getDocument().getLength());

          } catch (BadLocationException e) {}
        }
        if (fe.getSource() == PrivIP2) {
          try {
            getOctet2 = PrivIP2.getDocument().getText(0, PrivIP2.getDocument().getLength());

          } catch (BadLocationException e) {}
        }

        if (fe.getSource() == PrivIP3) {
          try {
            getOctet3 = PrivIP3.getDocument().getText(0, PrivIP3.getDocument().getLength());

          } catch (BadLocationException e) {}
        }
        if (fe.getSource() == PrivIP4) {
          try {
            getOctet4 = PrivIP4.getDocument().getText(0, PrivIP4.getDocument().getLength());
          } catch (BadLocationException e) {}
        }
      }

    } // end class IPFocusHandler

    /**  The keyaction listener object is used to listen for key events (KeyPressed,
    *    KeyReleased, and KeyTyped).  This is used to update the modified flag.
  */
    private class AllIPHandler implements KeyListener {
      String getOctet = new String();
      String next = new String();
      InputMap im = PrivIP1.getInputMap();

      /**
       * Lets through only digits, delete and backspace, and for those marks the page modified. A
       * period moves focus to the next octet of the same address, and the fourth octet wraps to
       * the first. Any other character is consumed and dropped.
       */
      public void keyTyped(KeyEvent ke) {
        if (ke.getSource() == PrivIP1) {
          if ((!Character.isDigit(ke.getKeyChar()) && ke.getKeyChar() != KeyEvent.VK_DELETE && ke.getKeyChar() != KeyEvent.VK_BACK_SPACE))
          {
            if (ke.getKeyChar() == '.') {
              PrivIP2.grabFocus();
              ke.consume();
            } else {
              ke.consume();
            }
          } else {
            thePB.setModified(true, thePageSnapin);
          }
        } else if(ke.getSource()== PrivIP2) {
           if ((!Character.isDigit(ke.getKeyChar()) && ke.getKeyChar() != KeyEvent.VK_DELETE && ke.getKeyChar() != KeyEvent.VK_BACK_SPACE))
          {
            if (ke.getKeyChar() == '.') {
              PrivIP3.grabFocus();
              ke.consume();
            } else {
              ke.consume();
            }
          } else {
            thePB.setModified(true, thePageSnapin);
          }
        } else if (ke.getSource() == PrivIP3) {
           if ((!Character.isDigit(ke.getKeyChar()) && ke.getKeyChar() != KeyEvent.VK_DELETE && ke.getKeyChar() != KeyEvent.VK_BACK_SPACE))
          {
            if (ke.getKeyChar() == '.') {
              PrivIP4.grabFocus();
              ke.consume();
            } else {
              ke.consume();
            }
          } else {
            thePB.setModified(true, thePageSnapin);
          }
        } else if (ke.getSource() == PrivIP4) {
           if ((!Character.isDigit(ke.getKeyChar()) && ke.getKeyChar() != KeyEvent.VK_DELETE && ke.getKeyChar() != KeyEvent.VK_BACK_SPACE))
          {
            if (ke.getKeyChar() == '.') {
              PrivIP1.grabFocus();
              ke.consume();
            } else {
              ke.consume();
            }
          } else {
            thePB.setModified(true, thePageSnapin);
          }
        } // end private IP
        // public
        if (ke.getSource() == PublIP1) {
          if ((!Character.isDigit(ke.getKeyChar()) && ke.getKeyChar() != KeyEvent.VK_DELETE && ke.getKeyChar() != KeyEvent.VK_BACK_SPACE))
          {
            if (ke.getKeyChar() == '.') {
              PublIP2.grabFocus();
              ke.consume();
            } else {
              ke.consume();
            }
          } else {
            thePB.setModified(true, thePageSnapin);
          }
        } else if(ke.getSource()== PublIP2) {
           if ((!Character.isDigit(ke.getKeyChar()) && ke.getKeyChar() != KeyEvent.VK_DELETE && ke.getKeyChar() != KeyEvent.VK_BACK_SPACE))
          {
            if (ke.getKeyChar() == '.') {
              PublIP3.grabFocus();
              ke.consume();
            } else {
              ke.consume();
            }
          } else {
            thePB.setModified(true, thePageSnapin);
          }
        } else if (ke.getSource() == PublIP3) {
           if ((!Character.isDigit(ke.getKeyChar()) && ke.getKeyChar() != KeyEvent.VK_DELETE && ke.getKeyChar() != KeyEvent.VK_BACK_SPACE))
          {
            if (ke.getKeyChar() == '.') {
              PublIP4.grabFocus();
              ke.consume();
            } else {
              ke.consume();
            }
          } else {
            thePB.setModified(true, thePageSnapin);
          }
        } else if (ke.getSource() == PublIP4) {
           if ((!Character.isDigit(ke.getKeyChar()) && ke.getKeyChar() != KeyEvent.VK_DELETE && ke.getKeyChar() != KeyEvent.VK_BACK_SPACE))
          {
            if (ke.getKeyChar() == '.') {
              PublIP1.grabFocus();
              ke.consume();
            } else {
              ke.consume();
            }
          } else {
            thePB.setModified(true, thePageSnapin);
          }
        } // end public IP
      } // end Key Typed
      /**
       * Fires for every key, including ones keyTyped later consumes, so a rejected character still
       * marks the page modified.
       */
      public void keyPressed(KeyEvent ke) {
        thePB.setModified(true, thePageSnapin);
      } // end Key Pressed

      public void keyReleased(KeyEvent ke) { }
    } // end class AllIPHandler

    /**  This is the Check Box Event Listener that handles all operation when
    *    the Firewall Check box is selected or de-selected.
    */
    private class CheckBoxHandler_F implements ItemListener
      {
    /**
     * The attribute name comes from the resource bundle. The new value goes straight into nsObj
     * and is committed by the next saveData update. Nothing is written while firstShown is true.
     */
    public void itemStateChanged(ItemEvent ie)
      {
        String fireKey = writeOutput(desnapRes.getString("DEFRAME_SERVER_USE_FIREWALL"));
        Object firevalue = null;
        if (ie.getSource() == UseFWall)
          {
          if (ie.getStateChange() == ItemEvent.SELECTED)
          {
            SSL.setEnabled(true);
            VPN.setEnabled(true);
            FireIP1.setEnabled(true);
            FireIP2.setEnabled(true);
            FireIP3.setEnabled(true);
            FireIP4.setEnabled(true);

            testAttr =
              nsObj.getAttribute(fireKey);
            if (testAttr != null) {
              if (!firstShown) {
                replacingAttr(fireKey,
                              new Boolean(true),
                              testAttr,
                              theObject);
                thePB.setModified( true, thePageSnapin );
              }
            } else {
              if (!firstShown) {
                addingAttr(fireKey,
                    new Boolean(true),
                    testAttr,
                    theObject,
                    nsObj,
                    ns);
                thePB.setModified( true, thePageSnapin );
              }
            }
          }
          else
          {
            SSL.setEnabled(false);
            VPN.setEnabled(false);
            FireIP1.setEnabled(false);
            FireIP2.setEnabled(false);
            FireIP3.setEnabled(false);
            FireIP4.setEnabled(false);

            testAttr =
              nsObj.getAttribute(fireKey);
            if (testAttr != null) {
              if (!firstShown) {
                replacingAttr(fireKey,
                              new Boolean(false),
                              testAttr,
                              theObject);
                thePB.setModified( true, thePageSnapin );
              }
            } else {
              if (!firstShown) {
                addingAttr(fireKey,
                    new Boolean(false),
                    testAttr,
                    theObject,
                    nsObj,
                    ns);
                thePB.setModified( true, thePageSnapin );
              }
            }
          } // de-select
        }
      } // end itemStateChanged
    }

  /**  This is the radio button event listener that handles when the private
  *    IP radio button is selected or de-selected.
  */
  private class PrivateIPHandler implements ItemListener {
    /**
     * Called for both the deselect and the select event of a switch. The flag ends with the value
     * set by the button that was selected last. Only switching to DNS marks the page modified;
     * switching back to IP alone does not.
     */
    public void itemStateChanged(ItemEvent ie) {

      if (ie.getSource() == PrivateIP) {

        PrivDNSIsChecked = false;

        PrivIP1.setEnabled(true);
        PrivIP2.setEnabled(true);
        PrivIP3.setEnabled(true);
        PrivIP4.setEnabled(true);
        PrivDNS.setEnabled(false);

      } else if (ie.getSource() == PrivateDNS){

        PrivDNSIsChecked = true;

        PrivIP1.setEnabled(false);
        PrivIP2.setEnabled(false);
        PrivIP3.setEnabled(false);
        PrivIP4.setEnabled(false);
        PrivDNS.setEnabled(true);

        if (!firstShown) {
          thePB.setModified( true, thePageSnapin);
        }
      }
    } // end itemStateChanged
  } // end PrivateIPHandler

  /**  This is the radio button event listener that handles when the public
  *    IP radio button is selected or de-selected.
  */
  private class PublicIPHandler implements ItemListener {
    public void itemStateChanged(ItemEvent ie) {
      if (ie.getSource() == PublicIP) {
        PublDNSIsChecked = false;
        PublIP1.setEnabled(true);
        PublIP2.setEnabled(true);
        PublIP3.setEnabled(true);
        PublIP4.setEnabled(true);
        PublDNS.setEnabled(false);
      } else if (ie.getSource() == PublicDNS){
        PublDNSIsChecked = true;
        PublIP1.setEnabled(false);
        PublIP2.setEnabled(false);
        PublIP3.setEnabled(false);
        PublIP4.setEnabled(false);
        PublDNS.setEnabled(true);
        if (!firstShown) {
          thePB.setModified( true, thePageSnapin );
        }
      }
    } // end itemStateChanged
  } // end PublicIPHandler

  /**  The private class RadioButton handler is used to listen for item
  *    events on the firewall type buttons.  This is used to update the
  *    modified flag and the firewall type attribute.
  */
  private class RadioButtonHandler implements ItemListener {
    /**
     * Writes the chosen firewall type into nsObj at once, using an attribute name and value text
     * from the resource bundle. It runs on both deselect and select events, so the button that
     * changes state last decides the stored value.
     */
    public void itemStateChanged(ItemEvent ie) {
      String firewallName = writeOutput(desnapRes.getString("DEFRAME_SERVER_FIREWALL_TYPE"));
      testAttr = nsObj.getAttribute(firewallName);

      if (ie.getSource() == SSL) {
        if (!firstShown) {
          thePB.setModified( true, thePageSnapin );
          if (testAttr != null) {
            replacingAttr(firewallName, new String(desnapRes.getString("SSL")), testAttr, theObject);
        } else {
            addingAttr(firewallName, new String(desnapRes.getString("SSL")), testAttr,
                theObject, nsObj, ns);
        }
        }
      } else if (ie.getSource() == VPN) {
        if (!firstShown) {
          thePB.setModified( true, thePageSnapin );
      if (testAttr != null) {
        replacingAttr(firewallName, new String(desnapRes.getString("VPN")), testAttr, theObject);
      } else {
        addingAttr(firewallName, new String(desnapRes.getString("VPN")), testAttr,
            theObject, nsObj, ns);
      }
        }
      }
    } // end itemStateChanged
  } // end RadioButtonHandler
} // end class ServerEnv
