/*
 * Drives the settings tab: it shows the current language, the connected printer's alias and the
 * app version. A single click handler opens the about, printer, printer-settings, user-manual,
 * feedback and share actions. onLazyInitView creates the WeChat API handle, builds the two popups
 * and binds the log switch to a stored preference. initView fills the texts and registers for
 * printer-connection changes, which onConnectChanged later applies to the printer entry. Picking a
 * different language stores it under "lan" and restarts HomeActivity in a fresh task.
 */
package com.zebra.zy.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.zy.R;
import com.zebra.zy.base.BaseTabFragment;
import com.zebra.zy.helper.RxSchedulers;
import com.zebra.zy.printer.PrintConnectController;
import com.zebra.zy.utils.Config;
import com.zebra.zy.utils.Navigator;
import com.zebra.zy.utils.SystemUtil;
import com.zebra.zy.widget.SettingView;

import io.reactivex.Observable;

public class MineFragment extends BaseTabFragment implements PrintConnectController.ConnectChangedListener {

  public static final String TAG = "CreateLabelFragment";

  @BindView(R.id.sv_my_printer)
  SettingView mSvMyPrinter;
  @BindView(R.id.sv_language)
  SettingView mSvLanguage;
  @BindView(R.id.sv_about_zebra)
  SettingView mSvAboutZebra;
  private PopupWindow languagePop;
  private PopupWindow sharedPop;
  /**
   * Order matters: initView and the language popup compare the stored "lan" value against these by
   * index, with 0 English, 1 simplified Chinese, 2 traditional Chinese and 3 following the system.
   */
  private final String[] LANGUAGE = {"en", "zh_CN", "zh_TW", "auto"};
  private IWXAPI api;

  public static MineFragment newInstance(String param1) {
    MineFragment fragment = new MineFragment();
    Bundle args = new Bundle();
    args.putString(TAG, param1);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected boolean setEventBusRegister() {
    return false;
  }

  @Override
  public void onLazyInitView(Bundle savedInstanceState) {
    super.onLazyInitView(savedInstanceState);
    // The handle is only set here, so sharedAPP works only after lazy initialisation has run.
    api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
    setupLanguagePop();
    setupSharedPop();
    // The switch reads and writes the LOCAL_SWITCH_LOG preference directly, defaulting to off, so
    // its state persists without other code copying it.
    mSwitchLog.setChecked(PreferenceUtils.getBoolean(mContext, "LOCAL_SWITCH_LOG", false));
    mSwitchLog.setOnCheckedChangeListener((compoundButton, b) -> {
      PreferenceUtils.setBoolean(mContext, "LOCAL_SWITCH_LOG", b);
    });
  }

  @Override
  protected void initView() {
    // An unset preference reads as "zh_CN". Any value outside the first three entries, including
    // "auto", shows the follow-system label.
    String lan = PreferenceUtils.getString(getContext(), "lan", "zh_CN");
    if (lan.equals(LANGUAGE[0])) {
      mSvLanguage.setRight_text(getString(R.string.language_en));
    } else if (lan.equals(LANGUAGE[1])) {
      mSvLanguage.setRight_text(getString(R.string.language_cn));
    } else if (lan.equals(LANGUAGE[2])) {
      mSvLanguage.setRight_text(getString(R.string.language_tw));
    } else {
      mSvLanguage.setRight_text(getString(R.string.language_system));
    }
    // Only a connected printer changes the text here; otherwise the layout's own text stays until
    // onConnectChanged runs.
    if (PrintConnectController.getInstance().isPrinterConnected()) {
      mSvMyPrinter.setRight_text(PrintConnectController.getInstance().getConnectingDeviceAliasName());
    }
    // A failure reading the version leaves the version text unset instead of aborting initView.
    try {
      mSvAboutZebra.setRight_text("" + SystemUtil.getVersionName(mContext));
    } catch (Exception e) {
      e.printStackTrace();
    }
    PrintConnectController.getInstance().putConnectChangedListener(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_mine;
  }

  @Override
  public void onConnectChanged(boolean connected) {
    if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    // The emitted flag is not used. Connection state is re-read from the controller, so the text
    // shows the alias when connected and the unconnected string otherwise.
    mDisposable.add(
        Observable.just(connected)
            .compose(RxSchedulers.io_main())
            .subscribe(aBoolean -> {
              if (PrintConnectController.getInstance().isPrinterConnected()) {
                mSvMyPrinter.setRight_text(PrintConnectController.getInstance().getConnectingDeviceAliasName());
              } else {
                mSvMyPrinter.setRight_text(getString(R.string.unconnected_equipment));
              }
            })
    );
  }

  @OnClick({R.id.sv_about_zebra, R.id.sv_feedback, R.id.sv_language, R.id.sv_my_printer, R.id.sv_printer_settings, R.id.sv_share_app, R.id.sv_user_manual})
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.sv_about_zebra:
        Navigator.MINE.toAboutZebraActivity(mContext);
        break;
      case R.id.sv_feedback:
        sendEMail();
        break;
      case R.id.sv_language:
        showLanguagePop(languagePop);
        break;
      case R.id.sv_my_printer:
        Navigator.Device.toDeviceConnActivity(mContext);
        break;
      case R.id.sv_printer_settings:
        Navigator.Device.toPrintSettingActivity(mContext);
        break;
      case R.id.sv_share_app:
        sharedAPP("https://download.example/app");
        break;
      case R.id.sv_user_manual:
        // Maps the current locale to the manual's type parameter: zh_CN gives 0, en gives 1, zh_TW
        // gives 2, and anything else keeps 0. For example, en_US is not exactly "en", so it also
        // gets 0, giving index.html#/?type=0.
        String locale = getResources().getConfiguration().locale.toString();
        int select = 0;
        switch (locale) {
          case "zh_CN":
            select = 0;
            break;
          case "zh_TW":
            select = 2;
            break;
          case "en":
            select = 1;
            break;
          default:
            break;
        }
        String url = "file:///android_asset/manual/index.html#/?type=" + select;
        Navigator.MINE.toWebActivity(mContext, url, getString(R.string.title_user_manual), true);
        break;
      default:
        break;
    }
  }

