/*
 * Holds the three TextViews of one overview row, which OverviewAdapter fills with state, count and
 * total in that order.
 */
package com.jalnovia.cm10085.kaihu.history;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalnovia.cm10085.R;

class OverviewViewHolder extends RecyclerView.ViewHolder {
    TextView text1View;
    TextView text2View;
    TextView text3View;

    /**
     * All three ids must exist as TextViews in the row layout.
     */
    OverviewViewHolder(View v) {
        super(v);
        text1View = (TextView) v.findViewById(R.id.text1);
        text2View = (TextView) v.findViewById(R.id.text2);
        text3View = (TextView) v.findViewById(R.id.text3);
    }
}
