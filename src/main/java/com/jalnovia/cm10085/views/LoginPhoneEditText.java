/*
 * Extends the login field for phone entry. It forces the phone input type and reads a region code
 * and a default-region flag from the PhoneEditText styleable. While the user types, it inserts
 * spaces between digit blocks. beforeTextChanged records the old length so afterTextChanged can
 * tell typing from deleting. getPhoneNumber strips the spaces, and init checks the result with
 * libphonenumber against the region.
 */
package com.jalnovia.cm10085.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.jalnovia.cm10085.R;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

public class LoginPhoneEditText
  extends LoginEditText
  implements TextWatcher
{
  /**
   * Only the constructors that take an AttributeSet set this field; with the one-argument
   * constructor it stays null, so the default region applies.
   */
  private TypedArray attributes;
  private String countryCode = "";
  int currentLength = 0;
  int previousLength = 0;
  private PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
  
  public LoginPhoneEditText(Context context)
  {
    super(context);
    init2();
  }
  
  public LoginPhoneEditText(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PhoneEditText, 0, 0);
    init2();
  }
  
  public LoginPhoneEditText(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PhoneEditText, 0, 0);
    init2();
  }
  
  private void init2()
  {
    setInputType(3);
    Boolean useDefaultCountry = Boolean.valueOf(true);
    if (attributes != null) {
      try
      {
        // Index 0 holds the region code; index 1 says whether to fall back to a default region and
        // defaults to true. The array is recycled even if a read throws.
        this.countryCode = attributes.getString(0);
        this.countryCode = this.countryCode != null ? this.countryCode.trim() : "";
        useDefaultCountry = Boolean.valueOf(attributes.getBoolean(1, true));
      }
      finally
      {
        attributes.recycle();
      }
    }
    // Any code that is not exactly two characters is replaced: with the flag on, or with no
    // attributes, the region becomes "CN"; otherwise it becomes empty.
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
      // When typing brings the text to 4 or 9 characters, a space goes in before the newest one,
      // so "1234" becomes "123 4" and "123 45678" becomes "123 4567 8". setText fires this watcher
      // again, but the new lengths of 5 and 10 match neither case, so the calls stop.
      if (this.currentLength > this.previousLength)
      {
        if ((text.length() == 4) || (text.length() == 9))
        {
          setText(new StringBuffer(text).insert(text.length() - 1, " ").toString());
          setSelection(editable.length() + 1);
        }
      }
      else if (text.endsWith(" "))
      {
        // A trailing space left by a deletion is removed too, so deleting the 8 from "123 4567 8"
        // gives "123 4567". The selection is the old length minus one, which is the new end.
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
   * Returns false when the spaceless number cannot be parsed, and also when it parses but is not a
   * valid number.
   */
  public Boolean init()
  {
    try
    {
      boolean valid = this.phoneUtil.isValidNumber(this.phoneUtil.parse(getPhoneNumber(), this.countryCode));
      return Boolean.valueOf(valid);
    }
    catch (NumberParseException e) {}
    return Boolean.valueOf(false);
  }
  
  public void onTextChanged(CharSequence text, int start, int before, int count) {}
}
