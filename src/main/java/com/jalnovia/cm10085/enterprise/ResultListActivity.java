/*
 * Lists entries passed in as the "beans" intent extra. onCreate turns that extra into a
 * com.a.a.b_2 with com.a.a.a_2.c, and an anonymous adapter keeps it for the life of the screen.
 * Each row shows REGIT_NO, part of BOSS_ID and CREATE_DATE, and maps PROV_RESULT to a status label
 * and colour. getItemCount also toggles the empty-state view, so that view follows the count each
 * time the RecyclerView asks.
 */
package com.jalnovia.cm10085.enterprise;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;

public class ResultListActivity extends BaseActivity {
    @BindView(R.id.list) RecyclerView mList;
    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.empty) TextView mEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_check_list);
        ButterKnife.bind(this);

        final com.a.a.b_2 beans = com.a.a.a_2.c(getIntent().getStringExtra("beans"));

        mTitle.setText("审核通知");
        ((View)mTitle.getParent()).setBackgroundColor(Color.parseColor("#" + "4dd0c8"));
        mList.setLayoutManager(new LinearLayoutManager(this));

        // The adapter keeps the beans object from onCreate; no other code here replaces it.
        mList.setAdapter(new RecyclerView.Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflating with a null parent means check_item's root layout params are not
                // applied against the list.
                View view = View.inflate(parent.getContext(), R.layout.check_item, null);
                return new ViewHolder(view);
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // Rows are read by index, so position stays within beans.size(), the value
                // getItemCount reports.
                com.a.a.e_2 bean = beans.a(position);

                String regNum = bean.j("REGIT_NO");
                String sequence = bean.j("BOSS_ID");

                try {
                    // Shows the last six characters of BOSS_ID, e.g. "ABC0012345" becomes
                    // "NO.012345". A shorter or missing ID throws, and the row's number is
                    // cleared.
                    holder.mOrderId.setText("NO." + sequence.substring(sequence.length() -6));
                } catch (Exception e) {
                    holder.mOrderId.setText("");
                }

                // REGIT_NO goes into the view bound to R.id.phoneNum.
                holder.mNumber.setText(regNum);
                holder.mOrderDate.setText(bean.j("CREATE_DATE"));

                // PROV_RESULT values: "0" means under review (blue), "1" and "3" mean success
                // (green), and "2" means failure (red). Any other value clears the status text and
                // colour.
                String result = bean.j("PROV_RESULT");
                if ("0".equals(result)) {
                    holder.mStatus.setText("审核中");
                    holder.mColor.setBackgroundColor(Color.parseColor("#32abdc"));
                    holder.mStatus.setTextColor(Color.parseColor("#32abdc"));
                } else if ("1".equals(result)) {
                    holder.mStatus.setText("建档成功");
                    holder.mColor.setBackgroundColor(Color.parseColor("#58c794"));
                    holder.mStatus.setTextColor(Color.parseColor("#58c794"));
                } else if ("2".equals(result)) {
                    holder.mStatus.setText("建档失败");
                    holder.mColor.setBackgroundColor(Color.parseColor("#ed4626"));
                    holder.mStatus.setTextColor(Color.parseColor("#ed4626"));
                } else if ("3".equals(result)) {
                    holder.mStatus.setText("已建档");
                    holder.mColor.setBackgroundColor(Color.parseColor("#58c794"));
                    holder.mStatus.setTextColor(Color.parseColor("#58c794"));
                } else {
                    // The status text colour keeps whatever the holder's previous binding set,
                    // since only text and background are reset here.
                    holder.mStatus.setText("");
                    holder.mColor.setBackgroundColor(Color.TRANSPARENT);
                }
            }

            @Override
            public int getItemCount() {
                // Updated on every count query rather than once in onCreate, so the empty view
                // tracks the current size.
                if (beans.size() == 0) mEmpty.setVisibility(View.VISIBLE);
                else mEmpty.setVisibility(View.GONE);

                return beans.size();
            }
        });
    }

    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {
        // Also bound to the back view, so that button does the same as the system back key.
        super.onBackPressed();
    }

    /**
     * ButterKnife fills the five row views from the inflated check_item layout in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.orderId) TextView mOrderId;
        @BindView(R.id.phoneNum) TextView mNumber;
        @BindView(R.id.orderDate) TextView mOrderDate;
        @BindView(R.id.status) TextView mStatus;
        @BindView(R.id.color) View mColor;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
