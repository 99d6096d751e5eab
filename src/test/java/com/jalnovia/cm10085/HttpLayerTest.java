/*
 * Exercises both HTTP client paths from the settings screen: logout goes through the Retrofit
 * client, the notice list through the loopj client as a form post. Each test clicks a settings
 * entry, waits for the activity that follows, then checks the request the server recorded in
 * server.last or the screen's contents. session() must run before a click for the server to accept
 * it; the expired-session test skips it and removes the account instead.
 */
package com.jalnovia.cm10085;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.jalnovia.cm10085.account.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendStandIn;
import stubs.server.Store;

/** Both clients of the HTTP layer, from the settings screen of a logged-in staff member. */
public class HttpLayerTest extends AppTest {

    /**
     * Rebuilt before each test, so no test sees the activity of another.
     */
    private SettingActivity settings;

    @Before
    public void loggedIn() {
        // Staff number 8800123 and province 471 are the values session() and the assertions
        // expect.
        App.appendUsername("8800123", App.getSignInType());
        App.setProvince("471");
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Puts the server's account online for this device in province 471; the logout test expects
     * the device id to be cleared again.
     */
    private Store.Account session() {
        Store.Account account = server.store.account("8800123");
        account.province = "471";
        account.onlineImei = App.getDeviceId2();
        return account;
    }

    /** Retrofit: the body goes DES-encrypted with the device fields, the reply is decrypted and read. */
    @Test
    public void logoutReachesTheServerEncryptedAndOpensLogin() throws Exception {
        Store.Account account = session();
        settings.findViewById(R.id.logout).performClick();
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);

        BackendStandIn.Request sent = server.last;
        assertTrue(sent.encrypted);
        assertEquals("8800123", sent.get("MS_OPCODE"));
        assertEquals("android", sent.get("os"));
        assertEquals(App.getSerialNumber(), sent.get("sn_"));
        // Only the length of p is fixed: six characters, whatever their value.
        assertEquals(6, sent.get("p").length());
        assertEquals(App.getDeviceId2(), sent.get("imei"));
        // The server's record of the online device is cleared by the logout.
        assertNull(account.onlineImei);
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(App.isLogout());
    }

    /** The request's plain form (staff number and device fields) is not written to the log. */
    @Test
    public void theRequestsPlainFormStaysOutOfTheLog() throws Exception {
        session();
        // Clearing the log first limits the check to what this logout writes.
        ShadowLog.clear();
        settings.findViewById(R.id.logout).performClick();
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);

        assertEquals("8800123", server.last.get("MS_OPCODE"));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The plain key=value pair must appear in no log line; String.valueOf keeps a null
            // message from throwing.
            assertFalse(item.msg, String.valueOf(item.msg).contains("MS_OPCODE=8800123"));
        }
    }

    /** returnCode 3666: ApiException with the server's message, and the SessionEvent forces the login. */
    @Test
    public void anExpiredSessionShowsTheServersMessageAndForcesLogin() throws Exception {
        // With the account gone and no session() call, the server treats the request as coming
        // from an expired session.
        server.store.accounts.remove("8800123");
        settings.findViewById(R.id.logout).performClick();
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);

        assertEquals("会话已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(settings).getNextStartedActivity();
        // The forced login arrives as an action intent, not as an explicit LoginActivity
        // component.
        assertEquals("com.jalnovia.cm10085.ACTION_FORCE_LOGOUT", login.getAction());
    }

    /** loopj: the notice list is posted as a form and the reply's beans fill the list. */
    @Test
    public void noticesListThoseOfTheProvince() throws Exception {
        session();
        // The notice store outlives a single test, so it is emptied before exactly two notices are
        // published: one for province 471 and one for 100. Only the first matches the session's
        // province, hence the count of 1.
        server.store.notices.clear();
        publish("全省通知", "471");
        publish("他省通知", "100");
        settings.findViewById(R.id.notice).performClick();
        NoticeActivity notices = next(settings);
        RecyclerView list = notices.findViewById(R.id.list);
        // The loopj reply fills the adapter asynchronously, so a non-empty list is awaited before
        // the count is checked.
        waitFor(() -> list.getAdapter().getItemCount() > 0);

        assertEquals("front/realname/prnca!queryMessageList", server.last.path);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * The title doubles as the notice's ID, so two notices with the same title would share one.
     */
    private static void publish(String title, String province) {
        com.alibaba.fastjson.JSONObject notice = new com.alibaba.fastjson.JSONObject();
        notice.put("activityID", title);
        notice.put("activityTitle", title);
        notice.put("activityTime", "2024-01-01 00:00:00");
        notice.put("provCode", province);
        server.store.notices.add(notice);
    }
}
