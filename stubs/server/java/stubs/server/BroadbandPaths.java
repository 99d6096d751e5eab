/*
 * Paths of broadband opening (宽带办理, part of the back-end stand-in, see BackendStandIn): the
 * address tree (districts, communities, standard addresses, cascading levels) and each address's
 * coverage, the number check (service password, SMS code, ID card), the customer's package and its
 * change, the products offered at the address's access mode with their terminals (FTTH: an ONT),
 * their fees, the submitted order (kept, and
 * listed among the staff member's work orders) and its paper-free switch.
 */
package stubs.server;

import static stubs.server.BackendStandIn.ok;
import static stubs.server.BackendStandIn.result;
import static stubs.server.RealNamePaths.bean;
import static stubs.server.RealNamePaths.isPhone;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BroadbandPaths {
    /** One node of the address tree: district, community, building, unit, floor or door. */
    static final class Addr {
        final String code;
        final String name;
        final Addr parent;
        final List<Addr> children = new ArrayList<>();
        /** Access mode of the resources at a community (FTTH, LAN), null = no coverage. */
        final String accessMode;

        Addr(Addr parent, String code, String name, String accessMode) {
            this.parent = parent;
            this.code = code;
            this.name = name;
            this.accessMode = accessMode;
            if (parent != null) {
                parent.children.add(this);
            }
        }

        int level() {
            return parent == null ? 0 : parent.level() + 1;
        }

        /** The standard address: community + building + unit + door (the floor is implied). */
        String standName() {
            return level() == 0 ? "" : parent.standName() + (level() == 4 ? "" : name);
        }

        Addr community() {
            return level() == 1 ? this : parent.community();
        }
    }

    /** Districts, with their address trees. */
    public final List<Addr> districts = new CopyOnWriteArrayList<>();
    /** SMS codes sent, by number. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Service passwords of customers, by number. */
    public final Map<String, String> servicePasswords = new ConcurrentHashMap<>();
    /** Current mobile package (product code) by number. */
    public final Map<String, String> packages = new ConcurrentHashMap<>();
    /** Number checks: INDICTSEQ -> number. */
    final Map<String, String> checks = new ConcurrentHashMap<>();
    /** Opened broadband orders (orderCode, svcNum, installAddr, orderDate, prodInfo, ...), oldest first. */
    public final List<JSONObject> orders = new CopyOnWriteArrayList<>();
    /** Whether the paper-free order is the H5 page ("1") or signed in the app. */
    public volatile boolean h5PaperFree;
    /** Mobile packages: code, name, tariff. */
    static final String[][] MEALS = {{"P58", "58元畅享套餐", "58"}, {"P88", "88元畅享套餐", "88"}, {"P128", "128元畅享套餐", "128"}};
    /** Broadband products per access mode: code, name, yearly fee in yuan. */
    static final Map<String, String[][]> PRODUCTS = Map.of(
            "FTTH", new String[][] {{"KD100", "100M光宽带(包年)", "960"}, {"KD300", "300M光宽带(包年)", "1200"}},
            "LAN", new String[][] {{"KD20", "20M宽带(包年)", "480"}});
    /** Terminals per access mode that needs one: device code, name. */
    static final Map<String, String[][]> DEVICES = Map.of(
            "FTTH", new String[][] {{"ONT-HG8245", "华为光猫HG8245"}, {"ONT-F663N", "中兴光猫F663N"}});

    private final Store store;

    private BroadbandPaths(Store store) {
        this.store = store;
        Addr haidian = new Addr(null, "110108", "海淀区", null);
        building(new Addr(haidian, "C1001", "学院路小区", "FTTH"));
        building(new Addr(haidian, "C1002", "西山小区", null));
        building(new Addr(haidian, "C1003", "清河小区", "LAN"));
        districts.add(haidian);
        districts.add(new Addr(null, "110105", "朝阳区", null));
    }

    private static void building(Addr community) {
        Addr building = new Addr(community, community.code + "B1", "1号楼", null);
        Addr unit = new Addr(building, building.code + "U1", "1单元", null);
        Addr floor = new Addr(unit, unit.code + "F1", "1层", null);
        new Addr(floor, floor.code + "D101", "101", null);
        new Addr(floor, floor.code + "D102", "102", null);
    }

    static BroadbandPaths register(BackendStandIn standIn) {
        BroadbandPaths p = new BroadbandPaths(standIn.store);
        String b = "front/busi/broadband!";
        standIn.route(b + "queryBbDistrict", p::districts);
        standIn.route(b + "queryBbCommunity", p::communities);
        standIn.route(b + "queryBbDetailAddress", p::detailAddresses);
        standIn.route(b + "queryBbCascadingAddr", p::cascading);
        standIn.route(b + "queryBbResource", p::coverage);
        standIn.route(b + "sendSecurityCode", p::sendCode);
        standIn.route(b + "checkBySMS", r -> r.get("RANDOM", "").equals(p.smsCodes.get(r.get("BILLID", "")))
                ? p.checked(r, "2") : result("2001", "验证码错误"));
        standIn.route(b + "checkByPhonePWD", r -> r.get("SERVICEPWD", "").equals(p.servicePasswords.get(r.get("BILLID", "")))
                ? p.checked(r, "1") : result("2002", "服务密码错误"));
        standIn.route(b + "checkByIDCard", p::checkByIdCard);
        standIn.route(b + "checkPhoneNum", r -> isPhone(r.get("TELEPHONE")) ? ok() : result("2003", "手机号码格式不正确"));
        standIn.route(b + "queryCustomerMeal", p::meals);
        standIn.route(b + "changeCustomerMeal", p::changeMeal);
        standIn.route(b + "initBbProductList", p::fields);
        standIn.route(b + "initBbProductListDeep", p::options);
        standIn.route(b + "queryBbDeviceList", p::devices);
        standIn.route(b + "queryBbConsumeDetail", p::fees);
        standIn.route(b + "broadBandOpenAccount", p::open);
        standIn.route(b + "switchPaperFreeVersion", p::paperFreeSwitch);
        standIn.route(b + "getPaperFree", p::paperFree);
        standIn.page(b + "paperFreePage", r -> HomePaths.page("电子工单", "工单 " + r.get("orderCode", "") + " 号码 " + r.get("svcNum", "")));
        standIn.image("front/pc/pcprnca!paperDownload", p::paper);
        return p;
    }

    /** The form or agreement picture of a paperless work order (ORDER_TYPE 0, by RECORD_ID; a broadband order's is its INDICTSEQ): a PNG with its ids. */
    byte[] paper(BackendStandIn.Request r) throws java.io.IOException {
        String seq = r.get("RECORD_ID", "");
        if (store.orders.stream().noneMatch(o -> "0".equals(o.getString("ORDER_TYPE")) && seq.equals(o.getString("RECORD_ID")))) {
            return null;
        }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(600, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 600, 300);
        g.setColor(java.awt.Color.BLACK);
        g.drawString(seq + "  " + r.get("T_ID", "") + "  " + ("1".equals(r.get("PIC_TYPE")) ? "已签名" : "未签名"), 20, 150);
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static JSONObject list(List<?> beans) {
        JSONObject reply = ok();
        reply.put("beans", new JSONArray(new ArrayList<Object>(beans)));
        return reply;
    }

    private Addr find(String code) {
        List<Addr> todo = new ArrayList<>(districts);
        while (!todo.isEmpty()) {
            Addr a = todo.remove(0);
            if (a.code.equals(code)) {
                return a;
            }
            todo.addAll(a.children);
        }
        return null;
    }

    private static List<Addr> leaves(Addr a, List<Addr> into) {
        if (a.children.isEmpty()) {
            into.add(a);
        }
        for (Addr c : a.children) {
            leaves(c, into);
        }
        return into;
    }

    // ---- addresses -----------------------------------------------------------------------------

    JSONObject districts(BackendStandIn.Request r) {
        List<Object> beans = new ArrayList<>();
        for (Addr d : districts) {
            beans.add(bean("districtName", d.name, "districtCode", d.code));
        }
        return list(beans);
    }

    JSONObject communities(BackendStandIn.Request r) {
        Addr district = find(r.get("districtCode", ""));
        List<Object> beans = new ArrayList<>();
        for (Addr c : district == null ? List.<Addr>of() : district.children) {
            if (c.name.contains(r.get("communityName", ""))) {
                beans.add(bean("communityName", c.name, "communityCode", c.code));
            }
        }
        return list(beans);
    }

    /** Standard addresses of a community, narrowed by the chosen levels and the typed text, paged. */
    JSONObject detailAddresses(BackendStandIn.Request r) {
        Addr district = find(r.get("districtCode", ""));
        List<Object> beans = new ArrayList<>();
        if (district != null) {
            String[] levels = {r.get("buildingName", ""), r.get("unitName", ""), r.get("floorName", ""), r.get("doorName", "")};
            List<Addr> found = new ArrayList<>();
            for (Addr c : district.children) {
                if (c.name.equals(r.get("communityName"))) {
                    leaves(c, found);
                }
            }
            int start = Integer.parseInt(r.get("startPage", "0")) * Integer.parseInt(r.get("pageNum", "30"));
            int i = 0;
            for (Addr door : found) {
                boolean match = door.standName().contains(r.get("standAddrName", ""));
                for (Addr a = door; a.level() >= 2; a = a.parent) {
                    match &= levels[a.level() - 2].isEmpty() || levels[a.level() - 2].equals(a.name);
                }
                if (match && i++ >= start && beans.size() < Integer.parseInt(r.get("pageNum", "30"))) {
                    beans.add(bean("standAddrName", door.standName(), "addrCode", door.code));
                }
            }
        }
        return list(beans);
    }

    JSONObject cascading(BackendStandIn.Request r) {
        Addr parent = find(r.get("UaddrCode", ""));
        List<Object> beans = new ArrayList<>();
        for (Addr a : parent == null ? List.<Addr>of() : parent.children) {
            beans.add(bean("address", a.name, "standAddrName", a.standName(), "addrCode", a.code));
        }
        return list(beans);
    }

    /** Coverage of a standard address: the access mode of its community's resources. */
    JSONObject coverage(BackendStandIn.Request r) {
        Addr door = find(r.get("addrCode", ""));
        if (door == null || !door.children.isEmpty()) {
            return result("1101", "标准地址不存在");
        }
        String mode = door.community().accessMode;
        JSONObject reply = ok(bean("isCoverage", mode != null, "addrName", door.standName(), "addrCode", door.code,
                "accessMode", mode, "coverType", mode == null ? "" : "1", "coverId", mode == null ? "" : "OLT-" + door.community().code,
                "oltFactory", mode == null ? "" : "HW"));
        reply.put("returnMessage", mode == null ? "该地址暂无宽带资源覆盖，无法办理" : "该地址已覆盖，接入方式 " + mode);
        return reply;
    }

    // ---- the customer's number -----------------------------------------------------------------

    JSONObject sendCode(BackendStandIn.Request r) {
        String number = r.get("BILLID", "");
        if (!isPhone(number)) {
            return result("2003", "手机号码格式不正确");
        }
        smsCodes.put(number, Store.digits(6));
        System.out.println("[stand-in] SMS 10086 -> " + number + ": 验证码 " + smsCodes.get(number));
        return result("0000", "验证码已发送至" + number);
    }

    private String[] meal(String number) {
        String code = packages.getOrDefault(number, MEALS[0][0]);
        for (String[] m : MEALS) {
            if (m[0].equals(code)) {
                return m;
            }
        }
        return MEALS[0];
    }

    /** A passed check: the customer's account, and whether the number may open broadband. */
    JSONObject checked(BackendStandIn.Request r, String checkType) {
        String number = r.get("BILLID", "");
        boolean open = orders.stream().anyMatch(o -> number.equals(o.getString("svcNum")));
        String seq = "BB" + System.currentTimeMillis() + Store.digits(3);
        checks.put(seq, number);
        JSONObject reply = ok(bean("INDICTSEQ", seq));
        reply.put("ext1", new JSONObject(bean("orderProdState", open ? "1" : "0", "checkType", checkType,
                "custName", "客户" + number.substring(7), "brand", "全球通", "prodprcName", meal(number)[1],
                "stoptypeDesc", "正常", "Is4GCard", "1", "beLongCity", "北京", "ableChangePac", true)));
        if (open) {
            reply.put("returnMessage", "该号码已办理宽带业务");
        }
        return reply;
    }

    /** The ID card's check: VERIFRESULT 2 with the reason for an expired card, else 1 with the account (as checked gives it). */
    JSONObject checkByIdCard(BackendStandIn.Request r) {
        if (!isPhone(r.get("BILLID"))) {
            return result("2003", "手机号码格式不正确");
        }
        String end = r.get("CERT_EXPDATE", "");
        if (end.matches("\\d{4}-\\d{2}-\\d{2}") && end.compareTo(java.time.LocalDate.now().toString()) < 0) {
            return ok().fluentPut("ext1", new JSONObject(bean("VERIFRESULT", 2, "NOPASS_RESON", "证件已过期")));
        }
        JSONObject reply = checked(r, "3");
        reply.getJSONObject("ext1").fluentPut("VERIFRESULT", 1).put("INDICTSEQ", reply.getJSONObject("bean").getString("INDICTSEQ"));
        return reply;
    }

    JSONObject meals(BackendStandIn.Request r) {
        List<Object> beans = new ArrayList<>();
        for (String[] m : MEALS) {
            beans.add(bean("productCode", m[0], "productName", m[1], "productTariff", m[2], "productDesc", m[1]));
        }
        return isPhone(r.get("svcNum")) ? list(beans) : result("2004", "缺少服务号码");
    }

    JSONObject changeMeal(BackendStandIn.Request r) {
        String number = r.get("svcNum", "");
        if (!isPhone(number)) {
            return result("2004", "缺少服务号码");
        }
        packages.put(number, r.get("changeOfferCode", ""));
        return result("0000", "套餐已变更为" + r.get("changeOfferName", ""));
    }

    // ---- products ------------------------------------------------------------------------------

    private static Map<String, Object> field(String id, String label, Object... more) {
        Map<String, Object> f = bean("id", id, "label", label, "selectAble", true, "nullable", false, "hint", "请选择" + label);
        f.putAll(bean(more));
        return f;
    }

    /** The fields of the single and the fusion broadband (fusion binds the checked number). */
    JSONObject fields(BackendStandIn.Request r) {
        String number = checks.get(r.get("INDICTSEQ", ""));
        if (number == null) {
            return result("1201", "流水号无效，请重新校验号码");
        }
        if (!PRODUCTS.containsKey(r.get("accessMode", ""))) {
            return result("1202", "该地址无可办理的宽带产品");
        }
        Map<String, Object> ext = new LinkedHashMap<>();
        boolean terminal = DEVICES.containsKey(r.get("accessMode"));
        ext.put("单宽带", List.of(field("1", "资费套餐", "option2nd", terminal)));
        ext.put("融合宽带", List.of(field("0", "绑定手机号", "type", 1, "selectAble", false, "nullable", true,
                "values", List.of(bean("id", number, "label", number, "selected", true))), field("1", "资费套餐", "option2nd", terminal)));
        JSONObject reply = ok();
        reply.put("ext1", JSON.toJSONString(ext));
        return reply;
    }

    /** Options of a field: the tariff packages offered at the address's access mode. */
    JSONObject options(BackendStandIn.Request r) {
        List<Object> values = new ArrayList<>();
        if ("1".equals(r.get("itemID"))) {
            for (String[] p : PRODUCTS.getOrDefault(r.get("accessMode", ""), new String[0][])) {
                values.add(bean("id", p[0], "label", ("2".equals(r.get("bandType")) ? "融合" : "") + p[1], "productType", "1",
                        "isSelectAble", "1", "type", "1", "extInfo", p[0]));
            }
        }
        JSONObject reply = ok();
        reply.put("ext1", JSON.toJSONString(bean("searchable", false,
                "groups", List.of(bean("id", "G" + r.get("itemID"), "type", 2, "atLeast", 1, "atMost", 1, "values", values)))));
        return reply;
    }

    /** The row whose code is given, of a table by access mode (PRODUCTS or DEVICES), or null. */
    private static String[] row(Map<String, String[][]> table, String code) {
        for (String[][] list : table.values()) {
            for (String[] p : list) {
                if (p[0].equals(code)) {
                    return p;
                }
            }
        }
        return null;
    }

    /** The terminals offered with a product (productCode) at the access mode it belongs to: deviceCode, deviceName. */
    JSONObject devices(BackendStandIn.Request r) {
        if (checks.get(r.get("INDICTSEQ", "")) == null) {
            return result("1201", "流水号无效，请重新校验号码");
        }
        List<Object> beans = new ArrayList<>();
        for (Map.Entry<String, String[][]> mode : PRODUCTS.entrySet()) {
            for (String[] p : mode.getValue()) {
                if (p[0].equals(r.get("productCode"))) {
                    for (String[] d : DEVICES.getOrDefault(mode.getKey(), new String[0][])) {
                        beans.add(bean("deviceCode", d[0], "deviceName", d[1]));
                    }
                }
            }
        }
        return beans.isEmpty() ? result("1204", "该产品无可选终端") : list(beans);
    }

    /** Fees of the chosen products: one price line each (a chosen terminal one at 0), their total and the price plan. */
    JSONObject fees(BackendStandIn.Request r) {
        List<Object> lines = new ArrayList<>();
        int total = 0;
        StringBuilder plan = new StringBuilder("PP");
        for (Object o : JSON.parseArray(r.get("costInfo", "[]"))) {
            for (String code : ((JSONObject) o).getString("productCode").split("#")) {
                String[] p = row(PRODUCTS, code.replaceAll(".*!", "").replaceAll("@.*", ""));
                if (p != null) {
                    lines.add(bean("priceItem", p[1], "priceFee", p[2]));
                    total += Integer.parseInt(p[2]);
                    plan.append('-').append(p[0]);
                    String[] device = row(DEVICES, code.replaceAll("^[^@]*@?", ""));
                    if (device != null) {
                        lines.add(bean("priceItem", device[1], "priceFee", "0"));
                    }
                }
            }
        }
        if (lines.isEmpty()) {
            return result("1203", "未选择宽带产品");
        }
        JSONObject reply = ok();
        reply.put("ext1", JSON.toJSONString(bean("total", String.valueOf(total), "priceInfo", lines, "pricePlanId", plan.toString())));
        return reply;
    }

    // ---- the order -----------------------------------------------------------------------------

    JSONObject open(BackendStandIn.Request r) {
        String number = checks.get(r.get("INDICTSEQ", ""));
        Addr door = find(r.get("standAddrID", ""));
        if (number == null || !number.equals(r.get("svcNum"))) {
            return result("1301", "流水号无效，请重新校验号码");
        }
        if (door == null || !door.children.isEmpty() || door.community().accessMode == null) {
            return result("1302", "该地址暂无宽带资源覆盖");
        }
        if (r.get("orderDate", "").isEmpty()) {
            return result("1303", "请选择预约时间");
        }
        if (!r.get("broPassword", "").equals(r.get("qbroPassword")) || !isPhone(r.get("contactNum"))) {
            return result("1304", "宽带密码或联系电话不正确");
        }
        String code = "KD" + System.currentTimeMillis() + Store.digits(2);
        JSONObject order = new JSONObject(new LinkedHashMap<>(r.params));
        order.put("orderCode", code);
        orders.add(order);
        JSONObject listed = new JSONObject();
        listed.put("BOSS_ID", code);
        listed.put("BILL_ID", number);
        listed.put("STAFFID", r.get("OPERCODE"));
        listed.put("PROV_CODE", r.get("PROV_CODE"));
        listed.put("CREATE_DATE", System.currentTimeMillis());
        listed.put("RECORD_STATE", "0");
        listed.put("VERIFY_LEVEL", "1000000000000000");
        listed.put("ORDER_TYPE", "0"); // its paper-free order, signed by RECORD_ID = the opening's INDICTSEQ
        listed.put("RECORD_ID", r.get("INDICTSEQ"));
        store.orders.add(listed);
        return ok(bean("orderCode", code));
    }

    private JSONObject order(String code) {
        return orders.stream().filter(o -> o.getString("orderCode").equals(code)).findFirst().orElse(null);
    }

    JSONObject paperFreeSwitch(BackendStandIn.Request r) {
        if (order(r.get("orderCode", "")) == null) {
            return result("1401", "工单不存在");
        }
        return ok(bean("paperFreeVersion", h5PaperFree ? "1" : "0",
                "h5Url", r.baseUrl() + "front/busi/broadband!paperFreePage"));
    }

    JSONObject paperFree(BackendStandIn.Request r) {
        JSONObject order = order(r.get("orderCode", ""));
        if (order == null) {
            return result("1401", "工单不存在");
        }
        JSONObject reply = ok(bean("recordId", order.getString("INDICTSEQ"), "regionId", order.getString("PROV_CODE"),
                "templatesId", "KD-ORDER"));
        reply.put("beans", new JSONArray(List.of(new JSONObject(bean("agreeId", "KD-AGREE", "agreeName", "宽带业务入网协议")))));
        return reply;
    }
}
