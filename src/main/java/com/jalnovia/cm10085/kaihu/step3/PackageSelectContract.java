/*
 * Declares both halves of a view/presenter pair for choosing a package. The view side supplies a
 * bill id and shows or hides progress and dialogs. The presenter side drives selecting,
 * confirming, loading and refreshing packages.
 */
package com.jalnovia.cm10085.kaihu.step3;

import com.jalnovia.cm10085.bean.PackageItem;
import com.melvera.framework.ui.Presenter;
import com.melvera.framework.ui.ViewDelegate;

interface PackageSelectContract {
    /**
     * Extends the framework's Presenter type, and the presenter interface below is parameterised
     * on this interface.
     */
    interface PackageSelectView extends Presenter {
        /*===============data==============*/

        /**
         * 获取用于查询的套餐名称
         */
        String getBillId();

        /**
         * 展示进度对话框
         */
        void showProgress();

        /**
         * 取消进度对话框
         */
        void hideProgress();

        /*===============ui==============*/

        /**
         * 关闭当前对话框
         */
        void dismissDialog();
    }

    /**
     * Typed as a ViewDelegate of the view interface above, so an implementation is tied to that
     * view.
     */
    interface PackageSelectPresenter extends ViewDelegate<PackageSelectView> {

        /*===============driver==============*/

        /**
         * 选择套餐
         */
        void selectPackage(PackageItem clickPackage);

        /**
         * 确认选择
         */
        void confirmPackage(PackageItem confirmPackage);

        /**
         * 加载套餐
         */
        void loadPackages();

        /**
         * 刷新套餐依赖的数据
         */
        void refreshPackages();
    }
}
