/*
 * Shared Robolectric set-up for the collage tests: each test starts a new MainActivity, drains the
 * main looper and the launch permission request, and keeps the CollageFragment. The helpers look
 * up whatever nested layout is shown at the moment they are called, so views have to be found
 * again after the layout changes. Taps, picks and clicks each idle the looper afterwards so their
 * posted work has finished before the next step. Images are written to the cache directory, with a
 * counter that keeps their names apart.
 */
package com.cyvito.photolab.collagestory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.cyvito.photolab.collagestory.ui.collage.CollageFragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from MainActivity and drives it as a person would: taps, picks and buttons.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class CollageTestBase {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected CollageFragment collage;
    private int images;

    @Before
    public void startApp() {
        // setup() takes the activity through create, start and resume, so its views are laid out.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        // The collage screen asks for the storage permission as it starts; drop that request.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            idle();
        }
        collage = (CollageFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
    }

    protected void idle() {
        // Posted work on the main looper runs only when idled here, so each helper calls this
        // after acting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The nested layout fragment that the collage screen shows. */
    protected Fragment shownLayout() {
        return collage.getChildFragmentManager().findFragmentById(R.id.child_fragment_container);
    }

    protected <T extends View> T find(int id) {
        // Needs the shown layout to have a view; otherwise getView() is null.
        return shownLayout().getView().findViewById(id);
    }

    protected void click(int id) {
        // Searches the whole window, nested layout included; with duplicate ids the first match
        // wins.
        activity.findViewById(id).performClick();
        idle();
    }

    protected void tapSketch(int position) {
        RecyclerView strip = activity.findViewById(R.id.collage_sketches);
        // Scrolling first makes sure the holder exists, because RecyclerView has holders only for
        // positions that are laid out.
        strip.scrollToPosition(position);
        idle();
        strip.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.sketch_frame).performClick();
        idle();
    }

    protected static void touch(View view, int action, float x, float y) {
        // A single-pointer event; down time and event time are both 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    protected static void tap(View view) {
        // Down and up at the same point never pass the touch slop, so delegateOnTouch treats this
        // as a tap and starts the picker.
        touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        touch(view, MotionEvent.ACTION_UP, 5, 5);
    }

    /** Taps the slot and answers the picker that it starts with the file, or with a cancel. */
    protected ShadowActivity.IntentForResult pick(View slot, File image) {
        tap(slot);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Intent answer = image == null ? null : new Intent().setData(Uri.fromFile(image));
        // A cancel sends no data; either answer is matched to the request it starts from by its
        // intent.
        shadowOf(activity).receiveResult(request.intent,
                image == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
        idle();
        return request;
    }

    /** Writes an image made for the run: its left half one colour, its right half another. */
    protected File image(int width, int height, int left, int right, Bitmap.CompressFormat format)
            throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Fills everything with the right colour, then paints the first width / 2 columns; a width
        // of 5 gives 2 left columns and 3 right.
        bitmap.eraseColor(right);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width / 2; x++) {
                bitmap.setPixel(x, y, left);
            }
        }
        // Example names: image0.png, then image1.jpeg.
        File file = new File(activity.getCacheDir(), "image" + images++ + "." + format.name().toLowerCase());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    protected static int backgroundColor(View view) {
        // Expects a ColorDrawable background, which is what setBackgroundColor sets; any other
        // background throws ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }
}
