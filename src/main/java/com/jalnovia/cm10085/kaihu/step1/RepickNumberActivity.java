/*
 * Lets the user choose a different number through the embedded PickNumberFragment and reports the
 * choice back to the caller. submitCampOn posts the chosen number with the shared KaiHu.indictSeq
 * and the operator and customer fields. When the response arrives, it sets an OK result and
 * finishes. A back press closes the screen only when pickNumberFragment.hideRuleContainer()
 * returns false, while the close button always closes it.
 */
package com.jalnovia.cm10085.kaihu.step1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.kaihu.KaiHu;
import util.NetworkClient;

/**
 * 重新选号
 */
public class RepickNumberActivity extends BaseActivity {

    PickNumberFragment pickNumberFragment;

    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.title)
    TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step1_repick_number);
        ButterKnife.bind(this);
        mBack.setText("关闭");
        mBack.setCompoundDrawables(null, null, null, null);
        mTitle.setText("重新选号");
        // The layout must host a PickNumberFragment under R.id.fragment, because submitCampOn and
        // onBackPressed both rely on it.
        pickNumberFragment = (PickNumberFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    void submitCampOn() {
        com.h.a.a.j params = new com.h.a.a.j();
        params.a("INDICTSEQ", KaiHu.indictSeq);
        params.a("MS_OPCODE", App.getAccount());
        params.a("MS_TEL", App.getAccount());
        params.a("CHANNEL_ID", App.getChannel());
        params.a("PROV_CODE", App.getProvince());
        params.a("BILL_ID", pickNumberFragment.getNumber());
        // The id extra is turned into an IdCard by com.a.a.a_2.a, and that card's number is sent
        // as CUST_CERT_NO.
        IdCard idInfo = com.a.a.a_2.a(getIntent().getStringExtra("id"), IdCard.class);
        params.a("CUST_CERT_NO", idInfo.getCardNo());
        // A missing mode extra is sent as the string "0".
        params.a("MODE_TYPE", String.valueOf(getIntent().getIntExtra("mode", 0)));
        NetworkClient.getHttpClient().a(this,
                NetworkClient.buildUrl("/front/oa/oarnca!campOnSvcnum"),
                params, new com.h.a.a.i(this) {
            @Override
            protected void a(com.a.a.e_2 result) {
                com.a.a.e_2 data = result.d("bean");
                String isSuc = data.j("isSuc");
                Intent intent = new Intent();
                // The result extra is a boolean that is true only when isSuc is exactly "0", and
                // the chosen number comes back as billId.
                intent.putExtra("result", "0".equals(isSuc));
                intent.putExtra("billId", pickNumberFragment.getNumber());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }


    @Override
    public void onBackPressed() {
        if (!pickNumberFragment.hideRuleContainer()) {
            finish();
            // This is called right after finish so that the closing screen uses these transitions.
            overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_down);
        }
    }

    /**
     * The close button always finishes, without asking the fragment's hideRuleContainer first.
     */
    @OnClick(R.id.back)
    void back() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_down);
    }
}
