package com.zebra.dlablemvp.factory;

import com.zebra.dlablemvp.presenter.BaseMvpPresenter;
import com.zebra.dlablemvp.view.BaseMvpView;

/**
 * 创建{@link BaseMvpPresenter}扩展类工厂
 */
public interface PresenterMvpFactory<V extends BaseMvpView, P extends BaseMvpPresenter<V>> {
    /**
     * 创建Presenter，只需要实现该方法即可
     */
    P createMvpPresenter();
}
