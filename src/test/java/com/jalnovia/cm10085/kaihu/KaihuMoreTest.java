package com.jalnovia.cm10085.kaihu;

import static com.jalnovia.cm10085.kaihu.KaihuTest.after;
import static com.jalnovia.cm10085.kaihu.KaihuTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.AppTest;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.kaihu.step1.PickNumberActivity;
import com.jalnovia.cm10085.testing.JpegShadowCamera;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "w360dp-h800dp", shadows = JpegShadowCamera.class)
/** The account opening's side jobs, each from the screen the program starts it from. */
public class KaihuMoreTest extends AppTest {
    final KaihuTest k = new KaihuTest();

    @Before
    public void login() throws Exception {
        k.login();
    }

    /** Lets the app's 800 ms click throttle pass, then clicks the view. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The number reserved for an ID card is listed by its number, and its opening goes on from the reader. */
    @Test
    public void reservedNumberOfAnIdCardContinues() throws Exception {
        PickNumberActivity pick = k.openPickNumber();
        after(k.verify(pick));
        click(pick, R.id.more);
        Activity more = after(pick);
        click(more, R.id.query_preemption);
        Activity query = after(more);
        ((EditText) query.findViewById(R.id.condition)).setText("110101199003071233");
        click(query, R.id.query);
        RecyclerView list = query.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() > 1);
        View row = list.getChildAt(1);
        for (int i = 1; i < list.getChildCount(); i++) { // earlier tests' openings may hold numbers for the same card
            TextView number = list.getChildAt(i).findViewById(R.id.phone_number);
            if (number.getText().toString().replace(" ", "").equals(k.number)) {
                row = list.getChildAt(i);
            }
        }
        tap(row.findViewById(R.id.deal_with));
        Activity reader = after(query);
        assertEquals(k.number, reader.getIntent().getStringExtra("billId"));
        assertEquals("SuccessActivity", after(k.verifyFrom(reader)).getClass().getSimpleName());
    }

    /** The text of the toast shown last. */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** An opened number's status shows as 正常 in grey; a malformed number gets the server's message and no result. */
    @Test
    public void numberStatusShowsTheServersState() throws Exception {
        server.store.orders.add(new JSONObject(Map.of("BILL_ID", "13800000009")));
        PickNumberActivity pick = k.openPickNumber();
        click(pick, R.id.more);
        Activity more = after(pick);
        click(more, R.id.query_number_status);
        Activity query = after(more);
        EditText input = query.findViewById(R.id.input_number);
        TextView status = query.findViewById(R.id.value_phone_status);
        input.setText("13800000009");
        click(query, R.id.query);
        waitFor(() -> "正常".contentEquals(status.getText()));
        assertEquals(Color.parseColor("#717576"), status.getCurrentTextColor());
        input.setText("1380000");
        click(query, R.id.query);
        waitFor(() -> query.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals("手机号码格式不正确", toast());
    }

    /** A work order of the staff member: the number, when, RECORD_STATE 1 opened / 0 failed, 100 yuan (in fen, as the app sends it). */
    static void opened(String number, long time, String state) {
        server.store.orders.add(new JSONObject(Map.of("BILL_ID", number, "SVCNUM", number, "STAFFID", KaihuTest.STAFF,
                "CREATE_DATE", time, "RECORD_STATE", state, "OFFER_PRICES", "10000")));
    }

    /** The numbers of the history's rows, top down. */
    static String numbers(RecyclerView list) {
        StringBuilder numbers = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            numbers.append(' ').append(((TextView) list.getChildAt(i).findViewById(R.id.number)).getText());
        }
        return numbers.toString().trim();
    }

    /** Picks an entry (text1 全部, text2 成功, text3 失败) of the history's status popup. */
    static void status(Activity history, int option) {
        click(history, R.id.status);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(option));
    }

    /** Taps a day in the date picker's months (the last six), scrolled into view. */
    static void tapDay(Activity picker, Calendar day) {
        RecyclerView months = picker.findViewById(R.id.pickerView);
        Calendar now = Calendar.getInstance();
        months.scrollToPosition(5 - (now.get(Calendar.YEAR) - day.get(Calendar.YEAR)) * 12 - now.get(Calendar.MONTH) + day.get(Calendar.MONTH));
        shadowOf(Looper.getMainLooper()).idle();
        String title = String.format("%d年%02d月", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1);
        String date = String.valueOf(day.get(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < months.getChildCount(); i++) {
            ViewGroup month = (ViewGroup) months.getChildAt(i);
            ArrayList<View> cells = new ArrayList<>();
            month.findViewsWithText(cells, date, View.FIND_VIEWS_WITH_TEXT);
            for (View cell : cells) {
                if (title.equals(((TextView) month.getChildAt(0)).getText().toString()) && date.equals(((TextView) cell).getText().toString())) {
                    tap(cell);
                    return;
                }
            }
        }
        throw new AssertionError("no " + title + date);
    }

    /** Today's openings newest first (then oldest first), the failed ones, last month's opened ones (picked on the calendar); a row's record. */
    @Test
    public void historyByPeriodStatusAndOrder() throws Exception {
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        lastMonth.add(Calendar.DAY_OF_MONTH, -1);
        opened("13800000021", System.currentTimeMillis() - 1000, "1");
        opened("13800000022", System.currentTimeMillis(), "0");
        opened("13800000023", lastMonth.getTimeInMillis(), "1");
        PickNumberActivity pick = k.openPickNumber();
        click(pick, R.id.more);
        Activity more = after(pick);
        click(more, R.id.record);
        Activity history = after(more);
        RecyclerView list = history.findViewById(R.id.list);
        waitFor(() -> "13800000022 13800000021".equals(numbers(list)));
        assertEquals("共计2户，200元", ((TextView) history.findViewById(R.id.overall)).getText().toString());
        click(history, R.id.orderByTime);
        waitFor(() -> "13800000021 13800000022".equals(numbers(list)));
        status(history, R.id.text3);
        waitFor(() -> "13800000022".equals(numbers(list)));
        click(history, R.id.period);
        Intent request = shadowOf(history).peekNextStartedActivityForResult().intent;
        Activity picker = after(history);
        Calendar first = (Calendar) lastMonth.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        Calendar early = (Calendar) first.clone();
        early.add(Calendar.MONTH, -3);
        tapDay(picker, early);
        tapDay(picker, lastMonth);
        assertEquals("时间跨度不能超过2个月", toast());
        tapDay(picker, first);
        tapDay(picker, lastMonth);
        click(picker, R.id.ok);
        shadowOf(history).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        status(history, R.id.text2);
        waitFor(() -> "13800000023".equals(numbers(list)));
        tap(list.getChildAt(0));
        assertEquals("13800000023", ((TextView) after(history).findViewById(R.id.number)).getText().toString());
        click(history, R.id.query2); // the overview: 全部, 成功, 失败
        waitFor(() -> list.getChildCount() == 3 && "1".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.text2)).getText()));
    }

    /** After an opening the work order is fetched (乙方 the province, its site opens), signed (an empty pad gets the app's message), agreed and generated. */
    @Test
    public void workOrderIsSignedAndGenerated() throws Exception {
        k.openWithIccid(KaihuTest.review(after(k.verify(k.openPickNumber()))), "89860012345678901236");
        click(k.opened, R.id.next);
        Activity order = after(k.opened);
        assertEquals("手机号码: " + k.number.substring(0, 3) + "-" + k.number.substring(3, 7) + "-" + k.number.substring(7),
                ((TextView) order.findViewById(R.id.phone)).getText().toString());
        assertEquals("乙方：北京", ((TextView) order.findViewById(R.id.company_middle)).getText().toString());
        click(order, R.id.host);
        assertEquals("Http://127.0.0.1:18085", page(order)); // the app puts the scheme before the provincial site
        click(order, R.id.agreement);
        String page = shadowOf((WebView) after(order).findViewById(R.id.webview)).getLastLoadedUrl();
        try (InputStream in = order.getAssets().open(page.replace("file:///android_asset/", ""))) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<h1>北京市电话通信业务入网服务合同</h1>"));
        }
        click(order, R.id.createSign);
        Intent request = shadowOf(order).peekNextStartedActivityForResult().intent;
        Activity sign = after(order);
        click(sign, R.id.ok);
        assertEquals("签名无效", KaihuTest.alert());
        View pad = sign.findViewById(R.id.signView);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 40 + 20 * action, 40, 0));
        }
        click(sign, R.id.ok);
        shadowOf(order).receiveResult(request, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        assertEquals(false, order.findViewById(R.id.done).isEnabled());
        ((CheckBox) order.findViewById(R.id.ifAgree)).setChecked(true);
        click(order, R.id.done);
        waitFor(() -> "成功".equals(KaihuTest.alert()));
        assertEquals("1", server.last.get("ORDER_FLAG"));
    }

    /** Opens a re-pick screen of the review (the current first entry shows as ordered), orders the second entry, hands it back. */
    static void reselect(Activity review, int modify, int listId) throws Exception {
        click(review, modify);
        Intent request = shadowOf(review).peekNextStartedActivityForResult().intent;
        Activity picker = after(review);
        assertEquals(((TextView) review.findViewById(modify)).getText().toString(), ((TextView) picker.findViewById(R.id.title)).getText().toString());
        RecyclerView list = picker.findViewById(listId);
        waitFor(() -> list.getChildCount() > 2);
        assertEquals("已订购", ((TextView) list.getChildAt(0).findViewById(R.id.btn_order)).getText().toString());
        tap(list.getChildAt(1).findViewById(R.id.btn_order));
        click(picker, R.id.next);
        waitFor(picker::isFinishing);
        shadowOf(review).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** On the review the package, then the offer, is changed; the fee follows each and the opening takes both. */
    @Test
    public void reviewChangesPackageAndOffer() throws Exception {
        Activity review = KaihuTest.review(after(k.verify(k.openPickNumber())));
        TextView fee = review.findViewById(R.id.fee);
        reselect(review, R.id.modify1, R.id.packageList);
        assertEquals("188.0元", fee.getText().toString());
        reselect(review, R.id.modify2, R.id.marketList);
        assertEquals("138.0元", fee.getText().toString());
        JSONObject order = k.openWithIccid(review, "89860012345678901237");
        assertEquals("4G飞享套餐88元", order.getString("PRODUCT_NAME"));
        assertEquals("13800", order.getString("OFFER_PRICES"));
    }

    /** Waits until the child that `from` started for a result has finished, and hands its result back. */
    static void handBack(Activity from, Intent request, Activity child) throws Exception {
        waitFor(child::isFinishing);
        shadowOf(from).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The reserved number is given up; a number not of the pool gets the failure screen, whose re-pick reserves a new one that opens. */
    @Test
    public void repickReservesAnotherNumber() throws Exception {
        Activity reserved = after(k.verify(k.openPickNumber()));
        click(reserved, R.id.repick);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        Intent request = shadowOf(reserved).peekNextStartedActivityForResult().intent;
        Activity repick = after(reserved);
        ((EditText) repick.findViewById(R.id.numberInput)).setText("134 0000 0000");
        click(repick, R.id.next);
        handBack(reserved, request, repick);
        Activity failed = after(reserved);
        assertEquals("FailureActivity", failed.getClass().getSimpleName());
        click(failed, R.id.next);
        request = shadowOf(failed).peekNextStartedActivityForResult().intent;
        repick = after(failed);
        String number = KaihuTest.pickNumber(repick);
        handBack(failed, request, repick);
        Activity again = after(failed);
        assertEquals("SuccessActivity", again.getClass().getSimpleName());
        k.number = number;
        k.openWithIccid(KaihuTest.review(again), "89860012345678901238");
    }

    /** The reservation's 20 minutes count down on the next step; when they run out the app says so and returns to the number list. */
    @Test
    public void reservationCountdownRunsOut() throws Exception {
        Activity reserved = after(k.verify(k.openPickNumber()));
        click(reserved, R.id.next);
        Activity packages = after(reserved);
        TextView minute = packages.findViewById(R.id.minute);
        waitFor(() -> "19".contentEquals(minute.getText()));
        KaihuCountdown.deadline = System.currentTimeMillis() / 1000;
        waitFor(() -> String.valueOf(KaihuTest.alert()).contains("超出20分钟预占时间"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        assertEquals(PickNumberActivity.class.getName(), shadowOf(packages).getNextStartedActivity().getComponent().getClassName());
    }

    /** The url of the page the Activity opened last. */
    static String page(Activity from) {
        return shadowOf(from).getNextStartedActivity().getStringExtra("url");
    }

    /** The more menu's FAQ and guide, the reader's help icon and the NFC reader's demonstration open their pages. */
    @Test
    public void helpPagesOpen() throws Exception {
        PickNumberActivity pick = k.openPickNumber();
        click(pick, R.id.more);
        Activity more = after(pick);
        click(more, R.id.normal_question);
        assertEquals("http://p.maka.im/pcviewer/44L75DF0", page(more));
        click(more, R.id.operation_guide);
        assertEquals("http://viewer.maka.im/k/GYL8T0OL", page(more));
        App.setNfcWay(0);
        KaihuTest.pickNumber(pick);
        Activity reader = after(pick);
        ViewGroup bar = (ViewGroup) reader.findViewById(R.id.title).getParent();
        tap(bar.getChildAt(bar.getChildCount() - 1));
        assertEquals("http://viewer.maka.im/k/44L75DF0", page(reader));
        click(reader, R.id.trick);
        assertEquals("http://127.0.0.1:18085/front/realname/prnca!getDemonstration?SkillOrVideo=read", page(reader));
    }
}
