/*
 * Shows the home screen: a four-column grid of feature buttons above a pull-to-refresh list of the
 * staff account's work orders for the current month. Most menu buttons first ask the server,
 * through queryService, whether the feature is allowed for the stored province and account, and
 * then open the matching screen with a numeric "mode" extra. Each order row is bound from the
 * fields of its server record, and those fields decide its badges, its buttons and what a tap or a
 * swipe-to-delete does. The loading flag is shared by onCreate, the refresh broadcast receiver and
 * the order-loading callbacks, and setRefreshing is skipped while it is set. Every onResume checks
 * login permission again and may force a new login.
 */
package com.jalnovia.cm10085;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.account.LoginActivity;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.card.reissue.step1.PhoneNumberVerifyActivity;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.jalnovia.cm10085.enterprise.WayActivity;
import com.jalnovia.cm10085.fapiao.InvoiceInfoInputActivity;
import com.jalnovia.cm10085.kaihu.KaiHu;
import com.jalnovia.cm10085.kaihu.step1.PickNumberActivity;
import com.jalnovia.cm10085.network.api.AccountApi;
import com.jalnovia.cm10085.network.api.NoticeApi;
import com.jalnovia.cm10085.network.api.OrderApi;
import com.jalnovia.cm10085.broadband.step4.activity.PPPoEElectronicOrderActivity;
import com.jalnovia.cm10085.old.OldUserFlags;
import com.jalnovia.cm10085.old.Step1Activity;
import com.jalnovia.cm10085.realname.number.check.IdentityAuthenticationNumberActivity;
import com.jalnovia.cm10085.realname.read.BluetoothActivity;
import com.jalnovia.cm10085.realname.read.NfcActivity;
import com.jalnovia.cm10085.realname.read.OtgActivity;
import com.jalnovia.cm10085.realname.verify.RealNameVerifier;
import com.melvera.framework.error.ApiException;
import com.melvera.framework.network.ParamMap;
import com.melvera.framework.network.ResultHelper;
import com.melvera.framework.network.RetrofitClient;
import com.melvera.framework.rx.RxUtils;
import com.daimajia.swipe.SwipeLayout;
import com.f.a.a.s;
import com.f.a.a.v;
import com.a.a.b_2;
import com.a.a.e_2;
import com.bratania.android.lockpattern.LockPatternActivity;
import com.bratania.android.lockpattern.PatternUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import util.ClickThrottle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomeActivity extends BaseActivity {

    /**
     * Grid of feature buttons; its height comes from the row count worked out by the custom layout
     * manager in initMenu, not from the size of its items.
     */
    @BindView(R.id.menus) RecyclerView mMenuView;
    private LayoutInflater inflater;
    /**
     * menuTitles and menuIcons are parallel lists: the entry at each index of one belongs with the
     * same index of the other, and the grid shows them in this order. MenuViewHolder.onClick picks
     * a button's action by comparing its title text, so changing a title here needs the same
     * change there.
     */
    private final static List<String> menuTitles = new ArrayList<>();
    private final static List<Integer> menuIcons = new ArrayList<>();

    static {
        // Eight title/icon pairs fill two rows of the four-column grid; add or remove them in
        // pairs, because onBindViewHolder reads both lists at the same position.
        menuTitles.add("实名认证");
        menuIcons.add(R.drawable.home_icon_1);
        menuTitles.add("实名补登记");
        menuIcons.add(R.drawable.home_icon_2);
        menuTitles.add("充值中心");
        menuIcons.add(R.drawable.home_icon_3);
        menuTitles.add("异地补卡");
        menuIcons.add(R.drawable.home_icon_4);
        menuTitles.add("选号入网");
        menuIcons.add(R.drawable.home_icon_5);
        menuTitles.add("宽带办理");
        menuIcons.add(R.drawable.home_icon_6);
        menuTitles.add("用户查验");
        menuIcons.add(R.drawable.home_icon_10);
        menuTitles.add("省内业务");
        menuIcons.add(R.drawable.home_icon_8);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.work_order_layout);

        ButterKnife.bind(this);
        String prov = App.getProvince();
        String provName = App.getStoredProvinceName();
        Log.e("homeactivity", prov);
        Log.e("homeactivity", provName);

        // setupPullRefresh must run before setRefreshing, because the pull event listener it
        // installs is what calls loadOrders when the list enters the MANUAL_REFRESHING state.
        setupPullRefresh();
        if (!loading) {
            mPullRefreshList.setRefreshing();
        }
        if (!PatternUtil.a((Context) this)) {
            PatternUtil.a(this);
        }

        // Both adapters inflate their rows with this field; it is set here, before the first
        // layout pass draws any row.
        inflater = LayoutInflater.from(this);
        initMenu();
        Intent intent = getIntent();
        // A launch intent carrying FLAG_ACTIVITY_CLEAR_TOP skips the notice query; any other
        // launch asks the server for an activity notice through fetchActivities.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != Intent.FLAG_ACTIVITY_CLEAR_TOP) {
            fetchActivities();
        }

        // A broadcast with the ACTION_REFRESH_ORDERS action reloads the order list by showing the
        // refreshing header, unless a load is already under way; the receiver is unregistered in
        // onDestroy.
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!loading)
                    mPullRefreshList.setRefreshing();
            }
        };
        registerReceiver(refreshReceiver, new IntentFilter("com.jalnovia.cm10085.ACTION_REFRESH_ORDERS"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Other actions change nothing here, and setIntent is not called, so getIntent still
        // returns the launch intent that openVerifyFlow and openPickNumber work with.
        if ("exit".equals(intent.getAction())) {
            finish();
            return;
        }
    }

    /**
     * orders holds the last list received in onOrdersLoaded; the adapter is created with it in
     * setupPullRefresh while it is still null, and each later list reaches the adapter through
     * setOrders.
     */
    private WorkOrderAdapter orderAdapter;
    private b_2 orders;

    private void initMenu() {
        MenuAdapter adapter = new MenuAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4) {
            // Height grows by one fixed row height for every started row of items
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                // With the eight menu entries, indexes 0 and 4 start rows, so the height is two
                // times App.dpToPx(104.666664f); the width is taken from widthSpec and heightSpec
                // is not used.
                int heightSum = 0;
                int end = getItemCount();
                for (int i = 0; i < end; ++i) {
                    if (i % getSpanCount() == 0)
                        heightSum += App.dpToPx(104.666664f);
                }
                int widthSize = View.MeasureSpec.getSize(widthSpec);
                setMeasuredDimension(widthSize, heightSum);
            }
        };
        mMenuView.setLayoutManager(layoutManager);
        mMenuView.setAdapter(adapter);
    }

    void showPhoneDemo() {
        // Opens HtmlActivity with a title extra and a url under RetrofitClient.baseUrl that
        // requests the phoneMarketing demonstration page.
        Intent intent = new Intent(this, HtmlActivity.class);
        intent.putExtra("title", "爆款手机");
        final String url = RetrofitClient.baseUrl + "front/realname/prnca!getDemonstration?SkillOrVideo=phoneMarketing";
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void autoLogin() {
        // Called from every onResume; it does nothing while App.isPermissionValid() is true, and
        // otherwise logs in again in the background with the stored account, province and device
        // id, with IS_GESTRUE set to "true".
        final boolean valid = App.isPermissionValid();
        if (!valid) {
            String province = App.getProvince();
            Map<String, String> params = new ParamMap();
            params.put("LOGINTYPE", String.valueOf(App.getSignInType()));
            params.put("PROV_CODE", province);
            params.put("IMEI", App.getDeviceId2());
            params.put("IS_GESTRUE", "true");
            // Sign-in type 3 sends the account as TELEPHONE without a password; every other type
            // sends it as MS_OPCODE together with App.getPpp() as PASSWORD.
            if (App.getSignInType() == 3) {
                params.put("TELEPHONE", App.getAccount());
            } else {
                params.put("MS_OPCODE", App.getAccount());
                params.put("PASSWORD", App.getPpp());
            }
            AccountApi accountApi = RetrofitClient.createService(AccountApi.class);
            // The call object is chained from accountApi.loginApp with ThrowableMapper and
            // ErrorMapper2; the lambda given to authCall.a hands the same object to
            // subscribeLogin, which reads its outcome.
            final s authCall = RxUtils.fromValue(v.b())
                    .d(accountApi.loginApp(params))
                    .f(ThrowableMapper.getInstance())
                    .e(ErrorMapper2.getInstance())
                    .c();
            authCall.a(() -> subscribeLogin(authCall));
        }
    }

    void subscribeLogin(s authCall) {
        // The outcome is cast to v<e_2>; handleLoginResult is registered through a and
        // handleLoginError through b.
        v<e_2> result = (v<e_2>) authCall.a();
        result.a(this::handleLoginResult)
                .b(this::handleLoginError);
    }

    void handleLoginResult(e_2 root) {
        // Login counts as confirmed only when the response has a "bean" whose STATUS is "1"; a
        // missing bean or any other STATUS falls through to the invalid-account dialog.
        e_2 bean = root.d("bean");
        if (bean != null) {
            if ("1".equals(bean.j("STATUS"))) {
                App.savePermissionTime();
                App.setChannel(bean.j("CHANNELID"));
                // A blank ACCESS_ID stores "" so that an access id kept from an earlier login is
                // overwritten.
                if (!TextUtils.isEmpty(bean.j("ACCESS_ID"))) {
                    App.setAccessId(bean.j("ACCESS_ID"));
                } else {
                    App.setAccessId("");
                }
                return;
            }
        }
        showInvalidAccountDialog();
    }

    /**
     * Every login failure shows the same dialog as a rejected account.
     */
    void handleLoginError(Throwable throwable) {
        showInvalidAccountDialog();
    }


    void showInvalidAccountDialog() {
        DialogInterface.OnClickListener listener = this::onInvalidAccountConfirmed;
        CmDialog dialog = new CmDialog.DialogBuilder(this)
                .setType(CmDialog.DialogType.FAILED)
                .setMessage("您的登录帐号已失效，请更换账号登录")
                .setPositiveButton("确定", listener)
                .create();
        dialog.show();
    }


    final void onInvalidAccountConfirmed(DialogInterface dialog, int which) {
        // Resets the stored query time to 0, marks the user as logged out, opens LoginActivity and
        // finishes this screen, so Back does not return to the order list.
        dialog.dismiss();
        App.setQueryTime(0);
        App.setLogout(true);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code PatternUtil.a is handled: result code 13 calls PatternUtil.a(this)
        // again, and RESULT_OK passes the char array stored under LockPatternActivity.f in the
        // result data to PatternUtil.a together with this context; other result codes are ignored.
        if (requestCode == PatternUtil.a) {
            if (resultCode == 13) {
                PatternUtil.a(this);
            } else if (resultCode == RESULT_OK) {
                char[] pattern = data.getCharArrayExtra(LockPatternActivity.f);
                PatternUtil.a(pattern, (Context) this);
            }
        }
    }

    @BindView(R.id.empty) View mEmptyView;
    @BindView(R.id.pull_refresh_list) PullToRefreshListView mPullRefreshList;
    private BroadcastReceiver refreshReceiver;

    private void setupPullRefresh() {
        // Only a pull from the top of the list refreshes; a user pull goes through onPullRefresh
        // and a programmatic setRefreshing through the pull event listener, and both end in
        // loadOrders.
        mPullRefreshList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshList.setOnRefreshListener(this::onPullRefresh);
        // The served pull-to-refresh 2.1.1 calls no listener on setRefreshing(): load on that state.
        mPullRefreshList.setOnPullEventListener((list, state, direction) -> { if (state == com.handmark.pulltorefresh.library.PullToRefreshBase.State.MANUAL_REFRESHING) loadOrders(); });
        orderAdapter = new WorkOrderAdapter(orders);
        ListView listView = (ListView) mPullRefreshList.getRefreshableView();
        listView.setAdapter(orderAdapter);

        mPullRefreshList.getLoadingLayoutProxy().setPullLabel("下拉刷新工单");
        mPullRefreshList.getLoadingLayoutProxy().setReleaseLabel("释放立即刷新");
        mPullRefreshList.getLoadingLayoutProxy().setRefreshingLabel("正在刷新工单");
        // onRefreshSuccess removes this gray icon, and showRefreshIcon puts it back afterwards.
        mPullRefreshList.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.icon_refresh_gray));
    }

    void onPullRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
        loadOrders();
    }

    private void setEmptyVisible(boolean visible) {
        if (visible) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * True from the start of loadOrders until onRefreshSuccess or onOrdersLoaded clears it;
     * onCreate and the refresh receiver skip setRefreshing while it is set.
     */
    boolean loading = false;

    private void loadOrders() {
        // Queries the orders of the current month for this staff account; QUERYDATE is the
        // four-digit year followed by the 1-based month padded to two digits, so Calendar.MONTH 2
        // (March) appends "03".
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        String date = String.format(Locale.CHINA,"%4d%02d", year, month);
        Map<String, String> params = new ParamMap();
        params.put("QUERYDATE", date);
        // The same account value is sent both as STAFFID and as MS_OPCODE.
        params.put("STAFFID", App.getAccount());//工号
        params.put("PROV_CODE", App.getProvince());
        params.put("MS_OPCODE", App.getAccount());
        loading = true;
        OrderApi orderApi = RetrofitClient.createService(OrderApi.class);
        // The chain maps errors with ErrorMapper and results with ResultMapper; the lambda hands
        // authCall to onRefreshSuccess, which updates the header before reading the orders.
        final s authCall = RxUtils.fromValue(v.b())
                .d(orderApi.orderQueryNew(params))
                .f(ErrorMapper.getInstance())
                .e(ResultMapper.getInstance())
                .c();
        authCall.a(() -> onRefreshSuccess(authCall));
    }

    private void onRefreshSuccess(s authCall) {
        // Runs whatever the query returned: the header first shows the success label, the refresh
        // is closed after 600 ms and the gray icon comes back at 900 ms, so the icon returns only
        // after the header has been closed.
        loading = false;
        mPullRefreshList.getLoadingLayoutProxy().setLoadingDrawable(null);
        mPullRefreshList.getLoadingLayoutProxy().setPullLabel("刷新成功");
        ListView listView = (ListView) mPullRefreshList.getRefreshableView();
        // The label is looked up inside the list view by the pull-to-refresh library's
        // pull_to_refresh_text id and set to the success text.
        TextView textView = (TextView) listView.findViewById(R.id.pull_to_refresh_text);
        textView.setText("刷新成功");

        // The Handler is bound to the looper of the thread running this method, and both delayed
        // steps run there.
        Handler handler = new Handler();
        handler.postDelayed(this::finishRefresh, 600);
        handler.postDelayed(this::showRefreshIcon, 900);

        // After the header is updated, onOrdersLoaded is registered through a and
        // handleOrdersError through b.
        v<e_2> handler1 = (v<e_2>) authCall.a();
        handler1.a(this::onOrdersLoaded).b(this::handleOrdersError);
    }

    void finishRefresh() {
        mPullRefreshList.onRefreshComplete();
        mPullRefreshList.getLoadingLayoutProxy().setPullLabel("下拉刷新工单");
    }

    void showRefreshIcon() {
        mPullRefreshList.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.icon_refresh_gray));
    }

    void onOrdersLoaded(e_2 message) {
        // Replaces the list with the "beans" value; null or empty shows the empty view, and the
        // adapter reports zero rows for null. Both branches pass the same list to the adapter, and
        // notifyDataSetChanged then redraws the rows.
        orders = message.e("beans");
        if (orders == null || orders.size() == 0) {
            setEmptyVisible(true);
            orderAdapter.setOrders(orders);
        } else {
            setEmptyVisible(false);
            orderAdapter.setOrders(orders);
        }
        orderAdapter.notifyDataSetChanged();
        loading = false;
    }

    void handleOrdersError(Throwable throwable) {
        // The empty view and the error message appear for any error that is not an ApiException,
        // and for an ApiException only when App.checkSessionCode returns true for its code;
        // otherwise nothing is shown here.
        if (!(throwable instanceof ApiException) ||
                App.checkSessionCode(this, ((ApiException) throwable).getCode())) {
            setEmptyVisible(true);
            App.showMessage(ResultHelper.getErrorMessage(throwable));
        }
    }

    /**
     * Sends workOrderId, which is a row's BOSS_ID, to orderApi.removeBusiRecord behind a loading
     * dialog; handleQueryResponse then hides the dialog and registers onRefreshTrigger and
     * showErrorToast.
     */
    private void queryOrder(String workOrderId) {
        showLoading("请稍候");
        OrderApi orderApi = RetrofitClient.createService(OrderApi.class);
        final s authCall = RxUtils.fromValue(v.b())
                .d(orderApi.removeBusiRecord(workOrderId))
                .f(HomeErrorMapper.getInstance())
                .e(ResponseMapper.getInstance())
                .c();
        authCall.a(() -> handleQueryResponse(authCall));
    }

    void handleQueryResponse(s authCall) {
        hideLoading();
        v<Boolean> handler = (v<Boolean>) authCall.a();
        handler.a(this::onRefreshTrigger).b(HomeActivity::showErrorToast);
    }

    void onRefreshTrigger(Boolean refresh) {
        // The Boolean value is not read; any value passed here reloads the whole order list.
        loadOrders();
    }

    static void showErrorToast(Throwable throwable) {
        String message = ResultHelper.getErrorMessage(throwable);
        App.showMessage(message);
    }

    @OnClick(R.id.person_center)
    void goToSetting(View view) {
        // Clicks that ClickThrottle.tryClick rejects return without opening the settings screen.
        if (!ClickThrottle.tryClick(view)) {
            return;
        }
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the tip is updated and the login permission is
        // checked each time.
        updateTipVisibility();
        autoLogin();
    }

    private void updateTipVisibility() {
        // The tip is hidden only when App.shouldShowPatternTip() is true and there is no new news;
        // every other combination shows it.
        if (App.shouldShowPatternTip() && !App.isNewNews()) {
            findViewById(R.id.tip).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tip).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows one row per entry of its own list reference; getView reads each order's fields to
     * decide which buttons and badges the row shows and whether it can be swiped away.
     */
    class WorkOrderAdapter extends BaseAdapter {
        /**
         * Separate from the activity's orders field, so a new list appears only after setOrders
         * followed by notifyDataSetChanged.
         */
        private b_2 orders;

        @Override
        public Object getItem(int position) {
            return getOrder(position);
        }

        WorkOrderAdapter(b_2 orders) {
            this.orders = orders;
        }

        void setOrders(b_2 orders) {
            this.orders = orders;
        }

        @Override
        public int getCount() {
            return orders == null ? 0 : orders.size();
        }

        public e_2 getOrder(int position) {
            // Has no null check, so callers must pass a position below getCount, which is zero
            // while the list is null.
            return orders.a(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through the ViewHolder kept in the view's tag, so each branch
            // below sets the visibility of every button it uses instead of relying on the inflated
            // layout.
            ViewHolder viewHolder = null;
            if (convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (viewHolder == null) {
                convertView = inflater.inflate(R.layout.work_order_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }

            // The row position is stored in the tags of mTakePhoto and mNfc; the ViewHolder
            // handlers read it back from mNfc to find the order the holder currently shows.
            viewHolder.mTakePhoto.setTag(position);
            viewHolder.mNfc.setTag(position);

            e_2 todo = getOrder(position);
            String bossId = todo.j("BOSS_ID");
            // Shows the last six characters of BOSS_ID, so A1B2C3D4E5 becomes NO.C3D4E5; the full
            // id is kept as mOrderId's tag and used for deletion.
            viewHolder.mOrderId.setText("NO." + bossId.substring(bossId.length() - 6));

            viewHolder.mOrderId.setTag(bossId);

            String phoneNum = todo.j("BILL_ID");
            if (TextUtils.isEmpty(phoneNum)) {//无号码工单
                viewHolder.mPhoneNum.setEnabled(false);
                viewHolder.mPhoneNum.setText("未填写号码");
            } else if (phoneNum.trim().length() > 7) {
                String phone = phoneNum.substring(0, 3) + " " + phoneNum.substring(3, 7) + " " + phoneNum.substring(7);
                viewHolder.mPhoneNum.setEnabled(true);
                viewHolder.mPhoneNum.setText(phone);
            } else {
                if (phoneNum.trim().length() == 0) {
                    viewHolder.mPhoneNum.setEnabled(false);
                    viewHolder.mPhoneNum.setText("未填写号码");
                } else {
                    viewHolder.mPhoneNum.setEnabled(false);
                    viewHolder.mPhoneNum.setText(phoneNum);
                }
            }

            SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.CHINA);
            String orderDate = dateFormat.format(new Date(todo.i("CREATE_DATE")));
            viewHolder.mOrderDate.setText(orderDate);
            boolean isForeign;
            String custCertType = todo.j("CUST_CERT_TYPE");
            // An empty or "00" certificate type counts as an ID card and shows the NFC button; any
            // other type shows the paper-photo button instead.
            if (TextUtils.isEmpty(custCertType) || "00".equals(custCertType)) {
                isForeign = false;//身份证
            } else {
                isForeign = true;//其他证件
            }

            String recordState = todo.j("RECORD_STATE");
            String verifyLevel = todo.j("VERIFY_LEVEL");
            // A row is actionable when VERIFY_LEVEL is empty or RECORD_STATE is "0":
            // swipe-to-delete is on and verification buttons are shown. Any other row is read-only
            // and shows a status badge.
            if (TextUtils.isEmpty(verifyLevel) || "0".equals(recordState)) {
                viewHolder.mSwipeContainer.setRightSwipeEnabled(true);
                viewHolder.mStatus.setVisibility(View.GONE);
                viewHolder.mTakePhoto.setVisibility(View.VISIBLE);
                if (isForeign) {
                    viewHolder.mShootPaper.setVisibility(View.VISIBLE);
                    viewHolder.mNfc.setVisibility(View.GONE);
                } else {
                    viewHolder.mShootPaper.setVisibility(View.GONE);
                    viewHolder.mNfc.setVisibility(View.VISIBLE);
                }

                try {
                    // VERIFY_LEVEL is a binary string of flags
                    int level = Integer.parseInt(verifyLevel, 2);
                    // Positions 12, 14 and 15 are read through App.getBit: take-photo is enabled
                    // when the values at 12 and 14 add up to more than zero, and for ID cards the
                    // NFC button is visible only when the value at 15 is positive, otherwise
                    // INVISIBLE so it keeps its space in the row.
                    int oRN = App.getBit(level, 12);
                    int cRN = App.getBit(level, 14);
                    viewHolder.mTakePhoto.setEnabled(!(oRN + cRN <= 0));
                    int aRN = App.getBit(level, 15);
                    if (isForeign) {
                        viewHolder.mNfc.setVisibility(View.GONE);
                    } else {
                        viewHolder.mNfc.setVisibility(aRN > 0 ? View.VISIBLE : View.INVISIBLE);
                    }
                } catch (NumberFormatException e) {
                    // An unparsable level, including an empty VERIFY_LEVEL that entered this
                    // branch, disables take-photo and leaves the NFC visibility chosen above.
                    e.printStackTrace();
                    viewHolder.mTakePhoto.setEnabled(false);
                }

                String orderType = todo.j("ORDER_TYPE");
                if ("0".equals(orderType)) {//0无纸化
                    // Paperless orders show only the paperless icon with every verify button and
                    // the status badge hidden, and a tap on the row opens the electronic order
                    // preview.
                    viewHolder.mNfcOnly.setVisibility(View.VISIBLE);
                    viewHolder.mNfcOnly.setImageResource(R.drawable.icon_no_paper);

                    viewHolder.mNfc.setVisibility(View.GONE);
                    viewHolder.mShootPaper.setVisibility(View.GONE);
                    viewHolder.mTakePhoto.setVisibility(View.GONE);
                    viewHolder.mStatus.setVisibility(View.GONE);
                } else {
                    // Orders that need only the certificate reader, as decided by isCertRealOnly,
                    // show the NFC-only icon and hide the other buttons; a tap on such a row goes
                    // straight to the reader screen.
                    boolean isCertVerify = isCertRealOnly(todo.j("IS_CHECK_CERT_REAL"), verifyLevel);
                    if (isCertVerify) {
                        viewHolder.mNfcOnly.setVisibility(View.VISIBLE);
                        viewHolder.mNfcOnly.setImageResource(R.drawable.icon_nfc_only);

                        viewHolder.mNfc.setVisibility(View.GONE);
                        viewHolder.mShootPaper.setVisibility(View.GONE);
                        viewHolder.mTakePhoto.setVisibility(View.GONE);
                        viewHolder.mStatus.setVisibility(View.GONE);
                    } else {
                        viewHolder.mNfcOnly.setVisibility(View.GONE);
                    }
                }

            } else {
                // Read-only rows: RECORD_STATE "1" to "4" each pick a badge image, any other value
                // leaves the image as it was, and every action button is hidden.
                viewHolder.mSwipeContainer.setRightSwipeEnabled(false);
                viewHolder.mStatus.setVisibility(View.VISIBLE);

                if ("1".equals(recordState)) {
                    viewHolder.mStatus.setImageResource(R.drawable.shenhe_03);
                } else if ("2".equals(recordState)) {
                    viewHolder.mStatus.setImageResource(R.drawable.shenhe_02);
                } else if ("3".equals(recordState)) {
                    viewHolder.mStatus.setImageResource(R.drawable.shenhe_01);
                } else if ("4".equals(recordState)) {
                    viewHolder.mStatus.setImageResource(R.drawable.shenhe_04);
                }

                viewHolder.mTakePhoto.setVisibility(View.GONE);
                viewHolder.mNfc.setVisibility(View.GONE);
                viewHolder.mShootPaper.setVisibility(View.GONE);
                viewHolder.mNfcOnly.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Holds the views of one row, bound through the generated ViewBinder; the constructor
         * wires the swipe-to-delete and tap handlers once per inflated row.
         */
        class ViewHolder {

            @BindView(R.id.swipeLayout)
            SwipeLayout mSwipeContainer;
            @BindView(R.id.status)
            ImageView mStatus;
            @BindView(R.id.orderId)
            TextView mOrderId;
            @BindView(R.id.phoneNum)
            TextView mPhoneNum;
            @BindView(R.id.orderDate)
            TextView mOrderDate;
            @BindView(R.id.takePhoto)
            ImageButton mTakePhoto;
            @BindView(R.id.shootPaper)
            ImageButton mShootPaper;
            @BindView(R.id.nfc)
            ImageButton mNfc;
            @BindView(R.id.nfcOnly)
            ImageView mNfcOnly;
            @BindView(R.id.delete)
            TextView mDeleteOrder;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
                SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(R.id.swipeLayout);
                // The delete text is the view revealed when the row surface is dragged from the
                // right edge; getView turns this drag on or off per row with setRightSwipeEnabled.
                swipeLayout.addDrag(SwipeLayout.DragEdge.Right, mDeleteOrder);
                swipeLayout.getSurfaceView().setOnClickListener(this::onSurfaceClick);
                mDeleteOrder.setOnClickListener(this::showDeleteDialog);
            }

            final void onSurfaceClick(View view) {
                // Read-only rows do nothing. Paperless orders load a preview; certificate-only
                // orders and rows with a visible NFC button go to the reader through
                // checkAndVerify; all other actionable rows go through openVerifyFlow.
                e_2 todo = orderAdapter.getOrder((Integer) mNfc.getTag());
                String recordState = todo.j("RECORD_STATE");
                String verifyLevel = todo.j("VERIFY_LEVEL");
                if (TextUtils.isEmpty(verifyLevel) || "0".equals(recordState)) {
                    String orderType = todo.j("ORDER_TYPE");
                    if ("0".equals(orderType)) {
                        queryRecordDetail();
                    } else {
                        boolean isMrm = isCertRealOnly(todo.j("IS_CHECK_CERT_REAL"), verifyLevel);
                        if (isMrm) {
                            checkAndVerify(view);
                        } else if (mNfc.getVisibility() == View.VISIBLE) {
                            checkAndVerify(view);
                        } else {
                            openVerifyFlow();
                        }
                    }
                }
            }

            void showDeleteDialog(View view) {
                // Only the positive button deletes the order; the negative one just closes the
                // dialog.
                new CmDialog.DialogBuilder(HomeActivity.this)
                        .setMessage("是否确定删除该工单？")
                        .setTitle("提示")
                        .setNegativeButton("取 消", this::dismissDialog)
                        .setPositiveButton("确 定", this::confirmDelete)
                        .create().showDialog();
            }

            void dismissDialog(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

            final void confirmDelete(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The full BOSS_ID stored as mOrderId's tag in getView names the order to remove.
                String orderId = mOrderId.getTag().toString();

                queryOrder(orderId);
            }

            void queryRecordDetail() {
                // The order is captured here, so the later handler opens the preview for this
                // order even if the holder is rebound to another position while the request runs.
                final e_2 todo = orderAdapter.getOrder((Integer) mNfc.getTag());

                Map<String, String> params = new ParamMap();
                params.put("MS_OPCODE", App.getAccount());
                params.put("CHANNEL_ID", App.getChannel());
                params.put("PROV_CODE", App.getProvince());
                params.put("BOSS_ID", todo.j("BOSS_ID"));
                params.put("RECORD_ID", todo.j("RECORD_ID"));
                // Asks createPreView for the preview with the account, channel, province, BOSS_ID
                // and RECORD_ID behind a loading dialog.
                showLoading("请稍候");
                OrderApi orderApi = RetrofitClient.createService(OrderApi.class);
                final s authCall = RxUtils.fromValue(v.b())
                        .d(orderApi.createPreView(params))
                        .f(TaskErrorMapper.getInstance())
                        .e(TaskResultMapper.getInstance())
                        .c();
                authCall.a(() -> handleRecordDetail(authCall, todo));

            }

            void handleRecordDetail(s authCall, e_2 todo) {
                // Hides the dialog, then registers openNoPager with the captured order through a
                // and showRecordError through b.
                hideLoading();
                v<e_2> result = (v<e_2>) authCall.a();
                result.a(json -> openNoPager(todo, json)).b(this::showRecordError);
            }

            void openNoPager(e_2 todo, e_2 json) {
                String verifyLevel = todo.j("VERIFY_LEVEL");
                // Opens the electronic order screen in mode 1 with the order's ids, number and
                // VERIFY_LEVEL, plus the preview's "bean" and "beans" values as read by json.j.
                Intent intent = new Intent(HomeActivity.this, PPPoEElectronicOrderActivity.class);
                intent.putExtra("order", todo.j("BOSS_ID"));
                intent.putExtra("RECORD_ID", todo.j("RECORD_ID"));
                intent.putExtra("REGION_ID", todo.j("REGION_ID"));
                intent.putExtra("mode", 1);
                intent.putExtra("billId", todo.j("BILL_ID"));
                intent.putExtra("VERIFY_LEVEL", verifyLevel);
                intent.putExtra("bean", json.j("bean"));
                intent.putExtra("beans", json.j("beans"));
                startActivity(intent);
            }

            private void showRecordError(Throwable throwable) {
                App.showMessage(ResultHelper.getErrorMessage(throwable));
            }

            void openVerifyFlow() {
                e_2 todo = orderAdapter.getOrder((Integer) mNfc.getTag());
                String verifyLevel = todo.j("VERIFY_LEVEL");
                String custCertType = todo.j("CUST_CERT_TYPE");
                boolean isForeign;
                // Here isIdCard ends up true when the certificate type is empty or "00".
                if (TextUtils.isEmpty(custCertType) || "00".equals(custCertType)) {
                    isForeign = true;//身份证
                } else {
                    isForeign = false;//其他证件
                }

                // The extras are written into this activity's own launch intent rather than a new
                // one; openPickNumber later copies that intent and removes these keys again.
                Intent intent = getIntent();
                intent.putExtra("order", todo.j("BOSS_ID"));
                intent.putExtra("mode", 1);
                intent.putExtra("isIdCard", isForeign);
                intent.putExtra("billId", todo.j("BILL_ID"));
                // gaowei is true whenever VERIFY_LEVEL is non-empty.
                intent.putExtra("gaowei", !TextUtils.isEmpty(verifyLevel));
                intent.putExtra("VERIFY_LEVEL", verifyLevel);

                new RealNameVerifier(HomeActivity.this).start();
            }

            void checkAndVerify(View view) {
                // After the throttle check, App.fetchRecogModeConfig gets a callback that opens
                // the reader screen for the order read here.
                if (!ClickThrottle.tryClick(view)) {
                    return;
                }
                final e_2 todo = orderAdapter.getOrder((Integer) mNfc.getTag());

                App.fetchRecogModeConfig(HomeActivity.this, () -> startVerify(todo));
            }

            void startVerify(e_2 todo) {
                openVerifyActivity(todo);
            }

        }

    }

    private void openVerifyActivity(e_2 todo) {
        // The reader screen follows App.getNfcWay(): 0 gives NfcActivity, 1 gives
        // BluetoothActivity and any other value OtgActivity.
        Class cls = NfcActivity.class;
        if (App.getNfcWay() == 0)
            cls = NfcActivity.class;
        else  if (1 == App.getNfcWay())
            cls = BluetoothActivity.class;
        else
            cls = OtgActivity.class;

        String verifyLevel = todo.j("VERIFY_LEVEL");
        Intent intent = new Intent(HomeActivity.this, cls);
        intent.putExtra("order", todo.j("BOSS_ID"));
        intent.putExtra("mode", 1);
        intent.putExtra("billId", todo.j("BILL_ID"));
        intent.putExtra("gaowei", !TextUtils.isEmpty(verifyLevel));
        // isNfcOnly repeats the certificate-only test that getView used to choose the NFC-only
        // icon.
        intent.putExtra("isNfcOnly", isCertRealOnly(todo.j("IS_CHECK_CERT_REAL"), verifyLevel));
        intent.putExtra("VERIFY_LEVEL", verifyLevel);
        startActivity(intent);


    }

    /**
     * Shows one button per menuTitles entry; the item count follows the title list, so menuIcons
     * must be at least as long.
     */
    private class MenuAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_menu, parent, false);
            return new MenuViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holders, int position) {
            MenuViewHolder holder = (MenuViewHolder) holders;
            holder.button.setText(menuTitles.get(position));
            holder.button.setCompoundDrawablesWithIntrinsicBounds(0, menuIcons.get(position), 0, 0);
            // onClick reads this position back to look up the button's title.
            holder.button.setTag(position);
        }

        @Override
        public int getItemCount() {
            return menuTitles.size();
        }

        class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            Button button;

            public MenuViewHolder(View itemView) {
                super(itemView);
                button = (Button) itemView;
                button.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (!ClickThrottle.tryClick(v)) {
                    return;
                }
                int position = (int) v.getTag();
                // Dispatch is by the title text at the tapped position; a title with no matching
                // branch does nothing.
                if ("实名认证".equals(menuTitles.get(position))) {
                    startRealnameAuth();
                } else if ("实名补登记".equals(menuTitles.get(position))) {
                    startRealnameSupplement();
                } else if ("工单录入".equals(menuTitles.get(position))) {
                    startOrderEntry();
                } else if ("用户查验".equals(menuTitles.get(position))) {
                    startUserQuery();
                } else if ("选号入网".equals(menuTitles.get(position))) {
                    selectNumber();
                } else if ("爆款手机".equals(menuTitles.get(position))) {
                    showPhoneDemo();
                } else if ("充值中心".equals(menuTitles.get(position))) {
                    startRecharge();
                } else if ("异地补卡".equals(menuTitles.get(position))) {
                    startRemoteReissue();
                } else if ("电子发票".equals(menuTitles.get(position))) {
                    startElectronicInvoice();
                } else if ("企业认证".equals(menuTitles.get(position))) {
                    startEnterpriseAuth();
                } else if ("省内业务".equals(menuTitles.get(position))) {
                    startProvinceBusiness();
                } else if ("宽带办理".equals(menuTitles.get(position))) {
                    startBroadband();
                }
                else if ("营销活动".equals(menuTitles.get(position))) {
                    Intent intent = new Intent(HomeActivity.this, HtmlActivity.class);
                    final String url = getString(R.string.pay_server) + "zypayh5/open/cashier?cpOrderNo=";
                    intent.putExtra("url", url);
                    intent.putExtra("noTitle", true);
                    intent.putExtra("singleWebView", true);
                    startActivity(intent);
                } else if ("综合收银台".equals(menuTitles.get(position))) {
                    Intent intent = new Intent(HomeActivity.this, HtmlActivity.class);
                    final String url = getString(R.string.pay_server) + "zypayh5/html/orderInfo.html?workno=121211";
                    intent.putExtra("url", url);
                    intent.putExtra("noTitle", true);
                    intent.putExtra("singleWebView", true);
                    startActivity(intent);
                }
            }

        }

    }


    void selectNumber() {
        String code = "4";
        // Feature code "4" is checked through queryService; when it is allowed, openPickNumber
        // starts number picking.
        queryService(code, this::openPickNumber);
    }

    final void openPickNumber(e_2 bean) {
        // Sets the static KaiHu flags from the permission bean, each true only for the string "1";
        // enabled is false when whiteCradFlag is missing or empty, and sessionTag becomes
        // simDefultNum or "".
        KaiHu.realNameChecked = "1".equals(bean.j("zhufukaFlag"));
        KaiHu.signed = "1".equals(bean.j("douPicFlag"));
        KaiHu.confirmed = "1".equals(bean.j("wordOrderSign"));

        String authFlag = bean.j("whiteCradFlag");
        if (authFlag != null && authFlag.length() > 0)
            KaiHu.enabled = "1".equals(authFlag);
        else
            KaiHu.enabled = false;

        String simDefultNum = bean.j("simDefultNum");

        if (simDefultNum != null && simDefultNum.length() > 0)
            KaiHu.sessionTag = simDefultNum;
        else
            KaiHu.sessionTag = "";

        Intent intent = new Intent(this, PickNumberActivity.class);
        // putExtras copies every extra from this activity's launch intent. The order extras that
        // openVerifyFlow (and RealNameVerifier.start) leave there are removed, and "mode" is set
        // afterwards so it stays 7.
        intent.putExtras(getIntent());
        intent.removeExtra("order");
        intent.removeExtra("isIdCard");
        intent.removeExtra("billId");
        intent.removeExtra("gaowei");
        intent.removeExtra("VERIFY_LEVEL");
        intent.removeExtra("gongdanNoNfc");
        intent.putExtra("mode", 7);
        // The remaining KaiHu fields are cleared so the new flow does not see values left from an
        // earlier one.
        KaiHu.indictSeq = "";
        KaiHu.telNum = "";
        KaiHu.telHomeType = "";
        KaiHu.contactName = "";
        KaiHu.extraInfo = "";
        startActivity(intent);
    }

    void startElectronicInvoice() {
        String code = "8";
        queryService(code, this::openInvoiceInput);
    }

    final void openInvoiceInput(e_2 bean) {
        Intent intent = new Intent(this, InvoiceInfoInputActivity.class);
        intent.putExtra("mode", 9);
        startActivity(intent);
    }

    void startRemoteReissue() {
        String type = "6";// 异地补卡
        queryService(type, this::openPhoneVerify);
    }

    final void openPhoneVerify(e_2 json) {
        Intent intent = new Intent(this, PhoneNumberVerifyActivity.class);
        intent.putExtra("mode", 8);
        startActivity(intent);
    }

    void startRealnameSupplement() {
        String realNameType = "1";//实名补登记
        queryService(realNameType, this::openOldFlow);
    }

    final void openOldFlow(e_2 json) {
        // enabled is true only when json.g("douPicFlag") equals the number 1, unlike the string
        // comparisons in openPickNumber.
        OldUserFlags.enabled = (1 == json.g("douPicFlag"));
        Intent intent = new Intent(this, Step1Activity.class);
        intent.putExtra("mode", 4);
        startActivity(intent);
    }

    void startRealnameAuth() {
        String type = "7";
        queryService(type, this::openIdentityAuth);
    }

    final void openIdentityAuth(e_2 json) {
        Intent intent = new Intent(this, IdentityAuthenticationNumberActivity.class);
        intent.putExtra("mode", 2);//实名
        startActivity(intent);
    }

    void startOrderEntry() {
        String code = "3";
        queryService(code, this::openPaperSubmit);
    }

    final void openPaperSubmit(e_2 json) {
        Intent intent = new Intent(this, PaperSubmitActivity.class);
        intent.putExtra("mode", 5);
        startActivity(intent);
    }

    void startEnterpriseAuth() {
        String code = "9";
        queryService(code, this::openEnterpriseWay);
    }

    final void openEnterpriseWay(e_2 json) {
        Intent intent = new Intent(this, WayActivity.class);
        intent.putExtra("mode", 10);
        startActivity(intent);
    }


    void startBroadband() {
        String code = "11";
        queryService(code, this::openBroadbandStep1);
    }

    final void openBroadbandStep1(e_2 json) {
        Intent intent = new Intent(this, com.jalnovia.cm10085.broadband.step1.Step1Activity.class);
        intent.putExtra("mode", 11);
        startActivity(intent);
    }

    void startUserQuery() {
        String type = "2";
        queryService(type, this::openUserQueryStep1);
    }

    final void openUserQueryStep1(e_2 json) {
        Intent intent = new Intent(this, com.jalnovia.cm10085.user_query.Step1Activity.class);
        intent.putExtra("mode", 6);
        startActivity(intent);
    }


    private void fetchActivities() {
        // Sends the stored news version, province and account to queryMessageFlag; subscribeNotice
        // registers showActivityDialog through a and no handler through b.
        final NoticeApi noticeApi = RetrofitClient.createService(NoticeApi.class);
        final String newsVersion = App.getNewsVersion();
        String province = App.getProvince();
        String account = App.getAccount();
        final s authCall = RxUtils.fromValue(v.b())
                .d(noticeApi.queryMessageFlag(newsVersion, province, account))
                .e()
                .e(ResponseConverter.getInstance())
                .c();
        authCall.a(() -> subscribeNotice(authCall));
    }

    void subscribeNotice(s authCall) {
        v<e_2> handler = (v<e_2>) authCall.a();
        handler.a(this::showActivityDialog);
    }

    void showActivityDialog(e_2 result) {
        // A response without "bean" shows nothing; otherwise the dialog shows activityTitle, and
        // activityTime is kept as the version to store if the user opens the details.
        e_2 bean = result.d("bean");
        if (bean != null) {
            final String news = bean.j("activityTitle");
            final String newsVersion = bean.j("activityTime");
            DialogInterface.OnClickListener listener1 = (di, which) -> confirmActivity(bean, newsVersion, di, which);
            DialogInterface.OnClickListener listener2 = this::dismissTipDialog;
            CmDialog dialog = new CmDialog.DialogBuilder(this)
                    .setTitle("消息通知")
                    .setMessage(news)
                    .setPositiveButton("详  情", listener1)
                    .setNegativeButton("我知道了", listener2)
                    .create();
            dialog.getWindow().setWindowAnimations(R.style.anim_dialog_out_to_bottom);
            dialog.show();
        }
    }


    void confirmActivity(e_2 bean, String newsVersion, DialogInterface dialog, int which) {
        // Opening the details clears the new-news flag, opens the announcement, stores
        // activityTime as the news version that fetchActivities sends next time, plays the enter
        // animation and reports the view to NoticeFeedbackService with the activity id, province,
        // account and channel.
        dialog.dismiss();
        App.setNewNews(false);
        App.openAnnouncement(this, bean, true);
        App.setNewsVersion(newsVersion);

        App.enterFromBottom(this);

        Intent intent = new Intent(this, NoticeFeedbackService.class);
        intent.putExtra("id", bean.j("activityID"));
        intent.putExtra("province", App.getProvince());
        intent.putExtra("account", App.getAccount());
        intent.putExtra("channel", App.getChannel());
        startService(intent);
    }

    void dismissTipDialog(DialogInterface dialog, int which) {
        // Closing the dialog keeps the news marked as new, and updateTipVisibility then shows the
        // tip.
        dialog.dismiss();
        App.setNewNews(true);
        updateTipVisibility();
    }




    /**
     * Receives the permission bean returned by queryService's check for a feature.
     */
    interface ResultCallback {
        void onResult(e_2 json);
    }

    void startRecharge() {
        queryService("5", this::openLiuliangWeb);
    }

    void openLiuliangWeb(e_2 result) {
        // Opens the recharge page with staffId, provCode and channelId in the query string, with a
        // title bar and the isLiuliang and singleWebView flags.
        Intent intent = new Intent(this, HtmlActivity.class);
        intent.putExtra("url", RetrofitClient.baseUrl + "front/ss/ssrnca!getChannelFixPath?staffId=" + App.getAccount()
                + "&provCode=" + App.getProvince() + "&channelId=" + App.getChannel());
        intent.putExtra("noTitle", false);
        intent.putExtra("isLiuliang", true);
        intent.putExtra("singleWebView", true);
        startActivity(intent);
    }

    private void queryService(String type, final ResultCallback callback) {
        // Shared gate for menu features: shows a loading dialog, asks queryAuthRealtime about the
        // type code with the province and account, maps the reply with parseServiceResponse, and
        // handleServiceResult hides the dialog. Codes used: 1 supplement, 2 user query, 3 order
        // entry, 4 number picking, 5 recharge, 6 remote reissue, 7 real-name auth, 8 invoice, 9
        // enterprise, 10 province business, 11 broadband.
        showLoading("请稍候");
        AccountApi oldUserApi = RetrofitClient.createService(AccountApi.class);
        final s authCall = RxUtils.fromValue(v.b())
                .d(oldUserApi.queryAuthRealtime(type, App.getProvince(), App.getAccount()))
                .f(ErrorConverter.getInstance())
                .e(json -> parseServiceResponse((e_2) json))
                .c();
        authCall.a(() -> handleServiceResult(authCall, callback));
    }

    static v parseServiceResponse(e_2 json) {
        // Returns v.b(bean) only for returnCode "0000" with a bean whose authFlag is the string
        // "true". Code "3666" gives an ApiException built from the whole response; everything
        // else, including "0000" without a bean, gives a not-available message naming the stored
        // province.
        final String code = json.j("returnCode");
        if ("0000".equals(code)) {
            e_2 bean = json.d("bean");
            if (bean != null) {
                String authFlag = bean.j("authFlag");
                if ("true".equals(authFlag))
                    return v.b(bean);
                else
                    return v.a(new ApiException("此功能" + App.getStoredProvinceName() + "不可用"));
            }
        } else if ("3666".equals(code)) {
            return v.a(new ApiException(json));
        }
        return v.a(new ApiException("此功能" + App.getStoredProvinceName() + "不可用"));
    }

    void handleServiceResult(s authCall, ResultCallback listener) {
        hideLoading();
        v<e_2> handler = (v<e_2>) authCall.a();
        // The callback is registered through a and showErrorUnlessCode through b.
        handler.a(listener::onResult).b(HomeActivity::showErrorUnlessCode);
    }

    static void showErrorUnlessCode(Throwable throwable) {
        // ApiExceptions with code "3666" show no message here; every other ApiException and every
        // other error show ResultHelper's message.
        if (throwable instanceof ApiException) {
            String code = ((ApiException) throwable).getCode();
            if (!code.equals("3666")) {
                App.showMessage(ResultHelper.getErrorMessage(throwable));
            }
        } else {
            App.showMessage(ResultHelper.getErrorMessage(throwable));
        }
    }


    boolean isCertRealOnly(String isMrm, String verifyLevel) {
        // True only when isMrm is "0" and VERIFY_LEVEL is empty or exactly a 1 followed by fifteen
        // 0s, so ("0", "1000000000000000") gives true and ("1", "") gives false.
        return "0".equals(isMrm) && (TextUtils.isEmpty(verifyLevel) || "1000000000000000".equals(verifyLevel));
    }

    private void startProvinceBusiness() {
        queryService("10", this::openH5CardBand);
    }

    private void openH5CardBand(final e_2 json) {
        String account = App.getAccount();
        String province = App.getProvince();
        String channel = App.getChannel();
        // The url is built from the account, province, channel and the bean's wordOrderSign and
        // zfUUID values, appended as query parameters in this order.
        String verifyCode = json.j("wordOrderSign");
        String uuid = json.j("zfUUID");
        String url = RetrofitClient.baseUrl + "front/ss/ssrnca!getH5CardBand?" +
                "PROV_CODE=" + province +
                "&MS_OPCODE=" + account +
                "&CHANNEL_ID=" + channel +
                "&wordOrderSign=" + verifyCode +
                "&zfUUID=" + uuid;
        Intent intent = new Intent(this, HtmlActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stores the time of leaving by Back as the query time; onInvalidAccountConfirmed resets
        // it to 0.
        App.setQueryTime(System.currentTimeMillis());
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate before the activity is destroyed.
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }
}
