/*
 * Stand-in for the TY USB SDK's open listener (com.cylalix.usb.util.OnOpenListener): the events
 * TyCardApi's listener handles.
 */
package com.cylalix.usb.util;

public interface OnOpenListener {
    void onOpened();

    void onClosed();

    void onError(String strMsg);

    void onNotConnected();

    void onNotPower();

    void onDetached();

    void onCardOn();

    void onCardOff();

    void onDenied();

    void onNotFoundCard();
}
