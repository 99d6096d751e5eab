/*
 * Drives the in-app update, forced logout and number-reservation countdown for one activity. The
 * two callback fields run onBroadcastReceived and handleCachedResult; register hands them to the
 * broadcast source and the event subscription, and unregister takes the same instances back. Both
 * handlers store version data in App, call the activity back through UpdateListener and open
 * dialogs. The tip dialog leads to downloadApk, which shows a progress dialog and then installs
 * the APK or opens a failure dialog whose retry returns to downloadApk.
 */
package com.jalnovia.cm10085.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.account.LoginActivity;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.jalnovia.cm10085.kaihu.step1.PickNumberActivity;
import com.melvera.framework.network.interceptor.SessionInterceptor;
import com.melvera.framework.network.interceptor.UserInfoInterceptor;
import com.melvera.framework.rx.RxUtils;
import com.melvera.framework.event.Event;
import com.melvera.framework.event.EventBus;
import com.f.a.a.s;
import com.f.a.a.x;

import java.io.File;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

import util.NetworkClient;

class UpdateManager {
    /**
     * Must implement UpdateListener: handleBroadcast casts it, so any other activity fails with
     * ClassCastException on the first check result.
     */
    private Activity activity;
    /**
     * Created on the first countdown broadcast and reused afterwards, so repeated broadcasts never
     * stack dialogs.
     */
    private CmDialog countdownDialog;
    /**
     * Holds the most recent tip dialog; release dismisses only this one.
     */
    private UpdateTipDialog tipDialog;
    private final s<Intent> broadcastReceiver;
    /**
     * Kept in final fields so unregister passes the exact instances that register added.
     */
    private final x broadcastCallback = () -> onBroadcastReceived();
    private final x resultCallback = () -> handleCachedResult();
    /**
     * Only the two event classes named here are handled in handleCachedResult; any other object
     * falls through both checks and is ignored.
     */
    private final s<Event> resultCache = EventBus.subscribe(UserInfoInterceptor.UserInfoEvent.class, SessionInterceptor.SessionEvent.class);

    UpdateManager(Activity activity) {
        this.activity = activity;
        // Exactly the five actions that handleBroadcast distinguishes; an action added here needs
        // a matching branch there.
        this.broadcastReceiver = RxUtils.fromBroadcast(activity, "com.jalnovia.cm10085.ACTION_UPDATE_CHECK_COMPLETE",
                "com.jalnovia.cm10085.ACTION_KAIHU_COUNTDOWN", "com.jalnovia.cm10085.ACTION_FORCE_UPDATE_IMMEDIATELY", "com.jalnovia.cm10085.ACTION_UPDATE_CHECK_FAILURE",
                "com.jalnovia.cm10085.ACTION_FORCE_LOGOUT");
    }

    final void handleCachedResult() {
        Object obj = this.resultCache.a();
        if (obj instanceof UserInfoInterceptor.UserInfoEvent) {
            // The version fields come from the event's bean, without a version code, and the tip
            // dialog shown next is forced without any version comparison.
            com.a.a.e_2 jo = com.a.a.a_2.b(((UserInfoInterceptor.UserInfoEvent) obj).getBean());

            App.setLatestVersionName(jo.j("versionName"));
            App.setForceUpdate(jo.f("force"));
            App.setUpdateSize(jo.j("size"));
            App.setUpdateDesc(jo.j("desc"));
            App.setApkUrl(jo.j("apkUrl"));

            tipDialog = new UpdateTipDialog(this.activity, true);
            tipDialog.show();
        } else if (obj instanceof SessionInterceptor.SessionEvent) {
            forceLogout();
        }
    }

    final void onBroadcastReceived() {
        Intent intent = broadcastReceiver.a();
        handleBroadcast(intent);
    }

