/*
 * Drives the remote SIM reissue flow end to end under Robolectric. The flow runs from the home
 * menu through the number and service-password check, the OTG ID-card read and its confirmation,
 * and the liveness check, then splits on whether the stub server has an owner on record for the
 * number. readers() resets shared state before each test and registers the ID-card reader; each
 * test then adds its own writer hardware and steers the outcome through hook(). toIdentityCheck()
 * must run before afterIdentityCheck(), because the second hands the check's result back to the
 * confirmation screen that the first saved in the confirm field. submitted() compares the write
 * report, the card's data and the final screen with the server's record of the reissue.
 */
package com.jalnovia.cm10085;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.cm10085.card.reissue.step2.HuotiResultActivity;
import com.jalnovia.cm10085.card.reissue.step2.ReviewWaitActivity;
import com.jalnovia.cm10085.card.reissue.step3.SuccessActivity;
import com.jalnovia.cm10085.testing.WriterShadowDevice;
import com.jalnovia.cm10085.testing.WriterShadowGatt;
import com.sensetime.stlivenesslibrary.ui.LivenessActivity;

import java.io.InputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.device.BlankSimCard;

/**
 * These shadows apply to every test in the class, not only to the Bluetooth writer test.
 */
@Config(shadows = {WriterShadowDevice.class, WriterShadowGatt.class})
/** Remote SIM reissue (异地补卡): number check, ID card, identity check or manual review, SIM write, submit. */
public class ReissueTest extends AppTest {
    // The same number is typed on the check screen and sent as SVCNUM in the owner hooks, so the
    // server's records match what the UI submits.
    static final String NUMBER = "13912345678";
    // Registering this certificate number as the owner lets the OTG test go from the identity
    // check straight to the write screen without a manual review.
    static final String CERT_NO = "110101199003071233"; // stubs/data/idcard.json

    // Runs before each test. It resets the blank card so its inserted flag and issued data cannot
    // leak between tests. Tests that need an owner call hook again with CERT_NO set.
    @Before
    public void readers() {
        HomeTest.loggedIn();
        App.setNfcWay(2);
        BlankSimCard.reset();
        usb(0x0400, 0xc35a); // the OTG ID-card reader
        hook("SVCNUM=" + NUMBER + "&CERT_NO="); // no owner on record
    }

