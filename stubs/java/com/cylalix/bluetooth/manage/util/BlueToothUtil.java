/*
 * Stand-in for the TY Bluetooth SDK's BlueToothUtil (com.cylalix.bluetooth.manage.util): the ACL
 * link flag TyCardApi reads.
 */
package com.cylalix.bluetooth.manage.util;

public class BlueToothUtil {
    public static boolean ACL_BT_CONN_STATE = false;
}
