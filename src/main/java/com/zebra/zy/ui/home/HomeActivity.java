/*
 * Main screen with three tabs: create, labels and mine. Each tab is a fragment kept alive and
 * switched by hide and show. Setup starts on the create tab, binds the print service and registers
 * bus listeners. It also starts a chain: the expiry check, then, if not expired, the privacy
 * dialog, then the permission request. Bus events from fragments toggle the bottom edit bar or
 * open the labels tab. Edit bar taps are posted back on the bus for the fragments to act on.
 */
package com.zebra.zy.ui.home;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.zebra.dlabellib.file.FileManager;
import com.zebra.dlabellib.greeddao.PrinterItem;
import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.utils.GreenDaoManager;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.zy.R;
import com.zebra.zy.ZebraApp;
import com.zebra.zy.base.BaseActivity;
import com.zebra.zy.base.BaseTabFragment;
import com.zebra.zy.event.ActivityLabelEditPopEvent;
import com.zebra.zy.event.FragmentLabelEditPopEvent;
import com.zebra.zy.event.HomeEvent;
import com.zebra.zy.helper.PrintService;
import com.zebra.zy.helper.RxSchedulers;
import com.zebra.zy.helper.bthelper.BluetoothDeviceManager;
import com.zebra.zy.helper.httphelper.retrofitmanager.UploadRetrofit;
import com.zebra.zy.model.BaseResponse;
import com.zebra.zy.model.ExpireModel;
import com.zebra.zy.printer.PrintConnectController;
import com.zebra.zy.printer.PrinterBinder;
import com.zebra.zy.printer.ZebraCmdHelper;
import com.zebra.zy.utils.RxBusHelper;
import com.zebra.zy.utils.Utils;
import com.zebra.zy.utils.permissions.PermissionsManager;
import com.zebra.zy.widget.ProtocolDialog;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;

public class HomeActivity extends BaseActivity implements PrintConnectController.ConnectChangedListener {

    @BindView(R.id.label_edit_bar)
    LinearLayout mLabelEditBar;
    @BindView(R.id.tab_create_icon)
    ImageView mTabCreateIcon;

    @BindView(R.id.tab_label)
    RelativeLayout mTabDoc;
    @BindView(R.id.tab_doc_icon)
    ImageView mTabLabelIcon;
    @BindView(R.id.tab_doc_title)
    TextView mTabLabelTitle;

    @BindView(R.id.tab_mine)
    RelativeLayout mTabMine;
    @BindView(R.id.tab_mine_icon)
    ImageView mTabMineIcon;
    @BindView(R.id.tab_mine_title)
    TextView mTabMineTitle;

    @BindView(R.id.tab_create_new)
    RelativeLayout mTabCreateNew;

    @BindView(R.id.fl_delete_layout)
    FrameLayout mFlDeleteLayout;
    @BindView(R.id.fl_rename_layout)
    FrameLayout mFlRenameLayout;

    /**
     * Must always be the fragment now shown, because switchFragment hides it before showing the
     * next one.
     */
    private BaseTabFragment mCurrentFragment;
    private HomeLabelFragment homeLabelFragment;
    private MineFragment mineFragment;
    private LabelNewFragment labelNewFragment;

    private String protocol;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initDataAndEvent() {
        homeLabelFragment = HomeLabelFragment.newInstance("home");
        labelNewFragment = LabelNewFragment.newInstance("create");
        mineFragment = MineFragment.newInstance("mine");

        // The create fragment is placed with replace, so isAdded is true for it later and
        // switchFragment only shows or hides it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, labelNewFragment)
                .commitAllowingStateLoss();

        mCurrentFragment = labelNewFragment;
        mTabCreateIcon.setSelected(true);

        // The locale string, such as zh_CN or en, picks the agreement page; protocol must be set
        // before popProtocolAgree builds the dialog.
        String currentLanguage = getResources().getConfiguration().locale.toString();
        switch (currentLanguage) {
            case "zh_CN":
                protocol = "file:///android_asset/service_agreement.html";
                break;
            case "zh_TW":
                protocol = "file:///android_asset/service_agreement.html";
                break;
            case "en":
                protocol = "file:///android_asset/service_agreement.html";
                break;
            default:
                protocol = "file:///android_asset/service_agreement.html";
                break;
        }

        PrintService.runService(getApplicationContext(), mServiceConn);
        // Runs the expiry check before the privacy dialog and permissions, so an expired install
        // never reaches them.
        checkUseExpireDate();
        registerEventListener();
    }

