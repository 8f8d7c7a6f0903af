package com.novell.desnap.utilities;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document that rejects any insert which would push its length past limit. The insert is
 * dropped whole, not truncated, and a null string is ignored. Only the length is capped; any
 * character is taken.
 */
public class JTextFieldLimit extends PlainDocument
{
	private int limit;

	public JTextFieldLimit(int limit)
	{super();
	this.limit = limit;}

	public void insertString( int offset, String  str, AttributeSet attr ) throws BadLocationException
	  {
	  if (str == null) return;
	  // The length already in the document counts, not the offset. With a limit of 14 and 12
	  // characters present, a 3-character paste is refused whole rather than cut to 2.
	  if ((getLength() + str.length()) <= limit)
	   {super.insertString(offset, str, attr);}
	  }

	/**
	 * Returns the whole text of the document.
	 */
	public String getString()
	{
		try
		{
			return getText(0, getLength());
		}
		catch (BadLocationException e)
		{
			// 0 to getLength() is always inside the document.
			return "";
		}
	}
}
