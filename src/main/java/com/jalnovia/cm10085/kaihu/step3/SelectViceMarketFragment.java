/*
 * Lists the add-on offers for the chosen plan, lets the user order or cancel one, and reports each
 * change through OnStepSelectedListener. loadPackages sends a paged request; checkResponse is
 * applied to each response in the chain, and bindRequest attaches onLoadSuccess and onLoadError.
 * Each success appends the same PackageItem objects to allPackages and filteredPackages.
 * MarketAdapter renders filteredPackages, and the selection flags live on those shared objects.
 * onCreateView sets the inflater before initViews builds the adapter, so it must run before any
 * load.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.network.api.ApiService;
import com.jalnovia.cm10085.bean.PackageItem;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.jalnovia.cm10085.kaihu.KaiHu;
import com.jalnovia.cm10085.views.LoadMoreAdapter;
import com.melvera.framework.error.ApiException;
import com.melvera.framework.network.PagedParams;
import com.melvera.framework.network.ResultHelper;
import com.melvera.framework.network.RetrofitClient;
import com.melvera.framework.rx.RxUtils;
import util.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class SelectViceMarketFragment extends Fragment {

    /**
     * Kept from onCreateView so initViews can hand it to MarketAdapter; it is assigned before
     * initViews runs.
     */
    private LayoutInflater inflater;

    @BindView(R.id.input_filter_key)
    EditText mCondition;

    @BindView(R.id.packageName)
    TextView mPackageName;

    @BindView(R.id.packagePrice)
    TextView mPackagePrice;

    @BindView(R.id.error)
    TextView mError;

    @BindView(R.id.unfit)
    View mUnFit;

    void onRetryClick(View view) {
        loadPackages();
    }

    /**
     * Rebuilds filteredPackages from allPackages by plain substring match and stores the first
     * match's range on each item for bindItemViewHolder to colour. Example: name "Data 10G" with
     * condition "10G" gives start 5 and end 8. An empty condition resets every range to -1 and
     * restores all items.
     */
    private void filterPackages(String condition) {
        filteredPackages.clear();
        if (TextUtils.isEmpty(condition)) {
            for (PackageItem pkg : allPackages) {
                pkg.setHighLightStart(-1);
                pkg.setHighLightEnd(-1);
            }
            filteredPackages.addAll(allPackages);
        } else {
            for (PackageItem pkg : allPackages) {
                String name = pkg.getProductName();
                if (name.contains(condition)) {
                    int start = name.indexOf(condition);
                    int end = start + condition.length();
                    pkg.setHighLightStart(start);
                    pkg.setHighLightEnd(end);
                    filteredPackages.add(pkg);
                }
            }
        }

        // With no match, the list is hidden behind the unfit view; the adapter is only refreshed
        // when something matches.
        if (filteredPackages.size() == 0) {
            marketList.setVisibility(View.GONE);
            mUnFit.setVisibility(View.VISIBLE);
        } else {
            marketList.setVisibility(View.VISIBLE);
            mUnFit.setVisibility(View.GONE);
            // 刷新UI
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Renders filteredPackages and owns the selection logic; the item count comes from
     * getDataCount, and the footer states come from LoadMoreAdapter.
     */
    public class MarketAdapter extends LoadMoreAdapter<MarketAdapter.MarketViewHolder> {
        /**
         * -2 means the preselected package from the intent has not been found yet. Once a bound
         * item equals initialPackage, this holds that position and the check is not repeated.
         */
        int selectedPosition = -2;
        ForegroundColorSpan highlightSpan;

        MarketAdapter(LayoutInflater inflater, LoadMoreListener loadMoreListener) {
            super(inflater, loadMoreListener);
        }

        @Override
        public MarketViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(getActivity(), R.layout.item_market, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(49.0F));
            // The colour span is reassigned each time a holder is created, and bindItemViewHolder
            // reads this field at bind time.
            highlightSpan = new ForegroundColorSpan(Color.parseColor("#ffb401"));
            view.setLayoutParams(params);
            return new MarketViewHolder(view);
        }

        @Override
        public void bindItemViewHolder(MarketViewHolder holder, int position) {
            // Stored so that MarketViewHolder.onClick can look up the same item in
            // filteredPackages.
            holder.position = position;
            PackageItem item = filteredPackages.get(position);

            // Preselection happens at bind time, so it takes effect only once the matching row is
            // bound. It reports 1 to the step listener, just like a user pick.
            if (-2 == selectedPosition) {
                if (item.equals(initialPackage)) {
                    selectedPosition = position;
                    item.setIsSelected(true);
                    selectionCallback.onStepSelected(1);
                }
            }

            holder.orderButton.setText(item.isSelected() ? "已订购" : "订购");
            holder.orderButton.setSelected(item.isSelected());
            holder.orderButton.setOnClickListener(v -> onOrderClick(item, v));

            // -1 means there is no filter match; otherwise the name is coloured between the stored
            // start and end.
            int start = item.getHighLightStart();
            if (start == -1) {
                holder.nameView.setText(item.getProductName());
            } else {
                SpannableString span = new SpannableString(item.getProductName());
                span.setSpan(highlightSpan, start, item.getHighLightEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.nameView.setText(span);
            }
        }

        void onOrderClick(PackageItem item, View v) {
            toggleSelection(item);
        }

        @Override
        public int getDataCount() {
            return filteredPackages.size();
        }

        /**
         * Flips the item's selection and clears every other selected item, so a new pick replaces
         * the old one. Only the toggled item notifies the listener: -1 if it was selected, 1 if it
         * was not. Items cleared as a side effect are not reported. Compares by reference, which
         * works because both lists hold the same objects.
         */
        void toggleSelection(PackageItem item) {
            int size = allPackages.size();
            for (int i = 0; i < size; i++) {
                PackageItem pkg = allPackages.get(i);
                boolean selected = pkg.isSelected();

                if (pkg == item) {
                    selectionCallback.onStepSelected(selected ? -1 : 1);
                    pkg.setIsSelected(!selected);
                } else if (selected) {
                    pkg.setIsSelected(false);
                }
            }
            // Rebinds all rows so that button labels and states follow the new flags.
            notifyDataSetChanged();
        }

        /**
         * A tap on the row opens a details dialog, while the order button toggles the selection
         * directly.
         */
        public class MarketViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public int position;
            TextView nameView;
            Button orderButton;

            public MarketViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                nameView = (TextView) itemView.findViewById(R.id.marketName);
                orderButton = (Button) itemView.findViewById(R.id.btn_order);
            }

            @Override
            public void onClick(View v) {
                String desc = filteredPackages.get(position).getProductDesc();

                PackageItem item = filteredPackages.get(position);


                // An empty description shows 暂无. The positive button's label and action both
                // follow the current selection, so confirming cancels a selected offer or orders
                // an unselected one.
                new CmDialog.DialogBuilder(getActivity())
                        .setTitle("活动详情")
                        .setMessage(TextUtils.isEmpty(desc) ? "暂无" : desc)
                        .setPositiveButton(item.isSelected() ? "取消订购" : "订购", (dialog, which) -> onDialogConfirm(item, dialog, which))
                        .setNegativeButton("取消", null).create().show();
            }

            void onDialogConfirm(PackageItem item, DialogInterface dialog, int which) {
                dialog.dismiss();
                toggleSelection(item);
            }
        }
    }

    /**
     * Every loaded package in arrival order. filteredPackages is the subset on screen and shares
     * the same objects, so a flag set through either list shows in both.
     */
    private List<PackageItem> allPackages = new ArrayList<>();
    private List<PackageItem> filteredPackages = new ArrayList<>();

    /**
     * Created on the first load and reused afterwards, so its page position carries across
     * loadPackages calls.
     */
    private PagedParams pageRequest;
    private MarketAdapter adapter;

    OnStepSelectedListener selectionCallback;
    RecyclerView marketList;
    private TextView countView;

    private PackageItem initialPackage;

    public void setSelectionCallback(OnStepSelectedListener selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    /**
     * Returns the first selected package in allPackages, or null when nothing is selected.
     */
    public PackageItem getSelectedPackage() {
        for (PackageItem pkg : allPackages) {
            if (pkg.isSelected()) {
                return pkg;
            }
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_select_market, null);
        ButterKnife.bind(this, view);
        initViews(view);

        // The error view doubles as a retry button that calls loadPackages again.
        mError.setText(Html.fromHtml(getString(R.string.error_retry)));
        mError.setOnClickListener(this::onRetryClick);
        // Taken from the "huodong" extra of the host activity's intent and later compared with
        // equals() against each bound item.
        initialPackage = com.a.a.a_2.a(getActivity().getIntent().getStringExtra("huodong"),
                PackageItem.class);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The plan from the "taocan" extra fills the header; an empty tariff shows nothing rather
        // than a bare 元 suffix.
        PackageItem pkg = com.a.a.a_2.a(getActivity().getIntent().getStringExtra("taocan"),
                PackageItem.class);
        String price = pkg.getProductTariff();
        mPackagePrice.setText(TextUtils.isEmpty(price) ? "" : price + "元");
        mPackageName.setText(pkg.getProductName());
    }

    public void initViews(View view) {
        countView = (TextView) view.findViewById(R.id.availablePackageCount);
        marketList = (RecyclerView) view.findViewById(R.id.marketList);
        marketList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Each load-more request from the adapter fetches the next page through loadPackages.
        LoadMoreAdapter.EmptyLoadMoreListener loadMoreListener = new LoadMoreAdapter.EmptyLoadMoreListener() {
            @Override
            public void onLoadMore() {
                SelectViceMarketFragment.this.loadPackages();
            }
        };

        adapter = new MarketAdapter(inflater, loadMoreListener);
        marketList.setAdapter(adapter);
        // The modify-package button stays hidden here; its click handler opens package selection.
        View btnSelectMarket = view.findViewById(R.id.btnModifyPackage);
        btnSelectMarket.setVisibility(View.GONE);
        btnSelectMarket.setOnClickListener(this::openSelectPackage);

        // The reselection screen hides the plan header.
        if (getActivity() instanceof ReselectMarketActivity) {
            view.findViewById(R.id.taocan).setVisibility(View.GONE);
        }
        mCondition.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                filterPackages(s.toString());
            }
        });

        // The filter box starts hidden, so filterPackages runs only after the box is shown and
        // edited.
        mCondition.setVisibility(View.GONE);
    }

    /**
     * Starts SelectPackageActivity with all of this activity's extras copied over, finishes the
     * current screen and cross-fades between them.
     */
    void openSelectPackage(View view) {
        Intent intent = new Intent(getActivity(), SelectPackageActivity.class);
        intent.putExtras(getActivity().getIntent());
        getActivity().startActivity(intent);
        getActivity().finish();
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void loadPackages() {
        // Before the first page arrives there is nothing to place a footer under, so loading is
        // disabled; later pages show a loading footer.
        if (filteredPackages.isEmpty()) {
            adapter.disableLoading();
        } else {
            adapter.showLoading();
        }
        marketList.setVisibility(View.VISIBLE);
        mError.setVisibility(View.GONE);

        // Built once from app and KaiHu values; later calls reuse it at its advanced page.
        if (pageRequest == null) {
            pageRequest = new PagedParams("START_PAGE", "PAGE_NUM", 100);
            pageRequest.putValue("TRANSACTION_ID", KaiHu.indictSeq);
            pageRequest.putValue("PROV_CODE", App.getProvince());
            pageRequest.putValue("MS_OPCODE", App.getAccount());
            pageRequest.putValue("CHANNEL_ID", App.getChannel());
            pageRequest.putValue("TEL_NUM", KaiHu.telNum);
            pageRequest.putValue("QUERY_TYPE", String.valueOf(2));
        }

        ApiService service = RetrofitClient.createService(ApiService.class);
        com.f.a.a.u.c_2 task = (com.f.a.a.u.c_2) RxUtils.fromValue(com.f.a.a.v.b())
                .d(service.queryProList(pageRequest))
                .f(error -> com.f.a.a.v.a((Throwable) error));
        com.f.a.a.s call = task
                .e(response -> checkResponse((com.a.a.e_2) response))
                .c();
        call.a(() -> bindRequest(call));
    }

    /**
     * 处理网络请求
     */
    void bindRequest(com.f.a.a.s task) {
        ((com.f.a.a.v) task.a())
                .a(response -> onLoadSuccess((com.a.a.e_2) response))
                .b(error -> onLoadError((Throwable) error));
    }

    /**
     * A failure keeps the rows already loaded, sets the footer to its error state and hides the
     * count row.
     */
    void onLoadError(Throwable e) {
        App.showMessage(ResultHelper.getErrorMessage(e));
        updateListVisibility();
        ((View) countView.getParent()).setVisibility(View.GONE);
    }

    /**
     * Reads pagecount and totalCnt from ext1; for example, totalCnt 37 is shown as "(37)".
     */
    void onLoadSuccess(com.a.a.e_2 response) {
        pageRequest.setPageCount(response.d("ext1").h("pagecount"));
        ((View) countView.getParent()).setVisibility(View.VISIBLE);
        countView.setText("(" + response.d("ext1").h("totalCnt") + ")");

        List<PackageItem> items = com.a.a.a_2.b(response.j("beans"), PackageItem.class);
        // New items are appended to both lists even when a filter is active; the visible list is
        // not re-filtered here.
        filteredPackages.addAll(items);
        allPackages.addAll(items);
        adapter.notifyDataSetChanged();
        // The page advances before the last-page check, so the footer switches to all-loaded as
        // soon as the final page arrives.
        pageRequest.nextPage();
        if (pageRequest.isLastPage()) {
            adapter.showAllLoaded();
            // An empty final result hides the list without showing the retry view.
            if (filteredPackages.isEmpty()) {
                marketList.setVisibility(View.GONE);
                mError.setVisibility(View.GONE);
            } else {
                marketList.setVisibility(View.VISIBLE);
                mError.setVisibility(View.GONE);
            }
        } else {
            adapter.showLoadSuccess();
        }
    }

    /**
     * Only returnCode "0000" passes the response on; any other code, or a missing one, becomes an
     * ApiException carrying the response.
     */
    com.f.a.a.v<com.a.a.e_2> checkResponse(com.a.a.e_2 response) {
        return "0000".equals(response.j("returnCode"))
                ? com.f.a.a.v.b(response)
                : com.f.a.a.v.a(new ApiException(response));
    }

    /**
     * Called after a failure: the footer shows its error state, and the full-screen retry view
     * appears only when nothing has been loaded.
     */
    private void updateListVisibility() {
        adapter.showLoadError();
        if (filteredPackages.isEmpty()) {
            marketList.setVisibility(View.GONE);
            mError.setVisibility(View.VISIBLE);
        } else {
            marketList.setVisibility(View.VISIBLE);
            mError.setVisibility(View.GONE);
        }
    }
}
