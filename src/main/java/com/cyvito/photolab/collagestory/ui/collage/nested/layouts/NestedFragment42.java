/*
 * Shows a four-slot collage where a touched slot is moved by the matrix the base fragment
 * computes, and a picked gallery image is copied into the selected slot. The views' enabled flags
 * hold the selection. onTouch, through figureOutView, disables all four slots and re-enables the
 * touched one. Later, attachBitmap fills every slot still enabled and then enables all of them
 * again. onActivityResult decodes the returned image into the shared bitmapMain before calling
 * attachBitmap, and onResume enables all four slots, so if no slot has been touched since, a
 * picked image lands in every slot.
 */
package com.cyvito.photolab.collagestory.ui.collage.nested.layouts;

import android.app.Activity;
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
import com.cyvito.photolab.collagestory.util.CustomImageView;

import java.io.IOException;

public class NestedFragment42 extends BaseChildFragment {

    /**
     * Slots looked up in onViewCreated; their enabled flags are the selection marker that
     * attachBitmap reads.
     */
    CustomImageView customImageView1;
    CustomImageView customImageView2;
    CustomImageView customImageView3;
    CustomImageView customImageView4;

    private static final String LOG_TAG = "NestedFragment42";

    public static NestedFragment42 newInstance(Object colorParameter) {
        return new NestedFragment42();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.nested_fragment_42, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each slot starts with the placeholder drawable scaled FIT_CENTER and sends its touches
        // to onTouch.
        customImageView1 = getView().findViewById(R.id.custom_image_view_401);
        customImageView2 = getView().findViewById(R.id.custom_image_view_402);
        customImageView3 = getView().findViewById(R.id.custom_image_view_403);
        customImageView4 = getView().findViewById(R.id.custom_image_view_404);

        customImageView1.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView2.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView3.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView4.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));

        customImageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView3.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView4.setScaleType(ImageView.ScaleType.FIT_CENTER);

        customImageView1.setOnTouchListener(this::onTouch);
        customImageView2.setOnTouchListener(this::onTouch);
        customImageView3.setOnTouchListener(this::onTouch);
        customImageView4.setOnTouchListener(this::onTouch);

        // linearLayout1 to linearLayout3 come from BaseChildFragment and are passed with two nulls
        // to the border observer.
        initColorBorderRxBusObserver(linearLayout1, linearLayout2, linearLayout3, null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        Uri uri = null;
        // Only PICK_IMAGE_REQUEST with RESULT_OK is handled, and any other result leaves the slots
        // unchanged.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            uri = imageReturnedIntent.getData();

            try {
                // A failed decode is printed and the slots stay as they were.
                bitmapMain = handleSamplingAndRotationBitmap(getActivity(), uri);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // Reached only after a successful decode, so bitmapMain holds the new image when the
            // slots are filled.
            attachBitmap();
        }

    }

    /**
     * Example: after the user touches slot 3, figureOutView leaves only slot 3 enabled, so only
     * slot 3 receives bitmapMain; with all four enabled, as after onResume, all four show it.
     */
    private void attachBitmap() {
        if (customImageView1.isEnabled())
            customImageView1.setImageBitmap(bitmapMain);

        if (customImageView2.isEnabled())
            customImageView2.setImageBitmap(bitmapMain);

        if (customImageView3.isEnabled())
            customImageView3.setImageBitmap(bitmapMain);
        if (customImageView4.isEnabled())
            customImageView4.setImageBitmap(bitmapMain);
        // Enabling every slot again means the next pick goes to all four unless a new touch
        // narrows the selection.
        setEnableImageView(true);
    }

    /**
     * Applies the matrix from delegateOnTouch to the slot figureOutView resolves and returns true
     * so the rest of the gesture keeps arriving here.
     */
    public boolean onTouch(View v, MotionEvent ev) {

        ImageView view = figureOutView(v);
        if (view != null) {
            view.setImageMatrix(delegateOnTouch(v, ev));
            return true;
        } else
            Log.d(LOG_TAG, "--View isn't exists");
        return false;
    }

    /**
     * Works out which of the four slots v is, leaves it as the only enabled slot and returns it; a
     * view that matches none of them throws instead of returning null.
     */
    private CustomImageView figureOutView(View v) {
        // Clearing every flag first makes the touched slot the single enabled one, which
        // attachBitmap uses to pick its target.
        setEnableImageView(false);
        if (v.equals(customImageView1)) {
            Log.d(LOG_TAG, "--CustomImageView1");
            customImageView1.setEnabled(true);
            return customImageView1;
        } else if (v.equals(customImageView2)) {
            Log.d(LOG_TAG, "--CustomImageView2");
            customImageView2.setEnabled(true);
            return customImageView2;
        } else if (v.equals(customImageView3)) {
            Log.d(LOG_TAG, "--CustomImageView3");
            customImageView3.setEnabled(true);
            return customImageView3;
        } else if (v.equals(customImageView4)) {
            Log.d(LOG_TAG, "--CustomImageView4");
            customImageView4.setEnabled(true);
           return customImageView4;
        } else throw new RuntimeException("Not founded any ImageView");
    }

    private void setClickability(boolean value) {
        customImageView1.setAdjustViewBounds(value);
        customImageView1.setClickable(value);
        customImageView1.setFocusable(value);
        customImageView1.setScaleType(ImageView.ScaleType.MATRIX);

        customImageView2.setAdjustViewBounds(value);
        customImageView2.setClickable(value);
        customImageView2.setFocusable(value);
        customImageView2.setScaleType(ImageView.ScaleType.MATRIX);


        customImageView3.setAdjustViewBounds(value);
        customImageView3.setClickable(value);
        customImageView3.setFocusable(value);
        customImageView3.setScaleType(ImageView.ScaleType.MATRIX);

        customImageView4.setAdjustViewBounds(value);
        customImageView4.setClickable(value);
        customImageView4.setFocusable(value);
        customImageView4.setScaleType(ImageView.ScaleType.MATRIX);
    }

    /**
     * Sets one enabled flag on all four slots; false clears the selection, and true opens every
     * slot to the next picked image.
     */
    private void setEnableImageView(boolean value) {
        customImageView1.setEnabled(value);
        customImageView2.setEnabled(value);
        customImageView3.setEnabled(value);
        customImageView4.setEnabled(value);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(LOG_TAG,"--Stop");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(LOG_TAG,"--Resume");
        // Enabling all four here drops any selection made before the fragment paused, so a touch
        // is needed again to target a single slot.
        customImageView1.setEnabled(true);
        customImageView2.setEnabled(true);
        customImageView3.setEnabled(true);
        customImageView4.setEnabled(true);

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(LOG_TAG,"--Pause");
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }
}
