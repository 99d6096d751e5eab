/*
 * Binds the activity's view fields and click listeners. bind looks up each required view by
 * resource id, assigns it to its field, and attaches the two debounced click listeners. The
 * Unbinder it returns calls reset, which sets the view fields back to null.
 */
package com.jalnovia.cm10085;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jalnovia.cm10085.views.PhoneEditText;

public class IdentityAuthenticationNumberActivity_ViewBinder implements butterknife.internal.ViewBinder<IdentityAuthenticationNumberActivity> {
  public butterknife.Unbinder bind(butterknife.internal.Finder finder, final IdentityAuthenticationNumberActivity target, Object source) {
    View view;
    // Each lookup is required, so every view must be present in the source before the activity's
    // onCreate reads these fields.
    view = finder.findRequiredView(source, 2131361873, "field 'mNumber'");
    target.number = (EditText) view;
    view = finder.findRequiredView(source, 2131361896, "field 'mNumberContainer'");
    target.numberContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131361898, "field 'mDh'");
    target.dh = view;
    view = finder.findRequiredView(source, 2131361899, "field 'mTelephone'");
    target.telephone = (PhoneEditText) view;
    view = finder.findRequiredView(source, 2131361875, "field 'mRootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, 2131361879, "field 'mCrumb'");
    target.crumb = view;
    view = finder.findRequiredView(source, 2131361883, "field 'mContentView'");
    target.contentView = view;
    // The back and next-step controls get the debounced listeners, which call onBackPressed and
    // nextStep on the target.
    view = finder.findRequiredView(source, 2131361869, "method 'onBackPressed'");
    view.setOnClickListener(
      new IdentityAuthenticationNumberActivity$$ViewInjector$1(
        target));
    view = finder.findRequiredView(source, 2131361893, "method 'nextStep'");
    view.setOnClickListener(
      new IdentityAuthenticationNumberActivity$$ViewInjector$2(
        target));
    return () -> reset(target);
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on their views.
   */
  public static void reset(IdentityAuthenticationNumberActivity target) {
    target.number = null;
    target.numberContainer = null;
    target.dh = null;
    target.telephone = null;
    target.rootView = null;
    target.crumb = null;
    target.contentView = null;
  }
}
