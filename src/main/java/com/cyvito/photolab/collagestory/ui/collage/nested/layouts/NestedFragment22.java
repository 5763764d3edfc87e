/*
 * Shows a two-slot photo cell. Each slot starts with a placeholder icon, and touching a slot
 * records its id in targetView and applies the base class's touch matrix. A RESULT_OK image-pick
 * result is decoded through the base class and placed by attachBitmap into the slot touched last.
 * Unlike NestedFragment21, the stored positions are not reset after attaching, and only one
 * layout, found in this fragment's own view, is passed to the border observer.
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

public class NestedFragment22 extends BaseChildFragment {

    private static final String LOG_TAG = NestedFragment22.class.getSimpleName();
    /**
     * Resource id of the slot touched last; 0 until the first touch, so an earlier result fills
     * nothing.
     */
    int targetView;


    public static NestedFragment22 newInstance(Object colorParameter) {
        return new NestedFragment22();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the inflated view.
        return inflater.inflate(R.layout.nested_fragment_2_2, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both slots are found in this fragment's own view.
        customImageView1 = getView().findViewById(R.id.custom_image_view_201);
        customImageView2 = getView().findViewById(R.id.custom_image_view_202);




        // FIT_CENTER shows the full placeholder; attachBitmap replaces it with CENTER_CROP for a
        // real photo.
        customImageView1.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_24dp));
        customImageView2.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_24dp));
        customImageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // One shared listener serves both slots, and figureOutView resolves which one was touched.
        customImageView1.setOnTouchListener(this::onTouch);
        customImageView2.setOnTouchListener(this::onTouch);



        LinearLayout linearLayout1 = view.findViewById(R.id.liner_layout_1);


        // Only the first observer position gets a layout; the remaining four are null.
        initRxBus();
        initColorBorderRxBusObserver(linearLayout1, null, null, null, null);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only PICK_IMAGE_REQUEST with RESULT_OK is handled.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            final Uri imageUrl = data.getData();
            try {
                // A failed decode is printed and the slots stay as they were.
                bitmapMain = handleSamplingAndRotationBitmap(getActivity(), imageUrl);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // firstPositionX and firstPositionY keep their values here, whereas NestedFragment21
            // resets them after attaching.
            attachBitmap();

        }
    }

    private void attachBitmap()
    {

        // targetView can match at most one of these ids, so at most one slot receives the bitmap.
        if(targetView == R.id.custom_image_view_201)
        {
            Log.d(LOG_TAG, "--View result 201");
            // setBlur is called with the bitmap and its slot before that slot shows the bitmap.
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView1);
            customImageView1.setImageBitmap(bitmapMain);
            customImageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }
        if(targetView == R.id.custom_image_view_202)
        {
            Log.d(LOG_TAG, "--View result  202");
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView2);
            customImageView2.setImageBitmap(bitmapMain);
            customImageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

    }


    /**
     * Returns true for a matched slot, which keeps the remaining events of the gesture coming to
     * this listener.
     */
    public boolean onTouch(View v, MotionEvent event) {

        // An unmatched view makes figureOutView throw a RuntimeException instead of returning
        // null.
        ImageView view = figureOutView(v);
        if (view!=null) {

            if (view.getId() == R.id.custom_image_view_201) {
                Log.d(LOG_TAG, "--View isn't 201");
                targetView = view.getId();
            } else if(view.getId() == R.id.custom_image_view_202) {
                Log.d(LOG_TAG, "--View isn't 202");
                targetView = view.getId();
            }
            // Runs on every touch event, so the slot's matrix follows the whole gesture.
            view.setImageMatrix(delegateOnTouch(v, event));


            return true;
        }
        else {
            Log.d(LOG_TAG, "--View isn't exists");

            return false;

        }

    }

    /**
     * Compares the touched view against the two held slots with equals and returns the match. Any
     * other view raises a RuntimeException.
     */
    private CustomImageView figureOutView(View view)
    {
        if(view.equals(customImageView1))
        {
            Log.d(LOG_TAG, "--CustomImageView1");
            return customImageView1;
        }
        else if(view.equals(customImageView2))
        {
            Log.d(LOG_TAG, "--CustomImageView2");
            return customImageView2;
        }

        throw new RuntimeException("Not founded any ImageView");
    }

}
