/*
 * Paths of the home screen and settings (part of the back-end stand-in, see BackendStandIn): the
 * menu permission check, deleting a work order, the paper work-order upload, the notice list.
 */
package stubs.server;

import static stubs.server.BackendStandIn.ok;
import static stubs.server.BackendStandIn.result;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class HomePaths {
    /** Menu codes of HomeActivity.queryService (AUTH_TYPE) that the stand-in grants. */
    static final String GRANTED_MENUS = System.getProperty("stub.menus", "1,2,3,4,5,6,7,10,11");

    private HomePaths() {
    }

    static void register(BackendStandIn standIn) {
        Store store = standIn.store;
        standIn.route("front/rn/ol!queryAuthRealtime", r -> queryAuth(store, r));
        standIn.route("front/rn/ol!removeBusiRecord", r -> removeOrder(store, r));
        standIn.route("AppWorkOrderServlet", r -> paperOrder(store, r));
        standIn.route("front/realname/prnca!queryMessageList", r -> messageList(store, r));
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
        boolean granted = ("," + GRANTED_MENUS + ",").contains("," + menu + ",")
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
