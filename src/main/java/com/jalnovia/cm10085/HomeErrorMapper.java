/*
 * Stateless singleton implementing g_2, whose a_ casts its input to Throwable and returns
 * com.f.a.a.v.a applied to it.
 */
package com.jalnovia.cm10085;

import com.f.a.a.g_2;

final class HomeErrorMapper
        implements g_2
{
    private static final HomeErrorMapper INSTANCE;

    static
    {
        INSTANCE = new HomeErrorMapper();
    }

    private HomeErrorMapper()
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
