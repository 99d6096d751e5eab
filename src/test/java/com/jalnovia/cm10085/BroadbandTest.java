package com.jalnovia.cm10085;

import static com.jalnovia.cm10085.HomeTest.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalnovia.cm10085.broadband.step1.Step1Activity;
import com.jalnovia.cm10085.broadband.step2.NumberVerifyActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Broadband (宽带办理): open an account, change the package, the paper-free order. */
public class BroadbandTest extends AppTest {

    /** The row of a list showing the text (the list laid out as on a phone). */
    static View row(Activity activity, int listId, String text) throws Exception {
        RecyclerView list = activity.findViewById(listId);
        ArrayList<View> found = new ArrayList<>();
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 2000);
            found.clear();
            list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        return found.get(0);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** From the home menu: district 海淀区, the community typed, its first door; the coverage shown. */
    static Step1Activity address(String community) throws Exception {
        HomeTest.loggedIn();
        HomeActivity home = HomeTest.home();
        click(HomeTest.menu(home, "宽带办理"));
        Step1Activity step1 = open(HomeTest.started(home));
        click(step1.findViewById(R.id.district));
        Activity districts = next(step1);
        click(row(districts, R.id.list, "海淀区"));
        shadowOf(step1).receiveResult(shadowOf(step1).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(districts).getResultIntent());
        type(step1, R.id.input_name, community.substring(0, 2));
        click(row(step1, R.id.list, community));
        click(row(step1, R.id.list, community + "1号楼1单元101"));
        waitFor(() -> step1.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        return step1;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    @Test
    public void openAccountFromHomeMenu() throws Exception {
        Step1Activity step1 = address("学院路小区");
        assertTrue(step1.findViewById(R.id.next).isEnabled());
        click(step1.findViewById(R.id.next));
        NumberVerifyActivity verify = next(step1);
    }
}