    private void handleBroadcast(Intent intent) {
        if ("com.jalnovia.cm10085.ACTION_UPDATE_CHECK_COMPLETE".equals(intent.getAction())) {
            // A missing or zero extra falls back to the code stored by UpdateCheckCallback: extra
            // 0 with stored 42 gives 42.
            int versionCode = intent.getIntExtra("versionCode", 0);
            if (versionCode == 0) {
                versionCode = App.getLatestVersionCode();
            }
            // A provinceCode extra on the activity's launch intent wins over the saved province.
            String provinceCodeFromIntent = this.activity.getIntent().getStringExtra("provinceCode");
            final String provinceCode = TextUtils.isEmpty(provinceCodeFromIntent) ? App.getProvince() :
                    provinceCodeFromIntent;
            // Example: with installed 40, latest 42 and province "11", an update is offered unless
            // the forbidden list contains "11"; installed 42 or 43 gives onNoUpdate; an empty
            // province skips the forbidden check.
            if (App.getPackageInfo2().versionCode < versionCode && (TextUtils.isEmpty(provinceCode) || !App.getForbiddenProvinces().contains(provinceCode))) {
                App.setLatestVersion(false);
                ((UpdateListener) this.activity).onUpdateAvailable();

                // Forced when the global flag is set, otherwise when the activity's province, and
                // failing that the broadcast's own provinceCode extra, is in the force list; a
                // forced dialog hides its cancel button.
                boolean forced = App.isForceUpdate();
                if (!forced) {
                    forced = !TextUtils.isEmpty(provinceCode) && App.getForceProvinces().contains(provinceCode);
                    if (!forced) {
                        String provinceCodeFromIntent2 = intent.getStringExtra("provinceCode");
                        forced = !TextUtils.isEmpty(provinceCodeFromIntent2) && App.getForceProvinces().contains(provinceCodeFromIntent2);
                    }
                }

                tipDialog = new UpdateTipDialog(activity, forced);
                tipDialog.show();
            } else {
                App.setLatestVersion(true);
                ((UpdateListener) this.activity).onNoUpdate();
            }
        } else if ("com.jalnovia.cm10085.ACTION_KAIHU_COUNTDOWN".equals(intent.getAction())) {
            if (countdownDialog == null) {
                countdownDialog = new CmDialog.DialogBuilder(this.activity)
                        .setTitle("提 示")
                        .setMessage("    您好！由于您选择的号码已超出20分钟预占时间，现已解除预占，请您重新操作并注意把握时间！")
                        .setPositiveButton("确 定", (dialog, which) -> onKaihuConfirm(dialog, which))
                        .create()
                        .showDialog();
            } else {
                // Shown again only if it was dismissed, so a dialog still on screen is left as it
                // is.
                if (!countdownDialog.isShowing()) {
                    countdownDialog.show();
                }
            }
        } else if ("com.jalnovia.cm10085.ACTION_UPDATE_CHECK_FAILURE".equals(intent.getAction())) {
            ((UpdateListener) this.activity).onUpdateCheckFailed();
        } else if ("com.jalnovia.cm10085.ACTION_FORCE_UPDATE_IMMEDIATELY".equals(intent.getAction())) {
            // The immediate-update action skips the version comparison and shows a forced dialog
            // from the fields already stored in App.
            tipDialog = new UpdateTipDialog(activity, true);
            tipDialog.show();
        } else if ("com.jalnovia.cm10085.ACTION_FORCE_LOGOUT".equals(intent.getAction())) {
            forceLogout();
        }
    }

    final void onKaihuConfirm(DialogInterface dialog, int which) {
        // Dismissed here because CmDialog leaves itself open when a positive listener is given.
        dialog.dismiss();

        Intent intent = new Intent(activity, PickNumberActivity.class);
        // CLEAR_TOP with SINGLE_TOP returns to an existing PickNumberActivity in this task,
        // finishing the screens above it instead of starting a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    void register() {
        broadcastReceiver.a(broadcastCallback);
        resultCache.a(resultCallback);
    }

