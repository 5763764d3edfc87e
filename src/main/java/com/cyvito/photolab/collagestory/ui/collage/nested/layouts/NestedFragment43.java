/*
 * Shows a four-slot collage where the last touched slot becomes the target for an image picked
 * from the gallery. onTouch stores the touched view's id in targetView and applies the matrix from
 * delegateOnTouch to that view. onActivityResult decodes the returned image into the shared
 * bitmapMain. attachBitmap then passes that bitmap to RootFragment.BlurBuilder.setBlur with the
 * matching slot and sets it as that slot's image, scaled CENTER_CROP. The inherited firstPositionX
 * and firstPositionY are reset to zero after each successful attach.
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

public class NestedFragment43 extends BaseChildFragment {

    /**
     * Resource id of the last slot touched; it is 0 before the first touch, which matches none of
     * the four ids, so an image picked then is decoded but shown in no slot.
     */
    int targetView;

    private static final String LOG_TAG = "NestedFragment43";

    public static NestedFragment43 newInstance(Object colorParameter) {
        return new NestedFragment43();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.nested_fragment_43, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The slot fields are inherited from BaseChildFragment; each slot keeps the placeholder at
        // FIT_CENTER until attachBitmap switches the chosen one to CENTER_CROP.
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
        // Any other request code or a cancelled pick leaves targetView, the slots and the position
        // fields as they were.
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

            // Reset only after a successful attach; the IOException path returns before this point
            // and keeps the old values.
            firstPositionY = 0f;
            firstPositionX = 0f;
        }

    }

    /**
     * Only the slot whose id equals targetView changes, and setBlur receives bitmapMain and that
     * slot before the bitmap becomes its image. Example: touch slot 402, pick an image, and
     * customImageView2 alone shows it cropped to fill.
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
            // A touch on a view whose id is none of the four leaves targetView unchanged, but that
            // view still gets the matrix below.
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
            // delegateOnTouch computes the matrix from this event; it is applied on every event of
            // the gesture, and returning true keeps the following events coming to this listener.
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
