/*
 * Checks the storage permission request made at launch and that both answers, sent through
 * MainActivity, reach the collage screen, which shows a toast for each.
 */
package com.cyvito.photolab.collagestory;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PermissionTest extends CollageTestBase {

    @Test
    public void answerToTheLaunchRequestReachesTheCollageScreen() {
        // Robolectric records permission requests made through the activity.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // Calls the activity's handler directly, so the result must go through MainActivity's loop
        // over its fragments to reach the collage screen.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission Granted, Now you can access File.", ShadowToast.getTextOfLatestToast());

        // Answers the same request again with a denial; the latest toast replaces the one before.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied, You cannot access location data and camera.",
                ShadowToast.getTextOfLatestToast());
    }
}
