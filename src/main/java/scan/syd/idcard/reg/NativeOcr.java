/*
 * JNI bindings to a native ID-card recognition library, loaded at class initialization the same
 * way as the image library. Handles are plain longs. startBCR and closeBCR take a one-element long
 * array that the engine handle is written into or cleared from. doImageBCR fills pField with the
 * head of a field list that getNextField walks. A static cancel flag is shared by every instance.
 */
package scan.syd.idcard.reg;

import android.util.Log;

public class NativeOcr {
	private static final String LIB1 = "IDCardengine";
	private static final String LIB2 = ""
			+ Global.LIB_FOLDER 
			+ "libIDCardengine.so";
	private static int mProgress = 0;
	private static boolean mCancel = false;

	static {
		try {
			if (Global.gInitLibDirOk) {
				System.load(LIB2);
			} else {
				System.loadLibrary(LIB1);
			}
		} catch (Exception e) {
			Log.e("JNI", e.toString());
		}
	}

	/**
	 * Each new instance clears the shared progress and cancel flags, so a cancel set before an
	 * instance is made does not survive its construction.
	 */
	public NativeOcr() {
		reset();
	}

	@Override
	public void finalize() {
	}

	public static void setCancel(boolean cancel) {
		mCancel = cancel;
	}

	/**
	 * Clears both static flags together; the constructor calls it.
	 */
	public static void reset() {
		mProgress = 0;
		mCancel = false;
	}

	public native int getVersionString(byte[] buffer, int size);

	public native int startBCR(long[] eng, byte[] path, byte[] language,
			int maxReturnCount);

	public native int setoption(long eng, byte[] optid, byte[] value);

	public native void freeBField(long eng, long field, int maxReturnCount);

	public native int closeBCR(long[] eng);

	public native int getangle(long eng, int angle);

	public native long loadImageMem(long eng, long localImage, int height,
			int width, int mode);

	public native int ImageConvert(long ImageData, long OutImageData, int iMode);

	public native long getYData(byte[] data, int width, int height);

	public native long getNextField(long field);

	public native int DoLineOCR(long eng, long pImageData, byte[] preText,
			int pos);

	public native int doImageBCR(long eng, long pObj, long[] pField);

	public native int getFieldText(long field, byte[] text, int type);

	public native int getFieldId(long field);

	public native int getPinYin(long field, byte[] text, int type);

	public native int hasPinYin(long field);

	public native int imageChecking(long eng, long pImg, int iCheckLevel);

	public native int freeImage(long eng, long[] pImg);

	public native int getLastErr(long eng, byte[] errGroup, int errLangID);

	public native int CodeConvert(long field, byte[] buffer, int codeType);

	public native int codeConvert(long field, byte[] buffer, int codeType);

	public native int getheadImgRect(long field, int rect[]);
}
