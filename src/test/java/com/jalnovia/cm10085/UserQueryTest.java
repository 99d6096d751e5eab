/*
 * Tests the user query flow. It covers number entry with validation and the bank-card binding
 * check, the choice between an NFC ID-card read and certificate photos, the hand-held photo and
 * the wait for manual review, and the review list. Each review is decided by the test through the
 * server's review hook. step1() and boundCardStep2() open the first screens, certificatePhoto()
 * and handHeldPhoto() carry out the camera round trips, and the ManualCheckActivity they reach
 * carries a "liushuihao" extra that keys server.store.userQueries. Setup clears that store before
 * each test, so the list and its badge show only the current test's queries.
 */
package com.jalnovia.cm10085;

import static com.jalnovia.cm10085.HomeTest.click;
import static com.jalnovia.cm10085.HomeTest.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalnovia.cm10085.realname.portrait.IdentityAuthenticationPortraitActivity;
import com.jalnovia.cm10085.realname.read.NfcActivity;
import com.jalnovia.cm10085.testing.JpegShadowCamera;
import com.jalnovia.cm10085.user_query.ManualCheckActivity;
import com.jalnovia.cm10085.user_query.ManualCheckListActivity;
import com.jalnovia.cm10085.user_query.Step1Activity;
import com.jalnovia.cm10085.user_query.Step3Activity;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowNfcAdapter;

