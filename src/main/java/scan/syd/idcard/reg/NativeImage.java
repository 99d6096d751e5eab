/*
 * JNI bindings to a native image library, loaded once when the class initializes. The methods load
 * an image from a file or from JPEG bytes in memory, report its size, gray flag and component
 * count, return its pixels as a Java array or as a native address, save it with format and quality
 * settings, and scale a file. All methods except createEngine and scale take a long engine handle
 * first.
 */
package scan.syd.idcard.reg;

import android.util.Log;

public class NativeImage
{
	private static final String LIB1 = "imageengine";
	private static final String LIB2 = "" + Global.LIB_FOLDER + "libimageengine.so";
	
	/**
	 * When Global.gInitLibDirOk is set, the library is loaded by absolute path under
	 * Global.LIB_FOLDER; otherwise it is loaded by name through the default search path.
	 * Exceptions are logged under the JNI tag and not rethrown.
	 */
	static
	{
		try
		{
			if( Global.gInitLibDirOk )
			{
				System.load(LIB2);
			}
			else
			{
				System.loadLibrary(LIB1);
			}
		}
		catch(Exception e)
		{
			Log.e("JNI", e.toString());
		}
	}
	public native long createEngine();
	public native int closeEngine(long eng);
	
	public native int loadImage(long eng, byte[] fname);
	public native int loadmemjpg(long eng, byte[] data, int size);
	public native int getProperty(long eng, byte[] type);
	public native int initImage(long eng, int width, int height);
	public native int freeImage(long eng);
	public native int getImageWidth(long eng);
	public native int getImageHeight(long eng);
	public native int isGrayImage(long eng);
	public native int getImageComponent(long eng);
	public native int saveImage(long eng, byte[] filename);
	public native byte[] getImageData(long eng);
	public native long getImageDataEx(long eng);
	
	public native int setSaveParams(long eng, byte[] _arg, int fileformat, int jpgquality, int pngcompressionlevel);
	public native int setSaveParamsEx(long eng, long data, int fileformat, int jpgquality, int pngcompressionlevel);
	public native int scale(byte[] filename, byte[] dstfilename, int width, int height);
}
