/*
 * Handles the reply to a configuration request. The four-argument a reports a network error after
 * the superclass step. The three-argument a checks the reply, saves vendor addresses and keys in
 * App, and then opens the card reader or runs the callback, asking for an NFC way first when none
 * is set. b() relies on a() having run, since only a() assigns loadingDialog.
 */
package com.jalnovia.cm10085;

import android.app.Activity;
import android.content.DialogInterface;

import com.jalnovia.cm10085.dialog.CmDialog;

import util.NetworkClient;

final class RecogModeConfigHandler extends com.h.a.a.g_2 {

    final int mode;
    final Runnable runnable;
    final Activity activity;
    final String provinceCode;
    private CmDialog loadingDialog;

    RecogModeConfigHandler(int mode, Runnable runnable, Activity activity, String provinceCode) {
        this.mode = mode;
        this.runnable = runnable;
        this.activity = activity;
        this.provinceCode = provinceCode;
    }

    @Override
    public void a(int statusCode, b.a.a.a.e_2[] headers, String response, Throwable throwable) {
        super.a(statusCode, headers, response, throwable);
        NetworkClient.showNetworkError(statusCode, throwable);
    }

    @Override
    public void a(int statusCode, b.a.a.a.e_2[] headers, String response) {
        com.a.a.e_2 data = com.a.a.a_2.b(response);
        String returnCode = data.j("returnCode");
        // The return code must be "0000" and the "flag" test must pass. The || stops at the first
        // failure, so the flag is not checked when the code differs.
        if (!"0000".equals(returnCode) || !data.f("flag")) {
            String[] provinceNames = activity.getResources().getStringArray(R.array.province_names);
            String[] provinceCodes = activity.getResources().getStringArray(R.array.province_codes);
            String name = "";
            // Province codes and names are parallel arrays: a match at index x shows
            // provinceNames[x], and a code with no match returns without any message.
            for (int x = 0; x < provinceCodes.length; x++) {
                if (provinceCode.equals(provinceCodes[x])) {
                    name = provinceNames[x];
                    App.showMessage(name + "暂不支持NFC模式");
                    break;
                }
            }
            return;
        }

        App.setDefaultNfcVendor(App.toVendorId(data.j("defalutV")));
        // Each vendor prefix stores its ip and port under one shared slot index, so both calls of
        // a pair must use the same number.
        App.setNfcVendorIp(data.j("XT_ip"), 1);
        App.setNfcVendorPort(data.j("XT_port"), 1);
        App.setNfcVendorIp(data.j("YS_ip"), 0);
        App.setNfcVendorPort(data.j("YS_port"), 0);
        App.setNfcVendorIp(data.j("SR_ip"), 2);
        App.setNfcVendorPort(data.j("SR_port"), 2);
        App.setNfcVendorIp(data.j("SYD_ip"), 3);
        App.setNfcVendorPort(data.j("SYD_port"), 3);
        App.setIdVendorsConfig(data.j("enabledVendors"));
        App.setUuid(data.j("UUID"));
        App.setRanAes(data.j("RANAES"));

        // This is true only when isUpRPhotoFlag is "1" and mode is below 4; mode 4 with flag "1"
        // still gives false.
        App.setRealNameVerified("1".equals(data.j("isUpRPhotoFlag")) && mode < 4);

        // Any value other than -1 proceeds at once. With -1 the NFC-way dialog is shown first, and
        // the code proceeds from its click through onConfigDismiss.
        if (App.getNfcWay() != -1) {
            if (runnable == null) {
                App.launchCardReader(activity);
            } else {
                runnable.run();
            }
        } else {
            App.showNfcWayDialog(activity, (dialog, which) -> onConfigDismiss(runnable, activity, dialog, which));
        }
    }

    static void onConfigDismiss(Runnable callback, Activity context, DialogInterface dialog, int which) {
        if (callback == null) {
            App.launchCardReader(context);
        } else {
            callback.run();
        }
    }

    @Override
    public void a() {
        loadingDialog = new CmDialog.DialogBuilder(activity)
                .setType(CmDialog.DialogType.LOADING)
                .setMessage("正在获取服务器配置")
                .create().showDialog();
    }

    @Override
    public void b() {
        loadingDialog.dismiss();
    }
}
