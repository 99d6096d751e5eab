package com.jalnovia.cm10085.broadband.step1;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.bean.band.MenuAddressItem;

import java.util.List;

/**
 * Tabs sit at even child indices with divider views between them, so tab n is child 2n. The
 * building, unit, floor and door constants are those child indices and assume four titles. Each
 * tab's tag holds its selected MenuAddressItem.
 */
public class MenuBar extends LinearLayout {
    private Context context;
    private SelectionListener listener;
    private String[] titles;
    private int dividerColor;
    private String subTitle;
    private View container;
    private MenuItemAdapter adapter;
    private List<MenuAddressItem> items;
    private final int buildingIndex = 0;
    private final int unitIndex = 2;
    private final int floorIndex = 4;
    private final int doorIndex = 6;

    public MenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Styleable index 0 is the titles array, 1 the subtitle placeholder and 2 the divider
        // colour; all are read before recycle.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MenuBar);
        subTitle = array.getString(1);
        dividerColor = array.getColor(2, android.support.v4
                .content.ContextCompat.getColor(context, R.color.translucent));
        int titlesId = array.getResourceId(0, R.array
                .menuBar_titles);
        titles = getResources().getStringArray(titlesId);
        array.recycle();
        createTabs();
    }

    /**
     * Adds one tab per title, with a divider view between neighbouring tabs.
     */
    void createTabs() {
        LinearLayout.LayoutParams tabParam = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        tabParam.weight = 1.0f;
        LayoutParams dividerParam = new LayoutParams(App.dpToPx(1f), LayoutParams
                .MATCH_PARENT);
        int count = titles.length;
        for (int i = 0; i < count; i++) {
            addView(createTab(i, titles[i]), tabParam);
            if (i != count - 1) {
                addView(createDivider(), dividerParam);
            }
        }
    }

    /**
     * Must run before any tab click, hideList or setMenuItems, since they use the listener and
     * container set here. The list's parent acts as an overlay, and tapping it closes the list.
     */
    public void setupList(RecyclerView recyclerView, SelectionListener listener) {
        this.listener = listener;
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter = new MenuItemAdapter());
        container = (View) recyclerView.getParent();
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideList();
            }
        });
    }

    private View createTab(final int index, String tabTitle) {
        View tab = View.inflate(context, R.layout.item_band_menu_bar, null);
        ((TextView) tab.findViewById(R.id.title)).setText(tabTitle);
        ((TextView) tab.findViewById(R.id.subTitle)).setText(subTitle);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightTab(v);
                // index * 2 turns the tab number into its child index.
                listener.onItemSelected(getCodeForTab(index), index * 2);
            }
        });
        return tab;
    }

    /**
     * Tab 0 queries with the selected community's code. Each deeper tab queries with the item
     * picked one level up, at children 0, 2 and 4.
     */
    private String getCodeForTab(int index) {
        return index == 0 ? listener.getAddrCode2() : index == 1 ? getSelectedItem(0).getAddrCode() :
                index == 2 ? getSelectedItem(2).getAddrCode() : getSelectedItem(4).getAddrCode();
    }

    private View createDivider() {
        View divider = new View(context);
        divider.setBackgroundColor(dividerColor);
        return divider;
    }

    public void setTabEnabled(int index, boolean enabled) {
        // index is a child index. Enabling also marks the subtitle activated, and disabling does
        // not undo that.
        if (index <= getChildCount()) {
            View tab = getChildAt(index);
            tab.setEnabled(enabled);
            tab.findViewById(R.id.title).setEnabled(enabled);
            View subTitle = tab.findViewById(R.id.subTitle);
            subTitle.setEnabled(enabled);
            if (enabled) {
                subTitle.setActivated(true);
            }
        }
    }

    public void disableTabs() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Only tabs are LinearLayouts; the plain divider views are skipped.
            if (getChildAt(i) instanceof LinearLayout) {
                setTabEnabled(i, false);
            }
        }
    }

    public void hideList() {
        container.setVisibility(GONE);
    }

    private void highlightTab(View view) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View tab = getChildAt(i);
            if (tab instanceof LinearLayout) {
                tab.findViewById(R.id.bottomLine).setVisibility(INVISIBLE);
                tab.findViewById(R.id.title).setSelected(false);
            }
        }
        view.findViewById(R.id.bottomLine).setVisibility(VISIBLE);
        view.findViewById(R.id.title).setSelected(true);
    }

    public void resetTabs() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            resetTab(i);
        }
    }

    /**
     * Clears the deeper levels after a pick, so a new building never keeps an old unit, floor or
     * door.
     */
    private void resetTabsAfter(int index) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            if (getChildAt(i) instanceof LinearLayout && i > index) {
                resetTab(i);
            }
        }
    }

    private void resetTab(int i) {
        View tab = getChildAt(i);
        if (tab instanceof LinearLayout) {
            tab.findViewById(R.id.bottomLine).setVisibility(INVISIBLE);
            ((TextView) tab.findViewById(R.id.subTitle)).setText(subTitle);
            tab.findViewById(R.id.title).setSelected(false);
            tab.setTag(null);//reset previous selection
        }
    }

    public String getBuildingName() {
        return getSelectedItem(buildingIndex).getAddress();
    }

    public String getUnitName() {
        return getSelectedItem(unitIndex).getAddress();
    }

    public String getFloorName() {
        return getSelectedItem(floorIndex).getAddress();
    }

    public String getDoorName() {
        return getSelectedItem(doorIndex).getAddress();
    }

    public String getTabTitle(int index) {
        switch (index) {
            case buildingIndex:
                return "楼栋";
            case unitIndex:
                return "单元";
            case floorIndex:
                return "楼层";
            case doorIndex:
                return "门牌";
            default:
                return "";
        }
    }

    /**
     * Never returns null: a level with no pick yields a fresh, empty MenuAddressItem.
     */
    private MenuAddressItem getSelectedItem(int menuIndex) {
        MenuAddressItem item = (MenuAddressItem) getChildAt(menuIndex).getTag();
        if (item == null) {
            return new MenuAddressItem();
        }
        return item;
    }

    /**
     * The list is kept by reference, not copied. The tab is enabled only for a non-empty list.
     */
    public void setMenuItems(int tabIndex, List<MenuAddressItem> menuItems) {
        items = menuItems;
        container.setVisibility(VISIBLE);
        if (menuItems.size() != 0) {
            setTabEnabled(tabIndex, true);
        }
        adapter.setTabIndex(tabIndex);
        adapter.notifyDataSetChanged();
    }

    public class MenuItemAdapter extends RecyclerView.Adapter<MenuItemViewHolder> {
        private int tabIndex;

        @Override
        public MenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateItem(parent, viewType);
        }

        @Override
        public void onBindViewHolder(MenuItemViewHolder holder, int position) {
            bindItem(holder, position);
        }

        void setTabIndex(int index) {
            tabIndex = index;
        }

        public MenuItemViewHolder inflateItem(ViewGroup parent, int viewType) {
            View view = View.inflate(context, R.layout.item_band_menu_bar_list, null);
            return new MenuItemViewHolder(view);
        }

        public void bindItem(MenuItemViewHolder holder, int position) {
            holder.titleView.setText(items.get(position).getAddress());
            holder.titleView.setSelected(items.get(position).isSelected());
            // Stores the tab's child index, not the adapter position, for the click handler.
            holder.setPosition(tabIndex);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }

    public class MenuItemViewHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener {
        TextView titleView;
        private int position;

        void setPosition(int position) {
            this.position = position;
        }

        MenuItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            titleView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Every item is deselected first, so selected below is always false and a tap always
            // selects.
            for (MenuAddressItem item : items) {
                item.setSelected(false);
            }
            MenuAddressItem item = items.get(e());
            boolean selected = item.isSelected();
            item.setSelected(!selected);
            adapter.notifyDataSetChanged();
            if (!selected) {//new item selected
                TextView subTitle = (TextView) getChildAt(position).findViewById(R.id.subTitle);
                subTitle.setText(item.getAddress());
                // The listener is told before the tag is set. MainView's resulting search is
                // queued on its handler, so it reads the new tag and the reset deeper tabs.
                listener.onAddressPicked(item.getStandAddrName(), item.getAddrCode(), position ==
                        doorIndex);
                getChildAt(position).setTag(item);
                hideList();
                // For the door tab this asks for child 8, past the seven children, so the size
                // check in setTabEnabled skips it.
                setTabEnabled(position + 2, true);
                resetTabsAfter(position);
            }
        }
    }

    /**
     * tabIndex values are child indices, and isEnd is true only for the door level.
     */
    interface SelectionListener {
        void onItemSelected(String addrCode, int tabIndex);

        void onAddressPicked(String itemName, String addressCode, boolean isEnd);

        String getAddrCode2();
    }

}
