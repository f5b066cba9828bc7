// Stand-in for the Baidu OCR SDK (com.baidu.ocr, a vendor AAR on no registry): one recognised line of words.
package com.baidu.ocr.sdk.model;

public class WordSimple {
    private final String mWords;

    WordSimple(String words) {
        mWords = words;
    }

    public String getWords() {
        return mWords;
    }
}
