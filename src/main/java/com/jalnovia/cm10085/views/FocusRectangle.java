/*
 * ImageView for a focus indicator with three states, each of which sets its picture and makes the
 * view visible, while hide uses GONE so the view also gives up its layout space.
 */
package com.jalnovia.cm10085.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.jalnovia.cm10085.R;

public class FocusRectangle extends ImageView {

    public FocusRectangle( Context context,  AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void hide()
    {
        this.setVisibility(View.GONE);
    }

    public void showFailure()
    {
        this.setImageResource(R.drawable.focus_fail);
        this.setVisibility(View.VISIBLE);
    }

    public void showFocusing()
    {
        this.setImageResource(R.drawable.focus);
        this.setVisibility(View.VISIBLE);
    }

    public void showSuccess()
    {
        this.setImageResource(R.drawable.focus_success);
        this.setVisibility(View.VISIBLE);
    }
}
