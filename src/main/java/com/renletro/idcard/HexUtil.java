/*
 * Formats byte arrays as hex text and parses hex text back. formatHexDump splits a range into
 * rows, prefixes each with a six-digit hex offset and delegates the row to hexRow, which pads
 * short rows so the ASCII column lines up. hexDump is its 16-bytes-per-row shortcut with ASCII
 * shown. toSpacedHex writes compact grouped hex, and fromHexString turns two-digit pairs back into
 * bytes.
 */
package com.renletro.idcard;

public class HexUtil {
	public static String hexDump(byte data[], int start, int length) {
		String hexStr = "";
		hexStr = formatHexDump(data, start, length, 16, true);
		return hexStr;
	}

	/**
	 * Returns null for null or empty data. A negative groupLen becomes 4 and 0 disables spacing,
	 * e.g. {0x01,0xAB,0x02} with groupLen 2 gives "01AB 02".
	 */
	public static String toSpacedHex(byte data[], int groupLen, int start, int length) {
		StringBuilder result = new StringBuilder("");
		if (data != null && data.length > 0) {
			if (groupLen < 0)
				groupLen = 4;
			for (int i = start; i < start + length && i < data.length; i++) {
				if (groupLen > 0 && (i - start) % groupLen == 0 && i > start)
					result.append(" ");
				String hex = Integer.toHexString(data[i] & 0xff);
				if (hex.length() < 2)
					result.append('0');
				result.append(hex.toUpperCase());
			}

		} else {
			return null;
		}
		return result.toString();
	}

	public static String formatHexDump(byte data[], int start, int length,
			int blockSize, boolean showAscii) {
		StringBuilder result = new StringBuilder();
		// A non-positive length means everything from start to the end of the array.
		if (length <= 0)
			length = data.length - start;
		int rowSize;
		// A block larger than the range collapses the output to a single row.
		if (blockSize > 0 && blockSize <= length)
			rowSize = blockSize;
		else
			rowSize = length;
		for (int i = start; i < start + length && i < data.length; i += rowSize) {
			String offset = Integer.toHexString(i);
			// Left-pads the offset to six digits, e.g. offset 26 becomes "0x00001A".
			if (offset.length() < 6) {
				for (int len = offset.length(); len < 6; len++)
					offset = "0" + offset;

			}
			result.append("0x").append(offset.toUpperCase())
					.append(" ")
					.append(hexRow(data, i, rowSize, rowSize, showAscii))
					.append((blockSize > 0) ? "\n" : "");
		}

		return result.toString();
	}

	/**
	 * Returns null for null or empty input; an odd trailing character is dropped, e.g. "0aF" gives
	 * {0x0A}.
	 */
	public static byte[] fromHexString(String hex) {
		if (hex == null || hex.equals(""))
			return null;
		hex = hex.toUpperCase();
		byte ret[] = new byte[hex.length() / 2];
		char chars[] = hex.toCharArray();
		for (int i = 0; i < ret.length; i++) {
			byte high = (byte) (hexDigitValue(chars[i * 2]) << 4);
			byte low = hexDigitValue(chars[i * 2 + 1]);
			ret[i] = (byte) (high | low);
		}

		return ret;
	}

	/**
	 * Returns the character's position in the digit string; callers upper-case first so 'a' to 'f'
	 * match.
	 */
	private static byte hexDigitValue(char ch) {
		String digits = "0123456789ABCDEF";
		return (byte) digits.indexOf(ch);
	}

	private static String hexRow(byte data[], int start, int length, int blockSize, boolean showAscii) {
		String hexStr = "";
		String ascii = "";
		int printed = 0;
		for (int j = start; j < start + length && j < data.length; j++) {
			byte b = data[j];
			// toHexString sign-extends negative bytes, e.g. (byte)0xAB gives "FFFFFFAB", so only
			// the last two characters are kept.
			String hex = Integer.toHexString(b).toUpperCase();
			if (hex.length() < 2)
				hex = "0" + hex;
			else if (hex.length() > 2)
				hex = hex.substring(hex.length() - 2, hex.length());
			hexStr = (new StringBuilder(String.valueOf(hexStr))).append(hex)
					.append(" ").toString();
			if (showAscii)
				if (b >= 33 && (b <= 47 || b >= 58) && b != 96 && b <= 126)
					ascii = (new StringBuilder(String.valueOf(ascii))).append(
							(char) b).toString();
				else
					ascii = (new StringBuilder(String.valueOf(ascii)))
							.append(".").toString();
			printed++;
		}

		// Pads each missing byte with three spaces, the width of "XX ", so the ASCII column stays
		// aligned on a short last row.
		for (; printed < blockSize; printed++)
			hexStr = (new StringBuilder(String.valueOf(hexStr))).append(" ")
					.append(" ").append(" ").toString();

		if (showAscii)
			hexStr = (new StringBuilder(String.valueOf(hexStr))).append("    ")
					.append(ascii).toString();
		return hexStr;
	}

}
