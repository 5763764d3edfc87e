/*
 * Shows another four-slot collage layout, and the user fills each slot by touching it and then
 * picking a photo. onViewCreated binds the slots in this layout, sets a placeholder icon on each
 * and sends all their touches to onTouch. onTouch remembers the touched slot in targetView and
 * updates that view's matrix through delegateOnTouch. When a PICK_IMAGE_REQUEST result comes back,
 * onActivityResult decodes it into bitmapMain and attachBitmap shows it in the remembered slot.
 * The four view ids are the same ones the other four-slot layout uses, but they are looked up in
 * this fragment's own layout.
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

public class NestedFragment41 extends BaseChildFragment {
    private static final String LOG_TAG = NestedFragment41.class.getSimpleName();


    /**
     * Id of the slot last touched. onTouch writes it and attachBitmap reads it. The default 0 is
     * never a resource id, so a result that arrives before any touch is decoded but placed
     * nowhere.
     */
    int targetView;

    public NestedFragment41() {
    }

    /**
     * The argument is not used, so all instances are the same.
     */
    public static NestedFragment41 newInstance(Object colorParameter) {
        return new NestedFragment41();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment machinery adds the returned view to the
        // container.
        return inflater.inflate(R.layout.nested_fragment_41, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);


        // getView() already holds the layout from onCreateView at this point, so these ids resolve
        // within nested_fragment_41.
        customImageView1 = getView().findViewById(R.id.custom_image_view_401);
        customImageView2 = getView().findViewById(R.id.custom_image_view_402);
        customImageView3 = getView().findViewById(R.id.custom_image_view_403);
        customImageView4= getView().findViewById(R.id.custom_image_view_404);

        // Each slot starts with the same placeholder under FIT_CENTER. attachBitmap switches a
        // filled slot to CENTER_CROP.
        customImageView1.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView2.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView3.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView4.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));



        customImageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView3.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView4.setScaleType(ImageView.ScaleType.FIT_CENTER);


        // One shared handler serves all four slots and identifies the touched one by view id.
        customImageView1.setOnTouchListener(this::onTouch);
        customImageView2.setOnTouchListener(this::onTouch);
        customImageView3.setOnTouchListener(this::onTouch);
        customImageView4.setOnTouchListener(this::onTouch);

        // All five linear layouts are passed here. The other layouts pass nulls for the last
        // three.
        initColorBorderRxBusObserver(linearLayout1, linearLayout2, linearLayout3, linearLayout4,
                linearLayout5);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Only PICK_IMAGE_REQUEST with RESULT_OK is handled. Every other result is ignored.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {

            final Uri imageUri = imageReturnedIntent.getData();

            // A failed decode is printed and the slots stay as they were.
            try {
                // On success the decoded image replaces bitmapMain, which attachBitmap reads next.
                bitmapMain = handleSamplingAndRotationBitmap(getActivity(), imageUri);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }


            // The early return in the catch block means this only ever attaches a freshly decoded
            // bitmap.
            attachBitmap();

            // Zeroed only after a successful decode. A failed decode leaves the previous values in
            // place.
            firstPositionY = 0;
            firstPositionX = 0;
        }
    }


    /**
     * Places bitmapMain in the slot whose id matches targetView. The four checks are independent
     * ifs over distinct ids, so one matches at most, and an unknown id changes nothing. Each
     * branch calls the blur step for that slot, then sets the bitmap, then switches to CENTER_CROP
     * so the photo fills the slot instead of fitting inside it.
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


    /**
     * Called for every touch event on the four slots. It updates the remembered slot, then applies
     * the matrix that delegateOnTouch builds from this event to the touched view. Returning true
     * claims the gesture so its later events also come here. It returns false only when the view
     * is null.
     */
    public boolean onTouch(View view, MotionEvent event) {

        // The cast local hides the field, so the field is set through this.targetView.
        ImageView targetView = ((ImageView) view);

        if (targetView != null) {

            // For a view with none of these ids, the remembered slot stays as it was, but the
            // matrix update below still runs.
            if (targetView.getId() == R.id.custom_image_view_401) {
                this.targetView = targetView.getId();
                Log.d(LOG_TAG, "--View  targetView 401 ");

                Log.d(LOG_TAG, "--View  targetView is " + this.targetView);
            } else if (targetView.getId() == R.id.custom_image_view_402) {

                this.targetView = targetView.getId();
                Log.d(LOG_TAG, "--View  targetView 402 ");

                Log.d(LOG_TAG, "--View  targetView is " + this.targetView);
            } else if (targetView.getId() == R.id.custom_image_view_403) {

                this.targetView = targetView.getId();
                Log.d(LOG_TAG, "--View  targetView 403 ");

                Log.d(LOG_TAG, "--View  targetView is " + this.targetView);
            } else if (targetView.getId() == R.id.custom_image_view_404) {

                this.targetView = targetView.getId();
                Log.d(LOG_TAG, "--View  targetView 404 ");

                Log.d(LOG_TAG, "--View  targetView is " + this.targetView);
            }


            targetView.setImageMatrix(delegateOnTouch(view, event));

        } else {
            Log.d(LOG_TAG, "--View isn't exists");
            return false;
        }


        return true;
    }

    /**
     * The remaining lifecycle overrides just call super. onStart, onResume and onPause also log a
     * debug line.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onStart() {
        super.onStart();
        Log.d(LOG_TAG, "--On Start");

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
