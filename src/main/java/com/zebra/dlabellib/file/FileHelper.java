/*
 * Provides static helpers for Android file work: choosing a save directory, copying, creating,
 * listing, renaming and deleting files, measuring and formatting sizes, checking free space, and
 * reading streams from MediaStore and assets. getSavePath is the shared base for the rename,
 * MediaStore save, free-space and path-assembly methods, and each call to it rewrites the static
 * innerStorageDirectory field as a side effect. Listing goes through queryFile, which creates a
 * missing folder and then delegates to the recursive fileTraversal; orderByDate sorts that result.
 * Copies stream bytes through a fixed buffer, and many methods report failure by returning null or
 * false after printing the exception rather than throwing.
 */
package com.zebra.dlabellib.file;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.zebra.dlabellib.utils.AppLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 文件操作类
 *
 */

public class FileHelper {
    public static final String TAG = "FileHelper";
    /**
     * Resolved once, when the class loads. getSavePath below Q and getSystemRootPath return it
     * whenever external storage is mounted; it is public and not final, so callers can reassign
     * it.
     */
    public static String externalStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Cache written by getSavePath and getSystemRootPath. On Q and above it changes only when the
     * directory exists or is created, so a failed mkdirs returns the value from an earlier call,
     * or null if no call has succeeded.
     */
    private static String innerStorageDirectory;
    /**
     * Subdirectory name passed to getExternalFilesDir on Q and above; Downloads is the fallback
     * when that call yields null.
     */
    private static String globalStoragePath = "Zebra_Q";
    /**
     * True on API level Q and on every later level, Q included.
     */
    public static boolean isAboveAndroidQ(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * On Q and above the result is an app-specific external directory, so no storage permission is
     * needed. Below Q it is the public external root when mounted, otherwise the internal files
     * directory. A NullPointerException is thrown only when both app-specific directories come
     * back null.
     */
    public static String getSavePath(Context context){
        if(isAboveAndroidQ()){
            File file = context.getExternalFilesDir(globalStoragePath);
            if(file == null){
                file = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                if(file == null){
                    throw new NullPointerException("可能由于机型适配问题，android Q基本路径配置出现异常");
                }
            }

            // An existing directory is taken as is; a missing one is created first, and the cache
            // is updated only if mkdirs succeeds.
            if(file.exists()){
                innerStorageDirectory = file.getAbsolutePath();
            }else{
                if(file.mkdirs()) innerStorageDirectory = file.getAbsolutePath();
            }
            return innerStorageDirectory;
        }else{
            // The internal path is refreshed even when the mounted external root is returned, so
            // innerStorageDirectory always reflects the current context.
            innerStorageDirectory = context.getFilesDir().getAbsolutePath();
            return Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED) ? externalStorageDirectory : innerStorageDirectory;
        }
    }

