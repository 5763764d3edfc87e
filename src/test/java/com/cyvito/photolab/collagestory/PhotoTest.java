/*
 * Works on the slots of the layout shown at start: picking with sampling, the blurred background,
 * slots staying apart, a cancel keeping the photo, the drag and pinch matrix maths, and EXIF
 * rotation.
 */
package com.cyvito.photolab.collagestory;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.media.ExifInterface;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhotoTest extends CollageTestBase {

    /**
     * The slot's drawable must be a BitmapDrawable, as it is after a pick.
     */
    private static Bitmap photo(ImageView slot) {
        return ((BitmapDrawable) slot.getDrawable()).getBitmap();
    }

    @Test
    public void pickedPhotoFillsTheTappedSlotOverItsBlur() throws Exception {
        ImageView first = find(R.id.custom_image_view_301);
        ShadowActivity.IntentForResult request =
                pick(first, image(2400, 1600, Color.RED, Color.BLUE, Bitmap.CompressFormat.PNG));
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, request.intent.getData());
        // The support library puts the fragment's index in the high bits of a request started by a
        // fragment; the low 16 bits hold the fragment's own code.
        assertEquals(1, request.requestCode & 0xffff);

        // Sampled by 4 to fit 1024 pixels a side.
        assertEquals(600, photo(first).getWidth());
        assertEquals(400, photo(first).getHeight());
        // At width 600, x 10 lies in the left half, columns 0 to 299, which is red.
        assertEquals(Color.RED, photo(first).getPixel(10, 200));
        Bitmap blur = ((BitmapDrawable) first.getBackground()).getBitmap();
        // round(600 * 0.2) = 120.
        assertEquals(120, blur.getWidth());
        // Column 60 is where red meets blue, and the blur radius mixes both colours into it.
        int edge = blur.getPixel(60, 40);
        assertTrue(Color.red(edge) > 0 && Color.blue(edge) > 0);

        ImageView second = find(R.id.custom_image_view_302);
        pick(second, image(300, 200, Color.GREEN, Color.GREEN, Bitmap.CompressFormat.PNG));
        assertEquals(Color.GREEN, photo(second).getPixel(150, 100));
        // Picking into the second slot leaves the first one's photo as it was.
        assertEquals(Color.RED, photo(first).getPixel(10, 200));

        Bitmap before = photo(second);
        pick(second, null);
        // A cancel keeps the very same bitmap object.
        assertSame(before, photo(second));
    }

    @Test
    public void dragMovesAndPinchZoomsThePhotoWithoutPicking() throws Exception {
        ImageView slot = find(R.id.custom_image_view_302);
        pick(slot, image(300, 200, Color.GREEN, Color.GREEN, Bitmap.CompressFormat.PNG));
        idle();
        float[] start = new float[9];
        slot.getImageMatrix().getValues(start);

        // DOWN at (10,10), then MOVE at (50,30), passes the touch slop and translates by (40,20).
        touch(slot, MotionEvent.ACTION_DOWN, 10, 10);
        touch(slot, MotionEvent.ACTION_MOVE, 50, 30);
        touch(slot, MotionEvent.ACTION_UP, 50, 30);
        assertEquals(ImageView.ScaleType.MATRIX, slot.getScaleType());
        float[] moved = new float[9];
        slot.getImageMatrix().getValues(moved);
        assertEquals(start[Matrix.MTRANS_X] + 40, moved[Matrix.MTRANS_X], 0.01);
        assertEquals(start[Matrix.MTRANS_Y] + 20, moved[Matrix.MTRANS_Y], 0.01);
        // A drag changes only the translation, never the scale.
        assertEquals(start[Matrix.MSCALE_X], moved[Matrix.MSCALE_X], 0.0001);

        // A new DOWN resets moved and starts DRAG from the matrix after the drag.
        touch(slot, MotionEvent.ACTION_DOWN, 20, 20);
        // Pointer index 1 goes down 40 pixels from the first finger, more than 10, so the gesture
        // switches to ZOOM.
        slot.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40));
        // 80 apart against 40 at the start gives a scale of 2.
        slot.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 80));
        float[] zoomed = new float[9];
        slot.getImageMatrix().getValues(zoomed);
        assertEquals(moved[Matrix.MSCALE_X] * 2, zoomed[Matrix.MSCALE_X], 0.0001);
        // POINTER_UP sets NONE, so the final UP does not open the picker.
        slot.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 80));
        touch(slot, MotionEvent.ACTION_UP, 20, 20);

        // The startup request was drained and each pick took its own, so anything left here would
        // come from the gestures.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /** Two fingers on a line at height 20, the second one distance to the right of the first. */
    private static MotionEvent twoFingers(int action, float distance) {
        // The first finger is at x 20, the second at 20 + distance, both at y 20, so the pinch
        // centre is at x 20 + distance / 2.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 20 + i * distance;
            coords[i].y = 20;
        }
        // Two pointers, x and y precision 1, and no meta state, buttons or flags.
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void exifRotationTurnsThePhotoUpright() throws Exception {
        // JPEG, since the orientation tag is written into its EXIF data.
        File jpeg = image(300, 200, Color.RED, Color.BLUE, Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(jpeg.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        ImageView slot = find(R.id.custom_image_view_303);
        pick(slot, jpeg);
        // Turning by 90 swaps 300x200 to 200x300.
        assertEquals(200, photo(slot).getWidth());
        assertEquals(300, photo(slot).getHeight());
        // Turned clockwise: the left half, red, is now on top.
        assertNotEquals(0, Color.red(photo(slot).getPixel(100, 10)));
        // Integer division by 128 checks for a red value under 128 at the bottom, which allows for
        // JPEG noise in the blue half.
        assertEquals(0, Color.red(photo(slot).getPixel(100, 290)) / 128);
    }
}
