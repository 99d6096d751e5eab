/*
 * Shows history records in a RecyclerView. addItems appends a b_2 batch and refreshes.
 * onBindViewHolder takes one e_2 per position and fills a DetailViewHolder. Each row's click goes
 * through DetailClickListener to openDetail, which starts HistoryDetailActivity.
 */
package com.jalnovia.cm10085.kaihu.history;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.a.a.b_2;
import com.a.a.e_2;
import com.jalnovia.cm10085.R;

class HistoryDetailAdapter extends RecyclerView.Adapter<DetailViewHolder> {
    private b_2 items = new b_2();
    private LayoutInflater inflater;

    HistoryDetailAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetailViewHolder(inflater.inflate(R.layout.item_kaihu_history_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(DetailViewHolder holder, int position) {
        e_2 item = items.a(position);
        String time = item.j("CREATE_DATE");
        // A CREATE_DATE value ending in ".0" loses those two characters, so "10:00:00.0" shows as
        // "10:00:00"; empty or null values are shown unchanged.
        if (!TextUtils.isEmpty(time)) {
            // 去掉末尾的 .0
            int c = time.lastIndexOf(".0");
            if (c == (time.length() - 2)) {
                time = time.substring(0, time.lastIndexOf(".0"));
            }
        }
        holder.timeView.setText(time);
        holder.numberView.setText(item.j("SVCNUM"));
        holder.packageNameView.setText(item.j("PRODUCT_NAME"));
        holder.feeView.setText(item.j("OFFER_PRICES"));
        // A new listener is set on every bind, because a recycled view would otherwise keep the
        // item of the row it showed before.
        holder.itemView.setOnClickListener(DetailClickListener.create(item));
    }

    static void openDetail(e_2 item, View v) {
        Intent intent = new Intent(v.getContext(), HistoryDetailActivity.class);
        // The detail screen receives whatever item.a() returns under the extra key "data".
        intent.putExtra("data", item.a());
        v.getContext().startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * clear does not notify the adapter, so old rows stay on screen until addItems or another
     * notify follows.
     */
    void clear() {
        items.clear();
    }

    void addItems(b_2 value) {
        items.addAll(value);
        notifyDataSetChanged();
    }
}
