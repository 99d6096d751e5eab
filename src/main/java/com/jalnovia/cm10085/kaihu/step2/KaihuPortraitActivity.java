/*
 * Captures a hand-held portrait and submits identity verification for the signed path that
 * InfoConfirmFromNfc hands off to. The capture screen opens on create and again on redo, and its
 * bitmap is shared through ShootActivity.capturedBitmap. Submit first fetches upload info and
 * stores the key and path in picKey and photoUrl. Only after that succeeds does uploadRecord chain
 * the avatar upload, the portrait upload and the verification call, so both fields are set before
 * those requests are built. Both chains report back through onUploadInfoDone and onVerifyDone,
 * which route to success or error handlers.
 */
package com.jalnovia.cm10085.kaihu.step2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.ShootActivity;
import com.jalnovia.cm10085.network.api.SignatureUploadApi;
import com.jalnovia.cm10085.network.api.ApiService;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.jalnovia.cm10085.identity.IdCardParams;
import com.jalnovia.cm10085.kaihu.KaiHu;
import com.jalnovia.cm10085.realname.portrait.PortraitActivity;
import com.melvera.framework.error.ApiException;
import com.melvera.framework.network.ParamMap;
import com.melvera.framework.network.ResultHelper;
import com.melvera.framework.network.RetrofitClient;
import com.melvera.framework.rx.RxUtils;
import com.f.a.a.s;
import com.f.a.a.v;
import com.f.a.a.w;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import util.BitmapUtils;
import util.ClickThrottle;

import java.io.IOException;
import java.util.Map;

