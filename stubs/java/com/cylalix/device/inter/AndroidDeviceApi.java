/*
 * Stand-in for the TY card SDK's device transport (com.cylalix.device.inter.AndroidDeviceApi), absent
 * from the tree. init finds the USB reader (vendor/product ids given by the caller) through the
 * phone's UsbManager (Robolectric's USB shadow in tests) or prepares the Bluetooth link (made by
 * ADIPlugin.connectBTDevice); transCommand answers the writer's own commands (its PN, the card's
 * open / close / reset) and passes an APDU to the card in the writer (stubs.device.BlankSimCard).
 * The field "target" is reached by reflection (TyCardReader.release).
 */
package com.cylalix.device.inter;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.cylalix.bluetooth.manage.util.BlueToothConfig;
import com.cylalix.bluetooth.manage.util.BlueToothUtil;
import com.cylalix.usb.util.OnOpenListener;
import com.cylalix.usb.util.USBUtil;
import com.cylalix.usbsdk.util.Utils;

import stubs.device.BlankSimCard;

public class AndroidDeviceApi<R, C, P> {

    /** The writer's PN: a TY writer's ends in 63250. */
    static final String PN = "OPS63250";

    /** The transport in use. */
    public Target target = new Target();

    public static class Target {
        String kind;
        OnOpenListener listener;

        /** Stops watching the USB reader. */
        public void unListenUSBDevice() {
            if ("USBDevice".equals(kind)) {
                USBUtil.deviceConnected = false;
                if (listener != null) {
                    listener.onClosed();
                }
            }
        }
    }

    /**
     * params[0] is "USBDevice" (then int[] vendorIds, int[] productIds, OnOpenListener),
     * "BlueToothDevice" or "AudioDevice".
     */
    public boolean init(Context ctx, Object[] params) {
        String kind = (String) params[0];
        target.kind = kind;
        if ("BlueToothDevice".equals(kind)) {
            return true;
        }
        if (!"USBDevice".equals(kind)) {
            return false;
        }
        int[] vendorIds = (int[]) params[1];
        int[] productIds = (int[]) params[2];
        OnOpenListener listener = (OnOpenListener) params[3];
        target.listener = listener;
        UsbManager manager = (UsbManager) ctx.getSystemService(Context.USB_SERVICE);
        if (manager == null) {
            return false;
        }
        for (UsbDevice device : manager.getDeviceList().values()) {
            for (int i = 0; i < vendorIds.length; i++) {
                if (device.getVendorId() == vendorIds[i] && device.getProductId() == productIds[i]) {
                    if (!manager.hasPermission(device)) {
                        if (listener != null) {
                            listener.onDenied();
                        }
                        return true;
                    }
                    USBUtil.deviceConnected = true;
                    if (listener != null) {
                        listener.onOpened();
                    }
                    return true;
                }
            }
        }
        USBUtil.deviceConnected = false;
        if (listener != null) {
            listener.onNotConnected();
        }
        return true;
    }

    /** Sends len bytes of cmd to the card; the reply (data + status word) goes to resp. */
    public int transCommand(byte[] cmd, int len, byte[] resp, long timeoutMs) {
        boolean linked = "USBDevice".equals(target.kind) ? USBUtil.deviceConnected
                : BlueToothConfig.BT_CONN_STATE && BlueToothUtil.ACL_BT_CONN_STATE;
        if (!linked) {
            return -1;
        }
        String apdu = Utils.bytesToHexString(cmd, len).toUpperCase();
        BlankSimCard card = BlankSimCard.get();
        // The writer's own commands: FE01 its PN (after a 2-byte head), F0xx open / close / reset the card.
        String reply = apdu.startsWith("FE01") ? "FE01" + Utils.bytesToHexString(PN.getBytes(), PN.length()) + "9000"
                : apdu.startsWith("F0") ? (card.isInserted() ? "9000" : "6F00") : card.transmit(apdu);
        byte[] out = Utils.hexString2Bytes(reply);
        System.arraycopy(out, 0, resp, 0, Math.min(out.length, resp.length));
        return Math.min(out.length, resp.length);
    }

    public boolean disConnect() {
        if ("USBDevice".equals(target.kind)) {
            USBUtil.deviceConnected = false;
        } else {
            BlueToothConfig.BT_CONN_STATE = false;
            BlueToothUtil.ACL_BT_CONN_STATE = false;
        }
        return true;
    }
}
