/*
 * Paths of the remote SIM reissue (异地补卡; part of the back-end stand-in, see BackendStandIn):
 * the number check (service password or call log), the identity verification, its manual review,
 * the card data for the blank SIM, the write report and the reissue itself. Each reissue is kept
 * under its INDICTSEQ. The verification passes when the ID card belongs to the number's registered
 * owner, fails when it belongs to another, and goes to manual review when no owner is registered;
 * the review stays pending (checkResult 1) until a test decides it through stub/reissue, which
 * also registers an owner (SVCNUM + CERT_NO; an empty CERT_NO removes it) and answers the reissue's state.
 */
package stubs.server;

import static stubs.server.BackendStandIn.ok;
import static stubs.server.BackendStandIn.result;
import static stubs.server.RealNamePaths.bean;
import static stubs.server.RealNamePaths.isPhone;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ReissuePaths {
    /** Reissues by INDICTSEQ: number, province, verify, checkResult, dataId, imsiId, writeCardData, ... */
    final Map<String, JSONObject> reissues = new ConcurrentHashMap<>();
    /** Registered owners' ID numbers by phone number. */
    final Map<String, String> owners = new ConcurrentHashMap<>();

    private ReissuePaths() {
    }

    static void register(BackendStandIn standIn) {
        ReissuePaths p = new ReissuePaths();
        standIn.route("front/oa/oarnca!getCallRecordInfo", r -> ok(bean("CALL_LOG_WORDS_1",
                "请输入" + r.get("SVCNUM", "") + "近三个月内", "CALL_LOG_WORDS_2", "联系过的三个号码")));
        standIn.route("front/oa/oarnca!checkCardInfo", p::checkNumber);
        standIn.route("front/oa/oarnca!cardReissueToVerify", p::verify);
        standIn.route("front/oa/oarnca!ccrQueryCheckResult", p::checkResult);
        standIn.route("front/oa/oarnca!queryCardInfo", p::cardInfo);
        standIn.route("front/oa/oarnca!writeCardResult", p::written);
        standIn.route("front/oa/oarnca!cardReissue", p::reissue);
        standIn.route("stub/reissue", p::hook);
    }

    JSONObject checkNumber(BackendStandIn.Request r) {
        String number = r.get("SVCNUM", "");
        if (!isPhone(number)) {
            return result("1001", "请输入正确的手机号码");
        }
        if ("0".equals(r.get("CHECKTYPE")) && !r.get("SERVICEPWD", "").matches("\\d{6}")) {
            return result("1003", "服务密码错误");
        }
        if ("1".equals(r.get("CHECKTYPE")) && !(isPhone(r.get("PHONE1")) && isPhone(r.get("PHONE2")) && isPhone(r.get("PHONE3")))) {
            return result("1004", "通话记录验证未通过");
        }
        // The number's home province, from its fourth digit (a remote number: not the staff's).
        String province = (2 + (number.charAt(3) - '0') % 8) + "00";
        String seq = province + System.currentTimeMillis() + Store.digits(4);
        JSONObject reissue = new JSONObject(new LinkedHashMap<>());
        reissue.put("number", number);
        reissue.put("province", province);
        reissues.put(seq, reissue);
        return ok(bean("proCode", province, "INDICTSEQ", seq));
    }

    JSONObject verify(BackendStandIn.Request r) {
        JSONObject reissue = reissues.get(r.get("INDICTSEQ", ""));
        if (reissue == null || !reissue.getString("number").equals(r.get("BILL_ID"))) {
            return result("3001", "未查询到该补卡工单");
        }
        if (r.get("PIC_KEY", "").isEmpty() || r.get("CUST_CERT_NO", "").isEmpty()) {
            return result("3002", "缺少照片或证件信息");
        }
        String owner = owners.get(reissue.getString("number"));
        reissue.put("certNo", r.get("CUST_CERT_NO"));
        if (owner == null) {
            String logId = Store.digits(8);
            reissue.put("verify", "4");
            reissue.put("logId", logId);
            reissue.put("checkResult", "1");
            System.out.println("[stand-in] review pending: 异地补卡 INDICTSEQ " + r.get("INDICTSEQ") + " (stub/reissue decides)");
            return ok(bean("VERIFRESULT", 4, "create_date", BusinessPaths.now(), "waitTime", 180,
                    "firstQueryTime", 1, "intervalTime", 1, "LOG_ID", logId));
        }
        boolean same = owner.equals(r.get("CUST_CERT_NO"));
        reissue.put("verify", same ? "1" : "2");
        return ok(same ? bean("VERIFRESULT", 1) : bean("VERIFRESULT", 2, "NOPASS_RESON", "证件与号码机主不一致"));
    }

    JSONObject checkResult(BackendStandIn.Request r) {
        JSONObject reissue = reissues.get(r.get("INDICTSEQ", ""));
        if (reissue == null || !r.get("LOG_ID", "").equals(reissue.getString("logId"))) {
            return result("1005", "未查询到审核记录");
        }
        if (!r.get("FLAG", "").isEmpty()) {
            reissue.put("closed", r.get("FLAG")); // ABORT / TIMEOUT: the staff left the wait
            return ok();
        }
        return ok(bean("checkResult", reissue.getString("checkResult"), "checkMsg", reissue.getString("checkMsg")));
    }

    /** The reissue of the request, if its identity check passed (automatically or on review). */
    JSONObject verified(BackendStandIn.Request r) {
        JSONObject reissue = reissues.get(r.get("INDICTSEQ", ""));
        boolean passed = reissue != null && reissue.getString("number").equals(r.get("SVCNUM"))
                && ("1".equals(reissue.getString("verify")) || "2".equals(reissue.getString("checkResult")));
        return passed ? reissue : null;
    }

    JSONObject cardInfo(BackendStandIn.Request r) throws Exception {
        JSONObject reissue = verified(r);
        String sn = r.get("SN", "");
        if (reissue == null) {
            return result("4001", "身份验证未通过，不能补卡");
        }
        if (!sn.matches("[0-9A-Fa-f]{20}")) {
            return result("4002", "SIM卡号不正确");
        }
        // The new card's ICCID follows from its serial, the IMSI from the number.
        String iccid = "898600" + reissue.getString("province").charAt(0) + sn.replaceAll("\\D", "0").substring(7);
        String imsi = "46000" + reissue.getString("number").substring(1);
        reissue.put("sn", sn);
        reissue.put("dataId", "D" + Store.digits(10));
        reissue.put("imsiId", imsi);
        reissue.put("writeCardData", KaihuPaths.issueData(iccid, imsi, Store.token(32).toUpperCase()));
        return ok(bean("dataId", reissue.get("dataId"), "imsiId", imsi, "writeCardData", reissue.get("writeCardData")));
    }

    JSONObject written(BackendStandIn.Request r) {
        JSONObject reissue = verified(r);
        if (reissue == null || reissue.get("dataId") == null || !reissue.get("dataId").equals(r.get("dataId"))
                || !reissue.get("imsiId").equals(r.get("imsiId"))) {
            return result("4003", "写卡数据不一致，请重新写卡");
        }
        reissue.put("written", true);
        return ok();
    }

    JSONObject reissue(BackendStandIn.Request r) {
        JSONObject reissue = verified(r);
        if (reissue == null || !Boolean.TRUE.equals(reissue.get("written")) || !reissue.get("dataId").equals(r.get("dataId"))) {
            return result("4004", "请先完成写卡");
        }
        reissue.put("done", true);
        return ok();
    }

    JSONObject hook(BackendStandIn.Request r) {
        if (r.get("CERT_NO") != null && r.get("CERT_NO").isEmpty()) {
            owners.remove(r.get("SVCNUM", ""));
        } else if (r.get("CERT_NO") != null) {
            owners.put(r.get("SVCNUM", ""), r.get("CERT_NO"));
        }
        JSONObject reissue = reissues.get(r.get("INDICTSEQ", ""));
        if (reissue == null) {
            return r.get("CERT_NO") != null ? ok() : result("1005", "未查询到补卡工单");
        }
        if (r.get("checkResult") != null) {
            reissue.put("checkResult", r.get("checkResult"));
            reissue.put("checkMsg", r.get("checkMsg", ""));
        }
        return ok(reissue);
    }
}
