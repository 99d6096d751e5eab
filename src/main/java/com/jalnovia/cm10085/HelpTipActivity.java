package com.jalnovia.cm10085;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

/**
 * A paged help screen. The page count and the closing page depend on FROM_SETTING.
 */
public class HelpTipActivity extends FragmentActivity {
    ViewPager viewPager;
    ImageView indicator;
    boolean fromSetting;

    /**
     * Indexed by page position. It needs an entry for every possible page, up to four.
     */
    public int[] indicatorImages = {R.drawable.install_third, R.drawable.install_fourth, R.drawable.experience_now, R.drawable.experience_now};

    private void setupPager() {
        viewPager.setAdapter(new HelpTipActivity$1(this, getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(new HelpTipActivity$2(this));
    }

    public void back(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helptips);
        ButterKnife.bind(this);
        // Must be read before setupPager, because the adapter's page count depends on it.
        fromSetting = getIntent().getBooleanExtra("FROM_SETTING", false);
        setupPager();
    }
}
