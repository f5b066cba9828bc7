package com.zebra.dlablemvp.proxy;

import com.zebra.dlablemvp.factory.PresenterMvpFactory;
import com.zebra.dlablemvp.presenter.BaseMvpPresenter;
import com.zebra.dlablemvp.view.BaseMvpView;

/**
 * 逻辑层与P层的代理接口
 */
public interface PresenterProxyInterface<V extends BaseMvpView, P extends BaseMvpPresenter<V>> {
    /**
     * 设置{@link PresenterMvpFactory}用来创建{@link BaseMvpPresenter}
     */
    void setPresenterFactory(PresenterMvpFactory<V, P> presenterFactory);

    /**
     * 获取{@link PresenterMvpFactory}用来创建{@link BaseMvpPresenter}
     */
    PresenterMvpFactory<V, P> getPresenterFactory();

    /**
     * 获取绑定V层Presenter
     */
    P getMvpPresenter();
}
