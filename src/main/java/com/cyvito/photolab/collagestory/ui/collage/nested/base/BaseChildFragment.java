/*
 * Base for the nested collage layouts: it links the border layouts and an optional listener to
 * colour messages on the application bus, decodes picked photos, and turns touch gestures on a
 * slot into a drawing matrix. The bus subscriptions from initRxBus and
 * initColorBorderRxBusObserver all go into one CompositeDisposable, which onDestroyView clears, so
 * a replaced layout stops reacting to colours. delegateOnTouch keeps its matrices, mode and start
 * point in fields between calls, so each gesture must arrive as a full event sequence that begins
 * with ACTION_DOWN. handleSamplingAndRotationBitmap sets the shared Register flag, and
 * onViewCreated resets it.
 */
package com.cyvito.photolab.collagestory.ui.collage.nested.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.media.ExifInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvito.photolab.collagestory.ApplicationEx;
import com.cyvito.photolab.collagestory.R;
import com.cyvito.photolab.collagestory.rxbus.Events;
import com.cyvito.photolab.collagestory.util.CustomImageView;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Base of every nested collage layout: its slots, the border layouts that the bus colours, and
 * the picking, decoding, moving and zooming of the photos.
 */
public class BaseChildFragment extends RootFragment {

    /**
     * Request code that delegateOnTouch passes with the picker intent; the result comes back to
     * this fragment with this code.
     */
    protected static final int PICK_IMAGE_REQUEST = 1;
    /**
     * A decoded photo is sampled down until neither side is larger than this.
     */
    private static final int MAX_SIZE = 1024;
    /**
     * Gesture state for delegateOnTouch: NONE between gestures, DRAG after the first finger, ZOOM
     * after a second finger lands far enough away.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * In pixels. A second finger this close or closer keeps DRAG, so the zoom scale is never
     * divided by a tiny start distance.
     */
    private static final float MIN_PINCH_DISTANCE = 10f;

    protected CustomImageView customImageView1;
    protected CustomImageView customImageView2;
    protected CustomImageView customImageView3;
    protected CustomImageView customImageView4;
    protected CustomImageView customImageView5;
    protected CustomImageView customImageView6;
    protected Bitmap bitmapMain;
    /**
     * Touch point at ACTION_DOWN. Each MOVE measures its offset from here and rebuilds from
     * savedMatrix, so offsets never add up twice.
     */
    protected float firstPositionX;
    protected float firstPositionY;

    /**
     * Latest colour string received by initRxBus; null until a message arrives.
     */
    protected String color;
    /**
     * Optional; initRxBus calls it only when it is set.
     */
    protected SetBorderColorChangeListener colorChangeListener;
    protected LinearLayout linearLayout1;
    protected LinearLayout linearLayout2;
    protected LinearLayout linearLayout3;
    protected LinearLayout linearLayout4;
    protected LinearLayout linearLayout5;

