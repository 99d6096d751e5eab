/*
 * Shows an electronic work order passed as the serializable "item" extra, collects a handwritten
 * signature from SignActivity, and uploads it through KaiHu.uploadSignature. The done button is
 * enabled only when the agreement box is checked and a signature bitmap exists. Both the checkbox
 * listener and onActivityResult recompute this, so the two steps can happen in either order. The
 * province code, taken from the intent extra or else App.getProvince(), picks the agreement title
 * and the agreement screen. HTTP requests tied to this activity are cancelled in onDestroy.
 */
package com.jalnovia.cm10085.kaihu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HtmlActivity;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.bean.ElectronicOrderItem;
import com.jalnovia.cm10085.kaihu.step4.SignActivity;

import util.NetworkClient;

public class ElectronicWorkOrderActivity extends BaseActivity {

    /**
     * Mirrors the checkbox state and is combined with signBitmap to gate the done button.
     */
    private boolean agreed = false;

    @BindView(R.id.host) TextView mHost;
    @BindView(R.id.agree_name) TextView mAgreeName;

    @BindView(R.id.serialNumber)
    TextView mSerialNumber;
    @BindView(R.id.today)
    TextView mToday;
    @BindView(R.id.company_head)
    TextView mCompanyHead;
    @BindView(R.id.company_middle)
    TextView mCompanyMiddle;
    @BindView(R.id.company_bottom)
    TextView mCompanyBottom;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.phone)
    TextView mPhone;
    @BindView(R.id.done)
    Button done;
    @BindView(R.id.busiContent)
    TextView mBusinessContent;
    @BindView(R.id.noteContent)
    TextView mNoteContent;

    @BindView(R.id.back)
    TextView mBack;

    @BindView(R.id.signPic)
     ImageView mSignPic;
    @BindView(R.id.ifAgree)
    CheckBox ifAgree;
    @BindView(R.id.title)
    TextView mTitle;
    /**
     * Stays null until SignActivity returns RESULT_OK with a "sign" extra.
     */
    private Bitmap signBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_work_order);
        ButterKnife.bind(this);
        mTitle.setText("签约开户");
        ((View)mBack.getParent()).setBackgroundResource(R.drawable.gradient_blue);

        // 设置checkbox状态
        ifAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                agreed = b;
                // onActivityResult repeats this same check, so done turns on after whichever of
                // the two conditions is met last.
                done.setEnabled(b && signBitmap != null);
            }
        });
        // 显示工单信息
        ElectronicOrderItem item = (ElectronicOrderItem)getIntent().getSerializableExtra("item");
        // Without the extra, the order fields keep their layout contents and the host click
        // listener is never attached.
        if(item != null)
            showOrder(item);

        if(isBeijingProvince()){
            mAgreeName.setText("“北京市电话通信业务入网服务合同”");
        }

        // 让标题栏高度与对应内容高度一致
        mTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.module3_title).setMinimumHeight(findViewById(R.id.busiContent).getHeight());
                findViewById(R.id.module4_title).setMinimumHeight(findViewById(R.id.noteContent).getHeight());
            }
        }, 50);
    }

    private void showOrder(ElectronicOrderItem item) {
        mHost.setClickable(true);
        mHost.setText(TextUtils.isEmpty(item.getProvSite())?"www.10086.cn":item.getProvSite().trim());
        mHost.setOnClickListener(this::openHostSite);
        mSerialNumber.setText(item.getOrderCode());
        mToday.setText("日期: " + item.getNowDate());
        mCompanyHead.setText(item.getProvName());
        mCompanyMiddle.setText("乙方："+item.getProvName());
        mCompanyBottom.setText(item.getProvName());
        mPhone.setText(formatPhone(item.getSvcNum()));
        mName.setText(formatCustomerName(item.getCustName()));
        mBusinessContent.setText(item.getBusiContent());
        mNoteContent.setText(item.getNotesStr());
    }

    void openHostSite(View v) {
        Intent i = new Intent(this, HtmlActivity.class);
        i.putExtra("url", "Http://" + mHost.getText());
        startActivity(i);
    }

    // 打开手写签名页面
    @OnClick(R.id.sign_btn)
    public void createSign() {
        // Request code 1001 is the one onActivityResult matches to read the signature.
        startActivityForResult(new Intent(this, SignActivity.class), 1001);
    }

    @OnClick(R.id.done)
    public void clickSubmit() {
        // signBitmap is non-null here because done is enabled only once a signature exists.
        KaiHu.uploadSignature(this, signBitmap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1001 && resultCode == RESULT_OK) {
            // If the "sign" extra is absent, signBitmap becomes null and the next line disables
            // done again.
            signBitmap = (Bitmap) data.getParcelableExtra("sign");
            mSignPic.setImageBitmap(signBitmap);
            done.setEnabled(agreed && signBitmap != null);
        }
    }

    /**
     * Also bound to the back view's click, so tapping it behaves like the system back key.
     */
    @Override @OnClick(R.id.back)
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * For example, "13812345678" becomes "手机号码: 138-1234-5678". Numbers shorter than 8 characters
     * are shown unsplit, with no space after the colon.
     */
    private String formatPhone(String phone) {
        if (phone.length() >= 8) {
            String s1 = phone.substring(0, 3);
            String s2 = phone.substring(3, 7);
            String s3 = phone.substring(7);
            return "手机号码: " + s1 +"-"+ s2 +"-"+ s3;
        } else {
            return "手机号码:" + phone;
        }
    }

    private String formatCustomerName(String name) {
        return "客户姓名: " +name;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the client's requests associated with this activity once it is destroyed.
        NetworkClient.getHttpClient().cancelRequests(this, true);
    }

    /**
     * A province code of "100" opens BJAgreementActivity and any other code opens
     * AgreementActivity. The new screen slides in from the bottom while this one fades out.
     */
    public void showAgreement(View view){
        Intent intent;
        if(isBeijingProvince()){
            intent = new Intent(this, BJAgreementActivity.class);
        }else{
            intent = new Intent(this, AgreementActivity.class);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
    }

    /**
     * A "provinceCode" intent extra takes precedence, and App.getProvince() is used only when that
     * extra is null.
     */
    private boolean isBeijingProvince() {
        return (
                getIntent().getStringExtra("provinceCode") == null
                ?App.getProvince()
                :getIntent().getStringExtra("provinceCode")
        ).equals("100");
    }

    /**
     * toggle fires the checked-change listener, so agreed and the done button update exactly as
     * when the box itself is tapped.
     */
    public void checkAgreement(View view) {
        ifAgree.toggle();
    }
}
