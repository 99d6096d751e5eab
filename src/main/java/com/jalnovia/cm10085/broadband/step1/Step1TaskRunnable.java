/*
 * Pairs a Step1Activity with one task. When n_ runs, it calls bindSuccessCallback with that task.
 * The task reference is fixed at creation.
 */
package com.jalnovia.cm10085.broadband.step1;

final class Step1TaskRunnable implements com.f.a.a.x {
    private final Step1Activity activity;
    private final com.f.a.a.s task;

    private Step1TaskRunnable(Step1Activity activity, com.f.a.a.s task) {
        this.activity = activity;
        this.task = task;
    }

    public static com.f.a.a.x create(Step1Activity activity, com.f.a.a.s task) {
        return new Step1TaskRunnable(activity, task);
    }

    @Override
    public void n_() {
        this.activity.bindSuccessCallback(this.task);
    }
}
