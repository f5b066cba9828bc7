/*
 * Scans a barcode or QR code, either live through the camera capture fragment or from one gallery
 * image, and returns the decoded text to the caller through setResult. afterCreate creates the
 * fragment but attaches it and registers this activity as its decode callback only after camera
 * permission is granted. onViewRenderCompleted then wires the photo and torch buttons found inside
 * the fragment's view. A picked image comes back through onActivityResult into parseQRCode, which
 * downsamples the file, tries 1D formats first and QR second, and passes the result to the same
 * decodeCallback used by live scanning.
 */
package com.zebra.zy.ui.edit;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.MultiFormatOneDReader;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxingCustom.CaptureFragment;
import com.zebra.dlabellib.utils.AppLog;
import com.zebra.zy.R;
import com.zebra.zy.base.BaseActivity;
import com.zebra.zy.utils.Navigator;
import com.zebra.zy.utils.Utils;
import com.zebra.zy.utils.permissions.PermissionsManager;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;
import com.zhihu.matisse.Matisse;

import java.util.Hashtable;
import java.util.List;

public class LabelEditScanActivity extends BaseActivity implements CaptureFragment.DecodeCallback {

    /**
     * Key of the result extra that carries the decoded text on RESULT_OK.
     */
    public static final String EXTRA_DATA = "extra_data";

    /**
     * Request code for the image picker; onActivityResult acts only on results carrying it.
     */
    public static final int REQ_SELECT_PHOTO = 0x1000;

    @BindView(R.id.scan_titleBar)
    TitleBar mEasyTitleBar;

    /**
     * Not bound by ButterKnife; looked up from the fragment's view in onViewRenderCompleted, so
     * null before that.
     */
    ImageView mPhotoView;
    ImageView mLightView;
    CaptureFragment captureFragment = null;
    /**
     * Starts false (torch off) and is flipped on each light-button click.
     */
    private boolean isFlashOn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_label_edit_scan;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        captureFragment = CaptureFragment.newInstance(R.layout.custom_print_scanner, R.id.preview_view, R.id.fl_scan,
                R.id.iv_scan);

        mEasyTitleBar.getBackLayout().setOnClickListener(v -> finish());

        PermissionsManager.with(this)
                .permission(Manifest.permission.CAMERA)
                .request((permissions, allGranted) -> {
                    // On denial nothing is attached and no callback is set, so only the title bar
                    // remains and there is no retry.
                    if (!allGranted) {
                        return;
                    }
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, captureFragment).commit();
                    captureFragment.setDecodeCallback(LabelEditScanActivity.this);
                });
    }

    @Override
    public void onViewRenderCompleted() {
        // getView is non-null only once the fragment's view exists, so this relies on being called
        // after rendering.
        mPhotoView = captureFragment.getView().findViewById(R.id.iv_photo);
        mLightView = captureFragment.getView().findViewById(R.id.iv_light);
        mPhotoView.setOnClickListener(this::onViewClick);
        mLightView.setOnClickListener(this::onViewClick);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == LabelEditScanActivity.REQ_SELECT_PHOTO && data != null) {
            Matisse.obtainResult(data);
            List<String> selected = Matisse.obtainPathResult(data);
            if (selected != null && selected.size() > 0) {
                // Only the first path is used; the bitmap is null and the scale 0 because there is
                // no preview frame, and a null from parseQRCode shows the scan-error toast.
                decodeCallback(parseQRCode(selected.get(0)), null, 0);
            }
        }
    }

    private Result parseQRCode(String imgPath) {
        if (TextUtils.isEmpty(imgPath)) {
            return null;
        }
        AppLog.d("path = " + imgPath);
        //1、初始化二维码资源信息，为后续的解析做准备
        Hashtable<DecodeHintType, String> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        //2、计算此二维码的尺寸（像素大小），最后得到此二维码图片的压缩的缩放倍数
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        options.inJustDecodeBounds = false;
        int sample;
        // The factor depends on height only, e.g. 2500 px gives 2 and 5000 px gives 4.
        if (options.outHeight < 1000) {
            sample = 1;
        } else if (options.outHeight < 3000) {
            sample = 2;
        } else if (options.outHeight < 7000) {
            sample = 4;
        } else {
            // From 7000 px up it aims at about 100 px tall, e.g. 8000 gives 80, which the decoder
            // may round down to a power of two.
            sample = (int) (options.outHeight / 100f);
        }
        options.inSampleSize = sample > 0 ? sample : 1;
        AppLog.d("inSampleSize = " + options.inSampleSize + ", options.outHeight = " + options.outHeight);
        //3、二维码图片解析前的准备
        Bitmap scanBitmap = BitmapFactory.decodeFile(imgPath, options);
        if (scanBitmap == null) {
            return null;
        }
        // One ARGB int per pixel, width times height entries, which RGBLuminanceSource converts to
        // luminance.
        int[] pixels = new int[scanBitmap.getWidth() * scanBitmap.getHeight()];
        scanBitmap.getPixels(pixels, 0, scanBitmap.getWidth(), 0, 0, scanBitmap.getWidth(), scanBitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap.getWidth(), scanBitmap.getHeight(), pixels);
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        //4、开始二维码解析
        Result result = null;
        // 1D formats are tried first; decode throws when nothing is found, and the catch lets the
        // QR attempt run.
        try {
            result = new MultiFormatOneDReader(null).decode(bitmap1, hints);
        } catch (Exception e) {
            AppLog.wtf(e);
        }
        // Runs only when no 1D barcode was found, reusing the same binarized bitmap.
        if (result == null) {
            // 二维码
            QRCodeReader reader = new QRCodeReader();
            try {
                result = reader.decode(bitmap1, hints);
            } catch (Exception e) {
                AppLog.wtf(e);
            }
        }
        // Null when neither reader found a code.
        return result;
    }

    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_photo:
                // Requests one image; the path returns through onActivityResult under
                // REQ_SELECT_PHOTO.
                Navigator.Media.toImagePicker(this, 1, REQ_SELECT_PHOTO);
                break;

            case R.id.iv_light:
                isFlashOn = !isFlashOn;
                // The icon shows the next action: torch on shows the close-flash icon.
                if (isFlashOn) {
                    mLightView.setImageResource(R.mipmap.ic_close_flash);
                } else {
                    mLightView.setImageResource(R.mipmap.ic_open_flash);
                }
                captureFragment.setTorch(isFlashOn);
                break;
        }
    }

    @Override
    public void decodeCallback(Result result, Bitmap bmp, float scaleFactor) {
        // A failed decode keeps the screen open for another attempt.
        if (result == null) {
            Utils.showToast(this, getString(R.string.scan_error));
            return;
        }
        final String qrCode = result.getText();
        AppLog.d("QR code = " + qrCode);
        // Empty text ends the scan as cancelled rather than as a result.
        if (TextUtils.isEmpty(qrCode)) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        Intent intent = new Intent();
        intent.putExtra(EXTRA_DATA, qrCode);
        setResult(RESULT_OK, intent);
        finish();
    }
}
