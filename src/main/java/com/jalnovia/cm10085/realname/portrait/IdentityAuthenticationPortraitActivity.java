/*
 * Second step of the ID flow. It launches PortraitActivity for a handheld portrait, shows the
 * shot, and fetches an agreement for the current business type and province. The submit button
 * depends on that fetch: loadAgreement disables it, then showAgreement either re-enables it or
 * hands it to the agree checkbox through hasRead, and onAgreementFailed re-enables it. submit
 * compresses ShootActivity.capturedBitmap and passes it to one uploader chosen from the intent
 * extras. The static current field exposes the newest instance until that instance is destroyed.
 */
package com.jalnovia.cm10085.realname.portrait;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.ShootActivity;
import com.jalnovia.cm10085.base.LoadingView;
import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.identity.IdentityVerifyController;
import com.jalnovia.cm10085.identity.PortraitVerifyPresenter;
import com.jalnovia.cm10085.identity.UploadInfoLoader;
import com.jalnovia.cm10085.realname.verify.RealNameVerifier;
import com.jalnovia.cm10085.user_query.CustPaperUploader;
import com.jalnovia.cm10085.user_query.CustPicUploader;
import com.melvera.framework.network.RetrofitClient;
import com.melvera.framework.rx.RxUtils;
import com.f.a.a.s;
import com.f.a.a.u;
import com.f.a.a.v;
import com.f.a.a.w;

import java.io.IOException;
import java.io.InputStream;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import util.BitmapUtils;
import util.ClickThrottle;

public class IdentityAuthenticationPortraitActivity extends Activity {


    @BindView(R.id.agree_layout)
    LinearLayout mAgreeLayout;//获取协议的布局

    @BindView(R.id.agree)
    CheckBox mAgree;//获取协议checkbox

    @BindView(R.id.submit)
    Button mSubmit;

    @BindView(R.id.tip)
    TextView mTip;

    private InputStream photoStream;
    private String agreementUrl = "";
    /**
     * Static handle to the latest instance; cleared when that instance is destroyed.
     */
    public static IdentityAuthenticationPortraitActivity current;
    /**
     * Request code that onActivityResult matches to recognise the PortraitActivity result.
     */
    int portraitRequestCode = 1003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so that the static handle points at this instance.
        current = this;
        setContentView(R.layout.activity_identity_authentication_photo);
        ButterKnife.bind(this);

