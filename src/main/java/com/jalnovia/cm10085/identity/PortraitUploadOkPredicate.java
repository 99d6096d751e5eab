/*
 * Stateless predicate that casts its input to com.a.a.e_2. It is true only when isPortraitUploadOk
 * finds returnCode "0000", and it follows the portrait upload in submitIdentity's chain.
 */
package com.jalnovia.cm10085.identity;

final class PortraitUploadOkPredicate implements com.f.a.a.p {

    private PortraitUploadOkPredicate() {}

    private static final PortraitUploadOkPredicate INSTANCE = new PortraitUploadOkPredicate();

    public static com.f.a.a.p getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean a(Object t) {
        return PortraitVerifyPresenter.isPortraitUploadOk((com.a.a.e_2) t);
    }
}
