/*
 * A modal dialog with six check boxes for ACL rights. The caller constructs it, calls showDialog,
 * which blocks until OK or Cancel disposes the dialog, and then reads retRightsStr and
 * reRightsInt. CheckBoxHandler keeps one boolean per box and makes Full access exclusive with the
 * other five. On OK, ButtonHandler turns those booleans into a six-character letter string and an
 * OR of ACL_* flags; Cancel sets the number to 100 and leaves the string alone.
 */
package com.novell.desnap;

import java.awt.BorderLayout;
import java.awt.Container;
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
import java.text.Collator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class createACLRightsDialog extends Frame implements ACLHeader
{
	public static ResourceBundle desnapRes = null;
	private Locale currentLocale = null;
	private Frame theWindow = null;
	private Container c = null;
	private JDialog rightsDialog = null;
	/**
	 * Holds the localized no-rights label until OK is pressed, then the six-character rights
	 * string.
	 */
	private String rightsStr = new String();
	/**
	 * 0 before any button, the OR of the chosen ACL_* flags after OK, and 100 after Cancel.
	 */
	private int rightsInt = 0;
	private JCheckBox FCBox = null;
	private JCheckBox ECBox = null;
	private JCheckBox WCBox = null;
    private JCheckBox RCBox = null;
    private JCheckBox PCBox = null;
	private JCheckBox OCBox = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	/**
	 * Mirror the check boxes; CheckBoxHandler keeps them in step and ButtonHandler reads them on
	 * OK.
	 */
	private boolean isFull = false;
	private boolean isExecutable = false;
	private boolean isRead = false;
	private boolean isWrite = false;
	private boolean isSetPermission = false;
	private boolean isTakeOwner = false;
	private boolean isCreate = false;
	private Collator collator = null;
	private String lc = new String();

	String writeOutput (String str) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try
		{
			Writer out = new OutputStreamWriter(baos, "UTF8");
			out.write(str);
			out.close();
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
		}

		return str;
	}

	createACLRightsDialog(Frame parmWindow, boolean create)
	{
		theWindow = parmWindow;
		// In create mode the Cancel button is disabled, so OK is the only button that closes the
		// dialog.
		isCreate = create;
	    CurrentLocale cl = new CurrentLocale(getLocale());
        lc = cl.str_Locale;
	    currentLocale = cl.RetLocale();
        collator = Collator.getInstance(currentLocale);
	    desnapRes = ResourceBundle.getBundle("com.novell.desnap.resources.DeframeResourceBundle", cl.RetLocale());
		rightsStr = writeOutput(desnapRes.getString("NO_RIGHTS_LABAL"));
	}

	public void showDialog ()
	{
		JPanel box = new JPanel(new BorderLayout(0,0));
		JPanel topPanel = new JPanel(new GridLayout(1,1));
		JPanel tmpPanel0 = new JPanel(new GridLayout(1,1));
		JPanel tmpPanel1 = new JPanel(new GridLayout(1,1));
		JPanel bottomPanel = new JPanel(new GridLayout(1,2));

		FCBox = new JCheckBox (writeOutput(desnapRes.getString("FULL_ACCESS_LABAL")));
		ECBox = new JCheckBox (writeOutput(desnapRes.getString("EXECUTABLE_LABEL")));
		RCBox = new JCheckBox (writeOutput(desnapRes.getString("READ_ONLY_LABEL")));
		WCBox = new JCheckBox (writeOutput(desnapRes.getString("WRTIE_ONLY_LABEL")));
		PCBox = new JCheckBox (writeOutput(desnapRes.getString("SET_PERMISSION_LABEL")));
		OCBox = new JCheckBox (writeOutput(desnapRes.getString("TAKE_OWNERSHIP_LABEL")));

		okButton = new JButton(writeOutput(desnapRes.getString("OK_LABEL")));
		cancelButton = new JButton(writeOutput(desnapRes.getString("CANCEL_LABEL")));

		ButtonHandler bh = new ButtonHandler();
		okButton.addActionListener(bh);
		cancelButton.addActionListener(bh);

		Box rights = Box.createVerticalBox();
		Box tmpBox2 = Box.createVerticalBox();
		Box tmpBox3 = Box.createHorizontalBox();
		Box tmpBox4 = Box.createHorizontalBox();

		// Modal, so show() at the end blocks the caller until a button disposes the dialog.
		rightsDialog = new JDialog(theWindow, writeOutput(desnapRes.getString("ACL_RIGHTS_TITLE")), true);

		// English labels fit in 200 pixels of width; any other locale gets 280. The height is 230
		// either way.
		if (lc.compareTo("en") ==0) {
			// English
			rightsDialog.setSize(200, 230);
		}
		else {
			rightsDialog.setSize(280, 230);
		}

		rightsDialog.setLocation(125, 80);
		c = rightsDialog.getContentPane();

		CheckBoxHandler chbh = new CheckBoxHandler();
		FCBox.setSelected(false);
		RCBox.setSelected(false);
		WCBox.setSelected(false);
		ECBox.setSelected(false);
		PCBox.setSelected(false);
		OCBox.setSelected(false);

		if (isCreate) {
			cancelButton.setEnabled(false);
		}
		else {
			cancelButton.setEnabled(true);
		}

		FCBox.setMnemonic(KeyEvent.VK_F);
		ECBox.setMnemonic(KeyEvent.VK_X);
		WCBox.setMnemonic(KeyEvent.VK_W);
		RCBox.setMnemonic(KeyEvent.VK_R);
		PCBox.setMnemonic(KeyEvent.VK_P);
		OCBox.setMnemonic(KeyEvent.VK_O);

		FCBox.addItemListener(chbh);
		ECBox.addItemListener(chbh);
		WCBox.addItemListener(chbh);
		RCBox.addItemListener(chbh);
		PCBox.addItemListener(chbh);
		OCBox.addItemListener(chbh);

		rights.add(FCBox);
		rights.add(ECBox);
		rights.add(WCBox);
		rights.add(RCBox);
		rights.add(PCBox);
		rights.add(OCBox);

		tmpBox4.add(okButton);
		tmpBox4.add(cancelButton);

		// A component has only one parent, so adding the buttons here takes them out of tmpBox4;
		// bottomPanel is what gets displayed.
		bottomPanel.add(okButton);
		bottomPanel.add(cancelButton);
		tmpPanel0.add(rights);
		tmpPanel1.add(tmpBox2);
		topPanel.add(tmpPanel0);

		box.add(topPanel, BorderLayout.CENTER);
		box.add(bottomPanel, BorderLayout.SOUTH);

		box.setBorder(new TitledBorder(new EtchedBorder(), ""));

		c.add(box);
		rightsDialog.show();
	}

	public String retRightsStr ()
	{
		return rightsStr;
	}

	/**
	 * 100 means Cancel, so callers should check for it before treating the value as flags.
	 */
	public int reRightsInt ()
	{
		return rightsInt;
	}

	private class ButtonHandler implements ActionListener
	{
		/**
		 * Slot order is F, R, W, X, P, O; every slot is rewritten on each OK, so no stale letter
		 * survives.
		 */
		char rights[] = {'-', '-', '-', '-', '-', '-'};

		public void actionPerformed (ActionEvent ae)
		{
			if (ae.getSource() == okButton)
			{
				// Reset before ORing so a repeated OK does not build on an earlier result.
				rightsInt = 0;

				rightsDialog.dispose();

				if (isFull == true)
				{
					rights[0] = 'F';
					rightsInt = rightsInt | ACL_FULL;
				}

				else
				{
					rights[0] = '-';
				}

				if (isRead == true)
				{
					rights[1] = 'R';
					rightsInt = rightsInt | ACL_READ;
				}

				else
				{
					rights[1] = '-';
				}

				if (isWrite == true)
				{
					rights[2] = 'W';
					rightsInt = rightsInt | ACL_WRITE;
				}

				else
				{
					rights[2] = '-';
				}

				if (isExecutable == true)
				{
					rights[3] = 'X';
					rightsInt = rightsInt | ACL_EXECUTABLE;
				}

				else
				{
					rights[3] = '-';
				}

				if (isSetPermission == true)
				{
					rights[4] = 'P';
					rightsInt = rightsInt | ACL_PERMISSION;
				}

				else
				{
					rights[4] = '-';
				}

				if (isTakeOwner == true)
				{
					rights[5] = 'O';
					rightsInt = rightsInt | ACL_OWNERSHIP;
				}

				else
				{
					rights[5] = '-';
				}

				// With Read and Write ticked this gives "-RW---" and rightsInt ACL_READ |
				// ACL_WRITE; with Full ticked it gives "F-----", because Full clears the others.
				rightsStr = String.copyValueOf(rights);
			}

			else if (ae.getSource() == cancelButton)
			{
				rightsDialog.dispose();
				// rightsStr is not touched, so it keeps the no-rights label or the string from an
				// earlier OK.
				rightsInt = 100;
			}
		}
	}

	private class CheckBoxHandler implements ItemListener
	{
		/**
		 * Each box updates its own flag. Selecting Full clears the other five, and selecting any
		 * other box clears Full. With Full ticked, ticking Read calls FCBox.setSelected(false),
		 * which re-enters this method with a DESELECTED event for FCBox and sets isFull to false.
		 */
		public void itemStateChanged (ItemEvent ie)
		{
			if (ie.getSource() == FCBox)
			{
				if (ie.getStateChange() == ItemEvent.SELECTED)
				{
					isFull = true;
					// Each setSelected(false) on a ticked box re-enters this method and clears
					// that box's flag.
					RCBox.setSelected(false);
					WCBox.setSelected(false);
					ECBox.setSelected(false);
					PCBox.setSelected(false);
					OCBox.setSelected(false);
				}

				else
				{
					isFull = false;
				}
			}

			if (ie.getSource() == RCBox)
			{
				if (ie.getStateChange() == ItemEvent.SELECTED)
				{
					isRead = true;
					FCBox.setSelected(false);
				}

				else
				{
					isRead = false;
				}
			}

			if (ie.getSource() == WCBox)
			{
				if (ie.getStateChange() == ItemEvent.SELECTED)
				{
					isWrite = true;
					FCBox.setSelected(false);
				}

				else
				{
					isWrite = false;
				}
			}

			if (ie.getSource() == ECBox)
			{
				if (ie.getStateChange() == ItemEvent.SELECTED)
				{
					isExecutable = true;
					FCBox.setSelected(false);
				}

				else
				{
					isExecutable = false;
				}
			}

			if (ie.getSource() == PCBox)
			{
				if (ie.getStateChange() == ItemEvent.SELECTED)
				{
					isSetPermission = true;
					FCBox.setSelected(false);
				}

				else
				{
					isSetPermission = false;
				}
			}

			if (ie.getSource() == OCBox)
			{
				if (ie.getStateChange() == ItemEvent.SELECTED)
				{
					isTakeOwner = true;
					FCBox.setSelected(false);
				}

				else
				{
					isTakeOwner = false;
				}
			}
		}
	}
}
