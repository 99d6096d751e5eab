/*
 * Builds one of three login forms from the index argument (0 BOSS account, 1 4A account, 2 phone)
 * and runs a two-step login. loginButton validates the form and posts the code request; its
 * handler, LoginFormFragment$1, calls startCountdown, which marks the form's code as sent.
 * sendCodeButton, or on the account forms the keyboard's done action, then posts the typed code
 * through verifyRandomCode to LoginFormFragment$2, which finishes the login. The countdown
 * handler, the sent flags and both buttons are shared with those handlers, the text watcher and
 * the SMS receiver.
 */
package com.jalnovia.cm10085.account;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.dialog.MyDialog;
import com.jalnovia.cm10085.views.LoginEditText;
import com.jalnovia.cm10085.views.LoginPhoneEditText;
import com.loopj.android.http.RequestParams;

import util.NetworkClient;

/**
 * 登录表单
 */
public class LoginFormFragment extends Fragment implements View.OnClickListener, TextView.OnEditorActionListener {
	/**
	 * Message id used by startCountdown, the handler's rescheduling and every removeMessages call;
	 * they must all use the same value for the countdown to stop.
	 */
	int countdownMessage = 1001;
	/** 登录表单类型 */
	int formType;
	/** 是不是已经发送了短信/验证码 */
	boolean phoneCodeSent = false, accountCodeSent = false, opcodeCodeSent = false;
	/** 倒计时的秒数 */
	int countdownSeconds = 60;
	/** 页面所在的主Activity */
	LoginActivity activity;

	// 手机登陆的输入框
	LoginPhoneEditText phoneInput;
	// 录入的验证码
	EditText codeInput;
	// BOSS工号输入框
	LoginEditText accountInput;
	// 4A工号输入框
	LoginEditText opcodeInput;
	// 4A登录密码
	EditText opcodePasswordInput;
	// BOSS工号密码输入框
	EditText accountPasswordInput;
	// 获取验证码按钮,显示倒计时
	Button loginButton;
	// 提交验证码按钮
	Button sendCodeButton;
	// 正在加载框
	MyDialog loadingDialog;

	// 短息接收器
	private LoginFormFragment$SmsReceiver smsReceiver;
	// 倒计时更新的消息定义
	Handler countdownHandler = new LoginFormFragment$3(this);

	private void registerSmsReceiver() {
		smsReceiver = new LoginFormFragment$SmsReceiver(this);
		// Registered on the activity, so onDestroy has to unregister it from that same activity.
		activity.registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
	}

	/**
	 * 根据表单类型来获取登录类型: BOSS工号为2, 4A工号为1, 手机号为3
	 */
	final int getLoginType() {
		// Maps formType 0 to 2, 1 to 1 and anything else to 3, so the phone form (formType 2) has
		// login type 3.
		return formType == 0 ? 2 : formType == 1 ? 1 : 3;
	}

	/**
	 * 验证随机码
	 */
	private void verifyRandomCode() {
		// 如果还没有发送
		if (formType == 0 && !accountCodeSent || formType == 1 && !opcodeCodeSent || formType == 2 && !phoneCodeSent) {
			// Each form has its own sent flag, set by startCountdown; a formType outside 0–2 skips
			// this check.
			App.showToast((CharSequence) "请先获取验证码");
			return;
		}
		final com.h.a.a.u params = new com.h.a.a.u();
		final String rancode = codeInput.getText().toString();
		// Only emptiness is checked here. The six-character rule is applied only by the text
		// watcher, and the done-key path through onEditorAction reaches this point without it.
		if (TextUtils.isEmpty(rancode)) {
			App.showToast((CharSequence) "验证码不能为空");
			codeInput.requestFocus();
			return;
		}
		params.a("randomNum", rancode);
		// The reply goes to LoginFormFragment$2, which completes the login on returnCode 0.
		NetworkClient.getHttpClient().post(activity, NetworkClient.buildUrl("/front/realname/prnca!checkRandomNumber"), params, new LoginFormFragment$2(this));
	}

	/**
	 * 重置发送按钮
	 */
	final void resetSendCodeButton() {
		// Called after failed code requests, on returnCode 9000 and when the countdown reaches
		// zero. Removing pending messages first keeps the handler from ticking again after the
		// label is restored.
		countdownHandler.removeMessages(countdownMessage);
		loginButton.setText("获取");
		sendCodeButton.setBackgroundResource(R.drawable.xml_random_button);
		sendCodeButton.setClickable(false);
		if (formType == 0)
			accountCodeSent = false;
		if (formType == 1)
			opcodeCodeSent = false;
		else
			phoneCodeSent = false;
		// Re-enables the get-code button that startCountdown disabled.
		loginButton.setClickable(true);
	}

