/*
 * Connects MineFragment to its inflated layout. The printer, language and about entries and the
 * log switch are assigned to fragment fields. Those three entries, plus the printer-settings,
 * user-manual, share and feedback entries, send taps to the fragment's onViewClick. Every
 * clickable view is also kept here so unbind can remove its listener. unbind may run only once,
 * and a second call throws.
 */
package com.zebra.zy.ui.home;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebra.zy.R;
import com.zebra.zy.widget.SettingView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * One field per clickable view, seven in all, whether or not the fragment keeps its own
   * reference.
   */
  private View svMyPrinterView;

  private View svLanguageView;

  private View svAboutZebraView;

  private View svPrinterSettingsView;

  private View svUserManualView;

  private View svShareAppView;

  private View svFeedbackView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, using the description given
    // here in its message; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.sv_my_printer, "field 'mSvMyPrinter' and method 'onViewClick'");
    target.mSvMyPrinter = Utils.castView(view, R.id.sv_my_printer, "field 'mSvMyPrinter'", SettingView.class);
    svMyPrinterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_language, "field 'mSvLanguage' and method 'onViewClick'");
    target.mSvLanguage = Utils.castView(view, R.id.sv_language, "field 'mSvLanguage'", SettingView.class);
    svLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_about_zebra, "field 'mSvAboutZebra' and method 'onViewClick'");
    target.mSvAboutZebra = Utils.castView(view, R.id.sv_about_zebra, "field 'mSvAboutZebra'", SettingView.class);
    svAboutZebraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The log switch gets a field but no click binding, because MineFragment attaches its own
    // checked-change listener.
    target.mSwitchLog = Utils.findRequiredViewAsType(source, R.id.switch_log, "field 'mSwitchLog'", SwitchCompat.class);
    // The next four entries have no fragment field, so only the references stored here let unbind
    // reach them.
    view = Utils.findRequiredView(source, R.id.sv_printer_settings, "method 'onViewClick'");
    svPrinterSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_user_manual, "method 'onViewClick'");
    svUserManualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_share_app, "method 'onViewClick'");
    svShareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_feedback, "method 'onViewClick'");
    svFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A null target means bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing mSwitchLog drops the field only; the checked-change listener MineFragment set on
    // the switch is not removed here.
    target.mSvMyPrinter = null;
    target.mSvLanguage = null;
    target.mSvAboutZebra = null;
    target.mSwitchLog = null;

    // Each listener is detached and its reference dropped so these views stop holding the fragment
    // through the captured target.
    svMyPrinterView.setOnClickListener(null);
    svMyPrinterView = null;
    svLanguageView.setOnClickListener(null);
    svLanguageView = null;
    svAboutZebraView.setOnClickListener(null);
    svAboutZebraView = null;
    svPrinterSettingsView.setOnClickListener(null);
    svPrinterSettingsView = null;
    svUserManualView.setOnClickListener(null);
    svUserManualView = null;
    svShareAppView.setOnClickListener(null);
    svShareAppView = null;
    svFeedbackView.setOnClickListener(null);
    svFeedbackView = null;
  }
}
