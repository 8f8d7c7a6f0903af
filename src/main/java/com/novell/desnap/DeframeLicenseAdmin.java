/*
 * Shows a modal dialog with the license that belongs to a directory object, and lets the user
 * upgrade or delete it. retriveLicense reads the default registry object under the tree root and
 * follows its license-path attribute to the license object. It prunes disabled members through
 * CheckAttribute, then fills the serial, used, class, quantity and amount-left labels. Fields such
 * as ns, nsObj, oldObject, defObj and Root are set by retriveLicense and are read by
 * CheckAttribute, removingComponent and replacingAttr. BuildUI must create the labels before it
 * loads, and only then wire the button handlers, which copy the loaded objects.
 */
package com.novell.desnap;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObject;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.shell.help.HelpServer;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.desnap.utilities.ParseLicense;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.BreakIterator;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Extends Frame so that the instance can act as the parent window passed to licenseAdmin from the
 * upgrade handler; the visible window is the JDialog built in BuildUI.
 */
public class DeframeLicenseAdmin extends Frame
{
	private ObjectEntry theObject = null;
	private ObjectEntry oldObject = null;
	private ObjectEntry newOE = null;
	private ObjectEntry newOE1 = null;
	private Object newObj = null;
	private Shell theShell = null;
	private NDSNamespace ns = null;
	private NSObject nsObj = null;
	private NSObject defObj = null;
	private NDSObject nsObj1 = null;
	private ObjectEntry tempOE = null;
	private NSObject tempNS = null;
	private Enumeration aEnum = null;
	private ObjectAttribute oClassAttr = null;
	private ObjectAttribute testAttr = null;
	private ObjectAttribute searchAttr1 = null;
	private ValueComponent VCom = null;
	private ObjectEntry newObjectEntry[] = null;
	private Frame theWindow = null;
	private Container contentPane = null;
	private JPanel thePanel = null;
	private JLabel serialLabel = null;
	private JLabel serialNo = null;
	private JLabel usedLabel = null;
	private JLabel licenseUsed = null;
	private JLabel classLabel = null;
	private JLabel licenseClass = null;
	private JLabel qtyLabel = null;
	private JLabel licenseQty = null;
	private JLabel leftLabel = null;
	private JLabel licenseLeft = null;
	private JDialog theDialog = null;

	/**
	 * Rank of the license class before an upgrade and after the latest load: 3 Enterprise, 2
	 * Limited, 1 Trial, 0 not yet known.
	 */
	private int preClass = 0;
	private int proClass = 0;
	/**
	 * Number of Member values counted by the latest retriveLicense; it is reset to zero at the
	 * start of each load.
	 */
	private int licenseCount = 0;
	private String lClass = new String();
	private String License = new String();
	private String newLicense = new String();
	private String newDefObj = new String();
	private String newLicensePath = new String();
	private String newObjName = new String();
	private String newLocation = new String();
	private String licensePath = new String();
	/**
	 * Tree root of the displayed object, used as the prefix for every path lookup, such as Root +
	 * "/DEFAULT_REG".
	 */
	private String Root = new String();
	private Locale currentLocale = null;
	private Collator collator = null;
	private BreakIterator linePause = null;
	/**
	 * Static, so each new instance reloads it for its own locale and replaces the bundle that
	 * every instance and inner handler reads.
	 */
	public static ResourceBundle desnapRes = null;

	/**
	 * Resolves the locale once, so that all later class and flag comparisons go through the
	 * locale's Collator. The shared resource bundle is loaded here, so the instance must be
	 * constructed before any method runs.
	 */
	public DeframeLicenseAdmin(ObjectEntry theObject, Shell theShell, Frame theWindow){
		this.theObject = theObject;
		this.theShell = theShell;
		this.theWindow = theWindow;
		CurrentLocale localeClass = new CurrentLocale(getLocale());
		currentLocale = localeClass.RetLocale();
		collator = Collator.getInstance(currentLocale);
		desnapRes = ResourceBundle.getBundle("com.novell.desnap.resources.DeframeResourceBundle", localeClass.RetLocale());
		linePause = BreakIterator.getLineInstance(currentLocale);
		newDefObj = desnapRes.getString("DEF_LIC_LABEL");
	}

