/*
 * Dialog click listener that forwards a click to HomeActivity.confirmActivity, together with an
 * e_2 value and a String captured at creation.
 */
package com.jalnovia.cm10085;

import android.content.DialogInterface;

import com.a.a.e_2;

final class HomeConfirmClickListener
        implements DialogInterface.OnClickListener
{
    private final HomeActivity activity;
    private final e_2 jsonObject;
    private final String text;

    private HomeConfirmClickListener(HomeActivity activity, e_2 jsonObject, String text)
    {
        this.activity = activity;
        this.jsonObject = jsonObject;
        this.text = text;
    }

    public static DialogInterface.OnClickListener create(HomeActivity activity, e_2 jsonObject, String text)
    {
        return new HomeConfirmClickListener(activity, jsonObject, text);
    }

    /**
     * The captured values come first, then the dialog and button index unchanged, so
     * confirmActivity decides what each button does.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        this.activity.confirmActivity(this.jsonObject, this.text, dialogInterface, i);
    }
}
