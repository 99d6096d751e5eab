/*
 * Keeps an activity and a step object from the static of factory; when n_ runs, it passes that
 * same step to the activity's subscribeToTask, so each instance only ever subscribes the step it
 * was created with.
 */
package com.jalnovia.cm10085.broadband.step2;


final class ChangePackageStepTask implements com.f.a.a.x {
    private final ChangePackageActivity activity;
    private final com.f.a.a.s step;

    private ChangePackageStepTask(ChangePackageActivity changePackageActivity, com.f.a.a.s step) {
        this.activity = changePackageActivity;
        this.step = step;
    }

    public static com.f.a.a.x of(ChangePackageActivity changePackageActivity, com.f.a.a.s step) {
        return new ChangePackageStepTask(changePackageActivity, step);
    }

    @Override
    public void n_() {
        this.activity.subscribeToTask(this.step);
    }
}
