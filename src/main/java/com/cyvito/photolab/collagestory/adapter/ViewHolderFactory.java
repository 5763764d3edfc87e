/*
 * Turns a view-type code into a new view holder; MultipleTypesAdapter calls it from
 * onCreateViewHolder with the code it got from getItemViewType.
 */
package com.cyvito.photolab.collagestory.adapter;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.ViewGroup;

import com.cyvito.photolab.collagestory.adapter.holders.CollageSketchesHolder;

public class ViewHolderFactory {

    private static final String LOG_TAG = "ViewHolderFactory";

    @NonNull
    //todo refactoring A to list and container
    public static <A> GenericViewHolder create(A t, final ViewGroup parent, final int viewType) {

        Log.d("LOG", "TYPE-GENERIC" + viewType);
        GenericViewHolder genericViewHolder;

        // Only SKETCH_TYPE builds a holder; every other code, such as EMPTY_TYPE, throws a
        // RuntimeException, so each new view type needs its own case here.
        switch (viewType) {
            case Invariance.SKETCH_TYPE:
                genericViewHolder = CollageSketchesHolder.newInstance(parent);
                break;
            default:
                throw new RuntimeException("Not found holder");
        }
        return genericViewHolder;
    }
}
