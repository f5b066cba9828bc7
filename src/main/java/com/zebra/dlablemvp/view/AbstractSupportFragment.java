package com.zebra.dlablemvp.view;

import android.os.Bundle;

import com.zebra.dlablemvp.factory.CreatePresenter;
import com.zebra.dlablemvp.factory.PresenterMvpFactory;
import com.zebra.dlablemvp.presenter.BaseMvpPresenter;
import com.zebra.dlablemvp.proxy.PresenterProxyInterface;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment base of the MVP screens. The presenter comes from the factory, by default the class named
 * in the subclass's {@link CreatePresenter}; it is created on first use, gets this fragment as its
 * view in onCreate and loses it in onDestroy. The presenter object itself stays reachable after
 * onDestroy.
 */
public abstract class AbstractSupportFragment<V extends BaseMvpView, P extends BaseMvpPresenter<V>>
        extends SupportFragment implements PresenterProxyInterface<V, P> {

    private PresenterMvpFactory<V, P> mPresenterFactory = this::createAnnotatedPresenter;
    private P mPresenter;

    @SuppressWarnings("unchecked")
    private P createAnnotatedPresenter() {
        Class<? extends BaseMvpPresenter> type = getClass().getAnnotation(CreatePresenter.class).value();
        try {
            return (P) type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }

    @Override
    public void setPresenterFactory(PresenterMvpFactory<V, P> presenterFactory) {
        mPresenterFactory = presenterFactory;
    }

    @Override
    public PresenterMvpFactory<V, P> getPresenterFactory() {
        return mPresenterFactory;
    }

    @Override
    public P getMvpPresenter() {
        if (mPresenter == null) {
            mPresenter = mPresenterFactory.createMvpPresenter();
        }
        return mPresenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpPresenter().onCreatePersenter(savedInstanceState);
        getMvpPresenter().onAttachMvpView((V) this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMvpPresenter().onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getMvpPresenter().onDetachMvpView();
        getMvpPresenter().onDestroyPersenter();
    }
}
