/*
 * Asks for external-storage read and write permissions under one request code; every instance
 * passes the same static array to the base class.
 */
package com.cyribex.yoplus.cyribex.permission;

import android.Manifest;

public class StorageGroupPermission extends RuntimePermissionInfo {
    final private static String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public StorageGroupPermission(int requestCode) {
        super(PERMISSIONS, requestCode);
    }
}
