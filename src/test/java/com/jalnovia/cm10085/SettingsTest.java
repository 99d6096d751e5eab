/*
 * Tests the settings screen opened from home. It covers the notice list and its detail, the tips
 * page, about, the update check with its download, install and failure messages, logout and exit,
 * and the gesture-password change and turn-off. Tests set server.store (notices, release) before
 * opening the screen so that the app reads those values. settings() opens the screen. check() runs
 * the UpdateService that the screen started, because Robolectric only records started services.
 * patternSettings() and answer() carry out the round trips with the lock-pattern screen.
 */
package com.jalnovia.cm10085;

import static com.jalnovia.cm10085.HomeTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.jalnovia.cm10085.account.LoginActivity;
import com.jalnovia.cm10085.base.UpdateService;
import com.bratania.android.lockpattern.LockPatternActivity;
import com.bratania.android.lockpattern.PatternUtil;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.server.BackendStandIn;
import stubs.server.Store;

/** Settings (job 5): notices, tips, about, the version check and its download, logout, exit. */
public class SettingsTest extends AppTest {

    /**
     * Clicks the home screen's settings button and builds the activity it started.
     */
    static SettingActivity settings() throws Exception {
        HomeActivity home = home();
        click(home.findViewById(R.id.setting));
        return next(home);
    }

    /** Runs the update check that the screen started, letting the app's 1 s delay pass, until the condition holds. */
    static void check(SettingActivity settings, BooleanSupplier until) throws Exception {
        // Builds the service from the intent the screen started, then calls create and
        // startCommand with flags 0 and start id 1.
        Robolectric.buildService(UpdateService.class, shadowOf(settings).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> {
            // Each poll advances the main looper by 200 ms, so the 1 s delay passes after about
            // five rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return until.getAsBoolean();
        });
    }

    @Test
    public void settingsOpenNoticesTipsAndAbout() throws Exception {
        loggedIn();
        // Clearing first leaves exactly this one notice, so waiting for a count of 1 is exact.
        server.store.notices.clear();
        JSONObject notice = new JSONObject();
        notice.put("activityID", "7");
        notice.put("activityTitle", "系统升级公告");
        notice.put("activityDesc", "今晚升级");
        notice.put("activityTime", "2999-01-01 00:00:00");
        server.store.notices.add(notice);
        SettingActivity settings = settings();
        assertEquals("10001", ((android.widget.TextView) settings.findViewById(R.id.account)).getText().toString());

        click(settings.findViewById(R.id.notice));
        NoticeActivity notices = next(settings);
        RecyclerView list = notices.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list makes the RecyclerView create its rows; without this,
        // getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        click(list.getChildAt(0));
        Intent detail = started(notices);
        assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("系统升级公告", detail.getStringExtra("title"));

        click(settings.findViewById(R.id.help_tv));
        TrickActivity tips = next(settings);
        click(tips.findViewById(R.id.help1));
        Intent page = started(tips);
        assertEquals("扫描窍门", page.getStringExtra("title"));
        // Fetches the page the tips screen was given and checks its content, not just its title.
        assertTrue(HtmlTest.fetch(page.getStringExtra("url")).contains("使用技巧：scanning"));

        click(settings.findViewById(R.id.about));
        assertEquals(AboutActivity.class.getName(), started(settings).getComponent().getClassName());
    }

    @Test
    public void newerReleaseIsOfferedDownloadedAndInstalled() throws Exception {
        loggedIn();
        // The release record the update check reads now carries version code 2 and name "2.0"; the
        // dialog must show that name.
        server.store.release.put("versionCode", 2);
        server.store.release.put("versionName", "2.0");
        SettingActivity settings = settings();
        click(settings.findViewById(R.id.to_update));
        check(settings, () -> dialog() != null && dialog().findViewById(R.id.version_name) != null);
        assertEquals("2.0", text(dialog(), R.id.version_name));
        click(dialog().findViewById(R.id.ok));
        Intent install = started(settings);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed to the installer through the app's FileProvider content URI, with
        // the APK MIME type.
        assertTrue(install.getData().toString().startsWith("content://com.jalnovia.cm10085.fileProvider/"));
    }

    @Test
    public void failedDownloadAndFailedCheckShowTheirMessages() throws Exception {
        loggedIn();
        server.store.release.put("versionCode", 2);
        SettingActivity settings = settings();
        click(settings.findViewById(R.id.to_update));
        check(settings, () -> dialog() != null && dialog().findViewById(R.id.version_name) != null);
        server.store.release.put("versionCode", 3); // replaced: the offered file is gone
        click(dialog().findViewById(R.id.ok));
        // The download is answered with 404, and the dialog shows that status in its message.
        waitFor(() -> dialog().findViewById(R.id.message) != null && text(dialog(), R.id.message).contains("(404)"));
        assertEquals("系统出现错误(404)，请重试", text(dialog(), R.id.message));

        click(dialog().findViewById(R.id.cancel));
        // With the server stopped, the check itself fails and only a toast reports it. The finally
        // block restarts the server on the default port so that later tests still have one even if
        // the assertion fails.
        server.stop();
        try {
            click(settings.findViewById(R.id.to_update));
            check(settings, () -> "检测失败,请重试".equals(toast()));
        } finally {
            server = BackendStandIn.start(BackendStandIn.DEFAULT_PORT);
        }
    }

