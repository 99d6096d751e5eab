/*
 * Stateless mapper that casts its input to Throwable and returns com.f.a.a.v.a of it.
 * submitIdentity applies it right after the front-image upload request.
 */
package com.jalnovia.cm10085.identity;

final class FrontErrorResultMapper implements com.f.a.a.g_2
{
    private FrontErrorResultMapper()
    {
    }

    private static final FrontErrorResultMapper INSTANCE = new FrontErrorResultMapper();

    public static com.f.a.a.g_2 getInstance()
    {
        return INSTANCE;
    }

    public Object a_(Object value)
    {
        return com.f.a.a.v.a((Throwable) value);
    }
}
