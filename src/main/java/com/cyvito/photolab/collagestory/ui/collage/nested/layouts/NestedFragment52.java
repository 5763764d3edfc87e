/*
 * Shows a collage page from nested_fragment_52 with five photo slots found by the same ids as the
 * other pages, each starting as a placeholder icon. A touch on a slot records its id in targetView
 * and hands the event to the inherited delegateOnTouch, whose matrix is applied to that slot. A
 * PICK_IMAGE_REQUEST result is decoded into bitmapMain and shown only in the slot last touched;
 * with no earlier touch, targetView stays 0 and nothing is shown. Only the first three containers
 * are passed to initColorBorderRxBusObserver, while touch and image handling cover all five slots.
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

/**
 * The slot views, bitmapMain, the touch positions and the helpers called below are inherited. This
 * class ties them to nested_fragment_52.
 */
public class NestedFragment52 extends BaseChildFragment {
    private static final String LOG_TAG = NestedFragment52.class.getSimpleName();

    /**
     * Slot chosen by the latest touch. It stays 0 until onTouch first runs and is read when a pick
     * result is attached.
     */
    int targetView;

    public static NestedFragment52 newInstance(Object colorParameter) {
        return new NestedFragment52();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned view to
        // container.
        View root = inflater.inflate(R.layout.nested_fragment_52, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() is the view inflated in onCreateView. nested_fragment_52 must contain all five
        // ids, or the next call on a missing slot throws a NullPointerException.
        customImageView1 = getView().findViewById(R.id.custom_image_view_501);
        customImageView2 = getView().findViewById(R.id.custom_image_view_502);
        customImageView3 = getView().findViewById(R.id.custom_image_view_503);
        customImageView4 = getView().findViewById(R.id.custom_image_view_504);
        customImageView5 = getView().findViewById(R.id.custom_image_view_505);


        // Each slot begins with the same placeholder icon under FIT_CENTER. Only a filled slot is
        // later switched to CENTER_CROP.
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

        // A single listener handles all five slots and tells them apart by id.
        customImageView1.setOnTouchListener(this::onTouch);
        customImageView2.setOnTouchListener(this::onTouch);
        customImageView3.setOnTouchListener(this::onTouch);
        customImageView4.setOnTouchListener(this::onTouch);
        customImageView5.setOnTouchListener(this::onTouch);

        // Only three containers are passed, with null in the fourth and fifth positions.
        initColorBorderRxBusObserver(linearLayout1, linearLayout2, linearLayout3, null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Only PICK_IMAGE_REQUEST with RESULT_OK is handled; a cancelled pick changes nothing.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            // Expects a RESULT_OK result to carry an Intent whose data is the chosen image's Uri.
            Uri uri = resultData.getData();


            try {
                // A failed decode is printed and the slots stay as they were.
                bitmapMain = handleSamplingAndRotationBitmap(getActivity(), uri);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            // Reached only after a decode without IOException. The bitmap goes to the slot in
            // targetView.
            attachBitmap();

            // The inherited positions are reset to 0f only after a successful attach. The early
            // return on a failed decode keeps their old values.
            firstPositionY = 0f;
            firstPositionX = 0f;

        }
    }

    /**
     * Shows bitmapMain in the one slot whose id equals targetView. The ids differ, so no more than
     * one of the separate ifs matches. For example, after a touch on slot 505, only
     * customImageView5 is blurred, filled and set to CENTER_CROP; with targetView at 0, no slot
     * changes.
     */
    private void attachBitmap() {
        if(targetView == R.id.custom_image_view_501) {
            Log.d(LOG_TAG, "--View  attach 501 ");
            // setBlur is called with the same bitmap and view before setImageBitmap. CENTER_CROP
            // then replaces the placeholder's FIT_CENTER.
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView1);
            customImageView1.setImageBitmap(bitmapMain);
            customImageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if(targetView == R.id.custom_image_view_502) {
            Log.d(LOG_TAG, "--View  attach 502 ");
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView2);
            customImageView2.setImageBitmap(bitmapMain);
            customImageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }
        if(targetView == R.id.custom_image_view_503) {
            Log.d(LOG_TAG, "--View  attach 503 ");
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView3);
            customImageView3.setImageBitmap(bitmapMain);
            customImageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }
        if(targetView == R.id.custom_image_view_504) {
            Log.d(LOG_TAG, "--View  attach 504 ");
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView4);
            customImageView4.setImageBitmap(bitmapMain);
            customImageView4.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }
        if(targetView == R.id.custom_image_view_505) {
            Log.d(LOG_TAG, "--View  attach 505 ");
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView5);
            customImageView5.setImageBitmap(bitmapMain);
            customImageView5.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }
    }


    /**
     * Called for each event of a gesture, so targetView follows the slot touched last.
     */
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;

        if (view != null) {


            // An id other than the five leaves targetView as it was. Only the five slots have this
            // listener, so every touch updates it.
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
        } else {
            Log.d(LOG_TAG, "View isn't exists");
            return false;
        }

        // On each event, the touched slot's image matrix is replaced by the one delegateOnTouch
        // computes.
        view.setImageMatrix(delegateOnTouch(v, event));

        // True consumes the event, so the rest of the gesture keeps coming to this slot.
        return true;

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
