// Stands in for Agera's Result (com.google.android.agera.Result), under its obfuscated name:
// static b(value) = success, a(throwable) = failure, b() = absent (a failure whose cause is the
// absence); a(q) = ifSucceededSendTo, b(q) = ifFailedSendTo, d() = succeeded, e() = get.
package com.f.a.a;

import java.util.NoSuchElementException;

public final class v<T> {

    private static final Throwable ABSENT_THROWABLE = new NoSuchElementException("Absent");
    private static final Throwable FAILURE_THROWABLE = new IllegalStateException("Failure");
    private static final v<Object> ABSENT = new v<>(null, ABSENT_THROWABLE);

    private final T value;
    private final Throwable failure;

    private v(T value, Throwable failure) {
        this.value = value;
        this.failure = failure;
    }

    /** success(value) */
    public static <T> v<T> b(T value) {
        return new v<>(o.a(value), null);
    }

    /** failure(throwable) */
    public static <T> v<T> a(Throwable failure) {
        return failure == ABSENT_THROWABLE ? v.<T>b() : new v<T>(null, o.a(failure));
    }

    /** failure(): a failure without a specific cause. */
    public static <T> v<T> a() {
        return new v<T>(null, FAILURE_THROWABLE);
    }

    /** absent() */
    @SuppressWarnings("unchecked")
    public static <T> v<T> b() {
        return (v<T>) ABSENT;
    }

    /** succeeded() */
    public boolean d() {
        return value != null;
    }

    /** get(): the value; throws if this is a failure. */
    public T e() {
        if (value == null) {
            throw new IllegalStateException("Result is failed or absent", failure);
        }
        return value;
    }

    /** ifSucceededSendTo(receiver) */
    public v<T> a(q<? super T> receiver) {
        if (value != null) {
            receiver.a(value);
        }
        return this;
    }

    /** ifFailedSendTo(receiver): also for absent, as in Agera. */
    public v<T> b(q<? super Throwable> receiver) {
        if (failure != null) {
            receiver.a(failure);
        }
        return this;
    }

    /** failureOrNull() */
    Throwable failureOrNull() {
        return failure;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof v)) {
            return false;
        }
        v<?> other = (v<?>) o;
        return (value == null ? other.value == null : value.equals(other.value))
                && (failure == null ? other.failure == null : failure.equals(other.failure));
    }

    @Override
    public int hashCode() {
        return 31 * (value == null ? 0 : value.hashCode()) + (failure == null ? 0 : failure.hashCode());
    }

    @Override
    public String toString() {
        if (this == ABSENT) {
            return "Result{Absent}";
        }
        return value != null ? "Result{Success; value=" + value + "}" : "Result{Failure; failure=" + failure + "}";
    }
}
