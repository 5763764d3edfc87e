/*
 * Shows a five-slot collage layout whose slots start as placeholder icons, and fills the slot
 * touched last with a picked photo. Every touch goes to onTouch, which stores the slot's view id
 * in targetView and applies the matrix from the inherited delegateOnTouch. A PICK_IMAGE_REQUEST
 * result is decoded into the inherited bitmapMain, and attachBitmap shows it in the slot matching
 * targetView. A slot must therefore be touched before the result arrives, or nothing is shown.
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

public class NestedFragment57 extends BaseChildFragment {

    private static final String LOG_TAG = NestedFragment57.class.getSimpleName();


    /**
     * Id of the slot touched last. It stays 0 until the first touch, and because generated R.id
     * values are non-zero, 0 selects no slot in attachBitmap.
     */
    int targetView;

    /**
     * Factory used instead of the constructor; no arguments Bundle is set on the new instance.
     */
    public static NestedFragment57 newInstance(Object colorParameter) {
        return new NestedFragment57();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would attach it twice and fail.
        return inflater.inflate(R.layout.nested_fragment_57, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getView() is the view inflated in onCreateView, so the slots are found in
        // nested_fragment_57 under the ids custom_image_view_501 to 505.
        customImageView1 = getView().findViewById(R.id.custom_image_view_501);
        customImageView2 = getView().findViewById(R.id.custom_image_view_502);
        customImageView3 = getView().findViewById(R.id.custom_image_view_503);
        customImageView4 = getView().findViewById(R.id.custom_image_view_504);
        customImageView5 = getView().findViewById(R.id.custom_image_view_505);


        // The placeholder icon is shown whole via FIT_CENTER until attachBitmap swaps in a photo
        // and CENTER_CROP.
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

        // All five slots share one listener, so onTouch tells them apart by view id.
        customImageView1.setOnTouchListener(this::onTouch);
        customImageView2.setOnTouchListener(this::onTouch);
        customImageView3.setOnTouchListener(this::onTouch);
        customImageView4.setOnTouchListener(this::onTouch);
        customImageView5.setOnTouchListener(this::onTouch);

        // Passes the three inherited layout fields, and null for the last two parameters.
        initColorBorderRxBusObserver(linearLayout1, linearLayout2, linearLayout3, null, null);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only PICK_IMAGE_REQUEST with RESULT_OK is handled; a cancelled pick leaves every slot
        // unchanged.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            Uri imageUri = data.getData();
            // On IOException the method returns early: bitmapMain keeps its old value, no slot
            // changes and the positions are not reset.
            try {
                bitmapMain = handleSamplingAndRotationBitmap(getActivity(), imageUri);

            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            attachBitmap();


            // The positions are reset only after a successful decode and attach.
            firstPositionY = 0;
            firstPositionX = 0;
        }

    }

    private void attachBitmap() {

        // The five ids are distinct, so at most one block runs; with targetView equal to
        // custom_image_view_503, only customImageView3 changes.
        if (targetView == R.id.custom_image_view_501) {
            Log.d(LOG_TAG, "--View  attach 501 ");
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView1);
            customImageView1.setImageBitmap(bitmapMain);
            // CENTER_CROP makes the photo fill the slot and crops whatever overflows.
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
            // A view with any other id still gets its matrix applied, but targetView is left
            // unchanged.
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

            // Returning true consumes the event, so the view keeps receiving the rest of the
            // gesture, such as each ACTION_MOVE after an ACTION_DOWN.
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
