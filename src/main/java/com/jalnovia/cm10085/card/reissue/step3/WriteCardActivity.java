/*
 * Base screen for writing a reissued SIM card, shared by WriteCardBtActivity and
 * WriteCardOtgActivity, which changeLinkWay switches between. A subclass calls queryCardInfo with
 * the card serial, and the response fills dataId, imsiId and writeCardData before onCardInfoReady
 * is called. writeCard and submit send those ids along with the province, billId and liushuihao
 * extras of the launching intent, so both need queryCardInfo to have completed first. showWriting,
 * showError and showSuccess each switch the visible panel. The success panel's visibility also
 * decides how back and link switching behave.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.card.reissue.StepIndicator;
import com.jalnovia.cm10085.dialog.CmDialog;

import util.NetworkClient;

public abstract class WriteCardActivity extends BaseActivity {

    LayoutInflater layoutInflater;

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.top)
    View mTop;
    @BindView(R.id.bt_prepare)
    View mBtPrepare;
    @BindView(R.id.bt_list)
    View mBtList;
    @BindView(R.id.otg_prepare)
    View mOtgPrepare;
    @BindView(R.id.writing)
    View mWriting;
    @BindView(R.id.error)
    View mErrorLayout;
    @BindView(R.id.step_indicator)
    View mStepIndicator;

    /**
     * Set from the card-info response. Subclasses can read it once onCardInfoReady is called.
     */
    protected String writeCardData;

    /**
     * Null until queryCardInfo's response arrives. writeCard and submit send whatever values these
     * hold at the moment of the call.
     */
    private String imsiId,dataId;

    /**
     * Called right after the card-info values are stored, so a subclass can start the write from
     * here.
     */
    protected abstract void onCardInfoReady();

    /**
     * Compared against the which index that changeLinkWay's dialog reports. Any index other than
     * these two does nothing.
     */
    final int btIndex = 0;
    final int otgIndex = 1;

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        // A visible success panel means the card has been written, so leaving asks for
        // confirmation first. Confirming finishes this screen, and cancelling only closes the
        // dialog.
        if (findViewById(R.id.success).getVisibility() == View.VISIBLE) {
            new CmDialog.DialogBuilder(this)
                    .setTitle("提 示").setMessage("写卡已完成，返回后此卡将作废")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        } else {
            super.onBackPressed();
        }
    }

    protected void showError(int icon, String text, String buttonText, View.OnClickListener onClickListener) {
        mWriting.setVisibility(View.GONE);
        mBtPrepare.setVisibility(View.GONE);
        mBtList.setVisibility(View.GONE);
        mOtgPrepare.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);

        mTop.setBackgroundResource(R.drawable.gradient_red);

        // The text and button are looked up inside the error layout on every call rather than
        // bound.
        TextView textView = (TextView) ButterKnife.findById(mErrorLayout, R.id.error_text);
        textView.setText(text);
        // The icon resource is drawn above the text, and passing 0 leaves no drawable.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);

        TextView buttonView = (TextView) ButterKnife.findById(mErrorLayout, R.id.error_button);
        // A null or empty buttonText hides the button, so a caller passes null when the error
        // offers no action.
        if (!TextUtils.isEmpty(buttonText)) {
            buttonView.setVisibility(View.VISIBLE);
            buttonView.setText(buttonText);
            buttonView.setOnClickListener(onClickListener);
        } else {
            buttonView.setVisibility(View.GONE);
        }
    }

    protected void updateStepIndicator() {
        // Passes 3 as the step. Subclasses may override this method to mark a different step.
        StepIndicator.updateStepIndicator(mStepIndicator, 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_reissue_write_card);

        layoutInflater = LayoutInflater.from(this);

        ButterKnife.bind(this);

        mTitle.setText("白卡写卡");
        // Clears the back label, while the back view stays clickable through onBackPressed.
        mBack.setText("");
        updateStepIndicator();
    }

    protected void showWriting(String sn) {
        mWriting.setVisibility(View.VISIBLE);
        mBtPrepare.setVisibility(View.GONE);
        mBtList.setVisibility(View.GONE);
        mOtgPrepare.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);

        mTop.setBackgroundResource(R.drawable.gradient_blue);

        // The serial view sits inside the writing panel and is found on each call rather than
        // bound.
        TextView snView = (TextView) findViewById(R.id.writing_sn);
        snView.setText("SIM卡号：" + sn);
    }

    protected void writeCard(final String cardSn) {


        // cardSn is not among the sent values. It is kept only so that every retry repeats the
        // call with the same argument.
        com.h.a.a.j params = new com.h.a.a.j();
        params.a("PROV_CODE", getIntent().getStringExtra("province"));  //省code
        params.a("SVCNUM", getIntent().getStringExtra("billId"));
        params.a("OP_PRO_CODE", App.getProvince());  //操作员所在省份
        params.a("CHANNEL_ID", App.getChannel());  //渠道编码
        params.a("MS_OPCODE", App.getAccount());
        params.a("INDICTSEQ", getIntent().getStringExtra("liushuihao"));
        params.a("dataId",dataId);
        params.a("imsiId",imsiId);
        NetworkClient.getHttpClient().a(this, NetworkClient.buildUrl("/front/oa/oarnca!writeCardResult"), params, new com.h.a.a.i(this) {
            @Override
            protected void a(com.a.a.e_2 responseJson) {

            }

            @Override
            public void a(int statusCode, b.a.a.a.e_2[] headers, String responseString) {
                com.a.a.e_2 resp = com.a.a.a_2.b(responseString);

                // Only returnCode "0000" counts as done. Any other code shows returnMessage with a
                // retry button. Retries have no limit, and each one resends the current dataId and
                // imsiId.
                if ("0000".equals(resp.j("returnCode"))) {
                    a(resp);
                } else {
                    String returnMessage = resp.j("returnMessage");
                    new CmDialog.DialogBuilder(e)
                            .setTitle("提 示").setMessage(returnMessage)
                            .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    writeCard(cardSn);
                                }
                            }).create().show();
                }

            }

            @Override
            public void a(int statusCode, b.a.a.a.e_2[] headers, String responseString, Throwable throwable) {
                // On a failed request the network error is reported first, then the same retry
                // dialog appears with a fixed message.
                super.a(statusCode, headers, responseString, throwable);
                NetworkClient.showNetworkError(statusCode, throwable);

                new CmDialog.DialogBuilder(e)
                        .setTitle("提 示").setMessage("写卡反馈失败，请重试")
                        .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                writeCard(cardSn);
                            }
                        }).create().show();
            }
        });
    }


    void queryCardInfo(String sn) {
        // A null or empty serial stops here with a message, and no request is sent.
        if (TextUtils.isEmpty(sn)) {
            App.showMessage("SIM卡号不能为空");
            return;
        }

        com.h.a.a.j params = new com.h.a.a.j();
        params.a("SVCNUM", getIntent().getStringExtra("billId"));
        params.a("PROV_CODE", getIntent().getStringExtra("province"));  //省code
        params.a("INDICTSEQ", getIntent().getStringExtra("liushuihao"));
        params.a("SN", sn);

        NetworkClient.getHttpClient().a(this, NetworkClient.buildUrl("/front/oa/oarnca!queryCardInfo"), params, new com.h.a.a.i(this) {
            @Override
            protected void a(com.a.a.e_2 response) {
                // Fills dataId, imsiId and writeCardData from the response's bean, then hands
                // control to the subclass through onCardInfoReady.
                com.a.a.e_2 bean = response.d("bean");
                dataId = bean.j("dataId");
                imsiId = bean.j("imsiId");
                writeCardData = bean.j("writeCardData");
                onCardInfoReady();
            }
        });
    }

    @OnClick(R.id.submit)
    void submit() {
        // Sends the same order and card ids as writeCard, but without OP_PRO_CODE.
        com.h.a.a.j params = new com.h.a.a.j();
        params.a("PROV_CODE", getIntent().getStringExtra("province"));  //省code
        params.a("SVCNUM", getIntent().getStringExtra("billId"));
        params.a("INDICTSEQ", getIntent().getStringExtra("liushuihao"));
        params.a("dataId", dataId);
        params.a("imsiId", imsiId);
        params.a("MS_OPCODE", App.getAccount());
        params.a("CHANNEL_ID", App.getChannel());
        NetworkClient.getHttpClient().a(this, NetworkClient.buildUrl("/front/oa/oarnca!cardReissue?"), params, new com.h.a.a.i(this) {
            @Override
            protected void a(com.a.a.e_2 responseJson) {
                // Carries every extra of this screen forward, so SuccessActivity keeps the order
                // details. This screen is not finished here.
                Intent intent = new Intent(WriteCardActivity.this, SuccessActivity.class); //跳转补卡成功页面
                intent.putExtras(WriteCardActivity.this.getIntent());
                WriteCardActivity.this.startActivity(intent);
                WriteCardActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    protected void showSuccess() {
        mWriting.setVisibility(View.GONE);
        mBtPrepare.setVisibility(View.GONE);
        mBtList.setVisibility(View.GONE);
        mOtgPrepare.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        // The success panel is shown by id rather than through a bound field. Its visibility is
        // what onBackPressed and changeLinkWay check.
        findViewById(R.id.success).setVisibility(View.VISIBLE);

    }

    @OnClick(R.id.enter)
    void changeLinkWay() {
        // Once the card is written, switching the write method is refused.
        if (findViewById(R.id.success).getVisibility() == View.VISIBLE) {
            App.showMessage("写卡已完成");
            return;
        }
        App.showSimWayDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == btIndex) navigateTo(WriteCardBtActivity.class);
                else if (which == otgIndex) navigateTo(WriteCardOtgActivity.class);
            }
        });
    }

    protected void navigateTo(Class activity) {
        // isAssignableFrom is true when activity is this screen's class or a subclass of it, so
        // picking the way already open does nothing. For example, on WriteCardOtgActivity, which 1
        // calls navigateTo(WriteCardOtgActivity.class) and nothing happens. which 0 starts
        // WriteCardBtActivity with the same extras and finishes this screen.
        if (!getClass().isAssignableFrom(activity)) {
            Intent intent = new Intent(this, activity);
            intent.putExtras(getIntent());
            startActivity(intent);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
