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
import com.novell.admin.snapins.creator.CreatorSnapinContext;
import com.novell.admin.snapins.creator.ExternalCreatorSnapin;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinVetoException;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

/**
  * Creator snap-in for DeFrame WatchDog objects.
 */

public class DeframeWatchDog extends java.awt.Frame implements ExternalCreatorSnapin
{
	public static ResourceBundle desnapRes = null;
	private Shell theShell	= null;
	private ObjectEntry theObject	= null;
	private ObjectEntry newObjEntry	= null;
	private CreatorSnapinContext context = null;
	private NSObject servNS = null;
	private NDSNamespace ns			= null;
	private java.awt.Frame theWindow	= null;
	private javax.swing.JDialog theDialog		= null;
	private java.awt.Container contentPane		= null;
	private JTextField watchDogName = new JTextField();
	private JTextField servSurName	 = new JTextField();
	private javax.swing.JButton okButton		= null;
	private javax.swing.JButton cancelButton	= null;
	private javax.swing.JCheckBox detailCBox	= null;
	private javax.swing.JCheckBox createCBox	= null;
	private boolean okSetEnabled	= false;
	private boolean createIsChecked	= false;
	private boolean detailIsChecked	= false;

	private String sName	= new String();

	private final String snapinName = "DeFrame WatchDog Creation";
	private final String snapinDescription = "Creating a DeFrame WatchDog";
	private String languageCode = new String();

