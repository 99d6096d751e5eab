/*
 * Turns a command string from a web page into an activity start. Its result comes back to the
 * hosting Activity's onActivityResult under one of the two request codes.
 */
package util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.kaihu.step4.SignActivity;

/**
 * 网页与客户端的桥：网页以 prompt(message, "cm10085://命令") 调用，HtmlActivity 把默认值交给 handleScheme。
 * 命令 sign 打开签名页（请求码 10001，结果 extra "sign" 为 Bitmap），scan 打开扫码（请求码 10000，结果 extra
 * "result" 为字符串）。结果由 HtmlActivity.onActivityResult 交回网页（onSigned / scanResult）。
 */
public class HtmlMessageHandler {
    public static final int REQUEST_SCAN = 10000;
    public static final int REQUEST_SIGN = 10001;
    /** 扫码界面的 action（结果放在 extra "result"） */
    public static final String ACTION_SCAN = "com.jalnovia.cm10085.ACTION_SCAN";

    private final Activity activity;

    public HtmlMessageHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * @return true 表示已处理该命令
     */
    public boolean handleScheme(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        Uri uri = Uri.parse(value.trim());
        String command = uri.getHost() != null ? uri.getHost() : value.trim();
        if ("sign".equalsIgnoreCase(command)) {
            activity.startActivityForResult(new Intent(activity, SignActivity.class), REQUEST_SIGN);
            return true;
        } else if ("scan".equalsIgnoreCase(command)) {
            Intent intent = new Intent(ACTION_SCAN);
            // Limits the scan action to activities of this app's own package, so another app
            // cannot answer it.
            intent.setPackage(activity.getPackageName());
            try {
                activity.startActivityForResult(intent, REQUEST_SCAN);
            } catch (ActivityNotFoundException e) {
                // A device with no scan screen still counts as handled, and the user sees a
                // message instead.
                App.showMessage("当前设备不支持扫码");
            }
            return true;
        }
        // Unknown commands return false, as do null and empty values.
        return false;
    }
}
