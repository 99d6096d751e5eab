/*
 * Shared, stateless mapper that casts its input to com.a.a.e_2 and delegates to toBeanResult,
 * which wraps the whole response in an ApiException. verifyIdentity's chain uses it.
 */
package com.jalnovia.cm10085.identity;

final class BeanResultMapper implements com.f.a.a.g_2
{
    private BeanResultMapper()
    {
    }

    private static final BeanResultMapper INSTANCE = new BeanResultMapper();

    public static com.f.a.a.g_2 getInstance()
    {
        return INSTANCE;
    }

    public Object a_(Object value)
    {
        return PortraitVerifyPresenter.toBeanResult((com.a.a.e_2) value);
    }
}
