package com.jalnovia.cm10085.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bratania.android.lockpattern.LockPatternActivity;
import com.bratania.android.lockpattern.LoginPatternActivity;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.AppTest;
import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.LocationService;
import com.jalnovia.cm10085.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;

/** Jobs 2, 3 and 7: log in with an SMS code, the gesture password, the province from the location. */
public class LoginTest extends AppTest {

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps the view and lets the app's 800 ms click throttle pass. */
    static void tap(View view) {
        view.performClick();
        idle(900);
    }

    static String toast() {
        return ShadowToast.getLatestToast() == null ? ""
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** Waits for the reply that sends the SMS code. */
    static void waitCodeSent() throws Exception {
        waitFor(() -> "验证码已发送至手机".equals(toast()));
    }

    /** Waits until the login screen opened the next screen (after its 1 s delay). */
    static void waitNext(LoginActivity login) throws Exception {
        waitFor(() -> {
            idle(100);
            return shadowOf(login).peekNextStartedActivity() != null;
        });
    }

    static LoginActivity openLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle(1000);
        return login;
    }

    /** Picks the province in the app's province dialog. */
    static void pickProvince(LoginActivity login, String name) {
        tap(login.findViewById(R.id.location));
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : new int[] {R.id.text, R.id.text1, R.id.text2, R.id.text3}) {
                TextView cell = list.getChildAt(i).findViewById(id);
                if (name.contentEquals(cell.getText())) {
                    tap(cell);
                    return;
                }
            }
        }
        throw new AssertionError("no province " + name);
    }

    static View page(LoginActivity login, Class<? extends Fragment> tab) {
        for (Fragment fragment : login.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + tab);
    }

    /** Confirms the app's latest dialog with its positive button. */
    static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        tap(dialog.findViewById(R.id.ok));
    }

    static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Logs in with a BOSS number and the SMS code the stand-in sent; returns the screen opened. */
    static Activity logIn(LoginActivity login, String number) throws Exception {
        pickProvince(login, "江苏");
        View boss = page(login, BossFragment.class);
        type(boss, R.id.input_username, number);
        type(boss, R.id.input_pwd, "secret");
        tap(boss.findViewById(R.id.get_sms_code));
        waitCodeSent();
        type(boss, R.id.input_sms_code, server.store.accounts.get(number).code);
        tap(boss.findViewById(R.id.login));
        waitNext(login);
        return next(login);
    }

    /** Draws the pattern over the dots (1..9, row by row) of the lock-pattern screen. */
    static void draw(Activity activity, int... dots) {
        View view = activity.findViewById(com.bratania.android.lockpattern.R.id.pattern);
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        int action = MotionEvent.ACTION_DOWN;
        for (int i = 0; i < dots.length; i++) {
            float x = (view.getWidth() - 3 * cell) / 2 + cell * ((dots[i] - 1) % 3 + 0.5f);
            float y = (view.getHeight() - 3 * cell) / 2 + cell * ((dots[i] - 1) / 3 + 0.5f);
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == dots.length - 1 ? MotionEvent.ACTION_UP : action, x, y, 0));
            action = MotionEvent.ACTION_MOVE;
        }
    }

    @Test
    public void bossNumberAndSmsCodeOpenHome() throws Exception {
        assertTrue(logIn(openLogin(), "B1001") instanceof HomeActivity);
        assertEquals("江苏", App.getStoredProvinceName());
    }

    @Test
    public void firstLoginSetsAPatternThatTheNextStartOffers() throws Exception {
        Activity home = logIn(openLogin(), "B4004");
        Intent ask = shadowOf(home).getNextStartedActivity();
        Activity lock = Robolectric.buildActivity(LockPatternActivity.class, ask).setup().visible().get();
        draw(lock, 1, 2, 3, 6, 9);
        draw(lock, 1, 2, 3, 6, 9);
        assertTrue(lock.isFinishing());
        shadowOf(home).receiveResult(ask, shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());

        LoginActivity login = openLogin();
        Intent offer = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginPatternActivity.class.getName(), offer.getComponent().getClassName());
        Activity patternLogin = Robolectric.buildActivity(LoginPatternActivity.class, offer).setup().visible().get();
        draw(patternLogin, 1, 2, 3, 6, 9);
        shadowOf(login).receiveResult(offer, shadowOf(patternLogin).getResultCode(), null);
        assertTrue(next(login) instanceof HomeActivity);
    }

    @Test
    public void otherDeviceIsAskedAboutAndForcedOut() throws Exception {
        Store.Account account = server.store.account("13900000001");
        account.onlineImei = "other-device";
        LoginActivity login = openLogin();
        pickProvince(login, "江苏");
        tap(login.findViewById(R.id.tab_phone_text));
        View phone = page(login, TelephoneFragment.class);
        type(phone, R.id.input_username, "13900000001");
        tap(phone.findViewById(R.id.get_sms_code));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirm("您的账号已在其他终端登录，是否继续登录");
        waitCodeSent();
        type(phone, R.id.input_sms_code, account.code);
        ShadowDialog.reset();
        tap(phone.findViewById(R.id.login));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirm("您的账号已在其他终端登录，是否继续登录");
        waitNext(login);
        assertEquals(App.getDeviceId2(), account.onlineImei);
        assertTrue(next(login) instanceof HomeActivity);
    }

    @Test
    public void emptyPasswordAndWrongCodeShowTheirMessages() throws Exception {
        LoginActivity login = openLogin();
        pickProvince(login, "江苏");
        View boss = page(login, BossFragment.class);
        type(boss, R.id.input_username, "B3003");
        tap(boss.findViewById(R.id.get_sms_code));
        assertEquals("密码不能为空", toast());
        assertFalse(server.store.accounts.containsKey("B3003"));
        type(boss, R.id.input_pwd, "secret");
        tap(boss.findViewById(R.id.get_sms_code));
        waitCodeSent();
        String wrong = server.store.accounts.get("B3003").code.equals("111111") ? "222222" : "111111";
        type(boss, R.id.input_sms_code, wrong);
        tap(boss.findViewById(R.id.login));
        waitFor(() -> "验证码错误".equals(toast()));
        idle(1500);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void provinceIsSelectedFromTheLocationFix() throws Exception {
        LoginActivity login = openLogin();
        Intent[] service = new Intent[1];
        waitFor(() -> {
            Intent started = shadowOf(login).getNextStartedService();
            if (started != null && started.getComponent().getClassName().equals(LocationService.class.getName())) {
                service[0] = started;
            }
            return service[0] != null;
        });
        Robolectric.buildService(LocationService.class, service[0]).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(32.05);
        fix.setLongitude(118.78);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) login.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle(100);
        assertEquals("江苏", ((TextView) login.findViewById(R.id.location)).getText().toString());
        assertEquals(login.getResources().getStringArray(R.array.province_codes)[9], login.getProvinceCode());
    }
}
