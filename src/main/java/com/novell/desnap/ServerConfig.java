/*
 * Builds and backs a property page that edits a server object's load-weight settings through eight
 * sliders and writes them back to the NDS directory. The constructor reads the object's details.
 * BuildUI then loads fallback values from a DEFAULT_REG object, named from the first part of the
 * object's full name, reads the current attributes, and lays out one labelled slider per value
 * plus a defaults button. The slider and button listeners keep changeValue, changeLog and
 * changeRate in step with three serialized strings and three dirty flags. saveData turns each
 * dirty string into a replaced or newly added attribute on the shared NSObject and commits
 * everything with one namespace update.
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
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**************************************************************
 * This class is used to get the DServer Configuration Panel  *
 **************************************************************/
public class ServerConfig extends Frame implements UIClass
{
	/**
	 * Static, so each new instance reloads it for the current locale and replaces the bundle that
	 * every other instance reads.
	 */
	public static ResourceBundle desnapRes = null;
	/**
	 * The directory entry this page edits; its full name also selects the DEFAULT_REG object in
	 * getDefault.
	 */
	private ObjectEntry theObject = null;
	private PropertyBook thePB = null;
	private PageSnapin thePageSnapin = null;
	private Shell theShell = null;
	private	NDSNamespace ns  = null;
	/**
	 * Details of theObject read once in the constructor. Every Retrive method reads this object,
	 * and saveData stages its changes on it before the update.
	 */
	private NSObject nsObj = null;
	/**
	 * Slots 0 to 5 receive the six weight defaults from DEFAULT_REG. The seventh and eighth
	 * default values go to defLog and defFRate instead, so slots 6 and 7 stay zero.
	 */
	private int defvalue[] = new int [CONFIG_COM];
	/**
	 * Fallback refresh value (4) used when DEFAULT_REG is missing or lacks an eighth value. It
	 * lies at the bottom of the refresh slider's 4 to 9 range.
	 */
	private int defFRate = 4;
	/**
	 * Fallback log duration (3) used when DEFAULT_REG cannot be read or has fewer than seven
	 * values.
	 */
	private int defLog = 3;
	/**
	 * The initial values of changeLog and changeRate are overwritten by BuildUI before any slider
	 * exists.
	 */
	private int changeLog = 4;
	private int changeRate = 3;
    /**
     * Working copy of the six weights shown by the sliders. Index order is memory, CPU, users,
     * page file, virtual memory, maximum users.
     */
    public int changeValue[] = new int [CONFIG_COM];
	/**
	 * Comma-joined form of changeValue[0..5], written to deframeServerConfig when ConfigIsDirty is
	 * set.
	 */
	public String ServConfig = new String();
	public String LogDuration = new String();
	public String RefreshRate = new String();
    private JPanel thePanel = null;
	private JButton defaults = null;
	private JLabel memLabel = null;
	public JLabel memData = null;
	private JSlider memory = null;
	private JLabel cpuLabel = null;
	public JLabel cpuData = null;
	private JSlider cpuUsage = null;
	private JLabel userLabel = null;
	public JLabel userData = null;
	private JSlider users = null;
	private JLabel pageLabel = null;
	public JLabel pageData = null;
	private JSlider pageFile = null;
	private JLabel vmemLabel = null;
	public JLabel vmemData = null;
	private JSlider vMem = null;
	private JLabel numuLabel = null;
	public JLabel numuData = null;
	private JSlider numUsers = null;
	private JLabel logfLabel = null;
	public JLabel logfData = null;
	private JSlider logFile = null;
	private JLabel rateLabel = null;
	public JLabel rateData = null;
	private JSlider refRate = null;
	private Enumeration aEnum = null;
	private ObjectAttribute oClassAttr= null;
	private ObjectAttribute testAttr = null;
	private ObjectAttribute searchAttr1 = null;

	private ValueComponent VCom = null;
	private static final int MAJOR_TICKS = 1;
	private static final int MINOR_TICKS = 1;
	/**
	 * Length of every configuration array: six weight slots plus two slots that RetriveConfig only
	 * zero-fills.
	 */
	private static final int CONFIG_COM = 8;
	private ObjectEntry newOE = null;
	private Object newObj = null;
    private boolean firstShown = true;
	/**
	 * Set by a weight-slider move or by the defaults button. While it is set, setActive leaves
	 * changeValue alone so unsaved moves are not lost.
	 */
	public boolean ConfigIsDirty = false;
	public boolean DefaultIsPressed = false;
	public boolean LogIsDirty = false;
	public boolean RefreshIsDirty = false;
	private Locale currentLocale = null;
	private Collator collator = null;
	public String lc = new String();

