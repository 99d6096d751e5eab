package com.jalnovia.cm10085.broadband.step2;

import com.async.stream.core.Consumer;
import com.a.a.e_2;

final class GeneralInfoConsumer implements Consumer {
    private final GeneralInfoActivity activity;

    private GeneralInfoConsumer(GeneralInfoActivity activity) {
        this.activity = activity;
    }

    public static Consumer create(GeneralInfoActivity activity) {
        return new GeneralInfoConsumer(activity);
    }

    @Override
    public void accept(Object value) {
        // Value must be a JsonObject, or a ClassCastException is thrown. The activity stays
        // referenced while this consumer lives.
        activity.bindPackageInfo((e_2)value);

    }
}
