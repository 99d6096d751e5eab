/*
 * Shows, in a WebView, the agreement page whose URL arrives in the agreementUrl extra, under a
 * title bar with a close label. A loading dialog covers each page load, links open in the same
 * WebView, and the WebView is detached and destroyed when the activity is destroyed.
 */
package com.jalnovia.cm10085.realname.portrait;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.LoadingView;

public class PortraitAgreementActivity extends android.support.v7.app.AppCompatActivity {
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    TextView mBack;
    private String agreementUrl;
    private LoadingView.LoadingViewImpl loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portrait_agreement);
        ButterKnife.bind(this);

        agreementUrl = getIntent().getStringExtra("agreementUrl");
        mBack.setText("关闭");
        mBack.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        ((View) mBack.getParent()).setBackgroundResource(R.drawable.gradient_blue);
        mTitle.setText("服务协议");

        initWebView();
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        // A wide viewport together with overview mode makes the page fit the screen width.
        settings.setUseWideViewPort(true);//设定支持viewport
        settings.setLoadWithOverviewMode(true);

        mWebView.loadUrl(agreementUrl);
        loadingDialog = new LoadingView.LoadingViewImpl(this);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadingDialog.showLoading("正在加载");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loadingDialog.hideLoading();
            }
        });
    }

    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
        }

        super.onDestroy();
    }
}
