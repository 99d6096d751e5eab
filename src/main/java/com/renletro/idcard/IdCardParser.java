/*
 * Decodes a fixed-layout identity record into a map of named string fields. readText reads each
 * field as a run of two-byte character units at a fixed byte offset. The gender and nation codes
 * are also looked up in two static tables that are filled once at class load. The last field ends
 * at byte 256, so data must cover that range.
 */
package com.renletro.idcard;

import com.renletro.util.BinaryReader;

import java.util.HashMap;
import java.util.Map;

public class IdCardParser {

	private static Map nationNames = new HashMap();
	private static Map genderNames = new HashMap();

	public IdCardParser() {
	}

	/**
	 * len counts bytes, so 30 bytes yield 15 characters; each unit comes from
	 * BinaryReader.readInt(false, i, 2, data) cast to char, and trim() strips padding spaces or
	 * NULs at either end.
	 */
	private static String readText(byte data[], int start, int len) {
		String v = "";
		for (int i = start; i < start + len; i += 2) {
			char tv = (char) BinaryReader.readInt(false, i, 2, data);
			v += tv;
		}

		return v.trim();
	}

	/**
	 * Fills the given map, or a new one when m is null, overwriting existing keys, and returns
	 * that map.
	 */
	public static Map parseIdCard(byte data[], Map m) {
		if (m == null)
			m = new HashMap();
		// The name takes bytes 0 to 29, 15 characters.
		m.put("ID_NAME", readText(data, 0, 30));
		// Gender is one character at bytes 30 to 31; a code missing from genderNames stores null
		// as its name.
		String genderCode = readText(data, 30, 2);
		m.put("ID_GENDER_CODE", genderCode);
		m.put("ID_GENDER_NAME", genderNames.get(genderCode));
		// Nation is two characters at bytes 32 to 35, e.g. "01"; codes not in nationNames store
		// null as the name.
		String nationCode = readText(data, 32, 4);
		m.put("ID_NATION_CODE", nationCode);
		m.put("ID_NATION_NAME", nationNames.get(nationCode));
		// Bytes 36 to 51 give 8 characters; the address follows at bytes 52 to 121, 35 characters.
		m.put("ID_BIRTHDAY", readText(data, 36, 16).trim());
		m.put("ID_ADDRESS", readText(data, 52, 70).trim());
		// Bytes 122 to 157 give 18 characters.
		m.put("ID_NUMBER", readText(data, 122, 36));
		m.put("ID_ASSIGN_ORG", readText(data, 158, 30));
		m.put("ID_VALID_FROM", readText(data, 188, 16));
		m.put("ID_VALID_TO", readText(data, 204, 16));
		// Bytes 220 to 255 give the final 18 characters.
		m.put("ID_ADDRESS_NEW", readText(data, 220, 36));
		return m;
	}

	static {
		// Keys are the two-digit codes 01 to 57 plus 98. This block runs after the field
		// initializers above, so both maps already exist.
		nationNames.put("01", "\u6C49\u65CF");
		nationNames.put("02", "\u8499\u53E4\u65CF");
		nationNames.put("03", "\u56DE\u65CF");
		nationNames.put("04", "\u85CF\u65CF");
		nationNames.put("05", "\u7EF4\u543E\u5C14\u65CF");
		nationNames.put("06", "\u82D7\u65CF");
		nationNames.put("07", "\u5F5D\u65CF");
		nationNames.put("08", "\u58EE\u65CF");
		nationNames.put("09", "\u5E03\u4F9D\u65CF");
		nationNames.put("10", "\u671D\u9C9C\u65CF");
		nationNames.put("11", "\u6EE1\u65CF");
		nationNames.put("12", "\u4F97\u65CF");
		nationNames.put("13", "\u7476\u65CF");
		nationNames.put("14", "\u767D\u65CF");
		nationNames.put("15", "\u571F\u5BB6\u65CF");
		nationNames.put("16", "\u54C8\u5C3C\u65CF");
		nationNames.put("17", "\u54C8\u8428\u514B\u65CF");
		nationNames.put("18", "\u50A3\u65CF");
		nationNames.put("19", "\u9ECE\u65CF");
		nationNames.put("20", "\u5088\u50F3\u65CF");
		nationNames.put("21", "\u4F64\u65CF");
		nationNames.put("22", "\u7572\u65CF");
		nationNames.put("23", "\u9AD8\u5C71\u65CF");
		nationNames.put("24", "\u62C9\u795C\u65CF");
		nationNames.put("25", "\u6C34\u65CF");
		nationNames.put("26", "\u4E1C\u4E61\u65CF");
		nationNames.put("27", "\u7EB3\u897F\u65CF");
		nationNames.put("28", "\u666F\u9887\u65CF");
		nationNames.put("29", "\u67EF\u5C14\u514B\u5B5C\u65CF");
		nationNames.put("30", "\u571F\u65CF");
		nationNames.put("31", "\u8FBE\u7FF0\u5C14\u65CF");
		nationNames.put("32", "\u4EEB\u4F6C\u65CF");
		nationNames.put("33", "\u7F8C\u65CF");
		nationNames.put("34", "\u5E03\u6717\u65CF");
		nationNames.put("35", "\u6492\u62C9\u65CF");
		nationNames.put("36", "\u6BDB\u5357\u65CF");
		nationNames.put("37", "\u4EE1\u4F6C\u65CF");
		nationNames.put("38", "\u9521\u4F2F\u65CF");
		nationNames.put("39", "\u963F\u660C\u65CF");
		nationNames.put("40", "\u666E\u7C73\u65CF");
		nationNames.put("41", "\u5854\u5409\u514B\u65CF");
		nationNames.put("42", "\u6012\u65CF");
		nationNames.put("43", "\u4E4C\u5B5C\u522B\u514B\u65CF");
		nationNames.put("44", "\u4FC4\u7F57\u65AF\u65CF");
		nationNames.put("45", "\u9102\u6E29\u514B\u65CF");
		nationNames.put("46", "\u5FB7\u6602\u65CF");
		nationNames.put("47", "\u4FDD\u5B89\u65CF");
		nationNames.put("48", "\u88D5\u56FA\u65CF");
		nationNames.put("49", "\u4EAC\u65CF");
		nationNames.put("50", "\u5854\u5854\u5C14\u65CF");
		nationNames.put("51", "\u72EC\u9F99\u65CF");
		nationNames.put("52", "\u9102\u4F26\u6625\u65CF");
		nationNames.put("53", "\u8D6B\u54F2\u65CF");
		nationNames.put("54", "\u95E8\u5DF4\u65CF");
		nationNames.put("55", "\u73DE\u5DF4\u65CF");
		nationNames.put("56", "\u57FA\u8BFA\u65CF");
		nationNames.put("57", "\u5176\u5B83");
		nationNames.put("98", "\u5916\u56FD\u4EBA\u5165\u7C4D");

		// Gender keys are single characters, matching the one-character gender field.
		genderNames.put("0", "\u672A\u77E5");
		genderNames.put("1", "\u7537");
		genderNames.put("2", "\u5973");
		genderNames.put("9", "\u672A\u8BF4\u660E");
	}
}
