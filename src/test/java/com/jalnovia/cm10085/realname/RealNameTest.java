package com.jalnovia.cm10085.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;
import com.alibaba.fastjson.JSON;
import com.bratania.android.lockpattern.PatternUtil;
import com.daimajia.swipe.SwipeLayout;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.AppTest;
import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.IdentityAuthenticationActivity;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.old.OldUserFlags;
import com.jalnovia.cm10085.old.Step2Activity;
import com.jalnovia.cm10085.realname.read.NfcActivity;
import com.jalnovia.cm10085.testing.JpegShadowCamera;
import com.jalnovia.cm10085.views.PreviewView;
import com.jalnovia.cm10085.workorder.WorkOrderSubmitSuccessActivity;

import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;

/** The real-name businesses: 实名认证, work orders, 实名补登记, the calling app's check. */
@Config(shadows = JpegShadowCamera.class)
public class RealNameTest extends AppTest {
    /**
     * The one staff number, used as the stub store's account key, the stored username and the
     * STAFFID of every posted order.
     */
    static final String STAFF = "14700001111";

    /** Logged in as the Boss login leaves it (account, province, channel, session keys). */
    @Before
    public void logIn() throws Exception {
        // Reset before each test so the flag is off whatever an earlier test in the same process
        // left in it.
        OldUserFlags.enabled = false; // a process-wide flag that HomeActivity sets for 实名补登记
        // The bytes the shadow camera returns for every picture taken; the path is relative to the
        // working directory.
        JpegShadowCamera.jpeg = Files.readAllBytes(Paths.get("stubs/data/camera.jpg"));
        // One back-facing camera registered at index 0, so the camera screens opened by shoot find
        // a camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // These account fields on the server match the App values set just below, so the requests
        // the app signs line up with what the stub expects.
        Store.Account account = server.store.account(STAFF);
        account.province = "100";
        account.onlineImei = "imei";
        account.channelId = "100000001";
        account.uuid = "uuid";
        account.ranAes = "ranAes12";
        App.setProvince("100");
        App.setStoredProvinceName("北京");
        App.setChannel(account.channelId);
        App.setUuid(account.uuid);
        App.setRanAes(account.ranAes);
        App.appendUsername(STAFF, 2);
        App.setSignInType(2);
        PatternUtil.b(RuntimeEnvironment.getApplication()); // the lock-pattern guide seen
        App.setNfcWay(0); // the read way picked before (the dialog of App.showNfcWayDialog)
        // All three NFC settings are needed together: hardware present, the feature declared, and
        // the default adapter enabled.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
    }

    /**
     * Builds a fresh HomeActivity and runs it through setup, so its menus and list are laid out
     * before the test searches them.
     */
    static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void realNameAuthenticationFromTheHomeMenu() throws Exception {
        HomeActivity home = home();
        View menu = findText(home.findViewById(R.id.menus), "实名认证");
        tap(menu);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Activity number = next(home);
        ((TextView) number.findViewById(R.id.telephone)).setText("13812345678");
        tap(number.findViewById(R.id.next_step));
        waitFor(() -> shadowOf(number).peekNextStartedActivity() != null);
        NfcActivity read = next(number);
        readCard(read);
        waitFor(() -> shadowOf(read).peekNextStartedActivity() != null);
        Activity result = next(read);
        // The result screen keeps the first 12 of the 18 ID digits and masks the last six; the
        // full number, 110101199003071233, comes back in the calling-app test.
        assertEquals("110101199003******", text(result, R.id.value_id_number));
        portraitAndSubmit(result);
        // The success message writes the number in 3-4-4 groups: 13812345678 becomes 138 1234
        // 5678.
        assertEquals("张三-138 1234 5678验证成功", dialogMessage());
    }

