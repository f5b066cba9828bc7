package com.zebra.zy.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.gyf.immersionbar.ImmersionBar;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.zebra.dlabellib.utils.ChangeLanguageUtils;
import com.zebra.zy.R;
import com.zebra.zy.ui.print.PrintFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of every activity. onCreate sets the layout from getLayoutId, binds it with ButterKnife,
 * styles the status bar, then runs afterCreate and initDataAndEvent; an activity with @Subscribe
 * methods is registered on EventBus until onDestroy, which also disposes mDisposable. The chosen app
 * language ("lan") is applied to every activity.
 */
public abstract class BaseActivity extends SupportActivity {
    protected Context mContext;
    protected Activity mActivity;
    protected CompositeDisposable mDisposable;
    private LoadingDialog mLoadingDialog;

    protected abstract int getLayoutId();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ChangeLanguageUtils.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        mDisposable = new CompositeDisposable();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initStatusBar();
        afterCreate(savedInstanceState);
        initDataAndEvent();
        if (hasSubscriber(this)) {
            EventBus.getDefault().register(this);
        }
        View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!setupRenderFinishListener()) {
                    decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mDisposable.dispose();
        if (mLoadingDialog != null) {
            mLoadingDialog.close();
        }
    }

    /** Runs after the layout is set and bound. */
    protected void afterCreate(Bundle savedInstanceState) {
    }

    /** Runs after afterCreate. */
    protected void initDataAndEvent() {
    }

    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * Called once the window has been laid out; return true to be called again after the next
     * layout.
     */
    protected boolean setupRenderFinishListener() {
        return false;
    }

    /** The activity's loading dialog, created on first use. */
    public LoadingDialog getLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        return mLoadingDialog;
    }

    /** Dims the activity's window to alpha (1 = normal), e.g. behind a popup. */
    public void setWindowBackground(Activity activity, float alpha) {
        PrintFragment.setBackgroundAlpha(activity, alpha);
    }

    /** Whether o declares a method EventBus would deliver to (EventBus refuses to register others). */
    static boolean hasSubscriber(Object o) {
        for (Method method : o.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }
}
