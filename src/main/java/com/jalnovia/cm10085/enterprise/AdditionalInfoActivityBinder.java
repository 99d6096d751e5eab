/*
 * Wires an AdditionalInfoActivity's layout to its fields and click handlers through Butterknife's
 * Finder, and undoes that wiring on unbind. The constructor looks up each required view in source,
 * stores it in the activity's fields, and attaches debounced click listeners that forward to
 * activity methods. The six clickable views are also kept in private fields so that unbind can
 * detach their listeners. unbind runs once per binder: it nulls the activity's view fields,
 * removes the listeners and then clears target, so a second call throws IllegalStateException.
 */
package com.jalnovia.cm10085.enterprise;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class AdditionalInfoActivityBinder<T extends AdditionalInfoActivity> implements Unbinder {
  protected T target;

  /**
   * These hold the same objects as mCardType, mC1, mC2 and mNext, plus the read and back views.
   * They exist only so unbind can remove each listener.
   */
  private View cardTypeView;

  private View c1View;

  private View c2View;

  private View nextView;

  private View readView;

  private View backView;

  /**
   * Finder throws when a required id is absent from source, so a layout missing any of these views
   * fails at bind time rather than on first use.
   */
  public AdditionalInfoActivityBinder(final T target, final Finder finder, Object source) {
    this.target = target;

    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSteps = finder.findRequiredViewAsType(source, R.id.steps, "field 'mSteps'", LinearLayout.class);
    View view;
    // A view that is both a field and a click target is found once as a plain View and then cast.
    // The description string names both uses, so a failure message shows which binding needed the
    // view.
    view = finder.findRequiredView(source, R.id.cardType, "field 'mCardType' and method 'selectCardType'");
    target.mCardType = finder.castView(view, R.id.cardType, "field 'mCardType'", TextView.class);
    cardTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked View to the TextView parameter of selectCardType. This
        // listener is only ever attached to cardType, which castView has already type-checked.
        target.selectCardType(finder.<TextView>castParam(v, "doClick", 0, "selectCardType", 0));
      }
    });
    target.mNumber = finder.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", EditText.class);
    target.mName = finder.findRequiredViewAsType(source, R.id.name, "field 'mName'", EditText.class);
    target.mLabelNumber = finder.findRequiredViewAsType(source, R.id.labelNumber, "field 'mLabelNumber'", TextView.class);
    target.mLabelName = finder.findRequiredViewAsType(source, R.id.labelName, "field 'mLabelName'", TextView.class);
    target.mTelephone = finder.findRequiredViewAsType(source, R.id.telephone, "field 'mTelephone'", EditText.class);
    view = finder.findRequiredView(source, R.id.c1, "field 'mC1' and method 'selectC1'");
    target.mC1 = finder.castView(view, R.id.c1, "field 'mC1'", TextView.class);
    c1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectC1(finder.<TextView>castParam(v, "doClick", 0, "selectC1", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.c2, "field 'mC2' and method 'selectC2'");
    target.mC2 = finder.castView(view, R.id.c2, "field 'mC2'", TextView.class);
    c2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectC2(finder.<TextView>castParam(v, "doClick", 0, "selectC2", 0));
      }
    });
    target.mContactName = finder.findRequiredViewAsType(source, R.id.contact_name, "field 'mContactName'", EditText.class);
    target.mContactTelephone = finder.findRequiredViewAsType(source, R.id.contact_telephone, "field 'mContactTelephone'", EditText.class);
    target.mCompanyTelephone = finder.findRequiredViewAsType(source, R.id.company_telephone, "field 'mCompanyTelephone'", EditText.class);
    target.mEmployeeCount = finder.findRequiredViewAsType(source, R.id.employee_count, "field 'mEmployeeCount'", EditText.class);
    view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'submit'");
    target.mNext = finder.castView(view, R.id.next, "field 'mNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // submit takes the raw View, so no cast is needed.
        target.submit(v);
      }
    });
    // read and back get no activity field; only their listeners tie them to the activity.
    view = finder.findRequiredView(source, R.id.read, "method 'read'");
    readView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.read(v);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the activity's onBackPressed, the same method Android calls for the system back
        // key.
        target.onBackPressed();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mSteps = null;
    target.mCardType = null;
    target.mNumber = null;
    target.mName = null;
    target.mLabelNumber = null;
    target.mLabelName = null;
    target.mTelephone = null;
    target.mC1 = null;
    target.mC2 = null;
    target.mContactName = null;
    target.mContactTelephone = null;
    target.mCompanyTelephone = null;
    target.mEmployeeCount = null;
    target.mNext = null;

    // Listeners come off before the references are dropped, so the views stop holding the
    // anonymous listeners that capture target and finder.
    cardTypeView.setOnClickListener(null);
    cardTypeView = null;
    c1View.setOnClickListener(null);
    c1View = null;
    c2View.setOnClickListener(null);
    c2View = null;
    nextView.setOnClickListener(null);
    nextView = null;
    readView.setOnClickListener(null);
    readView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Clearing target last is what makes a repeated unbind fail at the null check above.
    this.target = null;
  }
}