    /**
     * Shows the privacy dialog until the user has agreed once, then asks for permissions; an
     * earlier agreement skips straight to permissions.
     */
    private void popProtocolAgree() {
        if (!PreferenceUtils.getBoolean(this, "privacy_protocol_agree", false)) {
            //隐私政策弹框
            ProtocolDialog dialog = new ProtocolDialog(mContext, protocol);
            dialog.show();
            dialog.setOnCloseListener((dialog1, agree) -> {
                dialog1.dismiss();
                if (!agree) {
                    // Declining closes the activity without storing anything, so the dialog shows
                    // again on the next launch.
                    mActivity.finish();
                } else {
                    // The agreement flag is stored before the permission request, so later
                    // launches skip the dialog.
                    PreferenceUtils.setBoolean(mContext, "privacy_protocol_agree", true);
                    verifyPermissions();
                }
            });
        } else {
            verifyPermissions();
        }
    }

    private void registerEventListener() {
        // A FragmentLabelEditPopEvent shows or hides the bottom bar that holds the delete and
        // rename buttons.
        mDisposable.add(RxBusHelper.get().toObservable(FragmentLabelEditPopEvent.class)
                .compose(RxSchedulers.io_main())
                .subscribe(event -> {
                    //显示底部弹框
                    if (event.isEditBarShow()) {
                        mLabelEditBar.setVisibility(View.VISIBLE);
                    } else {
                        mLabelEditBar.setVisibility(View.GONE);
                    }
                }));


        mDisposable.add(RxBusHelper.get().toObservable(HomeEvent.class)
                .compose(RxSchedulers.io_main())
                .subscribe(event -> {
                    if (event.isOpenLabel()) {
                        // Reuses the tab click path with the labels tab view, so icon states and
                        // the fragment switch stay in step.
                        clickTab(mTabDoc);
                    }
                }));
    }

    @OnClick({R.id.tab_create_new, R.id.tab_label, R.id.tab_mine})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.tab_label:
                mTabLabelIcon.setSelected(true);
                mTabLabelTitle.setSelected(true);

                mTabMineIcon.setSelected(false);
                mTabMineTitle.setSelected(false);
                mTabCreateIcon.setSelected(false);

                switchFragment(homeLabelFragment);

                break;
            case R.id.tab_create_new:
                mTabLabelIcon.setSelected(false);
                mTabLabelTitle.setSelected(false);

                mTabMineIcon.setSelected(false);
                mTabMineTitle.setSelected(false);
                mTabCreateIcon.setSelected(true);

                switchFragment(labelNewFragment);
                break;
            case R.id.tab_mine:
                mTabLabelIcon.setSelected(false);
                mTabLabelTitle.setSelected(false);

                mTabMineIcon.setSelected(true);
                mTabMineTitle.setSelected(true);
                mTabCreateIcon.setSelected(false);

