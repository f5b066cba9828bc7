/*
 * Builds the rows of a printer settings screen as standalone Android views. Most public methods
 * follow one path. They inflate a row layout against the given parent without attaching it, look
 * up the custom setting view inside it, seed that view with the device state string, the option
 * labels and the selected index, and pass it the caller's change listener, so user choices go from
 * the setting view straight to the caller. The class has no fields. The only link between controls
 * inside a row is in the cut-mode method, where the chosen mode decides whether an interval
 * stepper is shown. The last methods build button strips whose clicks go to the left, middle and
 * right callbacks of a three-click listener.
 */
package com.zebra.zy.ui.printerSetting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zebra.dlabellib.utils.AppLog;
import com.zebra.zy.R;
import com.zebra.zy.listener.OnDeviceAutoCacheChangedListener;
import com.zebra.zy.listener.OnDeviceCommandChangedListener;
import com.zebra.zy.listener.OnDeviceDpiChangedListener;
import com.zebra.zy.listener.OnDeviceShutdownChangedListener;
import com.zebra.zy.listener.OnPaperHorizontalOffsetChangedListener;
import com.zebra.zy.listener.OnPaperMarginChangedListener;
import com.zebra.zy.listener.OnPaperModeChangedListener;
import com.zebra.zy.listener.OnPaperOffsetChangedListener;
import com.zebra.zy.listener.OnPaperVerticalOffsetChangedListener;
import com.zebra.zy.listener.OnPrintCropChangedListener;
import com.zebra.zy.listener.OnPrintCutIntervalListener;
import com.zebra.zy.listener.OnPrintDensityChangedListener;
import com.zebra.zy.listener.OnPrintDirectionChangedListener;
import com.zebra.zy.listener.OnPrintModeChangedListener;
import com.zebra.zy.listener.OnPrintOperateChangedListener;
import com.zebra.zy.listener.OnPrintSpeedChangedListener;
import com.zebra.zy.printer.view.PrinterSettingArrowView;
import com.zebra.zy.printer.view.PrinterSettingCondView;
import com.zebra.zy.printer.view.PrinterSettingHorizontalStepView;
import com.zebra.zy.printer.view.PrinterSettingStepView;
import com.zebra.zy.printer.view.PrinterSettingVerticalStepView;

/**
 * Holds only static factories and callback interfaces, so no instance is needed. Each factory call
 * returns a new, unattached view, which the caller then adds to its own container.
 */
public class PrinterSetViewProviderV3200 {


    /**
     * Makes a view fill its parent's width and size its height to its content by editing the
     * view's current layout params in place.
     */
    private static void setLayoutParams(View itemView) {
        // Needs the view to already have layout params, because this object is changed rather than
        // replaced with a new one.
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Setting the params back, even though it is the same object, makes the view request a new
        // layout so the changed width and height take effect.
        itemView.setLayoutParams(lp);
    }

    /**
     * 设置-打印速度
     *
     * @param context
     * @param parent
     * @return
     */
    public static View inflateSettingPrintSpeed(Context context, ViewGroup parent, String
            deviceState, String[] paramValues, Integer paramIndex,
                                                OnPrintSpeedChangedListener onPrintSpeedListener) {
        // Inflating with attachToRoot set to false lets the parent build layout params of the
        // right type from the row's XML, while leaving the view unattached so the caller decides
        // where and when it is added.
        View settingPrintSpeed = LayoutInflater.from(context).inflate(R.layout.item_setting_print_speed, parent, false);

        PrinterSettingStepView pv_printSpeed = settingPrintSpeed.findViewById(R.id.pv_printSpeed);
        // The state, labels and index go to the step view exactly as received; this method does no
        // checking of a null index or an index outside paramValues.
        pv_printSpeed.setupData(deviceState, paramValues, paramIndex);
        // Speed changes made on the stepper are reported through the caller's listener, not
        // handled here.
        pv_printSpeed.setSpeedListener(onPrintSpeedListener);

        return settingPrintSpeed;
    }

