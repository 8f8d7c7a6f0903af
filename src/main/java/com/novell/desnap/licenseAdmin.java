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
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.desnap.utilities.CheckLicense;
import com.novell.desnap.utilities.JTextFieldLimit;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.BadLocationException;

/**
 * The licenseAdmin class shows the dialog used to enter a DeFrame license serial and to create a
 * new License object for it in a chosen container.
 *
 * It contains a "Browse" button to pick the container (Organization or Organizational Unit) for the
 * new License, and text fields for the serial and the name of the License object.
 *
 * When a license is upgraded, the members of the older License are carried over to the new object,
 * the older License is deleted, and the registry attribute of the default object is pointed at the
 * new location.
 */
public class licenseAdmin
{
	/** Public data members. */

	public static ResourceBundle desnapRes = null;
	public ObjectEntry theObject = null;
	public ObjectEntry newOE = null;
	public ObjectEntry [] newObjectEntry = null;

	/** Private data members. */

	private Frame theWindow = null;
	private NSObject nsObj = null;
	private NSObject defObj = null;
	private NDSNamespace ns = null;
	private boolean licUpgrade = false;
	private Container c = null;
	private JPanel thePane = null;
	private JDialog licObjectDialog = null;
	private JLabel TypeLabel = null;
	private JLabel QuantityLabel = new JLabel ("0");
	private String defObjName = null;
	private JLabel objDescLabel = null;
	private JLabel locationLabel = null;
	private JTextField currentLocLabel = null;
	private JTextField objectNameField = new JTextField (defObjName);
	private JTextField licenseField = new JTextField ();
	private JButton browseButton = null;
	private CheckLicense validDigit = null;
	private String newLicensePath = null;
	private String newLocation = null;
	private String newObjName = null;
	private Locale currentLocale = null;

	/**
	 * The licenseAdmin() constructor takes in the following parameters:
	 * a) Frame theWindow
	 * b) NameSpace Object of the selected License
	 * c) ObjectEntry of the selected License
	 * d) ObjectEntry used when updating the registry attribute of the default object
	 * e) NameSpace Object of the default object
	 * f) Namespace of NDSNamespace type
	 * g) Boolean for holding license upgrade
	 */

	licenseAdmin(Frame theWindow, NSObject nsObj, ObjectEntry theObject, ObjectEntry newOE, NSObject defObj, NDSNamespace ns, boolean licUpgrade)
	{
		this.theWindow = theWindow;
		this.nsObj = nsObj;
		this.defObj = defObj;
		this.theObject = theObject;
		this.newOE = newOE;
		this.ns = ns;
		this.licUpgrade = licUpgrade;
		currentLocale = new Locale ("en", "US");
		// The bundle is always loaded for en_US, whatever the default locale.
		desnapRes = ResourceBundle.getBundle ("com.novell.desnap.resources.DeframeResourceBundle", currentLocale);
	}


	/**
	 * This method gets the location path in a String format from the registry license
	 * attribute of the default object.
	 */

	public String getLocation ()
	{
		String location = null;
		NSObject nsDefObj = this.defObj;
		// Returns null when the default object does not hold the registry attribute, and
		// updateObject then leaves the selection as it is.
		ObjectAttribute regoa = nsDefObj.getAttribute (desnapRes.getString ("DEFRAME_REGISTRY_LICENSE"));

		if (regoa != null)
			location = regoa.toString ();
		else
			location = null;

		return location;
	}




	/**
	 * updateObject method looks up the License at the registered location and makes it the
	 * selected object, anticipating it to be replaced with a new object.
	 */

	public void updateObject ()
	{
		String location = getLocation ();

		if (location != null)
		{
			// Returning delimiters keeps the dots, so the first token is the leading "." and
			// rejoining the rest gives the name without it; a location with nothing after that dot
			// throws NoSuchElementException.
			StringTokenizer tok1 = new StringTokenizer (location.toString (), ".", true);
			// skip the leading token
			tok1.nextToken ();
			String buf = tok1.nextToken ();
 			while (tok1.hasMoreTokens ())
				buf = buf + tok1.nextToken ();

			// The distinguished name is resolved under the tree root of the selected object, in
			// the form root + "/" + name.
			String fullDN = this.theObject.getRoot () + "/" + buf;

			try
			{
				// If the lookup fails, the object and namespace object passed to the constructor
				// stay selected.
				this.theObject = ((AdminNamespace) ns).getObjectEntry (fullDN);
				this.nsObj = ((AdminNamespace) ns).getDetails (this.theObject);
			}
			catch (SPIException e)
			{
			}
		}
	}


