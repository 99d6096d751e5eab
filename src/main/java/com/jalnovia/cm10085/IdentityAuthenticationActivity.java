/*
 * Runs identity authentication for another app that starts this activity. It first checks that the
 * calling package both requests and holds a specific permission; if not, it shows a failure
 * dialog. If so, it starts UpdateService with the province code. For the selection action it sends
 * the intent's transaction, bill, account, channel, province and signature values to
 * queryIdentityInfo, and otherwise it calls App.fetchRecogModeConfig. handleAuthResult copies the
 * reply's flags into KaiHu's static fields and opens PickNumberActivity. finishWithError reports a
 * failure to the caller through createResultIntent.
 */
package com.jalnovia.cm10085;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.base.UpdateService;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.jalnovia.cm10085.kaihu.KaiHu;
import com.jalnovia.cm10085.kaihu.step1.PickNumberActivity;
import com.jalnovia.cm10085.network.api.AccountApi;
import com.melvera.framework.Logger;
import com.melvera.framework.network.ParamMap;
import com.melvera.framework.network.RetrofitClient;
import com.melvera.framework.rx.RxUtils;

public class IdentityAuthenticationActivity extends BaseActivity {
    /**
     * Reassigned in each onCreate, so it points at the most recently created instance.
     */
    public static IdentityAuthenticationActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        checkPermissionAndStart();
    }

    private void requestIdentityAuth() {
        Intent data = getIntent();
        // Only this action sends the query. Any other action goes to App.fetchRecogModeConfig with
        // a null second argument.
        if("com.melvera.smrz.ACTION_XUANHAORUWANG".equals(data.getAction())) {
            this.showLoading("请稍候。。。");

            ParamMap param = new ParamMap();
            final String indictSeq = data.getStringExtra("transactionID");
            final String simCardNumber = data.getStringExtra("billId");
            final String ticketNo = data.getStringExtra("account");
            final String channelCode = data.getStringExtra("channelCode");
            final String provinceCode = data.getStringExtra("provinceCode");
            param.putValue("INDICTSEQ", indictSeq);
            param.putValue("BILL_ID", simCardNumber);
            param.putValue("ACCOUNT", ticketNo);
            param.putValue("CHANNEL_ID", channelCode);
            param.putValue("PROV_CODE", provinceCode);
            param.putValue("SIGNATURE", data.getStringExtra("signature"));
            param.putValue("MENU_TYPE", "4");
            // The request combines RxUtils, the queryIdentityInfo call, ErrorMapper and
            // ResultMapper. The built object goes to IdentityAuthTask together with the identity
            // values needed later.
            com.f.a.a.s authCall = ((com.f.a.a.u.c_2) RxUtils.fromValue(com.f.a.a.v.b())
                   .d(RetrofitClient.createService(AccountApi.class).queryIdentityInfo(param))
                   .f(ErrorMapper.getInstance()))
                   .e(ResultMapper.getInstance())
                   .c();
            authCall.a(IdentityAuthTask.create(this, authCall, indictSeq, ticketNo, channelCode, provinceCode));
        } else {
            App.fetchRecogModeConfig(this, null);
        }
    }

    void performAuth(com.f.a.a.s authCall, final String indictSeq, final String simCardNumber, final String ticketNo, final String provinceCode) {
        // Clears the loading indicator shown by requestIdentityAuth before the success and error
        // callbacks are attached.
        hideLoading();
        ((com.f.a.a.v) authCall.a()).a(IdentitySuccessCallback.create(this, indictSeq, simCardNumber, ticketNo, provinceCode))
                    .b(IdentityErrorCallback.create(this));
    }

    void handleAuthResult(String indictSeq, String simCardNumber, String ticketNo, String provinceCode, com.a.a.e_2 body) {
        // If the body has no "bean" object, nothing happens: no navigation and no result.
        com.a.a.e_2 bean = body.d("bean");
        if(bean != null) {
            Logger.log("success");
            // Clears contact fields left by an earlier flow before storing this order's values.
            // returnToIdentity is set here and cleared again by createResultIntent.
            KaiHu.telNum = "";
            KaiHu.telHomeType = "";
            KaiHu.contactName = "";
            KaiHu.extraInfo = "";
            KaiHu.indictSeq = indictSeq;
            KaiHu.simCardNumber = simCardNumber;
            KaiHu.ticketNo = ticketNo;
            KaiHu.digitalOrderId = provinceCode;
            KaiHu.returnToIdentity = true;
            // Each flag is true only for the exact string "1", so a missing key gives false.
            KaiHu.realNameChecked = "1".equals(bean.j("zhufukaFlag"));
            KaiHu.signed = "1".equals(bean.j("douPicFlag"));
            KaiHu.confirmed = "1".equals(bean.j("wordOrderSign"));
            String whiteFlag = bean.j("whiteCradFlag");
            // enabled is overwritten only when whiteCradFlag is non-empty; a missing or empty
            // value keeps the previous KaiHu.enabled.
            if(whiteFlag!=null && whiteFlag.length()>0)
                KaiHu.enabled = "1".equals(whiteFlag);

            Intent intent1 = new Intent(this, PickNumberActivity.class);
            intent1.putExtra("mode", 7);
            // Copies the incoming intent's extras after "mode" is set, so an incoming "mode" extra
            // would replace 7.
            intent1.putExtras(getIntent());
            startActivity(intent1);
        }
    }

    void finishWithError(final Throwable t) {
        // Reports failure by starting the caller with result false and the throwable's message.
        // This activity itself is not finished here.
        Intent intent = createResultIntent();
        intent.putExtra("result", false);
        intent.putExtra("resultMessage", t.getMessage());
        startActivity(intent);
    }

    void onDialogDismissed(DialogInterface dialog) {
        finish();
    }

    private void checkPermissionAndStart() {
        boolean permissionGranted = false;
        PackageInfo pkg;
        try {
            // Only NameNotFoundException is caught. In that case permissionGranted stays false and
            // the failure dialog is shown.
            pkg = getPackageManager().getPackageInfo(getCallingPackage(), PackageManager.GET_PERMISSIONS);
            String[] permissions = pkg.requestedPermissions;
            if(permissions != null) {
                for(String permission : permissions) {
                    // The caller must list this permission in its manifest, and checkPermission
                    // must also report it as granted.
                    if ("com.jalnovia.cm10085.IDENTITY_AUTHENTICATION".equals(permission)
                            && getPackageManager().checkPermission(permission, pkg.packageName) == PackageManager.PERMISSION_GRANTED) {
                        permissionGranted = true;
                        break;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(permissionGranted) {
            requestIdentityAuth();
            // UpdateService starts only after the check passes, and the caller's "provinceCode"
            // extra is passed under "province".
            Intent intent = new Intent(this, UpdateService.class);
            intent.putExtra("province", getIntent().getStringExtra("provinceCode"));
            startService(intent);
        } else {
            CmDialog dialog = new CmDialog.DialogBuilder(this)
                    .setType(CmDialog.DialogType.FAILED)
                    .setMessage("没有权限")
                    .create();
            dialog.setOnDismissListener(IdentityDismissListener.create(this));
            dialog.show();
        }
    }

    public Intent createResultIntent() {
        KaiHu.returnToIdentity = false;
        // When this activity was not started for a result, getCallingActivity returns null and the
        // intent has no explicit target.
        final ComponentName component = getCallingActivity();
        Intent intent = new Intent();
        intent.setComponent(component);
        // If the caller is already in this task, CLEAR_TOP with SINGLE_TOP delivers the intent to
        // that instance instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
}
