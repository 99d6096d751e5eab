/*
 * Paths of the account opening (选号入网) and its side jobs (part of the back-end stand-in, see
 * BackendStandIn): the province's number pool with the pick rules, reservation of a picked number
 * under the opening's INDICTSEQ (for RESERVE_MS, the app's 20 minutes), the customer check, packages
 * and offers with their prices, the blank SIM's check and write data, the opening itself (it goes
 * into the staff member's work-order list), the electronic work order, the vice card's SMS check of
 * the main number, the reserved numbers of an ID card, a number's status and the opening history.
 * Answers come from the request and from what earlier calls stored; an ID card holds at most
 * MAX_PER_ID numbers (its openings in Store.orders), beyond that the check says VERIFRESULT 2.
 */
package stubs.server;

import static stubs.server.BackendStandIn.ok;
import static stubs.server.BackendStandIn.result;
import static stubs.server.RealNamePaths.bean;
import static stubs.server.RealNamePaths.isPhone;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

final class KaihuPaths {
    static final int MAX_PER_ID = 5;
    static final long RESERVE_MS = 20 * 60 * 1000L;
    static final String[] PREFIXES = {"138", "139", "150", "158", "187", "188"};
    /** Main products (TYPE 1) and offers (TYPE 2): code, name, monthly fee. */
    static final String[][] PRODUCTS = {{"P58", "4G飞享套餐58元", "58"}, {"P88", "4G飞享套餐88元", "88"},
            {"P128", "4G畅享套餐128元", "128"}};
    static final String[][] OFFERS = {{"O100", "预存100元送100元", "100"}, {"O50", "新入网流量包", "50"}};

    /** Openings by INDICTSEQ: number, customer, products, SIM, state. */
    final Map<String, JSONObject> openings = new ConcurrentHashMap<>();
    /** Reserved numbers: number -> INDICTSEQ (the opening's RESERVED says when; RESERVE_MS later it is free). */
    final Map<String, String> reserved = new ConcurrentHashMap<>();
    /** Vice-card checks by transactionId: TEL_NUM, code, checked. */
    final Map<String, JSONObject> mainChecks = new ConcurrentHashMap<>();
    final Store store;

    private KaihuPaths(Store store) {
        this.store = store;
    }

    static void register(BackendStandIn standIn) {
        KaihuPaths p = new KaihuPaths(standIn.store);
        String o = "front/oa/oarnca!";
        standIn.route(o + "querySelectSvcnum", p::numbers);
        standIn.route(o + "checkChooseSvcNum", p::pick);
        standIn.route(o + "submitToVerify", p::verify);
        standIn.route(o + "campOnSvcnum", p::repick);
        standIn.route(o + "queryProductList", p::products);
        standIn.route(o + "queryProList", p::products);
        standIn.route(o + "queryOfferPrices", p::prices);
        standIn.route(o + "checkSim", p::checkSim);
        standIn.route(o + "queryWriteCardInfo", p::writeCardInfo);
        standIn.route(o + "returnWriteCardResult", p::writeResult);
        standIn.route(o + "openNum", p::open);
        standIn.route(o + "openSvcnum", p::open);
        standIn.route(o + "queryWorkOrderInfo", p::workOrder);
        standIn.route(o + "notifyWorkOrder", p::notifyWorkOrder);
        standIn.route(o + "getRandomNum", p::mainSms);
        standIn.route(o + "checkMainBill", p::mainCheck);
        standIn.route(o + "queryCampOnnumlist", p::reservedOfId);
        standIn.route(o + "querySvcNumStatus", p::status);
        standIn.route(o + "queryOpenSvcList", p::history);
        standIn.route(o + "queryOpenSvcAll", p::historySummary);
        // Hook for tests: the SMS sent to the main number of a vice card.
        standIn.route("stub/kaihuSms", r -> {
            JSONObject check = p.mainChecks.get(r.get("transactionId", ""));
            return check == null ? result("1001", "没有短信") : ok(bean("code", check.getString("code")));
        });
    }

    JSONObject opening(BackendStandIn.Request r) {
        return openings.get(r.get("INDICTSEQ", ""));
    }

    static String newSeq(String province) {
        return province + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + Store.digits(6);
    }

    // ---- numbers -------------------------------------------------------------------------------

