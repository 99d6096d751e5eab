/*
 * Ends the broadband account-opening flow. It shows the new account number from BandAccountState,
 * stops the KaihuCountdown, and lets the user go home or continue to paper-free signing. The next
 * button starts a chain of two requests: switchPaperFreeVersion goes first, and getPaperFree
 * follows only if that reply does not carry paperFreeVersion "1". A "1" reply instead opens
 * HtmlActivity on the returned h5Url, and a getPaperFree reply opens PPPoEElectronicOrderActivity.
 * Both requests and both follow-up screens take the order code from this screen's "orderCode"
 * intent extra, and the account number and record sequence from the static BandAccountState.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.HtmlActivity;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.broadband.BandAccountState;
import com.jalnovia.cm10085.kaihu.KaihuCountdown;
import util.ClickThrottle;
import util.NetworkClient;

public class KuandaiSubmitSuccessActivity extends BaseActivity {
    @BindView(R.id.back) TextView mBack;
    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.home) Button mHome;
    @BindView(R.id.next) Button mNext;

    @BindView(R.id.success) TextView mSuccessMessage;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaihu_success);
        ButterKnife.bind(this);
        mTitle.setText("开户完成");
        mBack.setText("");
        // svcNum is read once here, so a later change to BandAccountState does not update this
        // text.
        mSuccessMessage.setText(
            "恭喜您，已开户成功!\n您的账号" + BandAccountState.svcNum + "\n祝您使用愉快!");
        KaihuCountdown.stopCountdown();
    }

    /**
     * Bound to both the back and home views and also overriding system back, so every way out
     * clears the task and lands on HomeActivity. BandAccountState.reset runs only after the new
     * activity is launched and this one is finished.
     */
    @OnClick({ R.id.back, R.id.home }) @Override public void onBackPressed() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        BandAccountState.reset();
    }

    @OnClick(R.id.next) void next(Button button) {
        // Taps that ClickThrottle.tryClick rejects send no request.
        if (ClickThrottle.tryClick(button)) {
            submitPaperFreeSwitch();
        }
    }

    private void submitPaperFreeSwitch() {
        String orderId = getIntent().getStringExtra("orderCode");
        com.h.a.a.j params = new com.h.a.a.j();
        params.a("MS_OPCODE", App.getAccount());
        params.a("CHANNELID", App.getChannel());
        params.a("PROV_CODE", App.getProvince());
        params.a("orderCode", orderId);
        String url = NetworkClient.buildUrl("/front/busi/broadband!switchPaperFreeVersion");
        // The lambda captures orderId, so onPaperFreeResult builds its URL with the same order
        // code that was sent.
        NetworkClient.getHttpClient().a(this, url, params,
            new com.h.a.a.i(this, response -> onPaperFreeResult(orderId, response)));
    }

    final void onPaperFreeResult(String orderCode, com.a.a.e_2 response) {
        com.a.a.e_2 bean = response.d("bean");
        // A missing bean leaves paperFreeVersion null, which falls to the else branch, so h5Url is
        // only looked up on a non-null bean.
        String paperFreeVersion = bean == null ? null : bean.j("paperFreeVersion");
        if ("1".equals(paperFreeVersion)) {
            String h5Url = bean.j("h5Url");
            Intent intent = new Intent(this, HtmlActivity.class);
            // The query is added with "?", so h5Url is expected to carry no query string of its
            // own. Values are joined as they are; for example, orderCode "A1" ends the string with
            // "&orderCode=A1&svcNum=" plus the account number and "&requestMode=APP".
            String url =
                h5Url
                    + "?PROV_CODE="
                    + App.getProvince()
                    + "&INDICTSEQ="
                    + BandAccountState.indictSeq
                    + "&OPERCODE="
                    + App.getAccount()
                    + "&CHANNEL_ID="
                    + App.getChannel()
                    + "&orderCode="
                    + orderCode
                    + "&svcNum="
                    + BandAccountState.svcNum
                    + "&requestMode=APP";
            Log.e("TEST", url);
            intent.putExtra("url", url);
            intent.putExtra("singleWebView", true);
            startActivity(intent);
        } else {
            queryPaperFree();
        }
    }

    /**
     * Repeats the operator, channel and province fields of the first request, and adds svcNum and
     * the record sequence as RECORD_ID.
     */
    private void queryPaperFree() {
        com.h.a.a.j params = new com.h.a.a.j();
        params.a("MS_OPCODE", App.getAccount());
        params.a("CHANNELID", App.getChannel());
        params.a("PROV_CODE", App.getProvince());
        String order = getIntent().getStringExtra("orderCode");
        params.a("orderCode", order);
        params.a("svcNum", BandAccountState.svcNum);
        params.a("RECORD_ID", BandAccountState.indictSeq);
        String url = NetworkClient.buildUrl("/front/busi/broadband!getPaperFree");
        NetworkClient.getHttpClient()
            .a(this, url, params, new com.h.a.a.i(this, response -> openElectronicOrder(order, response)));
    }

    /**
     * PPPoEElectronicOrderActivity reads these extras back: order and RECORD_ID become its BOSS_ID
     * and RECORD_ID fields, REGION_ID goes into its image URLs, and bean and beans supply the
     * template id and the agreement list. Without a bean nothing is started and the user stays on
     * this screen.
     */
    private void openElectronicOrder(final String orderCode, com.a.a.e_2 response) {
        Intent intent = new Intent(this, PPPoEElectronicOrderActivity.class);
        com.a.a.e_2 bean = response.d("bean");
        if (bean != null) {
            intent.putExtra("order", orderCode);
            intent.putExtra("RECORD_ID", bean.j("recordId"));
            intent.putExtra("REGION_ID", bean.j("regionId"));
            intent.putExtra("mode", 1);
            intent.putExtra("bean", response.j("bean"));
            intent.putExtra("beans", response.j("beans"));
            startActivity(intent);
        }
    }
}
