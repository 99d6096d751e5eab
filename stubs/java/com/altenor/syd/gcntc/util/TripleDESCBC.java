// Stands in for com.altenor.syd.gcntc.util.TripleDESCBC of the vendor's SIM-writer utility jar
// (served by no registry): 3DES in CBC mode with a zero IV, as GzReader uses it to answer the card's
// challenge. A 16-byte key is used as K1 K2 K1; data not a multiple of 8 bytes is zero-padded.
package com.altenor.syd.gcntc.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TripleDESCBC {

    public byte[] encrypt(byte[] data, byte[] key) {
        try {
            byte[] k = new byte[24];
            System.arraycopy(key, 0, k, 0, Math.min(key.length, 24));
            if (key.length == 16) {
                System.arraycopy(key, 0, k, 16, 8);
            }
            byte[] in = new byte[(data.length + 7) / 8 * 8];
            System.arraycopy(data, 0, in, 0, data.length);
            Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DESede"), new IvParameterSpec(new byte[8]));
            return cipher.doFinal(in);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
