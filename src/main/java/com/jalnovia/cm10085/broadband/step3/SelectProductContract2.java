/*
 * Pairs two interfaces: the inner Presenter extends ViewDelegate of Model and handles group
 * selection and value display by position, while the inner Model extends the framework Presenter
 * and exposes the field, label and option and sets a value at a position.
 */
package com.jalnovia.cm10085.broadband.step3;

import com.jalnovia.cm10085.bean.KuandaiTariff;
import com.melvera.framework.ui.ViewDelegate;

interface SelectProductContract2 {

    interface Presenter extends ViewDelegate<Model> {

        void selectGroup(int position);

        void showValues(int position, KuandaiTariff.Group group);
    }

    interface Model extends com.melvera.framework.ui.Presenter {

        KuandaiTariff.Field getField();

        String getLabel();

        KuandaiTariff.Option getOption();

        void setOption(KuandaiTariff.Option option);

        void setValue(int position, KuandaiTariff.Value value);
    }
}
