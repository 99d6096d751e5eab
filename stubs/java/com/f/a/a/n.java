// Stands in for Agera's Observables (com.google.android.agera.Observables), under its obfuscated
// name: a(handler) is updateDispatcher(ActivationHandler).
package com.f.a.a;

public final class n {

    private n() {
    }

    /** updateDispatcher(activationHandler) */
    public static y a(a_2 activationHandler) {
        return new Dispatcher(o.a(activationHandler));
    }

    private static final class Dispatcher extends b_2 implements y {
        private final a_2 activationHandler;

        Dispatcher(a_2 activationHandler) {
            this.activationHandler = activationHandler;
        }

        @Override
        protected void b() {
            activationHandler.a(this);
        }

        @Override
        protected void c() {
            activationHandler.b(this);
        }

        @Override
        public void n_() {
            f();
        }
    }
}
