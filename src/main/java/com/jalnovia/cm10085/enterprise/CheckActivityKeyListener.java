/*
 * A shared, stateless key listener that consumes Enter key events by returning true, so the view's
 * default key handling never sees Enter. Every other key returns false and passes through.
 */
package com.jalnovia.cm10085.enterprise;

import android.view.KeyEvent;
import android.view.View;

final class CheckActivityKeyListener implements View.OnKeyListener {
  private static final CheckActivityKeyListener instance = new CheckActivityKeyListener();

  private CheckActivityKeyListener() {}

  public static View.OnKeyListener getInstance() {
    return instance;
  }

  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event) {
    return keyCode == KeyEvent.KEYCODE_ENTER;
  }
}
