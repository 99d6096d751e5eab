package com.jalnovia.cm10085.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.AppTest;
import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 2: log in with an SMS code, from the login screen the start opens. */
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
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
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
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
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

    static View page(LoginActivity login, int index) {
        Fragment fragment = login.getSupportFragmentManager().getFragments().get(index);
        return fragment.getView();
    }

    static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    @Test
    public void bossNumberAndSmsCodeOpenHome() throws Exception {
        LoginActivity login = openLogin();
        pickProvince(login, "江苏");
        View boss = page(login, 0);
        type(boss, R.id.input_username, "B1001");
        type(boss, R.id.input_pwd, "secret");
        tap(boss.findViewById(R.id.get_sms_code));
        waitFor(() -> server.store.accounts.containsKey("B1001") && server.store.accounts.get("B1001").code != null);
        type(boss, R.id.input_sms_code, server.store.accounts.get("B1001").code);
        tap(boss.findViewById(R.id.login));
        waitFor(() -> server.store.accounts.get("B1001").onlineImei != null);
        idle(1500);
        HomeActivity home = next(login);
        assertEquals("江苏", App.getStoredProvinceName());
    }
}
