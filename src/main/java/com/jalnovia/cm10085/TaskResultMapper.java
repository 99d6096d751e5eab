/*
 * Stateless singleton implementing g_2. a_ casts its input to e_2 and returns whatever
 * ResultHelper.checkResult gives for it.
 */
package com.jalnovia.cm10085;

import com.f.a.a.g_2;
import com.melvera.framework.network.ResultHelper;

final class TaskResultMapper
        implements g_2
{
    private static final TaskResultMapper INSTANCE;

    static
    {
        INSTANCE = new TaskResultMapper();
    }

    private TaskResultMapper()
    {
    }

    public static g_2 getInstance()
    {
        return INSTANCE;
    }

    /**
     * Input that is not an e_2 throws ClassCastException before checkResult is reached.
     */
    @Override
    public Object a_(Object o)
    {
        return ResultHelper.checkResult((com.a.a.e_2) o);
    }
}
