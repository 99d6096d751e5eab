/*
 * Single-method listener that is handed one untyped value through accept.
 */
package com.jalnovia.cm10085.broadband.step4.view.pickView.callback;

public interface Callback {
    void accept(Object value);
}
