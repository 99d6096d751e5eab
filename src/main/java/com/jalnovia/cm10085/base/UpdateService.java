/*
 * Background service that starts the version check: each start command sends the province code to
 * the version-info endpoint and leaves the response to UpdateCheckCallback.
 */
package com.jalnovia.cm10085.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.jalnovia.cm10085.App;
import com.h.a.a.j;
import com.h.a.a.u;

import java.io.File;

import util.NetworkClient;

public class UpdateService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Creates the download directory, so UpdateManager has a place to write client.apk.
        new File(App.getDownloadDir()).mkdirs();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is skipped; with START_NOT_STICKY the system does not restart the service
        // after killing it.
        if (intent != null) {
            u params = new j();

            String province = intent.getStringExtra("province");
            params.a("proCode", TextUtils.isEmpty(province) ? App.getProvince() : province);
            NetworkClient.getInstance().request(NetworkClient.buildUrl("/front/rn/ol!getVersionInfo"), params, new UpdateCheckCallback(this));
        }
        return Service.START_NOT_STICKY;
    }
}
