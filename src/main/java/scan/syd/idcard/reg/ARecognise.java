/*
 * Full-screen activity that shows a progress dialog, which cannot be dismissed by Back, while
 * recognition runs elsewhere, and lets that worker drive it. onCreate builds the blur prompt,
 * shows the progress dialog, publishes mHandler in Common.m_handler, and then releases
 * Common.m_ocrPermit so the waiting side can proceed. Message 1 closes the screen and message 2
 * shows the blur prompt. The prompt's buttons resume recognition or stop it through OcrAdapter.
 */
package scan.syd.idcard.reg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

public class ARecognise extends Activity {
	private ProgressDialog mProgressDialog = null;
	private AlertDialog alert = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);

		initBlurDialog();
		attachProgressDialog();

		// The handler is published before the permit is released, so the released worker finds a
		// handler ready to receive its messages.
		Common.m_handler = mHandler;
		Common.m_ocrPermit.release();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				detachProgressDialog();
				alert = null;
				finish();
				break;
			case 2:
				// alert is nulled whenever the screen closes, so a late message 2 after that shows
				// nothing.
				if (alert != null) {
					alert.show();
				}
				break;
			}
		}
	};

	private void attachProgressDialog() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMax(100);
		mProgressDialog.incrementProgressBy(1);
		mProgressDialog.setTitle("身份证识别");
		mProgressDialog.setMessage("正在识别中,请稍候...");
		mProgressDialog.setCancelable(false);
		mProgressDialog.setButton("取消",
			new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					// The cancel flag is set in Common before OcrAdapter is asked to cancel. The
					// dialog is then dismissed and the activity finished without waiting for
					// message 1.
					Common.m_ocrCancel = 1;
					OcrAdapter.cancel();
					detachProgressDialog();
					alert = null;
					finish();
				}
			});
		mProgressDialog.show();
	}

	private void detachProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	public void initBlurDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示").setMessage("图像模糊，是否继续？")
			.setCancelable(false)
			.setPositiveButton("继续识别", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Both buttons clear the pause. "Continue" also clears stop, while the
					// negative button below sets stop to true.
					OcrAdapter.set_pause(false);
					OcrAdapter.set_stop(false);
					dialog.cancel();
				}
			})
			.setNegativeButton("返回", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					OcrAdapter.set_pause(false);
					OcrAdapter.set_stop(true);
					dialog.cancel();
				}
			});	
		alert = builder.create();	
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println(" ARecog: releasing resource");
		detachProgressDialog();
		alert = null;
		// Runs after the dialogs are dropped, so the GC request can collect them.
		Global.causeGc();
	}
}
