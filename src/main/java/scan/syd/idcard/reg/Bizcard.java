/*
 * Holds the fields recognised from an ID card. Each field has LEN_ALL string slots, and PinYin is
 * a single string. The constructor calls reset, so every slot starts as an empty string, not null.
 * Each getter joins the non-empty slots of one field with commas.
 */
package scan.syd.idcard.reg;

public class Bizcard {
	/**
	 * Number of slots kept per field; every array below has this length.
	 */
	public static final int LEN_ALL = 5;
	public String[] BIDC_NAME = new String[LEN_ALL];
	public String[] BIDC_CARDNO = new String[LEN_ALL];
	public String[] BIDC_SEX = new String[LEN_ALL];
	public String[] BIDC_FOLK = new String[LEN_ALL];
	public String[] BIDC_BIRTHDAY = new String[LEN_ALL];
	public String[] BIDC_ADDRESS = new String[LEN_ALL];
	public String[] BIDC_ISSUE_AUTHORITY = new String[LEN_ALL];
	public String[] BIDC_VALID_PERIOD = new String[LEN_ALL];
	public String[] BIDC_MEMO = new String[LEN_ALL];

	/**
	 * A single value, unlike the slotted fields; reset clears it to an empty string.
	 */
	public String PinYin;
	
	public Bizcard() {
		reset();
	}
	/**
	 * 重置
	 */
	public void reset() {
		// Clears all slots of every field to "", which the getters treat as absent.
		for (int index = 0; index < LEN_ALL; index ++) {
			BIDC_NAME[index] = "";
			BIDC_CARDNO[index] = "";
			BIDC_SEX[index] = "";
			BIDC_FOLK[index] = "";
			BIDC_BIRTHDAY[index] = "";
			BIDC_ADDRESS[index] = "";
			BIDC_ISSUE_AUTHORITY[index] = "";
			BIDC_VALID_PERIOD[index] = "";
			BIDC_MEMO[index] = ""; 
		}			
		PinYin = "";
	}
	
	/**
	 * Joins non-empty slots in index order with commas and returns null when all are empty; e.g.
	 * {"A","","B","",""} gives "A,B". Each getter below uses the same rule for its own field.
	 */
	public String getBIDC_NAME() {
		String strRet = null;
		for (String item : BIDC_NAME) {
			if (!"".equals(item)) {
				strRet = (strRet != null) ? (strRet + "," + item) : item;
			}
		}
		return strRet;
	}
	
	public String getBIDC_CARDNO() {
		String strRet = null;
		for (String item : BIDC_CARDNO) {
			if (!"".equals(item)) {
				strRet = (strRet != null) ? (strRet + "," + item) : item;
			}
		}
		return strRet;
	}

	public String getBIDC_SEX() {
		String strRet = null;
		for (String item : BIDC_SEX) {
			if (!"".equals(item)) {
				strRet = (strRet != null) ? (strRet + "," + item) : item;
			}
		}
		return strRet;
	}
	
	public String getBIDC_FOLK() {
		String strRet = null;
		for (String item : BIDC_FOLK) {
			if (!"".equals(item)) {
				strRet = (strRet != null) ? (strRet + "," + item) : item;
			}
		}
		return strRet;
	}
	
	public String getBIDC_BIRTHDAY() {
		String strRet = null;
		for (String item : BIDC_BIRTHDAY) {
			if (!"".equals(item)) {
				strRet = (strRet != null) ? (strRet + "," + item) : item;
			}
		}
		return strRet;
	}
	
	public String getBIDC_ADDRESS() {
		String strRet = null;
		for (String item : BIDC_ADDRESS) {
			if (!"".equals(item)) {
				strRet = (strRet != null) ? (strRet + "," + item) : item;
			}
		}
		return strRet;
	}
	
	public String getBIDC_ISSUE_AUTHORITY() {
		String strRet = null;
		for (String item : BIDC_ISSUE_AUTHORITY) {
			if (!"".equals(item)) {
				strRet = (strRet != null) ? (strRet + "," + item) : item;
			}
		}
		return strRet;
	}
	
	public String getBIDC_VALID_PERIOD() {
		String strRet = null;
		for (String item : BIDC_VALID_PERIOD) {
			if (!"".equals(item)) {
				strRet = (strRet != null) ? (strRet + "," + item) : item;
			}
		}
		return strRet;
	}
	
	public String getBIDC_MEMO() {
		String strRet = null;
		for (String item : BIDC_MEMO) {
			if (!"".equals(item)) {
				strRet = (strRet != null) ? (strRet + "," + item) : item;
			}
		}
		return strRet;
	}

}
