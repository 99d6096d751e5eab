/*
 * Runs a liveness check, then shows the result of identity verification. onCreate starts
 * LivenessActivity at once. Its result either closes this screen or calls startVerify with the
 * captured image. startVerify uploads through RealNameVerifier when the gongdanNoNfc extra is set,
 * and through IdentityVerifyController otherwise. Both paths write their outcome into mSuccess and
 * relabel mNext. next() then acts on that label, either restarting liveness or returning to
 * HomeActivity.
 */
package com.jalnovia.cm10085.realname.portrait;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.identity.IdentityVerifyController;
import com.jalnovia.cm10085.realname.verify.RealNameVerifier;
import com.sensetime.stlivenesslibrary.ui.LivenessActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HuotiResultActivity extends BaseActivity {
    /**
     * Path of the image that LivenessActivity leaves behind. It is set in onActivityResult just
     * before startVerify opens it.
     */
    private String resultPath;
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.success)
    TextView mSuccess;
    @BindView(R.id.next)
    Button mNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huoti_result);
        ButterKnife.bind(this);

        mTitle.setText("身份信息验证");
        mBack.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mBack.setText("关闭");

        startLiveness();
        ((View) mTitle.getParent()).setBackgroundResource(R.drawable.gradient_blue);
    }

    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_down);
    }

    @OnClick(R.id.next)
    void next(View v) {
        // The action comes from the button's current label, which showResult and the success
        // handlers set. The retry label reruns liveness, and the home label opens HomeActivity.
        // Any other label, such as the one the layout starts with, does nothing.
        String text = ((Button) v).getText().toString();
        if ("重试".equals(text)) {
            startLiveness();
        } else if ("返回首页".equals(text)) {
            Intent intent = new Intent(this, HomeActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity and removes the screens
            // stacked above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    void startLiveness() {
        Intent intent = new Intent(this, LivenessActivity.class);

        Bundle bundle = new Bundle();
        StringBuilder motionSequence = new StringBuilder();
        // BLINK always comes first, followed by the other three motions in random order. Each
        // token ends in a space, so one possible result is "BLINK YAW NOD MOUTH ".
        motionSequence.append("BLINK ");

        // 设置动作类型顺序
        List<String> list = Arrays.asList("NOD ", "MOUTH ", "YAW ");
        // Arrays.asList gives a fixed-size list, which shuffle can still reorder because it only
        // sets elements.
        Collections.shuffle(list);
        for (int i = 0; i < list.size(); i++) {
            motionSequence.append(list.get(i));
        }

        bundle.putString("com.sensetime.liveness.motionSequence", motionSequence.toString());

        intent.putExtra("soundNotice", true);
        intent.putExtra("output_type_config", 0);

        // The library writes its output into the huoti folder, and onActivityResult reads
        // image0.jpg from that same folder. The two paths must change together.
        intent.putExtra(LivenessActivity.EXTRA_RESULT_PATH, App.getImageDir() + "huoti/");
        intent.putExtras(bundle);

        startActivityForResult(intent, 1001);
        overridePendingTransition(R.anim.slide_in_up, android.R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                resultPath = App.getImageDir() + "huoti/image0.jpg";
                startVerify();
            } else {
                // Any result other than RESULT_OK, including a cancel, closes this screen with the
                // slide-down animation.
                finish();
                overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_down);
            }
        }
    }

    void startVerify() {
        try {
            // The gongdanNoNfc extra picks the uploader. With it, the portrait goes to
            // RealNameVerifier along with the paperPath extra; without it, the id extra is parsed
            // as an IdCard for IdentityVerifyController.
            if (getIntent().getBooleanExtra("gongdanNoNfc", false)) {
                new RealNameVerifier(this, new RealNameVerifier.VerifyCallback() {
                    @Override
                    public void onResult(RealNameVerifier.VerifyStatus status, String msg) {
                        // SUCCESS shows the success icon with the message. FAIL offers only a
                        // return home. Any other status shows a warning with a retry button.
                        if (status == RealNameVerifier.VerifyStatus.SUCCESS) {
                            mSuccess.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.pic_success, 0, 0);
                            mSuccess.setText(msg);
                            mNext.setText("返回首页");
                        } else if (status == RealNameVerifier.VerifyStatus.FAIL) {
                            showResult(msg, "返回首页");
                        } else {
                            showResult(msg, "重试");
                        }
                    }
                }).uploadPortrait(new FileInputStream(new File(resultPath)), getIntent().getStringExtra("paperPath"));
            } else {
                new IdentityVerifyController(this, new FileInputStream(new File(resultPath)),
                        JSON.parseObject(getIntent().getStringExtra("id"), IdCard.class)) {
                    @Override
                    protected boolean shouldInterceptError(String msg) {
                        showResult(msg, "返回首页");
                        return true;
                    }

                    @Override
                    protected boolean shouldSkipSuccess() {
                        mSuccess.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.pic_success, 0, 0);
                        mSuccess.setText("实名认证成功");
                        mNext.setText("返回首页");
                        return true;
                    }
                }.requestUploadInfo();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the warning icon with the given message and relabels the button, which decides what
     * next() will do.
     */
    private void showResult(String msg, String btnTxt) {
        mSuccess.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.pic_warning, 0, 0);
        mSuccess.setText(msg);
        mNext.setText(btnTxt);
    }
}
