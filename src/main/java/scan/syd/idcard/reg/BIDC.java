/*
 * Activity that runs a capture-and-confirm loop and hands the outcome back through Common. Its
 * content alternates between a BidcLayout camera screen and an AResult preview, and messages on
 * mHandler switch between them. Message 5 shows the camera and frees the cached bitmap, 2 shows
 * the preview, 7 accepts, 1, 3 and 6 cancel, and 8 exits with code 2. exit stores the result byte
 * in Common.m_takeok and releases Common.m_photoReady so the waiting caller resumes.
 * BidcLayout.mPhotoFlag marks a capture in progress, and Global.mTestBidc drives retakes and
 * shutter presses automatically with delays.
 */
package scan.syd.idcard.reg;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;

public class BIDC extends Activity {

	private BidcLayout mBidc = null;
	private AResult mResult = null;

	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				Toast.makeText(
					BIDC.this,
					"相机未正常开启，请重启设备后重试！",
					Toast.LENGTH_SHORT).show();
				// Camera start failure exits as a cancel.
				exit((byte)0);
				break;
			case 4:
				try {
					// Clears the pending-capture flag and resets the shutter and button images so
					// the user can shoot again. Any exception is only printed.
					BidcLayout.mPhotoFlag = false;

					if (mBidc != null) {
						mBidc.setShutterButtonState(false);
						mBidc.setButtonState(null, false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:
				BidcLayout.mPhotoFlag = false;
				exit((byte)0);
				return;
			case 7:
				exit((byte)1);
				break;
			case 8:
				BidcLayout.mPhotoFlag = false;
				exit((byte)2);
				return;
			case 6:
				exit((byte)0);
				break;
			case 2:
				// mBidc is nulled so ENTER now accepts the preview instead of taking a photo.
				BidcLayout.setAudio(AudioManager.RINGER_MODE_SILENT);
				BidcLayout.mPhotoFlag = false;
				mBidc = null;
				mResult = new AResult(BIDC.this, mHandler);
				setContentView(mResult.getAResultLayout());

				if (Global.mTestBidc) {
					new Thread() {
						public void run() {
							try {
								Thread.sleep(1000);
								// Handler.sendMessage queues the message to the UI looper, so
								// calling it from this background thread is allowed.
								sendUserMessage(5);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}.start();
				}
				break;
			case 5:
				mResult = null;
				// A fresh camera screen is built on every retake. The previous bitmap is recycled
				// only after the preview layout is replaced, so it is no longer being drawn.
				mBidc = new BidcLayout(BIDC.this, mHandler);
				setContentView(mBidc.getBidcLayout());

				// 释放数据
				if (Global.gProcBmp != null) {
					Global.gProcBmp.recycle();
					Global.gProcBmp = null;
				}
				Global.causeGc();

				if (Global.mTestBidc) {
					new Thread() {
						public void run() {
							try {
								Thread.sleep(3000);
								if (mBidc != null) {
									mBidc.takePicture();
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}.start();
				}
				break;
			default:
				BidcLayout.mPhotoFlag = false;
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		System.out.println(" BIDC: onCreate... ");
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		Global.mWidth = dm.widthPixels;
		Global.mHeight = dm.heightPixels;
		System.out.println(" BIDC: width=" + Global.mWidth + ", height="
				+ Global.mHeight);
		Window win = BIDC.this.getWindow();
		win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);

		makeImageDir();
		// The image index resets on each launch. Message 5 builds the first camera screen from the
		// handler once onCreate has returned.
		Global.mImageIdx = 0;
		sendUserMessage(5);
	}

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println(" BIDC: onPause...");
		// Clearing the flag on pause keeps an interrupted capture from blocking the next ENTER
		// press.
		BidcLayout.mPhotoFlag = false;
	}

	private void makeImageDir() {
		File dirPath = new File(Global.myImageDir);

		if (!dirPath.exists()) {
			dirPath.mkdirs();
		}

		dirPath = new File(Global.IMAGE_FOLDER);

		if (!dirPath.exists()) {
			dirPath.mkdirs();
		}
	}

	private void sendUserMessage(int what) {
		Message msgUser = new Message();
		msgUser.what = what;
		mHandler.sendMessage(msgUser);
	}

	/**
	 * m_takeok is 0 for cancel, 1 for accept, and 2 for message 8. It is set before the semaphore
	 * release, so the released waiter reads the result.
	 */
	private void exit(byte m_takeok) {
		mBidc = null;
		mResult = null;

		if (Global.gTerminalType != 2) {
			int terminalType = Global.gTerminalType;
		}

		// 释放数据
		if (Global.gProcBmp != null) {
			Global.gProcBmp.recycle();
			Global.gProcBmp = null;
		}

		finish();
		Common.m_takeok = m_takeok;
		Common.m_photoReady.release();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bHandled = true;

		// On terminal type 0, every key is consumed and nothing is acted on.
		if (Global.gTerminalType == 0) {
			return bHandled;
		}

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exit((byte)0);
			break;

		case KeyEvent.KEYCODE_ENTER:
			// take photo
			if (mBidc != null) {
				// A photo is taken only when no capture is pending. When the preview is showing
				// instead, ENTER accepts it, just like message 7.
				if (!BidcLayout.mPhotoFlag) {
					BidcLayout.mPhotoFlag = true;
					mBidc.setButtonState(null, true);
					mBidc.takePicture();
				}
			} else {
				if (mResult != null) {
					exit((byte)1);
				}
			}
			break;

		default:
			bHandled = super.onKeyDown(keyCode, event);
			break;
		}
		return bHandled;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println(" BIDC: onDestroy()");
		// Runs after the system tears down the views, so the GC request can reclaim the layouts
		// and any bitmap still referenced.
		Global.causeGc();
	}
}
