/*
 * Converts bytes to and from Base64 text and wraps DES/CBC/PKCS5Padding around it. encryptDes
 * encrypts a string's platform-default bytes and passes the result to encode, while decryptDes
 * runs decode first and then decrypts. encode adds a space after every 60 characters, and decodeTo
 * skips these between groups. Both cipher methods share the fixed iv and derive the key the same
 * way, so a value round-trips only under the same key string.
 */
package util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Base64Des {
	private static final char[] BASE64_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/="
			.toCharArray();

	/**
	 * Shared CBC initialization vector for both directions; changing it alters the first decrypted
	 * block of existing ciphertext.
	 */
	private static byte[] iv = { (byte) 0x01, (byte) 0x02, (byte) 0x03,
			(byte) 0x04, (byte) 0x05, (byte) 0x06, (byte) 0x07, (byte) 0x08 };

	/**
	 * 二进制转字符串
	 */
	public static String encode(byte[] bs) {
		int len = bs.length;
		StringBuffer out = new StringBuffer(bs.length * 3 / 2);
		int end = len - 3;
		int i = 0;
		int n = 0;

		while (i <= end) {
			int d = ((((int) bs[i]) & 0x0ff) << 16)
					| ((((int) bs[i + 1]) & 0x0ff) << 8)
					| (((int) bs[i + 2]) & 0x0ff);

			out.append(BASE64_ALPHABET[(d >> 18) & 0x3f]);
			out.append(BASE64_ALPHABET[(d >> 12) & 0x3f]);
			out.append(BASE64_ALPHABET[(d >> 6) & 0x3f]);
			out.append(BASE64_ALPHABET[d & 0x3f]);

			i += 3;

			// The 15th group of each run makes this true, so a space follows every 60 output
			// characters and the count restarts.
			if (n++ >= 14) {
				n = 0;
				out.append(" ");
			}
		}

		// For example, 5 input bytes leave the loop at i = 3 = len - 2, giving three characters
		// and one '='. One leftover byte gives two characters and '=='. An empty array matches
		// neither branch and yields an empty string.
		if (i == 0 + len - 2) {
			int d = ((((int) bs[i]) & 0x0ff) << 16)
					| ((((int) bs[i + 1]) & 255) << 8);

			out.append(BASE64_ALPHABET[(d >> 18) & 0x3f]);
			out.append(BASE64_ALPHABET[(d >> 12) & 0x3f]);
			out.append(BASE64_ALPHABET[(d >> 6) & 0x3f]);
			out.append("=");
		} else if (i == 0 + len - 1) {
			int d = (((int) bs[i]) & 0x0FF) << 16;

			out.append(BASE64_ALPHABET[(d >> 18) & 0x3f]);
			out.append(BASE64_ALPHABET[(d >> 12) & 0x3f]);
			out.append("==");
		}
		return out.toString();
	}

	public static byte[] decode(String s) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			decodeTo(s, bos);
		} catch (IOException e) {
			throw new RuntimeException();
		}
		byte[] decodedBytes = bos.toByteArray();
		try {
			bos.close();
		} catch (IOException ex) {
			System.err.println("Error while decoding BASE64: " + ex.toString());
		}
		return decodedBytes;
	}

	/**
	 * Whitespace is skipped only between 4-character groups. A space inside a group makes
	 * decode(char) throw, and a last group shorter than four characters makes charAt throw.
	 */
	private static void decodeTo(String s, OutputStream out) throws IOException {
		int i = 0;
		int len = s.length();
		while (true) {
			while (i < len && s.charAt(i) <= ' ')
				i++;
			if (i == len)
				break;
			int tri = (decode(s.charAt(i)) << 18)
					+ (decode(s.charAt(i + 1)) << 12)
					+ (decode(s.charAt(i + 2)) << 6)
					+ (decode(s.charAt(i + 3)));
			out.write((tri >> 16) & 255);
			// For example, QQ== gives tri = (16 << 18) + (16 << 12) = 0x410000, so only the byte
			// 0x41 is written before this break.
			if (s.charAt(i + 2) == '=')
				break;
			out.write((tri >> 8) & 255);
			if (s.charAt(i + 3) == '=')
				break;
			out.write(tri & 255);
			i += 4;
		}
	}

	/**
	 * Maps a character to its 6-bit value. '=' maps to 0 so padding adds no bits, and any other
	 * character outside the alphabet throws.
	 */
	private static int decode(char c) {
		if (c >= 'A' && c <= 'Z')
			return ((int) c) - 65;
		else if (c >= 'a' && c <= 'z')
			return ((int) c) - 97 + 26;
		else if (c >= '0' && c <= '9')
			return ((int) c) - 48 + 26 + 26;
		else
			switch (c) {
			case '+':
				return 62;
			case '/':
				return 63;
			case '=':
				return 0;
			default:
				throw new RuntimeException("unexpected code: " + c);
			}
	}

	/**
	 * 加密
	 * 
	 * @param value 明文
	 * @param key   DES 密钥
	 * @return Base64 编码的密文，失败时为空字符串
	 */
	public static String encryptDes(String value, String key) {

		String encryptValue = "";
		IvParameterSpec zeroIv = new IvParameterSpec(iv);
		// Arrays.copyOf cuts the key bytes to 8 or pads them with zero bytes, so key strings
		// sharing their first 8 bytes act as the same key.
		SecretKeySpec key1 = new SecretKeySpec(java.util.Arrays.copyOf(key.getBytes(), 8), "DES");
		try {
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key1, zeroIv);
			byte[] encryptedData = cipher.doFinal(value.getBytes());
			encryptValue = Base64Des.encode(encryptedData);
			return encryptValue;

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 解密
	 * 
	 * @param value Base64 编码的密文
	 * @param key   DES 密钥
	 * @return 明文
	 */
	public static String decryptDes(String value, String key) throws Exception {

		String decryptValue = "";
		// Unlike encryptDes, errors propagate here. Bad Base64 throws RuntimeException from
		// decode, and a wrong key can fail in doFinal with BadPaddingException.
		byte[] data = Base64Des.decode(value);
		IvParameterSpec zeroIv = new IvParameterSpec(iv);
		SecretKeySpec key1 = new SecretKeySpec(java.util.Arrays.copyOf(key.getBytes(), 8), "DES");
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key1, zeroIv);
		byte[] decryptedData = cipher.doFinal(data);
		decryptValue = new String(decryptedData);
		return decryptValue;

	}
}
