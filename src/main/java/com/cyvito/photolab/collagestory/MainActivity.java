package com.cyvito.photolab.collagestory;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.cyvito.photolab.collagestory.ui.collage.CollageFragment;

/**
 * Launcher activity: holds the sketch strip that CollageFragment looks up and the container for
 * the collage screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A restored activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // Added under R.id.fragment_container, the id the tests use to find the collage
            // screen.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, CollageFragment.newInstance())
                    .commit();
        }
    }

    /**
     * The collage screen asks through ActivityCompat with this activity, so the answer comes here
     * and FragmentActivity would not hand it on: each fragment held gets it too.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // super does not pass this answer on, because the request was made with the activity and
        // not with a fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only fragments of this activity's own manager are reached here; a nested layout inside
        // the collage screen gets the answer only if that screen passes it on.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
