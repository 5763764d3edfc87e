/*
 * Robolectric tests for the collage screen's save and reset actions. Before each test, external
 * storage points at one fixed folder, the DCIM Camera folder is emptied and recreated, and a solid
 * green 200 by 200 PNG is picked into slot 301. The save test checks the written JPEG's name, size
 * and center pixel, then the toast, the media-scan broadcast and the viewer intent. Other tests
 * cover a missing Camera folder and a missing permission. The reset test expects the empty
 * two-slot layout.
 */
package com.cyvito.photolab.collagestory;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ImageView;

import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment21;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Path;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SaveResetTest extends CollageTestBase {

    /**
     * Solid color of the test photo; the saved collage's pixel under the slot center must equal it
     * exactly.
     */
    private static final int PHOTO = Color.rgb(0, 160, 0);
    /** Shared storage, at one path in every test as on a device: FileProvider keeps the root it first reads. */
    private static final Path STORAGE = new File("target", "shared-storage").getAbsoluteFile().toPath();
    /**
     * DCIM/Camera under the shadow public directory, where the save is expected to write; setup
     * leaves it existing and empty.
     */
    private File camera;
    private ImageView slot;

    @Before
    public void photoInSlot() throws Exception {
        // Both the external root and the public root point at STORAGE, so DCIM resolves under it
        // too.
        ShadowEnvironment.setExternalStorageDirectory(STORAGE);
        ShadowEnvironment.setExternalStoragePublicDirectory(STORAGE);
        camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // The folder survives between tests because STORAGE is fixed. Files go first because
        // File.delete fails on a non-empty directory, and mkdirs must then succeed, so every test
        // starts with an empty Camera folder.
        File[] earlier = camera.exists() ? camera.listFiles() : new File[0];
        for (File file : earlier) {
            assertTrue(file.delete());
        }
        camera.delete();
        assertTrue(camera.mkdirs());
        slot = find(R.id.custom_image_view_301);
        pick(slot, image(200, 200, PHOTO, PHOTO, Bitmap.CompressFormat.PNG));
    }

    @Test
    public void saveWritesTheCollageAndScansIt() throws Exception {
        // Granting write access takes the saving path instead of the denied toast checked in
        // saveWithoutPermissionWritesNothing.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ComponentName viewer = new ComponentName("com.google.android.apps.photos", "Viewer");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter views = new IntentFilter(Intent.ACTION_VIEW);
        views.addCategory(Intent.CATEGORY_DEFAULT);
        views.addDataType("image/*");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, views);
        click(R.id.tv_done);

        // Exactly one file, named collage_ plus digits plus .jpg, for example collage_123.jpg.
        File[] saved = camera.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("collage_\\d+\\.jpg"));
        View container = activity.findViewById(R.id.ll_container);
        Bitmap collage;
        try (FileInputStream in = new FileInputStream(saved[0])) {
            collage = BitmapFactory.decodeStream(in);
        }
        // The collage is rendered at the container's size, so the bitmap must match the
        // container's laid-out width and height.
        assertEquals(container.getWidth(), collage.getWidth());
        assertEquals(container.getHeight(), collage.getHeight());
        int[] slotAt = new int[2];
        int[] containerAt = new int[2];
        slot.getLocationInWindow(slotAt);
        container.getLocationInWindow(containerAt);
        // Slot center in container coordinates: with the slot at (300, 500) in the window, the
        // container at (0, 200) and a 400 by 400 slot, the pixel read is (300 + 200, 300 + 200) =
        // (500, 500).
        assertEquals(PHOTO, collage.getPixel(slotAt[0] - containerAt[0] + slot.getWidth() / 2,
                slotAt[1] - containerAt[1] + slot.getHeight() / 2));

        assertEquals(activity.getString(R.string.saved) + saved[0].getName(), ShadowToast.getTextOfLatestToast());
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The scan request must be the latest broadcast and must carry a file URI for the saved
        // JPEG.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());

        // The photo viewer gets the collage as content it may read.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying the viewer's URI through the content resolver must yield the saved file's
        // display name and byte size, which ties the URI to that file.
        try (Cursor file = activity.getContentResolver().query(view.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(saved[0].getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(saved[0].length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void saveMakesTheCameraFolderWhereThereIsNone() {
        // Setup leaves Camera empty, so this delete succeeds, and the save must recreate the
        // folder before writing its one file.
        assertTrue(camera.delete());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.tv_done);
        assertEquals(1, camera.listFiles().length);
    }

    @Test
    public void saveWithoutPermissionWritesNothing() {
        // No permission is granted here; listFiles stays non-null because setup created the
        // folder.
        click(R.id.tv_done);
        assertEquals(0, camera.listFiles().length);
        assertEquals("Permission Denied!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetShowsTheTwoSlotLayoutEmpty() {
        click(R.id.tv_cancel);
        assertEquals(NestedFragment21.class, shownLayout().getClass());
        for (int id : new int[]{R.id.custom_image_view_201, R.id.custom_image_view_202}) {
            ImageView empty = find(id);
            // An empty slot holds a 24-pixel-wide bitmap drawable and has no bitmap background.
            assertEquals(24, ((BitmapDrawable) empty.getDrawable()).getBitmap().getWidth());
            assertFalse(empty.getBackground() instanceof BitmapDrawable);
        }
        // Reset also clears the collage-initialized flag.
        assertFalse(ApplicationEx.Register.isInitCollage());
    }
}
