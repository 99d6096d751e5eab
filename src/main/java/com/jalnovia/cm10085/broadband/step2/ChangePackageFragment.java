/*
 * Shows a paged list of packages that can be filtered by name and lets the user pick one. The host
 * must call setPageListener and setSelectionCounter before the list is used. The adapter's
 * load-more footer and the retry view both call requestNextPage, which hands the current page
 * number to the host. The host answers with onPackagesLoaded or showError. Loaded items collect in
 * allPackages, and filteredPackages, which the adapter draws, is rebuilt from it whenever the
 * filter text changes. Selection and highlight ranges are stored on the PackageItem objects
 * themselves, so every list that shares an item sees the same state.
 */
package com.jalnovia.cm10085.broadband.step2;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.bean.PackageItem;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.jalnovia.cm10085.kaihu.step3.OnStepSelectedListener;
import com.jalnovia.cm10085.views.LoadMoreAdapter;
import com.melvera.framework.network.ResultHelper;
import com.melvera.framework.network.PagedParams;

import java.util.ArrayList;
import java.util.List;

import util.SimpleTextWatcher;

/**
 * Update ziFei for new band account.
 *
 */

public class ChangePackageFragment extends android.support.v4.app.Fragment {
    // data structure
    private List<PackageItem> filteredPackages = new ArrayList<>();

    /**
     * Called by requestNextPage, so it must be set before the list or the retry view can ask for
     * more data.
     */
    PageRequestListener pageListener;
    /**
     * Holds the page to request next; it advances only after a page loads successfully.
     */
    private PagedParams pageCounter;

    // selection state
    private PackageItem initialItem;
    /**
     * Every loaded item, whatever the filter; selection is read and cleared here, so items hidden
     * by the filter still count.
     */
    private List<PackageItem> allPackages = new ArrayList<>();
    /**
     * Last text typed in the filter box; onPackagesLoaded applies it to pages that arrive later.
     */
    private String currentFilterKey = "";

    // views
    private TextView packageCountLabel;
    /**
     * The list view itself; filterPackages and the load and error paths switch it between VISIBLE
     * and GONE.
     */
    RecyclerView packageList;
    /**
     * Shown by filterPackages when the key matches no loaded package.
     */
    private View unfitView;
    /**
     * Full-screen error shown only when a load fails and there are no rows to show; tapping it
     * retries.
     */
    private TextView errorView;

    private PackageAdapter packageAdapter;
    private LayoutInflater inflater;
    /**
     * Receives +1 when a package becomes selected and -1 when the tapped package is deselected.
     */
    OnStepSelectedListener selectionCounter;

    /**
     * 设置选项计数器
     */
    public void setSelectionCounter(OnStepSelectedListener selectionCounter) {
        this.selectionCounter = selectionCounter;
    }

    /**
     * 设置分页请求监听
     */
    public void setPageListener(PageRequestListener listener) {
        this.pageListener = listener;
    }

    /**
     * 获得当前选定的数据包
     */
    public PackageItem getSelectedPackage() {
        // Scans allPackages, not filteredPackages, so a selected package hidden by the filter is
        // still returned; the first selected one wins, and null means none.
        for (PackageItem item : allPackages)
            if (item.isSelected())
                return item;
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored before initViews because the adapter built there takes this inflater.
        this.inflater = inflater;
        View layout = inflater.inflate(R.layout.fragment_select_package, null);
        initViews(layout);

        unfitView = layout.findViewById(R.id.unfit);
        errorView = (TextView) layout.findViewById(R.id.error);
        errorView.setText(Html.fromHtml(getString(R.string.error_retry)));
        errorView.setOnClickListener(this::onRetryClick);
        // Package chosen earlier, from the launching Intent, or null; binding marks the row with
        // the same product code as selected.
        initialItem = (PackageItem) getActivity().getIntent().getSerializableExtra("selectItem");
        // Created here, so no page may be requested or delivered before onCreateView has run.
        pageCounter = new PagedParams("START_PAGE", "PAGE_NUM", 100);

        return layout;
    }

