/*
 * Base screen for reading an ID card. onCreate inflates activity_read, binds the views, lets the
 * subclass set the read-way label and ready layout, and may load a notice banner. Subclasses build
 * a CardReader with the shared callback, which drives the progress bar. On success it opens
 * ReadResultActivity and submits the card; on error it shows the error layout and submits the
 * failure. Screens switch by toggling which sibling section is visible and recoloring the top bar.
 */
package com.jalnovia.cm10085.realname.read;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import b.a.a.a.e_2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.IdentityAuthenticationActivity;
import com.jalnovia.cm10085.NoticeActivity;
import com.jalnovia.cm10085.NoticeFeedbackService;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.realname.verify.ReadResultActivity;
import com.h.a.a.g_2;
import com.h.a.a.j;

import util.NetworkClient;
import util.SubmitInfoStarter;

public abstract class ReadActivity extends BaseActivity {

    /**
     * Set in onCreate and nulled in finish; when it is null, the callback skips opening results
     * and showing errors.
     */
    public static ReadActivity instance;

    /**
     * Set by subclasses through createReader; stays unchanged if CardReader construction throws.
     */
    protected CardReader reader;

    @BindView(R.id.title) TextView mTitle;

    @BindView(R.id.top) View mTop;
    @BindView(R.id.reading) View mReadingLayout;
    @BindView(R.id.nfc_prepare) View mNfcLayout;
    @BindView(R.id.bt_prepare) View mBtLayout;
    @BindView(R.id.otg_prepare) View mOtgLayout;
    @BindView(R.id.error) View mErrorLayout;
    @BindView(R.id.bt_list) View mBtListLayout;
    @BindView(R.id.trick) View mTrick;

    @BindView(R.id.read_way_pic) ImageView mReadWayPic;
    @BindView(R.id.read_way) TextView mReadWay;

    @BindView(R.id.notice_time) TextView mNoticeTime;
    @BindView(R.id.notice_title) TextView mNoticeTitle;
    @BindView(R.id.notice_container) View mNoticeContainer;

    /**
     * Called with false after a successful read, and with true from the error retry button, in
     * both cases only on special devices.
     */
    protected abstract void restartReader(boolean clickRetry);

    /**
     * Passed to every CardReader that createReader builds, so each reading screen shares this
     * handling.
     */
    protected CardReader.ReaderCallback callback = new CardReader.ReaderCallback() {
        @Override public void onProgress(int p) {
            ReadActivity.this.updateProgress(p);
        }

        @Override public void onSuccess(IdCard idCard) {
            // Special devices restart the reader instead of returning to the ready layout; either
            // way this runs before instance and idCard are checked.
            if (App.isSpecialDevice()) {
                restartReader(false);
            } else {
                showReadyLayout();
            }
            // A null card or a cleared instance skips results and submission, but the layout reset
            // above has already happened.
            if (instance != null && idCard != null) {
                Intent intent = new Intent(ReadActivity.this, ReadResultActivity.class);
                // The card goes into the "id" extra through com.a.a.a_2.a; putExtras then copies
                // the incoming extras, so an incoming "id" extra would replace it.
                intent.putExtra("id", com.a.a.a_2.a(idCard));
                intent.putExtras(getIntent());
                startActivity(intent);
                // Submits success with the card and CardReader.responseTime, a static value read
                // at this moment.
                new SubmitInfoStarter(ReadActivity.this, true, idCard, getIntent(),
                        CardReader.responseTime).submit();
                onReadFinished();
            }
        }

        @Override public void onError(String error) {
            // The ready layout is shown first; onReadError then replaces it with the error layout,
            // but only while instance is set.
            showReadyLayout();
            if (instance != null) {
                ReadActivity.this.onReadError(error);
            }
            updateProgress(0);
            // The error is written into this activity's own intent, so later reads of getIntent,
            // including the extras copied on a later success, still carry errorInfo.
            getIntent().putExtra("errorInfo", error);
            new SubmitInfoStarter(ReadActivity.this, false, null, getIntent(),
                    CardReader.responseTime).submit();
        }
    };

    protected abstract void initReadWay();

    protected abstract void showReadyLayout();

    protected abstract void onReadFinished();

