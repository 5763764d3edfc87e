/*
 * BaseChildFragment subclass whose factory ignores its argument and returns a bare instance;
 * everything else is inherited from the base class.
 */
package com.cyvito.photolab.collagestory.ui.collage.nested.layouts;

import com.cyvito.photolab.collagestory.ui.collage.nested.base.BaseChildFragment;

public class NestedFragment62 extends BaseChildFragment {
    private static final String LOG_TAG = "NestedFragment62";
    int targetView;

    /**
     * colorParameter is ignored.
     */
    public static NestedFragment62 newInstance(Object colorParameter) {
        return new NestedFragment62();
    }
}
