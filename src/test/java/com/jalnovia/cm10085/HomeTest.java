/*
 * Tests the home screen against the server's store: menu permissions, this month's order list,
 * swipe delete, notices and an expired login. loggedIn writes both sides of a finished login, the
 * account in server.store and App's preferences, and EnterpriseTest reuses it. Before each test
 * the orders, notices and notice views are cleared, order adds rows for the home screen to load,
 * and home waits until home.loading is false so the list is filled. click, dialog, text, toast and
 * started are small helpers that other tests call through HomeTest.
 */
package com.jalnovia.cm10085;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bratania.android.lockpattern.PatternUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnovia.cm10085.account.LoginActivity;
import com.jalnovia.cm10085.kaihu.step1.PickNumberActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;

/** Home screen (job 4): menu grid, this month's orders, deleting one, the notice pop-up, the 24 h re-login. */
public class HomeTest extends AppTest {

    /** The state a completed BOSS-number login with a gesture pattern leaves: the stand-in's session, App's preferences. */
    static Store.Account loggedIn() {
        Store.Account a = server.store.account("10001");
        a.password = "pw123";
        a.province = "100";
        // The account's online IMEI is this app's device id, so the server treats this device as
        // the live session; later tests set it to null or another device to end that session.
        a.onlineImei = App.getDeviceId2();
        a.accessId = "AC10001";
        a.channelId = "100000001";
        App.setProvince("100");
        App.setStoredProvinceName("北京");
        App.setPpp(a.password);
        App.savePermissionTime();
        App.setChannel(a.channelId);
        App.setAccessId(a.accessId);
        App.saveLoginVersion();
        App.appendUsername(a.id, 2);
        App.setSignInType(2);
        App.setLogout(false);
        PatternUtil.a("0147".toCharArray(), App.instance);
        PatternUtil.b(App.instance);
        return a;
    }

    @Before
    public void emptyStore() {
        // Only these three lists are emptied; the account and grantedMenus are left as they are.
        server.store.orders.clear();
        server.store.notices.clear();
        server.store.noticeViews.clear();
    }

    static JSONObject order(String bossId) {
        JSONObject o = new JSONObject();
        o.put("BOSS_ID", bossId);
        o.put("BILL_ID", "13800138000");
        o.put("STAFFID", "10001");
        o.put("PROV_CODE", "100");
        // CREATE_DATE is the current time so the order falls within this month's list.
        o.put("CREATE_DATE", System.currentTimeMillis());
        o.put("RECORD_STATE", "0");
        o.put("VERIFY_LEVEL", "1000000000000000");
        server.store.orders.add(o);
        return o;
    }