  //跳转发送邮件界面
  private void sendEMail() {
    String qqNumber = "xxx@qq.com";
    String addr = "mailto:" + qqNumber;
    Uri uri = Uri.parse(addr);
    // The chooser offers every app that handles message/rfc822, with recipient, subject and empty
    // body passed as extras.
    Intent intent = new Intent(Intent.ACTION_SEND, uri);
    intent.setType("message/rfc822");
    String emailAddress = "feedback@mail.example";
    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
    intent.putExtra(Intent.EXTRA_SUBJECT, "您的建议");
    intent.putExtra(Intent.EXTRA_TEXT, "");
    startActivity(Intent.createChooser(intent, "Select email application."));
  }

  /**
   * The popup is built once and reused. Being focusable and outside-touchable with a background
   * drawable lets a tap outside close it, and the dismiss listener below restores full window
   * alpha however it closes.
   */
  private void setupLanguagePop() {
    View view = LayoutInflater.from(mSupportActivity).inflate(R.layout.pop_setup_language, null);
    languagePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    languagePop.setFocusable(true);
    languagePop.setBackgroundDrawable(new BitmapDrawable());
    languagePop.setOutsideTouchable(true);
    languagePop.setTouchable(true);
    languagePop.setAnimationStyle(R.style.mypopwindow_anim_style);
    LinearLayout llCancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
    LinearLayout llSYSTEM = (LinearLayout) view.findViewById(R.id.ll_system);
    LinearLayout llZH = (LinearLayout) view.findViewById(R.id.ll_zh);
    LinearLayout llZHTW = (LinearLayout) view.findViewById(R.id.ll_zh_tw);
    LinearLayout llEN = (LinearLayout) view.findViewById(R.id.ll_english);
    // Cancel restores the alpha itself and dismisses only if the popup is currently showing.
    llCancel.setOnClickListener(view1 -> {
      setBackgroundAlpha(getActivity(), 1f);
      if (languagePop != null && languagePop.isShowing()) {
        languagePop.dismiss();
      }
    });
    // Each language row follows this pattern: a choice that differs from the stored one is saved,
    // and HomeActivity is started with NEW_TASK and CLEAR_TASK so the task is rebuilt under the
    // new setting. Picking the current language just dismisses. The system and simplified Chinese
    // rows also save an empty mac code through Config first.
    llSYSTEM.setOnClickListener(view1 -> {
      if (!PreferenceUtils.getString(getContext(), "lan", "zh_CN").equals(LANGUAGE[3])) {
        Config.getSingleInstance().saveMaccode("");
        PreferenceUtils.setString(getContext(), "lan", LANGUAGE[3]);
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
      } else {
        languagePop.dismiss();
      }
    });
    llZH.setOnClickListener(view1 -> {
      if (!PreferenceUtils.getString(getContext(), "lan", "zh_CN").equals(LANGUAGE[1])) {
        Config.getSingleInstance().saveMaccode("");
        PreferenceUtils.setString(getContext(), "lan", LANGUAGE[1]);
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
      } else {
        languagePop.dismiss();
      }
    });
    // The traditional Chinese and English rows store the new value without touching the saved mac
    // code.
    llZHTW.setOnClickListener(view1 -> {
      if (!PreferenceUtils.getString(getContext(), "lan", "zh_CN").equals(LANGUAGE[2])) {
        PreferenceUtils.setString(getContext(), "lan", LANGUAGE[2]);
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
      } else {
        languagePop.dismiss();
      }
    });
    llEN.setOnClickListener(view1 -> {
      if (!PreferenceUtils.getString(getContext(), "lan", "zh_CN").equals(LANGUAGE[0])) {
        PreferenceUtils.setString(getContext(), "lan", LANGUAGE[0]);
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
      } else {
        languagePop.dismiss();
      }
    });
    languagePop.setOnDismissListener(() -> setBackgroundAlpha(getActivity(), 1f));
  }

