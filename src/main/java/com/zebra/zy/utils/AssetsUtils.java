/*
 * Copies files from the app's assets to storage. copyAssetsToSD walks an asset folder on an IO
 * thread and reports success, or the last error message, to a callback on the main thread through
 * a Handler. copyPrinterToSd copies one fixed asset on the calling thread and returns the outcome.
 * Both write the shared isSuccess flag. The instance is a lazily created singleton that holds the
 * context from its first getInstance call.
 */
package com.zebra.zy.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zebra.dlabellib.utils.Constants;
import com.zebra.zy.helper.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetsUtils {

    private static final int SUCCESS = 1;
    private static final int FAILED = 0;

    private static AssetsUtils instance = null;

    /**
     * Not synchronized. Once the instance exists, contexts passed in later calls are ignored.
     */
    public static AssetsUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AssetsUtils(context);
        }
        return instance;
    }

    /**
     * Reset to true at the start of each background copy and set to false by any exception caught
     * during it, so one failure anywhere marks the whole copy as failed.
     */
    private volatile boolean isSuccess;

    private Context context = null;

    private String errorStr;

    private AssetsUtils(Context context) {
        this.context = context;
    }

    /**
     * Returns at once. The result arrives later on the main-thread handler, as message 1 for
     * success or message 0 carrying errorStr for failure.
     */
    public AssetsUtils copyAssetsToSD(String srcPath, String sdPath) {
        ThreadManager.getIO().execute(new Runnable() {
            @Override
            public void run() {
                isSuccess = true;
                copyAssetsToDst(context, srcPath, sdPath);
                if (isSuccess){
                    handler.obtainMessage(1).sendToTarget();
                }else{
                    handler.obtainMessage(0,errorStr).sendToTarget();
                }
            }
        });
        return this;
    }

    public void setFileOperateCallback(FileOperateCallback fileOperateCallback) {
        this.callback = fileOperateCallback;
    }

    private FileOperateCallback callback;

    /**
     * Recursive walk. A non-empty listing means srcPath is a folder, so its destination folder is
     * created and each child is copied; an empty listing is treated as a file. Exceptions are
     * caught per call, so a failure in one child records errorStr and clears isSuccess, but the
     * parent goes on with the remaining siblings.
     */
    private void copyAssetsToDst(Context context, String srcPath,
                                 String dstPath) {
        try {
            String fileNames[] = context.getAssets().list(srcPath);// 获取assets目录下的所有文件及目录名
            if (fileNames.length > 0) {// 如果是目录
                // Destination folders whose names contain images, pfw, sounds or webkit are not
                // created here, but their children are still walked.
                File file = new File(dstPath);
                // 跳过一些目录
                if (!file.exists()
                        && !file.getName().contains("images")
                        && !file.getName().contains("pfw")
                        && !file.getName().contains("sounds")
                        && !file.getName().contains("webkit")) {
                    file.mkdirs();// 如果文件夹不存在，则递归
                }
                for (String fileName : fileNames) {
                    if (!srcPath.equals("")) {
                        copyAssetsToDst(context, srcPath + File.separator
                                + fileName, dstPath + File.separator + fileName);
                    } else {// 如果是asses目录
                        // At the asset root srcPath is "", so child asset paths get no leading
                        // separator.
                        copyAssetsToDst(context, fileName, dstPath + File.separator + fileName);
                    }
                }
            } else {// 如果是文件
                File file = new File(dstPath);
                // 只拷贝需要的文件
                if (file.getName().contains("dsc")) {

                    // Only files whose destination name contains "dsc" reach this point. Other
                    // files are skipped silently and are not counted as failures. Each copy
                    // overwrites any existing file, 1024 bytes at a time.
                    try (InputStream inputStream = context.getAssets().open(srcPath);
                         FileOutputStream fos = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    int byteCount = 0;
                    while ((byteCount = inputStream.read(buffer)) != -1) {// 循环从输入流读取
                        // buffer字节
                        fos.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
                    }
                    fos.flush();// 刷新缓冲区
                    inputStream.close();
                    fos.close();// 关闭流
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorStr = e.getMessage();
            isSuccess = false;
        }
    }

    /**
     * Created on the main looper so that callbacks run on the UI thread. The callback is read when
     * the message is handled; if none is set, the result is dropped.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (callback == null) {
                return;
            }
            if (msg.what == SUCCESS) {
                callback.onSuccess();
            }
            if (msg.what == FAILED) {
                callback.onFailed(msg.obj.toString());

            }
        }
    };

    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }

   /**
    * Copies the printlist.list asset to Constants.PRINTERLISTPATH on the calling thread, replacing
    * any existing file. Returns true on success, or false after printing the exception.
    */
   public  boolean copyPrinterToSd() {
        try {
            File file = new File(Constants.PRINTERLISTPATH);
            try (InputStream inputStream = context.getAssets().open("printlist.list");
                 FileOutputStream fos = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];

            int byteCount = 0;

            while ((byteCount = inputStream.read(buffer)) != -1) {// 循环从输入流读取
                // buffer字节
                fos.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
            }
            fos.flush();// 刷新缓冲区

            inputStream.close();
            fos.close();
            }
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;

        }
        return isSuccess;
    }
}
