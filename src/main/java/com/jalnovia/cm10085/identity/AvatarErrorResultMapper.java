/*
 * Shared, stateless mapper whose a_ casts its input to Throwable and returns com.f.a.a.v.a of it.
 * verifyIdentity attaches it right after the upload-info request.
 */
package com.jalnovia.cm10085.identity;

final class AvatarErrorResultMapper implements com.f.a.a.g_2
{
    private AvatarErrorResultMapper()
    {
    }

    private static final AvatarErrorResultMapper INSTANCE = new AvatarErrorResultMapper();

    public static com.f.a.a.g_2 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object a_(Object value)
    {
        return com.f.a.a.v.a((Throwable) value);
    }
}
