/*
 * Runs runtime permission requests through one shared instance. with(activity) stores the activity
 * in a static weak reference, requestPermission checks the names against the manifest and keeps
 * them, and callback either reports them granted at once or asks the system under a new request
 * code. The activity must forward its result to onRequestPermissionsResult, which finds the
 * callback by that code and calls onGranted, onDenied or onRationale. Because the activity and the
 * request list are shared, calls must go in the order with, requestPermission, callback, and a
 * later with replaces the earlier activity.
 */
package com.zebra.dlabellib.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.zebra.dlabellib.R;
import com.zebra.dlabellib.utils.AppLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionHelper {
    private static final String TAG = "Permission_Test";
    /**
     * Holds the names from the last requestPermission call and is null until that call first
     * succeeds with a live activity. On API 23 and above, callback needs it to be set.
     */
    private List<String>requestPermissions;
    /**
     * Filled from the manifest on the first check, then reused for every later check.
     */
    private ArrayList<String> permissionsInManifest;
    /**
     * Shared by every caller: with replaces it and destroy clears it.
     */
    private static WeakReference<FragmentActivity> mActivityWef;
    /**
     * Incremented before each system request, so the first request uses code 2, the next 3, and so
     * on.
     */
    private static int permissionRequestCode = 1;
    /**
     * Keyed by the activity's simple class name, so two instances of the same class share one
     * entry.
     */
    private static Map<String, WeakReference<FragmentActivity>> activityMap = new HashMap<>();
    /**
     * Holds pending callbacks keyed by request code; an entry is removed when its result is
     * handled.
     */
    private final SparseArray<OnPermissionCallback> mOnPermissionCallbacks = new SparseArray<>();

    /**
     * Holder-class idiom: the JVM creates INSTANCE when get() first touches Holder.
     */
    private static class Holder{
        private static PermissionHelper INSTANCE = new PermissionHelper();
    }
    private PermissionHelper(){}

    private static PermissionHelper get(){
        return Holder.INSTANCE;
    }

    /**
     * Keeps the activity that requests and results go through, then returns the singleton.
     */
    public static PermissionHelper with(FragmentActivity activity){
        mActivityWef = new WeakReference<>(activity);
        activityMap.put(activity.getClass().getSimpleName(), mActivityWef);
        return get();
    }

    /**
     * Clears the shared reference only when the stored activity has the same simple class name as
     * the one passed. Destroying a different class leaves it alone, while another instance of the
     * same class also matches.
     */
    public static void destroy(FragmentActivity activity){
        if(mActivityWef != null && mActivityWef.get() != null){
            if(mActivityWef.get().getClass().getSimpleName().equals(activity.getClass().getSimpleName())){
                mActivityWef.clear();
                mActivityWef = null;
                activityMap.remove(activity.getClass().getSimpleName());
            }
        }
    }

    /**
     * Throws IllegalStateException if any name is not declared in the manifest. With no live
     * activity it returns without change, keeping the previous list.
     */
    public PermissionHelper requestPermission(String... permissions){
        if(mActivityWef == null) return this;
        if(mActivityWef.get() == null) return this;
        checkPermission(mActivityWef.get(), permissions);
        // The list is replaced rather than appended to, so callback sees only this call's names.
        requestPermissions = new ArrayList<>();
        requestPermissions.addAll(Arrays.asList(permissions));
        return this;
    }


    private void checkPermission(Activity activity, String[] permissions) {
        if(permissionsInManifest == null){
            permissionsInManifest = new ArrayList<>(getManifestPermissions(activity));
        }
        for (String permin : permissions){
            if(!permissionsInManifest.contains(permin)){
                throw new IllegalStateException(String.format("The permission %1$s is not registered in manifest.xml", permin));
            }
        }
    }

    private boolean isHasSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Returns true without checking when no activity is live, and also for an empty list.
     */
    private boolean isAllHasPermissions(List<String> permissions) {
        if(mActivityWef != null && mActivityWef.get() != null){
            for (String permission : permissions){
                if (!isHasSelfPermission(mActivityWef.get(), permission)){
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Below API 23 permissions come with the install, so onGranted fires immediately. Otherwise
     * onGranted fires synchronously if everything is held; if not, the callback is stored under a
     * fresh code and the system dialog opens, and the answer arrives later through
     * onRequestPermissionsResult. With no live activity nothing is called.
     */
    public void callback(OnPermissionCallback permissionCallback){
        if(permissionCallback == null) return;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            permissionCallback.onGranted(requestPermissions);
            return;
        }
        if(mActivityWef != null && mActivityWef.get() != null){
            if(isAllHasPermissions(requestPermissions)){
                permissionCallback.onGranted(requestPermissions);
                return;
            }else{
                String[] permissions = requestPermissions.toArray(new String[0]);
                permissionRequestCode += 1;

                mOnPermissionCallbacks.put(permissionRequestCode, permissionCallback);
                ActivityCompat.requestPermissions(mActivityWef.get(), permissions, permissionRequestCode);
            }
        }
    }

    /**
     * True if any name would show a rationale, which Android reports for permissions refused
     * earlier without "don't ask again".
     */
    private boolean shouldShowRequestPermissionRationale(FragmentActivity activity, String[] permissions){
        for (String permission : permissions){
            if(ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)){
                return true;
            }
        }
        return false;
    }

    /**
     * Throws IllegalStateException when the manifest declares no permissions and AssertionError
     * when the package cannot be found.
     */
    private static List<String> getManifestPermissions(final Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        String[] permissions;
        try {
            permissions = pm.getPackageInfo(packageName,
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (permissions == null || permissions.length == 0) {
                throw new IllegalStateException("You did not register any permissions in the manifest.xml.");
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError("Package name cannot be found.");
        }
        return Arrays.asList(permissions);
    }

    private List<String> getRationalePermissions(FragmentActivity activity, List<String> permissions) {
        List<String> rationalePermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                rationalePermissions.add(permission);
            }
        }

        return rationalePermissions;
    }

    /**
     * Takes the parallel arrays the system delivers. An unknown or already handled code still runs
     * the sorting loop, then returns without calling anything.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        OnPermissionCallback permissionCallback = mOnPermissionCallbacks.get(requestCode);

        List<String>mPermissions = new ArrayList<>();
        List<String> tempPermissions = new ArrayList<>();
        List<String>temPermissions = new ArrayList<>();

        boolean isAllGranted = true;
        // Each refused name is sorted into temPermissions if it would show a rationale, or into
        // tempPermissions if not; onDenied receives tempPermissions.
        for (int i = 0; i < permissions.length; i++){
            String permission = permissions[i];
            int result = grantResults[i];
            // WRITE_APN_SETTINGS is skipped, so its result never marks the request as denied.
            if(permission.equals("android.permission.WRITE_APN_SETTINGS"))
               continue;
            if(result == PackageManager.PERMISSION_GRANTED){
                mPermissions.add(permission);
            }else{
                isAllGranted = false;
                // With no live activity, a refused name goes into neither list.
                if(mActivityWef != null && mActivityWef.get() != null){
                    if(ActivityCompat.shouldShowRequestPermissionRationale(mActivityWef.get(), permission)){
                        temPermissions.add(permission);
                    }else{
                        tempPermissions.add(permission);
                    }
                }
            }
        }

        if(permissionCallback == null) return;
        // Removed before dispatch, so a second delivery of the same code finds no callback.
        mOnPermissionCallbacks.remove(requestCode);

        if(isAllGranted){
            // Receives the full list requested under this request code.
            permissionCallback.onGranted(new ArrayList<>(Arrays.asList(permissions)));
        }else{
            // 被拒绝
            if(mActivityWef != null && mActivityWef.get() != null){
                // Rationale wins if any name would show one. For example, if A was refused with
                // "don't ask again" and B plainly refused, onRationale gets only B; if both are
                // permanent refusals, onDenied gets both.
                boolean b = shouldShowRequestPermissionRationale(mActivityWef.get(), permissions);
                if(!b){
                    permissionCallback.onDenied(tempPermissions, this);
                    AppLog.d("权限回调：禁止--->");
                }else{
                    permissionCallback.onRationale(getRationalePermissions(mActivityWef.get(), Arrays.asList(permissions)));
                    AppLog.d("权限回调：拒绝--->");
                }
            }

        }
    }
    /**
     * Opens this app's system details page so the user can grant permissions by hand.
     */
    public static void jumpAppInfo( final FragmentActivity activity ) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * 检测GPS是否打开
     */
    public  static boolean isLocationEnabled(final FragmentActivity activity) {
        // API 19 introduced LOCATION_MODE; older versions check the allowed-providers string
        // instead.
        if (Build.VERSION.SDK_INT >= 19) {
            int locationMode = 0;
            try {
                // If the setting is missing, the prompt is shown and false is returned.
                locationMode = Settings.Secure.getInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                toOpenGPS(activity);
                return false;
            }
            // The prompt is only shown; the method still returns false at once while the dialog is
            // up.
            if(locationMode == Settings.Secure.LOCATION_MODE_OFF){
                toOpenGPS(activity);
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            String locationProviders = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if(TextUtils.isEmpty(locationProviders)){
                toOpenGPS(activity);
            }
            return !TextUtils.isEmpty(locationProviders);
        }

    }

    /**
     * onDenied receives this helper so an implementation can show this dialog. The click handler
     * reads the stored reference again when pressed, so it uses whichever activity is stored at
     * that moment.
     */
    public void popRefuseDialog(){
        if(mActivityWef == null) return;
        if(mActivityWef.get() == null) return;
            new AlertDialog.Builder(mActivityWef.get())
                .setMessage(R.string.permission_refuse_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        jumpAppInfo(mActivityWef.get());
                    }
                }).show();
    }


    /**
     * Confirm opens the location settings page with FLAG_ACTIVITY_NEW_TASK. If starting it throws, a
     * toast repeats the prompt instead, and the dialog is dismissed either way.
     */
    private static void toOpenGPS(final FragmentActivity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.prompt_title)
                .setMessage(R.string.prompt_open_location)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(activity, activity.getString(R.string.prompt_open_location), Toast.LENGTH_SHORT).show();
                        }

                        dialog.dismiss();
                    }
                })
                .show();
    }
}
