/*
 * Acts as the presenter for the account-opening record query screen. It holds the query state:
 * date range, status filter, sort order and page cursor. It drives the screen through the
 * inherited presenter field, on which it calls the HistoryContract.View2 methods of the view built
 * by createView. On start it sets both dates to today and loads the first page. Filter or sort
 * changes go through loadList, which posts the state to the list endpoint and advances pageIndex
 * after each successful reply. loadAllOpenServices posts the same range and number to a separate
 * endpoint for the overview list.
 */
package com.jalnovia.cm10085.kaihu.history;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseTypedActivity;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.a.a.a_2;
import com.a.a.b_2;
import com.melvera.framework.ui.ViewDelegate;
import com.h.a.a.g_2;
import com.h.a.a.i;
import com.h.a.a.j;

import b.a.a.a.e_2;

import util.NetworkClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 开户记录查询
 */
public class HistoryActivity extends BaseTypedActivity<HistoryContract.View2>
        implements HistoryContract.Presenter {

    /**
     * Held as yyyy.MM.dd strings, as produced by onViewReady and PickDateActivity. Each request
     * swaps the dots for dashes, so yyyy.MM.dd goes out as yyyy-MM-dd.
     */
    private String beginDate;
    private String endDate;
    /**
     * Status filter: "0" all, "1" success, "2" failure, matching the labels HistoryView shows for
     * each.
     */
    private String queryType = "0";
    /**
     * Toggled by HistoryView between "0" and "1"; the view shows icon_asc while it is "1" and
     * icon_desc while it is "0".
     */
    private String orderType = "0";
    /**
     * Zero-based page sent as START_PAGE. It is reset to 0 for a new query and advanced by one
     * after each successful page, so the next loadList(false) asks for the following page.
     */
    private int pageIndex = 0;

    @Override
    protected HistoryContract.View2 createDelegate(Context context, ViewGroup parent) {
        return createView(context, parent);
    }

    @Override
    protected void onViewReady() {
        // Same pattern and locale as PickDateActivity, so the default range and a picked range
        // share one format.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        String today = dateFormat.format(new Date());
        beginDate = today;
        endDate = today;
        // Label reads today至today, the same shape onActivityResult builds for a picked range.
        presenter.setPeriod(today + "至" + today);
        loadList(true);
    }

    @Override
    public String getQueryType() {
        return queryType;
    }

    @Override
    public String getOrderType() {
        return orderType;
    }

    @Override
    public void setQueryType(String queryType) {
        this.queryType = queryType;
        // A new filter restarts paging at page 0 and discards the old rows via showSummary.
        loadList(true);
    }

    @Override
    public void setOrderType(String orderType) {
        this.orderType = orderType;
        loadList(true);
    }

    protected HistoryContract.View2 createView(Context context, ViewGroup parent) {
        return new HistoryView(context, parent);
    }

    @Override
    public void loadAllOpenServices() {
        j params = new j();
        params.a("MS_OPCODE", App.getAccount());
        params.a("PROV_CODE", App.getProvince());
        // Unlike loadList, this sends no status, order or page fields. The beans go straight to
        // showList, which swaps in the overview adapter.
        params.a("BEGIN_TIME", beginDate.replaceAll("\\.", "-"));
        params.a("END_TIME", endDate.replaceAll("\\.", "-"));
        params.a("OPEN_SVC", presenter.getNumber());

        NetworkClient.getHttpClient().a(this, NetworkClient.buildUrl("/front/oa/oarnca!queryOpenSvcAll"),
                params, new i(this) {

                    @Override
                    protected void a(com.a.a.e_2 data) {
                        b_2 beans = data.e("beans");
                        presenter.showList(beans);
                    }

                    // On failure the base handling runs first, then the loading dialog is closed,
                    // since showList will not run to close it.
                    @Override
                    protected void a(String message) {
                        super.a(message);
                        presenter.hideLoading();
                    }
                });
    }

    @Override
    public void loadList(boolean reset) {
        // reset=false keeps pageIndex, which the previous success already moved to the next page.
        if (reset) pageIndex = 0;

        j params = new j();
        params.a("MS_OPCODE", App.getAccount());
        params.a("PROV_CODE", App.getProvince());
        params.a("BEGIN_TIME", beginDate.replaceAll("\\.", "-"));
        params.a("END_TIME", endDate.replaceAll("\\.", "-"));
        params.a("OPEN_SVC", presenter.getNumber());
        params.a("QUERY_TYPE", queryType);
        params.a("ORDER_TYPE", orderType);
        params.a("START_PAGE", String.valueOf(pageIndex));

        NetworkClient.getHttpClient().a(this, NetworkClient.buildUrl("/front/oa/oarnca!queryOpenSvcList"),
                params, new g_2() {
                    @Override
                    public void a(int statusCode, e_2[] headers, String responseBody) {
                        // Only a returnCode of "0000" counts as success. Anything else closes
                        // loading, ends the refresh state and shows returnMessage in an alert.
                        com.a.a.e_2 data = a_2.b(responseBody);
                        if ("0000".equals(data.j("returnCode"))) {
                            com.a.a.e_2 bean = data.d("bean");
                            b_2 beans = data.e("beans");
                            // Only the first page updates the header. showSummary also clears the
                            // detail adapter, so later pages must skip it to keep the rows already
                            // appended.
                            if (pageIndex == 0) {
                                presenter.showSummary(bean.j("COUNT"), bean.j("TOTAL_MOENY"));
                            }
                            presenter.appendList(beans);
                            try {
                                // PAGE_COUNT is a total, so the last zero-based index is
                                // PAGE_COUNT - 1. With PAGE_COUNT 3, pages 0 and 1 enable
                                // load-more and page 2 hides it. If anything in this block throws,
                                // pageIndex is not advanced.
                                if (pageIndex >= bean.h("PAGE_COUNT") - 1) {
                                    presenter.hideLoadMore();
                                } else {
                                    presenter.enableLoadMore();
                                }
                                pageIndex++;
                            } catch (Exception e) {

                            }
                        } else {
                            presenter.onLoadFailed();
                            CmDialog.showAlert(HistoryActivity.this, data.j("returnMessage"));
                        }
                    }

                    // On a network or HTTP failure the loading dialog and refresh state are reset.
                    // pageIndex is unchanged, so a retried load-more asks for the same page.
                    @Override
                    public void a(int statusCode, e_2[] headers, String responseBody, Throwable error) {
                        super.a(statusCode, headers, responseBody, error);
                        NetworkClient.showNetworkError(statusCode, error);
                        presenter.onLoadFailed();
                    }
                });
    }

    @Override
    public void openDatePicker() {
        // Request code 1 is the one onActivityResult checks for.
        startActivityForResult(new Intent(this, PickDateActivity.class), 1);
        overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick updates the range; leaving the picker by back returns a cancelled
        // result and keeps the old dates. The new range is not queried until the user starts a
        // query.
        if (resultCode == RESULT_OK && 1 == requestCode) {
            beginDate = data.getStringExtra("start");
            endDate = data.getStringExtra("end");
            // An empty end falls back to the start, so a single-day range still reads start至start.
            presenter.setPeriod(beginDate + "至" + (TextUtils.isEmpty(endDate)?beginDate:endDate));
        }
    }
}