	/* Writes the string through a UTF-8 writer into a discarded buffer and returns it unchanged */
	String writeOutput (String str)
	  {try
	   {
	   // The buffer is local, so the encoded bytes are dropped as soon as the method returns.
	   ByteArrayOutputStream outs = new ByteArrayOutputStream();
       OutputStreamWriter out = new OutputStreamWriter(outs, "UTF8");
       out.write(str);
       out.close();
	   }
	 catch (IOException e)
	   {
	   // An IOException is only printed; the input string is still returned.
	   e.printStackTrace();
       }
   return str;}
	/**************************************************************
	 * Initialize this object with the object it is managing      *
	 **************************************************************/
	public ServerConfig(ObjectEntry oe, PropertyBook pb, Shell theShell,
						PageSnapin thePageSnapin)
	 {
    	this.theObject = oe;
    	this.thePB = pb;
		this.theShell = theShell;
		this.thePageSnapin = thePageSnapin;

		// lc keeps the locale's short string, which showHelp compares against language codes to
		// pick a help book.
		CurrentLocale aClass = new CurrentLocale(this.getLocale());
        currentLocale = aClass.RetLocale();
		lc = aClass.str_Locale;

  	/* Instantiate the ResourceBundle */
  	collator = Collator.getInstance(currentLocale);

	desnapRes = ResourceBundle.getBundle("com.novell.desnap.resources.DeframeResourceBundle",aClass.RetLocale());
	// The cast assumes the entry belongs to an NDS namespace; any other namespace type would throw
	// ClassCastException here.
	ns = (NDSNamespace)oe.getObjectType().getNamespace();

		try
		{
		// The object's details are fetched once. All later reads and the final update go through
		// this nsObj.
		nsObj = ((AdminNamespace)ns).getDetails(oe);
		}

		catch (SPIException e)
		{
		JOptionPane.showMessageDialog(null,writeOutput(desnapRes.getString("SPIEXCEPTION")) + e.getLocalizedMessage());
		// Returning here skips BuildUI. thePanel stays null, so getPage returns null, and nsObj
		// stays null, so setActive does nothing.
		return;
		}

	// BuildUI runs only after nsObj is set, because it calls the Retrive methods that read from
	// it.
	BuildUI();
	}

    public void setActive(boolean astatus)
	 {
	 if (astatus && !ConfigIsDirty && nsObj != null)//Retrieve the Old Value and Store them in ChangeValue[] array, unless unsaved weight moves are in it or the details could not be read
	  {
	  // The values are re-read from nsObj, so after a save they reflect the staged attributes. The
	  // labels, sliders and ServConfig string are not updated by this call.
	  changeValue = RetriveConfig();
	  changeLog = RetriveLog();
	  changeRate = RetriveFRate();
	  }
	 }