	/**
	 * 给输入框设置文字改变监听.
	 */
	private void bindTextWatchers() {
		// One watcher serves every input of the current form and rereads all fields on each
		// change, so it doesn't matter which input fired. codeInput must already be looked up, as
		// each bind*Form method does before calling this.
		LoginFormFragment$4 watcher = new LoginFormFragment$4(this);
		if (formType == 0) {
			accountPasswordInput.addTextChangedListener(watcher);
			accountInput.addTextChangedListener(watcher);
		} else if (formType == 1) {
			opcodePasswordInput.addTextChangedListener(watcher);
			opcodeInput.addTextChangedListener(watcher);
		} else
			phoneInput.addTextChangedListener(watcher);
		codeInput.addTextChangedListener(watcher);
	}

	/**
	 * BOSS工号登录的表单
	 */
	private void bindAccountForm(View v) {
		accountInput = (LoginEditText) v.findViewWithTag("account");
		accountPasswordInput = (EditText) v.findViewWithTag("psw");
		loginButton = (Button) v.findViewById(R.id.loginButton);
		sendCodeButton = (Button) v.findViewById(R.id.secondButton);
		codeInput = (EditText) v.findViewById(R.id.range_input);
		loginButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		bindTextWatchers();
		codeInput.setOnEditorActionListener(this);
		// 获取记录的账号
		String user = App.getAccount();
		// The saved account is prefilled only if the last successful login used this same form,
		// because LoginFormFragment$2 stores formType as the login view type.
		if (!TextUtils.isEmpty(user) && App.getLoginViewType() == 0) {
			accountInput.setText(user);
			loginButton.setTextColor(0xffffffff);
		}
	}

	/**
	 * 构建
	 */
	public static LoginFormFragment newInstance(int index) {
		LoginFormFragment df = new LoginFormFragment();
		Bundle bd = new Bundle();
		bd.putInt("index", index);
		// onCreateView and onActivityCreated read formType back from this index; without arguments
		// both fall back to 0.
		df.setArguments(bd);
		return df;
	}

	/**
	 * 4A工号登录的表单
	 */
	private void bindOpcodeForm(View v) {
		opcodeInput = (LoginEditText) v.findViewWithTag("account");
		opcodePasswordInput = (EditText) v.findViewWithTag("psw");
		codeInput = (EditText) v.findViewById(R.id.range_input);
		loginButton = (Button) v.findViewById(R.id.loginButton);
		sendCodeButton = (Button) v.findViewById(R.id.secondButton);
		loginButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		bindTextWatchers();
		codeInput.setOnEditorActionListener(this);
		// 获取记录的账号
		String user = App.getAccount();
		if (!TextUtils.isEmpty(user) && App.getLoginViewType() == 1) {
			opcodeInput.setText(user);
			loginButton.setTextColor(0xffffffff);
		}
	}

	/**
	 * 校验输入
	 */
	private boolean validateInput(String username, String pass) {
		// Returns true only when the current form's fields pass; the first failing field gets
		// focus and a toast. Passwords are not checked for login type 3, which receives an empty
		// one from onClick.
		boolean noInputError = false;
		int loginType = getLoginType();
		if (loginType == 2) {
			if (TextUtils.isEmpty(username)) {
				accountInput.requestFocus();
				App.showToast((CharSequence) "BOSS工号不能为空");
			} else if (TextUtils.isEmpty(pass)) {
				accountPasswordInput.requestFocus();
				App.showToast((CharSequence) "密码不能为空");
			} else {
				noInputError = true;
			}
		} else if (loginType == 1) {
			if (TextUtils.isEmpty(username)) {
				opcodeInput.requestFocus();
				App.showToast((CharSequence) "4A工号不能为空");
			} else if (TextUtils.isEmpty(pass)) {
				opcodePasswordInput.requestFocus();
				App.showToast((CharSequence) "密码不能为空");
			} else {
				noInputError = true;
			}
		} else if (3 == loginType) {
			// 检查手机号码
			if (TextUtils.isEmpty(username)) {
				phoneInput.requestFocus();
				App.showToast((CharSequence) "电话号码不能为空");
			} else if (!phoneInput.init()) {
				phoneInput.requestFocus();
				App.showToast((CharSequence) "电话号码无效");
			} else
				noInputError = true;
		}
		return noInputError;
	}

	/**
	 * 开始倒计时,倒计时期间禁用发送短信
	 */
	void startCountdown(int timeout) {
		// Disabling loginButton stops a second code request during the countdown;
		// resetSendCodeButton re-enables it.
		loginButton.setClickable(false);
		countdownSeconds = timeout;
		// The first tick runs at once, so startCountdown(60) shows 59s immediately and resets
		// about 59 seconds later.
		countdownHandler.sendEmptyMessage(countdownMessage);
		// 记录已发送验证码
		if (formType == 0)
			accountCodeSent = true;
		else if (formType == 1)
			opcodeCodeSent = true;
		else
			phoneCodeSent = true;
	}

