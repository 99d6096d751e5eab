/*
 * Holds the four TextViews of one history detail row, looked up once so each bind can fill them
 * directly.
 */
package com.jalnovia.cm10085.kaihu.history;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalnovia.cm10085.R;

class DetailViewHolder extends RecyclerView.ViewHolder {
    TextView timeView;
    TextView numberView;
    TextView packageNameView;
    TextView feeView;

	/**
	 * The row layout must contain all four ids as TextViews, or a cast fails here.
	 */
	DetailViewHolder(View v) {
		super(v);
        timeView = (TextView) v.findViewById(R.id.time);
        numberView = (TextView) v.findViewById(R.id.number);
		packageNameView = (TextView) v.findViewById(R.id.packageName);
		feeView = (TextView) v.findViewById(R.id.fee);
	}
}
