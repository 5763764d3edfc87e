/*
 * Hosts a three-slot collage layout inflated from nested_fragment_34. Each image view starts with
 * a placeholder and sends touches to onTouch, which marks the touched slot in targetView. onTouch
 * then applies the Matrix returned by the inherited delegateOnTouch to that view. A successful
 * image-pick result is decoded into bitmapMain, and attachBitmap places it in the marked slot.
 * Three container layouts are passed to the border observer, and nothing is attached unless a slot
 * was touched first.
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

public class NestedFragment34 extends BaseChildFragment {

    private static final String LOG_TAG = "NestedFragment34";
    /**
     * Holds the id of the last touched slot, or 0 before any touch. attachBitmap reads it to
     * choose where the picked bitmap goes.
     */
    int targetView;

    /**
     * Creates a fresh fragment without an arguments Bundle.
     */
    public static NestedFragment34 newInstance(Object colorParameter) {
        return new NestedFragment34();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework itself adds the returned view to
        // container.
        return inflater.inflate(R.layout.nested_fragment_34, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The lookups rely on nested_fragment_34 containing all three slot ids, because each
        // result is used right away without a null check.
        customImageView1 = getView().findViewById(R.id.custom_image_view_301);
        customImageView2 = getView().findViewById(R.id.custom_image_view_302);
        customImageView3 = getView().findViewById(R.id.custom_image_view_303);
        // Same placeholder for every slot, shown whole by FIT_CENTER until a picked image replaces
        // it.
        customImageView1.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView2.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView3.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));

        customImageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView3.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // One shared listener, and onTouch tells the slots apart by id.
        customImageView1.setOnTouchListener(this::onTouch);
        customImageView2.setOnTouchListener(this::onTouch);
        customImageView3.setOnTouchListener(this::onTouch);

        initRxBus();

        // Unlike the two-container layouts, linearLayout3 is passed as well, and only the last two
        // positions are null.
        initColorBorderRxBusObserver(linearLayout1, linearLayout2, linearLayout3, null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result code is RESULT_OK only if the user selects an Image
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            // Reached only for PICK_IMAGE_REQUEST with RESULT_OK.
            Uri uri = data.getData();

            try {
                // On IOException the method returns at once. The slot keeps its image and
                // firstPositionX/Y are not reset.
                bitmapMain = handleSamplingAndRotationBitmap(getActivity(), uri);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // Places the bitmap, then zeroes the inherited first-position fields.
            attachBitmap();
            firstPositionY = 0f;
            firstPositionX = 0f;
        }
    }

    private void attachBitmap() {
        // The ifs are independent, but targetView names one slot, so at most one view changes. For
        // example, a last touch on custom_image_view_301 updates only customImageView1.
        if (targetView == R.id.custom_image_view_301) {
            Log.d(LOG_TAG, "--View  attach 301 ");

            // The slot view and bitmapMain go to BlurBuilder.setBlur first, then the bitmap is set
            // as the image and CENTER_CROP fills the slot.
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

    /**
     * Takes every touch on a slot: it records the slot, applies the matrix and returns true so the
     * rest of the gesture keeps arriving.
     */
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        // The null test follows the cast, so a null v returns false.
        if (view != null) {
            // A view id that matches none of the three slot ids leaves targetView unchanged.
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
            // Runs on each event of the gesture, not only on the down that picks the slot.
            Matrix mx = delegateOnTouch(v, event);
            view.setImageMatrix(mx);
            return true;
        }
        Log.d(LOG_TAG, "--View isn't exists");
        return false;
    }
}
