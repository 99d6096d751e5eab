/*
 * Shows the data read from the front of an identity card so the user can check and edit it, then
 * sends it on. onCreate starts CameraActivity for request 1001 at once. onActivityResult then
 * either finishes with RESULT_CANCELED or parses the returned "data" into the idCard field and
 * fills the form, deriving the birthday from the card number. Every button takes the same path:
 * collectCardInfo writes the form back into idCard and validateCard checks it. After that,
 * nextStep opens IdentityAuthenticationRevertActivity, submit runs AuthSubmitTask, or
 * submitForOldUser posts to verifyZ. handleNewIntent switches the screen to the submit button and
 * sets fromResult.
 */
package com.jalnovia.cm10085;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.dialog.CmDialog.DialogBuilder;
import com.jalnovia.cm10085.dialog.CmDialog.DialogType;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.h.a.a.j;

import util.AuthSubmitTask;
import util.DateUtil;
import util.NetworkClient;

public class IdentityAuthenticationFrontActivity extends BaseActivity {
	@BindView(R.id.value_id_number_a)
	TextView number_tv;
	@BindView(R.id.value_id_name)
	EditText name;
	@BindView(R.id.value_id_nation)
	EditText nation;
	@BindView(R.id.value_id_birthday)
	TextView birthday;
	@BindView(R.id.value_id_address)
	EditText address;
	@BindView(R.id.rd_man)
	RadioButton mRdMan;
	@BindView(R.id.rd_woman)
	RadioButton mRdWoman;
	@BindView(R.id.root_view)
	View mRootView;
	@BindView(R.id.crumb)
	View mCrumb;
	@BindView(R.id.contentView)
	View mContentView;

	/**
	 * Card from the last successful capture. collectCardInfo overwrites its fields from the form
	 * in place and returns this same object.
	 */
	private IdCard idCard;
	/**
	 * Set by handleNewIntent. It makes collectCardInfo copy authority and period from the current
	 * intent's "id" extra.
	 */
	private boolean fromResult = false;

	/**
	 * Runs checks in order and stops at the first failure with a toast and false: null card,
	 * trimmed number not 15 or 18 characters, birth year, month or day out of range, then empty
	 * name, sex, ethnicity, birth or address. Date parts come from DateUtil.formatDate at
	 * positions 0–3, 5–6 and 8–9. They are compared as strings, which matches numeric order
	 * because each part has a fixed width; for example month "07" sorts between "01" and "12".
	 */
	private boolean validateCard(IdCard idcard) {
		if (idcard == null) {
			App.showToast("身份证号码不正确，请重新扫描");
			return false;
		}
		String cardNo = idcard.getCardNo().trim();
		if (cardNo.length() != 15 && cardNo.length() != 18) {
			App.showToast("身份证号码不正确，请重新扫描");
			return false;
		} else {
			String year_str = DateUtil.formatDate(idcard.getBirth()).substring(0, 4);
			if (year_str.compareTo("1900") < 0 || year_str.compareTo("2099") > 0) {
				App.showToast("身份证号码不正确，请重新扫描");
				return false;
			} else {
				String month_str = DateUtil.formatDate(idcard.getBirth()).substring(5, 7);
				if (month_str.compareTo("01") < 0 || month_str.compareTo("12") > 0) {
					App.showToast("身份证号码不正确，请重新扫描");
					return false;
				} else {
					String day_str = DateUtil.formatDate(idcard.getBirth()).substring(8, 10);
					if (day_str.compareTo("01") < 0 || day_str.compareTo("31") > 0) {
						App.showToast("身份证号码不正确，请重新扫描");
						return false;
					} else {
						if (TextUtils.isEmpty(idcard.getName().trim())) {
							App.showToast("姓名不能为空");
							return false;
						} else if (TextUtils.isEmpty(idcard.getSex().trim())) {
							App.showToast("性别不能为空");
							return false;
						} else if (TextUtils.isEmpty(idcard.getEthnicity().trim())) {
							App.showToast("民族不能为空");
							return false;
						} else if (TextUtils.isEmpty(idcard.getBirth().trim())) {
							App.showToast("生日不能为空");
							return false;
						} else if (TextUtils.isEmpty(idcard.getAddress().trim())) {
							App.showToast("地址不能为空");
							return false;
						}
						return true;
					}
				}
			}
		}
	}

