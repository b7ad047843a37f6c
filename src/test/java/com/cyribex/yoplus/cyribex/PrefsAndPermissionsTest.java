/*
 * Checks SharePref's two stored values and how the runtime permission request types report their
 * permissions, compare, hash and print.
 */
package com.cyribex.yoplus.cyribex;

import android.Manifest;
import android.content.Context;

import com.cyribex.yoplus.cyribex.items.SharePref;
import com.cyribex.yoplus.cyribex.permission.RuntimePermissionInfo;
import com.cyribex.yoplus.cyribex.permission.StorageGroupPermission;
import com.cyribex.yoplus.cyribex.permission.StorageReadExternalPermission;
import com.cyribex.yoplus.cyribex.permission.StorageWriteExternalPermission;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class PrefsAndPermissionsTest extends AppTest {

    @Test
    public void preferencesKeepEnterTimeAndNeverFlag() {
        // Before anything is stored, the enter time reads -1 and the never flag reads false.
        assertEquals(-1, SharePref.getEnterApp(context));
        assertFalse(SharePref.getNever(context));
        SharePref.setEnterApp(context, 1234L);
        SharePref.setNever(context, true);
        assertEquals(1234L, SharePref.getEnterApp(context));
        assertTrue(SharePref.getNever(context));
        // The enter time is kept as a long under "enter_app" in the private preferences file
        // "fitness".
        assertEquals(1234L, context.getSharedPreferences("fitness", Context.MODE_PRIVATE).getLong("enter_app", 0));
    }

    @Test
    public void permissionRequestsCompareByCodeAndPermissionsInOrder() {
        String read = Manifest.permission.READ_EXTERNAL_STORAGE, write = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // The storage group holds read, then write, with request code 7.
        RuntimePermissionInfo group = new StorageGroupPermission(7);
        assertArrayEquals(new String[]{read, write}, group.getPermissions());
        assertEquals(new StorageGroupPermission(7), group);
        // The hash depends only on the permissions and the code, so it matches a plain
        // RuntimePermissionInfo with the same contents even though equals tells the two classes
        // apart.
        assertEquals(new RuntimePermissionInfo(new String[]{read, write}, 7).hashCode(), group.hashCode());
        assertNotEquals(new StorageGroupPermission(8), group);
        // Equal only within one class, and with the permissions in the same order.
        assertNotEquals(new RuntimePermissionInfo(new String[]{read, write}, 7), group);
        assertNotEquals(new RuntimePermissionInfo(new String[]{write, read}, 7), new RuntimePermissionInfo(new String[]{read, write}, 7));

        assertArrayEquals(new String[]{read}, new StorageReadExternalPermission(3).getPermissions());
        assertArrayEquals(new String[]{write}, new StorageWriteExternalPermission(3).getPermissions());
        // Two null permission arrays compare equal, and with null permissions the hash is just the
        // request code: 5 gives 5.
        assertEquals(new RuntimePermissionInfo((String[]) null, 1), new RuntimePermissionInfo((String[]) null, 1));
        assertEquals(5, new RuntimePermissionInfo((String[]) null, 5).hashCode());
        // toString lists the permissions in brackets, followed by the request code.
        assertEquals("RuntimePermissionInfo{permissions=[" + read + "], requestCode=3}",
                new StorageReadExternalPermission(3).toString());
    }
}
