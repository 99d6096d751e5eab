/*
 * Runs a portrait-based real-name verification for one activity. verifyIdentity requests upload
 * info for the province and indictSeq. parseUploadResponse then stores picKey and photoUrl, and
 * possibly indictSeq, from a "0000" reply. When subscribeUploadInfo sees success, onUploadSuccess
 * calls submitIdentity, which builds one chain in order: avatar upload, portrait upload,
 * front-image upload, then submitToCheck, whose reply verifyResult maps to success or an
 * ApiException. Outcomes come back through the small consumer and listener classes, which call the
 * package-private callbacks here. picKey, photoUrl, indictSeq and idCard are shared state that
 * must be set before the upload requests are built.
 */
package com.jalnovia.cm10085.identity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.ShootActivity;
import com.jalnovia.cm10085.base.LoadingView.LoadingViewImpl;
import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.jalnovia.cm10085.network.api.SignatureUploadApi;
import com.jalnovia.cm10085.realname.portrait.IdentityAuthenticationPortraitActivity;
import com.jalnovia.cm10085.realname.portrait.RealnameCheckService;
import com.melvera.framework.error.ApiException;
import com.melvera.framework.rx.RxUtils;
import com.melvera.framework.network.ParamMap;
import com.melvera.framework.network.ResultHelper;
import com.melvera.framework.network.RetrofitClient;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import util.BitmapUtils;
import util.PhoneNumberFormatter;
import util.PrefixedFileUtil;

public class PortraitVerifyPresenter {

    /**
     * View for dialog
     */
    private LoadingViewImpl loadingView;

    /**
     * PIC_KEY from the upload-info bean. Every uploaded file name is picKey + photoUrl + a letter
     * suffix, so parseUploadResponse must set it before submitIdentity builds any request.
     */
    private String picKey;

    /**
     * Built from the intent's "id" extra in submitIdentity. buildAvatarRequest reads its avatar
     * bytes and onVerifySuccess reads its name, so both depend on submitIdentity having run first.
     */
    private IdCard idCard;

    private Activity activity;

    /**
     * INDICTSEQ; taken from the upload info unless the intent marks a preemption.
     */
    private String indictSeq;

    /**
     * UPLOAD_PHOTO_URL from the upload-info bean. It is sent as a parameter and also forms the
     * middle part of each upload file name.
     */
    private String photoUrl;

    public PortraitVerifyPresenter(Activity activity) {
        this.activity = activity;
        this.loadingView = new LoadingViewImpl(activity);
    }

    /**
     * Shows loading, then chains the upload-info request (province, plus indictSeq passed twice)
     * with its mappers and ResponseSuccessPredicate. That predicate calls parseUploadResponse and
     * stores the bean fields. The finished task is handed to ProcessStep together with the task
     * itself.
     */
    public void verifyIdentity() {
        showLoading("正在提交验证");
        com.f.a.a.w uploadInfoRequest = RetrofitClient.createService(SignatureUploadApi.class)
                .getUploadInfo(App.getProvince(), indictSeq, indictSeq);
        com.f.a.a.s task = ((com.f.a.a.u.c_2) ((com.f.a.a.u.c_2) RxUtils.fromValue(com.f.a.a.v.b())
                .d(uploadInfoRequest).f(AvatarErrorResultMapper.getInstance()))
                .b(ResponseSuccessPredicate.create(this)).f(BeanResultMapper.getInstance()))
                .e(PersonMapper.getInstance())
                .c();
        task.a(ProcessStep.create(this, task));
    }

    static com.f.a.a.v toTrueResult(com.a.a.e_2 json) {
        return com.f.a.a.v.b(Boolean.valueOf(true));
    }

    /**
     * Casts the task's result to com.f.a.a.v and registers SubmitConsumer and ErrorAlertConsumer
     * on it. Success therefore continues into submitIdentity, and an error ends in an alert.
     */
    void subscribeUploadInfo(com.f.a.a.s task) {
        ((com.f.a.a.v) task.a()).a(SubmitConsumer.create(this)).b(ErrorAlertConsumer.create(this));
    }

    /**
     * The Boolean is ignored; any success moves straight to building and sending the identity
     * submission.
     */
    void onUploadSuccess(Boolean result) {
        submitIdentity();
    }

    /**
     * Hides loading before showing the alert so the spinner does not stay over it. The alert text
     * comes from ResultHelper.getErrorMessage.
     */
    void onUploadError(Throwable e) {
        hideLoading();
        CmDialog.showAlert(activity, ResultHelper.getErrorMessage(e));
    }