	/**
	 * Set in onCreate and never cleared here. setLoading and submitForOldUser use it as their
	 * context.
	 */
	public static IdentityAuthenticationFrontActivity activeInstance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activeInstance = this;
		setContentView(R.layout.activity_identity_authentication2);
		ButterKnife.bind(this);
		startService(new Intent(this, AsyncUploadService.class));
		int mod = getIntent().getIntExtra("mode", 3);
		// opens the camera right away to capture the card
		onBackPressed();
		// Mode 4 hides next_step and shows submit_for_old_user; any other mode, including the
		// default 3, does the reverse.
		findViewById(R.id.next_step).setVisibility(mod == 4 ? View.GONE : View.VISIBLE);
		findViewById(R.id.submit_for_old_user).setVisibility(mod == 4 ? View.VISIBLE : View.GONE);
		mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
	}

	final void showFailDialog(String message) {
		final DialogBuilder builder = new DialogBuilder(this);
		builder.setType(DialogType.FAILED).setMessage(message).create().show();
	}

	public void setLoading(boolean loading, String message) {
		if (loading) {
			// Only the newest dialog is kept in loadingDialog. Hiding dismisses it only while it
			// is showing, so a second hide call does nothing.
			loadingDialog = new DialogBuilder(activeInstance).setType(DialogType.LOADING).setMessage(message).create().showDialog();
		} else {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	@Override
	public void finish() {
		// Every finish, including the cancel path in onActivityResult, starts DataClearService
		// before the screen closes.
		startService(new Intent(this, DataClearService.class));
		super.finish();
	}

	@OnClick(R.id.next_step)
	public void nextStep() {
		IdCard idCard = collectCardInfo();
		if (validateCard(idCard)) {
			Intent intent = new Intent(this, IdentityAuthenticationRevertActivity.class);
			intent.putExtras(getIntent());
			// The next screen gets all of this screen's extras, plus the card as the string from
			// com.a.a.a_2.a under "id" and the captured front image path under "front".
			intent.putExtra("id", com.a.a.a_2.a(idCard));
			intent.putExtra("front", frontImagePath);
			startActivity(intent);
			App.addActivity(this);
		}
	}

	private IdCard collectCardInfo() {
		// Returns null when no capture has produced a card yet, and validateCard then reports the
		// bad number. The card number itself is never taken from the form.
		if (idCard == null) {
			return null;
		}
		idCard.setName(this.name.getText().toString());
		idCard.setSex(this.mRdMan.isChecked() ? "男" : "女");
		idCard.setEthnicity(this.nation.getText().toString());
		idCard.setBirth(this.birthday.getText().toString());
		idCard.setAddress(this.address.getText().toString());
		if (fromResult) {
			// The "id" extra of the intent set by handleNewIntent supplies authority and period,
			// which the form does not show.
			IdCard extra = com.a.a.a_2.a(getIntent().getStringExtra("id"), IdCard.class);
			idCard.setAuthority(extra.getAuthority());
			idCard.setPeriod(extra.getPeriod());
		}
		return idCard;
	}

	// back and recapture both restart the card capture
	@Override
	@OnClick(R.id.recapture)
	public void onBackPressed() {
		Intent intent = new Intent(this, CameraActivity.class);
		// The extra is true when the submit button is visible.
		intent.putExtra("FUCK", ButterKnife.findById(this,R.id.submit).getVisibility()==View.VISIBLE);
		// Back never leaves this screen directly: it restarts capture, and the screen closes only
		// when the camera returns RESULT_CANCELED.
		startActivityForResult(intent, 1001);
	}

	/**
	 * Finishes IdentityAuthenticationNumberActivity and IdentityAuthenticationRevertActivity if
	 * they are set, adopts the new intent, and leaves submit as the only visible action button.
	 */
	public void handleNewIntent(Intent intent) {
		if (IdentityAuthenticationNumberActivity.activeInstance != null) {
			IdentityAuthenticationNumberActivity.activeInstance.finish();
		}
		if (IdentityAuthenticationRevertActivity.activeInstance != null) {
			IdentityAuthenticationRevertActivity.activeInstance.finish();
		}
		setIntent(intent);
		fromResult = true;
		ButterKnife.findById(this, R.id.submit).setVisibility(View.VISIBLE);
		ButterKnife.findById(this, R.id.next_step).setVisibility(View.GONE);
		ButterKnife.findById(this, R.id.submit_for_old_user).setVisibility(View.GONE);
	}

	@OnClick(R.id.submit)
	void submit() {
		IdCard idcard = collectCardInfo();
		if (validateCard(idcard)) {
			Intent intent = getIntent();
			// getIntent returns this screen's own intent, so the card string is stored in it
			// before AuthSubmitTask receives it.
			intent.putExtra("id", com.a.a.a_2.a(idcard));
			new AuthSubmitTask(this, intent).submit(null);
		}
	}

	@OnClick(R.id.submit_for_old_user)
	void submitForOldUser() {
		// collectCardInfo returns the idCard field itself, so the later this.idCard reads see the
		// same edited values as the local variable.
		final IdCard idCard = collectCardInfo();
		if (validateCard(idCard)) {
			j params = new j();
			params.a("TRANSACTIONID", getIntent().getStringExtra("TRANSACTIONID"));
			params.a("CHANNEL_ID", App.getChannelId());
			params.a("PROV_CODE", App.getProvinceCode());
			params.a("PICTYPE", "Z");
			params.a("NAME", idCard.getName());
			// Parity of the 17th character (index 16) gives "1" for odd and "0" for even; digit 7
			// gives "1". A 15-character number uses its last character (index 14) instead.
			String cardNo = this.idCard.getCardNo().trim();
			int genderIdx = cardNo.length() == 15 ? 14 : 16;
			params.a("GENDER", String.valueOf(Integer.valueOf(cardNo.substring(genderIdx, genderIdx + 1)) % 2));
			params.a("NATION", this.idCard.getEthnicity());
			// BIRTHDAY is sent in DateUtil.formatDate form, the same form validateCard checked.
			params.a("BIRTHDAY", DateUtil.formatDate(this.idCard.getBirth()));
			params.a("ADDR", this.idCard.getAddress());
			params.a("IDNUM", this.idCard.getCardNo());
			params.a("busiFlow", "SMBDJ");
			params.a("ACCESS_ID", App.getAccessId());
			NetworkClient.getHttpClient().a(activeInstance, NetworkClient.buildUrl("/front/realname/prnca!verifyZ"), params, new VerifyZCallback(this, idCard));
		}
	}

	CmDialog loadingDialog;

	String frontImagePath;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, since 1001 is the only request this class starts. A camera
		// cancel ends this screen with the same result for its caller.
		if (resultCode == Activity.RESULT_CANCELED) {
			setResult(Activity.RESULT_CANCELED);
			finish();
		} else if (resultCode == Activity.RESULT_OK) {
			String ret = data.getStringExtra("data");
			frontImagePath = data.getStringExtra("image");
			// If parsing yields null, the form keeps its old contents and a failure dialog
			// appears. The buttons then find no card.
			idCard = com.a.a.a_2.a(ret, IdCard.class);
			if (idCard == null) {
				showFailDialog("请重新识别");
			} else {
				name.setText(idCard.getName());
				String num = idCard.getCardNo();
				number_tv.setText(num.trim());
				// Any sex other than "男", including null, checks the woman button.
				if ("男".equals(idCard.getSex())) {
					mRdMan.setChecked(true);
				} else {
					mRdWoman.setChecked(true);
				}
				nation.setText(idCard.getEthnicity());
				// The birthday comes from the card number rather than the read birth. For an
				// 18-character number, characters 6–13 such as 19850712 become "1985 年 07 月 12日".
				// For a 15-character number, characters 6–11 such as 850712 get "19" in front and
				// give the same text. Any other length uses the read birth.
				if (num.trim().length() == 15) {
					birthday.setText("19" + num.substring(6, 8) + " 年 " + num.substring(8, 10) + " 月 " + num.substring(10, 12) + "日");
				} else if (num.trim().length() == 18) {
					birthday.setText(num.substring(6, 10) + " 年 " + num.substring(10, 12) + " 月 " + num.substring(12, 14) + "日");
				} else {
					birthday.setText(idCard.getBirth());
				}
				address.setText(idCard.getAddress());
			}
		}
	}
}
