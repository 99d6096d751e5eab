/*
 * Camera screen for a work-order paper: it reuses ShootActivity with its own layout and, once
 * created, sets the tip to ask for a photo of a valid document other than the identity card.
 */
package com.jalnovia.cm10085.workorder;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.ShootActivity;

public class PaperActivity extends ShootActivity {

      @BindView(R.id.tip)
      TextView mTip;

      @Override
      protected int getLayoutId() {
            return R.layout.activity_workorder_paper;
      }

      @Override
      protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mTip.setText("请拍摄［除身份证外］其他有效证件");
      }

}
