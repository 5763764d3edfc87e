package com.cyvito.photolab.collagestory.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base holder for the adapter; each concrete subclass casts the generic element and listener in
 * bindView.
 */
public abstract class GenericViewHolder extends RecyclerView.ViewHolder {

    protected GenericViewHolder(final View v) {
        super(v);
    }

    /* must override this method in concrete holder for convert concrete object to view */
    public abstract <E, L> void bindView(E element, L listener);

    /**
     * Hook for passing a container object to the holder; the base version does nothing, so holders
     * that need no container can ignore it.
     */
    public <C> void bindViewContainer(C container) {

    }
}
