/*
 * Presses colour buttons on the collage screen and checks that the colour, carried on the
 * application bus, paints only the nested layout shown and reaches a listener given to a layout.
 */
package com.cyvito.photolab.collagestory;

import android.graphics.Color;
import android.view.View;

import com.cyvito.photolab.collagestory.ui.collage.nested.base.SetBorderColorChangeListener;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment21;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment30;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class BorderColourTest extends CollageTestBase {

    @Test
    public void colourButtonsPaintTheShownLayoutOnly() {
        // Border layouts of the layout shown at start; they are looked up before it is replaced so
        // the last assertion can check them again.
        View[] borders = {find(R.id.liner_layout_1), find(R.id.liner_layout_2), find(R.id.liner_layout_3)};
        click(R.id.buttonColor2);
        assertPainted("#F44336", borders);
        click(R.id.buttonColor6);
        assertPainted("#00BCD4", borders);

        // Pressing tv_cancel shows NestedFragment21, as the next line checks.
        click(R.id.tv_cancel);
        assertEquals(NestedFragment21.class, shownLayout().getClass());
        click(R.id.buttonColor7);
        assertPainted("#9C27B0", find(R.id.liner_layout_201), find(R.id.liner_layout_202));
        // The replaced layout no longer listens to the bus.
        assertPainted("#00BCD4", borders);
    }

    private static void assertPainted(String colour, View... borders) {
        for (View border : borders) {
            assertEquals(Color.parseColor(colour), backgroundColor(border));
        }
    }

    @Test
    public void colourListenerHearsEveryColourSent() {
        List<String> heard = new ArrayList<>();
        // Records each colour string in the order it arrives.
        SetBorderColorChangeListener listener = heard::add;
        collage.getChildFragmentManager().beginTransaction()
                .replace(R.id.child_fragment_container, NestedFragment30.newInstance(listener))
                .commit();
        // Runs the pending transaction so the new layout subscribes before any button is pressed.
        idle();
        click(R.id.buttonColor1);
        click(R.id.buttonColor8);
        // Two presses give exactly two calls; the second carries the colour of the last button.
        assertEquals(2, heard.size());
        assertEquals("#F55088", heard.get(1));
    }
}
