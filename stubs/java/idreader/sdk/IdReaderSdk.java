/*
 * Stand-in for the vendors' ID-card reading SDKs (YS, XT, SR, SYD) that the app's
 * realname.read.CardReader wraps; they are not in the tree and no registry serves them. On a
 * phone they talk to the card (NFC tag) or to an ID-card reader (paired Bluetooth reader, USB
 * reader on OTG) and have the card's data decoded by the vendor's decode server (IP and port from
 * the app's getRecogModeConfig). This stand-in talks to no server: it checks the tag or the device
 * the way the SDK would (Robolectric's NFC, Bluetooth and USB shadows stand in for the hardware)
 * and answers with the card of a small data file, stubs/data/idcard.json (or the file named by
 * the system property stubs.idcard), as the chip holds it: the 256-byte text record (UCS-2
 * little endian, the layout com.renletro.idcard.IdCardParser reads) and the decoded photo.
 */
package idreader.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.nfc.Tag;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class IdReaderSdk {
    /** No reader: the Bluetooth reader isn't paired or in reach, no USB reader is attached. */
    public static final int ERR_NO_DEVICE = -1;
    /** No ID card: no tag, or a tag that is not an ID card (ISO 14443-B). */
    public static final int ERR_NO_CARD = -2;
    /** The USB reader is attached but the app may not use it yet. */
    public static final int ERR_NO_PERMISSION = -3;
    /** The decode server could not decode the card. */
    public static final int ERR_DECODE = -4;

    public interface ProgressListener {
        void onProgress(int percent);
    }

    public static class ReaderException extends Exception {
        public final int code;

        public ReaderException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** What the SDK hands back: the chip's text record and the decoded photo, with the read's ids. */
    public static class CardData {
        public byte[] text;
        public byte[] photo;
        public String dn;
        public String uuid;
        public String timeTag;
        public String signStr;
    }

    private final Context context;
    private final int vendor;
    private final String serverIp;
    private final String serverPort;
    private final String uuid;
    private ProgressListener listener;

    public IdReaderSdk(Context context, int vendor, String serverIp, String serverPort, String uuid) {
        this.context = context;
        this.vendor = vendor;
        this.serverIp = serverIp;
        this.serverPort = serverPort;
        this.uuid = uuid;
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    /** Reads the card on an NFC tag (the tag of an NFC intent). */
    public CardData readNfc(Tag tag) throws ReaderException {
        if (tag == null) {
            throw new ReaderException(ERR_NO_CARD, "no tag");
        }
        if (!Arrays.asList(tag.getTechList()).contains("android.nfc.tech.NfcB")) {
            throw new ReaderException(ERR_NO_CARD, "not an ID card");
        }
        return decode();
    }

    /** Reads the card on a Bluetooth reader; the reader must be paired with the phone. */
    public CardData readBluetooth(BluetoothDevice device) throws ReaderException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (device == null || adapter == null || !adapter.isEnabled()
                || !adapter.getBondedDevices().contains(device)) {
            throw new ReaderException(ERR_NO_DEVICE, "reader not connected");
        }
        return decode();
    }

    /** Reads the card on a USB reader attached over OTG. */
    public CardData readUsb(UsbManager manager, UsbDevice device) throws ReaderException {
        if (manager == null || device == null || !manager.getDeviceList().containsValue(device)) {
            throw new ReaderException(ERR_NO_DEVICE, "reader not attached");
        }
        if (!manager.hasPermission(device)) {
            throw new ReaderException(ERR_NO_PERMISSION, "no permission for the reader");
        }
        return decode();
    }

    private void progress(int percent) {
        if (listener != null) {
            listener.onProgress(percent);
        }
    }

    private CardData decode() throws ReaderException {
        progress(20);
        JSONObject card;
        try {
            File file = new File(System.getProperty("stubs.idcard", "stubs/data/idcard.json"));
            card = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new ReaderException(ERR_DECODE, "card data: " + e);
        }
        progress(60);
        String[] period = card.getString("period").split("-");
        byte[] text = new byte[256];
        put(text, 0, 30, card.getString("name"));
        put(text, 30, 2, card.getString("sex"));
        put(text, 32, 4, card.getString("ethnicity"));
        put(text, 36, 16, card.getString("birth"));
        put(text, 52, 70, card.getString("address"));
        put(text, 122, 36, card.getString("number"));
        put(text, 158, 30, card.getString("authority"));
        put(text, 188, 16, period[0]);
        put(text, 204, 16, period.length > 1 ? period[1] : "");
        put(text, 220, 36, "");
        CardData data = new CardData();
        data.text = text;
        data.photo = Base64.decode(card.getString("photo"), Base64.DEFAULT);
        data.dn = card.getString("dn");
        data.uuid = uuid;
        data.timeTag = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(text);
            digest.update(data.timeTag.getBytes(StandardCharsets.UTF_8));
            data.signStr = Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new ReaderException(ERR_DECODE, e.toString());
        }
        progress(90);
        return data;
    }

    /** Writes s as UCS-2 little endian into len bytes at off, padded with spaces. */
    private static void put(byte[] record, int off, int len, String s) {
        for (int i = 0; i < len / 2; i++) {
            char c = s != null && i < s.length() ? s.charAt(i) : ' ';
            record[off + 2 * i] = (byte) c;
            record[off + 2 * i + 1] = (byte) (c >> 8);
        }
    }
}
