package com.novell.desnap.utilities;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * The document of the licence dialog's serial field. It keeps the serial to its limit, and after
 * every insert or remove shows in the type and quantity labels what ParseLicense reads of the
 * text. The widgets for the new licence object (its description, location label, name field and
 * Browse button) are enabled only for a verified serial, and RetClass and RetQty answer only for
 * one. No serial is verified here: see isVerified.
 */
public class CheckLicense extends JTextFieldLimit
{
	/**
	 * The widgets enabled or disabled together after every edit of the serial.
	 */
	private JLabel type;
	private JLabel qty;
	private JLabel objDesc;
	private JLabel location;
	private JTextField objectName;
	private JButton browse;
	private String invalidType;
	private String noQty;

	/**
	 * The texts the type and quantity labels hold now are put back whenever the serial states
	 * no class or no quantity. currentLoc and objectString are taken as the dialog passes them;
	 * nothing here changes with them.
	 */
	public CheckLicense(int limit, JLabel type, JLabel qty, JLabel objDesc, JLabel location, JTextField currentLoc, JTextField objectName, JButton browse, String objectString)
	{
		super(limit);
		this.type = type;
		this.qty = qty;
		this.objDesc = objDesc;
		this.location = location;
		this.objectName = objectName;
		this.browse = browse;
		// Read before anything is typed, so these are the texts the dialog first put in the
		// labels.
		invalidType = type.getText();
		noQty = qty.getText();
	}

	public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException
	{
		// The superclass may drop the insert for being over the limit. The labels are refreshed
		// either way, from the text as it now stands.
		super.insertString(offset, str, attr);
		showSerial();
	}

	public void remove(int offset, int len) throws BadLocationException
	{
		super.remove(offset, len);
		showSerial();
	}

	private void showSerial()
	{
		String serial = getString();
		ParseLicense pl = new ParseLicense(serial);
		String lClass = pl.ParseClass();
		int lQty = pl.ParseQ();

		// Only the three known classes are shown. ParseClass's "INVALID" puts the original text
		// back.
		if (lClass.equals("ENTERPRISE") || lClass.equals("LIMITED") || lClass.equals("TRIAL"))
			type.setText(lClass);
		else
			type.setText(invalidType);

		// -100 is ParseQ's answer when characters 2 to 5 are not four digits.
		if (lQty != -100)
			qty.setText(String.valueOf(lQty));
		else
			qty.setText(noQty);

		// The widgets follow verification, not the parsed fields. A serial can show a valid class
		// and quantity while they stay disabled.
		boolean verified = isVerified(serial);
		objDesc.setEnabled(verified);
		location.setEnabled(verified);
		objectName.setEnabled(verified);
		browse.setEnabled(verified);
	}

	/**
	 * Whether the serial is one its maker sold. Only the maker's verification scheme can tell,
	 * and that scheme is not in these files, so no serial is verified here: this always answers
	 * false, and the licence object cannot be created from this dialog.
	 */
	private boolean isVerified(String serial)
	{
		return false;
	}

	/**
	 * 1 for an enterprise, 2 for a limited and 3 for a trial licence, for a verified serial;
	 * 0 otherwise.
	 */
	public int RetClass()
	{
		String serial = getString();
		// An unverified serial answers 0 before its class is read, the same as a serial stating no
		// class.
		if (!isVerified(serial))
			return 0;

		String lClass = new ParseLicense(serial).ParseClass();
		if (lClass.equals("ENTERPRISE"))
			return 1;
		if (lClass.equals("LIMITED"))
			return 2;
		if (lClass.equals("TRIAL"))
			return 3;
		return 0;
	}

	/**
	 * The quantity of a verified serial; 0 otherwise.
	 */
	public int RetQty()
	{
		String serial = getString();
		if (!isVerified(serial))
			return 0;

		int q = new ParseLicense(serial).ParseQ();
		// ParseQ's -100 is not passed out. Callers see 0, as for an unverified serial.
		if (q == -100)
			return 0;
		return q;
	}
}
