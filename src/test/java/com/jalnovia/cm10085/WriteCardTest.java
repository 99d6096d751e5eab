package com.jalnovia.cm10085;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.jalnovia.cm10085.card.reissue.step3.SuccessActivity;
import com.jalnovia.cm10085.card.reissue.step3.WriteCardBtActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.device.BlankSimCard;

/** Writing a blank SIM card from the reissue's write step (card/reissue/step3), TY Bluetooth writer. */
public class WriteCardTest extends AppTest {
    static final String MAC = "00:11:22:33:44:55";

    @Before
    public void writerOn() {
        BlankSimCard.reset();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The writer was paired with the phone before.
        shadowOf(adapter).setBondedDevices(java.util.Set.of(adapter.getRemoteDevice(MAC)));
        shadowOf(App.instance.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
    }

    /** The extras ReviewWaitActivity passes on to the write step. */
    static Intent step3(Class<?> screen, String seq) {
        return new Intent(App.instance, screen).putExtra("province", "100")
                .putExtra("billId", "13800138000").putExtra("liushuihao", seq);
    }

    /** Reads the SN, writes the card and reports it, through the writer the name picks. */
    void writeThroughBt(String name, String seq) throws Exception {
        App.setLastSimBtName(name);
        App.setLastSimBtMac(MAC);
        WriteCardBtActivity screen = Robolectric.buildActivity(WriteCardBtActivity.class,
                step3(WriteCardBtActivity.class, seq)).setup().get();
        TextView sn = screen.findViewById(R.id.sn);
        screen.findViewById(R.id.read_sn).performClick();
        waitFor(() -> sn.isEnabled());
        assertEquals(BlankSimCard.get().sn(), sn.getText().toString());
        screen.findViewById(R.id.next_bt).performClick();
        waitFor(() -> screen.findViewById(R.id.success).getVisibility() == View.VISIBLE);
        assertEquals(228, BlankSimCard.get().issuedData().length());
        // The reissue is accepted only after the write was reported to the back end.
        screen.findViewById(R.id.submit).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(SuccessActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tyBluetoothWriterWritesTheCard() throws Exception {
        writeThroughBt("TY-BT01", "R1");
    }
}