	/**
	 * Entry point for callers; all loading happens inside BuildUI, which blocks until the modal
	 * dialog closes.
	 */
	public void programFlow(){

		BuildUI();
	}

	// Drops disabled members from the license object and, for counted
	// licenses, resyncs the amount left with the remaining member count.
	private void CheckAttribute(){
		String lName[] = null;
		boolean lEnable[] = null;
		int i = 0;
		int j = 0;
		int tempMember = 0;
		int tempMaxQty = 0;
		int tempAmtLeft = 0;
		int mQ = 0;
		int pq = 0;
		String qString = new String();
		String QT = new String();
		String QTT = new String();
		Object tempNS1 = null;
		Object nsObj2 = null;
		// Without a serial attribute nothing is checked or changed, because the class and quantity
		// come from parsing the serial.
		ObjectAttribute serialAttr1 = nsObj.getAttribute(desnapRes.getString("DEFRAME_LICENSE_SERIAL"));
		if(serialAttr1 != null){
			ParseLicense Lic = new ParseLicense(serialAttr1.toString());
			String lClass = Lic.ParseClass();
			ObjectAttribute memberAttr1 = nsObj.getAttribute(desnapRes.getString("MEMBER"));
			if(memberAttr1 != null){
				// Array sizes come from the component count, and each member fills one slot in
				// order, since mQ is always i + 1 in every branch.
				tempMember = memberAttr1.getComponentCount();
				lName = new String[tempMember];
				lEnable = new boolean[tempMember];
				Enumeration memberEnum = memberAttr1.getValueComponents();
				while(memberEnum.hasMoreElements()){
					qString = memberEnum.nextElement().toString();
					// Member values are relative names, so each one is resolved under the tree
					// root before its details are read.
					QT = new StringBuffer().append(Root).append("/").append(qString).toString();
					try{
						tempOE = ((AdminNamespace)ns).getObjectEntry(QT);
						tempNS = ((AdminNamespace)ns).getDetails(tempOE);
					}catch(SPIException e14){}
					ObjectAttribute enableAttr1 = tempNS.getAttribute(desnapRes.getString("DEFRAME_USER_ENABLED"));
					if(enableAttr1 != null){
						QTT = enableAttr1.toString();
						// The flag is lowercased and collated against "true", so "TRUE" counts as
						// enabled; any other value, or no enable attribute at all, counts as
						// disabled.
						QTT = QTT.toLowerCase();
						pq = collator.compare(QTT.toString(), "true");
						if(pq == 0){
							mQ = i + 1;
							lEnable[i] = true;
							lName[i] = qString;
						}else{
							mQ = i + 1;
							lEnable[i] = false;
							lName[i] = qString;
						}
					}else{
						mQ = i + 1;
						lEnable[i] = false;
						lName[i] = qString;
					}
					i = mQ;
				}
			}
			ObjectAttribute amtLeftAttr = nsObj.getAttribute(desnapRes.getString("DEFRAME_LICENSE_AMT_LEFT"));
			if(amtLeftAttr != null){
				// Enterprise licenses are uncounted: disabled members are dropped and the object
				// is written back after each removal, but the amount left is never touched.
				pq = collator.compare(lClass, desnapRes.getString("ENTERPRISE"));
				if(pq == 0){
					for(j = 0; j < tempMember; j++){
						if(lEnable[j] == false){
							ObjectAttribute memberAttr2 = nsObj.getAttribute(desnapRes.getString("MEMBER"));
							removingComponent(desnapRes.getString("MEMBER"), new String(lName[j]), memberAttr2);
							try{
								((AdminNamespace)ns).update(nsObj);
							}catch(SnapinVetoException e1){}
							catch(SPIException e2){}
						}else
							continue;
					}
				}else{
					int tempAmtLeft2 = Integer.parseInt(amtLeftAttr.toString());
					mQ = Lic.ParseQ();
					// Seats the stored amount accounts for. For example, quantity 10 with 7 left
					// means 3 seats; with 4 members, one of them disabled, 3 != 4, so the disabled
					// member is removed and the amount left becomes 10 - 3 = 7.
					tempMaxQty = mQ - tempAmtLeft2;
					if(tempMaxQty != tempMember){
						for(j = 0; j < tempMember; j++)
							if(lEnable[j] == false){
								ObjectAttribute memberAttr3 = nsObj.getAttribute(desnapRes.getString("MEMBER"));
								removingComponent("Member", new String(lName[j]), memberAttr3);
							}

						// The attribute is fetched again after the removals, so that the count
						// reflects the members that remain.
						ObjectAttribute memberAttr = nsObj.getAttribute(desnapRes.getString("MEMBER"));
						// No Member attribute left means no member takes a seat.
						int tempMember1 = memberAttr == null ? 0 : memberAttr.getComponentCount();
						qString = String.valueOf(mQ - tempMember1);
						ObjectAttribute amtLeftAttr2 = nsObj.getAttribute(desnapRes.getString("DEFRAME_LICENSE_AMT_LEFT"));
						if(amtLeftAttr2 != null)
							replacingAttr(desnapRes.getString("DEFRAME_LICENSE_AMT_LEFT"), new String(qString), amtLeftAttr2);
						try{
							((AdminNamespace)ns).update(nsObj);
						}catch(SnapinVetoException e3){}
						catch(SPIException e4){}
					}
				}
			}
		}
	}

