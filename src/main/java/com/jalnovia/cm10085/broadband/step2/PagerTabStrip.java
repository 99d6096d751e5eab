/*
 * Draws a tab bar for a ViewPager: a horizontal row of equal-width text tabs with an image
 * indicator stacked below it. setTabs must run before any page events, because it builds the row,
 * selects tab 0, adds the indicator one tab wide and registers the page listener. That listener
 * slides the indicator with scroll progress and switches the selected state and larger text to the
 * selected tab. Tab widths come from App.getScreenWidth rather than the view's measured width, so
 * the strip assumes it spans the full screen.
 */
package com.jalnovia.cm10085.broadband.step2;

import android.content.Context;
import android.content.res.ColorStateList;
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

public class PagerTabStrip extends LinearLayout {
    private Context context;
    /**
     * Text sizes are in dp; the selected tab uses 15 against 14 for the others.
     */
    private int normalTextSize = 14;
    private int selectedTextSize = 15;
    /**
     * 指示条
     */
    private ImageView indicator;
    /**
     * 导航卡的总数
     */
    private int tabCount;
    /**
     * init always sets this to 0, so tabs have no side padding and the indicator starts at x = 0.
     */
    private int padding;
    private ColorStateList normalColor;
    private LinearLayout tabLayout;
    /**
     * Assigned only at the end of buildTabs; until then onPageScrolled would multiply by 0 and
     * leave the indicator at the left edge.
     */
    private int itemWidth;

    public PagerTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Both constructors run init, so normalColor is loaded before setTabs uses it.
        init(context);
    }

    public PagerTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        normalColor = android.support.v4.content.ContextCompat.getColorStateList(context, R.color.tab_title2);
        padding = 0;
    }

    public void setTabs(ViewPager pager, String[] titles) {
        // tabCount must be set before buildTabs, because both the tab loop and getItemWidth read
        // it. An empty array leaves no child at index 0, so selecting tab 0 then throws a
        // NullPointerException.
        tabCount = titles.length;
        buildTabs(pager, Arrays.asList(titles));
    }

    private void buildTabs(final ViewPager pager, List<String> titles) {
        setOrientation(LinearLayout.VERTICAL);

        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp_separator = new LinearLayout.LayoutParams(App.dpToPx(1), LayoutParams.MATCH_PARENT);
        lp_separator.setMargins(0, 15, 0, 15);
        /*
         *add导航tab
         */
        for (int i = 0; i < tabCount; i++) {
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            tabParams.gravity = Gravity.CENTER;
            // Width 0 with weight 1 gives every tab an equal share of the row, whatever its text
            // length.
            tabParams.weight = 1;
            textView.setTextColor(normalColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalTextSize);
            textView.setPadding(padding, App.dpToPx(13), padding, App.dpToPx(13));
            // The tag holds the tab index that the click listener below turns into a page number.
            textView.setTag(i);
            textView.setClickable(true);
            textView.setText(titles.get(i));
            textView.setGravity(Gravity.CENTER_HORIZONTAL);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the pager is changed here; the tab styling updates afterwards through
                    // the pager's onPageSelected callback.
                    pager.setCurrentItem((Integer) view.getTag());
                }
            });
            tabLayout.addView(textView, tabParams);
        }

        addView(tabLayout);

        /*
         * 默认选中第一个tab
         */
        TextView tabOne = (TextView) tabLayout.getChildAt(0);
        // Tab 0 starts selected. If the pager is moved afterwards, as NumberVerifyActivity does to
        // page 1, onPageSelected below moves the selection.
        tabOne.setSelected(true);
        tabOne.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selectedTextSize);

         /*
         * 添加指示条
         */
        indicator = new ImageView(context);
        indicator.setImageResource(R.drawable.icon_band_indicator);
        // The indicator is exactly one tab wide, so moving it by whole tab widths keeps it under a
        // tab.
        LayoutParams lp = new LayoutParams(getItemWidth(), LayoutParams.WRAP_CONTENT);
        addView(indicator, lp);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                PagerTabStrip.this.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Every tab is reset on each selection; the selected flag lets the color state
                // list show the selected color.
                for (int i = 0; i < tabCount; i++) {
                    boolean isSelected = (i == position);
                    TextView tab = (TextView) tabLayout.getChildAt(i);
                    if (isSelected) {
                        tab.setSelected(true);
                        tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selectedTextSize);
                    } else {
                        tab.setSelected(false);
                        tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalTextSize);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        itemWidth = getItemWidth();
    }


    public void onPageScrolled(int position, float positionOffset) {
        // Offset is inset plus tab width times fractional page. For example, a 1080 px screen with
        // 3 tabs gives 360 px per tab, so halfway from page 0 to page 1 (0 + 0.5) puts the
        // indicator at 180 px. Duration 0 makes it follow the finger with no animation lag.
        indicator.animate().translationX(App.dpToPx(padding) + itemWidth * (position + positionOffset)).setDuration(0L);
    }

    private int getItemWidth() {
        // Integer division drops the remainder: 1081 px over 3 tabs gives 360 px.
        return (App.getScreenWidth() - App.dpToPx(padding * 2)) / tabCount;
    }
}
