/*
 * Loads phone packages page by page from queryProductList and lists them with a search box, an
 * order toggle per row and a detail dialog per row. Every loaded package goes into allItems. The
 * subset whose name contains the typed key goes into filteredItems, which is the adapter's data.
 * Later pages are filtered with the same key as they arrive. pagedParams is created on the first
 * load and advanced after each successful page. loadPackages runs from the adapter's load-more
 * callback and from taps on the error view. Selection is single across all loaded items and is
 * reported to the listener as 1 or -1.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.app.Fragment;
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
import com.jalnovia.cm10085.kaihu.KaiHu;
import com.jalnovia.cm10085.network.api.ApiService;
import com.jalnovia.cm10085.views.LoadMoreAdapter;
import com.melvera.framework.error.ApiException;
import com.melvera.framework.network.PagedParams;
import com.melvera.framework.network.ResultHelper;
import com.melvera.framework.network.RetrofitClient;
import com.melvera.framework.rx.RxUtils;

import java.util.ArrayList;
import java.util.List;

import util.SimpleTextWatcher;

public class SelectPackageFragment extends Fragment {
	/**
	 * Receives 1 or -1 from toggleSelection, and must be set before the first toggle.
	 */
	OnStepSelectedListener listener;
	RecyclerView recyclerView;
	/**
	 * Both lists hold the same PackageItem objects, so selection and highlight flags set through
	 * one list show in the other.
	 */
	private List<PackageItem> filteredItems = new ArrayList<>();
	private List<PackageItem> allItems = new ArrayList<>();
	private PackageAdapter adapter;
	private LayoutInflater inflater;
	/**
	 * Stays null until the first loadPackages call and is then reused, so the page position
	 * survives between loads.
	 */
	private PagedParams pagedParams;
	private TextView countView;
	private View unfitView;
	private TextView errorView;
	/**
	 * A package passed in through "taocan"; it is cleared once the first matching row is bound.
	 */
	private PackageItem selectedPackage;
	/**
	 * Null before any typing; TextUtils.isEmpty treats null and "" alike as no filter.
	 */
	private String filterKey;

	public void setListener(OnStepSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Scans allItems rather than filteredItems, so a selected package hidden by the current filter
	 * still counts.
	 */
	public PackageItem getSelectedPackage(){
		for (PackageItem item : allItems) {
			if (item.isSelected()) {
				return item;
			}
		}
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		// Inflate the layout for this fragment
		View fragmentView = inflater.inflate(R.layout.fragment_select_package, null);

		// initViews builds the adapter from this.inflater, so that field must be assigned first.
		initViews(fragmentView);
		unfitView = fragmentView.findViewById(R.id.unfit);
		errorView = (TextView) fragmentView.findViewById(R.id.error);
		errorView.setText(Html.fromHtml(getString(R.string.error_retry)));
		errorView.setOnClickListener(this::onErrorClick);
		// The activity writes this same extra when moving to the next step.
		selectedPackage= com.a.a.a_2.a(getActivity().getIntent().getStringExtra("taocan"),PackageItem.class);
		return fragmentView;
	}

	void onErrorClick(View view) {
		loadPackages();
	}

	private void initViews(View fragmentView) {
		countView = (TextView) fragmentView.findViewById(R.id.availablePackageCount);
		recyclerView = (RecyclerView) fragmentView.findViewById(R.id.packageList);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		LoadMoreAdapter.EmptyLoadMoreListener loadMoreListener = new LoadMoreAdapter.EmptyLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadPackages();
			}
		};
		adapter = new PackageAdapter(inflater, loadMoreListener);
		recyclerView.setAdapter(adapter);

		EditText filterKeyView = (EditText) fragmentView.findViewById(R.id.input_filter_key);
		// Re-filters on every edit, including when the box is cleared.
		filterKeyView.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				filterPackages(s.toString());
			}
		});
	}

	/** Adds the items whose name holds key to filteredItems, the first occurrence highlighted. */
	private void addMatches(List<PackageItem> items, String key) {
		for (PackageItem item : items) {
			String name = item.getProductName();
			// The match is case-sensitive and only the first occurrence is highlighted. For
			// example, the name "Plan 58 Plus" with the key "Plus" gives a start of 8 and an end
			// of 12.
			if (name.contains(key)) {
				int highLightStart = name.indexOf(key);
				item.setHighLightStart(highLightStart);
				item.setHighLightEnd(highLightStart + key.length());
				filteredItems.add(item);
			}
		}
	}

	private void filterPackages(String key) {
		filterKey = key;
		// The filter is rebuilt from allItems each time, so narrowing and widening both work.
		filteredItems.clear();
		if (TextUtils.isEmpty(key)) {
			for (PackageItem item : allItems) {
				// -1 is the no-highlight marker checked in bindItemViewHolder; it clears ranges
				// left by an earlier key.
				item.setHighLightStart(-1);
				item.setHighLightEnd(-1);
			}
			filteredItems.addAll(allItems);
		} else {
			addMatches(allItems, key);
		}

		// When nothing matches, the list is swapped for the unfit view.
		if (filteredItems.size() == 0) {
			recyclerView.setVisibility(View.GONE);
			unfitView.setVisibility(View.VISIBLE);
		} else {
			recyclerView.setVisibility(View.VISIBLE);
			unfitView.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		}
	}

	private void loadPackages() {
		if (filteredItems.isEmpty()) {
			adapter.disableLoading();
		} else {
			adapter.showLoading();
		}
		// Clears a previous error state so the list shows while the request runs.
		recyclerView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		// The fixed request values, including SVCNUM from "billId", are set only once; later pages
		// reuse them.
		if (pagedParams == null) {
			pagedParams = new PagedParams("START_PAGE", "PAGE_NUM", 100);
			pagedParams.putValue("INDICTSEQ", KaiHu.indictSeq);
			pagedParams.putValue("PROV_CODE", App.getProvince());
			pagedParams.putValue("MS_OPCODE", App.getAccount());
			pagedParams.putValue("CHANNEL_ID", App.getChannel());
			pagedParams.putValue("SVCNUM", getActivity().getIntent().getStringExtra("billId"));

			pagedParams.putValue("TYPE", String.valueOf(1));
		}

		ApiService apiService = RetrofitClient.createService(ApiService.class);
		// The request wraps queryProductList with SelectPackageErrorMapper and parseResponse.
		// subscribeRequest then supplies handleResponse and handleError as the two outcome
		// callbacks.
		final com.f.a.a.s<com.f.a.a.v<com.a.a.e_2>> call = RxUtils.fromValue(com.f.a.a.v.<com.a.a.e_2> b())
				.d(apiService.queryProductList(pagedParams))
				.f(SelectPackageErrorMapper.getInstance())
				.e(r -> parseResponse((com.a.a.e_2) r))
				.c();
		call.a(() -> subscribeRequest(call));
	}

	void subscribeRequest(final com.f.a.a.s<com.f.a.a.v<com.a.a.e_2>> call) {
		call.a()
		.a(this::handleResponse)
		.b(this::handleError);
	}

	/**
	 * Shows the error text and defers row visibility to updateEmptyState. The count row is hidden
	 * only if no page has ever loaded.
	 */
	void handleError(Throwable throwable) {
		App.showMessage(ResultHelper.getErrorMessage(throwable));
		updateEmptyState();
		if (allItems.isEmpty()) {
			((View) countView.getParent()).setVisibility(View.GONE);
		}
	}

	/**
	 * Reads the paging data and the total from "ext1". A totalCnt of 37 is shown as "(37)".
	 */
	void handleResponse(com.a.a.e_2 beans) {
		com.a.a.e_2 ext1 = beans.d("ext1");
		// The page count is stored before nextPage so that isLastPage can compare against it.
		pagedParams.setPageCount(ext1.h("pagecount"));
		((View) countView.getParent()).setVisibility(View.VISIBLE);
		countView.setText("(" + ext1.h("totalCnt") + ")");
		List<PackageItem> items = com.a.a.a_2.b(beans.j("beans"), PackageItem.class);
		// Each page is appended to allItems and its matches to filteredItems; nothing already
		// loaded is cleared.
		allItems.addAll(items);
		// New items are filtered with the current key, so a key typed before this page arrived
		// still applies.
		if (TextUtils.isEmpty(filterKey)) {
			filteredItems.addAll(items);
		} else {
			addMatches(items, filterKey);
		}
		adapter.notifyDataSetChanged();
		pagedParams.nextPage();

		// On the last page, an empty filtered list hides the list but leaves the error view
		// hidden, because this is not a failure.
		if (pagedParams.isLastPage()) {
			adapter.showAllLoaded();
			if (filteredItems.isEmpty()) {
				recyclerView.setVisibility(View.GONE);
				errorView.setVisibility(View.GONE);
			} else {
				recyclerView.setVisibility(View.VISIBLE);
				errorView.setVisibility(View.GONE);
			}
		} else {
			adapter.showLoadSuccess();
		}
	}

	com.f.a.a.v<com.a.a.e_2> parseResponse(com.a.a.e_2 json) {
		// Only a returnCode of exactly "0000" takes the success branch. Any other code, including
		// a missing one (equals on null is false), becomes an ApiException built from the whole
		// response.
		if ("0000".equals(json.j("returnCode"))) {
			return com.f.a.a.v.b(json);
		} else {
			return com.f.a.a.v.a(new ApiException(json));
		}
	}

	/**
	 * If rows are already shown they stay visible; the retry view replaces the list only when
	 * nothing is displayed.
	 */
	private void updateEmptyState() {
		adapter.showLoadError();
		if (filteredItems.isEmpty()) {
			recyclerView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
		} else {
			recyclerView.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);
		}
	}


	public class PackageAdapter extends LoadMoreAdapter {
		/**
		 * A single span instance, recreated with each new view holder and shared by every row it
		 * binds.
		 */
		ForegroundColorSpan highlightSpan;

		@Override
		public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
			return createPackageViewHolder(parent, viewType);
		}

		PackageAdapter(LayoutInflater inflater, LoadMoreListener loadMoreListener) {
			super(inflater, loadMoreListener);
		}

		public PackageViewHolder createPackageViewHolder(ViewGroup parent, int viewType) {
			View itemView = View.inflate(getActivity(), R.layout.item_package, null);
			// Every row is given a fixed height of 64dp, converted to pixels by App.dpToPx.
			itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(64.0F)));
			highlightSpan = new ForegroundColorSpan(Color.parseColor("#ffb401"));
			return new PackageViewHolder(itemView);
		}

		@Override
		public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
			final PackageViewHolder packageHolder = (PackageViewHolder) holder;
			// Stored so that the row click in onClick can find the same item in filteredItems.
			packageHolder.position = position;
			PackageItem item = filteredItems.get(position);
			String price = item.getProductTariff();
			// A price of "58" is shown as "58元"; an empty or null price leaves the view blank.
			packageHolder.priceView.setText(TextUtils.isEmpty(price) ? "" : price + "元");
			final int highLightStart = item.getHighLightStart();
			if (highLightStart == -1) {
				packageHolder.nameView.setText(item.getProductName());
			} else {
				SpannableString ssb = new SpannableString(item.getProductName());
				ssb.setSpan(highlightSpan, highLightStart, item.getHighLightEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				packageHolder.nameView.setText(ssb);
			}

			String gprs = item.getGprsWithin();
			// Data, call and SMS rows are hidden when the value is empty or "0". For example, a
			// gprs value of "500" shows as "500M".
			if (TextUtils.isEmpty(gprs) || "0".equals(gprs)) {
				((LinearLayout) packageHolder.gprsView.getParent()).setVisibility(View.GONE);
			} else {
				packageHolder.gprsView.setText(String.format("%sM", gprs));
				((LinearLayout) packageHolder.gprsView.getParent()).setVisibility(View.VISIBLE);
			}

			String callWithin = item.getCallWithin();
			if (TextUtils.isEmpty(callWithin) || "0".equals(callWithin)) {
				((LinearLayout)packageHolder.callView.getParent()).setVisibility(View.GONE);
			} else {
				packageHolder.callView.setText(String.format("%s分钟", callWithin));
				((LinearLayout)packageHolder.callView.getParent()).setVisibility(View.VISIBLE);
			}

			String smsWithin = item.getSmsWithin();
			if (TextUtils.isEmpty(smsWithin) || "0".equals(smsWithin)) {
				((LinearLayout)packageHolder.smsView.getParent()).setVisibility(View.GONE);
			} else {
				packageHolder.smsView.setText(String.format("%s条", smsWithin));
				((LinearLayout)packageHolder.smsView.getParent()).setVisibility(View.VISIBLE);
			}

			// The preselected package is marked on the first bound row that equals it and then
			// dropped, so the match happens only once. The listener is not notified here.
			if(item.equals(selectedPackage)){
				item.setIsSelected(true);
				selectedPackage = null;
			}

			packageHolder.orderButton.setText(item.isSelected() ? "已订购" : "订购");
			packageHolder.orderButton.setSelected(item.isSelected());
			// The lambda captures this position's item, so a reused holder always toggles the item
			// it was last bound to.
			packageHolder.orderButton.setOnClickListener(view -> onSelectClick(item, view));
		}

		void onSelectClick(PackageItem item, View view) {
			toggleSelection(item);
		}

		@Override
		public int getDataCount() {
			return filteredItems.size();
		}

		// Single selection: toggles the given item and deselects every other one
		void toggleSelection(PackageItem item) {
			// Walks allItems by index and compares by identity, which keeps the selection unique
			// even among rows hidden by the filter. For example, with A selected, tapping B sends
			// 1, selects B and clears A; tapping B again sends -1.
			int count = allItems.size();
			for (int i = 0; i < count; i++) {
				PackageItem _item = allItems.get(i);
				boolean selected = _item.isSelected();
				if (_item == item) {
					listener.onStepSelected(selected ? -1 : 1);
					_item.setIsSelected(!selected);
				} else if (selected) {
					_item.setIsSelected(false);
				}
			}
			// Every row is redrawn because the previously selected row may be anywhere in the
			// list.
			notifyDataSetChanged();
		}

		public class PackageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
			public TextView nameView;
			Button orderButton;
			public int position;
			TextView priceView;
			TextView callView;
			TextView gprsView;
			TextView smsView;

			public PackageViewHolder(View view) {
				super(view);
				// A tap on the whole row opens the detail dialog; the order button has its own
				// listener set in bindItemViewHolder.
				view.setOnClickListener(this);
				priceView = (TextView) view.findViewById(R.id.labelPackagePrice);
				nameView = (TextView) view.findViewById(R.id.labelPackageName);
				gprsView = (TextView) view.findViewById(R.id.labelPackageGprs);
				callView = (TextView) view.findViewById(R.id.labelPackageCall);
				smsView = (TextView) view.findViewById(R.id.labelPackageSms);
				orderButton = (Button) view.findViewById(R.id.btn_order);
			}

			@Override
			public void onClick(View view) {
				// Relies on the position stored at bind time, which indexes filteredItems and not
				// allItems.
				final String description = filteredItems.get(position).getProductDesc();
				final PackageItem item = filteredItems.get(position);
				new CmDialog.DialogBuilder(getActivity())
				.setTitle("套餐详情")
				.setMessage(description)
				.setPositiveButton(item.isSelected() ? "取消订购" : "订购", (dialog, which) -> onDialogConfirm(item, dialog, which))
				.setNegativeButton("取消", null)
						.setCancelable2(true)
				.create()
				.show();
			}

			void onDialogConfirm(PackageItem item, DialogInterface dialog, int which) {
                // The dialog is dismissed before toggleSelection redraws the list.
                dialog.dismiss();
				toggleSelection(item);
			}
		}
	}
}
