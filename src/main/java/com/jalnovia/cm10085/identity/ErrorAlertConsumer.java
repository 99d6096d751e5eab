/*
 * Callback that casts the delivered value to Throwable and passes it to onUploadError, which hides
 * loading and shows an alert. subscribeUploadInfo registers it for the upload-info stage.
 */
package com.jalnovia.cm10085.identity;

final class ErrorAlertConsumer implements com.f.a.a.q
{
    private final PortraitVerifyPresenter owner;

    private ErrorAlertConsumer(PortraitVerifyPresenter owner)
    {
        this.owner = owner;
    }

    public static com.f.a.a.q create(PortraitVerifyPresenter owner)
    {
        return new ErrorAlertConsumer(owner);
    }

    public void a(Object value)
    {
        this.owner.onUploadError((Throwable) value);
    }
}
