/*
 * Callback that casts the delivered value to Boolean and calls onVerifySuccess. That method
 * removes the front image, clears the captured bitmap and shows the success alert.
 */
package com.jalnovia.cm10085.identity;

final class SuccessConsumer implements com.f.a.a.q
{
    private final PortraitVerifyPresenter owner;

    private SuccessConsumer(PortraitVerifyPresenter owner)
    {
        this.owner = owner;
    }

    public static com.f.a.a.q create(PortraitVerifyPresenter owner)
    {
        return new SuccessConsumer(owner);
    }

    public void a(Object value)
    {
        this.owner.onVerifySuccess((Boolean) value);
    }
}