	/**
	 * Builds a value from the attribute definition's syntax on oldObject and removes the matching
	 * component from the attribute in memory only; the caller must update nsObj to persist it.
	 * oldObject must already be loaded by retriveLicense.
	 */
	private void removingComponent(String componentName, Object objInString, ObjectAttribute oldAttr){
		try{
			NDSSyntax memSyn = (NDSSyntax)((AdminNamespace)ns).getAttributeDefinition(oldObject, componentName).getSyntax();
			ValueComponent VCom = memSyn.createValueComponent(objInString.toString());
			oldAttr.removeComponent(VCom);
		}catch(SPIException spi){
			JOptionPane.showMessageDialog(null, spi.getLocalizedMessage());
		}
		catch(ComponentCreationException e1)
		{
			JOptionPane.showMessageDialog(null, e1.getLocalizedMessage());
		}
		catch(NamespaceException e2){}
	}

	/**
	 * Replaces only the first value of a single-valued attribute such as the amount left. An
	 * attribute with no values makes nextElement throw NoSuchElementException, which is not caught
	 * here.
	 */
	public void replacingAttr(String componentName, Object objInString, ObjectAttribute oldAttr){
		try{
			Syntax memSyn = (NDSSyntax)((AdminNamespace)ns).getAttributeDefinition(oldObject, componentName).getSyntax();
			Enumeration tempEnum = oldAttr.getValueComponents();
			ValueComponent oldVCom = (ValueComponent)tempEnum.nextElement();
			ValueComponent newVCom = memSyn.createValueComponent(objInString.toString());
			oldAttr.replaceComponent(oldVCom, newVCom);
		}catch(SPIException spi){
			JOptionPane.showMessageDialog(null, spi.getLocalizedMessage());
		}
		catch(ComponentCreationException e1)
		{
			JOptionPane.showMessageDialog(null, e1.getLocalizedMessage());
		}
		catch(NamespaceException e2){}
	}

	/**
	 * Returns the registry's license-path attribute as text, or null when defObj lacks it. defObj
	 * must have been loaded first.
	 */
	private String GetLicenseLocation(){
		String qString = null;
		Object qObj = null;
		ObjectAttribute licPathAttr = defObj.getAttribute(desnapRes.getString("DEFRAME_REGISTRY_LICENSE"));
		if(licPathAttr != null)
			qString = licPathAttr.toString();
		return qString;
	}