    static HomeActivity home() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> !home.loading);
        return home;
    }

    static Button menu(HomeActivity home, String title) {
        RecyclerView menus = home.findViewById(R.id.menus);
        // measure(0, 0) passes UNSPECIFIED for both sides, and the layout at 1080 by 2000 then
        // creates the grid's children; only children that layout produced can be found below.
        menus.measure(0, 0);
        menus.layout(0, 0, 1080, 2000);
        for (int i = 0; i < menus.getChildCount(); i++) {
            if (title.equals(((Button) menus.getChildAt(i)).getText().toString())) {
                return (Button) menus.getChildAt(i);
            }
        }
        // The error names the missing title, so a menu absent for the account fails with its name.
        throw new AssertionError("no menu " + title);
    }

    /** Clicks and lets the app's 800 ms click throttle pass. */
    static void click(View view) {
        assertTrue(view.performClick());
        // Idling one second covers the 800 ms throttle with 200 ms to spare, so a following click
        // is not swallowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static String toast() {
        // Null when no toast has been shown; otherwise the toast's view is cast to TextView to
        // read its text.
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    static Intent started(android.app.Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // peek only waits; get then takes the intent off the queue, so the next call sees the
        // activity started after it.
        return shadowOf(from).getNextStartedActivity();
    }

    static List<String> orderIds(HomeActivity home) {
        ListView list = (ListView) ((PullToRefreshListView) home.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter, so the wrapped
        // adapter is read to count order rows without the header.
        android.widget.ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each order id is read from the tag of the orderId view, not from its shown text.
            ids.add(adapter.getView(i, null, list).findViewById(R.id.orderId).getTag().toString());
        }
        return ids;
    }

    @Test
    public void menuGridChecksPermissionThenOpensBusiness() throws Exception {
        loggedIn();
        order("20240000123456");
        HomeActivity home = home();
        assertEquals(List.of("20240000123456"), orderIds(home));
        // Each title is looked up only to prove it is present; menu throws if one is missing.
        for (String title : new String[] {"实名认证", "实名补登记", "充值中心", "异地补卡", "选号入网", "宽带办理", "用户查验", "省内业务"}) {
            menu(home, title);
        }
        click(menu(home, "选号入网"));
        Intent intent = started(home);
        assertEquals(PickNumberActivity.class.getName(), intent.getComponent().getClassName());
        // The default 0 makes a missing mode extra fail rather than pass.
        assertEquals(7, intent.getIntExtra("mode", 0));
    }

    /** A tapped order row leaves its extras on home's intent; number selection still opens in mode 7, without the order. */
    @Test
    public void numberSelectionAfterAnOrderRowOpensInMode7() throws Exception {
        loggedIn();
        order("20240000123457").put("CUST_CERT_TYPE", "05");
        HomeActivity home = home();
        ListView list = (ListView) ((PullToRefreshListView) home.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        // The click goes to the swipe layout's surface view, the row's visible face, not its
        // delete button.
        click(((com.daimajia.swipe.SwipeLayout) row.findViewById(R.id.swipeLayout)).getSurfaceView());
        assertEquals("20240000123457", started(home).getStringExtra("order")); // the order's paper confirmation
        click(menu(home, "选号入网"));
        Intent intent = started(home);
        assertEquals(PickNumberActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, intent.getIntExtra("mode", 0));
        // The order extra from the earlier row tap must not carry into the number selection
        // intent.
        assertNull(intent.getStringExtra("order"));
    }

    @Test
    public void deniedMenuShowsMessageAndLostSessionGoesToLogin() throws Exception {
        Store.Account a = loggedIn();
        // With only menu 4 granted, 充值中心 is refused with a toast and no activity starts.
        server.store.grantedMenus = "4";
        HomeActivity home = home();
        click(menu(home, "充值中心"));
        waitFor(() -> "此功能北京不可用".equals(toast()));
        assertNull(shadowOf(home).getNextStartedActivity());

        a.onlineImei = null; // the session ended on the server
        // The toast count before the click is kept to show that the forced logout adds no toast.
        int toasts = ShadowToast.shownToastCount();
        click(menu(home, "选号入网"));
        Intent intent = started(home);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("com.jalnovia.cm10085.ACTION_FORCE_LOGOUT", intent.getAction());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertTrue(App.isLogout());
        // server is static, as the static helpers show, so the granted menus are widened to 1
        // through 11 before the test ends.
        server.store.grantedMenus = "1,2,3,4,5,6,7,8,9,10,11";
    }

    @Test
    public void swipedDeleteRemovesOrderOrShowsServerMessage() throws Exception {
        loggedIn();
        order("20240000000001");
        order("20240000000002");
        HomeActivity home = home();
        // The newer order comes first: the second one added heads the list.
        assertEquals(List.of("20240000000002", "20240000000001"), orderIds(home));
        ListView list = (ListView) ((PullToRefreshListView) home.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // This row view is reused for both delete clicks below.
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);

        server.store.orders.removeIf(o -> o.getString("BOSS_ID").equals("20240000000002")); // gone elsewhere
        click(row.findViewById(R.id.delete));
        assertEquals("是否确定删除该工单？", text(dialog(), R.id.message));
        click(dialog().findViewById(R.id.ok));
        // The server's refusal reaches the user as a toast and the list is left alone.
        waitFor(() -> "该工单不存在或已删除".equals(toast()));

        // Re-adding the order lets the second delete succeed, leaving only 20240000000001 on
        // screen and one order in the store.
        order("20240000000002");
        click(row.findViewById(R.id.delete));
        click(dialog().findViewById(R.id.ok));
        waitFor(() -> orderIds(home).equals(List.of("20240000000001")));
        assertEquals(1, server.store.orders.size());
    }

    @Test
    public void noticePopupOpensDetailOrPageAndRecordsTheView() throws Exception {
        loggedIn();
        JSONObject notice = new JSONObject();
        notice.put("activityID", "1");
        notice.put("activityTitle", "新版实名规范");
        notice.put("activityDesc", "自下月起执行");
        notice.put("activityTime", "2024-05-01 08:00:00");
        server.store.notices.add(notice);
        HomeActivity home = home();
        // The notice dialog opens on its own once home has loaded.
        waitFor(() -> dialog() != null && dialog().isShowing());
        assertEquals("新版实名规范", text(dialog(), R.id.message));
        click(dialog().findViewById(R.id.ok));
        Intent detail = started(home);
        assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("自下月起执行", detail.getStringExtra("desc"));
        // Robolectric records started services without running them, so the feedback service is
        // built and started by hand with the intent home asked for.
        Intent feedback = shadowOf(home).getNextStartedService();
        Robolectric.buildService(NoticeFeedbackService.class, feedback).create().startCommand(0, 1);
        waitFor(() -> server.store.noticeViews.size() == 1);
        assertEquals("10001", server.store.noticeViews.get(0).getString("account"));

        // The page copies the notice with a new id, a later time and an activityUrl, which makes
        // OK open HtmlActivity with that url instead of the detail screen.
        JSONObject page = new JSONObject(notice);
        page.put("activityID", "2");
        page.put("activityTime", "2024-06-01 08:00:00");
        page.put("activityUrl", "http://127.0.0.1:18085/front/realname/prnca!getDemonstration?SkillOrVideo=video");
        server.store.notices.add(page);
        // The first dialog is remembered so waitFor sees the new one the second home opens.
        Dialog first = dialog();
        HomeActivity again = home();
        waitFor(() -> dialog() != first);
        click(dialog().findViewById(R.id.ok));
        Intent html = started(again);
        assertEquals(HtmlActivity.class.getName(), html.getComponent().getClassName());
        assertEquals(page.getString("activityUrl"), html.getStringExtra("url"));
    }

    @Test
    public void staleLoginIsRenewedSilentlyOrEndsAtLogin() throws Exception {
        Store.Account a = loggedIn();
        // 25 hours, 25 * 3600 * 1000 = 90,000,000 ms ago, is past the 24 h limit, so the login
        // counts as stale.
        long dayAgo = System.currentTimeMillis() - 25 * 3600 * 1000L;
        PreferenceManager.getDefaultSharedPreferences(App.instance).edit().putLong("permissionTime33", dayAgo).commit();
        // The access id is cleared so the silent renewal shows when App's access id equals the
        // account's again.
        App.setAccessId("");
        HomeActivity home = home();
        waitFor(() -> a.accessId.equals(App.getAccessId()));
        assertTrue(App.isPermissionValid());

        // With the session on another device, the renewal fails; the home shows the 失效 dialog and
        // OK leaves App logged out.
        a.onlineImei = "another-device";
        PreferenceManager.getDefaultSharedPreferences(App.instance).edit().putLong("permissionTime33", dayAgo).commit();
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> dialog() != null && "您的登录帐号已失效，请更换账号登录".equals(text(dialog(), R.id.message)));
        click(dialog().findViewById(R.id.ok));
        assertTrue(App.isLogout());
    }
}
