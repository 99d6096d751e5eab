/*
 * Shows identity-card data read over NFC so the customer can confirm it, then either hands off to
 * the portrait step or runs verification itself. onCreate parses the card from the "id" extra and
 * fills the views, and submit branches on KaiHu.signed. In the unsigned branch three requests run
 * in a fixed chain: getUploadInfo supplies the photo path, the key and possibly a new sequence
 * number, uploadAvatar sends the card photo, and submitVerify sends the card fields. Each request
 * starts only from the previous one's response handler. The activity's own intent carries values
 * forward, because startNextActivity copies all of its extras to the next screen.
 */
package com.jalnovia.cm10085.kaihu.step2;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.jalnovia.cm10085.identity.IdCardParams;
import com.jalnovia.cm10085.kaihu.HelpButtonAdder;
import com.jalnovia.cm10085.kaihu.KaiHu;
import com.jalnovia.cm10085.kaihu.KaihuCountdown;
import com.h.a.a.g_2;
import com.h.a.a.j;
import com.h.a.a.u;
import b.a.a.a.e_2;
import util.NetworkClient;

import java.io.ByteArrayInputStream;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

public class InfoConfirmFromNfc extends BaseActivity {
  @BindView(R.id.step_indicator) FrameLayout mStepIndicator;
  @BindView(R.id.title) TextView mTitle;
  @BindView(R.id.back) TextView mBack;
  @BindView(R.id.avatar) ImageView mAvatar;
  @BindView(R.id.value_id_number) TextView mValueIdNumber;
  @BindView(R.id.value_id_name) TextView mValueIdName;
  @BindView(R.id.value_id_gender) TextView mValueIdGender;
  @BindView(R.id.value_id_nation) TextView mValueIdNation;
  @BindView(R.id.value_id_birthday) TextView mValueIdBirthday;
  @BindView(R.id.value_id_address) TextView mValueIdAddress;
  @BindView(R.id.value_id_organization) TextView mValueIdOrganization;
  @BindView(R.id.value_id_period) TextView mValueIdPeriod;
  @BindView(R.id.value_id_dn) TextView mValueIdDn;
  private LayoutInflater inflater;
  private IdCard idCard;
  /**
   * Holds the dialog from the most recent showLoading(true, ...) call so a later
   * showLoading(false, ...) can dismiss it; it stays null until the first show.
   */
  private CmDialog loadingDialog;

  private void showStepIndicator() {
    // Inflates the shared step indicator into its container and passes 2 as the step number to
    // KaihuCountdown.updateSteps.
    KaihuCountdown.updateSteps(inflater.inflate(R.layout.layout_step_indicator, mStepIndicator), 2);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_info_confirm_from_nfc);

    // Must be assigned before showStepIndicator runs below, because that method inflates through
    // this field.
    inflater = LayoutInflater.from(this);

    // Binding must come before any use of the @BindView fields; mTitle and mBack are touched right
    // after.
    ButterKnife.bind(this);
    mTitle.setText("选号入网");
    mBack.setText("");

    showStepIndicator();

    // The "id" extra is a JSON string of IdCard; the parsed card also supplies the avatar bytes
    // uploaded later by uploadAvatar and submitVerify.
    idCard = JSON.parseObject(getIntent().getStringExtra("id"), IdCard.class);
    String cardNo = idCard.getCardNo();
    // Masks the last six characters, e.g. an 18-character number shows its first 12 characters
    // followed by "******".
    mValueIdNumber.setText(cardNo.substring(0, cardNo.length() - 6) + "******");
    mValueIdName.setText(idCard.getName());
    mValueIdGender.setText(idCard.getSex());
    mValueIdNation.setText(idCard.getEthnicity());
    mValueIdBirthday.setText(idCard.getBirth());
    mValueIdAddress.setText(idCard.getAddress());
    mValueIdOrganization.setText(idCard.getAuthority());
    mValueIdPeriod.setText(idCard.getPeriod());
    mValueIdDn.setText(idCard.getDn());
    mAvatar.setImageBitmap(BitmapFactory.decodeByteArray(idCard.getAvatar(), 0, idCard.getAvatar().length));

