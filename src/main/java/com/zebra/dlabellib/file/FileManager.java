/*
 * A process-wide singleton that builds storage paths from the FileConfig names and hands file
 * creation, listing, deletion, renaming, copying, sizing and bitmap saving to FileHelper and
 * BitmapUtils. Most operations first check the write-storage permission and return null, false, an
 * empty string or nothing when it is missing. Creating files and copying by File also check free
 * space and show a toast through the context last passed to get(). Directory paths come from
 * FileHelper.assembleFilePath and are then passed through getTargetPath(String). Obtain the
 * instance through get(context), which also refreshes the toast context.
 */
package com.zebra.dlabellib.file;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.LruCache;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.zebra.dlabellib.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件目录管理类
 */
public class FileManager {
    private static final String TAG = "FILE_MANAGER";
    /**
     * 1024 * 1024 * 200 = 209,715,200 bytes (200 MiB). It is public, static and mutable, so any
     * caller can change it for the whole process.
     */
    public static int diskCacheSizeBytes = 1024 * 1024 * 200;
    /**
     * Only the application context is kept strongly, so the singleton does not hold an Activity
     * alive.
     */
    private Context applicationContext;
    /**
     * A weak reference to the latest caller's context, used only to show the low-space toast.
     * get() on it may return null once that context is collected.
     */
    private WeakReference<Context> activityWef;
    /**
     * Defaults to the literal "loginId" rather than null, so hasLoginId() is true until
     * setLoginId(null) is called.
     */
    private String loginId = "loginId";
    private String loginBasePath = "User_";
    @SuppressLint("StaticFieldLeak")
    private static FileManager mInstance;
    /**
     * The free-space threshold passed to FileHelper.checkFreeSpace. Its unit is decided there, and
     * the default is 10.
     */
    private static int miniSize = 10;
    /**
     * The default sizeOf counts each entry as 1, so this cache limits entries to 5,242,880 rather
     * than bytes.
     */
    private LruCache<String, Object> lruCache = new LruCache<String, Object>(
            5 * 1024 * 1024);

    /**
     * 私有构造函数
     */
    private FileManager(Context app) {
        this.applicationContext = app;
    }

    private void setContext(Context activity) {
        this.activityWef = new WeakReference<>(activity);
    }

    /**
     * 获取单例FileManager
     *
     * @param context 上下文
     * @return FileManager 返回FileManager对象
     */
    public static FileManager get(Context context) {
        // Double-checked locking. Only the first caller's application context is ever stored, and
        // later calls with other contexts reuse that instance.
        if (mInstance == null) {
            synchronized (FileManager.class) {
                if (mInstance == null) {
                    mInstance = new FileManager(context.getApplicationContext());
                }
            }
        }
        // Runs on every call, even when the instance already existed, so the toast target always
        // follows the most recent caller of get().
        mInstance.setContext(context);
        return mInstance;
    }

    /**
     * 设置磁盘存储空间的最小余量
     *
     * @param minimum 阈值
     */
    public static void setMinimum(int minimum) {
        // A static setting, so it changes the threshold for every later free-space check on the
        // single instance.
        miniSize = minimum;
    }

    /**
     * 判断是否已经获取了写文件的权限
     *
     * @param context 上下文
     * @return boolean
     */
    @SuppressLint("NewApi")
    private static boolean isPermissionGrand(Context context) {
        // A null context makes every guarded operation fail with its "no permission" result.
        if (context == null) return false;

        // Below API 23 the permission is granted at install time, so only M and later do the
        // runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private boolean hasLoginId() {
        return loginId != null;
    }

    private String getLoginId() {
        return loginId;
    }

    /**
     * 设置账号
     *
     * @param loginId 在应用当前的登录账号
     */
    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    /**
     * 拼接目录与文件名
     *
     * @return path
     */
    private String getTargetPath(String srcPath, String name) {
        // Joins with the platform separator; for example, "/base" and "a.png" become
        // "/base/a.png".
        return srcPath + File.separator + name;
    }

