package com.jalnovia.cm10085.kaihu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.View;
import android.widget.TextView;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.AppTest;
import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.kaihu.step4.SimNumberBtActivity;
import com.jalnovia.cm10085.kaihu.step4.SimNumberOtgActivity;
import com.jalnovia.cm10085.testing.WriterShadowDevice;
import com.jalnovia.cm10085.testing.WriterShadowGatt;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import stubs.device.BlankSimCard;

@Config(qualifiers = "w360dp-h800dp", shadows = {WriterShadowDevice.class, WriterShadowGatt.class})
/** Kaihu step 4: reading the blank card's SN and writing it, through each writer family. */
public class SimWriteTest extends AppTest {
    String number;

    /** Logged in, a number picked (the opening's INDICTSEQ holds it), a fresh blank card. */
    @Before
    public void pickANumber() throws Exception {
        new KaihuTest().login();
        BlankSimCard.reset();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        KaihuTest.menu(home, "选号入网");
        number = KaihuTest.pickNumber(KaihuTest.after(home));
    }

    /** The step-4 screen with the extras InfoConfirmActivity passes on. */
    <T extends Activity> T step4(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("billId", number)).setup().get();
    }

    /** Plugs in the TY USB writer (vendor 0xA625, product 0x810). */
    static void plugOtgWriter() {
        UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        UsbDevice writer = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(writer, "mName", "/dev/bus/usb/001/003");
        ReflectionHelpers.setField(writer, "mVendorId", 0xA625);
        ReflectionHelpers.setField(writer, "mProductId", 0x810);
        shadowOf(usb).addOrUpdateUsbDevice(writer, true);
    }

    /** Next on the read SN: the card data is fetched, written and the write reported. */
    void writeAndCheck(Activity screen, int next) throws Exception {
        screen.findViewById(next).performClick();
        TextView tip = screen.findViewById(R.id.success_tip);
        clockRuns(() -> screen.findViewById(R.id.success).getVisibility() == View.VISIBLE
                || screen.findViewById(R.id.error).getVisibility() == View.VISIBLE);
        assertEquals("写卡成功!", tip.getText().toString());
        String data = com.alibaba.fastjson.JSON.parseObject(screen.getIntent().getStringExtra("simCard"))
                .getString("writeCardData");
        assertEquals(true, BlankSimCard.get().issuedData().contains(data));
    }

    @Test
    public void otgWriterWritesTheCard() throws Exception {
        plugOtgWriter();
        SimNumberOtgActivity screen = step4(SimNumberOtgActivity.class);
        TextView sn = screen.findViewById(R.id.sn_otg);
        screen.findViewById(R.id.read_sn_otg).performClick();
        waitFor(() -> sn.isEnabled());
        assertEquals(BlankSimCard.get().sn(), sn.getText().toString());
        writeAndCheck(screen, R.id.next);
    }

    /** The Bluetooth step-4 screen with this paired writer remembered; reads the card's SN. */
    SimNumberBtActivity btScreen(String name) throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(java.util.Set.of(adapter.getRemoteDevice(MAC)));
        shadowOf(App.instance.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, classicBt);
        shadowOf(App.instance.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        App.setLastSimBtName(name);
        App.setLastSimBtMac(MAC);
        SimNumberBtActivity screen = step4(SimNumberBtActivity.class);
        screen.findViewById(R.id.read_sn).performClick();
        return screen;
    }

    static final String MAC = "00:11:22:33:44:55";

    /** Whether the phone has classic Bluetooth besides BLE. */
    boolean classicBt = true;

    void btWritesTheCard(String name) throws Exception {
        btWritesTheCard(name, BlankSimCard.get().sn());
    }

    void btWritesTheCard(String name, String cardSn) throws Exception {
        SimNumberBtActivity screen = btScreen(name);
        TextView sn = screen.findViewById(R.id.sn);
        clockRuns(() -> sn.isEnabled());
        assertEquals(cardSn, sn.getText().toString());
        writeAndCheck(screen, R.id.next_bt);
    }

    @Test
    public void tyWriterWritesTheCard() throws Exception {
        btWritesTheCard("TY-W01");
    }

    /** The TY writer's SDK listens for found devices while in use; once the SN is read and the writer released, it no longer does. */
    @Test
    public void tyWriterStopsListeningAfterTheRead() throws Exception {
        SimNumberBtActivity screen = btScreen("TY-W01");
        TextView sn = screen.findViewById(R.id.sn);
        clockRuns(() -> sn.isEnabled());
        assertEquals(BlankSimCard.get().sn(), sn.getText().toString());
        long listening = shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(android.bluetooth.BluetoothDevice.ACTION_FOUND)).stream()
                .filter(r -> r.getClass().getName().startsWith("com.cylalix.tyCardLib.")).count();
        assertEquals(0, listening);
    }

    @Test
    public void sunriseWriterWritesTheCard() throws Exception {
        btWritesTheCard("SR-BT01");
    }

    @Test
    public void m88WriterWritesTheCard() throws Exception {
        btWritesTheCard("M88-0001");
    }

    /** A phone with BLE but no classic Bluetooth reaches the M88 writer over BLE. */
    @Test
    public void m88WriterWritesTheCardOnABleOnlyPhone() throws Exception {
        classicBt = false;
        btWritesTheCard("M88-0001");
    }

    @Test
    public void mr5WriterWritesTheCard() throws Exception {
        btWritesTheCard("MR5-0001");
    }

    /** CUP reads 8 bytes of a GSM (class A0) card's serial into its 10-byte field. */
    @Test
    public void cupWriterWritesTheCard() throws Exception {
        btWritesTheCard("CUP-0001", BlankSimCard.get().sn().substring(0, 16) + "0000");
    }

    /** A CUP writer whose notify characteristic lacks the configuration descriptor: the connection fails, it does not hang. */
    @Test
    public void cupWriterWithoutNotifyDescriptorFailsToConnect() throws Exception {
        WriterShadowGatt.withCccd = false;
        try {
            assertEquals("蓝牙连接失败", errorShown(btScreen("CUP-0001")));
        } finally {
            WriterShadowGatt.withCccd = true;
        }
    }

    /** What the error panel of a step-4 screen says once it shows. */
    static String errorShown(Activity screen) throws Exception {
        clockRuns(() -> screen.findViewById(R.id.error).getVisibility() == View.VISIBLE);
        return ((TextView) screen.findViewById(R.id.error_text)).getText().toString();
    }

    /** A writer name no family claims, no OTG writer plugged in, a blank card where a SIM's ICCID is read, a card pulled before the write. */
    @Test
    public void writerFailuresShowTheirMessages() throws Exception {
        btScreen("XYZ-01");
        TextView message = android.app.Dialog.class.cast(org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .findViewById(R.id.message);
        assertEquals("不支持的蓝牙设备:XYZ-01", message.getText().toString());

        SimNumberOtgActivity unplugged = step4(SimNumberOtgActivity.class);
        unplugged.findViewById(R.id.read_sn_otg).performClick();
        assertEquals("未检测到写卡器，\n请确保手机已连接写卡器", errorShown(unplugged));

        plugOtgWriter();
        SimNumberOtgActivity byIccid = Robolectric.buildActivity(SimNumberOtgActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SimNumberOtgActivity.class).setAction("com.jalnovia.cm10085.ACTION_READ_ICCID").putExtra("billId", number)).setup().get();
        byIccid.findViewById(R.id.read_sn_otg).performClick();
        assertEquals("此卡为白卡", errorShown(byIccid)); // a ready-made SIM's ICCID is read: this one is blank

        SimNumberOtgActivity screen = step4(SimNumberOtgActivity.class);
        TextView sn = screen.findViewById(R.id.sn_otg);
        screen.findViewById(R.id.read_sn_otg).performClick();
        waitFor(() -> sn.isEnabled());
        BlankSimCard.get().setInserted(false);
        screen.findViewById(R.id.next).performClick();
        assertEquals("SIM卡片未插入写卡器", errorShown(screen));
    }
}
