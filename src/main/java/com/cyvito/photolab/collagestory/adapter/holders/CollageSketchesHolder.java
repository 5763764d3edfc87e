/*
 * Shows one Sketch as a thumbnail row in the sketch list and forwards clicks on it. newInstance
 * inflates the row layout, and bindView stores the sketch and listener, picks a drawable by the
 * sketch id and installs a click handler. passItem then hands the stored sketch, the image view
 * and the holder's current position to the listener.
 */
package com.cyvito.photolab.collagestory.adapter.holders;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.cyvito.photolab.collagestory.R;
import com.cyvito.photolab.collagestory.adapter.GenericViewHolder;
import com.cyvito.photolab.collagestory.adapter.listeners.ItemMultipleClickListener;
import com.cyvito.photolab.collagestory.model.pojo.Sketch;

public final class CollageSketchesHolder extends GenericViewHolder {

    private static final String LOG_TAG = "CollageSketchesHolder";

    /**
     * Filled by CollageSketchesHolder_ViewBinding from R.id.sketch_frame; bindView looks up that
     * same id again into imageViewFrame.
     */
    @BindView(R.id.sketch_frame)
    ImageView iconImageView;
    ImageView imageViewFrame;
    /**
     * Element from the latest bindView; after recycling, a click reports whatever item this holder
     * shows at that moment.
     */
    Sketch sketch;
    private View view;
    private ConstraintLayout constraintLayout;
    /**
     * Set in bindView before the click handler is installed, so passItem runs only after it holds
     * a listener.
     */
    private ItemMultipleClickListener holderListener;

    /**
     * Taken from the constraint layout in bindView and used to load the thumbnail drawable.
     */
    Context context;

    /**
     * Private, so holders come only from newInstance, which inflates the row layout first.
     */
    private CollageSketchesHolder(View itemView) {
        super(itemView);
        view = itemView;
    }

    public static CollageSketchesHolder newInstance(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches rows itself; passing true would add
        // the view to parent at once and return parent instead of the row.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collage_sketch, parent, false);
        return new CollageSketchesHolder(v);
    }

    /**
     * Called by MultipleTypesAdapter.onBindViewHolder with a list element and the adapter's
     * listener; both are cast, so an element that is not a Sketch or a listener of another type
     * throws ClassCastException.
     */
    @Override
    public <E, L> void bindView(E e, L l) {
        sketch = (Sketch) e;
        holderListener = (ItemMultipleClickListener) l;
        // Views are looked up again on every bind rather than kept from the constructor.
        constraintLayout = itemView.findViewById(R.id.constraint_layout);
        context = constraintLayout.getContext();

        imageViewFrame = itemView.findViewById(R.id.sketch_frame);
        // The lambda reads the fields when clicked, and each bind replaces the previous handler.
        imageViewFrame.setOnClickListener(v -> passItem());

        // Maps the sketch id to a thumbnail: ids 1 to 30 each pick one drawable, for example id 16
        // gives thumbnail_48 and id 17 gives thumbnail_47; any other id, including 0 or a negative
        // one, falls to blue4. Because every branch sets a drawable, a recycled holder never keeps
        // the previous item's image.
        switch (sketch.getId()) {
            case (1): {
                imageViewFrame.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_21));
                break;
            }
            case (2): {
                imageViewFrame.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_22));
                break;
            }
            case (3): {
                imageViewFrame.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_31));
                break;
            }
            case (4): {
                imageViewFrame.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_32));
                break;
            }
            case (5): {
                imageViewFrame.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_30));
                break;
            }
            case (6): {
                imageViewFrame.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_33));
                break;
            }
            case (7): {
                imageViewFrame.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_34));
                break;
            }
            case (8): {
                imageViewFrame.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_35));
                break;
            }
            case (9): {
                imageViewFrame.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_40));
                break;
            }
            case (10): {
                imageViewFrame.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_41));
                break;
            }
            case (11): {
                imageViewFrame.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_42));
                break;
            }
            case (12): {
                imageViewFrame.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_43));
                break;
            }
            case (13): {
                imageViewFrame.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_44));
                break;
            }
            case (14): {
                imageViewFrame.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_45));
                break;
            }
            case (15): {
                imageViewFrame.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_46));
                break;
            }
            case (16): {
                imageViewFrame.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_48));
                break;
            }
            case (17): {
                imageViewFrame.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_47));
                break;
            }
            case (18): {
                imageViewFrame.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_49));
                break;
            }
            case (19): {
                imageViewFrame.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_50));
                break;
            }
            case (20): {
                imageViewFrame.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_51));
                break;
            }
            case (21): {
                imageViewFrame.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_52));
                break;
            }
            case (22): {
                imageViewFrame.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_53));
                break;
            }
            case (23): {
                imageViewFrame.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_54));
                break;
            }
            case (24): {
                imageViewFrame.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_55));
                break;
            }
            case (25): {
                imageViewFrame.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_56));
                break;
            }
            case (26): {
                imageViewFrame.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_57));
                break;
            }
            case (27): {
                imageViewFrame.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_59_1));
                break;
            }
            case (28): {
                imageViewFrame.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_59_5));
                break;
            }
            case (29): {
                imageViewFrame.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_60));
                break;
            }
            case (30): {
                imageViewFrame.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_61));
                break;
            }
            default:
                imageViewFrame.setImageDrawable(context.getResources().getDrawable(R.drawable.blue4));
        }

    }

    /**
     * getAdapterPosition is read at click time, so it reflects moves since binding and can be
     * RecyclerView.NO_POSITION while the item is being removed.
     */
    private void passItem() {
        holderListener.onMultipleClick(sketch, imageViewFrame, getAdapterPosition());
    }
}
