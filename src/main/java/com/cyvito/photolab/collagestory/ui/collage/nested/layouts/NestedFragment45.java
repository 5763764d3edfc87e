/*
 * Fragment for a four-slot collage layout inflated from nested_fragment_45, with each slot
 * starting as a placeholder icon. One shared onTouch handles touches on every slot: it records the
 * touched slot's id in targetView and applies the matrix from the inherited delegateOnTouch. When
 * an image-pick result arrives, onActivityResult decodes it into the inherited bitmapMain, and
 * attachBitmap places it in the slot that targetView names. A slot must therefore be touched
 * before the result arrives, or nothing is attached.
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

public class NestedFragment45 extends BaseChildFragment {

    private static final String LOG_TAG = "NestedFragment45";

    /**
     * Id of the slot touched last. It stays 0 until the first touch, and 0 matches no slot, so
     * until then attachBitmap does nothing.
     */
    int targetView;

    /**
     * The argument is ignored; the fragment carries no arguments.
     */
    public static NestedFragment45 newInstance(Object colorParameter) {
        return new NestedFragment45();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.nested_fragment_45, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // nested_fragment_45 must define all four slot ids; a missing one makes findViewById
        // return null, and the calls below then throw.
        customImageView1 = getView().findViewById(R.id.custom_image_view_401);
        customImageView2 = getView().findViewById(R.id.custom_image_view_402);
        customImageView3 = getView().findViewById(R.id.custom_image_view_403);
        customImageView4 = getView().findViewById(R.id.custom_image_view_404);
        // Placeholders stay FIT_CENTER until attachBitmap switches a filled slot to CENTER_CROP.
        customImageView1.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView2.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView3.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView4.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));

        customImageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView3.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView4.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // One handler serves all four slots, which it tells apart by view id.
        customImageView1.setOnTouchListener(this::onTouch);
        customImageView2.setOnTouchListener(this::onTouch);
        customImageView3.setOnTouchListener(this::onTouch);
        customImageView4.setOnTouchListener(this::onTouch);
        initColorBorderRxBusObserver(linearLayout1, linearLayout2, linearLayout3, null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only PICK_IMAGE_REQUEST with RESULT_OK is handled; cancels and other requests leave the
        // slots unchanged.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            // A failed decode is printed and the slots stay as they were.
            try {
                // attachBitmap reads the shared bitmapMain field rather than a parameter, so the
                // field must be set first.
                bitmapMain = handleSamplingAndRotationBitmap(getActivity(), uri);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // For example, touching custom_image_view_403 and then picking a photo fills
            // customImageView3 and leaves the other slots as they were.
            attachBitmap();
            // These are reset only after a successful attach; the early return above skips them.
            firstPositionY = 0;
            firstPositionX = 0;
        }
    }

    /**
     * Hands bitmapMain and the matched slot to the inherited blur helper, then shows the bitmap in
     * that slot. The checks are separate ifs, but the ids differ, so at most one of them runs.
     */
    private void attachBitmap() {
        if (targetView == R.id.custom_image_view_401) {
            Log.d(NestedFragment45.LOG_TAG, "--View  attach 401 ");
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView1);
            customImageView1.setImageBitmap(bitmapMain);
            customImageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (targetView == R.id.custom_image_view_402) {
            Log.d(NestedFragment45.LOG_TAG, "--View  attach 402 ");
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView2);
            customImageView2.setImageBitmap(bitmapMain);
            customImageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (targetView == R.id.custom_image_view_403) {
            Log.d(NestedFragment45.LOG_TAG, "--View  attach 403 ");
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView3);
            customImageView3.setImageBitmap(bitmapMain);
            customImageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (targetView == R.id.custom_image_view_404) {
            Log.d(NestedFragment45.LOG_TAG, "--View  attach 404 ");
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView4);
            customImageView4.setImageBitmap(bitmapMain);
            customImageView4.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    /**
     * For a known slot id, stores that id in targetView. For any view, applies the matrix that
     * delegateOnTouch computes from the view and the event.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The listener is registered only on the four slot views, so the cast holds for them.
        ImageView imageView = (ImageView) view;
        if (imageView != null) {
            if (imageView.getId() == R.id.custom_image_view_401) {
                targetView = imageView.getId();
                Log.d(NestedFragment45.LOG_TAG, "--View  targetView 401 ");
                Log.d(NestedFragment45.LOG_TAG, "--View  targetView is " + targetView);
            } else if (imageView.getId() == R.id.custom_image_view_402) {
                targetView = imageView.getId();
                Log.d(NestedFragment45.LOG_TAG, "--View  targetView 402 ");
                Log.d(NestedFragment45.LOG_TAG, "--View  targetView is " + targetView);
            } else if (imageView.getId() == R.id.custom_image_view_403) {
                targetView = imageView.getId();
                Log.d(NestedFragment45.LOG_TAG, "--View  targetView 403 ");
                Log.d(NestedFragment45.LOG_TAG, "--View  targetView is " + targetView);
            } else if (imageView.getId() == R.id.custom_image_view_404) {
                targetView = imageView.getId();
                Log.d(NestedFragment45.LOG_TAG, "--View  targetView 404 ");
                Log.d(NestedFragment45.LOG_TAG, "--View  targetView is " + targetView);
            }
            // The matrix is recomputed on every down, move and up event, not only on the press.
            imageView.setImageMatrix(delegateOnTouch(view, motionEvent));
            // Consuming the press makes the framework deliver the rest of the gesture to this
            // listener.
            return true;
        }
        Log.d(NestedFragment45.LOG_TAG, "--View isn't exists");
        return false;

    }

    /**
     * The remaining lifecycle overrides only call super, some with a debug log, and keep no state.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(NestedFragment45.LOG_TAG, "--On Stop");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(NestedFragment45.LOG_TAG, "--On Resume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(NestedFragment45.LOG_TAG, "--On Pause");
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
