/*
 * Shows the final screen of the account-opening flow: the new number from the billId extra, a
 * stopped countdown and a help button. When KaiHu.confirmed is set, the home button is hidden and
 * the message is styled in two sizes. Back and home leave the flow, either through
 * IdentityAuthenticationActivity or, after KaiHu.generateEOrder, back to HomeActivity. The next
 * button either does the same or fetches work order info from the server and opens
 * ElectronicWorkOrderActivity with it.
 */
package com.jalnovia.cm10085.kaihu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.IdentityAuthenticationActivity;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.bean.ElectronicOrderItem;
import com.jalnovia.cm10085.dialog.CmDialog;
import util.ClickThrottle;
import util.NetworkClient;
import util.PhoneNumberFormatter;

public class KaihuSuccessActivity extends Activity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate, and each id must exist in
     * activity_kaihu_success.
     */
    @BindView(R.id.back)
    TextView    mBack;
    @BindView(R.id.title)
    TextView    mTitle;
    @BindView(R.id.success)
    TextView    mSuccessMessage;
    @BindView(R.id.home)
    Button      mHome;
    @BindView(R.id.next)
    Button      mNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_kaihu_success);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        mTitle.setText("开户完成");
        // The back view is given empty text but still receives clicks through the binding.
        mBack.setText("");

        if (KaiHu.confirmed) {
            mHome.setVisibility(View.GONE);
            SpannableString message = new SpannableString("开户成功，请填写电子工单激活！\n" + "您的号码" +
                    PhoneNumberFormatter.format(getIntent().getStringExtra("billId")));
            // The spans index the plain string. The first line, up to but not including the
            // newline, gets the dark color and 17dp size; everything after the newline gets 14dp.
            message.setSpan(new ForegroundColorSpan(Color.parseColor("#1d1d26")), 0, "开户成功，请填写电子工单激活！".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            message.setSpan(new AbsoluteSizeSpan(App.dpToPx(17)), 0, "开户成功，请填写电子工单激活！".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            message.setSpan(new AbsoluteSizeSpan(App.dpToPx(14)), "开户成功，请填写电子工单激活！\n".length(), message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mSuccessMessage.setText(message);
        } else {
            mSuccessMessage.setText("恭喜您，已开户成功!\n" +
                    "您的号码" + PhoneNumberFormatter.format(getIntent().getStringExtra("billId")) + "\n" +
                    "祝您使用愉快!"
            );
        }

        // Reaching this screen ends the countdown and releases its wake lock.
        KaihuCountdown.stopCountdown();

        HelpButtonAdder helpButtonAdder = new HelpButtonAdder(R.drawable.ic_help);
        helpButtonAdder.addHelpButton(mTitle);
    }

    /**
     * This is also bound to the back and home views, so they behave like the system back key.
     */
    @Override
    @OnClick({R.id.back, R.id.home})
    public void onBackPressed() {
        if (KaiHu.returnToIdentity) {
            // This requires IdentityAuthenticationActivity.instance to be set. On this path the
            // screen is not finished.
            Intent intent = IdentityAuthenticationActivity.instance.createResultIntent();
            intent.putExtra("result", true);
            startActivity(intent);
        } else {
            KaiHu.generateEOrder(this, false);
            Intent intent = new Intent(this, HomeActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity forward and removes the
            // activities above it, instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @OnClick(R.id.next)
    void next(Button next) {
        // ClickThrottle.tryClick gates repeated taps. The button label then decides between
        // leaving the flow and fetching the work order.
        if (ClickThrottle.tryClick(next)) {
            if (next.getText().equals("完 成")) {
                onBackPressed();
            } else {
                requestWorkOrderInfo();
            }
        }
    }

    private void requestWorkOrderInfo() {
        // orderType is "2" when KaiHu.telNum is set and "1" when it is null or empty; ORDER_FLAG
        // is always "1".
        final com.h.a.a.u params = new com.h.a.a.j();
        params.a("PROV_CODE", App.getProvince());
        params.a("MS_OPCODE", App.getAccount());
        params.a("CHANNEL_ID", App.getChannel());
        params.a("SVCNUM", getIntent().getStringExtra("billId"));
        params.a("INDICTSEQ", KaiHu.indictSeq);
        params.a("ORDER_FLAG", "1");
        params.a("orderType", TextUtils.isEmpty(KaiHu.telNum) ? "1" : "2");
        params.a("TEL_NUM", KaiHu.telNum);

        NetworkClient.getHttpClient().a(this, NetworkClient.buildUrl("/front/oa/oarnca!queryWorkOrderInfo"), params, new com.h.a.a.g_2() {
            private CmDialog loadingDialog;

            @Override
            public void a() {
                super.a();
                // The dialog is kept in a field so that b() can dismiss it later.
                loadingDialog = new CmDialog.DialogBuilder(KaihuSuccessActivity.this).setType(CmDialog.DialogType.LOADING).setMessage("请稍候").create().showDialog();
            }

            @Override
            public void a(int i, b.a.a.a.e_2[] headers, String response, Throwable throwable) {
                super.a(i, headers, response, throwable);
                // This overload passes the status code and throwable to
                // NetworkClient.showNetworkError.
                NetworkClient.showNetworkError(i, throwable);
            }

            @Override
            public void a(int i, b.a.a.a.e_2[] headers, String response) {
                // A null parse result and an item with an empty transaction ID show the same
                // failure message. Any returnCode other than "0000" shows the server's
                // returnMessage.
                com.a.a.e_2 res = com.a.a.a_2.b(response);
                if (res == null) {
                    App.showMessage("获取信息失败");
                } else {
                    if ("0000".equals(res.j("returnCode"))) {
                        ElectronicOrderItem item = com.a.a.a_2.a(res.j("bean"), ElectronicOrderItem.class);
                        if (item != null && item.getTransactionID().length() != 0) {
                            openElectronicOrder(item);
                        } else {
                            App.showMessage("获取信息失败");
                        }
                    } else {
                        App.showMessage(res.j("returnMessage"));
                    }
                }
            }

            @Override
            public void b() {
                super.b();
                // The check covers a dialog that was never created or has already been closed.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    private void openElectronicOrder(ElectronicOrderItem item) {
        Intent intent = new Intent(KaihuSuccessActivity.this, ElectronicWorkOrderActivity.class);
        // Copies every extra from this screen's intent, billId included, before adding the order
        // item and its transaction ID.
        intent.putExtras(getIntent());
        intent.putExtra("item", item);
        intent.putExtra("Electronic_Order_ID", item.getTransactionID());
        startActivity(intent);
    }
}