    /**
     * 设置-速度类型
     *
     * @param context
     * @param parent
     * @return
     */
    public static View inflateSettingPrintSpeedType(Context context, ViewGroup parent, String
            deviceState, String[] paramValues, Integer paramIndex,
                                                    OnPrintSpeedChangedListener onPrintSpeedListener) {
        // Uses the same listener type as the speed stepper row but attaches it through the
        // condition view's speed-type setter. A caller can pass one listener object to both speed
        // rows.
        View settingPrintSpeedType = LayoutInflater.from(context).inflate(R.layout.item_setting_speed_type, parent, false);

        PrinterSettingCondView pv_speedType = settingPrintSpeedType.findViewById(R.id.pv_speedType);
        // The selected speed type is given as an index into paramValues, not as a label string.
        pv_speedType.setupData(deviceState, paramValues, paramIndex);
        pv_speedType.setSpeedTypeListener(onPrintSpeedListener);

        return settingPrintSpeedType;
    }

    /**
     * 设置-打印浓度
     *
     * @param context
     * @param parent
     * @return
     */
    public static View inflateSettingPrintDensity(Context context, ViewGroup parent, String
            deviceState, String[] paramValues, Integer paramIndex,
                                                  OnPrintDensityChangedListener onPrintDensityListener) {
        View settingPrintDensity = LayoutInflater.from(context).inflate(R.layout.item_setting_print_density, parent, false);

        // Density uses the same step view type as print speed, with its own layout and view id.
        PrinterSettingStepView pv_printDensity = settingPrintDensity.findViewById(R.id.pv_printDensity);
        pv_printDensity.setupData(deviceState, paramValues, paramIndex);
        // Density changes go to the caller through the density listener interface.
        pv_printDensity.setDensityListener(onPrintDensityListener);

        return settingPrintDensity;
    }

    /**
     * 设置-裁剪
     *
     * @param context
     * @param parent
     * @return
     */
    public static View inflateSettingPrintCrop(Context context, ViewGroup parent, String
            deviceState, String[] paramValues, Integer paramIndex,
                                               OnPrintCropChangedListener onCropListener) {
        View settingPrintDensity = LayoutInflater.from(context).inflate(R.layout.item_setting_print_crop, parent, false);

        // Crop uses the arrow-style setting view, the same type used by the cut-mode and
        // auto-shutdown rows, rather than a step or condition view.
        PrinterSettingArrowView pv_printCrop = settingPrintDensity.findViewById(R.id.pv_printCrop);
        pv_printCrop.setupData(deviceState, paramValues, paramIndex);
        // The inflated view is the crop row, even though its local variable has the same name as
        // in the density method.
        pv_printCrop.setCropListener(onCropListener);

        return settingPrintDensity;
    }

    /**
     * 设置-打印模式
     *
     * @param context
     * @param parent
     * @param deviceState
     * @param paramValues
     * @return
     */
    public static View inflateSettingPrintMode(Context context, ViewGroup parent, String
            deviceState, String[] paramValues, Integer selectPrintModeIndex,
                                               OnPrintModeChangedListener onPrintModeListener) {
        View settingPrintMode = LayoutInflater.from(context).inflate(R.layout.item_setting_print_mode, parent, false);

        PrinterSettingCondView pv_printMode = settingPrintMode.findViewById(R.id.pv_printMode);
        // The selected mode index arrives as selectPrintModeIndex but goes into the same setupData
        // slot as paramIndex in the other rows.
        pv_printMode.setupData(deviceState, paramValues, selectPrintModeIndex);
        pv_printMode.setModeListener(onPrintModeListener);

        return settingPrintMode;
    }

    /**
     * 打印操作
     *
     * @param context
     * @param parent
     * @return
     */
    public static View fetchSettingPrintOperate(Context context, ViewGroup
            parent, String deviceState, String[] paramValues, Integer paramIndex,
                                                OnPrintOperateChangedListener onPrintOperateListener) {
        // Despite the fetch prefix, this inflates a new view on every call, exactly like the
        // inflate methods.
        View settingOperate = LayoutInflater.from(context).inflate(R.layout.item_setting_print_operate, parent, false);
        PrinterSettingCondView psvPrintOperate = settingOperate.findViewById(R.id.pv_printOperate);
        psvPrintOperate.setupData(deviceState, paramValues, paramIndex);
        // Operate changes go to the caller through the operate listener; nothing is stored here.
        psvPrintOperate.setOperateListener(onPrintOperateListener);

        return settingOperate;
    }

