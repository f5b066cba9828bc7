/*
 * Plain data holder for an expiry record: an id, an int code, a long expiry value and three tip
 * strings, each read and written through getters and setters with no checks.
 */
package com.zebra.zy.model;

public class ExpireModel {
    private long id;
    private int thirdCode;
    /**
     * Stored exactly as given; no unit conversion or validation happens here.
     */
    private long expireDate;
    /**
     * The three tip strings are independent and stay null until set.
     */
    private String tipsZh;
    private String tipsEn;
    private String tipsFanti;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getThirdCode() {
        return thirdCode;
    }

    public void setThirdCode(int thirdCode) {
        this.thirdCode = thirdCode;
    }

    public long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    public String getTipsZh() {
        return tipsZh;
    }

    public void setTipsZh(String tipsZh) {
        this.tipsZh = tipsZh;
    }

    public String getTipsEn() {
        return tipsEn;
    }

    public void setTipsEn(String tipsEn) {
        this.tipsEn = tipsEn;
    }

    public String getTipsFanti() {
        return tipsFanti;
    }

    public void setTipsFanti(String tipsFanti) {
        this.tipsFanti = tipsFanti;
    }
}
