/*
 * Drives the second step of broadband account opening, where a ViewPager shows three verification
 * pages: service password, SMS code and ID card. On every page change the Next button is disabled,
 * and then each page is told whether it is active, so only the visible page can re-enable Next
 * through setNextEnabled. Clicking Next picks one of three server requests from the current page
 * index. Password and SMS checks go through handleCheckResult, which stores the number in
 * BandAccountState and opens GeneralInfoActivity. The phone-number check loads a recognition
 * config and then opens the card-reader activity that App.getNfcWay selects.
 */
package com.jalnovia.cm10085.broadband.step2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.broadband.BandAccountState;
import com.jalnovia.cm10085.broadband.StepIndicatorHelper;
import com.jalnovia.cm10085.broadband.step2.readcard.BluetoothActivity;
import com.jalnovia.cm10085.broadband.step2.readcard.NfcActivity;
import com.jalnovia.cm10085.broadband.step2.readcard.OtgActivity;
import com.jalnovia.cm10085.dialog.CmDialog;
import util.ClickThrottle;
import util.NetworkClient;

import java.util.ArrayList;
import java.util.List;

public class NumberVerifyActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.step_indicator)
    FrameLayout mStepIndicator;
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.tabStrip)
    PagerTabStrip mTabStrip;
    @BindView(R.id.next)
    Button mNext;
    /**
     * Order matters: index 0 is the password page, 1 the SMS page and 2 the ID card page. The tab
     * titles, getCount, the cast of index 1 to SmsSentListener and the loop in
     * notifyFragmentsSelected all rely on this order and on there being exactly three entries.
     */
    private List<android.support.v4.app.Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_band_step2);
        ButterKnife.bind(this);
        mTitle.setText("宽带开户");
        setupStepIndicator();
        setupTabStrip();
        setupPager();
        // Next stays disabled until the active page reports valid input.
        mNext.setEnabled(false);
        // Moving from page 0 to page 1 fires onPageSelected here, before the pager has created
        // fragment views. setActive can therefore reach fragments whose views are not bound yet,
        // which is why the password and SMS pages check for null views.
        mPager.setCurrentItem(1);
    }

    private void setupStepIndicator() {
        View indicator = LayoutInflater.from(this).inflate(R.layout.layout_step_indicator_band, mStepIndicator);
        // Highlights step 2 in the shared step indicator layout.
        StepIndicatorHelper.updateStepIndicator(indicator, 2);
    }

    private void setupTabStrip() {
        // Titles are given in the same order as the fragments list, so tab i switches to fragment
        // i.
        mTabStrip.setTabs(mPager, new String[]{" 服务密码 ", "短信验证码", "身份证原件"});
    }

    private void setupPager() {
        fragments.add(new PasswordFragment());
        fragments.add(new SmsFragment());
        fragments.add(new IdCardFragment());
        mPager.setAdapter(new android.support.v4.app.FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public android.support.v4.app.Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // Fixed at 3 to match the three fragments added above; adding a page means
                // changing this, the loop bound in notifyFragmentsSelected and the tab titles.
                return 3;
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Disabling first means no enabled state left over from the previous page
                // survives. Only the newly active page re-enables Next, from its own fields,
                // inside setActive.
                mNext.setEnabled(false);
                notifyFragmentsSelected();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    @OnClick(R.id.back_btn)
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void submitPasswordVerify() {
        com.h.a.a.j params = new com.h.a.a.j();
        // The number is read from whichever page is current and captured as final, so the callback
        // uses the value that was submitted, spaces included.
        final String account = getCurrentNumber();
        params.a("OPERCODE", App.getAccount());
        params.a("CHANNEL_ID", App.getChannel());
        params.a("PROV_CODE", App.getProvince());
        // Spaces are removed for the request only; for example "123 4567 8901" is sent as
        // "12345678901".
        params.a("BILLID", account.replaceAll(" ", ""));
        params.a("SERVICEPWD", getCurrentSecret());
        NetworkClient.getHttpClient().a(this,
                NetworkClient.buildUrl("/front/busi/broadband!checkByPhonePWD"),
                params,
                new com.h.a.a.i(this, new com.h.a.a.i.a_2() {
                    @Override
                    public void a(com.a.a.e_2 result) {
                        // The spaced account is passed on so that handleCheckResult can keep both
                        // the spaced and the stripped form.
                        handleCheckResult(account, result);
                    }
                }));
    }

    public void submitPhoneNumber() {
        com.h.a.a.j params = new com.h.a.a.j();
        final String account = getCurrentNumber();
        params.a("OPERCODE", App.getAccount());
        params.a("CHANNEL_ID", App.getChannel());
        params.a("PROV_CODE", App.getProvince());
        params.a("TELEPHONE", account.replaceAll(" ", ""));
        NetworkClient.getHttpClient().a(this,
                NetworkClient.buildUrl("/front/busi/broadband!checkPhoneNum"),
                params,
                new com.h.a.a.i(this, new com.h.a.a.i.a_2() {
                    @Override
                    public void a(com.a.a.e_2 result) {
                        // The response content is not inspected here. Once the callback runs, the
                        // recognition config is fetched, and the next step starts only inside the
                        // Runnable.
                        App.fetchRecogModeConfig(NumberVerifyActivity.this,
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // The number is stored on this activity's own intent
                                        // because goToNextStep copies every extra of that intent
                                        // into the reader activity's intent.
                                        getIntent().putExtra("number", account);
                                        goToNextStep();
                                    }
                                });

                    }
                }));
    }

    public void submitSmsVerify() {
        com.h.a.a.j params = new com.h.a.a.j();
        final String account = getCurrentNumber();
        params.a("OPERCODE", App.getAccount());
        params.a("CHANNEL_ID", App.getChannel());
        params.a("PROV_CODE", App.getProvince());
        params.a("BILLID", account.replaceAll(" ", ""));
        params.a("RANDOM", getCurrentSecret());
        NetworkClient.getHttpClient().a(this,
                NetworkClient.buildUrl("/front/busi/broadband!checkBySMS"),
                params,
                new com.h.a.a.i(this, new com.h.a.a.i.a_2() {
                    @Override
                    public void a(com.a.a.e_2 result) {
                        handleCheckResult(account, result);
                    }
                }));
    }

    public void sendSmsCode() {
        com.h.a.a.j params = new com.h.a.a.j();
        params.a("OPERCODE", App.getAccount());
        params.a("CHANNEL_ID", App.getChannel());
        params.a("PROV_CODE", App.getProvince());
        // Uses the current page's number, so this sends correctly only while the SMS page is the
        // visible one.
        params.a("BILLID", getCurrentNumber().replaceAll(" ", ""));
        NetworkClient.getHttpClient().a(this,
                NetworkClient.buildUrl("/front/busi/broadband!sendSecurityCode"),
                params,
                new com.h.a.a.i(this, new com.h.a.a.i.a_2() {
                    @Override
                    public void a(com.a.a.e_2 result) {
                        ((SmsSentListener) fragments.get(1)).onSmsSent();
                        // Index 1 must be the SMS page. onSmsSent sets the flag that SmsFragment
                        // needs before it can enable Next.
                        App.showMessage(result.j("returnMessage"));
                    }
                }));
    }

    void goToNextStep() {
        Class<?> targetClass;
        // A value of 0 selects NFC, 1 selects Bluetooth, and any other value, such as 2 or -1,
        // falls through to OTG.
        if (App.getNfcWay() == 0) {
            targetClass = NfcActivity.class;
        } else if (1 == App.getNfcWay()) {
            targetClass = BluetoothActivity.class;
        } else {
            targetClass = OtgActivity.class;
        }
        Intent i = new Intent(this, targetClass);
        i.putExtras(getIntent());
        startActivity(i);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @OnClick(R.id.next)
    void clickNext(View view) {
        // When tryClick returns false the tap is ignored, which stops repeated taps from sending
        // duplicate requests.
        if (!ClickThrottle.tryClick(view)) return;
        // Page 0 checks the password and page 1 the SMS code; any other index, here the ID card
        // page, sends the phone-number check.
        int visible = mPager.getCurrentItem();
        if (visible == 0) {
            submitPasswordVerify();
        } else if (visible == 1) {
            submitSmsVerify();
        } else {
            submitPhoneNumber();
        }
    }

    private void handleCheckResult(String account, com.a.a.e_2 result) {
        // If ext1 is missing, nothing happens and no message is shown. If orderProdState is
        // anything other than "0", including null, the server's returnMessage is shown in an
        // alert.
        com.a.a.e_2 object = result.d("ext1");
        if (null != object) {
            if (!"0".equals(object.j("orderProdState"))) {
                CmDialog.showAlert(this, result.j("returnMessage"));
            } else {
                // The number is stored in both forms: "123 4567 8901" is kept as billNumber and
                // "12345678901" as svcNum. This branch expects a bean object in the result.
                BandAccountState.indictSeq = result.d("bean").j("INDICTSEQ");
                BandAccountState.billNumber = account;
                BandAccountState.svcNum = account.replaceAll(" ", "");
                BandAccountState.checkType = object.j("checkType");
                Intent i = new Intent(NumberVerifyActivity.this, GeneralInfoActivity.class);
                // The ext1 object is passed on as the "data" extra, in the form its a() method
                // produces.
                i.putExtra("data", object.a());
                startActivity(i);
            }
        }
    }

    public void setNextEnabled(boolean enabled) {
        mNext.setEnabled(enabled);
    }

    private String getCurrentNumber() {
        // The visible page decides whose values are sent; every fragment is cast to VerifyPage.
        return ((NumberVerifyActivity.VerifyPage) fragments.get(mPager.getCurrentItem())).getAccount();
    }

    private String getCurrentSecret() {
        return ((NumberVerifyActivity.VerifyPage) fragments.get(mPager.getCurrentItem())).getSecret();
    }

    private void notifyFragmentsSelected() {
        int currentItem = mPager.getCurrentItem();
        // Exactly one page, the current one, receives setActive(true). Each page's text watchers
        // act only while it is active, so hidden pages cannot change the shared Next button.
        for (int i = 0; i < 3; i++) {
            ((VerifyPage) fragments.get(i)).setActive(i == currentItem);
        }
    }

    /**
     * Contract each pager page follows: it receives active-state changes from the host and
     * supplies the number and the secret, meaning the password or the SMS code, for the requests.
     */
    public interface VerifyPage {
        void setActive(boolean active);

        String getAccount();

        String getSecret();
    }

    /**
     * Called by the host after the send-code request returns, so the SMS page can record that a
     * code was requested.
     */
    public interface SmsSentListener {
        void onSmsSent();
    }
}
