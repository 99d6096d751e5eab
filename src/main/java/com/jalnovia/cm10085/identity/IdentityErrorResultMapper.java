/*
 * Stateless mapper that casts its input to Throwable and returns com.f.a.a.v.a of it.
 * submitIdentity applies it right after the submitToCheck request.
 */
package com.jalnovia.cm10085.identity;

final class IdentityErrorResultMapper implements com.f.a.a.g_2
{
    private IdentityErrorResultMapper()
    {
    }

    private static final IdentityErrorResultMapper INSTANCE = new IdentityErrorResultMapper();

    public static com.f.a.a.g_2 getInstance()
    {
        return INSTANCE;
    }

    public Object a_(Object value)
    {
        return com.f.a.a.v.a((Throwable) value);
    }
}
