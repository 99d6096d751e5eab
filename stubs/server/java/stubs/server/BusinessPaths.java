/*
 * Paths of the user query (用户查验) with its manual review, the enterprise verification and the
 * electronic invoice (part of the back-end stand-in, see BackendStandIn). Each submitted query,
 * enterprise order and invoice is kept; a query's manual review stays pending (checkResult 1)
 * until a test decides it through stub/review (checkResult 2 pass, 3 fail with checkMsg).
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
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class BusinessPaths {
    /** User queries by INDICTSEQ (Store.userQueries). */
    final Map<String, JSONObject> queries;
    /** Enterprise orders (Store.companies). */
    final List<JSONObject> companies;
    /** Invoice transactions by transactionID: the SMS code sent and the invoice made. */
    final Map<String, JSONObject> invoices = new ConcurrentHashMap<>();

    private BusinessPaths(Store store) {
        queries = store.userQueries;
        companies = store.companies;
    }

    static void register(BackendStandIn standIn) {
        BusinessPaths p = new BusinessPaths(standIn.store);
        standIn.route("front/rn/ol!queryCount", p::queryCount);
        standIn.route("front/rn/ol!phoneBindBank", p::phoneBindBank);
        standIn.route("CommonUploadServlet", p::commonUpload);
        standIn.route("front/rn/ol!queryCheckResult", p::checkResult);
        standIn.route("front/rn/ol!queryAllCheckResult", p::allCheckResults);
        standIn.route("front/busi/busi!vertifyBasicCompany", p::basicCompany);
        standIn.route("front/busi/busi!queryDocumentType", p::documentTypes);
        standIn.route("front/busi/busi!vertifyAllCompany", p::allCompany);
        standIn.route("front/busi/busi!queryWorkOrder", p::companyOrders);
        standIn.route("front/oa/oarnca!getBusiInfo", p::busiInfo);
        standIn.route("front/oa/oarnca!queryInvoiceContentType", p::contentTypes);
        standIn.route("front/oa/oarnca!queryInvoiceTitle", p::titles);
        standIn.route("front/oa/oarnca!sendRandomNum", p::sendInvoiceCode);
        standIn.route("front/oa/oarnca!makeOutInvoice", p::makeInvoice);
        standIn.route("front/oa/oarnca!sendNotice", p::sendNotice);
        // Hooks for tests: the manual review's decision, the invoice SMS.
        standIn.route("stub/review", p::review);
        standIn.route("stub/invoiceSms", r -> {
            JSONObject invoice = p.invoices.get(r.get("transactionID", ""));
            return invoice == null ? result("1001", "没有短信") : ok(bean("randomNum", invoice.getString("code")));
        });
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- user query ----------------------------------------------------------------------------

    JSONObject queryCount(BackendStandIn.Request r) {
        String opcode = r.get("MS_OPCODE", "");
        boolean decided = queries.values().stream().anyMatch(q -> opcode.equals(q.getString("opcode"))
                && !"1".equals(q.getString("checkResult")));
        return ok(bean("result", decided ? "1" : "0"));
    }

    JSONObject phoneBindBank(BackendStandIn.Request r) {
        String number = r.get("billId", "");
        if (!isPhone(number)) {
            return result("1001", "手机号码格式不正确");
        }
        String seq = "Q" + System.currentTimeMillis() + Store.digits(3);
        // A number ending in an even digit has a bank card bound to it.
        boolean bound = (number.charAt(10) - '0') % 2 == 0;
        return ok(bean("transactionID", seq, "isReg", bound ? "1" : "0"));
    }

    JSONObject commonUpload(BackendStandIn.Request r) {
        String method = r.get("METHOD", "");
        String seq = r.get("INDICTSEQ", "");
        if (seq.isEmpty()) {
            return result("1002", "缺少流水号");
        }
        switch (method) {
            case "verifyCustInfo": {
                String certNo = r.get("CUST_CERT_NO", "");
                boolean ok = certNo.matches("\\d{17}[\\dXx]|\\d{15}") && r.files.containsKey("IMG_STR");
                JSONObject query = query(r, seq);
                query.put("custName", r.get("CUST_NAME"));
                return ok(bean("VERIFY_RESULT", ok ? "0" : "1", "VERIFY_MSG", ok ? "" : "证件信息核验未通过"));
            }
            case "saveCustPicInHand":
            case "saveCustPaperPic": {
                if (!r.files.containsKey("PERSON_CRD_IMG_STR")) {
                    return result("1003", "请上传手持证件照片");
                }
                JSONObject query = query(r, seq);
                query.put("checkResult", "1");
                query.put("waitTime", 300);
                query.put("firstQueryTime", 1);
                query.put("intervalTime", 1);
                System.out.println("[stand-in] review pending: 用户查验 INDICTSEQ " + seq + " (stub/review decides)");
                Map<String, Object> bean = new LinkedHashMap<>(query);
                bean.put("wait", "true");
                return ok(bean);
            }
            default:
                return result("1004", "不支持的操作" + method);
        }
    }

    private JSONObject query(BackendStandIn.Request r, String seq) {
        return queries.computeIfAbsent(seq, s -> {
            JSONObject q = new JSONObject(new LinkedHashMap<>());
            q.put("indictseq", s);
            q.put("bill_id", r.get("BILL_ID"));
            q.put("create_date", now());
            q.put("opcode", r.get("MS_OPCODE"));
            q.put("checkResult", "0");
            return q;
        });
    }

    JSONObject checkResult(BackendStandIn.Request r) {
        JSONObject query = queries.get(r.get("INDICTSEQ", ""));
        if (query == null) {
            return result("1005", "未查询到审核记录");
        }
        return ok(bean("checkResult", query.getString("checkResult"), "checkMsg", query.getString("checkMsg")));
    }

    JSONObject allCheckResults(BackendStandIn.Request r) {
        String opcode = r.get("MS_OPCODE", "");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject q : queries.values()) {
            if (opcode.equals(q.getString("opcode")) && !"0".equals(q.getString("checkResult"))) {
                mine.add(q);
            }
        }
        JSONObject reply = ok();
        reply.put("beans", new JSONArray(new ArrayList<Object>(mine)));
        return reply;
    }

    JSONObject review(BackendStandIn.Request r) {
        JSONObject query = queries.get(r.get("INDICTSEQ", ""));
        if (query == null) {
            return result("1005", "未查询到审核记录");
        }
        query.put("checkResult", r.get("checkResult", "2"));
        query.put("checkMsg", r.get("checkMsg", "2".equals(query.getString("checkResult")) ? "审核通过" : "审核未通过"));
        return ok(query);
    }

    // ---- enterprise ----------------------------------------------------------------------------

    JSONObject basicCompany(BackendStandIn.Request r) {
        String regNo = r.get("REGIT_NO", "");
        // BUSI_TYPE 0: the 18-character unified social credit code; else the organisation code.
        String format = "0".equals(r.get("BUSI_TYPE")) ? "[0-9A-HJ-NPQRTUWXY]{18}" : "[0-9A-Z]{8}-?[0-9X]";
        if (!regNo.matches(format) || r.get("ENTPRI_NAME", "").isEmpty() || !r.files.containsKey("picEO")) {
            return ok(bean("LOCAL_RESULT", "0", "INDICTSEQ", ""));
        }
        JSONObject order = new JSONObject(new LinkedHashMap<>(r.params));
        String seq = "E" + System.currentTimeMillis() + Store.digits(3);
        order.put("INDICTSEQ", seq);
        order.put("BOSS_ID", Store.digits(12));
        order.put("CREATE_DATE", now());
        order.put("PROV_RESULT", "0");
        companies.add(order);
        return ok(bean("LOCAL_RESULT", "1", "INDICTSEQ", seq));
    }

    JSONObject documentTypes(BackendStandIn.Request r) {
        JSONObject reply = ok();
        JSONObject ext = new JSONObject(new LinkedHashMap<>());
        ext.put("document_type", "[{\"text\":\"身份证\",\"value\":\"1\"},{\"text\":\"护照\",\"value\":\"2\"}]");
        ext.put("indust_att_one", "[{\"text\":\"信息技术\",\"value\":\"10\"},{\"text\":\"制造业\",\"value\":\"20\"}]");
        ext.put("indust_att_two", "[{\"text\":\"软件开发\",\"value\":\"1001\"},{\"text\":\"设备制造\",\"value\":\"2001\"}]");
        reply.put("ext1", ext);
        return reply;
    }

    JSONObject allCompany(BackendStandIn.Request r) {
        String seq = r.get("INDICTSEQ", "");
        for (JSONObject order : companies) {
            if (seq.equals(order.getString("INDICTSEQ"))) {
                if (r.get("OPER_NAME", "").isEmpty() || r.get("OPER_NO", "").isEmpty()) {
                    return result("2002", "请填写经办人信息");
                }
                order.putAll(r.params);
                order.put("PROV_RESULT", "1");
                return result("0000", "企业认证信息已提交，工单号" + order.getString("BOSS_ID"));
            }
        }
        return result("2001", "未查询到企业认证工单");
    }

    JSONObject companyOrders(BackendStandIn.Request r) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject order : companies) {
            if (r.get("OPRCODE", "").equals(order.getString("OPERCODE"))) {
                mine.add(order);
            }
        }
        JSONObject reply = ok();
        reply.put("beans", new JSONArray(new ArrayList<Object>(mine)));
        return reply;
    }

    // ---- electronic invoice --------------------------------------------------------------------

    JSONObject busiInfo(BackendStandIn.Request r) {
        String id = "T" + System.currentTimeMillis() + Store.digits(3);
        JSONObject invoice = new JSONObject();
        invoices.put(id, invoice);
        return ok(bean("transactionId", id, "invoiceContractor", "中国移动通信集团",
                "mobileInvoiceUrl", r.baseUrl() + "stub/invoice.html"));
    }

    JSONObject contentTypes(BackendStandIn.Request r) {
        JSONObject reply = ok();
        JSONArray beans = new JSONArray();
        beans.add(new JSONObject(bean("invoiceName", "通信服务费", "invoiceType", "1")));
        beans.add(new JSONObject(bean("invoiceName", "终端销售", "invoiceType", "2")));
        reply.put("beans", beans);
        return reply;
    }

    JSONObject titles(BackendStandIn.Request r) {
        String name = r.get("payName", "");
        JSONObject reply = ok();
        JSONArray beans = new JSONArray();
        if (!name.isEmpty()) {
            beans.add(new JSONObject(bean("payName", name + "有限公司")));
            beans.add(new JSONObject(bean("payName", name + "科技有限公司")));
        }
        reply.put("beans", beans);
        return reply;
    }

    JSONObject sendInvoiceCode(BackendStandIn.Request r) {
        if (!isPhone(r.get("payTel"))) {
            return result("3001", "请输入正确的手机号码");
        }
        JSONObject invoice = invoices.computeIfAbsent(r.get("transactionID", ""), k -> new JSONObject());
        invoice.put("code", Store.digits(6));
        invoice.put("payTel", r.get("payTel"));
        System.out.println("[stand-in] SMS 10086 -> " + r.get("payTel") + ": 验证码 " + invoice.getString("code"));
        return result("0000", "验证码已发送");
    }

    JSONObject makeInvoice(BackendStandIn.Request r) throws java.io.IOException {
        JSONObject invoice = invoices.get(r.get("transactionID", ""));
        if (invoice == null || invoice.getString("code") == null) {
            return result("3002", "请先获取验证码");
        }
        if (!invoice.getString("code").equals(r.get("randomNum"))) {
            return result("9998", "验证码输入错误，请重新输入");
        }
        invoice.putAll(r.params);
        // The invoice picture: a PNG with the invoice's title, amount and number.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(600, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 600, 300);
        g.setColor(java.awt.Color.BLACK);
        g.drawString(r.get("payName", "") + "  " + r.get("totalPrice", "") + "  " + r.get("busiTransactionID", ""), 20, 150);
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        String pic = Base64.getEncoder().encodeToString(png.toByteArray());
        return ok(bean("result", "1", "invoicePic", pic));
    }

    JSONObject sendNotice(BackendStandIn.Request r) {
        JSONObject invoice = invoices.get(r.get("transactionID", ""));
        if (invoice == null || invoice.getString("randomNum") == null) {
            return result("3003", "发票尚未开具");
        }
        String mail = r.get("payUserMail", "");
        if (mail.isEmpty()) {
            mail = invoice.getString("payTel") + "@139.com";
        }
        return ok(bean("mailAddr", mail));
    }
}
