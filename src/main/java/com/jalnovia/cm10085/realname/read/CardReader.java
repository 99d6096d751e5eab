/*
 * Wraps the ID card read in three steps: the constructor checks NFC for way 0, resume and pause
 * turn foreground tag dispatch on and off, and read runs the SDK on a worker thread and posts the
 * outcome to the main looper. The reading flag and responseTime are written only on the main
 * thread, so read must be called there for its guard to hold. readCard builds the SDK, reads raw
 * data through the chosen channel and maps the parsed fields into an IdCard; toMessage turns SDK
 * error codes into the text shown to the user.
 */
package com.jalnovia.cm10085.realname.read;

import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.bean.IdCard;
import com.renletro.idcard.IdCardParser;

import java.util.Iterator;
import java.util.Map;

import idreader.sdk.IdReaderSdk;

/**
 * Reads a second-generation ID card for the read screens: way 0 through the phone's NFC, 1 through
 * a paired Bluetooth reader, 2 through a USB reader on OTG. The vendor SDK (the one picked in the
 * read-way dialog, the server's default one for NFC) does the reading and decoding on a worker
 * thread; the callback is called on the main thread.
 */
public class CardReader {

    /** Milliseconds the last read took, from its start to its result. */
    public static long responseTime;

    /**
     * toMessage returns this text for ERR_NO_DEVICE.
     */
    static final String NO_READER = "未检测到读头，\n请确保手机已连接读头";

    /**
     * Thrown by the constructor for way 0 when the device has an NFC adapter but it is switched
     * off.
     */
    public static class NfcDisabledException extends Exception {
    }

    /**
     * Thrown by the constructor for way 0 when NfcAdapter.getDefaultAdapter returns null.
     */
    public static class NfcUnsupportedException extends Exception {
    }

    /**
     * Each method runs on the main thread. A read gives onProgress(0), any SDK percentages, then
     * either onProgress(100) followed by onSuccess, or onError alone.
     */
    public interface ReaderCallback {
        void onProgress(int progress);

        void onSuccess(IdCard idCard);

        void onError(String error);
    }

    private final Activity activity;
    private final int way;
    private final ReaderCallback callback;
    /**
     * Tied to the main looper, so runnables posted from the worker thread or the SDK listener run
     * on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays null for ways other than 0, which makes resume and pause do nothing.
     */
    private NfcAdapter nfcAdapter;
    private boolean reading;

    /**
     * Only way 0 is checked here; any way other than 0 or 1 later takes the USB branch of
     * readCard.
     */
    public CardReader(Activity activity, int way, ReaderCallback callback) throws Exception {
        this.activity = activity;
        this.way = way;
        this.callback = callback;
        if (way == 0) {
            nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
            if (nfcAdapter == null) {
                throw new NfcUnsupportedException();
            }
            // Checked after the null test, since isEnabled needs an adapter.
            if (!nfcAdapter.isEnabled()) {
                throw new NfcDisabledException();
            }
        }
    }

    /** NFC: sends the tags that come near the phone to the screen's onNewIntent. */
    public void resume() {
        if (nfcAdapter != null) {
            // SINGLE_TOP delivers the tag to the running instance through onNewIntent instead of
            // starting a new one.
            Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent,
                    Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
            // The null filters and tech lists let every tag be dispatched to this activity.
            nfcAdapter.enableForegroundDispatch(activity, pendingIntent, null, null);
        }
    }

    public void pause() {
        if (nfcAdapter != null) {
            // Dispatch must be disabled before the activity leaves the foreground.
            nfcAdapter.disableForegroundDispatch(activity);
        }
    }

    /**
     * Reads the card: NFC from the tag of the intent (a null intent waits for one), Bluetooth from
     * the reader whose address is the extra "mac", OTG from the attached USB reader (null intent).
     */
    public void read(final Intent intent) {
        // Without a tag there is nothing to read yet: dispatch is armed, reading stays false and
        // no callback fires.
        if (way == 0 && intent == null) {
            resume();
            return;
        }
        // A read started while another runs is dropped with no callback.
        if (reading) {
            return;
        }
        reading = true;
        // elapsedRealtime is monotonic, so responseTime does not jump when the wall clock changes.
        final long start = SystemClock.elapsedRealtime();
        callback.onProgress(0);
        new Thread(new Runnable() {
            @Override public void run() {
                IdCard idCard = null;
                String error = null;
                try {
                    idCard = readCard(intent);
                } catch (IdReaderSdk.ReaderException e) {
                    error = toMessage(e);
                } catch (Exception e) {
                    e.printStackTrace();
                    error = "读卡失败，\n请重试";
                }
                // Copied into finals so the posted runnable can use them.
                final IdCard result = idCard;
                final String message = error;
                handler.post(new Runnable() {
                    @Override public void run() {
                        // Cleared before the callbacks, so a callback may call read again at once.
                        reading = false;
                        responseTime = SystemClock.elapsedRealtime() - start;
                        if (message == null) {
                            callback.onProgress(100);
                            callback.onSuccess(result);
                        } else {
                            callback.onError(message);
                        }
                    }
                });
            }
        }, "CardReader").start();
    }