    /**
     * Returns true only for returnCode "0000". On that path it also stores picKey and photoUrl,
     * writes a signatureUrl extra into the intent, and takes INDICTSEQ from the bean unless the
     * intent's preemption flag is true. When that flag is true, the existing indictSeq is kept.
     * Any other code returns false and changes nothing.
     */
    final boolean parseUploadResponse(com.a.a.e_2 response) {
        String returnCode = response.j("returnCode");
        if ("0000".equals(returnCode)) {
            com.a.a.e_2 bean = response.d("bean");
            picKey = bean.j("PIC_KEY");
            photoUrl = bean.j("UPLOAD_PHOTO_URL");
            // Example: PIC_KEY "k/" and UPLOAD_PHOTO_URL "u" give the extra "k/uS.jpg".
            activity.getIntent().putExtra("signatureUrl", picKey + photoUrl + "S.jpg");

            if (!activity.getIntent().getBooleanExtra("preemption", false)) {
                indictSeq = bean.j("INDICTSEQ");
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the check parameters, then one chain of four stages in fixed order. Each of the three
     * uploads is followed by its own error mapper and a "0000" predicate; the submitToCheck call
     * is followed by its error mapper and then VerifyResultMapper.
     */
    private void submitIdentity() {
        Map params = new ParamMap();

        // Kept in the field, not a local, because buildAvatarRequest and onVerifySuccess read it
        // later.
        this.idCard = com.a.a.a_2.a(this.activity.getIntent().getStringExtra("id"), IdCard.class);

        IdCardParams.fillParams(params, this.idCard);

        // Either the value from the upload-info reply or, when preemption is set, the value that
        // was already held.
        params.put("INDICTSEQ", indictSeq);
        params.put("CHANNEL_ID", App.getChannel());
        params.put("BILL_ID", activity.getIntent().getStringExtra("billId"));
        params.put("ACCOUNT", activity.getIntent().getStringExtra("account"));
        params.put("PROV_CODE", App.getProvince());
        params.put("SIGNATURE", activity.getIntent().getStringExtra("signature"));
        params.put("LOGINTYPE", String.valueOf(App.getSignInType()));
        params.put("BOSS_ID", activity.getIntent().getStringExtra("order"));
        params.put("BOSSID", activity.getIntent().getStringExtra("order"));
        params.put("CUST_CERT_TYPE", "1");
        params.put("MS_OPCODE", App.getAccount());
        params.put("MS_TEL", App.getAccount());
        // identifyWay is "vendor-way": NFC way 0 uses the default vendor, and any other way uses
        // the configured vendor. For example, way 2 with vendor 5 gives "5-2".
        int nfcWay = App.getNfcWay();
        int defaultNfcVendor;
        if (nfcWay == 0) {
            defaultNfcVendor = App.getDefaultNfcVendor();
        } else {
            defaultNfcVendor = App.getNfcVendor();
        }

        params.put("identifyWay", defaultNfcVendor + "-" + App.getNfcWay());
        params.put("VERIFY_LEVEL", this.activity.getIntent().getStringExtra("VERIFY_LEVEL"));

        params.put("UPLOAD_PHOTO_URL", photoUrl);
        params.put("PIC_KEY", picKey);
        IdCardParams.fillParams(params, this.idCard);
        // buildAvatarRequest, buildPortraitRequest, buildFrontRequest and submitToCheck are all
        // called while this expression is evaluated. An IOException reading the portrait or front
        // image therefore surfaces as an ApiException thrown out of submitIdentity, before
        // CompletionAction is registered.
        com.f.a.a.s request = ((com.f.a.a.u.c_2) ((com.f.a.a.u.c_2) ((com.f.a.a.u.c_2) ((com.f.a.a.u.c_2)
                ((com.f.a.a.u.c_2) ((com.f.a.a.u.c_2) ((com.f.a.a.u.c_2) RxUtils.fromValue(com.f.a.a.v.b())
                .d(buildAvatarRequest()).f(ThrowableMapper.getInstance()))
                .b(CheckPredicate.getInstance())
                .f(ResultMapper.getInstance()))
                .d(buildPortraitRequest()).f(FailureMapper.getInstance()))
                .b(PortraitUploadOkPredicate.getInstance()).f(PortraitUploadFailureMapper.getInstance()))
                .d(buildFrontRequest()).f(FrontErrorResultMapper.getInstance()))
                .b(FrontUploadOkPredicate.getInstance()).f(IdentityFailureMapper.getInstance()))
                .d(RetrofitClient.createService(RealnameCheckService.class)
                        .submitToCheck(params)).f(IdentityErrorResultMapper.getInstance()))
                .e(VerifyResultMapper.getInstance()).c();
        // CompletionAction passes this same request object to subscribeVerify when its n_ is
        // invoked.
        request.a(CompletionAction.create(this, request));
    }

    /**
     * A front-image upload counts as successful only when returnCode is exactly "0000".
     */
    static boolean isFrontUploadOk(com.a.a.e_2 response) {
        return "0000".equals(response.j("returnCode"));
    }

    /**
     * Ignores the response and always yields the same identity-upload failure message.
     */
    static com.f.a.a.v identityUploadFailure(com.a.a.e_2 response) {
        return com.f.a.a.v.a(new ApiException("身份信息上传失败，请重试。"));
    }

    /**
     * A portrait upload counts as successful only when returnCode is exactly "0000".
     */
    static boolean isPortraitUploadOk(com.a.a.e_2 json) {
        return "0000".equals(json.j("returnCode"));
    }

    /**
     * Ignores its argument and always yields the same photo-upload failure message.
     */
    static com.f.a.a.v portraitUploadFailure(com.a.a.e_2 responseData) {
        return com.f.a.a.v.a(new ApiException("照片上传失败，请重试。"));
    }

    /**
     * Multipart form carrying the URL-encoded name picKey + photoUrl + "T.jpg" and the IdCard
     * avatar bytes in part "file". It needs idCard, which submitIdentity sets.
     */
    private com.f.a.a.w<com.f.a.a.v<com.a.a.e_2>> buildAvatarRequest() {
        okhttp3.MultipartBody requestBody = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("fileparam", RetrofitClient.urlEncode(picKey + photoUrl + "T.jpg"))
                .addFormDataPart("file", "avatar", okhttp3.RequestBody.create(okhttp3.MultipartBody.FORM, idCard.getAvatar()))
                .build();
        SignatureUploadApi api = RetrofitClient.createService(SignatureUploadApi.class);
        return api.uploadPhoto(requestBody);
    }

    /**
     * Reads the file named by the intent's frontPath extra and uploads it under the name ending
     * "Z.jpg". An IOException while reading is rethrown as an unchecked ApiException.
     */
    private com.f.a.a.w<com.f.a.a.v<com.a.a.e_2>> buildFrontRequest() {
        try {
            String filePath = this.activity.getIntent().getStringExtra("frontPath");
            byte[] bytes = PrefixedFileUtil.readBody(new File(filePath));

            okhttp3.MultipartBody requestBody = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                    .addFormDataPart("fileparam", RetrofitClient.urlEncode(picKey + photoUrl + "Z.jpg"))
                    .addFormDataPart("file", "front", okhttp3.RequestBody.create(okhttp3.MultipartBody.FORM, bytes))
                    .build();
            SignatureUploadApi api = RetrofitClient.createService(SignatureUploadApi.class);
            return api.uploadPhoto(requestBody);
        } catch (IOException e) {
            throw new ApiException("照片上传失败");
        }
    }

    /**
     * Scales the static ShootActivity.capturedBitmap with limit 1500 and compresses it with
     * argument 204800, then uploads it under the name ending "R.jpg". An IOException becomes an
     * ApiException.
     */
    private com.f.a.a.w<com.f.a.a.v<com.a.a.e_2>> buildPortraitRequest() {
        try {
            byte[] readBody = BitmapUtils.compressToBytes(BitmapUtils.scaleToMax(ShootActivity.capturedBitmap, 1500), 204800);
            okhttp3.MultipartBody requestBody = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                    .addFormDataPart("fileparam", RetrofitClient.urlEncode(picKey + photoUrl + "R.jpg"))
                    .addFormDataPart("file", "portrait", okhttp3.RequestBody.create(okhttp3.MultipartBody.FORM, readBody))
                    .build();
            SignatureUploadApi api = RetrofitClient.createService(SignatureUploadApi.class);
            return api.uploadPhoto(requestBody);
        } catch (IOException e) {
            throw new ApiException("照片上传失败");
        }
    }

    static boolean isReturnOk(com.a.a.e_2 json) {
        return "0000".equals(json.j("returnCode"));
    }

    /**
     * Wraps the entire response in an ApiException instead of a fixed message.
     */
    static com.f.a.a.v toBeanResult(com.a.a.e_2 json) {
        ApiException exception = new ApiException(json);
        return com.f.a.a.v.a(exception);
    }

    static com.f.a.a.v identityFailureResult(com.a.a.e_2 json) {
        return com.f.a.a.v.a(new ApiException("身份信息上传失败，请重试。"));
    }

    /**
     * A null reply gives a code "0" failure. For returnCode "0000", VERIFRESULT decides: 1 gives
     * success true; 2 gives code "0" with NOPASS_RESON; 3 gives code "0" with a timeout message;
     * 111 gives code "1" with NOPASS_RESON; anything else gives code "0" with a generic message.
     * Any other returnCode gives code "0" with returnMessage. Only code "1" later produces the
     * redo dialog.
     */
    static com.f.a.a.v verifyResult(com.a.a.e_2 verifyResult) {
        com.f.a.a.v ret;

        if (verifyResult == null) {
            ret = com.f.a.a.v.a(new ApiException("0", "验证失败"));
        } else if ("0000".equals(verifyResult.j("returnCode"))) {
            com.a.a.e_2 bean = verifyResult.d("bean");
            int retCode = bean.h("VERIFRESULT");

            if (1 == retCode) {
                ret = com.f.a.a.v.b(true);
            } else if (2 == retCode) {
                ret = com.f.a.a.v.a(new ApiException("0", bean.j("NOPASS_RESON")));
            } else if (3 == retCode) {
                ret = com.f.a.a.v.a(new ApiException("0", "验证超时"));
            } else if (111 == retCode) {
                ret = com.f.a.a.v.a(new ApiException("1", bean.j("NOPASS_RESON")));
            } else {
                ret = com.f.a.a.v.a(new ApiException("0", "验证失败"));
            }
        } else {
            ret = com.f.a.a.v.a(new ApiException("0", verifyResult.j("returnMessage")));
        }

        return ret;
    }


    /**
     * Hides loading before either outcome, then registers SuccessConsumer and ErrorConsumer on the
     * task's result.
     */
    void subscribeVerify(com.f.a.a.s task) {
        hideLoading();
        ((com.f.a.a.v) task.a()).a(SuccessConsumer.create(this)).b(ErrorConsumer.create(this));
    }

    /**
     * Deletes the front-image file if it exists and clears the static capturedBitmap. It then
     * shows "name-formatted billId" plus a success suffix, with a button that leads to
     * onHomeClick.
     */
    void onVerifySuccess(Boolean result) {
        final String filePath = activity.getIntent().getStringExtra("frontPath");
        File file = new File(filePath);

        if (file.exists()) {
            file.delete();
        }

        ShootActivity.capturedBitmap = null;

        String msg = idCard.getName() + "-" + PhoneNumberFormatter.format(activity.getIntent().getStringExtra("billId")) + "验证成功";
        CmDialog.showAlert(this.activity, msg, HomeClickListener.create(this));
    }

    final void onHomeClick(DialogInterface dialogInterface, int i) {
        goHome();
    }

    /**
     * Expects an ApiException, as the cast requires. Code "1" (VERIFRESULT 111) shows the message
     * with a confirm button wired to onRedoClick; every other code shows a plain alert.
     */
    void onVerifyError(Throwable e) {
        ApiException apiException = ((ApiException) e);
        if ("1".equals(apiException.getCode())) {
            new CmDialog.DialogBuilder(this.activity).setMessage(apiException.getMessage())
                    .setPositiveButton("确定", DismissClickListener.create(this)).create()
                    .show();
        } else {
            CmDialog.showAlert(this.activity, ResultHelper.getErrorMessage(e));
        }
    }

    /**
     * Dismisses first. Only an IdentityAuthenticationPortraitActivity host is told to redo; with
     * other activities the dialog simply closes.
     */
    final void onRedoClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity instanceof IdentityAuthenticationPortraitActivity) {
            ((IdentityAuthenticationPortraitActivity) activity).redo();
        }
    }

    /**
     * Starts HomeActivity with a fixed flag value; this activity is not finished here.
     */
    private void goHome() {
        Intent intent = new Intent(this.activity, HomeActivity.class);
        intent.setFlags(603979776);
        this.activity.startActivity(intent);
    }

    private void showLoading(String msg) {
        this.loadingView.showLoading(msg);
    }

    private void hideLoading() {
        this.loadingView.hideLoading();
    }
}
