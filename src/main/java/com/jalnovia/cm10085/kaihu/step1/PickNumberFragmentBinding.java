/*
 * Butter Knife binding for PickNumberFragment. The constructor looks up each required view in
 * source, assigns it to the fragment's fields and attaches debounced click listeners that call
 * fragment methods; unbind reverses all of that. The six View fields keep the clickable views so
 * unbind can still detach their listeners after the fragment's own fields have been cleared.
 * Construction must complete before unbind, and unbind can run only once, because a second call
 * finds target null and throws.
 */
package com.jalnovia.cm10085.kaihu.step1;

import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.jalnovia.cm10085.R;

public class PickNumberFragmentBinding<T extends PickNumberFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; null marks the binding as already
   * released.
   */
  protected T target;

  /**
   * Kept because the fragment's mViceCard field is cleared during unbind, yet the listener on this
   * view still has to be removed.
   */
  private View viceCardView;

  private View errorView;

  private View nextView;

  private View ruleContentView;

  private View ruleContainerView;

  private View scrollToTopView;

  /**
   * If any id is missing, findRequiredView throws and names the field from the given description,
   * so the layout must contain every id listed here.
   */
  public PickNumberFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mRuleStartWith = finder.findRequiredView(source, R.id.rule_start_with, "field 'mRuleStartWith'");
    target.mRuleSpecialNumber = finder.findRequiredView(source, R.id.rule_special_number, "field 'mRuleSpecialNumber'");
    target.mRuleCombinedNumber = finder.findRequiredView(source, R.id.rule_combined_number, "field 'mRuleCombinedNumber'");
    target.mRuleMostNumber = finder.findRequiredView(source, R.id.rule_most_number, "field 'mRuleMostNumber'");
    target.mList = finder.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mScrollIndicator = finder.findRequiredView(source, R.id.scroll_indicator, "field 'mScrollIndicator'");
    target.mCurrent = finder.findRequiredViewAsType(source, R.id.current, "field 'mCurrent'", TextView.class);
    target.mAmount = finder.findRequiredViewAsType(source, R.id.amount, "field 'mAmount'", TextView.class);
    target.mEmpty = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    // This view is both a field and a click target, so it is held locally before being copied into
    // the fragment.
    viceCardView = finder.findRequiredView(source, R.id.viceCard, "field 'mViceCard' and method 'viceCard'");
    target.mViceCard = viceCardView;
    viceCardView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.viceCard(view);
      }
    });
    errorView = finder.findRequiredView(source, R.id.error, "field 'mError' and method 'loadData'");
    // castView checks that the view found is a TextView; any other widget type fails here with the
    // mError description.
    target.mError = finder.castView(errorView, R.id.error, "field 'mError'", TextView.class);
    // Tapping the error text runs loadData again; the debouncing listener ignores rapid repeat
    // clicks.
    errorView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.loadData();
      }
    });
    nextView = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'next'");
    target.mNext = finder.castView(nextView, R.id.next, "field 'mNext'", Button.class);
    nextView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.next();
      }
    });
    target.mNumberInput = finder.findRequiredViewAsType(source, R.id.numberInput, "field 'mNumberInput'", EditText.class);
    ruleContentView = finder.findRequiredView(source, R.id.rule_content, "field 'mRuleContent' and method 'onClickRuleContent'");
    target.mRuleContent = finder.castView(ruleContentView, R.id.rule_content, "field 'mRuleContent'", GridLayout.class);
    ruleContentView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickRuleContent();
      }
    });
    ruleContainerView = finder.findRequiredView(source, R.id.rule_container, "field 'mRuleContainer' and method 'onClickRuleContainer'");
    target.mRuleContainer = finder.castView(ruleContainerView, R.id.rule_container, "field 'mRuleContainer'", LinearLayout.class);
    ruleContainerView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickRuleContainer();
      }
    });
    scrollToTopView = finder.findRequiredView(source, R.id.scroll_to_top, "field 'mScroll2Top' and method 'scroll2Top'");
    target.mScroll2Top = scrollToTopView;
    scrollToTopView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.scroll2Top();
      }
    });
    // The four tab indicators are gathered into one array in id order, so index 0 is
    // tab_indicator1 and index 3 is tab_indicator4.
    target.mTabIndicators = Utils.arrayOf(
        finder.findRequiredView(source, R.id.tab_indicator1, "field 'mTabIndicators'"), 
        finder.findRequiredView(source, R.id.tab_indicator2, "field 'mTabIndicators'"), 
        finder.findRequiredView(source, R.id.tab_indicator3, "field 'mTabIndicators'"), 
        finder.findRequiredView(source, R.id.tab_indicator4, "field 'mTabIndicators'"));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: after the first call target is null, so calling again throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRuleStartWith = null;
    target.mRuleSpecialNumber = null;
    target.mRuleCombinedNumber = null;
    target.mRuleMostNumber = null;
    target.mList = null;
    target.mScrollIndicator = null;
    target.mCurrent = null;
    target.mAmount = null;
    target.mEmpty = null;
    target.mViceCard = null;
    target.mError = null;
    target.mNext = null;
    target.mNumberInput = null;
    target.mRuleContent = null;
    target.mRuleContainer = null;
    target.mScroll2Top = null;
    target.mTabIndicators = null;

    // Listeners are removed from the stored views, not from the fragment fields nulled above,
    // which is why these views were kept separately.
    viceCardView.setOnClickListener(null);
    viceCardView = null;
    errorView.setOnClickListener(null);
    errorView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    ruleContentView.setOnClickListener(null);
    ruleContentView = null;
    ruleContainerView.setOnClickListener(null);
    ruleContainerView = null;
    scrollToTopView.setOnClickListener(null);
    scrollToTopView = null;

    // Cleared last so the guard above rejects any later unbind.
    this.target = null;
  }
}
