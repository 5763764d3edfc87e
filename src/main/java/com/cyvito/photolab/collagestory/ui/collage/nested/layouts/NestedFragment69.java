/*
 * Plain class holding only a log tag; it extends no fragment base.
 */
package com.cyvito.photolab.collagestory.ui.collage.nested.layouts;

public class NestedFragment69 {
    private static final String LOG_TAG = "NestedFragment69";
}