    /**
     * 打印方向
     *
     * @param context
     * @param parent
     * @return
     */
    public static View fetchSettingPrintDirection(Context context, ViewGroup
            parent, String deviceState, String[] paramValues, Integer paramIndex,
                                                  OnPrintDirectionChangedListener onPrintDirectionListener) {
        View settingPrintDirection = LayoutInflater.from(context).inflate(R.layout.item_setting_print_direction, parent, false);
        PrinterSettingCondView psvPrintDirection = settingPrintDirection.findViewById(R.id.pv_printDirection);
        psvPrintDirection.setupData(deviceState, paramValues, paramIndex);
        // Direction uses a condition view, so its options are chosen by index into paramValues
        // like print mode and operate.
        psvPrintDirection.setDirectionListener(onPrintDirectionListener);

        return settingPrintDirection;
    }


    /**
     * 打印宽度
     *
     * @param context
     * @param parent
     * @return
     */
    public static View fetchSettingPrintWidth(Context context, ViewGroup
            parent, String deviceState, String[] paramValues, Integer paramIndex,
                                              OnPrintDirectionChangedListener onPrintDirectionListener) {
        View settingPrintDirection = LayoutInflater.from(context).inflate(R.layout.item_setting_print_width, parent, false);
        // The width row is found by its own id, but its local name is the one used for the
        // direction row.
        PrinterSettingCondView psvPrintDirection = settingPrintDirection.findViewById(R.id.pv_printWidth);
        psvPrintDirection.setupData(deviceState, paramValues, paramIndex);
        // Width choices reach the caller through the direction listener type and the
        // setDirectionListener setter, the same pair fetchSettingPrintDirection uses.
        psvPrintDirection.setDirectionListener(onPrintDirectionListener);

        return settingPrintDirection;
    }

    /**
     * 切刀模式
     *
     * @param context
     * @param parent
     * @param deviceState
     * @param paramValues
     * @param paramIndex
     * @return
     */
    public static View fetchSettingPrintCutMode(Context context, ViewGroup
            parent, String deviceState, String[] paramValues, Integer paramIndex,
                                                String[] intervalNumValues, Integer intervalNumIndex,
                                                OnDeviceShutdownChangedListener onPrintCutModeListener,
                                                OnPrintCutIntervalListener onPrintCutIntervalListener) {
        // Builds one row with two linked controls: a cut-mode chooser and a stepper for the cut
        // interval. The interval stepper is visible only while the last mode is selected.
        View settingPrintCutMode = LayoutInflater.from(context).inflate(R.layout.item_setting_print_cut_mode, parent, false);
        PrinterSettingArrowView psvPrintCutMode = settingPrintCutMode.findViewById(R.id.psv_cut_mode);
        // The chooser is seeded with the caller's index before the null default below is applied,
        // so a null index reaches setupData unchanged.
        psvPrintCutMode.setupData(deviceState, paramValues, paramIndex);

        // This container wraps the interval stepper; showing or hiding it shows or hides the whole
        // interval part of the row.
        LinearLayout llCutMargin = settingPrintCutMode.findViewById(R.id.ll_margin_num);
        // A null index is treated as mode 0 only for the visibility check. Without it, unboxing
        // the Integer in the comparison would throw a NullPointerException.
        if (paramIndex == null) paramIndex = 0;
        // the last mode shows the interval setting
        if (paramIndex >= paramValues.length - 1) {
            // Example: with three modes, length minus one is 2, so index 2 shows the interval row
            // and indices 0 and 1 hide it. An empty array gives minus one, which shows it for any
            // index. A null array throws when its length is read.
            llCutMargin.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the interval row from layout entirely, so the card shrinks instead of
            // leaving a blank gap as INVISIBLE would.
            llCutMargin.setVisibility(View.GONE);
        }
        // The chooser gets an internal listener instead of the caller's. On each mode change it
        // first applies the same last-index rule to the new value, so visibility tracks the
        // selection after the initial setup, and then it passes the change on.
        psvPrintCutMode.setDeviceShutdownListener((deviceState1, paramValue) -> {
            // paramValues and llCutMargin are captured by the lambda, so the rule uses the same
            // option count given when the row was built.
            if (paramValue >= paramValues.length - 1) {
                llCutMargin.setVisibility(View.VISIBLE);
            } else {
                llCutMargin.setVisibility(View.GONE);
            }

            // The caller's cut-mode listener is optional. When it is null, a mode change only
            // toggles the interval row.
            if (onPrintCutModeListener != null) {
                // Passes on the deviceState argument of this method, together with the newly
                // chosen mode index.
                onPrintCutModeListener.onDeviceShutdownChanged(deviceState, paramValue);
            }
        });

        // Logs the interval index as received, before it is handed to the stepper; it may be null.
        AppLog.d("selectCutNumIndex：" + intervalNumIndex);
        PrinterSettingStepView pv_cut_num = settingPrintCutMode.findViewById(R.id.pv_cut_num);
        // The interval stepper has its own value array and index, separate from paramValues and
        // paramIndex, but it shares the same device state string.
        pv_cut_num.setupData(deviceState, intervalNumValues, intervalNumIndex);
        // Interval changes go straight to the caller with no local handling, whether or not the
        // stepper is currently visible.
        pv_cut_num.setOnPrintCutIntervalListener(onPrintCutIntervalListener);

        return settingPrintCutMode;
    }


