/*
 * Shows a paged help guide: a ViewPager whose adapter builds one HelpTipFragment per page, each
 * drawing a background image chosen by its page index, while a page listener swaps a separate
 * indicator image. onCreate reads FROM_SETTING before setupPager, because the adapter's page count
 * depends on it. Swiping to the fourth page, which exists only when the guide is not opened from
 * settings, closes the activity.
 */
package com.jalnovia.cm10085;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class HelpTipActivity extends FragmentActivity {
    ViewPager viewPager;
    ImageView indicator;
    boolean fromSetting;

    /**
     * Indexed by the selected page position; its four entries cover every position that getCount
     * can allow.
     */
    public int[] indicatorImages = {R.drawable.install_third, R.drawable.install_fourth, R.drawable.experience_now, R.drawable.experience_now};

    private void setupPager() {
        viewPager.setAdapter(new PagerAdapter(this, getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(new PageListener(this));
    }

    public void back(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helptips);
        ButterKnife.bind(this);
        fromSetting = getIntent().getBooleanExtra("FROM_SETTING", false);
        setupPager();
    }

    static class PagerAdapter extends FragmentPagerAdapter {
        final HelpTipActivity activity;

        PagerAdapter(HelpTipActivity activity, FragmentManager manager) {
            super(manager);
            this.activity = activity;
        }

        @Override
        public Fragment getItem(int i) {
            return HelpTipFragment.newInstance(i);
        }

        // Opened from settings, the last (closing) page is left out
        @Override
        public int getCount() {
            return activity.fromSetting ? 3 : 4;
        }
    }

    static class PageListener extends ViewPager.SimpleOnPageChangeListener {
        final HelpTipActivity activity;

        PageListener(HelpTipActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onPageSelected(int position) {
            // Images change only on page selection, so the first page keeps whatever indicator the
            // layout defines until the user swipes.
            activity.indicator.setImageResource(activity.indicatorImages[position]);
            // Position 3 is the transparent last page; landing on it ends the guide.
            if (position == 3) {
                activity.finish();
            }
        }
    }

    public static class HelpTipFragment extends Fragment {
        ImageView imageView;

        /**
         * The page index travels in the fragment arguments, so it is still there if the system
         * recreates the fragment.
         */
        public static HelpTipFragment newInstance(int index) {
            HelpTipFragment fragment = new HelpTipFragment();
            Bundle args = new Bundle();
            args.putInt("index", index);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Per-page backgrounds, where index 3, the closing page, is transparent.
         */
        public int[] backgroundImages = {R.drawable.install_main_first, R.drawable.install_main_second, R.drawable.install_main_third, android.R.color.transparent};

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_helptips_item, container, false);
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Runs after onCreateView has bound imageView; a missing argument falls back to page
            // 0.
            int index = getArguments().getInt("index", 0);
            imageView.setBackgroundResource(backgroundImages[index]);
        }
    }
}
