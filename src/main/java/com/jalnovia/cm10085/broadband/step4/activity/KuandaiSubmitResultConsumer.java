/*
 * Adapts a result callback to KuandaiSubmitSuccessActivity. create fixes the activity and a name.
 * Each call to a passes that name, unchanged, and the received e_2 object to onPaperFreeResult.
 */
package com.jalnovia.cm10085.broadband.step4.activity;


final class KuandaiSubmitResultConsumer implements com.h.a.a.i.a_2 {
    private final KuandaiSubmitSuccessActivity activity;
    private final String name;

    private KuandaiSubmitResultConsumer(KuandaiSubmitSuccessActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    public static com.h.a.a.i.a_2 create(final KuandaiSubmitSuccessActivity activity, final String name) {
        return new KuandaiSubmitResultConsumer(activity, name);
    }

    @Override
    public void a(com.a.a.e_2 jsonObject) {
        this.activity.onPaperFreeResult(this.name, jsonObject);
    }
}
