/*
 * Shows one account-opening record, passed as a string in the "data" extra, by filling a fixed set
 * of labels from its fields. CREATE_DATE has a trailing ".0" removed before display; every other
 * field is shown as received.
 */
package com.jalnovia.cm10085.kaihu.history;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a.a.a_2;
import com.a.a.e_2;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;

public class HistoryDetailActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.date)
    TextView mDate;
    @BindView(R.id.liushuihao)
    TextView mLiushuihao;
    @BindView(R.id.operator)
    TextView mOperator;
    @BindView(R.id.number)
    TextView mNumber;
    @BindView(R.id.packageName)
    TextView mPackageName;
    @BindView(R.id.huodong)
    TextView mHuodong;
    @BindView(R.id.fee)
    TextView mFee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaihu_history_detail);
        ButterKnife.bind(this);

        mTitle.setText("开户记录详情");
        ((View) mTitle.getParent())
                .setBackgroundResource(R.drawable.gradient_blue);

        // Requires the launching intent to carry extras with a "data" string; this line assumes
        // the extras exist.
        e_2 data = a_2.b(getIntent().getExtras().getString("data"));

        String createDate = data.j("CREATE_DATE");
        // Strips ".0" only when it is the last two characters. For example, "10:30:00.0" becomes
        // "10:30:00", while a value ending ".05" is left alone because its last ".0" sits three
        // from the end.
        if (!TextUtils.isEmpty(createDate) && createDate.lastIndexOf(".0") == createDate.length() - 2) {
            createDate = createDate.substring(0, createDate.lastIndexOf(".0"));
        }
        mDate.setText(createDate);
        mLiushuihao.setText(data.j("INDICTSEQ"));
        mOperator.setText(data.j("MS_OPCODE"));
        mNumber.setText(data.j("SVCNUM"));
        mPackageName.setText(data.j("PRODUCT_NAME"));
        mHuodong.setText(data.j("HUODONG_NAME"));
        mFee.setText(data.j("OFFER_PRICES"));
    }

    /**
     * The on-screen back view and the hardware back key both end here, so they leave the screen
     * the same way.
     */
    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
