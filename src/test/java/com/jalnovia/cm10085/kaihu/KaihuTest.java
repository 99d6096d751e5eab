package com.jalnovia.cm10085.kaihu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Camera;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratania.android.lockpattern.PatternUtil;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.AppTest;
import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.IdentityAuthenticationActivity;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.ShootActivity;
import com.jalnovia.cm10085.kaihu.step1.PickNumberActivity;
import com.jalnovia.cm10085.testing.JpegShadowCamera;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.Store;

@Config(qualifiers = "w360dp-h800dp", shadows = JpegShadowCamera.class)
/** The account opening (选号入网) and its side jobs, each from the home menu. */
public class KaihuTest extends AppTest {
    static final String STAFF = "13800000001";
    String number;
    Activity opened;

    /** Logs the staff member in on both sides as LoginActivity leaves it. */
    @Before
    public void login() throws Exception {
        server.store.orders.clear(); // an ID card holds at most 5 numbers
        Store.Account account = server.store.account(STAFF);
        account.password = "pw";
        account.province = "100";
        account.onlineImei = App.getDeviceId2();
        account.channelId = "100000001";
        App.setSignInType(2);
        App.appendUsername(STAFF, 2);
        App.setPpp("pw");
        App.setProvince("100");
        App.setStoredProvinceName("北京");
        App.setChannel(account.channelId);
        App.savePermissionTime();
        App.setNfcWay(2);
        PatternUtil.b(RuntimeEnvironment.getApplication());
        // The OTG ID-card reader is plugged in and allowed.
        UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        UsbDevice reader = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(reader, "mName", "/dev/bus/usb/001/002");
        shadowOf(usb).addOrUpdateUsbDevice(reader, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        ShootActivity.frontCameraActive = false;
        JpegShadowCamera.jpeg = Files.readAllBytes(Paths.get("stubs/data/camera.jpg"));
    }

    /** Clicks the home menu entry with the given title. */
    static void menu(HomeActivity home, String title) {
        RecyclerView menus = home.findViewById(R.id.menus);
        menus.measure(0, 0);
        menus.layout(0, 0, 1080, 2000);
        for (int i = 0; i < menus.getChildCount(); i++) {
            TextView button = (TextView) menus.getChildAt(i);
            if (title.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no menu " + title);
    }

    PickNumberActivity openPickNumber() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        menu(home, "选号入网");
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        return next(home);
    }

    /** Waits until the given Activity started another one, and starts that. */
    static <T extends Activity> T after(Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** Lets the app's 800 ms click throttle pass, then clicks. */
    static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Orders the first entry of a package or offer list. */
    static void order(Activity activity, int listId) throws Exception {
        RecyclerView list = activity.findViewById(listId);
        waitFor(() -> list.getChildCount() > 1);
        list.getChildAt(0).findViewById(R.id.btn_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Orders the first package or offer on the picker the tariff screen opened, and hands it back. */
    static void pickTariff(Activity tariff, int listId) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(tariff).peekNextStartedActivityForResult();
        Activity picker = after(tariff);
        order(picker, listId);
        click(picker, R.id.next);
        shadowOf(tariff).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Picks the first number the list offers and goes on to the ID-card reader. */
    static String pickNumber(Activity pick) throws Exception {
        RecyclerView list = pick.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() > 1);
        TextView first = list.getChildAt(0).findViewById(R.id.text1);
        first.performClick();
        String number = ((EditText) pick.findViewById(R.id.numberInput)).getText().toString().replace(" ", "");
        assertTrue(pick.findViewById(R.id.next).isEnabled()); // the picked number fills the field as 3-4-4
        click(pick, R.id.next);
        return number;
    }

    /** From the number list: the first number, the OTG read, the portrait, submit; the screen that submits. */
    Activity verify(PickNumberActivity pick) throws Exception {
        number = pickNumber(pick);
        return verifyFrom(after(pick));
    }

    /** From the ID-card reader: the OTG read, the portrait, submit; the screen that submits. */
    Activity verifyFrom(Activity reader) throws Exception {
        reader.findViewById(R.id.otg_prepare).findViewById(R.id.read).performClick();
        Activity confirm = after(reader);
        click(confirm, R.id.submit);
        // KaiHu.signed (douPicFlag): the hand-held portrait comes next
        Activity portrait = after(confirm);
        Intent camera = shadowOf(portrait).peekNextStartedActivityForResult().intent;
        ShootActivity shoot = next(portrait);
        com.jalnovia.cm10085.CameraTest.shoot(shoot);
        shadowOf(portrait).receiveResult(camera, shadowOf(shoot).getResultCode(), null);
        click(portrait, R.id.submit);
        return portrait;
    }

    /** From the reserved number's screen: the first package and the first offer; the review screen. */
    static Activity review(Activity reserved) throws Exception {
        click(reserved, R.id.next);
        Activity packages = after(reserved);
        order(packages, R.id.packageList);
        click(packages, R.id.next);
        Activity offers = after(packages);
        order(offers, R.id.marketList);
        click(offers, R.id.next);
        return after(offers);
    }

    @Test
    public void opensAnAccount() throws Exception {
        Activity review = review(after(verify(openPickNumber())));
        assertEquals("客户姓名 张三", row(review, R.id.name));
        assertEquals("经办人 " + STAFF, row(review, R.id.username));
        assertEquals("158.0元", ((TextView) review.findViewById(R.id.fee)).getText().toString());
        JSONObject order = openWithIccid(review, "89860012345678901234");
        assertEquals("89860012345678901234", order.getString("SIM"));
        assertEquals("15800", order.getString("OFFER_PRICES"));
    }

    /** A row of the review as it reads: its label, then what the code put in the given view. */
    static String row(Activity review, int id) {
        ViewGroup row = (ViewGroup) review.findViewById(id).getParent();
        return ((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(1)).getText();
    }

    /** J1b from the review: a ready-made SIM by its typed ICCID; the account opens and is the newest work order. */
    JSONObject openWithIccid(Activity review, String iccid) throws Exception {
        click(review, R.id.gray_next);
        Activity sim = after(review);
        ((EditText) sim.findViewById(R.id.sim_number)).setText(iccid);
        click(sim, R.id.next);
        assertEquals(KaihuSuccessActivity.class, (opened = after(sim)).getClass());
        JSONObject order = server.store.orders.get(server.store.orders.size() - 1);
        assertEquals(number, order.getString("BILL_ID"));
        return order;
    }

    /** The message of the dialog shown last (an alert, or the loading one). */
    static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The code the stand-in sent to the main number of the vice card's check. */
    static String smsCode() throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:18085/stub/kaihuSms?transactionId=" + KaiHu.indictSeq).openStream()) {
            JSONObject bean = JSON.parseObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("bean");
            return bean == null ? null : bean.getString("code");
        }
    }

    /** The vice card's main number is checked by SMS (a wrong code gets the app's alert), then a number opens on it. */
    @Test
    public void viceCardOpensOnTheCheckedMainNumber() throws Exception {
        PickNumberActivity pick = openPickNumber();
        click(pick, R.id.viceCard);
        Activity check = after(pick);
        ((EditText) check.findViewById(R.id.number)).setText("139 0000 0002");
        click(check, R.id.sendSms);
        waitFor(() -> !check.findViewById(R.id.sendSms).isEnabled()); // the resend countdown runs
        String code = smsCode();
        EditText codeInput = check.findViewById(R.id.code);
        codeInput.setText(code.equals("000000") ? "111111" : "000000");
        click(check, R.id.next);
        waitFor(() -> "验证码错误".equals(alert()));
        ShadowDialog.getLatestDialog().dismiss();
        codeInput.setText(code);
        click(check, R.id.next);
        Activity checked = after(check);
        click(checked, R.id.next);
        assertEquals(PickNumberActivity.class.getName(), shadowOf(checked).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13900000002", KaiHu.telNum);

        Activity reserved = after(verify(pick));
        click(reserved, R.id.next);
        Activity tariff = after(reserved);
        pickTariff(tariff, R.id.packageList);
        click(tariff, R.id.huodong);
        pickTariff(tariff, R.id.marketList);
        click(tariff, R.id.next);
        assertEquals("13900000002", openWithIccid(after(tariff), "89860012345678901235").getString("TEL_NUM"));
    }

    /** Another app hands the opening over; the numbers are of the caller's provinceCode; back returns "cancel". */
    @Test
    public void identityHandOffUsesTheCallersProvince() throws Exception {
        PackageInfo caller = new PackageInfo();
        caller.packageName = "com.example.caller";
        caller.requestedPermissions = new String[] {"com.jalnovia.cm10085.IDENTITY_AUTHENTICATION"};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(caller);
        Intent handOff = new Intent("com.melvera.smrz.ACTION_XUANHAORUWANG").putExtra("transactionID", "T1")
                .putExtra("billId", "13900000003").putExtra("account", STAFF).putExtra("channelCode", "100000001")
                .putExtra("provinceCode", "200");
        ActivityController<IdentityAuthenticationActivity> controller =
                Robolectric.buildActivity(IdentityAuthenticationActivity.class, handOff);
        shadowOf(controller.get()).setCallingPackage("com.example.caller");
        shadowOf(controller.get()).setCallingActivity(new ComponentName("com.example.caller", "com.example.caller.Main"));
        PickNumberActivity pick = after(controller.setup().get());
        RecyclerView list = pick.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() > 1);
        assertEquals("200", server.last.get("PROV_CODE"));
        click(pick, R.id.back);
        Intent back = shadowOf(pick).getNextStartedActivity();
        assertEquals("com.example.caller.Main", back.getComponent().getClassName());
        assertEquals(false, back.getBooleanExtra("result", true));
        assertEquals("cancel", back.getStringExtra("resultMessage"));
    }

    /** A customer check that does not pass (VERIFRESULT 2: the ID holds 5 numbers) shows the reason; no next step. */
    @Test
    public void failedCheckShowsTheReason() throws Exception {
        for (int i = 0; i < 5; i++) {
            server.store.orders.add(new JSONObject(Map.of("CUST_CERT_NO", "110101199003071233", "BILL_ID", "1380000000" + i)));
        }
        Activity portrait = verify(openPickNumber());
        waitFor(() -> "该证件名下已有5个号码，不能再办理入网".equals(alert()));
        assertEquals(null, shadowOf(portrait).getNextStartedActivity());
    }

    /** Back from the result screen on the portrait screen, which stays open, a second submit verifies the same photo again. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a recycled photo is refused, as on a device
    public void portraitSubmitsAgainAfterTheResult() throws Exception {
        Activity portrait = verify(openPickNumber());
        assertEquals("SuccessActivity", after(portrait).getClass().getSimpleName());
        click(portrait, R.id.submit);
        assertEquals("SuccessActivity", after(portrait).getClass().getSimpleName());
    }

    /** Typing another listed number over a complete one moves the list's selection to the new number. */
    @Test
    public void replacedNumberIsSelectedInTheList() throws Exception {
        PickNumberActivity pick = openPickNumber();
        RecyclerView list = pick.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() > 1);
        list.getChildAt(0).findViewById(R.id.text1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String other = ((TextView) list.getChildAt(0).findViewById(R.id.text2)).getText().toString().replace(" ", "");
        ((EditText) pick.findViewById(R.id.numberInput)).setText(other.substring(0, 3) + " " + other.substring(3, 7) + " " + other.substring(7));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getChildAt(0).findViewById(R.id.text2).isSelected());
        assertFalse(list.getChildAt(0).findViewById(R.id.text1).isSelected());
    }

    /** A search that no number of the pool matches shows the list's own empty message. */
    @Test
    public void emptySearchShowsNoNumber() throws Exception {
        PickNumberActivity pick = openPickNumber();
        RecyclerView list = pick.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() > 1);
        click(pick, R.id.rule_start_with);
        ViewGroup options = pick.findViewById(R.id.rule_content);
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView option = options.getChildAt(i).findViewById(R.id.text);
            if ("134".contentEquals(option.getText())) {
                option.performClick();
            }
        }
        TextView empty = pick.findViewById(R.id.empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("没有找到号码", empty.getText().toString());
    }
}
