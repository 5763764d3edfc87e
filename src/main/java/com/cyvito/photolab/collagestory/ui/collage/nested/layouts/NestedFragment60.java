/*
 * Fragment showing one collage layout with six image slots: the user touches a slot, picks a
 * photo, and the photo fills that slot. newInstance can hook the fragment to a host listener so
 * String color messages repaint three container layouts. onViewCreated sets placeholders and
 * routes every slot's touches to onTouch, which records the touched slot in targetView and applies
 * the matrix from delegateOnTouch. When a PICK_IMAGE_REQUEST result arrives, onActivityResult
 * turns the Uri into bitmapMain and attachBitmap places it in the slot targetView names, so a slot
 * must be touched before the result comes back.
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
import android.widget.Toast;

import com.cyvito.photolab.collagestory.R;
import com.cyvito.photolab.collagestory.ui.collage.CollageContainer;
import com.cyvito.photolab.collagestory.ui.collage.OnFragmentInteractionListener;
import com.cyvito.photolab.collagestory.ui.collage.OnNestedFragmentListener;
import com.cyvito.photolab.collagestory.ui.collage.nested.base.BaseChildFragment;
import com.cyvito.photolab.collagestory.ui.collage.nested.base.RootFragment;

import io.reactivex.Observer;

import java.io.IOException;

public class NestedFragment60 extends BaseChildFragment {

    private static final String LOG_TAG = "NestedFragment60";

    /**
     * Set only by newInstance from the CollageContainer's getListener; null when any other
     * argument was passed.
     */
    private OnFragmentInteractionListener onFragmentInteractionListener;
    private OnNestedFragmentListener onNestedFragmentListener;
    Observer<String> myObserver;
    /**
     * Id of the last touched slot, written by onTouch and read by attachBitmap; it stays 0 until
     * the first touch, and no generated view id is 0, so a result arriving before any touch
     * attaches nothing.
     */
    int targetView;

    /**
     * When colorParameter is a CollageContainer, registers a listener with its host so String
     * messages recolor the three layouts; any other argument yields a fragment with no listener.
     */
    public static NestedFragment60 newInstance(Object colorParameter){
        final NestedFragment60 fragment = new NestedFragment60();
        if (colorParameter instanceof CollageContainer) {
            fragment.onFragmentInteractionListener = ((CollageContainer) colorParameter).getListener();
            // The callback is handed to the host through messageFromChildFragment and holds the
            // final local fragment, so later messages reach this instance.
            fragment.onFragmentInteractionListener.messageFromChildFragment(new OnNestedFragmentListener() {
                @Override
                public Object accept(Object object) {
                    if (object instanceof String){
                        Log.e(LOG_TAG, "Color to Nested: ");
                        // The string goes straight to Color.parseColor, so it must be a form such
                        // as "#336699" or "#FF336699"; an unparseable string throws
                        // IllegalArgumentException.
                        fragment.onBackground(null, (String) object);
                    }

                    // The toast runs for every message, String or not, and the callback always
                    // returns null.
                    Toast.makeText(fragment.getActivity(),"In Nested ", Toast.LENGTH_SHORT).show();
                    return null;
                }
            });
        }
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.nested_fragment_60, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getView() returns the view that onCreateView just returned, so these lookups search
        // nested_fragment_60 for the six slot ids; a missing id gives null and the calls below
        // throw.
        customImageView1 = getView().findViewById(R.id.custom_image_view_601);
        customImageView2 = getView().findViewById(R.id.custom_image_view_602);
        customImageView3 = getView().findViewById(R.id.custom_image_view_603);
        customImageView4 = getView().findViewById(R.id.custom_image_view_604);
        customImageView5 = getView().findViewById(R.id.custom_image_view_605);
        customImageView6 = getView().findViewById(R.id.custom_image_view_606);

        // Each slot starts with the same placeholder icon at FIT_CENTER; attachBitmap later
        // switches a filled slot to CENTER_CROP.
        customImageView1.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView2.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView3.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView4.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView5.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));
        customImageView6.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_black_72dp));

        customImageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView3.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView4.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView5.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customImageView6.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // All six slots share one handler; onTouch tells them apart by view id.
        customImageView1.setOnTouchListener(this::onTouch);
        customImageView2.setOnTouchListener(this::onTouch);
        customImageView3.setOnTouchListener(this::onTouch);
        customImageView4.setOnTouchListener(this::onTouch);
        customImageView5.setOnTouchListener(this::onTouch);
        customImageView6.setOnTouchListener(this::onTouch);

        // The three container layouts go to the base observer setup; the last two arguments are
        // passed as null.
        initColorBorderRxBusObserver(linearLayout1, linearLayout2, linearLayout3, null, null);

    }

    /**
     * Applies one color to all three layouts; the view argument is not read, which is why the
     * callback passes null. For "#FF0000", parseColor returns 0xFFFF0000 and each layout turns
     * opaque red.
     */
    private void onBackground(View view, String color) {

        linearLayout1.setBackgroundColor(Color.parseColor(color));
        linearLayout2.setBackgroundColor(Color.parseColor(color));
        linearLayout3.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * onAttach and onDetach only call through to super.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Handles only PICK_IMAGE_REQUEST with RESULT_OK; other results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            // A failed decode is printed and the slots stay as they were.
            try {
                bitmapMain = handleSamplingAndRotationBitmap(getActivity(), uri);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // The bitmap goes to whichever slot targetView last recorded.
            attachBitmap();

            // The base-class position fields are zeroed after every successful attach, so values
            // from the previous image are not carried over.
            firstPositionX = 0;
            firstPositionY = 0;
        }
    }


    /**
     * Compares targetView with each slot id in turn; the ids are distinct, so at most one branch
     * runs. For the match, the blur helper gets the bitmap and slot first, then the bitmap is set
     * and the slot switches from the placeholder's FIT_CENTER to CENTER_CROP so the photo fills
     * it.
     */
    private void attachBitmap() {
        if (targetView == R.id.custom_image_view_601) {
            Log.d(LOG_TAG, "--View  attach 601 ");
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView1);
            customImageView1.setImageBitmap(bitmapMain);
            customImageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (targetView == R.id.custom_image_view_602) {
            Log.d(LOG_TAG, "--View  attach 602 ");
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView2);
            customImageView2.setImageBitmap(bitmapMain);
            customImageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }
        if (targetView == R.id.custom_image_view_603) {
            Log.d(LOG_TAG, "--View  attach 603 ");
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView3);
            customImageView3.setImageBitmap(bitmapMain);
            customImageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (targetView == R.id.custom_image_view_604) {
            Log.d(LOG_TAG, "--View  attach 604 ");
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView4);
            customImageView4.setImageBitmap(bitmapMain);
            customImageView4.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (targetView == R.id.custom_image_view_605) {
            Log.d(LOG_TAG, "--View  attach 605 ");
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView5);
            customImageView5.setImageBitmap(bitmapMain);
            customImageView5.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        if (targetView == R.id.custom_image_view_606) {
            Log.d(LOG_TAG, "--View  attach 606 ");
            RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView6);
            customImageView6.setImageBitmap(bitmapMain);
            customImageView6.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

    }

    /**
     * Runs for every touch event on any slot. It stores the slot's id in targetView when it is one
     * of the six, then sets the image matrix that delegateOnTouch builds from the event. Returning
     * true consumes the event, so the slot keeps receiving the rest of the gesture after
     * ACTION_DOWN.
     */
    public boolean onTouch(View v, MotionEvent event) {

        ImageView view = ((ImageView) v);
        if (view != null) {
            if (view.getId() == R.id.custom_image_view_601) {
                targetView = view.getId();
            } else if (view.getId() == R.id.custom_image_view_602) {
                targetView = view.getId();
            } else if (view.getId() == R.id.custom_image_view_603) {
                targetView = view.getId();
            } else if (view.getId() == R.id.custom_image_view_604) {
                targetView = view.getId();
            } else if (view.getId() == R.id.custom_image_view_605) {
                targetView = view.getId();
            }
            else if (view.getId() == R.id.custom_image_view_606) {
                targetView = view.getId();
            }

            view.setImageMatrix(delegateOnTouch(v, event));
            return true;
        }
        Log.d(LOG_TAG, "View isn't exists");

        return false;
    }

    /**
     * The start, resume and pause hooks only log after calling super.
     */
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

}