    /** Job 2: a work order of a customer with another certificate: its photo, upload, success page. */
    @Test
    public void workOrderWithAnotherCertificateFromTheHomeList() throws Exception {
        // The fields are name/value pairs added to the order query, here CUST_CERT_TYPE=02 and
        // ORDER_TYPE=1.
        HomeActivity home = tapOrder("20260101000123", "CUST_CERT_TYPE", "02", "ORDER_TYPE", "1");
        Activity confirm = next(home);
        shoot(confirm);
        tap(confirm.findViewById(R.id.submit));
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(WorkOrderSubmitSuccessActivity.class.getName(),
                shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 2: a paperless order: its form and agreement, the customer's signature, returned. */
    @Test
    public void paperlessOrderFromTheHomeList() throws Exception {
        HomeActivity home = tapOrder("20260101000124", "ORDER_TYPE", "0", "RECORD_ID", "R1", "VERIFY_LEVEL", "1000000000000000");
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Activity paper = next(home);
        waitFor(() -> ((SubsamplingScaleImageView) paper.findViewById(R.id.image1)).hasImage()); // 业务受理单
        tap(paper.findViewById(R.id.sign));
        // The signature screen is never run; its result is faked with a blank 40x20 bitmap under
        // the "sign" extra.
        Intent sign = shadowOf(paper).getNextStartedActivity();
        shadowOf(paper).receiveResult(sign, Activity.RESULT_OK, new Intent().putExtra("sign",
                android.graphics.Bitmap.createBitmap(40, 20, android.graphics.Bitmap.Config.ARGB_8888)));
        waitFor(() -> "重新签名".contentEquals(((TextView) paper.findViewById(R.id.sign)).getText()));
        assertFalse(paper.findViewById(R.id.submit).isEnabled()); // the agreement not ticked yet
        tap(paper.findViewById(R.id.agreements).findViewById(R.id.checkbox));
        tap(paper.findViewById(R.id.submit));
        assertEquals("工单20260101000124已提交", dialogMessage());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        // After OK the home list reloads, and the returned order's row must show its status mark.
        assertLocked(home, "20260101000124");
    }

    /** Job 2: an order whose VERIFY_LEVEL asks for liveness (bit 12): the face, upload, check. */
    @Test
    public void workOrderWithLivenessFromTheHomeList() throws Exception {
        // VERIFY_LEVEL here is a 1 followed by twelve zeros, so counting from 0 at the right the
        // only set position is 12; the paperless order's 16-character value sets position 15
        // instead.
        HomeActivity home = tapOrder("20260101000125", "ORDER_TYPE", "1", "VERIFY_LEVEL", "1000000000000");
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Activity huoti = next(home);
        // The face screen started for a result is built from its own intent, and whatever result
        // code it sets is handed back to the liveness step.
        ShadowActivity.IntentForResult face = shadowOf(huoti).getNextStartedActivityForResult();
        Activity liveness = Robolectric.buildActivity(Class.forName(face.intent.getComponent().getClassName())
                .asSubclass(Activity.class), face.intent).setup().get();
        shadowOf(huoti).receiveResult(face.intent, shadowOf(liveness).getResultCode(), null);
        waitFor(() -> "返回首页".equals(text(huoti, R.id.next)));
        assertEquals("实名认证成功", text(huoti, R.id.success));
        assertLocked(home, "20260101000125");
    }

    /** The back office lists a work order of this month (stub/order); its row on the home list is tapped. */
    static HomeActivity tapOrder(String bossId, String... fields) throws Exception {
        // For example, ("20260101000123", "ORDER_TYPE", "1") gives
        // BOSS_ID=20260101000123&BILL_ID=13812345678&STAFFID=14700001111&PROV_CODE=100&ORDER_TYPE=1;
        // values are appended without URL-encoding.
        StringBuilder order = new StringBuilder("BOSS_ID=" + bossId + "&BILL_ID=13812345678&STAFFID=" + STAFF + "&PROV_CODE=100");
        // Steps by two over the pairs, so fields must have an even length or fields[i + 1]
        // overruns the array.
        for (int i = 0; i < fields.length; i += 2) {
            order.append('&').append(fields[i]).append('=').append(fields[i + 1]);
        }
        // Opening and closing the stream is enough to send the GET; the response body is not read.
        new URL("http://127.0.0.1:" + server.port() + "/stub/order?" + order).openStream().close();
        HomeActivity home = home();
        // Each row() call runs 100 ms of the clock, so this wait also lets the pull-to-refresh
        // animation move forward.
        waitFor(() -> row(home, bossId) != null);
        // The tap goes to the swipe layout's surface view, the part shown while the row is closed.
        tap(row(home, bossId).getSurfaceView());
        return home;
    }

    /** The order's row (NO. and its BOSS_ID's last six digits) on the home list, once the list's pull-to-refresh (its animation runs on the clock) shows it. */
    static SwipeLayout row(HomeActivity home, String bossId) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The row label uses the last six digits of BOSS_ID: "20260101000123" is looked up as
        // "NO.000123".
        View row = findText(home.findViewById(R.id.pull_refresh_list), "NO." + bossId.substring(bossId.length() - 6));
        // Climbs from the matched TextView to the row's enclosing SwipeLayout; the result is null
        // when the text is not on the list yet.
        while (row != null && !(row instanceof SwipeLayout)) {
            row = (View) row.getParent();
        }
        return (SwipeLayout) row;
    }

    /** The verified or returned order's row, reloaded, is locked: its status mark shows. */
    static void assertLocked(HomeActivity home, String bossId) throws Exception {
        // The row is looked up again on every poll, so the check sees the reloaded list and not an
        // earlier row view.
        waitFor(() -> {
            SwipeLayout row = row(home, bossId);
            return row != null && row.findViewById(R.id.status).getVisibility() == View.VISIBLE;
        });
    }

    /** Job 3: 实名补登记 from the home menu: number and SMS code, service password, card, check. */
    @Test
    public void oldUserSupplementFromTheHomeMenu() throws Exception {
        HomeActivity home = home();
        tap(findText(home.findViewById(R.id.menus), "实名补登记"));
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Activity step1 = next(home);
        ((TextView) step1.findViewById(R.id.input_phone)).setText("13812345678");
        tap(step1.findViewById(R.id.get_sms_code));
        waitFor(() -> "短信验证码已发送至手机".equals(toast()));
        ((TextView) step1.findViewById(R.id.input_sms_code)).setText("000000".equals(sms()) ? "000001" : "000000");
        tap(step1.findViewById(R.id.submit));
        waitFor(() -> "短信验证码错误，请重新输入".equals(toast()));
        ((TextView) step1.findViewById(R.id.input_sms_code)).setText(sms());
        tap(step1.findViewById(R.id.submit));
        waitFor(() -> shadowOf(step1).peekNextStartedActivity() != null);
        Activity step2 = next(step1);
        ((TextView) step2.findViewById(R.id.password)).setText("123456");
        tap(step2.findViewById(R.id.submit));
        waitFor(() -> shadowOf(step2).peekNextStartedActivity() != null);
        NfcActivity read = next(step2);
        readCard(read);
        waitFor(() -> shadowOf(read).peekNextStartedActivity() != null);
        Activity result = next(read);
        portraitAndSubmit(result);
        assertEquals("张三-13812345678补登记成功", dialogMessage());
    }

    /** 实名补登记's other proof: three numbers of the call log, shown 3-4-4 as typed, pass and lead on to the card. */
    @Test
    public void oldUserSupplementByCallLog() throws Exception {
        Activity step2 = Robolectric.buildActivity(Step2Activity.class, new Intent().putExtra("mode", 4) // as Step1Activity starts it
                .putExtra("billId", "13812345678").putExtra("TRANSACTIONID", "T1")).setup().get();
        // Robolectric's TabHost keeps the tab views off its TabWidget: the tab is picked as its tap picks it.
        ((TabHost) step2.findViewById(R.id.tabHost)).setCurrentTab(1);
        // Runs the looper so the tab switch takes effect before the three number fields are filled
        // in.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[] {R.id.telephone1, R.id.telephone2, R.id.telephone3}) {
            ((TextView) step2.findViewById(id)).setText("13011112222");
        }
        assertEquals("通话记录验证", text(step2, R.id.title));
        // The field formats its typed text as the user types: 13011112222 shows as 130 1111 2222.
        assertEquals("130 1111 2222", text(step2, R.id.telephone3));
        tap(step2.findViewById(R.id.submit));
        waitFor(() -> shadowOf(step2).peekNextStartedActivity() != null);
        assertEquals("通话记录验证通过", toast());
        assertEquals(NfcActivity.class.getName(), shadowOf(step2).getNextStartedActivity().getComponent().getClassName());
    }

