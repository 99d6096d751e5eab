/*
 * Connects LoginActivity's layout to the activity. The constructor looks up the province label,
 * the pager, the title image, three tab icons and three tab labels. It stores them in the
 * activity's fields and attaches debounced click handlers that call back into the activity,
 * keeping its own reference to each view that got a listener. unbind reverses this by nulling the
 * activity's fields and detaching every listener, and it may run only once.
 */
package com.jalnovia.cm10085.account;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.jalnovia.cm10085.R;

public class LoginActivityUnbinder<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Views that received a listener are kept here because unbind must detach them; the pager gets
   * no listener and has no entry.
   */
  private View provinceView;

  private View titleImageView;

  private View bossIconView;

  private View fourAIconView;

  private View phoneIconView;

  private View bossTextView;

  private View fourATextView;

  private View phoneTextView;

  public LoginActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so a layout missing any of these ids fails at
    // bind time, not at first use.
    view = finder.findRequiredView(source, R.id.location, "field 'mProvince' and method 'showProvincesDialog'");
    target.mProvince = finder.castView(view, R.id.location, "field 'mProvince'", TextView.class);
    provinceView = view;
    // A debounced click that arrives before the previous click's re-enable step has run is
    // ignored, and that gate is shared by every debounced listener. A quick double tap therefore
    // opens the provinces dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous class captures the constructor's target parameter, not the field. Nulling
        // this.target alone would therefore not release the activity, which is why unbind also
        // removes each listener.
        target.showProvincesDialog();
      }
    });
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    view = finder.findRequiredView(source, R.id.title_img, "method 'animateDown'");
    titleImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.animateDown();
      }
    });
    // All six tab views call onClickTab with the clicked view, so that argument is the only thing
    // that tells which tab was tapped.
    view = finder.findRequiredView(source, R.id.tab_boss_icon, "method 'onClickTab'");
    bossIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_4a_icon, "method 'onClickTab'");
    fourAIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_phone_icon, "method 'onClickTab'");
    phoneIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_boss_text, "method 'onClickTab'");
    bossTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_4a_text, "method 'onClickTab'");
    fourATextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_phone_text, "method 'onClickTab'");
    phoneTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    // Both arrays list boss, 4a and phone in the same order, so indexes 0, 1 and 2 name the same
    // tab in mTabIcons and mTabTexts. The repeated lookups by id return the views already wired
    // above.
    target.mTabIcons = Utils.arrayOf(finder.findRequiredViewAsType(source, R.id.tab_boss_icon, "field 'mTabIcons'", ImageView.class), finder.findRequiredViewAsType(source, R.id.tab_4a_icon, "field 'mTabIcons'", ImageView.class), finder.findRequiredViewAsType(source, R.id.tab_phone_icon, "field 'mTabIcons'", ImageView.class));
    target.mTabTexts = Utils.arrayOf(finder.findRequiredViewAsType(source, R.id.tab_boss_text, "field 'mTabTexts'", TextView.class), finder.findRequiredViewAsType(source, R.id.tab_4a_text, "field 'mTabTexts'", TextView.class), finder.findRequiredViewAsType(source, R.id.tab_phone_text, "field 'mTabTexts'", TextView.class));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, so each binding is unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mProvince = null;
    target.mViewPager = null;
    target.mTabIcons = null;
    target.mTabTexts = null;

    provinceView.setOnClickListener(null);
    provinceView = null;
    titleImageView.setOnClickListener(null);
    titleImageView = null;
    bossIconView.setOnClickListener(null);
    bossIconView = null;
    fourAIconView.setOnClickListener(null);
    fourAIconView = null;
    phoneIconView.setOnClickListener(null);
    phoneIconView = null;
    bossTextView.setOnClickListener(null);
    bossTextView = null;
    fourATextView.setOnClickListener(null);
    fourATextView = null;
    phoneTextView.setOnClickListener(null);
    phoneTextView = null;

    this.target = null;
  }
}
