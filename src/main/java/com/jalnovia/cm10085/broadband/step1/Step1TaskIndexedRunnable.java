/*
 * Captures a Step1Activity, a task and two indices when created. Calling n_ later passes exactly
 * these to bindStandardCallback, in the same order. All fields are final, so repeated calls give
 * identical arguments.
 */
package com.jalnovia.cm10085.broadband.step1;

final class Step1TaskIndexedRunnable implements com.f.a.a.x {
    private final Step1Activity activity;
    private final com.f.a.a.s task;
    private final int firstIndex;
    /**
     * The two indices keep the order given to create, and bindStandardCallback receives them in
     * that order.
     */
    private final int secondIndex;

    private Step1TaskIndexedRunnable(Step1Activity activity, com.f.a.a.s task, int firstIndex, int secondIndex) {
        this.activity = activity;
        this.task = task;
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    public static com.f.a.a.x create(Step1Activity activity, com.f.a.a.s task, int firstIndex, int secondIndex) {
        return new Step1TaskIndexedRunnable(activity, task, firstIndex, secondIndex);
    }

    @Override
    public void n_() {
        this.activity.bindStandardCallback(this.task, this.firstIndex, this.secondIndex);
    }
}
