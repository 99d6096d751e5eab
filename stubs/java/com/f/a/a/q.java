// Stands in for Agera's Receiver (com.google.android.agera.Receiver), under its obfuscated name.
package com.f.a.a;

public interface q<T> {

    /** accept(value) */
    void a(T value);
}
