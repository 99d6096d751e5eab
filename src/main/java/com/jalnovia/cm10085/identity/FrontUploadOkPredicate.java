/*
 * Stateless predicate that casts its input to com.a.a.e_2. It is true only when isFrontUploadOk
 * finds returnCode "0000", and it follows the front-image upload in submitIdentity's chain.
 */
package com.jalnovia.cm10085.identity;

final class FrontUploadOkPredicate implements com.f.a.a.p
{
    private FrontUploadOkPredicate()
    {
    }

    private static final FrontUploadOkPredicate INSTANCE = new FrontUploadOkPredicate();

    public static com.f.a.a.p getInstance()
    {
        return INSTANCE;
    }

    public boolean a(Object value)
    {
        return PortraitVerifyPresenter.isFrontUploadOk((com.a.a.e_2) value);
    }
}