	/**
	 * 手机号登录的表单
	 */
	private void bindPhoneForm(View v) {
		phoneInput = (LoginPhoneEditText) v.findViewById(R.id.phone);
		codeInput = (EditText) v.findViewById(R.id.range_input);
		loginButton = (Button) v.findViewById(R.id.loginButton);
		sendCodeButton = (Button) v.findViewById(R.id.secondButton);
		loginButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		bindTextWatchers();
		// 获取记录的账号
		String user = App.getAccount();
		if (!TextUtils.isEmpty(user) && App.getLoginViewType() == 2) {
			phoneInput.setText(user);
			loginButton.setTextColor(0xffffffff);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragmentView = null;
		// Without arguments the BOSS form is built; an index outside 0–2 returns a null view.
		this.formType = getArguments() != null ? getArguments().getInt("index") : 0;
		// BOSS工号登录表单
		if (this.formType == 0) {
			// Inflated with a null parent, so the layout root's layout parameters are not resolved
			// against container.
			fragmentView = inflater.inflate(R.layout.layout_password_login, null);
			bindAccountForm(fragmentView);
		} // 4A工号登录表单
		else if (this.formType == 1) {
			fragmentView = inflater.inflate(R.layout.layout_new_login, null);
			bindOpcodeForm(fragmentView);
		}// 手机登录表单
		else if (this.formType == 2) {
			fragmentView = inflater.inflate(R.layout.layout_phone_login, null);
			bindPhoneForm(fragmentView);
		}
		return fragmentView;
	}

	/**
	 * 监听短信验证码.. 该方法在短信接收器中被调用
	 */
	public void showSmsCode(String smsCode) {
		// Enables sendCodeButton even when no code is recorded as sent; verifyRandomCode still
		// enforces the sent flag.
		codeInput.setText(smsCode);
		sendCodeButton.setBackgroundResource(R.drawable.xml_random_reject_button);
		sendCodeButton.setClickable(true);
	}

	/**
	 * 发起登录操作
	 */
	public void login(final String username, String pass) {
		// This step only requests a code. LoginFormFragment$1 handles the reply and starts the
		// countdown, and the login itself completes later through verifyRandomCode.
		if (this.validateInput(username, pass)) {
			int loginType = this.getLoginType();
			com.h.a.a.u params = new com.h.a.a.u();
			String provcode = this.activity.getProvinceCode();
			// Without a selected province the user is prompted and nothing is sent.
			if (TextUtils.isEmpty(provcode)) {
				App.promptProvince(activity);
				App.showToast((CharSequence) "请先选择省份");
				return;
			}
			params.a("LOGINTYPE", String.valueOf(loginType));
			params.a("PROV_CODE", provcode);
			params.a("IMEI", App.getDeviceId2());
			// The phone form sends the number as TELEPHONE, and both account forms send the
			// username as MS_OPCODE.
			if (this.formType == 2)
				params.a("TELEPHONE", username);
			else {
				params.a("MS_OPCODE", username);
				// 对于手机登录用不上密码
				params.a("PASSWORD", pass);
			}
			// The handler keeps username and, on success, stores it as sendCodeButton's tag for
			// LoginFormFragment$2 to read.
			NetworkClient.getHttpClient().post(activity, NetworkClient.buildUrl("/front/realname/prnca!loginApp"), params, new LoginFormFragment$1(this, username));
		}
	}

	public void showLoading(boolean show, String msg) {
		// Each show creates a new dialog and replaces loadingDialog, so hiding dismisses only the
		// most recent one. The response handlers show it in onStart and hide it in onFinish.
		if (show) {
			loadingDialog = new MyDialog(activity, MyDialog.Type.LOADING);
			loadingDialog.setMessage(msg);
			loadingDialog.show();
		} else if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.formType = getArguments() != null ? getArguments().getInt("index") : 0;
		// activity is first set here, after onCreateView; login, showLoading, the receiver calls
		// and onDestroy all depend on it.
		this.activity = (LoginActivity) getActivity();
		registerSmsReceiver();
	}

	@Override
	public void onDestroy() {
		// 取消该页面发起的请求
		NetworkClient.getInstance().cancelRequests(activity, true);
		// Pending ticks are removed so the handler doesn't touch the buttons after the fragment is
		// destroyed.
		countdownHandler.removeMessages(countdownMessage);
		// Pairs with the registerReceiver call made from onActivityCreated.
		activity.unregisterReceiver(smsReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// 获取验证码按钮被点击
		if (v.getId() == R.id.loginButton) {
			String username, password;
			if (formType == 0) {
				username = accountInput.getText().toString();
				password = accountPasswordInput.getText().toString();
			} else if (formType == 1) {
				username = opcodeInput.getText().toString();
				password = opcodePasswordInput.getText().toString();
			} else {
				username = phoneInput.getPhoneNumber();
				password = "";
			}
			login(username, password);
		} else
			verifyRandomCode();
	}

	/**
	 * 软键盘回车提交验证码
	 */
	@Override
	public boolean onEditorAction(TextView v, int action, KeyEvent event) {
		if (action == EditorInfo.IME_ACTION_DONE)
			verifyRandomCode();
		// Returning false leaves the action unconsumed, so the editor's default handling still
		// runs.
		return false;
	}
}
