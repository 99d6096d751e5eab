/*
 * Displays an identity card record received as JSON in the "id" extra and routes the submit button
 * to one of several verification paths. onCreate parses the card into idCard, fills the views
 * (masking the number and decoding the photo bytes) and picks the button label from intent extras
 * and App-wide flags. submit later reads the same idCard and extras to choose one path: a direct
 * customer-info POST, an IdentityVerifyController upload, a RealNameVerifier upload, or a
 * follow-up activity that receives all of this activity's extras. The static currentInstance is
 * set in onCreate and cleared in onDestroy.
 */
package com.jalnovia.cm10085.realname.verify;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.apache.http.Header;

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
import com.jalnovia.cm10085.identity.IdentityVerifyController;
import com.jalnovia.cm10085.old.OldUserFlags;
import com.jalnovia.cm10085.realname.portrait.HuotiResultActivity;
import com.jalnovia.cm10085.realname.portrait.IdentityAuthenticationFrontActivity;
import com.jalnovia.cm10085.realname.portrait.IdentityAuthenticationPortraitActivity;
import com.jalnovia.cm10085.realname.read.CardReader;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.ByteArrayInputStream;

import util.ClickThrottle;
import util.NetworkClient;
import util.RealNameVerifier;

public class ReadResultActivity extends BaseActivity {
    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.value_id_number) TextView mValueIdNumber;
    @BindView(R.id.value_id_name) TextView mValueIdName;
    @BindView(R.id.value_id_nation) TextView mValueIdNation;
    @BindView(R.id.value_id_birthday) TextView mValueIdBirthday;
    @BindView(R.id.value_id_address) TextView mValueIdAddress;
    @BindView(R.id.value_id_organization) TextView mValueIdOrganization;
    @BindView(R.id.value_id_period) TextView mValueIdPeriod;
    @BindView(R.id.value_id_gender) TextView mValueIdGender;
    @BindView(R.id.avatar) ImageView mAvatar;
    @BindView(R.id.value_id_dn) TextView mValueIdDn;
    private IdCard idCard;
    /**
     * Public and static, so any code can reach the live activity through it; it keeps the activity
     * referenced until onDestroy clears it.
     */
    public static ReadResultActivity currentInstance;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on every create, so this field holds the most recently created instance until it is destroyed.
        currentInstance = this;
        setContentView(R.layout.activity_info_confirm_from_nfc);
        ButterKnife.bind(this);
        mTitle.setText("身份证信息");
        // submit and verifyCustomerInfo read this same object later, so it must be set here before
        // the user can press submit.
        idCard = JSON.parseObject(getIntent().getStringExtra("id"), IdCard.class);
        fillIdCardInfo(idCard);
        Button view = ButterKnife.findById(this, R.id.submit);
        boolean gaoWei = getIntent().getBooleanExtra("gaowei", false);
        boolean diTiao = "1".equals(getIntent().getStringExtra("yonghuzonghexinxichaxun"));
        boolean realNameVerified = App.isRealNameVerified();
        boolean isNfcOnly = getIntent().getBooleanExtra("isNfcOnly", false);
        // The label becomes "下一步" when any of five conditions holds: the gaowei extra, the
        // "yonghuzonghexinxichaxun" extra equal to "1", the app-wide real-name flag, the special
        // province check, or OldUserFlags.enabled. Otherwise it is "提交验证".
        view.setText((gaoWei || diTiao || realNameVerified || isSpecialProvince() || OldUserFlags.enabled) ? "下一步" : "提交验证");
        // Checked after the label is chosen, so isNfcOnly overrides every case above and always
        // shows "提交验证".
        if (isNfcOnly) {
            view.setText("提交验证");
        }
    }

    /**
     * True only when mode is 2 and either the "province" extra or App.getProvince() is "891". A
     * missing mode extra defaults to 3 and never matches; for example, province "891" with no mode
     * gives false.
     */
    private boolean isSpecialProvince() {
        String province = getIntent().getStringExtra("province");
        int mode = getIntent().getIntExtra("mode", 3);
        return ("891".equals(province) || "891".equals(App.getProvince())) && 2 == mode;
    }

    private void fillIdCardInfo(IdCard idCard) {
        final String shortId = idCard.getCardNo();
        // Keeps all but the last six characters and appends six asterisks, so an 18-character
        // number shows its first 12. A number shorter than six characters makes substring throw.
        mValueIdNumber.setText(shortId.substring(0, shortId.length() - 6) + "******");
        mValueIdName.setText(idCard.getName());
        mValueIdGender.setText(idCard.getSex());
        mValueIdNation.setText(idCard.getEthnicity());
        mValueIdBirthday.setText(idCard.getBirth());
        mValueIdAddress.setText(idCard.getAddress());
        mValueIdOrganization.setText(idCard.getAuthority());
        mValueIdPeriod.setText(idCard.getPeriod());
        mValueIdDn.setText(idCard.getDn());
        // getAvatar() must be non-null because its length is read. If the bytes are not a
        // decodable image, BitmapFactory returns null and the image view shows nothing.
        mAvatar.setImageBitmap(BitmapFactory.decodeByteArray(idCard.getAvatar(), 0, idCard.getAvatar().length));
    }

    /**
     * Bound to the on-screen back view as well as the system back key, so both leave the activity
     * the same way.
     */
    @OnClick(R.id.back) @Override public void onBackPressed() {
        super.onBackPressed();
    }

    @Override protected void onDestroy() {
        // The identity check stops an older instance that is destroyed late from clearing a newer
        // instance out of currentInstance.
        if (currentInstance == this) {
            currentInstance = null;
        }
        super.onDestroy();
    }

    /**
     * Sends the card fields, the avatar bytes and several intent extras to "/CommonUploadServlet"
     * in one POST, and RequestHandler handles the reply. Only submit calls this, when the
     * "yonghuzonghexinxichaxun" extra is "1".
     */
    void verifyCustomerInfo() {
        com.h.a.a.u params = new com.h.a.a.u();
        params.put("METHOD", "verifyCustInfo");
        params.put("MS_OPCODE", App.getAccount());
        params.put("CHANNEL_ID", App.getChannel());
        params.put("PROV_CODE", App.getProvince());
        params.put("BILL_ID", getIntent().getStringExtra("billId"));
        // Sent as the string "1" or "0"; a missing extra counts as not bound.
        params.put("IS_BIND_CARD", getIntent().getBooleanExtra("bankCardBound", false) ? "1" : "0");
        params.put("CERTIFICATE_TYPE", "1");
        // The avatar bytes go as a stream part rather than as text.
        params.put("IMG_STR", new ByteArrayInputStream(idCard.getAvatar()));
        // Read from CardReader's static field, so it carries whatever that class last stored
        // there.
        params.put("RES_TIME", CardReader.responseTime);
        params.put("INDICTSEQ", getIntent().getStringExtra("liushuihao"));
        // Adds the remaining card fields on top of the ones put above.
        IdCardParams.fillParams(params, idCard);
        NetworkClient.getHttpClient().post(this, NetworkClient.buildUrl("/CommonUploadServlet"), params, new RequestHandler());
    }

    /**
     * Shows a loading dialog for the lifetime of the request and turns the JSON reply into
     * navigation or an error message.
     */
    private class RequestHandler extends TextHttpResponseHandler {
        private CmDialog progressDialog;
        @Override public void onStart() {
            progressDialog = new CmDialog.DialogBuilder(ReadResultActivity.this)
                    .setType(CmDialog.DialogType.LOADING)
                    .setMessage("提交中")
                    .create().showDialog();
        }

        @Override public void onFinish() {
            // progressDialog is the one created in onStart, which the HTTP client calls before
            // this for each request.
            progressDialog.dismiss();
        }

        @Override public void onSuccess(int statusCode, Header[] headers, String responseBody) {
            JSONObject result = JSON.parseObject(responseBody);
            // There are three outcomes. returnCode "0000" with VERIFY_RESULT "0" continues, "0000"
            // with any other VERIFY_RESULT shows a failure dialog carrying VERIFY_MSG, and any
            // other returnCode shows returnMessage.
            if ("0000".equals(result.getString("returnCode"))) {
                if ("0".equals(result.getJSONObject("bean").getString("VERIFY_RESULT"))) {
                    // Without a bound bank card the portrait step starts at once. With one, a
                    // chooser dialog appears: only the photo option continues, and the video
                    // option just shows a message.
                    if (!getIntent().getBooleanExtra("bankCardBound", false)) {
                        startPortraitActivity();
                    } else {
                        final View inflate = View.inflate(ReadResultActivity.this, R.layout.dialog_photo_video, null);
                        final CmDialog dialog = new CmDialog.DialogBuilder(ReadResultActivity.this)
                                .setCustomView(inflate)
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create().showDialog();
                        inflate.findViewById(R.id.video).setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                App.showMessage("敬请期待");
                            }
                        });
                        inflate.findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                // The chooser is dismissed before navigating so it is not left
                                // open over this activity when the user returns.
                                dialog.dismiss();
                                startPortraitActivity();
                            }
                        });
                    }
                } else {
                    new CmDialog.DialogBuilder(ReadResultActivity.this)
                            .setType(CmDialog.DialogType.FAILED)
                            .setMessage(result.getJSONObject("bean").getString("VERIFY_MSG"))
                            .create().show();
                }
            } else {
                App.showMessage(result.getString("returnMessage"));
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
            NetworkClient.showNetworkError(statusCode, error);
        }
    }

    @OnClick(R.id.submit) void submit(View v) {
        if (!ClickThrottle.tryClick(v))
            return;
        // The branches are checked in a fixed order and the first match wins: customer-info query,
        // NFC-only, high-risk, special province, already real-name verified, then the mode-based
        // default. For example, with "yonghuzonghexinxichaxun" = "1" and isNfcOnly true, only
        // verifyCustomerInfo runs.
        if ("1".equals(getIntent().getStringExtra("yonghuzonghexinxichaxun"))) {
            verifyCustomerInfo();
        } else if (getIntent().getBooleanExtra("isNfcOnly", false)) {
            new IdentityVerifyController(this, idCard).requestUploadInfo();
        } else if (getIntent().getBooleanExtra("gaowei", false)) {//走高危逻辑
            // VERIFY_LEVEL is parsed as binary digits in radix 2, so "101" becomes 5. A null or
            // non-binary value makes parseInt throw NumberFormatException.
            int verifyLevel = Integer.parseInt(getIntent().getStringExtra("VERIFY_LEVEL"), 2);
            int portrait = App.getBit(verifyLevel, 12);
            int offlineChange = App.getBit(verifyLevel, 14);
            // When App.getBit gives 0 for position 12, the value for position 14 decides: 1 starts
            // the portrait step and anything else uploads directly. A nonzero value for position
            // 12 opens HuotiResultActivity with all current extras.
            if (portrait == 0) {
                if (offlineChange == 1) {
                    startPortraitActivity();
                } else {
                    IdentityVerifyController controller = new IdentityVerifyController(this, idCard);
                    controller.requestUploadInfo();
                }
            } else {
                Intent intent = new Intent(this, HuotiResultActivity.class);
                intent.putExtras(getIntent());
                startActivity(intent);
            }
        } else if (isSpecialProvince()) {
            startFrontActivity();
        } else if (App.isRealNameVerified()) {
            startPortraitActivity();
        } else {
            // mode defaults to 3 when the extra is absent, which falls through to the upload
            // branch. Only mode 4 takes the portrait or RealNameVerifier route, chosen by
            // OldUserFlags.enabled.
            int mode = getIntent().getIntExtra("mode", 3);
            if (4 == mode) {
                if (OldUserFlags.enabled) {
                    startPortraitActivity();
                } else {
                    new RealNameVerifier(this, getIntent()).uploadAvatar();
                }
            } else {
                IdentityVerifyController controller = new IdentityVerifyController(this, idCard);
                controller.requestUploadInfo();
            }
        }
    }

    /**
     * Copies every extra of the current intent, so the next screen receives the same flags, billId
     * and card JSON that drove the choices here.
     */
    private void startPortraitActivity() {
        Intent intent = new Intent(this, IdentityAuthenticationPortraitActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
    }

    /**
     * Forwards all extras the same way as startPortraitActivity, for the special province route.
     */
    private void startFrontActivity() {
        Intent intent = new Intent(this, IdentityAuthenticationFrontActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
    }
}
