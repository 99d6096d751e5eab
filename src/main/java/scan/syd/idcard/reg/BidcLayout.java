/*
 * Builds the on-screen capture overlay for card scanning as one RelativeLayout, returned by
 * getBidcLayout. The layout stacks a CameraView, a ScreenSetting sized the same way, a right-hand
 * vertical column of buttons, and a tip text pinned to the bottom. The buttons report to the
 * protocol Handler passed to the constructor: the flash toggle sends what 5 and the exit button
 * sends what 6. The shutter starts a capture only while the shared static mPhotoFlag is false, and
 * sets the flag itself. Button faces come from bitmap files under Global.DATA_FOLDER; a missing
 * file leaves the view's current drawable in place.
 */
package scan.syd.idcard.reg;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera.Parameters;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BidcLayout implements ShutterButton.OnShutterButtonListener {

	/**
	 * Static, so it is shared by every instance; a shutter click starts a capture only while it is
	 * false, and the click sets it to true.
	 */
	protected static boolean mPhotoFlag = false;
	private RelativeLayout mRelativeLayout = null;
	private CameraView mCameraView = null;
	private ShutterButton mShutterButton = null;
	private ImageView mFlashButton = null;
	/**
	 * Tracks which flash icon is shown so that each tap on the flash button flips to the other
	 * state.
	 */
	private boolean mFlashOn = false;
	private TextView mExitButton = null;
	protected TextView mCapTipTV = null;
	/**
	 * The same Handler is also given to the CameraView, so camera and buttons report through one
	 * channel.
	 */
	private Handler mHandler = null;

	
	public BidcLayout(Context context, Handler protocolHandler) 
	{
		mHandler = protocolHandler;
		initView(context, protocolHandler);
	}
	
	public RelativeLayout getBidcLayout() 
	{
		return mRelativeLayout;
	}
	
	/**
	 * Pressed shows the pressed bitmap and disables the shutter; false restores the default bitmap
	 * and re-enables it.
	 */
	public void setShutterButtonState(boolean pressed)
	{
		setButtonState(mShutterButton, pressed);
		mShutterButton.setEnabled(!pressed);
	}
	
	public static void setAudio(int n) {
	}
	
	/**
	 * Passes 2 to the camera view, the same request the shutter click makes, and returns that
	 * call's result.
	 */
	protected boolean takePicture()
	{
		return mCameraView.requestBcrFocused(2);
	}
	
	private void initView(final Context activity, final Handler protocolHandler) 
	{
		/*父控件*/
		mRelativeLayout = new RelativeLayout(activity);
		mCameraView = new CameraView(activity, protocolHandler);

		int width = 0, height = 0;
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
		
		width = display.getWidth();
		height = display.getHeight();
		
		RelativeLayout.LayoutParams relParams;
		
		// Camera rotation from a system property, 0 when unset; it picks between the fixed and
		// full-screen sizes below.
		final int degree = MySystemProperties.getInt("persist.sys.camera.degree", 0);
		// On displays narrower than 740 px with rotation 0 the preview is fixed at 720x480; e.g. a
		// 720-wide screen with degree 90 instead gets MATCH_PARENT.
		if(width < 740)
		{
            Log.e("degree", String.valueOf(degree));

			if(degree == 0)
			{
				relParams = new RelativeLayout.LayoutParams(720, 480);
			}
			else
			{
				relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			}
		}
		else
		{
			relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		}
		// MATCH_PARENT is -1, the same value as RelativeLayout.TRUE, so this switches centring on.
		relParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);	
		mCameraView.setLayoutParams(relParams);
		mRelativeLayout.addView(mCameraView);
		
		ScreenSetting screenSetting;
		if(width < 740)
		{
            Log.e("degree", String.valueOf(degree));
			if(degree == 0)
			{
				relParams = new RelativeLayout.LayoutParams(720, 480);
			}
			else
			{
				relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			}
			// The overlay gets the same rectangle as the preview: 720x480 for degree 0, otherwise
			// the raw display size. Fresh LayoutParams have zero margins, so the offsets passed
			// are 0.
			screenSetting = new ScreenSetting(activity, relParams.leftMargin, degree == 0 ? relParams.width : width, relParams.topMargin, degree == 0 ? relParams.height : height);
		}
		else
		{
			relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			screenSetting = new ScreenSetting(activity, relParams.leftMargin, width, relParams.topMargin, height);
		}
		relParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);	
		screenSetting.setLayoutParams(relParams);
		mRelativeLayout.addView(screenSetting);

		/*右侧按钮栏*/
		LinearLayout horLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams linearParams = 
			new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		horLayout.setLayoutParams(linearParams);
		horLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		horLayout.setOrientation(LinearLayout.VERTICAL);

		mShutterButton = new ShutterButton(activity);
		RelativeLayout.LayoutParams myButtonLayoutParams = 
			new RelativeLayout.LayoutParams(Global.mMyButtonSize, Global.mMyButtonSize);
		myButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.LayoutParams.MATCH_PARENT);
		myButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		// A custom shutter icon is used only if Global.mCameraBmp exists in the data folder;
		// otherwise only the background set just above applies.
		try {
			setButtonState(mShutterButton, false);
			
			String myLabel = Global.DATA_FOLDER + Global.mCameraBmp;
		   	File file = new File(myLabel);
		   	if (file.exists()) {
		   		FileInputStream fis = new FileInputStream(file);
		   		BitmapDrawable draw = new BitmapDrawable(fis);
		   		mShutterButton.setImageDrawable(draw);
		   		fis.close();
		   	} 
	   	} catch (IOException e) {
	       e.printStackTrace();
	   	} 
		
		mShutterButton.setFocusable(true);
		mShutterButton.setClickable(true);
		mShutterButton.setLayoutParams(myButtonLayoutParams);
		mShutterButton.setOnShutterButtonListener(this);
		
		horLayout.addView(mShutterButton);
			
		// The flash toggle is added only for terminal types 1 and 2, so mFlashButton stays null on
		// other terminals.
		if (Global.gTerminalType == 2 || Global.gTerminalType == 1) 
		{
			setFlashButton(activity);
			horLayout.addView(mFlashButton);
		}

		setExitButton(activity);
		horLayout.addView(mExitButton);
		
		mRelativeLayout.addView(horLayout);
		
		setTipInfo(activity);
		
		mRelativeLayout.addView(mCapTipTV);
	}

	@Override
	public void onShutterButtonFocus(ShutterButton b, boolean pressed) 
	{
	}

	@Override
	public void onShutterButtonClick(ShutterButton b) 
	{	
		// Ignores repeat clicks while a capture is pending: the flag, the pressed look and the
		// disabled state all block a second request.
		if (!mPhotoFlag) {
			mPhotoFlag = true;
			setButtonState(mShutterButton, true);
			mShutterButton.setEnabled(false);
			setAudio(1);
    		System.out.println(" BidcLayout: shutter button clicked");
    		mCameraView.requestBcrFocused(2);
    		System.out.println(" BidcLayout: request snap ok");
		}
	}
	
	private void setFlashButton(final Context activity) 
	{
		mFlashButton = new ImageView(activity);
		RelativeLayout.LayoutParams myFlashLayoutParams = 
			new RelativeLayout.LayoutParams(Global.mMyButtonSize, 48);
		mFlashButton.setLayoutParams(myFlashLayoutParams);
		
		// Initial icon and mFlashOn follow the global flash mode, so the button opens in the state
		// the camera already uses.
		if (Global.mFlashMode == Parameters.FLASH_MODE_OFF) 
		{
			mFlashOn = false;
			mFlashButton.setImageBitmap(BitmapFactory.decodeFile(Global.DATA_FOLDER + "/flash_off.png"));
		} 
		else
		{
			mFlashOn = true;
			mFlashButton.setImageBitmap(BitmapFactory.decodeFile(Global.DATA_FOLDER + "/flash_on.png"));
		}

		/*闪光灯点击事件*/
		mFlashButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				// Turning the flash "on" selects FLASH_MODE_AUTO, not a forced flash; turning it
				// off selects FLASH_MODE_OFF.
				if (!mFlashOn) 
				{
					mFlashOn = true;
					mFlashButton.setImageBitmap(BitmapFactory.decodeFile(Global.DATA_FOLDER + "/flash_on.png"));
 					Global.mFlashMode = Parameters.FLASH_MODE_AUTO;

					// Global.mFlashMode is updated before this message is sent, so whatever
					// handles what 5 reads the new mode.
					mHandler.sendEmptyMessage(5);
				} 
				else 
				{
					mFlashOn = false;
					mFlashButton.setImageBitmap(BitmapFactory.decodeFile(Global.DATA_FOLDER + "/flash_off.png"));
 					Global.mFlashMode = Parameters.FLASH_MODE_OFF;

					mHandler.sendEmptyMessage(5);
				}
			}
		});
	}
	

	private void setExitButton(final Context context)
	{
		mExitButton = new TextView(context);
		RelativeLayout.LayoutParams myExitLayoutParams = 
			new RelativeLayout.LayoutParams(Global.mMyButtonSize, Global.mMyButtonSize);
		myExitLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.LayoutParams.MATCH_PARENT);
		myExitLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.LayoutParams.MATCH_PARENT);
		mExitButton.setLayoutParams(myExitLayoutParams);
		setButtonState(mExitButton, false);
		mExitButton.setTextSize(Global.myExitInfoSize);
		mExitButton.setTextColor(Global.myExitInfoColor);
		mExitButton.setText(Global.myExitInfo);
		mExitButton.setGravity(Gravity.CENTER);
		mExitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) 
				{	
					// Shows the pressed look and disables the button before sending what 6, so a
					// double tap sends only one exit message.
					setButtonState(mExitButton, true);
					mExitButton.setEnabled(false);
					Message msgExit = new Message();
					msgExit.what = 6;
					mHandler.sendMessage(msgExit);
				}
		});
	}

	
	/**
	 * A null button falls back to the shutter. The pressed or default bitmap from the data folder
	 * becomes the background; if the file is missing nothing changes, and I/O errors are only
	 * printed.
	 */
	protected void setButtonState(View button, boolean pressed) 
	{
		try 
		{
			if (button == null) 
			{
				button = mShutterButton;
			}
			String myLabel = Global.DATA_FOLDER
					+ (pressed ? Global.mPressedBmp : Global.mDefaultBmp);
			File file = new File(myLabel);
			if (file.exists()) 
			{
				FileInputStream fis = new FileInputStream(file);
				BitmapDrawable draw = new BitmapDrawable(fis);
				button.setBackgroundDrawable(draw);
				fis.close();
			}
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}

	private void setTipInfo(final Context context)
	{
		mCapTipTV = new TextView(context);
		RelativeLayout.LayoutParams myTipLayoutParams = 
			new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		myTipLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		myTipLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Centred and bottom-aligned, lifted 28 px above the bottom edge.
		myTipLayoutParams.setMargins(0, 0, 0, 20+8);
		mCapTipTV.setLayoutParams(myTipLayoutParams);
		mCapTipTV.setTextSize(Global.myTipInfoSize);
		mCapTipTV.setTextColor(Global.myTipInfoColor);
		mCapTipTV.setText(Global.myTipInfo);
	}
	
}
