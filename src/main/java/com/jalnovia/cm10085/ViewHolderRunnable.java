/*
 * Runnable that calls the captured row holder's startVerify with the e_2 captured at creation.
 */
package com.jalnovia.cm10085;

import com.a.a.e_2;

final class ViewHolderRunnable
        implements Runnable
{
    private final HomeActivity.WorkOrderAdapter.ViewHolder holder;
    private final e_2 jsonObject;

    private ViewHolderRunnable(HomeActivity.WorkOrderAdapter.ViewHolder viewHolder, e_2 jsonObject)
    {
        this.holder = viewHolder;
        this.jsonObject = jsonObject;
    }

    public static Runnable create(HomeActivity.WorkOrderAdapter.ViewHolder viewHolder, e_2 jsonObject)
    {
        return new ViewHolderRunnable(viewHolder, jsonObject);
    }

    /**
     * The same record is used on every run, so running it twice starts verification twice for that
     * record.
     */
    @Override
    public void run()
    {
        this.holder.startVerify(this.jsonObject);
    }
}