	/* Retrieving the default configuration values from the DEFAULT_REG object */
	void getDefault ()
	 {ObjectEntry tmp=null;
     NSObject tmpNsObj =null;
	 String tmpServerName = new String();
     String Context = new String();

 	 int i = 0;
 	 StringTokenizer defvaluetok = null;
     // Takes the first component of the full name, splitting on '/' or '.'. For example, a full
     // name of "SRV1.OU.O" gives "SRV1" and the context "SRV1/DEFAULT_REG".
     tmpServerName = new StringTokenizer(theObject.getFullName(), "/.", false).nextToken();
	 Context = new StringBuffer().append(tmpServerName).append("/").append("DEFAULT_REG").toString();
     try
	  {
	  tmp = ((AdminNamespace)ns).getObjectEntry(Context);
	  tmpNsObj = ((AdminNamespace)ns).getDetails(tmp);
	  }
	 catch (SPIException e)
	  {
	  // On a lookup failure only the context name is shown. tmpNsObj then stays null and the
	  // method returns, leaving the built-in defaults in place.
	  JOptionPane.showMessageDialog(null,Context);
	  }
	 if (tmpNsObj == null)
	  {
	  return;
	  }

	 // This attribute is expected as comma-separated integers. For example,
	 // "25,25,20,10,10,100,7,5" gives defvalue 25,25,20,10,10,100, defLog 7 and defFRate 5.
	 ObjectAttribute  tmpAttr = tmpNsObj.getAttribute("deframeRegDefLoadCfg");

	 if (tmpAttr!=null)
	  {defvaluetok = new StringTokenizer (tmpAttr.toString(), ",", false);
	   while (defvaluetok.hasMoreElements())
		{
   		// Delimiters are not returned, so empty fields between commas are skipped and later values
   		// move to earlier positions. A non-numeric token makes Integer.parseInt throw
   		// NumberFormatException, which is not caught.
   		String defToken = defvaluetok.nextToken();
		if (i==6)
		 {defLog = Integer.parseInt(defToken);
		 }
		 else if (i==7)
		 {defFRate = Integer.parseInt(defToken);
		 }
		 else
		 {
   		 defvalue [i] = Integer.parseInt(defToken);
		 }
		 ++i;
		}//end while
	  }
	}
	/* On kill active */
	public boolean killActive()
	 {
 	 return true;
	 }
	/* On can save */
	public boolean canSave ()
	 {
	 return true;
     }
	/* on show help */
	public void showHelp()
	 {HelpServer hserver = new HelpServer();
	 // The help book is chosen by exact match of lc against five language codes. Any other locale
	 // uses the base book. Help is launched only if the topic exists in the chosen book.
	 if (lc.compareTo("ja")==0)
	 {
	 if (hserver.helpExists("deframeproperties_ja", "dserverlcfg"))
	 {
     hserver.launchHelp ("deframeproperties_ja", "dserverlcfg", this);
	 }}
     else if (lc.compareTo("fr")==0)
	 {
	 if (hserver.helpExists("deframeproperties_fr", "dserverlcfg"))
	  {
      hserver.launchHelp ("deframeproperties_fr", "dserverlcfg", this);
      }}
	  else if (lc.compareTo("pt")==0)
	 {
	 if (hserver.helpExists("deframeproperties_pt", "dserverlcfg"))
	  {
      hserver.launchHelp ("deframeproperties_pt", "dserverlcfg", this);
      }}
	  else if (lc.compareTo("es")==0)
	 {
	 if (hserver.helpExists("deframeproperties_es", "dserverlcfg"))
	  {
      hserver.launchHelp ("deframeproperties_es", "dserverlcfg", this);
      }}
	  else if (lc.compareTo("de")==0)
	 {
	 if (hserver.helpExists("deframeproperties_de", "dserverlcfg"))
	  {
      hserver.launchHelp ("deframeproperties_de", "dserverlcfg", this);
      }}
	 else
	 {
	 if (hserver.helpExists("deframeproperties", "dserverlcfg"))
	  {
      hserver.launchHelp ("deframeproperties", "dserverlcfg", this);
      }}}

	/* On getPage */
	public Component getPage()
	 {
	 // Null if the constructor could not read the object's details, since BuildUI never ran.
	 return thePanel;
	 }

	 /* Has help */
	public boolean hasHelp()
	 {
	 return true;}

