/*
 * Runs a collage editor screen: a horizontal list of frame sketches, a child frame fragment shown
 * in child_fragment_container, colour buttons, and save and reset actions. Picking a sketch
 * replaces the child frame, either at once or after a confirm dialog whose positive button calls
 * back into this fragment as its target. Colour buttons send their colour string as an
 * Events.Message on the application's bus, so the fragment never calls the frame directly. Save
 * checks storage permission, draws ll_container into a bitmap, writes it as a JPEG under
 * DCIM/Camera, asks the media scanner to index it, and opens it in a viewer through a FileProvider
 * URI.
 */
package com.cyvito.photolab.collagestory.ui.collage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyvito.photolab.collagestory.ApplicationEx;
import com.cyvito.photolab.collagestory.R;
import com.cyvito.photolab.collagestory.adapter.MultipleTypesAdapter;
import com.cyvito.photolab.collagestory.adapter.listeners.ItemMultipleClickListener;
import com.cyvito.photolab.collagestory.model.pojo.Sketch;
import com.cyvito.photolab.collagestory.rxbus.Events;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment21;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment22;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment30;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment31;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment32;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment33;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment34;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment35;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment40;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment41;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment42;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment43;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment44;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment45;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment46;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment47;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment48;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment49;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment50;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment51;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment52;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment53;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment54;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment55;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment56;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment57;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment58;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment59;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment60;
import com.cyvito.photolab.collagestory.ui.collage.nested.layouts.NestedFragment61;
import com.cyvito.photolab.collagestory.util.MyColor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class CollageFragment extends Fragment implements ItemMultipleClickListener, View.OnClickListener {
    private static final String LOG_TAG = "CollageFragment";
    private static final String LAST_CHILD_FRAGMENT_TAG = "LAST_TAG";
    private Button button1;
    private Button button2;
    private Button button3;
    private Button button4;
    private Button button5;
    private Button button6;
    private Button button7;
    private Button button8;
    private Button save;
    private Button reset;
    /**
     * The view that save draws into the bitmap. It is looked up in initSaveButtonListener, so it
     * is only set once the view exists.
     */
    private LinearLayout llContainer;
    private final int RECORD_AUDIO_REQUEST_CODE = 123;
    /**
     * Request code that requestPermission uses and that onRequestPermissionsResult handles. The
     * handler ignores results that carry any other code.
     */
    private final int PERMISSION_REQUEST_CODE = 123;
    public static int REQUEST_PERMISSIONS = 1;

    boolean boolean_save;
    /**
     * Set on every save press from the current permission state, and set to true when
     * onRequestPermissionsResult sees a grant. It decides whether that press goes on to write the
     * file.
     */
    boolean boolean_permission;
    /**
     * Request code for the request made on a save press. It differs from PERMISSION_REQUEST_CODE,
     * so the handler below does not handle that result.
     */
    int PERMISSION_ALL = 1;
    String[] PERMISSIONS = {WRITE_EXTERNAL_STORAGE};
    private String color = "#FCCCCC";
    /**
     * Built once per fragment instance in the constructor. Each call to onViewCreated attaches it
     * to the sketch list again.
     */
    private MultipleTypesAdapter<?> adapter;
    /**
     * The RecyclerView is found in the activity's layout, not in this fragment's view.
     */
    private RecyclerView collageSketches;

    private OnNestedFragmentListener onNestedFragmentListener;
    /**
     * Package that showPhoto targets first, if getPackageInfo finds it installed.
     */
    private static final String GOOGLE_PHOTOS_PACKAGE_NAME = "com.google.android.apps.photos";
    private static final int PICK_REQUEST = 28;


    /**
     * Colour strings sent over the bus by clickListener. colorN goes with buttonColorN for N from
     * 1 to 8. The first has eight hex digits and the rest have six; they are sent exactly as
     * written.
     */
    private String color1 = "#FFCCCCCC";
    private String color2 = "#F44336";
    private String color3 = "#FF9800";
    private String color4 = "#FFEB3B";
    private String color5 = "#8BC34A";
    private String color6 = "#00BCD4";
    private String color7 = "#9C27B0";
    private String color8 = "#F55088";

    private String color9 = "#009688";

    /**
     * Builds the adapter while the fragment is constructed, before any view exists, so a sketch
     * click only needs the sketch id. The click listener reads the id from the Sketch item and
     * either asks for confirmation or swaps the frame at once.
     */
    public CollageFragment() {
        adapter = new MultipleTypesAdapter<>(genSketches(),
                new ItemMultipleClickListener() {
                    @Override
                    public <E, V extends View> void onMultipleClick(E o, V view, int pos) {
                        // The adapter is built from genSketches, so every item it passes here is a
                        // Sketch.
                        Sketch sketch = (Sketch) o;
                        CollageContainer container = new CollageContainer();

                        container.setColor(color);
                        container.setListener(new OnFragmentInteractionListener() {
                            @Override
                            public void messageFromChildFragment(Object object) {
                                if (object instanceof OnNestedFragmentListener) {

                                    onNestedFragmentListener = (OnNestedFragmentListener) object;

                                }
                            }
                        });

                        // When this flag is set, the dialog stands between the click and the swap,
                        // and only its positive button loads the frame, through doPositiveClick.
                        // Otherwise the frame is replaced at once.
                        if (ApplicationEx.Register.isInitCollage()){
                            showDialog(sketch.getId());
                        }else {
                            loadCollageFrame(sketch.getId());
                        }



                    }
                });
    }

    /**
     * Maps a sketch id to a frame fragment and puts that frame into the child container. Ids 1 to
     * 30 each map to exactly one class; any other id matches no branch and leaves the current
     * frame in place. For example, id 7 creates NestedFragment34.
     */
    void loadCollageFrame(int sketchId){
        Log.d(LOG_TAG, "-- Selected frame " + sketchId);
        Object object = new Object();
        // The ids checked here match the ids genSketches gives, so each item in the list reaches
        // one branch.
        if (sketchId == 1) {
            initNestedFragment(NestedFragment21.newInstance(object));
        }

        if (sketchId == 2) {
            initNestedFragment(NestedFragment22.newInstance(object));
        }


        if (sketchId == 3) {

            initNestedFragment(NestedFragment30.newInstance(object));

        }

        if (sketchId == 4) {
            initNestedFragment(NestedFragment31.newInstance(object));

        }

        if (sketchId == 5) {
            initNestedFragment(NestedFragment32.newInstance(object));

        }

        if (sketchId == 6) {
            initNestedFragment(NestedFragment33.newInstance(object));

        }

        if (sketchId == 7) {
            initNestedFragment(NestedFragment34.newInstance(object));

        }

        if (sketchId == 8) {
            initNestedFragment(NestedFragment35.newInstance(object));

        }

        if (sketchId == 9) {
            initNestedFragment(NestedFragment40.newInstance(object));
        }

        if (sketchId == 10) {
            initNestedFragment(NestedFragment41.newInstance(object));

        }

        if (sketchId == 11) {
            initNestedFragment(NestedFragment42.newInstance(object));

        }

        if (sketchId == 12) {
            initNestedFragment(NestedFragment43.newInstance(object));

        }

        if (sketchId == 13) {
            initNestedFragment(NestedFragment44.newInstance(object));


        }

        if (sketchId == 14) {
            initNestedFragment(NestedFragment45.newInstance(object));

        }

        if (sketchId == 15) {
            initNestedFragment(NestedFragment46.newInstance(object));

        }

        if (sketchId == 16) {
            initNestedFragment(NestedFragment47.newInstance(object));

        }

        if (sketchId == 17) {
            initNestedFragment(NestedFragment48.newInstance(object));

        }

        if (sketchId == 18) {
            initNestedFragment(NestedFragment49.newInstance(object));

        }

        if (sketchId == 19) {
            initNestedFragment(NestedFragment50.newInstance(object));

        }

        if (sketchId == 20) {
            initNestedFragment(NestedFragment51.newInstance(object));

        }

        if (sketchId == 21) {
            initNestedFragment(NestedFragment52.newInstance(object));

        }

        if (sketchId == 22) {
            initNestedFragment(NestedFragment53.newInstance(object));

        }

        if (sketchId == 23) {
            initNestedFragment(NestedFragment54.newInstance(object));

        }

        if (sketchId == 24) {
            initNestedFragment(NestedFragment55.newInstance(object));

        }

        if (sketchId == 25) {
            initNestedFragment(NestedFragment56.newInstance(object));

        }

        if (sketchId == 26) {
            initNestedFragment(NestedFragment57.newInstance(object));

        }

        if (sketchId == 27) {
            initNestedFragment(NestedFragment58.newInstance(object));

        }

        if (sketchId == 28) {
            initNestedFragment(NestedFragment59.newInstance(object));

        }

        if (sketchId == 29) {
            initNestedFragment(NestedFragment60.newInstance(object));

        }

        if (sketchId == 30) {
            initNestedFragment(NestedFragment61.newInstance(object));

        }

    }

    public static CollageFragment newInstance() {
        return new CollageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.collage_fragment, container, false);
    }

    public PorterDuffColorFilter getDrawableFilter() {
        return new PorterDuffColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                PorterDuff.Mode.SRC_ATOP);
    }


    /**
     * Listener attached to the eight colour buttons in onViewCreated. Each press sends one message
     * with that button's colour string, so every bus subscriber sees the same value. It calls
     * getActivity(), so it relies on the fragment being attached when a button is pressed.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View view) {
            switch (view.getId()) {

                // Only buttons 1 to 5 log their press; buttons 6 to 8 send without logging.
                case R.id.buttonColor1:
                    Log.d(LOG_TAG, "-- Callback COLOR 1");
                    ((ApplicationEx) getActivity().getApplication())
                            .bus()
                            .send(new Events.Message(color1));

                    break;
                case R.id.buttonColor2:
                    Log.d(LOG_TAG, "-- Callback COLOR 2");
                    ((ApplicationEx) getActivity().getApplication())
                            .bus()
                            .send(new Events.Message(color2));

                    break;

                case R.id.buttonColor3:
                    Log.d(LOG_TAG, "-- Callback COLOR 3");
                    ((ApplicationEx) getActivity().getApplication())
                            .bus()
                            .send(new Events.Message(color3));

                    break;
                case R.id.buttonColor4:
                    Log.d(LOG_TAG, "-- Callback COLOR 4");
                    ((ApplicationEx) getActivity().getApplication())
                            .bus()
                            .send(new Events.Message(color4));
                    break;

                case R.id.buttonColor5:
                    Log.d(LOG_TAG, "-- Callback COLOR 5");
                    ((ApplicationEx) getActivity().getApplication())
                            .bus()
                            .send(new Events.Message(color5));
                    break;

                case R.id.buttonColor6:
                    ((ApplicationEx) getActivity().getApplication())
                            .bus()
                            .send(new Events.Message(color6));

                    break;

                case R.id.buttonColor7:
                    ((ApplicationEx) getActivity().getApplication())
                            .bus()
                            .send(new Events.Message(color7));

                    break;

                case R.id.buttonColor8:
                    ((ApplicationEx) getActivity().getApplication())
                            .bus()
                            .send(new Events.Message(color8));

                    break;
            }

        }


    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runtime permission checks only apply from Android M on; on older releases the permission
        // is granted at install time. The request here does not wait for an answer, and the rest
        // of the setup runs anyway.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermission()) {
                requestPermission();
            }
        }

        // Each button id must exist in collage_fragment; a missing one gives null and the
        // setOnClickListener call below throws.
        button1 = view.findViewById(R.id.buttonColor1);
        button2 = view.findViewById(R.id.buttonColor2);
        button3 = view.findViewById(R.id.buttonColor3);
        button4 = view.findViewById(R.id.buttonColor4);
        button5 = view.findViewById(R.id.buttonColor5);
        button6 = view.findViewById(R.id.buttonColor6);
        button7 = view.findViewById(R.id.buttonColor7);
        button8 = view.findViewById(R.id.buttonColor8);

        button1.setOnClickListener(clickListener);
        button2.setOnClickListener(clickListener);
        button3.setOnClickListener(clickListener);
        button4.setOnClickListener(clickListener);
        button5.setOnClickListener(clickListener);
        button6.setOnClickListener(clickListener);
        button7.setOnClickListener(clickListener);
        button8.setOnClickListener(clickListener);

        // save and reset must be assigned before the two init calls below, because those calls set
        // listeners on them.
        save = view.findViewById(R.id.tv_done);
        reset = view.findViewById(R.id.tv_cancel);

        // initSaveButtonListener reads getView(), which already returns this view here because
        // onCreateView has returned.
        initSaveButtonListener();
        initResetButtonListener();

        // Looked up in the activity, so the activity layout must contain collage_sketches once
        // this fragment's view is created.
        collageSketches = getActivity().findViewById(R.id.collage_sketches);
        initAdapterCollageSketch(view);

        // nested fragment
        initNestedFragment(new NestedFragment34());
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonColor1:
                ((ApplicationEx) getActivity().getApplication())
                        .bus()
                        .send(new Events.Message(color1));
                break;

            case R.id.buttonColor2:
                ((ApplicationEx) getActivity().getApplication())
                        .bus()
                        .send(new Events.Message(color2));
                break;


            case R.id.buttonColor3:
                ((ApplicationEx) getActivity().getApplication())
                        .bus()
                        .send(new Events.Message(color3));
                break;


            case R.id.buttonColor4:
                ((ApplicationEx) getActivity().getApplication())
                        .bus()
                        .send(new Events.Message(color4));
                break;

            case R.id.buttonColor5:
                ((ApplicationEx) getActivity().getApplication())
                        .bus()
                        .send(new Events.Message(color5));
                break;

            case R.id.buttonColor6:
                ((ApplicationEx) getActivity().getApplication())
                        .bus()
                        .send(new Events.Message(color6));
                break;

            case R.id.buttonColor7:
                ((ApplicationEx) getActivity().getApplication())
                        .bus()
                        .send(new Events.Message(color7));
                break;
        }
    }

    /**
     * Replaces whatever frame is in child_fragment_container, so at most one frame is shown at a
     * time. The commit is not immediate; the swap happens when the child manager next runs its
     * pending transactions.
     */
    private void initNestedFragment(Fragment childFragment) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.child_fragment_container, childFragment)
                .commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }


    /**
     * Sets up the sketch list as a single horizontal row and attaches the shared adapter. The view
     * parameter is not read; the list comes from the field set in onViewCreated.
     */
    private void initAdapterCollageSketch(View view) {
        collageSketches.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        collageSketches.setItemAnimator(new DefaultItemAnimator());
        collageSketches.setAdapter(adapter);
    }

    /**
     * Returns a new list of 30 sketches with ids 1 to 30 in order. The ids are what
     * loadCollageFrame switches on; the names do not affect which frame is loaded.
     */
    List<Sketch> genSketches() {
        List<Sketch> objects = new ArrayList<>();
        objects.add(new Sketch(1, "Sample21"));
        objects.add(new Sketch(2, "Sample22"));
        objects.add(new Sketch(3, "Sample30"));
        objects.add(new Sketch(4, "Sample31"));
        objects.add(new Sketch(5, "Sample32"));
        objects.add(new Sketch(6, "Sample33"));
        objects.add(new Sketch(7, "Sample34"));
        objects.add(new Sketch(8, "Sample35"));
        objects.add(new Sketch(9, "Sample40"));
        objects.add(new Sketch(10, "Sample41"));
        objects.add(new Sketch(11, "Sample42"));
        objects.add(new Sketch(12, "Sample41"));
        objects.add(new Sketch(13, "Sample42"));
        objects.add(new Sketch(14, "Sample43"));
        objects.add(new Sketch(15, "Sample44"));
        objects.add(new Sketch(16, "Sample45"));
        objects.add(new Sketch(17, "Sample46"));
        objects.add(new Sketch(18, "Sample47"));
        objects.add(new Sketch(19, "Sample48"));
        objects.add(new Sketch(20, "Sample49"));
        objects.add(new Sketch(21, "Sample50"));
        objects.add(new Sketch(22, "Sample51"));
        objects.add(new Sketch(23, "Sample52"));
        objects.add(new Sketch(24, "Sample53"));
        objects.add(new Sketch(25, "Sample54"));
        objects.add(new Sketch(26, "Sample55"));
        objects.add(new Sketch(27, "Sample56"));
        objects.add(new Sketch(28, "Sample57"));
        objects.add(new Sketch(29, "Sample58"));
        objects.add(new Sketch(30, "Sample59"));
        return objects;
    }

    @Override
    public <E, V extends View> void onMultipleClick(E o, V view, int pos) {
        int id = view.getId();
        if (id == R.id.collage_sketches) {

        } else {
            throw new RuntimeException("Not defined id of view");
        }
    }

    /**
     * Reset always goes back to NestedFragment21, the same frame class that sketch id 1 loads,
     * whatever frame is shown at the time.
     */
    private void initResetButtonListener() {
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initNestedFragment(new NestedFragment21());
            }
        });
    }

    /**
     * Looks up the container to draw and sets the save handler. On a press it sets the shared
     * colour string, works out the permission state, and, if write access is already granted,
     * renders, writes and opens the image. If it is not granted, that press only asks for
     * permission and shows a toast, so the user has to press save again after granting.
     */
    private void initSaveButtonListener() {

        // getView() must not be null here. That holds when this runs from onViewCreated and would
        // fail if it ran before onCreateView.
        llContainer = getView().findViewById(R.id.ll_container);
        Log.d(LOG_TAG, "-- press save ");
        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Log.d(LOG_TAG, "-- press save  action 1");

                // This static is written on every press, before the permission check, so it
                // changes even when the save is refused.
                MyColor.my_colorString = "#ffff00";

                // hasPermissions checks every entry in PERMISSIONS. boolean_permission is decided
                // here, on this press, and a grant that comes back later does not resume this
                // save.
                if (!hasPermissions(getActivity(), PERMISSIONS)) {
                    ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_ALL);
                    boolean_permission = false;

                } else {
                    boolean_permission = true;

                }

                if (!checkPermission()) {
                    requestPermission();
                }

                if (boolean_permission) {

                    Log.d(LOG_TAG, "-- press save  loadBitmapFromView");

                    // Uses the container's current laid-out size, so the image has the same pixel
                    // size as the container on screen.
                    Bitmap bitmap = loadBitmapFromView(llContainer, llContainer.getWidth(), llContainer.getHeight());
                    String filePath = saveBitmap(bitmap);

                    Log.e(LOG_TAG, "--file path intent = " + filePath);

                    // saveBitmap returns null on a write failure; in that case no URI is built and
                    // no viewer opens.
                    if (filePath != null) {
                        showPhoto(FileProvider.getUriForFile(getActivity(),
                                getActivity().getPackageName() + ".provider", new File(filePath)));
                    }

                } else {
                    Log.d(LOG_TAG, "-- permission denied");
                    Toast.makeText(getActivity(), "Permission Denied!", Toast.LENGTH_SHORT).show();
                }

            }

        });
    }


    private void showPhoto(Uri uri) {
        Intent intent = new Intent();
        // When the package is set, resolveActivity below only considers that package, so if it
        // cannot view images nothing opens, even when another viewer is installed.
        if (isGooglePhotosInstalled(getActivity())) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setPackage(GOOGLE_PHOTOS_PACKAGE_NAME);
        } else {
            intent.setAction(Intent.ACTION_VIEW);
        }

        intent.setDataAndType(uri, "image/*");
        // NEW_TASK lets the viewer open in its own task, separate from this activity's back stack;
        // the read grant lets it open the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // If no activity resolves, startActivity is skipped, so no ActivityNotFoundException is
        // thrown and the user gets no message.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * True only when getPackageInfo returns info for the package. A NameNotFoundException, which
     * the package manager throws for a package that is not installed, gives false.
     */
    public static boolean isGooglePhotosInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean installed;
        try {
            installed = pm.getPackageInfo(GOOGLE_PHOTOS_PACKAGE_NAME, PackageManager.GET_ACTIVITIES) != null;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    void share(String filePath) {
        Context context = getActivity();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        File imageFileToShare = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM), "Camera/" + filePath);
        Uri uri = Uri.fromFile(imageFileToShare);

        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            Uri photoURI = FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".provider",
                    imageFileToShare);

            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);

            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooserIntent = Intent.createChooser(shareIntent, "Share image using");
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(chooserIntent);

        } else {
            sharingIntent.setType("image/jpeg");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(sharingIntent, "Share image using"));
        }
    }

    /**
     * Writes the bitmap as a JPEG under DCIM/Camera and returns its absolute path, or null if the
     * file cannot be opened or written. On success it shows a toast with the file name and starts
     * a media scan of the new file.
     */
    public String saveBitmap(Bitmap bitmap) {
        // The name uses whole seconds since the epoch. For example, 5250 ms becomes 5, giving
        // "collage_5.jpg". Two saves within the same second get the same name, and
        // FileOutputStream replaces the first file with the second.
        String name = String.format("%s%s%s",
                "collage_", String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())), ".jpg");
        String relativePath = String.format("%s%s%s", "Camera", File.separator, name);

        // The file goes under DCIM/Camera on shared storage, and writing there needs
        // WRITE_EXTERNAL_STORAGE.
        File imagePath = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM), relativePath);

        Log.e(LOG_TAG, "--File path" + imagePath);

        FileOutputStream fos;
        try {
            // The result of mkdirs is not checked; if the folder still does not exist, opening the
            // stream throws FileNotFoundException and the method returns null.
            imagePath.getParentFile().mkdirs();
            fos = new FileOutputStream(imagePath);
            // Quality 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // The toast is shown only after the stream is flushed and closed without an exception.
            Toast.makeText(getActivity(), String.format("%s%s", getResources().getString(R.string.saved), name), Toast.LENGTH_LONG).show();
            Log.e(LOG_TAG, "Saveimage");
        } catch (FileNotFoundException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            return null;
        } catch (IOException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            return null;
        }

        // Only a written file is scanned and its path returned; a failed write returns null.
        addToFileSystemIndexing(imagePath.getAbsolutePath());

        Log.e(LOG_TAG, "--file  imagePath.getAbsolutePath() = " + imagePath.getAbsolutePath());
        Log.e(LOG_TAG, "--file name = " + name);
        return imagePath.getAbsolutePath();

    }

    private void addToFileSystemIndexing(String mediaPath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(mediaPath));
        mediaScanIntent.setData(contentUri);
        getActivity().sendBroadcast(mediaScanIntent);
    }

    /**
     * Draws v onto a new ARGB_8888 bitmap of the given size. width and height must be positive,
     * because createBitmap rejects zero, so v must already be laid out. At 4 bytes per pixel, a
     * 1080 by 1920 container needs 8,294,400 bytes.
     */
    public static Bitmap loadBitmapFromView(View v, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE, against the application context. It needs an attached
     * activity.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getActivity().getApplicationContext(),
                WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the permission through the activity using PERMISSION_REQUEST_CODE. The answer is
     * delivered later and asynchronously; this call does not wait for it.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Handles only PERMISSION_REQUEST_CODE and reads only the first grant result, which belongs to
     * WRITE_EXTERNAL_STORAGE. A grant sets boolean_permission and shows a toast. A denial shows a
     * toast and, if the system says a rationale should be shown, asks again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array means the request was cancelled without an answer; the
                // state is then left unchanged.
                if (grantResults.length > 0) {
                    boolean WriteAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    if (WriteAccepted) {
                        boolean_permission = true;
                        Toast.makeText(getActivity(), "Permission Granted, Now you can access File.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "Permission Denied, You cannot access location data and camera.", Toast.LENGTH_SHORT).show();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // This is false after "don't ask again", so in that case the method
                            // stops after the denial toast.
                            if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {
                                Toast.makeText(getActivity(), "You need to allow access to both the permissions", Toast.LENGTH_SHORT).show();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                                }
                            }

                        }
                    }
                }
                break;
        }
    }


    /**
     * Returns false as soon as any listed permission is not granted. A null context, a null array
     * or an empty array all return true, because the loop never runs.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Shows the confirm dialog on the manager that holds this fragment, with this fragment as the
     * dialog's target. The sketch id travels in the dialog's arguments.
     */
    void showDialog(int sketchId) {
        MyAlertDialogFragment newFragment = MyAlertDialogFragment.newInstance(
                R.string.caution, sketchId, this);
        newFragment.show(getFragmentManager(), "dialog");
    }

    /**
     * Called by the dialog's positive button; it loads the frame that was picked before the dialog
     * opened.
     */
    public void doPositiveClick(int sketchId) {
        Log.i("FragmentAlertDialog", "Positive click!");
        loadCollageFrame(sketchId);
    }

    /**
     * Called by nothing in this class; the dialog's cancel button only closes the dialog, and the
     * current frame stays.
     */
    public void doNegativeClick() {
        Log.i("FragmentAlertDialog", "Negative click!");
    }

    /**
     * The collage fragment is also the target fragment, which the fragment manager restores with
     * a recreated dialog, so the positive button reaches it after the screen turns.
     */
    public static class MyAlertDialogFragment extends AppCompatDialogFragment {
        /**
         * Per-instance bundle that newInstance fills in and installs as the fragment's arguments.
         */
        Bundle args = new Bundle();
        /**
         * title is a string resource id, used directly as the dialog title, and id is the sketch
         * id that the positive button passes back.
         */
        public static MyAlertDialogFragment newInstance(int title, int id, CollageFragment collageFragment) {
            MyAlertDialogFragment frag = new MyAlertDialogFragment();
            frag.args.putInt("title", title);
            frag.args.putInt("sketch_id", id);
            // The positive button reads the sketch id from the arguments, which a recreated
            // dialog gets back.
            frag.setArguments(frag.args);
            // Request code 0 is not read anywhere; only the target itself is used, by the positive
            // button.
            frag.setTargetFragment(collageFragment, 0);
            return frag;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Reads the title from the arguments, not from a field, so the title is also present
            // when the dialog is rebuilt.
            int title = getArguments().getInt("title");

            return new AlertDialog.Builder(getActivity())
                    .setIcon(R.drawable.icon_app)
                    .setTitle(title)
                    .setPositiveButton(R.string.alert_dialog_ok,
                            new DialogInterface.OnClickListener() {
                                // Casts the target to CollageFragment; a target of any other type
                                // would throw ClassCastException here.
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    ((CollageFragment)getTargetFragment()).doPositiveClick(getArguments().getInt("sketch_id"));
                                }
                            }
                    )
                    .setNegativeButton(R.string.alert_dialog_cancel,
                            new DialogInterface.OnClickListener() {
                                // Empty handler: AlertDialog closes the dialog when a button is
                                // pressed, so cancelling only dismisses it.
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            }
                    )
                    .create();
        }
    }


}
