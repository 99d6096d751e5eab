/*
 * Lets the user pick a verification route. credit_card opens Step3Activity with this screen's
 * extras plus user.query.type "type.notIdCard". shenfenzheng marks the type as "type.idCard" and
 * calls App.fetchRecogModeConfig.
 */
package com.jalnovia.cm10085.user_query;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;

public class Step2Activity extends BaseActivity {

  @BindView(R.id.title) TextView mTitle;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_query_step2);
    ButterKnife.bind(this);
    mTitle.setText("选择验证方式");
  }

  @Override @OnClick(R.id.back) public void onBackPressed() {
    super.onBackPressed();
  }

  @OnClick(R.id.credit_card) void onClickCamera() {
    Intent intent = new Intent(this, Step3Activity.class);
    intent.putExtras(getIntent());
    intent.putExtra("user.query.type", "type.notIdCard");
    startActivity(intent);
  }

  @OnClick(R.id.shenfenzheng) void onClickNfc() {
    // The type goes onto this activity's own intent rather than a new one, so anything that later
    // copies this activity's getIntent() extras sees it.
    getIntent().putExtra("user.query.type", "type.idCard");
    App.fetchRecogModeConfig(this, null);
  }
}
