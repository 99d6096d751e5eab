/*
 * Wraps NativeOcr with the handles that one recognition needs. The call order is startBCR,
 * loadImageMem, an optional isBlurImage, and doImageBCR. After that comes a walk of the field list
 * with getFieldId, getFieldText, hasPinYin and getNextField, which fields2Bizcard performs.
 * Release happens through freeBFields, freeImage and closeBCR. Native calls write handles into
 * one-element m_pp arrays, and the handles are copied into the matching m_p fields on success.
 * finalize only drops references and zeroes handles, so native resources must be released before
 * it runs.
 */
package scan.syd.idcard.reg;

public class OcrEngine
{
	private static final int BIDC_NAME           = 1;
	private static final int BIDC_CARDNO         = 3;
	private static final int BIDC_FOLK           = 11;
	private static final int BIDC_BIRTHDAY       = 5;
	private static final int BIDC_ADDRESS        = 6;
	private static final int BIDC_SEX            = 4;
	private static final int BIDC_CARDNO_M71     = 2;
	private static final int BIDC_SEX_M71        = 3;
	private static final int BIDC_FOLK_M71       = 4;
	private static final int BIDC_VALID_PERIOD   = 9;
	private static final int BIDC_VALID_PERIOD_M71 = 8;
	private static final int BIDC_ISSUE_AUTHORITY = 7;
	
	protected long[] m_ppEngine = null;
	protected long[] m_ppImage  = null;
	protected long[] m_ppField  = null;
	
	protected long m_pEngine = 0;
	protected long m_pImage = 0;
	protected long m_pField = 0;
	protected long m_pCurField = 0;
	
	protected NativeOcr mOcr = null;
	/**
	 * Set only when doImageBCR gets native result 3; it is cleared at the start of each
	 * doImageBCR.
	 */
	protected boolean mBeCancel = false;
	
	public OcrEngine() {
		m_ppEngine   = new long[1];
		m_ppImage    = new long[1];
		m_ppField    = new long[1];
		mOcr = new NativeOcr();
	}
	@Override
	public void finalize() {
		m_ppEngine = null;
		m_ppImage = null;
		m_ppField = null;
		mOcr = null;
		m_pEngine = 0;
		m_pImage = 0;
		m_pField = 0;
	}
	
	/**
	 * Native result 1 means success. Only then is the handle copied from m_ppEngine[0] into
	 * m_pEngine, which every later call passes.
	 */
	public boolean startBCR(String config,String MidCodeLibPath,int language) {
		int ret = 0;
		ret = mOcr.startBCR(m_ppEngine,StringManager.convertUnicodeToAscii(MidCodeLibPath),StringManager.convertUnicodeToAscii(config),language); 
		if( ret == 1 )
		{
			m_pEngine = m_ppEngine[0];
		}
		return ret == 1 ? true : false;
	}
	
	/**
	 * Result 1 stores the list head in m_pField, which is kept for freeing, and in m_pCurField,
	 * which is the walking cursor. Result 3 marks a cancel, and any other value is a plain
	 * failure.
	 */
	public boolean doImageBCR() {
		int ret = 0;
		
		mBeCancel = false;
		ret = mOcr.doImageBCR(m_pEngine,m_pImage,m_ppField);
		System.out.println(" doImageBCR res="+ret);
		if( ret == 1 )
		{
			m_pField = m_ppField[0];
			m_pCurField = m_pField;
		}
		else if( ret == 3 )
		{
			mBeCancel = true;
		}
		return ret == 1 ? true : false;
	}
	
	public void closeBCR() {
		if( m_ppEngine != null && mOcr != null )
		{
			mOcr.closeBCR(m_ppEngine);
			m_ppEngine[0] = 0;
			m_pEngine = 0;
		}
	}
	
	public long getYData(byte[] data, int width, int height) {
		return mOcr.getYData(data, width, height);
	}
	