    /**
     * 获取指定路径目录的文件夹File
     *
     * @param path --指定目录
     * @param name --文件夹名
     * @return File
     */
    public File createFile(@NonNull String path, String name) {
        // The order matters: permission first, then free space, and only then path building.
        // Either failure returns null without touching the disk.
        if (!isPermissionGrand(applicationContext)) return null;
        //剩余空间校验
        if (!FileHelper.checkFreeSpace(applicationContext, miniSize)) {
            // Checks the weak reference first so no toast is shown on a collected activity; the
            // space failure still returns null.
            if (activityWef.get() != null) {
                Toast.makeText(activityWef.get(), R.string.space_tips, Toast.LENGTH_SHORT).show();
            }
            return null;
        }
        // The folder from FileHelper.assembleFilePath passes through getTargetPath(String), which
        // currently returns it unchanged.
        String sdPath = FileHelper.assembleFilePath(applicationContext, path);
        sdPath = getTargetPath(sdPath);
        return FileHelper.newFile(sdPath, name);
    }

    /**
     * 获取指定名称的文件夹File
     *
     * @param type --文件夹名
     * @return File
     */
    public File createFile(@NonNull String type) {
        // Same checks as the two-argument version, but FileHelper.newFile gets only the folder
        // path, with no file name.
        if (!isPermissionGrand(applicationContext)) return null;
        //剩余空间校验
        if (!FileHelper.checkFreeSpace(applicationContext, miniSize)) {
            if (activityWef.get() != null) {
                Toast.makeText(activityWef.get(), R.string.space_tips, Toast.LENGTH_SHORT).show();
            }
            return null;
        }
        String sdPath = FileHelper.assembleFilePath(applicationContext, type);
        sdPath = getTargetPath(sdPath);
        return FileHelper.newFile(sdPath);
    }

    /**
     * 查询对应路径文件夹的所有文件
     *
     * @return List File
     */
    @Deprecated
    public List<File> queryFile(@NonNull String path) {
        // Unlike createFile there is no space check. A null result means the permission is
        // missing, which callers must tell apart from an empty listing.
        if (!isPermissionGrand(applicationContext)) return null;
        String sdPath = FileHelper.assembleFilePath(applicationContext, path);
        sdPath = getTargetPath(sdPath);
        return FileHelper.queryFile(sdPath);
    }

    /**
     * 查询对应路径文件夹下指定后缀的文件
     *
     * @return List File
     */
    public ArrayList<File> queryFile(String path, String... suffix) {
        // With no suffix arguments, FileHelper receives an empty array rather than null.
        if (!isPermissionGrand(applicationContext)) return null;
        String sdPath = FileHelper.assembleFilePath(applicationContext, path);
        sdPath = getTargetPath(sdPath);
        return FileHelper.queryFile(sdPath, suffix);
    }

    /**
     * 删除对应文件夹下所有文件
     *
     * @param path --指定目录
     * @return boolean
     */

    public boolean deleteFolderFile(@NonNull String path) {
        if (!isPermissionGrand(applicationContext)) return false;
        String sdPath = FileHelper.assembleFilePath(applicationContext, path);
        sdPath = getTargetPath(sdPath);
        // Passes false, so the folder's contents are removed but the folder itself is kept.
        return FileHelper.deleteFolderFile(sdPath, false);
    }

    /**
     * 删除对应文件夹下所有文件，包括文件夹自身，前提条件：path是文件夹
     *
     * @param path --指定目录
     * @return boolean
     */
    private boolean deleteFolderFile(@NonNull String path, boolean isDeleteFolder) {
        if (!isPermissionGrand(applicationContext)) return false;
        String sdPath = FileHelper.assembleFilePath(applicationContext, path);
        sdPath = getTargetPath(sdPath);
        // Passes the flag through; true also removes the folder itself.
        return FileHelper.deleteFolderFile(sdPath, isDeleteFolder);
    }

    /**
     * 删除对应文件夹下指定文件
     *
     * @param path --指定目录
     * @param name --文件夹名
     * @return boolean
     */
    public boolean deleteSingleFile(@NonNull String path, String name) {
        if (!isPermissionGrand(applicationContext)) return false;
        String sdPath = FileHelper.assembleFilePath(applicationContext, path);
        sdPath = getTargetPath(sdPath);
        return FileHelper.deleteSingleFile(sdPath, name);
    }

    /**
     * 如果工作目录下指定修改前文件存在, 可修改为指定修改后文件
     *
     * @param path       --指定目录
     * @param currName   --待修改文件名
     * @param newBieName --别名 不带后缀名
     * @return 空串表示失败
     */
    public String modifyFile(@NonNull String path, String currName, String newBieName) {
        // Returns "" when permission is missing, the same value FileHelper uses for a failed
        // rename, so callers see one failure value.
        if (!isPermissionGrand(applicationContext)) return "";
        String sdPath = FileHelper.assembleFilePath(applicationContext, path);
        sdPath = getTargetPath(sdPath);
        return FileHelper.updateFileName(applicationContext, sdPath, currName, newBieName);
    }

