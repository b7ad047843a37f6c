/*
 * Wraps the external-storage read permission as a single-entry request tied to the caller's code.
 */
package com.cyribex.yoplus.cyribex.permission;

import android.Manifest;

public class StorageReadExternalPermission extends RuntimePermissionInfo {
  public static final String PERMISSION = Manifest.permission.READ_EXTERNAL_STORAGE;

  public StorageReadExternalPermission(int reqCode) { super(PERMISSION, reqCode); }
}
