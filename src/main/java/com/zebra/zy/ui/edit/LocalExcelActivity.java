/*
 * Lists the .xls and .xlsx files that FileManager finds in the app data path. The user can pick
 * one to return to the caller or delete one, and spreadsheet files that arrive through a new
 * intent are imported. Picking stores the path in PreferenceUtils under "saveexceloath" and
 * returns it as the EXCEL_PATH extra, and the next listing reads that key back to mark the
 * matching row as selected. Listing, deleting and importing each run inside an Observable composed
 * with RxSchedulers.io_main, and each delete or import ends by calling fetchExcelFiles again,
 * which rebuilds excelFileList and the adapter.
 */
package com.zebra.zy.ui.edit;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zebra.dlabellib.file.FileManager;
import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.zy.R;
import com.zebra.zy.base.BaseActivity;
import com.zebra.zy.helper.RxSchedulers;
import com.zebra.zy.model.ExcelModel;
import com.zebra.zy.ui.edit.adapter.ExcelListAdapter;
import com.zebra.zy.utils.Utils;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;
import com.zebra.zy.widget.EmptyView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Excel选择界面
 */
public class LocalExcelActivity extends BaseActivity {

    /**
     * Result extra key under which the chosen file's absolute path goes back to the calling
     * screen.
     */
    public final static String EXCEL_PATH = "EXCEL_PATH";

    @BindView(R.id.local_titleBar)
    TitleBar mLocalTitleBar;
    @BindView(R.id.rv_excel_list)
    RecyclerView mRvExcelList;
    @BindView(R.id.btn_increase)
    Button mBtnIncrease;

    /**
     * Backing list shared with the adapter; only the subscriber in fetchExcelFiles replaces its
     * contents, and row clicks and deletes read from it by adapter position.
     */
    private ArrayList<ExcelModel> excelFileList = new ArrayList<>();
    private ExcelListAdapter excelListAdapter;
    /**
     * Created lazily by showImportPop and set back to null on dismiss, so each showing builds a
     * fresh popup.
     */
    private PopupWindow importPop;

