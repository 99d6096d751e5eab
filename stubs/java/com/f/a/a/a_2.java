// Stands in for Agera's ActivationHandler (com.google.android.agera.ActivationHandler), under its
// obfuscated name.
package com.f.a.a;

public interface a_2 {

    /** observableActivated(caller): the first updatable was added. */
    void a(y caller);

    /** observableDeactivated(caller): the last updatable was removed. */
    void b(y caller);
}
