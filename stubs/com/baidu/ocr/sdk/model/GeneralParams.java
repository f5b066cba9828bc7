// Stand-in for the Baidu OCR SDK (com.baidu.ocr, a vendor AAR on no registry): what to recognise; the plain recogniser reads only the picture file.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class GeneralParams {
    public static final String GRANULARITY_SMALL = "small";

    private File mImageFile;

    public void setImageFile(File imageFile) {
        mImageFile = imageFile;
    }

    public File getImageFile() {
        return mImageFile;
    }

    /** Direction, vertex and granularity options shape the cloud's answer; the word list read from the side file has no such detail. */
    public void setDetectDirection(boolean detectDirection) {
    }

    public void setVertexesLocation(boolean vertexesLocation) {
    }

    public void setRecognizeGranularity(String granularity) {
    }
}
