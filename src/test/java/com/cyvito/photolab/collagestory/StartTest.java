/*
 * Robolectric check that the launched screen runs under ApplicationEx, shows its action bar, fills
 * the thumbnail strip, attaches the collage fragment and starts on NestedFragment34.
 */
package com.cyvito.photolab.collagestory;

import android.support.v7.widget.RecyclerView;

import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment34;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends CollageTestBase {

    @Test
    public void launcherShowsActionBarStripAndDefaultLayout() {
        assertTrue(activity.getApplication() instanceof ApplicationEx);
        assertTrue(activity.getSupportActionBar().isShowing());
        RecyclerView strip = activity.findViewById(R.id.collage_sketches);
        assertTrue(strip.getChildCount() > 0);
        assertNotNull(collage);
        assertEquals(NestedFragment34.class, shownLayout().getClass());
        // A positive container height shows the layout was measured and laid out, not only
        // inflated.
        assertTrue(activity.findViewById(R.id.ll_container).getHeight() > 0);
    }
}
