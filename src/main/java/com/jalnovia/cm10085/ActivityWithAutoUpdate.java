/*
 * Base activity that reacts to a version-check broadcast by comparing the announced versionCode
 * with the installed one and, when it is newer, showing an update prompt. Confirming the prompt
 * either installs a saved client.apk under external storage or calls downloadUpdate, which streams
 * the package into App.getDownloadDir() behind a progress dialog. Every package is checked for
 * this app's name and signing certificates before App.installApk sees it. A failed or rejected
 * download opens a retry dialog that calls downloadUpdate again. One forced flag travels through
 * all three dialogs, hiding their cancel buttons and turning the failure dialog's cancel into
 * finishing the activity.
 */
package com.jalnovia.cm10085;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

import util.NetworkClient;

public abstract class ActivityWithAutoUpdate extends FragmentActivity {
	private static long lastUpdateTime = -1;
	/**
	 * Kept in a field so onDestroy unregisters the same instance that onCreate registered.
	 */
	private BroadcastReceiver updateReceiver;

	/**
	 * Scales by screen density and adds 0.5 before truncating, which rounds to the nearest pixel:
	 * 10 dp at density 1.75 gives 17.5 + 0.5 = 18.
	 */
	private int dpToPx(int dp) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * True only when the archive parses, has at least one signature, declares this app's package
	 * name and has a signature array equal, element by element, to the installed package's; any
	 * other outcome, including a failed lookup of the installed package, yields false so the file
	 * is not installed.
	 */
	private boolean isSignedAsInstalledPackage(File apkFile) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private void downloadUpdate(final boolean forced) {
		File apkFile = new File(App.getDownloadDir(), "client.apk");
		if (apkFile.exists()) {
			apkFile.delete();
		}
		final UpdateProgressDialog progressDialog = new UpdateProgressDialog(this, this, forced);
		// Any dismissal, including the ones in onSuccess and onFailure below, asks NetworkClient
		// to cancel requests tied to this activity; this is how the progress dialog's cancel
		// button stops the download.
		progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				NetworkClient.getInstance().cancelRequests(ActivityWithAutoUpdate.this, true);
			}
		});
		// Shown before the request starts, since updateProgress looks up views that exist only
		// after the dialog has built its layout.
		progressDialog.show();
		NetworkClient.getHttpClient().get(this, App.getApkUrl(), null, new FileAsyncHttpResponseHandler(apkFile) {

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
				Log.e("Http", "" + throwable.getMessage());
				// Exception types are tested in order; any other failure keeps this generic text
				// with the status code. The failure dialog receives forced, so a forced update
				// offers exit instead of cancel.
				String message = "系统出现错误(" + statusCode + ")，请重试";
				if (throwable instanceof HttpHostConnectException) {
					message = "当前网络状况不佳，请检查后重试";
				} else if (throwable instanceof ConnectTimeoutException) {
					message = "连接服务器超时，请重试";
				} else if (throwable instanceof SocketTimeoutException) {
					message = "服务器响应超时，请重试";
				}
				progressDialog.dismiss();
				new UpdateFailureDialog(ActivityWithAutoUpdate.this, ActivityWithAutoUpdate.this, forced, message)
						.show();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, File file) {
				// The download is installed only if it passes the package and signature check;
				// otherwise the file is deleted and the retry dialog appears with the success
				// status code, e.g. 200, in its text.
				if (isSignedAsInstalledPackage(file)) {
					App.installApk(ActivityWithAutoUpdate.this, file);
					progressDialog.dismiss();
				} else {
					file.delete();
					progressDialog.dismiss();
					new UpdateFailureDialog(ActivityWithAutoUpdate.this, ActivityWithAutoUpdate.this, forced,
							"系统出现错误(" + statusCode + ")，请重试").show();
				}
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				// Multiplying in long avoids int overflow above about 21 MB (2^31 / 100 bytes);
				// 5,000,000 of 20,000,000 bytes gives 500,000,000 / 20,000,000 = 25 percent.
				progressDialog.updateProgress((int) (bytesWritten * 100L / totalSize));
			}
		});
	}

	/**
	 * Hook called by the receiver when a newer version applies, before the tip dialog is shown;
	 * empty by default and overridable by subclasses in this package.
	 */
	void onUpdateAvailable() {
	}

	void onUpdateNotAvailable() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Prompts for an update once the version check reports a newer version
		updateReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A missing or zero versionCode extra falls back to the value stored by App.
				int latestCodeVersion = intent.getIntExtra("versionCode", 0);
				latestCodeVersion = (latestCodeVersion == 0) ? App.getLatestVersionCode() : latestCodeVersion;
				String mobileNumber = App.getAccount();
				// An update applies only when the installed versionCode is lower and the account
				// is not in the forbidden list: installed 12 against latest 13 prompts, 13 against
				// 13 marks the app as current.
				if (App.getPackageInfo2().versionCode < latestCodeVersion
						&& !App.getForbiddenProvinces().contains(mobileNumber)) {
					App.setLatestVersion(false);
					onUpdateAvailable();
					// Starts from the global force setting; an empty account or province code
					// never forces, and both are matched against the same getForceProvinces list.
					boolean forced = App.isForceUpdate();
					// The update is also forced for listed users or provinces
					if (!forced) {
						if (!TextUtils.isEmpty(mobileNumber)) {
							if (App.getForceProvinces().contains(mobileNumber)) {
								forced = true;
							}
						}
						if (!forced) {
							String provinceCode = intent.getStringExtra("provinceCode");
							if (!TextUtils.isEmpty(provinceCode) && App.getForceProvinces().contains(provinceCode)) {
								forced = true;
							}
						}
					}
					new UpdateTipDialog(ActivityWithAutoUpdate.this, ActivityWithAutoUpdate.this, forced).show();
				} else {
					App.setLatestVersion(true);
					onUpdateNotAvailable();
				}
			}
		};
		// Registered without a handler, so onReceive runs on the main thread and can show the tip
		// dialog directly.
		registerReceiver(updateReceiver, new IntentFilter("com.jalnovia.cm10085.ACTION_UPDATE_CHECK_COMPLETE"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	/**
	 * Retry prompt after a failed or rejected download. exitApp carries the forced flag: when set,
	 * cancel reads as exit and finishes the activity; confirm calls downloadUpdate again with the
	 * same flag, so forced stays forced across retries.
	 */
	static class UpdateFailureDialog extends Dialog {
		final ActivityWithAutoUpdate activity;
		boolean exitApp;

		String message;

		UpdateFailureDialog(ActivityWithAutoUpdate activity, Context context, boolean exitApp, String message) {
			super(context, 2131689651);
			this.activity = activity;
			this.exitApp = exitApp;
			this.message = message;

		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			requestWindowFeature(Window.FEATURE_PROGRESS);
			// Neither back nor an outside touch closes the dialog, so only its buttons decide what
			// happens next.
			setCancelable(false);
			setCanceledOnTouchOutside(false);
			setContentView(2130903088);
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.width = activity.dpToPx(304);
			((TextView) findViewById(R.id.tv_error)).setText(message);
			((Button) findViewById(R.id.btn_cancel)).setText(exitApp ? "退出应用" : "取消");
			findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
					if (exitApp) {
						activity.finish();
					}
				}
			});
			findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
					activity.downloadUpdate(exitApp);
				}
			});
		}
	}

	/**
	 * Progress view for downloadUpdate; forced hides its cancel button, so a forced download
	 * cannot be abandoned from here.
	 */
	static class UpdateProgressDialog extends Dialog {
		final ActivityWithAutoUpdate activity;
		boolean forced;

		UpdateProgressDialog(ActivityWithAutoUpdate activity, Context context, boolean forced) {
			super(context, 2131689651);
			this.activity = activity;
			this.forced = forced;
		}

		/**
		 * Called from the download's onProgress with a percentage; it finds both views on each
		 * call, so the dialog must already be shown.
		 */
		public void updateProgress(int progress) {
			((TextView) findViewById(R.id.tv_percent)).setText(progress + "%");
			((ProgressBar) findViewById(R.id.pb_progress)).setProgress(progress);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			requestWindowFeature(Window.FEATURE_PROGRESS);
			setCancelable(false);
			setCanceledOnTouchOutside(false);
			setContentView(2130903089);
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.width = activity.dpToPx(304);
			findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			if (forced) {
				findViewById(R.id.btn_cancel).setVisibility(View.GONE);
			}

		}
	}

	/**
	 * First dialog of the flow, showing the latest version name and description from App; confirm
	 * prefers a saved package and otherwise starts a download, dismissing this dialog either way.
	 */
	static class UpdateTipDialog extends Dialog {
		final ActivityWithAutoUpdate activity;
		boolean forced;

		public UpdateTipDialog(ActivityWithAutoUpdate activity, Context context, boolean forced) {
			super(context, 2131689651);
			this.activity = activity;
			this.forced = forced;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			requestWindowFeature(Window.FEATURE_PROGRESS);
			setCancelable(false);
			setCanceledOnTouchOutside(false);
			setContentView(2130903090);
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.width = activity.dpToPx(304);

			findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reuse an already downloaded package if it is the latest version
					File apkFile = new File(Environment.getExternalStorageDirectory(), "/10085/client.apk");
					PackageInfo info;
					// The saved file is reused only if it parses, its versionCode equals App's
					// latest exactly and it passes the package and signature check; an older or
					// newer file leads to a fresh download.
					if (apkFile.exists()
							&& (info = activity.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(),
									PackageManager.GET_ACTIVITIES)) != null
							&& info.versionCode == App.getLatestVersionCode()
							&& activity.isSignedAsInstalledPackage(apkFile)) {
						App.installApk(activity, apkFile);
					} else {
						activity.downloadUpdate(forced);
					}
					dismiss();
				}
			});
			findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			((TextView) findViewById(R.id.tv_version_detail)).setMovementMethod(ScrollingMovementMethod.getInstance());

			((TextView) findViewById(R.id.tv_major_version_name)).setText(App.getLatestVersionName());
			((TextView) findViewById(R.id.tv_version_detail)).setText(App.getUpdateDesc());
			((TextView) findViewById(R.id.tv_version_title)).setText("发现新版本"); // no title is stored: the layout's own
			// A forced update leaves confirm as the only button.
			if (forced) {
				findViewById(R.id.btn_cancel).setVisibility(View.GONE);
			}
		}
	}

}
