/*
 * Shows the identity-card data read in the previous step, passed in as JSON under the "id" extra,
 * with the card number masked. The submit button starts HuotiResultActivity for a result, and that
 * result picks the next screen. A pass leads to a card-writing screen chosen by App.getSimWay(), a
 * fail leads to ReviewWaitActivity, and result code 1 returns to HomeActivity. Each forward hop
 * copies this activity's intent extras, so the card JSON and earlier-step data travel along.
 */
package com.jalnovia.cm10085.card.reissue.step2;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.jalnovia.cm10085.card.reissue.StepIndicator;
import com.jalnovia.cm10085.card.reissue.step3.WriteCardBtActivity;
import com.jalnovia.cm10085.card.reissue.step3.WriteCardOtgActivity;

public class InfoConfirmFromNfc extends BaseActivity {

    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.step_indicator)
    FrameLayout mStepIndicator;
    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.value_id_address)
    TextView mValueIdAddress;
    @BindView(R.id.value_id_gender)
    TextView mValueIdGender;
    @BindView(R.id.value_id_nation)
    TextView mValueIdNation;
    @BindView(R.id.value_id_number)
    TextView mValueIdNumber;
    @BindView(R.id.value_id_dn)
    TextView mValueIdDn;

    /**
     * Created in onCreate before setupStepIndicator, which needs it.
     */
    private LayoutInflater inflater;

    @BindView(R.id.value_id_name)
    TextView mValueIdName;

    @BindView(R.id.value_id_birthday)
    TextView mValueIdBirthday;

    @BindView(R.id.value_id_organization)
    TextView mValueIdOrganization;

    @BindView(R.id.value_id_period)
    TextView mValueIdPeriod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_confirm_from_nfc);
        inflater = LayoutInflater.from(this);
        // Views are bound before any of them is used below; the step indicator container must be
        // bound before setupStepIndicator inflates into it.
        ButterKnife.bind(this);

        mTitle.setText("身份信息验证");
        mBack.setText("");

        setupStepIndicator();

        String info = getIntent().getStringExtra("id");
        // Expects the "id" extra to be JSON for an IdCard; the parsed card is only used to fill
        // the views below.
        IdCard card = JSON.parseObject(info, IdCard.class);

        String cardNo = card.getCardNo();
        // Keeps all but the last six characters and masks those six, so an 18-character number
        // shows its first 12 followed by six asterisks; the number must have at least six
        // characters.
        mValueIdNumber.setText(cardNo.substring(0, cardNo.length() - 6) + "******"); // 证件号码
        mValueIdName.setText(card.getName()); // 姓名
        mValueIdGender.setText(card.getSex()); // 性别
        mValueIdNation.setText(card.getEthnicity()); // 民族
        mValueIdBirthday.setText(card.getBirth()); // 出生日期
        mValueIdAddress.setText(card.getAddress()); // 地址
        mValueIdOrganization.setText(card.getAuthority()); // 签发机关
        mValueIdPeriod.setText(card.getPeriod()); // 有效期限
        mValueIdDn.setText(card.getDn());

        // Decodes the whole avatar byte array; BitmapFactory returns null for undecodable bytes,
        // which leaves the image view empty.
        mAvatar.setImageBitmap(
                BitmapFactory.decodeByteArray(card.getAvatar(), 0, card.getAvatar().length));

        ((Button) ButterKnife.findById(this, R.id.submit)).setText("下一步");
    }

    /**
     * Also bound to the back view, so tapping it behaves like the system back key.
     */
    @OnClick(R.id.back)
    @Override public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.submit)
    void next() {

        // Forwards every extra of this intent, including the card JSON, and waits for the answer
        // in onActivityResult under request code 1001.
        Intent intent = new Intent(this, HuotiResultActivity.class);
        intent.putExtras(getIntent());
        startActivityForResult(intent, 1001);
        overridePendingTransition(R.anim.slide_in_up, android.R.anim.fade_out);
    }

    /**
     * Acts on the result code alone; requestCode is not compared, so any result delivered here
     * follows these branches.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // handle huoti result

        if (RESULT_OK == resultCode) {
            // With RESULT_OK the "PASS" flag decides between writing the card and waiting for
            // review; a missing flag counts as not passed.
            boolean pass = data.getBooleanExtra("PASS", false);
            if (pass) {
                Intent nextIntent;
                // SIM way 0 selects the Bluetooth writer; any other value selects OTG.
                if (App.getSimWay() == 0) {
                    nextIntent = new Intent(this, WriteCardBtActivity.class);
                } else {
                    nextIntent = new Intent(this, WriteCardOtgActivity.class);
                }
                nextIntent.putExtras(getIntent());
                startActivity(nextIntent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                Intent nextIntent = new Intent(this, ReviewWaitActivity.class);
                nextIntent.putExtras(getIntent());
                // Result extras are added after this intent's extras, so a key present in both
                // takes the value from the result.
                nextIntent.putExtras(data);
                startActivity(nextIntent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        } else if (1 == resultCode) {
            // Result code 1 equals Activity.RESULT_FIRST_USER, distinct from RESULT_OK (-1) and
            // RESULT_CANCELED (0); any other code leaves the user on this screen.
            Intent nextIntent = new Intent(this, HomeActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity forward and closes the
            // activities above it instead of stacking a new one.
            nextIntent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(nextIntent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    private void setupStepIndicator() {
        // Inflates the reissue step indicator straight into its container and passes step 2 to
        // StepIndicator.
        StepIndicator.updateStepIndicator(
                inflater.inflate(R.layout.layout_step_indicator_card_reissue, mStepIndicator), 2);
    }
}
