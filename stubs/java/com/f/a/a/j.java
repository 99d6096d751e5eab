// Stands in for Agera's Merger (com.google.android.agera.Merger), under its obfuscated name.
package com.f.a.a;

public interface j<A, B, R> {

    /** merge(first, second) */
    R a(A first, B second);
}
