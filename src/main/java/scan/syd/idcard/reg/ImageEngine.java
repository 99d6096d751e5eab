/*
 * Wraps one native image handle from NativeImage. The constructor creates the handle, every other
 * call passes it back, and a native status of RET_OK (1) becomes true. finalize frees the image,
 * closes the engine and zeroes the handle, so a later call skips the release. Paths go through
 * StringManager.convertToUnicode before they reach native code.
 */
package scan.syd.idcard.reg;

public class ImageEngine {

	public static final int RET_ERR_UNK = 0;
	public static final int RET_OK = 1;
	public static final int RET_ERR_PTR = -1;
	public static final int RET_ERR_ARG = -2;
	public static final int RET_ERR_MEM = -3;

	/**
	 * Native handle from createEngine; 0 means none or already released.
	 */
	protected long mEngine;
	protected long mImage;

	protected NativeImage mImageEngine;

	public ImageEngine() {
		mEngine = 0;
		mImage = 0;
		mImageEngine = null;
		mImageEngine = new NativeImage();
		mEngine = mImageEngine.createEngine();
	}

	@Override
	public void finalize() {
		// The image is freed before the engine is closed, and zeroing the handle afterwards stops
		// a repeat call from releasing it twice.
		if (mImageEngine != null && mEngine != 0) {
			mImageEngine.freeImage(mEngine);
			mImageEngine.closeEngine(mEngine);
			mEngine = 0;
			mImage = 0;
		}
	}

	public boolean init(int picType, int nColor) {
		if (mImageEngine == null)
			return false;
		return mImageEngine.initImage(mEngine, picType, nColor) == RET_OK ? true
				: false;
	}

	public boolean load(byte[] buf, String jsonName ) {
		boolean ret = true;
		// Decodes a JPEG held in memory. Unless jsonName is "no_need", the image is also saved
		// under hotcard/images/idc/ in external storage. The result depends only on the load, not
		// on that save, and a null buf or jsonName throws a NullPointerException.
		if (mImageEngine != null && mImageEngine.loadmemjpg(mEngine, buf, buf.length ) == RET_OK) {
			if(!jsonName.equals("no_need"))
			{
				String path = Global.SDCARD_ROOT_PATH+"/hotcard/images/idc/";
				path += jsonName;
				mImageEngine.saveImage(mEngine, StringManager.convertToUnicode(path));
			}
		}
		else
			ret = false;
		return ret;
	}

	public boolean save( String name )
	{
		if (mImageEngine != null && mImageEngine.saveImage(mEngine, StringManager.convertToUnicode(name)) == RET_OK)
			return true;

		return false;
	}

	public boolean setSaveParams( byte[] tag, int bitcnt, int aFrame, int resolution )
	{
		if (mImageEngine != null && mImageEngine.setSaveParams(mEngine, tag, bitcnt, aFrame, resolution) == RET_OK)
			return true;

		return false;
	}

	public boolean isGray() {
		if (mImageEngine != null && mImageEngine.isGrayImage(mEngine) == RET_OK)
			return true;
		return false;
	}

	public int getWidth() {
		int width = 0;
		// The size and component getters each return 0 when there is no native wrapper, instead of
		// calling into it.
		if (mImageEngine != null)
			width = mImageEngine.getImageWidth(mEngine);
		return width;
	}

	public int getHeight() {
		int height = 0;
		if (mImageEngine != null)
			height = mImageEngine.getImageHeight(mEngine);
		return height;
	}

	public int getComponent() {
		int component = 0;
		if (mImageEngine != null)
			component = mImageEngine.getImageComponent(mEngine);
		return component;
	}

	public byte[] getData() {
		byte[] data = null;
		if (mImageEngine != null)
			data = mImageEngine.getImageData(mEngine);
		return data;
	}

public long getDataEx()
{
	long res = 0;
	if( mImageEngine != null )
		res = mImageEngine.getImageDataEx(mEngine);
	return res;
}

	public boolean scale(String szPathSrc, String szPathDst, int nScaleX,
			int nScaleY) {
		// Source and destination are file paths, so scaling works file to file and does not use
		// the image held by this engine.
		if (mImageEngine != null
				&& mImageEngine.scale(
						StringManager.convertToUnicode(szPathSrc),
						StringManager.convertToUnicode(szPathDst), nScaleX,
						nScaleY) == RET_OK)
			return true;
		return false;
	}

	public boolean getProperty(String szPath) {
		if (mImageEngine != null
				&& mImageEngine.getProperty(mEngine,
						StringManager.convertToUnicode(szPath)) == RET_OK)
			return true;
		return false;
	}
}
