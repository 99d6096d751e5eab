/*
 * Implements q by casting each value passed to a to e_2 and handing it to the activity's
 * bindPackageInfo; a value of another type throws ClassCastException.
 */
package com.jalnovia.cm10085.broadband.step2;

import com.f.a.a.q;
import com.a.a.e_2;

final class GeneralInfoConsumer implements q {
    private final GeneralInfoActivity activity;

    private GeneralInfoConsumer(GeneralInfoActivity activity) {
        this.activity = activity;
    }

    public static q create(GeneralInfoActivity activity) {
        return new GeneralInfoConsumer(activity);
    }

    @Override
    public void a(Object value) {
        activity.bindPackageInfo((e_2)value);

    }
}
