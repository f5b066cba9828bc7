/*
 * request first filters out what is already granted, swaps MANAGE_EXTERNAL_STORAGE for
 * WRITE_EXTERNAL_STORAGE in the dialog list and notes whether the all-files screen is needed. If
 * something is left, a headless RequestFragment is added; its onCreate chains the system dialog,
 * then the settings screen, then finish, which removes the fragment and runs answer. answer
 * ignores what the launchers report and checks every requested permission again. The builder and
 * the fragment share no state besides the arrays and the done callback handed over in request.
 */
package com.zebra.zy.utils.permissions;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests: {@code with(activity).permission(...).request(callback)}. Permissions
 * not yet granted are asked for through the system dialog; MANAGE_EXTERNAL_STORAGE is asked for there
 * as WRITE_EXTERNAL_STORAGE (what FileManager checks) and, from Android 11, on the system's
 * all-files-access screen too, and counts as granted only when both are.
 * The callback always comes once, with the granted permissions and whether that is all of them; when
 * everything is granted already it comes at once.
 */
public class PermissionsManager {
    private final FragmentActivity mActivity;
    /**
     * Empty until permission is called, so request on a fresh builder answers at once with an
     * empty list and allGranted true.
     */
    private String[] mPermissions = new String[0];

    public interface OnPermissionCallback {
        void onResult(List<String> granted, boolean allGranted);
    }

    private PermissionsManager(FragmentActivity activity) {
        mActivity = activity;
    }

    public static PermissionsManager with(FragmentActivity activity) {
        return new PermissionsManager(activity);
    }

    public PermissionsManager permission(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        ArrayList<String> runtime = new ArrayList<>();
        boolean allFiles = false;
        for (String permission : mPermissions) {
            if (isGranted(permission)) {
                continue;
            }
            // The flag turns on only when all-files access itself is missing; if only
            // WRITE_EXTERNAL_STORAGE is missing, just the dialog is shown.
            if (isAllFilesAccess(permission)) {
                allFiles = !Environment.isExternalStorageManager();
            }
            runtime.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                    ? Manifest.permission.WRITE_EXTERNAL_STORAGE : permission);
        }
        // Nothing to ask: the callback runs synchronously, before request returns.
        if (runtime.isEmpty() && !allFiles) {
            answer(callback);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.mRuntime = runtime.toArray(new String[0]);
        fragment.mAllFiles = allFiles;
        fragment.mDone = () -> answer(callback);
        // The fragment has no view or container; adding it is enough for its onCreate to start the
        // system requests.
        mActivity.getSupportFragmentManager().beginTransaction().add(fragment, RequestFragment.TAG).commitAllowingStateLoss();
    }

    private void answer(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        for (String permission : mPermissions) {
            if (isGranted(permission)) {
                granted.add(permission);
            }
        }
        // Each requested entry is checked on its own, e.g. CAMERA granted and
        // MANAGE_EXTERNAL_STORAGE denied gives ([CAMERA], false).
        callback.onResult(granted, granted.size() == mPermissions.length);
    }

    private static boolean isAllFilesAccess(String permission) {
        return Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= 30;
    }

    private boolean isGranted(String permission) {
        // On Android 11 and later the all-files check comes first and short-circuits; only when it
        // passes is WRITE_EXTERNAL_STORAGE checked below.
        if (isAllFilesAccess(permission) && !Environment.isExternalStorageManager()) {
            return false;
        }
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Headless fragment that asks the system and removes itself once the user has answered.
     */
    public static class RequestFragment extends Fragment {
        static final String TAG = "PermissionsManager";
        /**
         * Launchers are registered in field initializers, during construction, because
         * registerForActivityResult must be called before the fragment is created.
         */
        private final ActivityResultLauncher<String[]> mPermissionLauncher =
                registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> askAllFiles());
        private final ActivityResultLauncher<Intent> mSettingsLauncher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> finish());
        String[] mRuntime;
        boolean mAllFiles;
        Runnable mDone;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mDone == null) {
                // Recreated after the requester is gone: nobody is waiting for the answer.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else if (mRuntime.length > 0) {
                mPermissionLauncher.launch(mRuntime);
            } else {
                askAllFiles();
            }
        }

        private void askAllFiles() {
            if (mAllFiles) {
                mSettingsLauncher.launch(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + requireContext().getPackageName())));
            } else {
                finish();
            }
        }

        private void finish() {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // The removal is committed before the requester is told, so a new request from the
            // callback does not meet this fragment still waiting.
            mDone.run();
        }
    }
}
