/*
 * Dialog dismiss listener that, on any dismissal, passes the stored context and the dismissed
 * dialog to App.redirectToLogin.
 */
package com.jalnovia.cm10085;

import android.content.Context;
import android.content.DialogInterface;

final class AppDismissListener
        implements DialogInterface.OnDismissListener
{
    private final Context context;

    private AppDismissListener(Context context)
    {
        this.context = context;
    }

    /**
     * This is the only way to build one, since the constructor is private.
     */
    public static DialogInterface.OnDismissListener create(Context context)
    {
        return new AppDismissListener(context);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface)
    {
        App.redirectToLogin(this.context, dialogInterface);
    }
}
