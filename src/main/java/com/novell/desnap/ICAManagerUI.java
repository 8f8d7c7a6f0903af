/*
 * Edits the deframeAppIcaConfig attribute of one directory object as a console property page with
 * seven settings. Each setting is shown as a bordered label with a Change button that opens a
 * modal dialog. The constructor reads the object's details and builds the widgets. setActive
 * checks deframeAppType and either parses the stored string once into the option fields and
 * labels, or disables the page for types other than 2 and 4. The dialogs' OK handler and the
 * Default button change only the option fields and labels, and saveData turns those fields back
 * into the string through generateData and writes it through the namespace.
 */
package com.novell.desnap;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.NSObject;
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
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.Collator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

public class ICAManagerUI extends JFrame implements UIClass {

	/**
	 * Each count sizes one localized label array below, and each except NUM_WS_MODE also bounds a
	 * loop in configParsing over the matching token array, so a count must equal both array
	 * lengths.
	 */
	public final static int NUM_AUDIO_MODE = 2;
	public final static int NUM_TWI_MODE = 2;
	public final static int NUM_COM_MODE = 2;
	public final static int NUM_CAC_MODE = 2;
	public final static int NUM_EC_MODE = 5;
	public final static int NUM_WS_MODE = 6;
	public final static int NUM_WC_MODE = 2;

	private ObjectEntry theObject = null;
	private PropertyBook thePB = null;
	private PageSnapin thePageSnapin = null;
	private Shell theShell = null;
	/**
	 * ns is used for getDetails, attribute definitions and update, while theNS is the details
	 * object read in setActive and edited in saveData; theNS stays null when getDetails fails.
	 */
	private NDSNamespace ns = null;
	private NSObject theNS = null;

	private JLabel sDataLabel = null;
	private JLabel vDataLabel = null;
	private JLabel cDataLabel = null;
	private JLabel pDataLabel = null;
	private JLabel ecDataLabel = null;
	private JLabel wsDataLabel = null;
	private JLabel wcDataLabel = null;
	private JPanel thePanel = null;

	private JButton sButton = null;
	private JButton vButton = null;
	private JButton cButton = null;
	private JButton pButton = null;
	private JButton ecButton = null;
	private JButton wsButton = null;
	private JButton wcButton = null;
	private JButton defButton = null;

	/**
	 * Localized display text indexed by the option fields, filled in the constructor from the
	 * resource bundle and used whenever a data label is set from an option index.
	 */
	private String audioMode[] = new String[NUM_AUDIO_MODE];
	private String videoMode[] = new String[NUM_TWI_MODE];
	private String compressMode[] = new String[NUM_COM_MODE];
	private String cacheMode[] = new String[NUM_CAC_MODE];
	private String encryptMode[] = new String[NUM_EC_MODE];
	private String wSizeMode[] = new String[NUM_WS_MODE];
	private String wColorMode[] = new String[NUM_WC_MODE];

	/**
	 * Fixed tokens that generateData writes and configParsing matches. The stored string uses
	 * these rather than the localized labels, so it reads the same in every locale, and the
	 * position of a token is its option number (em index 2 is the third encryption choice).
	 */
	private String am[] = { "OFF", "ON" };
	private String vm[] = { "OFF", "ON" };
	private String cm[] = { "OFF", "ON" };
	private String hm[] = { "OFF", "ON" };
	private String em[] = { "BASIC", "RC5(128 bits) Login Only",
			"RC5(40 bits)", "RC5(56 bits)", "RC5(128 bits)" };
	/**
	 * Only configParsing reads wsm, to label size indexes 0 to 3; the stored string carries the
	 * window size as its index, never as this text.
	 */
	private String wsm[] = { "640 x 480", "800 x 600", "1024 x 768",
			"1280 x 1024", "Custom :", "% of Client Desktop" };
	private String wcm[] = { "16 colors", "256 colors" };

	/**
	 * Overwritten in setActive with the stored deframeAppType; until then the starting value 1
	 * makes wsDialog turn off the custom and percentage choices.
	 */
	private int protocol = 1;

	/**
	 * Current choices, each an index into its token and label arrays and shared by parsing, the
	 * dialogs and saving. The starting values match the texts BuildUI gives the data labels, so an
	 * unparsed page saves what it shows.
	 */
	private int audioOption = 0;
	private int videoOption = 1;
	private int compressOption = 1;
	private int cacheOption = 1;
	private int encryptOption = 0;
	private int wSizeOption = 0;
	private int wColorOption = 0;
	/**
	 * Width and height are written for size indexes 0 to 4; percentage is written only for index
	 * 5.
	 */
	private int resolution1 = 640;
	private int resolution2 = 480;
	private int percentage = 75;
	/** True until the first setActive(true) has parsed the stored configuration. */
	private boolean firstShown = true;

	/**
	 * lc holds the locale code from CurrentLocale and picks widths, dialog sizes and help files;
	 * collator compares tokens under currentLocale's rules.
	 */
	private Locale currentLocale = null;
	private Collator collator = null;
	/**
	 * Static and reassigned by every constructor, so all instances read the bundle loaded last.
	 */
	public static ResourceBundle desnapRes = null;
	private String lc = new String();

	/**
	 * Returns theString itself. The UTF-8 writer fills only a local buffer, and an IOException is
	 * printed without changing the result. Every resource string passes through here before it
	 * reaches a label, button or message.
	 */
	String writeOutput(String theString) {

		String retString = null;
		OutputStreamWriter aWriter = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		retString = theString;

		try {
			aWriter = new OutputStreamWriter(baos, "UTF8");
			aWriter.write(theString);
			aWriter.close();
		} catch (IOException io) {
			io.printStackTrace();
		}
		return retString;
	}

