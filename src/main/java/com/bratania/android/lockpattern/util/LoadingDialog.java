/*
 * Wraps an AsyncTask so that an indeterminate ProgressDialog appears only if the task is still
 * running after a() milliseconds (500 by default). The constructors build the dialog and use a
 * string resource for the message when none is given. When the dialog is cancelable, cancelling it
 * or touching outside it cancels the task with interruption. onPreExecute posts the delayed show.
 * onPostExecute and onCancelled both call c(), which sets d and dismisses the dialog, so a task
 * that ends within the delay never shows it. Subclasses supply doInBackground.
 */
package com.bratania.android.lockpattern.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.bratania.android.lockpattern.R;

public abstract class LoadingDialog extends AsyncTask {
	private int c = 500;
	static final String a = LoadingDialog.class.getName();
	boolean d = false;
	final ProgressDialog b;

	public LoadingDialog(Context paramContext, boolean paramBoolean) {
		this(paramContext, paramBoolean, R.string.alp_42447968_loading);
	}

	public LoadingDialog(Context paramContext, boolean paramBoolean,
			int paramInt) {
		this(paramContext, paramBoolean, paramContext.getString(paramInt));
	}

	public LoadingDialog(Context paramContext, boolean paramBoolean,
			CharSequence paramCharSequence) {
		b = new ProgressDialog(paramContext);
		b.setCancelable(paramBoolean);
		b.setMessage(paramCharSequence);
		b.setIndeterminate(true);
		if (paramBoolean) {
			b.setCanceledOnTouchOutside(true);
			b
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface paramDialogInterface) {
							LoadingDialog.this.cancel(true);
						}
					});
		}
	}

	/**
	 * Setting d before dismissing makes any show still pending see d and skip the dialog.
	 */
	private void c() {
		this.d = true;
		try 
		{
			this.b.dismiss();
		} catch (Throwable localThrowable) {
			Log.e(a, "doFinish() - dismiss dialog: " + localThrowable);
		}
	}

	/**
	 * This public method is not final, so a subclass can override it to change the delay before
	 * the dialog appears.
	 */
	public int a() {
		return this.c;
	}

	protected void onCancelled() {
		c();
		super.onCancelled();
	}

	protected void onPostExecute(Object paramObject) {
		c();
	}

	protected void onPreExecute() {
		// The dialog is only shown if the task is still running after the delay
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// The Handler is created in onPreExecute, so this runs on that same thread's
				// looper after the delay.
				if (!LoadingDialog.this.d) {
					try {
						LoadingDialog.this.b.show();
					} catch (Throwable localThrowable) {
						Log.e(LoadingDialog.a,
								"onPreExecute() - show dialog: "
										+ localThrowable);
					}
				}
			}
		}, a());
	}
}
