// Stands in for Agera's Repository (com.google.android.agera.Repository), under its obfuscated name:
// an Observable whose value is read with a() (Supplier.get()).
package com.f.a.a;

public interface s<T> extends Observable, w<T> {
}
