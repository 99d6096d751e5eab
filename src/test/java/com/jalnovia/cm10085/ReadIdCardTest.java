/*
 * Starts the ID-card read of a work order from the home list and checks three ways of reading a
 * card, the phone's NFC, a paired Bluetooth reader and a USB OTG reader, plus two failure screens.
 * loggedInWithOrder writes the app's login state and puts one pending order on the server;
 * openReader loads that order on home, walks the read-way dialog and builds the read activity it
 * started; assertCardRead checks the result screen and, through report, the record the submit
 * service stored on the server. Each test sets up the hardware its way needs, some before
 * openReader because the read screen checks it as soon as it is set up.
 */
package com.jalnovia.cm10085;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daimajia.swipe.SwipeLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnovia.cm10085.realname.read.ReadActivity;
import com.jalnovia.cm10085.realname.verify.ReadResultActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

/** Reading the customer's ID card from the work order's read (NFC, Bluetooth reader, OTG reader). */
public class ReadIdCardTest extends AppTest {
    /**
     * Used both for the login and as the order's staff, so the order belongs to the logged-in
     * staff member.
     */
    static final String STAFF = "B10001";
    /**
     * The Bluetooth list shows this address in parentheses after the device name.
     */
    static final String MAC = "00:11:22:33:AA:BB";
    /**
     * The name the result screen and the stored report must both carry for the card that is read.
     */
    static final String NAME = "张三";

    private Context context;

    @Before
    public void loggedInWithOrder() {
        context = RuntimeEnvironment.getApplication();
        // Declares NFC present both on the adapter shadow and as a system feature, before any test
        // turns the adapter on or off.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // The state a completed BOSS login leaves (LoginActivity / HomeActivity.handleLoginResult).
        App.setSignInType(2);
        App.appendUsername(STAFF, 2);
        App.setProvince("100");
        App.setChannel("100000001");
        App.savePermissionTime();
        // The server account's online device is set to this device's id, as after a real login.
        server.store.account(STAFF).onlineImei = App.getDeviceId2();
        // Both lists are emptied so openReader finds exactly this one order and report reads only
        // the record this test produces.
        server.store.orders.clear();
        server.store.idCardReads.clear();
        JSONObject order = new JSONObject();
        order.put("BOSS_ID", "20250000123456");
        order.put("BILL_ID", "13800001111");
        order.put("STAFFID", STAFF);
        order.put("PROV_CODE", "100");
        order.put("CREATE_DATE", System.currentTimeMillis());
        order.put("RECORD_STATE", "0");
        order.put("ORDER_TYPE", "1");
        order.put("CUST_CERT_TYPE", "00");
        order.put("IS_CHECK_CERT_REAL", "1");
        order.put("VERIFY_LEVEL", "1000000000000000");
        server.store.orders.add(order);
    }

