// Stand-in for the Baidu OCR SDK's camera screen (com.baidu.ocr, a vendor AAR on no registry): the camera is a device, so it "takes" the photo by copying the picture named by the system property stub.camera.picture (and its words file, picture + ".txt") to the output path it is given.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CameraActivity extends Activity {
    /** System property naming the picture that stands in for the photo. */
    public static final String PICTURE_SETTING = "stub.camera.picture";
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_GENERAL = "general";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String picture = System.getProperty(PICTURE_SETTING);
        String output = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        try {
            if (picture == null || output == null) {
                throw new IOException("No picture or no output path");
            }
            copy(new File(picture), new File(output));
            File words = new File(picture + ".txt");
            File outputWords = new File(output + ".txt");
            if (words.isFile()) {
                copy(words, outputWords);
            } else {
                outputWords.delete();
            }
            setResult(RESULT_OK);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        }
    }
}
