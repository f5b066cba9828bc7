/*
 * Gathers static helpers that build explicit Intents for app screens, grouped into nested classes
 * by area: main, device, edit, media, print and mine. Each helper puts its arguments into extras
 * under fixed string keys, and the target screen must read them back with exactly those keys. A
 * helper either starts the screen or, when the caller needs a reply, starts it for a result so
 * that onActivityResult receives the given request code. Overloads that take a Fragment launch
 * through the fragment, so the result is delivered to that fragment and not only to its host
 * activity.
 */
package com.zebra.zy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zebra.dlabellib.greeddao.PrinterItem;
import com.zebra.zy.R;
import com.zebra.zy.ui.edit.DeviceConnectActivity;
import com.zebra.zy.ui.edit.LabelEditScanActivity;
import com.zebra.zy.ui.edit.LabelEditorActivity;
import com.zebra.zy.ui.edit.LocalExcelActivity;
import com.zebra.zy.ui.font.FontActivity;
import com.zebra.zy.ui.home.HomeActivity;
import com.zebra.zy.ui.label.LabelNewActivity;
import com.zebra.zy.ui.label.LabelTemplateActivity;
import com.zebra.zy.ui.mine.AboutZebraActivity;
import com.zebra.zy.ui.mine.WebActivity;
import com.zebra.zy.ui.print.PrintActivity;
import com.zebra.zy.ui.printerSetting.PrinterFWActivity;
import com.zebra.zy.ui.printerSetting.PrinterSetActivity;
import com.zebra.zy.ui.recogration.CreateObjectActivity;
import com.zebra.zy.widget.viewConfig.BaseViewAttr;
import com.zhihu.matisse.GifSizeFilter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.ArrayList;

public class Navigator {

    public static class Main {
        public static void toMainActivity(Activity context) {
            context.startActivity(new Intent(context, HomeActivity.class));
        }

        public static void toLabelNewActivity(Activity context) {
            context.startActivity(new Intent(context, LabelNewActivity.class));
        }

        public static void toLabelTemplateActivity(Activity context) {
            context.startActivity(new Intent(context, LabelTemplateActivity.class));
        }
    }

    /**
     * Helpers taking a plain Context add no FLAG_ACTIVITY_NEW_TASK, so callers should pass an
     * Activity; starting an activity from a non-Activity context without that flag fails on
     * Android.
     */
    public static class Device {
        /**
         * Sends the printer to connect to under extra_connect_target and the caller's port value
         * under extra_req_port; the no-argument overload sends neither extra.
         */
        public static void toDeviceConnActivity(Context context, PrinterItem target, int requestPort) {
            context.startActivity(new Intent(context, DeviceConnectActivity.class)
                    .putExtra("extra_connect_target", target)
                    .putExtra("extra_req_port", requestPort));
        }

        public static void toDeviceConnActivity(Context context) {
            context.startActivity(new Intent(context, DeviceConnectActivity.class));
        }

        public static void toPrintSettingActivity(Context context) {
            context.startActivity(new Intent(context, PrinterSetActivity.class));
        }

        public static void toPrintFirmwareActivity(Fragment target) {
            // The request code is fixed at 150, so the fragment's onActivityResult must test for
            // 150.
            target.startActivityForResult(new Intent(target.getContext(), PrinterFWActivity.class),
                    150);
        }
    }

    public static class Edit {
        public static void toLabelEditorActivity(Activity context,
                                                 String currentFileName,
                                                 int labelWidth,
                                                 int labelHeight,
                                                 int readType,
                                                 String bgFileName, int paramMode) {
            context.startActivity(new Intent(context, LabelEditorActivity.class)
                    .putExtra("extra_file_name", currentFileName)
                    .putExtra("extra_label_width", labelWidth)
                    .putExtra("extra_label_height", labelHeight)
                    .putExtra("extra_read_type", readType)
                    .putExtra("extra_template_bg", bgFileName).putExtra("extra_param_mode", paramMode));
        }