    /**
     * Asks again for the current page; the counter did not move when the last load failed.
     */
    void onRetryClick(View v) {
        requestNextPage();
    }

    /**
     * 初始化视图
     */
    private void initViews(View view) {
        packageCountLabel = (TextView) view.findViewById(R.id.availablePackageCount);
        packageList = (RecyclerView) view.findViewById(R.id.packageList);

        packageList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter calls this when it needs another page, which forwards to the host through
        // requestNextPage.
        LoadMoreAdapter.EmptyLoadMoreListener loadMoreListener = new LoadMoreAdapter.EmptyLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestNextPage();
            }
        };
        packageAdapter = new PackageAdapter(inflater, loadMoreListener);
        packageList.setAdapter(packageAdapter);

        // 监听输入过滤套餐
        EditText filterKey = (EditText) view.findViewById(R.id.input_filter_key);
        // Every edit refilters the whole loaded list.
        filterKey.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                filterPackages(s.toString());
            }
        });

    }

    /**
     * 以用户输入过滤数据包列表
     */
    private void filterPackages(String key) {
        // Kept so that pages loaded later are filtered with the same key.
        currentFilterKey = key;
        filteredPackages.clear();
        // An empty key shows everything and resets highlights to -1, which binding treats as no
        // highlight.
        if (TextUtils.isEmpty(key)) {
            for (PackageItem item : allPackages) {
                item.setHighLightStart(-1);
                item.setHighLightEnd(-1);
            }
            filteredPackages.addAll(allPackages);
        } else {
            addMatches(allPackages, key);
        }

        // No match swaps the list for unfitView; otherwise the list returns and the adapter
        // redraws.
        if (filteredPackages.size() == 0) {
            packageList.setVisibility(View.GONE);
            unfitView.setVisibility(View.VISIBLE);
        } else {
            packageList.setVisibility(View.VISIBLE);
            unfitView.setVisibility(View.GONE);
            packageAdapter.notifyDataSetChanged();
        }
    }

    private void requestNextPage() {
        // The same page is sent again until onPackagesLoaded advances the counter.
        pageListener.onPageNeeded(pageCounter.getCurrentPage());
    }

    public void showError(Throwable throwable) {
        // Shows the error text as a message, switches to the error state and hides the row that
        // holds the count label.
        App.showMessage(ResultHelper.getErrorMessage(throwable));
        showErrorState();
        ((View) packageCountLabel.getParent()).setVisibility(View.GONE);
    }

    /**
     * Adds the items whose name holds key to filteredPackages. Matching is a case-sensitive
     * substring test, and only the first occurrence is highlighted. For example, with name
     * "4G飞享4G" and key "4G", the highlight is start 0, end 2.
     */
    private void addMatches(List<PackageItem> items, String key) {
        for (PackageItem item : items) {
            String name = item.getProductName();
            if (name.contains(key)) {
                int idx = name.indexOf(key);
                item.setHighLightStart(idx);
                item.setHighLightEnd(idx + key.length());
                // Appends only, so a full refilter must clear filteredPackages first, as
                // filterPackages does.
                filteredPackages.add(item);
            }
        }
    }

    /**
     * New items are appended to filteredPackages only when they match the current filter key.
     */
    public void onPackagesLoaded(List<PackageItem> items, int pageTotal, String totalCount) {

        // Set before nextPage so that isLastPage below compares against the latest total.
        pageCounter.setPageCount(pageTotal);
        ((View) packageCountLabel.getParent()).setVisibility(View.VISIBLE);
        // The total is shown exactly as the host gave it, for example "37" becomes "(37)".
        packageCountLabel.setText("(" + totalCount + ")");
        // Every item is kept even when it fails the filter, so clearing the key later shows it.
        allPackages.addAll(items);
        if (TextUtils.isEmpty(currentFilterKey)) {
            filteredPackages.addAll(items);
        } else {
            addMatches(items, currentFilterKey);
        }
        packageAdapter.notifyDataSetChanged();

        // The counter advances only here, after the rows are added, so the next request asks for
        // the following page.
        pageCounter.nextPage();

        // On the last page the footer reports everything loaded; otherwise it returns to its ready
        // state for more loading.
        if (pageCounter.isLastPage()) {
            packageAdapter.showAllLoaded();
            // When everything is loaded and nothing passes the filter, the list is hidden and no
            // error is shown.
            if (filteredPackages.isEmpty()) {
                packageList.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
            } else {
                packageList.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
            }
        } else {
            packageAdapter.showLoadSuccess();
        }
    }

    /**
     * The footer shows the error; the full error view replaces the list only when there is nothing
     * else to show.
     */
    private void showErrorState() {
        packageAdapter.showLoadError();
        if (filteredPackages.isEmpty()) {
            packageList.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        } else {
            packageList.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Draws filteredPackages as rows, while LoadMoreAdapter handles the footer states and the
     * load-more callback.
     */
    public class PackageAdapter extends LoadMoreAdapter {

        /**
         * Replaced each time a row view is created, and the latest instance is used by every bind.
         */
        ForegroundColorSpan highlightSpan;

        /**
         * 创建套餐适配器
         * @param inflater 布局填充
         * @param listener 滚动更新监听器
         */
        PackageAdapter(LayoutInflater inflater, LoadMoreAdapter.LoadMoreListener listener) {
            super(inflater, listener);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return inflateItemView(parent, viewType);
        }

        /**
         * 生成适配器使用的单项视图
         */
        public PackageViewHolder inflateItemView(ViewGroup parent, int viewType) {
            View itemView = View.inflate(ChangePackageFragment.this.getActivity(), R.layout.item_package, null);
            // Rows fill the width and are fixed at 64dp high.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(64.0F)));

            highlightSpan = new ForegroundColorSpan(Color.parseColor("#ffb401"));
            return new PackageViewHolder(itemView);
        }

        @Override
        public void bindItemViewHolder(RecyclerView.ViewHolder hdr, int position) {
            PackageViewHolder holder = (PackageViewHolder) hdr;
            // Stored so that a tap on the row finds its item in filteredPackages.
            holder.position = position;
            PackageItem item = filteredPackages.get(position);

            // 绑定资费信息
            String value = item.getProductTariff();
            // A tariff of "58" shows as "58元"; an empty tariff leaves the label blank.
            holder.priceText.setText(TextUtils.isEmpty(value) ? "" : value + "元");

            int highLightStart = item.getHighLightStart();
            String s = item.getProductName();
            // -1 means no match range, so the plain name is shown.
            if (highLightStart == -1) {
                holder.nameText.setText(s);
            } else {
                SpannableString fromPosition = new SpannableString(s);
                // Colors the range found by addMatches; for "4G飞享4G" with key "4G", start 0 and
                // end 2 color the first two characters.
                fromPosition.setSpan(highlightSpan, highLightStart, item.getHighLightEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.nameText.setText(fromPosition);
            }

            value = item.getGprsWithin();
            // An empty or "0" value hides the whole row for that allowance; "500" shows as "500M".
            if (TextUtils.isEmpty(value) || "0".equals(value)) {
                ((LinearLayout) holder.gprsText.getParent()).setVisibility(View.GONE);
            } else {
                holder.gprsText.setText(String.format("%sM", value));
                ((LinearLayout) holder.gprsText.getParent()).setVisibility(View.VISIBLE);
            }

            value = item.getCallWithin();
            // Same rule for call minutes; "100" shows as "100分钟".
            if (TextUtils.isEmpty(value) || "0".equals(value)) {
                ((LinearLayout) holder.callText.getParent()).setVisibility(View.GONE);
            } else {
                holder.callText.setText(String.format("%s分钟", value));
                ((LinearLayout) holder.callText.getParent()).setVisibility(View.VISIBLE);
            }

            value = item.getSmsWithin();
            // Same rule for messages; "50" shows as "50条".
            if (TextUtils.isEmpty(value) || "0".equals(value)) {
                ((LinearLayout) holder.smsText.getParent()).setVisibility(View.GONE);
            } else {
                holder.smsText.setText(String.format("%s条", value));
                ((LinearLayout) holder.smsText.getParent()).setVisibility(View.VISIBLE);
            }

            // 设置初始选择的套餐
            if (initialItem != null && item.getProductCode().equals(initialItem.getProductCode())) {
                // This runs on every bind while initialItem is set; toggleSelection clears
                // initialItem, so the reselection stops after the user's first choice.
                item.setIsSelected(true);
                selectionCounter.onStepSelected(1);
            }

            // compute selection state and adjust text
            holder.orderButton.setText(item.isSelected() ? "已订购" : "订购");
            // The button's selected state follows the item so its look matches the label.
            holder.orderButton.setSelected(item.isSelected());
            // The lambda captures the item itself, not the position, so a later filter change does
            // not redirect the tap.
            holder.orderButton.setOnClickListener(v -> onItemClick(item, v));

        }

        // 点击订购按钮
        void onItemClick(PackageItem item, View view) {
            // The button toggles at once, while a tap on the row opens a details dialog first.
            toggleSelection(item);
        }


        @Override
        public int getDataCount() {
            // Row count follows the filter, not the full list.
            return filteredPackages.size();
        }

        // 套餐点击选择的控制逻辑
        void toggleSelection(PackageItem item) {
            // 切换选择状态
            int size = allPackages.size();
            // Walks allPackages so that a selected item hidden by the filter is also cleared. For
            // example, with A selected, tapping B sends +1, selects B and clears A; tapping B
            // again sends -1.
            for (int i = 0; i < size; ++i) {
                PackageItem curr = allPackages.get(i);
                boolean isOrdered = curr.isSelected();
                if (curr == item) {// 点击的套餐：取反并更新标记
                    selectionCounter.onStepSelected(isOrdered ? -1 : 1);
                    curr.setIsSelected(!isOrdered);
                } else if (isOrdered)// 非点击套餐：现设为未定，不更新计数
                    curr.setIsSelected(false);
            }
            // Stops binding from reselecting the initial package after the user has chosen.
            initialItem = null;
            // A full refresh is needed because rows other than the tapped one may have changed.
            notifyDataSetChanged();
        }

        /**
         * Holds one row's views; a tap on the row opens the package details.
         */
        public class PackageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public int position;
            TextView priceText;
            public TextView nameText;
            TextView gprsText;
            TextView callText;
            TextView smsText;
            Button orderButton;

            /**
             * Create view holder to manage subviews
             *
             * @param itemView Data item
             */
            public PackageViewHolder(View itemView) {
                super(itemView);
                // Makes the whole row clickable, separately from the order button.
                itemView.setOnClickListener(this);
                priceText = (TextView) itemView.findViewById(R.id.labelPackagePrice);
                nameText = (TextView) itemView.findViewById(R.id.labelPackageName);
                gprsText = (TextView) itemView.findViewById(R.id.labelPackageGprs);
                callText = (TextView) itemView.findViewById(R.id.labelPackageCall);
                smsText = (TextView) itemView.findViewById(R.id.labelPackageSms);
                orderButton = (Button) itemView.findViewById(R.id.btn_order);
            }

            @Override
            public void onClick(View v) {// 显示套餐详情
                // The description and the item both come from the position stored at bind time.
                String detail = filteredPackages.get(position).getProductDesc();
                PackageItem item = filteredPackages.get(position);
                // The positive label depends on the current selection, but confirming always
                // toggles.
                new CmDialog.DialogBuilder(ChangePackageFragment.this.getActivity())
                        .setTitle("套餐详情")
                        .setMessage(detail)
                        .setPositiveButton(
                                item.isSelected() ? "取消订购" : "订购",
                                (dialog, which) -> onOrderDialogResult(item, dialog, which))
                        .setNegativeButton("取消", null)
                        .setCancelable2(true)
                        .create().show();
            }

            void onOrderDialogResult(PackageItem item, DialogInterface dialog, int which) {
                // Dismissed before the toggle so that the refresh happens with the dialog closed.
                dialog.dismiss();
                toggleSelection(item);
            }
        }
    }

    /**
     * 请求分页可实现该监听接口
     */
    public interface PageRequestListener {
        /**
         * 当前需要指定页数据
         *
         * @param page 页号
         */
        void onPageNeeded(int page);
    }
}
