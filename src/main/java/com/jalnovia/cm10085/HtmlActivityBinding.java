/*
 * Binds the HTML screen's title, web view, back button and WaveView into the target's fields and
 * routes back-button clicks to clickBack; unbind clears these fields and detaches the listener.
 */
package com.jalnovia.cm10085;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.views.WaveView;

public class HtmlActivityBinding<T extends com.jalnovia.cm10085.HtmlActivity> implements Unbinder {
  protected T target;

  private View backView;

  public HtmlActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.webView = finder.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    // One lookup serves both the mBack field and the click handler; castView then checks that the
    // view is a TextView and throws if it is not.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'clickBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
    target.mWaveView = finder.findRequiredViewAsType(source, R.id.wave, "field 'mWaveView'", WaveView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here because the first one nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.webView = null;
    target.mBack = null;
    target.mWaveView = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