    /**
     * Request codes passed to startActivityForResult when the two external apps are launched from
     * the popup.
     */
    private final static int REQ_IMPORT_EXCEL_QQ = 0x1110;
    private final static int REQ_IMPORT_EXCEL_WECHAT = 0x1120;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_excel;
    }

    @Override
    protected void initDataAndEvent() {
        mBtnIncrease.setOnClickListener(v -> onViewClick(v));
        mRvExcelList.setLayoutManager(new LinearLayoutManager(mContext));
        excelListAdapter = new ExcelListAdapter(excelFileList);
        mRvExcelList.setAdapter(excelListAdapter);
        EmptyView emptyView = new EmptyView(mContext);
        emptyView.setImageView(R.mipmap.ic_labels_move_empty);
        emptyView.setText(getString(R.string.excel_no_file_data));
        // Shown by the adapter while excelFileList is empty, for example before the first fetch
        // emits or after the last file is deleted.
        excelListAdapter.setEmptyView(emptyView);
        excelListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.rl_item_root) {//点击整项
                Intent intent = new Intent();
                //返回选择的excel文件路径
                String filePath = excelFileList.get(position).getFile().getAbsolutePath();
                intent.putExtra(EXCEL_PATH, filePath);
                PreferenceUtils.setString(LocalExcelActivity.this, "saveexceloath", filePath);
                setResult(RESULT_OK, intent);
                finish();
            } else if (view.getId() == R.id.tv_delete_excel) {//删除
                // Deletion is asynchronous, and the row disappears only when the list is reloaded
                // from disk after the delete completes.
                mDisposable.add(deleteExcelFile(position));
            }
        });
        mLocalTitleBar.getBackLayout().setOnClickListener(v -> finish());

        // Initial load; the list stays empty until the query emits.
        mDisposable.add(fetchExcelFiles());
    }

    //获取Excel文件列表
    private Disposable fetchExcelFiles() {
        // Builds a separate list inside the Observable and only swaps it into excelFileList in the
        // subscriber, so the adapter never sees a half-built list; the emitter sends one item and
        // never completes.
        return Observable.create(emitter -> {
            // The empty default matches no absolute path, so no row is marked selected when no
            // file was ever picked.
            String excelPath = PreferenceUtils.getString(LocalExcelActivity.this, "saveexceloath", "");
            AppLog.d("excelPath:" + excelPath);
            ArrayList<File> allFiles = FileManager.get(mContext).queryDataPathFile(".xls", ".xlsx");
            ArrayList<ExcelModel> newList = new ArrayList<>();
            for (File file : allFiles) {
                ExcelModel excelModel = new ExcelModel(file,false);
                // Exact string match on the absolute path, so a file reached through a different
                // path string is not marked.
                if (excelPath.equals(file.getAbsolutePath())) {
                    excelModel.setSelected(true);
                }
                newList.add(excelModel);
            }
            emitter.onNext(newList);
        }).compose(RxSchedulers.io_main()).subscribe(o -> {
                    excelFileList.clear();
                    excelFileList.addAll((List<ExcelModel>) o);
                    excelListAdapter.setNewData(excelFileList);
                },
                AppLog::wtf);
    }

    //删除Excel
    private Disposable deleteExcelFile(int position) {
        // The File is looked up now, before subscribing, so the file deleted is the one at the
        // tapped position even if the list is replaced later.
        File file = excelFileList.get(position).getFile();
        return Observable.create(emitter -> {
            boolean isSuccess = FileManager.get(mContext).deleteDataPathFile(file);
            emitter.onNext(isSuccess);
        }).compose(RxSchedulers.io_main()).subscribe(o -> {
            // The list is reloaded whatever the boolean result is, so a failed delete simply
            // leaves the row in place.
            mDisposable.add(fetchExcelFiles());
        }, AppLog::wtf);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //拷贝第三方文件(如QQ,微信发送的文件)到APP目录
        mDisposable.add(Observable.create(emitter -> emitter.onNext(handleThirdFile(intent))).compose(RxSchedulers.io_main())
                .subscribe(o -> {
                    mDisposable.add(fetchExcelFiles());
                }, AppLog::wtf));
    }

    //处理第三方文件，如qq,微信
    private String handleThirdFile(Intent intent) {
        String newFilePath = "";
        if (intent != null) {
            Uri uri = intent.getData();
            String url = intent.getDataString();
            AppLog.d("uri:" + uri + ",url:" + url);
            if (url != null) {
                String urlPath = getPath(Uri.decode(url));
                // Rejects sources inside this app's own data directory before anything is copied.
                if (isAppPrivatePath(urlPath)) {
                    return "";
                }
                // From API 23 the Uri is first resolved through getUriToPath, falling back to the
                // decoded URL path on null, and the resolved path is checked against the private
                // directory again.
                if (Build.VERSION.SDK_INT >= 23) {
                    String filePath = FileManager.get(this).getUriToPath(uri);
                    if (filePath == null) {
                        filePath = urlPath;
                    }
                    if (isAppPrivatePath(filePath)) {
                        return "";
                    }
                    newFilePath = FileManager.get(this).copyFile(filePath, "Zebra/data");
                } else {
                    newFilePath = FileManager.get(this).copyFile(urlPath, "Zebra/data");
                }
                //判断是否为空文件
                if (TextUtils.isEmpty(newFilePath)) {
                    return "";
                }
                File newFile = new File(newFilePath);
                //判断文件大小
                if (FileManager.get(this).getFileSize(newFile) / 1024 / 1024 > 2) {
                    Utils.showToast(mContext, getString(R.string.toast_file_large));
                    newFile.delete();
                    return "";
                }
                //判断文件格式
                String lowerCase = newFile.getName().toLowerCase();
                if (!lowerCase.contains("xls") && !lowerCase.contains("xlsx")) {
                    newFile.delete();
                    return "";
                } else {
                    return FileManager.get(this).copyFile(urlPath, "Zebra/data", newFile.getName());
                }
            }
        }
        return newFilePath;
    }

    //判断路径是否位于应用私有目录内
    private boolean isAppPrivatePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            String canonical = new File(path).getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    //去掉"file://"前缀
    private String getPath(String path) {
        if (path.length() > 8) {
            return path.substring(7);
        } else {
            return "";
        }
    }

    //显示选择导入类型弹出框
    private void showImportPop() {
        // The popup fills the screen, and clicks on its root pop_layout go to onViewClick, which
        // dismisses it.
        if (importPop == null) {
            View popView = getLayoutInflater().inflate(R.layout.pop_addexcel, null);
            popView.findViewById(R.id.btn_select_wechat).setOnClickListener(view  -> onViewClick(view));
            popView.findViewById(R.id.btn_cancel).setOnClickListener(view -> onViewClick(view));
            popView.findViewById(R.id.btn_select_qq).setOnClickListener(view -> onViewClick(view));
            popView.findViewById(R.id.pop_layout).setOnClickListener(view -> onViewClick(view));
            importPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .MATCH_PARENT);
            importPop.setBackgroundDrawable(new ColorDrawable(0));
            importPop.setAnimationStyle(R.style.uploadImportAnim);
            importPop.setOutsideTouchable(false);
            importPop.setFocusable(true);
            // Clearing the field here makes the next show rebuild the popup; the window alpha
            // dimmed below is also restored here.
            importPop.setOnDismissListener(() -> {
                importPop = null;
                setWindowBackground(this, 1.0f);
            });

        }
        // Dims the activity to 0.7 each time the popup appears; the dismiss listener sets it back
        // to 1.0.
        setWindowBackground(this, 0.7f);
        importPop.showAtLocation((View) findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
    }

    /**
     * Click dispatcher for the add button and the popup's views; the popup is dismissed before
     * another app is launched.
     */
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_select_qq:
                //打开qq
                if (importPop != null) {
                    importPop.dismiss();
                }
                openQQ();
                break;
            case R.id.btn_select_wechat:
                //打开微信
                if (importPop != null) {
                    importPop.dismiss();
                }
                openWeChat();
                break;
            case R.id.btn_increase:
                showImportPop();
                break;
            case R.id.btn_cancel:
            case R.id.pop_layout:
                if (importPop != null) {
                    importPop.dismiss();
                }
                break;
        }
    }

    //打开微信app
    private void openWeChat() {
        //遍历系统所有启动器应用，找到微信并跳转
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager packageManager = getApplicationContext().getPackageManager();

        // 通过getPackageManager()的queryIntentActivities方法遍历
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
        // Launcher activities are sorted by display label, and the loop starts the first one whose
        // package name contains the target string; if none matches, nothing happens.
        Collections.sort(resolveInfoList, new ResolveInfo.DisplayNameComparator(packageManager));
        for (ResolveInfo info : resolveInfoList) {
            String packageName = info.activityInfo.packageName;
            String className = info.activityInfo.name;
            // Uses contains rather than equals, so any package name that includes this string
            // matches.
            if (packageName.contains("com.tencent.mm")) {
                ComponentName cn = new ComponentName(packageName, className);
                Intent i = new Intent();
                i.setComponent(cn);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setComponent(cn);
                startActivityForResult(i, REQ_IMPORT_EXCEL_WECHAT);
                break;
            }
        }
    }

    //打开QQ
    private void openQQ() {
        //遍历系统所有启动器应用，找到QQ并跳转
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager packageManager = getApplicationContext().getPackageManager();
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0); //通过getPackageManager()的queryIntentActivities方法遍历
        // Same search as openWeChat, with a different package string and request code.
        Collections.sort(resolveInfoList, new ResolveInfo.DisplayNameComparator(packageManager));
        for (ResolveInfo info : resolveInfoList) {
            String packageName = info.activityInfo.packageName;
            String className = info.activityInfo.name;
            if (packageName.contains("com.tencent.mobileqq")) {
                ComponentName cn = new ComponentName(packageName, className);
                Intent i = new Intent();
                i.setComponent(cn);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(i, REQ_IMPORT_EXCEL_QQ);
                break;
            }
        }
    }

}
