/*
 * Stand-in for the Sunrise Bluetooth SIM-writer SDK (sunrise.bluetooth.SRBluetoothCardReader), not in
 * the tree: registers the writer with this address through the phone's Bluetooth adapter
 * (Robolectric's shadow in tests) and answers from the card in the writer (stubs.device.BlankSimCard).
 * Errors come back as the SDK's codes: "-1" card not blank, "-2" no card, "-3" not connected,
 * "-4" bad command, "-5" bad data.
 */
package sunrise.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;

import stubs.device.BlankSimCard;

public class SRBluetoothCardReader {
    private boolean registered = false;

    public SRBluetoothCardReader(Handler handler, Context context) {
    }

    public boolean registerBlueCard(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        registered = adapter != null && adapter.isEnabled() && BluetoothAdapter.checkBluetoothAddress(mac);
        if (registered) {
            adapter.getRemoteDevice(mac);
        }
        return registered;
    }

    /** The card serial (EF 2F02), 20 hex characters, or an error code. */
    public String readMobileICCardSM() {
        String error = check();
        return error != null ? error : BlankSimCard.get().sn();
    }

    /** The ICCID as stored on the card (EF 2FE2), 20 hex characters, or an error code. */
    public String readMobileCardInfo() {
        String error = check();
        return error != null ? error : BlankSimCard.get().iccid();
    }

    /** Writes the issue data (length-prefixed hex); the card's reply starts "30" on success. */
    public String writeMobileCard(String data) {
        String error = check();
        if (error != null) {
            return error;
        }
        if (data == null || data.length() < 2 || !data.matches("[0-9A-Fa-f|]+")) {
            return "-5";
        }
        if (!"FFFFFFFFFFFFFFFFFFFF".equals(BlankSimCard.get().iccid())) {
            return "-1";
        }
        BlankSimCard.get().transmit("A0E20000" + String.format("%02X", data.length() / 2) + data);
        return BlankSimCard.get().writtenReply();
    }

    public void closedReader() {
    }

    public void unRegisterBlueCard() {
        registered = false;
    }

    private String check() {
        if (!registered) {
            return "-3";
        }
        if (!BlankSimCard.get().isInserted()) {
            return "-2";
        }
        return null;
    }
}
