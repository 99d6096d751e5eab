/*
 * Stateless mapper that delegates to portraitUploadFailure, which ignores its argument and returns
 * a fixed photo-upload ApiException result. It sits right after PortraitUploadOkPredicate in
 * submitIdentity's chain.
 */
package com.jalnovia.cm10085.identity;

final class PortraitUploadFailureMapper implements com.f.a.a.g_2 {

    private PortraitUploadFailureMapper() {}

    private static final PortraitUploadFailureMapper INSTANCE = new PortraitUploadFailureMapper();

    public static com.f.a.a.g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a_(Object t) {
        return PortraitVerifyPresenter.portraitUploadFailure((com.a.a.e_2) t);
    }
}
