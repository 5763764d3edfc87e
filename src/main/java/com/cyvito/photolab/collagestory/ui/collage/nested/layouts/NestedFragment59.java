/*
 * Presents the nested_fragment_59 collage with five placeholder slots, and puts a picked photo
 * into the slot the user touched last. Touches on any slot run onTouch, which saves the slot's id
 * in targetView and sets its image matrix from the inherited delegateOnTouch. A successful
 * PICK_IMAGE_REQUEST result is decoded into the inherited bitmapMain, and attachBitmap places it
 * by targetView. Without a prior touch, targetView matches no slot and the photo is not displayed.
 */
package com.cyvito.photolab.collagestory.ui.collage.nested.layouts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvito.photolab.collagestory.R;
import com.cyvito.photolab.collagestory.ui.collage.nested.base.BaseChildFragment;
import com.cyvito.photolab.collagestory.ui.collage.nested.base.RootFragment;

import java.io.IOException;

public class NestedFragment59 extends BaseChildFragment {

    private static final String LOG_TAG = NestedFragment59.class.getSimpleName();


    /**
     * Id of the most recently touched slot, 0 until the first touch. R.id constants are non-zero,
     * so 0 picks no slot.
     */
    int targetView;

    /**
     * Returns a new instance without setting an arguments Bundle.
     */
    public static NestedFragment59 newInstance(Object colorParameter) {
        return new NestedFragment59();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot stays false because the fragment manager attaches the view to the
        // container; attaching it here too would fail.
        return inflater.inflate(R.layout.nested_fragment_59, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These lookups rely on nested_fragment_59 containing the five ids custom_image_view_501
        // to 505.
        customImageView1 = getView().findViewById(R.id.custom_image_view_501);
        customImageView2 = getView().findViewById(R.id.custom_image_view_502);
        customImageView3 = getView().findViewById(R.id.custom_image_view_503);
        customImageView4 = getView().findViewById(R.id.custom_image_view_504);
        customImageView5 = getView().findViewById(R.id.custom_image_view_505);


        // The same placeholder goes into each slot, shown fully by FIT_CENTER until a photo
        // arrives.
        customImageView1.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView2.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView3.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView4.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView5.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));

        customImageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView3.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView4.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView5.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // A single handler is registered on every slot, so onTouch relies on the view id.
        customImageView1.setOnTouchListener(this::onTouch);
        customImageView2.setOnTouchListener(this::onTouch);
        customImageView3.setOnTouchListener(this::onTouch);
        customImageView4.setOnTouchListener(this::onTouch);
        customImageView5.setOnTouchListener(this::onTouch);

        // Passes the three inherited layout fields, and null for the two remaining parameters.
        initColorBorderRxBusObserver(linearLayout1, linearLayout2, linearLayout3, null, null);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled pick, leaves every slot as it is.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            Uri imageUri = data.getData();
            // An IOException ends the method here: bitmapMain keeps its previous value, no slot is
            // updated and the positions stay as they were.
            try {
                bitmapMain = handleSamplingAndRotationBitmap(getActivity(), imageUri);

            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            attachBitmap();


            // The positions are cleared only after a photo has been decoded and attached.
            firstPositionY = 0;
            firstPositionX = 0;
        }

    }

    private void attachBitmap() {

        // At most one block matches because the ids differ; for example, targetView equal to
        // custom_image_view_505 changes only customImageView5.
        if (targetView == R.id.custom_image_view_501) {
            Log.d(LOG_TAG, "--View  attach 501 ");
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView1);
            customImageView1.setImageBitmap(bitmapMain);
            // Switching to CENTER_CROP makes the photo fill the slot and cuts off what overflows.
            customImageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (targetView == R.id.custom_image_view_502) {
            Log.d(LOG_TAG, "--View  attach 502 ");
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView2);
            customImageView2.setImageBitmap(bitmapMain);
            customImageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (targetView == R.id.custom_image_view_503) {
            Log.d(LOG_TAG, "--View  attach 503 ");
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView3);
            customImageView3.setImageBitmap(bitmapMain);
            customImageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (targetView == R.id.custom_image_view_504) {
            Log.d(LOG_TAG, "--View  attach 504 ");
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView4);
            customImageView4.setImageBitmap(bitmapMain);
            customImageView4.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (targetView == R.id.custom_image_view_505) {
            Log.d(LOG_TAG, "--View  attach 505 ");
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView5);
            customImageView5.setImageBitmap(bitmapMain);
            customImageView5.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }


    }

    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        if (view != null) {
            // A view whose id matches none of these branches keeps the old targetView but still
            // gets its matrix set.
            if (view.getId() == R.id.custom_image_view_501) {
                targetView = view.getId();


            } else if (view.getId() == R.id.custom_image_view_502) {
                targetView = view.getId();

            } else if (view.getId() == R.id.custom_image_view_503) {
                targetView = view.getId();

            } else if (view.getId() == R.id.custom_image_view_504) {
                targetView = view.getId();

            } else if (view.getId() == R.id.custom_image_view_505) {
                targetView = view.getId();

            }

            // Every event updates the matrix, and returning true consumes it, so the rest of the
            // gesture is delivered to this handler.
            view.setImageMatrix(delegateOnTouch(v, event));
            return true;
        } else {
            Log.d(LOG_TAG, "View isn't exists");
            return false;
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onStart() {
        super.onStart();
        Log.d(LOG_TAG, "--On Stop");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(LOG_TAG, "--On Resume");
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.d(LOG_TAG, "--On Pause");
    }


    @Override
    public void onDetach() {
        super.onDetach();

    }

}
