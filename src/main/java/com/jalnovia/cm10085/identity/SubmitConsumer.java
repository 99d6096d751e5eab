/*
 * Callback that casts the delivered value to Boolean and calls onUploadSuccess, which ignores it
 * and runs submitIdentity. subscribeUploadInfo registers it.
 */
package com.jalnovia.cm10085.identity;

final class SubmitConsumer implements com.f.a.a.q
{
    private final PortraitVerifyPresenter owner;

    private SubmitConsumer(PortraitVerifyPresenter owner)
    {
        this.owner = owner;
    }

    public static com.f.a.a.q create(PortraitVerifyPresenter owner)
    {
        return new SubmitConsumer(owner);
    }

    public void a(Object value)
    {
        this.owner.onUploadSuccess((Boolean) value);
    }
}
