/*
 * Serializable record of one reader device's state: identity strings, a handle, session and ATR
 * data, a security-mode flag and integer state fields, all public and set directly.
 */
package com.g.a.model;

import java.io.Serializable;

/*
 * information of the device status
 */
public class ReaderInfo implements Serializable {
    public boolean bValid = false;
    public Object hHandle = null;
    public String strDevicePath = null;
    public String strDeviceName = null;
    public String strSessionKey = null;
    public int iInUse = 0;
    public int iAtrLen = 0;           //ATR Length
    public String strAtr = null;      //ATR
    public String strDeviceInfo = null;

    public boolean bInSecurityMode = false;

    public String szKeySerialNumber = null;

    public int iState = 0;
    public int iType = 0;
    public int iFlags = 0;
    public int iVersion = 0;
    /**
     * Unlike the other int fields, starts at 1.
     */
    public int iRevered1 = 1;
    public int iRevered2 = 0;
    public int iRefCount = 0;
    public String shakeHandStr = "BBBBBBBBBB";

}
