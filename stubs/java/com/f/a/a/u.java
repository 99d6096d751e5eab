// Stands in for Agera's RepositoryCompilerStates (com.google.android.agera.RepositoryCompilerStates),
// under its obfuscated name. c_2 is RFlow (named by the callers); the other states are never named
// by the callers and keep Agera's names. Only the directives the app calls are offered; the value
// types of the then/orEnd functions are left open ('?'), since the callers mix typed and raw chains.
package com.f.a.a;

import java.util.concurrent.Executor;

public interface u {

    /** Agera's RepositoryConfig.CANCEL_FLOW, the value the callers pass to c(int). */
    int CANCEL_FLOW = 1;

    interface REventSource<TVal, TStart> {
        /** observe(observables...) */
        RFrequency<TVal, TStart> b(Observable... observables);
    }

    interface RFrequency<TVal, TStart> {
        /** onUpdatesPerLoop() */
        c_2<TVal, TStart, ?> d();
    }

    /** RFlow (with RSyncFlow's directives). */
    interface c_2<TVal, TPre, TSelf extends c_2<TVal, TPre, TSelf>> {
        /** goTo(executor) */
        TSelf b(Executor executor);

        /** check(predicate) */
        RTermination<TVal, TPre, TSelf> b(p<? super TPre> predicate);

        /** sendTo(receiver) */
        TSelf b(q<? super TPre> receiver);

        /** attemptGetFrom(supplier) */
        <TCur> RTermination<TVal, Throwable, c_2<TVal, TCur, ?>> d(w<? extends v<? extends TCur>> supplier);

        /** transform(function) */
        <TCur> c_2<TVal, TCur, ?> d(g_2<? super TPre, TCur> function);

        /** mergeIn(supplier, merger) */
        <TAdd, TCur> c_2<TVal, TCur, ?> b(w<TAdd> supplier, j<? super TPre, ? super TAdd, TCur> merger);

        /** getFrom(supplier) */
        <TCur> c_2<TVal, TCur, ?> e(w<TCur> supplier);

        /** thenTransform(function) */
        RConfig<TVal> e(g_2<? super TPre, ?> function);

        /** thenGetFrom(supplier) */
        RConfig<TVal> f(w<?> supplier);
    }

    /** RTermination; TRet is always an RFlow here (check, attemptGetFrom). */
    interface RTermination<TVal, TTerm, TRet extends c_2> {
        /** orSkip() */
        TRet e();

        /** orEnd(function) */
        TRet f(g_2<? super TTerm, ?> function);
    }

    interface RConfig<TVal> {
        /** onDeactivation(config): CANCEL_FLOW stops a running flow at its next directive. */
        RConfig<TVal> c(int config);

        /** notifyIf(checker): whether an update is sent for (old value, new value). */
        RConfig<TVal> notifyIf(j<? super TVal, ? super TVal, Boolean> checker);

        /** compile(): typed by the caller's target, since initial values like v.b() come untyped. */
        <T> s<T> c();
    }
}
