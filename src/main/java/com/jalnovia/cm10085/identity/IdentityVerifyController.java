/*
 * Runs identity verification as a chain of asynchronous HTTP requests, where each callback starts
 * the next step only on success. requestUploadInfo gets photoUrl, indictSeq and picKey,
 * uploadAvatar sends the card avatar, uploadRecognizedImage sends photoStream when one was given,
 * and submitToCheck posts the card data and turns the verdict into a dialog. The values from the
 * first response are passed to the later steps. One loading dialog is shared by the chain, and the
 * upload steps' dismissLoading flags keep it open while another request follows. Subclasses adjust
 * behavior through shouldInterceptError, shouldSkipSuccess and onRecheck.
 */
package com.jalnovia.cm10085.identity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.a.a.a_2;
import com.a.a.e_2;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.IdentityAuthenticationActivity;
import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.jalnovia.cm10085.realname.number.check.IdentityAuthenticationNumberActivity;
import com.jalnovia.cm10085.realname.portrait.IdentityAuthenticationPortraitActivity;
import com.jalnovia.cm10085.realname.read.ReadActivity;
import com.jalnovia.cm10085.realname.verify.ReadResultActivity;
import com.h.a.a.g_2;
import com.h.a.a.j;
import com.h.a.a.u;

import util.NetworkClient;
import util.PhoneNumberFormatter;
import util.RealNameVerifier;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class IdentityVerifyController {
	private final int stepOne = 1;
	private final int stepTwo = 2;

	protected Activity activity;
	/**
	 * Read from the intent's "mode" extra, defaulting to 3. Mode 3 takes province, transaction and
	 * channel values from the intent and reports results back to the caller. Mode 4 ends after the
	 * photo upload. Other modes use App's stored values and return to HomeActivity.
	 */
	protected int mode;
	/**
	 * Chosen once in the constructor: the submit text without a photo stream, or an upload wait
	 * notice with one. It is applied when the loading dialog is first created.
	 */
	protected String loadingText;
	/**
	 * Optional; when null, the chain goes from the avatar upload straight to submitToCheck.
	 */
	private InputStream photoStream;
	private IdCard idCard;
	private Dialog loadingDialog;

	public IdentityVerifyController(Activity activity, InputStream photoStream, IdCard idCard) {
		super();
		this.activity = activity;
		this.idCard = idCard;
		mode = activity.getIntent().getIntExtra("mode", 3);
		this.photoStream = photoStream;
		loadingText = photoStream == null ? "正在提交验证" : "上传需要约10秒，\n请稍后…";
	}

	public IdentityVerifyController(Activity activity, IdCard idCard) {
		this(activity, null, idCard);
	}

	/**
	 * First step and entry point of the chain. When App reports an outdated version and its token
	 * contains the province code, it only broadcasts an update-check action with the latest
	 * version code and sends no request.
	 */
	public void requestUploadInfo() {
		String provinceCode;
		if (3 != mode) {
			provinceCode = App.getProvince();
		} else {
			provinceCode = activity.getIntent().getStringExtra("provinceCode");
		}
		if (!App.isLatestVersion() && App.getToken().contains(provinceCode)) {
			Intent intent = new Intent();
			intent.setAction("com.jalnovia.cm10085.ACTION_UPDATE_CHECK_COMPLETE");
			intent.putExtra("versionCode", App.getLatestVersionCode());
			activity.sendBroadcast(intent);
		} else {
			j params = new j();
			params.a("PROV_CODE", provinceCode);
			if (3 == mode) {
				params.a("INDICTSEQ", activity.getIntent().getStringExtra("transactionID"));
			}
			NetworkClient.getHttpClient().a(activity, NetworkClient.buildUrl("/front/rn/ol!getUploadInfo"), params,
					new g_2() {
						// Stays false until an outcome ends the chain. b() hides the loading
						// dialog only when it is true, so a success that starts the next request
						// leaves the dialog up.
						boolean dismissLoading;

						@Override
						public void a() {
							showLoading(true, loadingText);
						}

						@Override
						public void b() {
							if (dismissLoading) {
								showLoading(false, null);
							}
						}

						@Override
						public void a(int statusCode, b.a.a.a.e_2[] headers, String responseString, Throwable error) {
							String message = NetworkClient.getNetworkErrorMessage(statusCode, error);
							// A true result from the shouldInterceptError hook suppresses the
							// default network error display; the flag is still set, so the dialog
							// closes.
							if (!shouldInterceptError(message)) {
								NetworkClient.showNetworkError(statusCode, error);
							}
							dismissLoading = true;
						}

						@Override
						public void a(int i, b.a.a.a.e_2[] headers, String responseString) {
							e_2 json = a_2.b(responseString);
							if (json == null) {
								dismissLoading = true;
								App.showMessage("验证失败");
							} else if ("0000".equals(json.j("returnCode"))) {
								e_2 bean = json.d("bean");
								String photoUrl = bean.j("UPLOAD_PHOTO_URL");
								String indictSeq = bean.j("INDICTSEQ");
								String picKey = bean.j("PIC_KEY");
								dismissLoading = false;
								uploadAvatar(photoUrl, indictSeq, picKey);
							} else {
								dismissLoading = true;
								String message = json.j("returnMessage");
								if (!shouldInterceptError(message)) {
									App.showMessage(message);
								}
							}
						}
					});
		}
	}

	/**
	 * Second step: uploads the card's avatar bytes to /ftpUploadServlet with fileparam picKey +
	 * photoUrl + "T.jpg". For example, picKey "K9" and photoUrl "/a/b/" give "K9/a/b/T.jpg".
	 */
	void uploadAvatar(final String photoUrl, final String indictSeq, final String picKey) {
		u params = new j();
		params.a("file", new ByteArrayInputStream(idCard.getAvatar()));
		params.a("fileparam", picKey + photoUrl + "T.jpg");
		NetworkClient.getHttpClient().a(activity, NetworkClient.buildUrl("/ftpUploadServlet"), params,
				new g_2() {
					boolean dismissLoading;

					@Override
					public void a() {
						showLoading(true, loadingText);
					}

					@Override
					public void b() {
						if (dismissLoading) {
							showLoading(false, null);
						}
					}

					@Override
					public void a(int i, b.a.a.a.e_2[] headers, String s, Throwable throwable) {
						String message = NetworkClient.getNetworkErrorMessage(i, throwable);
						if (!shouldInterceptError(message)) {
							NetworkClient.showNetworkError(i, throwable);
						}
						dismissLoading = true;
					}

					@Override
					public void a(int i, b.a.a.a.e_2[] headers, String s) {
						// On a non-0000 code the chain ends with a failure dialog unless the error
						// is intercepted.
						if (!"0000".equals(e_2.b(s).j("returnCode"))) {
							dismissLoading = true;
							String message;
							if (!shouldInterceptError(message = "身份信息上传失败，请重试。")) {
								new CmDialog.DialogBuilder(activity).setType(CmDialog.DialogType.FAILED)
										.setMessage(message).create().show();
							}
						} else {
							// Success continues the chain with the loading dialog kept open:
							// straight to submitToCheck without a photo, otherwise through the
							// photo upload.
							if (photoStream == null) {
								dismissLoading = false;
								submitToCheck(photoUrl, indictSeq, picKey);
							} else {
								dismissLoading = false;
								uploadRecognizedImage(photoUrl, indictSeq, picKey);
							}
						}
					}
				});
	}

	/**
	 * Third step, reached only when photoStream is set. It uploads the stream with fileparam
	 * picKey + frontUrl + "R.jpg", which is the avatar's name with R in place of T.
	 */
	private void uploadRecognizedImage(final String frontUrl, final String indictSeq, final String picKey) {
		u params = new j();
		params.a("file", photoStream);
		params.a("fileparam", picKey + frontUrl + "R.jpg");
		NetworkClient.getHttpClient().a(NetworkClient.buildUrl("/ftpUploadServlet"), params,
				new g_2() {
					boolean dismissLoading;

					@Override
					public void a() {
						showLoading(true, loadingText);
					}

					@Override
					public void b() {
						if (dismissLoading) {
							showLoading(false, null);
						}
					}

					@Override
					public void a(int i, b.a.a.a.e_2[] headers, String s, Throwable t) {
						String message = NetworkClient.getNetworkErrorMessage(i, t);
						if (!shouldInterceptError(message)) {
							NetworkClient.showNetworkError(i, t);
						}
						dismissLoading = true;
					}

					@Override
					public void a(int i, b.a.a.a.e_2[] headers, String s) {
						if (!"0000".equals(e_2.b(s).j("returnCode"))) {
							String message;
							if (!shouldInterceptError(message = "身份信息上传失败，请重试。")) {
								new CmDialog.DialogBuilder(activity).setType(CmDialog.DialogType.FAILED)
										.setMessage(message).create().show();
							}
							dismissLoading = true;
						} else {
							// Mode 4 ends the chain here. The picture key and front URL are stored
							// on the activity's own intent and RealNameVerifier performs the
							// submission, so the loading dialog is closed.
							if (mode == 4) {
								dismissLoading = true;
								Intent intent = activity.getIntent();
								intent.putExtra("PIC_KEY", picKey);
								intent.putExtra("PIC_FRONT_URL", frontUrl);
								new RealNameVerifier(activity, intent).submitVerification();
							} else {
								dismissLoading = false;
								submitToCheck(frontUrl, indictSeq, picKey);
							}
						}
					}
				});
	}

	/**
	 * Final step: gathers intent extras, App state and the card fields into one request, then maps
	 * the returned VERIFRESULT to a dialog. b() always hides the loading dialog here, since no
	 * request follows.
	 */
	void submitToCheck(String photoUrl, String indictSeq, String picKey) {
		String provinceCode;
		if (3 != mode) {
			provinceCode = App.getProvince();
		} else {
			provinceCode = activity.getIntent().getStringExtra("provinceCode");
		}
		j params = new j();
		params.a();
		params.a("MODE_TYPE", mode);
		// Mode 3 uses the caller's transaction ID and channel; other modes use indictSeq from the
		// upload info and App's channel.
		if (mode == 3) {
			params.a("INDICTSEQ", activity.getIntent().getStringExtra("transactionID"));
			params.a("CHANNEL_ID", activity.getIntent().getStringExtra("channelCode"));
		} else {
			params.a("INDICTSEQ", indictSeq);
			params.a("CHANNEL_ID", App.getChannel());
		}
		params.a("BILL_ID", activity.getIntent().getStringExtra("billId"));
		params.a("ACCOUNT", activity.getIntent().getStringExtra("account"));
		params.a("PROV_CODE", provinceCode);
		params.a("SIGNATURE", activity.getIntent().getStringExtra("signature"));
		params.a("LOGINTYPE", App.getSignInType());
		params.a("BOSS_ID", activity.getIntent().getStringExtra("order"));
		params.a("BOSSID", activity.getIntent().getStringExtra("order"));
		params.a("CUST_CERT_TYPE", "1");
		params.a("MS_OPCODE", App.getAccount());
		params.a("MS_TEL", App.getAccount());
		// Joins vendor and way with a dash. When the way is 0 the default vendor is used, so the
		// value is the default vendor followed by "-0".
		params.a("identifyWay", (App.getNfcWay() == 0 ? App.getDefaultNfcVendor() : App.getNfcVendor()) + "-" + App
				.getNfcWay());
		params.a("VERIFY_LEVEL", activity.getIntent().getStringExtra("VERIFY_LEVEL"));
		params.a("UPLOAD_PHOTO_URL", photoUrl);
		params.a("PIC_KEY", picKey);
		// Adds the card fields through IdCardParams. A period under 11 characters, or a null UUID,
		// timeTag or signature, throws here before any request is sent.
		IdCardParams.fillParams(params, idCard);
		NetworkClient.getHttpClient().a(activity, NetworkClient.buildUrl("/front/realname/prnca!submitToCheck"),
				params, new g_2() {
					@Override
					public void a() {
						showLoading(true, loadingText);
					}

					@Override
					public void b() {
						super.b();
						showLoading(false, null);
					}

					@Override
					public void a(int i, b.a.a.a.e_2[] headers, String s, Throwable t) {
						String message = NetworkClient.getNetworkErrorMessage(i, t);
						if (!shouldInterceptError(message)) {
							NetworkClient.showNetworkError(i, t);
						}
					}

					@Override
					public void a(int i, b.a.a.a.e_2[] headers, String s) {
						e_2 json = a_2.b(s);
						if (json == null) {
							showErrorDialog("验证失败");
						} else {
							// When App.checkSessionResponse returns false, the response is dropped
							// without any dialog.
							if (!App.checkSessionResponse(activity, json)) {
								return;
							}
							if ("0000".equals(json.j("returnCode"))) {
								e_2 bean = json.d("bean");
								// 1 passes, and 2 is a rejection shown with the bean's reason. 3
								// is a timeout, and 111 shows the reason with a button that can
								// restart portrait capture. Any other value is a generic failure.
								int result = bean.h("VERIFRESULT");
								if (1 == result) {
									if (!shouldSkipSuccess()) showSuccessDialog();
								} else if (2 == result) {
									if (!shouldInterceptError(bean.j("NOPASS_RESON"))) {
										// The bean is handed over as a string and parsed again by
										// showNoPassDialog; its NOPASS_RESON and NOPASSTYPE drive
										// the dialog and the returned result.
										showNoPassDialog(bean.a());
									}
								} else if (3 == result) {
									if (!shouldInterceptError("验证超时")) {
										showErrorDialog("验证超时");
									}
								} else if (111 == result) {
									if (!shouldInterceptError(bean.j("NOPASS_RESON"))) {
										new CmDialog.DialogBuilder(activity).setMessage(bean.j("NOPASS_RESON"))
												.setPositiveButton("确定", new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														onRedoClick(dialog, which);
													}
												})
												.create().show();
									}
								} else {
									if (!shouldInterceptError("验证失败")) {
										showErrorDialog("验证失败");
									}
								}
								// Runs for every VERIFRESULT once returnCode is 0000, so with the
								// "gaowei" extra set the refresh-orders broadcast goes out even
								// after a failed check.
								if (activity.getIntent().getBooleanExtra("gaowei", false)) {
									activity.sendBroadcast(new Intent("com.jalnovia.cm10085.ACTION_REFRESH_ORDERS"));
								}
							} else {
								if (!shouldInterceptError(json.j("returnMessage"))) {
									// A non-0000 code is wrapped as a type-0 rejection carrying
									// returnMessage, so it follows the same dialog and return path
									// as result 2.
									e_2 noPass = new e_2();
									noPass.a("NOPASSTYPE", Integer.valueOf(0));
									noPass.a("NOPASS_RESON", json.j("returnMessage"));
									showNoPassDialog(noPass.a());
								}
							}
						}
					}

					private void onRedoClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (activity instanceof IdentityAuthenticationPortraitActivity) {
							((IdentityAuthenticationPortraitActivity) activity).redo();
						}
					}
				});
	}

	/**
	 * Hook run when a retry dialog with action 1 is confirmed; it is empty by default.
	 */
	protected void onRecheck() {
	}

	/**
	 * CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity to the front and finishes the
	 * activities above it, instead of stacking a new one.
	 */
	private void goHome() {
		Intent intent = new Intent(activity, HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}

	/**
	 * Reports a failed verification with result code 2 through the static
	 * IdentityAuthenticationActivity.instance, then goes home and finishes that activity; instance
	 * must be non-null.
	 */
	final void onNoPassClick(int noPassType, String message, DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent();
		intent.putExtra("result", false);
		intent.putExtra("idCard", "");
		intent.putExtra("noPassType", noPassType);
		intent.putExtra("noPassReason", message);
		IdentityAuthenticationActivity.instance.setResult(2, intent);
		goHome();
		IdentityAuthenticationActivity.instance.finish();
	}

	/**
	 * Mode 3 returns RESULT_OK with the card JSON to the caller and finishes each verification
	 * screen whose static instance is set; other modes only return to HomeActivity.
	 */
	void onSuccessClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (mode == 3) {
			Intent intent = new Intent();
			intent.putExtra("result", true);
			intent.putExtra("idCard", buildResultJson());
			intent.putExtra("notPassType", "0");
			intent.putExtra("notPassReason", "");
			IdentityAuthenticationActivity.instance.setResult(Activity.RESULT_OK, intent);
			IdentityAuthenticationActivity.instance.finish();
			activity.finish();
			if (ReadActivity.instance != null) {
				ReadActivity.instance.finish();
			}
			if (ReadResultActivity.currentInstance != null) {
				ReadResultActivity.currentInstance.finish();
			}
			if (IdentityAuthenticationPortraitActivity.current != null) {
				IdentityAuthenticationPortraitActivity.current.finish();
			}
			if (IdentityAuthenticationNumberActivity.instance != null) {
				IdentityAuthenticationNumberActivity.instance.finish();
			}
		} else {
			goHome();
		}
	}

	/**
	 * Mode 3 counterpart of onSuccessClick for rejections: result code 2 with NOPASSTYPE and
	 * NOPASS_RESON from the parsed JSON.
	 */
	void onNoPassBackClick(e_2 json, DialogInterface dialog, int which) {
		dialog.dismiss();
		if (mode == 3) {
			Intent intent = new Intent();
			intent.putExtra("result", false);
			intent.putExtra("idCard", "");
			intent.putExtra("noPassType", json.h("NOPASSTYPE"));
			intent.putExtra("noPassReason", json.j("NOPASS_RESON"));
			IdentityAuthenticationActivity.instance.setResult(2, intent);
			IdentityAuthenticationActivity.instance.finish();
			activity.finish();
			if (ReadActivity.instance != null) {
				ReadActivity.instance.finish();
			}
			if (ReadResultActivity.currentInstance != null) {
				ReadResultActivity.currentInstance.finish();
			}
			if (IdentityAuthenticationNumberActivity.instance != null) {
				IdentityAuthenticationNumberActivity.instance.finish();
			}

		} else {
			goHome();
		}
	}

	/**
	 * Action 0 gives the positive button no label, and a click on it only dismisses the dialog.
	 */
	final void showErrorDialog(String message) {
		showRetryDialog(0, message);
	}

	/**
	 * The action selects the positive behavior in onRetryClick (1 rechecks, 2 goes home). It is
	 * also sent as the noPassType when the back button, present only in mode 3, is pressed.
	 */
	private void showRetryDialog(final int action, final String message) {
		new CmDialog.DialogBuilder(activity).setType(CmDialog.DialogType.FAILED).setMessage(message)
				.setPositiveButton(action == 1 ? "重新核对" : null, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onRetryClick(action, dialog, which);
					}
				}).setNegativeButton(3 == mode ? "返  回" : null, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				onNoPassClick(action, message, dialog, which);
			}
		}).create().show();
	}

	void showNoPassDialog(final String json) {
		final e_2 result = a_2.b(json);
		new CmDialog.DialogBuilder(activity).setType(CmDialog.DialogType.FAILED).setMessage(result.j("NOPASS_RESON"))
				.setPositiveButton("返  回", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onNoPassBackClick(result, dialog, which);
					}
				}).create().show();
	}

	void showSuccessDialog() {
		String message = idCard.getName() + "-" + PhoneNumberFormatter.format(activity.getIntent().getStringExtra("billId")) + "验证成功";
		new CmDialog.DialogBuilder(activity).setType(CmDialog.DialogType.SUCCESS).setMessage(message)
				.setPositiveButton("完  成", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onSuccessClick(dialog, which);
					}
				}).create().show();
	}

	private void onRetryClick(int action, DialogInterface dialog, int which) {
		dialog.dismiss();
		if (action == 1) {
			onRecheck();
		} else if (action == 2) {
			goHome();
		}
	}

	private String buildResultJson() {
		e_2 json = new e_2();
		json.a("cardNo", idCard.getCardNo());
		json.a("name", idCard.getName());
		json.a("gender", idCard.getSex());
		json.a("nation", idCard.getEthnicity());
		json.a("birth", idCard.getBirth().replaceAll("\\s", ""));
		json.a("address", idCard.getAddress());
		json.a("signer", idCard.getAuthority());
		json.a("period", idCard.getPeriod());
		return json.toString();
	}

	/**
	 * The dialog is built once, non-cancelable, with the first text passed; later show calls only
	 * re-show it, so their text is ignored.
	 */
	protected void showLoading(boolean show, String text) {
		if (show) {
			if (loadingDialog == null) {
				loadingDialog = new CmDialog.DialogBuilder(activity)
						.setType(CmDialog.DialogType.LOADING)
						.setMessage(text).setCancelable2(false)
						.create().showDialog();
			} else if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		} else if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Override to return true for messages the subclass handles itself; each error path then skips
	 * its default message or dialog.
	 */
	protected boolean shouldInterceptError(String message) {
		return false;
	}

	/**
	 * Override to return true to suppress the success dialog for VERIFRESULT 1.
	 */
	protected boolean shouldSkipSuccess() {
		return false;
	}
}
