/*
 * Paths of the app's start and login (part of the back-end stand-in, see BackendStandIn): SMS-code
 * login, code check, silent re-login, logout, version check, notices, this month's work orders.
 */
package stubs.server;

import static stubs.server.BackendStandIn.ok;
import static stubs.server.BackendStandIn.result;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class LoginPaths {
    static final long CODE_LIFETIME_MS = 5 * 60 * 1000;
    static final int CODE_TRIES = 5;

    private LoginPaths() {
    }

    static void register(BackendStandIn standIn) {
        Store store = standIn.store;
        standIn.route("front/realname/prnca!loginApp", r -> sendCode(store, r));
        standIn.route("front/realname/prnca!checkRandomNumber", r -> checkCode(store, r));
        standIn.route("front/rn/ol!loginApp", r -> relogin(store, r));
        standIn.route("front/rn/ol!logout", r -> logout(store, r));
        standIn.route("front/rn/ol!getVersionInfo", r -> versionInfo(store, r));
        standIn.route("front/rn/ol!queryMessageFlag", r -> messageFlag(store, r));
        standIn.route("front/rn/ol!saveViewNoticeRecord", r -> saveNoticeView(store, r));
        standIn.route("front/rn/ol!orderQueryNew", r -> orderQuery(store, r));
        // Hooks for tests and the start command: the SMS the operator would send, new notices
        // and releases that the operator would publish.
        standIn.route("stub/sms", r -> lastSms(store, r));
        standIn.route("stub/notice", r -> publishNotice(store, r));
        standIn.route("stub/release", r -> publishRelease(store, r));
        // The release's file while it is the published one (a replaced release's link fails).
        standIn.page("apk/cm10085.apk", r -> r.get("versionCode", "").equals(store.release.getString("versionCode"))
                ? "cm10085 " + store.release.getString("versionName") : null);
    }

    private static Map<String, Object> bean(Object... pairs) {
        Map<String, Object> bean = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            bean.put((String) pairs[i], pairs[i + 1]);
        }
        return bean;
    }

    /** Login refused with a message: the app reads bean.STATUS and bean.RETURN_MSG. */
    private static JSONObject refused(String message) {
        return ok(bean("STATUS", "0", "RETURN_MSG", message));
    }

    private static String accountOf(BackendStandIn.Request r) {
        return "3".equals(r.get("LOGINTYPE")) ? r.get("TELEPHONE", "") : r.get("MS_OPCODE", "");
    }

    private static String channelOf(Store.Account account, String province) {
        if (account.channelId == null) {
            account.channelId = province + String.format("%06d", Math.abs(account.id.hashCode()) % 1000000);
        }
        return account.channelId;
    }

    /** Login step 1: checks the account and password and sends an SMS code. */
    static JSONObject sendCode(Store store, BackendStandIn.Request r) {
        String id = accountOf(r);
        String province = r.get("PROV_CODE", "");
        String imei = r.get("IMEI", "");
        if (id.isEmpty() || province.isEmpty()) {
            return result("1001", "缺少登录参数");
        }
        Store.Account account = store.account(id);
        synchronized (account) {
            if ("3".equals(r.get("LOGINTYPE"))) {
                if (!id.matches("1\\d{10}")) {
                    return refused("手机号码格式不正确");
                }
            } else {
                String password = r.get("PASSWORD", "");
                if (password.isEmpty()) {
                    return refused("密码不能为空");
                }
                if (account.password == null) {
                    account.password = password;
                } else if (!account.password.equals(password)) {
                    return refused("工号或密码错误");
                }
            }
            if (account.province != null && !account.province.equals(province)) {
                return refused("工号不属于所选省份");
            }
            if (account.onlineImei != null && !account.onlineImei.equals(imei) && !"Y".equals(r.get("compel"))) {
                return result("9993", "该工号已在其他终端登录");
            }
            account.code = Store.digits(6);
            account.codeTime = System.currentTimeMillis();
            account.codeTries = 0;
            account.codeImei = imei;
            account.codeProvince = province;
            account.accessId = Store.token(16);
            System.out.println("[stand-in] SMS 10085 -> " + id + ": 验证码 " + account.code);
            return ok(bean("STATUS", "1", "RETURN_MSG", "验证码已发送",
                    "CHANNELID", channelOf(account, province), "ACCESS_ID", account.accessId));
        }
    }

    /** Login step 2: checks the SMS code; success opens the session on the requesting device. */
    static JSONObject checkCode(Store store, BackendStandIn.Request r) {
        Store.Account account = store.accounts.get(r.get("msOpcode", ""));
        if (account == null || account.code == null) {
            return result("1002", "请先获取验证码");
        }
        synchronized (account) {
            if (System.currentTimeMillis() - account.codeTime > CODE_LIFETIME_MS) {
                account.code = null;
                return result("1003", "验证码已过期，请重新获取");
            }
            if (!account.code.equals(r.get("randomNum", ""))) {
                if (++account.codeTries >= CODE_TRIES) {
                    account.code = null;
                }
                return result("1004", "验证码错误");
            }
            if (account.onlineImei != null && !account.onlineImei.equals(account.codeImei)
                    && !"Y".equals(r.get("compel"))) {
                return result("9993", "该工号已在其他终端登录");
            }
            account.onlineImei = account.codeImei;
            account.province = account.codeProvince;
            account.code = null;
            account.uuid = UUID.randomUUID().toString();
            account.ranAes = Store.token(8);
            return ok(bean("UUID", account.uuid, "RANAES", account.ranAes));
        }
    }

    /** Silent re-login of a logged-in device (Retrofit, every 24 h). */
    static JSONObject relogin(Store store, BackendStandIn.Request r) {
        Store.Account account = store.accounts.get(accountOf(r));
        if (account == null || account.onlineImei == null) {
            return refused("登录已失效，请重新登录");
        }
        synchronized (account) {
            if (!account.onlineImei.equals(r.get("IMEI", ""))) {
                return refused("该工号已在其他终端登录");
            }
            if (!"3".equals(r.get("LOGINTYPE")) && !account.password.equals(r.get("PASSWORD", ""))) {
                return refused("工号或密码错误");
            }
            return ok(bean("STATUS", "1", "CHANNELID", channelOf(account, account.province),
                    "ACCESS_ID", account.accessId));
        }
    }

    static JSONObject logout(Store store, BackendStandIn.Request r) {
        Store.Account account = store.accounts.get(r.get("MS_OPCODE", ""));
        if (account == null || account.onlineImei == null) {
            return result("3666", "会话已失效，请重新登录");
        }
        account.onlineImei = null;
        account.accessId = null;
        return ok();
    }

    /** Session check of the Retrofit paths: null when the account is logged in, else 3666. */
    static JSONObject sessionError(Store store, String accountId) {
        Store.Account account = accountId == null ? null : store.accounts.get(accountId);
        return account != null && account.onlineImei != null ? null : result("3666", "会话已失效，请重新登录");
    }

    static JSONObject versionInfo(Store store, BackendStandIn.Request r) {
        String province = r.get("proCode", "");
        JSONObject reply = ok();
        synchronized (store.release) {
            reply.putAll(store.release);
        }
        reply.put("force", reply.getBooleanValue("force")
                || (!province.isEmpty() && ("," + reply.getString("forces") + ",").contains("," + province + ",")));
        reply.put("apkUrl", r.baseUrl() + "apk/cm10085.apk?versionCode=" + reply.getIntValue("versionCode"));
        return reply;
    }

    static JSONObject publishRelease(Store store, BackendStandIn.Request r) {
        synchronized (store.release) {
            for (String field : new String[] {"versionName", "desc", "size", "forces", "forbidden"}) {
                if (r.get(field) != null) {
                    store.release.put(field, r.get(field));
                }
            }
            store.release.put("versionCode", Integer.parseInt(r.get("versionCode",
                    String.valueOf(store.release.getIntValue("versionCode") + 1))));
            store.release.put("force", Boolean.parseBoolean(r.get("force", "false")));
            return ok(store.release);
        }
    }

    /** The newest notice for the province that is newer than the app's news version. */
    static JSONObject messageFlag(Store store, BackendStandIn.Request r) {
        String since = r.get("createDate", "");
        String province = r.get("provCode", "");
        for (int i = store.notices.size() - 1; i >= 0; i--) {
            JSONObject notice = store.notices.get(i);
            String noticeProvince = notice.getString("provCode");
            if ((noticeProvince == null || noticeProvince.isEmpty() || noticeProvince.equals(province))
                    && notice.getString("activityTime").compareTo(since) > 0) {
                return ok(notice);
            }
        }
        return result("0001", "暂无新消息");
    }

    static JSONObject publishNotice(Store store, BackendStandIn.Request r) {
        JSONObject notice = new JSONObject(new LinkedHashMap<>());
        notice.put("activityID", String.valueOf(store.notices.size() + 1));
        notice.put("activityTitle", r.get("activityTitle", ""));
        notice.put("activityTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        for (String field : new String[] {"activityDesc", "activityUrl", "picUrl", "picUrl_2", "activityType", "provCode"}) {
            notice.put(field, r.get(field, ""));
        }
        store.notices.add(notice);
        return ok(notice);
    }

    static JSONObject saveNoticeView(Store store, BackendStandIn.Request r) {
        String id = r.get("MsgId", "");
        boolean known = store.notices.stream().anyMatch(n -> id.equals(n.getString("activityID")));
        if (!known) {
            return result("0001", "消息不存在");
        }
        JSONObject view = new JSONObject(new LinkedHashMap<>());
        for (String field : new String[] {"MsgId", "account", "PROV_CODE", "CHANNEL_ID"}) {
            view.put(field, r.get(field, ""));
        }
        store.noticeViews.add(view);
        return ok();
    }

    /** The staff member's work orders of the month QUERYDATE (yyyyMM), newest first. */
    static JSONObject orderQuery(Store store, BackendStandIn.Request r) {
        JSONObject error = sessionError(store, r.get("MS_OPCODE"));
        if (error != null) {
            return error;
        }
        String month = r.get("QUERYDATE", new SimpleDateFormat("yyyyMM").format(new Date()));
        String staff = r.get("STAFFID", "");
        String province = r.get("PROV_CODE", "");
        JSONArray beans = new JSONArray();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
        for (int i = store.orders.size() - 1; i >= 0; i--) {
            JSONObject order = store.orders.get(i);
            if (staff.equals(order.getString("STAFFID")) && province.equals(order.getString("PROV_CODE"))
                    && month.equals(format.format(new Date(order.getLongValue("CREATE_DATE"))))) {
                beans.add(order);
            }
        }
        JSONObject reply = ok();
        reply.put("beans", beans);
        return reply;
    }

    static JSONObject lastSms(Store store, BackendStandIn.Request r) {
        Store.Account account = store.accounts.get(r.get("account", ""));
        if (account == null || account.code == null) {
            return result("1002", "没有待验证的验证码");
        }
        return ok(bean("account", account.id, "code", account.code));
    }
}