    /**
     * 拷贝单个文件到目录下的文件夹下面
     *
     * @return boolean
     */
    public boolean copyFile(File srcFile, File dstFile) {
        // Both File arguments are used as given, with no path assembly. Only the permission and
        // free-space checks come first.
        if (!isPermissionGrand(applicationContext)) return false;
        //剩余空间校验
        if (!FileHelper.checkFreeSpace(applicationContext, miniSize)) {
            if (activityWef.get() != null) {
                Toast.makeText(activityWef.get(), R.string.space_tips, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return FileHelper.copyFile(srcFile, dstFile);
    }

    /**
     * 拷贝单个文件到目录下的文件夹下面
     *
     * @return String dst
     */
    public String copyFile(String srcPath, String path, String name) {
        // Unlike the File overload there is no free-space check. The target is folder + separator
        // + name, for example ".../Zebra/img" and "a.png" give ".../Zebra/img/a.png".
        if (!isPermissionGrand(applicationContext)) return null;
        String sdPath = FileHelper.assembleFilePath(applicationContext, path);
        sdPath = getTargetPath(sdPath);
        return FileHelper.copyFileWithName(srcPath, sdPath + File.separator + name);
    }

    /**
     * 拷贝单个文件到目录下的文件夹下面
     *
     * @return String dst
     */
    public String copyFile(String srcPath, String path) {
        if (!isPermissionGrand(applicationContext)) return null;
        String sdPath = FileHelper.assembleFilePath(applicationContext, path);
        sdPath = getTargetPath(sdPath);
        // Only the destination folder is passed, so FileHelper decides the target file name.
        return FileHelper.copyFile(srcPath, sdPath);
    }

    /**
     * 拷贝一个目录下所有文件到本地
     *
     * @param srcPath String 原文件路径
     * @param dstPath String 目标文件路径(包含文件名)
     */
    public void copyFolder(String srcPath, String dstPath) {
        // Both paths are used exactly as given, with no FileConfig resolution and no free-space
        // check.
        if (!isPermissionGrand(applicationContext)) return;
        FileHelper.copyFolder(srcPath, dstPath);
    }

    /**
     * 获取文件夹大小
     *
     * @param path 所在路径
     */
    public long getFolderSize(@NonNull String path) {
        // No permission check is made here.
        String sdPath = FileHelper.assembleFilePath(applicationContext, path);
        // A missing folder returns 0 at once, before any walk; getTargetPath is applied only after
        // this check.
        if (!new File(sdPath).exists()) return 0;
        sdPath = getTargetPath(sdPath);
        return FileHelper.getFolderSize(new File(sdPath));
    }

    /**
     * 保存Bitmap为图片，默认压缩百分之100
     *
     * @param path      文件夹路径
     * @param fileName  文件名称
     * @param SaveBitmap 图片
     * @return String 已保存的图片路径
     */
    public String saveBitmap(String path, String fileName, Bitmap SaveBitmap) {
        String sdPath = FileHelper.assembleFilePath(applicationContext, path);
        sdPath = getTargetPath(sdPath);
        // Fixes the quality at 100; the overload below takes it as an argument.
        return BitmapUtils.saveBitmap(sdPath, fileName, SaveBitmap, 100);
    }

    /**
     * 保存Bitmap为图片，自定义压缩百分比
     *
     * @param path      文件夹路径
     * @param fileName  文件名称
     * @param SaveBitmap 图片
     * @param quality   图片压缩百分比
     * @return String 已保存的图片路径
     */
    public String saveBitmap(String path, String fileName, Bitmap SaveBitmap, int quality) {
        String sdPath = FileHelper.assembleFilePath(applicationContext, path);
        sdPath = getTargetPath(sdPath);
        return BitmapUtils.saveBitmap(sdPath, fileName, SaveBitmap, quality);
    }

    /**
     * 从Bitmap生成文件
     *
     * @param bm       bitmap
     * @param quality  压缩质量
     * @param fileName 文件名(+文件后缀)
     * @return File  文件
     */
    public File bitmapToFile(Bitmap bm, int quality, String fileName) {

        // Always writes into the IMG_PATH folder, whatever the caller's context.
        String sdPath = FileHelper.assembleFilePath(applicationContext, FileConfig.IMG_PATH);
        sdPath = getTargetPath(sdPath);
        sdPath = sdPath + File.separator + fileName;
        File file = new File(sdPath);
        try (BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file))) {
            // PNG is lossless, so Android ignores the quality hint for this format.
            bm.compress(Bitmap.CompressFormat.PNG, quality, bos);
            bos.flush();
        } catch (IOException e) {
            // The File is returned even after an IOException, so it may be missing or partly
            // written; callers should check it.
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 按时间排序
     *
     * @param path      文件夹路径
     * @param fileFilte 过滤类型
     */

    public ArrayList<File> orderByDate(@NonNull String path, String fileFilte) {
        String sdPath = FileHelper.assembleFilePath(applicationContext, path);
        sdPath = getTargetPath(sdPath);
        // fileFilte is passed straight to FileHelper, which applies the filter and the date
        // ordering.
        return FileHelper.orderByDate(sdPath, fileFilte);
    }

    /**
     * 按名称排序
     *
     * @param path 文件夹路径
     */
    public ArrayList<File> orderByName(@NonNull String path) {
        String sdPath = FileHelper.assembleFilePath(applicationContext, path);
        sdPath = getTargetPath(sdPath);
        return FileHelper.orderByName(sdPath);
    }

    /**
     * 格式化文件大小
     */
    public String getFormatSize(double sizeByte) {
        // The permission check guards only the formatting, so this returns null without permission
        // even though no file is touched.
        if (!isPermissionGrand(applicationContext)) return null;
        return FileHelper.getFormatSize(sizeByte);
    }

    /**
     * 判断当前文件夹是否超出指定大小
     * 超出上限则将文件夹内所有文件删除
     *
     * @param path 文件夹路径名
     */
    public void deleteFileUntilSize(String path, double mbSize) {
        if (!isPermissionGrand(applicationContext)) return;
        // mbSize is in megabytes; for example, 2.5 gives 2.5 * 1024 * 1024 = 2,621,440 bytes. When
        // over the limit, every file is removed, not just the oldest, and the folder itself stays.
        if (getFolderSize(path) > mbSize * 1024 * 1024)
            this.deleteFolderFile(path);
    }

    /**
     * 获取固件包路径
     *
     * @return root/Zebra_Firmware/
     */

    public String getFirmwarePath() {
        // Uses getSystemRootPath rather than getSavePath, so firmware lives under a different base
        // than the label, data, img and font folders. The trailing separator lets callers append a
        // file name.
        return FileHelper.getSystemRootPath(applicationContext)
                + File.separator + FileConfig.FW_PATH + File.separator;
    }

    /**
     * 获取固件包路径
     *
     * @return root/Zebra_Firmware/@name
     */

    public String getFirmwarePath(String name) {
        return FileHelper.getSystemRootPath(applicationContext)
                + File.separator + FileConfig.FW_PATH + File.separator + name;
    }

    /**
     * 获取模板/label文件夹路径
     *
     * @return /Zebra/label
     */

    public String getLabelPath() {
        // None of these path getters checks permission or creates the folder; tryAppMkDirs creates
        // the label, data and img folders.
        return FileHelper.getSavePath(applicationContext)
                + File.separator + FileConfig.LABEL_PATH + File.separator;
    }

    /**
     * 获取模板/label文件夹路径
     *
     * @return /Zebra/label
     */

    public String getLabelPath(String name) {
        return FileHelper.getSavePath(applicationContext)
                + File.separator + FileConfig.LABEL_PATH + File.separator + name;
    }

    /**
     * 获取/Zebra/data文件夹路径
     *
     * @return /Zebra/data/
     */
    public String getDataPath() {
        return FileHelper.getSavePath(applicationContext)
                + File.separator + FileConfig.DATA_PATH + File.separator;
    }

    /**
     * 获取/Zebra/data文件夹路径
     *
     * @return /Zebra/data/@name
     */
    public String getDataPath(String name) {
        return FileHelper.getSavePath(applicationContext)
                + File.separator + FileConfig.DATA_PATH + File.separator + name;
    }

    /**
     * 获取/Zebra/img文件夹路径
     *
     * @return /Zebra/img/
     */
    public String getImgPath() {
        return FileHelper.getSavePath(applicationContext)
                + File.separator + FileConfig.IMG_PATH + File.separator;
    }

    /**
     * 获取/Zebra/img文件夹路径
     *
     * @return /Zebra/img/@name
     */
    public String getImgPath(String name) {
        return FileHelper.getSavePath(applicationContext)
                + File.separator + FileConfig.IMG_PATH + File.separator + name;
    }

    /**
     * 获取/Zebra/font文件夹路径
     *
     * @return /Zebra/font/
     */
    public String getFontPath() {
        return FileHelper.getSavePath(applicationContext)
                + File.separator + FileConfig.FONT_PATH + File.separator;
    }

    /**
     * 获取/Zebra/font/@name
     *
     * @return /Zebra/font/@name
     */
    public String getFontPath(String name) {
        return FileHelper.getSavePath(applicationContext)
                + File.separator + FileConfig.FONT_PATH + File.separator + name;
    }

    /**
     * 获取缓存文件夹路径，/Zebra/temp/
     *
     * @param context 上下文
     * @return /Zebra/temp/
     */
    public static String getTempCachePath(Context context) {
        // Static and taking its own context, so it works without calling get() first.
        return FileHelper.getSavePath(context)
                + File.separator + FileConfig.TEMP_CACHE_PATH + File.separator;
    }

    /**
     * 获取缓存文件路径，/Zebra/temp/@name
     *
     * @param context 上下文
     * @return /Zebra/temp/@name
     */
    public static String getTempCachePath(Context context, String name) {
        return FileHelper.getSavePath(context)
                + File.separator + FileConfig.TEMP_CACHE_PATH + File.separator + name;
    }

    /**
     * 修改/Zebra/label文件夹下指定文件名
     */

    public String modifyLabelPathFile(String currName, String newBieName) {
        if (!isPermissionGrand(applicationContext)) return "";
        // The permission is checked here and again inside modifyFile; both return "" on failure.
        return this.modifyFile(FileConfig.LABEL_PATH, currName, newBieName);
    }

    /**
     * 查询/Zebra/label文件夹下指定文件, 使用后缀名
     */

    public List<File> queryLabelPathFile(String... filterType) {
        if (!isPermissionGrand(applicationContext)) return null;
        return this.queryFile(FileConfig.LABEL_PATH, filterType);
    }

    /**
     * 删除/Zebra/label文件夹下指定文件
     */

    public boolean deleteLabelPathFile(String name) {
        if (!isPermissionGrand(applicationContext)) return false;
        return this.deleteSingleFile(FileConfig.LABEL_PATH, name);
    }

    /**
     * 删除/Zebra/label文件夹下指定文件
     */

    public boolean deleteLabelPathFile(File name) {
        if (!isPermissionGrand(applicationContext)) return false;
        // Deletes the given File wherever it is; the label folder is not checked.
        return FileHelper.deleteSingleFile(name);
    }

    /**
     * 修改/Zebra/data文件夹下指定文件名
     */

    public String modifyDataPathFile(String currName, String newBieName) {
        if (!isPermissionGrand(applicationContext)) return "";
        return this.modifyFile(FileConfig.DATA_PATH, currName, newBieName);
    }

    /**
     * 查询/Zebra/data文件夹下指定文件, 使用后缀名
     */

    public ArrayList<File> queryDataPathFile(String... filterType) {
        if (!isPermissionGrand(applicationContext)) return null;
        return this.queryFile(FileConfig.DATA_PATH, filterType);
    }

    /**
     * 删除/Zebra/data文件夹下指定文件
     */

    public boolean deleteDataPathFile(String name) {
        if (!isPermissionGrand(applicationContext)) return false;
        return this.deleteSingleFile(FileConfig.DATA_PATH, name);
    }

    /**
     * 删除/Zebra/data文件夹下指定文件
     */

    public boolean deleteDataPathFile(File name) {
        if (!isPermissionGrand(applicationContext)) return false;
        // As with the label variant, the File's location is not checked against the data folder.
        return FileHelper.deleteSingleFile(name);
    }

    /**
     * 获取uri转文件路径, 通过反射FileProvider的PathStrategy解析
     *
     * @param uri URI
     * @return String 路径
     */
    @SuppressLint("PrivateApi")
    public String getUriToPath(@NonNull Uri uri) {
        // Scans every installed package that declares providers for one whose authority equals the
        // URI's. On a match it calls FileProvider's private static getPathStrategy and then
        // PathStrategy.getFileForUri through reflection. It returns null on no match, on any
        // exception, or if those private members are absent.
        try {
            PackageManager pm = this.applicationContext.getPackageManager();
            List<PackageInfo> packs = pm.getInstalledPackages(PackageManager.GET_PROVIDERS);
            for (PackageInfo pack : packs) {
                ProviderInfo[] providers = pack.providers;
                if (providers == null) continue;
                for (ProviderInfo provider : providers) {
                    // A URI with no authority makes getAuthority() null and throws here; the outer
                    // catch turns that into a null result.
                    if (uri.getAuthority().equals(provider.authority)) {
                        //匹配到一致的provider
                        try {
                            Method extractPathPairs = FileProvider.class.getDeclaredMethod("getPathStrategy", Context.class, String.class);
                            extractPathPairs.setAccessible(true);
                            // The target is a static method, so the receiver is null.
                            Object invoke = extractPathPairs.invoke(null, this.applicationContext, uri.getAuthority());
                            if (invoke != null) {
                                // The nested PathStrategy type is loaded by its binary name with
                                // "$". getFileForUri is looked up on it and invoked on the
                                // strategy instance returned above.
                                Class<?> SimplePathStrategy = Class.forName(FileProvider.class.getName() + "$PathStrategy");
                                Method getFileForUri = SimplePathStrategy.getDeclaredMethod("getFileForUri", Uri.class);
                                getFileForUri.setAccessible(true);
                                Object invoke2 = getFileForUri.invoke(invoke, uri);
                                // The instanceof test also rejects a null result.
                                if (invoke2 instanceof File) {
                                    return ((File) invoke2).getAbsolutePath();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Leaves only the provider loop for this package; the outer loop goes on
                        // scanning the remaining packages.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取指定文件大小
     *
     * @param f File
     * @return long
     */
    public long getFileSize(File f) {
        long size = 0;
        if (f.exists()) {
            try (FileInputStream fis = new FileInputStream(f)) {
                // The size comes from available() on a freshly opened stream; a missing file or
                // any error gives 0.
                size = fis.available();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * 启动应用时, 检查目录是否存在, 不存在自动创建
     */
    public void tryAppMkDirs() {
        // Creates the label, data and img folders under the assembled save path, and the firmware
        // folder under the system root. There is no permission check, and the mkdirs results are
        // ignored.
        String labelPath = FileHelper.assembleFilePath(applicationContext, FileConfig.LABEL_PATH);
        labelPath = getTargetPath(labelPath);
        File labelpathName = new File(labelPath);
        File datapathName = new File(getTargetPath(FileHelper.assembleFilePath(applicationContext, FileConfig.DATA_PATH)));
        File imgPathName = new File(getTargetPath(FileHelper.assembleFilePath(applicationContext, FileConfig.IMG_PATH)));
        //Zebra_Firmware
        File fwPathName = new File(FileHelper.getSystemRootPath(applicationContext), FileConfig.FW_PATH);

        // isDirectory() is also false when a plain file has that name; mkdirs then fails and the
        // folder stays absent.
        if (!labelpathName.isDirectory()) {
            labelpathName.mkdirs();
        }
        if (!datapathName.isDirectory()) {
            datapathName.mkdirs();
        }
        if (!imgPathName.isDirectory()) {
            imgPathName.mkdirs();
        }
        if (!fwPathName.isDirectory()) {
            fwPathName.mkdirs();
        }
    }

    /**
     * 拷贝内置字体到应用路径并返回带后缀的文件名
     *
     * @param srcFileName 资源文件名
     * @param fontTypes   后缀类型
     * @return 文件名
     */
    public String copyAssetsToFontPath(String srcFileName, String... fontTypes) {
        // getFontPath() ends with a separator, so FileHelper receives a folder path ready for a
        // file name.
        return FileHelper.copyAssetsToDst(applicationContext, srcFileName
                , this.getFontPath(), fontTypes);
    }

    /**
     * 拷贝内置模版到应用路径并返回带后缀的文件名
     *
     * @param srcFileName 资源文件名
     * @param fontTypes   后缀类型
     * @return 文件名
     */
    public String copyAssetsToLabelPath(String srcFileName, String... fontTypes) {
        return FileHelper.copyAssetsToDst(applicationContext, srcFileName
                , this.getLabelPath(), fontTypes);
    }

    /**
     * 返回路径
     *
     * @return path
     */
    public String getTargetPath(String srcPath) {
        // Returns its argument unchanged. Every path built from assembleFilePath in this class
        // passes through it, so changing it here moves all of them at once.
        return srcPath;
    }
}
