/*
 * Lists the activities available for the chosen package, loads them page by page from
 * ApiService.queryProductList, filters them by a typed name key and keeps at most one selected.
 * allPackages holds every loaded row and filteredPackages holds the rows the adapter shows; both
 * share the same PackageItem objects, so selection and highlight state on an item shows in both.
 * The item from the "huodong" extra is selected the first time a matching row binds. Selection
 * changes go to the host through OnStepSelectedListener, which the host must set before rows bind.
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

public class SelectMarketFragment extends Fragment {

  /**
   * Every row loaded so far, in arrival order; getSelectedPackage and selectItem walk this list,
   * not the filtered one.
   */
  private List<PackageItem> allPackages = new ArrayList<>();
  /**
   * Rows the adapter shows; a holder's position indexes into this list, so it must change only
   * together with notifyDataSetChanged.
   */
  private List<PackageItem> filteredPackages = new ArrayList<>();
  private MarketAdapter adapter;
  /**
   * Compared with equals against each bound row to find the row to preselect.
   */
  private PackageItem initialPackage;
  private TextView countView;
  @BindView(R.id.packageName) TextView mPackageName;
  @BindView(R.id.packagePrice) TextView mPackagePrice;

  private LayoutInflater layoutInflater;
  RecyclerView marketList;
  /**
   * Built on the first load and kept, so later loads reuse its parameters and continue from the
   * next page.
   */
  private PagedParams pager;
  private View unfitView;
  private TextView errorView;
  /**
   * The last key typed; handleResponse uses it to filter rows that arrive after the key was
   * entered.
   */
  private String filterKey;

  OnStepSelectedListener listener;

  public void setListener(OnStepSelectedListener listener) {
    this.listener = listener;
  }

  /**
   * Returns the first selected item in allPackages, or null when none is selected; a selection
   * hidden by the current filter is still returned.
   */
  public PackageItem getSelectedPackage() {
    PackageItem selectedPackageItem = null;
    for (PackageItem each : allPackages) {
      if (each.isSelected()) {
        selectedPackageItem = each;
        break;
      }
    }

    return selectedPackageItem;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    this.layoutInflater = inflater;
    View view = inflater.inflate(R.layout.fragment_select_market, null);
    ButterKnife.bind(this, view);
    initViews(view);

    unfitView = view.findViewById(R.id.unfit);
    errorView = (TextView) view.findViewById(R.id.error);
    // The error text doubles as a retry button that reruns loadMarkets.
    errorView.setText(Html.fromHtml(getString(R.string.error_retry)));
    errorView.setOnClickListener(this::onErrorClick);

    String huodongJson = getActivity().getIntent().getStringExtra("huodong");
    initialPackage = com.a.a.a_2.a(huodongJson, PackageItem.class);
    return view;
  }

  final void onErrorClick(View v) {
    loadMarkets();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The "taocan" extra fills the package summary at the top; it has no null guard.
    String taocanJson = getActivity().getIntent().getStringExtra("taocan");
    PackageItem selectedPackage = com.a.a.a_2.a(taocanJson, PackageItem.class);
    String packagePrice = selectedPackage.getProductTariff();

    // A tariff of "58" shows as "58元"; null or empty shows nothing instead of a bare "元".
    mPackagePrice.setText(TextUtils.isEmpty(packagePrice) ? "" : packagePrice + "元");
    mPackageName.setText(selectedPackage.getProductName());
  }

  public void initViews(View view) {
    countView = (TextView) view.findViewById(R.id.availablePackageCount);
    marketList = (RecyclerView) view.findViewById(R.id.marketList);
    marketList.setLayoutManager(new LinearLayoutManager(getActivity()));
    // Each load-more request from the adapter fetches the next page through loadMarkets.
    LoadMoreAdapter.EmptyLoadMoreListener loadMoreListener = new LoadMoreAdapter.EmptyLoadMoreListener() {
      @Override public void onLoadMore() {
        loadMarkets();
      }
    };
    adapter = new MarketAdapter(layoutInflater, loadMoreListener);
    marketList.setAdapter(adapter);

    View btnModifyPackage = view.findViewById(R.id.btnModifyPackage);
    btnModifyPackage.setOnClickListener(this::openPackageSelect);

    // When hosted by ReselectMarketActivity, the package summary section is hidden.
    if (getActivity() instanceof ReselectMarketActivity) view.findViewById(R.id.taocan)
        .setVisibility(View.GONE);

    EditText input = (EditText) view.findViewById(R.id.input_filter_key);
    input.addTextChangedListener(new SimpleTextWatcher() {
      @Override public void afterTextChanged(Editable s) {
        String key = s.toString();
        filterMarkets(key);
      }
    });
  }

  /**
   * Replaces the host with SelectPackageActivity, forwarding all extras and finishing the host so
   * it is not left in the back stack.
   */
  void openPackageSelect(View view) {
    Intent intent = new Intent(getActivity(), SelectPackageActivity.class);
    intent.putExtras(getActivity().getIntent());
    getActivity().startActivity(intent);
    getActivity().finish();
    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  /** Adds the items whose name holds key to filteredPackages, the first hit highlighted. */
  private void addMatches(List<PackageItem> items, String key) {
    for (PackageItem each : items) {
      String packageName = each.getProductName();
      if (packageName.contains(key)) {
        // Only the first occurrence is marked: for the name "月包流量包" and the key "流量", index is 2
        // and the end is 4.
        int index = packageName.indexOf(key);
        each.setHighLightStart(index);
        each.setHighLightEnd(index + key.length());
        filteredPackages.add(each);
      }
    }
  }

  /**
   * Rebuilds filteredPackages from allPackages on every text change. An empty key clears all
   * highlights to -1 and shows every row.
   */
  private void filterMarkets(String key) {
    filterKey = key;
    filteredPackages.clear();
    if (TextUtils.isEmpty(key)) {
      for (PackageItem each : allPackages) {
        each.setHighLightStart(-1);
        each.setHighLightEnd(-1);
      }

      filteredPackages.addAll(allPackages);
    } else {
      addMatches(allPackages, key);
    }

    // When nothing matches, the list is hidden and the "unfit" view is shown in its place.
    if (filteredPackages.size() == 0) {
      marketList.setVisibility(View.GONE);
      unfitView.setVisibility(View.VISIBLE);
    } else {
      marketList.setVisibility(View.VISIBLE);
      unfitView.setVisibility(View.GONE);
      adapter.notifyDataSetChanged();
    }
  }

  public class MarketAdapter extends LoadMoreAdapter {

    ForegroundColorSpan highlightSpan;
    // -2 until the item preselected by the intent has been found
    int selectedIndex = -2;

    @Override public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
      return createMarketHolder(parent, viewType);
    }

    MarketAdapter(LayoutInflater layoutInflater, LoadMoreListener loadMoreListener) {
      super(layoutInflater, loadMoreListener);
    }

    public class MarketViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      TextView nameView;
      Button orderButton;
      /**
       * Set on every bind, so clicks always read the row's current place in filteredPackages.
       */
      public int position;

      public MarketViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        nameView = (TextView) itemView.findViewById(R.id.marketName);
        orderButton = (Button) itemView.findViewById(R.id.btn_order);
      }

      /**
       * Tapping a row opens a detail dialog with the description, or "暂无" when it has none. Its
       * positive button reads "取消订购" for the selected item and "订购" otherwise, and either choice
       * toggles the item through selectItem.
       */
      @Override public void onClick(View view) {
        PackageItem item = filteredPackages.get(position);
        String desc = item.getProductDesc();
        final PackageItem marketItem = filteredPackages.get(position);
        if (TextUtils.isEmpty(desc)) desc = "暂无";
        new CmDialog.DialogBuilder(getActivity()).setTitle("活动详情").setMessage(desc)
            .setPositiveButton(marketItem.isSelected() ? "取消订购" : "订购",
                (dialog, which) -> onConfirmOrder(marketItem, dialog, which))
            .setNegativeButton("取消", null)
            .create()
            .show();
      }

      void onConfirmOrder(PackageItem marketItem, DialogInterface dialog, int click) {
        dialog.dismiss();
        selectItem(marketItem);
      }
    }

    /**
     * Rows have a fixed height of 49dp; the highlight span is created again for each new holder
     * and shared by the rows bound after it.
     */
    public MarketViewHolder createMarketHolder(ViewGroup parent, int viewType) {
      View itemView = View.inflate(getActivity(), R.layout.item_market, null);
      itemView.setLayoutParams(
          new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(49.0F)));
      highlightSpan = new ForegroundColorSpan(Color.parseColor("#ffb401"));
      return new MarketViewHolder(itemView);
    }

    @Override public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
      MarketViewHolder h = (MarketViewHolder) holder;
      h.position = position;
      PackageItem item = filteredPackages.get(position);
      // Runs at most once: the first bound row equal to initialPackage is selected and reported as
      // 1, and selectedIndex then leaves -2. The row must actually be bound, for example by
      // scrolling it into view, before the preselection happens.
      if (-2 == selectedIndex && item.equals(initialPackage)) {
        selectedIndex = position;
        item.setIsSelected(true);
        h.orderButton.setSelected(true);
        listener.onStepSelected(1);
      }
      h.orderButton.setText(item.isSelected() ? "已订购" : "订购");
      h.orderButton.setSelected(item.isSelected());
      // The order button toggles the selection directly, with no detail dialog.
      h.orderButton.setOnClickListener(v -> onItemClick(item, v));
      int highLightStart = item.getHighLightStart();
      // -1 means no highlight; with start 2 and end 4, characters 2 and 3 of the name take the
      // highlight colour.
      if (highLightStart == -1) {
        h.nameView.setText(item.getProductName());
      } else {
        SpannableString spanString = new SpannableString(item.getProductName());
        spanString.setSpan(highlightSpan, highLightStart, item.getHighLightEnd(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        h.nameView.setText(spanString);
      }
    }

    void onItemClick(PackageItem item, View v) {
      selectItem(item);
    }

    @Override public int getDataCount() {
      return filteredPackages.size();
    }

    /**
     * Toggles the target and clears every other item, so at most one stays selected; the listener
     * gets -1 when the target is deselected and 1 when it is selected. Matching uses ==, so
     * targetItem must be an object from these lists, not an equal copy.
     */
    void selectItem(PackageItem targetItem) {
      for (int i = 0, count = allPackages.size(); i < count; i++) {
        PackageItem each = allPackages.get(i);
        boolean isChecked = each.isSelected();
        if (each == targetItem) {
          listener.onStepSelected(isChecked ? -1 : 1);
          each.setIsSelected(!isChecked);
        } else if (isChecked) each.setIsSelected(false);
      }

      notifyDataSetChanged();
    }
  }

  private void loadMarkets() {
    if (filteredPackages.isEmpty()) adapter.disableLoading();
    else adapter.showLoading();
    // Each request first shows the list and hides the error text, so a retry clears the earlier
    // failure state.
    marketList.setVisibility(View.VISIBLE);
    errorView.setVisibility(View.GONE);

    // The query parameters are filled in only once; TYPE is always "2" and SVCNUM comes from the
    // "billId" extra.
    if (null == pager) {
      pager = new PagedParams("START_PAGE", "PAGE_NUM", 100);
      pager.putValue("INDICTSEQ", KaiHu.indictSeq);
      pager.putValue("PROV_CODE", App.getProvince());
      pager.putValue("MS_OPCODE", App.getAccount());
      pager.putValue("CHANNEL_ID", App.getChannel());
      pager.putValue("SVCNUM", getActivity().getIntent().getStringExtra("billId"));
      pager.putValue("TYPE", String.valueOf(2));
    }

    ApiService api = RetrofitClient.createService(ApiService.class);
    // Builds the call from queryProductList(pager), ErrorResultMapper2 and checkResponse, so a
    // response with a bad return code reaches the error path just like a network failure.
    com.f.a.a.s queryCall = ((com.f.a.a.u.c_2) RxUtils.fromValue(com.f.a.a.v.b())
        .d(api.queryProductList(pager))
        .f(ErrorResultMapper2.getInstance()))
        .e(r -> checkResponse((com.a.a.e_2) r))
        .c();

    queryCall.a(() -> subscribeRequest(queryCall));
  }

  /**
   * Results go to handleResponse and failures to showLoadError.
   */
  void subscribeRequest(com.f.a.a.s queryCall) {
    ((com.f.a.a.v<com.a.a.e_2>) queryCall.a())
        .a(this::handleResponse)
        .b(this::showLoadError);
  }

  /**
   * Only returnCode "0000" counts as success; any other value, including a missing one, becomes an
   * ApiException that wraps the whole response.
   */
  com.f.a.a.v<com.a.a.e_2> checkResponse(com.a.a.e_2 response) {
    return "0000".equals(response.j("returnCode"))
        ? com.f.a.a.v.b(response)
        : com.f.a.a.v.a(new ApiException(response));
  }

  void handleResponse(com.a.a.e_2 response) {
    // The page count comes from ext1.pagecount, and the total from ext1.totalCnt is shown in
    // brackets, for example "(25)".
    pager.setPageCount(response.d("ext1").h("pagecount"));

    View parent = (View) countView.getParent();
    parent.setVisibility(View.VISIBLE);
    countView.setText("(" + response.d("ext1").h("totalCnt") + ")");

    String beans = response.j("beans");
    List<PackageItem> newItems = com.a.a.a_2.b(beans, PackageItem.class);

    // New rows go into allPackages, and those matching the current filter key into
    // filteredPackages.
    if (TextUtils.isEmpty(filterKey)) {
      filteredPackages.addAll(newItems);
    } else {
      addMatches(newItems, filterKey);
    }
    allPackages.addAll(newItems);
    adapter.notifyDataSetChanged();

    // The pager moves to the next page before isLastPage is checked, so the check reflects the
    // page just loaded.
    pager.nextPage();

    if (pager.isLastPage()) {
      adapter.showAllLoaded();
      // Once everything has loaded and nothing matches, both the list and the error text are
      // hidden.
      if (filteredPackages.isEmpty()) {
        marketList.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
      } else {
        marketList.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
      }
    } else {
      adapter.showLoadSuccess();
    }
  }

  /**
   * Shows the error message and hides the count row, because its total may no longer be current.
   */
  void showLoadError(Throwable e) {
    App.showMessage(ResultHelper.getErrorMessage(e));
    refreshListState();
    ((View) countView.getParent()).setVisibility(View.GONE);
  }

  /**
   * The error view appears only when no rows are shown, so a failed later page keeps the rows
   * already loaded on screen.
   */
  private void refreshListState() {
    adapter.showLoadError();

    if (filteredPackages.isEmpty()) {
      marketList.setVisibility(View.GONE);
      errorView.setVisibility(View.VISIBLE);
    } else {
      marketList.setVisibility(View.VISIBLE);
      errorView.setVisibility(View.GONE);
    }
  }
}
