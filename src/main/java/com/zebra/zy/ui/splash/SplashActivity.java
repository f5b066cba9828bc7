/*
 * Shows the splash layout for one second, then opens the main screen and finishes. The delayed
 * stream is added to the base class's mDisposable container. The io_main scheduler transformer
 * makes the navigation run on the main thread.
 */
package com.zebra.zy.ui.splash;

import com.gyf.immersionbar.ImmersionBar;
import com.zebra.zy.R;
import com.zebra.zy.base.BaseActivity;
import com.zebra.zy.helper.RxSchedulers;
import com.zebra.zy.utils.Navigator;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_splash;
	}

	@Override
	protected void initDataAndEvent() {
		super.initDataAndEvent();

		mDisposable.add(
				Observable.just("Splash")
						.delay(1000, TimeUnit.MILLISECONDS)
						.compose(RxSchedulers.io_main())
						.subscribe(s -> {
							Navigator.Main.toMainActivity(mActivity);
							finish();
						})
		);
	}

	@Override
	protected void initStatusBar() {
		// Transparent, full-screen status bar with dark icons and a white navigation bar, with
		// ImmersionBar's keyboard handling turned off.
		ImmersionBar.with(this)
				.transparentStatusBar()
				.keyboardEnable(false)
				.navigationBarColor(R.color.white)
				.statusBarDarkFont(true)
				.fullScreen(true)
				.init();
	}
}
