// Stands in for Agera's Repositories (com.google.android.agera.Repositories), under its obfuscated
// name: a(value) = repositoryWithInitialValue, b(value) = mutableRepository.
package com.f.a.a;

public final class r {

    private r() {
    }

    /** repositoryWithInitialValue(initialValue) */
    @SuppressWarnings("unchecked")
    public static <T> u.REventSource<T, T> a(T initialValue) {
        return new RepositoryCompiler(o.a(initialValue));
    }

    /** mutableRepository(initialValue) */
    public static <T> l<T> b(T initialValue) {
        return new MutableRepository<>(o.a(initialValue));
    }

    private static final class MutableRepository<T> extends b_2 implements l<T> {
        private T value;

        MutableRepository(T value) {
            this.value = value;
        }

        @Override
        public synchronized T a() {
            return value;
        }

        @Override
        public void a(T newValue) {
            o.a(newValue);
            synchronized (this) {
                if (newValue.equals(value)) {
                    return;
                }
                value = newValue;
            }
            f();
        }
    }
}