    /**
     * 设置-纸型
     *
     * @param context
     * @param parent
     * @param deviceState
     * @param paramValues
     * @param paramIndex
     * @return
     */
    public static View inflateSettingPaperMode(Context context, ViewGroup parent, String
            deviceState, String[] paramValues, Integer paramIndex,
                                               OnPaperModeChangedListener onPaperModelistener) {
        View settingPrintMode = LayoutInflater.from(context).inflate(R.layout.item_setting_paper_mode, parent, false);

        PrinterSettingCondView pv_paperMode = settingPrintMode.findViewById(R.id.pv_paperMode);
        // Paper type uses a condition view, so the selection is an index into the paper-type
        // labels.
        pv_paperMode.setupData(deviceState, paramValues, paramIndex);
        pv_paperMode.setPaperModeListener(onPaperModelistener);

        return settingPrintMode;
    }


    /**
     * 设置-出纸边距
     *
     * @param context
     * @param parent
     * @param deviceState
     * @param paramValues
     * @param selectModeIndex
     * @return
     */
    public static View inflateSettingPaperMargin(Context context, ViewGroup parent, String
            deviceState, String[] paramValues, Integer selectModeIndex,
                                                 OnPaperMarginChangedListener onPaperMarginListener) {
        View settingPrintMode = LayoutInflater.from(context).inflate(R.layout.item_setting_paper_margin, parent, false);

        PrinterSettingStepView pv_paperMargin = settingPrintMode.findViewById(R.id.pv_paperMargin);
        // The index named selectModeIndex picks the selected margin entry in paramValues; it is
        // passed through unchanged like paramIndex elsewhere.
        pv_paperMargin.setupData(deviceState, paramValues, selectModeIndex);
        // Margin changes go to the caller through the margin listener.
        pv_paperMargin.setPaperMarginListener(onPaperMarginListener);

        return settingPrintMode;
    }


    /**
     * 设置-纸张偏移
     *
     * @param context
     * @param parent
     * @param deviceState
     * @param paramValues
     * @param paramIndex
     * @return
     */
    public static View inflateSettingPaperOffset(Context context, ViewGroup parent, String deviceState, String[] paramValues,
                                                 Integer paramIndex,
                                                 OnPaperOffsetChangedListener onPaperOffsetListener) {
        View paperOffsetView = LayoutInflater.from(context).inflate(R.layout.item_setting_paper_offset, parent, false);

        // The general paper offset uses the plain step view. The horizontal and vertical offsets
        // below each use their own step-view subtype and listener interface.
        PrinterSettingStepView pv_paperOffset = paperOffsetView.findViewById(R.id.pv_paperOffset);
        pv_paperOffset.setupData(deviceState, paramValues, paramIndex);
        pv_paperOffset.setPaperOffsetListener(onPaperOffsetListener);

        return paperOffsetView;
    }

    /**
     * 设置-横向偏移
     *
     * @param context
     * @param parent
     * @param deviceState
     * @param paramValues
     * @param paramIndex
     * @return
     */
    public static View inflateSettingPaperHorizontalOffset(Context context, ViewGroup parent, String deviceState, String[] paramValues,
                                                           Integer paramIndex,
                                                           OnPaperHorizontalOffsetChangedListener onPaperOffsetListener) {
        View paperOffsetView = LayoutInflater.from(context).inflate(R.layout.item_setting_paper_horizontal_offset, parent, false);

        // The horizontal offset has its own view class, view id and listener interface, so its
        // callbacks are separate from the general offset's.
        PrinterSettingHorizontalStepView pv_paperOffset = paperOffsetView.findViewById(R.id.pv_paperHorizontalOffset);
        pv_paperOffset.setupData(deviceState, paramValues, paramIndex);
        pv_paperOffset.setPaperHorizontalOffsetListener(onPaperOffsetListener);

        return paperOffsetView;
    }