  /**
   * Built with the same window settings as the language popup, and its dismiss listener likewise
   * restores full alpha.
   */
  private void setupSharedPop() {
    View view = LayoutInflater.from(mSupportActivity).inflate(R.layout.pop_share_app, null);
    sharedPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    sharedPop.setFocusable(true);
    sharedPop.setBackgroundDrawable(new BitmapDrawable());
    sharedPop.setOutsideTouchable(true);
    sharedPop.setTouchable(true);
    sharedPop.setAnimationStyle(R.style.mypopwindow_anim_style);
    ImageView imgWX = (ImageView) view.findViewById(R.id.iv_wx);
    ImageView imgFRC = (ImageView) view.findViewById(R.id.iv_friends_circle);
    imgWX.setOnClickListener(view2 -> {

    });
    imgFRC.setOnClickListener(view2 -> {

    });
    sharedPop.setOnDismissListener(() -> setBackgroundAlpha(getActivity(), 1f));
  }

  //分享链接
  private void sharedAPP(String url) {
    // Wraps the URL in a WeChat text message; the same URL also serves as the description.
    WXTextObject textObject = new WXTextObject();
    textObject.text = url;

    WXMediaMessage msg = new WXMediaMessage();
    msg.mediaObject = textObject;
    msg.description = url;
    msg.mediaTagName = "分享内容";
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // The transaction id is "text" plus the current time in milliseconds, so ids differ between
    // calls unless two fall in the same millisecond.
    req.transaction = buildTransaction("text");
    req.message = msg;
    api.sendReq(req);
  }

  /**
   * Dims the window to half alpha, then shows the given popup at the bottom of the fragment's
   * view. The click handler passes languagePop, and that popup's dismiss listener undoes the
   * dimming.
   */
  private void showLanguagePop(PopupWindow sharedPop) {
    setBackgroundAlpha(getActivity(), 0.5f);
    sharedPop.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
  }

  /**
   * An alpha of exactly 1 clears FLAG_DIM_BEHIND, and any other value, such as 0.5, sets it. The
   * changed attributes take effect only when passed back through setAttributes. The activity must
   * be non-null.
   */
  public static void setBackgroundAlpha(Activity context, float bgAlpha) {
    WindowManager.LayoutParams lp = context.getWindow().getAttributes();
    lp.alpha = bgAlpha;
    if (bgAlpha == 1) {
      context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    } else {
      context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    context.getWindow().setAttributes(lp);
  }

  private String buildTransaction(final String type) {
    // A null type yields the millisecond timestamp alone.
    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
  }

  /**
   * Bound by MineFragment_ViewBinding and first used in onLazyInitView.
   */
  @BindView(R.id.switch_log)
  SwitchCompat mSwitchLog;

}
