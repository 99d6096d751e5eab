/*
 * Runs a real-name identity check for the ID card that arrives as a serialized "id" extra in the
 * launching intent, and reports the outcome in dialogs. uploadAvatar sends the card's photo bytes
 * and province first. On success it writes the returned PIC_KEY and PIC_FRONT_URL back into that
 * same intent and calls submitVerification, which reads them when it builds its request. The mode
 * extra (default 3) picks the channel fields and decides whether a success or a Back press hands a
 * result to IdentityAuthenticationActivity.instance and finishes it. Success and Back both call
 * returnHome.
 */
package util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.a.a.a_2;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.IdentityAuthenticationActivity;
import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.jalnovia.cm10085.identity.IdCardParams;
import com.jalnovia.cm10085.realname.portrait.IdentityAuthenticationPortraitActivity;
import com.jalnovia.cm10085.realname.verify.ReadResultActivity;
import com.h.a.a.g_2;
import com.h.a.a.j;
import com.h.a.a.u;

import b.a.a.a.e_2;
import b.a.a.a.e.m;

import java.io.ByteArrayInputStream;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

public class RealNameVerifier {

	private Activity activity;
	private int mode;
	private Intent intent;
	/**
	 * Also decides whether the failure dialog offers a Back button; set only in the constructor,
	 * true exactly when mode is 3.
	 */
	private boolean finishOnSuccess=false;//验证结束后是否关闭认证页面并返回结果
	
	/**
	 * Mode is read once from the intent; a missing extra counts as 3, so finishOnSuccess is then
	 * true.
	 */
	public RealNameVerifier(Activity activity,Intent intent){
		this.activity=activity;
		this.intent=intent;
		mode=intent.getIntExtra("mode", 3);
		if(mode==3){
			finishOnSuccess=true;
		}
	}
	
	/**
	 * Reads the card from the id extra again and copies eight of its fields into the JSON returned
	 * with a successful result; whitespace is removed from birth, so "1990 01 01" becomes
	 * "19900101".
	 */
	private String buildCardJson(){
		com.a.a.e_2 obj=new com.a.a.e_2();
		IdCard card=a_2.a(this.intent.getStringExtra("id"), IdCard.class);
		obj.a("cardNo", card.getCardNo());
		obj.a("name", card.getName());
		obj.a("gender", card.getSex());
		obj.a("nation", card.getEthnicity());
		obj.a("birth", card.getBirth().replaceAll("\\s", ""));
		obj.a("address", card.getAddress());
		obj.a("signer", card.getAuthority());
		obj.a("period", card.getPeriod());
		
		return obj.toString();
	}
	
	/**
	 * Passes action 0, which matches neither action constant, so the positive button gets a null
	 * label and its click handler would take no branch.
	 */
	private void showError(String msg){
		showFailDialog(0,msg);
	}
	
	/**
	 * Compared against the server's NOPASSTYPE in showFailDialog; any other value gives a null
	 * positive label.
	 */
	private final int actionRetry=1;//重新核对
	private final int actionBack=2;//返回首页
	