	/**
	 * A zero localImage skips the native call and returns false, leaving m_pImage unchanged.
	 * Otherwise m_pImage takes the native result, and a zero result means the load failed.
	 */
	public boolean loadImageMem(long localImage,int height,int width,int mode) {
		long ret = 0;		
	   
	    if (localImage != 0)
	    {
	      ret = mOcr.loadImageMem(m_pEngine, localImage, height, width, mode);
	      m_pImage = ret == 0 ? 0 : ret;
	      if( m_pImage != 0 )
	      {
	    	  m_ppImage[0]=m_pImage; 
	      }
	    }
	    return localImage != 0 && m_pImage != 0;
	}
	
	public void freeImage() {
		if( mOcr != null )
		{
			mOcr.freeImage(m_pEngine,m_ppImage);
			m_ppImage[0] = 0;
			m_pImage = 0;
		}
	}
	
	public boolean isBlurImage() {
		// An imageChecking result of 2 at Global.mImageCheckingLevel counts as blurred. Any other
		// result, or a null mOcr, counts as not blurred.
		return mOcr == null ? false : (mOcr.imageChecking(m_pEngine,m_pImage,Global.mImageCheckingLevel) == 2); 
	}
	
	public boolean isCancel() {
		return mBeCancel;
	}
	public static void cancel() {
		System.out.println(" call NativeOcr.setCancel()...");
		NativeOcr.setCancel(true);
	}
	
	public int getFieldId() {
		long field_data = m_pCurField;
		int field_id = 0;		
		field_id = mOcr.getFieldId(field_data);
		return field_id;
	}
	
	public String getFieldText(int mode) {
		long field_data = m_pCurField;
		// The native call writes into a 512-byte buffer, which is then converted with
		// StringManager.convertGbkToUnicode. The mode argument is not passed on.
		byte[] temp = new byte[512];
		mOcr.getFieldText(field_data, temp, 512);
		return StringManager.convertGbkToUnicode(temp);
	}
	
	public void getNextField() {
		if( !isFieldEnd() )
		{
			m_pCurField = mOcr.getNextField(m_pCurField);
		}
	}
	
	public boolean hasPinYin() {
		long field_data = m_pCurField;
		return mOcr.hasPinYin(field_data) == 1 ? true : false;
	}
	
	public String getPinYin() {
		long field_data=m_pCurField;
		byte[] temp = new byte[256];
		mOcr.getPinYin(field_data, temp, 256);		
		return StringManager.convertGbkToUnicode(temp);
	}
	
	public boolean isFieldEnd() {
		return m_pCurField == 0;
	}
	
	public void freeBFields() {
		if( mOcr != null )
		{
			// Frees from the head m_pField rather than the cursor, so the whole list is released
			// even after fields2Bizcard has walked m_pCurField to 0.
			mOcr.freeBField(m_pEngine,m_pField,0);
			m_ppField[0] = 0;
			m_pField = 0;
			m_pCurField = 0;
		}
	}
	
