/*
 * Drives a card writer through native libraries. WriteCard reads the card serial, then either
 * sends an older card to one of three vendor routines, chosen by the serial's ninth character, or
 * hands a newer card to the native NewWriteCard. Two of those routines follow one pattern: fetch a
 * random string from the reader, hex-decode it, 3DES-CBC encrypt it with a hex key, and send the
 * hex dump back to authenticate. They write the name only when that returns 1. State is kept in
 * static fields (rand2, Auth, extStr) that each such write overwrites, and every native method
 * relies on the libraries loaded in the static block.
 */
package com.altenor;

import android.util.Log;

import com.altenor.syd.gcntc.util.ByteBuffer;
import com.altenor.syd.gcntc.util.TripleDESCBC;

import java.io.UnsupportedEncodingException;

public class GzReader {

    private static final String TAG = "GZRreader";

    /**
     * Hex string decoded into the 3DES key for the writewoqi authentication.
     */
    private static String authKey = "AUTH_KEY_PLACEHOLDER";
    private static String cosKey = "COS_KEY_PLACEHOLDER";
    private static String ykKeycos = "YK_KEY_COS_PLACEHOLDER";
    /**
     * Hex string decoded into the 3DES key for the writeeast authentication.
     */
    private static String dxKey = "DX_KEY_PLACEHOLDER";


    /**
     * Set by WriteCard from serial characters 6 and 7, then replaced with "01" by writewoqi before
     * Personalize.
     */
    private static String extStr = "";


    /**
     * Hex dump of the latest encrypted challenge; passed to both Authentication and Personalize.
     */
    private static String Auth = "";
    /**
     * Holds the decoded reader challenge from the most recent writeeast or writewoqi call, which
     * replaces this initial array.
     */
    static byte[] rand2 = new byte[16];
    static int ErrorCode = 0;
    private String writedata = "";


    static {
        // Loaded at class initialization; if any library is missing, loadLibrary throws
        // UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary("AJni");
        System.loadLibrary("OPSLibReader");
        System.loadLibrary("OPSClient");
        System.loadLibrary("GZReader");
        System.loadLibrary("OPS_dmt000001");
    }

    /**
     * Resets ErrorCode, asks the native layer to fill buf with the message for type 0, and returns
     * ErrorCode.
     */
    public static int GetErrorMsg(byte[] buf) {
        ErrorCode = 0;
        GetOPSErrorMsg(ErrorCode, buf);
        return ErrorCode;
    }

