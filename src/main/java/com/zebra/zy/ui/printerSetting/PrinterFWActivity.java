/*
 * Lets the user pick a firmware file. On create it queries the firmware folder for ".hex" files
 * off the main flow, lists them, and shows an empty view when there are none. Tapping a row
 * returns that file's absolute path under RESULT_FIRMWARE_DATA with RESULT_OK and closes the
 * screen. The title bar's back area closes the screen without setting a result.
 */
package com.zebra.zy.ui.printerSetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zebra.dlabellib.file.FileHelper;
import com.zebra.dlabellib.file.FileManager;
import com.zebra.dlabellib.utils.AppLog;
import com.zebra.zy.R;
import com.zebra.zy.base.BaseActivity;
import com.zebra.zy.helper.RxSchedulers;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;
import com.zebra.zy.widget.EmptyView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 打印机固件页面
 */

public class PrinterFWActivity extends BaseActivity {

    @BindView(R.id.firmware_titleBar)
    TitleBar mFirmwareBar;
    @BindView(R.id.rv_firmware_list)
    RecyclerView mRvFirmwareList;

    private FirmwareListAdapter firmwareListAdapter;
    /**
     * The empty list handed to the adapter at creation. setNewData later replaces the adapter's
     * data with the query result.
     */
    private final List<File> fileList = new ArrayList<>();
    public static final String RESULT_FIRMWARE_DATA = "RESULT_FIRMWARE_DATA";
    public static final int EXTRA_FIRMWARE_PATH = 0x96;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_printer_fw;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        firmwareListAdapter = new FirmwareListAdapter(fileList);
        mRvFirmwareList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvFirmwareList.setAdapter(firmwareListAdapter);
        EmptyView emptyView = new EmptyView(mContext);
        emptyView.setImageView(R.mipmap.ic_labels_move_empty);
        emptyView.setText(getString(R.string.firmware_no_file_data));
        // The empty view is shown whenever the adapter has no items, which includes the time
        // before the query returns.
        firmwareListAdapter.setEmptyView(emptyView);
        // Kept in mDisposable with the activity's other subscriptions.
        mDisposable.add(fetchFirmwareFiles());
        firmwareListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.rl_item_root:
                    Intent resultIntent = new Intent();
                    // The position indexes the adapter's current data, which is the list from the
                    // last setNewData.
                    File item = firmwareListAdapter.getData().get(position);
                    String filePath = item.getAbsolutePath();
                    resultIntent.putExtra(RESULT_FIRMWARE_DATA, filePath);
                    // The caller reads the path back from the result Intent under
                    // RESULT_FIRMWARE_DATA.
                    setResult(Activity.RESULT_OK,resultIntent);
                    finish();
            }
        });

        mFirmwareBar.getBackLayout().setOnClickListener(v -> finish());
    }


    /**
     * Emits the matching file list once, with threads set by RxSchedulers.io_main. The list
     * replaces the adapter data. An exception in the query goes to AppLog.wtf, and the list stays
     * as it was.
     */
    private Disposable fetchFirmwareFiles() {
        return Observable.create((ObservableOnSubscribe<List<File>>) e -> {
            List<File> files = FileHelper.queryFile(FileManager.get(PrinterFWActivity.this.mContext)
                    .getFirmwarePath(), ".hex");
            e.onNext(files);
        }).compose(RxSchedulers.io_main())
                .subscribe(lists -> firmwareListAdapter.setNewData(lists),
                        AppLog::wtf);
    }
}
