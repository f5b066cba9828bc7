// Stand-in for the Baidu OCR SDK (com.baidu.ocr, a vendor AAR on no registry; the real one is a cloud recogniser behind a sign-in): signs in locally and "recognises" a picture by reading its words from the text file beside it (picture path + ".txt", one line each).
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class OCR {
    private static final OCR INSTANCE = new OCR();

    public static OCR getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * There is no cloud account: the sign-in always succeeds.
     */
    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        listener.onResult(new AccessToken());
    }

    public void recognizeGeneral(GeneralParams params, OnResultListener<GeneralResult> listener) {
        File picture = params.getImageFile();
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream(picture.getPath() + ".txt"), "UTF-8"))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                lines.add(line);
            }
        } catch (IOException e) {
            listener.onError(new OCRError("No words for " + picture, e));
            return;
        }
        listener.onResult(new GeneralResult(lines));
    }
}
