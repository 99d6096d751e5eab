/*
 * Shows the generated invoice image and resends its notice. onCreate decodes the Base64 "data"
 * extra, turns it 90 degrees into the zoomable view, and reads sendType from the "type" extra. A
 * value of "2" opens the retry dialog at once; anything else only shows a success toast. print()
 * sends the sendNotice request with ids and contact details carried in the intent, and sendType
 * decides whether success stays here or opens InvoiceSuccessActivity with the returned mail
 * address. The close view and the system back key both return to HomeActivity.
 */
package com.jalnovia.cm10085.fapiao;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a.a.a_2;
import com.a.a.e_2;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.h.a.a.g_2;
import com.h.a.a.j;
import com.h.a.a.u;

import uk.co.senab.photoview.PhotoView;

import util.BitmapUtils;
import util.NetworkClient;

/**
 * 电子发票—打印
 */
public class InvoicePrintActivity extends InvoiceBaseActivity {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.back)
    TextView mBack;

    @BindView(R.id.print)
    Button btn_print;

    /**
     * "2" marks a retry of a failed send and "1" a first send. It is reset to "1" after a retry
     * succeeds or is cancelled.
     */
    private String sendType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fapiao_print);
        ButterKnife.bind(this);
        initViews();

        sendType = getIntent().getStringExtra("type");
        if ("2".equals(sendType)) { //重试
            showResendDialog();
        } else { //首次
            App.showMessage("电子发票生成成功\n已发送短信和邮件");
        }
    }

    private void initViews() {
        title.setText("电子发票");
        mBack.setText("关闭");
        // Clears all four compound drawables, so the back view shows only the close text.
        mBack.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        PhotoView imageView = (PhotoView) findViewById(R.id.photoView);
        String imgStr = getIntent().getStringExtra("data");
        byte[] imageData = Base64.decode(imgStr, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
        Bitmap bmp = BitmapUtils.rotate(bitmap, 90);
        imageView.setImageBitmap(bmp);
    }

    @OnClick(R.id.back)
    void clickBack() {
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP returns to an existing HomeActivity and removes the invoice
        // screens above it instead of stacking a new home screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @OnClick(R.id.readme)
    void clickReadMe() {
        showDefaultReadme();
    }

    private void showResendDialog() {
        new CmDialog.DialogBuilder(this)
                .setMessage("邮件发送失败，请重试")
                .setPositiveButton("重 试", this::onResendClicked)
                .setNegativeButton("取 消", this::dismissDialog)
                .create().showDialog();
    }

    /**
     * Retry re-runs print() with sendType unchanged.
     */
    final void onResendClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        print();
    }

    /**
     * Setting sendType to "1" makes a later print tap follow the first-send path, which opens the
     * success screen on success.
     */
    final void dismissDialog(DialogInterface dialog, int which) {
        sendType = "1";
        dialog.dismiss();
    }

    @OnClick(R.id.print)
    void print() {
        Intent intent = getIntent();
        u params = new j();
        params.a("requestSource", "10085");
        params.a("transactionID", intent.getStringExtra("transactionID"));
        String busiTransactionID = intent.getStringExtra("busiTransactionID");
        // A missing busiTransactionID is sent as an empty string, and any spaces from input
        // formatting are stripped.
        if (busiTransactionID == null) {
            busiTransactionID = "";
        }
        params.a("busiTransactionID", busiTransactionID.replaceAll(" ", ""));
        params.a("MS_OPCODE", App.getAccount());
        params.a("PROV_CODE", App.getProvince());
        params.a("sendType", sendType);
        params.a("payTel", intent.getStringExtra("linkNum").replaceAll(" ", ""));
        params.a("payUserMail", intent.getStringExtra("linkEmail"));

        NetworkClient.getHttpClient().a(this,
                NetworkClient.buildUrl("/front/oa/oarnca!sendNotice"), params, new g_2() {
                    private CmDialog loadingDialog;

                    @Override
                    public void a() {
                        super.a();
                        // Disabled here and re-enabled in b() after the loading dialog is
                        // dismissed, so the button is unusable between the two calls.
                        btn_print.setEnabled(false);
                        loadingDialog = new CmDialog.DialogBuilder(InvoicePrintActivity.this).setType(CmDialog.DialogType.LOADING)
                                .setMessage("请稍候..").create().showDialog();
                    }

                    @Override
                    public void b() {
                        super.b();
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        btn_print.setEnabled(true);
                    }

                    @Override
                    public void a(int statusCode, b.a.a.a.e_2[] headers, String s) {
                        e_2 jo = a_2.b(s);
                        if (jo == null) {
                            showResendDialog();
                            return;
                        }

                        String returnCode = jo.j("returnCode");
                        // Any code other than "0000" shows the server message and offers the retry
                        // dialog again.
                        if (!"0000".equals(returnCode)) {
                            App.showMessage(jo.j("returnMessage"));
                            showResendDialog();
                            return;
                        }
                        // A successful retry only shows a toast and stays on this screen. A first
                        // send must also return bean.mailAddr before moving on.
                        if ("2".equals(sendType)) {
                            sendType = "1";
                            App.showMessage("已发送短信和邮件");
                            return;
                        }

                        e_2 uploadResult = jo.d("bean");
                        // Without a mail address the screen stays put with a toast, and no retry
                        // dialog is offered.
                        if (uploadResult == null || TextUtils.isEmpty(uploadResult.j("mailAddr"))) {
                            App.showMessage("获取邮箱失败");
                            return;
                        }

                        Intent intent = new Intent(InvoicePrintActivity.this, InvoiceSuccessActivity.class);
                        // Forwards every extra received here and adds the returned address as
                        // "email".
                        intent.putExtras(getIntent());
                        intent.putExtra("email", uploadResult.j("mailAddr"));
                        startActivity(intent);
                    }

                    @Override
                    public void a(int statusCode, b.a.a.a.e_2[] headers, String s, Throwable error) {
                        super.a(statusCode, headers, s, error);
                        NetworkClient.showNetworkError(statusCode, error);
                        showResendDialog();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so this screen is never popped on its own and
        // always returns home.
        clickBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkClient.getHttpClient().a(this, true);
    }
}
