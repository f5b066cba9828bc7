/*
 * Receives PermissionHelper results. Subclasses must implement onGranted, while onDenied and
 * onRationale do nothing unless overridden.
 */
package com.zebra.dlabellib.permission;

import java.util.List;

public abstract class OnPermissionCallback{
    public abstract void onGranted(List<String> permissions);
    public void onDenied(List<String> permissions, PermissionHelper permissionHelper) {}

    public void onRationale(List<String> permissions) {

    }
}