    /**
     * Hides every other section except mBtListLayout, turns the top bar red, and draws resId above
     * the message. The icon_prompt icon gets a 40 dp top margin and any other icon 20 dp. A null
     * or empty text hides the button, and listener is then not attached.
     */
    protected void showError(int resId, String error, String text, View.OnClickListener listener) {
        mTrick.setVisibility(View.GONE);
        mReadingLayout.setVisibility(View.GONE);
        mNfcLayout.setVisibility(View.GONE);
        mBtLayout.setVisibility(View.GONE);
        mOtgLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mTop.setBackgroundResource(R.drawable.gradient_red);
        final TextView errorInfo = ButterKnife.findById(mErrorLayout, R.id.error_text);
        errorInfo.setText(error);
        errorInfo.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        if (resId == R.drawable.icon_prompt) {
            ((LinearLayout.LayoutParams) errorInfo.getLayoutParams()).topMargin =
                    App.dpToPx(40);
        } else {
            ((LinearLayout.LayoutParams) errorInfo.getLayoutParams()).topMargin =
                    App.dpToPx(20);
        }

        TextView button = ButterKnife.findById(mErrorLayout, R.id.error_button);
        if (!TextUtils.isEmpty(text)) {
            button.setVisibility(View.VISIBLE);
            button.setText(text);
            button.setOnClickListener(listener);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves mTrick and mBtListLayout as they are, and resets the shown percentage and bar to 0.
     */
    protected void showReading() {
        mReadingLayout.setVisibility(View.VISIBLE);
        mNfcLayout.setVisibility(View.GONE);
        mBtLayout.setVisibility(View.GONE);
        mOtgLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mTop.setBackgroundResource(R.drawable.gradient_blue);
        updateProgress(0);
    }

    protected void setReadWay(String text, int resId) {
        mReadWay.setText(text);
        mReadWayPic.setImageResource(resId);
    }

    /**
     * Views must be bound before initReadWay and showReadyLayout, which use them; subclasses call
     * super first and create their reader afterward.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_read);
        ButterKnife.bind(this);
        mTitle.setText("读取身份证");
        initReadWay();
        showReadyLayout();
        mNoticeContainer.setVisibility(View.GONE);

        // The mode extra defaults to 3, so a missing mode also loads notices and shows the message
        // entry; message_tip stays hidden until a notice arrives.
        if (3 == getIntent().getIntExtra("mode", 3)) {
            loadNoticeMessage();
            findViewById(R.id.message_entry).setVisibility(View.VISIBLE);
            findViewById(R.id.message_tip).setVisibility(View.GONE);
        } else {
            findViewById(R.id.message_entry).setVisibility(View.GONE);
            findViewById(R.id.message_tip).setVisibility(View.GONE);
        }
    }

    /**
     * Any exception from the CardReader constructor is printed and swallowed, leaving reader as it
     * was.
     */
    protected void createReader(int way) {
        try {
            reader = new CardReader(this, way, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs for both the hardware back key and the back view; it also cancels and finishes
     * IdentityAuthenticationActivity when that instance exists.
     */
    @OnClick(R.id.back)
    @Override public void onBackPressed() {
        super.onBackPressed();
        if (IdentityAuthenticationActivity.instance != null) {
            IdentityAuthenticationActivity.instance.setResult(RESULT_CANCELED);
            IdentityAuthenticationActivity.instance.finish();
        }
    }

    /**
     * App.getNfcWay picks the next screen: 0 opens NfcActivity, 1 opens BluetoothActivity, and any
     * other value opens OtgActivity. This screen finishes first, and the new one gets its extras
     * with no transition animation.
     */
    @OnClick(R.id.change_read_way) void onClickNfcWay() {
        App.showNfcWayDialog(this, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialogInterface, int i) {
                finish();
                Class clazz = App.getNfcWay() == 0 ? NfcActivity.class : 1 == App.getNfcWay() ? BluetoothActivity.class
                        : OtgActivity.class;
                Intent intent = new Intent(ReadActivity.this, clazz);
                intent.putExtras(getIntent());
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * Only an exact match of the no-reader message gets the link-failure image, and its retry just
     * returns to the ready layout. Any other message gets the prompt icon, and its retry restarts
     * the reader on special devices.
     */
    private void onReadError(String info) {
        if ("未检测到读头，\n请确保手机已连接读头".equals(info)) {
            showError(R.drawable.img_linkfail, info, "重试", new View.OnClickListener() {
                @Override public void onClick(View view) {
                    showReadyLayout();
                }
            });
        } else {
            showError(R.drawable.icon_prompt, info, "重试", new View.OnClickListener() {
                @Override public void onClick(View view) {
                    if (App.isSpecialDevice()) {
                        restartReader(true);
                    } else {
                        showReadyLayout();
                    }
                }
            });
        }
    }

    /**
     * The same value p is shown as text and set on the bar, with no clamping.
     */
    private void updateProgress(int p) {
        ((TextView) ButterKnife.findById(mReadingLayout, R.id.percent)).setText(
                String.valueOf(p));
        ((ProgressBar) ButterKnife.findById(mReadingLayout, R.id.read_progress_bar)).setProgress(
                p);
    }

    /**
     * Clears the shared instance whichever activity it points to; onClickNfcWay relies on the next
     * screen's onCreate setting it again.
     */
    @Override public void finish() {
        instance = null;
        super.finish();
    }

    /**
     * Sends the province code, account and stored news version to queryMessageFlag; the failure
     * handler only defers to its base class.
     */
    private void loadNoticeMessage() {
        com.h.a.a.u params = new j();
        params.a("provCode", getIntent().getStringExtra("provinceCode"));
        params.a("username", getIntent().getStringExtra("account"));
        params.a("createDate", App.getNewsVersion());
        NetworkClient.getHttpClient()
                .a(this, NetworkClient.buildUrl("/front/realname/prnca!queryMessageFlag"),
                        params, new g_2() {
                            @Override public void a(int statusCode, e_2[] headers,
                                                            String responseBody, Throwable error) {
                                super.a(statusCode, headers, responseBody, error);
                            }

                            @Override public void a(int statusCode, e_2[] headers,
                                                            String responseBody) {
                                com.a.a.e_2 json = com.a.a.a_2.b(responseBody);
                                // A null parse, any returnCode other than "0000", or a missing
                                // bean leaves the banner hidden and message_tip unchanged.
                                if (json != null && "0000".equals(json.j("returnCode"))) {
                                    final com.a.a.e_2 bean = json.d("bean");
                                    if (bean != null) {
                                        String title = bean.j("activityTitle");
                                        String desc = bean.j("activityDesc");
                                        String img = bean.j("picUrl");
                                        final String time = bean.j("activityTime");
                                        mNoticeTime.setText(time);
                                        mNoticeTitle.setText(title);
                                        // A tap opens the announcement, stores activityTime as the
                                        // news version so that date is sent as createDate next
                                        // time, slides the banner out, and reports the view to
                                        // NoticeFeedbackService.
                                        mNoticeContainer.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                App.openAnnouncement(ReadActivity.this, bean, true);
                                                App.enterFromBottom(ReadActivity.this);
                                                App.setNewsVersion(time);
                                                closeNotice();
                                                final Intent intent = new Intent(ReadActivity.this,
                                                        NoticeFeedbackService.class);
                                                intent.putExtra("id", bean.j("activityID"));
                                                intent.putExtra("province",
                                                        getIntent().getStringExtra("provinceCode"));
                                                intent.putExtra("account", getIntent()
                                                        .getStringExtra("account"));
                                                intent.putExtra("channel", getIntent()
                                                        .getStringExtra("channelCode"));
                                                startService(intent);
                                                findViewById(R.id.message_tip)
                                                        .setVisibility(View.GONE);
                                            }
                                        });
                                        // Runs after 500 ms. The banner jumps up by its own
                                        // height, becomes visible, then slides down by the same
                                        // height over 200 ms; with height 120 it goes to -120 and
                                        // back to 0.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override public void run() {
                                                mNoticeContainer.animate()
                                                        .translationYBy(
                                                                -mNoticeContainer.getHeight())
                                                        .setDuration(0L)
                                                        .start();
                                                mNoticeContainer.setVisibility(View.VISIBLE);
                                                mNoticeContainer.animate()
                                                        .translationYBy(
                                                                mNoticeContainer.getHeight())
                                                        .setDuration(200L)
                                                        .start();
                                            }
                                        }, 500);
                                        findViewById(R.id.message_tip).setVisibility(
                                                View.VISIBLE);
                                    }
                                }
                            }
                        });
    }

    /**
     * Slides the banner up by its height over 200 ms and hides it only in onAnimationEnd.
     */
    @OnClick(R.id.close) void closeNotice() {
        mNoticeContainer.animate()
                .translationYBy(-mNoticeContainer.getHeight())
                .setDuration(200L)
                .setListener(new android.animation.Animator.AnimatorListener() {
                    @Override public void onAnimationStart(android.animation.Animator animator) {
                    }

                    @Override public void onAnimationEnd(android.animation.Animator animator) {
                        mNoticeContainer.setVisibility(View.GONE);
                    }

                    @Override public void onAnimationCancel(android.animation.Animator animator) {
                    }

                    @Override public void onAnimationRepeat(android.animation.Animator animator) {
                    }
                })
                .start();
    }

    /**
     * Opens the notice list and hides the unread tip dot.
     */
    @OnClick(R.id.message_entry) void go2NoticeList() {
        startActivity(new Intent(this, NoticeActivity.class));
        findViewById(R.id.message_tip).setVisibility(View.GONE);
    }
}
