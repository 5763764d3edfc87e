/*
 * Builds a four-slot photo collage from layout nested_fragment_48, where each slot starts as a
 * placeholder and can take a picked photo. Touching a slot stores its view id in targetView and
 * sends the event to the inherited delegateOnTouch, whose matrix becomes that slot's image matrix.
 * When an image-pick result arrives, the photo is decoded into the shared bitmapMain and
 * attachBitmap puts it into the slot named by targetView. So a slot must be touched before the
 * result comes back.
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

public class NestedFragment48 extends BaseChildFragment {

    private static final String LOG_TAG = "NestedFragment48";

    /**
     * Resource id of the last touched slot, written by onTouch and read by attachBitmap. It starts
     * at 0, which matches no generated resource id, so a result that arrives before any touch
     * fills no slot.
     */
    int targetView;

    public static NestedFragment48 newInstance(Object colorParameter) {
        return new NestedFragment48();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.nested_fragment_48, container, false);
        return viewRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() here returns the view built by onCreateView. Each id must exist in
        // nested_fragment_48, or the setter calls below fail on a null view.
        customImageView1 = getView().findViewById(R.id.custom_image_view_401);

        customImageView2 = getView().findViewById(R.id.custom_image_view_402);

        customImageView3 = getView().findViewById(R.id.custom_image_view_403);

        customImageView4 = getView().findViewById(R.id.custom_image_view_404);

        // Every slot starts with the same placeholder centred by FIT_CENTER; attachBitmap switches
        // only a filled slot to CENTER_CROP.
        customImageView1.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView2.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView3.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView4.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));

        customImageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView3.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView4.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // One listener serves all four slots; the view passed in tells onTouch which slot is
        // active.
        customImageView1.setOnTouchListener(this::onTouch);
        customImageView2.setOnTouchListener(this::onTouch);
        customImageView3.setOnTouchListener(this::onTouch);
        customImageView4.setOnTouchListener(this::onTouch);

        initColorBorderRxBusObserver(linearLayout1, linearLayout2, linearLayout3, null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result for PICK_IMAGE_REQUEST with RESULT_OK is handled; cancelled picks and other
        // requests leave the slots unchanged.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            final Uri imageUri = data.getData();
            try {
                // If decoding throws IOException, the stack trace is printed and the method
                // returns before attachBitmap, so the slots and start positions keep their old
                // values.
                bitmapMain = handleSamplingAndRotationBitmap(getActivity(), imageUri);

            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            attachBitmap();

            // The start positions are zeroed only after a photo has been attached.
            firstPositionY = 0;
            firstPositionX = 0;
        }
    }

    /**
     * Passes bitmapMain and the chosen view to RootFragment.BlurBuilder.setBlur, then sets the
     * bitmap on that view and crops it to fill. The ids differ, so at most one block runs; for
     * example, after a touch on slot 402 only customImageView2 changes.
     */
    private void attachBitmap() {
        if (targetView == R.id.custom_image_view_401) {
            Log.d(LOG_TAG, "--View  attach 401 ");
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView1);
            customImageView1.setImageBitmap(bitmapMain);
            customImageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (targetView == R.id.custom_image_view_402) {
            Log.d(LOG_TAG, "--View  attach 402 ");
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView2);
            customImageView2.setImageBitmap(bitmapMain);
            customImageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        if (targetView == R.id.custom_image_view_403) {
            Log.d(LOG_TAG, "--View  attach 403 ");
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView3);
            customImageView3.setImageBitmap(bitmapMain);
            customImageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (targetView == R.id.custom_image_view_404) {
            Log.d(LOG_TAG, "--View  attach 404 ");
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView4);
            customImageView4.setImageBitmap(bitmapMain);
            customImageView4.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    /**
     * Runs for every event of a gesture, not just the first, so targetView is rewritten on each
     * one. The branches differ only in their log text; an unknown id leaves targetView as it was,
     * but the matrix is still applied.
     */
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        if (view != null) {
            if (view.getId() == R.id.custom_image_view_401) {
                targetView = view.getId();
                Log.d(LOG_TAG, "--View  targetView 401 ");
                Log.d(LOG_TAG, "--View  targetView is " + targetView);
            } else if (view.getId() == R.id.custom_image_view_402) {
                targetView = view.getId();
                Log.d(LOG_TAG, "--View  targetView 402 ");
                Log.d(LOG_TAG, "--View  targetView is " + targetView);
            } else if (view.getId() == R.id.custom_image_view_403) {
                targetView = view.getId();
                Log.d(LOG_TAG, "--View  targetView 403 ");
                Log.d(LOG_TAG, "--View  targetView is " + targetView);
            } else if (view.getId() == R.id.custom_image_view_404) {
                targetView = view.getId();
                Log.d(LOG_TAG, "--View  targetView 404 ");
                Log.d(LOG_TAG, "--View  targetView is " + targetView);
            }

            view.setImageMatrix(delegateOnTouch(v, event));
        } else {
            Log.d(LOG_TAG, "--View isn't exists");
            return false;
        }

        // Returning true consumes the event, so the same view receives the rest of the gesture.
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(LOG_TAG, "--On Start");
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