        ((TextView) ButterKnife.findById(this, R.id.title)).setText("人像手持身份证件照");
        redo();
    }

    /**
     * Puts the screen into the must-agree state. The agreement row is shown, the checkbox is
     * cleared, and submit stays disabled until hasRead sees the box ticked. The tip is centred and
     * its padding removed.
     */
    private void showAgreementPending() {
        mSubmit.setEnabled(false);
        mAgreeLayout.setVisibility(View.VISIBLE);
        mAgree.setChecked(false);
        mTip.setVisibility(View.VISIBLE);
        mTip.setText("请保证人证一致  五官和身份证照片清晰可见");
        mTip.setGravity(Gravity.CENTER);
        mTip.setPadding(0, 0, 0, 0);

    }

    /**
     * Disables submit and hides the tip while the request is pending. showAgreement and
     * onAgreementFailed restore both.
     */
    public void loadAgreement() {
        LoadingView.LoadingViewImpl loading = new LoadingView.LoadingViewImpl(this);
        loading.showLoading("");
        mTip.setVisibility(View.INVISIBLE);
        mSubmit.setEnabled(false);
        // Builds the request chain around AgreementService.getAgreement using the mode and
        // province code, mapped through ThrowableResultMapper and CheckResultMapper. The lambda
        // passed to repository.a calls onAgreementUpdated with the same repository and loading
        // dialog.
        s repository = ((u.c_2) RxUtils.fromValue(v.b())
                .d(RetrofitClient.createService(AgreementService.class).getAgreement(getBusiType(), getProvinceCode()))
                .f(ThrowableResultMapper.getInstance())).e(CheckResultMapper.getInstance()).c();
        repository.a(() -> onAgreementUpdated(repository, loading));
    }

    final void onAgreementUpdated(s repository, LoadingView.LoadingViewImpl loading) {
        ((v) repository.a())
                .a(response -> showAgreement((JSONObject) response))
                .b(error -> onAgreementFailed((Throwable) error));
        // The dialog is hidden unconditionally once the handlers are attached, so neither
        // showAgreement nor onAgreementFailed has to close it.
        loading.hideLoading();
    }

    void showAgreement(JSONObject response) {
        JSONObject bean = response.getJSONObject("bean");
        if (bean != null) {
            showAgreementPending();
            String name = bean.getString("agreementName");
            // Names longer than 12 characters are cut: a 15-character name shows its first 12
            // characters followed by six dots. Names of 12 characters or fewer are shown whole,
            // and either way the name is quoted.
            String shortName = name.length() > 12 ? name.substring(0, 12) + "......" : name;
            ((TextView) ButterKnife.findById(this, R.id.name)).setText("\"" + shortName + "\"");
            agreementUrl = bean.getString("agreementUrl");
        } else {
            mTip.setVisibility(View.VISIBLE);
            mSubmit.setEnabled(true);
        }
    }

    /**
     * A failed fetch is handled the same as a missing bean, so the user can still submit.
     */
    void onAgreementFailed(Throwable e) {
        mTip.setVisibility(View.VISIBLE);
        mSubmit.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == portraitRequestCode) {
            // loadAgreement runs for every result of the portrait request, before the result code
            // is checked. RESULT_OK shows the shared capturedBitmap, RESULT_CANCELED closes this
            // screen, and other codes change nothing else.
            loadAgreement();
            if (resultCode == RESULT_OK) {
                ((ImageView) ButterKnife.findById(this, R.id.photo)).setImageBitmap(ShootActivity.capturedBitmap);
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The handle is cleared only if it still points here. Destroying an older instance after a
        // newer one has started leaves the newer handle in place.
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.redo)
    public void redo() {
        startActivityForResult(new Intent(this, PortraitActivity.class), portraitRequestCode);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @OnClick(2131689807)
    void hasRead() {
        // Submit mirrors the checkbox, enabled only while it is ticked.
        if (mAgree.isChecked()) {
            mSubmit.setEnabled(true);
        } else {
            mSubmit.setEnabled(false);
        }
    }

    @OnClick(2131689670)
    void showAgree() {
        Intent intent = new Intent(this, PortraitAgreementActivity.class);
        intent.putExtra("agreementUrl", agreementUrl);
        startActivity(intent);
    }

    @OnClick(2131689724)
    void submit(View view) {
        if (ClickThrottle.tryClick(view)) {
            try {
                // The bitmap is scaled with a maximum of 1500 and compressed toward 204800 bytes,
                // which is 200 KB. An IOException from this chain shows a toast asking the user to
                // retry.
                photoStream = BitmapUtils.compressToStream(BitmapUtils.scaleToMax(ShootActivity.capturedBitmap, 1500), 204800);
                String queryType = getIntent().getStringExtra("user.query.type");
                // The branches are tried in order and the first match wins. First come the query
                // types type.notIdCard and type.idCard, then the gongdanNoNfc flag, then mode 4,
                // then every case that is not province 891 in mode 2. Only province 891 in mode 2
                // reaches PortraitVerifyPresenter. For example, type.idCard with mode 4 goes to
                // CustPicUploader.
                if ("type.notIdCard".equals(queryType)) {
                    new CustPaperUploader(this).uploadCustPaperPic(photoStream);
                } else if ("type.idCard".equals(queryType)) {
                    new CustPicUploader(this).uploadPersonPic(photoStream);
                } else if (getIntent().getBooleanExtra("gongdanNoNfc", false)) {
                    new RealNameVerifier(this).uploadPortrait(photoStream, getIntent().getStringExtra("paperPath"));
                } else if (4 == getIntent().getIntExtra("mode", 3)) {
                    new UploadInfoLoader(this, photoStream,
                            JSON.parseObject(getIntent().getStringExtra("id"), IdCard.class)).onRecheck();
                } else if (!isProvince891()) {
                    new IdentityVerifyController(this, photoStream,
                            JSON.parseObject(getIntent().getStringExtra("id"), IdCard.class)).requestUploadInfo();
                } else {
                    new PortraitVerifyPresenter(this).verifyIdentity();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "照片处理失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private boolean isProvince891() {
        String province = getIntent().getStringExtra("province");
        int mode = getIntent().getIntExtra("mode", 3);
        // True only for province 891 in mode 2, where the province may come from the intent or
        // from App.getProvince(). For example, province 891 with no mode extra gives mode 3 and
        // returns false.
        return ("891".equals(province) || "891".equals(App.getProvince())) && 2 == mode;
    }

    private int getBusiType() {
        // The business type sent with the agreement request is the mode extra, or 3 when it is
        // absent.
        return getIntent().getIntExtra("mode", 3);
    }

    private int getProvinceCode() {
        // Prefers the provinceCode extra and falls back to App.getProvince(). Whichever is used
        // must be numeric, or Integer.parseInt throws NumberFormatException.
        return Integer.parseInt(getIntent().getStringExtra("provinceCode") == null ? App.getProvince()
                : getIntent().getStringExtra("provinceCode"));
    }

    /**
     * Form-encoded POST that sends the business type as BUSI_TYPE and the province code as
     * PROV_CODE.
     */
    interface AgreementService {
        @FormUrlEncoded
        @POST("front/rn/ol!getAgreement")
        w<v<com.a.a.e_2>> getAgreement(@Field("BUSI_TYPE") int busiType, @Field("PROV_CODE") int provCode);
    }
}
