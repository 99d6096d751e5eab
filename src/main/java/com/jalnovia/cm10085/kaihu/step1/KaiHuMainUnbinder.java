/*
 * Binds a KaiHuMoreActivity's title field and six clickable views by resource id, then undoes all
 * of it. The constructor looks up each required view through the Finder and stores the title
 * TextView into target.mTitle. Every other view gets a debouncing listener that calls the matching
 * target method. Those views are kept in fields only so unbind can detach the listeners again.
 * unbind must run once, after construction; a second call throws.
 */
package com.jalnovia.cm10085.kaihu.step1;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class KaiHuMainUnbinder<T extends KaiHuMoreActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared last in unbind, so null means the bindings are already
   * gone.
   */
  protected T target;

  private View queryPreemptionView;

  private View normalQuestionView;

  private View operationGuideView;

  private View queryNumberStatusView;

  private View recordView;

  private View backView;

  /**
   * findRequiredView throws when an id is absent from source; the quoted description only names
   * the field or method in that error.
   */
  public KaiHuMainUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.query_preemption, "method 'queryPreemption'");
    queryPreemptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.queryPreemption();
      }
    });
    view = finder.findRequiredView(source, R.id.normal_question, "method 'normalQuestion'");
    normalQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.normalQuestion();
      }
    });
    view = finder.findRequiredView(source, R.id.operation_guide, "method 'operationGuide'");
    operationGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operationGuide();
      }
    });
    view = finder.findRequiredView(source, R.id.query_number_status, "method 'queryNumberStatus'");
    queryNumberStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.queryNumberStatus();
      }
    });
    view = finder.findRequiredView(source, R.id.record, "method 'queryRecord'");
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.queryRecord();
      }
    });
    // The back view runs the activity's own onBackPressed, so it behaves like the system back key.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, because after the first call target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // mTitle is cleared so the activity no longer holds the bound view after unbinding.
    target.mTitle = null;

    queryPreemptionView.setOnClickListener(null);
    queryPreemptionView = null;
    normalQuestionView.setOnClickListener(null);
    normalQuestionView = null;
    operationGuideView.setOnClickListener(null);
    operationGuideView = null;
    queryNumberStatusView.setOnClickListener(null);
    queryNumberStatusView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
