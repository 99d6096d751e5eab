// Stands in for Agera's Function (com.google.android.agera.Function), under its obfuscated name.
package com.f.a.a;

public interface g_2<F, T> {

    /** apply(input) */
    T a_(F input);
}