	/**
	 * buildAdminDialog method creates the modal dialog for entering the license serial, showing
	 * its type and quantity, and choosing the name and location of the new License object.
	 * It also contains the OK, Cancel, Help and Browse buttons and their handlers.
	 */


	public void buildAdminDialog ()
	{
		// Update the Default Object passed on to this Dialog.

		updateObject ();

		final int BOXLIM = 14;
		TypeLabel = new JLabel (desnapRes.getString ("TYPE_INVALID"));
		objDescLabel = new JLabel (desnapRes.getString ("LOCATION_LABEL1"));
		locationLabel = new JLabel (desnapRes.getString ("LOCATION_LABEL2"));
		currentLocLabel = new JTextField (desnapRes.getString ("CHOOSE_LABEL"));
		browseButton = new JButton (desnapRes.getString ("BROWSE_2"));
		defObjName = new String (desnapRes.getString ("DEFRAME_LICENSE_LABEL"));
		// Passes the widgets that CheckLicense receives along with the serial document, so it can
		// act on the type, quantity and location fields as the serial is typed.
		validDigit = new CheckLicense (BOXLIM, TypeLabel, QuantityLabel, objDescLabel, locationLabel, currentLocLabel, objectNameField, browseButton, theObject.toString ());
		JPanel borderPanel = new JPanel (new BorderLayout (0, 0));
		JPanel labels = new JPanel (new GridLayout (1, 1));
		JPanel labelElements = new JPanel (new GridLayout (2, 2));
		JComponent label = new JLabel (desnapRes.getString ("ENTER_LIC_LABEL"));
		JComponent label1 = new JLabel (desnapRes.getString ("TYPE_LABEL"));
		JComponent label2 = new JLabel (desnapRes.getString ("QUANTITY_LABEL"));
		JButton OKB = new JButton (desnapRes.getString ("OK_LABEL"));
		JButton CANCEL = new JButton (desnapRes.getString ("CANCEL_LABEL"));
		thePane = new JPanel (new GridLayout (2, 1));
		licObjectDialog = new JDialog (theWindow, desnapRes.getString ("LICENSE_OBJECT_LABEL"), true);
		licObjectDialog.setSize (500, 250);
		licObjectDialog.setLocation (100, 100);
		c = licObjectDialog.getContentPane ();
		final int BUTTON_WID = 80;
		final int BUTTON_HT = 30;
		JButton HELPB1 = new JButton (desnapRes.getString ("HELP_LABEL"));
        	HELPB1.setMinimumSize (new Dimension (BUTTON_WID, BUTTON_HT));
        	HELPB1.setMaximumSize (new Dimension (BUTTON_WID, BUTTON_HT));
        	HELPB1.setMnemonic ('H');
		HELPB1.addActionListener (new HelpHandler (licObjectDialog));

		labels.setBorder (new TitledBorder (new EtchedBorder (), desnapRes.getString ("LICENSE_INFO_LABEL")));

		// License information panel: serial entry on the left, type and quantity on the right.

		Box licInfo = Box.createHorizontalBox ();
		Box root = Box.createVerticalBox ();
		Box leaf = Box.createVerticalBox ();
		Box leaf1 = Box.createHorizontalBox ();
		Box leaf2 = Box.createHorizontalBox ();

		final int LABEL_WID = 250;
		final int LABEL_HT = 30;
		final int LABEL1_WID = 70;
		final int LABEL2_WID = 150;

		label.setMaximumSize (new java.awt.Dimension (LABEL_WID, LABEL_HT));
		label1.setMaximumSize (new java.awt.Dimension (LABEL1_WID, LABEL_HT));
		TypeLabel.setMaximumSize (new java.awt.Dimension (LABEL2_WID, LABEL_HT));
		TypeLabel.setBorder (new TitledBorder (new EtchedBorder (), ""));
		label2.setMaximumSize (new java.awt.Dimension (LABEL2_WID, LABEL_HT));
		QuantityLabel.setMaximumSize (new java.awt.Dimension (LABEL2_WID, LABEL_HT));
		QuantityLabel.setBorder (new TitledBorder (new EtchedBorder (), ""));

		final int LABEL3_WID = 250;

		licenseField.setMaximumSize (new java.awt.Dimension (LABEL3_WID, LABEL_HT));
		licenseField.setBorder (new TitledBorder (new EtchedBorder (), ""));
		// validDigit becomes the serial field's document, so RetClass, RetQty and getString later
		// reflect what was typed here.
		licenseField.setDocument (validDigit);
		TextFieldHandler tf = new TextFieldHandler (OKB);
		licenseField.addKeyListener (tf);

		leaf1.add (label1);
		leaf1.add (TypeLabel);
		leaf2.add (label2);
		leaf2.add (QuantityLabel);

		JPanel labels0 = new JPanel (new GridLayout (1, 1));
		Box labels00 = Box.createHorizontalBox ();

		// OK, Cancel and Help buttons are added to the dialog.

		OKB.setMaximumSize( new Dimension (BUTTON_WID, BUTTON_HT));
		// OK starts disabled and is enabled only after a location is picked with Browse.
		OKB.setEnabled (false);
		OKB.addActionListener (new OKHandler (licObjectDialog));
		CANCEL.setMaximumSize( new Dimension (BUTTON_WID, BUTTON_HT));
		CANCEL.addActionListener (new CancelHandler (licObjectDialog));
		labels00.add (Box.createHorizontalStrut (230));
		labels00.add (OKB);
		labels00.add (Box.createHorizontalStrut (5));
		labels00.add (CANCEL);
		labels00.add (Box.createHorizontalStrut (5));
		labels00.add (HELPB1);
		labels0.add (labels00);

		root.add (label);
		root.add (licenseField);
		leaf.add (leaf1);
		leaf.add (leaf2);

		licInfo.add (root);
		licInfo.add (leaf);
		labels.add (licInfo);

		// License object panel: name, browse button and location.

		Box roots = Box.createHorizontalBox ();
		Box leafs = Box.createVerticalBox ();
		Box leafss = Box.createVerticalBox ();
		Box leafs1 = Box.createHorizontalBox ();
		Box leafs2 = Box.createHorizontalBox ();
		Box leafs3 = Box.createHorizontalBox();
		Box leafs4 = Box.createHorizontalBox ();

		final int FIELD_WID = 200;
		final int FIELD_NAME_WID = 150;
		final int FIELD_HT = 25;

		locationLabel.setMaximumSize (new java.awt.Dimension (FIELD_NAME_WID, FIELD_HT));
		locationLabel.setMinimumSize (new java.awt.Dimension (FIELD_NAME_WID, FIELD_HT));

		objectNameField.setMaximumSize (new java.awt.Dimension (FIELD_WID, FIELD_HT));
		objectNameField.setMinimumSize (new java.awt.Dimension (FIELD_WID, FIELD_HT));
		// Limits the object name to 25 characters.
		objectNameField.setDocument (new JTextFieldLimit (25));
		TextFieldHandler tn = new TextFieldHandler (OKB);
		objectNameField.addKeyListener (tn);

		browseButton.setMaximumSize (new java.awt.Dimension (BUTTON_WID, FIELD_HT));
		browseButton.setMinimumSize (new java.awt.Dimension (BUTTON_WID, FIELD_HT));
		browseHandler browseB = new browseHandler (OKB);
		browseButton.addActionListener (browseB);

		objDescLabel.setEnabled (false);
		// These start disabled and are handed to CheckLicense, which receives them at
		// construction.
		objectNameField.setEnabled (false);
		browseButton.setEnabled (false);
		locationLabel.setEnabled (false);
		currentLocLabel.setEnabled (true);
		currentLocLabel.setEditable (false);

		leafs1.add (objDescLabel);
		leafs2.add (objectNameField);
		leafs3.add (browseButton);

		leafs4.add (locationLabel);
		leafs4.add (currentLocLabel);
		leafs4.add (Box.createGlue ());

		final int LABEL5_WID = 250;
		final int LABEL5_HT = 25;
		currentLocLabel.setMaximumSize (new java.awt.Dimension (LABEL5_WID, LABEL5_HT));
		currentLocLabel.setMinimumSize (new java.awt.Dimension (LABEL5_WID, LABEL5_HT));

		labelElements.add (leafs1);
		labelElements.add (leafs3);
		labelElements.add (leafs2);
		labelElements.add (leafs4);
		labelElements.setBorder (new TitledBorder (new EtchedBorder (), desnapRes.getString ("LICENSE_OBJECT_LABEL")));

		thePane.add (labels);
		thePane.add (labelElements);

		borderPanel.add (thePane, BorderLayout.CENTER);
		borderPanel.add (labels0, BorderLayout.SOUTH);

		c.add (borderPanel);
		// The dialog is modal, so this call blocks until the dialog is closed.
		licObjectDialog.show ();
	}


