/*
 * Handles the response of the version-check request sent by UpdateService and turns it into one of
 * four broadcasts: force logout, check failure, immediate forced update or check complete. For a
 * parsed result it first copies the version fields into App's static settings, so UpdateManager
 * reads them from App and takes only the version code from the intent.
 */
package com.jalnovia.cm10085.base;

import android.content.Intent;
import android.os.Handler;

import com.jalnovia.cm10085.App;
import com.h.a.a.g_2;

class UpdateCheckCallback extends g_2 {
    final UpdateService service;

    UpdateCheckCallback(UpdateService service) {
        this.service = service;
    }

    /**
     * Any transport failure, whatever its status, is reported only as the failure broadcast.
     */
    @Override
    public void a(int status, b.a.a.a.e_2[] headers, String response, Throwable throwable) {
        Intent intent = new Intent();
        intent.setAction("com.jalnovia.cm10085.ACTION_UPDATE_CHECK_FAILURE");
        service.sendBroadcast(intent);
    }

    @Override
    public void a(int status, b.a.a.a.e_2[] headers, String response) {
        try {
            com.a.a.e_2 jo = com.a.a.a_2.b(response);
            // The codes the Retrofit interceptors turn into events, for this loopj call: 3666 = logged in
            // elsewhere (force logout), 1026 = update now (the version info is in bean).
            String code = jo.j("returnCode");
            if ("3666".equals(code)) {
                service.sendBroadcast(new Intent("com.jalnovia.cm10085.ACTION_FORCE_LOGOUT"));
                return;
            } else if ("1026".equals(code)) {
                // For the immediate-update code the version fields are read from the nested bean
                // object instead of the top level.
                jo = jo.d("bean");
            }
            int versionCode = jo.h("versionCode");
            String versionName = jo.j("versionName");

            App.setLatestVersionCode(versionCode);
            App.setLatestVersionName(versionName);
            App.setForceProvinces(jo.j("forces"));
            App.setForceUpdate(jo.f("force"));
            App.setUpdateSize(jo.j("size"));
            App.setUpdateDesc(jo.j("desc"));
            App.setForbiddenProvinces(jo.j("forbidden"));
            App.setApkUrl(jo.j("apkUrl"));
            App.setMultiIPs(jo.f("multiIPs"));

            final Intent intent = new Intent();
            intent.setAction("1026".equals(code) ? "com.jalnovia.cm10085.ACTION_FORCE_UPDATE_IMMEDIATELY" : "com.jalnovia.cm10085.ACTION_UPDATE_CHECK_COMPLETE");
            intent.putExtra("versionCode", versionCode);

            // Posted one second later through a Handler on the calling thread's Looper; the fields
            // are already stored in App by then.
            new Handler().postDelayed(() -> sendBroadcastIntent(intent), 1 * 1000);
        } catch (Exception e) {
            // Any exception thrown while reading the response or storing the fields ends here and
            // is reported as the failure broadcast.
            e.printStackTrace();
            service.sendBroadcast(new Intent("com.jalnovia.cm10085.ACTION_UPDATE_CHECK_FAILURE"));
        }
    }

    private void sendBroadcastIntent(Intent intent) {
        service.sendBroadcast(intent);
    }
}
