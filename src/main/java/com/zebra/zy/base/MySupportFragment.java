package com.zebra.zy.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the app's fragments. onCreateView inflates getLayout, binds it with ButterKnife and runs
 * afterCreate, initViews and initParams in that order; mDisposable lives from onCreateView to
 * onDestroyView, and so does the EventBus registration when setEventBusRegister says so.
 */
public abstract class MySupportFragment extends SupportFragment {
    protected Context mContext;
    protected CompositeDisposable mDisposable;

    protected abstract int getLayout();

    protected abstract void afterCreate(Bundle savedInstanceState);

    protected abstract void initViews();

    protected abstract void initParams();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
        mDisposable = new CompositeDisposable();
        afterCreate(savedInstanceState);
        initViews();
        initParams();
        if (setEventBusRegister()) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mDisposable.dispose();
    }

    /** Whether to register on EventBus; by default when the fragment has @Subscribe methods. */
    protected boolean setEventBusRegister() {
        return BaseActivity.hasSubscriber(this);
    }
}
