/*
 * Pairs a task with an index for a given Step1Activity. Calling n_ later invokes bindMenuCallback
 * with them, and because the fields are final, every call repeats the same arguments.
 */
package com.jalnovia.cm10085.broadband.step1;

final class Step1IndexedTaskRunnable implements com.f.a.a.x {
    private final Step1Activity activity;
    private final com.f.a.a.s task;
    private final int index;

    private Step1IndexedTaskRunnable(Step1Activity activity, com.f.a.a.s task, int index) {
        this.activity = activity;
        this.task = task;
        this.index = index;
    }

    public static com.f.a.a.x create(Step1Activity activity, com.f.a.a.s task, int index) {
        return new Step1IndexedTaskRunnable(activity, task, index);
    }

    @Override
    public void n_() {
        // The task is stored by reference, so bindMenuCallback receives the same object passed to
        // create.
        this.activity.bindMenuCallback(this.task, this.index);
    }
}
