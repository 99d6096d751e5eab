package com.jalnovia.cm10085;

import static com.jalnovia.cm10085.HomeTest.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jalnovia.cm10085.broadband.step1.Step1Activity;
import com.jalnovia.cm10085.kaihu.step4.SignActivity;
import com.jalnovia.cm10085.broadband.step2.NumberVerifyActivity;
import com.jalnovia.cm10085.broadband.step2.SmsFragment;

import java.util.ArrayList;

import com.alibaba.fastjson.JSONObject;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;

/** Broadband (宽带办理): open an account, change the package, the paper-free order. */
public class BroadbandTest extends AppTest {
    static final String NUMBER = "13800138000";

    @Before
    public void noBroadbandYet() {
        // The server is static and lives for the whole class, so without this an order from an
        // earlier test would make the number count as already having broadband.
        server.broadband.orders.clear();
        server.broadband.packages.clear();
    }

    /** The row of a list showing the text (the list laid out as on a phone). */
    static View row(Activity activity, int listId, String text) throws Exception {
        // RecyclerView binds rows only during layout, so each poll measures and lays the list out
        // at 1080×2000 before searching; without that no row would ever be found and waitFor would
        // time out.
        RecyclerView list = activity.findViewById(listId);
        ArrayList<View> found = new ArrayList<>();
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 2000);
            // Cleared on every poll so hits from earlier rounds don't pile up.
            found.clear();
            // FIND_VIEWS_WITH_TEXT matches case-insensitively by containment, so "学院路小区" can also
            // hit a door row such as "学院路小区1号楼1单元101"; the first hit is returned.
            list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /**
     * Sets the text in one go with no key events, unlike typeKeys.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Types the text key by key into the focused field, as a user does; the app acts between keys. */
    static void typeKeys(Activity activity, int id, String text) {
        // Focus first so the key events reach the field as they would from a keyboard.
        activity.findViewById(id).requestFocus();
        for (char c : text.toCharArray()) {
            // This KeyEvent constructor builds a multiple-character event carrying the character
            // as its text.
            activity.findViewById(id).dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), String.valueOf(c), KeyCharacterMap.VIRTUAL_KEYBOARD, 0));
            // Idling after each key lets the app's posted work run before the next key arrives.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** From the home menu: district 海淀区 picked from its list, filtered by the typed text unless null. */
    static Step1Activity district(String filter) throws Exception {
        HomeTest.loggedIn();
        HomeActivity home = HomeTest.home();
        click(HomeTest.menu(home, "宽带办理"));
        // The screen that the menu click started is built and set up here.
        Step1Activity step1 = open(HomeTest.started(home));
        click(step1.findViewById(R.id.district));
        Activity districts = next(step1);
        // Waiting for the unfiltered row first ensures the district list has loaded before a
        // filter is typed.
        View haidian = row(districts, R.id.list, "海淀区");
        if (filter != null) {
            type(districts, R.id.input_filter, filter);
            // A filtered row reads as the typed text followed by the name in brackets, e.g.
            // district("hd") waits for "hd(海淀区)".
            haidian = row(districts, R.id.list, filter + "(海淀区)");
        }
        click(haidian);
        // The picker was started for a result, and the test hands that result back to step 1
        // itself.
        shadowOf(step1).receiveResult(shadowOf(step1).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(districts).getResultIntent());
        return step1;
    }

    /** From the home menu: district 海淀区, the community typed, its first door; the coverage shown. */
    static Step1Activity address(String community) throws Exception {
        Step1Activity step1 = district(null);
        // Only the first two characters are typed, e.g. "学院" for "学院路小区", so the search runs on a
        // partial name.
        type(step1, R.id.input_name, community.substring(0, 2));
        click(row(step1, R.id.list, community));
        click(row(step1, R.id.list, community + "1号楼1单元101"));
        // Covered and uncovered addresses both end with emptyView shown; callers then check the
        // tip text or the Next button.
        waitFor(() -> step1.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        return step1;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        // The Activity class is taken from the intent's component and built with that same intent;
        // the cast to T is unchecked, so the caller must ask for the matching type.
        return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** Step 1 on a covered address, then the number checked with an SMS code: the account info screen. */
    static Activity accountInfo() throws Exception {
        Step1Activity step1 = address("学院路小区");
        assertTrue(step1.findViewById(R.id.next).isEnabled());
        click(step1.findViewById(R.id.next));
        NumberVerifyActivity verify = next(step1);
        smsCheck(verify, null);
        return open(HomeTest.started(verify));
    }

    /** The SMS page: the number, a code sent, the code typed (the one sent when null), Next. */
    static void smsCheck(NumberVerifyActivity verify, String code) throws Exception {
        // The SMS page is a fragment, found by type among the Activity's fragments; get() throws
        // if none is attached.
        View sms = verify.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SmsFragment).findFirst().get().getView();
        ((TextView) sms.findViewById(R.id.input_username)).setText(NUMBER);
        // Dropping the old code makes the wait below see a freshly sent one, which matters when
        // smsCheck runs twice on one page.
        server.broadband.smsCodes.remove(NUMBER);
        click(sms.findViewById(R.id.get_sms_code));
        waitFor(() -> server.broadband.smsCodes.containsKey(NUMBER));
        ((TextView) sms.findViewById(R.id.input_sms_code)).setText(code != null ? code : server.broadband.smsCodes.get(NUMBER));
        click(verify.findViewById(R.id.next));
    }

    @Test
    public void wrongCodeOrNumberWithBroadbandStaysOnCheck() throws Exception {
        Step1Activity step1 = address("学院路小区");
        click(step1.findViewById(R.id.next));
        NumberVerifyActivity verify = next(step1);
        // A code sure to be wrong: "000000" unless that is the one sent, then "111111".
        smsCheck(verify, "000000".equals(server.broadband.smsCodes.get(NUMBER)) ? "111111" : "000000");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject opened = new JSONObject();
        opened.put("svcNum", NUMBER);
        server.broadband.orders.add(opened);
        smsCheck(verify, null);
        waitFor(() -> HomeTest.dialog() != null && "该号码已办理宽带业务".equals(HomeTest.text(HomeTest.dialog(), R.id.message)));
        // Neither failure started another screen.
        assertNull(shadowOf(verify).getNextStartedActivity());
    }

    @Test
    public void uncoveredAddressShowsMessageAndKeepsNextOff() throws Exception {
        Step1Activity step1 = address("西山小区");
        assertEquals("该地址暂无宽带资源覆盖，无法办理", ((TextView) step1.findViewById(R.id.emptyTip)).getText().toString());
        assertFalse(step1.findViewById(R.id.next).isEnabled());
    }

    @Test
    public void districtPickedByPinyinFindsItsCommunities() throws Exception {
        // "hd" picks 海淀区 through the filter.
        Step1Activity step1 = district("hd");
        assertEquals("海淀区", ((TextView) step1.findViewById(R.id.district)).getText().toString());
        type(step1, R.id.input_name, "学院");
        row(step1, R.id.list, "学院路小区");
    }

    @Test
    public void communitySearchWithNoMatchClearsEarlierResults() throws Exception {
        Step1Activity step1 = district(null);
        type(step1, R.id.input_name, "学院");
        click(row(step1, R.id.list, "学院路小区"));
        row(step1, R.id.list, "学院路小区1号楼1单元101");
        // A longer text matching no community; the old door row must disappear or the list be
        // hidden.
        type(step1, R.id.input_name, "学院路小区2号楼");
        RecyclerView list = step1.findViewById(R.id.list);
        ArrayList<View> found = new ArrayList<>();
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 2000);
            found.clear();
            list.findViewsWithText(found, "学院路小区1号楼1单元101", View.FIND_VIEWS_WITH_TEXT);
            return found.isEmpty() || list.getVisibility() != View.VISIBLE;
        });
    }

    @Test
    public void changePackageFromAccountInfo() throws Exception {
        Activity info = accountInfo();
        assertEquals("58元畅享套餐", ((TextView) info.findViewById(R.id.packageName)).getText().toString());
        click(info.findViewById(R.id.change));
        Intent changeIntent = HomeTest.started(info);
        Activity change = open(changeIntent);
        View name = row(change, R.id.packageList, "88元畅享套餐");
        // Walks up from the matched text view until reaching the ancestor that holds the order
        // button, i.e. the package's row.
        while (name.findViewById(R.id.btn_order) == null) {
            name = (View) name.getParent();
        }
        click(name.findViewById(R.id.btn_order));
        click(change.findViewById(R.id.confirm));
        // Confirming finishes the screen; only then is its result handed back to the info screen.
        waitFor(change::isFinishing);
        shadowOf(info).receiveResult(changeIntent, Activity.RESULT_OK, shadowOf(change).getResultIntent());
        assertEquals("88元畅享套餐", ((TextView) info.findViewById(R.id.packageName)).getText().toString());
        assertEquals("P88", server.broadband.packages.get(NUMBER));
    }

    /** Job 1 to its end: the fusion product and its ONT chosen, the order filled in (the appointment last) and submitted. */
    static Activity opened() throws Exception {
        return opened(null);
    }

    /** As opened(), the pay type (先付费, 后付费) picked on its screen before submitting unless null. */
    static Activity opened(String payType) throws Exception {
        Activity info = accountInfo();
        click(info.findViewById(R.id.next));
        Activity products = open(HomeTest.started(info));
        product(products, "融合100M光宽带(包年)");
        click(products.findViewById(R.id.next));
        Activity submit = open(HomeTest.started(products));
        // The password, its confirmation and the contact number go in key by key; the names are
        // set directly.
        typeKeys(submit, R.id.input_pwd, "654321");
        typeKeys(submit, R.id.input_confirm_pwd, "654321");
        type(submit, R.id.contact_name_detail, "张三");
        typeKeys(submit, R.id.contact_tel_detail, "13900139000");
        type(submit, R.id.accept_name_detail, "李四");
        type(submit, R.id.accept_tel_detail, "13700137000");
        assertFalse(submit.findViewById(R.id.done).isEnabled()); // the app's gate: no appointment yet
        // The appointment section opens a dialog, and its first "确定" view is clicked to accept it.
        click(submit.findViewById(R.id.section_5));
        ArrayList<View> ok = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        click(ok.get(0));
        assertTrue(submit.findViewById(R.id.done).isEnabled());
        if (payType != null) {
            click(submit.findViewById(R.id.section_8));
            Activity pay = open(HomeTest.started(submit));
            // The match is the label, so its parent (the whole item) takes the click.
            click((View) row(pay, R.id.pay_type_recycle_view, payType).getParent());
            click(pay.findViewById(R.id.done));
        }
        click(submit.findViewById(R.id.done));
        // Submitting starts the success screen, which is returned.
        return open(HomeTest.started(submit));
    }

    /** The product and its ONT picked on the 资费套餐 list, handed back and shown on the products screen. */
    static void product(Activity products, String name) throws Exception {
        // The value view beside the 资费套餐 label starts the product list.
        click(((View) row(products, R.id.recyclerView, "资费套餐").getParent()).findViewById(R.id.value));
        Intent listIntent = HomeTest.started(products);
        Activity list = open(listIntent);
        click((View) row(list, R.id.recyclerView, name).getParent());
        // The ONT is picked on the same list after the product.
        click((View) row(list, R.id.recyclerView, "华为光猫HG8245").getParent());
        click(list.findViewById(R.id.next));
        // The list was started for a result, which is handed back by the test.
        shadowOf(products).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        // Waits until the products screen shows the chosen product.
        row(products, R.id.recyclerView, name);
    }

    @Test
    public void productChosenOnSingleTabKeepsSingleList() throws Exception {
        Activity info = accountInfo();
        click(info.findViewById(R.id.next));
        Activity products = open(HomeTest.started(info));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the screen's own opening tab click holds taps 800 ms
        click(products.findViewById(R.id.single));
        product(products, "100M光宽带(包年)");
        // Only the product row, since the single tab was chosen.
        assertEquals(1, ((RecyclerView) products.findViewById(R.id.recyclerView)).getAdapter().getItemCount()); // no 绑定手机号 row
    }

    @Test
    public void openAccountFromHomeMenu() throws Exception {
        Activity success = opened();
        // The last order is the one opened() just submitted.
        JSONObject order = server.broadband.orders.get(server.broadband.orders.size() - 1);
        assertEquals(order.getString("orderCode"), success.getIntent().getStringExtra("orderCode"));
        assertEquals("960", order.getString("total"));
        // Joined so both typed-by-key fields are checked in one assertion.
        assertEquals("654321 13900139000", order.getString("broPassword") + " " + order.getString("contactNum")); // typed key by key
        assertEquals("学院路小区1号楼1单元101", order.getString("installAddr"));
        assertTrue(((TextView) success.findViewById(R.id.success)).getText().toString().contains(NUMBER));
    }

    @Test
    public void postpaidPickedIsSubmittedAsPostpaid() throws Exception {
        opened("后付费");
        assertEquals("2", server.broadband.orders.get(server.broadband.orders.size() - 1).getString("paymentType"));
    }

    @Test
    public void paperFreeOrderSignedInAppOrOnH5Page() throws Exception {
        Activity success = opened();
        String orderCode = success.getIntent().getStringExtra("orderCode");
        click(success.findViewById(R.id.next));
        Activity paper = open(HomeTest.started(success));
        // @Before cleared the orders, so the only order is the one opened() made.
        assertEquals(server.broadband.orders.get(0).getString("INDICTSEQ"), paper.getIntent().getStringExtra("RECORD_ID"));
        waitFor(() -> ((SubsamplingScaleImageView) paper.findViewById(R.id.image1)).hasImage()); // the agreement, not 加载失败
        click(paper.findViewById(R.id.sign));
        Intent sign = HomeTest.started(paper);
        assertEquals(SignActivity.class.getName(), sign.getComponent().getClassName());
        // The signature screen's result is supplied by the test as a 40×20 bitmap in the "sign"
        // extra.
        shadowOf(paper).receiveResult(sign, Activity.RESULT_OK,
                new Intent().putExtra("sign", Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)));
        waitFor(() -> "重新签名".equals(((TextView) paper.findViewById(R.id.sign)).getText().toString()));
        // Submit stays off until the agreement checkbox is ticked.
        assertFalse(paper.findViewById(R.id.submit).isEnabled());
        paper.findViewById(R.id.checkbox).performClick(); // 我已阅读 the agreement
        click(paper.findViewById(R.id.submit));
        waitFor(() -> HomeTest.dialog() != null && ("工单" + orderCode + "已提交").equals(HomeTest.text(HomeTest.dialog(), R.id.message)));
        click(HomeTest.dialog().findViewById(R.id.ok));
        assertTrue(paper.isFinishing());

        server.broadband.h5PaperFree = true;
        click(success.findViewById(R.id.next));
        Intent html = HomeTest.started(success);
        server.broadband.h5PaperFree = false;
        assertEquals(HtmlActivity.class.getName(), html.getComponent().getClassName());
        assertTrue(html.getStringExtra("url").contains("orderCode=" + orderCode + "&svcNum=" + NUMBER));
    }
}
