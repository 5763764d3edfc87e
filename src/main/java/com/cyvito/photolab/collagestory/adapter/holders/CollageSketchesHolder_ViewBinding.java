/*
 * Links CollageSketchesHolder's iconImageView to the sketch_frame view and clears it again under
 * ButterKnife's Unbinder contract.
 */
package com.cyvito.photolab.collagestory.adapter.holders;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvito.photolab.collagestory.R;

/**
 * Binding for CollageSketchesHolder that fills iconImageView from R.id.sketch_frame.
 */
public final class CollageSketchesHolder_ViewBinding implements Unbinder {
    private CollageSketchesHolder target;

    @UiThread
    public CollageSketchesHolder_ViewBinding(CollageSketchesHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the view is missing or is not an ImageView.
        target.iconImageView = Utils.findRequiredViewAsType(source, R.id.sketch_frame, "field 'iconImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        CollageSketchesHolder target = this.target;
        // unbind works only once; a second call throws because target has already been set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the field drops the holder's reference to the view.
        target.iconImageView = null;
    }
}
