// Stand-in for the Baidu OCR SDK (com.baidu.ocr, a vendor AAR on no registry): a recognised line as the general recogniser answers it.
package com.baidu.ocr.sdk.model;

public class Word extends WordSimple {
    Word(String words) {
        super(words);
    }
}
