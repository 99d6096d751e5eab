/*
 * Paths of the real-name businesses (part of the back-end stand-in, see BackendStandIn): number
 * check, read-way config, agreement, upload info, photo uploads, the real-name check of a
 * customer (实名认证, work-order verification, the calling app's identity check), the old-user
 * supplement (实名补登记: number, SMS code, service password, call log) and the paperless order.
 * A submitted check is kept under its INDICTSEQ. Its outcome is worked out from the request
 * (the photos it names must have been uploaded) unless a test set one first through
 * stub/realname (VERIFRESULT 1 pass, 2 no pass with NOPASS_RESON, 3 / 111 the other outcomes).
 * A passed check of a listed work order (BOSS_ID) and a returned paperless order close the order
 * (RECORD_STATE 1, as openings are listed).
 */
package stubs.server;

import static stubs.server.BackendStandIn.ok;
import static stubs.server.BackendStandIn.result;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class RealNamePaths {
    /** Uploaded files by their name (fileparam / PIC_KEY+URL+suffix), size in bytes. */
    final Map<String, Integer> uploads = new ConcurrentHashMap<>();
    /** Submitted checks, by INDICTSEQ. */
    final Map<String, JSONObject> checks = new ConcurrentHashMap<>();
    /** Outcome set by a test for the next check (or the one of its INDICTSEQ). */
    final Map<String, JSONObject> outcomes = new ConcurrentHashMap<>();
    /** Old-user supplements: SMS code and transaction by number. */
    final Map<String, String[]> oldUsers = new ConcurrentHashMap<>();

    private RealNamePaths() {
    }

    static void register(BackendStandIn standIn) {
        RealNamePaths p = new RealNamePaths();
        standIn.route("front/rn/ol!getRecogModeConfig", p::recogModeConfig);
        standIn.route("front/rn/ol!saveNfcInfoResult", r -> p.saveRead(standIn.store, r));
        standIn.route("front/rn/ol!checkNumber", p::checkNumber);
        standIn.route("front/rn/ol!getAgreement", p::agreement);
        standIn.route("front/rn/ol!getUploadInfo", p::uploadInfo);
        standIn.route("front/oa/oarnca!getUploadInfo", p::uploadInfo);
        standIn.route("ftpUploadServlet", p::upload);
        standIn.route("ftpUploadServlet2", p::upload);
        standIn.route("AppFtpUploadServlet", p::appUpload);
        standIn.route("front/realname/prnca!submitToCheck", r -> p.submitCheck(standIn.store, r));
        standIn.route("front/rn/ol!submitToCheck", r -> p.submitCheck(standIn.store, r));
        standIn.route("front/rn/ol!submitVerify", r -> p.submitCheck(standIn.store, r));
        standIn.route("front/realname/prnca!submitToCheckOldUser", r -> p.submitCheck(standIn.store, r));
        standIn.route("front/rn/ol!queryIdentityInfo", p::identityInfo);
        standIn.route("front/wx/wxprnca!checkNumForApp", p::oldUserNumber);
        standIn.route("front/wx/wxprnca!checkUserRandomNew", p::oldUserCode);
        standIn.route("front/wx/wxprnca!passCheck", p::servicePassword);
        standIn.route("front/wx/wxprnca!verifyCallLog", p::callLog);
        standIn.route("front/realname/prnca!queryMessageFlag", r -> LoginPaths.messageFlag(standIn.store, r));
        standIn.route("front/busi/busi!createPreView", r -> paperless(standIn.store, r, null));
        standIn.route("front/busi/busi!createSignView", r -> paperless(standIn.store, r, "SIGNED"));
        standIn.route("front/busi/busi!returnPaper2Pro", r -> paperless(standIn.store, r, "SUBMITTED"));
        // Hooks for tests: the outcome of the next check, the SMS of an old-user supplement.
        standIn.route("stub/realname", p::setOutcome);
        standIn.route("stub/oldUserSms", r -> {
            String[] sent = p.oldUsers.get(r.get("BILLID", ""));
            return sent == null ? result("1001", "没有短信") : ok(bean("RANDOM", sent[0]));
        });
    }

    /**
     * A paperless order (ORDER_TYPE 0) of Store.orders by BOSS_ID and RECORD_ID: its form and
     * agreement (preview), its signature (signPic), its return to the province (signed first).
     */
    static JSONObject paperless(Store store, BackendStandIn.Request r, String step) {
        JSONObject order = store.orders.stream().filter(o -> "0".equals(o.getString("ORDER_TYPE"))
                && r.get("BOSS_ID", "").equals(o.getString("BOSS_ID"))
                && r.get("RECORD_ID", "").equals(o.getString("RECORD_ID"))).findFirst().orElse(null);
        if (order == null) {
            return result("0001", "该工单不存在或已删除");
        }
        if (step == null) {
            JSONObject reply = ok(bean("templatesId", "T" + order.getString("BOSS_ID")));
            reply.put("beans", JSONArray.parseArray("[{\"agreeId\":\"A1\",\"agreeName\":\"入网服务协议\"}]"));
            return reply;
        }
        if ("SIGNED".equals(step) && !r.files.containsKey("signPic") && r.get("signPic", "").isEmpty()) {
            return result("0002", "缺少签名");
        }
        if ("SUBMITTED".equals(step) && !order.containsKey("SIGNED")) {
            return result("0003", "请客户先签名");
        }
        order.put(step, true);
        if ("SUBMITTED".equals(step)) {
            order.put("RECORD_STATE", "1");
        }
        return result("0000", "SIGNED".equals(step) ? "成功" : "工单" + order.getString("BOSS_ID") + "已提交");
    }

    static Map<String, Object> bean(Object... pairs) {
        Map<String, Object> bean = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            bean.put((String) pairs[i], pairs[i + 1]);
        }
        return bean;
    }

    static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    JSONObject recogModeConfig(BackendStandIn.Request r) {
        if (r.get("proCode", "").isEmpty()) {
            return result("1001", "缺少省份");
        }
        JSONObject reply = ok();
        reply.put("flag", true);
        reply.put("defalutV", "YS");
        for (String vendor : new String[] {"YS", "XT", "SR", "SYD"}) {
            reply.put(vendor + "_ip", "127.0.0.1");
            reply.put(vendor + "_port", "0");
        }
        reply.put("enabledVendors", "YS|XT|SR|SYD");
        reply.put("UUID", Store.token(32));
        reply.put("RANAES", Store.token(16));
        reply.put("isUpRPhotoFlag", "1");
        return reply;
    }

    JSONObject saveRead(Store store, BackendStandIn.Request r) {
        store.idCardReads.add(new JSONObject(new LinkedHashMap<>(r.params)));
        return ok();
    }

    JSONObject checkNumber(BackendStandIn.Request r) {
        String number = r.get("SVCNUM", "");
        if (!isPhone(number)) {
            return ok(bean("RESPONSE_CODE", 1, "RESPONSE_MSG", "号码" + number + "不是本网有效号码"));
        }
        return ok(bean("RESPONSE_CODE", 0, "RESPONSE_MSG", "成功"));
    }

    JSONObject agreement(BackendStandIn.Request r) {
        return ok(bean("agreementName", "中国移动客户入网服务协议及业务协议",
                "agreementUrl", r.baseUrl() + "stub/agreement.html"));
    }

    JSONObject uploadInfo(BackendStandIn.Request r) {
        String seq = r.get("INDICTSEQ", "");
        if (seq.isEmpty()) {
            seq = r.get("PROV_CODE", "000") + System.currentTimeMillis() + Store.digits(4);
        }
        return ok(bean("UPLOAD_PHOTO_URL", "photo/" + seq + "/", "INDICTSEQ", seq,
                "PIC_KEY", "K" + Store.token(8)));
    }

    JSONObject upload(BackendStandIn.Request r) {
        if (r.files.isEmpty()) {
            return result("2001", "没有上传文件");
        }
        String name = r.get("fileparam", r.get("fileName", ""));
        for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
            uploads.put(name.isEmpty() ? file.getKey() : name, file.getValue().length);
        }
        return ok();
    }

    JSONObject appUpload(BackendStandIn.Request r) {
        JSONObject reply = upload(r);
        if (!"0000".equals(reply.getString("returnCode"))) {
            return reply;
        }
        String key = "K" + Store.token(8);
        return ok(bean("PIC_KEY", key, "PIC_FRONT_URL", "photo/" + r.get("proCode", "") + "/" + key + "Z.jpg"));
    }

    JSONObject submitCheck(Store store, BackendStandIn.Request r) {
        String seq = r.get("INDICTSEQ", "");
        if (seq.isEmpty()) {
            seq = r.get("PROV_CODE", "000") + System.currentTimeMillis();
        }
        JSONObject check = new JSONObject(new LinkedHashMap<>(r.params));
        check.put("path", r.path);
        JSONObject outcome = outcomes.remove(seq);
        if (outcome == null) {
            outcome = outcomes.remove("");
        }
        if (outcome == null) {
            outcome = new JSONObject();
            String prefix = r.get("PIC_KEY", "") + r.get("UPLOAD_PHOTO_URL", "");
            boolean photos = r.get("PIC_KEY") == null || uploads.keySet().stream().anyMatch(n -> n.startsWith(prefix));
            String name = r.get("CUST_NAME");
            String certNo = r.get("CUST_CERT_NO");
            if (!photos) {
                outcome.put("VERIFRESULT", 2);
                outcome.put("NOPASSTYPE", 1);
                outcome.put("NOPASS_RESON", "照片未上传，请重新拍照");
            } else if (certNo != null && !certNo.matches("\\d{17}[\\dXx]|\\d{15}")) {
                outcome.put("VERIFRESULT", 2);
                outcome.put("NOPASSTYPE", 2);
                outcome.put("NOPASS_RESON", "证件号码与姓名" + (name == null ? "" : name) + "不一致");
            } else {
                outcome.put("VERIFRESULT", 1);
            }
        }
        check.putAll(outcome);
        checks.put(seq, check);
        if (outcome.getIntValue("VERIFRESULT") == 1) {
            store.orders.stream().filter(o -> "0".equals(o.getString("RECORD_STATE"))
                    && r.get("BOSS_ID", "").equals(o.getString("BOSS_ID"))).forEach(o -> o.put("RECORD_STATE", "1"));
        }
        Map<String, Object> bean = new LinkedHashMap<>(outcome);
        bean.put("INDICTSEQ", seq);
        return ok(bean);
    }

    JSONObject identityInfo(BackendStandIn.Request r) {
        if (r.get("INDICTSEQ", "").isEmpty() || !isPhone(r.get("BILL_ID"))) {
            return result("3001", "未查询到该工单");
        }
        return ok(bean("zhufukaFlag", "1", "douPicFlag", "0", "wordOrderSign", "0", "whiteCradFlag", "1"));
    }

    JSONObject oldUserNumber(BackendStandIn.Request r) {
        String number = r.get("BILLID", "");
        if (!isPhone(number)) {
            return result("1001", "请输入正确的手机号码");
        }
        String code = Store.digits(6);
        String seq = r.get("PROVCODE", "000") + System.currentTimeMillis();
        oldUsers.put(number, new String[] {code, seq});
        System.out.println("[stand-in] SMS 10086 -> " + number + ": 验证码 " + code);
        return ok(bean("TRANSACTIONID", seq));
    }

    JSONObject oldUserCode(BackendStandIn.Request r) {
        String code = r.get("RANDOM", "");
        for (String[] sent : oldUsers.values()) {
            if (sent[0].equals(code)) {
                return result("0000", "验证成功");
            }
        }
        return result("1002", "短信验证码错误，请重新输入");
    }

    JSONObject servicePassword(BackendStandIn.Request r) {
        String password = r.get("SERVICEPWD", "");
        if (!password.matches("\\d{6}")) {
            return result("1003", "服务密码错误");
        }
        return result("0000", "服务密码验证通过");
    }

    JSONObject callLog(BackendStandIn.Request r) {
        int valid = 0;
        for (String key : new String[] {"PHONE1", "PHONE2", "PHONE3"}) {
            if (isPhone(r.get(key))) {
                valid++;
            }
        }
        if (valid < 3) {
            return result("1004", "通话记录验证未通过");
        }
        return result("0000", "通话记录验证通过");
    }

    JSONObject setOutcome(BackendStandIn.Request r) {
        JSONObject outcome = new JSONObject();
        outcome.put("VERIFRESULT", Integer.parseInt(r.get("VERIFRESULT", "1")));
        if (r.get("NOPASS_RESON") != null) {
            outcome.put("NOPASS_RESON", r.get("NOPASS_RESON"));
            outcome.put("NOPASSTYPE", Integer.parseInt(r.get("NOPASSTYPE", "1")));
        }
        outcomes.put(r.get("INDICTSEQ", ""), outcome);
        JSONObject reply = ok();
        reply.put("beans", new JSONArray(List.copyOf(checks.values())));
        return reply;
    }
}
