package com.cyvito.photolab.collagestory.ui.collage.nested.base;

/**
 * Told the latest border colour sent on the bus.
 */
public interface SetBorderColorChangeListener {

    /**
     * Gets the colour string unparsed, on the sender's thread.
     */
    void onChangeColor(String color);
}
