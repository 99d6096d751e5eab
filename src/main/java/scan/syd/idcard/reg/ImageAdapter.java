/*
 * Gives a simpler front to ImageEngine. One engine is created with the adapter for the init, load,
 * size and data calls, and getProperty uses a separate short-lived engine, so reading a file's
 * dimensions leaves the loaded image alone. finalize releases the held engine and then drops it,
 * which turns a second call into a no-op.
 */
package scan.syd.idcard.reg;

public class ImageAdapter {

	public static final int IMG_FMT_UNK = 0;
	public static final int IMG_FMT_BMP = 1;
	public static final int IMG_FMT_JPG = 2;

	public static final int IMG_COMPONENT_GRAY = 1;
	public static final int IMG_COMPONENT_RGB = 3;

	private ImageEngine mEngine;

	// 图片属性信息
	public class ImageProperty {
		public int mWidth;
		public int mHeight;
		public int mComponent;

		public ImageProperty() {
			mWidth = 0;
			mHeight = 0;
			mComponent = 0;
		}
	};

	public ImageAdapter() {
		mEngine = new ImageEngine();
	}

	@Override
	public void finalize() {
		if (mEngine != null) {
			mEngine.finalize();
			mEngine = null;
		}
	}

	public boolean init(int picType, int nColor) {
		return mEngine.init(picType, nColor);
	}

	public boolean load(byte[] buf, String jsonName ) {
		return mEngine.load(buf,jsonName);
	}

	public int getWidth() {
		return mEngine.getWidth();
	}

	public int getHeight() {
		return mEngine.getHeight();
	}

	public int getComponent() {
		return mEngine.getComponent();
	}

	// 获取图片数据
	public long getData() {
		// Returns the engine's long result from getDataEx rather than a byte array.
		return mEngine.getDataEx();
	}

	// 缩放图片
	public boolean scale(String szPathSrc, String szPathDst, int nScaleX,
			int nScaleY) {
		return mEngine.scale(szPathSrc, szPathDst, nScaleX, nScaleY);
	}

	// 获取图片的属性
	// ( szPath: 图片所在全路径名 )
	public ImageProperty getProperty(String szPath) {
		// The temporary engine is released before the return, and null is returned when the
		// properties could not be read.
		ImageEngine imageEngine = new ImageEngine();
		ImageProperty prop = null;

		if (imageEngine.getProperty(szPath)) {
			int width = imageEngine.getWidth();
			int height = imageEngine.getHeight();
			int component = imageEngine.getComponent();

			prop = new ImageProperty();
			prop.mWidth = width;
			prop.mHeight = height;
			prop.mComponent = component;
		}

		imageEngine.finalize();
		return prop;
	}
}