    /** The text of the app's last message (App.showMessage, a toast whose view is the text). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown yet; the cast relies on the app's toast view being a
        // TextView.
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    /** The SMS code that the stand-in sent for the old-user supplement to 13812345678. */
    static String sms() throws Exception {
        try (java.io.InputStream in = new URL("http://127.0.0.1:" + server.port() + "/stub/oldUserSms?BILLID=13812345678").openStream()) {
            // The stub's reply is JSON whose bean.RANDOM field holds the code; try-with-resources
            // closes the connection.
            return JSON.parseObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("bean").getString("RANDOM");
        }
    }

    /** Job 4: a calling app with the permission has the customer's card checked, gets it back. */
    @Test
    public void identityCheckForACallingAppReturnsTheCard() throws Exception {
        PackageInfo caller = new PackageInfo();
        caller.packageName = "com.example.caller";
        // The installed caller requests the app's identity permission, which this check asks the
        // calling app to hold.
        caller.requestedPermissions = new String[] {"com.jalnovia.cm10085.IDENTITY_AUTHENTICATION"};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(caller);
        Intent call = new Intent().setClassName("com.jalnovia.cm10085", IdentityAuthenticationActivity.class.getName())
                .putExtra("transactionID", "100202601010001").putExtra("billId", "13812345678")
                .putExtra("account", "T001").putExtra("channelCode", "100000009")
                .putExtra("provinceCode", "100").putExtra("signature", "sig");
        ActivityController<IdentityAuthenticationActivity> controller =
                Robolectric.buildActivity(IdentityAuthenticationActivity.class, call);
        // The calling package is set before setup, so it is already in place when the activity's
        // lifecycle begins.
        shadowOf(controller.get()).setCallingPackage(caller.packageName);
        IdentityAuthenticationActivity identity = controller.setup().get();
        waitFor(() -> shadowOf(identity).peekNextStartedActivity() != null);
        NfcActivity read = next(identity);
        readCard(read);
        waitFor(() -> shadowOf(read).peekNextStartedActivity() != null);
        Activity result = next(read);
        Activity portrait = portraitAndSubmit(result);
        assertEquals("张三-138 1234 5678验证成功", dialogMessage());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        assertEquals(Activity.RESULT_OK, shadowOf(identity).getResultCode());
        Intent back = shadowOf(identity).getResultIntent();
        // Unlike the masked ID number on the result screen, the card handed back to the caller
        // carries the full number.
        assertEquals("110101199003071233", JSON.parseObject(back.getStringExtra("idCard")).getString("cardNo"));
        // Once the caller has its result, the whole chain finishes: the identity screen, the card
        // reader, the card result and the portrait screen.
        assertTrue(identity.isFinishing() && portrait.isFinishing() && result.isFinishing() && read.isFinishing());
    }

