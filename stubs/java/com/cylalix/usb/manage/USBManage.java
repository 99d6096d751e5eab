/*
 * Stand-in for the TY USB SDK's USBManage (com.cylalix.usb.manage.USBManage): ICC power on/off on
 * the USB reader, answered by the blank card stand-in (stubs.device.BlankSimCard).
 */
package com.cylalix.usb.manage;

import com.cylalix.usbsdk.util.Utils;

import stubs.device.BlankSimCard;

public class USBManage {
    public static final USBManage utils = new USBManage();

    /** Copies the card's ATR into out; returns its length, or -1 without a card. */
    public int powerOnIcc(byte[] out, long timeout) {
        if (!BlankSimCard.get().isInserted()) {
            return -1;
        }
        byte[] atr = Utils.hexString2Bytes(BlankSimCard.get().atr());
        System.arraycopy(atr, 0, out, 0, Math.min(atr.length, out.length));
        return Math.min(atr.length, out.length);
    }

    /** Returns the status word "9000" in out. */
    public int powerOffIcc(byte[] out, long timeout) {
        out[0] = (byte) 0x90;
        out[1] = 0x00;
        return 2;
    }
}
