package com.zebra.zy.model;

/**
 * Font list; each font is a DataBean.
 */
public class FontListBean {

    public static class DataBean {
        /** 字体预览图 */
        private String imgPath;

        public String getImgPath() {
            return imgPath;
        }
    }
}