	 /* Save Data */
	public boolean saveData()
	 {
	 ObjectAttribute scAttr = null;
	  // Each dirty value either replaces the first value of an existing attribute or becomes a new
	  // attribute on nsObj. Nothing reaches the directory until the update below.
	  if (ConfigIsDirty)
	   {scAttr = nsObj.getAttribute("deframeServerConfig");
		if (scAttr!=null)
		 {ReplacingAttr("deframeServerConfig",new String(ServConfig),scAttr);}
		else
		 {if (!addingAttr("deframeServerConfig",new String(ServConfig),scAttr, theObject, nsObj, ns)) return (false);}
	  // The flag is cleared once the value is staged on nsObj, before the update is known to
	  // succeed.
	  ConfigIsDirty = false;
	  }
   if (LogIsDirty)
	{scAttr = nsObj.getAttribute("deframeServerLogDuration");
	 if (scAttr!=null)
	  {ReplacingAttr("deframeServerLogDuration",new String(LogDuration),scAttr);}
	 else
	  {if (!addingAttr("deframeServerLogDuration",new String(LogDuration),scAttr, theObject, nsObj, ns)) return (false);}
	}
   if (RefreshIsDirty)
	{scAttr = nsObj.getAttribute("deframeServerDeLoadInt");
	 if (scAttr!=null)
	  {ReplacingAttr("deframeServerDeLoadInt",new String(RefreshRate), scAttr);}
	 else
	  {if (!addingAttr("deframeServerDeLoadInt",new String(RefreshRate),scAttr, theObject, nsObj, ns)) return (false);}
	}
	  // One update commits every staged attribute together. Only on success is the page's modified
	  // mark on the property book cleared.
	  try
	  {
      ((AdminNamespace)ns).update(nsObj);
	  thePB.setModified(false, thePageSnapin);
	  return (true);
	  }
	  catch (SPIException ex)
	  {
      JOptionPane.showMessageDialog(null,writeOutput(desnapRes.getString("SPIEXCEPTION")) + ex.getLocalizedMessage());
	  }
	  catch (SnapinVetoException ve)
		{
		JOptionPane.showMessageDialog(null,writeOutput(desnapRes.getString("SNAPIN_VETO_EXCEPTION")) + ve.getLocalizedMessage());
}

	  // Reached after either exception's dialog, so the shell sees that the save failed.
	  return (false);
	 }
	private int[] ParseConfig(String strAttr)
	{
	 int listArray[] = new int [CONFIG_COM];
	 int i = 0;
	 String indToken = null;
	 // Delimiters are returned as tokens and skipped below, and each numeric token fills the next
	 // slot. For example, "20,30,10,15,15,100" gives [20,30,10,15,15,100,0,0], with unfilled slots
	 // left at zero.
	 StringTokenizer listTok = new StringTokenizer (strAttr, ",", true);
	while (listTok.hasMoreElements())
    {
     indToken = listTok.nextToken();
	 if (indToken.compareTo(",")!=0)
	  {listArray[i] = Integer.parseInt(indToken);
	   ++i;
	  }
	 }
   return listArray;
	}
	/* Build the configuration panel with the weight sliders and the defaults button */
	void BuildUI()
	{
	// tmpChange is sized like the other configuration arrays.
	int tmpChange[] = new int [CONFIG_COM];

    thePanel = new JPanel(new BorderLayout(10,10));
	Container tmpC = Box.createVerticalBox();
    JPanel tmpP = new JPanel(new BorderLayout(0,0));
    tmpP.setAlignmentX(JPanel.LEFT_ALIGNMENT);
	Container cWest = new JPanel (new GridLayout(1,1));
	Container cCenter = new JPanel(new GridLayout(1,1));
	Container cEast = new JPanel ( new GridLayout(1,1));

   	defaults = new JButton(writeOutput(desnapRes.getString("DEFAULTS")));
    memLabel = new JLabel(writeOutput(desnapRes.getString("MEMORY")));
	memLabel.setPreferredSize(new Dimension (200,20));

	cpuLabel = new JLabel(writeOutput(desnapRes.getString("CPU_USAGE")));
    cpuLabel.setPreferredSize(new Dimension (200,20));

	userLabel = new JLabel(writeOutput(desnapRes.getString("USERS")));
	userLabel.setPreferredSize(new Dimension (200,20));

	pageLabel = new JLabel(writeOutput(desnapRes.getString("PAGE_FILE")));
    pageLabel.setPreferredSize(new Dimension (200,20));

	vmemLabel = new JLabel(writeOutput(desnapRes.getString("VIRTUAL_MEMORY")));
    vmemLabel.setPreferredSize(new Dimension (200,20));

	numuLabel = new JLabel(writeOutput(desnapRes.getString("MAXIMUM_NUM_USERS")));
 	numuLabel.setPreferredSize(new Dimension (200,20));

	logfLabel = new JLabel(writeOutput(desnapRes.getString("LOG_FILE_DURATION")));
    logfLabel.setPreferredSize(new Dimension (200,20));

	rateLabel = new JLabel(writeOutput(desnapRes.getString("LOAD_REFRESH_RATE")));
    rateLabel.setPreferredSize(new Dimension (200,20));

    Container jp1 = new JPanel(new GridLayout(2,0));
	Container jpSlide1 = Box.createHorizontalBox();
	Container jp2 = new JPanel(new GridLayout(2,0));
	Container jpSlide2 = Box.createHorizontalBox();
    Container jp3 = new JPanel(new GridLayout(2,0));
	Container jpSlide3 = Box.createHorizontalBox();
	Container jp4 = new JPanel(new GridLayout(2,0));
	Container jpSlide4 = Box.createHorizontalBox();
	Container jp5 = new JPanel(new GridLayout(2,0));
	Container jpSlide5 = Box.createHorizontalBox();
    Container jp6 = new JPanel(new GridLayout(2,0));
	Container jpSlide6 = Box.createHorizontalBox();
    Container jp7 = new JPanel(new GridLayout(2,0));
	Container jpSlide7 = Box.createHorizontalBox();
    Container jp8 = new JPanel(new GridLayout(2,0));
    Container jpSlide8 = Box.createHorizontalBox();

	Container tmpCon2 = new JPanel (new GridLayout(8,0));
	Box vBox = Box.createVerticalBox();

	// The order matters: getDefault must fill defvalue, defLog and defFRate first, because each
	// Retrive method falls back to them when its attribute is absent.
	getDefault();
	changeValue = RetriveConfig();
	changeLog = RetriveLog();
	changeRate = RetriveFRate();
	ServConfig = String.valueOf(changeValue[0]);
	// Builds the saved form from the first six weights only. For example, [20,30,10,15,15,100]
	// becomes "20,30,10,15,15,100". The log and refresh values go to their own attributes.
	for (int i=1;i<6;++i)
	 {ServConfig = new StringBuffer().append(ServConfig).
	 append(",").append(String.valueOf(changeValue[i])).toString();
	 }
	LogDuration = String.valueOf(changeLog);
	RefreshRate = String.valueOf(changeRate);


	memData = new JLabel (String.valueOf(changeValue[0]));
    memData.setPreferredSize(new Dimension (75,20));
	cpuData = new JLabel(String.valueOf(changeValue[1]));
    cpuData.setPreferredSize(new Dimension (75,20));
	userData = new JLabel(String.valueOf(changeValue[2]));
	userData.setPreferredSize(new Dimension (75,20));
	pageData = new JLabel(String.valueOf(changeValue[3]));
	pageData.setPreferredSize(new Dimension (75,20));
	vmemData = new JLabel(String.valueOf(changeValue[4]));
	vmemData.setPreferredSize(new Dimension (75,20));
	numuData = new JLabel(String.valueOf(changeValue[5]));
	numuData.setPreferredSize(new Dimension (75,20));
	logfData = new JLabel(String.valueOf(changeLog));
    logfData.setPreferredSize(new Dimension (75,20));
	rateData = new JLabel(String.valueOf(changeRate));
    rateData.setPreferredSize(new Dimension (75,20));

	// The six weight sliders run from 0 to 100, except maximum users at 0 to 500. Log duration
	// runs from 0 to 365 and refresh rate from 4 to 9. JSlider throws IllegalArgumentException if
	// the starting value lies outside its range.
	memory = new JSlider (JSlider.HORIZONTAL,0,100,changeValue[0]);
	cpuUsage = new JSlider (JSlider.HORIZONTAL,0,100,changeValue[1]);
	users = new JSlider (JSlider.HORIZONTAL,0,100,changeValue[2]);
	pageFile = new JSlider (JSlider.HORIZONTAL,0,100,changeValue[3]);
	vMem = new JSlider (JSlider.HORIZONTAL,0,100,changeValue[4]);
	numUsers = new JSlider (JSlider.HORIZONTAL,0,500,changeValue[5]);
	logFile = new JSlider (JSlider.HORIZONTAL,0,365,changeLog);
	refRate = new JSlider (JSlider.HORIZONTAL,4,9,changeRate);
	// The index passed to each listener tells stateChanged which field to update: 0 to 5 are
	// weights, 6 is the log duration and 7 is the refresh rate.
	SlideListener myListener1 = new SlideListener (0,memData,memory);
	memory.addChangeListener(myListener1);
	memory.setMajorTickSpacing(MAJOR_TICKS);
	memory.setMinorTickSpacing(MINOR_TICKS);

	jp1.add(memLabel);
	jpSlide1.add(memory);
	jpSlide1.add(memData);
	jp1.add(jpSlide1);

    SlideListener myListener2 = new SlideListener (1,cpuData,cpuUsage);
	cpuUsage.addChangeListener(myListener2);
	cpuUsage.setMajorTickSpacing(MAJOR_TICKS);
	cpuUsage.setMinorTickSpacing(MINOR_TICKS);
	jp2.add(cpuLabel);
	jpSlide2.add(cpuUsage);
	jpSlide2.add(cpuData);
	jp2.add(jpSlide2);

	SlideListener myListener3 = new SlideListener (2,userData,users);
	users.addChangeListener(myListener3);
	users.setMajorTickSpacing(MAJOR_TICKS);
	users.setMinorTickSpacing(MINOR_TICKS);
	jp3.add(userLabel);
	jpSlide3.add(users);
	jpSlide3.add(userData);
	jp3.add(jpSlide3);

    SlideListener myListener4 = new SlideListener (3,pageData,pageFile);
	pageFile.addChangeListener(myListener4);
	pageFile.setMajorTickSpacing(MAJOR_TICKS);
	pageFile.setMinorTickSpacing(MINOR_TICKS);
	jp4.add(pageLabel);
	jpSlide4.add(pageFile);
	jpSlide4.add(pageData);
	jp4.add(jpSlide4);

	SlideListener myListener5 = new SlideListener (4,vmemData,vMem);
	vMem.addChangeListener(myListener5);
	vMem.setMajorTickSpacing(MAJOR_TICKS);
	vMem.setMinorTickSpacing(MINOR_TICKS);
	jp5.add(vmemLabel);
	jpSlide5.add(vMem);
	jpSlide5.add(vmemData);
	jp5.add(jpSlide5);

	SlideListener myListener6 = new SlideListener (5,numuData,numUsers);
	numUsers.addChangeListener(myListener6);
	numUsers.setMajorTickSpacing(MAJOR_TICKS);
	numUsers.setMinorTickSpacing(MINOR_TICKS);
	jp6.add(numuLabel);
	jpSlide6.add(numUsers);
	jpSlide6.add(numuData);
	jp6.add(jpSlide6);

	SlideListener myListener7 = new SlideListener (6,logfData,logFile);
	logFile.addChangeListener(myListener7);
	logFile.setMajorTickSpacing(MAJOR_TICKS);
	logFile.setMinorTickSpacing(MINOR_TICKS);
	jp7.add(logfLabel);
	jpSlide7.add(logFile);
	jpSlide7.add(logfData);
	jp7.add(jpSlide7);

	SlideListener myListener8 = new SlideListener (7,rateData,refRate);
	refRate.addChangeListener(myListener8);
	refRate.setMajorTickSpacing(MAJOR_TICKS);
	refRate.setMinorTickSpacing(MINOR_TICKS);
	jp8.add(rateLabel);
	jpSlide8.add(refRate);
	jpSlide8.add(rateData);
    jp8.add(jpSlide8);

	// The button listener gets the same eight labels and sliders in the same order as the
	// SlideListener indexes.
	DefaultListener defListener = new DefaultListener(memData,cpuData,userData,pageData,vmemData,numuData,
													 logfData,rateData,memory,cpuUsage,users,pageFile,
													 vMem,numUsers,logFile,refRate);
	defaults.addActionListener(defListener);

    // The 50-pixel strut pushes the defaults button down in its column. That column is placed on
    // the panel's east side.
    tmpC.add(Box.createVerticalStrut(50));
	defaults.setMnemonic(KeyEvent.VK_D);
	tmpC.add(defaults);
	// The titled border groups all eight slider rows. The rows fill an eight-row grid in index
	// order.
	tmpP.setBorder(new TitledBorder(new EtchedBorder(),writeOutput(desnapRes.getString("WEIGHT_DISTRIBUTION"))));

    tmpCon2.add(jp1);
	tmpCon2.add(jp2);
	tmpCon2.add(jp3);
	tmpCon2.add(jp4);
	tmpCon2.add(jp5);
	tmpCon2.add(jp6);
	tmpCon2.add(jp7);
	tmpCon2.add(jp8);

	cCenter.add(tmpCon2);
	cEast.add(vBox);

	tmpP.add(cCenter, BorderLayout.CENTER);
	cWest.add(tmpC);
	thePanel.add(tmpP,BorderLayout.CENTER);
	thePanel.add(cWest, BorderLayout.EAST);
    }

