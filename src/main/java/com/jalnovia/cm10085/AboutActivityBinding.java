/*
 * Wires an AboutActivity's views to its fields and click handlers, and later undoes that wiring.
 * The constructor finds three TextViews by id and stores them on the target. It then finds five
 * clickable views and attaches debouncing listeners that call onBackPressed, openWebSite (two
 * views) or call (two views). Each clickable view is kept in a field so unbind can detach its
 * listener; unbind then clears everything and drops the target, so a second call throws.
 */
package com.jalnovia.cm10085;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class AboutActivityBinding<T extends AboutActivity> implements Unbinder
{
    protected T target;

    /**
     * These five fields are kept only so that unbind can remove the listeners set in the
     * constructor.
     */
    private View backView;
    private View openWebsiteView;
    private View websiteView;
    private View phoneView;
    private View callView;

    /**
     * Each lookup is required: if an id is missing from source, the quoted text names the field or
     * method in the failure, and the constructor stops there, leaving earlier assignments and
     * listeners in place. The target parameter is final so the anonymous listeners can capture it.
     */
    public AboutActivityBinding(final T target, Finder finder, Object source)
    {
        this.target = target;

        target.currentVersion = finder.findRequiredViewAsType(source, R.id.version, "field 'currentVersion'", TextView.class);
        target.updateDate = finder.findRequiredViewAsType(source, R.id.updateDate, "field 'updateDate'", TextView.class);
        target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        // The local view variable is reused for each clickable view, so it must be copied into its
        // field before the next lookup overwrites it.
        View view = finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onBackPressed();
            }
        });
        view = finder.findRequiredView(source, R.id.open_website, "method 'openWebSite'");
        this.openWebsiteView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.openWebSite();
            }
        });
        // A second view calls the same openWebSite handler, so two ids lead to one action; phone
        // and call below share call() in the same way.
        view = finder.findRequiredView(source, R.id.website, "method 'openWebSite'");
        this.websiteView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.openWebSite();
            }
        });
        view = finder.findRequiredView(source, R.id.phone, "method 'call'");
        this.phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.call();
            }
        });
        view = finder.findRequiredView(source, R.id.call, "method 'call'");
        this.callView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.call();
            }
        });
    }

    @Override
    public void unbind()
    {
        T target = this.target;
        // The target field doubles as the bound flag: null means unbind already ran.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target.currentVersion = null;
        target.updateDate = null;
        target.mTitle = null;
        // Removing each listener drops that listener's captured reference to the target before the
        // view reference is released.
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.openWebsiteView.setOnClickListener(null);
        this.openWebsiteView = null;
        this.websiteView.setOnClickListener(null);
        this.websiteView = null;
        this.phoneView.setOnClickListener(null);
        this.phoneView = null;
        this.callView.setOnClickListener(null);
        this.callView = null;
        this.target = null;
    }
}
