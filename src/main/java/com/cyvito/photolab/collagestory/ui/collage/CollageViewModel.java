package com.cyvito.photolab.collagestory.ui.collage;

import android.arch.lifecycle.ViewModel;

/**
 * Currently holds no state.
 */
public class CollageViewModel extends ViewModel {
    // TODO: Implement the ViewModel
}
