/*
 * Hosts a collage layout with three photo slots. It inflates nested_fragment_32, shows a
 * placeholder icon in each of the three image views, and sends their touches to onTouch. onTouch
 * records the touched slot in targetView and applies the Matrix returned by the inherited
 * delegateOnTouch. When an image-pick result comes back, the picture is decoded into bitmapMain
 * and attachBitmap puts it into the slot last touched. targetView is the state these steps share,
 * so a slot must be touched before the result arrives or nothing is placed.
 */
package com.cyvito.photolab.collagestory.ui.collage.nested.layouts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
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

public class NestedFragment32 extends BaseChildFragment {

    private static final String LOG_TAG = "NestedFragment32";
    /**
     * Id of the slot last touched. It stays 0 until a touch lands on one of the three slot views,
     * and attachBitmap places nothing while it is 0.
     */
    int targetView;

    /**
     * Builds a separate instance with no arguments Bundle, so every call yields a fragment with
     * its own default fields.
     */
    public static NestedFragment32 newInstance(Object colorParameter) {
        return new NestedFragment32();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.nested_fragment_32, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // getView() here is the view just returned by onCreateView. The three slot ids must exist
        // in nested_fragment_32, or the calls below throw NullPointerException.
        customImageView1 = getView().findViewById(R.id.custom_image_view_301);
        customImageView2 = getView().findViewById(R.id.custom_image_view_302);
        customImageView3 = getView().findViewById(R.id.custom_image_view_303);
        // Every slot starts with the same placeholder icon. FIT_CENTER shows it whole until a
        // picked bitmap switches the slot to CENTER_CROP.
        customImageView1.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView2.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView3.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));

        customImageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView3.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // One handler serves all three slots, and onTouch tells them apart by view id.
        customImageView1.setOnTouchListener(this::onTouch);
        customImageView2.setOnTouchListener(this::onTouch);
        customImageView3.setOnTouchListener(this::onTouch);

        initRxBus();

        // Two container layouts are passed to the border observer, and the three trailing
        // positions are null.
        initColorBorderRxBusObserver(linearLayout1, linearLayout2, null, null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code is RESULT_OK only if the user selects an Image
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            // Only PICK_IMAGE_REQUEST with RESULT_OK is handled; any other result leaves every slot
            // untouched.
            Uri uri = data.getData();

            try {
                // Decodes the picked Uri through the inherited helper. On IOException the method
                // returns early, so the target slot keeps its image and firstPositionX/Y keep
                // their values.
                bitmapMain = handleSamplingAndRotationBitmap(getActivity(), uri);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            // The bitmap goes to the slot set by the last onTouch. The inherited firstPositionX
            // and firstPositionY are zeroed only after this attach.
            attachBitmap();
            firstPositionY = 0f;
            firstPositionX = 0f;
        }
    }

    private void attachBitmap() {
        // The three checks are separate ifs, but targetView holds one id at a time, so at most one
        // slot changes. For example, after a touch on custom_image_view_302 only customImageView2
        // gets the bitmap.
        if (targetView == R.id.custom_image_view_301) {
            Log.d(LOG_TAG, "--View  attach 301 ");

            // bitmapMain is passed with the slot view to BlurBuilder.setBlur and then set as that
            // view's image. CENTER_CROP fills the slot and crops whatever overflows.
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

    /**
     * Handles every touch on a slot: it records the slot id, applies the matrix from
     * delegateOnTouch and returns true. Returning true makes the later events of the gesture keep
     * arriving here.
     */
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        if (view != null) {

            // A view whose id is not one of the three slot ids still gets the matrix, but
            // targetView keeps its earlier value.
            if (view.getId() == R.id.custom_image_view_301) {
                targetView = view.getId();
                Log.d(LOG_TAG, "--View  targetView 301 ");
                Log.d(LOG_TAG, "--View  targetView is " + targetView);
            } else if (view.getId() == R.id.custom_image_view_302) {
                targetView = view.getId();
                Log.d(LOG_TAG, "--View  targetView 302 ");
                Log.d(LOG_TAG, "--View  targetView is " + targetView);
            } else if (view.getId() == R.id.custom_image_view_303) {
                targetView = view.getId();
                Log.d(LOG_TAG, "--View  targetView 303 ");
                Log.d(LOG_TAG, "--View  targetView is " + targetView);
            }
            // Runs for every event of the gesture, including the first down that selects the slot.
            Matrix mx = delegateOnTouch(v, event);
            view.setImageMatrix(mx);
            return true;
        }
        Log.d(LOG_TAG, "--View isn't exists");
        return false;
    }
}