    /** Home's work order, its ID-card read: the read-way dialog picks the way (tab id) and vendor. */
    @SuppressWarnings("unchecked")
    private ActivityController<ReadActivity> openReader(int tab, String vendor) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities(); // the lock pattern's setup
        ListView list = ((PullToRefreshListView) home.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pull-down that loads the orders
        // Waits for the order row to be bound; findViewById returns the first swipe layout, and
        // only one order exists.
        waitFor(() -> list.findViewById(R.id.swipeLayout) != null);
        ((SwipeLayout) list.findViewById(R.id.swipeLayout)).getSurfaceView().performClick();
        // Looking for the built_in tab tells the read-way dialog apart from any other dialog that
        // is the latest one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.built_in) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // tab is one of the dialog's ids: built_in for NFC, bluetooth or otg.
        dialog.findViewById(tab).performClick();
        if (vendor != null) {
            RecyclerView vendors = dialog.findViewById(R.id.vendors1);
            // The vendor list is measured and laid out by hand so the RecyclerView binds its rows;
            // without that findViewsWithText would find nothing and get(0) would throw.
            vendors.measure(0, 0);
            vendors.layout(0, 0, 1000, 1000);
            ArrayList<View> found = new ArrayList<>();
            vendors.findViewsWithText(found, vendor, View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
        }
        dialog.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the click throttle
        Intent started = shadowOf(home).getNextStartedActivity();
        // The class is taken from the intent rather than fixed, so whichever ReadActivity type the
        // chosen way starts is built with that same intent.
        Class<ReadActivity> cls = (Class<ReadActivity>) Class.forName(started.getComponent().getClassName());
        ActivityController<ReadActivity> read = Robolectric.buildActivity(cls, started).setup();
        // Services started so far are dropped, so report's next started service is the one the
        // read itself asks for.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        return read;
    }

    /** The system starts the report the read screen asked for; what the stand-in stored of it. */
    private JSONObject report() throws Exception {
        // Robolectric only records started services, so the test builds SubmitInfoService from the
        // recorded intent and runs one start command itself.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SubmitInfoService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(SubmitInfoService.class, started).create().startCommand(0, 1);
        // The service posts asynchronously; since loggedInWithOrder emptied the store, its first
        // entry is this read's.
        waitFor(() -> !server.store.idCardReads.isEmpty());
        return server.store.idCardReads.get(0);
    }

    /** identifyWay: the vendor (NFC: the server's default, YS 0; else the one picked) and the way. */
    private void assertCardRead(ReadActivity read, String identifyWay) throws Exception {
        // Reading finishes asynchronously; the started result screen marks its end.
        waitFor(() -> shadowOf(read).peekNextStartedActivity() != null);
        ReadResultActivity result = next(read);
        assertEquals(NAME, ((TextView) result.findViewById(R.id.value_id_name)).getText().toString());
        assertEquals("北京市东城区示例路18号", ((TextView) result.findViewById(R.id.value_id_address)).getText().toString());
        assertEquals("2015.05.20-2035.05.20", ((TextView) result.findViewById(R.id.value_id_period)).getText().toString());
        JSONObject report = report();
        assertEquals("110101199003071233", report.getString("CUST_CERT_NO"));
        assertEquals(NAME, report.getString("CUST_NAME"));
        assertEquals("true", report.getString("ifSuccess"));
        // identifyWay is the one field that differs between the three successful ways: 0-0 for
        // NFC, 2-1 for the picked Bluetooth vendor, 1-2 for OTG.
        assertEquals(identifyWay, report.getString("identifyWay"));
        assertEquals("1", report.getString("mode"));
        assertEquals(STAFF, report.getString("username"));
    }

    @Test
    public void readsByNfc() throws Exception {
        // NFC is on before the screen opens, so the screen can register its foreground dispatch
        // while it is set up.
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true);
        ActivityController<ReadActivity> read = openReader(R.id.built_in, null);
        // The card comes near the phone: NFC hands the tag to the screen's foreground dispatch.
        PendingIntent dispatch = shadowOf(NfcAdapter.getDefaultAdapter(context)).getIntent();
        // A mock tag with a four-byte id and one technology entry; its content is not checked.
        Tag tag = Tag.createMockTag(new byte[] {1, 2, 3, 4}, new int[] {2}, new Bundle[] {new Bundle()}, 0);
        read.newIntent(new Intent(shadowOf(dispatch).getSavedIntent()).putExtra(NfcAdapter.EXTRA_TAG, tag));
        assertCardRead(read.get(), "0-0");
    }

