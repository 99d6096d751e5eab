/*
 * Stateless singleton implementing g_2, whose a_ casts its input to Throwable and returns
 * com.f.a.a.v.a applied to it.
 */
package com.jalnovia.cm10085;

import com.f.a.a.g_2;

final class TaskErrorMapper
        implements g_2
{
    private static final TaskErrorMapper INSTANCE;

    static
    {
        INSTANCE = new TaskErrorMapper();
    }

    private TaskErrorMapper()
    {
    }

    public static g_2 getInstance()
    {
        return INSTANCE;
    }

    /**
     * Input that is not a Throwable throws ClassCastException.
     */
    @Override
    public Object a_(Object o)
    {
        return com.f.a.a.v.a((Throwable) o);
    }
}
