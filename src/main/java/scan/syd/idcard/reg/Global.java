/*
 * Holds the package-wide static settings: storage paths, the image file path, the texts, sizes and
 * colours of the on-screen prompts and buttons, camera options and state flags. Common's setters
 * write most of these fields. The paths under external storage are resolved once, when the class
 * loads.
 */
package scan.syd.idcard.reg;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;

public class Global {
	/**
	 * Read once at class initialisation; later changes to external storage do not update any of
	 * the derived paths.
	 */
	protected static final String SDCARD_ROOT_PATH = Environment.getExternalStorageDirectory().getPath();
	protected static final String DATA_FOLDER = SDCARD_ROOT_PATH + "/mini/font";
	protected static final String IMAGE_FOLDER = SDCARD_ROOT_PATH + "/sunnada/camera";
	public static String LIB_FOLDER = "/data/data/com.sunnada.cumini/lib/";

	public static final String FSPACE = "  ";
	public static final String TAB = "    ";
	public static final String SPACE = " ";

	protected static String myImageDir = SDCARD_ROOT_PATH+"/test";
	protected static String myImageName = "test.jpg"; 
	/**
	 * Built once from the two fields above. Mini_camera_play later assigns myImageFile and
	 * myImageDir separately, so changing either field does not recompute the other.
	 */
	protected static String myImageFile = myImageDir+"/"+myImageName;

	protected static String myTipInfo = "请将身份证放入红框内后拍照！";
	protected static int myTipInfoSize = 20;
	protected static int myTipInfoColor = Color.BLUE;

	protected static int mMyButtonSize = 100;
	protected static String mDefaultBmp = "/default_background_66.png"; // 默认图片
	protected static String mPressedBmp = "/pressed_background_66.png";
	protected static String mCameraBmp = "/camera_66.png"; // 拍照图片

	protected static boolean mAudioSw = true;
	protected static String mAudioInfo = "Close";
	protected static int mAudioInfoSize = 20;
	protected static int mAudioInfoColor = Color.BLACK;

	protected static String myExitInfo = "Exit";
	protected static int myExitInfoSize = 20;
	protected static int myExitInfoColor = Color.BLACK;

	protected static String mTakeInfo = "重新拍照";
	protected static int mTakeInfoSize = 15;
	protected static int mTakeInfoColor = Color.BLACK;

	protected static String mTakeOkInfo = "拍照完成";
	protected static int mTakeOkInfoSize = 15;
	protected static int mTakeOkInfoColor = Color.BLACK;

	protected static int gTerminalType = 0; // 终端类型

/**
 * The default of 1280×1024 passes Mini_camera_ratio's 640 minimum width, and setting a new value
 * requires that check.
 */
protected static int gRatioX = 1280; // 分辨率
protected static int gRatioY = 1024;
protected static int gCompress = 80; // 图片压缩比例

	protected static String mFlashMode = android.hardware.Camera.Parameters.FLASH_MODE_OFF;
	protected static String mFocusMode = android.hardware.Camera.Parameters.FOCUS_MODE_AUTO;
	/**
	 * Stays off until setBlurDetectLevel gets a level of 1 or more; mImageCheckingLevel is then
	 * that level minus one.
	 */
	protected static boolean mBlurDetection = false;
	protected static int mImageCheckingLevel = 0;

	protected static int mWidth;
	protected static int mHeight;

	protected static Bitmap gProcBmp = null;

public static String getLibDir()
{
	// Returns DATA_FOLDER, the folder where Common.isAllFileOk looks for the button and camera
	// images.
	return Global.DATA_FOLDER;
}
protected static boolean gInitLibDirOk = false;

	protected static long gSnapPhotoStart = 0;

	protected static int gDisplayOriention = 0;

	protected static boolean mTestBidc = false;

	protected static int mImageIdx = 0;

	protected static boolean mNonRecognition = false;

	/**
	 * Asks the VM for a garbage collection, then sleeps 100 ms; an interrupt during the sleep is
	 * only logged.
	 */
	public static void causeGc()
	{
		try
		{
			System.gc();
			Thread.sleep(100);
		} catch (InterruptedException e)
		{
			Log.e("InterruptedException", e.getMessage());
		}
	}
}
