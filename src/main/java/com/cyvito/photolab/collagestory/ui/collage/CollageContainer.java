/*
 * Mutable pair of a colour string and an OnFragmentInteractionListener; both fields start null and
 * are reachable within the package directly as well as through the getters and setters.
 */
package com.cyvito.photolab.collagestory.ui.collage;

public class CollageContainer {
    String color;
    OnFragmentInteractionListener listener;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public OnFragmentInteractionListener getListener() {
        return listener;
    }

    public void setListener(OnFragmentInteractionListener listener) {
        this.listener = listener;
    }
}
