/*
 * Stateless mapper that delegates to identityUploadFailure, which ignores the response and returns
 * a fixed identity-upload ApiException result. It sits right after FrontUploadOkPredicate in
 * submitIdentity's chain.
 */
package com.jalnovia.cm10085.identity;

final class IdentityFailureMapper implements com.f.a.a.g_2
{
    private IdentityFailureMapper()
    {
    }

    private static final IdentityFailureMapper INSTANCE = new IdentityFailureMapper();

    public static com.f.a.a.g_2 getInstance()
    {
        return INSTANCE;
    }

    public Object a_(Object value)
    {
        return PortraitVerifyPresenter.identityUploadFailure((com.a.a.e_2) value);
    }
}
