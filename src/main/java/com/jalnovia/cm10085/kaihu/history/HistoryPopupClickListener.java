/*
 * Ties one popup choice to HistoryView: each instance keeps a HistoryView, a TextView and the
 * PopupWindow holding the choice, and replays them on click.
 */
package com.jalnovia.cm10085.kaihu.history;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

final class HistoryPopupClickListener
        implements View.OnClickListener {
    private final HistoryView view;
    private final TextView textView;
    private final PopupWindow popupWindow;

    private HistoryPopupClickListener(HistoryView view, TextView textView, PopupWindow popupWindow) {
        this.view = view;
        this.textView = textView;
        this.popupWindow = popupWindow;
    }

    public static View.OnClickListener create(HistoryView view, TextView textView, PopupWindow popupWindow) {
        return new HistoryPopupClickListener(view, textView, popupWindow);
    }

    @Override
    public void onClick(View v) {
        // Forwards the stored TextView and PopupWindow, with the clicked view, to
        // HistoryView.selectFailStatus, which decides what the choice does.
        view.selectFailStatus(textView, popupWindow, v);
    }
}
