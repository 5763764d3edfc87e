/*
 * Holds FILE_PATH, a shared string constant for image paths.
 */
package com.cyvito.photolab.collagestory.ui.collage;

public class Const {
    public static final String FILE_PATH = "image_path";
}
