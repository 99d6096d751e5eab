/*
 * Encrypts a request body by handing the text and key straight to Base64Des.encryptDes.
 */
package util;

/**
 * 请求体加密（与 Base64Des.decryptDes 对应：DES/CBC，Base64）
 */
public class EncryptUtil {

    public static String encrypt(String plain, String key) {
        return Base64Des.encryptDes(plain, key);
    }
}
