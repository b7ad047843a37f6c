/*
 * Holds one or more Android permission names together with the request code used when asking for
 * them. The single-name constructor wraps its argument in a one-element array and delegates to the
 * array constructor, which stores the array as given.
 */
package com.cyribex.yoplus.cyribex.permission;

import java.util.Arrays;

public class RuntimePermissionInfo {
  private String[] permissions;
  private int requestCode;

  public RuntimePermissionInfo(String permission, int requestCode) {
    this(new String[] {
        permission
    }, requestCode);
  }

  public RuntimePermissionInfo(String[] permissions, int requestCode) {
    this.permissions = permissions;
    this.requestCode = requestCode;
  }

  public int getRequestCode() {
    return requestCode;
  }

  public String[] getPermissions() {
    return permissions;
  }

  public void setRequestCode(int requestCode) {
    this.requestCode = requestCode;
  }

  /**
   * Arrays.equals compares element by element in order, so two instances built from separate
   * arrays with the same names in the same order and the same code are equal; hashCode mixes the
   * same two parts to stay consistent with this.
   */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    RuntimePermissionInfo that = (RuntimePermissionInfo) o;

    return requestCode == that.requestCode && Arrays.equals(permissions, that.permissions);
  }

  @Override public int hashCode() {
    int result = permissions != null ? Arrays.hashCode(permissions) : 0;
    result = 31 * result + requestCode;
    return result;
  }

  @Override public String toString() {
    return "RuntimePermissionInfo{" +
        "permissions=" + Arrays.toString(permissions) +
        ", requestCode=" + requestCode +
        '}';
  }
}
