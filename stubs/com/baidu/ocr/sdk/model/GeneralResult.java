// Stand-in for the Baidu OCR SDK (com.baidu.ocr, a vendor AAR on no registry): the lines recognised in a picture.
package com.baidu.ocr.sdk.model;

import java.util.ArrayList;
import java.util.List;

public class GeneralResult {
    private final List<WordSimple> mWordList = new ArrayList<>();

    public GeneralResult(List<String> lines) {
        for (String line : lines) {
            mWordList.add(new Word(line));
        }
    }

    public List<WordSimple> getWordList() {
        return mWordList;
    }
}
