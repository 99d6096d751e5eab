/*
 * Shows a "more" menu for the account-opening flow and turns each entry click into an Activity
 * launch. The preemption status, number status and history entries forward every extra of the
 * Intent that started this screen, so data from PickNumberActivity reaches them unchanged. The two
 * help entries open HtmlActivity with only a title and a fixed page address, and forward nothing.
 * The back view and the system back key share one handler.
 */
package com.jalnovia.cm10085.kaihu.step1;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.HtmlActivity;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.kaihu.history.HistoryActivity;

public class KaiHuMoreActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaihu_more);
        ButterKnife.bind(this);

        // The title view comes from the layout bound just above, so this must run after
        // ButterKnife.bind or mTitle would still be null.
        mTitle.setText("更 多");
    }

    /**
     * 预占号码状态查询
     */
    @OnClick(R.id.query_number_status)
    void queryPreemption() {
        Intent intent = new Intent(this, QueryPreemptionActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
    }

    /**
     * 常见问题
     */
    @OnClick(R.id.question)
    void normalQuestion() {
        Intent intent = new Intent(this, HtmlActivity.class);
        intent.putExtra("title", "常见问题");
        intent.putExtra("url", "http://p.maka.im/pcviewer/44L75DF0");
        startActivity(intent);
    }

    /**
     * 操作指引
     */
    @OnClick(R.id.operation_guide)
    void operationGuide() {
        Intent intent = new Intent(this, HtmlActivity.class);
        intent.putExtra("title", "操作指引");
        intent.putExtra("url", "http://viewer.maka.im/k/GYL8T0OL");
        startActivity(intent);
    }

    /**
     * 号码状态查询
     */
    @OnClick(R.id.query_status)
    void queryNumberStatus() {
        Intent intent = new Intent(this, QueryPhoneStatusActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
    }

    @OnClick(R.id.query_hostory)
    void queryRecord() {
        Intent intent = new Intent(this, HistoryActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
    }

    /**
     * Binding onBackPressed to the back view makes the on-screen back go through the same
     * super.onBackPressed path as the system key.
     */
    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