    private IdCard readCard(Intent intent) throws IdReaderSdk.ReaderException {
        // Way 0 uses the default NFC vendor, the other ways the selected one; the vendor also
        // picks the server address and port.
        int vendor = way == 0 ? App.getDefaultNfcVendor() : App.getNfcVendor();
        IdReaderSdk sdk = new IdReaderSdk(activity.getApplicationContext(), vendor,
                App.getNfcVendorIp(vendor), App.getNfcVendorPort(vendor), App.getUuid());
        sdk.setProgressListener(new IdReaderSdk.ProgressListener() {
            @Override public void onProgress(final int percent) {
                // Whatever thread the SDK reports on, each percentage is posted to the main
                // looper.
                handler.post(new Runnable() {
                    @Override public void run() {
                        callback.onProgress(percent);
                    }
                });
            }
        });
        IdReaderSdk.CardData data;
        if (way == 0) {
            data = sdk.readNfc((Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG));
        } else if (way == 1) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // A missing, empty or malformed mac leaves device null, which is still passed to
            // readBluetooth.
            String mac = intent == null ? null : intent.getStringExtra("mac");
            BluetoothDevice device = adapter != null && !TextUtils.isEmpty(mac)
                    && BluetoothAdapter.checkBluetoothAddress(mac) ? adapter.getRemoteDevice(mac) : null;
            data = sdk.readBluetooth(device);
        } else {
            UsbManager manager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
            Iterator<UsbDevice> devices = manager == null ? null : manager.getDeviceList().values().iterator();
            // Takes the first entry of the device list; an empty list gives null.
            UsbDevice device = devices != null && devices.hasNext() ? devices.next() : null;
            try {
                data = sdk.readUsb(manager, device);
            } catch (IdReaderSdk.ReaderException e) {
                // On a permission error the system prompt is requested, then the exception is
                // rethrown so the user is told to allow and retry.
                if (e.code == IdReaderSdk.ERR_NO_PERMISSION) {
                    Intent grant = new Intent("com.jalnovia.cm10085.USB_PERMISSION").setPackage(activity.getPackageName());
                    manager.requestPermission(device, PendingIntent.getBroadcast(activity, 0, grant,
                            Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0));
                }
                throw e;
            }
        }

        // A key absent from the parsed map gives a null field on the IdCard.
        Map fields = IdCardParser.parseIdCard(data.text, null);
        IdCard idCard = new IdCard();
        idCard.setName((String) fields.get("ID_NAME"));
        idCard.setSex((String) fields.get("ID_GENDER_NAME"));
        idCard.setEthnicity((String) fields.get("ID_NATION_NAME"));
        idCard.setBirth((String) fields.get("ID_BIRTHDAY"));
        idCard.setAddress((String) fields.get("ID_ADDRESS"));
        idCard.setCardNo((String) fields.get("ID_NUMBER"));
        idCard.setAuthority((String) fields.get("ID_ASSIGN_ORG"));
        // Example: ID_VALID_FROM "20150520" and ID_VALID_TO "20350520" give
        // "2015.05.20-2035.05.20".
        idCard.setPeriod(toDate((String) fields.get("ID_VALID_FROM")) + "-"
                + toDate((String) fields.get("ID_VALID_TO")));
        // These values come straight from the SDK data, not from the parser.
        idCard.setDn(data.dn);
        idCard.setAvatar(data.photo);
        idCard.setUuid(data.uuid);
        idCard.setTimeTag(data.timeTag);
        idCard.setSignStr(data.signStr);
        return idCard;
    }

    /** "20150520" becomes "2015.05.20"; other text (长期) stays as it is. */
    private static String toDate(String s) {
        // Exactly eight digits are needed; "2015520" has seven and is returned unchanged.
        if (s != null && s.matches("\\d{8}")) {
            return s.substring(0, 4) + "." + s.substring(4, 6) + "." + s.substring(6);
        }
        return s;
    }

    private static String toMessage(IdReaderSdk.ReaderException e) {
        switch (e.code) {
            case IdReaderSdk.ERR_NO_DEVICE:
                return NO_READER;
            case IdReaderSdk.ERR_NO_CARD:
                return "未读到身份证，\n请放好身份证后重试";
            case IdReaderSdk.ERR_NO_PERMISSION:
                return "请允许使用读头后重试";
            // Every code except the three above gets the decode-failure text.
            default:
                return "身份证解码失败，\n请重试";
        }
    }
}
