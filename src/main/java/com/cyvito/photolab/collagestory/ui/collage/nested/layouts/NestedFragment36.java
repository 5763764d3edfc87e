/*
 * Shows a three-slot collage layout and lets the user fill each slot with a picked photo.
 * onViewCreated finds the slots, gives each a placeholder icon and sends their touches to onTouch.
 * Each touch stores the touched slot's id in targetView and applies the matrix from
 * delegateOnTouch to that view. When a PICK_IMAGE_REQUEST result arrives, onActivityResult decodes
 * the image and attachBitmap places it in the slot stored by the last touch, so a slot has to be
 * touched before a picked image can land in it.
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

public class NestedFragment36 extends BaseChildFragment {
    private static final String LOG_TAG = NestedFragment36.class.getSimpleName();

    /**
     * Resource id of the slot last touched. Only onTouch writes it and only attachBitmap reads it.
     * It starts at 0, which is never a valid resource id, so a result that arrives before any
     * touch attaches nothing.
     */
    int targetView;

    public NestedFragment36() {
    }

    /**
     * The argument is never read or stored, so every instance starts out the same.
     */
    public static NestedFragment36 newInstance(Object colorParameter) {
        return new NestedFragment36();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false returns the layout unattached and leaves adding it to the fragment
        // machinery.
        return inflater.inflate(R.layout.nested_fragment_36, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);


        // Here getView() returns the view just made by onCreateView, so these lookups search only
        // this layout.
        customImageView1 = getView().findViewById(R.id.custom_image_view_301);
        customImageView2 = getView().findViewById(R.id.custom_image_view_302);
        customImageView3 = getView().findViewById(R.id.custom_image_view_303);

        // Every slot starts with the same placeholder icon, fitted whole by FIT_CENTER below.
        // attachBitmap later switches a filled slot to CENTER_CROP.
        customImageView1.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView2.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView3.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));



        customImageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView3.setScaleType(ImageView.ScaleType.FIT_CENTER);



        // All three slots share one handler, which tells them apart by view id.
        customImageView1.setOnTouchListener(this::onTouch);
        customImageView2.setOnTouchListener(this::onTouch);
        customImageView3.setOnTouchListener(this::onTouch);

        // initRxBus is called before the border observer is set up.
        initRxBus();
        // Only the first two linear layouts are passed. The other three arguments are null.
        initColorBorderRxBusObserver(linearLayout1, linearLayout2, null, null,
                null);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Only PICK_IMAGE_REQUEST with RESULT_OK is handled. A cancelled pick or any other request
        // changes nothing.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {

            final Uri imageUri = imageReturnedIntent.getData();

            // A failed decode is printed and the slots stay as they were.
            try {
                bitmapMain = handleSamplingAndRotationBitmap(getActivity(), imageUri);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }


            // This runs only after a successful decode, so attachBitmap always sees the newly
            // decoded bitmapMain.
            attachBitmap();

            // The first positions are zeroed only on this success path. The early return after a
            // decode error leaves them unchanged.
            firstPositionY = 0;
            firstPositionX = 0;
        }
    }


    /**
     * Puts bitmapMain into the slot whose id onTouch stored. The checks are separate ifs, but the
     * ids differ, so at most one matches. If targetView holds none of them, nothing changes. In
     * each branch the blur call comes before the bitmap is set. The scale type then changes from
     * the placeholder's FIT_CENTER to CENTER_CROP so the photo fills the slot.
     */
    private void attachBitmap() {

        if (targetView == R.id.custom_image_view_301) {

            Log.d(LOG_TAG, "--View  attach 301 ");
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView1);

            customImageView1.setImageBitmap(bitmapMain);
            customImageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }
        if (targetView == R.id.custom_image_view_302) {

            Log.d(LOG_TAG, "--View  attach 302 ");
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView2);

            customImageView2.setImageBitmap(bitmapMain);
            customImageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }
        if (targetView == R.id.custom_image_view_303) {

            Log.d(LOG_TAG, "--View  attach 303 ");
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView3);

            customImageView3.setImageBitmap(bitmapMain);
            customImageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }
    }


    /**
     * Runs for every touch event on any slot. It records which slot was touched, then sets that
     * view's image matrix from delegateOnTouch for the same event. Returning true consumes the
     * event, so the rest of the gesture keeps arriving here. It returns false only for a null
     * view.
     */
    public boolean onTouch(View view, MotionEvent event) {

        // This local hides the field of the same name, so the field is written as this.targetView.
        ImageView targetView = ((ImageView) view);

        if (targetView != null) {

            if (targetView.getId() == R.id.custom_image_view_301) {
                this.targetView = targetView.getId();
                Log.d(LOG_TAG, "--View  targetView 301 ");

                Log.d(LOG_TAG, "--View  targetView is " + this.targetView);
            } else if (targetView.getId() == R.id.custom_image_view_302) {

                this.targetView = targetView.getId();
                Log.d(LOG_TAG, "--View  targetView 302 ");

                Log.d(LOG_TAG, "--View  targetView is " + this.targetView);
            } else if (targetView.getId() == R.id.custom_image_view_303) {

                this.targetView = targetView.getId();
                Log.d(LOG_TAG, "--View  targetView 303 ");

                Log.d(LOG_TAG, "--View  targetView is " + this.targetView);
            }


            targetView.setImageMatrix(delegateOnTouch(view, event));

        } else {
            Log.d(LOG_TAG, "--View isn't exists");
            return false;
        }


        return true;
    }

    /**
     * These lifecycle overrides only call super. onStart, onResume and onPause also write a debug
     * log line.
     */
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
