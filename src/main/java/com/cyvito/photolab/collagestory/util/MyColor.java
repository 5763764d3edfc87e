package com.cyvito.photolab.collagestory.util;

/**
 * App-wide colour string, set by Save.
 */
public class MyColor {
    /**
     * Static and not final: one value for the whole process, null until it is set.
     */
    public static String my_colorString;
}
