/*
 * Drives the first broadband step screen: the user picks a district, types an address, picks a
 * matching community from a paged list, then narrows it down through the MenuBar tabs before Next
 * opens NumberVerifyActivity. Each edit of the input field posts a message to searchHandler. The
 * handler either asks the presenter for standard addresses or, once a community is selected,
 * submits it with the MenuBar's building, unit, floor and door names as a paged query. Presenter
 * results come back through the Step1View methods, which fill AddressListAdapter, the MenuBar
 * dropdown or the coverage panel in emptyView. The shared fields selectedAddress, district,
 * pageIndex and ignoringTextChange decide which query the next edit triggers, and only a covered
 * coverage result enables Next.
 */
package com.jalnovia.cm10085.broadband.step1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.bean.band.DistrictItem;
import com.jalnovia.cm10085.bean.band.MenuAddressItem;
import com.jalnovia.cm10085.bean.band.StandardAddressItem;
import com.jalnovia.cm10085.broadband.step2.NumberVerifyActivity;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.jalnovia.cm10085.views.LoadMoreAdapter;
import com.melvera.framework.AppUtils;
import com.melvera.framework.ui.BaseViewDelegate;

import util.ClickThrottle;
import util.EditTextClearHelper;
import util.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

class MainView extends BaseViewDelegate<Step1Contract.Step1Presenter> implements MenuBar
        .SelectionListener, Step1Contract.Step1View {
    @BindView(R.id.next)
    Button mNext;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.input_name)
    EditText input_name;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.district)
    TextView textDistrict;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.menuBar)
    MenuBar menuBar;
    @BindView(R.id.selectionList)
    RecyclerView selectionList;
    /**
     * Set just before the input text is changed in code, so the watcher swallows that one change
     * instead of starting a search; the watcher clears it again.
     */
    private boolean ignoringTextChange = false;
    private AddressListAdapter adapter;
    /**
     * Page sent with the next submit; reset to 0 for a fresh query (message 1) and advanced by
     * showAddressPage while more pages remain.
     */
    private int pageIndex = 0;
    /**
     * Message 1 starts a fresh query and message 2 asks for the next page; posting instead of
     * calling directly lets the watcher collapse repeated edits.
     */
    private Handler searchHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String input = input_name.getText().toString();
            // With a community selected, input that equals its name or is not part of it runs the
            // paged submit; otherwise, for example name "ABC" with input "AB", a standard-address
            // search runs.
            if (selectedAddress != null && (!selectedAddress.getStandAddrName().contains(input) ||
                    selectedAddress.getStandAddrName().equals(input))) {
                loadAddresses(input, (msg.what == 1));
            } else {
                // When the user clears the field, the watcher has already set selectedAddress to
                // null, so empty input lands here and searchAddress skips it.
                searchAddress(input);
            }
            return false;
        }
    });
    /**
     * Set by onDistrictSelected; searchAddress does nothing while it is null, and loadAddresses
     * expects it to be set.
     */
    private DistrictItem district;
    /**
     * Community picked from the list; while it is set, edits run the paged submit and MenuBar tab
     * taps reach the presenter.
     */
    private StandardAddressItem selectedAddress;

    MainView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_band_step1;
    }

    @Override
    public void init() {
        mTitle.setText("宽带开户");
        new EditTextClearHelper().bindClearButton(input_name);
        input_name.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (ignoringTextChange) {
                    ignoringTextChange = false;
                    return;
                }
                // Clearing the field drops the selected community and resets the tabs and the list
                // before the search is posted below.
                if (TextUtils.isEmpty(s.toString())) {
                    selectedAddress = null;
                    menuBar.disableTabs();
                    menuBar.hideList();
                    menuBar.resetTabs();
                    adapter.clearItems();
                    // clearItems does not notify, so this call lets the adapter observer hide the
                    // list and show emptyView; showEmptyWarning runs afterwards and hides
                    // emptyView again.
                    adapter.notifyDataSetChanged();
                    showEmptyWarning();
                }

                // Removing pending searches first means a burst of edits leaves at most one queued
                // message 1.
                searchHandler.removeMessages(1);
                searchHandler.sendEmptyMessage(1);
            }
        });
        LoadMoreAdapter.EmptyLoadMoreListener loadMoreListener = new LoadMoreAdapter.EmptyLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Message 2 keeps pageIndex, so the next page of the current query is submitted.
                searchHandler.sendEmptyMessage(2);
            }
        };
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter = new AddressListAdapter(inflater, loadMoreListener));
        recyclerView.addItemDecoration(new com.k.a.b_2.a_2(context)
                .a(Color.parseColor("#f2f3f5"))
                .b(App.dpToPx(0.5f))
                .a(App.dpToPx(19f), App.dpToPx(19f))
                .b());
        // The MenuBar reports tab taps and picks back to this view and uses selectionList as its
        // dropdown grid.
        menuBar.setupList(selectionList, this);
        // Input and tabs stay disabled until a district is chosen.
        resetInputState();
    }

    private void showEmptyWarning() {
        mNext.setEnabled(false);
        emptyView.setVisibility(View.GONE);
        ((ImageView) emptyView.findViewById(R.id.emptyPic)).setImageResource(R.drawable.pic_warning);

    }

    /**
     * Reads a DistrictItem from the "result" extra, enables the input and reruns the search for
     * any text already typed.
     */
    public void onDistrictSelected(Intent intent) {
        district = (DistrictItem) intent.getSerializableExtra("result");
        textDistrict.setText(district.districtName);
        input_name.setEnabled(true);
        input_name.requestFocus();
        searchHandler.sendEmptyMessage(1);
    }

    /**
     * Example: a first page that is not the last moves pageIndex from 0 to 1, so the next
     * load-more submits page 1.
     */
    @Override
    public void showAddressPage(List<StandardAddressItem> addresses, boolean isFirstPage,
                                boolean isAllLoaded) {
        // A first page replaces the previous results, even when it is empty.
        if (isFirstPage) {
            adapter.clearItems();
        }
        adapter.addItems(addresses);
        if (isAllLoaded) {
            adapter.showAllLoaded();
        } else {
            adapter.showLoadSuccess();
            pageIndex++;
        }
        // Next stays disabled while a list is shown; only showCoverageResult can enable it.
        mNext.setEnabled(false);
    }

    /**
     * Standard-address results are not paged: they replace the list and mark it as fully loaded.
     */
    @Override
    public void showStandardAddresses(List<StandardAddressItem> addresses) {
        adapter.clearItems();
        adapter.addItems(addresses);
        adapter.showAllLoaded();
        // This runs after the adapter observer, so the list stays visible even when it is empty,
        // next to emptyView.
        recyclerView.setVisibility(View.VISIBLE);
        mNext.setEnabled(false);
        if (addresses.size() == 0) {
            ((TextView) emptyView.findViewById(R.id.emptyTip)).setText("无匹配数据");
        }
    }

    /**
     * Swaps the list for emptyView with a success or warning picture and the details text; iptv,
     * broadband and cabinetId are not read here.
     */
    @Override
    public void showCoverageResult(boolean isCovered, String details, String iptv,
                                   String broadband, String cabinetId) {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        if (isCovered) {
            ((ImageView) emptyView.findViewById(R.id.emptyPic)).setImageResource(R.drawable.pic_success);
        } else {
            ((ImageView) emptyView.findViewById(R.id.emptyPic)).setImageResource(R.drawable.pic_warning);
        }
        mNext.setEnabled(isCovered);
        ((TextView) emptyView.findViewById(R.id.emptyTip)).setText(details);
    }

    @Override
    public void showMenuAddresses(int tabIndex, List<MenuAddressItem> addresses) {
        // An empty menu only raises an alert naming the tab, and the dropdown keeps its previous
        // contents.
        if (addresses.size() == 0) {
            // tabIndex is a MenuBar child index, which is what getTabTitle expects.
            CmDialog.showAlert(context, menuBar.getTabTitle(tabIndex) + "数据为空");
        } else {
            menuBar.setMenuItems(tabIndex, addresses);
            mNext.setEnabled(false);
        }
    }

    @OnClick(R.id.next)
    void next(View view) {
        // Starts the next step with this activity's intent extras copied over, but only when
        // ClickThrottle accepts the click.
        if (ClickThrottle.tryClick(view)) {
            Intent i = new Intent(context, NumberVerifyActivity.class);
            i.putExtras(((Activity) context).getIntent());
            context.startActivity(i);
        }
    }

    @OnClick(R.id.district)
    void clickDistrict() {
        ((Activity) context).startActivityForResult(new Intent(context, SelectDistrictActivity
                .class), 1001);
    }

    @OnClick(R.id.back)
    public void onBackPressed() {
        ((Activity) context).onBackPressed();
    }

    /**
     * Needs both a district and non-empty text; otherwise no query is made.
     */
    private void searchAddress(String text) {
        if (district != null && !TextUtils.isEmpty(text)) {
            presenter.queryStandard(district.districtCode, text);
        }
    }

    /**
     * Sends the community name, the four menu choices, the typed text, pageIndex and a page size
     * of 30; clearBefore (message 1) restarts from page 0.
     */
    private void loadAddresses(String text, boolean clearBefore) {
        if (clearBefore) {
            pageIndex = 0;
        }
        presenter.submit(district.districtCode, selectedAddress.getStandAddrName(),
                menuBar.getBuildingName(), menuBar.getUnitName(), menuBar.getFloorName(),
                menuBar.getDoorName(), text, pageIndex, 30);
    }

    /**
     * Tab taps are ignored until a community is selected; tabIndex is the tab's child index in
     * MenuBar, twice its position.
     */
    @Override
    public void onItemSelected(String addrCode, int tabIndex) {
        if (selectedAddress != null) {
            presenter.queryMenu(addrCode, tabIndex);
        }
    }

    private void resetInputState() {
        input_name.setEnabled(false);
        menuBar.disableTabs();
        mNext.setEnabled(false);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * For the door menu (forMap true) a community query is sent and the resulting text change is
     * swallowed; for other menus setting the text posts a normal search through the watcher.
     */
    @Override
    public void onAddressPicked(String item, String addressCode, boolean forMap) {
        if (forMap) {
            ignoringTextChange = true;
            presenter.queryCommunity(addressCode, item);
        }
        input_name.setText(item);
        // Keeps the caret at the end of the new text.
        input_name.setSelection(item.length());
    }

    /**
     * Empty string until a community is selected; MenuBar uses it as the code for its first tab.
     */
    @Override
    public String getAddrCode2() {
        return selectedAddress == null ? "" : selectedAddress.getAddrCode();
    }

    @Override
    public void destroy() {

    }


    /**
     * Holds the rows of the paged address list; its data observer shows the list when there are
     * rows and emptyView when there are none.
     */
    class AddressListAdapter extends LoadMoreAdapter {
        private List<StandardAddressItem> items = new ArrayList<>();
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.parseColor("#02c0cc"));

        public AddressListAdapter(LayoutInflater inflater, LoadMoreListener loadMoreListener) {
            super(inflater, loadMoreListener);
            registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    if (getDataCount() != 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        void addItems(List<StandardAddressItem> addresses) {
            items.addAll(addresses);
            notifyDataSetChanged();
        }

        /**
         * Does not notify; callers follow it with addItems or an explicit notify.
         */
        void clearItems() {
            items.clear();
        }

        @Override
        public int getDataCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the row's full width and 60dp height are set here.
            View view = View.inflate(context, R.layout.item_band_commnity, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    App.dpToPx(60f)));
            return new AddressViewHolder(view);
        }

        @Override
        public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            AddressViewHolder addressHolder = (AddressViewHolder) holder;
            String name = items.get(position).getStandAddrName();
            // A null name is only logged, and the recycled row keeps its previous text.
            if (name == null) {
                AppUtils.logMessage("address name is null");
            } else {
                SpannableString spannable = new SpannableString(name);
                String input = input_name.getText().toString();
                // Highlights the first occurrence of the current input: input "AB" in "XABY"
                // starts at 1 and colors indices 1 to 3; empty input gives an empty span at 0.
                int start = name.indexOf(input);
                if (start >= 0) {
                    spannable.setSpan(highlightSpan, start, start + input.length(), Spanned
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                addressHolder.nameView.setText(spannable);
            }
        }

        class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView nameView;

            AddressViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView;
                nameView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // A community row becomes selectedAddress and enables the first menu tab, and
                // setting its name then runs the paged submit through the watcher; any other row
                // asks the presenter for its communities and swallows the text change.
                StandardAddressItem item = items.get(getAdapterPosition());
                if (item.isCommunityData()) {
                    selectedAddress = item;
                    menuBar.setTabEnabled(0, true);
                } else {
                    presenter.queryCommunity(item.getAddrCode(),
                            item.getStandAddrName());
                    ignoringTextChange = true;
                }
                input_name.setText(item.getStandAddrName());
                input_name.setSelection(input_name.getText().length());
            }
        }
    }
}
