/*
 * Callback that takes one untyped value and returns nothing.
 */
package com.cyvito.photolab.collagestory.ui.collage;

public interface OnFragmentInteractionListener {

    void messageFromChildFragment(Object uri);
}