	/**
 	* The private class CancelHandler implements ActionListener.  It disposes the dialog when
 	* the Cancel button is pressed.
 	*/

	private class CancelHandler implements ActionListener
	{
		private JDialog theDialog = null;

		CancelHandler (JDialog theDialog)
		{
			this.theDialog = theDialog;
		}

		public void actionPerformed (ActionEvent e)
		{
			theDialog.dispose ();
		}
	}


	/**
	* The private and static showHelp class invokes the help page.
	* The static HelpHandler class uses showHelp.  It implements ActionListener.
	*/

	private static class HelpHandler implements ActionListener
	{
		private static class showHelp extends Thread
		{
			JDialog theDialog = null;

			showHelp (JDialog theDialog)
			{
				this.theDialog = theDialog;
			}

			public void run ()
			{
				HelpServer hs = new HelpServer ();
				String help = "deframeproperties";
				String tag = "deflicadm2";

				if (hs.helpExists (help, tag))
					hs.launchHelp (help, tag, theDialog);
			}
		}

		private JDialog theDialog = null;

		HelpHandler (JDialog theDialog)
		{
			this.theDialog = theDialog;
		}

		public void actionPerformed (ActionEvent e)
		{
			// run() is called directly rather than start(), so help is launched on the event
			// thread.
			new showHelp (theDialog).run ();
		}
	}


