/*
 * Takes identity and NFC read details from intent extras and sends them to the saveNfcInfoResult
 * server path. IntentService calls onHandleIntent on a worker thread, one intent at a time, so
 * callers only start the service with the extras filled in.
 */
package com.jalnovia.cm10085;

import android.app.IntentService;
import android.content.Intent;

import util.NetworkClient;

public class SubmitInfoService extends IntentService {
    public SubmitInfoService() {
        super("SubmitInfoService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            submitNfcInfo(intent);
        }
    }

    private void submitNfcInfo(Intent intent) {
        // Keys on the left are the server's field names. A missing string extra gives null, and
        // missing boolean, int and long extras give false or 0.
        com.h.a.a.u params = new com.h.a.a.j();
        params.a("CUST_CERT_NO", intent.getStringExtra("no"));
        params.a("CUST_NAME", intent.getStringExtra("name"));
        params.a("CUST_CERT_ADDR", intent.getStringExtra("address"));
        params.a("GENDER", intent.getStringExtra("sex"));
        params.a("NATION", intent.getStringExtra("nation"));
        params.a("BIRTHDAY", intent.getStringExtra("birth"));
        params.a("ISSUING_AUTHORITY", intent.getStringExtra("sign"));
        params.a("PERIOD", intent.getStringExtra("effect"));
        params.a("DN", intent.getStringExtra("expire"));
        params.a("username", intent.getStringExtra("account"));
        params.a("PROV_CODE", intent.getStringExtra("province"));
        params.a("ifSuccess", intent.getBooleanExtra("ifSuccess", false));
        params.a("transactionID", intent.getStringExtra("transactionID"));
        // Joins the two ints with a dash: NfcVendor 2 and NfcWay 1 give "2-1", and both missing
        // give "0-0". Both ints are also sent on their own below.
        params.a("identifyWay", intent.getIntExtra("NfcVendor", 0) + "-" + intent.getIntExtra("NfcWay", 0));
        params.a("channel", intent.getStringExtra("channel"));
        params.a("responseTime", intent.getLongExtra("responseTime", 0));
        params.a("NfcVendor", intent.getIntExtra("NfcVendor", 0));
        params.a("NfcWay", intent.getIntExtra("NfcWay", 0));
        params.a("mode", intent.getStringExtra("mode"));
        params.a("errorInfo", intent.getStringExtra("errorInfo"));
        params.a("uuid", intent.getStringExtra("uuid"));
        params.a("timeTag", intent.getStringExtra("timeTag"));
        params.a("signature", intent.getStringExtra("signature"));
        // The handler's one method has an empty body, so neither the status code nor the response
        // text is used.
        NetworkClient.getHttpClient().a(this,
                NetworkClient.buildUrl("/front/rn/ol!saveNfcInfoResult"), params, new com.h.a.a.g_2() {
                    @Override
                    public void a(int statusCode, b.a.a.a.e_2[] headers, String responseString) {

                    }
                });
    }
}
