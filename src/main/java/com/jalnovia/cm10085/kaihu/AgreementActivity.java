package com.jalnovia.cm10085.kaihu;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;

/**
 * The service contract shown from the electronic work order (showAgreement). Views are bound by
 * AgreementUnbinder: title and back, where back closes the screen. The contract text is the page
 * {@link #getAgreementPage()} in the app's assets.
 */
public class AgreementActivity extends BaseActivity {
    TextView mTitle;
    TextView mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portrait_agreement);
        ButterKnife.bind(this);

        mTitle.setText("服务协议");
        mBack.setText("关闭");
        mBack.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        ((View) mBack.getParent()).setBackgroundResource(R.drawable.gradient_blue);
        ((WebView) findViewById(R.id.webview)).loadUrl("file:///android_asset/" + getAgreementPage());
    }

    String getAgreementPage() {
        return "agreement.html";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The contract slides in from the bottom (showAgreement) and fades out here.
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_to_bottom);
    }
}
