// Stand-in for the Baidu OCR SDK (com.baidu.ocr, a vendor AAR on no registry): the token a sign-in answers.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private final String mAccessToken;

    public AccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public String getAccessToken() {
        return mAccessToken;
    }
}
