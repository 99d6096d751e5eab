/*
 * Builds, entirely in code, a result screen that shows the captured image with two image-backed
 * buttons, and reports the user's choice to the owner's handler. The image is Global.gProcBmp,
 * decoded from Global.myImageFile on first use and cached there for the owner to recycle. Clicking
 * the retake button sends message 5 and clicking the accept button sends 7; BIDC treats these as
 * retake and accept. Each button disables itself and switches to its pressed image when clicked.
 * Button backgrounds are read from image files under Global.DATA_FOLDER.
 */
package scan.syd.idcard.reg;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AResult {
	private RelativeLayout mRelativeLayout = null;
	private Handler mHandler = null;

	public AResult(Context context, Handler mUserHandler) {
		mHandler = mUserHandler;
		initView(context);
	}

	public RelativeLayout getAResultLayout() {
		return mRelativeLayout;
	}

	private void initView(Context mContext) {
		mRelativeLayout = new RelativeLayout(mContext);

		SurfaceView surfaceView = new SurfaceView(mContext);
		RelativeLayout.LayoutParams lpSurfaceView = new RelativeLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// -1 is RelativeLayout.TRUE, the value addRule takes to switch a verb rule on.
		lpSurfaceView.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		surfaceView.setLayoutParams(lpSurfaceView);
		mRelativeLayout.addView(surfaceView);

		ImageView preview = new ImageView(mContext);
		RelativeLayout.LayoutParams lpImage = new RelativeLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		preview.setLayoutParams(lpImage);

		// The file is decoded only when no bitmap is cached. A null decode result, such as a
		// missing or unreadable file, leaves the preview out of the layout entirely.
		if (Global.gProcBmp == null) {
			System.out.println(" AResult: decode jpeg...");
			Global.gProcBmp = BitmapFactory.decodeFile(Global.myImageFile);
		}

		if (Global.gProcBmp != null) {
			preview.setImageBitmap(Global.gProcBmp);
			mRelativeLayout.addView(preview);
		}

		LinearLayout saveBtnLayout = new LinearLayout(mContext);
		saveBtnLayout.setLayoutParams(new LinearLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		// A vertical column pinned to the right edge and centred vertically holds both buttons,
		// stacked retake above accept.
		saveBtnLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		saveBtnLayout.setOrientation(LinearLayout.VERTICAL);

		// take again button
		final TextView takeAgain = new TextView(mContext);
		RelativeLayout.LayoutParams lpTakeAgain = new RelativeLayout.LayoutParams(
			Global.mMyButtonSize, Global.mMyButtonSize);
		lpTakeAgain.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		lpTakeAgain.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		takeAgain.setLayoutParams(lpTakeAgain);
		// Each button starts with the unpressed image. onClick swaps in the pressed one.
		setButtonState(takeAgain, false);
		takeAgain.setTextSize(Global.mTakeInfoSize);
		takeAgain.setTextColor(Global.mTakeInfoColor);
		takeAgain.setText(Global.mTakeInfo);
		takeAgain.setGravity(Gravity.CENTER);
		// In test mode, the label is replaced by the current image index.
		if (Global.mTestBidc) {
			takeAgain.setText(String.valueOf(Global.mImageIdx));
		}
		takeAgain.setFocusable(true);
		takeAgain.setClickable(true);
		takeAgain.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabling the button before sending keeps a second tap from posting another
				// message.
				takeAgain.setEnabled(false);
				setButtonState(takeAgain, true);
				sendUserMessage(5);
			}
		});
		saveBtnLayout.addView(takeAgain);

		// take ok button
		final TextView takeOk = new TextView(mContext);
		RelativeLayout.LayoutParams lpTakeOk = new RelativeLayout.LayoutParams(
			Global.mMyButtonSize, Global.mMyButtonSize);
		lpTakeOk.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		lpTakeOk.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		takeOk.setLayoutParams(lpTakeOk);
		setButtonState(takeOk, false);
		takeOk.setTextSize(Global.mTakeOkInfoSize);
		takeOk.setTextColor(Global.mTakeOkInfoColor);
		takeOk.setText(Global.mTakeOkInfo);
		takeOk.setGravity(Gravity.CENTER);
		takeOk.setFocusable(true);
		takeOk.setClickable(true);
		takeOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				takeOk.setEnabled(false);
				setButtonState(takeOk, true);
				sendUserMessage(7);
			}
		});
		saveBtnLayout.addView(takeOk);

		mRelativeLayout.addView(saveBtnLayout);
	}

	/**
	 * The path is DATA_FOLDER followed directly by the file name, so DATA_FOLDER needs a trailing
	 * separator. A missing file raises FileNotFoundException, which is printed, and the view keeps
	 * its previous background.
	 */
	private void setButtonState(View v, boolean btnState) {
		try {
			String fileImage = Global.DATA_FOLDER;
			fileImage += (btnState ? Global.mPressedBmp : Global.mDefaultBmp);
			File file = new File(fileImage);
			InputStream iStream = new FileInputStream(file);
			v.setBackgroundDrawable(new BitmapDrawable(iStream));
			iStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The message carries only the what code. It is queued to mHandler's looper, not handled
	 * inline.
	 */
	private void sendUserMessage(int what) {
		Message msgUser = new Message();
		msgUser.what = what;
		mHandler.sendMessage(msgUser);
	}
}
