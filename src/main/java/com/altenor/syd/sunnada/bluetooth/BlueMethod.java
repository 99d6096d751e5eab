/*
 * Exposes a flat set of device calls for a terminal reached over Bluetooth. PSAM commands, SIM
 * writes, printer control and ID card reading all go through one shared ProFinal link, while the
 * camera and picture-analysis calls go straight to a Common object. setBluetoothClient must run
 * first to build the ProFinal, GsmMode and CmccMode helpers; Mini_Init then connects and sets the
 * static mInitok flag to 1 on success. Most device calls check that flag, take the Interface lock,
 * forward to a *_mid method and release the lock. They return -1 when the flag is not 1, the lock
 * is not obtained or an exception is thrown.
 */
package com.altenor.syd.sunnada.bluetooth;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import cn.com.shptbm.idcr.DecodeWlt;

import java.io.FileOutputStream;

import scan.syd.idcard.reg.Common;

import slam.syd.ajni.IDCardInfo;
import slam.syd.ajni.IDCardProc;
import slam.syd.ajni.Interface;
import slam.syd.ajni.Psam_information_cls;

public class BlueMethod
{
    /**
     * Static, like the helpers below and mInitok, so every BlueMethod instance shares one
     * connection and one init state; only mCommon is per instance.
     */
    private static BluetoothClient mBluetoothClient = null;
    private static final String TAG = "BlueMethod";
    private static final String JAR_VERSION = "2015.04.10-17:30:00";
    /**
     * Built around mBluetoothClient in setBluetoothClient; GsmMode and CmccMode wrap this same
     * instance, so all three talk over one link.
     */
    private static ProFinal mProFinal = null;
    private static GsmMode mGsmMode = null;
    private static CmccMode mCmccMode = null;
    /**
     * Init state shared by all device calls: -1 means not connected, 0 is set while Mini_Init is
     * connecting, and 1 means Mini_Init_mid returned 1. Only the value 1 lets the guarded calls
     * reach the device.
     */
    protected static byte mInitok = -1;

    /**
     * Fetches the Common object used by the camera and picture calls; those calls need neither
     * setBluetoothClient nor Mini_Init.
     */
    public BlueMethod() {

        if (mCommon == null) {
            mCommon = Common.getInstance();
        }
    }

    /**
     * Must be called before Mini_Init; otherwise Mini_Init fails on a null client and returns -1.
     * mInitok keeps its value here, so Mini_Init only reconnects when the flag is -1, for example
     * after Mini_release.
     */
    public void setBluetoothClient(BluetoothClient bluetoothclient){
        mBluetoothClient = bluetoothclient;
        if(mProFinal != null){
            mProFinal = null;
        }
        mProFinal = new ProFinal(mBluetoothClient);
        if(mGsmMode != null){
            mGsmMode = null;
        }
        // GsmMode and CmccMode receive the ProFinal just built, not the client, so both are
        // rebuilt whenever mProFinal is replaced.
        mGsmMode = new GsmMode(mProFinal);
        if (mCmccMode != null) {
            mCmccMode = null;
        }
        mCmccMode = new CmccMode(mProFinal);
    }

    /**
     * Per instance, unlike the static device fields; the constructor fills it from
     * Common.getInstance.
     */
    private Common mCommon = null;

    /**
     * Forwards the library directory to Common; unlike the device calls it takes no lock and does
     * not check mInitok.
     */
    public void Mini_InitLibDir(String path) {
        mCommon.initLibDir(path);
        Log.i("BlueMethod"," initLibDir ok!");
    }

