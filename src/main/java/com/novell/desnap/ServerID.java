/*
 * A property-book page that shows a directory object's CN and lets the user edit its Description.
 * The constructor picks the locale, loads the shared resource bundle and builds the panel.
 * setActive reads the object through the namespace and fills the label, the disabled name field
 * and the text area. The key handler flags the page as modified, and saveData writes the
 * Description into nsObj by replacing or adding the attribute before updating the whole object.
 * saveData relies on ns and nsObj, which are set only by setActive, so the page must have been
 * activated before a save.
 */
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
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.shell.help.HelpServer;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.desnap.utilities.JTextFieldLimit;
import com.novell.desnap.utilities.UIClass;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.TextField;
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

import javax.swing.Box;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.BadLocationException;

/**
 * getPage returns thePanel rather than this frame; the frame itself is passed as the component
 * argument when help is launched.
 */
public class ServerID extends Frame implements UIClass {
	/**
	 * Static, so each new instance overwrites the bundle that every other instance and caller
	 * reading ServerID.desnapRes sees.
	 */
	public static ResourceBundle desnapRes = null;
	private ObjectEntry theObject=null;
	private PropertyBook thePB = null;
	private PageSnapin thePageSnapin = null;
	private Shell theShell = null;
	private TextField SerName = new TextField(20);
	private JPanel thePanel = null;
	private Enumeration aEnum = null;
	private NDSObjectAttribute oClassAttr = null, testAttr = null, searchAttr1=null, searchAttr2=null;
	private ValueComponent VCom = null;
	private NDSNamespace ns = null;
	private ObjectEntry newOE = null;
	private NSObject nsObj = null;
	private String LoginName = new String();
	private JTextArea tArea = new JTextArea(6,20);
	private Label lLabel = new Label();
	private Locale currentLocale = null;
	private Collator collator = null;
	/**
	 * Set by any key typed or pressed in the Description area and cleared by saveData; while it is
	 * true, setActive leaves the area's text untouched.
	 */
	private boolean TextIsDirty=false;
	/**
	 * Locale code from CurrentLocale; showHelp compares it with "ja", "fr", "pt", "es" and "de" to
	 * choose a help set.
	 */
	public String lc = new String();

