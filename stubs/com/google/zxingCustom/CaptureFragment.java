// Stand-in for the custom zxing capture module (com.google.zxingCustom, not a Maven artifact): the camera is a device, so in place of camera frames it decodes the picture named by the system property stub.scan.picture with zxing core.
package com.google.zxingCustom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;

public class CaptureFragment extends Fragment {
    /** System property naming the picture that stands in for the camera. */
    public static final String PICTURE_SETTING = "stub.scan.picture";
    private static final String KEY_LAYOUT = "layout_id";

    private DecodeCallback mDecodeCallback;

    /**
     * The preview, frame and scan-line ids name the camera views of the layout; the stand-in has no
     * camera, so only the layout is used.
     */
    public static CaptureFragment newInstance(int layoutId, int previewId, int frameId, int scanLineId) {
        CaptureFragment fragment = new CaptureFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_LAYOUT, layoutId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        mDecodeCallback = decodeCallback;
    }

    /** There is no camera light to switch. */
    public void setTorch(boolean on) {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(requireArguments().getInt(KEY_LAYOUT), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDecodeCallback.onViewRenderCompleted();
        String picture = System.getProperty(PICTURE_SETTING);
        if (picture != null) {
            view.post(() -> decode(picture));
        }
    }

    /**
     * Answers the decoded code, or a null result when the picture holds none.
     */
    private void decode(String picture) {
        Bitmap bitmap = BitmapFactory.decodeFile(picture);
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Result result;
        try {
            result = new MultiFormatReader().decode(binaryBitmap,
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
        } catch (NotFoundException e) {
            result = null;
        }
        mDecodeCallback.decodeCallback(result, bitmap, 1f);
    }

    public interface DecodeCallback {
        void decodeCallback(Result result, Bitmap bitmap, float scaleFactor);

        void onViewRenderCompleted();
    }
}