	/**
	 * Reloads everything on each call, so both BuildUI and the upgrade handler use it to refresh
	 * the labels.
	 */
	public void retriveLicense(){
		licenseCount = 0;
		String qString = new String();
		Object nsObj2 = null;
		Enumeration tempEnum = null;
		ValueComponent tempVCom1 = null;
		Root = theObject.getRoot().toString();
		licensePath = new StringBuffer().append(Root).append("/DEFAULT_REG").toString();
		ns = (NDSNamespace)theObject.getObjectType().getNamespace();
		try{
			nsObj = ((AdminNamespace)ns).getDetails(theObject);
			newOE = ((AdminNamespace)ns).getObjectEntry(licensePath);
			defObj = ((AdminNamespace)ns).getDetails(newOE);
		}catch(SPIException ErrLabel){
			// After a failure, the dialog reports it and carries on with whatever nsObj and defObj
			// held before.
			JOptionPane.showMessageDialog(null, new StringBuffer().append(desnapRes.getString("SPIEXCEPTION")).append(ErrLabel.getLocalizedMessage()).toString());
		}
		qString = GetLicenseLocation();
		if(qString != null){
			// Drop the leading name component and rejoin the rest below the tree root.
			StringTokenizer tokenizer = new StringTokenizer(qString.toString(), ".", true);
			tokenizer.nextToken();
			String qlicenseLocation = tokenizer.nextToken();
			while(tokenizer.hasMoreTokens())
				qlicenseLocation = new StringBuffer().append(qlicenseLocation).append(tokenizer.nextToken()).toString();
			String licName = new StringBuffer().append(theObject.getRoot()).append("/").append(qlicenseLocation).toString();
			try{
				oldObject = ((AdminNamespace)ns).getObjectEntry(licName);
				nsObj = ((AdminNamespace)ns).getDetails(oldObject);
			}catch(SPIException er){
				// When the license object cannot be found, licenseAdmin opens with the upgrade
				// flag false. Loading then continues with nsObj as it was, for example the details
				// of theObject read above.
				new licenseAdmin(theWindow, nsObj, theObject, newOE, defObj, ns, false).buildAdminDialog();
			}
			// Pruning runs before the labels are filled, so the used count and amount left shown
			// are the values after the resync.
			CheckAttribute();
			ObjectAttribute serialAttr = nsObj.getAttribute(desnapRes.getString("DEFRAME_LICENSE_SERIAL"));
			if(serialAttr != null){
				License = serialAttr.toString();
				serialNo.setText(License);
			}
			ObjectAttribute memberAttr = nsObj.getAttribute(desnapRes.getString("MEMBER"));
			if(memberAttr != null){
				// Used count is the number of Member values; a missing attribute shows "0".
				for(aEnum = memberAttr.getValueComponents(); aEnum.hasMoreElements(); aEnum.nextElement())
					licenseCount++;

				licenseUsed.setText(String.valueOf(licenseCount));
			}else{
				qString = new StringBuffer().append("").append(0).toString();
				licenseUsed.setText(qString);
			}
			ParseLicense ParseClass = new ParseLicense(License);
			lClass = ParseClass.ParseClass();
			licenseClass.setText(lClass);
			ObjectAttribute amtLeftAttr = nsObj.getAttribute(desnapRes.getString("DEFRAME_LICENSE_AMT_LEFT"));
			if(amtLeftAttr != null){
				// Enterprise licenses show a blank amount left, since no seats are counted for
				// them.
				int g = collator.compare(lClass, desnapRes.getString("ENTERPRISE"));
				if(g != 0)
					licenseLeft.setText(amtLeftAttr.toString());
				else
					licenseLeft.setText(" ");
			}
			// Sets proClass for the downgrade check below. A class matching none of the three
			// labels leaves proClass at its previous value and blanks the quantity.
			int s = collator.compare(lClass, desnapRes.getString("ENTERPRISE"));
			if(s == 0){
				proClass = 3;
				int p = ParseClass.ParseQ();
				// ParseQ returning -100 is treated as an unparseable quantity: the quantity is
				// blanked and the class label is replaced with the invalid label.
				if(p != -100){
					String QT = desnapRes.getString("UNLIMITED_LABEL");
					licenseQty.setText(QT);
				}else{
					licenseQty.setText(" ");
					licenseClass.setText(desnapRes.getString("INVALID_LABEL"));
				}
			}else{
				s = collator.compare(lClass, desnapRes.getString("LIMITED_LABEL"));
				if(s == 0){
					proClass = 2;
					s = ParseClass.ParseQ();
					if(s != -100){
						String QTT = String.valueOf(s);
						licenseQty.setText(QTT);
					}else{
						licenseQty.setText(" ");
						licenseClass.setText(desnapRes.getString("INVALID_LABEL"));
					}
				}else{
					s = collator.compare(lClass, desnapRes.getString("TRIAL_LABEL"));
					if(s == 0){
						proClass = 1;
						s = ParseClass.ParseQ();
						if(s != -100){
							String QTT1 = String.valueOf(s);
							licenseQty.setText(QTT1);
						}else{
							licenseQty.setText(" ");
							licenseClass.setText(desnapRes.getString("INVALID_LABEL"));
						}
					}else{
						licenseQty.setText(" ");
					}
				}
			}
		}
		// preClass is set only by UpgradeHandler before an upgrade and is never reset, so the
		// first load (preClass 0) never warns.
		if(preClass > proClass)
			JOptionPane.showMessageDialog(null, desnapRes.getString("LICENSE_DOWNGRADED_MESSAGE"), desnapRes.getString("DEFRAME_PROPERTIES"), JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Builds the dialog with the labels first, because retriveLicense writes into them. The
	 * handlers are created only after loading, so that they receive the loaded nsObj, oldObject,
	 * newOE and defObj. show() on the modal dialog returns once ExitHandler disposes it.
	 */
	private void BuildUI()
	{
		theDialog = new JDialog(theWindow, desnapRes.getString("LICENSE_OBJECT_TITLE"), true);
		theDialog.setSize(525, 300);
		theDialog.setLocation(100, 100);
		contentPane = theDialog.getContentPane();
		JPanel mainPanel = new JPanel(new BorderLayout(5, 5));
		 thePanel = new JPanel(new GridLayout(1, 2));
		JPanel propsPanel = new JPanel(new GridLayout(1, 1));
		JPanel buttonPanel = new JPanel(new GridLayout(1, 1));
		Box propBox = Box.createVerticalBox();
		Box serialBox = Box.createHorizontalBox();
		Box usedBox = Box.createHorizontalBox();
		Box classBox = Box.createHorizontalBox();
		Box qtyBox = Box.createHorizontalBox();
		Box leftBox = Box.createHorizontalBox();
		Box buttonBox = Box.createVerticalBox();
		Box lowerBox = Box.createHorizontalBox();
		JButton helpButton = new JButton(desnapRes.getString("HELP_LABEL"));
		helpButton.setMinimumSize(new Dimension(80, 30));
		helpButton.setMaximumSize(new Dimension(80, 30));
		helpButton.setMnemonic('H');
		helpButton.addActionListener(new HelpHandler(theDialog));
		JButton closeButton = new JButton(desnapRes.getString("EXIT_LABEL"));
		closeButton.setMaximumSize(new Dimension(80, 30));
		closeButton.setMinimumSize(new Dimension(80, 30));
		closeButton.addActionListener(new ExitHandler(theDialog));
		closeButton.setMnemonic('E');
		// The 365-pixel strut pushes the Exit and Help buttons to the right edge of the
		// 525-pixel-wide dialog.
		lowerBox.add(Box.createHorizontalStrut(365));
		lowerBox.add(closeButton);
		lowerBox.add(Box.createHorizontalStrut(10));
		lowerBox.add(helpButton);
		buttonPanel.add(lowerBox);
		thePanel.setBorder(new TitledBorder(new EtchedBorder(), ""));
		serialLabel = new JLabel(desnapRes.getString("SERIAL_NUMBER_LABEL"));
		serialLabel.setMaximumSize(new Dimension(100, 20));
		serialNo = new JLabel();
		serialNo.setMaximumSize(new Dimension(150, 20));
		serialNo.setBorder(new TitledBorder(new EtchedBorder(), ""));
		serialBox.add(serialLabel);
		serialBox.add(serialNo);
		usedLabel = new JLabel(desnapRes.getString("LICENSE_USED_LABEL"));
		usedLabel.setMaximumSize(new Dimension(100, 20));
		licenseUsed = new JLabel();
		licenseUsed.setMaximumSize(new Dimension(150, 20));
		licenseUsed.setBorder(new TitledBorder(new EtchedBorder(), ""));
		usedBox.add(usedLabel);
		usedBox.add(licenseUsed);
		classLabel = new JLabel(desnapRes.getString("LICENSE_CLASS_LABEL"));
		classLabel.setMaximumSize(new Dimension(100, 20));
		licenseClass = new JLabel();
		licenseClass.setMaximumSize(new Dimension(150, 20));
		licenseClass.setBorder(new TitledBorder(new EtchedBorder(), ""));
		classBox.add(classLabel);
		classBox.add(licenseClass);
		qtyLabel = new JLabel(desnapRes.getString("LICENSE_QTY_LABEL"));
		qtyLabel.setMaximumSize(new Dimension(100, 20));
		licenseQty = new JLabel();
		licenseQty.setMaximumSize(new Dimension(150, 20));
		licenseQty.setBorder(new TitledBorder(new EtchedBorder(), ""));
		qtyBox.add(qtyLabel);
		qtyBox.add(licenseQty);
		leftLabel = new JLabel(desnapRes.getString("LICENSE_LEFT_LABEL"));
		leftLabel.setMaximumSize(new Dimension(100, 20));
		licenseLeft = new JLabel();
		licenseLeft.setMaximumSize(new Dimension(150, 20));
		licenseLeft.setBorder(new TitledBorder(new EtchedBorder(), ""));
		leftBox.add(leftLabel);
		leftBox.add(licenseLeft);
		propBox.add(Box.createVerticalStrut(10));
		propBox.add(serialBox);
		propBox.add(Box.createVerticalStrut(10));
		propBox.add(usedBox);
		propBox.add(Box.createVerticalStrut(10));
		propBox.add(classBox);
		propBox.add(Box.createVerticalStrut(10));
		propBox.add(qtyBox);
		propBox.add(Box.createVerticalStrut(10));
		propBox.add(leftBox);
		JButton upgradeButton = new JButton(desnapRes.getString("UPGRADE_LICENSE_LABEL"));
		upgradeButton.setMaximumSize(new Dimension(150, 30));
		upgradeButton.setMnemonic('U');
		JButton RemoveButton = new JButton(desnapRes.getString("REMOVE_LICENSE_LABEL"));
		RemoveButton.setMaximumSize(new Dimension(150, 30));
		RemoveButton.setMnemonic('R');
		buttonBox.add(Box.createVerticalStrut(20));
		buttonBox.add(upgradeButton);
		buttonBox.add(Box.createVerticalStrut(20));
		buttonBox.add(RemoveButton);
		propsPanel.setMaximumSize(new Dimension(300, 200));
		propsPanel.setBorder(new TitledBorder(new EtchedBorder(), desnapRes.getString("LICENSE_PROPERTIES_LABEL")));
		propsPanel.add(propBox);
		thePanel.add(propsPanel);
		thePanel.add(buttonBox);
		mainPanel.add(thePanel,"Center");
		mainPanel.add(buttonPanel,"South");
		contentPane.add(mainPanel);
		retriveLicense();
		// Handlers receive copies of the references at this moment; later reloads reassign the
		// outer fields but not these copies.
		upgradeButton.addActionListener(new UpgradeHandler(this, nsObj, oldObject, newOE, defObj, ns));
		RemoveButton.addActionListener(new RemoveHandler(nsObj, oldObject, newOE, defObj, ns));
		theDialog.show();
	}

	/**
	 * Records the current class rank, reopens the license object, runs the licenseAdmin dialog in
	 * upgrade mode, then reloads so that retriveLicense can compare the old and new ranks.
	 */
	private class UpgradeHandler implements ActionListener {

		private Frame theWindow = null;
		private NSObject nsObj = null;
		private NSObject defObj = null;
		private ObjectEntry oldObject = null;
		private NDSNamespace ns = null;
		private ObjectEntry newOE = null;
		private ObjectEntry newObjectEntry[] = null;

		UpgradeHandler(Frame theWindow, NSObject nsObj, ObjectEntry oldObject, ObjectEntry newOE, NSObject defObj, NDSNamespace ns){
			this.theWindow = theWindow;
			this.nsObj = nsObj;
			this.oldObject = oldObject;
			this.ns = ns;
			this.defObj = defObj;
			this.newOE = newOE;
		}

		/**
		 * Same lookup as GetLicenseLocation, but it reads the defObj copy held by this handler.
		 */
		public String getLocation(){
			String qString = null;
			Object qObj = null;
			ObjectAttribute licPathAttr = defObj.getAttribute(desnapRes.getString("DEFRAME_REGISTRY_LICENSE"));
			if(licPathAttr != null)
				qString = licPathAttr.toString();
			return qString;
		}

		/**
		 * Resolves the license object again with the same dot-splitting as retriveLicense and
		 * stores it in this handler's fields. On failure the fields keep their earlier values and
		 * no message appears.
		 */
		public void updateObject(){
			String qString = new String();
			Object qObj = null;
			Object nsObj2 = null;
			qString = getLocation();
			if(qString != null){
				StringTokenizer tokenizer = new StringTokenizer(qString.toString(), ".", true);
				tokenizer.nextToken();
				String qlicenseLocation = tokenizer.nextToken();
				while(tokenizer.hasMoreTokens())
					qlicenseLocation = new StringBuffer().append(qlicenseLocation).append(tokenizer.nextToken()).toString();
				String licName = new StringBuffer().append(theObject.getRoot()).append("/").append(qlicenseLocation).toString();
				try{
					oldObject = ((AdminNamespace)ns).getObjectEntry(licName);
					nsObj = ((AdminNamespace)ns).getDetails(oldObject);
				}catch(SPIException er){}
			}
		}

		/**
		 * A class matching none of the three labels leaves preClass unchanged. Because preClass is
		 * set before retriveLicense runs, an upgrade from Limited (2) to Trial (1) triggers the
		 * downgrade warning.
		 */
		public void actionPerformed(ActionEvent event){
			boolean upgrade = true;
			int s = collator.compare(lClass, desnapRes.getString("ENTERPRISE"));
			if(s == 0)
				preClass = 3;
			else{
				s = collator.compare(lClass, desnapRes.getString("LIMITED_LABEL"));
				if(s == 0)
					preClass = 2;
				else{
					s = collator.compare(lClass, desnapRes.getString("TRIAL_LABEL"));
					if(s == 0)
						preClass = 1;
				}
			}
			updateObject();
			new licenseAdmin(theWindow, nsObj, oldObject, newOE, defObj, ns, upgrade).buildAdminDialog();
			retriveLicense();
		}
	}

	/**
	 * Deletes the license object captured when the dialog was built.
	 */
	private class RemoveHandler implements ActionListener {

		private NSObject nsObj = null;
		private NSObject defObj = null;
		private ObjectEntry oldObject = null;
		private NDSNamespace ns = null;
		private ObjectEntry newOE = null;
		private ObjectEntry newObjectEntry[] = null;

		RemoveHandler(NSObject nsObj, ObjectEntry oldObject, ObjectEntry newOE, NSObject defObj, NDSNamespace ns){
			this.nsObj = nsObj;
			this.oldObject = oldObject;
			this.ns = ns;
			this.defObj = defObj;
			this.newOE = newOE;
		}

		/**
		 * Failures from the namespace are ignored, and the labels are not refreshed after a
		 * delete.
		 */
		public void actionPerformed(ActionEvent event){
			try{
				((AdminNamespace)ns).delete(oldObject);
			}catch(SPIException spi){}
			catch(SnapinVetoException se){}
		}
	}

	/**
	 * Closing the dialog lets BuildUI, and so programFlow, return.
	 */
	private class ExitHandler implements ActionListener
	{
		private JDialog theDialog = null;

		ExitHandler(JDialog theDialog){
			this.theDialog = theDialog;
		}

		public void actionPerformed(ActionEvent event){
			theDialog.dispose();
		}
	}

	/**
	 * Opens context help for the license dialog, parented to it.
	 */
	private class HelpHandler
		implements ActionListener
	{

		private JDialog theDialog = null;

		HelpHandler(JDialog theDialog){
			this.theDialog = theDialog;
		}
		/**
		 * Help is launched only when the help set and topic exist, so a missing topic does
		 * nothing.
		 */
		public void actionPerformed(ActionEvent event){
			HelpServer helpObj = new HelpServer();
			if(helpObj.helpExists("deframeproperties", "deflicadm1"))
				helpObj.launchHelp("deframeproperties", "deflicadm1", theDialog);
		}
	}
}
