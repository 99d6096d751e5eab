// Stands in for Agera's MutableRepository (com.google.android.agera.MutableRepository), under its
// obfuscated name: a() reads, a(value) sets (Receiver.accept) and notifies when the value changed.
package com.f.a.a;

public interface l<T> extends s<T>, q<T> {
}
