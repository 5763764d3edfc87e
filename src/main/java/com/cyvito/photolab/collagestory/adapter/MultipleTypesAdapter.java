package com.cyvito.photolab.collagestory.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

import com.cyvito.photolab.collagestory.adapter.listeners.ItemMultipleClickListener;
import com.cyvito.photolab.collagestory.model.pojo.Sketch;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose view type comes from the first list element, so every element is expected to be of
 * one type.
 */
public class MultipleTypesAdapter<T> extends RecyclerView.Adapter<GenericViewHolder> {

    private static final String LOG_TAG = "MultipleTypesAdapter<T>";

    public List<T> list;
    private ItemMultipleClickListener listener;

    /**
     * The listener is kept only if o implements ItemMultipleClickListener; otherwise it stays null
     * and rows are never bound.
     */
    public MultipleTypesAdapter(List<T> list, final Object o) {
        this.list = list;
        // list must be non-null here, since size() is called before anything else.
        Log.d(LOG_TAG, "Adapter list " + list.size());
        if (o instanceof ItemMultipleClickListener) {
            listener = ((ItemMultipleClickListener) o);
        }
    }

    /**
     * This __method__ gives an integer back that defines which type that item in the data
     * collection is.
     *
     * @param position The position in the list that hold that type of object.
     * @return It returns an integer of that object type.
     */
    @Override
    public int getItemViewType(final int position) {
        // Throws rather than returning a type because identificationViewType reads element 0.
        if (list.isEmpty()) {
            throw new RuntimeException("list is empty");
        }
        return identificationViewType(list, position);
    }

    /**
     * This __method__ ic representation implementation of factory for creating proper multiple type view holders.
     */
    @NonNull
    @Override
    public GenericViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolderFactory.create(this, parent, viewType);
    }

    /**
     * Bind different type of ViewHolder to one viewType
     */
    @Override
    public void onBindViewHolder(@NonNull GenericViewHolder holder, int position) {
        // With no listener, the holder keeps whatever content it showed last, including recycled
        // content.
        if (listener != null) {
            holder.bindView(list.get(position), listener);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Notifies that the item at the given position has changed.
     *
     * @param currentPosition position of the changed item
     */
    public void onItemChanged(final int currentPosition) {
        notifyItemChanged(currentPosition);
    }


    /* todo 'refactoring with consider about many lists types' */
    public <C> void amendmentAdapter(List<T> list, C container) {
        // Contents are replaced in place, so the caller's original list object is mutated; the
        // container argument is unused.
        if (this.list == null) {
            throw new RuntimeException("Not initialized list type of adapter");
        }
        // The new contents are copied first, so the argument may be this.list itself.
        List<T> items = new ArrayList<>(list);
        this.list.clear();
        this.list.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * This __method__ is only one place that defines and return integer about special type
     * of the data collection, judged by its first element.
     *
     * @param list     a data collection of the objects.
     * @param position the position of object.
     * @return number of integer of type.
     */
    private int identificationViewType(List<T> list, int position) {
        // The position is ignored; the type depends only on element 0, so a non-Sketch first
        // element throws even if others are Sketches.
        if (!(list.get(0) instanceof Sketch)) {
            throw new RuntimeException("Not found type");
        }
        // Only SKETCH_TYPE is produced at present; the other codes have no holder in the factory.
        return Invariance.SKETCH_TYPE;
    }

}