	/**
	 * Returns str exactly as passed; the UTF-8 bytes written to the buffer are never read, and an
	 * IOException is only printed.
	 */
	String writeOutput (String str) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
			   Writer out = new OutputStreamWriter(baos, "UTF8");
			   out.write(str);
			   out.close();
			} catch (IOException ioe) {
			   ioe.printStackTrace();
			}
		return str;
	}

	public ServerID (ObjectEntry theObject, PropertyBook thePB, Shell theShell, PageSnapin thePageSnapin) {
		this.theObject = theObject;
		this.thePB = thePB;
		this.theShell = theShell;
		this.thePageSnapin = thePageSnapin;
	      CurrentLocale cl = new CurrentLocale(getLocale());
	      lc = cl.str_Locale;
		currentLocale = cl.RetLocale();
		collator = Collator.getInstance(currentLocale);
	      desnapRes = ResourceBundle.getBundle("com.novell.desnap.resources.DeframeResourceBundle", cl.RetLocale());
		// BuildUI must run after desnapRes is loaded, because every label text comes from the
		// bundle.
		BuildUI();
	}

	public void setActive(boolean parmActive) {
	      // ns is refreshed on every call, whether activating or not.
	      ns = (NDSNamespace)theObject.getObjectType().getNamespace();

	      if (parmActive && !TextIsDirty) { // a return to the tab keeps an unsaved Description
			try {
				// If getDetails throws, a dialog is shown and nothing is loaded; with no object read yet, canSave refuses a save.
				nsObj = ((AdminNamespace)ns).getDetails(theObject);
			} catch (SPIException e) {
				JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) + e.getLocalizedMessage());
				return;
			}

			// CN appears twice: as the login-name label and in the disabled server-name field.
			searchAttr1 = (NDSObjectAttribute) nsObj.getAttribute("CN");
			LoginName = searchAttr1.toString();
			lLabel.setText(LoginName);
			SerName.setText(searchAttr1.toString());
			// A fresh document clears any text from an earlier load, so an object with no
			// Description shows an empty area.
			tArea.setDocument(new JTextFieldLimit(200));

			searchAttr2 = (NDSObjectAttribute) nsObj.getAttribute("Description");
			// Row count and line wrapping are set only when a Description exists.
			if (searchAttr2 != null) {
				tArea.setText(searchAttr2.toString());
				tArea.setRows(6);
				tArea.setLineWrap(true);
			}
		    }
	}

	/**
	 * Leaving this page is never refused.
	 */
	public boolean killActive () {
		return true;
	}

	public boolean canSave () {
		return nsObj != null; // a page whose object could not be read has nothing to save into
	}

	public boolean saveData () {
		// The Description is written into nsObj only after an edit; otherwise only the update
		// below runs.
		if (TextIsDirty == true) {
			String TAStr = new String();

			try {
				// Get the new Description from the TextArea
				testAttr = (NDSObjectAttribute) nsObj.getAttribute("Description");
				// An emptied area is stored as a single space: a length of 0 gives TAStr " ", not
				// "".
				if (tArea.getDocument().getLength() > 0) {
					TAStr = tArea.getDocument().getText(0, tArea.getDocument().getLength());
				}
				else {
					TAStr=" ";
				}

				// An existing Description has its value replaced; a missing one is added as a new
				// attribute on nsObj.
				if (testAttr != null) {
					replacingAttr("Description", new String(TAStr), testAttr);
				}
				else {
					addingAttr("Description", new String(TAStr), testAttr, theObject, nsObj, ns);
				}

			} catch (BadLocationException be) {
				JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("BAD_LOCATION_EXCEPTION")) + be.getLocalizedMessage());
			}
			// Cleared even after a BadLocationException, so the same text is not rewritten on the
			// next save.
			TextIsDirty=false;
		}

		// The whole object is written back whether or not the Description changed; the modified
		// flag is cleared only after update succeeds.
		try {
			((AdminNamespace)ns).update(nsObj);
			thePB.setModified(false,thePageSnapin);
		} catch (SPIException e) {
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) + e.getLocalizedMessage());
			// Failures are shown in a dialog and reported as false; TextIsDirty was already
			// cleared above.
			return false;
		} catch (SnapinVetoException we) {
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SNAPIN_VETO_EXCEPTION")) + we.getLocalizedMessage());
			return false;
		}

		return true;
	}

	/**
	 * Lays out one titled panel holding a vertical box: the login label and its value, the
	 * server-name label and field, then the Description label and the text area in its own
	 * bordered panel.
	 */
	void BuildUI () {
		thePanel = new JPanel();

		Label OCLabel=new Label(writeOutput(desnapRes.getString("LOGIN_NAME_LABEL")));
		Label SNLabel=new Label(writeOutput(desnapRes.getString("SERVER_NAME_LABEL")));
		Label DLabel=new Label(writeOutput(desnapRes.getString("DESCRIPTION_LABEL")));
		GridBagConstraints c = new GridBagConstraints();

		// The server name field is read-only
		SerName.setEnabled(false);

	      JPanel SerIDPanel = new JPanel(new java.awt.BorderLayout());
		JPanel SerDesPanel = new JPanel(new java.awt.BorderLayout());
		Box row1 = Box.createVerticalBox();
		Box row2 = Box.createVerticalBox();
		Box row3 = Box.createVerticalBox();
		Box buttonsPanel = Box.createHorizontalBox();
		Box desBox = Box.createHorizontalBox();

		SerIDPanel.setBorder(new TitledBorder(new EtchedBorder(),writeOutput(desnapRes.getString("SERVER_ID"))));
		row3.add(Box.createVerticalStrut(20));
		row3.add(OCLabel);
		row3.add(lLabel);
		row3.add(Box.createVerticalStrut(10));
		row3.add(SNLabel);
		// The field is followed by a fixed 150-pixel horizontal strut in the same row.
		buttonsPanel.add(SerName);
		buttonsPanel.add(Box.createHorizontalStrut(150));
		row3.add(buttonsPanel);
		row3.add(Box.createVerticalStrut(10));
		row3.add(DLabel);

		// The listener is attached once; setActive later swaps the area's document but keeps the
		// component, so key tracking continues across reloads.
		TextAreaHandler textAreaHandler = new TextAreaHandler();
		tArea.addKeyListener(textAreaHandler);
      SerDesPanel.setBorder(new TitledBorder(new EtchedBorder(), ""));
	desBox.add(SerDesPanel);
		SerDesPanel.add(tArea);

		row1.add(Box.createRigidArea(new Dimension(200, 200)));
		row2.add(Box.createRigidArea(new Dimension(200, 200)));
		row3.add(desBox);
		row3.add(Box.createVerticalStrut(20));
		SerIDPanel.add(row3);

		thePanel.add(SerIDPanel);

	}

	/**
	 * Chooses the help set from lc, with a suffixed set for each listed language and the base set
	 * for any other code; the topic is always "dserverid".
	 */
	public void showHelp () {
		HelpServer help = new HelpServer();

		if (lc.compareTo("ja") == 0) {
			// Japanese
          if (help.helpExists("deframeproperties_ja", "dserverid") == true) {
			help.launchHelp("deframeproperties_ja", "dserverid",this);
		  }
		}
		else if (lc.compareTo("fr") == 0)     {
			// French
          if (help.helpExists("deframeproperties_fr", "dserverid") == true) {
			help.launchHelp ("deframeproperties_fr", "dserverid", this);
		  }
		}
		else if (lc.compareTo("pt") == 0)     {
			// Portuguese
          if (help.helpExists("deframeproperties_pt", "dserverid") == true) {
			help.launchHelp ("deframeproperties_pt", "dserverid", this);
		  }
		}
		else if (lc.compareTo("es") == 0)     {
			// Spanish
          if (help.helpExists("deframeproperties_es", "dserverid") == true) {
			help.launchHelp ("deframeproperties_es", "dserverid", this);
		  }
		}
		else if (lc.compareTo("de") == 0)     {
			// German
          if (help.helpExists("deframeproperties_de", "dserverid") == true) {
			help.launchHelp ("deframeproperties_de", "dserverid", this);
		  }
		}
		else {
			// English
          if (help.helpExists("deframeproperties", "dserverid") == true) {
			help.launchHelp ("deframeproperties", "dserverid", this);
		  }
		}
	}

	/**
	 * Returns the panel built in the constructor, the same instance on every call.
	 */
	public Component getPage () {
		return thePanel;
	}

	public boolean hasHelp () {
		return true;
	}

	/**
	 * Builds a new attribute from the named definition, gives it one value made by that
	 * attribute's syntax, and adds it to the given nsObj.
	 */
	public void addingAttr (String attrName, Object tarVal, ObjectAttribute tarWhere, ObjectEntry theObject, NSObject nsObj, NDSNamespace nsPrs) {
		try {
			AttributeDefinition	attrDefLang=((AdminNamespace)nsPrs).getAttributeDefinition(theObject, attrName);
			NDSSyntax syntaxLang=(NDSSyntax)attrDefLang.getSyntax();
			// tarVal must be a value the attribute's syntax accepts; otherwise a
			// ComponentCreationException is shown.
			ValueComponent valComp=syntaxLang.createValueComponent(tarVal);
			ObjectAttribute attributeLang = new ObjectAttribute(attrDefLang);
			attributeLang.addComponent(valComp);
			// Only the in-memory object changes; saveData's later update writes it to the
			// directory.
			nsObj.addAttribute(attributeLang);
		} catch(SPIException ae) {
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) + ae.getLocalizedMessage());
		} catch(ComponentCreationException ae) {
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("COMPONENT_CREATION_EXCEPTION")) + ae.getLocalizedMessage());
		} catch(NamespaceException ae) {
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("NAMESPACE_EXCEPTION")) + ae.toString());
		}
	}

	/**
	 * Swaps the first value of tarWhere for a new value created from tarValue's string form, using
	 * the fields ns and theObject.
	 */
	public void replacingAttr (String attrName, Object tarValue, NDSObjectAttribute tarWhere) {
		try {
			AttributeDefinition	attrDefn = ((AdminNamespace)ns).getAttributeDefinition(theObject, attrName);
			NDSSyntax syntax = (NDSSyntax)attrDefn.getSyntax();
			Enumeration wheres = tarWhere.getValueComponents();
			// Only the first value is replaced; any further values stay. With no values,
			// nextElement throws NoSuchElementException, which is not caught here.
			ValueComponent vc = (ValueComponent)wheres.nextElement();
			ValueComponent nvc = syntax.createValueComponent(tarValue.toString());
			tarWhere.replaceComponent(vc,nvc);
		} catch(SPIException ae) {
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) + ae.getLocalizedMessage());
		} catch(ComponentCreationException ae) {
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("COMPONENT_CREATION_EXCEPTION")) + ae.getLocalizedMessage());
		} catch(NamespaceException ae) {
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("NAMESPACE_EXCEPTION")) + ae.toString());
		}
	}

	/**
	 * Any key activity in the Description area marks both the property book and this page as
	 * modified.
	 */
	private class TextAreaHandler implements KeyListener {
		public void keyTyped (KeyEvent e) {
			thePB.setModified(true,thePageSnapin);
			TextIsDirty = true;
		}

		/**
		 * keyPressed also fires for non-character keys, so arrows or Shift alone mark the page
		 * modified.
		 */
		public void keyPressed (KeyEvent e) {
			thePB.setModified(true,thePageSnapin);
			TextIsDirty = true;
		}

		public void keyReleased (KeyEvent e) {
		}

	}

}