	/**
	 * OKHandler implements ActionListener along with the helper methods addingAttr(),
	 * replacingAttr(), addingComponent(), transferMember() and createNewLicense().
	 * They have been implemented using provisions of the Console development API.
	 */

	private class OKHandler implements ActionListener
	{
		private JDialog theDialog = null;

		OKHandler (JDialog theDialog)
		{
			this.theDialog = theDialog;
		}


		/**
		 * addingAttr() builds an attribute with a specific name/value e.g. "CN=test" for the given
		 * ObjectEntry.  Returns null if the attribute cannot be built.
		 */

		public ObjectAttribute addingAttr (String attrName, Object attrValue, ObjectEntry newEntry)
		{
			ObjectAttribute oa = null;
			ValueComponent vc;
			Syntax cStringSyntax = null;

			try
			{
				AttributeDefinition nsAttrDef = ((AdminNamespace) ns).getAttributeDefinition (newEntry, attrName);
				cStringSyntax = (NDSSyntax) nsAttrDef.getSyntax ();
				// Every value is passed as its string form. Any failure returns null silently, and
				// callers add that null to the attribute list as is.
				vc = cStringSyntax.createValueComponent (attrValue.toString ());
				oa = new ObjectAttribute (nsAttrDef);
				oa.addComponent (vc);
				return oa;
			}

			catch (SPIException e)
			{
			}

			catch (ComponentCreationException ce)
			{
			}

			catch (NamespaceException e)
			{
			}

			return null;
		}



		/**
		 * This private method replaces the first value of the given attribute with a new value.
		 */

		private void replacingAttr (String attrName, Object attrValue, ObjectAttribute oa, ObjectEntry newEntry)
		{
			ValueComponent vc;
			Syntax cStringSyntax;

			AttributeDefinition nsAttrDef;
			try
			{
				nsAttrDef = ((AdminNamespace) ns).getAttributeDefinition (newEntry, attrName);
				cStringSyntax = (NDSSyntax) nsAttrDef.getSyntax ();
				Enumeration em = oa.getValueComponents ();
				// Only the first value is replaced. An attribute with no values throws
				// NoSuchElementException, which is not caught here.
				vc = (ValueComponent) em.nextElement ();
				ValueComponent vc1 = cStringSyntax.createValueComponent (attrValue.toString ());
				oa.replaceComponent (vc, vc1);
			}

			catch (SPIException e)
			{
				JOptionPane.showMessageDialog (null, desnapRes.getString ("SPIEXCEPTION") + e.getLocalizedMessage ());
			}

			catch (ComponentCreationException ce)
			{
				JOptionPane.showMessageDialog (null, desnapRes.getString ("COMPONENT_CREATION_EXCEPTION") + ce.getLocalizedMessage ());
			}

			catch (NamespaceException e)
			{
			}
		}

