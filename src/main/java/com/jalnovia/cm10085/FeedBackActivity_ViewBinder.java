/*
 * Binds FeedBackActivity's content, submit and scrollView fields to views found by id in the given
 * source and attaches the submit click listener. The returned Unbinder nulls the fields again
 * through reset.
 */
package com.jalnovia.cm10085;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.internal.Finder;

public class FeedBackActivity_ViewBinder implements butterknife.internal.ViewBinder<FeedBackActivity> {
    public butterknife.Unbinder bind(Finder finder, final FeedBackActivity target, Object source) {
        target.content = (LinearLayout) finder.findRequiredView(source, R.id.content, "field 'content'");
        // The submit view serves both as the submit field and as the click target that triggers
        // submit().
        View view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'submit'");
        target.submit = (Button) view;
        view.setOnClickListener(new FeedBackActivity$$ViewInjector$1(target));
        target.scrollView = (ScrollView) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        return () -> reset(target);
    }

    /**
     * Only clears the fields; the click listener on the submit button stays attached.
     */
    public static void reset(FeedBackActivity target) {
        target.content = null;
        target.submit = null;
        target.scrollView = null;
    }
}
