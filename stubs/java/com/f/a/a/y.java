// Stands in for Agera's UpdateDispatcher (com.google.android.agera.UpdateDispatcher), under its
// obfuscated name: n_() sends an update to every updatable added with a(x).
package com.f.a.a;

public interface y extends Observable, x {
}
