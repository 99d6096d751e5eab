/*
 * Shows the tariff packages a subscriber can order as a paged, single-select list, and reports
 * each order or cancel to an OnStepSelectedListener. loadPackages builds one PagedParams query on
 * first use and asks ApiService.queryProList for pages of 100. parseResponse sorts responses by
 * return code, and onPackagesLoaded appends each good page to both allPackages and
 * filteredPackages. PackageAdapter renders filteredPackages, while toggleSelection and
 * getSelectedPackage work on allPackages, so a selection outlives filtering. Failures go through
 * showError and updateEmptyState, which choose between the list and the retry view.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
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

import butterknife.BindView;
import butterknife.ButterKnife;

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

import util.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class SelectVicePackageFragment extends Fragment {

	/**
	 * Package from the activity's "taocan" extra, used to pre-select the equal row when it is
	 * bound; set to null once matched.
	 */
	private PackageItem initialPackage;

	/**
	 * Every package loaded so far across all pages; filteredPackages holds the same item objects,
	 * so selection and highlight flags set through either list show in both.
	 */
	private List<PackageItem> allPackages;

	//用于输入框过滤
	private List<PackageItem> filteredPackages = new ArrayList<>();

	private PackageAdapter adapter;

	/**
	 * Kept from onCreateView because initViews builds PackageAdapter from it, so it must be set
	 * before initViews runs.
	 */
	private LayoutInflater inflater;

	/**
	 * Told 1 when a package becomes selected and -1 when the selected one is cancelled.
	 */
	OnStepSelectedListener listener;

	//副套餐不需要这个了
	@BindView(R.id.input_filter_key) EditText mCondition;
	@BindView(R.id.error) TextView mError;
	@BindView(R.id.unfit) View mUnFit;

	/**
	 * Built on the first loadPackages call and then reused, so its page position carries across
	 * load-more and retry calls.
	 */
	private PagedParams query;

	/**
	 * Its parent row is shown after a page loads and hidden again on error.
	 */
	private TextView packageCount;

	RecyclerView packageList;

	public SelectVicePackageFragment() {
		allPackages = new ArrayList<>(); //存储所有可获取的数据
	}

	public void setListener(OnStepSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Scans allPackages rather than the filtered list and returns the first selected item, or null
	 * when none is; toggleSelection keeps at most one selected.
	 */
	public PackageItem getSelectedPackage() {
		PackageItem selected = null;
		for(PackageItem item: allPackages) {
			if (item.isSelected()) {
				selected = item;
				break;
			}
		}

		return selected;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.fragment_select_package, null);
		ButterKnife.bind(this, view);

		initViews(view);

		// The retry text is HTML; tapping it reruns loadPackages with the same query, which has
		// not advanced past the failed page.
		mError.setText(android.text.Html.fromHtml(getString(R.string.error_retry)));
		mError.setOnClickListener(this::onRetryClicked);

		// Rows bound later compare against this package to pre-select the one passed in by the
		// activity.
		initialPackage = com.a.a.a_2.a(getActivity().getIntent().getStringExtra("taocan"), PackageItem.class);

		return view;
	}

	void onRetryClicked(View view) {
		loadPackages();
	}

	private void initViews(View view) {
		packageCount = (TextView) view.findViewById(R.id.availablePackageCount);
		
		packageList = (RecyclerView) view.findViewById(R.id.packageList);
		packageList.setLayoutManager(new LinearLayoutManager(getActivity()));
		// The adapter calls this when it wants more rows, so each further page arrives through
		// loadPackages.
		LoadMoreAdapter.EmptyLoadMoreListener listener = new LoadMoreAdapter.EmptyLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadPackages();
			}
		};
		adapter = new PackageAdapter(inflater, listener);
		packageList.setAdapter(adapter);

		mCondition.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				filterPackages(s.toString());
			}
		});

		//副套餐不需要这个了
		mCondition.setVisibility(View.GONE);
	}

	/**
	 * Rebuilds filteredPackages from allPackages and records on each match where the keyword first
	 * occurs in its name; for the name "Data 58" and keyword "58", start is 5 and end 7, and
	 * bindItemViewHolder colours that range. An empty keyword restores every item with -1 markers,
	 * meaning no highlight.
	 */
	private void filterPackages(String keyword) {
		filteredPackages.clear();

		if (TextUtils.isEmpty(keyword))
		{
			for(PackageItem item : allPackages)
			{
				item.setHighLightStart(-1);
				item.setHighLightEnd(-1);
			}
			filteredPackages.addAll(allPackages);
		}
		else
		{
			for(PackageItem item : allPackages)
			{
				String name = item.getProductName();
				if (name.contains(keyword))
				{
					int start = name.indexOf(keyword);
					item.setHighLightStart(start);
					item.setHighLightEnd(start + keyword.length());
					filteredPackages.add(item);
				}
			}
		}

		// An empty result hides the list in favour of mUnFit, so the adapter is only refreshed
		// when rows remain.
		if (0 == filteredPackages.size())
		{
			packageList.setVisibility(View.GONE);
			mUnFit.setVisibility(View.VISIBLE);
		}
		else
		{
			packageList.setVisibility(View.VISIBLE);
			mUnFit.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Chooses the adapter footer state from whether any rows exist yet, then unhides the list and
	 * hides the error view before asking for the query's current page.
	 */
	private void loadPackages() {
		if (filteredPackages.isEmpty()) {
			adapter.disableLoading();
		} else {
			adapter.showLoading();
		}
		packageList.setVisibility(View.VISIBLE);
		mError.setVisibility(View.GONE);

		// Request fields are filled once from the KaiHu order state and the App session; later
		// calls only move the page.
		if (query == null) {
			query = new PagedParams("START_PAGE", "PAGE_NUM", 100);
			query.putValue("TRANSACTION_ID", KaiHu.indictSeq);
			query.putValue("PROV_CODE", App.getProvince());
			query.putValue("MS_OPCODE", App.getAccount());
			query.putValue("CHANNEL_ID", App.getChannel());
			query.putValue("TEL_NUM", KaiHu.telNum);
			query.putValue("QUERY_TYPE", String.valueOf(1));
		}

		ApiService api = RetrofitClient.createService(ApiService.class);
		// The response goes through parseResponse before subscribeRequest attaches
		// onPackagesLoaded and showError as the handlers.
		com.f.a.a.u.c_2 task = (com.f.a.a.u.c_2) RxUtils.fromValue(com.f.a.a.v.b())
			.d(api.queryProList(query))
			.f(error -> com.f.a.a.v.a((Throwable) error));
		com.f.a.a.s chained = task.e(response -> parseResponse((com.a.a.e_2) response))
			.c();
		chained.a(() -> subscribeRequest(chained));
	}

	void subscribeRequest(com.f.a.a.s request) {
		com.f.a.a.v result = (com.f.a.a.v) request.a();
		result.a(data -> onPackagesLoaded((com.a.a.e_2) data))
				.b(error -> showError((Throwable) error));
	}

	/**
	 * Shows the message taken from e, marks the adapter load as failed and hides the count row.
	 */
	void showError(Throwable e) {
		App.showMessage(ResultHelper.getErrorMessage(e));
		updateEmptyState();
		((View) packageCount.getParent()).setVisibility(View.GONE);
	}

	/**
	 * Reads the page count and total from the "ext1" object and the rows from "beans"; a total of
	 * 12 shows as "(12)". New rows are appended to both lists without reapplying any keyword.
	 */
	void onPackagesLoaded(com.a.a.e_2 root) {
		com.a.a.e_2 jsonObj = root.d("ext1");
		query.setPageCount(jsonObj.h("pagecount"));
		((View)packageCount.getParent()).setVisibility(View.VISIBLE);
		packageCount.setText("("+jsonObj.h("totalCnt")+")");

		List<PackageItem> data = com.a.a.a_2.b(root.j("beans"), PackageItem.class);

		allPackages.addAll(data);
		filteredPackages.addAll(data);

		adapter.notifyDataSetChanged(); //更新ui

		// The page moves forward only here, after a successful page, so a failed request is
		// retried at the same page; once the query reports the last page the adapter is told
		// everything is loaded.
		query.nextPage();
		if (query.isLastPage()) {
			adapter.showAllLoaded(); //停止加载和加载更多

			if (filteredPackages.isEmpty()) {
				packageList.setVisibility(View.GONE);
				mError.setVisibility(View.GONE);
			} else {
				packageList.setVisibility(View.VISIBLE);
				mError.setVisibility(View.GONE);
			}
		} else {
			adapter.showLoadSuccess();
		}
	}

	com.f.a.a.v<com.a.a.e_2> parseResponse(com.a.a.e_2 result)
	{
		// "0000" is the only success code; any other code wraps the whole response in an
		// ApiException.
		if ("0000".equals(result.j("returnCode"))) {
			return com.f.a.a.v.b(result);
		} else {
			return com.f.a.a.v.a(new ApiException(result));
		}
	}

	/**
	 * The retry view replaces the list only when no rows are listed, so rows from earlier pages
	 * stay visible when a later page fails.
	 */
	private void updateEmptyState() {
		adapter.showLoadError();

		if (filteredPackages.isEmpty()) {
			packageList.setVisibility(View.GONE);
			mError.setVisibility(View.VISIBLE);
		} else {
			packageList.setVisibility(View.VISIBLE);
			mError.setVisibility(View.GONE);
		}
	}

	/**
	 * Binds rows from filteredPackages; footer and load-more handling come from LoadMoreAdapter.
	 */
	public class PackageAdapter extends LoadMoreAdapter {

		/**
		 * Created in createPackageViewHolder, which runs before any bind, and shared by every
		 * highlighted row.
		 */
		ForegroundColorSpan highlightSpan;

		PackageAdapter(LayoutInflater inflater, LoadMoreListener listener) {
			super(inflater, listener);
		}

		@Override
		public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
			return createPackageViewHolder(parent, viewType);
		}

		@Override
		public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			PackageViewHolder holder = (PackageViewHolder) viewHolder;
			// Stored so a row click can look its item up in filteredPackages.
			holder.position = position; //记下位置

			PackageItem item = filteredPackages.get(position);
			
			String price = item.getProductTariff();
			// A price of "58" shows as "58元"; an empty price shows nothing.
			holder.priceView.setText(TextUtils.isEmpty(price) ? "" : price + "元");

			int start = item.getHighLightStart();
			// -1 is the marker filterPackages sets when no keyword applies.
			if (-1 == start)
			{
				holder.nameView.setText(item.getProductName());
			}
			else
			{
				SpannableString span = new SpannableString(item.getProductName());
				span.setSpan(highlightSpan, start, item.getHighLightEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.nameView.setText(span);
			}

			String gprs = item.getGprsWithin();
			// An empty or "0" allowance hides its whole row; a gprs value of "500" shows as
			// "500M", and calls and SMS follow the same rule below.
			if (TextUtils.isEmpty(gprs) || "0".equals(gprs))
			{
				((LinearLayout)holder.gprsView.getParent()).setVisibility(View.GONE);
			}
			else
			{
				holder.gprsView.setText(String.format("%sM", gprs));
				((LinearLayout)holder.gprsView.getParent()).setVisibility(View.VISIBLE);
			}
			
			String call = item.getCallWithin();
			if (TextUtils.isEmpty(call) || "0".equals(call))
			{
				((LinearLayout)holder.callView.getParent()).setVisibility(View.GONE);
			}
			else
			{
				holder.callView.setText(String.format("%s分钟", call));
				((LinearLayout)holder.callView.getParent()).setVisibility(View.VISIBLE);
			}
			
			String sms = item.getSmsWithin();
			if (TextUtils.isEmpty(sms) || "0".equals(sms))
			{
				((LinearLayout)holder.smsView.getParent()).setVisibility(View.GONE);
			}
			else
			{
				holder.smsView.setText(String.format("%s条", sms));
				((LinearLayout)holder.smsView.getParent()).setVisibility(View.VISIBLE);
			}

			// Matched with equals (by product code), once. Once matched, the item stays selected
			// until it is toggled.
			if (item.equals(initialPackage)) {
				item.setIsSelected(true);
				initialPackage = null;
			}
			holder.orderButton.setText(item.isSelected() ? "已订购" : "订购");
			holder.orderButton.setSelected(item.isSelected());
			// The order button toggles at once, while the row click asks first in a dialog.
			holder.orderButton.setOnClickListener(view -> onOrderClick(item, view));
		}

		@Override
		public int getDataCount() {
			return filteredPackages.size();
		}

		/**
		 * Item views are inflated without a parent, so each row gets its layout params by hand,
		 * with a fixed height of 64 dp.
		 */
		public PackageViewHolder createPackageViewHolder(ViewGroup parent, int viewType) {
			View view = View.inflate(getActivity(), R.layout.item_package, null);
			view.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(64.0F)));
			highlightSpan = new ForegroundColorSpan(android.graphics.Color.parseColor("#ffb401"));
			return new PackageViewHolder(view);
		}

		void onOrderClick(PackageItem pack, View view) {
			toggleSelection(pack);
		}

		/**
		 * Walks allPackages comparing by identity: the tapped item flips and any other selected
		 * item is cleared, keeping at most one selected. The listener hears -1 when the tapped
		 * item was selected before the flip and 1 when it was not, and the whole list is then
		 * redrawn.
		 */
		void toggleSelection(PackageItem pack) {
			int total = allPackages.size();
			for (int i = 0; i < total; i++) {
				PackageItem p = allPackages.get(i);
				boolean selected = p.isSelected();
				if (p == pack) {
					SelectVicePackageFragment.this.listener.onStepSelected(selected ? -1 : 1);
					p.setIsSelected(!selected);
				} else if (selected) {
					p.setIsSelected(false);
				}
			}
			notifyDataSetChanged();
		}

		public class PackageViewHolder extends RecyclerView.ViewHolder
				implements View.OnClickListener {

			/**
			 * Position of the bound item in filteredPackages, set in bindItemViewHolder.
			 */
			public int position;

			TextView priceView;
			public TextView nameView;
			TextView gprsView;
			TextView callView;
			TextView smsView;

			Button orderButton;

			public PackageViewHolder(View itemView) {
				super(itemView);
				itemView.setOnClickListener(this);

				priceView = (TextView) itemView.findViewById(R.id.labelPackagePrice);
				nameView = (TextView) itemView.findViewById(R.id.labelPackageName);
				gprsView = (TextView) itemView.findViewById(R.id.labelPackageGprs);
				callView = (TextView) itemView.findViewById(R.id.labelPackageCall);
				smsView = (TextView) itemView.findViewById(R.id.labelPackageSms);
				orderButton = (Button) itemView.findViewById(R.id.btn_order);
			}

			@Override
			public void onClick(View view) {
				// Shows the item's description; the positive button reads "取消订购" when the item is
				// selected and "订购" otherwise, and confirming toggles it just as the order button
				// does.
				String desc = filteredPackages.get(position).getProductDesc();
				final PackageItem pack = filteredPackages.get(position);
				new CmDialog
						.DialogBuilder(getActivity())
						.setTitle("套餐详情")
						.setMessage(desc)
						.setPositiveButton(pack.isSelected() ? "取消订购" : "订购", (di, which) -> onDialogConfirm(pack, di, which))
						.setNegativeButton("取消", null)
						.setCancelable2(true)
						.create()
						.show();
			}

			void onDialogConfirm(PackageItem pack, DialogInterface di, int which) {
				di.dismiss();
				toggleSelection(pack);
			}
		}
	}
}