public class KaihuPortraitActivity extends BaseActivity {
  /**
   * Request code for the capture screen, matched in onActivityResult.
   */
  int photoRequestCode = 1003;
  private IdCard idCard;
  /**
   * picKey and photoUrl stay null until handleUploadInfo sees a "0000" response; the upload
   * requests and the verify parameters read them.
   */
  private String picKey;
  private String photoUrl;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_identity_authentication_photo);
    ButterKnife.bind(this);
    TextView title = ButterKnife.findById(this, R.id.title);
    title.setText("人像手持身份证件照");
    // Capture opens immediately on create; idCard is parsed afterwards but is only read later,
    // when submitting.
    redo();
    idCard = JSON.parseObject(getIntent().getStringExtra("id"), IdCard.class);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Result codes other than OK and CANCELED from the capture request are ignored.
    if (requestCode == photoRequestCode) {
      if (resultCode == RESULT_OK) {
        ImageView photo = ButterKnife.findById(this, R.id.photo);
        // The captured bitmap is shared through the static ShootActivity.capturedBitmap and
        // recycled in onDestroy.
        photo.setImageBitmap(ShootActivity.capturedBitmap);
      } else if (resultCode == RESULT_CANCELED) {
        // Cancelling the capture also closes this screen, returning to the card confirmation.
        finish();
      }
    }
  }

  /**
   * Bound to the back view too; unlike the card confirmation screen, it leaves without asking.
   */
  @OnClick(R.id.back) @Override public void onBackPressed() {super.onBackPressed();}

  @OnClick(R.id.redo) public void redo() {
    startActivityForResult(new Intent(this, PortraitActivity.class), photoRequestCode);
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  /**
   * Uploads the card avatar from idCard with fileparam picKey + photoUrl + "T.jpg", URL-encoded,
   * so it must be built only after handleUploadInfo has set both fields.
   */
  private w<v<com.a.a.e_2>> buildAvatarRequest() {
    MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart("fileparam", RetrofitClient.urlEncode(picKey + photoUrl + "T.jpg"))
        // 提交头像照片
        .addFormDataPart("file", "avatar", RequestBody.create(MultipartBody.FORM, idCard.getAvatar()))
        .build();

    SignatureUploadApi service = RetrofitClient.createService(SignatureUploadApi.class);
    return service.uploadSignature(body);
  }

  /**
   * Scales the captured bitmap with bound 1500 and compresses it with 200 * 1024 = 204800 as the
   * size argument, then uploads it under the "R.jpg" name; an IOException from compression is
   * rethrown as an ApiException with a photo-upload message.
   */
  private w<v<com.a.a.e_2>> buildPortraitRequest() {
    try {
      // 提交人像照片
      byte[] data = BitmapUtils.compressToBytes(BitmapUtils.scaleToMax(ShootActivity.capturedBitmap, 1500), 200 * 1024);
      MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
          .addFormDataPart("fileparam", RetrofitClient.urlEncode(picKey + photoUrl + "R.jpg"))
          .addFormDataPart("file", "portrait", RequestBody.create(MultipartBody.FORM, data))
          .build();
      SignatureUploadApi service = RetrofitClient.createService(SignatureUploadApi.class);
      return service.uploadSignature(body);
    } catch (IOException ex) {
      throw new ApiException("照片上传失败");
    }
  }

  @OnClick(R.id.submit) void submit(View view) {
    // Repeated taps are dropped by the throttle, so a second chain is not started while one is
    // pending.
    if (!ClickThrottle.tryClick(view)) return;

    showLoading("正在提交验证");

    // The global sequence number is sent twice, matching the INDICTSEQ and transactionID keys used
    // by the card confirmation screen.
    String indictSeq = KaiHu.indictSeq;
    w<v<com.a.a.e_2>> call = RetrofitClient.createService(SignatureUploadApi.class)
        .getUploadInfo(App.getProvince(), indictSeq, indictSeq);
    // 获取上传信息
    s task = RxUtils.fromValue(v.b()).d(call)
        .f(ThrowableToResultMapper.getInstance())
        .b(this::handleUploadInfo)
        .f(response -> v.a(new ApiException(response)))
        .e(response -> v.b(Boolean.TRUE))
        .c();
    // The lambda passes the task itself to onUploadInfoDone, which casts task.a() to v<Boolean>.
    task.a(() -> onUploadInfoDone(task));
  }

  /**
   * Returns true only for returnCode "0000", after storing the key, the path and the "S.jpg"
   * signature URL that startNextActivity forwards; INDICTSEQ replaces the global sequence unless
   * the "preemption" extra is true.
   */
  final boolean handleUploadInfo(JSONObject response) {
    if ("0000".equals(response.getString("returnCode"))) {
      JSONObject bean = response.getJSONObject("bean");
      picKey = bean.getString("PIC_KEY");
      photoUrl = bean.getString("UPLOAD_PHOTO_URL");
      getIntent().putExtra("signatureUrl", picKey + photoUrl + "S.jpg");
      if (!getIntent().getBooleanExtra("preemption", false)) {
        KaiHu.indictSeq = bean.getString("INDICTSEQ");
      }
      return true;
    }
    return false;
  }

  void onUploadInfoDone(s task) {
    ((v<Boolean>) task.a()).a(this::onUploadInfoSuccess).b(this::onUploadInfoError);
  }

  /**
   * Loading stays visible here; it is hidden only by onUploadInfoError or by onVerifyDone after
   * the second chain.
   */
  void onUploadInfoSuccess(Boolean result) {
    uploadRecord();
  }

  void onUploadInfoError(Throwable error) {
    hideLoading();
    CmDialog.showAlert(this, ResultHelper.getErrorMessage(error));
  }

  /**
   * Builds the verify parameters from the card and session values, then runs the avatar upload,
   * the portrait upload and submitToVerify in that order. Each upload needs returnCode "0000", or
   * its own retry message is raised.
   */
  private void uploadRecord() {
    Map<String, String> params = new ParamMap();
    IdCardParams.fillParams(params, idCard);

    // MODE_TYPE is fixed at "7" here, while the card confirmation screen sends its "mode" extra.
    params.put("MODE_TYPE", String.valueOf(7));
    params.put("INDICTSEQ", KaiHu.indictSeq);
    params.put("CHANNEL_ID", App.getChannel());
    params.put("BILL_ID", getIntent().getStringExtra("billId"));
    params.put("MS_OPCODE", App.getAccount());
    params.put("MS_TEL", App.getAccount());
    params.put("PROV_CODE", App.getProvince());
    params.put("LOGINTYPE", String.valueOf(App.getSignInType()));
    params.put("CUST_CERT_TYPE", "1"); // 证件类型
    params.put("identifyWay", (App.getNfcWay() == 0 ? App.getDefaultNfcVendor() : App.getNfcVendor()) + "-" + App.getNfcWay());
    params.put("UPLOAD_PHOTO_URL", photoUrl);
    params.put("PIC_KEY", picKey);

    // Both upload requests are built as arguments while the chain is assembled, so the portrait is
    // compressed at this point and a compression failure surfaces from this method.
    s task = RxUtils.fromValue(v.b())
        // 上传头像
        .d(buildAvatarRequest())
        .f(ThrowableToFailureMapper.getInstance())
        .b((JSONObject response) -> "0000".equals(response.getString("returnCode")))
        .f(response -> v.a(new ApiException("身份信息上传失败，请重试。")))
        // 上传人像
        .d(buildPortraitRequest())
        .f(ThrowableToMessageMapper.getInstance())
        .b((JSONObject response) -> "0000".equals(response.getString("returnCode")))
        .f(response -> v.a(new ApiException("照片上传失败，请重试。")))
        // 提交验证
        .d(RetrofitClient.createService(ApiService.class).submitToVerify(params))
        .f(ThrowableToErrorMapper.getInstance())
        .e(KaihuPortraitActivity::toVerifyResult)
        .c();
    task.a(() -> onVerifyDone(task));
  }

  /**
   * Mirrors the card confirmation mapping: VERIFRESULT 1 gives TRUE when isSuc is "0" and FALSE
   * otherwise, and returnCode "2999" gives FALSE. Results 2 and 3, any other result, and any other
   * returnCode become ApiExceptions whose message onVerifyError shows.
   */
  static v toVerifyResult(JSONObject response) {
    if ("0000".equals(response.getString("returnCode"))) {
      JSONObject bean = response.getJSONObject("bean");
      int verifyResult = bean.getIntValue("VERIFRESULT");
      if (1 == verifyResult) {
        if ("0".equals(bean.getString("isSuc"))) {
          return v.b(Boolean.TRUE);
        } else {
          return v.b(Boolean.FALSE);
        }
      } else if (2 == verifyResult) {
        return v.a(new ApiException(bean.getString("NOPASS_RESON")));
      } else if (3 == verifyResult) {
        return v.a(new ApiException("验证超时"));
      } else {
        return v.a(new ApiException("验证失败"));
      }
    } else if ("2999".equals(response.getString("returnCode"))) {
      return v.b(Boolean.FALSE);
    } else {
      return v.a(new ApiException(response));
    }
  }

  /**
   * Hides loading whatever the outcome, then routes a Boolean to onVerifyResult and an error to
   * onVerifyError.
   */
  void onVerifyDone(s task) {
    hideLoading();
    ((v<Boolean>) task.a()).a(this::onVerifyResult).b(this::onVerifyError);
  }

  /**
   * TRUE opens SuccessActivity and FALSE opens FailureActivity.
   */
  void onVerifyResult(Boolean result) {
    if (result) {startNextActivity(SuccessActivity.class);} else {
      startNextActivity(FailureActivity.class);
    }
  }

  void onVerifyError(Throwable error) {
    CmDialog.showAlert(this, ResultHelper.getErrorMessage(error));
  }

  /**
   * Forwards every extra, including the signatureUrl stored by handleUploadInfo, to the result
   * screen.
   */
  private void startNextActivity(Class clz) {
    Intent intent = new Intent(this, clz);
    intent.putExtras(getIntent());
    startActivity(intent);
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  @Override protected void onDestroy() {
    // Frees the shared captured bitmap once this screen no longer shows or uploads it.
    BitmapUtils.recycleBitmap(ShootActivity.capturedBitmap);
    super.onDestroy();
  }
}
