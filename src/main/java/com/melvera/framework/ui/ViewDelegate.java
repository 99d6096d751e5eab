/*
 * Contract for a view-side object: it receives its presenter, exposes its root View, and gets init
 * and destroy calls from its owner.
 */
package com.melvera.framework.ui;

import android.view.View;

public interface ViewDelegate<T extends Presenter> {

    /**
     * 设置ViewDelegate持有对应的Presenter
     *
     * @param presenter
     */
    void setPresenter(T presenter);

    /**
     * 持有者初始化视图完毕后调用
     */
    void init();

    /**
     * 持有者销毁时调用，以便取消对持有者以及其他对象的引用
     */
    void destroy();

    /**
     * 获取实际的根View
     */
    View getView();


}