	/**
	 * Walks the field list from the cursor and appends each field's text to the next slot of the
	 * matching Bizcard array, with at most five slots per kind. Extra fields of a kind and
	 * unmatched ids are skipped. Returns false only when bcr is null.
	 */
	public boolean fields2Bizcard(Bizcard bcr, int mode) {
		int cInfo = 0;
		int cId  = 0;
		int cId2 = 0;
		int cId3  = 0;
		int cId4  = 0;
		int cId5 = 0;
		int cId6  = 0;
		int cId7 = 0;
		int cId8 = 0;
		String name = null;
		String pinyin = null;
		if( bcr == null ) {
			++cInfo;
		}
		else {
			while (!isFieldEnd()) {
				// Terminal type 2 numbers the fields differently. Card number, sex, folk and valid
				// period use the M71 ids there, so id 3 means sex on type 2 but card number
				// otherwise. Example: ids 1, 2, 2 on type 2 fill BIDC_NAME[0], BIDC_CARDNO[0] and
				// BIDC_CARDNO[1].
				if (Global.gTerminalType == 2)
				{
					switch (getFieldId()) {
					case BIDC_NAME:
						if (cId < 5) {
							name = bcr.BIDC_NAME[cId];
							bcr.BIDC_NAME[cId] = name + getFieldText(mode);
							++cId;
						}
						break;
					case BIDC_CARDNO_M71:
						if (cId2 < 5) {
							name = bcr.BIDC_CARDNO[cId2];
							bcr.BIDC_CARDNO[cId2] = name + getFieldText(mode);
							++cId2;
						}
						break;
					case BIDC_SEX_M71:
						if (cId3 < 5) {
							name = bcr.BIDC_SEX[cId3];
							bcr.BIDC_SEX[cId3] = name + getFieldText(mode);
							++cId3;
						}
						break;
					case BIDC_FOLK_M71:
						if (cId4 < 5) {
							name = bcr.BIDC_FOLK[cId4];
							bcr.BIDC_FOLK[cId4] = name + getFieldText(mode);
							++cId4;
						}
						break;
					case BIDC_BIRTHDAY:
						if (cId5 < 5) {
							name = bcr.BIDC_BIRTHDAY[cId5];
							bcr.BIDC_BIRTHDAY[cId5] = name + getFieldText(mode);
							++cId5;
						}
						break;
					case BIDC_ADDRESS:
						if (cId6 < 5) {
							name = bcr.BIDC_ADDRESS[cId6];
							bcr.BIDC_ADDRESS[cId6] = name + getFieldText(mode);
							++cId6;
						}
						break;
					case BIDC_ISSUE_AUTHORITY:
						if (cId7 < 5) {
							name = bcr.BIDC_ISSUE_AUTHORITY[cId7];
							bcr.BIDC_ISSUE_AUTHORITY[cId7] = name + getFieldText(mode);
							++cId7;
						}
						break;	
					case BIDC_VALID_PERIOD_M71:
						if (cId8 < 5) {
							name = bcr.BIDC_VALID_PERIOD[cId8];
							bcr.BIDC_VALID_PERIOD[cId8] = name + getFieldText(mode);
							++cId8;
						}
						break;
					}
				}
				else
				{
					switch (getFieldId()) {
					case BIDC_NAME:
						if (cId < 5) {
							name = bcr.BIDC_NAME[cId];
							bcr.BIDC_NAME[cId] = name + getFieldText(mode);
							++cId;
						}
						break;
					case BIDC_CARDNO:
						if (cId2 < 5) {
							name = bcr.BIDC_CARDNO[cId2];
							bcr.BIDC_CARDNO[cId2] = name + getFieldText(mode);
							++cId2;
						}
						break;
					case BIDC_SEX:
						if (cId3 < 5) {
							name = bcr.BIDC_SEX[cId3];
							bcr.BIDC_SEX[cId3] = name + getFieldText(mode);
							++cId3;
						}
						break;
					case BIDC_BIRTHDAY:
						if (cId5 < 5) {
							name = bcr.BIDC_BIRTHDAY[cId5];
							bcr.BIDC_BIRTHDAY[cId5] = name + getFieldText(mode);
							++cId5;
						}
						break;
					case BIDC_ADDRESS:
						if (cId6 < 5) {
							name = bcr.BIDC_ADDRESS[cId6];
							bcr.BIDC_ADDRESS[cId6] = name + getFieldText(mode);
							++cId6;
						}
						break;
					case BIDC_ISSUE_AUTHORITY:
						if (cId7 < 5) {
							name = bcr.BIDC_ISSUE_AUTHORITY[cId7];
							bcr.BIDC_ISSUE_AUTHORITY[cId7] = name + getFieldText(mode);
							++cId7;
						}
						break;
	
					case BIDC_VALID_PERIOD:
						if (cId8 < 5) {
							name = bcr.BIDC_VALID_PERIOD[cId8];
							bcr.BIDC_VALID_PERIOD[cId8] = name + getFieldText(mode);
							++cId8;
						}
						break;
					case BIDC_FOLK:
						if (cId4 < 5) {
							name = bcr.BIDC_FOLK[cId4];
							bcr.BIDC_FOLK[cId4] = name + getFieldText(mode);
							++cId4;
						}
						break;
					}
				}
				
				// The pinyin of every field that has one is appended to the single PinYin string,
				// each piece followed by a space.
				if( hasPinYin() )
				{
					pinyin = bcr.PinYin;
					bcr.PinYin = pinyin + getPinYin();
					pinyin = bcr.PinYin;
					bcr.PinYin = pinyin + " ";
				}
				getNextField();
			}
		}
		return cInfo != 0 ? false : true;
	}
	
}