        /**
         * Identical to the overload above except that it also sets extra_ddl_path; the shorter
         * overload omits that extra entirely.
         */
        public static void toLabelEditorActivity(Activity context,
                                                 String currentFileName, String ddlFileName,
                                                 int labelWidth,
                                                 int labelHeight,
                                                 int readType,
                                                 String bgFileName, int paramMode) {
            context.startActivity(new Intent(context, LabelEditorActivity.class)
                    .putExtra("extra_file_name", currentFileName).putExtra("extra_ddl_path", ddlFileName)
                    .putExtra("extra_label_width", labelWidth)
                    .putExtra("extra_label_height", labelHeight)
                    .putExtra("extra_read_type", readType)
                    .putExtra("extra_template_bg", bgFileName).putExtra("extra_param_mode", paramMode));
        }

        /**
         * The Fragment-based helpers use getContext(), which is null when the fragment is
         * detached, so call them only while it is attached to its host.
         */
        public static void toLocalExcelActivityForResult(Fragment context, int requestCode) {
            context.startActivityForResult(new Intent(context.getContext(), LocalExcelActivity.class), requestCode);
        }

        public static void toLabelEditScanActivity(Fragment context, int requestCode) {
            context.startActivityForResult(new Intent(context.getContext(), LabelEditScanActivity.class), requestCode);
        }

        public static void toLabelEditScanActivity(Activity context, int requestCode) {
            context.startActivityForResult(new Intent(context, LabelEditScanActivity.class), requestCode);
        }

        /**
         * The font key EXTRA_FONT is upper case, unlike the lowercase extra_ keys used elsewhere,
         * so the font screen must read exactly this name.
         */
        public static void toFontActivityForResult(Fragment context, String fontName, int reqCode) {
            context.startActivityForResult(new Intent(context.getContext(), FontActivity.class).putExtra("EXTRA_FONT", fontName), reqCode);
        }

        public static void toCreateObjectActivity(Context context, String recogRType) {
            // The recogRType argument travels under the key recognize_result.
            context.startActivity(new Intent(context, CreateObjectActivity.class).putExtra("recognize_result", recogRType));
        }
    }

    public static class Media {
        /**
         * Opens the image picker for image MIME types only, with up to max selectable items,
         * numbered selection off and the original-size option off. GifSizeFilter takes a minimum
         * width and height of 320 and a size limit of 5242880 bytes, which is 5 × 1024 × 1024.
         * Picked items come back to the fragment's onActivityResult under requestCode.
         */
        public static void toImagePicker(Fragment target, int max, int requestCode) {
            Matisse.from(target)
                    .choose(MimeType.ofImage())
                    .theme(R.style.Matisse_Zhihu)
                    .countable(false)
                    .addFilter(new GifSizeFilter(320, 320, 5242880))
                    .maxSelectable(max)
                    .originalEnable(false)
                    .imageEngine(new GlideEngine())
                    .forResult(requestCode);
        }

        /**
         * Same picker settings as the Fragment overload, but results return to the activity; a
         * settings change in one overload should be made in both.
         */
        public static void toImagePicker(Activity target, int max, int requestCode) {
            Matisse.from(target)
                    .choose(MimeType.ofImage())
                    .theme(R.style.Matisse_Zhihu)
                    .countable(false)
                    .addFilter(new GifSizeFilter(320, 320, 5242880))
                    .maxSelectable(max)
                    .originalEnable(false)
                    .imageEngine(new GlideEngine())
                    .forResult(requestCode);
        }
    }

    public static class Print {
        public static void toPrintActivity(Context context,
                                           String labelFilePath,
                                           int labelWidth,
                                           int labelHeight,
                                           ArrayList<BaseViewAttr> viewAttrList, boolean isFormView) {
            // putParcelableArrayListExtra accepts only lists of Parcelable elements, so every
            // BaseViewAttr in viewAttrList is sent as a parcel; isFormView travels under
            // extra_form_view.
            context.startActivity(new Intent(context, PrintActivity.class)
                    .putExtra("extra_label_name", labelFilePath)
                    .putExtra("extra_label_width", labelWidth)
                    .putExtra("extra_label_height", labelHeight)
                    .putParcelableArrayListExtra("extra_view_attrs", viewAttrList)
                    .putExtra("extra_form_view", isFormView));
        }
    }

    public static final class MINE {
        public static void toAboutZebraActivity(Context context) {
            context.startActivity(new Intent(context, AboutZebraActivity.class));
        }

        /**
         * Uses the keys url, title and canGoBack, without the extra_ prefix the other helpers use.
         */
        public static void toWebActivity(Context context, String url, String title, boolean canGoBack) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("canGoBack", canGoBack);
            context.startActivity(intent);
        }
    }
}