    /**
     * Clearing disposes the subscriptions but keeps the container usable, so a newly created view
     * can subscribe again.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * The one matrix that delegateOnTouch returns; callers get the same object on every call.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Snapshot taken at the start of a gesture or a pinch; each MOVE resets matrix to it and
     * applies the total offset or scale.
     */
    private final Matrix savedMatrix = new Matrix();
    /**
     * Pinch centre, fixed at ACTION_POINTER_DOWN so the zoom does not drift as the fingers move.
     */
    private final PointF middle = new PointF();
    private int mode = NONE;
    /**
     * Finger spacing when the pinch started; the scale is the current spacing divided by this.
     */
    private float startDistance;
    /**
     * Turns true once the drag passes the touch slop and stays true until the next ACTION_DOWN, so
     * a drag that comes back to its start is still not a tap.
     */
    private boolean moved;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A newly shown layout holds no photo yet.
        ApplicationEx.Register.setInitCollage(false);
        // Null where the layout has fewer border layouts.
        linearLayout1 = view.findViewById(R.id.liner_layout_1);
        linearLayout2 = view.findViewById(R.id.liner_layout_2);
        linearLayout3 = view.findViewById(R.id.liner_layout_3);
        linearLayout4 = view.findViewById(R.id.liner_layout_4);
        linearLayout5 = view.findViewById(R.id.liner_layout_5);
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that colour messages no longer reach views that are being torn
        // down.
        subscriptions.clear();
        super.onDestroyView();
    }

    /**
     * Keeps the latest colour sent on the bus and hands it to colorChangeListener where one is set.
     */
    protected void initRxBus() {
        // Each call adds another subscription, so two calls would handle every colour twice.
        subscriptions.add(colorMessages().subscribe(message -> {
            color = message.getMessage();
            if (colorChangeListener != null) {
                colorChangeListener.onChangeColor(color);
            }
        }));
    }

    /**
     * Paints each colour sent on the bus as the background of every layout given that is not null.
     */
    protected void initColorBorderRxBusObserver(LinearLayout layout1, LinearLayout layout2,
                                                LinearLayout layout3, LinearLayout layout4,
                                                LinearLayout layout5) {
        // Captures the layouts passed in, so later changes to the linearLayout fields do not
        // change what gets painted.
        LinearLayout[] layouts = {layout1, layout2, layout3, layout4, layout5};
        subscriptions.add(colorMessages().subscribe(message -> {
            // The message text must be something Color.parseColor reads, such as "#RRGGBB" or a
            // known colour name.
            int borderColor = Color.parseColor(message.getMessage());
            for (LinearLayout layout : layouts) {
                if (layout != null) {
                    layout.setBackgroundColor(borderColor);
                }
            }
        }));
    }

    /**
     * Needs getActivity(), so call it only while the fragment is attached; ofType drops other
     * objects sent on the bus.
     */
    private Observable<Events.Message> colorMessages() {
        return ((ApplicationEx) getActivity().getApplication()).bus().toObservable()
                .ofType(Events.Message.class);
    }

    /**
     * Decodes the image at uri, sampled down by powers of two to at most MAX_SIZE a side and
     * turned upright by its EXIF orientation. A photo decoded counts as a collage in progress.
     */
    public Bitmap handleSamplingAndRotationBitmap(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        // The stream is opened again for each of the three reads, because each read consumes it.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // Doubles the sample until both sides fit. For 2400x1600: 2400/1 and 2400/2 are over 1024,
        // and at 4 the size is 600x400, so the sample is 4. An 8x6 image keeps 1.
        options.inSampleSize = 1;
        while (options.outWidth / options.inSampleSize > MAX_SIZE
                || options.outHeight / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        // Null means BitmapFactory could not read the data, for example a text file; the throw
        // comes before the Register flag is set.
        if (bitmap == null) {
            throw new IOException("Not an image: " + uri);
        }
        int orientation;
        // Images without an orientation tag get ORIENTATION_NORMAL and are returned unrotated.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        }
        // Set only after a successful decode, so a failed pick does not make layout changes ask
        // first.
        ApplicationEx.Register.setInitCollage(true);
        // Only the three plain rotations are turned; every other value, mirrored ones included,
        // returns the bitmap as decoded.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateImage(bitmap, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateImage(bitmap, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateImage(bitmap, 270);
            default:
                return bitmap;
        }
    }

    /**
     * Turning by 90 or 270 swaps the sides, so 300x200 becomes 200x300; the last argument smooths
     * the result with filtering.
     */
    private static Bitmap rotateImage(Bitmap bitmap, int degrees) {
        Matrix rotation = new Matrix();
        rotation.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
    }

    /**
     * Follows a gesture on a slot and returns the matrix to draw its picture with: a tap opens the
     * picker, one finger moves the picture, two fingers zoom it. The slot turns to
     * ScaleType.MATRIX, starting from the matrix its picture is drawn with.
     */
    public Matrix delegateOnTouch(View v, MotionEvent event) {
        // The view passed in must be an ImageView.
        ImageView view = (ImageView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starts from the matrix the view draws with now (for FIT_CENTER, the one it
                // computed), so switching to MATRIX does not make the picture jump.
                matrix.set(view.getImageMatrix());
                view.setScaleType(ImageView.ScaleType.MATRIX);
                savedMatrix.set(matrix);
                firstPositionX = event.getX();
                firstPositionY = event.getY();
                moved = false;
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Uses pointers 0 and 1, so it needs the second finger, which this event brings.
                startDistance = distance(event);
                if (startDistance > MIN_PINCH_DISTANCE) {
                    savedMatrix.set(matrix);
                    // Midpoint of the two fingers: fingers at x 20 and 60 on y 20 give (40, 20).
                    middle.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    float dx = event.getX() - firstPositionX;
                    float dy = event.getY() - firstPositionY;
                    // Below the touch slop nothing moves, and the gesture can still end as a tap.
                    if (Math.hypot(dx, dy) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                        moved = true;
                    }
                    if (moved) {
                        matrix.set(savedMatrix);
                        // Example: DOWN at (10,10), then MOVE at (50,30), adds a translation of
                        // (40,20) to the matrix saved at DOWN.
                        matrix.postTranslate(dx, dy);
                    }
                } else if (mode == ZOOM) {
                    // Example: fingers 40 apart at the start and 80 apart now give a scale of 2
                    // about middle.
                    float scale = distance(event) / startDistance;
                    matrix.set(savedMatrix);
                    matrix.postScale(scale, scale, middle.x, middle.y);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only a drag that never passed the slop counts as a tap. After a pinch,
                // ACTION_POINTER_UP has already set NONE, so lifting the last finger opens
                // nothing.
                if (mode == DRAG && !moved) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE_REQUEST);
                }
                mode = NONE;
                break;
            case MotionEvent.ACTION_POINTER_UP:
            // After one finger of a pinch lifts, the remaining finger does not drag until a new
            // ACTION_DOWN.
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // Returned for every event, including events that leave it unchanged.
        return matrix;
    }

    /**
     * Needs at least two pointers. It is only called on ACTION_POINTER_DOWN and on MOVE in ZOOM
     * mode, and ZOOM is only reached after a second finger lands.
     */
    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
