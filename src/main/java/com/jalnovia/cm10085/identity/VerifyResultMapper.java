/*
 * Stateless mapper that delegates to verifyResult, turning the submitToCheck reply into success or
 * a coded ApiException. It is the last mapping before the chain's c() call in submitIdentity.
 */
package com.jalnovia.cm10085.identity;

final class VerifyResultMapper implements com.f.a.a.g_2
{
    private VerifyResultMapper()
    {
    }

    private static final VerifyResultMapper INSTANCE = new VerifyResultMapper();

    public static com.f.a.a.g_2 getInstance()
    {
        return INSTANCE;
    }

    public Object a_(Object value)
    {
        return PortraitVerifyPresenter.verifyResult((com.a.a.e_2) value);
    }
}