	/**
	 * The positive button is labelled "recheck" only for actionRetry; on click it calls onRetry
	 * for 1 or returnHome for 2. The Back button is given a label only when finishOnSuccess, and
	 * it returns a failed result (code 2, empty idCard, the action and the reason).
	 */
	private void showFailDialog(final int action,final String reason){
		CmDialog.DialogBuilder dialogBuilder = new CmDialog.DialogBuilder(activity).setType(CmDialog.DialogType.FAILED)
				.setMessage(reason).setPositiveButton(action==actionRetry?"重新核对":null,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if(action==actionRetry){
							onRetry();
						}else if(action==actionBack){
							returnHome();
						}
					}
				}).setNegativeButton(finishOnSuccess?"返  回":null, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent=new Intent();
				intent.putExtra("result", false);
				intent.putExtra("idCard", "");
				intent.putExtra("noPassType", action);
				intent.putExtra("noPassReason", reason);
				// setResult comes before finish because a result set after finishing is not
				// delivered to the caller.
				IdentityAuthenticationActivity.instance.setResult(2,intent);
				returnHome();
				IdentityAuthenticationActivity.instance.finish();
			}
		});
		dialogBuilder.create().show();
	}
	
	private void showSuccess(){
		IdCard card=a_2.a(intent.getStringExtra("id"), IdCard.class);
		// The message is name-billId followed by "verified successfully", or by "supplementary
		// registration succeeded" when mode is 4.
		String msg=card.getName()+"-"+intent.getStringExtra("billId")+"验证成功";
		if(mode==4){
			msg=card.getName()+"-"+intent.getStringExtra("billId")+"补登记成功";
		}
		Dialog successDialog=new CmDialog.DialogBuilder(activity).setType(CmDialog.DialogType.SUCCESS).setMessage(msg)
				.setPositiveButton("完  成", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						dialogInterface.dismiss();
					}
				}).create();
		// The work sits in the dismiss listener, not the button, so it runs however the dialog
		// closes. returnHome runs first; then, only if finishOnSuccess, RESULT_OK is returned with
		// the card JSON.
		successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				returnHome();
				if(finishOnSuccess){
					Intent result=new Intent();
					result.putExtra("result", true);
					result.putExtra("idCard", buildCardJson());
					result.putExtra("notPassType", "0");
					result.putExtra("notPassReason", "");
					IdentityAuthenticationActivity.instance.setResult(Activity.RESULT_OK,result);
					IdentityAuthenticationActivity.instance.finish();
				}
			}
		});
		successDialog.show();
	}
	
	private void returnHome() {
		Intent intent = new Intent(activity, HomeActivity.class);
		// SINGLE_TOP with CLEAR_TOP reuses an existing HomeActivity and clears the activities
		// above it, instead of stacking a new instance.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
	
	/**
	 * Holds only the most recent loading dialog; a second showLoading(true) overwrites it, so
	 * showLoading(false) can dismiss only the last one.
	 */
	private Dialog dialog;

	private void showLoading(boolean show, String msg) {
		if (show) {
			dialog = new CmDialog.DialogBuilder(activity).setType(CmDialog.DialogType.LOADING).setMessage(msg)
					.setCancelable2(false).create().showDialog();
		} else {
			if(dialog!=null)
				dialog.dismiss();
		}
	}
	
	private void onRetry(){
		
	}
	
	/**
	 * 提交到服务端验证
	 */
	public void submitVerification() {
		// Parsed here so IdCardParams.fillParams can add the card fields at the end of the
		// request.
		IdCard card=a_2.a(intent.getStringExtra("id"), IdCard.class);
		u params = new j();
		params.a("MODE_TYPE", mode);
		params.a("INDICTSEQ", intent.getStringExtra("TRANSACTIONID"));
		// Mode 3 takes the channel from the intent's channelCode; every other mode uses the app's
		// own channel.
		if (mode==3) {
			params.a("CHANNEL_ID", intent.getStringExtra("channelCode"));
			params.a("BILL_ID", intent.getStringExtra("billId"));
		} else {
			params.a("BILL_ID", intent.getStringExtra("billId"));
			params.a("CHANNEL_ID", App.getChannel());
		}
		params.a("ACCOUNT", intent.getStringExtra("account"));
		params.a("PROV_CODE", App.getProvince());
		params.a("SIGNATURE", intent.getStringExtra("signature"));
		params.a("LOGINTYPE", App.getSignInType());
		params.a("BOSS_ID", intent.getStringExtra("order"));// 订单编号
		params.a("CUST_CERT_TYPE", "1");
		params.a("BOSSID", intent.getStringExtra("order"));// 订单编号
		params.a("MS_OPCODE", App.getAccount());
		params.a("MS_TEL", App.getAccount());
		// 读卡和人像页面提交"方式-类型"，其余固定为3
		Object identifyWay=3;
		if(activity instanceof ReadResultActivity||activity instanceof IdentityAuthenticationPortraitActivity){
			// With NFC way 0 the default vendor is used, giving "<default vendor>-0"; any other
			// way uses the selected vendor, for example way 2 gives "<vendor>-2".
			identifyWay=new StringBuilder().append(App.getNfcWay() == 0 ? App.getDefaultNfcVendor() : App.getNfcVendor()).append("-").append(App.getNfcWay()).toString();
		}
		params.a("identifyWay",identifyWay);
		params.a("VERIFY_LEVEL", intent.getStringExtra("VERIFY_LEVEL"));
		// These two come from uploadAvatar; if submitVerification is called without it, they are
		// whatever the intent already held, or null if absent.
		params.a("PIC_KEY", intent.getStringExtra("PIC_KEY"));
		params.a("PIC_FRONT_URL", intent.getStringExtra("PIC_FRONT_URL"));// 正面照片url
		IdCardParams.fillParams(params, card);
		// The no-argument a() opens the loading dialog and b() closes it; the overload taking a
		// Throwable turns the error into a message, and the one taking a String handles the body.
		NetworkClient.getHttpClient().a(
				activity,
				NetworkClient.buildUrl("/front/realname/prnca!submitToCheckOldUser"),
				params, new g_2() {
					@Override
					public void a() {
						showLoading(true, "正在提交验证");
					}

					@Override
					public void b() {
						super.b();
						showLoading(false, null);
					}

					@Override
					public void a(int statusCode, e_2[] headers, String statusLine, Throwable t) {
						super.a(statusCode, headers, statusLine, t);
						// Checked in this order; any other throwable, or null, falls through to
						// the status-code message, e.g. "错误,code=500".
						if (t instanceof m) {
							showError("当前网络未连接，请稍后重试");
						} else if (t instanceof ConnectTimeoutException) {
							showError("连接服务器超时");
						} else if (t instanceof SocketTimeoutException) {
							showError("服务器响应超时");
						} else {
							showError("错误,code=" + statusCode);
						}
					}

					@Override
					public void a(int statusCode, e_2[] headers, String response) {
						com.a.a.e_2 data = a_2.b(response);
						if (data == null) {
							showError("验证失败");
							return;
						}
						// If checkSessionResponse returns false, nothing more is shown here.
						if (App.checkSessionResponse(activity, data)) {
							if ("0000".equals(data.j("returnCode"))) {
								com.a.a.e_2 bean = data.d("bean");
								// A VERIFRESULT of 1 calls showSuccess. A 2 passes the server's
								// NOPASSTYPE and reason on, so types 1 and 2 choose the button
								// actions. A 3 reports a timeout, and any other value shows a
								// generic failure.
								int result = bean.h("VERIFRESULT");
								if (1 == result) {
									showSuccess();
								} else {
									if (2 == result) {
										int noPassType = bean
												.h("NOPASSTYPE");
										String noPassReason = bean
												.j("NOPASS_RESON");
										showFailDialog(noPassType,noPassReason);
									} else if (3 == result) {
										showError("验证超时");
									} else {
										showError("验证失败");
									}

								}
							} else {
								showError(data.j("returnMessage"));
							}
						}

					}
				});
	}
	
	/**
	 * 上传用户头像和省份
	 */
	public void uploadAvatar(){
		// Fills in the app's province when the extra is missing; this writes into the shared
		// intent in place.
		if (intent.getStringExtra("provinceCode") == null) {
			intent.putExtra("provinceCode", App.getProvince());
		}
		IdCard card=a_2.a(intent.getStringExtra("id"), IdCard.class);
		u params = new j();
		// The card's avatar bytes are sent as a stream under "file".
		params.a("file", new ByteArrayInputStream(card.getAvatar()));
		params.a("proCode", intent.getStringExtra("provinceCode"));
		NetworkClient.getHttpClient().a(NetworkClient.buildUrl("/AppFtpUploadServlet"), params,
				new g_2() {

					@Override
					public void a() {
						showLoading(true, "正在提交验证");
					}

					@Override
					public void b() {
						showLoading(false, null);
					}

					@Override
					public void a(int statusCode, e_2[] headers, String statusLine, Throwable t) {

						if (t instanceof m) {
							showError("当前网络未连接，请稍后重试");
						} else if (t instanceof ConnectTimeoutException) {
							showError("连接服务器超时");
						} else if (t instanceof SocketTimeoutException) {
							showError("服务器响应超时");
						} else {
							showError("错误,code=" + statusCode);
						}
					}

					@Override
					public void a(int statusCode, e_2[] headers, String response) {
						com.a.a.e_2 data = com.a.a.e_2.b(response);
						// A failed parse, a returnCode other than "0000", or a missing bean all
						// show the same upload-failure message.
						if (data == null || !"0000".equals(data.j("returnCode"))) {
							showError("身份信息上传失败，请重试。");
							return;
						} else {
							com.a.a.e_2 bean = data.d("bean");
							if (bean == null) {
								showError("身份信息上传失败，请重试。");
								return;
							} else {
								// Storing both keys in the intent is what lets submitVerification
								// send them, so verification starts only after a successful
								// upload.
								intent.putExtra("PIC_KEY", bean.j("PIC_KEY"));
								intent.putExtra("PIC_FRONT_URL", bean.j("PIC_FRONT_URL"));
								submitVerification();
							}
						}
					}
				});
	}
}
