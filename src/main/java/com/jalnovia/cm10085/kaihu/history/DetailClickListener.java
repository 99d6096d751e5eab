/*
 * Keeps one e_2 item per history row and, when the row is clicked, passes that item and the
 * clicked view to HistoryDetailAdapter.openDetail.
 */
package com.jalnovia.cm10085.kaihu.history;

import android.view.View;

import com.a.a.e_2;

final class DetailClickListener
        implements View.OnClickListener {
    private final e_2 item;

    private DetailClickListener(e_2 item) {
        this.item = item;
    }

    public static View.OnClickListener create(e_2 item) {
        return new DetailClickListener(item);
    }

    @Override
    public void onClick(View v) {
        HistoryDetailAdapter.openDetail(item, v);
    }
}
