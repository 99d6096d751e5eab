// Stands in for Agera's Updatable (com.google.android.agera.Updatable), under its obfuscated name.
package com.f.a.a;

public interface x {

    /** update() */
    void n_();
}
