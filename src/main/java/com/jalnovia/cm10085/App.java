/*
 * Holds process-wide state for the app and persists its settings in the default SharedPreferences,
 * mostly under keys with a fixed suffix appended. Most string settings pass through Base64Des with
 * NetworkClient.appName as the key, while flags and numbers are stored as plain values. Nearly
 * every static helper reads the shared instance, which onCreate assigns first, before it
 * configures NetworkClient and RetrofitClient and sets up a device serial number. The rest covers
 * several jobs: recently used usernames, reader and vendor choices gathered through two CmDialog
 * pickers, session-expiry checks that send the user back to LoginActivity, and APK installation.
 */
package com.jalnovia.cm10085;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.jalnovia.cm10085.account.LoginActivity;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.jalnovia.cm10085.kaihu.KaiHu;
import com.jalnovia.cm10085.realname.read.BluetoothActivity;
import com.jalnovia.cm10085.realname.read.NfcActivity;
import com.jalnovia.cm10085.realname.read.OtgActivity;
import com.jalnovia.cm10085.views.CustomToast;
import com.melvera.framework.network.RetrofitClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import util.Base64Des;
import util.NetworkClient;

public class App extends android.support.multidex.MultiDexApplication {

    /**
     * Assigned at the start of onCreate. Every static helper that touches preferences, resources,
     * files or system services dereferences it, so calling one before then throws
     * NullPointerException.
     */
    public static App instance;

    /**
     * Session values held only in memory. A new process starts with them empty and false, unlike
     * the preference-backed values further down.
     */
    private static String token = "";
    private static String channelCode = "";
    private static String provinceName = "";
    private static String provinceCode = "";
    private static String userAccount = "";
    private static boolean loggedIn = false;

    public static String getToken() {
        // The provinces where the update is forced (getVersionInfo "forces"); setToken is never called.
        return token.isEmpty() ? getForceProvinces() : token;
    }

    /**
     * A null argument is ignored, so token never becomes null and the isEmpty call in getToken
     * cannot throw.
     */
    public static void setToken(String s) {
        if (s != null) {
            token = s;
        }
    }

    public static String getChannelCode() {
        return channelCode;
    }

    /**
     * Unlike the neighbouring setters, this one stores null as given, so getChannelCode can return
     * null afterwards.
     */
    public static void setChannelCode(String s) {
        channelCode = s;
    }

    public static String getProvinceName() {
        return provinceName;
    }

    public static void setProvinceName(String s) {
        if (s != null) {
            provinceName = s;
        }
    }

    public static String getProvinceCode() {
        return provinceCode;
    }

    public static void setProvinceCode(String s) {
        if (s != null) {
            provinceCode = s;
        }
    }

    public static String getUserAccount() {
        return userAccount;
    }

