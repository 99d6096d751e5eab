/*
 * Binds views for SettingActivity. The constructor looks up six views and stores them in the
 * activity's fields, then attaches debounced click listeners to ten views that call the activity's
 * handlers. Each clickable view is kept in a private field, so unbind can detach its listener even
 * though the activity holds no reference to it. Two pairs of views share a handler: patternModule
 * and pattern both call pattern(), and notice and noticeModule both call showNotice(). A binding
 * is built once and unbound once. A second unbind throws.
 */
package com.jalnovia.cm10085;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class SettingActivityBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind completes. The null check in unbind relies on this.
   */
  protected T target;

  /**
   * Each of these clickable-view fields exists only so unbind can remove the listener set on that
   * view.
   */
  private View viewPatternModule;

  private View viewPattern;

  private View viewExit;

  private View viewLogout;

  private View viewNotice;

  private View viewNoticeModule;

  private View viewHelp;

  private View viewAbout;

  private View viewUpdate;

  private View viewBack;

  public SettingActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // One local is reused for every clickable view, so each must be saved to its own field before
    // the next lookup overwrites it.
    View view;
    // findRequiredViewAsType fails if the id is missing or the view is not the given type. The
    // quoted text names the member in that failure message.
    target.mIsAsyncTb = finder.findRequiredViewAsType(source, R.id.is_async_tb, "field 'mIsAsyncTb'", ToggleButton.class);
    target.patternTip = finder.findRequiredViewAsType(source, R.id.ic_tip_pattern, "field 'patternTip'", ImageView.class);
    target.noticeTip = finder.findRequiredViewAsType(source, R.id.ic_tip_notice, "field 'noticeTip'", ImageView.class);
    target.account = finder.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // mTop is stored as a plain View, so the untyped lookup is enough.
    target.mTop = finder.findRequiredView(source, R.id.top, "field 'mTop'");
    view = finder.findRequiredView(source, R.id.patternModule, "method 'pattern'");
    viewPatternModule = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap runs pattern() once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pattern();
      }
    });
    // A second view wired to the same pattern() handler, so tapping either one has the same
    // effect.
    view = finder.findRequiredView(source, R.id.pattern, "method 'pattern'");
    viewPattern = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pattern();
      }
    });
    view = finder.findRequiredView(source, R.id.exit, "method 'onClickExit'");
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExit();
      }
    });
    view = finder.findRequiredView(source, R.id.logout, "method 'logout'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout();
      }
    });
    view = finder.findRequiredView(source, R.id.notice, "method 'showNotice'");
    viewNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showNotice();
      }
    });
    // noticeModule repeats the showNotice() wiring of the notice view above.
    view = finder.findRequiredView(source, R.id.noticeModule, "method 'showNotice'");
    viewNoticeModule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showNotice();
      }
    });
    view = finder.findRequiredView(source, R.id.help_tv, "method 'onClickHelp'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHelp();
      }
    });
    view = finder.findRequiredView(source, R.id.about, "method 'onClickAbout'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAbout();
      }
    });
    view = finder.findRequiredView(source, R.id.to_update, "method 'onClickUpdate'");
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUpdate();
      }
    });
    // The back view reuses the activity's onBackPressed, so tapping it acts like the system back
    // key.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so this check makes a second call fail instead
    // of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these drops the activity's references to the looked-up views once unbinding starts.
    target.mIsAsyncTb = null;
    target.patternTip = null;
    target.noticeTip = null;
    target.account = null;
    target.mTitle = null;
    target.mTop = null;

    // Each listener is removed before its field is cleared. The anonymous listeners hold target,
    // so leaving them attached would keep the activity reachable from its views.
    viewPatternModule.setOnClickListener(null);
    viewPatternModule = null;
    viewPattern.setOnClickListener(null);
    viewPattern = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewNotice.setOnClickListener(null);
    viewNotice = null;
    viewNoticeModule.setOnClickListener(null);
    viewNoticeModule = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    // Cleared last, so the check above only trips after every field and listener has been undone.
    this.target = null;
  }
}
