// Stands in for Agera's Predicate (com.google.android.agera.Predicate), under its obfuscated name.
package com.f.a.a;

public interface p<T> {

    /** apply(value) */
    boolean a(T value);
}