	/**
	 * Encodes the text as UTF-8 into a buffer that is then discarded, and returns the argument
	 * unchanged. Callers use only the return value, so every label stays exactly as the resource
	 * bundle supplies it. An encoding failure only prints a stack trace.
	 */
	String writeOutput(String outPut)
	{
		ByteArrayOutputStream output_stream = new ByteArrayOutputStream();
		Writer out = null;
		try {
			out = new OutputStreamWriter(output_stream, "UTF8");
			out.write(outPut);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return outPut;
	}

	// ExternalCreator Interface

	/**
	  * This method is the first method called by ConsoleOne.
	 *
	  * @param theShell The snapin initialization info providing the Shell
	*/

	public boolean initSnapin(InitSnapinInfo theShell) 
	{
		this.theShell = theShell.getShell();
		theObject = this.theShell.getTreeSelection();
		ns = (NDSNamespace) theObject.getObjectType().getNamespace();

		// Get current locale
		CurrentLocale currentLocale = new CurrentLocale(this.getLocale());
		languageCode = currentLocale.str_Locale;
		// The bundle is static and shared, so every instance's labels use the locale of the most
		// recent initSnapin.
		desnapRes = ResourceBundle.getBundle("com.novell.desnap.resources.DeframeResourceBundle",currentLocale.RetLocale());
		return true;
	} // end of initSnapin().

	/**
	  * Called before the Snapin is unloaded.
	 */

	public void shutdownSnapin() 
	{

	}

	/**
	  * This method is called when Console One needs to display the name of the snapin.
	 *
	  * @return	The name of the snapin for which the Creator is searched.
	 */

	public String getSnapinName() 
	{
		return(snapinName);
	}

	/**
	 * Left empty on purpose: the name is read from this snap-in's own text field when OK is
	 * pressed, not from this callback.
	 */
	public void onNameSet(String name)
	{

	}

	public ObjectAttribute[] getAttributes()
	{
		return new ObjectAttribute[1];
	}

	/**
	 * Returns true if the Creator can create server of that type
	 */
	public boolean canCreate()
	{
		return true;
	}

	/**
	 * Returns the description of the snapin.
	 */
	public String getSnapinDescription() {
		return (snapinDescription);
	}

	/**
	 * Returns the attributes of Server object that will be handled by Creator
	 */
	public String[] getHandledAttributeNames() {
		// CN is the only attribute this creator handles; the name comes from the dialog.
		String[] names = new String[1];
		names[0] = "CN";
		return names;
	}

	public void onPostCreate(ObjectEntry object)
	{
	}

	public void execute()
	{
		BuildUI();
	}

	/**
	  * Builds the UI.
	 */

	public void BuildUI()
	{

		int lWidth	= 0;
		int width	= 0;
		// Non-English labels get double the button and label width, 160 instead of 80, and a
		// 680-pixel dialog instead of 470.
		if (languageCode.compareTo("en")==0)
		{
			lWidth	= 80;
			width	= 470;
		}
		else
		{
			lWidth	= 160;
			width	= 680;
		}
		GridBagLayout gbl	= new GridBagLayout();
		GridBagConstraints gbc	= new GridBagConstraints();
		javax.swing.JPanel JP	= new javax.swing.JPanel();
		JP.setLayout(gbl);
		javax.swing.JLabel nameLbl	= new javax.swing.JLabel(writeOutput(desnapRes.getString("NAME_LABEL")));
		detailCBox	= new javax.swing.JCheckBox(writeOutput(desnapRes.getString("DEFINE_LABEL")));
		createCBox	= new javax.swing.JCheckBox(writeOutput(desnapRes.getString("CREATE_DEF_WD_LABEL")));
		okButton	= new javax.swing.JButton(writeOutput(desnapRes.getString("OK_LABEL")));
		cancelButton	= new javax.swing.JButton(writeOutput(desnapRes.getString("CANCEL_LABEL")));
		// The dialog is modal, so show() at the end of this method blocks until the dialog is
		// disposed.
		theDialog	= new javax.swing.JDialog(theWindow, writeOutput(desnapRes.getString("CREATE_WD_LABEL")), true);
		theDialog.setSize(width, 170);
		theDialog.setLocation(100, 100);
		contentPane = theDialog.getContentPane();
		nameLbl.setMaximumSize(new Dimension(lWidth, 25));
		watchDogName.setPreferredSize(new Dimension(250, 25));
		okButton.setPreferredSize(new Dimension(lWidth, 25));
		cancelButton.setPreferredSize(new Dimension(lWidth, 25));

		FieldHandler fh = new FieldHandler();
		watchDogName.addKeyListener(fh);
		ButtonHandler bh = new ButtonHandler();
		okButton.addActionListener(bh);
		cancelButton.addActionListener(bh);
		CheckBoxHandler cbh = new CheckBoxHandler();
		detailCBox.addItemListener(cbh);
		createCBox.addItemListener(cbh);
		okButton.setMnemonic('O');
		cancelButton.setMnemonic('C');
		detailCBox.setMnemonic('D');
		detailCBox.setEnabled(true);
		createCBox.setMnemonic('R');
		createCBox.setEnabled(true);
		// OK starts disabled until a key is entered in the name field.
		okButton.setEnabled(false);

		// Name and field sit in row 0 with OK at column 3. Cancel sits under OK in row 1. The two
		// check boxes span two columns in rows 3 and 4.
		gbc.anchor	= gbc.WEST;
		gbc.gridx	= 0;
		gbc.gridy	= 0;
		gbc.gridwidth	= 1;
		gbc.insets	= new Insets(5, 5, 5, 10);
		JP.add(nameLbl, gbc);
		gbc.gridx	= 1;
		gbc.gridwidth	= 1;
		gbc.insets	= new Insets(5, 5, 5, 10);
		JP.add(watchDogName, gbc);
		gbc.gridx	= 3;
		gbc.gridwidth	= 1;
		gbc.insets	= new Insets(5, 30, 5, 10);
		JP.add(okButton, gbc);
		gbc.gridy	= 1;
		gbc.gridx	= 3;
		gbc.gridwidth	= 1;
		gbc.insets	= new Insets(5, 30, 5, 10);
		JP.add(cancelButton, gbc);
		gbc.gridx	= 0;
		gbc.gridy	= 3;
		gbc.gridwidth	= 2;
		gbc.insets	= new Insets(5, 10, 0, 10);
		JP.add(detailCBox, gbc);
		gbc.gridx	= 0;
		gbc.gridy	= 4;
		gbc.gridwidth	= 2;
		gbc.insets	= new Insets(0, 10, 5, 10);
		JP.add(createCBox, gbc);
		contentPane.add("West", JP);
		theDialog.show();
	} // end of BuildUI().


	/**
	 * Builds a single-valued attribute from attrValue.toString() using the NDS syntax of attrName.
	 * On failure a localized message is shown and null is returned.
	 */
	public ObjectAttribute addingAttr(String attrName, Object attrValue, ObjectEntry entry) {
		ValueComponent valCom;
		AttributeDefinition attrDef;
		ObjectAttribute theAttribute = null;
		try {
			attrDef = ((AdminNamespace) ns).getAttributeDefinition(entry, attrName);
			// get the definitions Syntax for creating NDS components
			NDSSyntax attrSyntax = ((NDSSyntax) (attrDef.getSyntax()));
			// create the value component
			valCom = attrSyntax.createValueComponent(attrValue.toString());
			// create the ObjectAttribuite object for the Attribute being added
			theAttribute = new ObjectAttribute(attrDef);
			// add the ValueComponent to the Attribute
			theAttribute.addComponent(valCom);
			return theAttribute;
		} catch (SPIException spiExcep) {
			JOptionPane.showMessageDialog(null,writeOutput(desnapRes.getString("SPIEXCEPTION")) + spiExcep.getLocalizedMessage());
		} catch (ComponentCreationException compExcep) {
			JOptionPane.showMessageDialog(null,writeOutput(desnapRes.getString("COMPONENT_CREATION_EXCEPTION")) + compExcep.getLocalizedMessage());
		} catch (NamespaceException nsExce) {
			JOptionPane.showMessageDialog(null,writeOutput(desnapRes.getString("NAMESPACE_EXCEPTION")) + nsExce.getLocalizedMessage());
		}
		return null;
	} // end of addingAttr().

	/**
	 * Creates an entry of class "deframeWatchDog" named sName under the tree selection, with a
	 * single CN value equal to that name. Returns false when the entry was not created: the CN
	 * value could not be built, or a namespace, SPI or veto failure, whose message is shown.
	 */
	public boolean createServer() {
		String msg			= new String("deframeWatchDog");
		NSObject tempNS		= null;
		try {
			newObjEntry = ((AdminNamespace) ns).createObjectEntry(theObject, sName, msg);
			// The CN definition is looked up against the parent entry theObject, not against the
			// new entry.
			ObjectAttribute oa = addingAttr("CN", new String(sName), theObject);
			if (oa == null)
				return false;
			Vector vec = new Vector();
			vec.addElement(oa);
			servNS = ((AdminNamespace) ns).createNSObject(newObjEntry, vec);
			((AdminNamespace) ns).create(servNS);
			return true;
		} catch (SPIException spiExce) {
			JOptionPane.showMessageDialog(null,writeOutput(desnapRes.getString("SPIEXCEPTION")) + spiExce.getLocalizedMessage());
		} catch (NamespaceException spiExce) {
			JOptionPane.showMessageDialog(null,writeOutput(desnapRes.getString("NAMESPACE_EXCEPTION")) + spiExce.getLocalizedMessage());
		} catch (SnapinVetoException spiExce) {
			JOptionPane.showMessageDialog(null,writeOutput(desnapRes.getString("SNAPIN_VETO_EXCEPTION")) + spiExce.getLocalizedMessage());
		}
		return false;
	} // end of createServer().

	/**
	 * Returns false when a child of the selected container already has the name in sName, or when
	 * the children cannot be read (the error is shown). The comparison ignores case, as the
	 * directory's names do, so "Dog" and "dog" collide. sName must be set before calling.
	 */
	public boolean checkwatchDogName() {
		ObjectEntryEnumeration list	= null;
		try {
			list = ((AdminNamespace) ns).getChildren(theObject);
		} catch (SPIException spiExcep) {
			JOptionPane.showMessageDialog(null,writeOutput(desnapRes.getString("SPIEXCEPTION")) + spiExcep.getLocalizedMessage());
			return false;
		}

		while (list.hasMoreElements())
		{
			ObjectEntry childEntry = list.next();
			if (sName.compareToIgnoreCase(childEntry.getName()) == 0)
			{
				return false;
			}
		}
		return true;
	} // end of checkwatchDogName().

	private class ButtonHandler implements ActionListener {
		public void actionPerformed(ActionEvent evnt) {
			String name	= new String();
			if (evnt.getSource() == okButton) {
				try {
					name = watchDogName.getDocument().getText(0,watchDogName.getDocument().getLength());
				} catch (BadLocationException e) {}

				name = name.trim();
				sName = name;
				// A name that is empty after trimming creates nothing. It only disables OK, so "
				// " is rejected here.
				if (name.compareTo("") == 0) {
					okButton.setEnabled(false);
				} else {
					// Creation runs only when the name is unique under the parent. A duplicate
					// shows a warning and leaves the dialog open so the name can be edited.
					if (checkwatchDogName()) {
						// A failed creation has shown its error; the dialog stays as it is.
						if (!createServer())
							return;
						// The check boxes can never both be set, because CheckBoxHandler disables
						// one while the other is selected. With neither set, the dialog closes.
						// With "create" set, the field is cleared so another object can be made.
						// With "detail" set, the dialog is closed first and then the details view
						// of the new entry opens.
						if (createIsChecked == false && detailIsChecked == false)
						{
							theDialog.dispose();
						}
						else if (createIsChecked == true)
						{
							watchDogName.setText("");
						} else if (detailIsChecked == true)
						{
							DefaultObjectEntryCollection setOfObjects	= new DefaultObjectEntryCollection(newObjEntry);
							theDialog.dispose();
							theShell.showDetails(setOfObjects, true);
						}
						// Runs after every creation so the new child appears in the
						// tree. The dialog may already be closed at this point.
						theShell.refreshCurrentView();
					} else {
						JOptionPane.showMessageDialog(null,writeOutput(desnapRes.getString("CREATE_SERVER_MSG")),writeOutput(desnapRes.getString("DEF_OBJ_LABEL")),JOptionPane.WARNING_MESSAGE);
					}
				}
			} else {
				theDialog.dispose();
			}
		}
	}

	/*********************************************************************************
	Enables or disables the OK button depending on whether the name field
	contains text after a key is typed or pressed.
	**********************************************************************************/
	private class FieldHandler implements KeyListener {
		private String str	= new String();
		public void keyTyped(KeyEvent evnt) {
			if (evnt.getSource() == watchDogName) {
				try {
					str = watchDogName.getDocument().getText(0,watchDogName.getDocument().getLength());
				} catch (BadLocationException e) {}
				str = str.trim();

				// Characters 8, 27 and 127 are backspace, escape and delete. Only these keys can
				// disable OK, and only when the trimmed text is empty. Any other key enables OK,
				// so a blank or whitespace-only name can still reach the OK handler, which
				// re-checks it.
				if ((evnt.getKeyChar() == (char) 8) ||(evnt.getKeyChar() == (char) 27) ||(evnt.getKeyChar() == (char) 127)) {
					if (str.compareTo("") == 0) {
						okButton.setEnabled(false);
					} else {
						okButton.setEnabled(true);
					}
				} else {
					okButton.setEnabled(true);
				}
			}
		}
		public void keyPressed(KeyEvent evnt) {
			if (evnt.getSource() == watchDogName) {
				try {
					str = watchDogName.getDocument().getText(0,watchDogName.getDocument().getLength());
				} catch (BadLocationException e) {}
				str = str.trim();

				// Same rule as keyTyped. Both events update the button so that it reacts to
				// whichever event the key produces.
				if ((evnt.getKeyChar() == (char) 8) ||(evnt.getKeyChar() == (char) 27) ||(evnt.getKeyChar() == (char) 127)) {
					if (str.compareTo("") == 0) {
						okButton.setEnabled(false);
					} else {
						okButton.setEnabled(true);
					}
				} else {
					okButton.setEnabled(true);
				}
			}
		}
		public void keyReleased(KeyEvent evnt) {
		}
	}
	/**
	 * Keeps the two options mutually exclusive. Selecting one disables the other, and clearing it
	 * re-enables the other. The boolean flags mirror the selection state for ButtonHandler.
	 */
	private class CheckBoxHandler implements ItemListener {
		public void itemStateChanged(ItemEvent evnt) {
			if (evnt.getSource() == detailCBox) {
				if (evnt.getStateChange() == evnt.SELECTED) {
					createCBox.setEnabled(false);
					detailIsChecked	= true;
				} else {
					detailIsChecked	= false;
					createCBox.setEnabled(true);
				}
			} else {
				if (evnt.getStateChange() == evnt.SELECTED) {
					createIsChecked = true;
					detailCBox.setEnabled(false);
				} else
				{
					createIsChecked = false;
					detailCBox.setEnabled(true);
				}
			}
		}
	}

}
