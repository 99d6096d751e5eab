package scan.syd.idcard.reg;

import java.io.UnsupportedEncodingException;

/**
 * Text conversions between Java strings and the byte strings the native OCR and image engines
 * take and give: file names go in as NUL-terminated UTF-16LE ("unicode") or ASCII, field texts
 * come back as NUL-terminated GBK.
 */
public class StringManager {

	public static byte[] convertToUnicode(String s) {
		return terminated(s, "UTF-16LE", 2);
	}

	public static byte[] convertUnicodeToAscii(String s) {
		return terminated(s, "US-ASCII", 1);
	}

	/** Decodes the bytes before the first NUL as GBK. */
	public static String convertGbkToUnicode(byte[] gbk) {
		int len = 0;
		while (len < gbk.length && gbk[len] != 0) {
			len++;
		}
		try {
			return new String(gbk, 0, len, "GBK");
		} catch (UnsupportedEncodingException e) {
			return new String(gbk, 0, len);
		}
	}

	private static byte[] terminated(String s, String charset, int nulBytes) {
		try {
			byte[] text = s.getBytes(charset);
			byte[] out = new byte[text.length + nulBytes];
			System.arraycopy(text, 0, out, 0, text.length);
			return out;
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
