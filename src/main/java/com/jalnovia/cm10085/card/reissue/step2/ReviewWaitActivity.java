/*
 * Shows a countdown while the reissue request is reviewed, polling the server until the review
 * passes, fails or the wait runs out. onCreate reads the timings and log id from the bean extra
 * and starts a scheduler. The scheduler's two tasks only post message 0 (tick) and message 1
 * (poll) to WaitHandler, which runs them on the UI thread. A pass, a fail or the countdown
 * dropping below zero stops the scheduler and switches the screen. The next button's label then
 * decides where next() goes.
 */
package com.jalnovia.cm10085.card.reissue.step2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.card.reissue.StepIndicator;
import com.jalnovia.cm10085.card.reissue.step3.WriteCardBtActivity;
import com.jalnovia.cm10085.card.reissue.step3.WriteCardOtgActivity;
import com.jalnovia.cm10085.dialog.CmDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import util.NetworkClient;

public class ReviewWaitActivity extends BaseActivity {

    /**
     * Created in onCreate on the UI thread, so tick and queryCheckResult run there. Poll messages
     * are ignored once queryDone is set, because messages queued before shutdown are still
     * delivered.
     */
    static class WaitHandler extends Handler {
        ReviewWaitActivity activity;

        public WaitHandler(ReviewWaitActivity act) {
            this.activity = act;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                activity.tick();
            } else if (msg.what == 1 && !activity.queryDone) {
                activity.queryCheckResult("");
            }
        }
    }

    @BindView(R.id.step_indicator)
    View mStepIndicator;

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    TextView mBack;

    @BindView(R.id.number)
    TextView mNumber;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.telephone)
    TextView mTelephone;

    @BindView(R.id.tip_waiting)
    TextView mTipWaiting;
    @BindView(R.id.tip_waiting2)
    TextView mTipWaiting2;
    @BindView(R.id.progress)
    TextView mProgress;
    @BindView(R.id.success)
    TextView mSuccess;
    @BindView(R.id.failure)
    TextView mFailure;

    @BindView(R.id.next)
    Button mNext;


    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
    /**
     * These three defaults are used only when the bean extra gives no result; otherwise all three
     * are replaced.
     */
    int waitSeconds = 180;// 等待的秒数
    int firstQueryDelay = 10;// 初次查询延迟
    int intervalSeconds = 10;// 查询间隔
    /**
     * Starts at waitSeconds and drops by one per tick.
     */
    int remainingSeconds;// 剩余秒数

    private ScheduledExecutorService scheduler;
    private String logId;

    /**
     * Set when a final review result arrives.
     */
    boolean queryDone = false;

    private void showStepIndicator() {
        StepIndicator.updateStepIndicator(mStepIndicator, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_wait);
        ButterKnife.bind(this);

        com.a.a.e_2 requestResult = com.a.a.a_2.b(getIntent().getStringExtra("bean"));
        if (requestResult != null) {
            mTime.setText(requestResult.j("create_date"));

            waitSeconds = requestResult.h("waitTime");
            firstQueryDelay = requestResult.h("firstQueryTime");
            intervalSeconds = requestResult.h("intervalTime");

            // A waitTime of -1 resets all three timings: a 180 s wait, a first poll after 60 s,
            // then a poll every 10 s.
            if (waitSeconds == -1) {
                waitSeconds = 180;
                firstQueryDelay = 60;
                intervalSeconds = 10;
            }

            logId = requestResult.j("LOG_ID");
        }
        String indictSeq = getIntent().getStringExtra("liushuihao");
        // Shows the last six characters, e.g. "ABCD123456" becomes "NO.123456". The serial must
        // have at least six characters.
        mNumber.setText("NO." + indictSeq.substring(indictSeq.length() - 6));
        String billId = getIntent().getStringExtra("billId");
        // Groups the number 3-4-rest, e.g. 12345678901 becomes "123 4567 8901", and needs at least
        // seven characters. queryCheckResult strips these spaces to rebuild BILL_ID.
        mTelephone.setText(billId.substring(0, 3) + " " + billId.substring(3, 7) + " " + billId.substring(7));

        remainingSeconds = waitSeconds;
        // Runs one tick at once so the countdown appears immediately; with 180 s it shows
        // 00:02:59.
        tick();

        final WaitHandler handler = new WaitHandler(this);

        // Both tasks only post messages, so every view update and query call starts on the UI
        // thread.
        scheduler = Executors.newScheduledThreadPool(2);
        // 等待时长
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 1, 1, TimeUnit.SECONDS);
        // 审核结果
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // With the -1 fallback, polls go out at 60 s, 70 s, 80 s and so on after start.
                handler.sendEmptyMessage(1);
            }
        }, firstQueryDelay, intervalSeconds, TimeUnit.SECONDS);

        mTitle.setText("身份信息验证");
        mBack.setText("");

        showWaitingState();
        showStepIndicator();
    }

    /**
     * Decrements first, then turns the seconds into epoch millis in the device time zone. Zeroing
     * the hour drops a whole-hour offset: 179 s in UTC+8 is 08:02:59 and displays as 00:02:59.
     * Below zero, the tasks stop and the busy message shows; with 180 s this happens on the 181st
     * tick.
     */
    private void tick() {
        remainingSeconds--;

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(remainingSeconds * 1000);
        // 小时清零，避免时区带来的偏移
        cal.set(Calendar.HOUR_OF_DAY, 0);
        mProgress.setText(timeFormat.format(new Date(cal.getTimeInMillis())));

        if (remainingSeconds < 0) {
            scheduler.shutdown();

            showFailure("系统繁忙，请稍候再试！");
        }
    }

    /**
     * flag is empty for polls, "ABORT" when the user quits, and "TIMEOUT" when leaving from the
     * failure screen. Only poll replies are examined.
     */
    private void queryCheckResult(final String flag) {
        com.h.a.a.j params = new com.h.a.a.j();
        params.a("BILL_ID", mTelephone.getText().toString().replaceAll(" ", ""));
        params.a("PROV_CODE", App.getProvince());
        params.a("INDICTSEQ", getIntent().getStringExtra("liushuihao"));
        params.a("LOG_ID", logId);
        params.a("FLAG", flag);
        NetworkClient.getHttpClient().a(NetworkClient.buildUrl("/front/oa/oarnca!ccrQueryCheckResult?"), params, new com.h.a.a.g_2() {
            @Override
            public void a(int statusCode, b.a.a.a.e_2[] headers, String responseBody) {
                // 只处理轮询查询的结果
                if (TextUtils.isEmpty(flag)) {
                    // Only returnCode "0000" is acted on. Any other code, or a checkResult that is
                    // neither 2 nor 3, leaves the timers running for the next poll.
                    com.a.a.e_2 requestResult = com.a.a.a_2.b(responseBody);
                    if ("0000".equals(requestResult.j("returnCode"))) {
                        com.a.a.e_2 jsonObject = requestResult.d("bean");
                        String checkResult = jsonObject.j("checkResult");
                        // 1：审核中
                        // 2：审核通过
                        // 3：审核不通过
                        if ("2".equals(checkResult)) {
                            // queryDone is set so that poll messages already queued are dropped.
                            queryDone = true;
                            scheduler.shutdown();

                            ReviewWaitActivity.this.showSuccessState();
                        } else if ("3".equals(checkResult)) {
                            queryDone = true;
                            scheduler.shutdown();

                            ReviewWaitActivity.this.showFailure(jsonObject.j("checkMsg"));
                        } else if ("1".equals(checkResult)) {
                            // 审核中，等待即可
                        }
                    }
                }
            }
        });
    }

    /**
     * Both the system back key and the back view open this confirmation. Only the positive button
     * leaves; the negative one just closes the dialog.
     */
    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {
        new CmDialog.DialogBuilder(this)
                .setTitle("提 示")
                .setMessage("是否要退出当前异地补卡流程？")
                .setPositiveButton("确定", ReviewWaitDialogListener.create(this))
                .setNegativeButton("取消", DismissDialogListener.getInstance())
                .create()
                .show();
    }

    /**
     * Stops the timers, tells the server ABORT, and returns to HomeActivity. CLEAR_TOP with
     * SINGLE_TOP reuses an existing HomeActivity and finishes the activities above it.
     */
    final void abortAndGoHome(DialogInterface dialog, int which) {
        dialog.dismiss();

        scheduler.shutdown();
        queryCheckResult("ABORT");
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // scheduler is null if onCreate ended before creating it. shutdownNow also interrupts a
        // running task.
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        super.onDestroy();
    }

    private void showWaitingState() {
        mTipWaiting.setVisibility(View.VISIBLE);
        mTipWaiting2.setVisibility(View.VISIBLE);
        mSuccess.setVisibility(View.GONE);
        mFailure.setVisibility(View.GONE);
        mNext.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
    }

    /**
     * The label 下一步 routes next() to card writing.
     */
    private void showSuccessState() {
        ButterKnife.findById(this, R.id.divider).setVisibility(View.GONE);
        ButterKnife.findById(this, R.id.top).setBackgroundResource(R.drawable.gradient_blue);
        mTipWaiting.setVisibility(View.GONE);
        mTipWaiting2.setVisibility(View.GONE);
        mSuccess.setVisibility(View.VISIBLE);
        mFailure.setVisibility(View.GONE);
        mNext.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
        mNext.setText("下一步");
    }

    /**
     * Used both for a rejected review and for a timeout; an empty or null msg falls back to
     * 审核不通过!. The label 返回首页 must match the string next() compares.
     */
    private void showFailure(String msg) {
        String errMsg = TextUtils.isEmpty(msg) ? "审核不通过!" : msg;

        ButterKnife.findById(this, R.id.divider).setVisibility(View.GONE);
        ButterKnife.findById(this, R.id.top).setBackgroundResource(R.drawable.gradient_red);
        mTipWaiting.setVisibility(View.GONE);
        mTipWaiting2.setVisibility(View.GONE);
        mSuccess.setVisibility(View.GONE);
        mFailure.setVisibility(View.VISIBLE);
        mFailure.setText(errMsg);
        mNext.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
        mNext.setText("返回首页");
    }

    /**
     * Reachable only after a result, since mNext is hidden while waiting. For the failure label,
     * it reports TIMEOUT and goes home. Otherwise, getSimWay 0 picks WriteCardBtActivity and any
     * other value picks WriteCardOtgActivity; this intent's extras are copied so the next step
     * receives bean, liushuihao and billId.
     */
    @OnClick(R.id.next)
    void next() {
        if ("返回首页".equals(mNext.getText().toString())) {
            queryCheckResult("TIMEOUT");
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Intent intent;
            if (App.getSimWay() == 0) {
                intent = new Intent(this, WriteCardBtActivity.class);
            } else {
                intent = new Intent(this, WriteCardOtgActivity.class);
            }
            intent.putExtras(getIntent());
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
