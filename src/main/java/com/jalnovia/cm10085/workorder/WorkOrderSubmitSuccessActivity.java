/*
 * Success screen shown after a work order is submitted. It sets the page title, restyles the back
 * view with an icon and text, and sends both the back view and the done button to HomeActivity.
 */
package com.jalnovia.cm10085.workorder;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;

public class WorkOrderSubmitSuccessActivity extends BaseActivity {


      @Override
      protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_workorder_success);
            ButterKnife.bind(this);
            TextView title = (TextView) findViewById(R.id.title);
            title.setText("审核通知");
            // The title's parent is treated as the title bar and gets the background color.
            View titleView = (View) title.getParent();
            titleView.setBackgroundColor(Color.parseColor("#1c1b20"));

            Drawable dr = getResources().getDrawable(R.drawable.back);
            // setCompoundDrawables draws nothing without bounds, so the drawable is first sized to
            // its own minimum width and height.
            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
            TextView backView = (TextView) findViewById(R.id.back);
            // The cast expects the back view to sit in a RelativeLayout; any other parent type
            // throws ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backView.getLayoutParams();
            params.leftMargin = App.dpToPx(10.0F);
            backView.setPadding(App.dpToPx(5.0F), 0, App.dpToPx(5.0F), 0);
            backView.setCompoundDrawables(dr, null, null, null);
            backView.setText("返回");
            backView.setCompoundDrawablePadding(App.dpToPx(5.0F));
            backView.setClickable(true);
            backView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        onBackClick(v);
                  }
            });
      }

      private void onBackClick(View v) {
           // Back leads to the same place as done instead of finishing this screen.
           done();
      }

      @OnClick({R.id.done})
      void done() {
            Intent intent = new Intent(this, HomeActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity forward and closes the
            // screens above it, instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
      }
}
