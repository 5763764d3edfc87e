/*
 * Taps every sketch in strip order and checks each nested layout: its class, its slot count, that
 * its slots start filled and FIT_CENTER, that a non-image pick is rejected and a photo accepted,
 * and that every border takes a button's colour.
 */
package com.cyvito.photolab.collagestory;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvito.photolab.collagestory.util.CustomImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

public class LayoutsTest extends CollageTestBase {

    /**
     * Must follow the strip's order; the first digit of each name is the number of slots the test
     * expects.
     */
    private static final String[] LAYOUTS = {"21", "22", "30", "31", "32", "33", "34", "35", "40",
            "41", "42", "43", "44", "45", "46", "47", "48", "49", "50", "51", "52", "53", "54", "55",
            "56", "57", "58", "59", "60", "61"};

    /** Every layout inflates with its slots, and each of its border layouts takes the colour. */
    @Test
    public void everyLayoutInflatesWithItsSlotsAndBorders() throws Exception {
        // 8x6 is far below 1024, so the decoded photo keeps its width of 8.
        File photo = image(8, 6, Color.RED, Color.BLUE, Bitmap.CompressFormat.PNG);
        File notAnImage = new File(activity.getCacheDir(), "notes.txt");
        Files.write(notAnImage.toPath(), "not an image".getBytes());
        for (int position = 0; position < LAYOUTS.length; position++) {
            tapSketch(position);
            if (position > 0) {
                // The layout before holds photos, so the dialog asks first.
                ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                idle();
            }
            String name = "NestedFragment" + LAYOUTS[position];
            assertEquals(name, shownLayout().getClass().getSimpleName());
            List<View> slots = new ArrayList<>();
            List<View> borders = new ArrayList<>();
            collect(shownLayout().getView(), slots, borders);
            // Character arithmetic: "35" gives '3' - '0' = 3 slots.
            int expectedSlots = LAYOUTS[position].charAt(0) - '0';
            assertEquals(name, expectedSlots, slots.size());
            for (View slot : slots) {
                assertNotNull(name, ((ImageView) slot).getDrawable());
                // Checked before any tap, because the first touch switches a slot to MATRIX.
                assertEquals(name, ImageView.ScaleType.FIT_CENTER, ((ImageView) slot).getScaleType());
            }
            // A file that is not an image leaves the slot as it was.
            Drawable empty = ((ImageView) slots.get(0)).getDrawable();
            pick(slots.get(0), notAnImage);
            assertSame(name, empty, ((ImageView) slots.get(0)).getDrawable());
            // Every slot takes the photo picked for it.
            for (View slot : slots) {
                pick(slot, photo);
                // A width of 8 shows the photo was decoded unsampled and unrotated.
                assertEquals(name, 8, ((BitmapDrawable) ((ImageView) slot).getDrawable()).getBitmap().getWidth());
            }
            click(R.id.buttonColor5);
            for (View border : borders) {
                assertEquals(name, Color.parseColor("#8BC34A"), backgroundColor(border));
            }
        }
    }

    /**
     * Walks the view tree depth first: every CustomImageView counts as a slot and every
     * LinearLayout with an id as a border; LinearLayouts without an id are passed over.
     */
    private void collect(View view, List<View> slots, List<View> borders) {
        if (view instanceof CustomImageView) {
            slots.add(view);
        }
        if (view instanceof LinearLayout && view.getId() != View.NO_ID) {
            borders.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), slots, borders);
            }
        }
    }
}
