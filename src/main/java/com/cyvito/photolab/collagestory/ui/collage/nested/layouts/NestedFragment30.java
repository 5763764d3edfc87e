/*
 * Shows a three-slot photo cell that can also receive a colour change through
 * SetBorderColorChangeListener. Touching a slot stores its id in targetView and applies the base
 * class's touch matrix. A RESULT_OK image-pick result is decoded and placed by attachBitmap into
 * the slot touched last, and the stored positions are then reset. newInstance takes either a
 * colour string or a change listener. onChangeColor stores a new colour string and paints
 * linearLayout1 with it.
 */
package com.cyvito.photolab.collagestory.ui.collage.nested.layouts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.cyvito.photolab.collagestory.ui.collage.nested.base.SetBorderColorChangeListener;
import com.cyvito.photolab.collagestory.util.CustomImageView;

import java.io.IOException;

public class NestedFragment30 extends BaseChildFragment implements SetBorderColorChangeListener
{

    private static final String LOG_TAG = NestedFragment30.class.getSimpleName();
    /**
     * Resource id of the slot touched last, one of the three 30x ids. It stays 0 until a touch,
     * and while it is 0 attachBitmap fills nothing.
     */
    int targetView;


    /**
     * colorParameter is checked by runtime type. A String becomes color, and a
     * SetBorderColorChangeListener becomes colorChangeListener. Null or any other type sets
     * neither field.
     */
    public static NestedFragment30 newInstance(Object colorParameter) {

        NestedFragment30 nestedFragment30 = new NestedFragment30();
        if (colorParameter instanceof String)
        {
            nestedFragment30.color = (String) colorParameter;
        }
        // String is final and does not implement SetBorderColorChangeListener, so at most one of
        // these two branches runs. For example, newInstance("#FF0000") sets only color.
        if (colorParameter instanceof SetBorderColorChangeListener)
        {
            nestedFragment30.colorChangeListener = (SetBorderColorChangeListener) colorParameter;
        }


        return nestedFragment30;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the view to the container.
        return inflater.inflate(R.layout.nested_fragment_30, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All three slots are looked up in this fragment's own view.
        customImageView1 = getView().findViewById(R.id.custom_image_view_301);
        customImageView2 = getView().findViewById(R.id.custom_image_view_302);
        customImageView3 = getView().findViewById(R.id.custom_image_view_303);




        // Each slot shows the placeholder under FIT_CENTER until attachBitmap gives it a photo
        // with CENTER_CROP.
        customImageView1.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_24dp));
        customImageView2.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_24dp));
        customImageView3.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_24dp));
        customImageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView3.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A single listener serves all three slots, and onTouch tells them apart by id.
        customImageView1.setOnTouchListener(this::onTouch);
        customImageView2.setOnTouchListener(this::onTouch);
        customImageView3.setOnTouchListener(this::onTouch);



        // initRxBus runs before the observer is registered, in the same order as the other
        // fragments here. linearLayout1 and linearLayout2 are not looked up in this class.
        initRxBus();
        initColorBorderRxBusObserver(linearLayout1,linearLayout2, null, null, null);
    }


    @Override
    public void onChangeColor(String color) {
        this.color = color;
        // parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB". "#FF0000" yields opaque red,
        // and "#80FF0000" yields the same red at about half alpha.
        linearLayout1.setBackgroundColor(Color.parseColor(this.color));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PICK_IMAGE_REQUEST with RESULT_OK is the only case handled.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            final Uri imageUrl = data.getData();
            try {
                bitmapMain = handleSamplingAndRotationBitmap(getActivity(), imageUrl);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // The picture lands in the slot named by targetView at the time the result arrives.
            attachBitmap();
            // Both stored positions go back to 0 after the new bitmap is attached.
            firstPositionY =0;
            firstPositionX=0;
        }
    }

    private void attachBitmap()
    {

        // Three independent checks, but targetView equals at most one id, so at most one slot is
        // filled.
        if(targetView == R.id.custom_image_view_301)
        {
            Log.d(LOG_TAG, "--View  attach 301 ");
            // setBlur receives the bitmap and its target slot before the slot shows the bitmap.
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
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView3);
            customImageView3.setImageBitmap(bitmapMain);
            customImageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

    }


    /**
     * Uses the touched view directly instead of a lookup helper. A touch on a view with any other
     * id still gets the matrix but leaves targetView as it was.
     */
    public boolean onTouch(View v, MotionEvent event) {

        // The cast to ImageView below holds for the three slots, because CustomImageView is
        // assignable to ImageView and only those three are registered with this listener.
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


            // Returning true consumes the event, so the later move and up events of the gesture
            // reach this listener too.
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
