package com.jalnovia.cm10085;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.jalnovia.cm10085.views.WaveView;

import org.json.JSONObject;

import util.BitmapUtils;
import util.HtmlMessageHandler;
import util.NetworkClient;

public class HtmlActivity extends BaseActivity {
    @BindView(R.id.title)  TextView mTitle;
    @BindView(R.id.back)   TextView mBack;
    @BindView(R.id.wave)   WaveView mWaveView;
    @BindView(R.id.webview) WebView webView;

    private HtmlMessageHandler jsBridge;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before initWebView because the chrome client's onJsPrompt reads this field.
        jsBridge = new HtmlMessageHandler(this);
        setContentView(R.layout.activity_html);
        ButterKnife.bind(this);

        // With the "animate2" action, the back view shows a text label and its drawables are
        // cleared.
        if("animate2".equals(getIntent().getAction())) {
            mBack.setText("关闭");
            mBack.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        mTitle.setText(getIntent().getStringExtra("title"));

        webView = (WebView) findViewById(R.id.webview);
        initWebView();
        // Loaded after initWebView so the settings and clients apply to the first load.
        webView.loadUrl(getIntent().getStringExtra("url"));

        ((View) mTitle.getParent()).setBackgroundColor(Color.parseColor("#4dd0c8"));

        // The "noTitle" extra hides the whole header, including the back view.
        if(getIntent().getBooleanExtra("noTitle", false))
            findViewById(R.id.header).setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled. Code 10001 expects a Bitmap under "sign", and code 10000
        // expects a string under "result".
        if(resultCode == RESULT_OK) {
            if (requestCode == 10001) {
                Bitmap bmp = data.getParcelableExtra("sign");
                // NO_WRAP keeps the base64 on one line, because a line break would end the
                // single-quoted JS string literal. The base64 alphabet has no quote characters.
                String base64 = Base64.encodeToString(BitmapUtils.toPngBytes(bmp), Base64.NO_WRAP);
                webView.loadUrl("javascript:onSigned('" + base64 + "');");
            } else if (requestCode == 10000) {
                String base64 = data.getStringExtra("result");
                // Pass the scan result as an escaped JS string literal; '%' is escaped so URL decoding cannot break out of it
                webView.loadUrl("javascript:scanResult(" + JSONObject.quote(base64).replace("%", "\\u0025") + ");");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page history. The activity closes only when there is no
        // history left, and then App.exitToBottom runs if the back view has any text.
        if(webView.canGoBack())
            webView.goBack();
        else {
            super.onBackPressed();
            if(!TextUtils.isEmpty(mBack.getText()))
                App.exitToBottom(this);
        }
    }

    @OnClick(R.id.back)
    public void clickBack() {
        // With the "isLiuliang" extra, the header's back view closes the activity at once without
        // walking the page history.
        if(getIntent().getBooleanExtra("isLiuliang", false)) {
            finish();
            App.exitToBottom(this);
        } else
            onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An exception thrown while destroying the WebView is only logged, so onDestroy still
        // completes.
        try {
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getMethod throws NoSuchMethodException if any of the four setters is missing, and
     * initWebView treats that as a system that is too old.
     */
    private void checkWebSettingsSupport() throws NoSuchMethodException {
        WebSettings.class.getMethod("setDatabaseEnabled", boolean.class);
        WebSettings.class.getMethod("setDatabasePath", String.class);
        WebSettings.class.getMethod("setDomStorageEnabled", boolean.class);
        WebSettings.class.getMethod("setGeolocationEnabled", boolean.class);
    }

    private void initWebView() {
        try {
            checkWebSettingsSupport();
        } catch(final NoSuchMethodException e) {
            // Returning here leaves the WebView without clients, JavaScript or the native
            // interface, but onCreate still loads the URL.
            App.showMessage("系统版本过旧");
            return;
        }
        webView.requestFocusFromTouch();
        webView.setHorizontalFadingEdgeEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title fills the header only when the intent supplied no title.
                if(TextUtils.isEmpty(mTitle.getText()))
                    mTitle.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Below 100 the wave shows the progress. At 100 it is hidden and the page's
                // backToApp() function is invoked.
                if(newProgress < 100)
                    mWaveView.setProgress(newProgress);
                else {
                    mWaveView.setVisibility(View.GONE);
                    webView.loadUrl("javascript:backToApp()");
                }
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Cancelling the prompt keeps a dialog from showing. The prompt's default value is
                // the message for HtmlMessageHandler, and the result of handleScheme tells the
                // WebView whether the prompt was consumed.
                result.cancel();

                return jsBridge.handleScheme(defaultValue);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean breaked = false;
                if(!TextUtils.isEmpty(url)) {
                    if(url.startsWith("weixin://")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            CmDialog.showAlert(HtmlActivity.this, "微信支付仅支持6.0.2 及以上版本，请将微信更新至最新版本");
                        }
                        breaked = true;
                    } else if(url.startsWith(NetworkClient.resolveUrl("")) && getIntent().getBooleanExtra("singleWebView", false)) {
                    }
                }
                return breaked;
            }
        });

        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The setter exists only from API 16, so older versions skip it.
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // On API 17 and later, script can reach only the methods of this object that carry
            // @JavascriptInterface.
            webView.addJavascriptInterface(new NativeInterface(this), "NativeInterface");
        }

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAppCacheEnabled(false);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSavePassword(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Removes interfaces that some system WebViews register on their own, so pages cannot
            // call them.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    /**
     * Built with no looper argument during onCreate, so it binds to the main thread's looper.
     */
    public static class NativeInterface extends Handler {
        HtmlActivity activity;

        public NativeInterface(HtmlActivity activity) {
            this.activity = activity;
        }

        final void updateTitle(String title) {
            activity.mTitle.setText(title);
        }

        @JavascriptInterface
        public void setTitle(String title) {
            // Script calls arrive on a WebView worker thread, so the title change is posted to
            // this Handler instead of touching the view directly.
            post(NativeCallTask.create(this, title));
        }
    }
}
