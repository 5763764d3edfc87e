/*
 * Lays out five photo slots from nested_fragment_58, each starting as a placeholder, and places a
 * picked photo into whichever slot was touched most recently. onTouch records the touched slot's
 * id in targetView and sets that slot's image matrix from the inherited delegateOnTouch. When the
 * image pick returns, onActivityResult decodes it into the inherited bitmapMain, and attachBitmap
 * uses targetView to choose the slot. The touch has to come before the pick result; otherwise no
 * slot matches and the photo is not shown.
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

public class NestedFragment58 extends BaseChildFragment {

    private static final String LOG_TAG = NestedFragment58.class.getSimpleName();


    /**
     * Holds the id of the last touched slot, and is 0 before any touch. Generated R.id values are
     * never 0, so 0 leaves every slot in attachBitmap untouched.
     */
    int targetView;

    /**
     * Creates a plain instance with no arguments Bundle attached.
     */
    public static NestedFragment58 newInstance(Object colorParameter) {
        return new NestedFragment58();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the view
        // itself; attaching here as well would fail.
        return inflater.inflate(R.layout.nested_fragment_58, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view passed in and getView() refer to the view just inflated, so all five ids must
        // exist in nested_fragment_58.
        customImageView1 = getView().findViewById(R.id.custom_image_view_501);
        customImageView2 = getView().findViewById(R.id.custom_image_view_502);
        customImageView3 = getView().findViewById(R.id.custom_image_view_503);
        customImageView4 = getView().findViewById(R.id.custom_image_view_504);
        customImageView5 = getView().findViewById(R.id.custom_image_view_505);

        // Every slot gets the same placeholder, fitted whole with FIT_CENTER, until a picked photo
        // replaces it.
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

        // One handler serves all five slots, and the view id decides which slot is meant.
        customImageView1.setOnTouchListener(this::onTouch);
        customImageView2.setOnTouchListener(this::onTouch);
        customImageView3.setOnTouchListener(this::onTouch);
        customImageView4.setOnTouchListener(this::onTouch);
        customImageView5.setOnTouchListener(this::onTouch);

        // Passes the three inherited layout fields, and null for the final two parameters.
        initColorBorderRxBusObserver(linearLayout1, linearLayout2, linearLayout3, null, null);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only PICK_IMAGE_REQUEST with a successful result is processed; anything else leaves the
        // slots as they are.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            Uri imageUri = data.getData();
            // If decoding throws, the early return keeps the previous bitmapMain, changes no slot
            // and skips the position reset.
            try {
                bitmapMain = handleSamplingAndRotationBitmap(getActivity(), imageUri);

            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            attachBitmap();


            // Reached only when decoding succeeded and attachBitmap has run.
            firstPositionY = 0;
            firstPositionX = 0;
        }

    }

    private void attachBitmap() {

        // The checks are independent, but the ids differ, so one block at most applies; targetView
        // equal to custom_image_view_501 updates customImageView1 alone.
        if (targetView == R.id.custom_image_view_501) {
            Log.d(LOG_TAG, "--View  attach 501 ");
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView1);

            customImageView1.setImageBitmap(bitmapMain);
            // CENTER_CROP lets the photo cover the whole slot, trimming the overflow.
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
            // Each branch stores the id. Views with other ids skip all branches but still receive
            // the matrix below.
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
            // The matrix is applied on every event. Returning true claims the event, so later
            // events of the same gesture keep arriving here.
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
