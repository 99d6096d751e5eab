/*
 * Predicate bound to a presenter that passes each response to parseUploadResponse. A true result
 * therefore also stores PIC_KEY, UPLOAD_PHOTO_URL and possibly INDICTSEQ on that presenter as a
 * side effect.
 */
package com.jalnovia.cm10085.identity;

final class ResponseSuccessPredicate implements com.f.a.a.p
{
    private final PortraitVerifyPresenter owner;

    private ResponseSuccessPredicate(PortraitVerifyPresenter owner)
    {
        this.owner = owner;
    }

    public static com.f.a.a.p create(PortraitVerifyPresenter owner)
    {
        return new ResponseSuccessPredicate(owner);
    }

    public boolean a(Object value)
    {
        return this.owner.parseUploadResponse((com.a.a.e_2) value);
    }
}
