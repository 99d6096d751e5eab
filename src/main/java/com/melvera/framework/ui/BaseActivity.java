/*
 * Base activity that owns a view delegate. onCreate builds it, shows its root view, links it back
 * to this activity, then runs onViewReady before the delegate's init. onDestroy runs destroy, then
 * onViewRelease, before dropping it.
 */
package com.melvera.framework.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

public abstract class BaseActivity <T extends ViewDelegate> extends AppCompatActivity implements Presenter {
	protected T presenter;

	/**
	 * 子类重写此方法，返回一个实际的视图代理类
	 * @param context
	 * @param root
	 * @return
	 */
	protected abstract T createDelegate(Context context, ViewGroup root);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = createDelegate(this, null);
		setContentView(presenter.getView());
		presenter.setPresenter(this);
		onViewReady();
		presenter.init();
	}


	@Override
	protected void onDestroy() {
		presenter.destroy();

		onViewRelease();

		// Cleared only after onViewRelease, so subclasses can still use the delegate there.
		presenter = null;
		super.onDestroy();
	}

	/**
	 * View负责人释放时调用
	 */
	protected void onViewRelease() {

	}

	/**
	 * 绑定ButterKnife，初始化视图完毕，ViewDelegate.init()之前调用
	 */
	protected void onViewReady() {

	}
}
