/*
 * Shows identity card data passed in the "id" extra, with the card number masked, and submits it
 * for verification. submit branches on the gaowei and mode extras: it opens the portrait capture
 * screen, calls AuthSubmitTask with no listener, or calls it with this activity as the
 * UploadListener. On upload success the card's avatar bytes are posted to the upload servlet under
 * a file name derived from the returned data. On failure a dialog shows the returned reason. A
 * static field points at the most recently created screen.
 */
package com.jalnovia.cm10085.nfc;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.a.a.e_2;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.IdentityAuthenticationPortraitActivity;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.dialog.CmDialog.DialogBuilder;
import com.jalnovia.cm10085.dialog.CmDialog.DialogType;

import java.io.ByteArrayInputStream;

import util.AuthSubmitTask;
import util.DateUtil;
import util.NetworkClient;
import util.UploadListener;

public class InfoConfirmFromNfc extends BaseActivity implements UploadListener {

    Dialog loadingDialog;

    private IdCard idCard;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.value_id_number)
    TextView mValueIdNumber;

    @BindView(R.id.value_id_name)
    TextView mValueIdName;

    @BindView(R.id.value_id_gender)
    TextView mValueIdGender;

    @BindView(R.id.value_id_nation)
    TextView mValueIdNation;

    @BindView(R.id.value_id_birthday)
    TextView mValueIdBirthday;

    @BindView(R.id.value_id_address)
    TextView mValueIdAddress;

    @BindView(R.id.value_id_organization)
    TextView mValueIdOrganization;

    @BindView(R.id.value_id_period)
    TextView mValueIdPeriod;

    @BindView(R.id.avatar)
    ImageView mAvatar;

    @BindView(R.id.value_id_dn)
    TextView mValueIdDn;

    /**
     * Set on every onCreate, so it points to the most recently created screen, and cleared
     * when that screen is destroyed.
     */
    public static InfoConfirmFromNfc instance;

    /**
     * Each show builds a new non-cancelable loading dialog and keeps it in loadingDialog; hiding
     * dismisses only that last dialog, and does nothing if none was ever shown.
     */
    private void showLoading(boolean show, String message) {
        if (show) {
            DialogBuilder builder = new DialogBuilder(this);
            loadingDialog = builder.setType(DialogType.LOADING)
                    .setMessage(message).setCancelable2(false).create().showDialog();
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_info_confirm_from_nfc);
        ButterKnife.bind(this);

        mTitle.setText("身份证信息");
        idCard = (IdCard) com.a.a.a_2.a(getIntent().getStringExtra("id"), IdCard.class);
        String No = idCard.getCardNo();
        // Keeps all but the last six characters and replaces them with six asterisks, so an
        // 18-character number shows its first 12; a number shorter than six characters makes
        // substring throw.
        mValueIdNumber.setText(No.substring(0, No.length() - 6) + "******");
        mValueIdName.setText(idCard.getName());
        mValueIdGender.setText(idCard.getSex());
        mValueIdNation.setText(idCard.getEthnicity());
        mValueIdBirthday.setText(idCard.getBirth());
        mValueIdAddress.setText(idCard.getAddress());
        mValueIdOrganization.setText(idCard.getAuthority());
        mValueIdPeriod.setText(idCard.getPeriod());
        mValueIdDn.setText(idCard.getDn());
        // getAvatar must not be null, since its length is read for decoding.
        mAvatar.setImageBitmap(BitmapFactory.decodeByteArray(idCard.getAvatar(), 0, idCard.getAvatar().length));

        Button submitBtn = ButterKnife.findById(this, R.id.submit);
        submitBtn.setText(getIntent().getBooleanExtra("gaowei", false) ? "提交并拍摄头像" : "提交验证");
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only if it still points at this screen, so destroying an older
        // screen after a newer one was created keeps the newer reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * The header back button is bound here, so it behaves exactly like the system back key.
     */
    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Reads the card again from the intent extra rather than using the idCard field; only the
     * birth date goes through DateUtil.format, and avatar and dn are not sent.
     */
    final String buildUploadParams() {
        e_2 params = new e_2();

        IdCard card = (IdCard) com.a.a.a_2.a(getIntent().getStringExtra("id"), IdCard.class);
        params.a("cardNo", card.getCardNo());                         // 身份证号码
        params.a("name", card.getName());                             // 用户姓名
        params.a("gender", card.getSex());                            // 男或者女
        params.a("nation", card.getEthnicity());                      // 民族
        params.a("birth", DateUtil.format(card.getBirth()));
        params.a("address", card.getAddress());                       // 证件地址
        params.a("signer", card.getAuthority());                      // 签发机关
        params.a("period", card.getPeriod());                         // 有效期限
        return params.toString();
    }

    @OnClick(R.id.submit)
    void submit() {
        boolean gaowei = getIntent().getBooleanExtra("gaowei", false);
        if (gaowei) {
            Intent i = new Intent(this, IdentityAuthenticationPortraitActivity.class);
            i.putExtras(getIntent());
            startActivity(i);
        } else if (4 == getIntent().getIntExtra("mode", 3)) {
            new AuthSubmitTask(this, getIntent()).submit();
        } else {
            new AuthSubmitTask(this, getIntent()).submit(this);
        }
    }

    @Override
    public void onUploadSuccess(String data) {
        com.h.a.a.u params = new com.h.a.a.j();

        params.a("file", new ByteArrayInputStream(idCard.getAvatar()));
        // data must contain Z.jpg, e.g. "dir/123Z.jpg" becomes "dir/123T.jpg"; without that suffix
        // indexOf returns -1 and substring throws.
        params.a("fileparam", data.substring(0, data.indexOf("Z.jpg")) + "T.jpg");

        NetworkClient.getHttpClient().a(NetworkClient.buildUrl("/ftpUploadServlet"), params, new UploadCallback(this));
    }

    @Override
    public void onUploadFailure(String message) {
        // The dialog text is error.j("NOPASS_RESON"), and the return button's listener receives
        // the same error object.
        e_2 error = com.a.a.a_2.b(message);
        new DialogBuilder(this).setType(DialogType.FAILED).setMessage(error.j("NOPASS_RESON"))
                .setPositiveButton("返  回", new ReturnClickListener(this, error)).create().show();
    }

}
