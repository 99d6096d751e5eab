/*
 * Binds a PortraitAgreementActivity's title text, back view and web view into its fields, and
 * sends debounced back clicks to onBackPressed. unbind nulls the three fields, detaches the back
 * listener and rejects a second call with IllegalStateException.
 */
package com.jalnovia.cm10085.realname.portrait;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class PortraitAgreementActivityBinding<T extends PortraitAgreementActivity> implements Unbinder {
  protected T target;

  /**
   * The binding's own reference to the back view, kept so that unbind can remove its listener
   * after target.mBack is set to null.
   */
  private View backView;

  public PortraitAgreementActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackPressed'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    // mWebView only gets its reference here; no listener is attached, so unbind just nulls it.
    target.mWebView = finder.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mWebView = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