    @Test
    public void readsByNfcSwitchedOnWhileTheScreenIsShown() throws Exception {
        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(context);
        // NFC is off when the screen is set up, so no dispatch may exist until the state-change
        // broadcast below.
        shadowOf(nfc).setEnabled(false);
        ActivityController<ReadActivity> read = openReader(R.id.built_in, null);
        // The user switches NFC on from the notification shade; the screen stays in the foreground.
        shadowOf(nfc).setEnabled(true);
        context.sendBroadcast(new Intent(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
                .putExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_ON));
        // Runs the main looper so the receiver handles the broadcast before the dispatch is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        PendingIntent dispatch = shadowOf(nfc).getIntent();
        assertNotNull("no foreground dispatch: the card would not be detected", dispatch);
        Tag tag = Tag.createMockTag(new byte[] {1, 2, 3, 4}, new int[] {2}, new Bundle[] {new Bundle()}, 0);
        read.newIntent(new Intent(shadowOf(dispatch).getSavedIntent()).putExtra(NfcAdapter.EXTRA_TAG, tag));
        assertCardRead(read.get(), "0-0");
    }

    @Test
    public void readsByBluetoothReaderPickedFromTheSearch() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice reader = adapter.getRemoteDevice(MAC);
        shadowOf(reader).setName("IDReader");
        // The reader is bonded beforehand and later also announced as found during the search.
        shadowOf(adapter).setBondedDevices(Set.of(reader));
        // The Bluetooth vendor is picked by the name shown in the dialog's list.
        ReadActivity read = openReader(R.id.bluetooth, "森锐").get();
        read.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, reader));
        // Lets the found-device receiver run and update the list before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView devices = read.findViewById(R.id.bt_list).findViewById(R.id.list);
        // A ListView shadow needs populateItems before a row can be clicked by its text.
        shadowOf(devices).populateItems();
        shadowOf(devices).clickFirstItemContainingText("IDReader(" + MAC + ")");
        read.findViewById(R.id.bt_prepare).findViewById(R.id.read).performClick();
        assertCardRead(read, "2-1");
    }

    @Test
    public void readsByOtgReader() throws Exception {
        UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // The OTG reader is built as a UsbDevice with fixed vendor and product ids and an empty
        // configuration array; its serial callback returns the same value for any package.
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0400, 0xc35a, 0, 0, 0, "Reader",
                "ID", "1.0", new UsbConfiguration[0], "1", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override public String getSerial(String packageName) {
                        return "1";
                    }
                });
        // true grants permission for the device, so the read screen can open it without a
        // permission prompt.
        shadowOf(usb).addOrUpdateUsbDevice(device, true);
        ReadActivity read = openReader(R.id.otg, null).get();
        read.findViewById(R.id.otg_prepare).findViewById(R.id.read).performClick();
        assertCardRead(read, "1-2");
    }

    @Test
    public void readWithoutReaderShowsNoReaderAndIsReported() throws Exception {
        // No USB device is added here, so the OTG read finds no reader.
        ReadActivity read = openReader(R.id.otg, null).get();
        read.findViewById(R.id.otg_prepare).findViewById(R.id.read).performClick();
        TextView error = read.findViewById(R.id.error).findViewById(R.id.error_text);
        // The error view appears only after the read attempt, so it is awaited before its text is
        // compared.
        waitFor(() -> read.findViewById(R.id.error).getVisibility() == View.VISIBLE);
        assertEquals("未检测到读头，\n请确保手机已连接读头", error.getText().toString());
        // A failed read is still reported, with the same error text the user sees.
        JSONObject report = report();
        assertEquals("false", report.getString("ifSuccess"));
        assertEquals(error.getText().toString(), report.getString("errorInfo"));
    }

    @Test
    public void nfcSwitchedOffAsksToSwitchItOn() throws Exception {
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(false);
        ReadActivity read = openReader(R.id.built_in, null).get();
        // With NFC off the error shows as soon as the screen is set up, before any read attempt.
        assertEquals("系统未开启NFC\n请在系统设置中开启NFC",
                ((TextView) read.findViewById(R.id.error).findViewById(R.id.error_text)).getText().toString());
        read.findViewById(R.id.error).findViewById(R.id.error_button).performClick();
        // The error button sends the user to the system NFC settings.
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(read).getNextStartedActivity().getAction());
    }
}
