/*
 * Implements x for a row holder of HomeActivity.WorkOrderAdapter: n_ calls the holder's
 * handleRecordDetail with the s and the e_2 captured at creation.
 */
package com.jalnovia.cm10085;

import com.f.a.a.s;
import com.f.a.a.x;
import com.a.a.e_2;

final class ViewHolderBindAction
        implements x
{
    /**
     * All three values are fixed at creation, so every run of n_ acts on the same holder, call and
     * record.
     */
    private final HomeActivity.WorkOrderAdapter.ViewHolder holder;
    private final s call;
    private final e_2 jsonObject;

    private ViewHolderBindAction(HomeActivity.WorkOrderAdapter.ViewHolder viewHolder, s call, e_2 jsonObject)
    {
        this.holder = viewHolder;
        this.call = call;
        this.jsonObject = jsonObject;
    }

    public static x create(HomeActivity.WorkOrderAdapter.ViewHolder viewHolder, s call, e_2 jsonObject)
    {
        return new ViewHolderBindAction(viewHolder, call, jsonObject);
    }

    @Override
    public void n_()
    {
        this.holder.handleRecordDetail(this.call, this.jsonObject);
    }
}
