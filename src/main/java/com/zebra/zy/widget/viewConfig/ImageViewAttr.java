/*
 * Keeps the settings of an image element on top of the shared view attributes: a title flag, a
 * colour mode, four integer adjustment values, the image itself, a URL and a local cache path. The
 * image is stored not as a Bitmap but as a string made by Utils. That lets it travel through a
 * Parcel with writeString, next to the other fields and after the base fields. setBitmap encodes
 * the string and getBitmap decodes it.
 */
package com.zebra.zy.widget.viewConfig;

import android.graphics.Bitmap;
import android.os.Parcel;

import com.zebra.zy.utils.Utils;

/**
 * 图片属性类
 */

public class ImageViewAttr extends BaseViewAttr {
    private boolean isTitle;
    private int colorMode;
    private int shakeValue;
    private int brightValue;
    private int contrastValue;
    private int saturValue;
    /**
     * Holds the image in the string form that Utils.bitmaptoString produces. getBitmap decodes it
     * again on every call and does not keep a Bitmap.
     */
    private String bitmapStr;

    private String imageUrl;//图片url
    private String localBmpPath;//本地抖动处理后文件缓存地址

    public void setIsTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }

    public boolean getIsTitle() {
        return isTitle;
    }

    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
    }

    public int getColorMode() {
        return colorMode;
    }

    public void setShakeValue(int shakeValue) {
        this.shakeValue = shakeValue;
    }

    public int getShakeValue() {
        return shakeValue;
    }

    public void setBrightValue(int brightValue) {
        this.brightValue = brightValue;
    }

    public int getBrightValue() {
        return brightValue;
    }

    public void setContrastValue(int contrastValue) {
        this.contrastValue = contrastValue;
    }

    public int getContrastValue() {
        return contrastValue;
    }

    public void setSaturValue(int saturValue) {
        this.saturValue = saturValue;
    }

    public int getSaturValue() {
        return saturValue;
    }

    /**
     * Returns a new decoded Bitmap on each call, so callers that need it repeatedly should keep
     * the result.
     */
    public Bitmap getBitmap(){
        return Utils.base64ToBitmap(bitmapStr);
    }

    /**
     * A null bitmap is ignored and leaves the earlier string in place; clearBitmap is the way to
     * drop it.
     */
    public void setBitmap(Bitmap bitmap){
        if(bitmap!=null)
            this.bitmapStr = Utils.bitmaptoString(bitmap,100);
    }

    public void clearBitmap(){
        bitmapStr = null;
    }

    public String getImageUrl(){
        return imageUrl;
    }

    public void setImageUrl(String imageUrl){
        this.imageUrl = imageUrl;
    }

    public String getLocalBmpPath(){
        return localBmpPath;
    }

    public void setLocalBmpPath(String localBmpPathStr){
        this.localBmpPath = localBmpPathStr;
    }

    public ImageViewAttr() {
        super();
    }

    /**
     * Reads the base fields first, then the fields of this class in the order writeToParcel writes
     * them, ending with the encoded image, the URL and the local path.
     */
    protected ImageViewAttr(Parcel in) {
        super(in);
        isTitle = in.readByte() != 0;
        colorMode = in.readInt();
        shakeValue = in.readInt();
        brightValue = in.readInt();
        contrastValue = in.readInt();
        saturValue = in.readInt();
        bitmapStr = in.readString();
        imageUrl = in.readString();
        localBmpPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (isTitle ? 1 : 0));
        dest.writeInt(colorMode);
        dest.writeInt(shakeValue);
        dest.writeInt(brightValue);
        dest.writeInt(contrastValue);
        dest.writeInt(saturValue);
        // The whole encoded image goes into the Parcel as one string, so the Parcel grows with the
        // size of the image.
        dest.writeString(bitmapStr);
        dest.writeString(imageUrl);
        dest.writeString(localBmpPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageViewAttr> CREATOR = new Creator<ImageViewAttr>() {
        @Override
        public ImageViewAttr createFromParcel(Parcel in) {
            return new ImageViewAttr(in);
        }

        @Override
        public ImageViewAttr[] newArray(int size) {
            return new ImageViewAttr[size];
        }
    };
}
