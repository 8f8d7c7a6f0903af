package com.novell.desnap.utilities;

/**
 * Reads the class and the quantity that a licence serial states. It only reads them: whether
 * the serial was bought can be told only by its maker's verification scheme, which is not in
 * these files (see CheckLicense).
 *
 * Serial layout (at most 14 characters, the size of the serial field):
 *   character 1      the class: E = ENTERPRISE, L = LIMITED, T = TRIAL
 *   characters 2-5   the quantity, four decimal digits, 0000 to 9999 (an enterprise serial
 *                    states one too, though it is shown as unlimited)
 *   character 6      '-'
 *   characters 7-14  the serial's own number, 1 to 8 letters or digits
 * For example L0025-00012345 states LIMITED with 25 seats. Only characters 1 to 5 are read here.
 */
public class ParseLicense
{
	private String serial;

	public ParseLicense(String serial)
	{
		this.serial = serial;
	}

	/**
	 * Returns "ENTERPRISE", "LIMITED" or "TRIAL", or "INVALID" when the first character states
	 * none of them (an empty serial included). Never null.
	 */
	public String ParseClass()
	{
		if (serial == null || serial.length() < 1)
			return "INVALID";

		// Case matters: a lower-case e, l or t states no class.
		switch (serial.charAt(0))
		{
			case 'E':
				return "ENTERPRISE";
			case 'L':
				return "LIMITED";
			case 'T':
				return "TRIAL";
			default:
				return "INVALID";
		}
	}

	/**
	 * Returns the quantity in characters 2 to 5, or -100 when they are not four decimal digits.
	 */
	public int ParseQ()
	{
		// Reading characters 2 to 5 needs at least 5 characters. A serial typed only in part
		// states no quantity yet.
		if (serial == null || serial.length() < 5)
			return -100;

		int q = 0;
		for (int i = 1; i < 5; i++)
		{
			char c = serial.charAt(i);
			if (c < '0' || c > '9')
				return -100;
			// Digits accumulate left to right: 0025 gives 0, 0, 2, 25.
			q = q * 10 + (c - '0');
		}
		// Always 0 to 9999 here, so it can never equal -100.
		return q;
	}
}
