// Stands in for Agera's RepositoryCompiler (com.google.android.agera.RepositoryCompiler): one
// builder that is every state of u, records the directives and compiles them into a
// CompiledRepository. The callers never name it.
package com.f.a.a;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

@SuppressWarnings({"rawtypes", "unchecked"})
final class RepositoryCompiler implements u.REventSource, u.RFrequency, u.c_2, u.RTermination, u.RConfig {

    /** One recorded directive; the terminations are attached to the check/attempt before them. */
    static final class Directive {
        static final int GO_TO = 0, CHECK = 1, SEND_TO = 2, ATTEMPT_GET_FROM = 3, TRANSFORM = 4,
                GET_FROM = 5, THEN_TRANSFORM = 6, THEN_GET_FROM = 7, MERGE_IN = 8;

        final int kind;
        final Object operator;
        /** For CHECK/ATTEMPT_GET_FROM: null = orSkip, else the orEnd function. */
        g_2 orEnd;

        Directive(int kind, Object operator) {
            this.kind = kind;
            this.operator = operator;
        }
    }

    private final Object initialValue;
    private final List<Observable> eventSources = new ArrayList<>();
    private final List<Directive> directives = new ArrayList<>();
    private int deactivationConfig;
    private j notifyChecker;

    RepositoryCompiler(Object initialValue) {
        this.initialValue = initialValue;
    }

    private RepositoryCompiler add(int kind, Object operator) {
        directives.add(new Directive(kind, o.a(operator)));
        return this;
    }

    // REventSource
    @Override
    public RepositoryCompiler b(Observable... observables) {
        eventSources.addAll(Arrays.asList(observables));
        return this;
    }

    // RFrequency
    @Override
    public RepositoryCompiler d() {
        return this;
    }

    // RFlow
    @Override
    public RepositoryCompiler b(Executor executor) {
        return add(Directive.GO_TO, executor);
    }

    @Override
    public RepositoryCompiler b(p predicate) {
        return add(Directive.CHECK, predicate);
    }

    @Override
    public RepositoryCompiler b(q receiver) {
        return add(Directive.SEND_TO, receiver);
    }

    @Override
    public RepositoryCompiler d(w supplier) {
        return add(Directive.ATTEMPT_GET_FROM, supplier);
    }

    @Override
    public RepositoryCompiler d(g_2 function) {
        return add(Directive.TRANSFORM, function);
    }

    @Override
    public RepositoryCompiler b(w supplier, j merger) {
        return add(Directive.MERGE_IN, new Object[] {o.a(supplier), o.a(merger)});
    }

    @Override
    public RepositoryCompiler e(w supplier) {
        return add(Directive.GET_FROM, supplier);
    }

    @Override
    public RepositoryCompiler e(g_2 function) {
        return add(Directive.THEN_TRANSFORM, function);
    }

    @Override
    public RepositoryCompiler f(w supplier) {
        return add(Directive.THEN_GET_FROM, supplier);
    }

    // RTermination
    @Override
    public RepositoryCompiler e() {
        return this;
    }

    @Override
    public RepositoryCompiler f(g_2 function) {
        directives.get(directives.size() - 1).orEnd = o.a(function);
        return this;
    }

    // RConfig
    @Override
    public RepositoryCompiler c(int config) {
        deactivationConfig = config;
        return this;
    }

    @Override
    public RepositoryCompiler notifyIf(j checker) {
        notifyChecker = o.a(checker);
        return this;
    }

    @Override
    public s c() {
        return new CompiledRepository(initialValue, eventSources.toArray(new Observable[0]),
                directives.toArray(new Directive[0]), deactivationConfig, notifyChecker);
    }
}
