/*
 * Shows a two-slot photo cell. Each slot starts with a placeholder icon. Touching a slot records
 * it in targetView and applies the matrix from the base class's delegateOnTouch. When the picker
 * returns RESULT_OK, the decoded bitmap goes into the slot touched last through attachBitmap, and
 * the stored positions are then reset. targetView is the only state that links touch handling to
 * result handling. The two outer layouts get a click toast and are handed to the base class's bus
 * observer after initRxBus.
 */
package com.cyvito.photolab.collagestory.ui.collage.nested.layouts;

import android.app.Activity;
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
import android.widget.Toast;

import com.cyvito.photolab.collagestory.R;
import com.cyvito.photolab.collagestory.ui.collage.nested.base.BaseChildFragment;
import com.cyvito.photolab.collagestory.ui.collage.nested.base.RootFragment;
import com.cyvito.photolab.collagestory.util.CustomImageView;

import java.io.IOException;

public class NestedFragment21 extends BaseChildFragment{

    private static final String LOG_TAG = NestedFragment21.class.getSimpleName();
    /**
     * Holds the resource id of the slot touched last, and attachBitmap reads it to pick the
     * destination. It starts at 0, which no generated resource id equals, so a result that arrives
     * before any touch fills no slot.
     */
    int targetView;


    public static NestedFragment21 newInstance(Object colorParameter) {
        return new NestedFragment21();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.nested_fragment_2_1, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // getView() returns the same view that was passed in here, so both lookups search this
        // fragment's own layout.
        customImageView1 = getView().findViewById(R.id.custom_image_view_201);
        customImageView2 = view.findViewById(R.id.custom_image_view_202);


        // FIT_CENTER keeps the whole placeholder icon visible; attachBitmap switches a slot to
        // CENTER_CROP once it holds a photo.
        customImageView1.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_24dp));
        customImageView2.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_24dp));
        customImageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Both slots share one listener, and onTouch tells them apart through figureOutView.
        customImageView1.setOnTouchListener(this::onTouch);
        customImageView2.setOnTouchListener(this::onTouch);


        // These two layouts are searched in the activity's whole view hierarchy, not only in this
        // fragment's view.
        LinearLayout linearLayout1 = getActivity().findViewById(R.id.liner_layout_201);
        LinearLayout linearLayout2 = getActivity().findViewById(R.id.liner_layout_202);
        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "You clicked the Linear Layout", Toast.LENGTH_SHORT).show();
            }
        });


        // Every fragment in this package calls initRxBus before initColorBorderRxBusObserver.
        // Unused layout positions are passed as null.
        initRxBus();
        initColorBorderRxBusObserver(linearLayout1,linearLayout2, null, null, null);
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PICK_IMAGE_REQUEST is the image pick; any other result, or a cancelled pick, leaves the
        // slots unchanged.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            final Uri imageUrl = data.getData();
            try {
                // A failed decode is printed and the slots stay as they were.
                bitmapMain = handleSamplingAndRotationBitmap(getActivity(), imageUrl);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // The bitmap goes to whichever slot targetView names at the moment the result arrives.
            attachBitmap();
            // Both stored positions go back to 0 once the new picture is in place.
            firstPositionY =0;
            firstPositionX=0;
        }
    }

    private void attachBitmap()
    {

        // The two checks are independent, but targetView can equal only one id. At most one slot
        // is filled, and none while targetView is still 0.
        if(targetView == R.id.custom_image_view_201)
        {

            // setBlur receives the same bitmap and target slot before the bitmap is set on that
            // slot.
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView1);
            customImageView1.setImageBitmap(bitmapMain);
            customImageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if(targetView == R.id.custom_image_view_202)
        {
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView2);
            customImageView2.setImageBitmap(bitmapMain);
            customImageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

    }


    /**
     * Returning true consumes the event, so the framework keeps delivering the rest of the gesture
     * (move and up) to this listener.
     */
    public boolean onTouch(View v, MotionEvent event) {

        // figureOutView throws a RuntimeException for a view that is neither slot, rather than
        // returning null.
        ImageView view = figureOutView(v);
        if (view!=null) {

            if (view.getId() == R.id.custom_image_view_201) {
                targetView = view.getId();
            } else if(view.getId() == R.id.custom_image_view_202) {
                targetView = view.getId();
            }
            // The matrix is recomputed and applied on every event of the gesture, not only on the
            // first touch.
            view.setImageMatrix(delegateOnTouch(v, event));


            return true;
        }
        else {
            Log.d(LOG_TAG, "--View isn't exists");

            return false;

        }

    }

    /**
     * Matches the touched view with equals against the two held slots and re-enables the one that
     * matches before returning it.
     */
    private CustomImageView figureOutView(View view)
    {
        if(view.equals(customImageView1))
        {
            customImageView1.setEnabled(true);
            return customImageView1;
        }
        else if(view.equals(customImageView2))
        {
            customImageView2.setEnabled(true);
            return customImageView2;
        }

        throw new RuntimeException("Not founded any ImageView");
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
