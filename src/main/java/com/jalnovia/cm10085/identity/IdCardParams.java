/*
 * Copies an IdCard's fields into request parameters under the server's key names. The two
 * overloads, one for a u parameter object and one for a plain Map, write the same twelve keys with
 * the same transforms.
 */
package com.jalnovia.cm10085.identity;

import com.jalnovia.cm10085.bean.IdCard;
import com.h.a.a.u;

import java.util.Map;

public class IdCardParams {

	public static void fillParams(u params, IdCard idCard) {
		// These are checked only when assertions are enabled; otherwise a null argument fails at
		// its first use.
		assert params != null;
		assert idCard != null;

		params.a("CUST_CERT_NO", idCard.getCardNo());
		params.a("CUST_NAME", idCard.getName());
		params.a("CUST_CERT_ADDR", idCard.getAddress());
		// "男" maps to "1"; any other value, including null, maps to "0".
		params.a("GENDER", "男".equals(idCard.getSex()) ? "1" : "0");
		params.a("NATION", idCard.getEthnicity());
		params.a("BIRTHDAY", idCard.getBirth().replaceAll("\\s", ""));
		params.a("ISSUING_AUTHORITY", idCard.getAuthority());
		// The period is split by position: characters 0–9 are the start date, index 11 onward is
		// the end date, and dots become dashes. For example, "2015.03.01-2035.03.01" gives
		// 2015-03-01 and 2035-03-01. A period under 11 characters throws.
		params.a("CERT_VALIDDATE", idCard.getPeriod().substring(0, 10).replaceAll("\\.", "-"));
		params.a("CERT_EXPDATE", idCard.getPeriod().substring(11).replaceAll("\\.", "-"));
		params.a("UUID", idCard.getUuid().trim());
		params.a("timeTag", idCard.getTimeTag().trim());
		params.a("nfcSignature", idCard.getSignStr().trim());
	}

	public static void fillParams(Map<String, String> params, IdCard idCard) {
		assert params != null;
		assert idCard != null;

		params.put("CUST_CERT_NO", idCard.getCardNo());
		params.put("CUST_NAME", idCard.getName());
		params.put("CUST_CERT_ADDR", idCard.getAddress());
		params.put("GENDER", "男".equals(idCard.getSex()) ? "1" : "0");
		params.put("NATION", idCard.getEthnicity());
		params.put("BIRTHDAY", idCard.getBirth().replaceAll("\\s", ""));
		params.put("ISSUING_AUTHORITY", idCard.getAuthority());
		params.put("CERT_VALIDDATE", idCard.getPeriod().substring(0, 10).replaceAll("\\.", "-"));
		params.put("CERT_EXPDATE", idCard.getPeriod().substring(11).replaceAll("\\.", "-"));
		params.put("UUID", idCard.getUuid().trim());
		params.put("timeTag", idCard.getTimeTag().trim());
		params.put("nfcSignature", idCard.getSignStr().trim());
	}
}
