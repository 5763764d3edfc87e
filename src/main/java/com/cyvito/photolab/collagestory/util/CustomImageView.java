package com.cyvito.photolab.collagestory.util;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * A collage slot; the nested layouts inflate it and set its image and matrix.
 */
public class CustomImageView extends AppCompatImageView {

    /**
     * The three constructors let a slot be built in code or inflated from XML with attributes and
     * a style.
     */
    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
