/*
 * Formats a byte count as a number plus a binary unit suffix, dividing by the largest power of
 * 1024 whose whole quotient is at least one and printing the result through the inherited
 * DecimalFormat pattern.
 */
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;

public class ByteFormat
	extends DecimalFormat {

	public ByteFormat(String pattern) {
		super(pattern);
	}

	/**
	 * Each nested test divides by the next power of 1024. For 1536, the 1024 test passes but the
	 * 1024² test does not, so the Kbyte branch prints 1536/1024.0 = 1.5 as "1.500 KByte" under
	 * "###.000". Zero and negative counts fall through to the plain Byte branch.
	 */
	public StringBuffer format(long number, StringBuffer result, FieldPosition fieldPosition) {

		String unit = "";

		if (Math.floor(number / 1024) > 0) {
			if (Math.floor(number / Math.pow(1024, 2)) > 0) {
				if (Math.floor(number / Math.pow(1024, 3)) > 0) {
					if (Math.floor(number / Math.pow(1024, 4)) > 0) {
						if (Math.floor(number / Math.pow(1024, 5)) > 0) {
							if (Math.floor(number / Math.pow(1024, 6)) > 0) {
								super.format(number / Math.pow(1024, 6), result, fieldPosition);
								result.append(" EByte");
							} else {
								super.format(number / Math.pow(1024, 5), result, fieldPosition);
								result.append(" PByte");
							}
						} else {
							super.format(number / Math.pow(1024, 4), result, fieldPosition);
							result.append(" TByte");
						}
					} else {
						super.format(number / Math.pow(1024, 3), result, fieldPosition);
						result.append(" GByte");
					}
				} else {
					super.format(number / Math.pow(1024, 2), result, fieldPosition);
					result.append(" MByte");
				}
			} else {
				System.out.print("KB:");
				System.out.println(number);
				super.format(number / 1024.0, result, fieldPosition);
				result.append(" KByte");
			}
		} else {
			super.format(number, result, fieldPosition);
			result.append(" Byte");
		}
		return result;
	}

	public Number parse(String text, ParsePosition pos) {

		return new Integer(0);
	}
}
