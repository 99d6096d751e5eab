/*
 * Binds IDCardConfirmActivity's image, tip, name and number fields to views by id, and wires the
 * back and OK buttons to cancel() and confirm() through the two listener classes. The returned
 * Unbinder runs reset.
 */
package com.jalnovia.cm10085;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Finder;

public class IDCardConfirmActivity_ViewBinder implements butterknife.internal.ViewBinder<IDCardConfirmActivity> {
    public butterknife.Unbinder bind(Finder finder, final IDCardConfirmActivity target, Object source) {
        target.image = (ImageView) finder.findRequiredView(source, R.id.confirm_image, "field 'mImage'");
        target.tip = (TextView) finder.findRequiredView(source, R.id.confirm_tip, "field 'mTip'");
        target.name = (TextView) finder.findRequiredView(source, R.id.confirm_name, "field 'mName'");
        target.number = (TextView) finder.findRequiredView(source, R.id.confirm_number, "field 'mNumber'");
        // The back and OK buttons are not kept in fields; only their listeners are set.
        finder.findRequiredView(source, R.id.confirm_back, "method 'onClickBack'")
                .setOnClickListener(new IDCardConfirmActivity$$ViewInjector$1(target));
        finder.findRequiredView(source, R.id.confirm_ok, "method 'onClickOK'")
                .setOnClickListener(new IDCardConfirmActivity$$ViewInjector$2(target));
        return () -> reset(target);
    }

    /**
     * Nulls the four fields only; the button listeners remain set.
     */
    public static void reset(IDCardConfirmActivity target) {
        target.image = null;
        target.tip = null;
        target.name = null;
        target.number = null;
    }
}
