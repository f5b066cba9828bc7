package com.zebra.zy.printer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.stub.printer.PrinterAttach;
import com.zebra.zy.R;
import com.zebra.zy.ui.edit.DeviceConnectActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the printer tests: open screens, let the app's threads and the main looper run,
 * connect to the stand-in through DeviceConnectActivity, and undo it all afterwards.
 */
public class PrinterRig {
    public static final String MAC = "00:11:22:AA:BB:01";
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app(), type));
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        idle();
        return controller.get();
    }

    /** What the user allows at the app's storage request: the permission at the system dialog and all-files access. */
    public static void allowStorage() {
        shadowOf(app().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app().getApplicationInfo().uid, app().getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper for a while (its clock moves with real time) until done holds. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tapFirstDevice(DeviceConnectActivity activity) {
        RecyclerView list = activity.findViewById(R.id.device_conn_list);
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.hasOnClickListeners());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    /** Connects to the printer put in range through DeviceConnectActivity, which closes on success. */
    public static void connect() {
        DeviceConnectActivity activity = open(DeviceConnectActivity.class);
        tapFirstDevice(activity);
        waitFor(activity::isFinishing);
        // as the system would, destroy the finished screen (it would otherwise go on hearing replies)
        OPENED.remove(OPENED.size() - 1).pause().stop().destroy();
    }

    public static void tearDown() {
        for (ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
        PrintConnectController.getInstance().disconnect();
        PrinterAttach.reset();
        idle();
        // the app keeps these for the whole process; a new test is a new install
        PreferenceUtils.clearPreference(app());
        ZebraCmdHelper.setSettingCommand(ZebraCmdHelper.CMD_NAME_CPCL);
    }
}
