/*
 * Defines the relative folder and file names used for app storage. Most sit under ROOT_PATH, while
 * FW_PATH is a separate top-level name. PathDef is a source-only StringDef, so lint can check that
 * an annotated String takes one of the listed constants; it leaves no trace at run time.
 */
package com.zebra.dlabellib.file;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holds only constants; nothing here creates folders or turns them into absolute paths.
 */
public class FileConfig {

    /**
     * 文件类型定义
     */
    @StringDef(value = {
            ROOT_PATH,
            TEMP_CACHE_PATH,
            FW_PATH,
            LABEL_PATH,
            DATA_PATH,
            IMG_PATH,
            FONT_PATH,
            PATH_NULL
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PathDef {
    }

    /**
     * 根目录
     */
    public static final String ROOT_PATH = "Zebra";

    /**
     * 缓存
     */
    public static final String TEMP_CACHE_PATH = ROOT_PATH + "/temp";
    /**
     * 固件
     */
    public static final String FW_PATH = "Zebra_Firmware";
    /**
     * 模板
     */
    public static final String LABEL_PATH = ROOT_PATH + "/label";
    /**
     * 预览,缓存数据
     */
    public static final String DATA_PATH = ROOT_PATH + "/data";
    /**
     * 预览图
     */
    public static final String IMG_PATH = ROOT_PATH + "/img";
    /**
     * 字体
     */
    public static final String FONT_PATH = ROOT_PATH + "/font";
    /**
     * 广告
     */
    public static final String ADIMG_PATH = ROOT_PATH + "/ad.png";
    /**
     * 空路径
     */
    public static final String PATH_NULL = "";
}