		/**
		 * addingComponent() builds an attribute holding one value for each string up to the first
		 * null; it is used to carry the Members values over during a license upgrade.
		 */

		public ObjectAttribute addingComponent (String attrName, String [] attrValue, ObjectEntry newEntry)
		{
			int i = 0;
			AttributeDefinition nsAttrDef;
			ObjectAttribute oa = null;

			try
			{
        			nsAttrDef = ((AdminNamespace) ns).getAttributeDefinition (newEntry, attrName);
				Syntax nd = (NDSSyntax) nsAttrDef.getSyntax ();
				oa = new ObjectAttribute (nsAttrDef);

				try
				{
					// Stops at the first null or at the end of the array, whichever comes first.
					// Running off the end is caught just below, so an array with no null is fully
					// added.
					while (attrValue [i] != null)
					{
						oa.addComponent (nd.createValueComponent (new String (attrValue [i])));
						i++;
					}
				}

				catch (ArrayIndexOutOfBoundsException e1)
				{
				}
			}

			catch (SPIException e)
			{
				JOptionPane.showMessageDialog (null, desnapRes.getString ("SPIEXCEPTION") + e.getLocalizedMessage ());
			}

			catch (ComponentCreationException ce)
			{
				JOptionPane.showMessageDialog (null, desnapRes.getString ("COMPONENT_CREATION_EXCEPTION") + ce.getLocalizedMessage ());
			}

			catch (NamespaceException e)
			{
			}

			return oa;
		}


		/**
		 * transferMember() uses addingComponent() to build the Members attribute of the newly created
		 * object from the members of the older License.
		 */

		private ObjectAttribute transferMember (int basicAmt, ObjectEntry newEntry, int [] retary)
		{
			int i = 0;
			String [] attrSize = null;
			ObjectAttribute oa = null;
			Enumeration e2 = null;
			Enumeration e3 = null;
			int total = 1;

			ObjectAttribute licInfo = null;

			licInfo = licenseAdmin.this.nsObj.getAttribute (desnapRes.getString ("MEMBER"));

			if (licInfo != null)
			{
				e2 = licInfo.getValueComponents ();

				while (e2.hasMoreElements ())
				{
					e2.nextElement ();
					total++;
				}

				e3 = licInfo.getValueComponents ();

				// Holds the member count plus one, since total starts at 1; three members store 4.
				// createNewLicense subtracts the one again.
				retary [0] = total;	// number of members plus one

				switch (validDigit.RetClass ())
				{
					case 1:
					{
						// The array is one longer than the member count, so the final slot stays
						// null and ends the loop in addingComponent.
						attrSize = new String [total];

						while (e3.hasMoreElements ())
						{
							attrSize [i] = e3.nextElement ().toString ();
							i++;
						}

						return addingComponent (desnapRes.getString ("MEMBER"), attrSize, newEntry);
					}
					case 2:
					{
						// A fixed 25 slots: if basicAmt is above 25 and there are more than 25
						// members, the store at index 25 throws ArrayIndexOutOfBoundsException out
						// of this method.
						attrSize = new String [25];

						// Copies at most basicAmt members. Setting j to basicAmt ends the loop
						// once the members run out, and the unused slots stay null.
						for (int j = 0; j < basicAmt; j++)
						{
							if (e3.hasMoreElements ())
								attrSize [j] = e3.nextElement ().toString ();
							else
								j = basicAmt;
						}

						return addingComponent (desnapRes.getString ("MEMBER"), attrSize, newEntry);
					}
					case 3:
					{
						// Five slots, matching the 5 that createNewLicense passes as basicAmt for
						// class 3.
						attrSize = new String [5];

						for (int j = 0; j < basicAmt; j++)
						{
							if (e3.hasMoreElements ())
								attrSize [j] = e3.nextElement ().toString ();
							else
								j = basicAmt;
						}

						return addingComponent (desnapRes.getString ("MEMBER"), attrSize, newEntry);
					}
					// For any other class, null is returned and createNewLicense adds that null to
					// the attribute list.
					default:
						break;
				}
			}

			return oa;
		}

