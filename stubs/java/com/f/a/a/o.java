// Stands in for Agera's Preconditions (com.google.android.agera.Preconditions), under its
// obfuscated name.
package com.f.a.a;

public final class o {

    private o() {
    }

    /** checkNotNull(object) */
    public static <T> T a(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }
}
