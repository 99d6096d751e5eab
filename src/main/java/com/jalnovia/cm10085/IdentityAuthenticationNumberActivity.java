/*
 * Screen where the user confirms a number and a phone number before a form is posted. The "mode"
 * extra picks the layout and the path: mode 2 hides the number section and checks the phone number
 * on the server, and every other mode posts the form directly. A response handler and a
 * keyboard-layout listener call back into the package-private fields and methods here.
 */
package com.jalnovia.cm10085;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jalnovia.cm10085.dialog.MyDialog;
import com.jalnovia.cm10085.views.PhoneEditText;
import com.loopj.android.http.RequestParams;

import util.NetworkClient;
import util.PostFormUtil;

public class IdentityAuthenticationNumberActivity extends ActivityWithAutoUpdate {

	EditText number;
	LinearLayout numberContainer;
	View dh;

	PhoneEditText telephone;
	View rootView;
	View crumb;
	View contentView;
	/**
	 * Read from the "mode" intent extra, which defaults to 3 when absent; nextStep checks it to
	 * choose the path.
	 */
	private int mode;

	Dialog loadingDialog;

	// Lets the response handler show or hide the loading dialog.
	static void toggleLoading(IdentityAuthenticationNumberActivity activity, boolean loading, String message) {
		activity.setLoading(loading, message);
	}

	/**
	 * The message is applied only when a new dialog is created. Hiding drops the dialog, so each
	 * show after a hide builds a fresh one with its message.
	 */
	private void setLoading(boolean loading, String message) {
		if (loading) {
			if (loadingDialog == null) {
				loadingDialog = new MyDialog(this, MyDialog.Type.LOADING)
						.setMessage(message);
			}
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		} else {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}
	}

	final void showError(String message) {
		new MyDialog(this, MyDialog.Type.FAILED).setMessage(message).show();
	}

	/**
	 * Set in onCreate and cleared when that instance is destroyed.
	 */
	public static IdentityAuthenticationNumberActivity current;

	@Override
	public void onBackPressed() {
		App.onActivityBack(this);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		current = this;
		setContentView(R.layout.activity_identity_authentication_number);
		ButterKnife.bind(this);
		// Modes 1 and 3 make the number field read-only, mode 2 hides the number section, and any
		// other value changes no views.
		mode = getIntent().getIntExtra("mode", 3);

		// Example: mode 3 fills the number field from "transactionID", while mode 1 fills it from
		// "order".
		boolean showTransactionId = mode == 3;

		switch (mode) {
		case 1:
		case 3:
			number.setClickable(false);
			number.setFocusable(false);
			break;
		case 2:
			dh.setVisibility(View.GONE);
			numberContainer.setVisibility(View.GONE);
			break;
		}

		if (showTransactionId) {
			number.setText(getIntent().getStringExtra("transactionID"));
		} else {
			number.setText(getIntent().getStringExtra("order"));
		}
		telephone.setText(getIntent().getStringExtra("billId"));
		telephone.requestFocus();

		// The listener reads rootView, crumb and contentView, so it is added only after
		// ButterKnife.bind has set those fields.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new IdentityAuthenticationNumberActivity$1(this));
	}

	@Override
	protected void onDestroy() {
		// Requests started with this activity are cancelled first, so no response handler runs on
		// a destroyed screen.
		NetworkClient.getInstance().cancelRequests(this, true);
		if (current == this) {
			current = null;
		}
		super.onDestroy();
	}

	final void startPostForm() {
		// channelCode is written into this activity's intent, which is then passed whole to
		// PostFormUtil together with the typed phone number.
		getIntent().putExtra("channelCode", App.getChannelCode());
		new PostFormUtil(this, getIntent(), telephone.getPhoneNumber()).submit();
	}

	void nextStep() {
		if (mode == 2) {
			checkPhoneNumber();
		} else {
			startPostForm();
		}
	}

	void checkPhoneNumber() {
		// An empty field and a number that fails isValidNumber each stop here with an error
		// dialog, and no request is sent.
		if (TextUtils.isEmpty(telephone.getText())) {
			showError("手机号码不能为空");
			return;
		}
		if (!telephone.isValidNumber()) {
			showError("手机号码不正确");
			return;
		}
		com.h.a.a.u params = new com.h.a.a.u();
		params.a("SVCNUM", telephone.getPhoneNumber());
		params.a("PROVCODE", App.getProvinceCode());
		params.a("LOGINTYPE", App.getLoginType());
		params.a("INPUTCODE", App.getLoginNumber());
		params.a("TELEPHONE", App.getLoginNumber());
		// The reply goes to the handler in IdentityAuthenticationNumberActivity$2, which continues
		// to startPostForm only on RESPONSE_CODE 0.
		NetworkClient.getHttpClient().post(this, NetworkClient.buildUrl("/front/realname/prnca!checkNumber"),
				params, new IdentityAuthenticationNumberActivity$2(this));
	}

}
