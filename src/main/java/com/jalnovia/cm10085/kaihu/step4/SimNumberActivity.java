/*
 * Drives the fourth step of an account-opening flow, where a SIM card is matched to the number
 * passed in the "billId" extra. Subclasses supply onSimCardLoaded and retry and decide when to
 * call queryCardInfo, showWriting and submitWriteResult. queryCardInfo fetches card data for a
 * serial number, stores it in this activity's own intent and sets writeFirst. writeFirst then
 * picks the path: with it, submit opens the account later; without it, the account is opened at
 * once and submit moves on to a write screen. The show methods switch the header colour and leave
 * exactly one of the error, writing and success panels visible, and onBackPressed reads those
 * panels to decide what Back does.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a.a.a_2;
import com.a.a.e_2;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.bean.SimCard;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.jalnovia.cm10085.kaihu.HelpButtonAdder;
import com.jalnovia.cm10085.kaihu.KaiHu;
import com.jalnovia.cm10085.kaihu.KaihuCountdown;
import com.jalnovia.cm10085.kaihu.KaihuSuccessActivity;
import com.jalnovia.cm10085.views.StatusIconDrawable;
import com.h.a.a.i;
import com.h.a.a.j;
import util.NetworkClient;
import util.PhoneNumberFormatter;

public abstract class SimNumberActivity extends BaseActivity {
    @BindView(R.id.header)
    View mHeader;
    @BindView(R.id.error)
    View mErrorLayout;
    @BindView(R.id.success)
    View mSuccessLayout;
    @BindView(R.id.writing)
    View mWritingView;
    @BindView(R.id.bt_prepare)
    View mBtPrepare;
    @BindView(R.id.bt_list)
    View mBtList;
    @BindView(R.id.otg_prepare)
    View mOtgPrepare;

    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.indicator)
    View mIndicatorView;

    /**
     * White-tinted loading icon, put into the writing panel's image in onCreate; protected so
     * subclasses can drive it while a write runs.
     */
    protected StatusIconDrawable loadingDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaihu_step4_sim_number);
        // Must run before any @BindView field is used; setupIndicator and the title setup below
        // read those fields.
        ButterKnife.bind(this);
        mTitle.setText("选号入网");
        mBack.setText("");

        setupIndicator();
        ImageView image = (ImageView) findViewById(R.id.writing_icon);
        loadingDrawable = new StatusIconDrawable((BitmapDrawable) getResources().getDrawable(R.drawable.pic_loading_big), Color.WHITE);
        image.setImageDrawable(loadingDrawable);
        new HelpButtonAdder(R.drawable.ic_help).addHelpButton(mTitle);
    }

    private void setupIndicator() {
        // Marks step 4 in the shared indicator and shows the target number from the "billId"
        // extra.
        KaihuCountdown.updateSteps(mIndicatorView, 4);
        TextView number = (TextView) mIndicatorView.findViewById(R.id.number);
        number.setText(PhoneNumberFormatter.format(getIntent().getStringExtra("billId")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The countdown is visible only while this screen is in the foreground; onPause hides it,
        // and only goHome stops it.
        KaihuCountdown.showCountdown(mIndicatorView);
    }

    @Override
    protected void onPause() {
        KaihuCountdown.hideCountdown();
        super.onPause();
    }

    /**
     * False until queryCardInfo succeeds, then true only when the card's writeFirst value is
     * exactly "1"; it selects both the Back-dialog text and the branch taken by submit.
     */
    protected boolean writeFirst;

    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {

        // Back is ignored while the writing panel is showing, so an in-progress write cannot be
        // left.
        if (mWritingView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (mSuccessLayout.getVisibility() == View.VISIBLE) {
            String text;
            if (writeFirst) {
                text = "是否要退出当前选号入网流程？";
            } else {
                // Without writeFirst, queryCardInfo has already opened the account before the
                // success panel appears, so leaving warns that the opened number must be rolled
                // back.
                text = "点击确定将退出当前流程，已开户号码需回滚，请谨慎操作！";
            }
            // The "confirm" label is on the negative button and leads to goHome; the "cancel"
            // label is on the positive button and only closes the dialog.
            new CmDialog.DialogBuilder(this).setTitle("提 示").setMessage(text)
                    .setNegativeButton("确定", this::goHome)
                    .setPositiveButton("取消", SimNumberActivity::dismissDialog)
                    .create()
                    .show();
            return;
        }
        finish();
    }

    void goHome(DialogInterface dlg, int which) {
        dlg.dismiss();
        Intent intent = new Intent(SimNumberActivity.this, HomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP goes back to an existing HomeActivity and drops every flow
        // screen above it; the countdown is then stopped because the flow is abandoned.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        KaihuCountdown.stopCountdown();
    }

    /**
     * Static so it can serve as a method reference for dialog buttons.
     */
    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Called only from queryCardInfo, and only when writeFirst is true.
     */
    protected abstract void onSimCardLoaded(SimCard simCard);

    /**
     * Called from the timeout error button that queryCardInfo shows when opening the account
     * fails.
     */
    protected abstract void retry();


    /**
     * Hides the other panels and all three preparation buttons and turns the header red; the icon
     * is drawn above the text. When the button text is null or empty, the button is hidden and the
     * listener is unused.
     */
    protected void showError(int icon, String text, String button, View.OnClickListener listener) {
        mSuccessLayout.setVisibility(View.GONE);
        mWritingView.setVisibility(View.GONE);
        mBtPrepare.setVisibility(View.GONE);
        mBtList.setVisibility(View.GONE);
        mOtgPrepare.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mHeader.setBackgroundResource(R.drawable.gradient_red);
        TextView error = ButterKnife.findById(mErrorLayout, R.id.error_text);
        error.setText(text);
        error.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        TextView button1 = ButterKnife.findById(mErrorLayout, R.id.error_button);
        if (!TextUtils.isEmpty(button)) {
            button1.setVisibility(View.VISIBLE);
            button1.setText(button);
            button1.setOnClickListener(listener);
        } else {
            button1.setVisibility(View.GONE);
        }
    }

    /**
     * Choice 0 switches to the Bluetooth screen and 1 to the OTG screen; any other value does
     * nothing.
     */
    @OnClick(R.id.otg_prepare)
    void changeLinkWay() {
        App.showSimWayDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    jumpTo(SimNumberBtActivity.class);
                } else if (which == 1) {
                    jumpTo(SimNumberOtgActivity.class);
                }
            }
        });
    }


    protected void jumpTo(Class clazz) {
        // getClass() is the running subclass, so choosing the current link type does nothing. For
        // example, on SimNumberBtActivity, choosing 0 gives Bt.isAssignableFrom(Bt), which is
        // true, and no jump happens.
        if (!getClass().isAssignableFrom(clazz)) {
            Intent intent = new Intent(this, clazz);
            // Copying the action and every extra, including "simCard" and "sim" once they are set,
            // lets the new screen continue the same flow; this screen then finishes.
            intent.setAction(getIntent().getAction());

            intent.putExtras(getIntent());
            startActivity(intent);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        }
    }


    /**
     * Sends province, sequence, number, operator account, channel and serial number to
     * queryWriteCardInfo, and acts only on the response handled below.
     */
    protected void queryCardInfo(final String sn) {
        j params = new j();
        params.a("PROV_CODE", App.getProvince());
        params.a("INDICTSEQ", KaiHu.indictSeq);
        params.a("SVCNUM", getIntent().getStringExtra("billId"));
        params.a("MS_OPCODE", App.getAccount());
        params.a("CHANNEL_ID", App.getChannel());
        params.a("SN", sn);
        NetworkClient.getHttpClient().a(this, NetworkClient.buildUrl("/front/oa/oarnca!queryWriteCardInfo"), params, new i(this) {

            @Override
            protected void a(e_2 object) {
                // These extras go into this activity's own intent, so submitWriteResult and every
                // later putExtras(getIntent()) can read them back.
                getIntent().putExtra("simCard", object.j("bean"));
                getIntent().putExtra("sim", sn);
                SimCard card = object.c("bean", SimCard.class);
                // Only the exact string "1" counts; any other value, including null, takes the
                // open-account-now path.
                writeFirst = "1".equals(card.getWriteFirst());
                if (writeFirst) {
                    onSimCardLoaded(card);
                } else {
                    // Opens the account right away: success shows the success panel, and failure
                    // shows a timeout error whose button calls the subclass's retry.
                    KaiHu.openAccount(SimNumberActivity.this, "2", new KaiHu.ResultCallback() {
                        @Override
                        public void onSuccess() {
                            showSuccess();
                        }

                        @Override
                        public void onFailure() {
                            // 调用超时
                            showError(R.drawable.icon_prompt, "调用超时", "确 定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    retry();
                                }
                            });
                        }
                    });

                }
            }
        });
    }


    /**
     * Shows only the writing panel on a blue header, with the serial number appended to the SIM
     * label.
     */
    protected void showWriting(String sn) {
        mSuccessLayout.setVisibility(View.GONE);
        mWritingView.setVisibility(View.VISIBLE);
        mBtPrepare.setVisibility(View.GONE);
        mBtList.setVisibility(View.GONE);
        mOtgPrepare.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mHeader.setBackgroundResource(R.drawable.gradient_blue);
        ((TextView) findViewById(R.id.writing_sn)).setText("SIM卡号：" + sn);
    }

    protected void showSuccess() {
        mHeader.setBackgroundResource(R.drawable.gradient_blue);
        mWritingView.setVisibility(View.GONE);
        mBtPrepare.setVisibility(View.GONE);
        mBtList.setVisibility(View.GONE);
        mOtgPrepare.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mSuccessLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Same layout as showSuccess, but it also replaces the success tip text.
     */
    protected void showWriteSuccess() {
        mHeader.setBackgroundResource(R.drawable.gradient_blue);
        mWritingView.setVisibility(View.GONE);
        mBtPrepare.setVisibility(View.GONE);
        mBtList.setVisibility(View.GONE);
        mOtgPrepare.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mSuccessLayout.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.success_tip)).setText("写卡成功!");
    }


    /**
     * Reports a successful write for the serial number kept in the "sim" extra, sent as both SN
     * and SERIALNO. Card fields are added only when the "simCard" extra parses to a card. Both a
     * rejected reply and a failed request open a retry dialog that calls this method again with
     * the same simMac, with no retry limit.
     */
    protected void submitWriteResult(final String simMac) {
        j params = new j();
        params.a("PROV_CODE", App.getProvince());
        params.a("INDICTSEQ", KaiHu.indictSeq);
        params.a("MS_OPCODE", App.getAccount());
        params.a("CHANNEL_ID", App.getChannel());
        params.a("SVCNUM", getIntent().getStringExtra("billId"));
        params.a("SN", getIntent().getStringExtra("sim"));
        params.a("OPRESULT", "1");
        params.a("SIM_MAC", simMac);
        params.a("RESULTDESC", "写卡成功");
        params.a("SERIALNO", getIntent().getStringExtra("sim"));
        params.a("CARDTYPE", "");
        params.a("MANU", "");

        SimCard card = a_2.a(getIntent().getStringExtra("simCard"), SimCard.class);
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
        NetworkClient.getHttpClient().a(this, NetworkClient.buildUrl("/front/oa/oarnca!returnWriteCardResult"), params, new i(this) {
            // Left empty, so an accepted report needs no further action on this screen.
            @Override
            protected void a(e_2 object) {

            }

            // Overrides the raw-body handling: the body is parsed, and only returnCode "0000"
            // reaches the empty handler above.
            @Override
            public void a(int statusCode, b.a.a.a.e_2[] headers, String body) {
                e_2 object = com.a.a.a_2.b(body);
                if ("0000".equals(object.j("returnCode"))) {
                    a(object);
                } else {
                    // A rejected report shows the server's returnMessage with only a retry button,
                    // so the dialog can only be left by retrying.
                    new CmDialog.DialogBuilder(e).setTitle("提 示").setMessage(object.j("returnMessage"))
                            .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    submitWriteResult(simMac);
                                }
                            })
                            .create()
                            .show();
                }
            }

            @Override
            public void a(int statusCode, b.a.a.a.e_2[] headers, String body, Throwable error) {
                // The inherited failure handling and the network error notice run before the retry
                // dialog is shown.
                super.a(statusCode, headers, body, error);
                NetworkClient.showNetworkError(statusCode, error);
                new CmDialog.DialogBuilder(e).setTitle("提 示").setMessage("写卡反馈失败，请重试").setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        submitWriteResult(simMac);
                    }
                }).create().show();
            }
        });
    }

    @OnClick(R.id.bt_prepare)
    void submit() {
        if (writeFirst) {
            KaiHu.openAccount(SimNumberActivity.this, "2", new KaiHu.ResultCallback() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(SimNumberActivity.this, KaihuSuccessActivity.class);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }

                @Override
                public void onFailure() {
                    // 调用超时
                    showError(R.drawable.icon_prompt, "调用超时", "确 定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            });
        } else {
            // The OTG subclass leads to the OTG write screen; every other subclass leads to the
            // Bluetooth write screen.
            Intent intent = new Intent(this, this instanceof SimNumberOtgActivity ? SimWriteOtgActivity.class : SimWriteBtActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
