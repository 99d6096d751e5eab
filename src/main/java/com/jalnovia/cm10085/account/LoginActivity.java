/*
 * Runs the login screen. On creation it either jumps straight to the home screen, when the last
 * query was within an hour and nothing forces a login, or builds a three-page login pager with
 * collapsible tab headers and a province picker. Login takes two network steps: loginWithAccount
 * posts the account with the chosen province, then checkRandomNumber posts the received code and
 * reuses the msOpcode saved by the first step, with outcomes reported through LoginCallback. A
 * location receiver fills in a detected province, an SMS receiver copies a six-digit code into the
 * current page, and results from the pattern screens decide between pattern setup and the home
 * screen.
 */
package com.jalnovia.cm10085.account;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.LocationService;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.base.UpdateService;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.bratania.android.lockpattern.LockPatternActivity;
import com.bratania.android.lockpattern.LoginPatternActivity;

import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.conn.ConnectTimeoutException;

import util.DotsAnimator;
import util.NetworkClient;

/**
 * Login module.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Set by ButterKnife.bind in onCreate, and only on the branch that shows the login layout. On
     * the shortcut to the home screen these stay null.
     */
    @BindView(R.id.pager) ViewPager mViewPager;
    @BindView(R.id.location) TextView mProvince;
    /**
     * Indexed 0, 1, 2 in the same order as the pager pages. hideTabs, showTabs and
     * updateTabSelection all rely on exactly three entries in each array.
     */
    @BindViews({R.id.tab_boss_icon, R.id.tab_4a_icon, R.id.tab_phone_icon}) ImageView[] mTabIcons;
    @BindViews({R.id.tab_boss_text, R.id.tab_4a_text, R.id.tab_phone_text}) TextView[] mTabTexts;

    /**
     * Province found by the location receiver. Both stay empty until a location matches an entry
     * of province_names, and restoreAutoProvince ignores the click while the name is empty.
     */
    private String autoProvinceName = "", autoProvinceCode = "";

    /**
     * Auto-location row of the province dialog opened most recently. It is null until
     * showProvincesDialog runs, and the location receiver updates whichever row it points to.
     */
    private TextView autoLocationView;

    /**
     * Registered only through initUi, so it stays null on the shortcut path; onDestroy checks for
     * that before unregistering.
     */
    private BroadcastReceiver locationReceiver;

    /**
     * Account from the last loginWithAccount call, sent back as msOpcode by checkRandomNumber. It
     * is set even when the province check rejects the attempt.
     */
    String msOpcode;

    /**
     * True while the user is in pattern setup rather than logging in. proceedAfterLogin and back
     * branch on it, and onActivityResult sets it from the pattern screens' result codes.
     */
    boolean inPatternSetup;

    /**
     * Registered in onCreate before the branch, so it is live on both paths, and it is
     * unregistered in onDestroy.
     */
    SmsReceiver smsReceiver = new SmsReceiver();

    /**
     * Whether the starting intent lacks the login_invoked extra.
     *
     * @return true if the extra is absent, false otherwise.
     */
    public boolean isNotLoginInvoked() {
        // Read from the launching intent on each call. Callers use it to choose between continuing
        // to pattern setup or home, and returning RESULT_OK to the screen that started this one.
        return !getIntent().hasExtra("login_invoked");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The location service is started off the main thread. When its broadcast arrives, the
        // receiver registered in initUi reads LocationService.lastLocation.
        new Thread(this::startLocationService).start();
        NetworkClient.init();
        startService(new Intent(this, UpdateService.class));

        registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));

        // Shortcut test: within one hour on either side of the stored query time (abs also covers
        // a clock set back), not launched for a result, and no login version change. Example: a
        // query 30 minutes ago gives 1,800,000 ms, under 3,600,000, so the home screen opens.
        // onBackPressed stores 0 so that the next launch fails this test.
        if (Math.abs(System.currentTimeMillis() - App.getQueryTime()) <= 60 * 60 * 1000
                && isNotLoginInvoked() && !App.isLoginVersionChanged()) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            // Passing 0 for both animation resources switches the transition off.
            overridePendingTransition(0, 0);
        } else {
            setContentView(R.layout.login);
            // Views must be bound before initUi, which uses mViewPager and mProvince.
            ButterKnife.bind(this);
            initUi();

            // Only a launch without login_invoked offers pattern login. A launch for a result sets
            // the back view the other way.
            if (isNotLoginInvoked()) {
                setBackButtonVisible(true);
                // PatternUtil.d is called again below to fill the extra. The pattern activity
                // answers through onActivityResult with request code PatternUtil.b.
                if (com.bratania.android.lockpattern.PatternUtil.d(this).length != 0
                        && !App.isLogout() && !App.isLoginVersionChanged()) { // 保存的密码尚在有效期内，显示密码登录界面
                    Intent intent = new Intent(LoginPatternActivity.b,
                            null,
                            this,
                            LoginPatternActivity.class);
                    intent.putExtra(LoginPatternActivity.f,
                            com.bratania.android.lockpattern.PatternUtil.d(this));
                    intent.putExtra(LoginPatternActivity.j,
                            true);
                    startActivityForResult(intent,
                            com.bratania.android.lockpattern.PatternUtil.b);
                }
            } else {
                setBackButtonVisible(false);
            }

            // Tabs start collapsed with no animation. With no stored account they expand after 500
            // ms over 800 ms; otherwise they stay collapsed until the user taps the icon row.
            hideTabs(0);
            if (TextUtils.isEmpty(App.getAccount())) {
                mProvince.postDelayed(this::revealTabs, 500);
            }
            // A force-logout action shows a centered toast saying the account was signed in on
            // another terminal.
            if ("com.jalnovia.cm10085.ACTION_FORCE_LOGOUT".equals(getIntent().getAction())) {
                Toast toast = Toast.makeText(this, "您的账号已在其他终端登录，请勿重复登录", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    final void startLocationService() {
        startService(new Intent(this, LocationService.class));
    }

    /**
     * Delayed callback from onCreate that expands the tabs over 800 ms.
     */
    final void revealTabs() {
        showTabs(800);
    }

    /**
     * Hides tabs with an upward animation.
     *
     * @param duration Duration of the animation. Set to 0 if animation is omitted.
     */
    private void hideTabs(long duration) {
        // Icons are made unclickable first. showTabs makes them clickable again only when its
        // animation ends, so taps cannot switch pages while the tabs are collapsed or moving.
        ButterKnife.apply(Arrays.asList(mTabIcons), LoginActivity::setIconClickable,
                false);
        // Duration 0 jumps straight to the collapsed state. The icon row moves up 139 dp and the
        // texts and pager move up 84 dp. The side icons are pulled 100 dp toward the middle, all
        // icons become transparent at 30% scale, and the texts are restyled at once.
        if (0 == duration) {
            findViewById(R.id.tab_icons).setTranslationY(
                    -App.dpToPx(139));
            findViewById(R.id.tab_texts).setTranslationY(
                    -App.dpToPx(84));
            findViewById(R.id.pager).setTranslationY(
                    -App.dpToPx(84));
            mTabIcons[0].setTranslationX(App.dpToPx(100));
            mTabIcons[0].setAlpha(0f);
            mTabIcons[0].setScaleX(0.3f);
            mTabIcons[0].setScaleY(0.3f);
            mTabIcons[1].setAlpha(0f);
            mTabIcons[1].setScaleX(0.3f);
            mTabIcons[1].setScaleY(0.3f);
            mTabIcons[2].setTranslationX(App.dpToPx(-100));
            mTabIcons[2].setAlpha(0f);
            mTabIcons[2].setScaleX(0.3f);
            mTabIcons[2].setScaleY(0.3f);
            ButterKnife.apply(Arrays.asList(mTabTexts),
                    this::setTabTextStyle,
                    R.drawable.bg_login_tab_text);
        } else {
            // The animated path reaches the same end values. Text restyling waits for the end of
            // the third icon's animation, which is the only one with a listener; all animations
            // share one duration.
            findViewById(R.id.tab_icons).animate().translationY(-App.dpToPx(139)).setDuration(duration).start();
            findViewById(R.id.tab_texts).animate().translationY(-App.dpToPx(84)).setDuration(duration).start();
            findViewById(R.id.pager).animate().translationY(-App.dpToPx(84)).setDuration(duration).start();
            mTabIcons[0].animate()
                    .translationX((float) App.dpToPx(100)).alpha(0).scaleX(0.3f).scaleY(0.3f)
                    .setDuration(duration).start();
            mTabIcons[1].animate().alpha(0).scaleX(0.3f).scaleY(0.3f).setDuration(duration).start();
            // A ViewPropertyAnimator keeps its listener for later animations of the same view, so
            // this listener stays on the third icon until showTabs sets its own.
            mTabIcons[2].animate()
                    .translationX((float) App.dpToPx(-100)).alpha(0).scaleX(0.3f).scaleY(0.3f)
                    .setDuration(duration)
                    .setListener(new android.animation.AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(android.animation.Animator animator) {
                            ButterKnife.apply(Arrays.asList(mTabTexts), new ButterKnife.Setter<TextView, Integer>() {
                                @Override
                                public void set(TextView view, Integer value, int index) {
                                    view.setBackgroundResource(value);
                                    view.setTextColor(getResources().getColorStateList(R.color.tab_text2));
                                }
                            }, R.drawable.bg_login_tab_text);
                        }
                    })
                    .start();
        }
    }

    /**
     * ButterKnife setter in which value is the clickable flag and index is unused.
     */
    static void setIconClickable(ImageView view, Boolean value, int index) {
        view.setClickable(value);
    }

    /**
     * Setter for the instant hide. value is the background drawable, and the text color switches
     * to tab_text2; showTabs later restores tab_text with a transparent background.
     */
    void setTabTextStyle(TextView view, Integer value, int index) {
        view.setBackgroundResource(value);
        view.setTextColor(getResources().getColorStateList(R.color.tab_text2));
    }

    /**
     * Shows the keyboard and hides the tabs.
     */
    public void returnToTabs() {
        // Inverse of animateDown: the keyboard comes up and the tabs collapse over 500 ms.
        App.showKeyboard(this);
        hideTabs(500);
    }

    /**
     * Tapping the icon row while it is collapsed hides the keyboard and expands the tabs.
     */
    @OnClick(R.id.tab_icons)
    void animateDown() {
        App.hideKeyboard(this);
        showTabs(500);
    }

    /**
     * Shows tabs with a downward animation.
     *
     * @param duration Duration of the animation.
     */
    private void showTabs(long duration) {
        // No start() call is needed, because a ViewPropertyAnimator starts on the next frame.
        // Every property returns to translation 0, full alpha and scale 1.
        findViewById(R.id.tab_icons).animate().translationY(0).setDuration(duration);
        findViewById(R.id.tab_texts).animate().translationY(0).setDuration(duration);
        findViewById(R.id.pager).animate().translationY(0).setDuration(duration);
        mTabIcons[0].animate().translationX(0.0f).alpha(1).scaleX(1).scaleY(1).setDuration(duration);
        mTabIcons[1].animate().alpha(1).scaleX(1).scaleY(1).setDuration(duration);
        // Completion is tracked on the third icon only. When it ends, the texts get a transparent
        // background and tab_text colors, and the icons become clickable again, undoing hideTabs.
        mTabIcons[2].animate().translationX(0.0f).alpha(1).scaleX(1).scaleY(1).setDuration(duration).setListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animator) {
                ButterKnife.apply(Arrays.asList(mTabTexts), (TextView view, Integer value, int index) -> {
                    view.setBackgroundResource(value);
                    view.setTextColor(getResources().getColorStateList(R.color.tab_text));
                }, android.R.color.transparent);
                ButterKnife.apply(Arrays.asList(mTabIcons), LoginActivity::setIconClickable, true);
            }
        });
    }

    /**
     * Two request codes are handled: PatternUtil.b for checking a saved pattern and PatternUtil.a
     * for the setup screen. Any other code is ignored after the super call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == com.bratania.android.lockpattern.PatternUtil.b) { // 如果是验证当前手势密码
            if (resultCode == RESULT_OK) { // 通过，则进行实际登录
                proceedAfterLogin();
            } else if (resultCode == 3) {
                App.enterFromBottom(this);
                inPatternSetup = true;
                setBackButtonVisible(false);
            } else if (resultCode == RESULT_CANCELED) { // 取消登录
                App.slideInFromRight(this);
                inPatternSetup = false;
                setBackButtonVisible(true);
            } else if (resultCode == 2) { // 手势密码过期，重新登录
                // The dialog cannot be closed by back or by an outside tap, so the button is the
                // only way out. It runs clearPatternAndDismiss and leaves this screen open for a
                // new login.
                final CmDialog cmDialog = new CmDialog.DialogBuilder(this)
                        .setType(CmDialog.DialogType.FAILED)
                        .setMessage("手势密码已失效，请重新登录")
                        .setPositiveButton("重新登录", this::clearPatternAndDismiss)
                        .create();
                cmDialog.setCancelable(false);
                cmDialog.setCanceledOnTouchOutside(false);
                cmDialog.show();
            } else { // 其它情况，退出程序
                finish();
            }
        } else if (requestCode == com.bratania.android.lockpattern.PatternUtil.a) {
            // PatternUtil.a(pattern, this) receives the char array from the LockPatternActivity.f
            // extra. data is read only on RESULT_OK.
            if (resultCode == RESULT_OK) { // 如果重设密码成功，则保存它
                char[] pattern = data.getCharArrayExtra(LockPatternActivity.f);
                com.bratania.android.lockpattern.PatternUtil.a(pattern, this);
            }
            // Any result other than 13 clears the setup flag, so proceedAfterLogin opens the home
            // screen. Result 13 keeps the flag set, so proceedAfterLogin reruns PatternUtil.c and
            // PatternUtil.a(this).
            inPatternSetup = resultCode == 13;
            proceedAfterLogin();
        }
    }

    /**
     * Positive-button handler of the expired-pattern dialog. It calls PatternUtil.c with this
     * activity, then dismisses the dialog.
     */
    final void clearPatternAndDismiss(DialogInterface dialog, int i) {
        com.bratania.android.lockpattern.PatternUtil.c(LoginActivity.this);
        dialog.dismiss();
    }

    /**
     * Sets the visibility of R.id.back. onBackPressed reads that visibility to choose between
     * back(null) and the default back behaviour.
     */
    private void setBackButtonVisible(boolean visible) {
        ButterKnife.findById(this, R.id.back).setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Opens the pattern setup or the home screen after login.
     */
    public void proceedAfterLogin() {
        // The setup branch calls PatternUtil.c and then PatternUtil.a(this), and keeps this screen
        // open. Otherwise the logout flag is cleared before the home screen starts and this
        // activity finishes.
        if (inPatternSetup) {
            com.bratania.android.lockpattern.PatternUtil.c(LoginActivity.this);
            com.bratania.android.lockpattern.PatternUtil.a(this);
        } else {
            App.setLogout(false);
            startActivity(new Intent(this, HomeActivity.class)); // otherwise start home activity
            finish();
        }
    }

    /**
     * Path used when the intent carries login_invoked, meaning another screen started this one for
     * a result.
     */
    public void finishWithResultOk() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * v is not read, and onBackPressed passes null. In setup mode this leaves setup and restarts
     * the pattern check with the same extras and request code as onCreate, so the answer returns
     * to onActivityResult. Otherwise the activity ends with RESULT_CANCELED.
     */
    public void back(View v) {
        if (inPatternSetup) {
            inPatternSetup = false;
            Intent intent = new Intent(LoginPatternActivity.b,
                    null,
                    LoginActivity.this,
                    LoginPatternActivity.class);
            intent.putExtra(LoginPatternActivity.f,
                    com.bratania.android.lockpattern.PatternUtil.d(LoginActivity.this));
            intent.putExtra(LoginPatternActivity.j,
                    true);
            startActivityForResult(intent,
                    com.bratania.android.lockpattern.PatternUtil.b);
            App.exitToBottom(this);
        } else {
            setResult(RESULT_CANCELED);
            finish();
            App.exitToBottom(this);
        }
    }

    /**
     * Restores the stored province into the label, with the name as text and the code as tag;
     * getProvinceCode reads the tag.
     */
    private void initUi() {
        setupViewPager();
        registerLocationReceiver();
        if (!TextUtils.isEmpty(App.getProvince())) {
            mProvince.setText(App.getStoredProvinceName());
            mProvince.setTag(App.getProvince());
        }
    }

    private void setupViewPager() {
        android.support.v4.app.FragmentPagerAdapter pagerAdapter = new android.support.v4.app.FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public android.support.v4.app.Fragment getItem(int position) {
                android.support.v4.app.Fragment fragment = null;
                // Positions follow the order of mTabIcons and mTabTexts. getCount fixes three
                // pages, so the null default is not returned.
                switch (position) {
                    case 0:
                        fragment = BossFragment.newInstance();
                        break;
                    case 1:
                        fragment = FourAFragment.newInstance();
                        break;
                    case 2:
                        fragment = TelephoneFragment.newInstance();
                        break;
                }

                return fragment;
            }

            @Override
            public int getCount() {
                return 3;
            }
        };

        mViewPager.setAdapter(pagerAdapter);
        // The first page is set before the listener is added, so updateTabSelection is called
        // directly at the end to style the initial tab.
        mViewPager.setCurrentItem(App.getTab());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        updateTabSelection(App.getTab());
    }

    @OnClick({R.id.tab_boss_icon, R.id.tab_boss_text,
            R.id.tab_4a_icon, R.id.tab_4a_text,
            R.id.tab_phone_icon, R.id.tab_phone_text})
    void onClickTab(View view) {
        // The default arm covers both phone ids, the only ones left in the binding list.
        switch (view.getId()) {
            case R.id.tab_boss_icon:
            case R.id.tab_boss_text:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tab_4a_icon:
            case R.id.tab_4a_text:
                mViewPager.setCurrentItem(1);
                break;
            default:
                mViewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * The selected tab's text is 14 dip and the others are 12 dip; each icon shares its text's
     * selected state.
     */
    private void updateTabSelection(int position) {
        for (int i = 0; i < 3; i++) {
            TextView view = mTabTexts[i];
            view.setSelected(i == position);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, i == position ? 14 : 12);
            mTabIcons[i].setSelected(i == position);
        }
    }

    /**
     * Shows a select province dialog.
     */
    @OnClick(R.id.location)
    public void showProvincesDialog() {
        View view = View.inflate(this, R.layout.dialog_province, null);
        Dialog dialog = new CmDialog.DialogBuilder(this)
                .setCustomView(view)
                .setCancelable2(true)
                .create();
        // The field is replaced each time the dialog opens, so later location broadcasts update
        // the row of the dialog opened most recently.
        autoLocationView = (TextView) view.findViewById(R.id.auto_location);
        autoLocationView.setOnClickListener(v -> restoreAutoProvince(dialog, v));
        // While LocationService.locating is true, the row shows a locating text with animated dots
        // and ignores clicks. Otherwise it is clickable, and it is shown only when a province has
        // been detected.
        if (!LocationService.locating) {
            autoLocationView.setClickable(true);
            if (!TextUtils.isEmpty(autoProvinceName)) {
                autoLocationView.setVisibility(View.VISIBLE);
                autoLocationView.setText(String.format("%s(自动定位城市)", autoProvinceName));
            } else {
                autoLocationView.setVisibility(View.GONE);
            }
        } else {
            autoLocationView.setClickable(false);
            autoLocationView.setVisibility(View.VISIBLE);
            autoLocationView.setText("正在定位");
            DotsAnimator.startDots(autoLocationView);
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new com.k.a.b_2.a_2(this)
                .a(Color.parseColor("#aacccccc"))
                .b(App.dpToPx(0.5f))
                .b());
        // The label's current text is the selection, matched by name against province_names.
        ProvinceAdapter adapter = new ProvinceAdapter(dialog, mProvince.getText().toString());
        recyclerView.setAdapter(adapter);
        dialog.show();
        // Each row holds four provinces, so index / 4 is the row. Index 9 scrolls to row 2, and a
        // name not in the list gives -1 / 4 = 0, the top row.
        recyclerView.scrollToPosition(adapter.selectedIndex / 4);
    }

    /**
     * Clicking the auto-location row applies the detected province only when one exists; the
     * dialog closes either way.
     */
    void restoreAutoProvince(Dialog dialog, View view) {
        if (!TextUtils.isEmpty(autoProvinceName)) {
            mProvince.setText(autoProvinceName);
            mProvince.setTag(autoProvinceCode);
        }
        dialog.dismiss();
    }

    private void registerLocationReceiver() {
        locationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The intent's contents are not read here; the position comes from the static
                // LocationService.lastLocation.
                com.b.a.location.ExtendedLocation location = LocationService.lastLocation;
                // An object of type android.animation.ValueAnimator left in the tag is cancelled before the text is
                // replaced.
                if (autoLocationView != null
                        && autoLocationView.getTag() != null
                        && autoLocationView.getTag() instanceof android.animation.ValueAnimator) {
                    ((android.animation.ValueAnimator) autoLocationView.getTag()).cancel();
                }
                // Error code 0 from the address detail counts as a usable fix. A null location or
                // any other code shows the failure text and disables the row.
                if (location != null && location.getAddressDetail().getErrorCode() == 0) {
                    // SubAdminArea is the fallback when AdminArea is empty.
                    String adminArea = location.getAdminArea();
                    if (TextUtils.isEmpty(adminArea)) {
                        adminArea = location.getSubAdminArea();
                    }
                    if (!TextUtils.isEmpty(adminArea)) {
                        String[] provinceNames = getResources().getStringArray(R.array.province_names);
                        String[] provinceCodes = getResources().getStringArray(R.array.province_codes);
                        // The first two characters of the area are searched for in each province
                        // name, and the first name containing them wins. Its code is taken from
                        // the same index of province_codes, so the two arrays must stay in the
                        // same order.
                        String prefix = adminArea.substring(0, 2);
                        for (int i = 0; i < provinceNames.length; i++) {
                            if (provinceNames[i].contains(prefix)) {
                                autoProvinceName = provinceNames[i];
                                autoProvinceCode = provinceCodes[i];
                                // A province stored from an earlier login is kept, and the
                                // detected one only fills an empty choice. An open dialog row is
                                // updated in every case.
                                if (TextUtils.isEmpty(App.getProvince())) {
                                    mProvince.setText(autoProvinceName);
                                    mProvince.setTag(autoProvinceCode);
                                }
                                if (autoLocationView != null) {
                                    autoLocationView.setText(String.format("%s(自动定位城市)", autoProvinceName));
                                    autoLocationView.setClickable(true);
                                }
                                break;
                            }
                        }
                    }
                } else {
                    if (autoLocationView != null) {
                        autoLocationView.setText("定位失败");
                        autoLocationView.setClickable(false);
                    }
                }
            }
        };
        registerReceiver(locationReceiver, new IntentFilter(LocationService.actionLocationChanged));
    }

    /**
     * The code is held in the tag, not the text. An untagged label gives an empty string, which
     * loginWithAccount rejects.
     */
    public String getProvinceCode() {
        return mProvince.getTag() != null ? mProvince.getTag().toString() : "";
    }

    /**
     * Returns the label text only once a code tag exists, so the name and the code are empty
     * together.
     */
    public String getProvinceName() {
        return mProvince.getTag() != null ? mProvince.getText().toString() : "";
    }

    @Override
    public void onBackPressed() {
        // A visible back view routes to back(null). Otherwise the query time is reset to 0, so the
        // next onCreate fails the one-hour test and shows the login screen.
        if (findViewById(R.id.back).getVisibility() == View.VISIBLE) {
            back(null);
        } else {
            App.setQueryTime(0L);
            super.onBackPressed();
        }
    }

    /**
     * Checks the SMS random number.
     *
     * @param compel Whether to force login by passing Y to backend code.
     * @param charno Code from SMS.
     * @param callback Login callback.
     */
    public void checkRandomNumber(final Boolean compel, String charno, LoginCallback callback) {
        // Second login step. msOpcode is the account saved by the last loginWithAccount, so that
        // call must come first. The reply is handled by LoginCallbackResponse.
        App.hideKeyboard(this);
        com.h.a.a.u params = new com.h.a.a.j();
        params.a("msOpcode", msOpcode);
        params.a("randomNum", charno);
        if (compel) {
            params.a("compel", "Y");
        }
        NetworkClient.getHttpClient().a(this,
                NetworkClient.buildUrl("/front/realname/prnca!checkRandomNumber"),
                params,
                new LoginActivity.LoginCallbackResponse(callback));
    }

    /**
     * Logins with account.
     *
     * @param account Telephone number or opcode.
     * @param sms Login password; not sent if {@code loginType} is 3.
     * @param loginType Login type; 3 logs in with a telephone number.
     * @param callback Login callback.
     * @param compel Whether to force login by passing Y to backend code.
     */
    public void loginWithAccount(final String account,
                                 final String sms,
                                 final int loginType,
                                 final LoginCallback callback,
                                 boolean compel) {
        // Stored before the province check, so even a rejected attempt changes the account that
        // checkRandomNumber sends.
        msOpcode = account;

        com.h.a.a.u params = new com.h.a.a.j();
        String provinceCode = getProvinceCode();
        // Without a province tag, nothing is sent and no callback method is called.
        if (TextUtils.isEmpty(provinceCode)) {
            App.hideKeyboard(this);
            App.showMessage("请先选择省份");
        } else {
            params.a("LOGINTYPE", String.valueOf(loginType));
            params.a("PROV_CODE", provinceCode);
            params.a("IMEI", App.getDeviceId2());
            // Login type 3 sends the account as TELEPHONE with no password. Other types send
            // MS_OPCODE and PASSWORD.
            if (loginType == 3) {
                params.a("TELEPHONE", account);
            } else {
                params.a("MS_OPCODE", account);
                params.a("PASSWORD", sms);
            }
            if (compel) {
                params.b("compel", "Y");
            }
            NetworkClient.getHttpClient().a(this,
                    NetworkClient.buildUrl("/front/realname/prnca!loginApp"),
                    params,
                    new com.h.a.a.g_2() {
                        // Failure handler: after the base class and showNetworkError, it calls
                        // onFailed. Every callback call in this request is guarded against null
                        // the same way, so callback may be null.
                        @Override
                        public void a(int statusCode, b.a.a.a.e_2[] headers, String responseBody, Throwable error) {
                            super.a(statusCode, headers, responseBody, error);
                            NetworkClient.showNetworkError(statusCode, error);
                            if (callback != null) {
                                callback.onFailed();
                            }
                        }

                        @Override
                        public void a(int statusCode, b.a.a.a.e_2[] headers, String jsonText) {
                            // A null result from com.a.a.a_2.b for the body counts as failure.
                            com.a.a.e_2 response = com.a.a.a_2.b(jsonText);
                            if (response == null) {
                                App.showMessage("发送验证码失败");
                                if (callback != null) {
                                    callback.onFailed();
                                }
                                return;
                            }

                            // returnCode picks the branch: 0000 goes on to the bean, 9993 leads to
                            // the relogin path, and anything else shows returnMessage.
                            String result = response.j("returnCode");
                            if ("0000".equals(result)) {
                                com.a.a.e_2 bean = com.a.a.a_2.b(response.j("bean"));
                                if (bean == null) {
                                    App.showMessage("发送验证码失败");
                                    if (callback != null) {
                                        callback.onFailed();
                                    }
                                } else {
                                    // Within a 0000 reply, only STATUS 1 is success. Any other
                                    // value shows RETURN_MSG, or the default text when it is
                                    // empty.
                                    String status = bean.j("STATUS");
                                    if (!"1".equals(status)) { // 如果STATUS!=1，表示登录失败
                                        String msg = bean.j("RETURN_MSG");
                                        if (!TextUtils.isEmpty(msg)) { // RETURN_MSG不为空，则弹出此提示
                                            App.showMessage(msg);
                                        } else { // 否则弹出默认提示
                                            App.showMessage("发送验证码失败");
                                        }
                                        if (callback != null) {
                                            callback.onFailed();
                                        }
                                    } else { // 否则表示登录成功
                                        // The selected province is saved, as both name and code,
                                        // only on success.
                                        App.setProvince(getProvinceCode()); // 存储被选的省份
                                        App.setStoredProvinceName(getProvinceName());

                                        // onVerified is called only on this branch. When the app
                                        // is not the latest version and the token contains the
                                        // province code, an update-check broadcast with the latest
                                        // version code is sent instead, and no callback method is
                                        // called.
                                        if (App.isLatestVersion() || !App.getToken().contains(getProvinceCode())) {
                                            App.showMessage("验证码已发送至手机");
                                            App.setPpp(sms);
                                            App.savePermissionTime();
                                            if (callback != null) {
                                                callback.onVerified();
                                            }
                                        } else {
                                            Intent intent = new Intent();
                                            intent.setAction("com.jalnovia.cm10085.ACTION_UPDATE_CHECK_COMPLETE");
                                            intent.putExtra("versionCode", App.getLatestVersionCode());
                                            sendBroadcast(intent);
                                        }

                                        // Channel and access id are stored on both sub-branches; a
                                        // missing ACCESS_ID stores an empty string.
                                        App.setChannel(bean.j("CHANNELID")); // 存储渠道编号

                                        if (!TextUtils.isEmpty(bean.j("ACCESS_ID"))) {
                                            App.setAccessId(bean.j("ACCESS_ID"));
                                        } else {
                                            App.setAccessId("");
                                        }
                                    }
                                }
                            } else if ("9993".equals(result)) {
                                // For 9993, onFailed runs before onRelogin, so the caller gets the
                                // failure first and then the relogin request.
                                if (callback != null) {
                                    callback.onFailed();
                                    callback.onRelogin();
                                }
                            } else { // 否则在吐司信息中显示错误信息
                                App.showMessage(response.j("returnMessage"));
                                if (callback != null) {
                                    callback.onFailed();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Popups confirm dialog to check if user wants to kick other terminals.
     *
     * @param account Telephone number or opcode.
     * @param sms Login password; not sent if {@code loginType} is 3.
     * @param loginType Login type; 3 logs in with a telephone number.
     * @param callback Login callback.
     */
    public void confirmForceLogin(final String account,
                                  final String sms,
                                  final int loginType,
                                  final LoginCallback callback,
                                  boolean compel) {
        // Choosing no only dismisses the dialog, with no callback call. Choosing yes dismisses it
        // and repeats loginWithAccount through retryLogin with the same arguments, including the
        // compel flag the caller passed.
        new CmDialog.DialogBuilder(this)
                .setCancelable2(true)
                .setTitle("提示")
                .setMessage("您的账号已在其他终端登录，是否继续登录")
                .setNegativeButton("否", LoginActivity::dismissDialog)
                .setPositiveButton("是", (dialogInterface, i) -> retryLogin(account,
                        sms,
                        loginType,
                        callback,
                        compel,
                        dialogInterface,
                        i))
                .create()
                .showDialog();
    }

    /**
     * Shared no-button handler that only dismisses the dialog.
     */
    static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    final void retryLogin(String account,
                          String sms,
                          int loginType,
                          LoginCallback callback,
                          boolean compel,
                          DialogInterface dialogInterface,
                          int i) {
        dialogInterface.dismiss();
        loginWithAccount(account,
                sms,
                loginType,
                callback,
                compel);
    }

    /**
     * Popups confirm dialog to check if user wants to kick other terminals.
     *
     * @param compel Whether to force login by passing Y to backend code.
     * @param charno Code from SMS.
     * @param callback Login callback.
     */
    public void confirmRelogin(final Boolean compel,
                               final String charno,
                               final LoginCallback callback) {
        // Unlike the other paths, callback is used here without a null check. The no button calls
        // onCanceled, so callback must not be null. The yes button reruns checkRandomNumber with
        // the same compel flag and code.
        new CmDialog.DialogBuilder(this)
                .setCancelable2(true)
                .setTitle("提示")
                .setMessage("您的账号已在其他终端登录，是否继续登录")
                .setNegativeButton("否", (dialogInterface, i) -> notifyCancelled(callback, dialogInterface, i))
                .setPositiveButton("是", (dialogInterface, i) -> retryCheckRandom(compel,
                        charno,
                        callback,
                        dialogInterface,
                        i))
                .create()
                .showDialog();
    }

    static void notifyCancelled(LoginCallback callback,
                                        DialogInterface dialogInterface,
                                        int i) {
        dialogInterface.dismiss();
        callback.onCanceled();
    }

    void retryCheckRandom(final Boolean compel, final String charno, final LoginCallback callback,
                                  DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        checkRandomNumber(compel, charno, callback);
    }

    /**
     * Pop up a dialog containing previously entered accounts
     *
     * @param targetEdit Edit text that receives the chosen account.
     */
    public CmDialog createAccountsPopup(final EditText targetEdit, final int loginType) {
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        RecyclerView.Adapter adapter = new AccountsAdapter(targetEdit, loginType);
        // The list height is the first row's height times at most five rows; for example, eight
        // saved accounts with 48 px rows measure 240 px and scroll. Any exception, such as no row
        // at position 0, falls back to the default measure.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
                          int heightSpec) {
                try {
                    View view = recycler.getViewForPosition(0);
                    if (view != null) {
                        measureChild(view, widthSpec, heightSpec);
                        setMeasuredDimension(View.MeasureSpec.getSize(widthSpec),
                                view.getMeasuredHeight() * Math.min(5, adapter.getItemCount()));
                    }
                } catch (Exception e) {
                    super.onMeasure(recycler, state, widthSpec, heightSpec);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        CmDialog dialog = new CmDialog.DialogBuilder(this)
                .setCancelable2(true)
                .setCustomView(recyclerView)
                .create()
                .showDialog();
        // The dialog is stored in the list's tag. AccountsAdapter reaches it through an item
        // view's parent, to dismiss it after a pick or after the last account is deleted.
        recyclerView.setTag(dialog);
        return dialog;
    }

    @Override
    protected void onDestroy() {
        // Both receivers were registered on this activity and are unregistered here. The location
        // receiver exists only when initUi ran.
        super.onDestroy();
        NetworkClient.getHttpClient().a(this, true);
        unregisterReceiver(smsReceiver);
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
        }
    }

    /**
     * loginWithAccount calls onVerified, onFailed and onRelogin. LoginCallbackResponse calls
     * onCodeSent, onKicked and onCanceled, and the no button of confirmRelogin also calls
     * onCanceled.
     */
    public interface LoginCallback {
        /**
         * Called when the login request succeeds and the SMS code has been sent.
         */
        void onVerified();

        /**
         * Called when the login request fails.
         */
        void onFailed();

        /**
         * Called when the login request returns code 9993.
         */
        void onRelogin();

        /**
         * Called when the random number check returns code 9993.
         */
        void onKicked();

        /**
         * Called when the random number check succeeds.
         */
        void onCodeSent();

        /**
         * Called when the random number check fails or is canceled.
         */
        void onCanceled();
    }

    /**
     * Handles the reply to checkRandomNumber. It is an inner class so that it can read the
     * province label and finish this activity.
     */
    class LoginCallbackResponse extends com.h.a.a.g_2 {
        private final LoginCallback callback;

        public LoginCallbackResponse(LoginCallback callback) {
            this.callback = callback;
        }

        @Override
        public void a(int statusCode, b.a.a.a.e_2[] headers, String responseString, Throwable throwable) {
            super.a(statusCode, headers, responseString, throwable);
            // The throwable's type picks the toast text: b.a.a.a.e.m, a connect timeout, a socket
            // timeout, or otherwise the status code. onCanceled follows in every case.
            if (throwable instanceof b.a.a.a.e.m) { // 如果是网络未连接
                App.showMessage("当前网络未连接，请稍后重试");
            } else if (throwable instanceof ConnectTimeoutException) {
                App.showMessage("连接服务器超时");
            } else if (throwable instanceof SocketTimeoutException) {
                App.showMessage("服务器响应超时");
            } else {
                App.showMessage("错误,code=" + statusCode);
            }
            if (callback != null) {
                callback.onCanceled();
            }
        }

        @Override
        public void a(int statusCode, b.a.a.a.e_2[] headers, String responseString) {
            com.a.a.e_2 response = com.a.a.a_2.b(responseString);
            // When the body yields null, only a toast is shown and no callback method is called.
            if (response == null) { // 验证码验证失败
                App.showMessage("验证码错误");
            } else {
                String result = response.j("returnCode");
                if ("0000".equals(result)) { // 如果验证码验证成功
                    App.setProvince(getProvinceCode()); // 存储被选的省份
                    App.setStoredProvinceName(getProvinceName());

                    if (callback != null) {
                        callback.onCodeSent();
                    }

                    // Posted to mProvince, so it runs at least one second later on the UI thread,
                    // after the UUID, RANAES and login version below have been stored.
                    mProvince.postDelayed(this::finishLogin, 1000);
                    com.a.a.e_2 bean = response.d("bean");
                    App.setUuid(bean.j("UUID"));
                    App.setRanAes(bean.j("RANAES"));

                    App.saveLoginVersion();
                } else if ("9993".equals(result)) {
                    if (callback != null) {
                        callback.onKicked();
                    }
                } else {
                    App.showMessage(response.j("returnMessage"));
                    if (callback != null) {
                        callback.onCanceled();
                    }
                }
            }
        }

        /**
         * Without login_invoked, the flow continues to pattern setup or home. With it, RESULT_OK
         * goes back to the screen that started this one.
         */
        final void finishLogin() {
            if (isNotLoginInvoked()) {
                proceedAfterLogin();
            } else { // otherwise this activity was started for result
                finishWithResultOk();
            }
        }
    }

    /**
     * Shows province_names four per row. Each clicked view carries its array index in its tag.
     */
    public class ProvinceAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        /**
         * Loaded from resources when the adapter is built; names and codes are matched by index.
         */
        String[] provinceNames = getResources().getStringArray(R.array.province_names);
        String[] provinceCodes = getResources().getStringArray(R.array.province_codes);
        Dialog dialog;
        private final String selectedName;
        private final int selectedIndex;

        public ProvinceAdapter(Dialog dialog, String selectedName) {
            this.dialog = dialog;
            this.selectedName = selectedName;
            // Set to -1 when the label text is not in province_names.
            this.selectedIndex = Arrays.asList(provinceNames).indexOf(selectedName);
        }

        @Override
        public void onClick(View view) {
            // The tag is the index set in onBindViewHolder. The dialog closes before the label
            // takes the name and code.
            int tag = (int) view.getTag();
            dialog.dismiss();
            mProvince.setText(provinceNames[tag]);
            mProvince.setTag(provinceCodes[tag]);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProvinceViewHolder(LayoutInflater.from(LoginActivity.this).inflate(R.layout.item_province, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ProvinceViewHolder viewHolder = (ProvinceViewHolder) holder;
            // Row r shows names 4r to 4r+3. A slot past the end of the array throws, and the
            // exception is caught and the slot made invisible. With 34 names, row 8 shows names 32
            // and 33 and hides its last two slots.
            viewHolder.firstText.setText(provinceNames[position * 4]);
            try {
                viewHolder.secondText.setText(provinceNames[position * 4 + 1]);
                viewHolder.secondText.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                viewHolder.secondText.setVisibility(View.INVISIBLE);
            }
            try {
                viewHolder.thirdText.setText(provinceNames[position * 4 + 2]);
                viewHolder.thirdText.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                viewHolder.thirdText.setVisibility(View.INVISIBLE);
            }
            try {
                viewHolder.fourthText.setText(provinceNames[position * 4 + 3]);
                viewHolder.fourthText.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                viewHolder.fourthText.setVisibility(View.INVISIBLE);
            }
            // Tags and listeners are reset on every bind because holders are reused for other
            // rows.
            viewHolder.firstText.setTag(position * 4);
            viewHolder.secondText.setTag(position * 4 + 1);
            viewHolder.thirdText.setTag(position * 4 + 2);
            viewHolder.fourthText.setTag(position * 4 + 3);
            viewHolder.firstText.setOnClickListener(this);
            viewHolder.secondText.setOnClickListener(this);
            viewHolder.thirdText.setOnClickListener(this);
            viewHolder.fourthText.setOnClickListener(this);

            // A slot is highlighted when its text equals the name that was chosen when the dialog
            // opened.
            viewHolder.firstText.setSelected(selectedName.equals(viewHolder.firstText.getText()));
            viewHolder.secondText.setSelected(selectedName.equals(viewHolder.secondText.getText()));
            viewHolder.thirdText.setSelected(selectedName.equals(viewHolder.thirdText.getText()));
            viewHolder.fourthText.setSelected(selectedName.equals(viewHolder.fourthText.getText()));
        }

        @Override
        public int getItemCount() {
            // Ceiling of length / 4: 32 names give 31 / 4 + 1 = 8 rows, and 33 give 32 / 4 + 1 =
            // 9.
            return (provinceNames.length - 1) / 4 + 1;
        }

        class ProvinceViewHolder extends RecyclerView.ViewHolder {
            TextView firstText, secondText, thirdText, fourthText;

            public ProvinceViewHolder(View itemView) {
                super(itemView);
                firstText = (TextView) itemView.findViewById(R.id.text);
                secondText = (TextView) itemView.findViewById(R.id.text1);
                thirdText = (TextView) itemView.findViewById(R.id.text2);
                fourthText = (TextView) itemView.findViewById(R.id.text3);
            }
        }
    }

    /**
     * Lists App.getUsernames(loginType), which is read again on each count, bind and click, so
     * deletions show after notifyDataSetChanged.
     */
    public class AccountsAdapter extends RecyclerView.Adapter {
        int loginType;
        EditText targetEdit;

        public AccountsAdapter(EditText editText, int loginType) {
            targetEdit = editText;
            this.loginType = loginType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(View.inflate(LoginActivity.this, R.layout.item_username, null));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // ViewHolder.onClick uses the position in this tag to look the name up again.
            viewHolder.itemView.setTag(position);
            viewHolder.itemView.setOnClickListener(viewHolder);
            String username = App.getUsernames(loginType)[position];
            viewHolder.mTextView.setText(username);
            viewHolder.mDelete.setOnClickListener(v -> onDeleteClicked(username, viewHolder, v));
        }

        /**
         * Removing the last account closes the whole popup, found through the RecyclerView tag set
         * in createAccountsPopup. Otherwise the list is rebuilt.
         */
        void onDeleteClicked(String username, ViewHolder viewHolder, View view) {
            App.removeUsername(username, loginType);
            if (App.getUsernames(loginType).length == 0) {
                ((Dialog) ((View) viewHolder.itemView.getParent()).getTag()).dismiss();
            } else {
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return App.getUsernames(loginType).length;
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.text) TextView mTextView;
            @BindView(R.id.delete) ImageButton mDelete;

            public ViewHolder(View itemView) {
                super(itemView);
                // ButterKnife fills mTextView and mDelete through
                // LoginActivity$AccountsAdapter$ViewHolder_ViewBinder.
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void onClick(View view) {
                // Puts the chosen account into the target field with the cursor at its end, then
                // focuses the field and closes the popup.
                String username = App.getUsernames(loginType)[(int) view.getTag()];
                targetEdit.setText(username);
                targetEdit.setSelection(targetEdit.getText().length());
                targetEdit.requestFocus();
                ((Dialog) ((View) itemView.getParent()).getTag()).dismiss();
            }
        }
    }

    public class SmsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A message can arrive in several PDUs. Their bodies are joined in order, and the
                // sender is taken from the last one.
                Object[] pdus = (Object[]) intent.getExtras().get("pdus");
                StringBuilder buffer = new StringBuilder();
                String sender = null;
                for (Object pdu : pdus) {
                    SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu);
                    sender = sms.getOriginatingAddress();
                    buffer.append(sms.getMessageBody());
                }
                // Only texts from sender 10085 that contain the keyword are used. The first run of
                // six digits is the code, so a body containing 123456 yields 123456.
                if ("10085".equals(sender)) {
                    String content = buffer.toString();
                    if (content.contains("随机码")) {
                        Pattern pattern = Pattern.compile("(\\d{6})", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
                        Matcher matcher = pattern.matcher(content);
                        if (matcher.find()) {
                            String group = matcher.group();
                            try {
                                // instantiateItem returns the fragment already attached for the
                                // current page, and that fragment's input_sms_code field receives
                                // the code. A page without a view or without that field throws,
                                // and the exception is caught and printed.
                                EditText view = (EditText) ((android.support.v4.app.Fragment) mViewPager.getAdapter().instantiateItem(mViewPager,
                                        mViewPager.getCurrentItem())).getView().findViewById(R.id.input_sms_code);
                                view.setText(group);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any other failure, such as a missing pdus extra, is printed, and the broadcast
                // is otherwise ignored.
                e.printStackTrace();
            }
        }
    }
}
