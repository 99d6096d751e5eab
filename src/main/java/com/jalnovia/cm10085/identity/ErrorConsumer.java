/*
 * Callback that casts the delivered value to Throwable and passes it to onVerifyError.
 * subscribeVerify registers it for the outcome of the final verification chain.
 */
package com.jalnovia.cm10085.identity;

final class ErrorConsumer implements com.f.a.a.q
{
    private final PortraitVerifyPresenter owner;

    private ErrorConsumer(PortraitVerifyPresenter owner)
    {
        this.owner = owner;
    }

    public static com.f.a.a.q create(PortraitVerifyPresenter owner)
    {
        return new ErrorConsumer(owner);
    }

    public void a(Object value)
    {
        this.owner.onVerifyError((Throwable) value);
    }
}