    /**
     * 写卡逻辑
     */
    public static int WriteCard(byte[] name, byte[] id) {

        // Returns GetCardSN's code when it is nonzero. Only the branches that assign res change
        // the result after a zero code. The 'A'/'a' and unknown types leave it at 0.
        byte[] sn = new byte[20];
        // Zero-fills the buffer so the unused tail bytes are NUL, which trim() removes when the
        // serial is shorter than the buffer.
        for (int i = 0; i < sn.length; i++) {
            sn[i] = 0;
        }
        int res = GetCardSN(sn);
        Log.i(TAG, "res == " + res);
        if (res == 0x00) {
            String snStr = null;
            try {
                // US-ASCII maps each byte to one char, so the string always has 20 characters.
                snStr = new String(sn, "US-ASCII");

            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, e.toString());
            }

            Log.i(TAG, "snStr == " + snStr.trim());

            if (snStr.length() < 16) {
                return -1;
            } else {
                Log.i(TAG, "snStr.length() == " + snStr.length());
                // A card counts as old when the serial trims to exactly 16 characters, e.g.
                // "0123456789ABCDEF" followed by four zero bytes, or when characters 16 to 19 read
                // "9000"; anything else is a new card.
                if (snStr.trim().length() == 16 || snStr.substring(16).equals("9000")) {
                    Log.i(TAG, "旧卡");

                    //根据卡号第9位判断厂家
                    String cardname = "";
                    // Index 8 picks the vendor routine; e.g. '8' or '5' there goes to writeDT, '4'
                    // to writeeast, 'F' or '7' to writewoqi.
                    char cardtype = snStr.charAt(8);
                    extStr = snStr.substring(6, 8);

                    Log.i("extStr", extStr);
                    switch (cardtype) {
                        //东信和平
                        case '4':
                            cardname = "东信和平";
                            res = writeeast(name);
                            break;
                        case '8':
                        case '5':
                            cardname = "大唐电信";
                            res = writeDT(name);
                            break;
                        case 'F':
                        case '7':
                            cardname = "北京握奇";
                            res = writewoqi(name);
                            break;
                        case 'A':
                        case 'a':
                            cardname = "上海柯斯";
                            break;
                        default:
                            cardname = String.valueOf(cardtype);
                            break;
                    }
                    Log.i("cardname", cardname);
                } else {//新卡
                    Log.i(TAG, "新卡");
                    // New cards go to the native writer with both name and id.
                    res = NewWriteCard(name, id);
                }
            }
        }
        return res;
    }

    private static int writeDT(byte[] name) {
        byte[] desKey = new byte[16];

        byte[] path = "dev/ttyS1".getBytes();
        // Configures port 4 with the device path bytes; the 16-byte buffer receives whatever the
        // native call writes.
        oldDTConfigReader(4, path, desKey);

        // Passes name for both native arguments and returns the native code unchanged.
        int ret = oldDTWriteCard(name, name);


        return ret;
    }

    private static int writeeast(byte[] name) {
        // Returned as is when authentication does not report 1.
        int ret = 2;//失败

        String verStr = null;
        byte[] ver = new byte[8];
        // The version is only logged.
        EastReader.GetDllVersion(ver, 8);

        try {
            verStr = new String(ver, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.toString());
        }
        Log.d(TAG, "verStr: " + verStr);

        String randStr = null;
        byte[] random = new byte[16];
        EastReader.GetRandNum(random);
        try {
            randStr = new String(random, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.toString());
        }
        Log.d(TAG, "randStr: " + randStr);
        // The ASCII hex challenge is decoded to bytes and kept in the shared rand2.
        rand2 = ByteBuffer.hexStrToBytes(randStr);
        byte[] desKey = ByteBuffer.hexStrToBytes(dxKey);

        // Encrypts the challenge with the decoded key; the hex dump of the result is the code sent
        // back to the reader.
        byte[] authCode = new TripleDESCBC().encrypt(rand2, desKey);
        Auth = new String(ByteBuffer.getHexDump(authCode));
        Log.d(TAG, "authCode:" + Auth);

        int iAuthRes = EastReader.Authentication(Auth);
        Log.d(TAG, "iAuthRes:" + iAuthRes);
        if (iAuthRes == 0x01) {//验证成功
            //写数据
            int personRes = EastReader.Personalize(Auth, 1, new String(name), ",00,,");
            Log.d(TAG, "personal res code: " + personRes);
            // The Personalize code becomes the result, replacing the default 2.
            ret = personRes;
        }
        return ret;
    }

    private static int writewoqi(byte[] name) {
        int ret = 2;//失败

        String verStr = null;
        byte[] ver = new byte[8];
        Reader.GetDllVersion(ver);

        try {
            verStr = new String(ver, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.toString());
        }
        Log.d(TAG, "verStr: " + verStr);

        String randStr = null;
        byte[] random = new byte[16];
        Reader.GetRandNum(random);
        try {
            randStr = new String(random, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.toString());
        }
        Log.d(TAG, "randStr: " + randStr);
        rand2 = ByteBuffer.hexStrToBytes(randStr);
        byte[] desKey = ByteBuffer.hexStrToBytes(authKey);

        byte[] authCode = new TripleDESCBC().encrypt(rand2, desKey);
        Auth = new String(ByteBuffer.getHexDump(authCode));
        Log.d(TAG, "authCode:" + Auth);

        int iAuthRes = Reader.Authentication(Auth);
        Log.d(TAG, "iAuthRes:" + iAuthRes);
        if (iAuthRes == 0x01) {//验证成功
            //写数据
            extStr = "01";
            int personRes = Reader.Personalize(Auth, 1, new String(name), extStr);
            Log.d(TAG, "personal res code: " + personRes);
            ret = personRes;
        }
        return ret;
    }


    /**
     * 新卡写卡
     */
    private static native int NewWriteCard(byte[] name, byte[] id);


    public static final native int OpenDLL(String dllpath);

    /**
     * 配置串口信息
     */
    public static final native int ConfigReader(int portID, byte[] proDevInfo, byte[] readerIccID);


    /**
     * Called by writeDT to set up the port before oldDTWriteCard.
     */
    public static final native int oldDTConfigReader(int portID, byte[] proDevInfo, byte[] readerIccID);

    /**
     * 写卡函数
     */
    private static native int oldDTWriteCard(byte[] name, byte[] id);

    public static native int CheckSIMCard();


    public static native int GetICCIDIMSI(byte[] pucICCID);

    /**
     * 获取卡序列号
     */
    public static final native int GetCardSN(byte[] lpCardNumber);

    /**
     * 获取IMSI的值
     */
    public static native int GetIMSI(byte[] imsi);

    /**
     * 获取DLL的版本
     */
    public static native int GetOPSVersion(byte[] version);

    /**
     * 发送命令
     */
    public static native int SendCmd(int type, byte[] cmd, int cmdLen, byte[] rec);

    /**
     * Called by GetErrorMsg with type 0 to fill the caller's buffer.
     */
    public static native int GetOPSErrorMsg(int type, byte[] msg);

    public static native int GetCardInfo(byte[] info);

    public static native int GetSN(byte[] sn);


}
