package com.jalnovia.cm10085.broadband;

/**
 * The state of the broadband order being opened, kept across the order's screens
 * (address, number check, products, submit, success) and cleared by {@link #reset()}.
 */
public class BandAccountState {

    /** INDICTSEQ of the number check; also the RECORD_ID of the paper-free order. */
    public static String indictSeq;
    /** The service number as typed (with spaces). */
    public static String billNumber;
    /** The service number without spaces. */
    public static String svcNum;
    public static String checkType;

    public static String installAddr;
    /** Standard address id (standAddrID). */
    public static String addrCode;
    public static String accessMode;
    public static String coverType;
    public static String coverId;
    public static String oltFactory;

    /** ext1 of the fee query: total, priceInfo, pricePlanId. */
    public static String orderInfoJson;
    /** The chosen products, as JSON. */
    public static String prodInfo;
    /** The phone number bound to the broadband. */
    public static String isBandSvcNum;
    public static String userName;

    public static String broPassword;
    public static String qbroPassword;
    public static String contactName;
    public static String contactNum;
    public static String transactor;
    public static String transactorPhone;
    public static String orderDate;
    public static String remark;

    /** "1" = 先付费, "2" = 后付费, null = not chosen. */
    public static String payType;

    public static int getPayType() {
        return payType == null ? -1 : Integer.parseInt(payType);
    }

    public static void setPayType(int type) {
        payType = type < 0 ? null : String.valueOf(type);
    }

    public static void reset() {
        indictSeq = billNumber = svcNum = checkType = null;
        installAddr = addrCode = accessMode = coverType = coverId = oltFactory = null;
        orderInfoJson = prodInfo = isBandSvcNum = userName = null;
        broPassword = qbroPassword = contactName = contactNum = null;
        transactor = transactorPhone = orderDate = remark = payType = null;
    }
}
