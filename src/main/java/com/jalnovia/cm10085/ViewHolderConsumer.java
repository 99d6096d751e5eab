/*
 * Implements q for a row holder. Each incoming value, cast to e_2, is passed to openNoPager as the
 * second argument, after the e_2 captured at creation.
 */
package com.jalnovia.cm10085;

import com.f.a.a.q;
import com.a.a.e_2;

final class ViewHolderConsumer
        implements q
{
    private final HomeActivity.WorkOrderAdapter.ViewHolder holder;
    private final e_2 jsonObject;

    private ViewHolderConsumer(HomeActivity.WorkOrderAdapter.ViewHolder viewHolder, e_2 jsonObject)
    {
        this.holder = viewHolder;
        this.jsonObject = jsonObject;
    }

    public static q create(HomeActivity.WorkOrderAdapter.ViewHolder viewHolder, e_2 jsonObject)
    {
        return new ViewHolderConsumer(viewHolder, jsonObject);
    }

    /**
     * The order matters: the captured record comes first and the delivered value second, and input
     * of another type fails the cast.
     */
    @Override
    public void a(Object o)
    {
        this.holder.openNoPager(this.jsonObject, (e_2) o);
    }
}
