/*
 * Converts between hex strings and triple-DES: desCrypt parses hex, pads when encrypting, runs ECB
 * or CBC with no cipher padding and cuts at a 0x80 marker after decrypting. computeMac passes
 * parsed hex to RetailMac and returns its bytes through toHex.
 */
package com.g.a.crypto;

import com.g.hexutil.HexLog;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/*
 * 3des des take over functions
 */
public class TripleDes {

	/**
	 * Shared by every CBC call and never written, so each CBC operation starts from the same IV.
	 */
	private static final byte[] iv = new byte[8];

	public static String desCrypt(String desKey, String instr,
			boolean bEncrypt, boolean bAddPadding, Boolean bDesCBC) {
		byte[] olddata = null;
		byte[] newdata = null;
		String keyAlgorithm;
		IvParameterSpec initVector = null;

		if (bDesCBC) {
			keyAlgorithm = "DESede/CBC/NoPadding";
			initVector = new IvParameterSpec(iv);
		} else {
			keyAlgorithm = "DESede/ECB/NoPadding";
		}

		if (bEncrypt) {
			int iTempData = instr.length() / 2;
			// Bytes needed to reach a multiple of 8. For example, 5 bytes give 3, and 8 bytes give
			// 8, so a full extra block is added only when bAddPadding is set.
			int iAddPadding = 8 - (iTempData % 8);
			if (bAddPadding || iAddPadding != 8) {
				olddata = new byte[iTempData + iAddPadding];
			} else {
				olddata = new byte[iTempData];
			}
			// Empty input ignores bAddPadding and encrypts one fixed marker block.
			if (0 == iTempData) {
				olddata = HexLog.hexToBytes("8000000000000000");
			} else {
				System.arraycopy(HexLog.hexToBytes(instr), 0, olddata, 0,
						iTempData);
				if (bAddPadding) {
					// Only the marker is written, and the rest stays zero from allocation. Without
					// bAddPadding, unaligned input is only zero-filled.
					olddata[iTempData] = (byte) 0x80;
				}
			}
		} else {
			olddata = HexLog.hexToBytes(instr);
		}

		newdata = new byte[olddata.length];
		int Mode = Cipher.ENCRYPT_MODE;
		if (!bEncrypt) {
			Mode = Cipher.DECRYPT_MODE;
		}
		try {
			Cipher cc = Cipher.getInstance(keyAlgorithm);
			SecretKeySpec deskey = new SecretKeySpec(HexLog.hexToBytes(desKey),
					"DESede");
			if (bDesCBC) {
				cc.init(Mode, deskey, initVector);
			} else {
				cc.init(Mode, deskey);
			}
			int j = cc.doFinal(olddata, 0, olddata.length, newdata);
			// after decryption, cut the data at the 0x80 padding marker
			if (!bEncrypt) {
				// Walks back over at most 8 trailing bytes, skipping 0x00. A 0x80 cuts the length
				// there, and any other byte leaves it unchanged, so ...41 80 00 00 yields ...41.
				for (int i = 1; i < 9; i++) {
					if ((newdata[j - i] == (byte) 0x80)
							|| (newdata[j - i] == 0x00)) {
						if (newdata[j - i] == (byte) 0x80) {
							j = j - i;
							break;
						}
					} else {
						break;
					}
				}
			}
			String change;
			// A result length of zero is reported as null, as is any cipher exception.
			if (j != 0) {
				change = HexLog.bytesToHexUpperPrefix(newdata, j);				
			} else {
				change = null;
			}
			return change;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public static String toHex(byte bytes[]) {
		if (null == bytes) {
			return null;
		}
		StringBuilder strBuiler = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			int newValue = bytes[i] & 0xFF;
			// Gives lowercase digits, and single digits get a leading zero, so 0x0A becomes "0a".
			String newByte = Integer.toString(newValue, 16);
			if (newByte.length() == 1) {
				newByte = '0' + newByte;
			}
			strBuiler.append(newByte);
		}
		return strBuiler.toString();
	}

	public static String computeMac(String MacKey, String strMacData) {
		RetailMac clsTPDU = new RetailMac();
		byte[] pszMacKey;
		byte[] pszMacData;
		byte[] byIV = HexLog.hexToBytes("0000000000000000");

		pszMacKey = HexLog.hexToBytes(MacKey);
		pszMacData = HexLog.hexToBytes(strMacData);

		byte[] m_PrintOutBuf = clsTPDU.calculateMac(byIV, pszMacData, pszMacKey);

		return toHex(m_PrintOutBuf);
	}
}
