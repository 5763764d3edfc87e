/*
 * BaseChildFragment subclass declaring nothing but its log tag; behavior is all inherited.
 */
package com.cyvito.photolab.collagestory.ui.collage.nested.layouts;

import com.cyvito.photolab.collagestory.ui.collage.nested.base.BaseChildFragment;

public class NestedFragment64 extends BaseChildFragment {
    private static final String LOG_TAG = "NestedFragment64";
}
