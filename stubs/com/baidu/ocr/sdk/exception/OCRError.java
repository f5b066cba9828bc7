// Stand-in for the Baidu OCR SDK (com.baidu.ocr, a vendor AAR on no registry): a failed request.
package com.baidu.ocr.sdk.exception;

public class OCRError extends RuntimeException {
    public OCRError(String message, Throwable cause) {
        super(message, cause);
    }
}