    /** The check's outcome as the back end gives it: pass, no pass with its reason, timeout. */
    @Test
    public void eachOutcomeOfTheCheckShowsItsScreen() throws Exception {
        // NfcActivity is started directly with mode 2 and a number, skipping the home menu, so
        // only the check itself varies.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), NfcActivity.class)
                .putExtra("mode", 2).putExtra("billId", "13812345678");
        NfcActivity read = Robolectric.buildActivity(NfcActivity.class, launch).setup().get();
        readCard(read);
        waitFor(() -> shadowOf(read).peekNextStartedActivity() != null);
        Activity result = next(read);
        assertEquals("提交验证", text(result, R.id.submit));
        // Each row gives VERIFRESULT, NOPASS_RESON and the message expected; the reason is empty
        // for pass and for timeout.
        String[][] outcomes = {{"1", "", "张三-138 1234 5678验证成功"},
                {"2", "人像与证件照不符", "人像与证件照不符"}, {"3", "", "验证超时"}};
        for (String[] outcome : outcomes) {
            // The stub is told the next outcome before each submit; the reason is URL-encoded
            // because it is Chinese text.
            new URL("http://127.0.0.1:" + server.port() + "/stub/realname?VERIFRESULT=" + outcome[0]
                    + "&NOPASS_RESON=" + URLEncoder.encode(outcome[1], "UTF-8")).openStream().close();
            tap(result.findViewById(R.id.submit));
            assertEquals(outcome[2], dialogMessage());
            // Dismissing the dialog keeps the next dialogMessage from reading this one again,
            // since that call requires a dialog that is still showing.
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    /** From the card's screen: the portrait, the agreement ticked, submit. */
    static Activity portraitAndSubmit(Activity card) throws Exception {
        tap(card.findViewById(R.id.submit));
        Activity portrait = next(card);
        shoot(portrait);
        // Waits until the name field's text begins with a double quote before checking the submit
        // button.
        waitFor(() -> text(portrait, R.id.name).startsWith("\""));
        // Submit stays disabled until the agreement is ticked, and becomes enabled right after.
        assertFalse(portrait.findViewById(R.id.submit).isEnabled());
        tap(portrait.findViewById(R.id.agree));
        assertTrue(portrait.findViewById(R.id.submit).isEnabled());
        tap(portrait.findViewById(R.id.submit));
        return portrait;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for a dialog of the app (CmDialog) other than a loading one, gives its message. */
    static String dialogMessage() throws Exception {
        // Polls until the latest dialog is showing, has an nfc_loading view, and that view is
        // hidden; loading dialogs, and dialogs with no such view, are passed over.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.nfc_loading) != null
                    && !d.findViewById(R.id.nfc_loading).isShown();
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    /** Takes the photo on the camera screen that the caller started for a result, hands it back. */
    static void shoot(Activity caller) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // A start for a result is recorded in both queues, so this pops the same intent from the
        // plain queue as well, keeping later peeks and next calls from seeing the camera screen.
        shadowOf(caller).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity camera = Robolectric.buildActivity(cls, started.intent).setup().get();
        PreviewView preview = camera.findViewById(R.id.preview);
        // The surface callbacks are driven by hand, with an 800-tall, 480-wide surface, since no
        // real surface exists under Robolectric.
        preview.surfaceCreated(preview.getHolder());
        preview.surfaceChanged(preview.getHolder(), 0, 480, 800);
        tap(camera.findViewById(R.id.shoot));
        // The shot goes ahead only after autofocus reports back; here it is reported as
        // succeeding.
        shadowOf(preview.getCamera()).invokeAutoFocusCallback(true, preview.getCamera());
        waitFor(camera::isFinishing);
        // The camera's result code is passed back with no data intent; the photo itself is left to
        // the app's own handling.
        shadowOf(caller).receiveResult(started.intent, shadowOf(camera).getResultCode(), null);
    }

    /** A tap after the app's ClickThrottle (800 ms) let go. */
    static void tap(View view) {
        // One second of clock is longer than the 800 ms throttle, and it also runs any work
        // pending on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    static void readCard(Activity read) throws Exception {
        // A mock tag with ID bytes 1, 2, 3, 4 and a single tech entry with an empty extras bundle.
        Tag tag = Tag.createMockTag(new byte[] {1, 2, 3, 4}, new int[] {2}, new Bundle[] {new Bundle()}, 0);
        Intent intent = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
        // Delivered through onNewIntent, the same way a tag reaches a screen already in the
        // foreground.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(read, intent);
    }

    /**
     * Depth-first in child order; it returns the first TextView whose text equals the given string
     * exactly, or null when none does.
     */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
