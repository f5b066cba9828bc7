/*
 * Runs the pieces Home uses at start without Home itself: the consent dialog's two buttons, the
 * permission request chain, and the label, firmware and data folders. The permission test follows
 * the request step by step: first the runtime dialog, listing WRITE_EXTERNAL_STORAGE where
 * MANAGE_EXTERNAL_STORAGE was asked; after that answer the all-files settings page; and only after
 * that the callback. Folders are made last, once access is allowed, and a file placed in the data
 * folder must then show up in the local Excel list.
 */
package com.zebra.zy.ui.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zebra.dlabellib.file.FileManager;
import com.zebra.zy.R;
import com.zebra.zy.printer.PrinterRig;
import com.zebra.zy.ui.edit.LocalExcelActivity;
import com.zebra.zy.ui.edit.adapter.ExcelListAdapter;
import com.zebra.zy.utils.permissions.PermissionsManager;
import com.zebra.zy.widget.ProtocolDialog;
import com.zebra.zy.widget.x5webview.DWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Privacy consent, runtime permissions and the storage folders. Home reaches them only past
 * the expiry check, so they are run here on a plain activity the way HomeActivity calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {

    @Test
    public void consentDialogShowsTheAgreementAndAnswersAgreeAndDisagree() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Opens the bundled page first, so a missing asset fails here and not as a blank web view.
        activity.getAssets().open("service_agreement.html").close();
        List<Boolean> answers = new ArrayList<>();
        for (int button : new int[]{R.id.tv_agree, R.id.tv_disagree}) {
            // A new dialog on each pass, since the button click closes it; each pass adds one
            // answer in button order.
            ProtocolDialog dialog = new ProtocolDialog(activity, "file:///android_asset/service_agreement.html");
            dialog.show();
            dialog.setOnCloseListener((shown, agree) -> answers.add(agree));
            assertEquals("file:///android_asset/service_agreement.html", ((DWebView) dialog.findViewById(R.id.webview)).getUrl());
            dialog.findViewById(button).performClick();
        }
        // Agree must report true and disagree false, in that order; a dialog that never calls back
        // leaves the list short.
        assertEquals(List.of(true, false), answers);
    }

    @Test
    public void grantedPermissionsAreAnsweredAfterTheSystemThenTheFoldersAreMade() throws Exception {
        // Gives Robolectric an external storage dir, so the folders made later have somewhere to
        // go.
        ShadowEnvironment.addExternalDir("emulated");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppOpsManager ops = activity.getSystemService(AppOpsManager.class);
        int uid = activity.getApplicationInfo().uid;
        // All-files access starts in MODE_DEFAULT, not MODE_ALLOWED, so the request has to go
        // through the settings step below.
        ops.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, activity.getPackageName(), AppOpsManager.MODE_DEFAULT);
        String[] runtime = {Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        List<String> granted = new ArrayList<>();
        // A one-slot array, so the lambda can write the all-granted flag.
        boolean[] allGranted = new boolean[1];
        PermissionsManager.with(activity).permission(runtime[0], runtime[1], runtime[2], runtime[3],
                Manifest.permission.MANAGE_EXTERNAL_STORAGE).request((list, all) -> {
            granted.addAll(list);
            allGranted[0] = all;
        });
        // Idling lets the posted request start the system permission dialog, which Robolectric
        // records as an activity started for result.
        PrinterRig.idle();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // The dialog must ask for the four runtime permissions plus WRITE_EXTERNAL_STORAGE in the
        // slot where MANAGE_EXTERNAL_STORAGE was requested.
        String[] dialog = {runtime[0], runtime[1], runtime[2], runtime[3], Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(dialog, asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        // Grants in the shadow before the result arrives; the zero-filled int[5] reports
        // PERMISSION_GRANTED, which is 0, for all five.
        shadowOf(activity.getApplication()).grantPermissions(dialog);
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, dialog)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[5]));
        PrinterRig.idle();
        // Only after the dialog's answer does the manager open the all-files settings page.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.getAction());
        // The callback must not fire while the settings page is still open.
        assertTrue(granted.isEmpty());
        // The op is allowed before coming back from settings, so the manager then sees all-files
        // access granted.
        ops.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        PrinterRig.idle();
        assertTrue(allGranted[0]);
        assertTrue(granted.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE));

        File labels = new File(FileManager.get(activity).getLabelPath());
        // The label folder must not exist yet, so the later check proves tryAppMkDirs made it.
        assertFalse(labels.isDirectory());
        FileManager.get(activity).tryAppMkDirs();
        assertTrue(labels.isDirectory());
        assertTrue(new File(FileManager.get(activity).getFirmwarePath()).isDirectory());
        // createNewFile returns true only when it makes a new file, which also shows the data
        // folder exists.
        assertTrue(new File(FileManager.get(activity).getDataPath("prices.xlsx")).createNewFile());
        RecyclerView excel = PrinterRig.open(LocalExcelActivity.class).findViewById(R.id.rv_excel_list);
        // The Excel list fills after the activity opens, so waitFor polls until the adapter holds
        // the one file.
        PrinterRig.waitFor(() -> ((ExcelListAdapter) excel.getAdapter()).getData().size() == 1);
        assertEquals("prices.xlsx", ((ExcelListAdapter) excel.getAdapter()).getData().get(0).getFile().getName());
    }
}
