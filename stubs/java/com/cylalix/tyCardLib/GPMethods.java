/*
 * Stand-in for the TY card SDK's GPMethods (com.cylalix.tyCardLib.GPMethods): the hex helper
 * TyCardApi calls.
 */
package com.cylalix.tyCardLib;

import com.cylalix.usbsdk.util.Utils;

public class GPMethods {
    public static byte[] str2bytes(String hex) {
        return Utils.hexString2Bytes(hex);
    }
}
