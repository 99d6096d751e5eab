/*
 * Shows the card-reissue completion screen with its title set and the back control hidden. The
 * back action returns to HomeActivity instead of stepping back through the reissue screens.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;

public class SuccessActivity extends BaseActivity {

        @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    TextView mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_reissue_step3_success);
        ButterKnife.bind(this);

        mTitle.setText("补卡完成");
        mBack.setVisibility(View.GONE);
    }

    @OnClick(2131689660)
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP together with SINGLE_TOP closes the activities above an existing HomeActivity
        // and hands the intent to that instance rather than creating another. super.onBackPressed
        // is never called, so back never simply finishes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
