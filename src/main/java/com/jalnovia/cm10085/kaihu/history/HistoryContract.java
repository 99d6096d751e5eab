/*
 * Declares the two sides of the history screen. Presenter, implemented by HistoryActivity, holds
 * the filter state and issues requests. View2, implemented by HistoryView, renders results and the
 * loading and load-more state. Each side reads values from the other through getters: the view
 * asks for query and order type, and the presenter asks for the number.
 */
package com.jalnovia.cm10085.kaihu.history;

import com.a.a.b_2;
import com.melvera.framework.ui.ViewDelegate;

interface HistoryContract {
    interface Presenter extends com.melvera.framework.ui.Presenter {
        String getQueryType();

        void setQueryType(String queryType);

        void loadList(boolean reset);

        String getOrderType();

        void setOrderType(String orderType);

        void loadAllOpenServices();

        /**
         * 时间选择器
         */
        void openDatePicker();
    }

    interface View2 extends ViewDelegate<Presenter> {
        /**
         * 展示全部数据
         */
        void showList(b_2 beans);

        /**
         * 展示已选择日期区间
         */
        void setPeriod(String period);

        /**
         * 展示粗汇总
         */
        void showSummary(String count, String total);

        /**
         * 追加数据
         */
        void appendList(b_2 beans);

        /**
         * Returns the number field's text, which both queries send as OPEN_SVC.
         */
        String getNumber();

        /**
         * 显示没有更多数据
         */
        void hideLoadMore();

        /**
         * 隐藏加载中
         */
        void hideLoading();

        /**
         * 加载失败
         */
        void onLoadFailed();

        /**
         * 显示加载更多选项
         */
        void enableLoadMore();
    }
}
