/*
 * Shows a four-slot collage in which touching a slot selects it as the destination for the next
 * gallery image. onTouch saves the touched view's id in targetView and sets that view's matrix
 * from delegateOnTouch. When the picker returns, onActivityResult decodes the image into the
 * shared bitmapMain and calls attachBitmap. attachBitmap calls RootFragment.BlurBuilder.setBlur
 * for the selected slot and shows the bitmap there with CENTER_CROP. After that the inherited
 * firstPositionX and firstPositionY go back to zero.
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

public class NestedFragment44 extends BaseChildFragment {
    /**
     * Id of the most recently touched slot; while it is still 0, no slot id matches, so
     * attachBitmap changes nothing.
     */
    int targetView;

    private static final String LOG_TAG = "NestedFragment44";

    public static NestedFragment44 newInstance(Object colorParameter) {
        return new NestedFragment44();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is returned unattached because the fragment framework places it in the
        // container.
        return inflater.inflate(R.layout.nested_fragment_44, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The four slots come from the inflated layout and start as placeholders at FIT_CENTER,
        // each forwarding touches to onTouch.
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

        initColorBorderRxBusObserver(linearLayout1, linearLayout2, linearLayout3, null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        Uri uri = null;
        // Only a successful pick for PICK_IMAGE_REQUEST reaches the decode; anything else returns
        // with no change.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            uri = imageReturnedIntent.getData();

            try {
                // A failed decode is printed and the slots stay as they were.
                bitmapMain = handleSamplingAndRotationBitmap(getActivity(), uri);

            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            attachBitmap();

            // These are cleared only after the bitmap is attached, so a failed decode keeps the
            // previous positions.
            firstPositionY = 0f;
            firstPositionX = 0f;
        }

    }

    /**
     * Exactly one branch can match, the one for targetView. setBlur is called with bitmapMain and
     * that slot first, then the slot shows the bitmap with CENTER_CROP; example: after a touch on
     * slot 404, only customImageView4 changes.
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

    public boolean onTouch(View v, MotionEvent ev) {
        ImageView view = (ImageView) v;
        if (view != null) {
            // Ids outside the four slots keep the previous targetView, while the matrix below is
            // still applied.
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
            // The matrix follows each event, and the true result keeps the gesture's later events
            // flowing to this listener.
            view.setImageMatrix(delegateOnTouch(v, ev));
            return true;

        } else
            Log.d(LOG_TAG, "--View isn't exists");

        return false;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(LOG_TAG,"--On Stop");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(LOG_TAG,"--On Resume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(LOG_TAG,"--On Pause");
    }
    @Override
    public void onDetach() {
        super.onDetach();

    }
}
