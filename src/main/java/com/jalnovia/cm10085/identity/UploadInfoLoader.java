/*
 * Subclass of IdentityVerifyController whose onRecheck either broadcasts an update notice or
 * fetches upload info and hands UPLOAD_PHOTO_URL, INDICTSEQ and PIC_KEY to uploadAvatar. The
 * broadcast path is taken when the app is not at the latest version and the token contains the
 * province code. Otherwise the request carries PROV_CODE and, for modes 3 and 4, an INDICTSEQ read
 * from differently cased intent extras. The anonymous callback keeps an errored flag that decides
 * whether loading is hidden.
 */
package com.jalnovia.cm10085.identity;

import android.app.Activity;
import android.content.Intent;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.bean.IdCard;

import java.io.InputStream;

import util.NetworkClient;

public class UploadInfoLoader extends IdentityVerifyController {

    public UploadInfoLoader(Activity activity, InputStream authInputStream, IdCard call) {
        super(activity, authInputStream, call);
    }

    @Override
    public void onRecheck() {
        String provCode = App.getProvince();

        // Example: province "11", a token containing "11" and an outdated version send only the
        // broadcast with the latest version code, with no request.
        if (!App.isLatestVersion() && App.getToken().contains(provCode)) {
            Intent intent = new Intent();
            intent.setAction("com.jalnovia.cm10085.ACTION_UPDATE_CHECK_COMPLETE");
            intent.putExtra("versionCode", App.getLatestVersionCode());
            this.activity.sendBroadcast(intent);
        } else {
            com.h.a.a.j requestParams = new com.h.a.a.j();
            requestParams.a("PROV_CODE", provCode);
            // Mode 3 reads "transactionID" and mode 4 reads "TRANSACTIONID"; any other mode sends
            // no INDICTSEQ.
            if (3 == this.mode) {
                String id = this.activity.getIntent().getStringExtra("transactionID");
                requestParams.a("INDICTSEQ", id);
            } else if (4 == this.mode) {
                String id = this.activity.getIntent().getStringExtra("TRANSACTIONID");
                requestParams.a("INDICTSEQ", id);
            }

            NetworkClient.getHttpClient().a(this.activity,
                NetworkClient.buildUrl("/front/rn/ol!getUploadInfo"),
                requestParams, new com.h.a.a.g_2() {
                    // Set by the failure and response callbacks and read in b. Loading is hidden
                    // there only when it is true, so after a successful reply the loading view
                    // stays shown.
                    boolean errored;

                    @Override
                    public void a() {
                        UploadInfoLoader.this.showLoading(true, UploadInfoLoader.this.loadingText);
                    }

                    @Override
                    public void b() {
                        if (this.errored) {
                            UploadInfoLoader.this.showLoading(false, null);
                        }
                    }

                    @Override
                    public void a(int code, b.a.a.a.e_2[] headers, String msg, Throwable throwable) {
                        // shouldInterceptError gets the first chance at the message; the generic
                        // network error is shown only when it returns false.
                        String message = NetworkClient.getNetworkErrorMessage(code, throwable);
                        if (!UploadInfoLoader.this.shouldInterceptError(message)) {
                            NetworkClient.showNetworkError(code, throwable);
                        }
                        this.errored = true;
                    }

                    @Override
                    public void a(int code, b.a.a.a.e_2[] headers, String response) {
                        com.a.a.e_2 resp = com.a.a.a_2.b(response);
                        // A body that parses to null counts as an error and shows a fixed failure
                        // message.
                        if (resp == null) {
                            this.errored = true;
                            App.showMessage("验证失败");
                        } else if ("0000".equals(resp.j("returnCode"))) {
                            com.a.a.e_2 bean = resp.d("bean");
                            String photoUrl = bean.j("UPLOAD_PHOTO_URL");
                            String indictSeq = bean.j("INDICTSEQ");
                            String picKey = bean.j("PIC_KEY");
                            // Cleared before uploadAvatar so that b leaves the loading view up.
                            this.errored = false;
                            UploadInfoLoader.this.uploadAvatar(photoUrl, indictSeq, picKey);
                        } else {
                            this.errored = true;
                            String returnMessage = resp.j("returnMessage");
                            // As with network errors, a server failure message is shown only if
                            // shouldInterceptError does not claim it.
                            if (!UploadInfoLoader.this.shouldInterceptError(returnMessage)) {
                                App.showMessage(returnMessage);
                            }
                        }
                    }
                });
        }
    }
}
