/*
 * Stand-in for the MR5 and M88 Bluetooth SIM writers (hardware; the app's drivers reader.* /
 * app.bluetooth3 and app.bluetooth / app.bluetooth2 speak to it over a Bluetooth serial socket;
 * in BLE mode through GattSimWriter).
 * Both take the frame "1B" LEN(2 bytes: command + data) CMD(2 bytes) DATA LRC and answer
 * "1C" LEN(2 bytes: status + data) STATUS DATA LRC, LRC = XOR of the bytes before it. Commands:
 * 2535 card present (data 01/00), 2536 power on (the ATR), 2537 power off, 2538 APDU to the card
 * (stubs.device.BlankSimCard), others plain success. Status 12 = card removed.
 */
package stubs.device;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public final class MpayWriter implements Runnable {
    private final DataInputStream in;
    private final OutputStream out;

    private MpayWriter(InputStream in, OutputStream out) {
        this.in = new DataInputStream(in);
        this.out = out;
    }

    /** Serves the phone's side of one connection (what the phone writes, where the phone reads). */
    public static void attach(InputStream fromPhone, OutputStream toPhone) {
        Thread t = new Thread(new MpayWriter(fromPhone, toPhone), "mpay-writer");
        t.setDaemon(true);
        t.start();
    }

    @Override
    public void run() {
        try {
            while (true) {
                if (in.available() == 0) {
                    // A pipe whose last writer thread ended reads as dead: wait for the next frame.
                    Thread.sleep(5);
                    continue;
                }
                if (in.readUnsignedByte() != 0x1B) {
                    continue;
                }
                byte[] body = new byte[in.readUnsignedShort()];
                in.readFully(body);
                in.readUnsignedByte(); // LRC
                out.write(reply(hex(body)));
                out.flush();
            }
        } catch (Exception e) {
            // the phone closed the link
        }
    }

    static byte[] reply(String body) {
        BlankSimCard card = BlankSimCard.get();
        String cmd = body.substring(0, 4);
        String data = "";
        String status = "00";
        if (cmd.equals("2535")) {
            data = card.isInserted() ? "01" : "00";
        } else if (cmd.equals("2536") || cmd.equals("2538")) {
            if (!card.isInserted()) {
                status = "12";
            } else {
                data = cmd.equals("2536") ? card.atr() : card.transmit(body.substring(4));
            }
        }
        String frame = "1C" + String.format("%04X", data.length() / 2 + 1) + status + data;
        int lrc = 0;
        byte[] bytes = new byte[frame.length() / 2 + 1];
        for (int i = 0; i < bytes.length - 1; i++) {
            bytes[i] = (byte) Integer.parseInt(frame.substring(2 * i, 2 * i + 2), 16);
            lrc ^= bytes[i] & 0xFF;
        }
        bytes[bytes.length - 1] = (byte) lrc;
        return bytes;
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.ROOT, "%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