    // Adds a USB device to Robolectric's UsbManager shadow with the given vendor and product ids;
    // the final true grants permission. The device path ends in product & 7: 0xc35a & 7 = 2 gives
    // ".../002" and 0x810 & 7 = 0 gives ".../000". This keeps the reader and the writer at
    // different paths when both are registered.
    static void usb(int vendor, int product) {
        UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        shadowOf(usb).addOrUpdateUsbDevice(new UsbDevice.Builder("/dev/bus/usb/001/00" + (product & 7), vendor, product,
                0, 0, 0, "Reader", "R", "1.0", new UsbConfiguration[0], "1", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    // Answers "1" for any package, matching the serial given to the builder.
                    @Override public String getSerial(String packageName) {
                        return "1";
                    }
                }), true);
    }

    /** The stand-in's test hook: registers an owner, decides a review, answers a reissue's state. */
    static JSONObject hook(String query) {
        // Sends a GET to the local stub server and parses the whole UTF-8 body as a fastjson
        // object. An IOException is rethrown unchecked so the hook can be called inside waitFor
        // lambdas.
        try (InputStream in = new URL("http://127.0.0.1:18085/stub/reissue?" + query).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), "UTF-8"));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    // Screens are often started after asynchronous work, so this polls until from has started
    // something and only then hands it to next(from).
    static <T extends Activity> T open(Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    // Set by toIdentityCheck and read by afterIdentityCheck, which must return the identity
    // check's result to this same confirmation instance.
    private Activity confirm;

    /** Home's 异地补卡, the service-password check, the OTG ID-card read, its confirmation, the liveness check. */
    private HuotiResultActivity toIdentityCheck() throws Exception {
        HomeActivity home = HomeTest.home();
        HomeTest.click(HomeTest.menu(home, "异地补卡"));
        Activity verify = open(home);
        ((EditText) verify.findViewById(R.id.number)).setText(NUMBER);
        ((EditText) verify.findViewById(R.id.password)).setText("123456");
        HomeTest.click(verify.findViewById(R.id.next));
        Activity read = open(verify);
        // The read button lives inside the otg_prepare layout, so it is looked up from that view.
        read.findViewById(R.id.otg_prepare).findViewById(R.id.read).performClick();
        confirm = open(read);
        HomeTest.click(confirm.findViewById(R.id.submit));
        HuotiResultActivity huoti = open(confirm);
        // getNextStartedActivity consumes the started intent; the check screen must have launched
        // the liveness library's activity.
        Intent liveness = shadowOf(huoti).getNextStartedActivity();
        assertEquals(LivenessActivity.class.getName(), liveness.getComponent().getClassName());
        // The liveness activity is built from the intent the check screen sent, and whatever
        // result it sets is delivered back to huoti as if it had returned.
        Activity camera = Robolectric.buildActivity(LivenessActivity.class, liveness).setup().get();
        shadowOf(huoti).receiveResult(liveness, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        return huoti;
    }

    /** The check's "next" (its countdown's end) hands the result back to the confirmation, which opens the next step. */
    private <T extends Activity> T afterIdentityCheck(HuotiResultActivity huoti) throws Exception {
        // The next button gets an Integer tag only once the check has a result, so clicking
        // earlier would not hand anything back.
        waitFor(() -> huoti.findViewById(R.id.next).getTag() instanceof Integer);
        huoti.findViewById(R.id.next).performClick();
        // huoti's own intent serves as the request, and its result code and data go to the
        // confirmation screen.
        shadowOf(confirm).receiveResult(huoti.getIntent(), shadowOf(huoti).getResultCode(), shadowOf(huoti).getResultIntent());
        return open(confirm);
    }

    // Reads a TextView's current text as a String for comparisons and waits.
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // With an owner on record, a first write with the card pulled out shows the not-inserted
    // error. After reinsertion, dismissing the error and retrying completes the write.
    @Test
    public void ownerPassesAndWritesByOtgAfterAFailedWrite() throws Exception {
        hook("SVCNUM=" + NUMBER + "&CERT_NO=" + CERT_NO);
        // SIM way 1 together with the writer's USB device steers the write screen to its OTG path.
        App.setSimWay(1);
        usb(0xA625, 0x810); // the OTG SIM writer
        Activity write = afterIdentityCheck(toIdentityCheck());
        write.findViewById(R.id.read_sn_otg).performClick();
        // The serial shown on screen must match the blank card's serial before a write is
        // attempted.
        waitFor(() -> BlankSimCard.get().sn().equals(text(write, R.id.sn_otg)));
        // Removed only after the serial read, so the failure happens at the write step.
        BlankSimCard.get().setInserted(false);
        HomeTest.click(write.findViewById(R.id.next));
        waitFor(() -> write.findViewById(R.id.error).getVisibility() == View.VISIBLE);
        assertEquals("SIM卡片未插入写卡器", text(write, R.id.error_text));

        BlankSimCard.get().setInserted(true);
        // The error is dismissed before next is clicked again.
        HomeTest.click(write.findViewById(R.id.error_button));
        HomeTest.click(write.findViewById(R.id.next));
        submitted(write);
    }

    /** No owner on record: the check waits for the manual review; the stand-in's review decides it. */
    private ReviewWaitActivity toReview(String decision) throws Exception {
        ReviewWaitActivity review = afterIdentityCheck(toIdentityCheck());
        hook("INDICTSEQ=" + review.getIntent().getStringExtra("liushuihao") + "&checkResult=" + decision);
        waitFor(() -> review.findViewById(R.id.next).getVisibility() == View.VISIBLE);
        return review;
    }

    /** The MR5 writer (stubs.device.MpayWriter) takes only issue data of its length. */
    @Test
    public void reviewPassedWritesByMr5() throws Exception {
        // Sets up an enabled adapter with one bonded device named MR5-0001 and reports both
        // classic and LE Bluetooth features, so the write screen can list and pick the writer.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice writer = adapter.getRemoteDevice("00:11:22:33:AA:CC");
        shadowOf(writer).setName("MR5-0001");
        shadowOf(adapter).setBondedDevices(java.util.Set.of(writer));
        shadowOf(App.instance.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
        shadowOf(App.instance.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        ReviewWaitActivity review = toReview("2");
        HomeTest.click(review.findViewById(R.id.next));
        Activity write = open(review);
        // Simulates discovery of the writer. Idling the main looper lets the receiver run and fill
        // the device list.
        write.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, writer));
        shadowOf(Looper.getMainLooper()).idle();
        ListView devices = write.findViewById(R.id.bt_list).findViewById(R.id.list);
        // Creates the list's item views so the click can find the row, whose text is the name
        // followed by the address in brackets.
        shadowOf(devices).populateItems();
        shadowOf(devices).clickFirstItemContainingText("MR5-0001(00:11:22:33:AA:CC)");
        HomeTest.click(write.findViewById(R.id.read_sn));
        clockRuns(() -> BlankSimCard.get().sn().equals(text(write, R.id.sn)));
        HomeTest.click(write.findViewById(R.id.next_bt));
        // Either outcome ends the wait; submitted then requires the success view.
        clockRuns(() -> write.findViewById(R.id.success).getVisibility() == View.VISIBLE
                || write.findViewById(R.id.error).getVisibility() == View.VISIBLE);
        submitted(write);
    }

    @Test
    public void rejectedReviewShowsTheAppsMessageAndGoesHome() throws Exception {
        ReviewWaitActivity review = toReview("3");
        assertEquals("审核不通过!", text(review, R.id.failure));
        HomeTest.click(review.findViewById(R.id.next));
        assertEquals(HomeActivity.class, open(review).getClass());
        String seq = review.getIntent().getStringExtra("liushuihao");
        waitFor(() -> "TIMEOUT".equals(hook("INDICTSEQ=" + seq).getJSONObject("bean").getString("closed")));
    }

    /** After a write: the stand-in got the write report, the card holds the stand-in's data, Submit ends at the success screen. */
    private void submitted(Activity write) throws Exception {
        // The sequence number comes from the write screen's intent; every following check reads
        // that reissue's bean from the server.
        String seq = write.getIntent().getStringExtra("liushuihao");
        waitFor(() -> write.findViewById(R.id.success).getVisibility() == View.VISIBLE);
        // The server only adds "written" once it has received the write report, so this waits for
        // that report before comparing data.
        waitFor(() -> hook("INDICTSEQ=" + seq).getJSONObject("bean").containsKey("written"));
        // The card's issued data must contain the writeCardData the server handed out for this
        // reissue.
        assertTrue(BlankSimCard.get().issuedData().contains(hook("INDICTSEQ=" + seq).getJSONObject("bean").getString("writeCardData")));
        HomeTest.click(write.findViewById(R.id.submit));
        assertEquals(SuccessActivity.class, open(write).getClass());
        // Submit must have reached the server as well, which sets done to true.
        assertEquals(true, hook("INDICTSEQ=" + seq).getJSONObject("bean").get("done"));
    }
}
