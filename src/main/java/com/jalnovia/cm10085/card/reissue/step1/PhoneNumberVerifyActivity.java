/*
 * First step of the card reissue flow. It shows step 1 in the indicator and a two-page pager, the
 * password check then the call-record check, under the custom tab strip. The Next button takes the
 * VerificationStep for the current page, validates it and posts its values to checkCardInfo. On
 * success it stores the province and serial number, waits for fetchRecogModeConfig and opens the
 * NFC, Bluetooth or OTG screen chosen by App.getNfcWay, passing those values on.
 */
package com.jalnovia.cm10085.card.reissue.step1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a.a.e_2;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.card.reissue.CustomViewPageStrip;
import com.jalnovia.cm10085.card.reissue.StepIndicator;
import com.jalnovia.cm10085.card.reissue.step2.BluetoothActivity;
import com.jalnovia.cm10085.card.reissue.step2.NfcActivity;
import com.jalnovia.cm10085.card.reissue.step2.OtgActivity;
import com.h.a.a.i;
import com.h.a.a.j;

import java.util.List;

import util.ClickThrottle;
import util.NetworkClient;

public class PhoneNumberVerifyActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.pagerStrip)
    CustomViewPageStrip mTabStrip;
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.step_indicator)
    FrameLayout mStepIndicator;
    /**
     * billId is set from the step before the request; province and serialNumber come from the
     * response. startNextActivity reads all three.
     */
    private String billId;
    String province;
    String serialNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_reissue_phone_number_verify);
        ButterKnife.bind(this);
        mTitle.setText("异地补卡");
        mBack.setText("");
        setupStepIndicator();
        setupViewPager();

    }

    private void setupStepIndicator() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflating with attachment returns the parent, so the lookups in updateStepIndicator
        // search inside mStepIndicator.
        View stepIndicatorView = inflater.inflate(R.layout.layout_step_indicator_card_reissue, mStepIndicator);
        StepIndicator.updateStepIndicator(stepIndicatorView, 1);
    }

    private void setupViewPager() {
        String[] titles = new String[]{"服务密码验证", "通话记录验证"};
        // The two titles must match the adapter's count and page order below, since the strip
        // divides the width by the title count.
        mTabStrip.setupWithTitles(mViewPager, titles);
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Page 0 is the password check and any other page the call-record check. This
                // order also defines CHECKTYPE in next().
                if (position == 0) {
                    return new PasswordCheckFragment();
                }
                return new CallLogCheckFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
    }

    @OnClick(R.id.next)
    void next(View v) {
        // A click rejected by the throttle is ignored.
        if (!ClickThrottle.tryClick(v)) {
            return;
        }
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        final VerificationStep step;
        // the fragment list order may differ from the page order
        if (fragments.get(0) instanceof PasswordCheckFragment) {
            step = (VerificationStep) fragments.get(mViewPager.getCurrentItem());
        } else {
            step = (VerificationStep) fragments.get(mViewPager.getCurrentItem() == 0 ? 1 : 0);
        }

        // On failure the step has already shown its own message, so nothing more is done here.
        if (step.validateInput()) {
            billId = step.getPhoneNumber();
            List<String> phones = step.getBackupPhones();
            j params = new j();
            params.a("SVCNUM", step.getPhoneNumber());
            params.a("SERVICEPWD", step.getPassword());
            params.a("PHONE1", phones.get(0));
            params.a("PHONE2", phones.get(1));
            params.a("PHONE3", phones.get(2));
            // The page index as text: "0" for the password check, "1" for the call-record check.
            params.a("CHECKTYPE", "" + mViewPager.getCurrentItem());
            NetworkClient.getHttpClient().a(PhoneNumberVerifyActivity.this, NetworkClient.buildUrl("/front/oa/oarnca!checkCardInfo"), params, new i(PhoneNumberVerifyActivity.this) {
                @Override
                protected void a(e_2 result) {
                    e_2 resultJson = result.d("bean");
                    province = resultJson.j("proCode");
                    serialNumber = resultJson.j("INDICTSEQ");
                    // The next screen opens only once fetchRecogModeConfig runs this callback.
                    App.fetchRecogModeConfig(PhoneNumberVerifyActivity.this, new Runnable() {
                        @Override
                        public void run() {
                            proceedToNext();
                        }
                    });
                }

                final void proceedToNext() {
                    startNextActivity();
                }
            });
        }
    }

    void startNextActivity() {
        Class cls;
        // 0 opens NfcActivity, 1 opens BluetoothActivity, and any other value opens OtgActivity.
        if (0 == App.getNfcWay()) {
            cls = NfcActivity.class;
        } else if (1 == App.getNfcWay()) {
            cls = BluetoothActivity.class;
        } else {
            cls = OtgActivity.class;
        }
        Intent intent = new Intent(this, cls);
        // Extras from the incoming intent are carried over first; the three values below are then
        // added, with the serial number under "liushuihao".
        intent.putExtras(getIntent());
        intent.putExtra("billId", billId);
        intent.putExtra("province", province);
        intent.putExtra("liushuihao", serialNumber);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The layout's back button takes the same path as system back, hiding the keyboard first.
     */
    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        App.hideKeyboard(this);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        NetworkClient.getHttpClient().a(true);
        super.onDestroy();
    }

    /**
     * The contract both tabs follow so next() can treat them alike. validateInput shows its own
     * message and returns false on bad input, and getBackupPhones must return at least three
     * entries.
     */
    public interface VerificationStep {
        String getPhoneNumber();

        String getPassword();

        List<String> getBackupPhones();

        boolean validateInput();
    }

}
