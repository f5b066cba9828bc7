/*
 * Logging helpers whose level methods take a message and discard it. Only point writes anything:
 * when HDevice.sdcard() returns true, it appends a timestamped line to a per-day file under a
 * given path prefix. copyFile copies a file into a folder under a name that does not clash, and
 * createDipPath creates a file along with its parent folders.
 */
package com.zebra.dlabellib.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppLog {
    public static final String TAG = "APP_DLABEL";
    private static final boolean LOG_OPEN_DEBUG = false;
    private static final boolean LOG_OPEN_POINT = false;

    private static boolean logOpend = true;
    private static boolean logOpeni = true;
    private static boolean logOpenw = true;
    private static boolean logOpene = true;
    private static boolean logOpenwtf = true;
    /**
     * Each folder path ends in a slash, so point can append a dated file name directly.
     */
    private static final String PATH_LOG_INFO = PathUtil.APP_LOG_PATH + "info/";
    private static final String PATH_LOG_WARNING = PathUtil.APP_LOG_PATH + "warning/";
    public static final String PATH_LOG_ERROR = PathUtil.APP_LOG_PATH + "error/";

    // Log output is switched off; these methods produce no output.
    public static void d(String msg) {
        // Only reads msg, so a null message is accepted without throwing.
        if (msg != null) {
            msg.length();
        }
    }

    public static void d(String TAG, String msg) {
        if (msg != null) {
            msg.length();
        }
    }

    public static void i(String msg) {
        if (msg != null) {
            msg.length();
        }
    }

    public static void i(String TAG, String msg) {
        if (msg != null) {
            msg.length();
        }
    }

    public static void w(String msg) {
        if (msg != null) {
            msg.length();
        }
    }

    public static void w(String TAG, String msg) {
        if (msg != null) {
            msg.length();
        }
    }

    public static void e(String msg) {
        if (msg != null) {
            msg.length();
        }
    }

    public static void e(String TAG, String msg) {
        if (msg != null) {
            msg.length();
        }
    }

    public static void wtf(Throwable throwable) {
    }

    /**
     * pointPath is a prefix: dir/ becomes dir/yyyy-MM-dd.log, one file per day. Each line is the
     * bracketed [yyyy-MM-dd HH:mm:ss] stamp, the tag, the text and CRLF.
     */
    public static void point(String pointPath, String tag, String str) {
        if (HDevice.sdcard()) {
            Date date = new Date();
            // One formatter is re-patterned four times: year, month, day, then the line stamp.
            SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
            dateFormat.applyPattern("yyyy");
            pointPath += dateFormat.format(date) + "-";
            dateFormat.applyPattern("MM");
            pointPath += dateFormat.format(date) + "-";
            dateFormat.applyPattern("dd");
            pointPath += dateFormat.format(date) + ".log";
            dateFormat.applyPattern("[yyyy-MM-dd HH:mm:ss]");
            str = dateFormat.format(date) + " " + tag + " " + str + "\r\n";
            File file = new File(pointPath);

            // Creates the missing parent folders and an empty file before opening it.
            if (!file.exists()) {
                createDipPath(pointPath);
            }
            BufferedWriter bw = null;
            try {
                // Append mode keeps the day's earlier lines; the text is written in the platform
                // default charset.
                bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
                bw.write(str);
            } catch (Exception e) {
                wtf(e);
                e.printStackTrace();
            } finally {
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Returns the path written, or null when the source is missing or a directory, the folder
     * cannot be made, the new file cannot be created, or an I/O error occurs.
     */
    public static String copyFile(String sourcePath, String targetDirPath) {
        File sourcefile = new File(sourcePath);
        if (!(sourcefile.exists() && !sourcefile.isDirectory())) {
            return null;
        }
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(sourcefile);
            File destDir = new File(targetDirPath);
            if (!destDir.exists()) {
                if (!destDir.mkdirs()) {
                    return null;
                }
            }
            int i = 1;
            String newFileName = Util.makePath(targetDirPath, sourcefile.getName());
            File targetFile = new File(newFileName);
            // On a clash, retries with a space and a counter between the name and extension parts
            // from Util, with i counting 1, 2, 3 until a path is free.
            while (targetFile.exists()) {
                newFileName = Util.makePath(targetDirPath,
                        Util.getNameFromFilename(sourcefile.getName())
                        + " "
                        + String.valueOf(i)
                        + "."
                        + Util.getExtFromFilename(sourcefile.getName()));
                targetFile = new File(newFileName);
                i++;
            }

            if (!targetFile.createNewFile()) {
                return null;
            }
            fileOutputStream = new FileOutputStream(targetFile);
            // Copies in 100 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[1024 * 100];
            int readCount = 0;
            while ((readCount = fileInputStream.read(buffer, 0, buffer.length)) != -1) {
                fileOutputStream.write(buffer, 0, readCount);
            }
            return newFileName;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs a path containing '/', since without one lastIndexOf returns -1 and substring throws.
     * Does nothing when the file already exists.
     */
    public static void createDipPath(String file) {
        String pathFile = file.substring(0, file.lastIndexOf("/"));
        File dipFile = new File(file);
        File newPath = new File(pathFile);
        if (!dipFile.exists()) {
            newPath.mkdirs();
            try {
                dipFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
