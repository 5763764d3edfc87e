/*
 * Shows a collage layout of five image cells, each starting as a fitted placeholder icon, and lets
 * the user fill and move the cell touched last. Every cell sends its touches to onTouch, which
 * stores that cell's id in targetView and applies the matrix returned by the inherited touch
 * handler. When a picked image comes back, onActivityResult decodes it into bitmapMain, and
 * attachBitmap places it in the cell named by targetView. A cell therefore has to be touched
 * before the result arrives for the image to land anywhere.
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
import com.cyvito.photolab.collagestory.util.CustomImageView;

import java.io.IOException;

public class NestedFragment56 extends BaseChildFragment {
  private static final String LOG_TAG = "NestedFragment56";
  public static NestedFragment56 newInstance(Object colorParameter){
    return new NestedFragment56();
  }
  /**
   * Id of the cell that got the latest touch; it is 0 until the first touch, which matches none of
   * the five ids, so attachBitmap then changes nothing.
   */
  int targetView;
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.nested_fragment_56, container, false);
  }
  @Override
  public void onViewCreated(View v, Bundle savedInstanceState){
    super.onViewCreated(v, savedInstanceState);
    // The layout must declare these ids as CustomImageView; a missing id leaves the
    // field null and the calls below throw.
    customImageView1 = getView().findViewById(R.id.custom_image_view_501);
    customImageView2 = getView().findViewById(R.id.custom_image_view_502);
    customImageView3 = getView().findViewById(R.id.custom_image_view_503);
    customImageView4 = getView().findViewById(R.id.custom_image_view_504);
    customImageView5 = getView().findViewById(R.id.custom_image_view_505);
    // Each cell starts with the same placeholder, fitted whole inside it; attachBitmap later
    // switches a filled cell to CENTER_CROP.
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

    // All five cells share one listener, so the touched view's id is the only thing that tells
    // them apart.
    customImageView1.setOnTouchListener(this::onTouch);
    customImageView2.setOnTouchListener(this::onTouch);
    customImageView3.setOnTouchListener(this::onTouch);
    customImageView4.setOnTouchListener(this::onTouch);
    customImageView5.setOnTouchListener(this::onTouch);
    initColorBorderRxBusObserver(linearLayout1, linearLayout2, linearLayout3, null, null);
  }
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // PICK_IMAGE_REQUEST is the only one handled; other results, and cancelled picks, leave every
    // cell unchanged.
    if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
      Uri returnUri = data.getData();
      try {
        // A failed decode is printed and the slots stay as they were.
        bitmapMain = handleSamplingAndRotationBitmap(getActivity(), returnUri);
      } catch (IOException e) {
        e.printStackTrace();
        return;
      }
      // The position fields are reset only after a successful decode and attach; a failed decode
      // returns early and leaves them as they were.
      attachBitmap();
      firstPositionY = 0f;
      firstPositionX = 0f;
    }
  }

  /**
   * Puts bitmapMain into the cell whose id equals targetView; the ifs are independent, but the
   * five ids are distinct, so at most one branch runs. Example: after a touch on
   * custom_image_view_505, only customImageView5 gets the blur call, the bitmap and CENTER_CROP,
   * and the other four cells keep what they showed.
   */
  private void attachBitmap() {
    if(targetView ==  R.id.custom_image_view_501) {
      Log.d(LOG_TAG,"--View  attach 501 ");
      // The blur helper gets the same bitmap and target cell before the bitmap is set on that
      // cell.
      RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView1 );
      customImageView1.setImageBitmap(bitmapMain);
      // CENTER_CROP fills the whole cell and crops the overflow, unlike the FIT_CENTER used for
      // the placeholder.
      customImageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
    if(targetView ==  R.id.custom_image_view_502){
      Log.d(LOG_TAG,"--View  attach 502 ");
      RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView2    );
      customImageView2.setImageBitmap(bitmapMain);
      customImageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
    if(targetView ==  R.id.custom_image_view_503){
      Log.d(LOG_TAG,"--View  attach 503 ");
      RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView3);
      customImageView3.setImageBitmap(bitmapMain);
      customImageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
    if(targetView ==  R.id.custom_image_view_504){
      Log.d(LOG_TAG,"--View  attach 504 ");
      RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView4    );
      customImageView4.setImageBitmap(bitmapMain);
      customImageView4.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
    if(targetView ==  R.id.custom_image_view_505){
      Log.d(LOG_TAG,"--View  attach 505 ");
      RootFragment.BlurBuilder.setBlur(getActivity(), bitmapMain, customImageView5    );
      customImageView5.setImageBitmap(bitmapMain);
      customImageView5.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
  }
  /**
   * Runs for every event of a gesture on any of the five cells, not only the first press, so
   * targetView is set again on each move.
   */
  public boolean onTouch(View view, MotionEvent motionEvent) {
    ImageView imageView = (ImageView) view;
    if(imageView != null){
      // Each branch stores the same value, imageView.getId(); an id outside the five leaves
      // targetView as it was but still gets the matrix below.
      if(imageView.getId() == R.id.custom_image_view_501){
        targetView = imageView.getId();
      } else if(imageView.getId() == R.id.custom_image_view_502){
        targetView = imageView.getId();
      }
      else if(imageView.getId() == R.id.custom_image_view_503){
        targetView = imageView.getId();
      } else if(imageView.getId() == R.id.custom_image_view_504){
        targetView = imageView.getId();
      }
      else if(imageView.getId() == R.id.custom_image_view_505){
        targetView = imageView.getId();
      }
    } else{
      Log.d(LOG_TAG,   "View isn't exists");
      return false;
    }
    imageView.setImageMatrix(delegateOnTouch(view, motionEvent));
    // Returning true consumes the event, which Android needs on the first press before it delivers
    // the later move and release events of that gesture to this listener.
    return true;
  }
  /**
   * These lifecycle overrides only call the base class, and onStart, onResume and onPause add a
   * debug log.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onStart() {
    super.onStart();
    Log.d(LOG_TAG,   "--On Stop");
  }
  @Override
  public void onResume() {
    super.onResume();
    Log.d(LOG_TAG,   "--On Resume");
  }
  @Override
  public void onPause() {
    super.onPause();
    Log.d(LOG_TAG,   "--On Pause");
  }
  @Override
  public void onDetach() {
    super.onDetach();
  }
}
