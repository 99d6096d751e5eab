/*
 * Stand-in for the TY card SDK's device-type enum (com.cylalix.tyCardLib.TYDeviceType), absent from
 * the tree: the three transports TyCardApi.initDevice knows.
 */
package com.cylalix.tyCardLib;

public enum TYDeviceType {
    AUDIO_DEVICE,
    BT_DEVICE,
    USB_DEVICE
}
