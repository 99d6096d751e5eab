// Stands in for Agera's Supplier (com.google.android.agera.Supplier), under its obfuscated name.
package com.f.a.a;

public interface w<T> {

    /** get() */
    T a();
}
