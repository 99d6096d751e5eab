/*
 * Records that a notice was viewed by sending its id, province, account and channel, taken from
 * the start intent, to the saveViewNoticeRecord path. Nothing is done with the reply.
 */
package com.jalnovia.cm10085;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class NoticeFeedbackService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts a service, and in that case nothing is
        // sent.
        if (intent != null) {
            String id = intent.getStringExtra("id");
            String province = intent.getStringExtra("province");
            String account = intent.getStringExtra("account");
            String channel = intent.getStringExtra("channel");
            saveViewRecord(id, province, account, channel);
        }
        // START_NOT_STICKY means the system will not recreate the service after it is killed.
        return Service.START_NOT_STICKY;
    }

    void saveViewRecord(String id, String province, String account, String channel) {
        com.h.a.a.j params = new com.h.a.a.j();
        // The server's key names differ from the intent extra names, so the two sets of keys must
        // be kept in step separately.
        params.a("MsgId", id);
        params.a("PROV_CODE", province);
        params.a("account", account);
        params.a("CHANNEL_ID", channel);
        util.NetworkClient.getHttpClient().a(NoticeFeedbackService.this, util.NetworkClient.buildUrl("/front/rn/ol!saveViewNoticeRecord"), params, new com.h.a.a.g_2() {
            @Override
            public void a(int statusCode, b.a.a.a.e_2[] headers, String responseString) {
                // The response is not used
            }
        });
    }
}