    /**
     * Returns 1 on success or when already initialized; otherwise it returns -1 or whatever
     * Mini_Init_mid returned. If Interface.acquire returns false, nothing is touched. Example: the
     * first call with a reachable device sets mInitok to 0 and reconnects, and Mini_Init_mid
     * returning 1 sets it to 1. A second call then sees 1 and returns 1 without reconnecting.
     */
    public int Mini_Init() {
        int ret1 = -1;
        boolean locked = false;
        try {
            // 抢占资源
            if (Interface.acquire()) {
                locked = true;
                Log.e("BlueMethod", "Mini_init mInitok = " + mInitok);
                // Only the -1 state triggers a connect; with mInitok at 0 or 1 the else branch
                // reports 1 without touching the device.
                if (mInitok == -1) {
                    // Marks the connect as in progress so the exception handler below knows to
                    // roll the flag back to -1.
                    mInitok = 0;
                    // 连接前先关闭设备
                    mBluetoothClient.closeDevice();
                    SystemClock.sleep(500);
                    boolean blueok = mBluetoothClient.connectDevice(); // 连接BT设备

                    // The lock is released and the flag reset here because this early return skips
                    // the release further down.
                    if (!blueok) {
                        Log.e(TAG, "连接蓝牙设备失败!");
                        Interface.release();
                        mInitok = -1;
                        return ret1;
                    }

                    // Runs the device-level init over the new link; any result other than 1 leaves
                    // mInitok at -1, so the next Mini_Init retries the full connect.
                    ret1 = mProFinal.Mini_Init_mid();
                    if(ret1 == 1){
                        mInitok = 1;
                    }else{
                        mInitok = -1;
                    }
                    // 释放资源
                    Interface.release();
                    return ret1;
                } else {
                    Interface.release();
                    return 1;
                }
            }
        } catch (Exception e) {
            // An exception during the connect, such as a null client when setBluetoothClient was
            // never called, rolls mInitok back from 0 to -1. The lock is freed only if it was
            // taken.
            e.printStackTrace();
            if (locked) {
                if (mInitok == 0) {
                    mInitok = -1;
                }
                Interface.release();
            }
        }
        // Reached when acquire returned false, which yields -1, or after an exception.
        return ret1;
    }

    /**
     * Closes the link without taking the Interface lock and always returns 1. Resetting mInitok
     * makes every guarded call return -1 until Mini_Init reconnects.
     */
    public int Mini_release() {
        if (mBluetoothClient != null) {
            mBluetoothClient.closeDevice(); // 释放BT设备
        }
        mInitok = -1;
        return 1;
    }

