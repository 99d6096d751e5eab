/*
 * Base activity for the SIM writing step: it sets the shared layout, binds its views and shows a
 * step indicator with the formatted "billId" and a countdown that is shown only while resumed.
 * Subclasses implement onSimCardLoaded and switch among the shared panels (Bluetooth and OTG
 * preparation, device list, success, error) through showErrorState, resetLayout and
 * showWritingTip. Back is ignored while a writing tip is visible and otherwise asks before
 * returning home; changeLinkWay swaps to the Bluetooth or OTG subclass, carrying the intent along.
 * reportWriteResult posts the outcome and card data, asking to retry until the server answers
 * "0000", then opens the success page.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.bean.SimCard;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.jalnovia.cm10085.kaihu.KaiHu;
import com.jalnovia.cm10085.kaihu.KaihuCountdown;
import util.NetworkClient;
import util.PhoneNumberFormatter;

public abstract class SimWriteActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.back)
    TextView mBack;

    @BindView(R.id.header)
    View mHeader;

    // .......... 进行中 ................

    @BindView(R.id.bt_prepare) View mBtPrepare;

    @BindView(R.id.otg_prepare) View mOtgPrepare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind fills the @BindView fields, and
        // setupIndicator needs mIndicatorView bound, so this order matters.
        setContentView(R.layout.activity_kaihu_step4_sim_write);
        ButterKnife.bind(this);

        mTitle.setText("选号入网");
        mBack.setText("");
        setupIndicator();
    }


    private void setupIndicator() {
        // Passes step 4 to the indicator and puts the formatted "billId" extra into its number
        // view.
        KaihuCountdown.updateSteps(mIndicatorView, 4);
        TextView mSteps = (TextView) mIndicatorView.findViewById(R.id.number);
        mSteps.setText(PhoneNumberFormatter.format(getIntent().getStringExtra("billId")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shown on every resume and hidden on pause; it is stopped only by returnToHome.
        KaihuCountdown.showCountdown(mIndicatorView);
    }

    @Override
    protected void onPause() {
        KaihuCountdown.hideCountdown();
        super.onPause();
    }

    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {
        // Returns without a dialog while either writing tip is visible, so the user cannot leave
        // during a write; showWritingTip is what makes those tips visible.
        if (findViewById(R.id.otg_tip_writing).getVisibility() == View.VISIBLE
                || findViewById(R.id.bt_tip_writing).getVisibility() == View.VISIBLE) {
            return;
        }

        // "确定" (confirm) is the negative button and leads to returnToHome; "取消" (cancel) is the
        // positive one and only dismisses. The message warns that an already opened number must be
        // rolled back.
        new CmDialog.DialogBuilder(SimWriteActivity.this).setTitle("提 示").setMessage("点击确定将退出当前流程，已开户号码需回滚，请谨慎操作！")
                .setNegativeButton("确定", this::returnToHome)
                .setPositiveButton("取消", SimWriteActivity::dismissDialog).create().show();
    }

    final void returnToHome(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings back an existing HomeActivity in the task and closes
        // the activities above it, this one included, instead of stacking a new home screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        KaihuCountdown.stopCountdown();
    }

    /**
     * Static with the listener's signature so it can serve as a method reference for the cancel
     * button.
     */
    static void dismissDialog(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

    /**
     * Each connection subclass starts its own write here with the loaded card.
     */
    protected abstract void onSimCardLoaded(SimCard card);

    // ............ 成功 ....................

    @BindView(R.id.success) View mSuccessLayout;

    // -------------------- 写卡失败 ---------------------

    @BindView(R.id.error) View mErrorLayout;

    /**
     * Turns the screen into the error state: every other panel hidden, header red, errorTip drawn
     * above the text (0 draws nothing). The button is shown and given listener only when its text
     * is non-empty; otherwise it is hidden and keeps any earlier listener.
     */
    protected void showErrorState(int errorTip, String tip, String button, View.OnClickListener
            listener) {
        mSuccessLayout.setVisibility(View.GONE);
        mBtPrepare.setVisibility(View.GONE);
        mBtList.setVisibility(View.GONE);
        mOtgPrepare.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);

        mHeader.setBackgroundResource(R.drawable.gradient_red);

        TextView errorView = ButterKnife.findById(mErrorLayout, R.id.error_text);
        errorView.setText(tip);
        errorView.setCompoundDrawablesWithIntrinsicBounds(0, errorTip, 0, 0);

        TextView buttonView = ButterKnife.findById(mErrorLayout, R.id.error_button);
        if (!TextUtils.isEmpty(button)) {
            buttonView.setVisibility(View.VISIBLE);
            buttonView.setText(button);
            buttonView.setOnClickListener(listener);

        } else {
            buttonView.setVisibility(View.GONE);
        }
    }

    // ................... 连接方式 ..................

    @BindView(R.id.bt_list)
    View mBtList;

    @BindView(R.id.indicator)
    View mIndicatorView;

    @OnClick(R.id.change_link_way)
    void changeLinkWay() {
        App.showSimWayDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 opens the Bluetooth screen and 1 the OTG screen; any other index does
                // nothing.
                if (which == 0) {
                    switchActivity(SimWriteBtActivity.class);
                } else if (which == 1) {
                    switchActivity(SimWriteOtgActivity.class);
                }
            }
        });
    }

    protected void switchActivity(Class<? extends SimWriteActivity> cls) {
        // True when cls is this activity's class or a subclass of it; example: choosing
        // SimWriteOtgActivity while already in it returns early, so the screen is not restarted.
        boolean same = getClass().isAssignableFrom(cls);
        if (same) {
            return;
        }

        Intent intent = new Intent(this, cls);
        intent.setAction(getIntent().getAction());
        // Carries the action and every extra (billId, sim, simCard among them) so the new screen
        // continues the same flow; finish then removes this one.
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    // ................. 写卡中 ......................

    protected void showWritingTip(String tip) {
        // The OTG subclass shows only its tip; any other subclass shows the Bluetooth tip and
        // hides the bt_device and research views. These tips are what onBackPressed checks.
        if (this instanceof SimWriteOtgActivity) {
            findViewById(R.id.otg_tip_writing).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.bt_tip_writing).setVisibility(View.VISIBLE);
            findViewById(R.id.bt_device).setVisibility(View.INVISIBLE);
            findViewById(R.id.research).setVisibility(View.INVISIBLE);
        }
    }

    protected void resetLayout() {
        mHeader.setBackgroundResource(R.drawable.gradient_blue);
        mBtPrepare.setVisibility(View.GONE);
        mBtList.setVisibility(View.GONE);
        mOtgPrepare.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);

        // Shows the success panel with its tip and hides submit, after all other panels are hidden
        // and the header set to blue.
        mSuccessLayout.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.success_tip)).setText("写卡成功!");
        findViewById(R.id.submit).setVisibility(View.INVISIBLE);
    }

    protected void reportWriteResult(final String simMac) {
        com.h.a.a.j params = new com.h.a.a.j();
        // Each value is added under the server's field name; PROV_CODE, MS_OPCODE and CHANNEL_ID
        // come from App, INDICTSEQ from KaiHu.
        params.a("PROV_CODE", App.getProvince());
        params.a("INDICTSEQ", KaiHu.indictSeq);
        params.a("MS_OPCODE", App.getAccount());
        params.a("CHANNEL_ID", App.getChannel());

        params.a("SVCNUM", getIntent().getStringExtra("billId"));

        // Both SN and SERIALNO take the "sim" extra.
        params.a("SN", getIntent().getStringExtra("sim"));

        // OPRESULT "1" and RESULTDESC "写卡成功" are fixed, so this always reports a successful write,
        // with simMac from the caller; CARDTYPE and MANU are sent empty.
        params.a("OPRESULT", "1");
        params.a("SIM_MAC", simMac);
        params.a("RESULTDESC", "写卡成功");
        params.a("SERIALNO", getIntent().getStringExtra("sim"));
        params.a("CARDTYPE", "");
        params.a("MANU", "");

        // The card comes from the "simCard" extra; when that yields null, IMSI, ICCID, KI and the
        // PIN and PUK fields are left out.
        SimCard card = com.a.a.a_2.a(getIntent().getStringExtra("simCard"), SimCard.class);

        if (card != null) {
            params.a("IMSI", card.getImsi());
            params.a("ICCID", card.getIccid());
            params.a("CARDKI", card.getKi());
            params.a("CARDSMSP", "");
            params.a("PIN1", card.getPin1());
            params.a("PIN2", card.getPin2());
            params.a("PUK1", card.getPuk1());
            params.a("PUK2", card.getPuk2());
        }

        // Posted to the returnWriteCardResult path built by NetworkClient.buildUrl, with an
        // anonymous handler created for this activity.
        NetworkClient.getHttpClient().a(this,
                NetworkClient.buildUrl("/front/oa/oarnca!returnWriteCardResult"), params, new
                        com.h.a.a.i(SimWriteActivity.this) {

                            @Override
                            protected void a(com.a.a.e_2 result) {
                                KaiHu.openSuccessPage(SimWriteActivity.this);
                            }

                            @Override
                            public void a(int statusCode, b.a.a.a.e_2[] headers, String responseString) {
                                com.a.a.e_2 result = com.a.a.a_2.b(responseString);
                                // "0000" is the only accepted code: it calls the one-argument
                                // override, which opens the success page. Any other code shows
                                // returnMessage in a dialog whose retry button re-sends the whole
                                // report with the same simMac, with no limit on attempts.
                                if ("0000".equals(result.j("returnCode"))) {
                                    a(result);
                                } else {
                                    new CmDialog
                                            .DialogBuilder(e)
                                            .setTitle
                                                    ("提 示")
                                            .setMessage(result.j("returnMessage"))
                                            .setPositiveButton("重试", new DialogInterface
                                                    .OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int
                                                        which) {
                                                    dialog.dismiss();
                                                    reportWriteResult(simMac);
                                                }
                                            }).create().show();
                                }
                            }

                            @Override
                            public void a(int statusCode, b.a.a.a.e_2[] headers, String responseString,
                                          Throwable throwable) {
                                // This override, which receives a Throwable, calls super first,
                                // then shows NetworkClient's network error and a fixed dialog
                                // whose retry re-sends the same report.
                                super.a(statusCode, headers, responseString, throwable);
                                NetworkClient.showNetworkError(statusCode, throwable);
                                new CmDialog
                                        .DialogBuilder(e)
                                        .setTitle
                                                ("提 示")
                                        .setMessage("写卡反馈失败，请重试")
                                        .setPositiveButton("重试", new DialogInterface
                                                .OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int
                                                    which) {
                                                dialog.dismiss();
                                                reportWriteResult(simMac);
                                            }
                                        }).create().show();

                            }
                        });
    }
}