    Button button = ButterKnife.findById(this, R.id.submit);
    // The label follows the same flag that submit branches on: signed users go on to the portrait
    // step, others submit verification from this screen.
    if (KaiHu.signed) {
      button.setText("下一步");
    } else {
      button.setText("提交验证");
    }
    new HelpButtonAdder(R.drawable.ic_help).addHelpButton(mTitle);
  }

  @Override
  @OnClick(R.id.back)
  public void onBackPressed() {
    // Back is intercepted here and bound to the back view as well; super is not called, so the
    // screen closes only through the confirm button.
    new CmDialog.DialogBuilder(this).setTitle("提 示")
        .setMessage("您确定要放弃当前读取的身份证信息重新扫描身份证信息吗？")
        .setPositiveButton("确定", this::onDiscardConfirmed)
        .setNegativeButton("取消", InfoConfirmFromNfc::dismissDialog)
        .create()
        .show();
  }

  /**
   * Used as the positive-button listener: it closes the dialog, finishes this screen so the card
   * can be scanned again, and fades the transition.
   */
  final void onDiscardConfirmed(DialogInterface dialog, int which) {
    dialog.dismiss();
    finish();
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  /**
   * Static so it can be passed as a method reference to the negative button; the user stays on
   * this screen.
   */
  static void dismissDialog(DialogInterface dialog, int which) {dialog.dismiss();}

  /**
   * Passing true builds and shows a new non-cancelable loading dialog; passing false dismisses
   * only the last stored one, and does nothing if none was ever shown.
   */
  private void showLoading(boolean isShow, String message) {
    if (isShow) {
      loadingDialog = new CmDialog.DialogBuilder(this).setType(CmDialog.DialogType.LOADING).setMessage(message).setCancelable2(false).create()
          .showDialog();
    } else if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  /**
   * In the signed branch all extras, including the "id" JSON, are forwarded to
   * KaihuPortraitActivity; otherwise the upload-info request starts the chain described above.
   */
  @OnClick(R.id.submit) void submit() {
    if (KaiHu.signed) {
      Intent intent = new Intent(this, KaihuPortraitActivity.class);
      intent.putExtras(getIntent());
      startActivity(intent);
    } else {
      j params = new j();
      params.a("PROV_CODE", App.getProvince());
      // The same global sequence number is sent under both INDICTSEQ and transactionID.
      params.a("INDICTSEQ", KaiHu.indictSeq);
      params.a("transactionID", KaiHu.indictSeq);
      NetworkClient.getHttpClient()
          .a(this, NetworkClient.buildUrl("/front/rn/ol!getUploadInfo"), params, new g_2() {
            @Override public void a() {
              showLoading(true, "正在提交验证");
            }

            @Override public void b() {
              showLoading(false, null);
            }

            // The overload that receives a Throwable hands the status and error to
            // NetworkClient.showNetworkError.
            @Override
            public void a(int statusCode, e_2[] headers, String responseBody, Throwable error) {
              NetworkClient.showNetworkError(statusCode, error);
            }

            @Override public void a(int statusCode, e_2[] headers, String responseBody) {
              JSONObject object = JSON.parseObject(responseBody);
              // A body that parses to null is reported as a failed verification.
              if (object == null) {
                showToast("验证失败");
              } else if ("0000".equals(object.getString("returnCode"))) {
                JSONObject bean = object.getJSONObject("bean");
                String uploadPhotoUrl = bean.getString("UPLOAD_PHOTO_URL");
                // Unless the "preemption" extra is true, the server's INDICTSEQ replaces the
                // global one; because this assignment runs before the next call, uploadAvatar gets
                // the new value.
                if (!getIntent().getBooleanExtra("preemption", false)) {
                  KaiHu.indictSeq = bean.getString("INDICTSEQ");
                }
                String picKey = bean.getString("PIC_KEY");
                uploadAvatar(uploadPhotoUrl, KaiHu.indictSeq, picKey);
              } else {
                App.showMessage(object.getString("returnMessage"));
              }
            }
          });
    }
  }

  /**
   * Sends the card avatar bytes as "file"; fileparam is picKey, then the upload path, then
   * "T.jpg". Only a returnCode of "0000" continues to submitVerify; anything else, including an
   * unparsable body, shows a failure dialog.
   */
  void uploadAvatar(final String uploadPhotoUrl, final String indictSeq, final String picKey) {
    u params = new j();
    params.a("file", new ByteArrayInputStream(idCard.getAvatar()));
    params.a("fileparam", picKey + uploadPhotoUrl + "T.jpg");
    NetworkClient.getHttpClient()
        .a(this, NetworkClient.buildUrl("/ftpUploadServlet"), params, new g_2() {
          @Override public void a() {
            showLoading(true, "正在提交验证");
          }

          @Override public void b() {
            showLoading(false, null);
          }

          @Override
          public void a(int statusCode, e_2[] headers, String responseBody, Throwable error) {
            NetworkClient.showNetworkError(statusCode, error);
          }

          @Override public void a(int statusCode, e_2[] headers, String responseBody) {
            JSONObject result = JSONObject.parseObject(responseBody);
            if (result != null && "0000".equals(result.getString("returnCode"))) {
              submitVerify(uploadPhotoUrl, indictSeq, picKey);
            } else {
              new CmDialog.DialogBuilder(InfoConfirmFromNfc.this).setType(CmDialog.DialogType.FAILED).setMessage("身份信息上传失败，请重试。").create().show();
            }
          }
        });
  }

  void submitVerify(final String uploadPhotoUrl, final String indictSeq, String picKey) {
    String provCode = App.getProvince();
    u params = new j();
    IdCardParams.fillParams(params, idCard);

    // The "mode" int extra defaults to 0, so a missing extra is sent as "0".
    params.a("MODE_TYPE", String.valueOf(getIntent().getIntExtra("mode", 0)));
    params.a("INDICTSEQ", indictSeq);
    params.a("CHANNEL_ID", App.getChannel());
    params.a("BILL_ID", getIntent().getStringExtra("billId"));
    params.a("MS_OPCODE", App.getAccount());
    params.a("MS_TEL", App.getAccount());
    params.a("PROV_CODE", provCode);
    params.a("LOGINTYPE", App.getSignInType());
    params.a("CUST_CERT_TYPE", "1"); // 证件类型
    // When the NFC way is 0 the default vendor is used, otherwise the configured one; the value is
    // vendor, a hyphen, then the way number, e.g. way 2 ends in "-2".
    params.a("identifyWay", (App.getNfcWay() == 0 ? App.getDefaultNfcVendor() : App.getNfcVendor()) + "-" + App.getNfcWay());
    params.a("VERIFY_LEVEL", getIntent().getStringExtra("VERIFY_LEVEL"));
    params.a("UPLOAD_PHOTO_URL", uploadPhotoUrl);
    params.a("PIC_KEY", picKey);
    // Stored on this activity's intent before the request, so startNextActivity forwards it to the
    // Success or Failure screen.
    getIntent().putExtra("signatureUrl", picKey + uploadPhotoUrl + "S.jpg");
    NetworkClient.getHttpClient()
        .a(this, NetworkClient.buildUrl("/front/oa/oarnca!submitToVerify"), params, new g_2() {
          @Override public void a() {
            showLoading(true, "正在提交验证");
          }

          @Override public void b() {
            super.b();
            showLoading(false, null);
          }

          // After the superclass handling, timeouts get their own messages by exception type, and
          // unmatched errors show the HTTP status code.
          @Override
          public void a(int statusCode, e_2[] headers, String responseBody, Throwable error) {
            super.a(statusCode, headers, responseBody, error);
            if (error instanceof b.a.a.a.e.m) {
              showToast("当前网络连接不可用,请检查您的网络设置");
            } else if (error instanceof ConnectTimeoutException) {
              showToast("连接服务器超时");
            } else if (error instanceof SocketTimeoutException) {
              showToast("服务器响应超时");
            } else {
              showToast("错误,code=" + statusCode);
            }
          }

          @Override public void a(int statusCode, e_2[] headers, String responseBody) {
            JSONObject jsonObject = JSON.parseObject(responseBody);
            if (jsonObject == null) {
              showToast("验证失败");
            } else if ("0000".equals(jsonObject.getString("returnCode"))) {
              JSONObject bean = jsonObject.getJSONObject("bean");
              // VERIFRESULT 1 with isSuc "0" opens SuccessActivity and with any other isSuc opens
              // FailureActivity; 2 shows the server's NOPASS_RESON text, 3 a timeout message and
              // any other value a generic failure.
              int verifyResult = bean.getIntValue("VERIFRESULT");
              if (1 == verifyResult) {
                if ("0".equals(bean.getString("isSuc"))) {
                  startNextActivity(SuccessActivity.class);
                } else {
                  startNextActivity(FailureActivity.class);
                }
              } else if (2 == verifyResult) {
                showToast(bean.getString("NOPASS_RESON"));
              } else if (3 == verifyResult) {
                showToast("验证超时");
              } else {
                showToast("验证失败");
              }
            } else if ("2999".equals(jsonObject.getString("returnCode"))) {
              startNextActivity(FailureActivity.class);
            } else {
              showToast(jsonObject.getString("returnMessage"));
            }
          }
        });
  }

  private void showToast(String msg) {App.showMessage(msg);}

  /**
   * Copies every extra of this intent, including "id" and "signatureUrl", to the next screen; this
   * activity is not finished, so back returns here.
   */
  private void startNextActivity(Class clz) {
    Intent intent = new Intent(this, clz);
    intent.putExtras(getIntent());
    startActivity(intent);
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }
}
