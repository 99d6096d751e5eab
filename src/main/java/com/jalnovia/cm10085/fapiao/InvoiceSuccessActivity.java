/*
 * Final invoice screen: it puts the mail address from the "email" extra into the
 * invoice_success_tip string and shows it. The done view, the back view and the system back key
 * all return to HomeActivity with CLEAR_TOP, which drops the invoice screens above it.
 */
package com.jalnovia.cm10085.fapiao;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.R;

/**
 * 电子发票—成功
 */
public class InvoiceSuccessActivity extends InvoiceBaseActivity {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.successTip)
    TextView successTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fapiao_success);
        ButterKnife.bind(this);
        title.setText("电子发票");

        String email = getIntent().getStringExtra("email");
        successTip.setText(getResources().getString(R.string.invoice_success_tip, email));
    }

    @OnClick(R.id.readme)
    void clickReadMe() {
        showDefaultReadme();
    }

    @OnClick(R.id.done)
    void done() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {
        done();
    }
}
