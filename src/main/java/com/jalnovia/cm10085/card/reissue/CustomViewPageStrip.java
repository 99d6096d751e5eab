/*
 * Draws a row of text tabs, one per title, with 1dp dividers between them and a colored bar under
 * the row that follows a ViewPager. Call setupWithTitles once with the pager. It builds the tabs,
 * adds the bar and registers a page-change listener that slides the bar while scrolling and marks
 * the tab for the selected page. Tab width and bar position come from the screen width divided by
 * the page count, not from measured view widths.
 */
package com.jalnovia.cm10085.card.reissue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;

import java.util.Arrays;
import java.util.List;

public class CustomViewPageStrip extends LinearLayout {
    private Context context;

    private ColorStateList tabTextColors;
    private int pageCount;
    private float tabTextSize;
    private int tabPadding;

    private ImageView indicator;
    private int pageWidth;
    private int indicatorColor;
    private int indicatorHeight;
    private int indicatorMargin;
    private LinearLayout tabContainer;

    /**
     * Used when the strip is inflated from XML, and sets every styling default. The tab text color
     * list is loaded through the theme-aware overload on API 23 and later.
     */
    public CustomViewPageStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;


        if (Build.VERSION.SDK_INT >= 23) {
            tabTextColors = getResources().getColorStateList(R.color.tab_title, context.getTheme());
        } else {
            tabTextColors = getResources().getColorStateList(R.color.tab_title);
        }
        tabTextSize = 15;
        indicatorColor = Color.parseColor("#02cdd1");
        indicatorHeight = App.dpToPx(2.0F);
        tabPadding = 0;
        // The bar is inset by this margin inside its tab. With a tab width W it is W - 2*margin
        // wide and starts margin pixels in.
        indicatorMargin = App.dpToPx(23.0F);
    }

    public CustomViewPageStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setupWithTitles(final ViewPager pager, String[] titles) {
        // pageCount drives the tab loop, the divider rule and the width division, so titles must
        // not be empty. With zero titles, getChildAt(0) yields no view and getItemWidth divides by
        // zero.
        pageCount = titles.length;
        buildTabs(pager, Arrays.asList(titles));
    }

    private void buildTabs(final ViewPager pager, List<String> titles) {
        setOrientation(LinearLayout.VERTICAL);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        LayoutParams dividerParams = createDividerParams();


        for (int i = 0; i < pageCount; i++) {
            TextView tabView = createTabView();
            // The tag holds the tab's page index, so each click listener reads which page to show
            // from the clicked view.
            tabView.setTag(i);
            tabView.setText(titles.get(i));
            tabView.setGravity(Gravity.CENTER_HORIZONTAL);
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem((int) v.getTag());
                }
            });
            tabContainer.addView(tabView, createTabParams());
            // Dividers go only between tabs, so the container's children alternate. With two
            // titles they are tab0, divider, tab1, which is why onPageSelected reads child i*2.
            if (i < pageCount - 1) {
                tabContainer.addView(createDividerView(), dividerParams);
            }
        }
        addView(tabContainer);
        // The first tab is marked selected by hand because the listener changes selection only
        // when a page is later selected.
        View selectedView = tabContainer.getChildAt(0);
        selectedView.setSelected(true);

        indicator = new ImageView(context);
        LayoutParams indicatorParams = createIndicatorParams();
        indicator.setBackgroundColor(indicatorColor);
        addView(indicator, indicatorParams);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset runs from 0 toward 1 while dragging, so the bar slides
                // continuously between tabs instead of jumping.
                updateIndicator(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // tabs sit at even indices, dividers between them
                for (int i = 0; i < pageCount; i++) {
                    tabContainer.getChildAt(i * 2).setSelected(i == position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // pageWidth is computed here, after the listener is registered; updateIndicator reads it
        // for every offset.
        pageWidth = getItemWidth();
    }

    private LayoutParams createDividerParams() {
        // The divider is 1dp wide and as tall as the row. Its vertical margin of 15 goes to
        // setMargins, which takes pixels, so it is 15px, not 15dp.
        LayoutParams params = new LayoutParams(App.dpToPx(1.0F), LayoutParams.MATCH_PARENT);
        int margin = 15;
        params.setMargins(0, margin, 0, margin);
        return params;
    }

    private View createDividerView() {
        View view = new View(context);
        view.setBackgroundColor(Color.parseColor("#f2f2f2"));
        return view;
    }

    public void updateIndicator(int position, float positionOffset) {
        // Translation is dp(tabPadding) + pageWidth*(position+offset). For example, a 1080px
        // screen with 2 pages and padding 0 gives pageWidth 540; at position 0 with offset 0.5 the
        // bar moves 270px. The left margin from createIndicatorParams then keeps it centered under
        // the tab.
        indicator.animate().translationX(App.dpToPx(tabPadding) + (pageWidth * (position + positionOffset))).setDuration(0L);
    }

    private int getItemWidth() {
        // Integer division; any remainder pixels are dropped.
        return (App.getScreenWidth() - App.dpToPx(tabPadding * 2)) / pageCount;
    }

    private LayoutParams createIndicatorParams() {
        // Example: at density 3, indicatorMargin is 69px; with a 540px tab the bar is 540 - 138 =
        // 402px wide.
        LayoutParams indicatorParams = new LayoutParams(getItemWidth() - indicatorMargin * 2, indicatorHeight);
        indicatorParams.setMargins(indicatorMargin, 0, 0, 0);
        return indicatorParams;
    }

    private TextView createTabView() {
        TextView tabView = new TextView(context);
        tabView.setTextColor(tabTextColors);
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tabTextSize);
        tabView.setPadding(tabPadding, App.dpToPx(13.0F), tabPadding, App.dpToPx(13.0F));
        tabView.setBackgroundColor(Color.WHITE);
        tabView.setClickable(true);

        return tabView;
    }

    private LayoutParams createTabParams() {
        LayoutParams tabParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tabParams.gravity = Gravity.CENTER;
        // Weight 1 shares the row's leftover width equally among tabs, while dividers carry no
        // weight and stay 1dp.
        tabParams.weight = 1;
        return tabParams;
    }
}
