/*
 * Provides a login text field that shows a right-hand drawable, but only inside a LoginActivity
 * and when at least one account of the app's account type is stored. A tap released on that
 * drawable opens an AccountListDialog filtered by a type derived from the view's id. While the
 * dialog is open, the field's input type is 0, and the previous type is restored on dismiss. Every
 * constructor disables long clicks before wiring the touch listener.
 */
package com.jalnovia.cm10085.views;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.account.LoginActivity;
import com.jalnovia.cm10085.dialog.AccountListDialog;

public class LoginEditText
  extends EditText
{
  private Context context;
  private int drawableSize = 50;
  
  public LoginEditText(Context context)
  {
    super(context);
    this.context = context;
    init();
  }
  
  public LoginEditText(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
    init();
  }
  
  public LoginEditText(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.context = context;
    init();
  }
  
  private int dpToPx(float dp)
  {
    return (int)(context.getResources().getDisplayMetrics().density * dp + 0.5F);
  }
  
  private void init()
  {
    setLongClickable(false);
    if ((AccountManager.get(context).getAccountsByType(context.getResources().getString(2131624010)).length != 0) && ((context instanceof LoginActivity)))
    {
      Drawable drawable = getResources().getDrawable(2130837647);
      // The width is drawableSize converted from dp to pixels, and the height is the drawable's
      // own minimum height.
      drawable.setBounds(0, 0, dpToPx(drawableSize), drawable.getMinimumHeight());
      setCompoundDrawables(null, null, drawable, null);
    }
    setOnTouchListener(new View.OnTouchListener()
    {
      public boolean onTouch(View view, MotionEvent event)
      {
        boolean handled = false;
        if (event.getAction() == 1)
        {
          // a tap on the right drawable opens the saved account list
          Drawable drawable = getCompoundDrawables()[2];
          // The hit area is the strip between the text area's right edge and the right padding.
          // For a 400 px field with right padding 10, a 50 px drawable and no drawable padding, x
          // must lie between 340 and 390.
          if ((drawable != null) && (event.getX() > getWidth() - getTotalPaddingRight()) && (event.getX() < getWidth() - getPaddingRight()))
          {
            int inputType = getInputType();
            // Input type 0 holds while the list is open; the saved type is passed on so every exit
            // path can restore it.
            setInputType(0);
            showAccountList(inputType);
            handled = true;
          }
        }
        return handled;
      }
    });
  }
  
  private int getSingInType()
  {
    // Two known ids map to types 2 and 1, and any other id maps to 3; AccountListDialog receives
    // the result.
    int id = getId();
    int type;
    switch (id)
    {
    case 2131361965: 
      type = 2;
      break;
    case 2131361957: 
      type = 1;
      break;
    default: 
      type = 3;
    }
    return type;
  }
  
  private void showAccountList(final int inputType)
  {
    AccountListDialog dialog = new AccountListDialog(context, getSingInType(), this);
    if (dialog.hasAccounts()) {
      dialog.show();
    } else if ((context instanceof LoginActivity))
    {
      // No dialog is shown here, so the input type is restored right away instead of waiting for a
      // dismiss.
      App.showMessage("没有记录");
      setInputType(inputType);
    }
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
    {
      public void onDismiss(DialogInterface dialogInterface)
      {
        setInputType(inputType);
      }
    });
  }
  
  public void setDrawable(Drawable drawable)
  {
    // Uses drawableSize directly as the pixel width and places the drawable on the right.
    drawable.setBounds(0, 0, drawableSize, drawable.getMinimumHeight());
    setCompoundDrawables(null, null, drawable, null);
  }
}
