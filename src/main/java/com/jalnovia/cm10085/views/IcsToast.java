/*
 * Builds long-duration, centred toasts whose view is a plain TextView with a fixed 60 dp height,
 * white text and a drawable background, so that setText can later rewrite it in place.
 */
package com.jalnovia.cm10085.views;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

public class IcsToast
  extends Toast
{
  public IcsToast(Context context)
  {
    super(context);
  }
  
  /**
   * Rounds to the nearest pixel: at density 1.5, 60 dp gives 90 + 0.5, which truncates to 90.
   */
  private static int dpToPx(Context context, int dp)
  {
    return (int)(context.getResources().getDisplayMetrics().density * dp + 0.5F);
  }
  
  public static Toast createToast(Context context, CharSequence text)
  {
    IcsToast toast = new IcsToast(context);
    toast.setDuration(Toast.LENGTH_LONG);
    TextView textView = new TextView(context);
    textView.setHeight(dpToPx(context, 60));
    textView.setText(text);
    textView.setTextColor(-1);
    textView.setTextSize(15.0F);
    textView.setGravity(17);
    textView.setBackgroundResource(2130837816);
    toast.setView(textView);
    toast.setGravity(17, 0, 0);
    return toast;
  }
  
  public void setText(CharSequence text)
  {
    if (getView() == null) {
      return;
    }
    // If the view is not a TextView, the cast fails and the text stays unchanged.
    try
    {
      ((TextView)getView()).setText(text);
      return;
    }
    catch (ClassCastException e) {}
  }
}