    /** Frees the numbers reserved more than RESERVE_MS ago, as the app's countdown tells the clerk. */
    void expire() {
        long now = System.currentTimeMillis();
        reserved.values().removeIf(seq -> now - openings.get(seq).getLongValue("RESERVED") > RESERVE_MS);
    }

    /** The province's pool: the same numbers every time, less those reserved or opened. */
    List<String> pool(String province) {
        expire();
        Random random = new Random(province.hashCode());
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < 600; i++) {
            String number = PREFIXES[i % PREFIXES.length] + String.format("%08d", random.nextInt(100000000));
            if (!numbers.contains(number) && !reserved.containsKey(number) && !isOpened(number)) {
                numbers.add(number);
            }
        }
        return numbers;
    }

    boolean isOpened(String number) {
        return store.orders.stream().anyMatch(order -> number.equals(order.getString("BILL_ID")));
    }

    /** SUB_NUM prefix, SPECIAL_NUM "4" / "-4" / "-4|-7", RULE_NUM AA…ABCBA, MORE_NUM a digit thrice. */
    static boolean matches(String number, String prefix, String special, String rule, String more) {
        String tail = number.substring(3);
        if (!number.startsWith(prefix)) {
            return false;
        }
        for (String token : special.split("\\|")) {
            if (token.startsWith("-") ? tail.contains(token.substring(1)) : !tail.contains(token)) {
                return false;
            }
        }
        if (!rule.isEmpty() && !hasRule(tail, rule)) {
            return false;
        }
        return more.isEmpty() || tail.chars().filter(c -> c == more.charAt(0)).count() >= 3;
    }

    /** A run of the tail shaped like the rule: same letter same digit, ABC ascending. */
    static boolean hasRule(String tail, String rule) {
        outer:
        for (int i = 0; i + rule.length() <= tail.length(); i++) {
            for (int a = 0; a < rule.length(); a++) {
                for (int b = 0; b < rule.length(); b++) {
                    boolean same = rule.charAt(a) == rule.charAt(b);
                    boolean equal = tail.charAt(i + a) == tail.charAt(i + b);
                    if (same != equal) {
                        continue outer;
                    }
                }
            }
            if (rule.equals("ABC") && (tail.charAt(i + 1) != tail.charAt(i) + 1 || tail.charAt(i + 2) != tail.charAt(i) + 2)) {
                continue;
            }
            return true;
        }
        return false;
    }

    JSONObject numbers(BackendStandIn.Request r) {
        JSONObject error = LoginPaths.sessionError(store, r.get("MS_OPCODE"));
        if (error != null) {
            return error;
        }
        String province = r.get("PROV_CODE", "");
        String seq = r.get("INDICTSEQ", "");
        if (!openings.containsKey(seq)) {
            seq = newSeq(province);
            JSONObject opening = new JSONObject(new LinkedHashMap<>());
            opening.put("INDICTSEQ", seq);
            opening.put("PROV_CODE", province);
            opening.put("MS_OPCODE", r.get("MS_OPCODE"));
            openings.put(seq, opening);
        }
        List<String> found = new ArrayList<>();
        for (String number : pool(province)) {
            if (matches(number, r.get("SUB_NUM", ""), r.get("SPECIAL_NUM", ""), r.get("RULE_NUM", ""), r.get("MORE_NUM", ""))) {
                found.add(number);
            }
        }
        int size = Math.max(1, Integer.parseInt(r.get("PAGE_NUM", "100")));
        int page = Integer.parseInt(r.get("START_PAGE", "0"));
        JSONArray beans = new JSONArray();
        for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) {
            beans.add(new JSONObject(bean("svcNum", found.get(i))));
        }
        JSONObject reply = ok(bean("INDICTSEQ", seq, "pagecount", (found.size() + size - 1) / size));
        reply.put("beans", beans);
        return reply;
    }

    /** Reserves the picked number for the opening (a number of another opening is taken). */
    JSONObject pick(BackendStandIn.Request r) {
        JSONObject opening = opening(r);
        String number = r.get("SVCNUM", "");
        if (opening == null) {
            return result("1001", "流水号无效，请重新选号");
        }
        if (!pool(r.get("PROV_CODE", "")).contains(number) && !r.get("INDICTSEQ").equals(reserved.get(number))) {
            return result("1002", "号码" + number + "已被占用，请重新选择");
        }
        String old = opening.getString("SVCNUM");
        if (old != null) {
            reserved.remove(old);
        }
        opening.put("RESERVED", System.currentTimeMillis());
        reserved.put(number, opening.getString("INDICTSEQ"));
        opening.put("SVCNUM", number);
        return ok();
    }

    /** Re-pick (campOnSvcnum): reserves BILL_ID for the verified customer; bean.isSuc "0". */
    JSONObject repick(BackendStandIn.Request r) {
        JSONObject opening = opening(r);
        if (opening == null) {
            return result("1001", "流水号无效，请重新选号");
        }
        r.params.put("SVCNUM", r.get("BILL_ID", ""));
        JSONObject reply = pick(r);
        if (!"0000".equals(reply.getString("returnCode"))) {
            return ok(bean("isSuc", "1", "msg", reply.getString("returnMessage")));
        }
        return ok(bean("isSuc", "0"));
    }

    /**
     * The customer check: an expired card or an ID already holding MAX_PER_ID numbers does not pass
     * (VERIFRESULT 2); isSuc "0" when the number is still reserved for this opening.
     */
    JSONObject verify(BackendStandIn.Request r) {
        JSONObject opening = opening(r);
        if (opening == null) {
            return result("1001", "流水号无效，请重新选号");
        }
        String certNo = r.get("CUST_CERT_NO", "");
        String expires = r.get("CERT_EXPDATE", "").replace("-", "");
        long held = store.orders.stream().filter(order -> certNo.equals(order.getString("CUST_CERT_NO"))).count();
        String reason = null;
        if (!certNo.matches("\\d{17}[\\dX]")) {
            reason = "证件号码不正确";
        } else if (expires.compareTo(new SimpleDateFormat("yyyyMMdd").format(new Date())) < 0 && !expires.startsWith("长期")) {
            reason = "证件已过有效期";
        } else if (held >= MAX_PER_ID) {
            reason = "该证件名下已有" + held + "个号码，不能再办理入网";
        }
        if (reason != null) {
            return ok(bean("VERIFRESULT", 2, "NOPASS_RESON", reason));
        }
        for (String field : new String[] {"CUST_NAME", "CUST_CERT_NO", "CUST_CERT_ADDR", "BILL_ID"}) {
            opening.put(field, r.get(field, ""));
        }
        expire();
        boolean mine = opening.getString("INDICTSEQ").equals(reserved.get(r.get("BILL_ID", "")));
        opening.put("VERIFIED", mine);
        return ok(bean("VERIFRESULT", 1, "isSuc", mine ? "0" : "1"));
    }

    // ---- products and prices -------------------------------------------------------------------

    JSONObject products(BackendStandIn.Request r) {
        boolean offers = "2".equals(r.get("TYPE", r.get("QUERY_TYPE", "1")));
        JSONArray beans = new JSONArray();
        for (String[] p : offers ? OFFERS : PRODUCTS) {
            beans.add(new JSONObject(bean("productCode", p[0], "productName", p[1], "productDesc", p[1],
                    "productTariff", p[2], "busiCardType", 1)));
        }
        JSONObject reply = ok();
        reply.put("ext1", new JSONObject(bean("pagecount", 1, "totalCnt", beans.size())));
        reply.put("beans", beans);
        return reply;
    }

    static String[] find(String[][] table, String code) {
        for (String[] row : table) {
            if (row[0].equals(code)) {
                return row;
            }
        }
        return null;
    }

    /** The first month's fee (in fen, as the app reads it) of the product and the offers (OFFERCODES comma-separated). */
    JSONObject prices(BackendStandIn.Request r) {
        String[] product = find(PRODUCTS, r.get("PRODUCTCODE", ""));
        if (product == null) {
            return result("1003", "产品不存在");
        }
        JSONArray beans = new JSONArray();
        beans.add(new JSONObject(bean("priceItem", product[0], "priceDesc", product[1], "priceFee", product[2] + "00")));
        int total = Integer.parseInt(product[2]) * 100;
        for (String code : r.get("OFFERCODES", "").split(",")) {
            String[] offer = find(OFFERS, code);
            if (offer != null) {
                beans.add(new JSONObject(bean("priceItem", offer[0], "priceDesc", offer[1], "priceFee", offer[2] + "00")));
                total += Integer.parseInt(offer[2]) * 100;
            }
        }
        JSONObject opening = opening(r);
        if (opening != null) {
            opening.put("PRODUCTCODE", product[0]);
            opening.put("TOTAL", total);
        }
        JSONObject reply = ok(bean("total", String.valueOf(total)));
        reply.put("beans", beans);
        return reply;
    }

    // ---- SIM -----------------------------------------------------------------------------------

    /** SIMTYPE 2 = blank card SN (20 hex), 1 = ready-made card ICCID (19-20 digits, 8986…). */
    JSONObject checkSim(BackendStandIn.Request r) {
        String sim = r.get("SIM", "");
        boolean ok = "1".equals(r.get("SIMTYPE")) ? sim.matches("8986\\d{15,16}") : sim.matches("[0-9A-Fa-f]{20}");
        boolean used = store.orders.stream().anyMatch(order -> sim.equalsIgnoreCase(order.getString("SIM")));
        return ok(bean("campOonState", ok && !used ? "0" : "1"));
    }

    /** Write data for a blank card: a new ICCID and IMSI for the reserved number. */
    JSONObject writeCardInfo(BackendStandIn.Request r) throws Exception {
        JSONObject opening = opening(r);
        if (opening == null || !r.get("SVCNUM", "").equals(opening.getString("SVCNUM"))) {
            return result("1004", "号码未预占，请重新选号");
        }
        String iccid = "898600" + Store.digits(14);
        String imsi = "46000" + Store.digits(10);
        opening.put("ICCID", iccid);
        opening.put("SIM", r.get("SN"));
        String writeFirst = System.getProperty("stub.kaihu.writeFirst", "1");
        String ki = Store.token(32).toUpperCase();
        return ok(bean("iccid", iccid, "imsi", imsi, "ki", ki, "pin1", "1234", "pin2",
                "5678", "puk1", Store.digits(8), "puk2", Store.digits(8), "writeFirst", writeFirst,
                "writeCardData", issueData(iccid, imsi, ki)));
    }

    /** The issue data (114 bytes, what the writers send to the card): a hash chain of ICCID, IMSI, KI. */
    static String issueData(String iccid, String imsi, String ki) throws Exception {
        StringBuilder data = new StringBuilder();
        byte[] block = (iccid + imsi + ki).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        while (data.length() < 228) {
            block = java.security.MessageDigest.getInstance("SHA-256").digest(block);
            for (byte b : block) {
                data.append(String.format("%02X", b & 0xFF));
            }
        }
        return data.substring(0, 228);
    }

    JSONObject writeResult(BackendStandIn.Request r) {
        JSONObject opening = opening(r);
        if (opening == null || !r.get("SN", "").equals(opening.getString("SIM"))) {
            return result("1005", "写卡信息不匹配");
        }
        opening.put("WRITTEN", "1".equals(r.get("OPRESULT")));
        return ok();
    }

    // ---- opening -------------------------------------------------------------------------------

    /** Opens the reserved number for the verified customer; it goes into the work-order list. */
    JSONObject open(BackendStandIn.Request r) {
        JSONObject opening = opening(r);
        String number = r.get("SVCNUM", "");
        if (opening == null || !number.equals(opening.getString("SVCNUM")) || !opening.getBooleanValue("VERIFIED")) {
            return result("1006", "号码未预占或客户未通过验证");
        }
        if (opening.getString("BOSS_ID") != null) {
            return result("1007", "该号码已开户");
        }
        String bossId = r.get("PROV_CODE", "") + System.currentTimeMillis();
        opening.put("BOSS_ID", bossId);
        JSONObject order = new JSONObject(new LinkedHashMap<>());
        order.put("BOSS_ID", bossId);
        order.put("BILL_ID", number);
        order.put("STAFFID", r.get("MS_OPCODE"));
        order.put("PROV_CODE", r.get("PROV_CODE"));
        order.put("CREATE_DATE", System.currentTimeMillis());
        order.put("CUST_CERT_TYPE", "00");
        order.put("CUST_CERT_NO", r.get("CUSTCERTNO", ""));
        order.put("CUST_NAME", r.get("CUSTNAME", ""));
        order.put("RECORD_STATE", "1");
        order.put("VERIFY_LEVEL", "1");
        order.put("ORDER_TYPE", "0");
        order.put("SIM", r.get("SIM", ""));
        order.put("INDICTSEQ", r.get("INDICTSEQ"));
        order.put("MS_OPCODE", r.get("MS_OPCODE"));
        order.put("SVCNUM", number);
        order.put("PRODUCT_NAME", r.get("PRODUCT_NAME", ""));
        order.put("HUODONG_NAME", r.get("HUODONG_NAME", ""));
        order.put("OFFER_PRICES", r.get("OFFER_PRICES", "0"));
        order.put("TEL_NUM", r.get("TEL_NUM", ""));
        order.put("CREATE_TIME", BusinessPaths.now());
        store.orders.add(order);
        reserved.remove(number);
        return ok(bean("BOSS_ID", bossId));
    }

    JSONObject workOrder(BackendStandIn.Request r) {
        JSONObject opening = opening(r);
        if (opening == null || opening.getString("BOSS_ID") == null) {
            return result("1008", "未找到开户工单");
        }
        return ok(bean("transactionID", opening.getString("INDICTSEQ"), "orderCode", opening.getString("BOSS_ID"),
                "orderItem", "选号入网", "regionId", opening.getString("PROV_CODE"), "staffCode", r.get("MS_OPCODE"),
                "staffName", r.get("MS_OPCODE"), "busiContent", "新开户：" + opening.getString("SVCNUM"),
                "notesStr", "", "verifyMode", "二代证读卡", "custName", opening.getString("CUST_NAME"),
                "custNo", opening.getString("CUST_CERT_NO"), "svcNum", opening.getString("SVCNUM"),
                "nowDate", BusinessPaths.now(), "provName", provinceName(opening.getString("PROV_CODE")), "provSite", r.host));
    }

    /** Province codes and names (as the app's login lists them). */
    static final String PROVINCES = "100北京220天津311河北351山西471内蒙古240辽宁431吉林451黑龙江210上海250江苏571浙江551安徽"
            + "591福建791江西531山东371河南270湖北731湖南200广东771广西898海南230重庆280四川851贵州871云南891西藏290陕西931甘肃"
            + "971青海951宁夏991新疆";

    static String provinceName(String code) {
        for (String province : PROVINCES.split("(?<=\\D)(?=\\d)")) {
            if (province.substring(0, 3).equals(code)) {
                return province.substring(3);
            }
        }
        return "";
    }

    JSONObject notifyWorkOrder(BackendStandIn.Request r) {
        JSONObject opening = opening(r);
        if (opening == null || opening.getString("BOSS_ID") == null) {
            return result("1008", "未找到开户工单");
        }
        opening.put("ORDER_FLAG", r.get("ORDER_FLAG"));
        return ok();
    }

    // ---- vice card: SMS check of the main number -----------------------------------------------

    JSONObject mainSms(BackendStandIn.Request r) {
        String tel = r.get("TEL_NUM", "");
        if (!isPhone(tel)) {
            return result("1009", "手机号码格式不正确");
        }
        String id = newSeq(r.get("PROV_CODE", ""));
        JSONObject check = new JSONObject(bean("TEL_NUM", tel, "code", Store.digits(6)));
        mainChecks.put(id, check);
        System.out.println("[stand-in] SMS 10086 -> " + tel + ": 验证码 " + check.getString("code"));
        JSONObject opening = new JSONObject(bean("INDICTSEQ", id, "PROV_CODE", r.get("PROV_CODE", ""), "TEL_NUM", tel));
        openings.put(id, opening);
        return ok(bean("transactionId", id));
    }

    /** 1004 for a wrong code; 2998 when the main number was checked before. */
    JSONObject mainCheck(BackendStandIn.Request r) {
        JSONObject check = mainChecks.get(r.get("TRANSACTION_ID", ""));
        String tel = r.get("TEL_NUM", "");
        if (check == null || !tel.equals(check.getString("TEL_NUM"))) {
            return result("1002", "请先获取验证码");
        }
        if (!check.getString("code").equals(r.get("RANDOM_NUM", ""))) {
            return result("1004", "验证码错误");
        }
        boolean before = mainChecks.values().stream()
                .anyMatch(c -> c != check && tel.equals(c.getString("TEL_NUM")) && c.getBooleanValue("checked"));
        check.put("checked", true);
        if (before) {
            return result("2998", "主卡号码" + tel + "已校验通过");
        }
        return ok(bean("mobileHomeType", "1", "custName", "主卡用户", "custCertNo", "110101******1233"));
    }

    // ---- queries -------------------------------------------------------------------------------

    /** Numbers reserved for an ID card's verified openings not yet opened. */
    JSONObject reservedOfId(BackendStandIn.Request r) {
        String certNo = r.get("CUSTCERTNO", "");
        expire();
        JSONArray beans = new JSONArray();
        for (JSONObject opening : openings.values()) {
            if (certNo.equals(opening.getString("CUST_CERT_NO")) && opening.getString("BOSS_ID") == null
                    && opening.getString("INDICTSEQ").equals(reserved.get(opening.getString("SVCNUM")))) {
                beans.add(new JSONObject(bean("billId", opening.getString("SVCNUM"), "cardNo", certNo,
                        "INDICTSEQ", opening.getString("INDICTSEQ"))));
            }
        }
        JSONObject reply = ok();
        reply.put("beans", beans);
        return reply;
    }

    JSONObject status(BackendStandIn.Request r) {
        String number = r.get("SVCNUM", "");
        if (!isPhone(number)) {
            return result("1009", "手机号码格式不正确");
        }
        expire();
        String state = isOpened(number) ? "正常" : reserved.containsKey(number) ? "预占"
                : pool(r.get("PROV_CODE", "")).contains(number) ? "空闲" : "非本省号码";
        return ok(bean("stoptypeDesc", state));
    }

    List<JSONObject> openedBy(BackendStandIn.Request r) {
        String begin = r.get("BEGIN_TIME", "0000").replace("-", "");
        String end = r.get("END_TIME", "9999").replace("-", "") + "235959";
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : store.orders) {
            String day = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(order.getLongValue("CREATE_DATE")));
            String number = r.get("OPEN_SVC", "");
            if (order.getString("SVCNUM") != null && r.get("MS_OPCODE", "").equals(order.getString("STAFFID"))
                    && day.compareTo(begin) >= 0 && day.compareTo(end) <= 0
                    && (number.isEmpty() || number.equals(order.getString("SVCNUM")))) {
                rows.add(order);
            }
        }
        return rows;
    }

    /** QUERY_TYPE 0 all, 1 opened (RECORD_STATE "1"), 2 failed; ORDER_TYPE 0 newest first, 1 oldest first; the rows' OFFER_PRICES (stored in fen) and TOTAL_MOENY in yuan. */
    JSONObject history(BackendStandIn.Request r) {
        String type = r.get("QUERY_TYPE", "0");
        List<JSONObject> rows = openedBy(r);
        rows.removeIf(o -> !type.equals("0") && type.equals("1") != "1".equals(o.getString("RECORD_STATE")));
        rows.sort(java.util.Comparator.comparingLong(o -> o.getLongValue("CREATE_DATE")));
        int total = totalYuan(rows);
        JSONArray beans = new JSONArray();
        for (JSONObject row : rows) {
            JSONObject copy = new JSONObject(new LinkedHashMap<>(row));
            copy.put("CREATE_DATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(row.getLongValue("CREATE_DATE"))));
            copy.put("OFFER_PRICES", String.valueOf(totalYuan(List.of(row))));
            beans.add("1".equals(r.get("ORDER_TYPE")) ? beans.size() : 0, copy);
        }
        JSONObject reply = ok(bean("COUNT", String.valueOf(rows.size()), "TOTAL_MOENY", String.valueOf(total), "PAGE_COUNT", 1));
        reply.put("beans", beans);
        return reply;
    }

    /** The rows' OFFER_PRICES (fen, as the app sends them) added up, in yuan. */
    static int totalYuan(List<JSONObject> rows) {
        return rows.stream().mapToInt(o -> Integer.parseInt(o.getString("OFFER_PRICES").replaceAll("\\D", "0"))).sum() / 100;
    }

    JSONObject historySummary(BackendStandIn.Request r) {
        List<JSONObject> rows = openedBy(r);
        int total = totalYuan(rows);
        JSONArray beans = new JSONArray();
        beans.add(new JSONObject(bean("STATE", "1", "COUNT", String.valueOf(rows.size()), "TOTAL_MOENY", String.valueOf(total))));
        JSONObject reply = ok();
        reply.put("beans", beans);
        return reply;
    }
}
