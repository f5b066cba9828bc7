/*
 * Sends one image file to the OCR SDK's general recogniser and hands the outcome to a
 * ServiceListener as a single string. Success and failure both arrive through the same onResult,
 * so the callback alone cannot tell recognised text from an error message.
 */
package com.zebra.zy.helper;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.Word;
import com.baidu.ocr.sdk.model.WordSimple;

import java.io.File;

/**
 * Runs text recognition on a picture through the OCR service.
 */
public class RecognizeService {

    public interface ServiceListener {
        void onResult(String result);
    }

    /**
     * Answers the recognised words one per line ("A\nB\n"), or the error message if recognition
     * fails.
     */
    public static void recGeneral(Context ctx, String filePath, final ServiceListener listener) {
        GeneralParams param = new GeneralParams();
        param.setDetectDirection(true);
        param.setVertexesLocation(true);
        param.setRecognizeGranularity(GeneralParams.GRANULARITY_SMALL);
        param.setImageFile(new File(filePath));
        // The request runs asynchronously, so recGeneral returns before either callback fires.
        OCR.getInstance(ctx).recognizeGeneral(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                StringBuilder sb = new StringBuilder();
                for (WordSimple wordSimple : result.getWordList()) {
                    // The cast assumes every entry in the word list is a Word, and an empty list
                    // yields an empty string.
                    sb.append(((Word) wordSimple).getWords()).append("\n");
                }
                listener.onResult(sb.toString());
            }

            @Override
            public void onError(OCRError error) {
                // On failure only the message is passed on, with no partial text.
                listener.onResult(error.getMessage());
            }
        });
    }
}
