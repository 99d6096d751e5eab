/*
 * Stand-in for the TY USB SDK's USBUtil (com.cylalix.usb.util.USBUtil): the connection flag that
 * TyCardApi.openOrClose reads; set by the AndroidDeviceApi stand-in.
 */
package com.cylalix.usb.util;

public class USBUtil {
    public static boolean deviceConnected = false;
}
