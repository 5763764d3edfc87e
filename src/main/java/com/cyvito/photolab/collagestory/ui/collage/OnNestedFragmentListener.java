/*
 * Single-method callback that takes any object and returns any object.
 */
package com.cyvito.photolab.collagestory.ui.collage;

public interface OnNestedFragmentListener {

    Object accept(Object o);
}