    /**
     * 设置-垂直偏移
     *
     * @param context
     * @param parent
     * @param deviceState
     * @param paramValues
     * @param paramIndex
     * @return
     */
    public static View inflateSettingPaperVerticalOffset(Context context, ViewGroup parent, String deviceState, String[] paramValues,
                                                         Integer paramIndex,
                                                         OnPaperVerticalOffsetChangedListener onPaperOffsetListener) {
        View paperOffsetView = LayoutInflater.from(context).inflate(R.layout.item_setting_paper_vertical_offset, parent, false);

        PrinterSettingVerticalStepView pv_paperOffset = paperOffsetView.findViewById(R.id.pv_paperVerticalOffset);
        pv_paperOffset.setupData(deviceState, paramValues, paramIndex);
        // The listener is attached through the setter name the vertical step view declares.
        pv_paperOffset.setPaperVericalOffsetListener(onPaperOffsetListener);

        return paperOffsetView;
    }


    /**
     * 设备命令
     *
     * @param context
     * @param viewGroup
     * @return
     */
    public static View inflateSettingDeviceCommand(Context context, ViewGroup viewGroup, String deviceState,
                                                   String[] paramValues, Integer selectIndex,
                                                   OnDeviceCommandChangedListener listener) {


        // Here viewGroup plays the role that parent plays elsewhere: it only supplies layout
        // params during inflation and is not attached to.
        View deviceCommandView = LayoutInflater.from(context).inflate(R.layout.item_setting_device_cmd, viewGroup, false);
        PrinterSettingCondView deviceCommand = deviceCommandView.findViewById(R.id.pv_deviceCommand);
        deviceCommand.setupData(deviceState, paramValues, selectIndex);
        // Device command choices go to the caller through the command listener.
        deviceCommand.setDeviceCMDListener(listener);

        return deviceCommandView;
    }

    /**
     * 设备自动关机
     *
     * @param context
     * @param viewGroup
     * @return
     */
    public static View inflateSettingDeviceShutdown(Context context, ViewGroup viewGroup, String deviceState,
                                                    String[] paramValues,
                                                    Integer selectIndex,
                                                    OnDeviceShutdownChangedListener listener) {


        View deviceShutdownView = LayoutInflater.from(context).inflate(R.layout.item_setting_device_shutdown, viewGroup, false);
        // Auto shutdown uses the arrow view and the shutdown listener interface. The cut-mode row
        // reuses both, but puts its own wrapper listener in front of the caller's.
        PrinterSettingArrowView deviceShutdown = deviceShutdownView.findViewById(R.id.pv_deviceShutdown);
        deviceShutdown.setupData(deviceState, paramValues, selectIndex);
        deviceShutdown.setDeviceShutdownListener(listener);

        return deviceShutdownView;
    }

    /**
     * 设备自动缓存
     *
     * @param context
     * @param viewGroup
     * @return
     */
    public static View inflateSettingDeviceCahce(Context context, ViewGroup viewGroup, String deviceState,
                                                 String[] paramValues,
                                                 Integer selectIndex,
                                                 OnDeviceAutoCacheChangedListener listener) {


        View deviceCacheView = LayoutInflater.from(context).inflate(R.layout.item_setting_device_cache, viewGroup, false);
        PrinterSettingCondView deviceCache = deviceCacheView.findViewById(R.id.pv_deviceCache);
        deviceCache.setupData(deviceState, paramValues, selectIndex);
        // Cache setting changes go to the caller through the auto-cache listener.
        deviceCache.setDeviceCacheListener(listener);

        return deviceCacheView;
    }

    /**
     * 打印机分辨率
     *
     * @param context
     * @param viewGroup
     * @return
     */
    public static View inflateSettingDeviceDpi(Context context, ViewGroup viewGroup, String deviceState,
                                               String[] paramValues,
                                               Integer selectIndex,
                                               OnDeviceDpiChangedListener listener) {


        View deviceDpiView = LayoutInflater.from(context).inflate(R.layout.item_setting_device_dpi, viewGroup, false);
        PrinterSettingCondView deviceDpi = deviceDpiView.findViewById(R.id.pv_deviceDpi);
        deviceDpi.setupData(deviceState, paramValues, selectIndex);
        // Resolution changes go to the caller through the dpi listener; the options are labels in
        // paramValues chosen by index.
        deviceDpi.setDeviceDpiChangedListener(listener);

        return deviceDpiView;
    }

