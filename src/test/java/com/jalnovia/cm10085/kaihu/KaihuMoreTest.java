package com.jalnovia.cm10085.kaihu;

import static com.jalnovia.cm10085.kaihu.KaihuTest.after;
import static com.jalnovia.cm10085.kaihu.KaihuTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.jalnovia.cm10085.AppTest;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.kaihu.step1.PickNumberActivity;
import com.jalnovia.cm10085.testing.JpegShadowCamera;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w360dp-h800dp", shadows = JpegShadowCamera.class)
/** The account opening's side jobs (issue 9, J4-J11), each from the screen the program starts it from. */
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

    /** J6: the number reserved for an ID card is listed by its number, and its opening goes on from the reader. */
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
        tap(list.getChildAt(1).findViewById(R.id.deal_with));
        Activity reader = after(query);
        assertEquals(k.number, reader.getIntent().getStringExtra("billId"));
        assertEquals("SuccessActivity", after(k.verifyFrom(reader)).getClass().getSimpleName());
    }
}
