/*
 * Shows a four-slot collage layout and lets the user fill each slot with a picked photo.
 * onViewCreated looks up the four image views, gives them a placeholder icon and routes every
 * touch to onTouch. onTouch stores the touched slot's id in targetView and applies the matrix
 * returned by delegateOnTouch to that view. A PICK_IMAGE_REQUEST result is decoded in
 * onActivityResult, and attachBitmap puts it into the slot from the last touch. A pick therefore
 * fills nothing unless some slot was touched first.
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

public class NestedFragment40 extends BaseChildFragment {
    private static final String LOG_TAG = NestedFragment40.class.getSimpleName();

    /**
     * Id of the slot last touched. Only onTouch sets it and only attachBitmap reads it. Its
     * initial 0 matches no resource id, so an image returned before any touch is decoded but shown
     * nowhere.
     */
    int targetView;

    public NestedFragment40() {
    }

    /**
     * The argument is ignored, and the new fragment gets no arguments.
     */
    public static NestedFragment40 newInstance(Object colorParameter) {
        return new NestedFragment40();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is returned unattached, and the fragment machinery adds it to the container.
        return inflater.inflate(R.layout.nested_fragment_40, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);


        // getView() now returns the view from onCreateView, so the four ids are looked up in this
        // layout.
        customImageView1 = getView().findViewById(R.id.custom_image_view_401);
        customImageView2 = getView().findViewById(R.id.custom_image_view_402);
        customImageView3 = getView().findViewById(R.id.custom_image_view_403);
        customImageView4= getView().findViewById(R.id.custom_image_view_404);

        // All four slots get the same placeholder and FIT_CENTER, so the whole icon shows. A slot
        // switches to CENTER_CROP only once a photo is attached.
        customImageView1.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView2.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView3.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView4.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));



        customImageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView3.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView4.setScaleType(ImageView.ScaleType.FIT_CENTER);


        // All four slots share one handler, which reads the view id to tell which slot was
        // touched.
        customImageView1.setOnTouchListener(this::onTouch);
        customImageView2.setOnTouchListener(this::onTouch);
        customImageView3.setOnTouchListener(this::onTouch);
        customImageView4.setOnTouchListener(this::onTouch);

        // Unlike the three-slot layout, this one does not call initRxBus first. Only two linear
        // layouts are passed, and the other three arguments are null.
        initColorBorderRxBusObserver(linearLayout1, linearLayout2, null, null,
                null);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Any other request code, or a cancelled pick, returns without touching the slots or the
        // stored positions.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {

            final Uri imageUri = imageReturnedIntent.getData();

            // A failed decode is printed and the slots stay as they were.
            try {
                bitmapMain = handleSamplingAndRotationBitmap(getActivity(), imageUri);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }


            // This is reached only when decoding succeeded, so the slot receives the new
            // bitmapMain and never a stale one.
            attachBitmap();

            // The first positions are reset only after a successful attach attempt. The catch
            // block returns before this point.
            firstPositionY = 0;
            firstPositionX = 0;
        }
    }


    /**
     * Copies bitmapMain into the slot matching targetView. Four independent ifs test the four ids,
     * and because the ids differ only one can match. Any other value leaves every slot untouched.
     * Each branch runs the blur call for the slot first, then sets the bitmap, then changes the
     * scale type to CENTER_CROP so the photo covers the slot.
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
     * Handles every touch event from the four slots. It records which slot was touched, then sets
     * that slot's image matrix from delegateOnTouch for this event. Returning true keeps the
     * remaining events of the gesture coming to this handler. A null view gives false.
     */
    public boolean onTouch(View view, MotionEvent event) {

        // The local shares its name with the field, which is why the field is written through
        // this.
        ImageView targetView = ((ImageView) view);

        if (targetView != null) {

            // A view with none of these ids keeps the earlier stored slot, but its matrix is still
            // updated below.
            if (targetView.getId() == R.id.custom_image_view_401) {
                this.targetView = targetView.getId();
                Log.d(LOG_TAG, "--View  targetView 401 ");

                Log.d(LOG_TAG, "--View  targetView is " + this.targetView);
            } else if (targetView.getId() == R.id.custom_image_view_402) {

                this.targetView = targetView.getId();
                Log.d(LOG_TAG, "--View  targetView 402 ");

                Log.d(LOG_TAG, "--View  targetView is " + this.targetView);
            } else if (targetView.getId() == R.id.custom_image_view_403) {

                this.targetView = targetView.getId();
                Log.d(LOG_TAG, "--View  targetView 403 ");

                Log.d(LOG_TAG, "--View  targetView is " + this.targetView);
            } else if (targetView.getId() == R.id.custom_image_view_404) {

                this.targetView = targetView.getId();
                Log.d(LOG_TAG, "--View  targetView 404 ");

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
     * Lifecycle overrides from here on only call super. Three of them also write a debug log line.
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