	public ICAManagerUI(ObjectEntry Obj, PropertyBook thePB, Shell theShell,
			PageSnapin thePageSnapin) {
		this.theObject = Obj;
		this.thePB = thePB;
		this.theShell = theShell;
		this.thePageSnapin = thePageSnapin;

		// The locale must be known before the bundle is loaded, and the bundle must be loaded
		// before any writeOutput call below and before BuildUI, since both read desnapRes.
		CurrentLocale cl = new CurrentLocale(getLocale());
		currentLocale = cl.RetLocale();
		lc = cl.str_Locale;

		collator = Collator.getInstance(currentLocale);

		desnapRes = ResourceBundle.getBundle(
				"com.novell.desnap.resources.DeframeResourceBundle", cl
						.RetLocale());

		this.ns = (NDSNamespace) Obj.getObjectType().getNamespace();

		try {
			// If getDetails fails, theNS stays null after the message is shown; setActive then
			// turns the page off and saveData returns false.
			this.theNS = ((AdminNamespace) ns).getDetails(Obj);
		} catch (SPIException spiExp) {
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes
					.getString("SPIEXCEPTION"))
					+ spiExp.getLocalizedMessage());
		}

		// BuildUI does not use these arrays; setActive, restoreData and the OK handler read them
		// later to turn option indexes into label text.
		audioMode[0] = writeOutput(desnapRes.getString("OFF_LABEL"));
		audioMode[1] = writeOutput(desnapRes.getString("ON_LABEL"));
		videoMode[0] = writeOutput(desnapRes.getString("OFF_LABEL"));
		videoMode[1] = writeOutput(desnapRes.getString("ON_LABEL"));
		compressMode[0] = writeOutput(desnapRes.getString("OFF_LABEL"));
		compressMode[1] = writeOutput(desnapRes.getString("ON_LABEL"));
		cacheMode[0] = writeOutput(desnapRes.getString("OFF_LABEL"));
		cacheMode[1] = writeOutput(desnapRes.getString("ON_LABEL"));
		encryptMode[0] = writeOutput(desnapRes.getString("ENCRYPTION_1"));
		encryptMode[1] = writeOutput(desnapRes.getString("ENCRYPTION_2"));
		encryptMode[2] = writeOutput(desnapRes.getString("ENCRYPTION_3"));
		encryptMode[3] = writeOutput(desnapRes.getString("ENCRYPTION_4"));
		encryptMode[4] = writeOutput(desnapRes.getString("ENCRYPTION_5"));
		wSizeMode[0] = writeOutput(desnapRes.getString("WINDOW_SIZE_1"));
		wSizeMode[1] = writeOutput(desnapRes.getString("WINDOW_SIZE_2"));
		wSizeMode[2] = writeOutput(desnapRes.getString("WINDOW_SIZE_3"));
		wSizeMode[3] = writeOutput(desnapRes.getString("WINDOW_SIZE_4"));
		wSizeMode[4] = writeOutput(desnapRes.getString("WINDOW_SIZE_5"));
		wSizeMode[5] = writeOutput(desnapRes.getString("WINDOW_SIZE_6"));
		wColorMode[0] = writeOutput(desnapRes.getString("WINDOW_COLOR_1"));
		wColorMode[1] = writeOutput(desnapRes.getString("WINDOW_COLOR_2"));

		// BuildUI creates the data labels and buttons that setActive and the handlers change, so
		// it has to run before the console activates the page.
		BuildUI();

	}

	/**
	 * Parsing and label updates happen only on the first showing, so a return to the tab keeps the
	 * choices made since. The disable step runs for any state once the object could not be read or
	 * the type attribute is missing or is not 2 or 4.
	 */
	public void setActive(boolean state) {
		boolean isNot = false;

		// Only application types 2 and 4 have an editable ICA configuration;
		// for any other type the page is disabled.
		Object answer = null;
		// A missing details object takes the same path as a missing type attribute and sets isNot.
		ObjectAttribute theAttr = this.theNS == null ? null : this.theNS
				.getAttribute("deframeAppType");
		if (theAttr != null) {
			// parseInt throws NumberFormatException when the attribute text is not a plain
			// integer.
			this.protocol = Integer.parseInt(theAttr.toString());
			if (this.protocol == 2 || this.protocol == 4) {
				theAttr = null; // Set the object to null
				theAttr = this.theNS.getAttribute("deframeAppIcaConfig");
				// With a valid type but no deframeAppIcaConfig attribute, nothing is parsed and
				// the page stays enabled with its default labels; saveData later adds the
				// attribute.
				if (theAttr != null) {
					if (state && firstShown) {
						firstShown = false;
						configParsing(theAttr.toString());

						// configParsing labels indexes 0 to 3 from the fixed wsm text, and this
						// step relabels them from the localized wSizeMode. For example, index 4
						// with 1024 and 700 gives wSizeMode[4] followed by "1024 x 700", and index
						// 5 with 80 gives "80" followed by wSizeMode[5].
						if ((wSizeOption == 4)) {
							String aa = new String();
							aa = wSizeMode[wSizeOption] + String.valueOf(resolution1)
									+ " x " + String.valueOf(resolution2);
							wsDataLabel.setText(aa);
						} else if (wSizeOption == 5) {
							String cc = new String();
							cc = String.valueOf(percentage) + wSizeMode[wSizeOption];
							wsDataLabel.setText(cc);
						} else {
							wsDataLabel.setText(wSizeMode[wSizeOption]);
						}
					}
				}
			} else {
				isNot = true;
			}
		} else {
			isNot = true;
		}

		// Disabling goes only one way; no code in this class enables these controls again.
		if (isNot) {
			sButton.setEnabled(false);
			vButton.setEnabled(false);
			cButton.setEnabled(false);
			pButton.setEnabled(false);
			ecButton.setEnabled(false);
			wsButton.setEnabled(false);
			wcButton.setEnabled(false);
			defButton.setEnabled(false);
			sDataLabel.setEnabled(false);
			vDataLabel.setEnabled(false);
			cDataLabel.setEnabled(false);
			pDataLabel.setEnabled(false);
			ecDataLabel.setEnabled(false);
			wsDataLabel.setEnabled(false);
			wcDataLabel.setEnabled(false);
		}

	}

	/**
	 * Always lets the console leave the page; no input is checked here.
	 */
	public boolean killActive() {
		return true;
	}

	/**
	 * Always reports the page ready to save; the typed values are checked only in the OK handler.
	 */
	public boolean canSave() {
		return true;
	}

	/**
	 * The page's current choices are always saved. An existing attribute has its first value
	 * component replaced; otherwise a new attribute is added. A failed namespace update is shown and
	 * the page returns false.
	 */
	public boolean saveData() {

		String configStr = new String();
		// The string is built from the option fields before theNS is checked. A null theNS returns
		// false, and nothing is written.
		configStr = generateData();

		if (this.theNS == null) {
			return false;
		}
		ObjectAttribute theAttr = this.theNS.getAttribute("deframeAppIcaConfig");
		// replacingComponent and addingAttribute show their own errors and return normally, so a
		// failure there still reaches update below, and the result reflects only update.
		if (theAttr != null) {
			replacingComponent("deframeAppIcaConfig", new String(configStr),
					theAttr, this.theObject);
		} else {
			addingAttribute("deframeAppIcaConfig", new String(configStr),
					this.theObject, this.theNS);
		}

		try {
			((AdminNamespace) this.ns).update(this.theNS);
		} catch (SPIException spiExp) {
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes
					.getString("SPIEXCEPTION"))
					+ spiExp.getLocalizedMessage());
			return false;
		} catch (SnapinVetoException snapinVExp) {
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes
					.getString("SNAPIN_VETO_EXCEPTION"))
					+ snapinVExp.getLocalizedMessage());
			return false;
		}

		return true;
	}

	/**
	 * Creates the data labels and buttons held in fields, lays them out as seven settings plus a
	 * Default button, and stores the result in thePanel. One ButtonHandler serves all eight
	 * buttons and tells them apart by event source.
	 */
	void BuildUI() {

		JLabel sLabel = null, vLabel = null, cLabel = null, pLabel = null, ecLabel = null, wsLabel = null, wcLabel = null;

		int labelWidth = 0;
		int dataWidth = 0;
		int bWidth = 0;
		int bHeight = 0;

		// English gets wide data labels and narrow buttons. Other locales get wider name labels
		// and buttons, for example 320 and 250 in place of 180 and 100.
		if (lc.compareTo("en") == 0) {
			labelWidth = 180;
			dataWidth = 500;
			bWidth = 100;
			bHeight = 0;
		} else {
			labelWidth = 320;
			dataWidth = 360;
			bWidth = 250;
			bHeight = 0;
		}

		// These initial texts match the option fields' starting values: audio OFF, then ON three
		// times, then the first encryption, size and colour.
		this.sDataLabel = new JLabel(writeOutput(desnapRes
				.getString("OFF_LABEL")));
		this.vDataLabel = new JLabel(writeOutput(desnapRes
				.getString("ON_LABEL")));
		this.cDataLabel = new JLabel(writeOutput(desnapRes
				.getString("ON_LABEL")));
		this.pDataLabel = new JLabel(writeOutput(desnapRes
				.getString("ON_LABEL")));
		this.ecDataLabel = new JLabel(writeOutput(desnapRes
				.getString("ENCRYPTION_1")));
		this.wsDataLabel = new JLabel(writeOutput(desnapRes
				.getString("WINDOW_SIZE_1")));
		this.wcDataLabel = new JLabel(writeOutput(desnapRes
				.getString("WINDOW_COLOR_1")));

		this.sButton = new JButton(writeOutput(desnapRes
				.getString("CHANGE_LABEL")));
		this.vButton = new JButton(writeOutput(desnapRes
				.getString("CHANGE_LABEL")));
		this.cButton = new JButton(writeOutput(desnapRes
				.getString("CHANGE_LABEL")));
		this.pButton = new JButton(writeOutput(desnapRes
				.getString("CHANGE_LABEL")));
		this.ecButton = new JButton(writeOutput(desnapRes
				.getString("CHANGE_LABEL")));
		this.wsButton = new JButton(writeOutput(desnapRes
				.getString("CHANGE_LABEL")));
		this.wcButton = new JButton(writeOutput(desnapRes
				.getString("CHANGE_LABEL")));
		this.defButton = new JButton(writeOutput(desnapRes
				.getString("DEFAULT_LABEL")));

		JPanel mPanel = new JPanel(new BorderLayout(0, 0));

		Box theButtons = Box.createHorizontalBox();
		// Fourteen rows: for each setting, one row with its name and Change button, then one row
		// with its data label.
		JPanel panel20 = new JPanel(new GridLayout(14, 0));

		JPanel panel30 = new JPanel(new GridLayout(1, 0));
		this.thePanel = new JPanel(new BorderLayout(0, 0));
		JPanel tablePanel = new JPanel(new GridBagLayout());
		GridBagConstraints theConstraints = new GridBagConstraints();

		sLabel = new JLabel(writeOutput(desnapRes.getString("SOUND_LABEL")));
		sLabel.setMaximumSize(new Dimension(labelWidth, 25));
		sLabel.setMinimumSize(new Dimension(labelWidth, 25));
		sDataLabel.setMaximumSize(new Dimension(dataWidth, 25));
		sDataLabel.setMinimumSize(new Dimension(dataWidth, 25));
		sDataLabel.setBorder(new javax.swing.border.TitledBorder(
				new javax.swing.border.EtchedBorder(), ""));

		vLabel = new JLabel(writeOutput(desnapRes.getString("SEAMLESS_LABEL")));
		vLabel.setMaximumSize(new Dimension(labelWidth, 25));
		vLabel.setMinimumSize(new Dimension(labelWidth, 25));
		vDataLabel.setMaximumSize(new Dimension(dataWidth, 25));
		vDataLabel.setMinimumSize(new Dimension(dataWidth, 25));
		vDataLabel.setBorder(new javax.swing.border.TitledBorder(
				new javax.swing.border.EtchedBorder(), ""));

		cLabel = new JLabel(writeOutput(desnapRes
				.getString("COMPRESSION_LABEL")));
		cLabel.setMaximumSize(new Dimension(labelWidth, 25));
		cLabel.setMinimumSize(new Dimension(labelWidth, 25));
		cDataLabel.setMaximumSize(new Dimension(dataWidth, 25));
		cDataLabel.setMinimumSize(new Dimension(dataWidth, 25));
		cDataLabel.setBorder(new javax.swing.border.TitledBorder(
				new javax.swing.border.EtchedBorder(), ""));

		pLabel = new JLabel(writeOutput(desnapRes
				.getString("PERSISTANT_LABEL")));
		pLabel.setMaximumSize(new Dimension(labelWidth, 25));
		pLabel.setMinimumSize(new Dimension(labelWidth, 25));
		pDataLabel.setMaximumSize(new Dimension(dataWidth, 25));
		pDataLabel.setMinimumSize(new Dimension(dataWidth, 25));
		pDataLabel.setBorder(new javax.swing.border.TitledBorder(
				new javax.swing.border.EtchedBorder(), ""));

		ecLabel = new JLabel(writeOutput(desnapRes.getString("ENCRYPT_LABEL")));
		ecLabel.setMaximumSize(new Dimension(labelWidth, 25));
		ecLabel.setMinimumSize(new Dimension(labelWidth, 25));
		ecDataLabel.setMaximumSize(new Dimension(dataWidth, 25));
		ecDataLabel.setMinimumSize(new Dimension(dataWidth, 25));
		ecDataLabel.setBorder(new javax.swing.border.TitledBorder(
				new javax.swing.border.EtchedBorder(), ""));

		wsLabel = new JLabel(writeOutput(desnapRes.getString("WINSIZE_LABEL")));
		wsLabel.setMaximumSize(new Dimension(labelWidth, 25));
		wsLabel.setMinimumSize(new Dimension(labelWidth, 25));
		wsDataLabel.setMaximumSize(new Dimension(dataWidth, 25));
		wsDataLabel.setMinimumSize(new Dimension(dataWidth, 25));
		wsDataLabel.setBorder(new javax.swing.border.TitledBorder(
				new javax.swing.border.EtchedBorder(), ""));

		wcLabel = new JLabel(writeOutput(desnapRes.getString("WINCOLOR_LABEL")));
		wcLabel.setMaximumSize(new Dimension(labelWidth, 25));
		wcLabel.setMinimumSize(new Dimension(labelWidth, 25));
		wcDataLabel.setMaximumSize(new Dimension(dataWidth, 25));
		wcDataLabel.setMinimumSize(new Dimension(dataWidth, 25));
		wcDataLabel.setBorder(new javax.swing.border.TitledBorder(
				new javax.swing.border.EtchedBorder(), ""));

		sButton.setPreferredSize(new Dimension(bWidth, 25));
		vButton.setPreferredSize(new Dimension(bWidth, 25));
		cButton.setPreferredSize(new Dimension(bWidth, 25));
		pButton.setPreferredSize(new Dimension(bWidth, 25));
		ecButton.setPreferredSize(new Dimension(bWidth, 25));
		wsButton.setPreferredSize(new Dimension(bWidth, 25));
		wcButton.setPreferredSize(new Dimension(bWidth, 25));
		defButton.setPreferredSize(new Dimension(bWidth, 25));

		// The handler is built with this frame, which then owns every dialog it opens.
		ButtonHandler bh = new ButtonHandler(this);
		sButton.addActionListener(bh);
		vButton.addActionListener(bh);
		cButton.addActionListener(bh);
		pButton.addActionListener(bh);
		ecButton.addActionListener(bh);
		wsButton.addActionListener(bh);
		wcButton.addActionListener(bh);
		defButton.addActionListener(bh);

		this.thePanel.setBorder(new javax.swing.border.TitledBorder(
				new javax.swing.border.EtchedBorder(), ""));

		// Each setting repeats this pattern: the name label in the centre with its button to the
		// east, and the data label on the next grid row.
		JPanel panel100 = new JPanel(new BorderLayout(0, 0));
		JPanel panel101 = new JPanel(new GridLayout(1, 2));
		panel101.add(this.sButton);
		panel100.add(sLabel, "Center");
		panel100.add(panel101, "East");
		panel20.add(panel100);
		panel20.add(this.sDataLabel);

		JPanel panel200 = new JPanel(new BorderLayout(0, 0));
		JPanel panel201 = new JPanel(new GridLayout(1, 2));
		panel201.add(this.vButton);
		panel200.add(vLabel, "Center");
		panel200.add(panel201, "East");
		panel20.add(panel200);
		panel20.add(this.vDataLabel);

		JPanel panel300 = new JPanel(new BorderLayout(0, 0));
		JPanel panel301 = new JPanel(new GridLayout(1, 1));
		panel301.add(this.cButton);
		panel300.add(cLabel, "Center");
		panel300.add(panel301, "East");
		panel20.add(panel300);
		panel20.add(this.cDataLabel);

		JPanel panel400 = new JPanel(new BorderLayout(0, 0));
		JPanel panel401 = new JPanel(new GridLayout(1, 1));
		panel401.add(this.pButton);
		panel400.add(pLabel, "Center");
		panel400.add(panel401, "East");
		panel20.add(panel400);
		panel20.add(this.pDataLabel);

		JPanel panel500 = new JPanel(new BorderLayout(0, 0));
		JPanel panel501 = new JPanel(new GridLayout(1, 1));
		panel501.add(this.ecButton);
		panel500.add(ecLabel, "Center");
		panel500.add(panel501, "East");
		panel20.add(panel500);
		panel20.add(this.ecDataLabel);

		JPanel panel600 = new JPanel(new BorderLayout(0, 0));
		JPanel panel601 = new JPanel(new GridLayout(1, 1));
		panel601.add(this.wsButton);
		panel600.add(wsLabel, "Center");
		panel600.add(panel601, "East");
		panel20.add(panel600);
		panel20.add(this.wsDataLabel);

		JPanel panel700 = new JPanel(new BorderLayout(0, 0));
		JPanel panel701 = new JPanel(new GridLayout(1, 1));
		panel701.add(this.wcButton);
		panel700.add(wcLabel, "Center");
		panel700.add(panel701, "East");
		panel20.add(panel700);
		panel20.add(this.wcDataLabel);

		panel30.add(defButton);

		mPanel.add(panel20, "Center");
		mPanel.add(panel30, "South");
		// thePanel, not the frame, is what getPage hands to the console.
		this.thePanel.add(mPanel);

	}

	// Builds "audio,seamless,compression,cache,encryption,sizeIndex,colors"
	// followed by ",width,height" or ",percentage" depending on the size index.
	public String generateData() {
		int choose = 0;
		String getChoose = new String();
		// With the starting values this yields "OFF,ON,ON,ON,BASIC,0,16 colors,640,480".
		String somethings = am[audioOption];
		somethings += "," + vm[videoOption];
		somethings += "," + cm[compressOption];
		somethings += "," + hm[cacheOption];
		somethings += "," + em[encryptOption];
		somethings += "," + String.valueOf(wSizeOption);
		somethings += "," + wcm[wColorOption];
		// choose is the size index plus one. Values 1 to 5 (presets and custom) append width and
		// height, and 6 appends the percentage; for example, index 5 with colour 1 and 75 ends in
		// ",5,256 colors,75".
		choose = wSizeOption + 1;

		if (choose <= 5) {
			somethings += "," + String.valueOf(resolution1);
			somethings += "," + String.valueOf(resolution2);
		} else {
			if (choose == 6) {
				somethings += "," + String.valueOf(percentage);
			}

		}

		return somethings;
	}

	/**
	 * Reads the string that generateData writes and sets the option fields and data labels in
	 * token order. A token that matches nothing in its array leaves that option unchanged. An
	 * empty string changes nothing; fewer than seven tokens make nextToken throw
	 * NoSuchElementException, and a non-numeric size index throws NumberFormatException.
	 */
	public void configParsing(String theString) {
		String setStuff = new String();
		String somethings = new String();

		int a = 0;

		if (collator.compare(theString, "") != 0) {
			StringTokenizer st = new StringTokenizer(theString, ",", false);
			somethings = st.nextToken();

			for (int i = 0; i < NUM_AUDIO_MODE; i++) {
				if (collator.compare(somethings, am[i]) == 0) {
					this.audioOption = i;
					this.sDataLabel.setText(this.audioMode[i]);
				}
			}

			// The raw token is shown first, so an unmatched seamless token stays visible as text,
			// while the other settings keep their earlier label.
			somethings = st.nextToken();
			this.vDataLabel.setText(somethings);

			for (a = 0; a < NUM_TWI_MODE; a++) {
				if (collator.compare(vm[a], somethings) == 0) {
					this.videoOption = a;
					this.vDataLabel.setText(this.videoMode[a]);
				}
			}
			somethings = st.nextToken();

			for (a = 0; a < NUM_COM_MODE; a++) {
				if (collator.compare(cm[a], somethings) == 0) {
					this.compressOption = a;
					this.cDataLabel.setText(this.compressMode[a]);
				}
			}
			somethings = st.nextToken();

			for (a = 0; a < NUM_CAC_MODE; a++) {
				if (collator.compare(hm[a], somethings) == 0) {
					this.cacheOption = a;
					this.pDataLabel.setText(this.cacheMode[a]);
				}
			}
			somethings = st.nextToken();

			for (a = 0; a < NUM_EC_MODE; a++) {
				if (collator.compare(em[a], somethings) == 0) {
					this.encryptOption = a;
					this.ecDataLabel.setText(this.encryptMode[a]);
				}
			}
			// The sixth token is the size index and the seventh is the colour; the colour is
			// resolved first, and the index is parsed afterwards.
			somethings = st.nextToken();
			setStuff = st.nextToken();

			for (a = 0; a < NUM_WC_MODE; a++) {
				if (collator.compare(wcm[a], setStuff) == 0) {
					this.wColorOption = a;
					this.wcDataLabel.setText(this.wColorMode[a]);
				}
			}

			// For example, "ON,ON,OFF,ON,BASIC,4,256 colors,1024,700" ends with audio 1,
			// compression 0, cache 1, colour 1, size index 4 and a size of 1024 by 700.
			this.wSizeOption = Integer.parseInt(somethings);
			// Indexes 0 to 3 ignore any trailing numbers, so resolution1 and resolution2 keep
			// their earlier values (640 and 480 unless changed).
			if (this.wSizeOption < 4) {
				this.wsDataLabel.setText(this.wsm[this.wSizeOption]);
			} else if (this.wSizeOption == 4) {
				// Index 4 needs at least one more token; with none, the size falls back to index 0
				// and the resolution fields keep their values.
				if (st.hasMoreTokens()) {
					resolution1 = Integer.parseInt(st.nextToken());
					if (st.hasMoreTokens()) {
						resolution2 = Integer.parseInt(st.nextToken());
					} else {
						// A single trailing value is treated as a percentage
						percentage = resolution1;
						this.wSizeOption = 5;
					}
				} else {
					this.wSizeOption = 0;
				}
			} else if (this.wSizeOption == 5) {
				if (st.hasMoreTokens())
					percentage = Integer.parseInt(st.nextToken());
				else
					this.wSizeOption = 0;
			}

		}

	}

	/**
	 * Builds a new value from the attribute's syntax and swaps it in for the first value component
	 * of theObj. The change stays in the details object until saveData calls update, and each
	 * namespace error is shown in a message dialog without being rethrown.
	 */
	public void replacingComponent(String theString, Object theDataString,
			ObjectAttribute theObj, ObjectEntry theEntry) {
		try {
			AttributeDefinition pAttrDef = ((AdminNamespace) this.ns)
					.getAttributeDefinition(theEntry, theString);
			Syntax bName = (NDSSyntax) pAttrDef.getSyntax();
			ValueComponent oldComp = (ValueComponent) theObj
					.getValueComponents().nextElement();
			ValueComponent valComp = bName.createValueComponent(theDataString);

			theObj.replaceComponent(oldComp, valComp);
		} catch (com.novell.admin.common.exceptions.SPIException spiExp) {
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes
					.getString("SPIEXCEPTION"))
					+ spiExp.getLocalizedMessage());
		} catch (com.novell.admin.ns.ComponentCreationException compExp) {
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes
					.getString("COMPONENT_CREATION_EXCEPTION"))
					+ compExp.getLocalizedMessage());
		} catch (com.novell.admin.ns.NamespaceException namespaceExp) {
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes
					.getString("NAMESPACE_EXCEPTION"))
					+ namespaceExp.getLocalizedMessage());
		}
	}

	/**
	 * Creates a new attribute from its definition, with one component holding theDataString, and
	 * adds it to theNS1. Nothing reaches the directory before update, and errors are shown without
	 * being rethrown.
	 */
	public void addingAttribute(String theString, Object theDataString,
			ObjectEntry theEntry, NSObject theNS1) {
		try {
			AttributeDefinition pAttrDef = ((AdminNamespace) this.ns)
					.getAttributeDefinition(theEntry, theString);

			ValueComponent bName = ((NDSSyntax) pAttrDef.getSyntax())
					.createValueComponent(theDataString);

			ObjectAttribute objAttr = new ObjectAttribute(pAttrDef);

			objAttr.addComponent(bName);

			theNS1.addAttribute(objAttr);

		} catch (com.novell.admin.common.exceptions.SPIException spiExp) {
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes
					.getString("SPIEXCEPTION"))
					+ spiExp.getLocalizedMessage());
		} catch (com.novell.admin.ns.ComponentCreationException compExp) {
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes
					.getString("COMPONENT_CREATION_EXCEPTION"))
					+ compExp.getLocalizedMessage());
		} catch (com.novell.admin.ns.NamespaceException namespaceExp) {
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes
					.getString("NAMESPACE_EXCEPTION"))
					+ namespaceExp.getLocalizedMessage());
		}
	}

	/**
	 * The radio buttons and OK buttons are fields, so they keep their selection and listeners
	 * across dialog openings; their listeners are added at the first opening only. Each dialog
	 * method resets the selection from the current option before showing the dialog.
	 */
	private class ButtonHandler implements ActionListener {
		/**
		 * The frame passed in by BuildUI; it owns each modal dialog.
		 */
		private JFrame theWindow = null;

		private JButton sOKButton = new JButton(writeOutput(desnapRes
				.getString("OK_LABEL")));
		private JRadioButton aOFF = new JRadioButton(writeOutput(desnapRes
				.getString("OFF_LABEL")));
		private JRadioButton a1 = new JRadioButton(writeOutput(desnapRes
				.getString("ON_LABEL")));
		/**
		 * JD1 to JD7 each refer to the dialog opened most recently for one setting, and OKHandler
		 * disposes the dialog through these fields.
		 */
		private JDialog JD1 = null;

		private JButton vOKButton = new JButton(writeOutput(desnapRes
				.getString("OK_LABEL")));
		private JRadioButton vOFF = new JRadioButton(writeOutput(desnapRes
				.getString("OFF_LABEL")));
		private JRadioButton v1 = new JRadioButton(writeOutput(desnapRes
				.getString("ON_LABEL")));
		private JDialog JD2 = null;

		private JButton eOKButton = new JButton(writeOutput(desnapRes
				.getString("OK_LABEL")));
		private JRadioButton rc1 = new JRadioButton(writeOutput(desnapRes
				.getString("ENCRYPTION_1")));
		private JRadioButton rc2 = new JRadioButton(writeOutput(desnapRes
				.getString("ENCRYPTION_2")));
		private JRadioButton rc3 = new JRadioButton(writeOutput(desnapRes
				.getString("ENCRYPTION_3")));
		private JRadioButton rc4 = new JRadioButton(writeOutput(desnapRes
				.getString("ENCRYPTION_4")));
		private JRadioButton rc5 = new JRadioButton(writeOutput(desnapRes
				.getString("ENCRYPTION_5")));
		private JDialog JD3 = null;

		private JButton wsOKButton = new JButton(writeOutput(desnapRes
				.getString("OK_LABEL")));
		private JRadioButton ws1 = new JRadioButton(writeOutput(desnapRes
				.getString("WINDOW_SIZE_1")));
		private JRadioButton ws2 = new JRadioButton(writeOutput(desnapRes
				.getString("WINDOW_SIZE_2")));
		private JRadioButton ws3 = new JRadioButton(writeOutput(desnapRes
				.getString("WINDOW_SIZE_3")));
		private JRadioButton ws4 = new JRadioButton(writeOutput(desnapRes
				.getString("WINDOW_SIZE_4")));
		private JRadioButton ws5 = new JRadioButton(writeOutput(desnapRes
				.getString("WINDOW_SIZE_5")));
		private JRadioButton ws6 = new JRadioButton(writeOutput(desnapRes
				.getString("WINDOW_SIZE_6")));
		private JTextField reso1 = new JTextField();
		private JTextField reso2 = new JTextField();
		private JTextField perce = new JTextField();
		private JDialog JD4 = null;
		/**
		 * Created on the first wsDialog only, so the custom and percentage radio buttons carry a
		 * single item listener.
		 */
		private RadioButtonHandler radio = null;

		private JButton wcOKButton = new JButton(writeOutput(desnapRes
				.getString("OK_LABEL")));
		private JRadioButton color16 = new JRadioButton(writeOutput(desnapRes
				.getString("WINDOW_COLOR_1")));
		private JRadioButton color256 = new JRadioButton(writeOutput(desnapRes
				.getString("WINDOW_COLOR_2")));
		private JDialog JD5 = null;

		private JButton cOKButton = new JButton(writeOutput(desnapRes
				.getString("OK_LABEL")));
		private JRadioButton cOFF = new JRadioButton(writeOutput(desnapRes
				.getString("OFF_LABEL")));
		private JRadioButton c1 = new JRadioButton(writeOutput(desnapRes
				.getString("ON_LABEL")));
		private JDialog JD6 = null;

		private JButton pOKButton = new JButton(writeOutput(desnapRes
				.getString("OK_LABEL")));
		private JRadioButton pOFF = new JRadioButton(writeOutput(desnapRes
				.getString("OFF_LABEL")));
		private JRadioButton p1 = new JRadioButton(writeOutput(desnapRes
				.getString("ON_LABEL")));
		private JDialog JD7 = null;

		/**
		 * Set from lc by each dialog method before layout; strutSize is used only by eDialog and
		 * wsDialog.
		 */
		private int buttonSize = 0;
		private int winSize = 0;
		private int startPoint = 0;
		private int strutSize = 0;

		/**
		 * Opens a modal dialog for the seamless setting (SEAMLESS_LABEL). Each call makes a new
		 * JDialog, ButtonGroup and OKHandler, and show blocks until OKHandler disposes the dialog,
		 * so the option changes only on OK; closing the window keeps it.
		 */
		private void vDialog() {

			if (lc.compareTo("en") == 0) {
				this.buttonSize = 70;
				this.winSize = 175;
				this.startPoint = 390;
			} else {
				this.buttonSize = 140;
				this.winSize = 250;
				this.startPoint = 390;
			}

			Object answer = null;
			Container panel = new JPanel(new GridLayout(5, 1));
			JLabel dummy1 = new JLabel("");
			JLabel dummy2 = new JLabel("");
			Container panel1 = Box.createHorizontalBox();
			panel1.add(Box.createHorizontalStrut(100));

			JD2 = new JDialog(this.theWindow, writeOutput(desnapRes
					.getString("SET_WIN_LABEL")), true);

			vOKButton.setMinimumSize(new Dimension(buttonSize, 30));
			vOKButton.setMaximumSize(new Dimension(buttonSize, 30));

			ButtonGroup group = new ButtonGroup();

			OKHandler okHandler = new OKHandler();
			// The OK button is a field, so only the first opening attaches a handler, and later
			// openings keep that one.
			if (vOKButton.getActionListeners().length == 0) {
				vOKButton.addActionListener(okHandler);
			}

			panel1.add(vOKButton);

			// Any value other than 0 selects ON, matching the two-way choice in OKHandler.
			if (videoOption == 0) {
				vOFF.setSelected(true);
				v1.setSelected(false);
			} else {
				vOFF.setSelected(false);
				v1.setSelected(true);
			}

			group.add(vOFF);
			group.add(v1);
			answer = null;

			// The width depends on the locale, and 390,130 is a position on the screen.
			JD2.setSize(this.winSize, 140);
			JD2.setLocation(this.startPoint, 130);

			Container thePanelP = JD2.getContentPane();

			panel.add(vOFF);
			panel.add(dummy1);
			panel.add(v1);
			panel.add(dummy2);
			panel.add(panel1);

			thePanelP.add("West", panel);
			JD2.show();
		}

		/**
		 * Same flow as vDialog for audio; OK stores the result in audioOption and sDataLabel.
		 */
		private void sDialog() {

			if (lc.compareTo("en") == 0) {
				this.buttonSize = 70;
				this.winSize = 175;
				this.startPoint = 390;
			} else {
				this.buttonSize = 140;
				this.winSize = 250;
				this.startPoint = 390;
			}

			Object answer = null;
			Container panel = new JPanel(new GridLayout(5, 1));
			JLabel dummy1 = new JLabel("");
			JLabel dummy2 = new JLabel("");
			Container panel1 = Box.createHorizontalBox();
			panel1.add(Box.createHorizontalStrut(100));

			JD1 = new JDialog(this.theWindow, writeOutput(desnapRes
					.getString("SET_AUDIO_LABEL")), true);

			sOKButton.setMinimumSize(new Dimension(buttonSize, 30));
			sOKButton.setMaximumSize(new Dimension(buttonSize, 30));

			ButtonGroup group = new ButtonGroup();

			OKHandler okHandler = new OKHandler();
			if (sOKButton.getActionListeners().length == 0) {
				sOKButton.addActionListener(okHandler);
			}

			panel1.add(sOKButton);

			if (audioOption == 0) {
				aOFF.setSelected(true);
				a1.setSelected(false);
			} else {
				aOFF.setSelected(false);
				a1.setSelected(true);
			}

			group.add(aOFF);
			group.add(a1);
			answer = null;

			JD1.setSize(this.winSize, 140);
			JD1.setLocation(this.startPoint, 130);

			Container thePanelP = JD1.getContentPane();

			panel.add(aOFF);
			panel.add(dummy1);
			panel.add(a1);
			panel.add(dummy2);
			panel.add(panel1);

			thePanelP.add("West", panel);
			JD1.show();
		}

		/**
		 * Same flow as vDialog for compression; OK stores the result in compressOption and
		 * cDataLabel.
		 */
		private void cDialog() {

			if (lc.compareTo("en") == 0) {
				this.buttonSize = 70;
				this.winSize = 175;
				this.startPoint = 390;
			} else {
				this.buttonSize = 140;
				this.winSize = 250;
				this.startPoint = 390;
			}

			Object answer = null;
			Container panel = new JPanel(new GridLayout(5, 1));
			JLabel dummy1 = new JLabel("");
			JLabel dummy2 = new JLabel("");
			Container panel1 = Box.createHorizontalBox();
			panel1.add(Box.createHorizontalStrut(100));

			JD6 = new JDialog(this.theWindow, writeOutput(desnapRes
					.getString("SET_COMP_LABEL")), true);

			cOKButton.setMinimumSize(new Dimension(buttonSize, 30));
			cOKButton.setMaximumSize(new Dimension(buttonSize, 30));

			ButtonGroup group = new ButtonGroup();

			OKHandler okHandler = new OKHandler();
			if (cOKButton.getActionListeners().length == 0) {
				cOKButton.addActionListener(okHandler);
			}

			panel1.add(cOKButton);

			if (compressOption == 0) {
				cOFF.setSelected(true);
				c1.setSelected(false);
			} else {
				cOFF.setSelected(false);
				c1.setSelected(true);
			}

			group.add(cOFF);
			group.add(c1);
			answer = null;

			JD6.setSize(this.winSize, 140);
			JD6.setLocation(this.startPoint, 130);

			Container thePanelP = JD6.getContentPane();

			panel.add(cOFF);
			panel.add(dummy1);
			panel.add(c1);
			panel.add(dummy2);
			panel.add(panel1);

			thePanelP.add("West", panel);
			JD6.show();
		}

		/**
		 * Same flow as vDialog for the PERSISTANT_LABEL setting; OK stores the result in
		 * cacheOption and pDataLabel.
		 */
		private void pDialog() {

			if (lc.compareTo("en") == 0) {
				this.buttonSize = 70;
				this.winSize = 175;
				this.startPoint = 390;
			} else {
				this.buttonSize = 140;
				this.winSize = 250;
				this.startPoint = 390;
			}

			Object answer = null;
			Container panel = new JPanel(new GridLayout(5, 1));
			JLabel dummy1 = new JLabel("");
			JLabel dummy2 = new JLabel("");
			Container panel1 = Box.createHorizontalBox();
			panel1.add(Box.createHorizontalStrut(100));

			JD7 = new JDialog(this.theWindow, writeOutput(desnapRes
					.getString("SET_CACHE_LABEL")), true);

			pOKButton.setMinimumSize(new Dimension(buttonSize, 30));
			pOKButton.setMaximumSize(new Dimension(buttonSize, 30));

			ButtonGroup group = new ButtonGroup();

			OKHandler okHandler = new OKHandler();
			if (pOKButton.getActionListeners().length == 0) {
				pOKButton.addActionListener(okHandler);
			}

			panel1.add(pOKButton);

			if (cacheOption == 0) {
				pOFF.setSelected(true);
				p1.setSelected(false);
			} else {
				pOFF.setSelected(false);
				p1.setSelected(true);
			}

			group.add(pOFF);
			group.add(p1);
			answer = null;

			JD7.setSize(this.winSize, 140);
			JD7.setLocation(this.startPoint, 130);

			Container thePanelP = JD7.getContentPane();

			panel.add(pOFF);
			panel.add(dummy1);
			panel.add(p1);
			panel.add(dummy2);
			panel.add(panel1);

			thePanelP.add("West", panel);
			JD7.show();
		}

		/**
		 * Same flow for encryption, with five choices, a taller window and a strut that depends on
		 * the locale; only the radio button matching encryptOption is set here.
		 */
		private void eDialog() {

			if (lc.compareTo("en") == 0) {
				this.buttonSize = 70;
				this.winSize = 175;
				this.strutSize = 100;
				this.startPoint = 390;
			} else {
				this.buttonSize = 140;
				this.winSize = 400;
				this.strutSize = 250;
				this.startPoint = 390;
			}

			Object answer = null;
			// Eleven rows: five choices, each followed by a spacer, then the OK row.
			Container panel = new JPanel(new GridLayout(11, 1));
			JLabel dummy1 = new JLabel("");
			JLabel dummy2 = new JLabel("");
			JLabel dummy3 = new JLabel("");
			JLabel dummy4 = new JLabel("");
			JLabel dummy5 = new JLabel("");
			Container panel1 = Box.createHorizontalBox();
			panel1.add(Box.createHorizontalStrut(this.strutSize));

			JD3 = new JDialog(this.theWindow, writeOutput(desnapRes
					.getString("SET_ENCRYPT_LABEL")), true);

			eOKButton.setMinimumSize(new Dimension(buttonSize, 30));
			eOKButton.setMaximumSize(new Dimension(buttonSize, 30));

			ButtonGroup group = new ButtonGroup();

			OKHandler okHandler = new OKHandler();
			if (eOKButton.getActionListeners().length == 0) {
				eOKButton.addActionListener(okHandler);
			}

			panel1.add(eOKButton);

			if (encryptOption == 0) {
				rc1.setSelected(true);
			} else if (encryptOption == 1) {
				rc2.setSelected(true);
			} else if (encryptOption == 2) {
				rc3.setSelected(true);
			} else if (encryptOption == 3) {
				rc4.setSelected(true);
			} else if (encryptOption == 4) {
				rc5.setSelected(true);
			}

			group.add(rc1);
			group.add(rc2);
			group.add(rc3);
			group.add(rc4);
			group.add(rc5);
			answer = null;

			JD3.setSize(this.winSize, 300);
			JD3.setLocation(this.startPoint, 130);

			Container thePanelP = JD3.getContentPane();

			panel.add(rc1);
			panel.add(dummy1);
			panel.add(rc2);
			panel.add(dummy2);
			panel.add(rc3);
			panel.add(dummy3);
			panel.add(rc4);
			panel.add(dummy4);
			panel.add(rc5);
			panel.add(dummy5);
			panel.add(panel1);

			thePanelP.add("West", panel);
			JD3.show();
		}

		/**
		 * Opens the window-size dialog with four presets, a custom width-by-height row and a
		 * percentage row. The text fields are fields of the handler; each opening first turns all
		 * three off, then enables only those that belong to the current size index.
		 */
		private void wsDialog() {

			if (lc.compareTo("en") == 0) {
				this.buttonSize = 70;
				this.winSize = 175;
				this.strutSize = 100;
				this.startPoint = 390;
			} else {
				this.buttonSize = 140;
				this.winSize = 380;
				this.strutSize = 230;
				this.startPoint = 390;
			}

			Object answer = null;
			// Thirteen rows: four presets with spacers, the custom button and its width-by-height
			// row, the percentage button and its row, then the OK row.
			Container panel = new JPanel(new GridLayout(13, 1));
			JLabel dummy1 = new JLabel("");
			JLabel dummy2 = new JLabel("");
			JLabel dummy3 = new JLabel("");
			JLabel dummy4 = new JLabel("");
			JLabel dummy6 = new JLabel(" x ");
			JLabel dummy7 = new JLabel(writeOutput(desnapRes
					.getString("WINDOW_SIZE_6")));
			Container panel1 = Box.createHorizontalBox();
			panel1.add(Box.createHorizontalStrut(strutSize));

			Container panel2 = Box.createHorizontalBox();
			panel2.add(Box.createHorizontalStrut(10));

			Container panel3 = Box.createHorizontalBox();
			panel3.add(Box.createHorizontalStrut(10));

			JD4 = new JDialog(this.theWindow, writeOutput(desnapRes
					.getString("SET_WIN_SIZE_LABEL")), true);

			wsOKButton.setMinimumSize(new Dimension(buttonSize, 30));
			wsOKButton.setMaximumSize(new Dimension(buttonSize, 30));

			ButtonGroup group = new ButtonGroup();

			OKHandler okHandler = new OKHandler();
			if (wsOKButton.getActionListeners().length == 0) {
				wsOKButton.addActionListener(okHandler);
			}

			panel1.add(wsOKButton);

			// Each opening sets new JTextFieldLimit documents, built with 4, 4 and 3, and the
			// current values are written into them further down.
			reso1.setDocument(new JTextFieldLimit(4));
			reso2.setDocument(new JTextFieldLimit(4));
			perce.setDocument(new JTextFieldLimit(3));
			reso1.setMinimumSize(new Dimension(30, 27));
			reso1.setMaximumSize(new Dimension(40, 27));
			reso2.setMinimumSize(new Dimension(30, 27));
			reso2.setMaximumSize(new Dimension(40, 27));
			perce.setMinimumSize(new Dimension(20, 27));
			perce.setMaximumSize(new Dimension(30, 27));

			panel2.add(reso1);
			panel2.add(dummy6);
			panel2.add(reso2);

			reso1.setEnabled(false);
			reso2.setEnabled(false);
			perce.setEnabled(false);

			// radio is null only on the first opening, so the item listener is attached once.
			if (radio == null) {
				radio = new RadioButtonHandler();
				ws5.addItemListener(radio);
				ws6.addItemListener(radio);
			}

			panel3.add(perce);
			panel3.add(dummy7);

			// Index 4 fills width and height from resolution1 and resolution2, and index 5 fills
			// the percentage; indexes 0 to 3 leave all three fields off.
			if (wSizeOption == 0) {
				ws1.setSelected(true);
			} else if (wSizeOption == 1) {
				ws2.setSelected(true);
			} else if (wSizeOption == 2) {
				ws3.setSelected(true);
			} else if (wSizeOption == 3) {
				ws4.setSelected(true);
			} else if (wSizeOption == 4) {
				ws5.setSelected(true);
				reso1.setEnabled(true);
				reso1.setText(String.valueOf(resolution1));
				reso2.setEnabled(true);
				reso2.setText(String.valueOf(resolution2));
			} else if (wSizeOption == 5) {
				ws6.setSelected(true);
				perce.setEnabled(true);
				perce.setText(String.valueOf(percentage));
			}

			// Custom and percentage sizes are not available for protocol 1
			if (protocol == 1) {
				ws5.setEnabled(false);
				ws6.setEnabled(false);
			}
			group.add(ws1);
			group.add(ws2);
			group.add(ws3);
			group.add(ws4);
			// With protocol 1, the custom and percentage buttons are also kept out of the group.
			if (protocol != 1) {
				group.add(ws5);
				group.add(ws6);
			}
			answer = null;

			JD4.setSize(this.winSize, 370);
			JD4.setLocation(this.startPoint, 130);

			Container thePanelP = JD4.getContentPane();

			panel.add(ws1);
			panel.add(dummy1);
			panel.add(ws2);
			panel.add(dummy2);
			panel.add(ws3);
			panel.add(dummy3);
			panel.add(ws4);
			panel.add(dummy4);
			panel.add(ws5);
			panel.add(panel2);
			panel.add(ws6);
			panel.add(panel3);
			panel.add(panel1);

			thePanelP.add("West", panel);
			JD4.show();
		}

		/**
		 * Same flow as vDialog for window colours: index 0 selects the first colour choice, and
		 * any other value selects the second.
		 */
		private void wcDialog() {

			if (lc.compareTo("en") == 0) {
				this.buttonSize = 70;
				this.winSize = 175;
				this.startPoint = 390;
			} else {
				this.buttonSize = 140;
				this.winSize = 250;
				this.startPoint = 390;
			}

			Object answer = null;
			Container panel = new JPanel(new GridLayout(5, 1));
			JLabel dummy1 = new JLabel("");
			JLabel dummy2 = new JLabel("");
			Container panel1 = Box.createHorizontalBox();
			panel1.add(Box.createHorizontalStrut(100));

			JD5 = new JDialog(this.theWindow, writeOutput(desnapRes
					.getString("SET_WIN_COLOR_LABEL")), true);

			wcOKButton.setMinimumSize(new Dimension(buttonSize, 30));
			wcOKButton.setMaximumSize(new Dimension(buttonSize, 30));

			ButtonGroup group = new ButtonGroup();

			OKHandler okHandler = new OKHandler();
			if (wcOKButton.getActionListeners().length == 0) {
				wcOKButton.addActionListener(okHandler);
			}

			panel1.add(wcOKButton);

			if (wColorOption == 0) {
				color16.setSelected(true);
				color256.setSelected(false);
			} else {
				color16.setSelected(false);
				color256.setSelected(true);
			}

			group.add(color16);
			group.add(color256);
			answer = null;

			JD5.setSize(this.winSize, 140);
			JD5.setLocation(this.startPoint, 130);

			Container thePanelP = JD5.getContentPane();

			panel.add(color16);
			panel.add(dummy1);
			panel.add(color256);
			panel.add(dummy2);
			panel.add(panel1);

			thePanelP.add("West", panel);
			JD5.show();
		}

		/**
		 * Runs for the Default button. It sets audio, seamless, compression and cache to ON,
		 * encryption to the first choice, size to index 0 at 640 by 480 and colour to the first
		 * choice, and updates each label. percentage keeps its value. Audio becomes 1 here, while
		 * the field starts at 0 before any parse.
		 */
		public void restoreData() {

			audioOption = 1;
			sDataLabel.setText(writeOutput(desnapRes.getString("ON_LABEL")));

			videoOption = 1;
			vDataLabel.setText(writeOutput(desnapRes.getString("ON_LABEL")));

			compressOption = 1;
			cDataLabel.setText(writeOutput(desnapRes.getString("ON_LABEL")));

			cacheOption = 1;
			pDataLabel.setText(writeOutput(desnapRes.getString("ON_LABEL")));

			encryptOption = 0;
			ecDataLabel.setText(writeOutput(desnapRes
					.getString("ENCRYPTION_1")));

			wSizeOption = 0;
			wsDataLabel.setText(wSizeMode[wSizeOption]);
			resolution1 = 640;
			resolution2 = 480;

			wColorOption = 0;
			wcDataLabel
					.setText(writeOutput(desnapRes.getString("WINDOW_COLOR_1")));

		}

		ButtonHandler(JFrame theWindow) {
			this.theWindow = theWindow;
		}

		/**
		 * Marks the page modified on any button press, before any dialog opens, so closing a
		 * dialog without OK still leaves the property book marked changed; the press is then
		 * dispatched by its source.
		 */
		public void actionPerformed(ActionEvent e1) {
			thePB.setModified(true, thePageSnapin);
			if (e1.getSource() == sButton) {
				sDialog();
			} else if (e1.getSource() == vButton) {
				vDialog();
			} else if (e1.getSource() == cButton) {
				cDialog();
			} else if (e1.getSource() == pButton) {
				pDialog();
			} else if (e1.getSource() == ecButton) {
				eDialog();
			} else if (e1.getSource() == wsButton) {
				wsDialog();
			} else if (e1.getSource() == wcButton) {
				wcDialog();
			} else if (e1.getSource() == defButton) {
				restoreData();
			}
		}

		/**
		 * Handles item events from ws5 and ws6: selecting custom enables width and height with the
		 * stored resolution and clears the percentage, and selecting percentage does the reverse.
		 */
		private class RadioButtonHandler implements ItemListener {

			public void itemStateChanged(ItemEvent e1) {
				// A deselection takes the last branch, so the fields of a mode no longer chosen
				// are turned off.
				if (e1.getSource() == ws5 && e1.getStateChange() == ItemEvent.SELECTED) {
					reso1.setEnabled(true);
					reso2.setEnabled(true);
					reso1.setText(String.valueOf(resolution1));
					reso2.setText(String.valueOf(resolution2));
					perce.setEnabled(false);
					perce.setText("");
				} else if (e1.getSource() == ws6 && e1.getStateChange() == ItemEvent.SELECTED) {
					reso1.setEnabled(false);
					reso2.setEnabled(false);
					reso1.setText("");
					reso2.setText("");
					perce.setEnabled(true);
					perce.setText(String.valueOf(percentage));

					// The percentage just written is read back and cleared when outside 0 to 100;
					// for example, a stored 120 leaves the field empty, while 75 stays.
					String perTemp = new String();

					try {
						perTemp = perce.getDocument().getText(0,
								perce.getDocument().getLength());
					} catch (BadLocationException badexp) {
					}
					perTemp = perTemp.trim();
					if ((collator.compare(perTemp, "") != 0)
							&& ((Integer.parseInt(perTemp) > 100) || (Integer
									.parseInt(perTemp) < 0))) {
						perce.setText("");
					}
				} else {
					reso1.setEnabled(false);
					reso2.setEnabled(false);
					perce.setEnabled(false);
					reso1.setText("");
					reso2.setText("");
					perce.setText("");
				}
			}

		}

		/**
		 * Shared by the seven OK buttons. For the pressed button it reads the selected radio
		 * button, stores its index in the option field, sets the data label from the resource text
		 * and disposes that setting's dialog.
		 */
		private class OKHandler implements ActionListener {
			public void actionPerformed(ActionEvent e1) {

				if (e1.getSource() == sOKButton) {
					if (aOFF.isSelected()) {
						audioOption = 0;
						sDataLabel.setText(writeOutput(desnapRes
								.getString("OFF_LABEL")));
					} else {
						audioOption = 1;
						sDataLabel.setText(writeOutput(desnapRes
								.getString("ON_LABEL")));
					}

					JD1.dispose();
				} else if (e1.getSource() == vOKButton) {
					if (vOFF.isSelected()) {
						videoOption = 0;
						vDataLabel.setText(writeOutput(desnapRes
								.getString("OFF_LABEL")));
					} else {
						videoOption = 1;
						vDataLabel.setText(writeOutput(desnapRes
								.getString("ON_LABEL")));
					}

					JD2.dispose();
				} else if (e1.getSource() == cOKButton) {
					if (cOFF.isSelected()) {
						compressOption = 0;
						cDataLabel.setText(writeOutput(desnapRes
								.getString("OFF_LABEL")));
					} else {
						compressOption = 1;
						cDataLabel.setText(writeOutput(desnapRes
								.getString("ON_LABEL")));
					}

					JD6.dispose();
				} else if (e1.getSource() == pOKButton) {
					if (pOFF.isSelected()) {
						cacheOption = 0;
						pDataLabel.setText(writeOutput(desnapRes
								.getString("OFF_LABEL")));
					} else {
						cacheOption = 1;
						pDataLabel.setText(writeOutput(desnapRes
								.getString("ON_LABEL")));
					}

					JD7.dispose();
				} else if (e1.getSource() == eOKButton) {
					// If no encryption radio button is selected, encryptOption and its label stay
					// as they were.
					if (rc1.isSelected()) {
						encryptOption = 0;
						ecDataLabel.setText(writeOutput(desnapRes
								.getString("ENCRYPTION_1")));
					} else if (rc2.isSelected()) {
						encryptOption = 1;
						ecDataLabel.setText(writeOutput(desnapRes
								.getString("ENCRYPTION_2")));
					} else if (rc3.isSelected()) {
						encryptOption = 2;
						ecDataLabel.setText(writeOutput(desnapRes
								.getString("ENCRYPTION_3")));
					} else if (rc4.isSelected()) {
						encryptOption = 3;
						ecDataLabel.setText(writeOutput(desnapRes
								.getString("ENCRYPTION_4")));
					} else if (rc5.isSelected()) {
						encryptOption = 4;
						ecDataLabel.setText(writeOutput(desnapRes
								.getString("ENCRYPTION_5")));
					}

					JD3.dispose();
				} else if (e1.getSource() == wsOKButton) {
					// Presets also set resolution1 and resolution2 to a fixed pair, so the third
					// preset saves as ",2,<colour>,1024,768". If none of the six buttons is
					// selected, the size fields stay unchanged and the dialog just closes.
					if (ws1.isSelected()) {
						wSizeOption = 0;
						wsDataLabel.setText(wSizeMode[wSizeOption]);
						resolution1 = 640;
						resolution2 = 480;
					} else if (ws2.isSelected()) {
						wSizeOption = 1;
						wsDataLabel.setText(wSizeMode[wSizeOption]);
						resolution1 = 800;
						resolution2 = 600;
					} else if (ws3.isSelected()) {
						wSizeOption = 2;
						wsDataLabel.setText(wSizeMode[wSizeOption]);
						resolution1 = 1024;
						resolution2 = 768;
					} else if (ws4.isSelected()) {
						wSizeOption = 3;
						wsDataLabel.setText(wSizeMode[wSizeOption]);
						resolution1 = 1280;
						resolution2 = 1024;
					} else if (ws5.isSelected()) {
						// Every branch below sets wSizeOption to 4; they differ only in whether
						// the typed numbers replace resolution1 and resolution2. For example, 1024
						// and 768 pass (both between 1 and 2999, width larger) and are stored,
						// while 600 and 800 fail the width test, so the label shows the earlier
						// size.
						String reso11 = new String();
						String reso22 = new String();
						try {
							reso11 = reso1.getDocument().getText(0,
									reso1.getDocument().getLength());
							reso22 = reso2.getDocument().getText(0,
									reso2.getDocument().getLength());
						} catch (BadLocationException badexp) {
						}
						reso11 = reso11.trim();
						reso22 = reso22.trim();
						// Only accept the typed size when both values are in
						// range and the width exceeds the height; otherwise
						// keep the previous custom size.
						if (collator.compare(reso11, "") != 0) {
							if (collator.compare(reso22, "") != 0) {
								if (Integer.parseInt(reso11) > 0
										&& Integer.parseInt(reso11) < 3000) {
									if (Integer.parseInt(reso22) > 0
											&& Integer.parseInt(reso22) < 3000) {
										if (Integer.parseInt(reso11) > Integer
												.parseInt(reso22)) {
											wSizeOption = 4;
											wsDataLabel
													.setText(writeOutput(desnapRes
															.getString("WINDOW_SIZE_5"))
															+ reso11
															+ " x " + reso22);
											resolution1 = Integer
													.parseInt(reso11);
											resolution2 = Integer
													.parseInt(reso22);
										} else {
											wSizeOption = 4;
											wsDataLabel
													.setText(writeOutput(desnapRes
															.getString("WINDOW_SIZE_5"))
															+ String
																	.valueOf(resolution1)
															+ " x "
															+ String
																	.valueOf(resolution2));
										}
									} else {
										wSizeOption = 4;
										wsDataLabel
												.setText(writeOutput(desnapRes
														.getString("WINDOW_SIZE_5"))
														+ String
																.valueOf(resolution1)
														+ " x "
														+ String
																.valueOf(resolution2));
									}
								} else {
									wSizeOption = 4;
									wsDataLabel.setText(writeOutput(desnapRes
											.getString("WINDOW_SIZE_5"))
											+ String.valueOf(resolution1)
											+ " x "
											+ String.valueOf(resolution2));
								}
							} else {
								wSizeOption = 4;
								wsDataLabel.setText(writeOutput(desnapRes
										.getString("WINDOW_SIZE_5"))
										+ String.valueOf(resolution1)
										+ " x " + String.valueOf(resolution2));
							}
						} else {
							wSizeOption = 4;
							wsDataLabel.setText(writeOutput(desnapRes
									.getString("WINDOW_SIZE_5"))
									+ String.valueOf(resolution1)
									+ " x " + String.valueOf(resolution2));
						}
					} else if (ws6.isSelected()) {
						// Empty text or a value outside 0 to 100 keeps the earlier percentage, and
						// in every case the size becomes index 5. For example, typing 80 stores 80
						// and shows "80" before the WINDOW_SIZE_6 text.
						String per1 = new String();
						per1 = "";
						try {
							per1 = perce.getDocument().getText(0,
									perce.getDocument().getLength());
						} catch (BadLocationException badexp) {
						}
						per1 = per1.trim();
						if (collator.compare(per1, "") == 0) {
							wSizeOption = 5;
							wsDataLabel
									.setText(String.valueOf(percentage)
											+ writeOutput(desnapRes
													.getString("WINDOW_SIZE_6")));
						} else if ((Integer.parseInt(per1) > 100)
								|| (Integer.parseInt(per1) < 0)) {
							wSizeOption = 5;
							wsDataLabel
									.setText(String.valueOf(percentage)
											+ writeOutput(desnapRes
													.getString("WINDOW_SIZE_6")));
						} else {
							wSizeOption = 5;
							wsDataLabel.setText(per1
									+ writeOutput(desnapRes
											.getString("WINDOW_SIZE_6")));
							percentage = Integer.parseInt(per1);
						}

					}

					JD4.dispose();
				} else if (e1.getSource() == wcOKButton) {
					if (color16.isSelected()) {
						wColorOption = 0;
						wcDataLabel
								.setText(writeOutput(desnapRes
										.getString("WINDOW_COLOR_1")));
					} else {
						wColorOption = 1;
						wcDataLabel
								.setText(writeOutput(desnapRes
										.getString("WINDOW_COLOR_2")));
					}

					JD5.dispose();
				}
			}
		}
	}

	/**
	 * Picks a help file by locale code: ja, fr, pt, es and de get a suffixed name, and any other
	 * code gets the base name, all under the same location. Help is launched with this frame as
	 * its window only when helpExists reports the file; otherwise nothing happens.
	 */
	public void showHelp() {

		HelpServer hServer = new HelpServer();
		String helpFileName;
		String helpLocationName;

		if (lc.compareTo("ja") == 0) {
			helpFileName = "deframeproperties_ja";
			helpLocationName = "dicaapp";
			if (hServer.helpExists(helpFileName, helpLocationName)) {
				hServer.launchHelp(helpFileName, helpLocationName,
						(Window) this);
			}
		} else if (lc.compareTo("fr") == 0) {
			helpFileName = "deframeproperties_fr";
			helpLocationName = "dicaapp";
			if (hServer.helpExists(helpFileName, helpLocationName)) {
				hServer.launchHelp(helpFileName, helpLocationName,
						(Window) this);
			}
		} else if (lc.compareTo("pt") == 0) {
			helpFileName = "deframeproperties_pt";
			helpLocationName = "dicaapp";
			if (hServer.helpExists(helpFileName, helpLocationName)) {
				hServer.launchHelp(helpFileName, helpLocationName,
						(Window) this);
			}
		} else if (lc.compareTo("es") == 0) {
			helpFileName = "deframeproperties_es";
			helpLocationName = "dicaapp";
			if (hServer.helpExists(helpFileName, helpLocationName)) {
				hServer.launchHelp(helpFileName, helpLocationName,
						(Window) this);
			}
		} else if (lc.compareTo("de") == 0) {
			helpFileName = "deframeproperties_de";
			helpLocationName = "dicaapp";
			if (hServer.helpExists(helpFileName, helpLocationName)) {
				hServer.launchHelp(helpFileName, helpLocationName,
						(Window) this);
			}
		} else {
			helpFileName = "deframeproperties";
			helpLocationName = "dicaapp";
			if (hServer.helpExists(helpFileName, helpLocationName)) {
				hServer.launchHelp(helpFileName, helpLocationName,
						(Window) this);
			}
		}
	}

	/**
	 * The console receives the panel filled by BuildUI; the frame itself serves only as the dialog
	 * owner and the help window.
	 */
	public Component getPage() {
		return this.thePanel;
	}

	// Tell the page snapin we do have help.
	public boolean hasHelp() {
		return true;
	}

}
