/*
 * Runs a SenseTime liveness check and then a remote identity check for card reissue, and returns
 * the result to the calling activity. After the liveness screen succeeds, four requests run in a
 * chain: getUploadInfo returns the upload URL, sequence number and picture key; the ID card avatar
 * is uploaded; the captured photo is uploaded; and cardReissueToVerify is submitted. Each step
 * starts only from the success callback of the step before it, and any failure calls showError,
 * which turns the next button into a retry. A verify result of 1 or 4 starts a countdown that
 * presses next by itself and returns either PASS or the result bean.
 */
package com.jalnovia.cm10085.card.reissue.step2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a.a.a_2;
import com.a.a.e_2;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.identity.IdCardParams;
import com.h.a.a.i;
import com.h.a.a.j;
import com.h.a.a.u;
import com.sensetime.stlivenesslibrary.ui.LivenessActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import util.NetworkClient;

public class HuotiResultActivity extends BaseActivity {
    /**
     * Set in the verify callback: true for result 1, false for result 4; next reads it to choose
     * which extra to return.
     */
    boolean passed;
    /**
     * Stays null until a verify result of 1 or 4, so next ignores non-retry clicks until then; it
     * is shut down on back and on next.
     */
    private ScheduledExecutorService countdownExecutor;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.success)
    TextView mSuccess;
    @BindView(R.id.next)
    Button mNext;
    /**
     * Set only when the liveness screen returns RESULT_OK, and used by the photo upload and
     * deleted after the verify response.
     */
    private String imagePath;
    private IdCard idCard;
    /**
     * Holds the verify response bean only for result 4, when next returns it instead of PASS.
     */
    private e_2 resultBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huoti_result);
        ButterKnife.bind(this);

        mTitle.setText("身份信息验证");

        // The default back icon is removed and the text changed, so the back control reads as a
        // close button.
        mBack.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mBack.setText("关闭");

        startLivenessCheck();

        ((View) mTitle.getParent()).setBackgroundResource(R.drawable.gradient_blue);
        // idCard is read after the liveness screen is launched, but it is first used only in
        // uploadAvatar, which runs after that screen returns.
        idCard = a_2.a(getIntent().getStringExtra("id"), IdCard.class);
    }

    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {
        // Cancelling also stops any running countdown, so it cannot press next after the activity
        // is gone.
        setResult(RESULT_CANCELED);
        if (countdownExecutor != null)
            countdownExecutor.shutdown();
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_down);
    }

    @OnClick(R.id.next)
    void next(View v) {
        // The retry tag comes from showError; result code 1 differs from both RESULT_OK (-1) and
        // RESULT_CANCELED (0), so the caller can tell that a retry was asked for.
        if ("retry".equals(v.getTag())) {
            setResult(1);
            finish();
        } else {
            if (countdownExecutor == null)
                return;
            countdownExecutor.shutdown();
            Intent intent = new Intent();
            if (passed)
                intent.putExtra("PASS", true);
            else
                intent.putExtra("bean", resultBean.a());
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_down);
        }

    }

    /**
     * The motion sequence always starts with BLINK, followed by NOD, MOUTH and YAW in random
     * order, for example "BLINK YAW NOD MOUTH " with a trailing space.
     */
    void startLivenessCheck() {
        Intent intent = new Intent(this, LivenessActivity.class);
        Bundle bundle = new Bundle();
        StringBuilder builder = new StringBuilder();
        builder.append("BLINK ");
        List<String> list = Arrays.asList("NOD ", "MOUTH ", "YAW ");
        Collections.shuffle(list);
        for (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i));
        }

        bundle.putString("com.sensetime.liveness.motionSequence", builder.toString());
        intent.putExtra("soundNotice", true);
        intent.putExtra("output_type_config", 0);
        intent.putExtra(LivenessActivity.EXTRA_RESULT_PATH, App.getImageDir() + "huoti/");
        intent.putExtras(bundle);

        // Request code 1001 is the one onActivityResult checks for.
        startActivityForResult(intent, 1001);
        overridePendingTransition(R.anim.slide_in_up, android.R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                // The photo is expected as image0.jpg inside the result directory passed to the
                // liveness screen.
                imagePath = App.getImageDir() + "huoti/image0.jpg";
                uploadPhoto();
            } else {
                // If the liveness check is cancelled or fails, this activity closes as cancelled,
                // with no request sent.
                setResult(RESULT_CANCELED);
                finish();
                overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_down);
            }
        }
    }

    //向服务器获取信息
    void uploadPhoto() {
        // Asks for the upload URL, sequence number and picture key, using the province and the
        // "liushuihao" sequence number passed in the starting intent.
        j params = new j();
        params.a("PROV_CODE", getIntent().getStringExtra("province"));
        params.a("INDICTSEQ", getIntent().getStringExtra("liushuihao"));

        NetworkClient.getHttpClient().a(this, NetworkClient.buildUrl("/front/oa/oarnca!getUploadInfo"),
                params, new i(this) {
                    @Override
                    protected void a(e_2 response) {
                        e_2 bean = response.d("bean");
                        final String UPLOAD_PHOTO_URL = bean.j("UPLOAD_PHOTO_URL");
                        final String INDICTSEQ = bean.j("INDICTSEQ");
                        final String PIC_KEY = bean.j("PIC_KEY");

                        uploadAvatar(UPLOAD_PHOTO_URL, INDICTSEQ, PIC_KEY);
                    }

                    @Override
                    protected void a(String errMsg) {
                        showError(errMsg);
                    }

                    // The transport-failure override calls super first, then shows a generic
                    // failure message on the retry button.
                    @Override
                    public void a(int statusCode, b.a.a.a.e_2[] headers, String responseString,
                                  Throwable throwable) {
                        super.a(statusCode, headers, responseString, throwable);
                        showError("验证失败");
                    }
                });
    }

    void uploadAvatar(final String UPLOAD_PHOTO_URL, final String INDICTSEQ, final String PIC_KEY) {
        // ftpUploadServlet 上传图片

        u avatarParams = new j();
        // The ID card avatar is sent from its bytes, not from a file; the file name is PIC_KEY +
        // UPLOAD_PHOTO_URL + "T.jpg".
        avatarParams.a("file", new ByteArrayInputStream(idCard.getAvatar()));
        avatarParams.a("fileparam", PIC_KEY + UPLOAD_PHOTO_URL + "T.jpg");
        NetworkClient.getHttpClient().a(this, NetworkClient.buildUrl("/ftpUploadServlet"),
                avatarParams, new i(this) {
                    @Override
                    protected void a(e_2 response) {
                        uploadImageFile(UPLOAD_PHOTO_URL, INDICTSEQ, PIC_KEY);
                    }

                    @Override
                    protected void a(String errMsg) {
                        showError(errMsg);
                    }

                    @Override
                    public void a(int statusCode, b.a.a.a.e_2[] headers, String responseString,
                                  Throwable throwable) {
                        super.a(statusCode, headers, responseString, throwable);
                        showError("验证失败");
                    }
                });
    }

    private void uploadImageFile(final String UPLOAD_PHOTO_URL, final String INDICTSEQ, final String PIC_KEY) {
        u imageParams = new j();
        try {
            imageParams.a("file", new File(imagePath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The "R.jpg" suffix versus the avatar's "T.jpg" keeps the two uploads under distinct
        // names that share the same key and URL.
        imageParams.a("fileparam", PIC_KEY + UPLOAD_PHOTO_URL + "R.jpg");
        NetworkClient.getHttpClient().a(NetworkClient.buildUrl("/ftpUploadServlet"), imageParams,
                new i(this) {
                    @Override
                    protected void a(String errMsg) {
                        showError(errMsg);
                    }

                    @Override
                    protected void a(e_2 response) {
                        submitVerify(UPLOAD_PHOTO_URL, INDICTSEQ, PIC_KEY);
                    }

                    @Override
                    public void a(
                            int statusCode, b.a.a.a.e_2[] headers, String responseString, Throwable throwable) {
                        super.a(statusCode, headers, responseString, throwable);

                        showError("验证失败");
                    }
                });
    }

    void submitVerify(String UPLOAD_PHOTO_URL, String INDICTSEQ, String PIC_KEY) {
        j params = new j();
        params.a();

        // The mode falls back to 8 when the intent carries no "mode" extra.
        params.a("MODE_TYPE", getIntent().getIntExtra("mode", 8));
        params.a("INDICTSEQ", INDICTSEQ);
        params.a("CHANNEL_ID", App.getChannel());
        params.a("BILL_ID", getIntent().getStringExtra("billId"));
        params.a("ACCOUNT", getIntent().getStringExtra("account"));
        params.a("PROV_CODE", getIntent().getStringExtra("province"));
        params.a("LOGINTYPE", App.getSignInType());
        params.a("BOSS_ID", "");
        params.a("BOSSID", "");
        params.a("CUST_CERT_TYPE", "1");
        params.a("MS_OPCODE", App.getAccount());
        params.a("MS_TEL", App.getAccount());
        // The vendor part is the default vendor when NFC way is 0 and otherwise the chosen vendor,
        // so way 2 gives "<vendor>-2".
        params.a("identifyWay",
                (App.getNfcWay() == 0 ? App.getDefaultNfcVendor() : App.getNfcVendor())
                        + "-" + App.getNfcWay());
        params.a("VERIFY_LEVEL", "");

        params.a("UPLOAD_PHOTO_URL", UPLOAD_PHOTO_URL);
        params.a("PIC_KEY", PIC_KEY);

        // The ID card fields are added last, after all the fixed and session parameters.
        IdCardParams.fillParams(params, idCard);

        NetworkClient.getHttpClient().a(this,
                NetworkClient.buildUrl("/front/oa/oarnca!cardReissueToVerify"), params,
                new i(this) {
                    @Override
                    protected void a(String errMsg) {
                        showError(errMsg);
                    }

                    @Override
                    protected void a(e_2 response) {
                        // The local photo is deleted as soon as any verify response arrives,
                        // before the result is examined.
                        new File(imagePath).delete();

                        e_2 bean = response.d("bean");
                        int verifResult = bean.h("VERIFRESULT");

                        // 1 passes and starts the countdown, 2 and 3 show the server's reason, 4
                        // saves the bean and also starts the countdown, and any other value shows
                        // the reason with a warning icon.
                        if (1 == verifResult) {
                            //验证通过，进入下一页
                            passed = true;
                            startCountdown();
                        } else if (2 == verifResult) {
                            showError(bean.j("NOPASS_RESON"));
                        } else if (3 == verifResult) {
                            showError(bean.j("NOPASS_RESON"));
                        } else if (4 == verifResult) {
                            resultBean = bean;
                            passed = false;
                            startCountdown();
                        } else {
                            mSuccess.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.pic_warning, 0, 0);
                            showError(bean.j("NOPASS_RESON"));
                        }
                    }

                    @Override
                    public void a(
                            int statusCode, b.a.a.a.e_2[] headers, String responseString, Throwable throwable) {
                        super.a(statusCode, headers, responseString, throwable);
                        showError("验证失败");
                    }
                });
    }

    /**
     * Shows the message with a warning icon and tags next as "retry", so the next click finishes
     * with result code 1.
     */
    private void showError(String retryTip) {
        mSuccess.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.pic_warning, 0, 0);
        mSuccess.setText(retryTip);
        mNext.setTag("retry");
        mNext.setText("重试");
    }

    /**
     * The button's tag holds the remaining seconds. Ticks run once per second, starting at once,
     * and are posted to the UI thread. Starting from 3, the labels read (3), (2), (1), (0); on
     * that fourth tick the count drops to -1, so next is pressed about three seconds after start.
     */
    private void startCountdown() {
        mNext.setTag(3);

        countdownExecutor = Executors.newSingleThreadScheduledExecutor();
        countdownExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                mNext.post(new Runnable() {
                    @Override
                    public void run() {
                        // The tag is an Integer here because startCountdown replaced it; next
                        // checks for the "retry" string before using the countdown.
                        int count = (int) mNext.getTag();

                        mNext.setText("(" + count + ")下一步");
                        --count;
                        mNext.setTag(count);
                        if (count < 0) {
                            mNext.setText("下一步");
                            mNext.performClick();
                        }
                    }
                });
            }
        }, 0, 1, TimeUnit.SECONDS);
    }
}
