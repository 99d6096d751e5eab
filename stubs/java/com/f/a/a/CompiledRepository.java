// Stands in for Agera's CompiledRepository (com.google.android.agera.CompiledRepository): while it
// has updatables it observes its event sources and runs the compiled flow on activation and once
// per main-Looper loop after updates; goTo moves the rest of the flow to an executor. A new value
// is notified (on the main Looper) when it differs from the old one (or as notifyIf decides).
// The callers never name it.
package com.f.a.a;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Flows run on a Handler of the main Looper. Agera's CompiledRepository extends BaseObservable,
 * which works on the Looper of the thread that created it.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
final class CompiledRepository extends b_2 implements s, x {

    private final Observable[] eventSources;
    private final RepositoryCompiler.Directive[] directives;
    private final int deactivationConfig;
    private final j notifyChecker;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable runFlowPerLoop = this::onLoop;

    private Object value;
    private boolean running;
    private boolean restartNeeded;
    private boolean cancelled;
    private boolean loopPending;

    CompiledRepository(Object initialValue, Observable[] eventSources,
            RepositoryCompiler.Directive[] directives, int deactivationConfig, j notifyChecker) {
        this.value = initialValue;
        this.eventSources = eventSources;
        this.directives = directives;
        this.deactivationConfig = deactivationConfig;
        this.notifyChecker = notifyChecker;
    }

    @Override
    public synchronized Object a() {
        return value;
    }

    @Override
    protected void b() {
        for (Observable source : eventSources) {
            source.a(this);
        }
        startFlow();
    }

    @Override
    protected void c() {
        for (Observable source : eventSources) {
            source.b(this);
        }
        synchronized (this) {
            restartNeeded = false;
            // Only the CANCEL_FLOW bit of the deactivation config is read. Agera's
            // RESET_TO_INITIAL_VALUE and SEND_INTERRUPT also contain that bit, so here they only
            // cancel the flow. Unlike Agera, they neither reset the value to the initial one nor
            // interrupt the thread running the flow.
            if (running && (deactivationConfig & u.CANCEL_FLOW) != 0) {
                cancelled = true;
            }
        }
    }

    /** An event source changed: run the flow once in this loop of the main Looper. */
    @Override
    public void n_() {
        synchronized (this) {
            if (loopPending) {
                return;
            }
            loopPending = true;
        }
        handler.post(runFlowPerLoop);
    }

    private void onLoop() {
        synchronized (this) {
            loopPending = false;
        }
        startFlow();
    }

    private void startFlow() {
        Object input;
        synchronized (this) {
            if (running) {
                restartNeeded = true;
                return;
            }
            running = true;
            cancelled = false;
            input = value;
        }
        runFrom(0, input);
    }

    private void runFrom(int index, Object input) {
        for (int i = index; i < directives.length; i++) {
            synchronized (this) {
                if (cancelled) {
                    endFlow(false, null);
                    return;
                }
            }
            RepositoryCompiler.Directive directive = directives[i];
            Object operator = directive.operator;
            switch (directive.kind) {
                case RepositoryCompiler.Directive.GO_TO: {
                    final int next = i + 1;
                    final Object carried = input;
                    ((Executor) operator).execute(() -> runFrom(next, carried));
                    return;
                }
                case RepositoryCompiler.Directive.CHECK:
                    if (!((p) operator).a(input)) {
                        terminate(directive, input);
                        return;
                    }
                    break;
                case RepositoryCompiler.Directive.SEND_TO:
                    ((q) operator).a(input);
                    break;
                case RepositoryCompiler.Directive.ATTEMPT_GET_FROM: {
                    v result = (v) ((w) operator).a();
                    if (!result.d()) {
                        terminate(directive, result.failureOrNull());
                        return;
                    }
                    input = result.e();
                    break;
                }
                case RepositoryCompiler.Directive.TRANSFORM:
                    input = ((g_2) operator).a_(input);
                    break;
                case RepositoryCompiler.Directive.GET_FROM:
                    input = ((w) operator).a();
                    break;
                case RepositoryCompiler.Directive.MERGE_IN: {
                    Object[] pair = (Object[]) operator;
                    input = ((j) pair[1]).a(input, ((w) pair[0]).a());
                    break;
                }
                case RepositoryCompiler.Directive.THEN_TRANSFORM:
                    endFlow(true, ((g_2) operator).a_(input));
                    return;
                case RepositoryCompiler.Directive.THEN_GET_FROM:
                    endFlow(true, ((w) operator).a());
                    return;
                default:
                    throw new IllegalStateException();
            }
        }
        endFlow(false, null);
    }

    /** orSkip ends without a new value; orEnd(function) ends with the function's value. */
    private void terminate(RepositoryCompiler.Directive directive, Object termInput) {
        if (directive.orEnd == null) {
            endFlow(false, null);
        } else {
            endFlow(true, directive.orEnd.a_(termInput));
        }
    }

    private void endFlow(boolean hasNewValue, Object newValue) {
        boolean notify = false;
        boolean restart;
        synchronized (this) {
            if (hasNewValue && !cancelled) {
                o.a(newValue);
                notify = notifyChecker != null
                        ? Boolean.TRUE.equals(notifyChecker.a(value, newValue))
                        : !newValue.equals(value);
                value = newValue;
            }
            running = false;
            restart = restartNeeded;
            restartNeeded = false;
        }
        if (notify) {
            f();
        }
        if (restart) {
            handler.post(this::startFlow);
        }
    }
}
