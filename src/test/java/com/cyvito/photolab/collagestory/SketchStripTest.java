/*
 * Robolectric tests for the strip of layout thumbnails above the collage. While every slot is
 * empty, a tap swaps the shown layout at once. Once a slot holds a photo, the tap opens an alert
 * dialog first. Its positive button loads the tapped layout and its negative button keeps the
 * current one, and this still works after the activity is recreated.
 */
package com.cyvito.photolab.collagestory;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.cyvito.photolab.collagestory.adapter.MultipleTypesAdapter;
import com.cyvito.photolab.collagestory.ui.collage.CollageFragment;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment21;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment30;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment34;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment61;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class SketchStripTest extends CollageTestBase {

    @Test
    public void thumbnailTapLoadsItsLayoutAtOnceWhileNoPhotoIsIn() {
        RecyclerView strip = activity.findViewById(R.id.collage_sketches);
        // Thirty thumbnails; indexes 0, 2 and 29 map to NestedFragment21, NestedFragment30 and
        // NestedFragment61.
        assertEquals(30, strip.getAdapter().getItemCount());
        tapSketch(0);
        assertEquals(NestedFragment21.class, shownLayout().getClass());
        tapSketch(2);
        assertEquals(NestedFragment30.class, shownLayout().getClass());
        tapSketch(29);
        assertEquals(NestedFragment61.class, shownLayout().getClass());
        // No dialog was ever created, because no slot held a photo.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A refresh with the list the adapter already holds keeps every thumbnail.
        @SuppressWarnings("unchecked")
        MultipleTypesAdapter<Object> adapter = (MultipleTypesAdapter<Object>) strip.getAdapter();
        adapter.amendmentAdapter(adapter.list, null);
        assertEquals(30, adapter.getItemCount());
    }

    @Test
    public void withPhotoInPlaceTheDialogAsksFirst() throws Exception {
        ImageView slot = find(R.id.custom_image_view_301);
        pick(slot, image(40, 40, Color.RED, Color.RED, Bitmap.CompressFormat.PNG));
        // Kept so the check below can prove that declining leaves the very same Bitmap instance in
        // the slot.
        Bitmap photo = ((BitmapDrawable) slot.getDrawable()).getBitmap();

        tapSketch(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Declining keeps the default NestedFragment34 shown.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(NestedFragment34.class, shownLayout().getClass());
        assertSame(photo, ((BitmapDrawable) slot.getDrawable()).getBitmap());

        tapSketch(0);
        // On a second tap, confirming replaces the layout with the one at index 0.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(NestedFragment21.class, shownLayout().getClass());
    }

    @Test
    public void dialogRecreatedWithTheScreenStillLoadsTheLayout() throws Exception {
        pick(find(R.id.custom_image_view_301), image(40, 40, Color.RED, Color.RED, Bitmap.CompressFormat.PNG));
        tapSketch(2);
        // Recreation destroys the old activity and fragment, so both fields are reassigned. The
        // dialog opened before recreation must come back, and its positive button must still reach
        // the new CollageFragment.
        activity = controller.recreate().get();
        idle();
        collage = (CollageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(NestedFragment30.class, shownLayout().getClass());
    }
}
