package com.g.a.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Retail MAC (ISO 9797-1 algorithm 3) of the secure channel: DES-CBC with the key's left half over
 * the data padded with 80 00.., then the last block is decrypted with the right half and encrypted
 * with the left half. The key is 16 bytes.
 */
public class RetailMac {

	public byte[] calculateMac(byte[] iv, byte[] data, byte[] key) {
		try {
			int len = (data.length / 8 + 1) * 8;
			byte[] padded = new byte[len];
			System.arraycopy(data, 0, padded, 0, data.length);
			padded[data.length] = (byte) 0x80;
			byte[] left = new byte[8];
			byte[] right = new byte[8];
			System.arraycopy(key, 0, left, 0, 8);
			System.arraycopy(key, 8, right, 0, 8);

			Cipher cbc = Cipher.getInstance("DES/CBC/NoPadding");
			cbc.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(left, "DES"), new IvParameterSpec(iv));
			byte[] chained = cbc.doFinal(padded);
			byte[] block = new byte[8];
			System.arraycopy(chained, len - 8, block, 0, 8);

			Cipher ecb = Cipher.getInstance("DES/ECB/NoPadding");
			ecb.init(Cipher.DECRYPT_MODE, new SecretKeySpec(right, "DES"));
			block = ecb.doFinal(block);
			ecb.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(left, "DES"));
			return ecb.doFinal(block);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
