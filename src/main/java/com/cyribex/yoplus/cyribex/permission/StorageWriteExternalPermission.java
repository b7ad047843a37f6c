/*
 * Wraps the external-storage write permission as a single-entry request tied to the caller's code.
 */
package com.cyribex.yoplus.cyribex.permission;

import android.Manifest;

public class StorageWriteExternalPermission extends RuntimePermissionInfo {
    public static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    public StorageWriteExternalPermission(int reqCode) {
        super(PERMISSION, reqCode);
    }
}
