/*
 * Shows a three-slot photo cell with larger placeholder icons than NestedFragment30. Touching a
 * slot records its id in targetView and applies the base class's touch matrix. A RESULT_OK
 * image-pick result is decoded and placed by attachBitmap into the slot touched last, after which
 * the stored positions are reset. One layout from this fragment's own view is handed to the base
 * class's border observer after initRxBus.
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
import android.widget.LinearLayout;

import com.cyvito.photolab.collagestory.R;
import com.cyvito.photolab.collagestory.ui.collage.nested.base.BaseChildFragment;
import com.cyvito.photolab.collagestory.ui.collage.nested.base.RootFragment;
import com.cyvito.photolab.collagestory.util.CustomImageView;

import java.io.IOException;

public class NestedFragment31 extends BaseChildFragment {

    private static final String LOG_TAG = NestedFragment31.class.getSimpleName();
    /**
     * Resource id of the slot touched last. At 0, before any touch, a picked image goes to no
     * slot.
     */
    int targetView;


    public static NestedFragment31 newInstance(Object colorParameter) {
        return new NestedFragment31();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to its container.
        return inflater.inflate(R.layout.nested_fragment_31, container, false);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The slot ids are the same 30x ids that NestedFragment30 uses, found here in a different
        // layout.
        customImageView1 = getView().findViewById(R.id.custom_image_view_301);
        customImageView2 = getView().findViewById(R.id.custom_image_view_302);
        customImageView3 = getView().findViewById(R.id.custom_image_view_303);


        // The 72dp placeholder is shown under FIT_CENTER until the slot gets a photo.
        customImageView1.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView2.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView3.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView3.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The three slots share one listener, and onTouch identifies each by id.
        customImageView1.setOnTouchListener(this::onTouch);
        customImageView2.setOnTouchListener(this::onTouch);
        customImageView3.setOnTouchListener(this::onTouch);



        // Found in this fragment's own view and passed as the only non-null observer argument.
        LinearLayout linearLayout1 = view.findViewById(R.id.liner_layout_1);


        // Same order as the other fragments: initRxBus first, then the observer registration.
        initRxBus();
        initColorBorderRxBusObserver(linearLayout1, null, null, null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only PICK_IMAGE_REQUEST with RESULT_OK is handled; other results leave the slots
        // unchanged.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            // getData holds the picked image's Uri, which is passed on for decoding.
            final Uri imageUrl = data.getData();
            try {
                // A failed decode is printed and the slots stay as they were.
                bitmapMain = handleSamplingAndRotationBitmap(getActivity(), imageUrl);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // The bitmap goes to the slot named by targetView when the result arrives.
            attachBitmap();
            // The stored positions are cleared after the new bitmap is attached.
            firstPositionY =0;
            firstPositionX=0;
        }
    }

    private void attachBitmap()
    {
        // Independent checks, but targetView can equal only one id, so at most one slot is filled.
        if(targetView == R.id.custom_image_view_301)
        {
            Log.d(LOG_TAG, "--View  attach 301 ");
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView1);
            customImageView1.setImageBitmap(bitmapMain);
            customImageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }
        if(targetView == R.id.custom_image_view_302)
        {
            Log.d(LOG_TAG, "--View  attach 302 ");
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView2);
            customImageView2.setImageBitmap(bitmapMain);
            customImageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if(targetView == R.id.custom_image_view_303)
        {
            Log.d(LOG_TAG, "--View  attach 303 ");
            // setBlur gets the bitmap and the third slot before the bitmap is set on it.
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView3);
            customImageView3.setImageBitmap(bitmapMain);
            customImageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

    }


    /**
     * Works from the touched view itself; the cast to ImageView is valid for the three registered
     * CustomImageView slots.
     */
    public boolean onTouch(View v, MotionEvent event) {

        // An id outside the three slot ids leaves targetView unchanged, but the view still gets
        // the touch matrix.
        if (v!=null) {

            if (v.getId() == R.id.custom_image_view_301) {
                targetView = v.getId();
                Log.d(LOG_TAG, "--View  targetView 301 ");
                Log.d(LOG_TAG, "--View  targetView is " + targetView);
            } else if(v.getId() == R.id.custom_image_view_302) {
                targetView = v.getId();
                Log.d(LOG_TAG, "--View  targetView 302 ");
                Log.d(LOG_TAG, "--View  targetView is " + targetView);
            }
            else if(v.getId() == R.id.custom_image_view_303) {
                targetView = v.getId();
                Log.d(LOG_TAG, "--View  targetView 303 ");
                Log.d(LOG_TAG, "--View  targetView is " + targetView);
            }


            ((ImageView) v).setImageMatrix(delegateOnTouch(v, event));


            // Returning true consumes the event, so the rest of the gesture keeps coming to this
            // listener.
            return true;
        }

        else {
            Log.d(LOG_TAG, "--View isn't exists");

            return false;

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(LOG_TAG, "--On Stop" );
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(LOG_TAG, "--On Resume" );

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(LOG_TAG, "--On Pause" );
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }
}
