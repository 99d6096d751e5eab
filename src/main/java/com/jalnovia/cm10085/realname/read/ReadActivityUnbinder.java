/*
 * Binds ReadActivity's views and click handlers, and can later undo them. The constructor looks up
 * each required view in source and stores it in the activity's fields, casting the text and image
 * views. It attaches debounced listeners that call onBackPressed, onClickNfcWay, closeNotice and
 * go2NoticeList, keeping those four views for unbind. unbind nulls the fields, listeners and
 * target, so a second call throws IllegalStateException.
 */
package com.jalnovia.cm10085.realname.read;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class ReadActivityUnbinder<T extends ReadActivity> implements Unbinder {
    /**
     * Protected so subclasses can reach the activity; null once unbind has run.
     */
    protected T target;
    private View backView;
    private View changeReadWayView;
    private View closeView;
    private View messageEntryView;

    /**
     * Each description string names the field or method that a failed lookup is reported against.
     */
    public ReadActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.top, "field 'mTop'");
        target.mTop = view;
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'", TextView.class);
        view = finder.findRequiredView(source, R.id.reading, "field 'mReadingLayout'");
        target.mReadingLayout = view;
        view = finder.findRequiredView(source, R.id.nfc_prepare, "field 'mNfcLayout'");
        target.mNfcLayout = view;
        view = finder.findRequiredView(source, R.id.bt_prepare, "field 'mBtLayout'");
        target.mBtLayout = view;
        view = finder.findRequiredView(source, R.id.otg_prepare, "field 'mOtgLayout'");
        target.mOtgLayout = view;
        view = finder.findRequiredView(source, R.id.error, "field 'mErrorLayout'");
        target.mErrorLayout = view;
        view = finder.findRequiredView(source, R.id.bt_list, "field 'mBtListLayout'");
        target.mBtListLayout = view;
        view = finder.findRequiredView(source, R.id.trick, "field 'mTrick'");
        target.mTrick = view;
        view = finder.findRequiredView(source, R.id.read_way_pic, "field 'mReadWayPic'");
        target.mReadWayPic = finder.castView(view, R.id.read_way_pic, "field 'mReadWayPic'", ImageView.class);
        view = finder.findRequiredView(source, R.id.read_way, "field 'mReadWay'");
        target.mReadWay = finder.castView(view, R.id.read_way, "field 'mReadWay'", TextView.class);
        view = finder.findRequiredView(source, R.id.notice_time, "field 'mNoticeTime'");
        target.mNoticeTime = finder.castView(view, R.id.notice_time, "field 'mNoticeTime'", TextView.class);
        view = finder.findRequiredView(source, R.id.notice_title, "field 'mNoticeTitle'");
        target.mNoticeTitle = finder.castView(view, R.id.notice_title, "field 'mNoticeTitle'", TextView.class);
        view = finder.findRequiredView(source, R.id.notice_container, "field 'mNoticeContainer'");
        target.mNoticeContainer = view;
        view = finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
        backView = view;
        // Debounced listeners drop rapid repeat taps, so a double tap calls onBackPressed once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onBackPressed();
            }
        });
        view = finder.findRequiredView(source, R.id.change_read_way, "method 'onClickNfcWay'");
        changeReadWayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickNfcWay();
            }
        });
        view = finder.findRequiredView(source, R.id.close, "method 'closeNotice'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.closeNotice();
            }
        });
        view = finder.findRequiredView(source, R.id.message_entry, "method 'go2NoticeList'");
        messageEntryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.go2NoticeList();
            }
        });
    }

    @Override public void unbind() {
        T target = this.target;
        // This guard makes unbind usable only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTop = null;
        target.mTitle = null;
        target.mReadingLayout = null;
        target.mNfcLayout = null;
        target.mBtLayout = null;
        target.mOtgLayout = null;
        target.mErrorLayout = null;
        target.mBtListLayout = null;
        target.mTrick = null;
        target.mReadWayPic = null;
        target.mReadWay = null;
        target.mNoticeTime = null;
        target.mNoticeTitle = null;
        target.mNoticeContainer = null;

        // Detaching first stops each view from keeping a listener that still references target.
        backView.setOnClickListener(null);
        backView = null;
        changeReadWayView.setOnClickListener(null);
        changeReadWayView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        messageEntryView.setOnClickListener(null);
        messageEntryView = null;

        // Cleared last; the guard at the top of unbind checks this field.
        this.target = null;
    }
}
