package com.zebra.zy.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.zebra.dlabellib.file.FileHelper;
import com.zebra.zy.ui.print.PrintFragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared helpers of the editor and printing: toasts, text slots, bitmaps, layout params.
 */
public class Utils {
    private static Toast sSingleToast;

    /** Shows text in a toast; a call from a worker thread shows it on the main thread. */
    public static void showToast(Context context, String text) {
        Runnable show = () -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    /** Shows text in one reused toast, so repeated calls replace it instead of queueing. */
    public static void showSingleToast(Context context, String text) {
        if (sSingleToast != null) {
            sSingleToast.cancel();
        }
        sSingleToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        sSingleToast.show();
    }

    /** Joins a view's text slots (prefix, content, suffix), e.g. ["No.", "12", ""] gives "No.12". */
    public static String appendString(ArrayList<String> list) {
        StringBuilder builder = new StringBuilder();
        for (String s : list) {
            if (s != null) {
                builder.append(s);
            }
        }
        return builder.toString();
    }

    /** The text shown for a content slot: the hint while the content is empty. */
    public static String setContent(String hint, String content) {
        return TextUtils.isEmpty(content) ? hint : content;
    }

    /** The content stored for an entered text: "" when the entry is the untouched hint. */
    public static String setContent2(String hint, String text) {
        return TextUtils.equals(hint, text) ? "" : text;
    }

    /** A copy of list whose elements are copies too, made by serialization; null gives null. */
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> deepCopy(List<T> list) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(list == null ? null : new ArrayList<>(list));
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return (ArrayList<T>) in.readObject();
        }
    }

    /** Whether the text slots joined together can be encoded in format. */
    public static boolean checktext(BarcodeFormat format, ArrayList<String> list) {
        return checktext(format, appendString(list));
    }

    /**
     * Whether text can be encoded in format: EAN, UPC and ITF take digits (they are padded or cut
     * to their length later), Code 93 its 43 characters, Codabar its digits and symbols between
     * optional A-D start and stop characters, Code 39 and Code 128 ASCII; other formats any text.
     */
    public static boolean checktext(BarcodeFormat format, String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        switch (format) {
            case EAN_8:
            case EAN_13:
            case UPC_A:
            case UPC_E:
            case ITF:
                return text.matches("[0-9]+");
            case CODE_93:
                return text.matches("[0-9A-Z\\-. $/+%]+");
            case CODABAR:
                return text.matches("[A-Da-d]?[0-9\\-$:/.+]+[A-Da-d]?");
            case CODE_39:
            case CODE_128:
                return text.matches("[\\x00-\\x7F]+");
            default:
                return true;
        }
    }

    /** Version attribute of a .ddl file as a number: "3.2.4" gives 324, no digits give 0. */
    public static int getVersion(String version) {
        String digits = version == null ? "" : version.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    public static long dateToStamp(String date, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern).parse(date).getTime();
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteFile(File file) {
        FileHelper.deleteFolderFile(file, true);
    }

    /** Drops every RelativeLayout rule, so only the margins place the view. */
    public static void cleanParams(RelativeLayout.LayoutParams params) {
        for (int verb = 0; verb < params.getRules().length; verb++) {
            params.removeRule(verb);
        }
    }

    /** Dims the activity's window to alpha, e.g. behind a popup; 1 restores it. */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        PrintFragment.setBackgroundAlpha(activity, alpha);
    }

    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** PNG of the bitmap as Base64 text, as .ddl files store images (PNG ignores quality). */
    public static String bitmaptoString(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The image in Base64 text (as bitmaptoString writes it); null if it is no image. */
    public static Bitmap base64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap drawable2Bitmap(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** A laid-out view drawn on white, at its own size. */
    public static Bitmap loadBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /** A view that is not on screen (e.g. a barcode view in a new layout): measured, laid out, drawn. */
    public static Bitmap loadBitmapFromView2(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return loadBitmapFromView(view);
    }

    /** The label layout drawn and scaled to width x height printer dots. */
    public static Bitmap recreateCropBitmap(RelativeLayout layout, int width, int height) {
        return changeBitmapSize(loadBitmapFromView(layout), width, height);
    }

    /** The bitmap scaled to exactly width x height. */
    public static Bitmap changeBitmapSize(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The bitmap stretched to fill width x height on a white background. */
    public static Bitmap resizeBitmapFitXY(Bitmap bitmap, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), null);
        return result;
    }

    /** The bitmap turned by degree (clockwise), in a bitmap just large enough for it. */
    public static Bitmap rotaBitmap(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The bitmap turned by degree around (px, py), in a bitmap just large enough for it. */
    public static Bitmap rotaBitmapPivot(Bitmap bitmap, float px, float py, float degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree, px, py);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