		/**
		 * createNewLicense() creates the new License object in the chosen container with its name,
		 * serial and remaining amount.  On an upgrade it carries over the members of the older License
		 * and deletes it.  Finally the registry attribute of the default object is pointed at the
		 * container of the new License.
		 */

		private void createNewLicense ()
		{
			String deframeLicenseName = new String (desnapRes.getString ("DEFRAME_LICENSE"));

			String prevLoc = null;
			NSObject newObjO = null;
			ObjectAttribute oa = null;
			ObjectAttribute serial = null;
			ObjectAttribute pTree = null;
			ObjectAttribute members = null;
			int quantity = 0;
			int amtLeft = 0;
			Vector noa = new Vector ();
			int[] val = new int [1];

			// The return value is discarded, so this line is kept only for whatever the call does
			// to nsObj.
			nsObj.getAttributes ();

			// The dialog closes before anything is created, so any later failure is swallowed by
			// the empty catches without showing the user anything.
			theDialog.dispose ();

			try
			{
				// newObjectEntry is set only by the Browse handler, and OK is enabled only after
				// Browse, so index 0 is the chosen container.
				ObjectEntry ne = ((AdminNamespace) ns).createObjectEntry(newObjectEntry[0], newObjName, deframeLicenseName);
				oa = addingAttr (desnapRes.getString ("CN"), new String (newObjName), ne);
				// The serial comes from the license field's document, which is validDigit.
				serial = addingAttr (desnapRes.getString ("DEFRAME_LICENSE_SERIAL"), new String (((JTextFieldLimit) validDigit).getString ()), ne);
				switch (validDigit.RetClass ())
				{
					case 1:
						quantity = 0;
						break;
					case 2:
						quantity = validDigit.RetQty ();
						break;
					case 3:
						quantity = validDigit.RetQty ();
						break;
					default:
						break;
				}
				// This is the remaining amount when no members are carried over: 0 for class 1 and
				// the license quantity for classes 2 and 3.
				pTree = addingAttr (desnapRes.getString ("DEFRAME_LICENSE_AMT_LEFT"), new String (String.valueOf (quantity)), ne);

				noa.addElement (oa);
				noa.addElement (serial);

				boolean gotMembers = false;

				if (licUpgrade)
				{
					if (nsObj.getAttribute (desnapRes.getString ("MEMBER")) != null)
					{
						gotMembers = true;
						switch (validDigit.RetClass ())
						{
							case 1:
								// -1 makes no difference for class 1, because that branch of
								// transferMember copies every member regardless of basicAmt.
								members = transferMember (-1, ne, val);
								break;
							case 2:
								members = transferMember (validDigit.RetQty (), ne, val);
								break;
							case 3:
								members = transferMember (5, ne, val);
								break;
							default:
								break;
						}
					}
					else
						gotMembers = false;

					if (gotMembers)
					{
						noa.addElement (members);
						switch (validDigit.RetClass ())
						{
							case 1:
							{
								amtLeft = 0;
								break;
							}
							case 2:
							{
								// val[0] - 1 is the number of old members. For example, quantity
								// 10 with 3 members gives 10 - 4 + 1 = 7 left. If the members
								// reach or exceed the quantity, the full quantity is kept instead.
								if (validDigit.RetQty () > val [0] - 1)
									amtLeft = validDigit.RetQty () - val [0] + 1;
								else
									amtLeft = validDigit.RetQty ();
								break;
							}
							case 3:
							{
								// Class 3 is treated as 5 seats: with 2 members, 5 - 3 + 1 = 3 are
								// left. With 5 or more members, RetQty() is used.
								if (val [0] - 1 < 5)
									amtLeft = 5 - val [0] + 1;
								else
									amtLeft = validDigit.RetQty ();
								break;
							}
							default:
								break;
						}

						// Replaces the earlier pTree, so only the adjusted amount is written.
						pTree = addingAttr (desnapRes.getString ("DEFRAME_LICENSE_AMT_LEFT"), new String (String.valueOf (amtLeft)), ne);
					}
				}

				noa.addElement (pTree);

				newObjO = ((AdminNamespace) ns).createNSObject (ne, noa);

				// The old License is deleted before the new one is created. If the create fails,
				// the exception is swallowed and the old object is already gone.
				if (licUpgrade)
				{
					((AdminNamespace) ns).delete (theObject);
				}
				((AdminNamespace) ns).create (newObjO);
				// Returning "/" delimiters makes the third token the first part of the name after
				// the root. The registry then stores "." plus that part, which is the form
				// updateObject expects.
				StringTokenizer constructLoc = new StringTokenizer (ne.getFullName (), "/", true);
				constructLoc.nextToken ();
				constructLoc.nextToken ();
				prevLoc = new String (".");
				prevLoc = prevLoc + constructLoc.nextToken ();
				oa = defObj.getAttribute (desnapRes.getString ("DEFRAME_REGISTRY_LICENSE"));
				// The registry is updated only when the default object already holds that
				// attribute. It is never added here.
				if (oa != null)
				{
					replacingAttr (desnapRes.getString ("DEFRAME_REGISTRY_LICENSE"), new String (prevLoc), oa, newOE);
					((AdminNamespace) ns).update (defObj);
				}
			}

			catch (SPIException e)
			{
			}


			catch (NamespaceException e)
			{
			}

			catch (SnapinVetoException e)
			{
			}
		}