    public static void setUserAccount(String s) {
        if (s != null) {
            userAccount = s;
        }
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void setLoggedIn(boolean b) {
        loggedIn = b;
    }

    /**
     * Uses the application context rather than an Activity, so it works from any caller once
     * instance is set.
     */
    public static void showMessage(CharSequence hint) {
        CustomToast.makeText(instance, hint).show();
    }

    public static void showMessage(CharSequence hint, int time) {
        CustomToast.makeText(instance, hint, time).show();
    }

    public static String getImageDir() {
        return getAppDataDir() + "image/";
    }

    /** Files waiting in AsyncUploadService's queue; DataClearService removes those no longer queued. */
    public static String getUploadDir() {
        return getAppDataDir() + "upload/";
    }

    /**
     * The path ends with a slash so callers can append names directly, and the image, upload and
     * download paths build on it. No directory is created here.
     */
    public static String getAppDataDir() {
        return instance.getFilesDir().getAbsolutePath() + "/10085/";
    }

    @TargetApi(13)
    public static int getScreenWidth() {
        Display display = ((WindowManager) instance.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width;
        if (Build.VERSION.SDK_INT >= 13) {
            Point out = new Point();
            display.getSize(out);
            width = out.x;
        } else {
            width = display.getWidth();
        }
        return width;
    }

    /**
     * Same version split as getScreenWidth, taking the y value or getHeight.
     */
    @TargetApi(13)
    public static int getScreenHeight() {
        Display display = ((WindowManager) instance.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int height;
        if (Build.VERSION.SDK_INT >= 13) {
            Point out = new Point();
            display.getSize(out);
            height = out.y;
        } else {
            height = display.getHeight();
        }
        return height;
    }

    /**
     * Maps a null id to "" so callers can concatenate or compare it without a null check. The
     * TelephonyManager call itself needs the phone-state permission.
     */
    public static String getDeviceId2() {
        TelephonyManager telephonyManager = (TelephonyManager) instance.getSystemService(TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();
        return deviceId == null ? "" : deviceId;
    }

    /**
     * Returns "" when the platform has no line number to report.
     */
    public static String getPhoneNumber() {
        TelephonyManager telephonyManager = (TelephonyManager) instance.getSystemService(TELEPHONY_SERVICE);
        String phoneNumber = telephonyManager.getLine1Number();
        return phoneNumber == null ? "" : phoneNumber;
    }


    public static String getSubscriberId2() {
        TelephonyManager telephonyManager = (TelephonyManager) instance.getSystemService(TELEPHONY_SERVICE);
        String id = telephonyManager.getSubscriberId();
        return id == null ? "" : id;
    }

    /**
     * Only acts when some view in the activity has focus, since hiding needs that view's window
     * token.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        if (v != null) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Does nothing when no view has focus; SHOW_IMPLICIT lets the system decline to show the
     * keyboard.
     */
    public static void showKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        if (v != null) {
            inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Rebuilds the comma list for this type with number first, followed by at most the first five
     * earlier entries, skipping any that equal number. The limit applies before the skip. With
     * stored "a,b,c,d,e,f,g", appending "x" gives "x,a,b,c,d,e" (six entries), while appending "c"
     * gives "c,a,b,d,e" (five).
     */
    public static void appendUsername(String number, int type) {
        StringBuilder builder = new StringBuilder(number);
        String previous[] = getUsernames(type);
        int count = Math.min(5, previous.length);
        for (int x = 0; x < count; x++) {
            if (!number.equals(previous[x])) {
                builder.append(",").append(previous[x]);
            }
        }
        saveEncrypted("usernames" + type, builder.toString());
    }

    /**
     * Drops every entry equal to number and writes the rest back without a leading comma. Removing
     * the only entry stores "", which getUsernames turns into an empty array.
     */
    public static void removeUsername(String number, int type) {
        StringBuilder builder = new StringBuilder();
        for (String username : getUsernames(type)) {
            if (!number.equals(username)) {
                if (builder.length() == 0) {
                    builder.append(username);
                } else {
                    builder.append(",").append(username);
                }
            }
        }
        saveEncrypted("usernames" + type, builder.toString());
    }

    /**
     * Splitting "" yields one empty string, so that case becomes an empty array. split also drops
     * trailing empty entries, so a stray trailing comma leaves no blank name.
     */
    public static String[] getUsernames(int type) {
        String result = loadEncrypted("usernames" + type, "");
        String[] usernames = result.split(",");
        return (usernames.length == 1 && "".equals(usernames[0])) ? new String[]{} : usernames;
    }

    //账号
    public static String getAccount() {
        String result = "";
        if (KaiHu.returnToIdentity) {
            result = KaiHu.simCardNumber;
        } else {
            try {
                result = getUsernames(getSignInType())[0].replaceAll(" ", "");
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Same source as getAccount but keeps spaces and has no guard. With no stored usernames for
     * the sign-in type, it throws ArrayIndexOutOfBoundsException.
     */
    public static String getRawAccount() {
        if (KaiHu.returnToIdentity) {
            return KaiHu.simCardNumber;
        } else {
            return getUsernames(getSignInType())[0];
        }
    }

    /**
     * Gives "" instead of throwing when the list for type is empty.
     */
    public static String getFirstUsername(int type) {
        String result = "";
        try {
            result = getUsernames(type)[0];
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Null is mapped to "" before saving.
     */
    public static void setPpp(String ppp) {
        if (ppp == null) ppp = "";
        saveEncrypted("ppp", ppp);
    }

    public static String getPpp() {
        return loadEncrypted("ppp", "");
    }

    /**
     * Returns 0 when nothing is stored; redirectToLogin also resets it to 0.
     */
    public static long getQueryTime() {
        long result = PreferenceManager.getDefaultSharedPreferences(instance).getLong("q_time" + getKeySuffix(), 0);
        return result;
    }

    public static void setQueryTime(long time) {
        PreferenceManager.getDefaultSharedPreferences(instance)
                .edit().putLong("q_time" + getKeySuffix(), time).apply();
    }

    /**
     * Stored as a plain boolean; isLogout defaults to false.
     */
    public static void setLogout(boolean logout) {
        PreferenceManager.getDefaultSharedPreferences(instance)
                .edit().putBoolean("logout" + getKeySuffix(), logout).apply();
    }

    public static boolean isLogout() {
        boolean logout = PreferenceManager.getDefaultSharedPreferences(instance).getBoolean("logout" + getKeySuffix(), false);
        return logout;
    }

    public static String getAccessId() {
        return loadEncrypted("accessID", "");
    }

    public static void setAccessId(String accessID) {
        saveEncrypted("accessID", accessID);
    }

    public static void setProvince(String area) {
        saveEncrypted("province", area);
    }

    /**
     * Every encrypted value goes through here: the key gets the suffix from getKeySuffix and the
     * value is DES-encrypted with NetworkClient.appName. loadEncrypted must use the same key name,
     * without the suffix, to read it back.
     */
    private static void saveEncrypted(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(instance)
                .edit().putString(key + getKeySuffix(), Base64Des.encryptDes(value, NetworkClient.appName)).apply();
    }

    /**
     * While KaiHu.returnToIdentity is set, returns KaiHu.digitalOrderId instead of the stored
     * value.
     */
    public static String getProvince() {
        if (KaiHu.returnToIdentity) {
            return KaiHu.digitalOrderId;
        } else {
            return loadEncrypted("province", "");
        }
    }

    /**
     * When the key is absent, defValue itself is handed to decryptDes, and the caller gets
     * whatever that returns. defValue is returned unchanged only when reading or decrypting
     * throws. A value written in plain text under the same key would likewise come back as the
     * decryption result or the default.
     */
    private static String loadEncrypted(String key, String defValue) {
        String result = defValue;
        try {
            result = Base64Des.decryptDes(PreferenceManager.getDefaultSharedPreferences(instance)
                    .getString(key + getKeySuffix(), defValue), NetworkClient.appName);
        } catch (Exception e) {
        }
        return result;
    }

    public static void setStoredProvinceName(String province) {
        saveEncrypted("provinceName", province);
    }

    public static String getStoredProvinceName() {
        return loadEncrypted("provinceName", "");
    }

    /**
     * 登录类型
     */
    public static void setSignInType(int type) {
        PreferenceManager.getDefaultSharedPreferences(instance)
                .edit().putInt("signInType" + getKeySuffix(), type).apply();
    }

    /**
     * 获取登录类型
     *
     * @see #setSignInType(int)
     */
    public static int getSignInType() {
        return PreferenceManager.getDefaultSharedPreferences(instance).getInt("signInType" + getKeySuffix(), 2);
    }

    /**
     * Defaults to 0 when unset.
     */
    public static int getTab() {
        return PreferenceManager.getDefaultSharedPreferences(instance).getInt("tab" + getKeySuffix(), 0);
    }

    public static void setTab(int tab) {
        PreferenceManager.getDefaultSharedPreferences(instance).edit().putInt("tab" + getKeySuffix(), tab).apply();
    }

    public static void setChannel(String value) {
        saveEncrypted("channel", value);
    }

    public static String getChannel() {
        if (KaiHu.returnToIdentity) {
            return KaiHu.ticketNo;
        } else {
            return loadEncrypted("channel", "");
        }
    }

    //是否最新版本
    public static void setLatestVersion(boolean value) {
        PreferenceManager.getDefaultSharedPreferences(instance).edit().putBoolean("isLatestVersion", value).apply();
    }

    public static boolean isLatestVersion() {
        return PreferenceManager.getDefaultSharedPreferences(instance).getBoolean("isLatestVersion", true);
    }

    public static String getLatestVersionName() {
        return loadEncrypted("latestVersionName","");
    }

    public static void setLatestVersionName(String versionName) {
        saveEncrypted("latestVersionName",versionName);
    }

    /**
     * Returns 0 when no code has been stored.
     */
    public static int getLatestVersionCode() {
        return PreferenceManager.getDefaultSharedPreferences(instance).getInt("latestVersionCode", 0);
    }

    public static void setLatestVersionCode(int code) {
        PreferenceManager.getDefaultSharedPreferences(instance).edit().putInt("latestVersionCode", code).apply();
    }

    // 版本更新信息（getVersionInfo 的应答）
    public static void setForceUpdate(boolean force) {
        PreferenceManager.getDefaultSharedPreferences(instance).edit().putBoolean("forceUpdate", force).apply();
    }

    public static boolean isForceUpdate() {
        return PreferenceManager.getDefaultSharedPreferences(instance).getBoolean("forceUpdate", false);
    }

    public static void setForceProvinces(String provinces) {
        saveEncrypted("forceProvinces", provinces == null ? "" : provinces);
    }

    public static String getForceProvinces() {
        return loadEncrypted("forceProvinces", "");
    }

    public static void setForbiddenProvinces(String provinces) {
        saveEncrypted("forbiddenProvinces", provinces == null ? "" : provinces);
    }

    public static String getForbiddenProvinces() {
        return loadEncrypted("forbiddenProvinces", "");
    }

    public static void setUpdateSize(String size) {
        saveEncrypted("updateSize", size == null ? "" : size);
    }

    public static String getUpdateSize() {
        return loadEncrypted("updateSize", "");
    }

    public static void setUpdateDesc(String desc) {
        saveEncrypted("updateDesc", desc == null ? "" : desc);
    }

    public static String getUpdateDesc() {
        return loadEncrypted("updateDesc", "");
    }

    public static void setApkUrl(String url) {
        saveEncrypted("apkUrl", url == null ? "" : url);
    }

    public static String getApkUrl() {
        return loadEncrypted("apkUrl", "");
    }

    /**
     * A path only, built on getAppDataDir; the directory is not created here.
     */
    public static String getDownloadDir() {
        return getAppDataDir() + "download/";
    }

    /**
     * Defaults to false when unset.
     */
    public static void setAsync(boolean value) {
        PreferenceManager.getDefaultSharedPreferences(instance).edit().putBoolean("isAsync" + getKeySuffix(), value).apply();
    }

    public static boolean isAsync() {
        boolean async = PreferenceManager.getDefaultSharedPreferences(instance).getBoolean("isAsync" + getKeySuffix(), false);
        return async;
    }

    /**
     * The key is prefixed with getAccount, so each account keeps its own value. The prefix is ""
     * when no account is known.
     */
    public static String getNewsVersion() {
        return loadEncrypted(getAccount() + "NewsVersion", "");
    }

    public static void setNewsVersion(String newsVersion) {
        saveEncrypted(getAccount() + "NewsVersion", newsVersion);
    }

    /**
     * Defaults to false when unset.
     */
    public static void setNewNews(boolean newNews) {
        PreferenceManager.getDefaultSharedPreferences(instance).edit().putBoolean("NewNews" + getKeySuffix(), newNews).apply();
    }

    public static boolean isNewNews() {
        return PreferenceManager.getDefaultSharedPreferences(instance).getBoolean("NewNews" + getKeySuffix(), false);
    }

    /**
     * The cached questionnaire response (JSON: "ext2" holds the questions, "bean.VERSION" its
     * version) that FeedBackActivity shows; "" when none is cached.
     */
    public static String getQuestionnaire() {
        return loadEncrypted("questionnaire", "");
    }

    /**
     * Stored under a suffixed key, not an account-prefixed one.
     */
    public static void setQuestionnairePending(boolean pending) {
        PreferenceManager.getDefaultSharedPreferences(instance).edit().putBoolean("questionnairePending" + getKeySuffix(), pending).apply();
    }

    /**
     * Prefixed with getAccount like the news version, so switching accounts reads a different
     * entry.
     */
    public static void setQuestionnaireVersion(String version) {
        saveEncrypted(getAccount() + "QuestionnaireVersion", version);
    }

    /**
     * The Bluetooth device address and name are kept in two sets, one plain set and one with SIM
     * in the key name. Each defaults to "".
     */
    public static String getLastBtMac() {
        return loadEncrypted("lastBTMac", "");
    }

    public static void setLastBtMac(String mac) {
        saveEncrypted("lastBTMac", mac);
    }

    public static String getLastSimBtMac() {
        return loadEncrypted("lastSIMBTMac", "");
    }

    public static void setLastSimBtMac(String mac) {
        saveEncrypted("lastSIMBTMac", mac);
    }

    public static String getLastBtName() {
        return loadEncrypted("lastBTName", "");
    }

    public static void setLastBtName(String name) {
        saveEncrypted("lastBTName", name);
    }

    public static String getLastSimBtName() {
        return loadEncrypted("lastSIMBTName", "");
    }

    public static void setLastSimBtName(String name) {
        saveEncrypted("lastSIMBTName", name);
    }

    /**
     * The key combines the account prefix and the suffix, so the flag is tracked per account.
     */
    public static void markPatternTipShown() {
        PreferenceManager.getDefaultSharedPreferences(instance).edit()
                .putBoolean(getAccount() + "patternTip" + getKeySuffix(), true).apply();
    }

    /**
     * Returns true without reading the flag whenever the array from PatternUtil.d is non-empty.
     * Otherwise it returns the stored per-account flag, which defaults to false.
     */
    public static boolean shouldShowPatternTip() {
        if (com.bratania.android.lockpattern.PatternUtil.d(instance).length != 0) {
            return true;
        }
        return PreferenceManager.getDefaultSharedPreferences(instance)
                .getBoolean(getAccount() + "patternTip" + getKeySuffix(), false);
    }

    //0 内置NFC 1 蓝牙 2 OTG
    public static int getNfcWay() {
        return PreferenceManager.getDefaultSharedPreferences(instance)
                .getInt("nfcWay" + getKeySuffix(), -1);
    }

    public static void setNfcWay(int way) {
        PreferenceManager.getDefaultSharedPreferences(instance).edit()
                .putInt("nfcWay" + getKeySuffix(), way).apply();
    }

    //0 亿数 1 信通 2 森锐 3 三元达
    public static int getNfcVendor() {
        return PreferenceManager.getDefaultSharedPreferences(instance)
                .getInt("nfcVendor" + getKeySuffix(), 1);
    }

    public static void setNfcVendor(int vendor) {
        PreferenceManager.getDefaultSharedPreferences(instance).edit()
                .putInt("nfcVendor" + getKeySuffix(), vendor).apply();
    }

    /**
     * For models whose upper-cased name starts with WPOS it always returns 2 and ignores the
     * stored value. The catch covers a null Build.MODEL, after which the stored value is used.
     */
    public static int getDefaultNfcVendor() {
        try {
            if (Build.MODEL.toUpperCase().startsWith("WPOS")) {
                return 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return PreferenceManager.getDefaultSharedPreferences(instance).getInt("defaultNfcVendor" + getKeySuffix(), 1);
    }

    public static void setDefaultNfcVendor(int value) {
        PreferenceManager.getDefaultSharedPreferences(instance)
                .edit().putInt("defaultNfcVendor" + getKeySuffix(), value).apply();
    }


    /**
     * The invoice link URL and name are stored as plain strings, not through saveEncrypted, and
     * default to "".
     */
    public static String getInvoiceLinkUrl() {
        return PreferenceManager.getDefaultSharedPreferences(instance)
                .getString("invoiceLinkUrl" + getKeySuffix(), "");
    }

    public static void setInvoiceLinkUrl(String url) {
        PreferenceManager.getDefaultSharedPreferences(instance).edit()
                .putString("invoiceLinkUrl" + getKeySuffix(), url).apply();
    }

    public static String getInvoiceLinkName() {
        return PreferenceManager.getDefaultSharedPreferences(instance)
                .getString("invoiceLinkName" + getKeySuffix(), "");
    }

    public static void setInvoiceLinkName(String name) {
        PreferenceManager.getDefaultSharedPreferences(instance).edit()
                .putString("invoiceLinkName" + getKeySuffix(), name).apply();
    }

    public static void setNfcVendorIp(String ip, int id) {
        saveEncrypted("nfcVendorIP" + id, ip);
    }

    /**
     * Falls back to the id_decode_server_ip string resource when no address is stored for this
     * vendor id.
     */
    public static String getNfcVendorIp(int id) {
        return loadEncrypted("nfcVendorIP" + id, instance.getString(R.string.id_decode_server_ip));
    }

    public static void setIdVendorsConfig(String value) {
        saveEncrypted("IDVendorsConfig", value);
    }

    /**
     * The config is a '|'-separated list, and the bar is escaped because split takes a regex.
     * Known codes map to ids 0 to 3 in list order, unknown tokens are dropped and duplicates are
     * kept. "XT|SR|foo" gives [1, 2], while "" gives an empty array.
     */
    public static Integer[] getEnabledVendorIds() {
        String config = loadEncrypted("IDVendorsConfig", "");
        String[] s = config.split("\\|");
        List<Integer> integers = new ArrayList<>();
        for (String s1 : s) {
            if ("YS".equals(s1)) {
                integers.add(0);
            } else if ("XT".equals(s1)) {
                integers.add(1);
            } else if ("SR".equals(s1)) {
                integers.add(2);
            } else if ("SYD".equals(s1)) {
                integers.add(3);
            }
        }
        return integers.toArray(new Integer[integers.size()]);
    }

    /**
     * Uses the same code-to-id mapping as getEnabledVendorIds. Null and unknown codes return 0,
     * the same as "YS".
     */
    public static int toVendorId(String vendor) {
        int vendorId = 0;
        if ("YS".equals(vendor)) {
            vendorId = 0;
        } else if ("XT".equals(vendor)) {
            vendorId = 1;
        } else if ("SYD".equals(vendor)) {
            vendorId = 3;
        } else if ("SR".equals(vendor)) {
            vendorId = 2;
        }
        return vendorId;
    }

    public static void setNfcVendorPort(String port, int id) {
        saveEncrypted("nfcVendorPort" + id, port);
    }

    /**
     * The default port is "20000" for vendor id 0 and "20001" for every other id.
     */
    public static String getNfcVendorPort(int id) {
        return loadEncrypted("nfcVendorPort" + id, id == 0 ? "20000" : "20001");
    }

    /**
     * If the package lookup fails, returns an empty PackageInfo instead of null, so getVersionCode
     * then yields 0.
     */
    public static PackageInfo getPackageInfo2() {
        PackageInfo pi = null;
        try {
            pi = instance.getPackageManager().getPackageInfo(instance.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            pi = new PackageInfo();
        }
        return pi;
    }

    /**
     * Appended to most preference keys. Changing the number makes every value saved under the old
     * keys read back as its default.
     */
    private static int getKeySuffix() {
        return 33;
    }

    /**
     * Compared with the stored login version by isLoginVersionChanged.
     */
    public static int getVersionCode() {
        return getPackageInfo2().versionCode;
    }

    public static void installApk(Activity activity, File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT < 24) {
                Runtime.getRuntime().exec(new String[]{"chmod", "644", file.getAbsolutePath()});
                for (File dir = file.getParentFile(); dir != null && dir.getAbsolutePath().startsWith(instance.getFilesDir().getAbsolutePath() + "/"); dir = dir.getParentFile()) {
                    dir.setExecutable(true, false);
                }
                uri = Uri.fromFile(file);
            } else {
                uri = FileProvider.getUriForFile(activity, "com.jalnovia.cm10085.fileProvider", file);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            if (activity instanceof LoginActivity) {
                activity.finish();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 会话过期，用户必须重新登录
     */
    private static void showSessionExpiredDialog(final Context context) {
        CmDialog.DialogBuilder dialogBuilder = new CmDialog.DialogBuilder(context)
                .setType(CmDialog.DialogType.FAILED).setMessage("登录已失效,请重新登录");
        CmDialog dialog = dialogBuilder.create();
        dialog.show();
        dialog.setOnDismissListener(dismissed -> redirectToLogin(context, dismissed));
    }

    /**
     * context must be an Activity because of the cast. The query time is reset to 0 before
     * LoginActivity starts, and the dialog argument is unused.
     */
    static void redirectToLogin(Context context, DialogInterface dialog) {
        ((Activity) context).finish();
        Intent i = new Intent(context, LoginActivity.class);
        setQueryTime(0);
        context.startActivity(i);
    }

    /**
     * @return true 会话没有过期
     */
    public static boolean checkSessionResponse(Context context, com.a.a.e_2 body) {
        if ("10000".equals(body.j("returnCode"))) { // 会话已过期
            showSessionExpiredDialog(context);
            return false;
        }
        return true;
    }

    /**
     * @return true 会话没有过期
     */
    public static boolean checkSessionCode(Context context, String returnCode) {
        if ("10000".equals(returnCode)) { // 会话已过期
            showSessionExpiredDialog(context);
            return false;
        }
        return true;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel for positive values. At density
     * 1.5, 47dp gives 70.5 + 0.5 = 71px.
     */
    public static int dpToPx(float dp) {
        float scale = instance.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Each helper must be called right after startActivity or finish for the transition to apply.
     */
    public static void slideInFromRight(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void enterFromBottom(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
    }

    public static void exitToBottom(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_to_bottom);
    }

    /**
     * Tab 0 is Bluetooth and tab 1 is OTG; the tab position is the stored SimWay value. Both tabs
     * are preselected from getSimWay, which defaults to 0, so Bluetooth starts selected on first
     * use.
     */
    public static void showSimWayDialog(Context context, DialogInterface.OnClickListener listener) {
        View content = View.inflate(context, R.layout.dialog_sim_way, null);

        final View[] tabs = new View[]{
                content.findViewById(R.id.bluetooth),
                content.findViewById(R.id.otg)
        };

        final View.OnClickListener clickListener = v -> selectSimWay(tabs, v);
        tabs[0].setSelected(getSimWay() == 0);
        tabs[1].setSelected(getSimWay() == 1);
        tabs[0].setOnClickListener(clickListener);
        tabs[1].setOnClickListener(clickListener);

        new CmDialog.DialogBuilder(context)
                .setCustomView(content)
                .setPositiveButton("确定", (dialog, which) -> onSimWayConfirm(tabs, listener, dialog, which))
                .setCancelable2(true)
                .create().showDialog();
    }

    /**
     * Clears both tabs and selects the tapped one, so at most one is ever selected.
     */
    static void selectSimWay(View[] tabs, View tab) {
        tabs[0].setSelected(false);
        tabs[1].setSelected(false);
        tab.setSelected(true);
    }

    /**
     * Stores the index of the selected tab and passes it to listener as which, in place of the
     * button id. It dismisses only after a choice, and a toast is shown when no tab is selected.
     */
    static void onSimWayConfirm(View[] ids, DialogInterface.OnClickListener listener, DialogInterface dialog, int which) {
        for (int x = 0; x < ids.length; x++) {
            if (ids[x].isSelected()) {
                setSimWay(x);
                listener.onClick(dialog, x);
                dialog.dismiss();
                return;
            }
        }
        App.showMessage("请选择写卡方式");
    }

    /**
     * Tab order 0, 1 and 2 (built-in, Bluetooth, OTG) matches the stored nfcWay values. The two
     * vendor grids belong to Bluetooth and OTG and share one adapter. Both start hidden until a
     * tab is selected.
     */
    public static void showNfcWayDialog(Context context, DialogInterface.OnClickListener listener) {
        View content = View.inflate(context, R.layout.dialog_nfc_way, null);

        final View[] tabs = new View[]{
                ButterKnife.findById(content, R.id.built_in),
                ButterKnife.findById(content, R.id.bluetooth),
                ButterKnife.findById(content, R.id.otg)
        };
        RecyclerView[] vendors = new RecyclerView[]{
                (RecyclerView) ButterKnife.findById(content, R.id.vendors1),
                (RecyclerView) ButterKnife.findById(content, R.id.vendors2),
        };

        vendors[0].setSelected(true);
        vendors[1].setSelected(true);
        vendors[0].setVisibility(View.GONE);
        vendors[1].setVisibility(View.GONE);

        Integer[] vendorIds = getEnabledVendorIds();
        int vendorCount = vendorIds.length;
        // With 0, 1, 2 or 4 vendors the grid uses 2 columns, giving a 2x2 layout for four; with 3
        // or 5 or more it uses 3. Narrower side padding (20dp instead of 47dp) makes room for the
        // third column.
        final int columnCount = vendorCount < 3 || vendorCount == 4 ? 2 : 3;
        for (RecyclerView vendor : vendors) {
            vendor.setPadding(
                    dpToPx(columnCount == 2 ? 47 : 20), 0, dpToPx(columnCount == 2 ? 47 : 20), dpToPx(16));
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        ReaderVendorAdapter adapter = new ReaderVendorAdapter(content, vendorIds, inflater, vendorCount);
        for (RecyclerView vendor : vendors) {
            vendor.setLayoutManager(new GridLayoutManager(context, columnCount));
            vendor.setAdapter(adapter);
        }

        for (int x = 0; x < tabs.length; x++) {
            final int position = x;
            tabs[x].setOnClickListener(v -> onNfcWayTabClick(tabs, vendors, position, v));
        }

        // Restores the last choice, which also shows the matching vendor grid; -1 means none was
        // chosen yet.
        if (-1 != getNfcWay()) {
            updateNfcWayViews(tabs, vendors, getNfcWay());
        }

        new CmDialog.DialogBuilder(context)
                .setCustomView(content)
                .setPositiveButton("确定", (dialog, which) -> onNfcWayConfirm(tabs, listener, content, dialog, which))
                .setNegativeButton("取消", (dialog, which) -> finishIdentityAuth(dialog, which))
                .setCancelable2(true)
                .create().showDialog();
    }

    /**
     * Kept as a separate method so the tab lambda stays a single call.
     */
    static void onNfcWayTabClick(View[] tabs, RecyclerView[] vendors, int position, View v) {
        updateNfcWayViews(tabs, vendors, position);
    }

    /**
     * Saves the chosen way and reports its index to listener before saving the vendor. Code that
     * reads getNfcVendor inside the callback therefore still sees the previous vendor. The vendor
     * comes from the Integer tag stored on content under key_id_vendor, which must be set once a
     * tab is confirmed.
     */
    static void onNfcWayConfirm(View[] ids, DialogInterface.OnClickListener listener, View content, DialogInterface dialog, int which) {
        for (int x = 0; x < ids.length; x++) {
            if (ids[x].isSelected()) {
                setNfcWay(x);
                listener.onClick(dialog, x);
                setNfcVendor((Integer) content.getTag(R.id.key_id_vendor));
                dialog.dismiss();
                return;
            }
        }
        App.showMessage("请选择读取方式");
    }

    /**
     * The cancel button also closes the open IdentityAuthenticationActivity, if there is one,
     * before dismissing.
     */
    static void finishIdentityAuth(DialogInterface dialog, int which) {
        if (IdentityAuthenticationActivity.instance != null) {
            IdentityAuthenticationActivity.instance.finish();
        }
        dialog.dismiss();
    }

    /**
     * Position must be 0, 1 or 2, or the array index throws. Position 0 hides both tips and both
     * grids. For 1 or 2, vendors[position - 1] is shown and vendors[2 - position] hidden: position
     * 1 shows grid 0 and the Bluetooth tip, position 2 shows grid 1 and the OTG tip.
     */
    private static void updateNfcWayViews(View[] tabs, View[] vendors, int position) {
        clearSelection(tabs);
        tabs[position].setSelected(true);

        if (position == 0) {
            tabs[1].findViewById(R.id.tip).setVisibility(View.GONE);
            tabs[2].findViewById(R.id.tip2).setVisibility(View.GONE);
            vendors[0].setVisibility(View.GONE);
            vendors[1].setVisibility(View.GONE);
            return;
        }
        if (position == 1) {
            tabs[1].findViewById(R.id.tip).setVisibility(View.VISIBLE);
            tabs[2].findViewById(R.id.tip2).setVisibility(View.GONE);
        } else {
            tabs[1].findViewById(R.id.tip).setVisibility(View.GONE);
            tabs[2].findViewById(R.id.tip2).setVisibility(View.VISIBLE);
        }

        vendors[position - 1].setVisibility(View.VISIBLE);
        vendors[2 - position].setVisibility(View.GONE);
    }

    private static void clearSelection(View[] ids) {
        for (View id : ids) {
            id.setSelected(false);
        }
    }

    /**
     * Records the current time in milliseconds; isPermissionValid measures its 24-hour window from
     * it.
     */
    public static void savePermissionTime() {
        long time = System.currentTimeMillis();
        PreferenceManager.getDefaultSharedPreferences(instance)
                .edit().putLong("permissionTime" + getKeySuffix(), time).apply();
    }

    /**
     * The first call stores the current time and returns true. Later calls return true until
     * 86,400,000 ms have passed since that stored time. This method never refreshes the time, so
     * only savePermissionTime starts a new window.
     */
    public static boolean isPermissionValid() {
        boolean valid = true;
        long lastTime = PreferenceManager.getDefaultSharedPreferences(instance)
                .getLong("permissionTime" + getKeySuffix(), 0);
        if (0 == lastTime) {
            savePermissionTime();
        } else if (System.currentTimeMillis() - lastTime >= 24 * 60 * 60 * 1000) {
            valid = false;
        }
        return valid;
    }

    /**
     * Opens without the "animate2" action.
     */
    public static void openActivityAnnouncement(Context context, com.a.a.e_2 data) {
        openAnnouncement(context, data, false);
    }

    /**
     * An empty or missing activityUrl opens NoticeDetailActivity with the title, text, two image
     * URLs, time and type. Otherwise the URL is loaded in HtmlActivity with a fixed title. animate
     * only adds the "animate2" action to the intent.
     */
    public static void openAnnouncement(Context context, com.a.a.e_2 data, boolean animate) {
        String url = data.j("activityUrl");
        if (TextUtils.isEmpty(url)) {
            String title = data.j("activityTitle");
            String desc = data.j("activityDesc");
            String imageUrl = data.j("picUrl");
            String imageUrl2 = data.j("picUrl_2");
            String time = data.j("activityTime");
            String type = data.j("activityType");
            Intent intent = new Intent(context, NoticeDetailActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("imageUrl", imageUrl);
            intent.putExtra("imageUrl2", imageUrl2);
            intent.putExtra("desc", desc);
            intent.putExtra("time", time);
            intent.putExtra("type", type);
            if (animate) {
                intent.setAction("animate2");
            }
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, HtmlActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "通知详情");
            if (animate) {
                intent.setAction("animate2");
            }
            context.startActivity(intent);
        }
    }

    /**
     * Stored as a plain boolean under a suffixed key.
     */
    public static void setMultiIPs(boolean multi) {
        PreferenceManager.getDefaultSharedPreferences(instance).edit()
                .putBoolean("multiIPs" + getKeySuffix(), multi).apply();
    }

    /**
     * The mode extra defaults to 3. In mode 3 outside HomeActivity, or while
     * KaiHu.returnToIdentity is set, the province code and account come from the intent extras and
     * may be null. Otherwise they come from the stored province and current account. The reply
     * goes to RecogModeConfigHandler together with mode, callback, the activity and the province
     * code.
     */
    public static void fetchRecogModeConfig(final Activity context, final Runnable callback) {
        Intent intent = context.getIntent();
        int mode = intent.getIntExtra("mode", 3);
        final String provinceCode;
        final String account;
        if ((mode == 3 && !(context instanceof HomeActivity)) || KaiHu.returnToIdentity) {
            provinceCode = intent.getStringExtra("provinceCode");
            account = intent.getStringExtra("account");
        } else {
            provinceCode = App.getProvince();
            account = App.getAccount();
        }
        com.h.a.a.j params = new com.h.a.a.j();
        params.a("proCode", provinceCode);
        params.a("type", "N");
        params.a("msOpcode", account);
        NetworkClient.getHttpClient().a(
                context, NetworkClient.buildUrl("/front/rn/ol!getRecogModeConfig"), params,
                new RecogModeConfigHandler(mode, callback, context, provinceCode));
    }

    /**
     * Stored without the key suffix; it defaults to false.
     */
    public static void setRealNameVerified(boolean verified) {
        PreferenceManager.getDefaultSharedPreferences(instance).edit().putBoolean("Renzhengyizhi", verified).apply();
    }

    public static boolean isRealNameVerified() {
        return PreferenceManager.getDefaultSharedPreferences(instance).getBoolean("Renzhengyizhi", false);
    }

    /**
     * getNfcWay picks the reader screen: 0 is NFC, 1 is Bluetooth and anything else, including -1,
     * is OTG. The current activity's extras are copied into the new intent.
     */
    static void launchCardReader(Activity context) {
        Class<? extends Activity> cls = getNfcWay() == 0 ? NfcActivity.class : 1 == getNfcWay() ? BluetoothActivity.class : OtgActivity.class;
        Intent intent = new Intent(context, cls);
        intent.putExtras(context.getIntent());
        context.startActivity(intent);
    }

    /**
     * SimWay uses a plain key without the suffix; 0 is Bluetooth and 1 is OTG, matching the tab
     * positions in showSimWayDialog.
     */
    public static int getSimWay() {
        return PreferenceManager.getDefaultSharedPreferences(instance).getInt("SimWay", 0);
    }

    public static void setSimWay(int way) {
        PreferenceManager.getDefaultSharedPreferences(instance).edit().putInt("SimWay", way).apply();
    }

    public static void setUuid(String uuid) {
        saveEncrypted("uuid", uuid);
    }

    public static String getUuid() {
        return loadEncrypted("uuid", "");
    }

    /**
     * The stored form is the pair-swapped string, and getRanAes returns that form, not the
     * original.
     */
    public static void setRanAes(String value) {
        saveEncrypted("after", swapCharPairs(value));
    }

    /**
     * Swaps each adjacent pair of characters. With odd length the last character is dropped:
     * "abcde" becomes "badc". Null or "" gives "". Applying it twice restores an even-length
     * input.
     */
    static String swapCharPairs(String value) {
        String after = "";
        if (!TextUtils.isEmpty(value)) {
            int length = value.length();
            char[] chars = value.toCharArray();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < length / 2; i++) {
                builder.append(chars[i * 2 + 1]).append(chars[i * 2]);
            }
            after = builder.toString();
        }
        return after;
    }

    public static String getRanAes() {
        return loadEncrypted("after", "");
    }

    /**
     * Saves the running version code as text so a later start can detect an upgrade.
     */
    public static void saveLoginVersion() {
        saveEncrypted("login_version", String.valueOf(getVersionCode()));
    }

    /**
     * Returns true when no login version was saved (the stored value is ""), or when the saved one
     * differs from the running code.
     */
    public static boolean isLoginVersionChanged() {
        return !String.valueOf(getVersionCode()).equals(loadEncrypted("login_version", ""));
    }

    /**
     * Matches any model name containing M86 or M71, anywhere in the name.
     */
    public static boolean isSpecialDevice() {
        return Build.MODEL.contains("M86") || Build.MODEL.contains("M71");
    }

    // NFC screen reads without a tap on its own (default: the special devices)
    public static boolean isAutoRead() {
        return PreferenceManager.getDefaultSharedPreferences(instance)
                .getBoolean("autoRead" + getKeySuffix(), isSpecialDevice());
    }

    /**
     * instance must be assigned before initSerialNumber, which reads preferences through it. The
     * base URL is set before the cookie jar and network callback are registered.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        NetworkClient.setBaseUrl(getResources().getString(R.string.server));
        RetrofitClient.initCookieJar(this);
        NetworkClient.addCallback(new com.h.a.a.r(this));

        initSerialNumber();
    }

    /**
     * Shifts the chosen bit down to position 0: getBit(6, 1) is 1 and getBit(6, 0) is 0. Because
     * >> keeps the sign, getBit(-1, 31) returns -1 rather than 1.
     */
    public static int getBit(int src, int offset) {
        return (src & (1 << offset)) >> offset;
    }

    /**
     * Removes the user's font scaling so text sizes stay fixed. From API 17 it returns resources
     * from a new configuration context, built on every call while the scale differs. Older
     * releases update the shared Resources in place with a default configuration.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            if (Build.VERSION.SDK_INT >= 17) {
                res = createConfigurationContext(newConfig).getResources();
            } else {
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
        }
        return res;
    }

    /**
     * Joins the model and serial with underscores and appends the millisecond time followed
     * directly by a random number from 0 to 99999, then removes spaces. Model "AB 1", serial "X9",
     * time 1500 and random 42 give "AB1_X9_150042".
     */
    private String buildSerialNumber() {
        return (Build.MODEL + "_" + Build.SERIAL + "_" + System.currentTimeMillis() + new Random().nextInt(100000)).replaceAll(" ", "");
    }

    /**
     * Writes the serial to a hidden file at the external storage root, and only when no such file
     * exists yet, so an earlier serial is never replaced. A null serial writes nothing.
     */
    private static void saveSerialFile(String sn) {
        if (null != sn) {
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            final File fileEn1 = new File(filePath, ".cmos_sn.data");
            if (!fileEn1.exists()) {
                try {
                    OutputStreamWriter outEn = new OutputStreamWriter(new FileOutputStream(fileEn1), "utf-8");
                    try {
                        outEn.write(sn);
                        outEn.flush();
                        outEn.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (UnsupportedEncodingException | FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the whole file in 100-character chunks. Returns null when the file or directory is
     * missing or any read step throws.
     */
    private static String readSerialFile() {
        String dirPathNew = null;
        try {
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File dirNew = new File(filePath);
            File fileNew = new File(dirNew, ".cmos_sn.data");
            if (dirNew.exists() && fileNew.exists()) {
                try (FileReader fr = new FileReader(fileNew)) {
                char[] input = new char[100];
                StringBuilder sb = new StringBuilder();
                int len;
                while ((len = fr.read(input)) > 0) {
                    String str = new String(input, 0, len);
                    sb.append(str);
                }
                dirPathNew = sb.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dirPathNew;
    }

    /**
     * Preferences are checked first, then the external file, and only if both are missing is a new
     * serial built. A new serial is written to the file and to preferences. A serial found in the
     * file is copied back into preferences, so it can be restored after preferences are cleared as
     * long as the file remains.
     */
    private void initSerialNumber() {
        String folderPathNew = App.loadEncrypted("sn_", null);
        if (null == folderPathNew) {
            folderPathNew = readSerialFile();
            if (null == folderPathNew) {
                folderPathNew = buildSerialNumber();
                saveSerialFile(folderPathNew);
                App.saveEncrypted("sn_", folderPathNew);
            } else {
                App.saveEncrypted("sn_", folderPathNew);
            }
        }
    }

    /**
     * Reads what initSerialNumber stored under "sn_", passing null as the default.
     */
    public static String getSerialNumber() {
        return App.loadEncrypted("sn_", null);
    }

}