                switchFragment(mineFragment);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.fl_delete_layout, R.id.fl_rename_layout})
    public void clickEditBar(View view) {
        // Both buttons post the same event type; delete and rename differ only in the second and
        // third constructor flags.
        switch (view.getId()) {
            case R.id.fl_delete_layout:
                RxBusHelper.get().post(new ActivityLabelEditPopEvent(true, false, true));
                break;
            case R.id.fl_rename_layout:
                RxBusHelper.get().post(new ActivityLabelEditPopEvent(true, true, false));
                break;
            default:
                break;
        }
    }


    /**
     * Uses hide and show instead of replace, so each tab's fragment instance and its view state
     * survive tab changes. A fragment is added the first time it is chosen.
     */
    protected void switchFragment(BaseTabFragment targetFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Returning here leaves the transaction begun but never committed, so nothing changes.
        if (targetFragment == null) return;
        if (!targetFragment.isAdded()) {
            if (mCurrentFragment == null) {
                transaction.add(R.id.fl_container, targetFragment).show(targetFragment).commit();
            } else {
                transaction.hide(mCurrentFragment).add(R.id.fl_container, targetFragment).show(targetFragment)
                        .commitAllowingStateLoss();
            }
        } else {
            // When the target is already the current fragment, hiding and then showing it leaves
            // it visible; for example, tapping the create tab while on it changes nothing on
            // screen.
            transaction.hide(mCurrentFragment).show(targetFragment).commitAllowingStateLoss();
        }
        mCurrentFragment = targetFragment;
    }


    /**
     * Publishes the bound print service to the app object, so other screens reach the printer
     * through ZebraApp.
     */
    private final ServiceConnection mServiceConn = new ServiceConnection() {

        private PrintService printManager;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only a PrinterBinder gives a service; any other binder is ignored and the app
            // reference stays as it was.
            if (service instanceof PrinterBinder) {
                printManager = ((PrinterBinder) service).getPrinterService();
                ZebraApp.getInstance().setPrintServer(printManager);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears the app-wide reference, so later lookups see no print service once the
            // binding drops.
            printManager = null;
            ZebraApp.getInstance().setPrintServer(null);
        }
    };


    private void verifyPermissions() {
        String[] permissionArr = new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE};

        // The only work done after the request is making the app folders, and only when the
        // storage permission is among those granted.
        PermissionsManager.with(this).permission(permissionArr).request((grantedList, allGranted) -> {
            for (String permission : grantedList) {
                if (permission.equals(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    FileManager.get(mContext).tryAppMkDirs();
                    break;
                }
            }
        });
    }


    //检查是否到期
    private void checkUseExpireDate() {
        // A stored value of zero or less means no deadline is saved yet, so the built-in preset
        // date is parsed instead.
        long expireTime = PreferenceUtils.getLong(mContext, "key_expire_date", 0);
        if (expireTime <= 0) {
            //预设有效期
            try {
                expireTime = Utils.dateToStamp("2024-06-25 23:59:59", "yyyy-MM-dd HH:mm:ss");
            } catch (ParseException e1) {
                // If parsing fails, expireTime stays at zero or less, so the server check below
                // always runs.
                e1.printStackTrace();
            }
        }
        long now = System.currentTimeMillis();
        // At or past the deadline, the server decides; before it, the local deadline is saved and
        // startup goes on.
        if (now >= expireTime) {
            //请求服务器时间验证授权日期
            mDisposable.add(checkServerExpireDate(now));
        } else {
            PreferenceUtils.setLong(mContext, "key_expire_date", expireTime);
            popProtocolAgree();
        }
    }

    //联网获取有效期
    private Disposable checkServerExpireDate(long nowDate) {
        // The endpoint can be overridden by the expire.url system property; otherwise the built-in
        // address is used.
        String url = System.getProperty("expire.url", "http://203.0.113.10:9824/zebra/expire.json");

        return UploadRetrofit.getInstance().getRequestService().getExpireDate(url)
                .compose(RxSchedulers.io_main())
                .subscribe((BaseResponse<ExpireModel> expireModel) -> {
                    long expireDate = expireModel.getData().getExpireDate();
                    // The server deadline is stored even when it has already passed, so the next
                    // launch compares against it first.
                    PreferenceUtils.setLong(mContext, "key_expire_date", expireDate);
                    // An expired result shows only the blocking dialog; the privacy dialog and
                    // permissions are skipped.
                    if (nowDate >= expireDate) {
                        //已过期
                        popOverdueDialog();
                        return;
                    }
                    popProtocolAgree();
                }, throwable -> {
                    // A failed request lets startup go on as if not expired, and the stored
                    // deadline is left unchanged.
                    popProtocolAgree();
                });
    }


    private void popOverdueDialog() {
        // Cannot be dismissed by back or an outside tap, so confirming and closing the activity is
        // the only way out.
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext)
                .setTitle(R.string.title_auth_overdue)
                .setMessage(R.string.message_auth_overdue)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, (dialog1, which) -> finish());

        dialog.show();
    }

    //连接蓝牙
    private void autoConnectBlueTooth() {
        String savedMacaddr = PreferenceUtils.getString(mContext, "LAST_BULETOOTH_MAC", "");
        if (savedMacaddr == null) return;
        PrinterItem item = GreenDaoManager.getInstance().getPrinterItem(savedMacaddr);
        if (item == null) return;
        connectDevice(item);
    }


    private void connectDevice(PrinterItem item) {
        String macaddr = item.getMacaddr();
        if (item.getConnectType() == 1) {
            BluetoothAdapter bluetoothAdapter = PrintConnectController.getInstance().getBluetoothAdapter();
            BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(macaddr);
            if (remoteDevice == null) return;
            if (remoteDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                BluetoothDeviceManager.stopScan(bluetoothAdapter);
                //连接
                String command = PreferenceUtils.getString(mContext, "CURRENT_COMMAND", ZebraCmdHelper.getSettingCommand());
                PrintConnectController.getInstance().connect(command, macaddr);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from unbinding is logged with AppLog.wtf instead of escaping onDestroy.
        try {
            PrintService.unbindService(getApplicationContext(), mServiceConn);
        } catch (Exception e) {
            AppLog.wtf(e);
        }

    }

    @Override
    public void onConnectChanged(boolean status) {
    }
}
