/*
 * Provides a phone-number field that spaces digits into blocks while typing and drops a trailing
 * space while deleting. Construction forces the phone input type, reads a region code and a
 * fallback flag from the PhoneEditText styleable, and registers the field as its own watcher. The
 * watcher compares the length saved in beforeTextChanged with the one in afterTextChanged.
 * getPhoneNumber strips the spaces, and isValidNumber checks that result.
 */
package com.jalnovia.cm10085.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.jalnovia.cm10085.R;

import java.util.Locale;

public class PhoneEditText
  extends EditText
  implements TextWatcher
{
  private TypedArray attributes;
  private String countryCode = "";
  int currentLength = 0;
  int previousLength = 0;
  
  public PhoneEditText(Context context)
  {
    super(context);
    init();
  }
  
  public PhoneEditText(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PhoneEditText, 0, 0);
    init();
  }
  
  public PhoneEditText(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PhoneEditText, 0, 0);
    init();
  }
  
  private void init()
  {
    setInputType(3);
    Boolean useDefaultCountry = Boolean.valueOf(true);
    // The attributes exist only for constructors given an AttributeSet, and the array is recycled
    // even if a read throws.
    if (attributes != null) {
      try
      {
        this.countryCode = attributes.getString(0);
        this.countryCode = this.countryCode != null ? this.countryCode.trim() : "";
        useDefaultCountry = Boolean.valueOf(attributes.getBoolean(1, true));
      }
      finally
      {
        attributes.recycle();
      }
    }
    // A code that is not exactly two characters becomes "CN" when the flag is on or the attributes
    // are absent; otherwise it becomes empty.
    if (this.countryCode.length() != 2) {
      if (useDefaultCountry.booleanValue()) {
        this.countryCode = Locale.CHINA.getCountry();
      } else {
        this.countryCode = "";
      }
    }
    addTextChangedListener(this);
  }
  
  public void afterTextChanged(Editable editable)
  {
    if (!editable.toString().isEmpty())
    {
      // groups the digits as 3-4-4 while typing
      String text = editable.toString();
      this.currentLength = editable.length();
      this.currentLength = editable.length();
      if (this.currentLength > this.previousLength)
      {
        // Typing the 8 after "123 4567" gives "123 45678", which becomes "123 4567 8". The
        // selection, the old length plus one, lands at the new end.
        if ((text.length() == 4) || (text.length() == 9))
        {
          setText(new StringBuffer(text).insert(text.length() - 1, " ").toString());
          setSelection(editable.length() + 1);
        }
      }
      else if (text.endsWith(" "))
      {
        // Deleting the 4 from "123 4" leaves "123 ", whose trailing space goes too, giving "123".
        setText(new StringBuffer(text).delete(this.currentLength - 1, this.currentLength).toString());
        setSelection(editable.length() - 1);
      }
    }
  }
  
  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
    this.previousLength = text.length();
  }
  
  public String getOriginalNumber()
  {
    return getText().toString();
  }
  
  public String getPhoneNumber()
  {
    return super.getText().toString().replaceAll(" ", "");
  }
  
  /**
   * Returns true only for one or more ASCII digits once spaces are stripped; empty input gives
   * false, and neither length nor region is checked.
   */
  public Boolean isValidNumber()
  {
    return Boolean.valueOf(getPhoneNumber().matches("\\d+"));
  }
  
  public void onTextChanged(CharSequence text, int start, int before, int count) {}
}
