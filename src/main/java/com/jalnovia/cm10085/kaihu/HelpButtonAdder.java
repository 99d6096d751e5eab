/*
 * Adds an icon button to the right of a title TextView; tapping it opens HtmlActivity on a fixed
 * page passed as the url extra. The caller chooses the icon through the constructor. addHelpButton
 * must run after base has been placed in its parent layout.
 */
package com.jalnovia.cm10085.kaihu;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HtmlActivity;
import com.jalnovia.cm10085.R;

public class HelpButtonAdder {
    private int iconRes;
    public HelpButtonAdder(int iconRes) {
        this.iconRes = iconRes;
    }

    public void addHelpButton(TextView base) {
        final Context  context = base.getContext();

        ImageButton helpButton = new ImageButton(context);
        helpButton.setImageResource(iconRes);
        // setBackground exists only from API 16, so older releases use the deprecated
        // setBackgroundDrawable with the same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            helpButton.setBackground(context.getResources().getDrawable(R.drawable.bg_clickable));
        }else{
            helpButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_clickable));
        }

        // The cast requires base's parent to be a RelativeLayout, otherwise it throws
        // ClassCastException. Every call adds one more button, so calling it twice on one title
        // gives two buttons.
        RelativeLayout parent = (RelativeLayout) base.getParent();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = App.dpToPx(5);
        // The button is aligned right and vertically centred in the parent, with a 5dp right
        // margin.
        parent.addView(helpButton, params);

        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, HtmlActivity.class);
                intent.putExtra("url", "http://viewer.maka.im/k/44L75DF0");
                context.startActivity(intent);
            }
        });
    }
}
