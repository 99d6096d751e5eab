/*
 * Entry screen of the enterprise flow: two buttons open CheckActivity with the incoming extras
 * plus a cardType of "0" or "1", and a third calls queryWorkOrder and opens ResultListActivity
 * with what comes back. Each of these three handlers first asks ClickThrottle.tryClick, so a click
 * it refuses does nothing.
 */
package com.jalnovia.cm10085.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;

import util.ClickThrottle;
import util.NetworkClient;

public class WayActivity extends BaseActivity {
    @BindView(R.id.title) TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_way);
        ButterKnife.bind(this);
        mTitle.setText("企业认证");
    }

    @OnClick(R.id.way_1)
    void way1(View view) {
        if (ClickThrottle.tryClick(view)) {
            Intent intent = new Intent(WayActivity.this, CheckActivity.class);
            intent.putExtras(getIntent());
            // CheckActivity tests cardType: "0" selects enterprise_item_1 and the nine-field
            // mapping, any other value the seven-field one.
            intent.putExtra("cardType", "0");
            startActivity(intent);
        }
    }

    @OnClick(R.id.way_2)
    void way2(View view) {
        if (ClickThrottle.tryClick(view)) {
            Intent intent = new Intent(WayActivity.this, CheckActivity.class);
            intent.putExtras(getIntent());
            intent.putExtra("cardType", "1");
            startActivity(intent);
        }
    }

    @OnClick(2131689757)
    void results(View view) {
        if (ClickThrottle.tryClick(view)) {
            com.h.a.a.j params = new com.h.a.a.j();
            params.a("OPRCODE", App.getAccount());
            params.a("PROV_CODE", App.getProvince());

            NetworkClient.getHttpClient().a(this, NetworkClient.buildUrl("/front/busi/busi!queryWorkOrder"), params, new com.h.a.a.i(this) {
                @Override
                protected void a(com.a.a.e_2 data) {
                    com.a.a.b_2 beans = data.e("beans");
                    Intent intent = new Intent(WayActivity.this, ResultListActivity.class);
                    intent.putExtras(getIntent());
                    // Passed under the "beans" key that ResultListActivity reads in onCreate.
                    intent.putExtra("beans", beans.a());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {
        // Also bound to the back view, so that button behaves like the system back key.
        super.onBackPressed();
    }
}
