/*
 * Reports an image download's outcome: the resulting File on success, otherwise the Exception.
 */
package com.zebra.dlabellib.imageload.base;

import java.io.File;

/**
 * 下载监听
 */
public interface DownloadImageListener {

    void onSuccess(File file);

    void onFail(Exception e);

}