    @Test
    public void logoutEndsSessionAndExitClosesHome() throws Exception {
        // Logout must open the login screen, clear the account's onlineImei on the server and mark
        // the app as logged out.
        Store.Account a = loggedIn();
        SettingActivity settings = settings();
        click(settings.findViewById(R.id.logout));
        Intent login = started(settings);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(a.onlineImei);
        assertTrue(App.isLogout());

        click(settings.findViewById(R.id.exit));
        click(dialog().findViewById(R.id.ok));
        // Exit is confirmed in a dialog and starts an "exit" intent. Delivering that intent to a
        // fresh HomeActivity must finish it.
        Intent exit = started(settings);
        assertEquals("exit", exit.getAction());
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.newIntent(exit);
        assertTrue(home.get().isFinishing());
    }

    /** Job 3's settings part: change the gesture password, then turn it off; each asks for the old one first. */
    @Test
    public void patternIsChangedThenTurnedOff() throws Exception {
        PatternSettingActivity patterns = patternSettings();
        click(patterns.findViewById(R.id.pattern_modify));
        // The first drawing answers the old-pattern check with 12369, set by patternSettings; the
        // second sets the new pattern 74123.
        answer(patterns, 1, 2, 3, 6, 9);
        answer(patterns, 7, 4, 1, 2, 3);
        assertEquals("74123", new String(PatternUtil.d(patterns)));

        // Advances the main looper 600 ms before the toggle is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        patterns.findViewById(R.id.pattern_toggle).performClick();
        // Turning the password off asks for the current pattern, which is now 74123.
        answer(patterns, 7, 4, 1, 2, 3);
        assertEquals(0, PatternUtil.d(patterns).length);
        assertFalse(((android.widget.ToggleButton) patterns.findViewById(R.id.pattern_toggle)).isChecked());
    }

    /** A change cancelled at the old-pattern check; turning the gesture password off then still turns it off. */
    @Test
    public void cancelledChangeThenTurnedOff() throws Exception {
        PatternSettingActivity patterns = patternSettings();
        click(patterns.findViewById(R.id.pattern_modify));
        // The lock screen that modify opened is built, backed out of, and its cancel result is
        // delivered to the settings screen.
        Intent ask = shadowOf(patterns).getNextStartedActivity();
        android.app.Activity lock = Robolectric.buildActivity(LockPatternActivity.class, ask).setup().visible().get();
        lock.onBackPressed();
        shadowOf(patterns).receiveResult(ask, shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        patterns.findViewById(R.id.pattern_toggle).performClick();
        // The change was cancelled, so the old pattern 12369 still turns the password off.
        answer(patterns, 1, 2, 3, 6, 9);
        assertEquals(0, PatternUtil.d(patterns).length);
        assertFalse(((android.widget.ToggleButton) patterns.findViewById(R.id.pattern_toggle)).isChecked());
    }

    /** Logged in with the gesture password 12369 set, its settings screen opened from settings. */
    static PatternSettingActivity patternSettings() throws Exception {
        // Logs in, stores the pattern 12369, opens the gesture-password screen from settings, then
        // advances the main looper 600 ms before returning it.
        loggedIn();
        PatternUtil.a("12369".toCharArray(), (android.content.Context) App.instance);
        SettingActivity settings = settings();
        click(settings.findViewById(R.id.pattern));
        PatternSettingActivity patterns = next(settings);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return patterns;
    }

    /** Draws the pattern on the lock screen that the activity opened (twice where it creates one) and hands back the result. */
    static void answer(android.app.Activity from, int... dots) {
        // Consumes the lock screen intent that the activity started and builds the lock screen
        // with it.
        Intent ask = shadowOf(from).getNextStartedActivity();
        android.app.Activity lock = Robolectric.buildActivity(LockPatternActivity.class, ask).setup().visible().get();
        com.jalnovia.cm10085.account.LoginTest.draw(lock, dots);
        // A lock screen that is not finishing after one drawing is asking for the pattern a second
        // time.
        if (!lock.isFinishing()) {
            com.jalnovia.cm10085.account.LoginTest.draw(lock, dots);
        }
        shadowOf(from).receiveResult(ask, shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());
    }
}
