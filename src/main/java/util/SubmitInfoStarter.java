/*
 * Builds one intent for SubmitInfoService and starts it, once per submit call. Card fields are
 * copied only when a card is given, under the service's own key names; for example, getEthnicity
 * goes as "nation" and getAuthority as "sign". Each identity value is looked up first among the
 * source intent's string extras and otherwise taken from App. transactionID, signature and
 * errorInfo have no fallback and stay null when absent.
 */
package util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.SubmitInfoService;
import com.jalnovia.cm10085.bean.IdCard;

/**
 * Reports one ID-card read (success or failure) to the server through SubmitInfoService. The
 * account, province and channel come from the read screen's intent (a calling app's extras) or,
 * when it has none, from the logged-in user; mode goes as text, as the service reads it.
 */
public class SubmitInfoStarter {
    private final Activity activity;
    private final boolean ifSuccess;
    private final IdCard card;
    private final Intent source;
    private final long responseTime;

    public SubmitInfoStarter(Activity activity, boolean ifSuccess, IdCard card, Intent source, long responseTime) {
        this.activity = activity;
        this.ifSuccess = ifSuccess;
        this.card = card;
        this.source = source;
        this.responseTime = responseTime;
    }

    public void submit() {
        Intent intent = new Intent(activity, SubmitInfoService.class);
        if (card != null) {
            intent.putExtra("no", card.getCardNo());
            intent.putExtra("name", card.getName());
            intent.putExtra("address", card.getAddress());
            intent.putExtra("sex", card.getSex());
            intent.putExtra("nation", card.getEthnicity());
            intent.putExtra("birth", card.getBirth());
            intent.putExtra("sign", card.getAuthority());
            intent.putExtra("effect", card.getPeriod());
            intent.putExtra("expire", card.getDn());
            intent.putExtra("uuid", card.getUuid());
            intent.putExtra("timeTag", card.getTimeTag());
        }
        intent.putExtra("account", extra("account", App.getAccount()));
        intent.putExtra("province", extra("provinceCode", App.getProvince()));
        intent.putExtra("channel", extra("channelCode", App.getChannel()));
        intent.putExtra("transactionID", extra("transactionID", null));
        intent.putExtra("signature", extra("signature", null));
        // A successful read never sends error text, even when the source intent carries errorInfo.
        intent.putExtra("errorInfo", ifSuccess ? null : extra("errorInfo", null));
        intent.putExtra("ifSuccess", ifSuccess);
        intent.putExtra("responseTime", responseTime);
        intent.putExtra("NfcWay", App.getNfcWay());
        // When NfcWay is 0, the default vendor is sent in place of the chosen one.
        intent.putExtra("NfcVendor", App.getNfcWay() == 0 ? App.getDefaultNfcVendor() : App.getNfcVendor());
        Bundle extras = source == null ? null : source.getExtras();
        // Bundle.get accepts a mode of any type, so an int extra 2 is sent as "2". getStringExtra
        // would give null for it.
        Object mode = extras == null ? null : extras.get("mode");
        intent.putExtra("mode", mode == null ? null : String.valueOf(mode));
        activity.startService(intent);
    }

    private String extra(String key, String fallback) {
        // A null source intent, a missing extra and a non-string extra all give the fallback. An
        // empty string counts as present.
        String value = source == null ? null : source.getStringExtra(key);
        return value != null ? value : fallback;
    }
}