    void unregister() {
        broadcastReceiver.b(broadcastCallback);
        resultCache.b(resultCallback);
    }

    private void forceLogout() {
        // The App state is reset before LoginActivity starts.
        App.setQueryTime(0L);
        App.setLogout(true);
        Intent intent = new Intent(this.activity, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the task, this one included, leaving
        // LoginActivity as its only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setAction("com.jalnovia.cm10085.ACTION_FORCE_LOGOUT");
        this.activity.startActivity(intent);
    }

    private void downloadApk(boolean forced) {
        // Any earlier client.apk is deleted first, so onUpdateClick must check for a reusable APK
        // before calling this.
        File apk = new File(App.getDownloadDir(), "client.apk");
        if (apk.exists()) {
            apk.delete();
        }

        DownloadProgressDialog progressDialog = new DownloadProgressDialog(activity, forced);
        // Every dismissal of the progress dialog, whether by cancel, success or failure, cancels
        // the activity's requests through onDownloadDismiss.
        progressDialog.setOnDismissListener(dialog -> onDownloadDismiss(dialog));
        progressDialog.show();

        NetworkClient.getInstance().requestWithContext(activity, App.getApkUrl(), null, new com.h.a.a.k(apk) {
            @Override
            public void a(int status, b.a.a.a.e_2[] headers, Throwable throwable, File file) {
                String message;
                // Failures map to a user message: each of the two timeout types gets its own text,
                // and anything unmatched shows the status value, e.g. 404 appears in the message.
                if (throwable instanceof b.a.a.a.e.m) {
                    message = "当前网络状况不佳，请检查后重试";
                } else if (throwable instanceof ConnectTimeoutException) {
                    message = "连接服务器超时，请重试";
                } else if (throwable instanceof SocketTimeoutException) {
                    message = "服务器响应超时，请重试";
                } else {
                    message = "系统出现错误(" + status + ")，请重试";
                }

                // The progress dialog closes before the failure dialog opens, and that dismissal
                // also cancels the remaining requests.
                progressDialog.dismiss();
                new UpdateFailureDialog(UpdateManager.this.activity, forced, message).show();
            }

            @Override
            public void a(int status, b.a.a.a.e_2[] headers, File file) {
                App.installApk(UpdateManager.this.activity, file);
                progressDialog.dismiss();
            }

            @Override
            public void a(long cur, long max) {
                // The percentage is computed in long before the int cast: 512000 of 2048000 gives
                // 51200000 / 2048000 = 25.
                progressDialog.setProgress2((int) (cur * 100 / max));
            }
        });
    }

    void onDownloadDismiss(DialogInterface dialog) {
        // Cancels the requests tied to this activity, which include the download started with it
        // as context.
        NetworkClient.getInstance().cancelRequests(activity, true);
    }

    void release() {
        // Called from the activity's onDestroy; the showing check skips a dialog that is already
        // closed.
        if (this.tipDialog != null && this.tipDialog.isShowing()) {
            this.tipDialog.dismiss();
        }
        NetworkClient.getInstance().cancelRequests(this.activity, true);
    }

    /**
     * Implemented by both base activities; the manager casts its activity to this type.
     */
    interface UpdateListener {
        void onUpdateCheckFailed();

        void onUpdateAvailable();

        void onNoUpdate();
    }

    /**
     * Non-cancelable prompt built from the version name, description and size stored in App; with
     * forced set it has no cancel button, so the update button is its only way out.
     */
    class UpdateTipDialog extends Dialog {
        boolean forced;

        UpdateTipDialog(Context context, boolean forced) {
            super(context, R.style.myDialog_White);
            this.forced = forced;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            requestWindowFeature(Window.FEATURE_PROGRESS);
            setCancelable(false);
            setCanceledOnTouchOutside(false);

            setContentView(R.layout.dialog_update_tip);

            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = App.dpToPx(304.0F);
            findViewById(R.id.ok).setOnClickListener(v -> onUpdateClick(v));
            findViewById(R.id.cancel).setOnClickListener(v -> onCancelClick(v));
            ((TextView) findViewById(R.id.desc)).setMovementMethod(ScrollingMovementMethod.getInstance());
            ((TextView) findViewById(R.id.version_name)).setText(App.getLatestVersionName());
            ((TextView) findViewById(R.id.desc)).setText(App.getUpdateDesc());
            ((TextView) findViewById(R.id.size)).setText(App.getUpdateSize());
            if (forced) {
                findViewById(R.id.cancel).setVisibility(View.GONE);
            }
        }

        final void onUpdateClick(View v) {
            File file = new File(App.getDownloadDir(), "client.apk");
            if (file.exists()) {
                // An already downloaded APK is installed directly if it is the latest version
                PackageInfo packageInfo = UpdateManager.this.activity.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                // A null result means the file could not be read as a package, which also leads to
                // a fresh download.
                if (packageInfo == null || packageInfo.versionCode != App.getLatestVersionCode()) {
                    downloadApk(forced);
                } else {
                    App.installApk(UpdateManager.this.activity, file);
                }
            } else {
                downloadApk(forced);
            }

            // The tip dialog closes in every branch; in the download branches the progress dialog
            // is already open by then.
            dismiss();
        }

        final void onCancelClick(View v) {
            dismiss();
        }
    }

    class DownloadProgressDialog extends Dialog {
        /**
         * Set from the forced flag, so a forced download cannot be cancelled from this dialog.
         */
        boolean hideCancel;

        private DownloadProgressDialog(Context context, boolean hideCancel) {
            super(context, R.style.myDialog_White);
            this.hideCancel = hideCancel;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            requestWindowFeature(Window.FEATURE_PROGRESS);
            setCancelable(false);
            setCanceledOnTouchOutside(false);

            setContentView(R.layout.dialog_update_progress);

            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = App.dpToPx(304.0F);
            findViewById(R.id.cancel).setOnClickListener(v -> onCancelClick(v));
            if (hideCancel) {
                findViewById(R.id.cancel).setVisibility(View.GONE);
            }
        }

        void onCancelClick(View v) {
            // Dismissing runs the listener set in downloadApk, which cancels the download.
            dismiss();
        }

        /**
         * Takes a value from 0 to 100 and shows it both as text, e.g. "25%", and on the progress
         * bar.
         */
        void setProgress2(int progress) {
            ((TextView) findViewById(R.id.progress_text)).setText(progress + "%");
            ((ProgressBar) findViewById(R.id.progress)).setProgress(progress);
        }
    }

    class UpdateFailureDialog extends Dialog {
        boolean forced;
        String message;

        private UpdateFailureDialog(Context context, boolean forced, String message) {
            super(context, R.style.myDialog_White);
            this.forced = forced;
            this.message = message;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            requestWindowFeature(Window.FEATURE_PROGRESS);
            setCancelable(false);
            setCanceledOnTouchOutside(false);

            setContentView(R.layout.dialog_update_failure);

            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = App.dpToPx(304.0F);
            ((TextView) findViewById(R.id.message)).setText(message);
            ((Button) findViewById(R.id.cancel)).setText(forced ? "退出应用" : "取消");
            // When forced, this button reads as an exit button, and onExitClick then finishes the
            // activity as well as closing the dialog.
            findViewById(R.id.cancel).setOnClickListener(v -> onExitClick(v));
            findViewById(R.id.ok).setOnClickListener(v -> onRetryClick(v));
        }

        final void onExitClick(View v) {
            dismiss();

            if (forced) {
                UpdateManager.this.activity.finish();
            }
        }

        final void onRetryClick(View v) {
            dismiss();
            // Retry starts a fresh download with the same forced flag; downloadApk deletes any
            // existing file first.
            downloadApk(forced);
        }
    }
}
