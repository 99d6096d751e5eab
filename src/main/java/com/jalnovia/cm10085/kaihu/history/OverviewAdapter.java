/*
 * Builds a summary table from a b_2 of per-state rows. loadSummary turns each e_2 into an
 * OverviewItem, adds a zero row for a missing state, prepends a 全部 total row and refreshes.
 * onBindViewHolder writes each item's state, count and total into three TextViews.
 */
package com.jalnovia.cm10085.kaihu.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.a.a.b_2;
import com.a.a.e_2;
import com.jalnovia.cm10085.R;

import java.util.ArrayList;
import java.util.List;

class OverviewAdapter extends RecyclerView.Adapter<OverviewViewHolder> {
    private List<OverviewItem> items = new ArrayList<>();
    private LayoutInflater inflater;

    OverviewAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public OverviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OverviewViewHolder(inflater.inflate(R.layout.item_kaihu_history_overview, parent, false));
    }

    @Override
    public void onBindViewHolder(OverviewViewHolder holder, int position) {
        OverviewItem item = items.get(position);
        holder.text1View.setText(item.state);
        holder.text2View.setText(item.count);
        holder.text3View.setText(item.total);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void loadSummary(b_2 value) {
        // Each load replaces the previous summary instead of adding to it.
        items.clear();
        int totalCount = 0;
        int totalMoney = 0;
        for (e_2 o : (Iterable<e_2>) (Iterable) value) {
            String count = o.j("COUNT");
            String total = o.j("TOTAL_MOENY");
            String state = o.j("STATE");
            // Only STATE "1" is labelled 成功; any other value, null included, becomes 失败.
            items.add(new OverviewItem("1".equals(state) ? "成功" : "失败", count, total));
            // Count and total are parsed as ints only for the 全部 sums; the displayed rows keep the
            // original strings.
            totalCount += Integer.valueOf(count);
            totalMoney += Integer.valueOf(total);
        }
        // With exactly one input row, the other state is added as "0"/"0": a single 成功 row with
        // count "3" and total "50" ends as 全部 3 50, 成功 3 50, 失败 0 0.
        if (items.size() == 1) { // 只有成功 或 失败
            if ("成功".equals(items.get(0).state)) { // 只有成功
                items.add(new OverviewItem("失败", "0", "0"));
            } else { // 只有失败
                items.add(new OverviewItem("成功", "0", "0"));
            }
        }
        // The total row goes to index 0 after the loop so it shows first; an empty b_2 leaves 全部 0
        // 0 as the only row.
        items.add(0, new OverviewItem("全部", String.valueOf(totalCount), String.valueOf(totalMoney)));
        notifyDataSetChanged();
    }

    private class OverviewItem {
        String state;
        String count;
        String total;

        private OverviewItem(String state, String count, String total) {
            this.state = state;
            this.count = count;
            this.total = total;
        }
    }
}
