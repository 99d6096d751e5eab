/*
 * Paths of the home screen and settings (part of the back-end stand-in, see BackendStandIn): the
 * menu permission check, deleting a work order, the paper work-order upload, the notice list, and
 * the back office's hook that lists a work order (stub/order).
 */
package stubs.server;

import static stubs.server.BackendStandIn.ok;
import static stubs.server.BackendStandIn.result;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class HomePaths {
    private HomePaths() {
    }

    static void register(BackendStandIn standIn) {
        Store store = standIn.store;
        standIn.route("front/rn/ol!queryAuthRealtime", r -> queryAuth(store, r));
        standIn.route("front/rn/ol!removeBusiRecord", r -> removeOrder(store, r));
        standIn.route("AppWorkOrderServlet", r -> paperOrder(store, r));
        standIn.route("front/realname/prnca!queryMessageList", r -> messageList(store, r));
        standIn.route("stub/order", r -> addOrder(store, r));
        // The web pages HtmlActivity opens: recharge centre, provincial menu, tips, cashier.
        standIn.page("front/ss/ssrnca!getChannelFixPath", r -> LoginPaths.sessionError(store, r.get("staffId")) != null
                ? page("充值中心", "会话已失效，请重新登录") : page("充值中心", "渠道 " + r.get("channelId", "") + "，省份 " + r.get("provCode", "")));
        standIn.page("front/ss/ssrnca!getH5CardBand", r -> cardBand(store, r));
        standIn.page("front/realname/prnca!getDemonstration", r -> page("演示 " + r.get("SkillOrVideo", ""), "使用技巧：" + r.get("SkillOrVideo", "")));
        standIn.page("zypayh5/open/cashier", r -> page("收银台", "订单 " + r.get("cpOrderNo", "")));
        standIn.page("zypayh5/html/orderInfo.html", r -> page("订单信息", "工号 " + r.get("workno", "")));
    }

    /** A page with the app's JS bridge: prompt("", "cm10085://sign|scan"), results to onSigned / scanResult. */
    static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><p id=\"text\">" + text
                + "</p><button onclick=\"prompt('', 'cm10085://sign')\">签名</button><button onclick=\"prompt('', 'cm10085://scan')\">扫码</button>"
                + "<p id=\"result\"></p><script>function onSigned(b){document.getElementById('result').textContent='已签名 '+b.length;}"
                + "function scanResult(s){document.getElementById('result').textContent=s;}function backToApp(){}</script></body></html>";
    }

    /** The provincial menu: only for the zfUUID that queryAuthRealtime handed to this account. */
    static String cardBand(Store store, BackendStandIn.Request r) {
        Store.Account account = store.accounts.get(r.get("MS_OPCODE", ""));
        if (account == null || account.uuid == null || !account.uuid.equals(r.get("zfUUID"))) {
            return page("省内业务", "校验失败，请从首页重新进入");
        }
        return page("省内业务", "省份 " + r.get("PROV_CODE", "") + " 渠道 " + r.get("CHANNEL_ID", "") + " 的业务");
    }

    /**
     * Permission of a menu for the logged-in staff member: bean.authFlag "true" when granted; the
     * flags the menus read come from the account's province and session.
     */
    static JSONObject queryAuth(Store store, BackendStandIn.Request r) {
        String accountId = r.get("MS_OPCODE");
        JSONObject error = LoginPaths.sessionError(store, accountId);
        if (error != null) {
            return error;
        }
        Store.Account account = store.accounts.get(accountId);
        String menu = r.get("AUTH_TYPE", "");
        boolean granted = ("," + store.grantedMenus + ",").contains("," + menu + ",")
                && r.get("PROV_CODE", "").equals(account.province);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("authFlag", String.valueOf(granted));
        bean.put("zhufukaFlag", "1");
        bean.put("douPicFlag", "1");
        bean.put("wordOrderSign", "1");
        bean.put("whiteCradFlag", "1");
        bean.put("simDefultNum", "");
        if (account.uuid == null) {
            account.uuid = Store.token(32);
        }
        bean.put("zfUUID", account.uuid);
        return ok(bean);
    }

    /** Deletes the work order BOSS_ID. */
    static JSONObject removeOrder(Store store, BackendStandIn.Request r) {
        String bossId = r.get("BOSS_ID", "");
        for (JSONObject order : store.orders) {
            if (bossId.equals(order.getString("BOSS_ID"))) {
                store.orders.remove(order);
                return ok();
            }
        }
        return result("0001", "该工单不存在或已删除");
    }

    /**
     * The back office lists a work order as given (BILL_ID, STAFFID, PROV_CODE, ORDER_TYPE, VERIFY_LEVEL,
     * CUST_CERT_TYPE, CUST_NAME, CUST_CERT_NO, IS_CHECK_CERT_REAL, ...), open and made now; its BOSS_ID is
     * made when none is given.
     */
    static JSONObject addOrder(Store store, BackendStandIn.Request r) {
        JSONObject order = new JSONObject(new LinkedHashMap<>(r.params));
        order.put("BOSS_ID", r.get("BOSS_ID", r.get("PROV_CODE", "") + System.currentTimeMillis()));
        order.put("CREATE_DATE", System.currentTimeMillis());
        order.put("RECORD_STATE", "0");
        store.orders.add(order);
        System.out.println("[stand-in] work order listed: BOSS_ID " + order.getString("BOSS_ID"));
        return ok(RealNamePaths.bean("BOSS_ID", order.getString("BOSS_ID")));
    }

    /** A paper work order: the photo of its front (file) and, if taken, of the ID's back (file2). */
    static JSONObject paperOrder(Store store, BackendStandIn.Request r) {
        byte[] file = r.files.get("file");
        if (r.get("proCode", "").isEmpty() || file == null || file.length < 2
                || (file[0] & 0xff) != 0xff || (file[1] & 0xff) != 0xd8) {
            return result("1001", "工单照片无效");
        }
        JSONObject order = new JSONObject(new LinkedHashMap<>());
        order.put("proCode", r.get("proCode"));
        order.put("file", file);
        order.put("file2", r.files.get("file2"));
        order.put("CREATE_DATE", System.currentTimeMillis());
        store.paperOrders.add(order);
        return ok();
    }

    /** The notices of the province (and those for every province), newest first. */
    static JSONObject messageList(Store store, BackendStandIn.Request r) {
        String province = r.get("provCode", "");
        JSONArray beans = new JSONArray();
        for (int i = store.notices.size() - 1; i >= 0; i--) {
            JSONObject notice = store.notices.get(i);
            String noticeProvince = notice.getString("provCode");
            if (noticeProvince == null || noticeProvince.isEmpty() || noticeProvince.equals(province)) {
                JSONObject row = new JSONObject(new LinkedHashMap<>(notice));
                row.putIfAbsent("picUrlSmall", notice.getString("picUrl"));
                beans.add(row);
            }
        }
        JSONObject reply = ok();
        reply.put("beans", beans);
        return reply;
    }
}
