// Stand-in for the Baidu OCR SDK (com.baidu.ocr, a vendor AAR on no registry): the token a sign-in answers.
package com.baidu.ocr.sdk.model;

public class AccessToken {
}