    /**
     * 打印机固件升级
     *
     * @param context
     * @param viewGroup
     * @param deviceState
     * @param listener
     * @return
     */
    public static View inflateSettingDeviceUpgrade(Context context, ViewGroup viewGroup, String
            deviceState, View.OnClickListener listener) {

        // This row has no options or selected index to set up, only a button.
        View deviceUpgradeView = LayoutInflater.from(context).inflate(R.layout.item_setting_device_upgrade, viewGroup, false);
        Button upgradePrinter = deviceUpgradeView.findViewById(R.id.bt_upgrade_printer);
        // The caller's click listener is attached directly, so clicks go to it with no null check
        // or extra handling here.
        upgradePrinter.setOnClickListener(listener);

        return deviceUpgradeView;
    }


    public static View getDeviceBuzzerLayout(Context mContext, final OnThreeClickListener listener) {
        // Inflated with a null root, so layout attributes on the XML root are not turned into
        // layout params; the caller supplies them when it adds the view.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.device_buzzer_layout, null);
        RelativeLayout llDeviceBuzzer = rootView.findViewById(R.id.ll_device_buzzer);
        LinearLayout llBuzzerSetSprtTsc = rootView.findViewById(R.id.ll_buzzer_set_sprt_tsc);
        TextView tvShutdownBuzzerSprtTsc = rootView.findViewById(R.id.tv_shutdown_buzzer_sprt_tsc);
        TextView tvBeforeBuzzerSprtTsc = rootView.findViewById(R.id.tv_before_buzzer_sprt_tsc);
        TextView tvAfterBuzzerSprtTsc = rootView.findViewById(R.id.tv_after_buzzer_sprt_tsc);
        LinearLayout llBuzzerSet = rootView.findViewById(R.id.ll_buzzer_set);
        TextView tvSpeakerOn = rootView.findViewById(R.id.tv_speakerOn);
        TextView tvSpeakerOff = rootView.findViewById(R.id.tv_speakerOff);

        // Three buttons map to the three callbacks: shutdown to clickLeft, before to clickMiddle,
        // and after to clickRight. The listener is checked at click time, so with a null listener
        // the buttons do nothing.
        tvShutdownBuzzerSprtTsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickLeft();
                }
            }
        });
        tvBeforeBuzzerSprtTsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickMiddle();
                }
            }
        });
        tvAfterBuzzerSprtTsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickRight();
                }
            }
        });
        return rootView;
    }

    /**
     * Two-button callback that passes the tapped TextView to each handler.
     */
    public interface OnDynamicShowClickListener {
        void clickLeft(TextView tv);

        void clickRight(TextView tv);
    }

    /**
     * Two-button callback with no view argument.
     */
    public interface OnTwoClickListener {
        void clickLeft();

        void clickRight();
    }

    /**
     * Three-button callback used by both getDeviceBuzzerLayout and getDeviceOperateLayout. What
     * left, middle and right mean depends on which layout registered it.
     */
    public interface OnThreeClickListener {
        void clickLeft();

        void clickMiddle();

        void clickRight();
    }


    public static View getDeviceOperateLayout(Context mContext, final OnThreeClickListener listener) {

        // Like the buzzer layout, this is inflated without a root, so the XML root's layout
        // attributes are not applied until the caller adds the view with its own params.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.device_operate_layout, null);

        LinearLayout llDeviceOperate = rootView.findViewById(R.id.ll_device_operate);
        TextView tvSelfInspection = rootView.findViewById(R.id.tv_self_inspection);
        TextView tvTestilluminate = rootView.findViewById(R.id.tv_test_paper);
        TextView tvFactory = rootView.findViewById(R.id.tv_recover);
        // Self inspection maps to clickLeft, the test-paper button to clickMiddle, and recover to
        // clickRight. Each handler checks for a null listener when clicked.
        tvSelfInspection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickLeft();
                }
            }
        });
        tvTestilluminate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickMiddle();
                }
            }
        });
        tvFactory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickRight();

                }
            }
        });

        return rootView;
    }
}
