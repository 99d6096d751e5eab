/*
 * Lets the user pick one of two pay types, pay first or pay later, and keeps the choice in
 * BandAccountState. Two fields drive the screen: payTypesSubject holds the list that
 * refreshAdapter copies into the adapter, and selectedIndex holds a choice numbered from 1, or -1
 * for none. A row tap sets selectedIndex; saveSelectedPayType then writes it to BandAccountState
 * and redraws the list, and the Done button's enabled state follows whether a choice exists.
 * onResume rebuilds the list and restores the choice from BandAccountState, and onDestroy hands
 * both callbacks back.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.broadband.BandAccountState;

/**
 * 付费标识
 */
public class PPPoEPayTypeActivity extends BaseActivity {
    @BindView(R.id.back) TextView mBack;//返回
    @BindView(R.id.title) TextView mTitle;//标题
    @BindView(R.id.pay_type_recycle_view) RecyclerView mRecyclerView;
    @BindView(R.id.done) Button mDoneButton;//完成
    /**
     * Kept in fields so onDestroy can pass the same instances back to the holders they were given
     * to.
     */
    com.f.a.a.x adapterSubscription;
    com.f.a.a.x selectionSubscription;
    com.f.a.a.l<com.a.a.b_2> payTypesSubject = com.f.a.a.r.b(new com.a.a.b_2());

    /**
     * The pay type numbered from 1: 1 for the first row, 2 for the second, and -1 for no choice
     * yet.
     */
    com.f.a.a.l<Integer> selectedIndex = com.f.a.a.r.b(-1);

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pppoe_pay_type);
        ButterKnife.bind(this);
        mTitle.setText("付费标识");
        mBack.setText("");

        PayTypeRecycleAdapter adapter = new PayTypeRecycleAdapter(this);

        // When invoked, it copies the current list into the adapter and redraws every row.
        adapterSubscription = () -> refreshAdapter(adapter);
        payTypesSubject.a(adapterSubscription);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        //配置选择
        com.f.a.a.s<com.f.a.a.v<Boolean>> authCall =
            com.f.a.a.r.a(com.f.a.a.v.b()).b(selectedIndex).d().e(selectedIndex)
                .e(PPPoEPayTypeActivity::hasSelection).c();
        // bindDoneButton sends each value to mDoneButton.setEnabled and disables the button on a
        // Throwable. hasSelection maps -1 to false and any other index to true.
        authCall.a(() -> bindDoneButton(authCall));
        selectionSubscription = () -> saveSelectedPayType(adapter);
        selectedIndex.a(selectionSubscription);
    }

    void refreshAdapter(PayTypeRecycleAdapter adapter) {
        adapter.payTypes = payTypesSubject.a();
        adapter.notifyDataSetChanged();
    }

    static com.f.a.a.v<Boolean> hasSelection(Integer integer) {
        return com.f.a.a.v.b(integer != -1);
    }

    void bindDoneButton(com.f.a.a.s<com.f.a.a.v<Boolean>> authCall) {
        authCall.a().a(mDoneButton::setEnabled)
            .b(this::onSelectionError);
    }

    void onSelectionError(Throwable throwable) {
        mDoneButton.setEnabled(false);
    }

    /**
     * Stores the index, numbered from 1, then redraws so each row works out its radio state again
     * from BandAccountState.
     */
    void saveSelectedPayType(PayTypeRecycleAdapter adapter) {
        BandAccountState.setPayType(selectedIndex.a());
        adapter.notifyDataSetChanged();
    }

    @Override protected void onResume() {
        super.onResume();
        // The list is rebuilt on every resume with the same two entries in the same order, so row
        // 0 always means pay first and row 1 pay later.
        com.a.a.b_2 payTypes = new com.a.a.b_2();
        com.a.a.e_2 advance = new com.a.a.e_2();
        advance.a("type", "先付费");
        com.a.a.e_2 proCost = new com.a.a.e_2();
        proCost.a("type", "后付费");
        payTypes.add(advance);
        payTypes.add(proCost);
        payTypesSubject.a(payTypes);
        //BandAccountState.getPayType() = 1 先付费 BandAccountState.getPayType() = 2，后付费
        selectedIndex.a(BandAccountState.getPayType());
    }

    @Override protected void onDestroy() {
        selectedIndex.b(selectionSubscription);
        payTypesSubject.b(adapterSubscription);
        super.onDestroy();
    }

    @OnClick(R.id.done) void confirmPayType(View view) {
    }

    @OnClick(R.id.back) @Override public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Bound to the done button, this leaves the screen the same way as back; saveSelectedPayType
     * has already stored the choice.
     */
    @OnClick(R.id.done)
    public void onBackPressed(View view) {
        onBackPressed();
    }

    //选择付费标识
    public class PayTypeRecycleAdapter extends RecyclerView.Adapter {

        private Context context;

        public com.a.a.b_2 payTypes = new com.a.a.b_2();

        public PayTypeRecycleAdapter(Context context) {
            this.context = context;
        }

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PayTypeViewHolder(View.inflate(context, R.layout.item_pppoe_pay_type, null));
        }

        @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Guards the empty list, which is the state before onResume supplies entries.
            if (payTypes.size() == 0) return;
            PayTypeViewHolder PayTypeViewHolder = (PayTypeViewHolder) holder;
            // getPayType counts from 1 and positions count from 0. For example, a stored 2 checks
            // only position 1, and -1 checks no row.
            PayTypeViewHolder.radioButton.setChecked(
                BandAccountState.getPayType() - 1 == position);
            com.a.a.e_2 jsonObject = (com.a.a.e_2) payTypes.get(position);
            PayTypeViewHolder.payType.setText(jsonObject.j("type"));
        }

        @Override public int getItemCount() {
            return payTypes.size();
        }

        public class PayTypeViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.pay_type) TextView payType;
            @BindView(R.id.radio) RadioButton radioButton;

            public PayTypeViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                view.setOnClickListener(v -> onItemClick(v));
            }

            void onItemClick(View v) {
                // Adding 1 turns the tapped position into the pay type numbered from 1, so row 0
                // gives 1 and -1 stays free to mean no choice.
                selectedIndex.a(getLayoutPosition() + 1);
            }
        }
    }
}
