package com.cyvito.photolab.collagestory.adapter.listeners;

import android.view.View;

/**
 * The type parameters are chosen by each caller, so implementations receive the model as an
 * untyped object and must cast it.
 */
@FunctionalInterface
public interface ItemMultipleClickListener extends BaseAdapterListener {

    /**
     * Many type click listener
     * @param e   some object model of `Model` type | collector or some list
     * @param v   current view of clickable item
     * @param pos position of adapter
     */
    <E, V extends View> void onMultipleClick(E e, V v, int pos);
}
