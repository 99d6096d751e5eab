// Stands in for Agera's Observable (com.google.android.agera.Observable); the callers never name
// it, so it keeps its real name.
package com.f.a.a;

public interface Observable {

    /** addUpdatable(updatable) */
    void a(x updatable);

    /** removeUpdatable(updatable) */
    void b(x updatable);
}
