/*
 * Declares the product-selection step's contract: the presenter supplies the field list as an s
 * value and receives row, tab and next events, while View2 adds nothing to ViewDelegate.
 */
package com.jalnovia.cm10085.broadband.step3;

import com.jalnovia.cm10085.bean.KuandaiTariff;
import com.melvera.framework.ui.ViewDelegate;
import com.f.a.a.s;

import java.util.List;

interface SelectProductContract {
    interface Presenter extends com.melvera.framework.ui.Presenter {
        s<List<KuandaiTariff.Field>> getFields();

        void onItemSelected(int index);

        void onSingleSelected();

        void onMultipleSelected();

        void onNext();
    }

    interface View2 extends ViewDelegate<Presenter> {

    }
}
