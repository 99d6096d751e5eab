/*
 * Stateless singleton implementing g_2. a_ casts its input to e_2 and returns whatever the static
 * HomeActivity.parseServiceResponse produces.
 */
package com.jalnovia.cm10085;

import com.f.a.a.g_2;

final class HomeOrderMapper
        implements g_2
{
    private static final HomeOrderMapper INSTANCE;

    static
    {
        INSTANCE = new HomeOrderMapper();
    }

    private HomeOrderMapper()
    {
    }

    public static g_2 instance()
    {
        return INSTANCE;
    }

    /**
     * Input that is not an e_2 throws ClassCastException.
     */
    @Override
    public Object a_(Object o)
    {
        return HomeActivity.parseServiceResponse((com.a.a.e_2) o);
    }
}
