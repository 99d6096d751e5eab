/*
 * Butter Knife binder that fills ReadActivity's view fields from the layout and wires the back,
 * NFC-way, retry and read clicks to its methods. Each lookup goes through findRequiredView, so
 * binding fails at once if an id is missing from the layout. Clicks go through
 * DebouncingOnClickListener, which ignores a second click arriving before the first has been
 * handled. The returned Unbinder calls reset, which nulls the view fields but leaves the click
 * listeners attached.
 */
package com.jalnovia.cm10085.nfc;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

// Generated code from Butter Knife. Do not modify!
public class ReadActivity_ViewBinder<T extends com.jalnovia.cm10085.nfc.ReadActivity> implements butterknife.internal.ViewBinder<T> {
  @Override public butterknife.Unbinder bind(Finder finder, final T target, Object source) {
    View view;
    // The description string appears only in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'", android.widget.TextView.class);
    view = finder.findRequiredView(source, R.id.nfc_way, "field 'mNfcWay' and method 'onClickNfcWay'");
    target.mNfcWay = finder.castView(view, R.id.nfc_way, "field 'mNfcWay'", android.widget.ImageView.class);
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickNfcWay();
        }
      });
    view = finder.findRequiredView(source, R.id.tip, "field 'mTip'");
    target.mTip = finder.castView(view, R.id.tip, "field 'mTip'", android.widget.FrameLayout.class);
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'", android.widget.ImageView.class);
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'", android.widget.TextView.class);
    view = finder.findRequiredView(source, R.id.reading, "field 'mReading'");
    target.mReading = finder.castView(view, R.id.reading, "field 'mReading'", android.widget.RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.text_error, "field 'mTextError'");
    target.mTextError = finder.castView(view, R.id.text_error, "field 'mTextError'", android.widget.TextView.class);
    // Because the listener captures target, the activity stays reachable from the view until the
    // view itself is dropped.
    view = finder.findRequiredView(source, R.id.retry, "field 'mRetry' and method 'retry'");
    target.mRetry = finder.castView(view, R.id.retry, "field 'mRetry'", android.widget.Button.class);
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.retry();
        }
      });
    view = finder.findRequiredView(source, R.id.read, "field 'mRead' and method 'read'");
    target.mRead = finder.castView(view, R.id.read, "field 'mRead'", android.widget.Button.class);
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.read();
        }
      });
    view = finder.findRequiredView(source, R.id.open, "field 'mOpen'");
    target.mOpen = finder.castView(view, R.id.open, "field 'mOpen'", android.widget.Button.class);
    // back has no field, so it is looked up only to attach the click that calls onBackPressed.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBackPressed();
        }
      });
    return () -> reset(target);
  }

  /**
   * Only the ten view fields are cleared; other state of the activity is left untouched.
   */
  public void reset(T target) {
    target.mTitle = null;
    target.mNfcWay = null;
    target.mTip = null;
    target.mImage = null;
    target.mProgress = null;
    target.mReading = null;
    target.mTextError = null;
    target.mRetry = null;
    target.mRead = null;
    target.mOpen = null;
  }
}
