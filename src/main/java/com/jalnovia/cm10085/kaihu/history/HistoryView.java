/*
 * Renders the account-opening history screen and forwards user actions to the presenter. It runs
 * in two modes. Detail mode, entered through showSummary, shows the count and total header and a
 * paged HistoryDetailAdapter fed by appendList and pull-up load-more. Overview mode, entered
 * through showList, swaps in an OverviewAdapter with load-more off. The adapter field holds
 * whichever adapter is current, so appendList relies on showSummary having installed the detail
 * adapter first. One loading dialog, built on first use, is opened by user actions and closed by
 * the result callbacks.
 */
package com.jalnovia.cm10085.kaihu.history;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.a.a.b_2;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.melvera.framework.ui.BaseViewDelegate;
import com.melvera.framework.widget.view.RefreshLayout;

import util.ClickThrottle;
import util.EditTextClearHelper;

class HistoryView extends BaseViewDelegate<HistoryContract.Presenter>
        implements HistoryContract.View2 {
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.period)
    TextView mPeriod;
    @BindView(R.id.number)
    EditText mNumber;
    @BindView(R.id.status)
    TextView mStatus;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.detail_header)
    RelativeLayout mDetailHeader;
    @BindView(R.id.overall)
    TextView mOverall;
    @BindView(R.id.form)
    ViewGroup mForm;
    @BindView(R.id.overview_header)
    LinearLayout mOverviewHeader;

    /**
     * Either an OverviewAdapter or a HistoryDetailAdapter. It is replaced only when the mode
     * changes, so repeated queries in one mode reuse the same adapter.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Created on first use by showLoading and reused afterwards.
     */
    private CmDialog loadingDialog;

    HistoryView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kaihu_history;
    }

    @Override
    public void init() {
        mTitle.setText("开户记录查询");
        ((View) mTitle.getParent())
                .setBackgroundResource(R.drawable.gradient_blue);
        mList.setLayoutManager(new LinearLayoutManager(context));
        mList.addItemDecoration(new com.k.a.b_2.a_2(context)
                .a(Color.parseColor("#f4f4f4"))
                .b(App.dpToPx(0.5f))
                .b());

        // 重置滑动
        expandAppBar();

        // 禁用刷新图标
        mRefreshLayout.setRefreshEnabled(false);
        // 下拉框使用蓝色
        mRefreshLayout.setProgressColors(new int[]{Color.parseColor("#07B9C7")});

        // 绑定清除文本框内容
        new EditTextClearHelper().bindClearButton(mNumber);
    }

    /**
     * Used at init and whenever the overview list is shown, so the form starts fully visible.
     * enableScrollFlags is the only place the flags change back.
     */
    private void expandAppBar() {
        // 展开
        mAppBarLayout.setExpanded(true, true);
        // 禁用滑动
        ((AppBarLayout.LayoutParams) mForm.getLayoutParams()).setScrollFlags(16);
    }

    /**
     * Called only from showSummary when the count is neither empty nor "0".
     */
    private void enableScrollFlags() {
        ((AppBarLayout.LayoutParams) mForm.getLayoutParams()).setScrollFlags(5);
    }

    @Override
    public void destroy() {

    }

    @OnClick(R.id.back)
    void back(View view) {
        // Each click handler here acts only when ClickThrottle.tryClick allows it.
        if (ClickThrottle.tryClick(view)) {
            ((Activity) context).onBackPressed();
        }
    }

    @OnClick(R.id.pick)
    void goPickPeriod(View view) {
        if (ClickThrottle.tryClick(view)) {
            presenter.openDatePicker();
        }
    }

    /**
     * Flips between "0" and "1" based on the presenter's current value. setOrderType already
     * starts the reload from page 0, so the loading dialog opens after the reload has begun.
     */
    @OnClick(R.id.timeStrategy)
    void orderByTime(TextView view) {
        if (ClickThrottle.tryClick(view)) {
            if ("0".equals(presenter.getOrderType())) {
                presenter.setOrderType("1");
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_asc, 0);
            } else {
                presenter.setOrderType("0");
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_desc, 0);
            }
            // 忙等
            showLoading(true, "请稍候...");
        }
    }

    @OnClick(R.id.status)
    void showStatus(TextView view) {
        // A fresh popup is built on each tap, and the option matching the current query type is
        // marked. A value other than "0", "1" or "2" leaves no option marked.
        if (ClickThrottle.tryClick(view)) {
            View contentView = LayoutInflater.from(context)
                    .inflate(R.layout.item_kaihu_history_status, null);

            View allOption = contentView.findViewById(R.id.text1);
            View successOption = contentView.findViewById(R.id.text2);
            View failOption = contentView.findViewById(R.id.text3);

            if ("0".equals(presenter.getQueryType())) {
                allOption.setSelected(true);
            } else if ("1".equals(presenter.getQueryType())) {
                successOption.setSelected(true);
            } else if ("2".equals(presenter.getQueryType())) {
                failOption.setSelected(true);
            }

            PopupWindow popupWindow =
                    new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // The lambdas capture both the status label and this popup, so a choice can relabel
            // one and dismiss the other.
            allOption.setOnClickListener(v -> selectAllStatus(view, popupWindow, v));
            successOption.setOnClickListener(v -> selectSuccessStatus(view, popupWindow, v));
            failOption.setOnClickListener(v -> selectFailStatus(view, popupWindow, v));
            popupWindow.setTouchable(true);
            popupWindow.showAsDropDown(view);
        }
    }

    /**
     * Each selection updates the presenter first, which reloads from page 0. It then shows
     * loading, relabels the status view, marks the option and closes the popup.
     */
    final void selectAllStatus(TextView view, PopupWindow popupWindow, View option) {
        presenter.setQueryType("0");
        showLoading(true, "请稍候...");
        view.setText("全部");
        option.setSelected(true);
        popupWindow.dismiss();
    }

    final void selectSuccessStatus(TextView view, PopupWindow popupWindow, View option) {
        presenter.setQueryType("1");
        showLoading(true, "请稍候...");
        view.setText("成功");
        option.setSelected(true);
        popupWindow.dismiss();
    }

    final void selectFailStatus(TextView view, PopupWindow popupWindow, View option) {
        presenter.setQueryType("2");
        showLoading(true, "请稍候...");
        view.setText("失败");
        option.setSelected(true);
        popupWindow.dismiss();
    }

    @OnClick({R.id.query1, R.id.query2})
    void query(View v) {
        if (ClickThrottle.tryClick(v)) {
            // 忙等
            showLoading(true, "请稍候...");
            // query1 reruns the paged detail query from page 0, and query2 fetches the
            // all-services overview. Both rely on a callback to close the loading dialog opened
            // above.
            if (v.getId() == R.id.query1) {
                presenter.loadList(true);
            } else {
                presenter.loadAllOpenServices();
            }
        }
    }

    @Override
    public String getNumber() {
        return mNumber.getText().toString();
    }

    /**
     * 展示全部开户记录的列表
     */
    @Override
    public void showList(b_2 beans) {
        // 禁用下拉加载更多
        mRefreshLayout.setLoadMore(false);
        // 显示汇总表头
        mDetailHeader.setVisibility(View.GONE);
        mOverviewHeader.setVisibility(View.VISIBLE);
        // 重置滑动
        expandAppBar();
        // 隐藏加载中
        showLoading(false, null);

        // An OverviewAdapter is created only at the start or when coming from detail mode.
        if (adapter == null || !(adapter instanceof OverviewAdapter)) {
            adapter = new OverviewAdapter(context);
            mList.setAdapter(adapter);
        }

        OverviewAdapter overviewAdapter = (OverviewAdapter) adapter;
        // The whole beans list arrives at once; this mode has no paging.
        overviewAdapter.loadSummary(beans);
    }

    @Override
    public void showSummary(String count, String total) {
        // 隐藏加载中
        showLoading(false, null);
        // 显示粗汇总
        mDetailHeader.setVisibility(View.VISIBLE);
        mOverviewHeader.setVisibility(View.GONE);
        // 有记录时启用滑动
        if (!TextUtils.isEmpty(count) && !"0".equals(count)) {
            enableScrollFlags();
        }
        // 展示汇总信息
        mOverall.setText(Html.fromHtml("共计" + count + "户，<font color='red'>" + total + "</font>元"));

        // The load-more listener is attached only together with a new detail adapter. Returning
        // from overview mode reattaches it once, not on every page.
        if (adapter == null || !(adapter instanceof HistoryDetailAdapter)) {
            adapter = new HistoryDetailAdapter(context);
            mList.setAdapter(adapter);

            mRefreshLayout.setMaterialRefreshListener(new com.d.f_2() {
                @Override
                public void a(com.d.e_2 materialRefreshLayout) {
                    mRefreshLayout.e();
                }

                // Pull-up load-more asks for the next page with reset false, using the pageIndex
                // the presenter advanced after the last success.
                @Override
                public void b(com.d.e_2 materialRefreshLayout) {
                    presenter.loadList(false);
                }
            });
        }

        HistoryDetailAdapter historyDetailAdapter = (HistoryDetailAdapter) adapter;
        // Clearing makes each showSummary the start of a fresh list. The presenter calls it before
        // the first page's appendList, so page 0's rows survive.
        historyDetailAdapter.clear();
    }

    @Override
    public void appendList(b_2 beans) {
        // Casts without checking, so it may only run after showSummary has put the view in detail
        // mode.
        HistoryDetailAdapter historyDetailAdapter = (HistoryDetailAdapter) adapter;
        historyDetailAdapter.addItems(beans);
        mRefreshLayout.f();
    }

    @Override
    public void hideLoadMore() {
        mRefreshLayout.setLoadMore(false);
    }

    @Override
    public void hideLoading() {
        showLoading(false, null);
    }

    @Override
    public void onLoadFailed() {
        showLoading(false, null);
        mRefreshLayout.f();
    }

    @Override
    public void enableLoadMore() {
        mRefreshLayout.setLoadMore(true);
    }

    @Override
    public void setPeriod(String period) {
        mPeriod.setText(period);
    }

    /**
     * The message is used only when the dialog is first built; later calls just show it again.
     * Every caller that opens it passes "请稍候...".
     */
    private void showLoading(boolean loading, String message) {
        if (loading) {
            if (loadingDialog == null) {
                loadingDialog = new CmDialog.DialogBuilder(context)
                        .setType(CmDialog.DialogType.LOADING)
                        .setMessage(message)
                        .setCancelable2(false)
                        .create()
                        .showDialog();
            } else if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }
}