/** User query (用户查验): number, bank card, ID card by NFC or another certificate by camera, hand-held photo, manual review; the review list. */
@Config(shadows = JpegShadowCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserQueryTest extends AppTest {

    @Before
    public void loggedIn() throws Exception {
        // Clearing the queries keeps earlier tests' records out of the list and the decided-review
        // badge.
        HomeTest.loggedIn();
        server.store.userQueries.clear();
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Registers camera 0 so the app finds a camera. The JPEG read next becomes the picture the
        // shadow camera returns.
        ShadowCamera.addCameraInfo(0, info);
        JpegShadowCamera.jpeg = Files.readAllBytes(new File("stubs/data/camera.jpg").toPath());
    }

    static <T extends Activity> T opened(Activity from) throws Exception {
        // Waits for an asynchronous start before building the next screen, as the reissue flow
        // does.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    static Step1Activity step1() throws Exception {
        HomeActivity home = HomeTest.home();
        click(HomeTest.menu(home, "用户查验"));
        return opened(home);
    }

    /** The test's own call: the reviewer decides the query. */
    static void review(String seq, String result, String msg) throws Exception {
        // The message is URL-encoded because it may contain non-ASCII text. The stream is opened
        // and closed only to send the request.
        new URL("http://127.0.0.1:" + server.port() + "/stub/review?INDICTSEQ=" + seq + "&checkResult=" + result
                + "&checkMsg=" + URLEncoder.encode(msg, "UTF-8")).openStream().close();
    }

    /** The hand-held photo: shot, agreement ticked, submitted; the wait for the review that opens. */
    static ManualCheckActivity handHeldPhoto(IdentityAuthenticationPortraitActivity form) throws Exception {
        // peek leaves the camera request in place, and the intent is kept so the result can be
        // delivered against it after the shot.
        Intent camera = shadowOf(form).peekNextStartedActivityForResult().intent;
        CameraTest.shoot(next(form));
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        // The agreement box only appears once the photo is in, so ticking it earlier would miss
        // it.
        waitFor(() -> form.findViewById(R.id.agree).isShown());
        click(form.findViewById(R.id.agree));
        click(form.findViewById(R.id.submit));
        return opened(form);
    }

    @Test
    public void idCardQueryWaitsForTheReviewThatFails() throws Exception {
        // NFC must exist, be reported as a feature and be enabled for the built-in reading way to
        // work.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
        shadowOf(nfc).setEnabled(true);
        Step1Activity step1 = step1();
        ((EditText) step1.findViewById(R.id.input_phone)).setText("13800138001"); // no bank card bound
        click(step1.findViewById(R.id.submit));
        // An unbound number brings up a dialog with this message, and its ok button continues the
        // flow.
        waitFor(() -> dialog() != null && "手机号未绑定银行卡".equals(HomeTest.text(dialog(), R.id.message)));
        click(dialog().findViewById(R.id.ok)); // 继续验证
        Activity step2 = opened(step1);
        click(step2.findViewById(R.id.nfc));
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.built_in) != null);
        // Chooses the built-in reader and confirms it; the NFC read screen is then built from the
        // intent step 2 started.
        click(dialog().findViewById(R.id.built_in));
        click(dialog().findViewById(R.id.ok));
        ActivityController<NfcActivity> read = Robolectric.buildActivity(NfcActivity.class,
                shadowOf(step2).getNextStartedActivity()).setup();
        Tag tag = Tag.createMockTag(new byte[] {1, 2, 3, 4}, new int[] {2}, new Bundle[] {new Bundle()}, 0);
        // The read screen registers a foreground-dispatch PendingIntent. Its saved intent, with
        // the mock tag added, is delivered as a new intent, as happens when a tag is found.
        PendingIntent dispatch = shadowOf(nfc).getIntent();
        read.newIntent(new Intent(shadowOf(dispatch).getSavedIntent()).putExtra(NfcAdapter.EXTRA_TAG, tag));
        Activity result = opened(read.get());
        click(result.findViewById(R.id.submit));
        ManualCheckActivity check = handHeldPhoto(opened(result));

        String seq = check.getIntent().getStringExtra("liushuihao");
        // The server's record of this query must hold the entered number and the name read from
        // the card.
        JSONObject query = server.store.userQueries.get(seq);
        assertEquals("13800138001", query.getString("bill_id"));
        assertEquals("张三", query.getString("custName"));
        // The check screen shows the number grouped 3-4-4.
        assertEquals("138 0013 8001", ((TextView) check.findViewById(R.id.telephone)).getText().toString());
        // Rejects the query with a message, which the check screen must show as the failure
        // reason.
        review(seq, "3", "手持照片模糊");
        waitFor(() -> check.findViewById(R.id.failure).isShown());
        assertEquals("手持照片模糊", ((TextView) check.findViewById(R.id.failed_desc)).getText().toString());
        click(check.findViewById(R.id.exit));
        click(dialog().findViewById(R.id.ok)); // 确定退出
        assertEquals(HomeActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
    }

    /** Step 1 with a number that has a bank card bound, submitted: the way-picking screen. */
    static Activity boundCardStep2() throws Exception {
        Step1Activity step1 = step1();
        ((EditText) step1.findViewById(R.id.input_phone)).setText("13800138000");
        click(step1.findViewById(R.id.submit));
        return opened(step1);
    }

    @Test
    public void certificateQueryWithBoundCardPassesTheReview() throws Exception {
        Activity step2 = boundCardStep2();
        // A number with a bank card bound passes step 1 without the dialog, and step 2 is told so
        // through the bankCardBound extra.
        assertTrue(step2.getIntent().getBooleanExtra("bankCardBound", false));
        click(step2.findViewById(R.id.camera));
        Step3Activity step3 = opened(step2);
        certificatePhoto(step3);
        assertEquals("下一步", ((TextView) step3.findViewById(R.id.submit)).getText().toString());
        click(step3.findViewById(R.id.submit));
        click(dialog().findViewById(R.id.photo)); // photo, not video
        ManualCheckActivity check = handHeldPhoto(opened(step3));

        String seq = check.getIntent().getStringExtra("liushuihao");
        // The query waits on the server with checkResult "1" until the test decides it as passed.
        assertEquals("1", server.store.userQueries.get(seq).getString("checkResult"));
        review(seq, "2", "");
        waitFor(() -> check.findViewById(R.id.success).isShown());
        assertFalse(check.findViewById(R.id.failure).isShown());
        click(check.findViewById(R.id.home));
        assertEquals(HomeActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void certificateChosenAfterTheIdCardWayIsVerifiedAsACertificate() throws Exception {
        Activity step2 = boundCardStep2();
        click(step2.findViewById(R.id.nfc));
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.built_in) != null);
        // Cancelling the reading-way dialog abandons the ID-card way. Choosing the camera
        // afterwards must mark the query as a non-ID certificate.
        dialog().cancel(); // back from the reading ways
        click(step2.findViewById(R.id.camera));
        assertEquals("type.notIdCard", opened(step2).getIntent().getStringExtra("user.query.type"));
    }

    /** Shoots the certificate photo whose capture step3 has started, confirms it and hands it back. */
    static void certificatePhoto(Step3Activity step3) throws Exception {
        // step3 starts a confirmation screen for a result, which in turn starts the camera for a
        // result. Both requests are peeked and kept so their results can be delivered.
        Intent confirmIntent = shadowOf(step3).peekNextStartedActivityForResult().intent;
        Activity confirm = next(step3);
        Intent cameraIntent = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        CameraTest.shoot(next(confirm));
        shadowOf(confirm).receiveResult(cameraIntent, Activity.RESULT_OK, null);
        click(confirm.findViewById(R.id.submit));
        // The confirmation screen's result code goes back to step3 with no data.
        shadowOf(step3).receiveResult(confirmIntent, shadowOf(confirm).getResultCode(), null);
    }

    @Test
    public void cancellingTheFirstSlotsCaptureKeepsTheSecondPhoto() throws Exception {
        Activity step2 = boundCardStep2();
        click(step2.findViewById(R.id.camera));
        Step3Activity step3 = opened(step2);
        certificatePhoto(step3);
        // The second certificate photo, then the first one is deleted and its slot tapped again.
        click(step3.findViewById(R.id.pic2));
        certificatePhoto(step3);
        // The first photo is deleted and its slot tapped, which starts a new capture.
        click(step3.findViewById(R.id.pic1).findViewById(R.id.delete));
        click(step3.findViewById(R.id.pic1));
        // Cancels that capture; step3 must stay open and keep the second photo, and submit must
        // stay enabled.
        shadowOf(step3).receiveResult(shadowOf(step3).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(step3.isFinishing());
        assertTrue(step3.findViewById(R.id.pic2).findViewById(R.id.operate).isShown());
        assertTrue(step3.findViewById(R.id.submit).isEnabled());
    }

    @Test
    public void reviewListFromTheCheckEntry() throws Exception {
        // Two queries are added for the logged-in account: one waiting ("1") and one rejected
        // ("3"). The rejected one is what turns on the decided-review badge.
        String[][] queries = {{"Q1700000000001", "1"}, {"Q1700000000002", "3"}};
        for (String[] q : queries) {
            JSONObject query = new JSONObject();
            query.put("indictseq", q[0]);
            query.put("bill_id", "13800138000");
            query.put("create_date", "2024-05-01 08:00:00");
            query.put("opcode", App.getAccount());
            query.put("checkResult", q[1]);
            server.store.userQueries.put(q[0], query);
        }
        Step1Activity step1 = step1();
        waitFor(() -> step1.findViewById(R.id.ic_tip).isShown()); // a review was decided
        click(step1.findViewById(R.id.check_entry));
        ManualCheckListActivity list = opened(step1);
        // Opening the list hides the badge.
        assertFalse(step1.findViewById(R.id.ic_tip).isShown());
        RecyclerView rows = list.findViewById(R.id.list);
        rows.measure(0, 0);
        // The layout height is enough for both rows to be created.
        rows.layout(0, 0, 1080, 2000);
        assertEquals(2, rows.getChildCount());
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            View row = rows.getChildAt(i);
            shown.append(((TextView) row.findViewById(R.id.orderId)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.phoneNum)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.status)).getText()).append(';');
        }
        // Each row must show the order id ("NO.000001" for the first sequence number), the number
        // grouped 3-4-4, and the status text for its checkResult.
        assertTrue(shown.toString(), shown.toString().contains("NO.000001 138 0013 8000 等待审核;"));
        assertTrue(shown.toString(), shown.toString().contains("NO.000002 138 0013 8000 审核不通过;"));
    }

    @Test
    public void invalidNumberCannotBeSubmitted() throws Exception {
        // Submit stays disabled when the field is empty, for 10 digits, and for 11 digits starting
        // with 2; it is enabled only for 11 digits starting with 1.
        Step1Activity step1 = step1();
        EditText phone = step1.findViewById(R.id.input_phone);
        assertFalse(step1.findViewById(R.id.submit).isEnabled());
        phone.setText("1380013800");
        assertFalse(step1.findViewById(R.id.submit).isEnabled());
        phone.setText("13800138000");
        assertTrue(step1.findViewById(R.id.submit).isEnabled());
        phone.setText("23800138000");
        assertFalse(step1.findViewById(R.id.submit).isEnabled());
    }
}