    /**
     * Looks up the attribute's schema definition, builds one value component from newVal through
     * the NDS syntax, and adds a fresh attribute to nsObj. The oldAttr argument only seeds a local
     * that is overwritten. It returns true only when the attribute was added; each exception shows
     * a localized dialog and gives false.
     */
    public boolean addingAttr(String attrName, Object newVal, ObjectAttribute oldAttr,
					ObjectEntry objE, NSObject nsObj, NDSNamespace ns)
      { AttributeDefinition schemaAttr = null;
   		Syntax realSyntax = null;
   		ValueComponent valueComponent = null;
   		ObjectAttribute oAttr = oldAttr;

   		try
    	{
    	 schemaAttr = ((AdminNamespace)ns).getAttributeDefinition(objE, attrName);
    	 realSyntax = (NDSSyntax)schemaAttr.getSyntax();
		 valueComponent = ((NDSSyntax)realSyntax).createValueComponent(newVal);
       	 oAttr = new ObjectAttribute(schemaAttr);
         oAttr.addComponent(valueComponent);
         nsObj.addAttribute(oAttr);
         return true;
			}

		   catch (SPIException ex)
		{
		 JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) + ex.getLocalizedMessage());
		 }

		   catch  (ComponentCreationException cc)
		{
		  JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("COMPONENT_CREATION_EXCEPTION")) + cc.getLocalizedMessage());
		  }
		   catch (NamespaceException ne)
		 {
		JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("NAMESPACE_EXCEPTION")) + ne.getLocalizedMessage());

		  }
		return false;}

	/**
	 * Keeps the existing attribute and swaps only its first value component for one built from
	 * newValue's string form. Errors are reported in a dialog and are not returned to the caller.
	 */
	public void ReplacingAttr(String attrName, Object newValue, ObjectAttribute oldAttribute)
      { 	ObjectAttribute oAttr = null;
  		AttributeDefinition schemaAttr = null;
		Syntax realSyntax = null;
   		ValueComponent valueComponent = null;

	try
	 {
	 oAttr = oldAttribute;
	 schemaAttr = ((AdminNamespace)ns).getAttributeDefinition(theObject, attrName);
	 realSyntax = (NDSSyntax)schemaAttr.getSyntax();
	 Enumeration oldComponent = oAttr.getValueComponents();
	 // Only the first value is read, so it assumes the attribute already has at least one value
	 // component.
	 Object oldValue = oldComponent.nextElement();
	 valueComponent = ((NDSSyntax)realSyntax).createValueComponent(newValue.toString());
	 oAttr.replaceComponent((ValueComponent)oldValue,valueComponent);
	 }
	catch (SPIException spe)
	 {JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) + spe.getLocalizedMessage());
	 }
	catch (ComponentCreationException cce)
	 {JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("COMPONENT_CREATION_EXCEPTION")) + cce.getLocalizedMessage());
	 }
	catch (NamespaceException ne)
	 {JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("NAMESPACE_EXCEPTION")) + ne.getLocalizedMessage());
	 }	}
	/* Retrieving configuration values from the deframeServerConfig attribute */
	public int[] RetriveConfig()
	{	ObjectAttribute settingAttr = null;
		int Configvals[] = new int [CONFIG_COM];
     	// If the attribute is missing, the six weights come from the DEFAULT_REG values, and slots
     	// 6 and 7 are zero-filled because log and refresh are read by their own methods.
     	settingAttr = nsObj.getAttribute("deframeServerConfig");
	  if (settingAttr!=null)
	   {Configvals = ParseConfig(settingAttr.toString());
	   }
	  else
	   {Configvals[0] = defvalue[0];
		Configvals[1] = defvalue[1];
		Configvals[2] = defvalue[2];
		Configvals[3] = defvalue[3];
		Configvals[4] = defvalue[4];
		Configvals[5] = defvalue[5];
		Configvals[6] = 0;
		Configvals[7] = 0;
	 	}
	  return (Configvals);
	 }
	/**
	 * Parses deframeServerLogDuration's string form as one integer. If the attribute is absent it
	 * returns defLog, which is 3 unless getDefault loaded a different value.
	 */
	public int RetriveLog()
	{	ObjectAttribute settingAttr = null;
		int Configvals = 0;
	 	settingAttr = nsObj.getAttribute("deframeServerLogDuration");
	  if (settingAttr!=null)
		{Configvals = Integer.parseInt(settingAttr.toString());
		}
		else
		{Configvals = defLog;
	  	}
		return (Configvals);
		}
	/**
	 * Same pattern as RetriveLog for deframeServerDeLoadInt, falling back to defFRate (4 unless
	 * DEFAULT_REG supplied another value).
	 */
	public int RetriveFRate()
	{
	ObjectAttribute settingAttr = null;
	int Configvals = 0;
	settingAttr = nsObj.getAttribute("deframeServerDeLoadInt");
	if (settingAttr!=null)
	 {Configvals = Integer.parseInt(settingAttr.toString());
	 }
	else
	 {Configvals = defFRate;
	 }
	return (Configvals);
	}
  /***** Slider Listener Class **/
    private class SlideListener implements ChangeListener
	{private int index = 0;
		private int newValue = 0;
		private JLabel theLabel = null;
		private JSlider JS = null;

	 	SlideListener (int i, JLabel jlbl, JSlider jsl)
			{this.index = i;
			 this.theLabel = jlbl;
			 this.JS = jsl;
			}
		public void stateChanged(ChangeEvent e)
		{newValue = JS.getValue();
		theLabel.setText(String.valueOf(newValue));
		// Any weight change rebuilds the whole six-value ServConfig string from changeValue, so it
		// always matches the current slider positions.
		if (index < 6)
		{changeValue[index]= newValue;
	    ConfigIsDirty = true;
		ServConfig = String.valueOf(changeValue[0]);
		for (int i=1;i<6;++i)
		 {ServConfig = new StringBuffer().append(ServConfig).
					  append(",").append(String.valueOf(changeValue[i])).toString();
		 }
		}
		else if (index == 6)
		{changeLog = newValue;
	    LogIsDirty = true;
		LogDuration = String.valueOf(changeLog);
	 	thePB.setModified(true, thePageSnapin);
		}
		else if (index == 7)
		 {changeRate = newValue;
		 RefreshIsDirty = true;
		 RefreshRate = String.valueOf(changeRate);
		 thePB.setModified(true, thePageSnapin);
		 }
	    // Every change, whichever branch ran, marks the page modified so the shell offers to save.
	    thePB.setModified(true, thePageSnapin);
	  }
	 }
   /**
    * Restores all eight values from the DEFAULT_REG defaults and marks all three values dirty,
    * even those that were already at their default.
    */
   private class DefaultListener implements ActionListener
	  { private int index = 0;
		private int newValue = 0;
		private JLabel theLabel1 = null;
		private JLabel theLabel2 = null;
		private JLabel theLabel3 = null;
		private JLabel theLabel4 = null;
		private JLabel theLabel5 = null;
		private JLabel theLabel6 = null;
		private JLabel theLabel7 = null;
		private JLabel theLabel8 = null;
		private JSlider JS1 = null;
		private JSlider JS2 = null;
		private JSlider JS3 = null;
	    private JSlider JS4 = null;
		private JSlider JS5 = null;
		private JSlider JS6 = null;
		private JSlider JS7 = null;
		private JSlider JS8 = null;


	  DefaultListener (JLabel jlbl1, JLabel jlbl2,JLabel jlbl3,
					   JLabel jlbl4, JLabel jlbl5,JLabel jlbl6,
					   JLabel jlbl7, JLabel jlbl8, JSlider jsl1,
					   JSlider jsl2, JSlider jsl3, JSlider jsl4,
					   JSlider jsl5, JSlider jsl6, JSlider jsl7,
					   JSlider jsl8
					)
			{
			this.theLabel1 = jlbl1;
			this.theLabel2 = jlbl2;
			this.theLabel3 = jlbl3;
			this.theLabel4 = jlbl4;
			this.theLabel5 = jlbl5;
			this.theLabel6 = jlbl6;
			this.theLabel7 = jlbl7;
			this.theLabel8 = jlbl8;
		 	this.JS1 = jsl1;
			this.JS2= jsl2;
			this.JS3 = jsl3;
			this.JS4 = jsl4;
			this.JS5 = jsl5;
			this.JS6 = jsl6;
			this.JS7 = jsl7;
			this.JS8 = jsl8;

			}
		public void actionPerformed(ActionEvent e)
		{
		theLabel1.setText(String.valueOf(defvalue[0]));
	  	theLabel2.setText(String.valueOf(defvalue[1]));
	  	theLabel3.setText(String.valueOf(defvalue[2]));
	  	theLabel4.setText(String.valueOf(defvalue[3]));
	  	theLabel5.setText(String.valueOf(defvalue[4]));
	  	theLabel6.setText(String.valueOf(defvalue[5]));
	 	theLabel7.setText(String.valueOf(defLog));
	 	theLabel8.setText(String.valueOf(defFRate));

	  	changeValue[0] = defvalue[0];
	  	changeValue[1] = defvalue[1];
	  	changeValue[2] = defvalue[2];
	  	changeValue[3] = defvalue[3];
	  	changeValue[4] = defvalue[4];
	  	changeValue[5] = defvalue[5];
	 	changeLog = defLog;
		changeRate = defFRate;

        // Setting a slider to a different value also fires its SlideListener, which repeats the
        // same updates. Setting the same value fires nothing, which is why the flags are set
        // directly below.
        JS1.setValue(changeValue[0]);
		JS2.setValue(changeValue[1]);
		JS3.setValue(changeValue[2]);
		JS4.setValue(changeValue[3]);
		JS5.setValue(changeValue[4]);
		JS6.setValue(changeValue[5]);

	 	// logFile and refRate are the same slider objects that were passed in as JS7 and JS8.
	 	logFile.setValue(defLog);
	 	refRate.setValue(defFRate);

		ServConfig = String.valueOf(defvalue[0]);
		for (int i=1;i<6;++i)
		 {ServConfig = new StringBuffer().append(ServConfig).
					  append(",").append(String.valueOf(defvalue[i])).toString();
		 }
		LogDuration = String.valueOf(changeLog);
		RefreshRate = String.valueOf(changeRate);

	    ConfigIsDirty = true;
		LogIsDirty = true;
		RefreshIsDirty = true;

	  	thePB.setModified(true, thePageSnapin);

		}}
	/**
	 * A document that accepts an insert only if the whole string fits within the limit. For
	 * example, with a limit of 3 and 2 characters present, inserting "ab" (total 4) is dropped
	 * entirely rather than cut to "a". A null string is ignored.
	 */
	private class JTextFieldLimit extends PlainDocument
	{
	private int limit;

	JTextFieldLimit(int limit)
	{super();
	this.limit = limit;}

	public void insertString( int offset, String  str, AttributeSet attr ) throws BadLocationException
	  {
	  if (str == null) return;
	  if ((getLength() + str.length()) <= limit)
	   {super.insertString(offset, str, attr);}
	  }
	}
}
