/*
 * Stand-in for the blank SIM card that sits in a SIM writer (any family: TY, Sunrise, MR5, M88,
 * CUP/HB). It answers the GSM 11.11 APDUs the writers pass on (class A0): SELECT, GET RESPONSE,
 * READ BINARY, UPDATE BINARY / RECORD, and the write commands of the issue data, from the data file
 * stubs/data/sim-card.properties (card SN in EF 2F02, ICCID in EF 2FE2; all F = blank; other EFs as
 * ef.XXXX). Written data is kept, so a written ICCID reads back. As a STK card it answers an ENVELOPE
 * (A0C2) with 91xx and hands out on FETCH (A012) a proactive command that ends with the card info
 * (tag 5A, the ICCID as stored, zeros) or, for issue data (TY: bare; others: tag 72), with the
 * "written" reply. Another class gets 6E00, another instruction 6D00.
 */
package stubs.device;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public final class BlankSimCard {

    private static BlankSimCard instance;

    private final Map<String, String> files = new HashMap<String, String>();
    private final String written;
    private String selected = "3F00";
    private boolean inserted = true;
    private final StringBuilder issued = new StringBuilder();
    private String pending = "";

    public static synchronized BlankSimCard get() {
        if (instance == null) {
            instance = new BlankSimCard(load());
        }
        return instance;
    }

    /** Puts a fresh card from the data file into the writer. */
    public static synchronized void reset() {
        instance = null;
    }

    private static Properties load() {
        Properties p = new Properties();
        String path = System.getProperty("stubs.simcard",
                new File(System.getProperty("user.dir"), "stubs/data/sim-card.properties").getPath());
        try (InputStream in = new FileInputStream(path)) {
            p.load(in);
        } catch (Exception e) {
            p.setProperty("sn", "8986001234567890ABCD");
            p.setProperty("iccid", "FFFFFFFFFFFFFFFFFFFF");
            p.setProperty("written", "3000000000");
        }
        return p;
    }

    private BlankSimCard(Properties p) {
        files.put("2F02", p.getProperty("sn").toUpperCase(Locale.ROOT));
        files.put("2FE2", p.getProperty("iccid").toUpperCase(Locale.ROOT));
        written = p.getProperty("written", "3000000000").toUpperCase(Locale.ROOT);
        for (String key : p.stringPropertyNames()) {
            if (key.startsWith("ef.")) {
                files.put(key.substring(3).toUpperCase(Locale.ROOT), p.getProperty(key).toUpperCase(Locale.ROOT));
            }
        }
    }

    public void setInserted(boolean inserted) {
        this.inserted = inserted;
    }

    public boolean isInserted() {
        return inserted;
    }

    /** The card's ATR (power on). */
    public String atr() {
        return "3B9F95801FC78031E073FE211B63F100AD830F9000";
    }

    public String sn() {
        return files.get("2F02");
    }

    /** EF 2FE2 as stored (digit pairs swapped). */
    public String iccid() {
        return files.get("2FE2");
    }

    /** Everything written to the card so far (issue data and updates), as hex. */
    public synchronized String issuedData() {
        return issued.toString();
    }

    /** The card's reply to the final write step. */
    public String writtenReply() {
        return written;
    }

    /** Answers one APDU (hex); the reply is hex data followed by the status word. */
    public synchronized String transmit(String apdu) {
        String a = apdu.toUpperCase(Locale.ROOT);
        if (!inserted) {
            return "6F00";
        }
        if (a.length() < 8) {
            return "6700";
        }
        if (!a.startsWith("A0")) {
            return "6E00"; // class not supported: a GSM card takes class A0
        }
        String ins = a.substring(2, 4);
        switch (ins) {
            case "A4": // SELECT
                if (a.length() >= 14) {
                    selected = a.substring(10, 14);
                }
                return "9F0F";
            case "C0": // GET RESPONSE
                return "000000" + (files.containsKey(selected) ? "0A" : "00") + selected + "04000000000000009000";
            case "B0": { // READ BINARY
                String data = files.get(selected);
                if (data == null) {
                    return "6A82";
                }
                int le = Integer.parseInt(a.substring(8, 10), 16);
                if (le == 0 || le * 2 > data.length()) {
                    le = data.length() / 2;
                }
                return data.substring(0, le * 2) + "9000";
            }
            case "D6": // UPDATE BINARY
                if (a.length() > 10) {
                    files.put(selected, a.substring(10));
                    issued.append(a.substring(10));
                }
                return "9000";
            case "DC": // UPDATE RECORD
            case "F4": // write IMSI
            case "E2": // issue data
                if (a.length() > 10) {
                    issued.append(a.substring(10));
                }
                return "9000";
            case "C2": { // ENVELOPE (SMS-PP): the card-info request ("1502...") or the issue data after PID 7F, DCS F6, 7-byte SCTS
                int at = a.indexOf("7FF6");
                String cmd = at < 0 ? "" : a.substring(at + 18);
                String tail;
                if (cmd.startsWith("1502700000100D")) {
                    tail = "5A0A" + iccid() + "000000000000000000000000";
                } else {
                    issued.append(cmd);
                    tail = written;
                }
                String body = "8103012100" + "82028182" + "8D" + String.format("%02X", tail.length() / 2 + 1) + "04" + tail;
                pending = "D0" + String.format("%02X", body.length() / 2) + body;
                return "91" + String.format("%02X", pending.length() / 2);
            }
            case "12": { // FETCH
                String command = pending;
                pending = "";
                return command + "9000";
            }
            case "10": // TERMINAL PROFILE
            case "14": // TERMINAL RESPONSE
                return "9000";
            default:
                return "6D00"; // instruction not supported
        }
    }
}