		public void upgradeLicense ()
		{
		}


		/**
		 * actionPerformed (ActionEvent e) is called when the "OK" button is pressed.  It reads the
		 * name of the new object and creates the License.
		 */

		public void actionPerformed (ActionEvent e)
		{
			try
			{
				// If reading the text fails, newObjName keeps its previous value, which may be
				// null.
				newObjName = objectNameField.getDocument ().getText (0, objectNameField.getDocument ().getLength ());
			}
			catch (BadLocationException ble)
			{
			}
			createNewLicense ();
		}
	}

	/**
	 * The private class TextFieldHandler implements KeyListener for the text fields of the dialog.
	 * Its handlers do nothing.
	 */

	private class TextFieldHandler implements KeyListener
	{
		private JButton okButton = null;

		TextFieldHandler (JButton okButton)
		{
			this.okButton = okButton;
		}

		public void keyTyped (KeyEvent evt)
		{
		}

		public void keyPressed (KeyEvent evt)
		{
		}

		public void keyReleased (KeyEvent evt)
		{
		}
	}

	/**
	 * The browseHandler private class implements ActionListener.  It opens an ObjectEntrySelector
	 * for Organizations and Organizational Units, shows the chosen location and enables the OK button.
	 */

	private class browseHandler implements ActionListener
	{
		private ObjectEntrySelector flatBrowser = null;
		private JButton okButton = null;

		browseHandler (JButton okButton)
		{
			this.okButton = okButton;
		}

		public void createBrowser ()
		{
			ObjectEntry container = null;

			container = theObject.getRoot ();
			JFrame f = new JFrame ();
			String [] tree = {desnapRes.getString ("ORGANIZATION_UNIT"), desnapRes.getString ("ORGANIZATION")};
			flatBrowser = new ObjectEntrySelector (f, container, "", tree);
			// Selection mode 0 and a root that cannot be selected keep the choice to one container
			// below the root, as the handler reads only index 0.
			flatBrowser.setSelectionMode (0);
			flatBrowser.setRootSelectable (false);
			flatBrowser.show ();
		}

		public void actionPerformed (ActionEvent e)
		{
			createBrowser ();
			// If nothing was selected, the result may be null or empty, and the next line then
			// fails.
			newObjectEntry = flatBrowser.getSelectedObjectEntries ();

			StringTokenizer constructLoc = new StringTokenizer (newObjectEntry [0].getFullName (), "/", true);

			newLicensePath = newObjectEntry [0].getFullName ();
			// The third token, after the root and the "/" delimiter, is shown as the location.
			newLocation = constructLoc.nextToken ();
			newLocation = constructLoc.nextToken ();
			newLocation = constructLoc.nextToken ();
			currentLocLabel.setText (newLocation);
			final int LABEL6_WID = 180;
			final int LABEL6_HT = 25;
			currentLocLabel.setMaximumSize (new java.awt.Dimension (LABEL6_WID, LABEL6_HT));
			currentLocLabel.setMinimumSize (new java.awt.Dimension (LABEL6_WID, LABEL6_HT));
			// This is the only place where OK is enabled.
			okButton.setEnabled (true);
		}
	}
}
