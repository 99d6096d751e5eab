/*
 * Checks launch behaviour: the splash screen opens login only after its delay, and a login less
 * than an hour old skips the login screen and opens home at once.
 */
package com.jalnovia.cm10085;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jalnovia.cm10085.account.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the start from the launcher. */
public class StartTest extends AppTest {

    @Test
    public void splashOpensLoginAfterOneAndAHalfSeconds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        WelcomeActivity welcome = (WelcomeActivity) Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // At 1400 ms nothing has started yet; 200 ms more (1600 ms in all) must start login, which
        // brackets the delay around 1.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        LoginActivity login = next(welcome);
        assertTrue(welcome.isFinishing());
        assertTrue(login.findViewById(R.id.pager).isShown());
    }

    @Test
    public void loginUnderAnHourOldOpensHomeAtOnce() throws Exception {
        App.saveLoginVersion();
        // The query time is set 59 minutes back, under the hour, so LoginActivity finishes during
        // setup and starts HomeActivity.
        App.setQueryTime(System.currentTimeMillis() - 59 * 60 * 1000);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
