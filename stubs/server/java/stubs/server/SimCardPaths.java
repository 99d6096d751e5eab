/*
 * Paths of the remote SIM reissue's write step (part of the back-end stand-in, see BackendStandIn):
 * the blank card's data for a card SN, the write result, the reissue itself. The card data is
 * worked out from the number and the card SN (IMSI 46000 + the number's last 10 digits; the issue
 * data, 114 bytes, a hash chain of both); each order keeps its card and whether its write was
 * reported, and the reissue needs that report.
 */
package stubs.server;

import static stubs.server.BackendStandIn.ok;
import static stubs.server.BackendStandIn.result;
import static stubs.server.RealNamePaths.bean;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class SimCardPaths {
    /** Reissue orders by INDICTSEQ: SVCNUM, SN, dataId, imsiId, written, reissued. */
    final Map<String, JSONObject> cards = new ConcurrentHashMap<>();

    private SimCardPaths() {
    }

    static void register(BackendStandIn standIn) {
        SimCardPaths p = new SimCardPaths();
        standIn.route("front/oa/oarnca!queryCardInfo", p::queryCardInfo);
        standIn.route("front/oa/oarnca!writeCardResult", p::writeCardResult);
        standIn.route("front/oa/oarnca!cardReissue", p::cardReissue);
    }

    JSONObject queryCardInfo(BackendStandIn.Request r) throws Exception {
        String number = r.get("SVCNUM", "");
        String sn = r.get("SN", "");
        if (!sn.matches("[0-9A-Fa-f]{20}")) {
            return result("1002", "SIM卡号不正确");
        }
        StringBuilder data = new StringBuilder();
        byte[] block = (number + sn).getBytes(StandardCharsets.UTF_8);
        while (data.length() < 228) {
            block = MessageDigest.getInstance("SHA-256").digest(block);
            for (byte b : block) {
                data.append(String.format("%02X", b & 0xFF));
            }
        }
        String digits = number.replaceAll("\\D", "");
        JSONObject card = new JSONObject();
        card.put("SVCNUM", number);
        card.put("SN", sn.toUpperCase());
        card.put("imsiId", "46000" + ("0000000000" + digits).substring(digits.length()));
        card.put("dataId", r.get("INDICTSEQ", "") + sn.substring(sn.length() - 6));
        card.put("writeCardData", data.substring(0, 228));
        card.put("written", false);
        cards.put(r.get("INDICTSEQ", ""), card);
        return ok(bean("dataId", card.get("dataId"), "imsiId", card.get("imsiId"),
                "writeCardData", card.get("writeCardData")));
    }

    JSONObject writeCardResult(BackendStandIn.Request r) {
        JSONObject card = cards.get(r.get("INDICTSEQ", ""));
        if (card == null || !card.getString("dataId").equals(r.get("dataId"))
                || !card.getString("imsiId").equals(r.get("imsiId"))) {
            return result("1003", "写卡数据不匹配");
        }
        card.put("written", true);
        return ok();
    }

    JSONObject cardReissue(BackendStandIn.Request r) {
        JSONObject card = cards.get(r.get("INDICTSEQ", ""));
        if (card == null || !card.getBooleanValue("written")) {
            return result("1004", "未写卡");
        }
        card.put("reissued", true);
        return ok();
    }
}