    /**
     * Reruns Mini_Init_mid on the existing link to check that the device still answers. It neither
     * reconnects nor changes mInitok, so a failed handshake leaves the calls below enabled.
     */
    public int Mini_handshake() {
        try {
            // mInitok is tested first, so the && short-circuits and the lock is never requested
            // while uninitialized; the methods below repeat this guard.
            if ((mInitok == 1) && Interface.acquire()) {
                int ret = mProFinal.Mini_Init_mid();
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /*
     * imode 大于5 时返回本库版本号，否则从设备读取
     */
    public int Mini_version_get(byte imode, byte[] pout) {
        // Starts at 1 because the library-version branch has no failure path. pout must be at
        // least as long as the version bytes, or arraycopy throws, and that branch has no catch.
        int ret2 = 1;
        // imode is a signed byte, so 6 to 127 select the library version and anything from -128 to
        // 5 goes to the device. For example, 6 returns JAR_VERSION and 0 reads from the terminal.
        if (imode > 5) {
            byte[] temp = JAR_VERSION.getBytes();
            // Copies the bytes only, with no terminator and no length, so the caller must know the
            // string length to read pout.
            System.arraycopy(temp, 0, pout, 0, temp.length);
        } else {
            try {
                if ((mInitok == 1) && Interface.acquire()) {
                    ret2 = mProFinal.Mini_version_get_mid(imode, pout);
                    Interface.release();
                    return ret2;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Falls through to -1 when the device was not initialized, the lock was not obtained
            // or the call threw.
            ret2 = -1;
        }
        return ret2;
    }

    public int Mini_battery_detect(byte[] ibatdata, short[] ibatvol) {
        try {
            if ((mInitok == 1) && Interface.acquire()) {
                int ret = mProFinal.Mini_battery_detect_mid(ibatdata, ibatvol);
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_dataflash_detect() {
        try {
            if ((mInitok == 1) && Interface.acquire()) {
                int ret = mProFinal.Mini_dataflash_detect_mid();
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_buzzer_switch(byte i_switch) {
        try {
            if ((mInitok == 1) && Interface.acquire()) {
                int ret = mProFinal.Mini_buzzer_switch_mid(i_switch);
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_led_switch(byte ifacility, byte iswitch) {
        try {
            if ((mInitok == 1) && Interface.acquire()) {
                int ret = mProFinal.Mini_led_switch_mid(ifacility, iswitch);
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_psam_pwrup(byte islot, byte ivolt, int[] atruplen, byte[] atrupbuf) {
        try {
            if ((mInitok == 1) && Interface.acquire()) {
                // Mini_psam_pwrup_mid takes the buffer before the length, so the argument order
                // here differs from this method's parameter list.
                int ret = mProFinal.Mini_psam_pwrup_mid(islot,ivolt, atrupbuf,atruplen);
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_psam_pwrdown(byte islot) {
        try {
            if ((mInitok == 1) && Interface.acquire()) {
                int ret = mProFinal.Mini_psam_pwrdown_mid(islot);
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Reports the result of Mini_psam_slotidx_get_mid; there is no separate detect command.
     */
    public int Mini_psam_detect() {
        try {
            if ((mInitok == 1) && Interface.acquire()) {
                int ret = mProFinal.Mini_psam_slotidx_get_mid();
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    // 不做处理，直接返回成功
    public int Mini_psam_slotidx_sel(byte islot) {
        return 1;
    }

    /**
     * Mini_psam_apdu 发送APDU 指令
     *
     * @param icmdblen
     *            命令包长度
     */
    public int Mini_psam_apdu(byte[] icmdbuf, char icmdblen, byte islot,
                              byte[] opdublen, char[] opdubuf) {
        // Passes true as the last argument of Mini_psam_apdu_mid, while the int-array overload
        // passes false; the char[] response buffer is handed through directly.
        try {
            if ((mInitok == 1) && Interface.acquire()) {
                int ret = mProFinal.Mini_psam_apdu_mid(icmdbuf, icmdblen, islot, opdublen, opdubuf, true);
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    public int Mini_psam_apdu(byte[] icmdbuf, int icmdblen, byte islot,
                              byte[] opdublen, int[] opdubuf) {
        try {
            if ((mInitok == 1) && Interface.acquire()) {
                // The int[] response buffer is turned into a char[] through Commen.int2char, since
                // Mini_psam_apdu_mid only accepts char[].
                char[] oplen = Commen.int2char(opdubuf);
                // icmdblen is narrowed to a 16-bit unsigned char, so lengths above 65535 wrap:
                // 70000 becomes 4464.
                int ret = mProFinal.Mini_psam_apdu_mid(icmdbuf, (char)icmdblen, islot, opdublen, oplen, false);
                // Copies the response back, widening each char to int, up to the shorter of the
                // two arrays so neither index can overrun.
                for (int i = 0; i < opdubuf.length && i < oplen.length; i++) {
                    opdubuf[i] = oplen[i];
                }
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_psam_information_get(Psam_information_cls opsaminfo,byte imode, byte[] operlog, byte[] opsecsk)  {
        try {
            if ((mInitok == 1) && Interface.acquire()) {
                int ret = mProFinal.Mini_psam_information_get_mid(opsaminfo,imode, operlog, opsecsk);
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_psam_des_encrypt(byte[] irddata, byte ikeyindex,
                                     byte imode, byte[] ikey, byte ikeylen, byte[] opsamdat) {
        try {
            if ((mInitok == 1) && Interface.acquire()) {
                int ret = mProFinal.Mini_psam_des_encrypt_mid( irddata, ikeyindex, imode, ikey, ikeylen, opsamdat);
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_psam_id_get(byte ichannl, byte[] idlog, byte[] odlen,
                                byte[] oddat) {
        try {
            if ((mInitok == 1) && Interface.acquire()) {
                int ret = mProFinal.Mini_psam_id_get_mid(ichannl, idlog, odlen, oddat);
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /*
     * 卡座上电密码验证
     */
    public int Mini_psam_poweron_password_vef(byte[] password,
                                              byte passwordlen, byte[] islotnum, byte idlog,
                                              byte[] oindex) {

        // Uses the same init check and lock as the other PSAM calls; the verify result is logged
        // and then returned unchanged.
        try {
            if ((mInitok == 1) && Interface.acquire()) {
                Log.d(TAG, " verifying pswd begin...");
                int ret = mProFinal.Mini_psam_poweron_password_vef_mid(password,
                        passwordlen, islotnum, idlog, oindex);
                Log.v(TAG, " verify res="+ret);
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /*
     * 卡座上电密码修改
     */
    public int Mini_psam_poweron_password_modify(byte[] oldkey,
                                                 byte oldkeylen, byte[] newkey, byte newkeylen, byte[] islotnum,
                                                 byte idlog, byte[] oindex) {
        try {
            if ((mInitok == 1) && Interface.acquire()) {
                int ret = mProFinal.Mini_psam_poweron_password_modify_mid(oldkey, oldkeylen, newkey, newkeylen, islotnum, idlog, oindex);
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
    /*
     ******************* PSAM end*********************
     ***********************************************
     *****************   GSM 操作start **************
     */

    public int Mini_sim_iccid_get(byte[] oiccid, byte[] iccidlen) {
        // The SIM calls below go through mGsmMode, which shares mProFinal's link, but use the same
        // mInitok check and Interface lock as the PSAM calls.
        try {
            if ((mInitok == 1) && Interface.acquire()) {
                int ret = mGsmMode.Mini_sim_iccid_get_mid(oiccid, iccidlen);
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_sim_blank_check(byte icardslot, byte[] ocardtype,
                                    byte[] oappType, byte[] ocardio, byte[] operater, byte[] ophnumber) {
        try {
            if ((mInitok == 1) && Interface.acquire()) {
                int ret = mGsmMode.Mini_sim_blank_check_mid( icardslot, ocardtype, oappType, ocardio, operater, ophnumber);
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_sim_imsi_write(byte[] imsi, byte[] oseqno) {
        try {
            // Logs before and after the guard, so a missing second line shows the call stopped at
            // the init check or the lock.
            Log.e(TAG,"写IMSI接口调用开始...");
            if ((mInitok == 1) && Interface.acquire()) {
                Log.e(TAG,"获取信号量成功, 开始调用...");
                int ret = mGsmMode.Mini_sim_imsi_write_mid(imsi, oseqno);
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_sim_smsc_write(byte[] iseqno, byte slen) {
        try {
            if ((mInitok == 1) && Interface.acquire()) {
                int ret = mGsmMode.Mini_sim_smsc_write_mid(iseqno, slen);
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_sim_info_write(byte cmd, byte snum, byte fnum,
                                   byte[] idata, byte successl) {
        try{
            if ((mInitok == 1) && Interface.acquire()){
                Interface.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_sim_info_read(byte cmd, byte snum, byte[] fnum, byte[] sval,byte isucl) {
        try {
            if ((mInitok == 1) && Interface.acquire()) {
                int ret = -1;
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The printer calls below go straight to mProFinal under the same guard and return its result
     * unchanged.
     */
    public int Mini_printer_status_get() {
        try {
            if ((mInitok == 1) && Interface.acquire()) {
                int ret = mProFinal.Mini_printer_status_get_mid();
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_printer_parameter_set(byte[] idata) {
        try {
            if ((mInitok == 1) && Interface.acquire()) {
                int ret = mProFinal.Mini_printer_parameter_set_mid(idata);
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_printer_font_print(byte font, byte[] contlay) {
        try {
            if ((mInitok == 1) && Interface.acquire()) {
                int ret = mProFinal.Mini_printer_font_print_mid(font, contlay);
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_printer_bmp_print(short hor, short ver, byte[] index,
                                      byte countbit, byte high, byte wide) {
        try {
            if ((mInitok == 1) && Interface.acquire()) {
                int ret = mProFinal.Mini_printer_bmp_print_mid(hor, ver, index, countbit, high, wide);
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_printer_start() {
        try {
            if ((mInitok == 1) && Interface.acquire()) {
                int ret = mProFinal.Mini_printer_start_mid();
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_printer_stop() {
        try {
            if ((mInitok == 1) && Interface.acquire()) {
                int ret = mProFinal.Mini_printer_stop_mid();
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_printer_density_set(byte idata) {
        try {
            if ((mInitok == 1) && Interface.acquire()) {
                int ret = mProFinal.Mini_printer_density_set_mid(idata);
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_printer_black_label_detect() {
        try {
            if ((mInitok == 1) && Interface.acquire()) {
                int ret = mProFinal.Mini_printer_black_label_detect_mid();
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_printer_IsPaperExist() {
        try {
            if ((mInitok == 1) && Interface.acquire()) {
                int ret = -1;
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_printer_TempDet(int[] outparam) {
        try {
            if ((mInitok == 1) && Interface.acquire()) {
                int ret = mProFinal.Mini_printer_TempDet_mid(outparam);
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /*
     ************************print end****************************
     */

    /*
     ******************* init**start******************
     */
    public void Mini_camera_init(Context contex, int quality) {
        // The camera calls below use mCommon directly, with no mInitok check and no Interface
        // lock. Exceptions are only printed, so a failed setup is not reported to the caller.
        try {
            mCommon.init(contex, quality);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Mini_camera_init(Context contex) {
        try {
            // The one-argument form uses a fixed quality of 50.
            mCommon.init(contex, 50);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Mini_camera_deinit() {
        try {
            mCommon.deinit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Mini_camera_set_tip_info(String layname, int left, int top) {
        try {
            mCommon.setTipInfo(layname, left,top);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Mini_camera_set_tip_info(String layname) {
        try {
            mCommon.setTipInfo(layname);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Mini_camera_set_exit_info(String picname, int left, int top) {
        try {
            mCommon.setExitInfo(picname, left, top);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void Mini_camera_set_exit_info(String picname) {
        try {
            mCommon.setExitInfo(picname);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void Mini_camera_set_takeagain_info(String picname, int left, int top) {
        try {
            mCommon.setTakeAgainInfo(picname, left, top);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void Mini_camera_set_takeok_info(String picname, int left, int top) {
        try {
            mCommon.setTakeOkInfo(picname, left, top);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    // 设置预览方向
    public void Mini_camera_set_display_orientation(int orientation) {
        try {
            mCommon.setDisplayOrientation(orientation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Mini_camera_set_flash_mode(int mode) {
        try {
            mCommon.setFlashMode(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Mini_camera_set_focus_mode(int mode) {
        try {
            mCommon.setFocusMode(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int Mini_camera_switch(byte imode) {
        return 1;
    }

    /**
     * Returns -1 if Common throws, otherwise Common's own result.
     */
    public int Mini_camera_ratio(int hor, int ver) {
        int ret = -1;
        try {
            ret = mCommon.Mini_camera_ratio(hor, ver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /*
     * 启动拍照功能
     */
    public int Mini_camera_play(byte[] itipobject, byte[] ptipobject,
                                int[] itipobjnum) {
        // The terminal type is set to 0 before every capture, overwriting any value left by
        // another call on the shared Common.
        try {
            mCommon.setTerminalType(0);
            return mCommon.Mini_camera_play(itipobject, ptipobject,
                    itipobjnum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void Mini_pic_set_blurdetect_level(int level) {
        try {
            mCommon.setBlurDetectLevel(level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int Mini_pic_ana(byte[] pktpath, byte[] ipicfullpath, int iqual,
                            byte[] opsrcidcard, int[] opjpegimglen) {
        // Stays -1 when Common throws, so -1 covers both an exception and a failure reported by
        // Common.
        int result = -1;
        try {
            result = mCommon.Mini_pic_ana(pktpath, ipicfullpath, iqual,
                    opsrcidcard, opjpegimglen);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 照片质量检测函数
     */
    public String[] Mini_pic_ana(byte[] in_SrcIDCard_FullIdcardPathName,
                                 byte[] in_DstIDCard_BeIdcardPathName, int in_QualityCheckPercent) {
        // Returns null rather than an array when Common throws, so callers must check for null.
        String[] inf = null;
        try {
            inf = mCommon.Mini_pic_ana(in_SrcIDCard_FullIdcardPathName, in_DstIDCard_BeIdcardPathName, in_QualityCheckPercent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inf;
    }

    /**
     * Combines detection and reading. A 50-byte buffer receives the card id from
     * Mini_idcard_detect; the five-argument read then parses the text into oId and the photo into
     * bmp_path. Returns -2 when detection does not return 1, -1 when reading does not return 1,
     * and 1 otherwise. For example, a decode result of 0 is reported as -1.
     */
    public int Mini_idcard_read(int itimeout,
                                 IDCardInfo oId, String bmp_path) {
        int ret = 0;
        byte[] uid_card_buf = new byte[50];
        // Detection takes and releases the lock on its own, and the read below takes it again, so
        // the two steps are not one locked unit.
        ret = this.Mini_idcard_detect(uid_card_buf);
        if (ret != 1) {
            return -2;
        }
        ret = this.Mini_idcard_read(itimeout, uid_card_buf, oId, bmp_path, 1);
        if (ret != 1) {
            return -1;
        }
        return 1;

    }

    public int Mini_idcard_detect(byte[] opuid) {
        try {
            if ((mInitok == 1) && Interface.acquire()) {
                int ret = mProFinal.Mini_idcard_detect_mid( opuid);
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_idcard_read(int itimeout, byte[] oid,
                                 IDCardInfo optxtinfo, String bmp_path, int mode) {
        int rlt = 0;
        boolean locked = false;
        try {
            // locked records whether the lock was taken, so the outer catch releases it only in
            // that case.
            if ((mInitok == 1) && Interface.acquire()) {
                locked = true;
                // The raw card data and the extracted photo each get a fixed 2048-byte buffer;
                // Parse_card_info writes the photo length into len[0], which bounds the file
                // write.
                byte[] opid = new byte[2048];
                short[] outlen = new short[1];
                byte[] optemp = new byte[2048];

                // itimeout is narrowed to short, so values above 32767 wrap: 40000 becomes -25536.
                // Any status other than 1 is released and returned to the caller as is.
                int Nitizpresent = mProFinal.Mini_idcard_read_mid(
                        (short) itimeout, oid, opid, outlen);
                if (Nitizpresent != 1) {
                    Interface.release();
                    return Nitizpresent;
                }
                // Set statically on IDCardProc before the parser is created, while the lock is
                // held, so every parse here runs with communicate type 1.
                IDCardProc.setCommunicateType(1);
                IDCardProc mIcc2 = new IDCardProc();
                int[] len = new int[1];
                mIcc2.Parse_card_info(opid, optxtinfo, len, optemp);
                FileOutputStream mFos = null;
                try {
                    // 写出 wlt 照片数据并转换为 bmp
                    String imagefName = android.os.Environment
                            .getExternalStorageDirectory().toString()
                            + "/image.wlt";
                    mFos = new FileOutputStream(imagefName);
                    mFos.write(optemp, 0, len[0]);
                    mFos.flush();
                    mFos.close();
                    DecodeWlt dw = new DecodeWlt();
                    // rlt becomes the decoder's result, and that is what this method returns, not
                    // the status of the card read.
                    rlt = dw.Wlt2Bmp(imagefName, bmp_path);
                    // The decoded photo is at bmp_path; the photo data leaves shared storage.
                    new java.io.File(imagefName).delete();
                } catch (Exception e) {
                    // Any write or decode failure closes the stream if it was opened and reports
                    // -1; the lock is still released below.
                    e.printStackTrace();
                    if (mFos != null) {
                        try {
                            mFos.close();
                        } catch (Exception ce) {
                            ce.printStackTrace();
                        }
                    }
                    rlt = -1;
                }
                Interface.release();
                return rlt;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (locked) {
                Interface.release();
            }
        }
        return -1;
    }

    /**
     * The cmcc calls use Interface.tryAcquire instead of acquire and go through mCmccMode, which
     * shares the mProFinal link. If the lock is not obtained they return -1, like the other calls.
     */
    public int Mini_sim_iccid_get_cmcc(byte[] iccid, byte[] len) {
        try {
            if ((mInitok == 1) && Interface.tryAcquire()) {
                int ret = mCmccMode.Mini_sim_iccid_get_cmcc(iccid, len);
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_sim_iccid_write_cmcc(byte[] recvbuf, byte size) {
        try {
            if ((mInitok == 1) && Interface.tryAcquire()) {
                int ret = mCmccMode.Mini_sim_iccid_write_cmcc(recvbuf, size);
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_sim_imsi_get_cmcc(byte[] recvbuf, byte[] size) {
        try {
            if ((mInitok == 1) && Interface.tryAcquire()) {
                int ret = mCmccMode.Mini_sim_imsi_get_cmcc(recvbuf, size);
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_sim_imsi_write_cmcc(byte[] recvbuf, byte size) {
        try {
            if ((mInitok == 1) && Interface.tryAcquire()) {
                int ret = mCmccMode.Mini_sim_imsi_write_cmcc(recvbuf, size);
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_sim_smsc_get_cmcc(byte[] recvbuf, byte[] size) {
        try {
            if ((mInitok == 1) && Interface.tryAcquire()) {
                int ret = mCmccMode.Mini_sim_smsc_get_cmcc(recvbuf, size);
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_sim_smsc_write_cmcc(byte[] recvbuf, byte size) {
        try {
            if ((mInitok == 1) && Interface.tryAcquire()) {
                int ret = mCmccMode.Mini_sim_smsc_write_cmcc(recvbuf, size);
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_sim_pin_modify_cmcc(byte[] oldpin, byte oldpinlen,byte[] newpin, byte newpinlen, byte[] sendbuff, byte sendlen, byte[] op_sam, byte op_simincomplte,byte op_simlock) {
        try {
            if ((mInitok == 1) && Interface.tryAcquire()) {
                int ret = -1;
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_sim_seqno_get_cmcc(byte[] oseqno, byte[] seqnolen) {
        try {
            if ((mInitok == 1) && Interface.tryAcquire()) {
                int ret = mCmccMode.Mini_sim_seqno_get_cmcc(oseqno, seqnolen);
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_sim_write_all_cmcc(byte[] ipin, byte Itag1, byte[] iICCID, byte Itag2, byte[] iIMSI, byte Itag3, byte[] iLOCI, byte Itag4, byte[] iSMSP, byte Itag5, byte[] iMSISDN, byte Itag6, byte[] iAD, byte Itag7, byte[] iHPLMN, byte Itag8, byte[] iPSLOCI, byte Itag9, byte[] iAPN, byte Itag10, byte[] iSPN, byte Itag11,byte[] iPSMSP, byte Itag12) {
        try {
            if ((mInitok == 1) && Interface.tryAcquire()) {
                int ret = -1;
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
    /**4g卡写卡的接口**/
    public int Mini_sim_write_cmcc_4g(byte[] savebuf, short savelen, byte[] sendbuf,short[] bodylen) {
        // Same guard as the other cmcc calls; the result of Mini_sim_write_cmcc_4g is returned
        // unchanged, and the buffers and lengths are passed as given.
        try {
            if ((mInitok == 1) && Interface.tryAcquire()) {
                int ret = mCmccMode.Mini_sim_write_cmcc_4g(savebuf, savelen, sendbuf, bodylen);
                Interface.release();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

}