    /**
     * 获取根目录：外部存储已挂载时返回外部存储目录，否则返回应用内部目录
     * @param context
     * @return
     */
    public static String getSystemRootPath(Context context) {
        // Same choice as the pre-Q branch of getSavePath, but applied on every API level,
        // including Q and later.
        innerStorageDirectory = context.getFilesDir().getAbsolutePath();
        return Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED) ? externalStorageDirectory : innerStorageDirectory;
    }

    /**
     * 复制文件，目标文件已存在时直接返回其路径
     * @param oldPath String 原文件路径 如：c:/fqf.txt
     * @param newPath String 复制后路径 如：f:/fqf.txt
     * @return String 目标文件路径，出错时为null
     */
    static String copyFileWithName(String oldPath, String newPath) {
        // An existing target short-circuits with its absolute path, without comparing contents, so
        // an earlier copy is never overwritten. A missing source gives null. The parent of newPath
        // must already exist; otherwise FileOutputStream throws and null is returned, possibly
        // leaving a partial file.
        try {
            int byteread;
            // Despite its name, this File points at the destination, newPath, not the source.
            File oldfile = new File(newPath);
            if(oldfile.exists()){
                return oldfile.getAbsolutePath();
            }
            if (new File(oldPath).exists()) {
                try (InputStream inStream = new FileInputStream(oldPath); //读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1444];
                    while ( (byteread = inStream.read(buffer)) != -1) {
                        fs.write(buffer, 0, byteread);
                    }
                }
                // newPath is returned as given, whereas the early exit above returns the absolute
                // form.
                return newPath;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Truncates and overwrites dist. Returns true once the loop ends, or false on any exception.
     * The loop stops on -1 at end of stream; a read of 0 is possible only with an empty buffer, so
     * the > 0 test ends at the same point.
     */
    static boolean copyFile(File src, File dist) {
        FileInputStream is = null;
        FileOutputStream os = null;
        try {
            is = new FileInputStream(src);
            os = new FileOutputStream(dist);
            byte[] buffer = new byte[1024];
            int byteread;
            while ((byteread = is.read(buffer)) > 0) {
                os.write(buffer, 0, byteread);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if(is != null) is.close();
                if(os != null) os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 复制文件
     * @param rSrc String 原路径 如：c:/fqf.txt
     * @param destPath String 目标路径 如：f:/fqf.txt
     * @return String 复制后的文件路径，失败时为null
     */
    static String copyFile(String rSrc, String destPath) {
        // destPath may name a directory or a full target file, and isHasFile decides which.
        // "/a/b/c.txt" copies to directory /a/b as c.txt. "/a/b" copies into /a/b under the
        // source's own name. "/a/v1.2" is read as directory /a with name v1.2. Directories and
        // missing sources are rejected up front with null.
        File src = new File(rSrc);
        File dist;
        if(!src.exists() || src.isDirectory()){
            Log.e(TAG, "copyFile: file not exist or is directory, " + rSrc);
            return null;
        }
        FileInputStream is = null;
        FileOutputStream os = null;
        try {
            is = new FileInputStream(src);
            String filePath = destPath;
            String fileName = null;


            // A split happens only when the last dot comes after the last slash. Otherwise
            // fileName stays null, and the source name is used below.
            if (isHasFile(destPath)) {
                fileName = filePath.substring(filePath.lastIndexOf("/")+1);
                filePath = filePath.substring(0, filePath.lastIndexOf("/"));
            }

            Log.e(TAG, "copyFile: file not exist or is directory, " + filePath);
            File dir = new File(filePath);
            if(!dir.exists()){
                if(!dir.mkdirs()) return null;
            }
            String path = makePath(filePath, TextUtils.isEmpty(fileName) ? src.getName() : fileName);
            dist = new File(path);

            // createNewFile returns false when the target already exists, so this method never
            // overwrites; it returns null instead.
            if(!dist.createNewFile()) return null;
            os = new FileOutputStream(dist);

            // 100 KiB buffer. Reads are bounded by the buffer length, so each write copies exactly
            // the bytes just read.
            byte[] buffer = new byte[1024*100];
            int byteread;
            while ((byteread = is.read(buffer, 0, 1024*100)) != -1) {
                os.write(buffer, 0, byteread);
            }
            return path;
        } catch (FileNotFoundException e1) {
            Log.e(TAG, ", " + rSrc);
            e1.printStackTrace();
            return null;
        } catch (IOException e) {
            Log.e(TAG, "copyFile: " + e.toString());
            return null;
        } finally {
            try {
                if(is != null) is.close();
                if(os != null) os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 复制整个文件夹内容
     * @param oldPath String 原文件路径 如：c:/fqf
     * @param newPath String 复制后路径 如：f:/fqf/ff
     */
    static void copyFolder(String oldPath, String newPath) {
        try {
            // The destination is created even when the source cannot be listed, so a missing or
            // unreadable oldPath leaves only an empty destination folder. The mkdirs result is not
            // checked.
            File file = new File(newPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            File a = new File(oldPath);
            String[] f = a.list();
            if(f == null) return;
            for (int i = 0; i < f.length; i++) {
                File temp;
                // The separator is inserted only when oldPath lacks a trailing one, so "c:/fqf/"
                // and "c:/fqf" both resolve each child correctly.
                if (oldPath.endsWith(File.separator)) {
                    temp = new File(oldPath + f[i]);
                } else {
                    temp = new File(oldPath + File.separator + f[i]);
                }
                // Files at the destination with the same name are overwritten. Any exception stops
                // the whole walk and leaves the entries already copied in place.
                if (temp.isFile()) {
                    try (FileInputStream input = new FileInputStream(temp);
                         FileOutputStream output = new FileOutputStream(newPath + "/" + temp.getName().toString())) {
                        byte[] b = new byte[1024 * 5];
                        int len;
                        while ( (len = input.read(b)) != -1) {
                            output.write(b, 0, len);
                        }
                        output.flush();
                    }
                }
                // Subfolders recurse depth-first with both paths extended by the child name,
                // rebuilding the tree under newPath.
                if (temp.isDirectory()) { //如果是子文件夹
                    copyFolder(oldPath + "/" + f[i], newPath + "/" + f[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建文件夹，如果没有父文件夹则一并创建
     * @param parentPath String 父文件夹路径
     * @param New String 新建的文件或文件夹名称
     * @return File 新建的文件，失败时为null
     */
    static File newFile(String parentPath, String New) {
        // A name containing a dot anywhere is created as an empty file; any other name becomes a
        // directory. So "log.txt" gives a file, "logs" a directory, and "v1.2" a file. The results
        // of createNewFile and mkdirs are not checked, so the returned File may not exist. An
        // empty name returns the parent itself. Null comes back only when the parent cannot be
        // created or an exception occurs.
        try {
            File dir = new File(parentPath);
            if(dir.exists()){
                if(TextUtils.isEmpty(New)) return dir;

                File file = new File(dir, New);
                if(New.lastIndexOf(".") != -1){
                    file.createNewFile();
                }else{
                    file.mkdirs();
                }
                return file;
            }else{
                if(dir.mkdirs()){
                    if(TextUtils.isEmpty(New)) return dir;

                    File file = new File(dir, New);
                    if(New.lastIndexOf(".") != -1){
                        file.createNewFile();
                    }else{
                        file.mkdirs();
                    }
                    return file;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The path is split with isHasFile. "/a/b/c.txt" ensures /a/b exists and then creates an empty
     * c.txt if it is absent; "/a/b" only ensures the directory. An existing file is returned
     * untouched, never truncated.
     */
    static File newFile(String path) {
        try {
            String New = null;
            if (isHasFile(path)) {
                New = path.substring(path.lastIndexOf("/") + 1);
                path = path.substring(0, path.lastIndexOf("/"));
            }
            File dir = new File(path);
            if (dir.exists()) {
                if(!TextUtils.isEmpty(New)){
                    File file = new File(dir, New);
                    if(!file.exists()){
                        file.createNewFile();
                    }
                    return file;
                }
                return dir;
            } else {
                if (dir.mkdirs()) {
                    if(!TextUtils.isEmpty(New)){
                        File file = new File(dir, New);
                        if(!file.exists()){
                            file.createNewFile();
                        }
                        return file;
                    }
                    return dir;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Entries are compared with the extension including its dot, and case-sensitively, so ".png"
     * matches "x.png" but "png" and ".PNG" do not. Names whose only dot is the first character,
     * such as ".nomedia", never match. listFiles applies the filter to directories too, so only
     * subfolders whose own names end in a listed extension are descended into. Passing null lists
     * every file recursively.
     */
    static ArrayList<File> queryFile(String path, final String[] fileTypes) {

        FilenameFilter filenameFilter = (fileTypes == null) ? null : new FilenameFilter() {
            @Override
            public boolean accept(File file, String s) {
                int j = s.lastIndexOf('.');
                if (j > 0) {
                    String s1 = s.substring(j);
                    for (String fileType : fileTypes) {
                        if (s1.equals(fileType)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        };

        // A missing folder is created, so the result is an empty list rather than null. Null is
        // returned only when the path cannot be listed, for example because it is a regular file.
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        ArrayList<File> fileList = fileTraversal(file, filenameFilter);

        return fileList;
    }

    /**
     * Single-extension form of the filter above, with the same rules: the dot is included,
     * matching is case-sensitive, leading-dot names are rejected, and directories are filtered
     * too.
     */
    public static List<File> queryFile(String path, final String fileType) {

        FilenameFilter filenameFilter = (fileType == null) ? null : new FilenameFilter() {
            @Override
            public boolean accept(File file, String s) {
                int j = s.lastIndexOf('.');
                if (j > 0) {
                    String s1 = s.substring(j);
                    return s1.equals(fileType);
                }
                return false;
            }
        };

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        List<File> fileList = fileTraversal(file, filenameFilter);

        return fileList;
    }

    /**
     * Lists every regular file under path at any depth, creating path first when it is missing.
     */
    public static List<File> queryFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return fileTraversal(file, null);
    }

    /**
     * 重命名/移动 文件
     * @param dest_path
     * @param src_name
     * @param new_name
     * @return
     */
    static String updateFileName(Context context, String dest_path, String src_name, String new_name) {
        // The existence check uses dest_path as given, while the fallback for a missing source
        // creates new_name as a directory under the save path joined with dest_path. new_name must
        // not be null, since trim would throw; a blank name returns null.
        String appPath = getSavePath(context);
        AppLog.d("updateFileName:" + dest_path);
        File file = new File(dest_path);
        if(!file.exists()){
            return null;
        }
        File src_file = new File(file, src_name);
        String src_path = src_file.getAbsolutePath();
        new_name = new_name.trim();

        if(TextUtils.isEmpty(new_name)) return null;
        if(!src_file.exists()){
            // When the source is absent, the rename becomes a directory creation, even if new_name
            // contains a dot, and the directory's absolute path is returned.
            File new_file = new File(appPath + File.separator + dest_path, new_name);
            if(!new_file.exists()){
                new_file.mkdirs();
            }
            return new_file.getAbsolutePath();
        }

        String dest_file_path;
        // Directories take new_name verbatim, while files keep their original extension. Renaming
        // "a.txt" to "b" gives "b.txt", and renaming it to "b.txt" gives "b.txt.txt". Null is
        // returned when renameTo reports failure.
        if(src_file.isDirectory()){
            dest_file_path = src_path.substring(0, src_path.lastIndexOf("/")) + "/" + new_name;
        }else{
            dest_file_path = src_path.substring(0, src_path.lastIndexOf("/")) + "/" + new_name
                    + getDotExt(src_file);
        }
        File dest_file = new File(dest_file_path);
        try {
            return src_file.renameTo(dest_file)? dest_file_path : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 重命名/移动 文件
     * @param oldPath
     * @param oldName
     * @param newName
     * @param targetPath
     * @return
     */
    static String updateFileName(Context context, String oldPath, String oldName, String newName,String targetPath) {
        // Unlike the overload above, the source is resolved under the save path plus oldPath, and
        // that same base is used both for the rename and for the missing-source directory
        // fallback.
        String appPath = getSavePath(context);
        File file = new File(appPath + File.separator + oldPath, oldName);
        String oldfilepath = file.getAbsolutePath();
        newName = newName.trim();

        if(TextUtils.isEmpty(newName)) return null;
        if(!file.exists()){
            File newfile = new File(appPath + File.separator + oldPath, newName);
            if(!newfile.exists()){
                newfile.mkdirs();
            }
            return newfile.getAbsolutePath();
        }

        String newfilepath;
        if(file.isDirectory()){
            newfilepath = oldfilepath.substring(0, oldfilepath.lastIndexOf("/")) + "/" + newName;
        }else{
            newfilepath = oldfilepath.substring(0, oldfilepath.lastIndexOf("/")) + "/" + newName
                    + getDotExt(file);
        }
        File newfile = new File(newfilepath);
        try {
            return file.renameTo(newfile)? newfilepath : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 重命名文件
     * @param oldFilePath
     * @param newName
     * @return null 失败/name 成功
     */
    static String updateFileName(String oldFilePath, String newName) {
        // Works on a full path and has no creation fallback, so a missing source returns null. The
        // parent directory comes from the text before the last "/" of the absolute path, so the
        // item stays in its folder.
        File file = new File(oldFilePath);
        String oldfilepath = file.getAbsolutePath();

        if(!file.exists()) return null;
        newName = newName.trim();

        if(TextUtils.isEmpty(newName)) return null;

        String newfilepath;
        if(file.isDirectory()){
            newfilepath = oldfilepath.substring(0, oldfilepath.lastIndexOf("/")) + "/" + newName;
        }else{
            newfilepath = oldfilepath.substring(0, oldfilepath.lastIndexOf("/")) + "/" + newName
                    + getDotExt(file);
        }
        File newfile = new File(newfilepath);
        try {
            return file.renameTo(newfile)? newfilepath : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除文件
     * @param path
     * @param fileName
     * @return
     */
    static boolean deleteSingleFile(String path, String fileName) {
        // Deletes only regular files; a directory or missing path returns false without touching
        // anything.
        File file = new File(path, fileName);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    static boolean deleteSingleFile(File file) {
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 删除路径下所有文件， 不删除父文件夹
     * @param folderPath
     * @return
     */
    public static boolean deleteFolderFile(String folderPath) {
        // Empties the folder recursively but keeps the folder itself, because the top level runs
        // with flag false.
        return deleteFolderFile(folderPath, false);
    }

    public static boolean deleteFolderFile(File file) {
        return deleteFolderFile(file, false);
    }


    /**
     * 删除路径下所有文件和文件夹
     * @param folderPath    文件路径
     * @param flag    是否包含文件夹
     * @return
     */
    public static boolean deleteFolderFile(String folderPath, boolean flag) {
        // Children are always deleted with flag true, so whole subtrees are removed; their results
        // are ignored. With flag true, a directory is deleted only once it is empty, so one that
        // still holds an undeletable child is left in place and true is returned. Exceptions are
        // printed, and the method still returns true.
        try {
            if(!TextUtils.isEmpty(folderPath)){
                File tmp_dir = new File(folderPath);
                if (tmp_dir.isDirectory()) {
                    File[] file = tmp_dir.listFiles();
                    for (int i = 0; i < file.length; i++) {
                        deleteFolderFile(file[i].getAbsolutePath(), true);
                    }
                }
                if (flag) {
                    if(!tmp_dir.isDirectory()){
                        if(!tmp_dir.delete()) return false;
                    }else if(tmp_dir.listFiles().length == 0){
                        if(!tmp_dir.delete()) return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same rules as the path form. A null file does nothing and returns true, and the final
     * emptiness check also guards against listFiles returning null.
     */
    public static boolean deleteFolderFile(File file, boolean flag) {
        try {
            if(file != null){
                File tmp_dir = file;
                if (tmp_dir.isDirectory()) {
                    File[] files = tmp_dir.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteFolderFile(files[i].getAbsolutePath(), true);
                    }
                }
                if (flag) {
                    if(!tmp_dir.isDirectory()){
                        if(!tmp_dir.delete()) return false;
                    }else if(tmp_dir.listFiles() != null && tmp_dir.listFiles().length == 0){
                        if(!tmp_dir.delete()) return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Streams the file fileName from the save path into the content Uri. A null Uri does nothing.
     * If the source file is missing, the output stream is opened and closed without anything being
     * written.
     */
    private static void saveFile(final Context context, String fileName, Uri saveUri) {
        ContentResolver cr = context.getContentResolver();
        if (saveUri != null) {
            String saveUriPath = saveUri.toString();
            InputStream is = null;
            OutputStream os = null;
            try {
                os = cr.openOutputStream(saveUri);
                if (os != null) {
                    File src = new File(getSavePath(context), fileName);
                    if (src.exists()) {
                        is = new FileInputStream(src);
                        byte buffer[] = new byte[1024];
                        int ch_result = 0;
                        while ((ch_result = is.read(buffer)) != -1) {
                            os.write(buffer, 0, ch_result);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (is != null) is.close();
                    if (os != null) os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Newest first, by last-modified time, over the recursive, filtered listing from queryFile;
     * fileTypes is one extension with its dot, or null for all. The comparator returns the sign of
     * the long difference instead of casting it to int, which could overflow for timestamps far
     * apart.
     */
    public static ArrayList<File> orderByDate(String folderPath, final String fileTypes) {
        List<File> mFileList;
        mFileList = queryFile(folderPath, fileTypes);

        if (mFileList == null) {    //无法列出该路径下的文件
            return null;
        }

        Collections.sort(mFileList, new Comparator<File>() {
            public int compare(File file, File file2) {
                long difference = (file.lastModified() - file2.lastModified());
                if (difference > 0) {
                    return -1;
                } else if (difference == 0) {
                    return 0;
                } else {
                    return 1;
                }
            }

            public boolean equals(Object obj) {
                return true;
            }
        });
        return new ArrayList<>(mFileList);
    }

    /**
     * Only the direct children are sorted, not a recursive walk. Directories come before files,
     * and names within each group compare case-sensitively, so "B" sorts before "a".
     */
    public static ArrayList<File> orderByName(String folderPath) {
        File file = new File(folderPath);
        File[] fs = file.listFiles();
        if (fs == null) {    //无法列出该路径下的文件
            return null;
        }
        Collections.sort(Arrays.asList(fs), new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                if(o1.isDirectory() && o2.isFile()){
                    return -1;
                }
                if(o1.isFile() && o2.isDirectory()){
                    return 1;
                }
                return o1.getName().compareTo(o2.getName());
            }
        });
        // Arrays.asList writes the sort through to fs.
        return new ArrayList<>(Arrays.asList(fs));
    }

    /**
     * 取得文件夹大小
     * @return
     */
    public static long getFolderSize(File file) {
        // Sums the lengths of regular files at every depth; directory entries themselves add
        // nothing. A regular file passed in lists as null and yields 0, not its length, so a 10 KB
        // file reports 0. An exception returns the partial sum gathered so far.
        long size = 0;
        if(!file.exists()){
            Log.e(TAG, "当期文件路径不存在");
            return 0;
        }
        try {
            File[] fileList = file.listFiles();
            if(fileList == null || fileList.length == 0) return 0;
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     * @param size
     * @return
     */
    public static String getFormatSize(double size) {
        // Steps down by 1024 until the value is below 1 in the next unit. 512 gives "512.0B", 1536
        // gives "1.50KB", and 1048576 gives "1.00MB". Going through Double.toString makes HALF_UP
        // round the printed decimal rather than the binary value.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "B";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                            .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                            .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                            .toPlainString() + "GB";
        }
        // The TB branch builds the BigDecimal from the double itself, not its string, so rounding
        // works on the exact binary value.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";
    }

    /**
     *     超过设定的值 自动删除该文件下所有东西
     * @param path
     * @param maxSize 最大值 btye
     */
    public static void deleteFileUntilSize(String path, double maxSize) {
        // Not incremental: once the total is strictly above maxSize, everything under path is
        // removed and the folder is kept. A total equal to maxSize deletes nothing.
        long size = getFolderSize(new File(path));
        if(size > maxSize){
            deleteFolderFile(path);
        }
    }
    /**
     *     超过设定的值 自动删除该文件下所有东西
     * @param file
     * @param maxSize 最大值 btye
     */
    public static void deleteFileUntilSize(File file, double maxSize) {
        long size = getFolderSize(file);
        if (size > maxSize) {
            deleteFolderFile(file);
        }
    }

    /**
     * A missing path is created as a directory, so true means the path exists after the call. A
     * missing "a.txt" becomes a directory named a.txt.
     */
    public static boolean isFileExist(String path) {
        File f = new File(path);
        if(f.exists()) return true;
        if(f.mkdirs()) return true;
        return false;
    }


    /**
     * copy文件到指定目录
     * @param oldPath  oldPath should be in internal storage fold
     * @param tarDirectory  tarDirectory should be in external storage fold under download fold
     */
    private void copyPrivateFileToCommon(Context context, String oldPath, String tarDirectory) {
        // Inserts a Downloads entry whose relative path is the Downloads directory plus
        // tarDirectory, then copies the file's bytes into it. MediaStore.Downloads and
        // RELATIVE_PATH require Q or later. The insert happens before the source is opened, so a
        // missing oldPath leaves an empty entry behind.
        String fileName;
        fileName=oldPath.substring(oldPath.lastIndexOf("/") + 1);

        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Downloads.DISPLAY_NAME,fileName);
        contentValues.put(MediaStore.Downloads.TITLE,fileName);
        //该方法只能处理公共目录下的文件
        contentValues.put(MediaStore.Files.FileColumns.RELATIVE_PATH,Environment.DIRECTORY_DOWNLOADS+"/"+tarDirectory);

        Uri external= MediaStore.Downloads.EXTERNAL_CONTENT_URI;

        ContentResolver resolver=context.getContentResolver();
        Uri insertUri=resolver.insert(external,contentValues);

        FileInputStream inputStream=null;
        OutputStream os=null;
        try {
            inputStream = new FileInputStream(new File(oldPath));
            if(insertUri!=null){
                os=resolver.openOutputStream(insertUri);
            }
            if(os!=null){
                byte[] buffer = new byte[4096];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream!=null){
                    inputStream.close();
                }
                if (os!=null){
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 按相册名查询图片并返回各图片的输入流，groupName为空时查询全部图片
     */
    public static List<InputStream> getImageIns(Context context, String groupName) {
        // Every matching image is opened at once, and the caller owns and must close each returned
        // stream. Rows are ordered newest-modified first, and an image that cannot be opened is
        // skipped, so the list can be shorter than the row count. A null cursor yields an empty
        // list.
        List<InputStream> result = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        String selectionClause = null;
        String[] selectionArgs = null;
        if(!TextUtils.isEmpty(groupName)){
            selectionClause = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?";
            selectionArgs = new String[]{groupName};
        }
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,null,selectionClause,selectionArgs,"date_modified DESC");
        if (cursor != null && cursor.moveToFirst()) {
            // The query uses a null projection, so all columns are returned and _ID is present;
            // the index is looked up once for the whole loop.
            int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            do {
                // 获取资源id
                int id = cursor.getInt(idColumn);
                // 根据id拼出当前资源的Uri
                Uri contentUrl = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
                try {
                    InputStream is = context.getContentResolver().openInputStream(contentUrl);
                    result.add(is);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return result;
    }

    /**
     * 按目录名查询下载目录中的文件并返回各文件的输入流，groupName为空时查询全部文件
     */
    @Deprecated
    public static List<InputStream> getFileIns(Context context, String groupName) {
        // Same eager-open pattern as getImageIns, but over the Downloads collection, which needs Q
        // or later; the caller must close every stream.
        List<InputStream> result = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        String selectionClause = null;
        String[] selectionArgs = null;
        if(!TextUtils.isEmpty(groupName)){
            selectionClause = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?";
            selectionArgs = new String[]{groupName};
        }
        Cursor cursor = contentResolver.query(MediaStore.Downloads.EXTERNAL_CONTENT_URI,null,selectionClause,selectionArgs,"date_modified DESC");
        if (cursor != null && cursor.moveToFirst()) {
            int idColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
            do {
                // 获取资源id
                int id = cursor.getInt(idColumn);
                // 根据id拼出当前资源的Uri
                Uri contentUrl = Uri.withAppendedPath(MediaStore.Downloads.EXTERNAL_CONTENT_URI, "" + id);
                try {
                    InputStream is = context.getContentResolver().openInputStream(contentUrl);
                    result.add(is);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return result;
    }


    /**
     * 判断filePath是完整路径还是相对路径（是否包含保存目录），相对路径则拼接保存目录
     * @param filePath
     * @return
     */
    static String assembleFilePath(Context context, String filePath){
        // Uses contains rather than a prefix test, so a path holding the save path anywhere is
        // left as is. A relative "a/b.txt" becomes the save path plus "/a/b.txt". getSavePath is
        // evaluated twice, and each call refreshes the cached directory.
        if(!filePath.contains(getSavePath(context))) filePath = getSavePath(context) + File.separator + filePath;
        return filePath;
    }


    /**
     * Returns null only when the starting folder cannot be listed; unlistable subfolders are
     * skipped. Anything that is not a regular file is recursed into, and the same filter applies
     * at every level.
     */
    private static ArrayList<File> fileTraversal(File file, FilenameFilter filenameFilter) {
        ArrayList<File> fileList = new ArrayList<>();
        File[] files = (filenameFilter != null) ? file.listFiles(filenameFilter) : file.listFiles();
        if(files == null) return null;
        for (File f : files) {
            if (f.isFile()) {
                fileList.add(f);
            } else {
                ArrayList<File> subList = fileTraversal(f, filenameFilter);
                if (subList != null) fileList.addAll(subList);
            }
        }
        return fileList;
    }

    /**
     * Includes the dot and uses the last one, so "a.tar.gz" gives ".gz". A name such as ".cfg",
     * whose only dot is first, returns the whole name.
     */
    private static String getDotExt(File file) {
        String name = file.getName();
        int index = name.lastIndexOf('.');
        return index != -1 ? name.substring(index) : "";
    }

    /**
     * True when the last dot follows the last slash: "/a/b/c.txt" is true and "/a/b.c/d" is false.
     * A path with no slash but a dot, such as "x.txt", also counts, because -1 is less than any
     * dot index.
     */
    private static boolean isHasFile(String path){
        return path.lastIndexOf(".") != -1 && path.lastIndexOf("/") < path.lastIndexOf(".");
    }

    /**
     * Adds a separator only when filePath lacks a trailing one, so "dir/" and "dir" both give
     * "dir/name".
     */
    public static String makePath(String filePath, String fileName) {
        if(filePath.endsWith(File.separator)) return  filePath + fileName;
        return filePath + File.separator + fileName;
    }


    /**
     * 获取不带扩展名的文件名
     */
    public static String getNameFromFilename(String filename) {
        // Cuts at the last dot, so "a.b.c" gives "a.b". A name without any dot returns an empty
        // string, not the name itself.
        int index = filename.lastIndexOf('.');
        if(index != -1) return filename.substring(0, index);
        return "";
    }

    /**
     * 获取文件扩展名
     */
    public static String getExtFromFilename(String filename) {
        // Returns the text after the last dot without the dot, so "a.tar.gz" gives "gz". A
        // trailing dot or no dot gives an empty string.
        int index = filename.lastIndexOf('.');
        if(index != -1) return filename.substring(index+1, filename.length());
        return "";
    }

    /**
     * 检查sd剩余空间是否充足
     * @param context
     * @param space MB为单位
     * @return
     */
    public static boolean checkFreeSpace(Context context, int space){
        // The value is cast to long before multiplying, so large sizes do not overflow int: 3000
        // MB is 3145728000 bytes, above the int maximum. The check is strictly greater than.
        return getSDFreeSpace(context) > (long) space * 1024 * 1024;
    }

    /**
     * 检查sd剩余空间是否充足
     * @param context
     * @param space bytes为单位
     * @return
     */
    public static boolean checkFreeSpace(Context context, long space){
        return getSDFreeSpace(context) > space;
    }



    /**
     * Measures free blocks times block size on the filesystem holding getSavePath, which can throw
     * on Q and above when no base directory is available.
     */
    private static long getSDFreeSpace(Context context) {
        StatFs stat = new StatFs(getSavePath(context));
        return (long) stat.getFreeBlocks() * stat.getBlockSize();
    }


    /**
     * 从assets目录中复制整个文件夹内容
     *
     * @param  context  Context
     * @param  assetPath 源文件夹，相对于assets的路径
     * @param  dstPath 文件夹复制后路径，绝对路径拼接
     * @param	filters 文件名包含指定字符
     * @return string     - 成功返回复制后的文件路径
     */
    static String copyAssetsToDst(Context context, String assetPath, String dstPath, String... filters) {
        // AssetManager.list returns an empty array for a file or a missing path, and that is how a
        // file is told apart from a folder. In a folder, only the first entry whose name contains
        // any filter is copied, and the method returns at once; with no filters nothing is copied
        // and dstPath is returned. Child names are appended to dstPath with no separator, so
        // dstPath should end in one. With "fonts", "/d/", ".ttf", the asset fonts/a.ttf goes to
        // /d/a.ttf.
        try {
            String fileNames[] = context.getAssets().list(assetPath);// 获取assets目录下的所有文件及目录名
            if (fileNames.length > 0) {// 如果是目录
                File file = new File(dstPath);
                // The folder is created only when missing and its name contains none of these four
                // substrings; for such names an existing folder must already be present.
                if (!file.exists() && !file.getName().contains("images") && !file.getName().contains("pfw") && !file.getName().contains("sounds") && !file.getName().contains("webkit")) // 如果文件夹不存在且名称不含images/pfw/sounds/webkit，则创建新目录
                    file.mkdirs();

                for (String fileName : fileNames) {
                    // At the assets root assetPath is empty, so the child path is the bare name;
                    // prefixing a separator would give an invalid asset path.
                    if (!assetPath.equals("")) {// 非assets根目录
                        for(String filter : filters){
                            if (fileName.contains(filter)) {
                                String copied = copyAssetsToDst(context, assetPath + File.separator + fileName, dstPath + fileName, filters);
                                AppLog.d("输出路径1："+dstPath);
                                return copied == null ? null : dstPath + fileName;
                            }
                        }
                    } else {// assets根目录
                        for(String filter : filters){
                            if (fileName.contains(filter)) {
                                String copied = copyAssetsToDst(context, fileName, dstPath + fileName, filters);
                                AppLog.d("输出路径2："+dstPath);
                                return copied == null ? null : dstPath + fileName;
                            }
                        }
                    }
                }
            } else {// 如果是文件
                // A missing asset also lands here, because list returns empty for it; open then
                // throws, and null is returned.
                File file = new File(dstPath);
                try (InputStream is = context.getAssets().open(assetPath);
                     FileOutputStream fos = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    int byteCount;
                    while ((byteCount = is.read(buffer)) != -1) {// 循环从输入流读取 buffer字节
                        fos.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
                    }
                    fos.flush();// 刷新缓冲区
                }
                return file.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return dstPath;
    }
}
