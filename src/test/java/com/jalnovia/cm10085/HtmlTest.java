/*
 * Opens the recharge and provincial menu entries from a logged-in home screen and checks what
 * HtmlActivity does with them: the URL its WebView loads, the page that URL returns, the progress
 * wave, and the prompt bridge that lets page script start native screens and receive their
 * results. page turns a menu click into the started HtmlActivity, and fetch reads a loaded URL
 * over HTTP so the server-rendered body can be matched.
 */
package com.jalnovia.cm10085;

import static com.jalnovia.cm10085.HomeTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jalnovia.cm10085.kaihu.step4.SignActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowJsPromptResult;

import util.HtmlMessageHandler;

/** Recharge centre and provincial menu pages (job 6): HtmlActivity, its progress wave and its JS bridge. */
public class HtmlTest extends AppTest {

    /**
     * Decodes the whole reply as UTF-8 so the Chinese page text can be matched; try-with-resources
     * closes the stream even when reading fails.
     */
    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static HtmlActivity page(String menu) throws Exception {
        HomeActivity home = home();
        click(menu(home, menu));
        // The click may be handled later, so this waits until an activity has been started before
        // next takes it.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        return next(home);
    }

    @Test
    public void rechargeAndProvincialMenusOpenTheirPages() throws Exception {
        loggedIn();
        HtmlActivity recharge = page("充值中心");
        WebView web = recharge.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("getChannelFixPath?staffId=10001&provCode=100&channelId=100000001"));
        assertTrue(fetch(url).contains("渠道 100000001，省份 100"));
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // Progress 40 leaves the wave shown; 100 hides it and also loads backToApp into the page,
        // which is why the last loaded URL changes.
        chrome.onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.wave).getVisibility());
        chrome.onProgressChanged(web, 100);
        assertEquals(View.GONE, recharge.findViewById(R.id.wave).getVisibility());
        assertEquals("javascript:backToApp()", shadowOf(web).getLastLoadedUrl());

        HtmlActivity province = page("省内业务");
        String provinceUrl = shadowOf((WebView) province.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(fetch(provinceUrl).contains("省份 100 渠道 100000001 的业务"));
        // Everything from zfUUID= to the end is replaced, so this assumes zfUUID is the last
        // parameter and expects the server to refuse the altered token.
        assertTrue(fetch(provinceUrl.replaceAll("zfUUID=.*", "zfUUID=forged")).contains("校验失败"));
    }

    @Test
    public void jsBridgeSignsAndScansBackIntoThePage() throws Exception {
        loggedIn();
        HtmlActivity html = page("充值中心");
        WebView web = html.findViewById(R.id.webview);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        ShadowActivity shadow = shadowOf(html);

        // The bridge message arrives as the prompt's default value; true means the bridge consumed
        // it.
        assertTrue(chrome.onJsPrompt(web, "", "", "cm10085://sign", ShadowJsPromptResult.newInstance()));
        ShadowActivity.IntentForResult sign = shadow.getNextStartedActivityForResult();
        assertEquals(SignActivity.class.getName(), sign.intent.getComponent().getClassName());
        assertEquals(HtmlMessageHandler.REQUEST_SIGN, sign.requestCode);
        Intent signed = new Intent().putExtra("sign", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadow.receiveResult(sign.intent, Activity.RESULT_OK, signed);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:onSigned('"));

        assertTrue(chrome.onJsPrompt(web, "", "", "cm10085://scan", ShadowJsPromptResult.newInstance()));
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals(HtmlMessageHandler.ACTION_SCAN, scan.intent.getAction());
        assertEquals(HtmlMessageHandler.REQUEST_SCAN, scan.requestCode);
        shadow.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "A'1%2"));
        assertEquals("javascript:scanResult(\"A'1\\u00252\");", shadowOf(web).getLastLoadedUrl());

        // Drains every started activity so the final assertNull sees only what the unknown pay
        // message might start.
        while (shadow.getNextStartedActivity() != null) { }
        assertFalse(chrome.onJsPrompt(web, "", "", "cm10085://pay", ShadowJsPromptResult.newInstance()));
        assertNull(shadow.getNextStartedActivity());
    }
}
