/*
 * Shows the progress of a manual review. onCreate reads the bean extra for the sequence number,
 * phone, creation time and timing values, then starts two repeating tasks on a scheduler. The
 * tasks only post message 0 or 1 to a ProgressHandler created on the main thread, so both the
 * one-second countdown and the polling of /front/rn/ol!queryCheckResult run on the UI thread. A
 * final result sets resultReceived, shuts the scheduler down and switches to the success or
 * failure layout; the countdown reaching zero also shuts the scheduler down. Leaving goes through
 * the exit dialog or the home button.
 */
package com.jalnovia.cm10085.user_query;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.ShootActivity;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.h.a.a.g_2;
import com.h.a.a.j;

import b.a.a.a.e_2;

import util.BitmapUtils;
import util.NetworkClient;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ManualCheckActivity extends BaseActivity {
    @BindView(R.id.title) TextView      mTitle;
    @BindView(R.id.number) TextView     mNumber;
    @BindView(R.id.telephone) TextView  mTelephone;
    @BindView(R.id.time) TextView       mTime;
    @BindView(R.id.progress) TextView   mProgress;
    @BindView(R.id.tip_waiting) TextView   mTipWaiting;
    @BindView(R.id.tip_waiting2) TextView  mTipWaiting2;
    @BindView(R.id.success) TextView    mSuccess;
    @BindView(R.id.home) Button         mHome;
    @BindView(R.id.failed_desc) TextView   mFailedDesc;
    @BindView(R.id.failure) TextView    mFailure;

    /**
     * Created in onCreate with two threads. It is shut down by home(), by a final result and by
     * the countdown reaching zero, and forced down in onDestroy.
     */
    private ScheduledExecutorService scheduler;

    @OnClick(R.id.exit) void exit() {
        new CmDialog.DialogBuilder(this)
                .setMessage("退出后，可在校验手机号码页查看审核进度")
                .setNegativeButton("取消", ManualCheckActivity::dismissDialog)
                .setPositiveButton("确定退出", this::onConfirmExit)
                .create().show();
    }

    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Recycles the shared captured bitmap before going home.
     */
    final void onConfirmExit(DialogInterface dialog, int which) {
        dialog.dismiss();
        BitmapUtils.recycleBitmap(ShootActivity.capturedBitmap);
        home();
    }

    /**
     * Stops the scheduler, calls the HTTP client's a(this, true), then starts HomeActivity with
     * CLEAR_TOP | SINGLE_TOP. If HomeActivity is already in the task, it is reused and the
     * activities above it, including this one, are closed. This method does not call finish()
     * itself.
     */
    @OnClick(R.id.home) void home() {
        scheduler.shutdown();
        NetworkClient.getHttpClient().a(this, true);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override public void onBackPressed() {
        //禁用返回键
    }

    /**
     * shutdownNow also interrupts running tasks. The null check covers a scheduler that was never
     * created.
     */
    @Override protected void onDestroy() {
        if (scheduler != null) scheduler.shutdownNow();
        super.onDestroy();
    }

    /**
     * The three show*State methods toggle the same views. Waiting shows the two tips and the
     * countdown. Success and failure hide those, show the home button and recolour the top area.
     */
    private void showWaitingState() {
        mTipWaiting.setVisibility(View.VISIBLE);
        mTipWaiting2.setVisibility(View.VISIBLE);

        mSuccess.setVisibility(View.GONE);
        mFailedDesc.setVisibility(View.GONE);
        mFailure.setVisibility(View.GONE);

        mHome.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
    }

    private void showSuccessState() {
        ButterKnife.findById(this, R.id.divider).setVisibility(View.GONE);
        ButterKnife.findById(this, R.id.top).setBackgroundResource(R.drawable.gradient_green);

        mTipWaiting.setVisibility(View.GONE);
        mTipWaiting2.setVisibility(View.GONE);

        mSuccess.setVisibility(View.VISIBLE);
        mFailedDesc.setVisibility(View.GONE);
        mFailure.setVisibility(View.GONE);

        mHome.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
    }

    private void showFailureState(String msg) {
        ButterKnife.findById(this, R.id.divider).setVisibility(View.GONE);
        ButterKnife.findById(this, R.id.top).setBackgroundResource(R.drawable.gradient_red);

        mTipWaiting.setVisibility(View.GONE);
        mTipWaiting2.setVisibility(View.GONE);

        mSuccess.setVisibility(View.GONE);
        mFailedDesc.setVisibility(View.VISIBLE);
        mFailure.setVisibility(View.VISIBLE);

        mHome.setVisibility(View.VISIBLE);
        mFailedDesc.setText(msg);
        mProgress.setVisibility(View.GONE);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_check);
        ButterKnife.bind(this);

        // If bean is missing or yields null, the field defaults (180, 60, 10) stay in effect and
        // the number, phone and time views keep their layout text.
        com.a.a.e_2 json = com.a.a.a_2.b(getIntent().getStringExtra("bean"));
        if (json != null) {
            String indictSeq = json.j("indictseq");
            // Shows the last six characters, e.g. "AB1234567890" gives "NO.567890". indictseq must
            // be non-null and at least six characters long, or substring throws.
            mNumber.setText("NO." + indictSeq.substring(indictSeq.length() - 6));

            String billId = json.j("bill_id");
            // Splits into 3, 4 and the rest, e.g. "12345678901" becomes "123 4567 8901"; it needs
            // at least seven characters. queryCheckResult removes these spaces to get the number
            // back.
            mTelephone.setText(billId.substring(0, 3) + " " + billId.substring(3, 7) + " " + billId.substring(7));

            mTime.setText(json.j("create_date"));

            waitTime = json.h("waitTime");
            firstQueryTime = json.h("firstQueryTime");
            intervalTime = json.h("intervalTime");
            // waitTime -1 replaces all three with 180 s, 60 s and 10 s. Any other waitTime keeps
            // the three values as sent.
            if (waitTime == -1) {
                waitTime = 180;
                firstQueryTime = 60;
                intervalTime = 10;
            }
        }

        remainingTime = waitTime;

        // This first call already decrements, so the first display is one second below waitTime,
        // e.g. 180 shows 00:02:59.
        updateCountdown();

        // Handler() is bound to the Looper of the thread running onCreate, the main thread. This
        // lets handleMessage touch views even though the ticks come from scheduler threads.
        Handler handler = new ProgressHandler(this);
        scheduler = Executors.newScheduledThreadPool(2);
        // Countdown tick every second, the first one after one second.
        scheduler.scheduleAtFixedRate(() -> sendUpdateTick(handler), 1, 1, TimeUnit.SECONDS);
        // Polling tick, first after firstQueryTime seconds and then every intervalTime seconds,
        // e.g. 60, 70, 80 with the defaults. intervalTime must be positive, or scheduleAtFixedRate
        // throws IllegalArgumentException.
        scheduler.scheduleAtFixedRate(() -> sendQueryTick(handler), firstQueryTime, intervalTime, TimeUnit.SECONDS);

        mTitle.setText("审核结果");
        showWaitingState();
        findViewById(R.id.back).setVisibility(View.GONE);
    }

    /**
     * Message 0 runs one countdown step. Message 1 runs a query unless resultReceived is true,
     * which drops query ticks queued before the scheduler stopped.
     */
    static class ProgressHandler extends Handler {
        ManualCheckActivity activity;

        ProgressHandler(ManualCheckActivity activity) {
            this.activity = activity;
        }

        @Override public void handleMessage(Message msg) {
            if (msg.what == 0) activity.updateCountdown();
            else if (msg.what == 1 && !activity.resultReceived) activity.queryCheckResult();
        }
    }

    static void sendUpdateTick(Handler handler) {
        handler.sendEmptyMessage(0);
    }

    static void sendQueryTick(Handler handler) {
        handler.sendEmptyMessage(1);
    }

    /**
     * Used as they are when bean is absent; onCreate may overwrite them from bean.
     */
    int waitTime = 180;
    int firstQueryTime = 60;
    int intervalTime = 10;

    int remainingTime;

    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);

    /**
     * Decrements, then treats remainingTime * 1000 ms as a time, forces its hour to 0 and prints
     * HH:mm:ss, e.g. 125 gives 00:02:05. At zero the scheduler stops posting ticks and the
     * countdown text becomes a queue notice.
     */
    private void updateCountdown() {
        remainingTime--;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(remainingTime * 1000);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        mProgress.setText(timeFormat.format(new Date(calendar.getTimeInMillis())));

        if (remainingTime == 0) {
            scheduler.shutdown();
            mTipWaiting2.setText("您的资料正在排队审核中，请稍候");
            mProgress.setText("排队中");
        }
    }

    /**
     * Set only on the UI thread in the query response. ProgressHandler checks it so that no query
     * starts after a final result.
     */
    boolean resultReceived = false;

    /**
     * BILL_ID is rebuilt from the displayed phone with its spaces removed, while INDICTSEQ comes
     * from the liushuihao extra rather than from bean.
     */
    private void queryCheckResult() {
        j params = new j();
        params.a("BILL_ID", mTelephone.getText().toString().replaceAll(" ", ""));
        params.a("PROV_CODE", App.getProvince());
        params.a("INDICTSEQ", getIntent().getStringExtra("liushuihao"));

        NetworkClient.getHttpClient().a(this, NetworkClient.buildUrl("/front/rn/ol!queryCheckResult"), params, new g_2() {
            @Override public void a(int statusCode, e_2[] headers, String responseBody) {
                com.a.a.e_2 json = com.a.a.a_2.b(responseBody);
                // Only returnCode "0000" is acted on. A null result or any other code is ignored,
                // and the next tick queries again.
                if (json != null && "0000".equals(json.j("returnCode"))) {
                    String checkResult = json.d("bean").j("checkResult");
                    // checkResult "2" shows the success layout and "3" the failure layout with
                    // checkMsg. "1" or any other value changes nothing, so polling continues.
                    if ("2".equals(checkResult)) {
                        resultReceived = true;
                        scheduler.shutdown();
                        showSuccessState();
                    } else if ("3".equals(checkResult)) {
                        resultReceived = true;
                        scheduler.shutdown();
                        showFailureState(json.d("bean").j("checkMsg"));
                    } else if ("1".equals(checkResult)) {
                    }
                }
            }
        });
    }
}
