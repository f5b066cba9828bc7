/*
 * Shows the create-label tab. Two entries open the label template screen or a new-label screen,
 * and a title-bar icon shows whether a Bluetooth printer is connected. Tapping that icon opens the
 * device-connection screen. initView sets the icon from the current connection state and registers
 * the fragment with the shared PrintConnectController, whose later onConnectChanged callbacks
 * redraw the same icon.
 */
package com.zebra.zy.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zebra.zy.R;
import com.zebra.zy.base.BaseTabFragment;
import com.zebra.zy.helper.RxSchedulers;
import com.zebra.zy.printer.PrintConnectController;
import com.zebra.zy.utils.Navigator;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;

import io.reactivex.Observable;

public class LabelNewFragment extends BaseTabFragment implements PrintConnectController.ConnectChangedListener {

  public static final String TAG = "CreateLabelFragment";
  /**
   * Minimum gap in milliseconds between two accepted taps on the common-template entry.
   */
  public static final long TIME_INTERVAL = 2000;
  @BindView(R.id.create_label_title)
  TitleBar titleBar;
  private long lastClickTime;

  public static LabelNewFragment newInstance(String param1) {
    LabelNewFragment fragment = new LabelNewFragment();
    Bundle args = new Bundle();
    args.putString(TAG, param1);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected boolean setEventBusRegister() {
    return false;
  }

  @OnClick({R.id.ll_common_template, R.id.ll_create_label})
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.ll_common_template:
        // lastClickTime is reset even when a tap is ignored, so a steady stream of taps closer
        // than 2000 ms apart stays ignored: taps at t, t+1500 and t+3000 open the template screen
        // only at t. The create-label entry has no such check.
        if (System.currentTimeMillis() - lastClickTime > TIME_INTERVAL) {
          Navigator.Main.toLabelTemplateActivity(mSupportActivity);
        }
        lastClickTime = System.currentTimeMillis();
        break;
      case R.id.ll_create_label:
        Navigator.Main.toLabelNewActivity(mSupportActivity);
        break;
      default:
        break;
    }
  }

  @Override
  protected void initView() {
    super.initView();
    // The first right-hand item of the title bar is cast to ImageView, so the layout must place an
    // image there or this throws ClassCastException.
    ImageView connImg = (ImageView) titleBar.getRightLayout(0);
    PrintConnectController.getInstance().putConnectChangedListener(this);
    connImg.setOnClickListener(view -> {
      Navigator.Device.toDeviceConnActivity(mContext);
    });
    // The initial icon comes from isBluetoothConnected; later updates come only through
    // onConnectChanged.
    if (PrintConnectController.getInstance().isBluetoothConnected()) {
      connImg.setImageResource(R.drawable.icon_printer_connect);
    } else {
      connImg.setImageResource(R.drawable.icon_printer_not_connect);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_create_label;
  }

  @Override
  public void onConnectChanged(boolean connected) {
    // The callback can arrive after the fragment is detached or while its activity is finishing,
    // and returning early avoids touching titleBar then.
    if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    // The flag is passed through the io_main transformer before the icon is changed, and the
    // subscription is kept in mDisposable with the fragment's other subscriptions.
    mDisposable.add(
        Observable.just(connected)
            .compose(RxSchedulers.io_main())
            .subscribe(aBoolean -> {
              ImageView connImg = (ImageView) titleBar.getRightLayout(0);
              if (aBoolean) {
                connImg.setImageResource(R.drawable.icon_printer_connect);
              } else {
                connImg.setImageResource(R.drawable.icon_printer_not_connect);
              }
            })
    );
  }
}
