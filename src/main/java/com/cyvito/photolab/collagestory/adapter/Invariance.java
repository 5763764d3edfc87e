/*
 * Holds the integer view-type codes that MultipleTypesAdapter returns from getItemViewType and
 * ViewHolderFactory switches on, plus a folder path string for audio files.
 */
package com.cyvito.photolab.collagestory.adapter;

public final class Invariance {
    public static final int EMPTY_TYPE = 0;
    /**
     * SKETCH_TYPE is the only code the shown adapter returns and the only case ViewHolderFactory
     * maps to a holder, so any other code reaching the factory throws.
     */
    public static final int SKETCH_TYPE = 1;
    public static final int USER_INSPECTOR_ROW_TYPE = 2;
    public static final int INSPECTION_ITEM_TEST = 3;
    public static final int INSPECTION_USER_ITEMS_TYPE = 4;
    public static final int INSPECTION_VOICE_RECORDING_ITEMS_TYPE = 5;
    public static final int INSPECTION_USER_ITEMS_MEDIA_ATTACHMENT_TYPE = 6;
    public static final int INSPECTION_WORKER_TODO = 7;
    public static final int INSPECTION_WORKER_MESSAGE = 8;
    public static final int INSPECTION_WORKER_MESSAGE_OF_ITEM = 9;
    public static final int INSPECTION_MESSAGE = 10;
    public static final int INSPECTION_MESSAGE_REPLY = 11;

    /**
     * Folder for audio files
     */
    public final static String VOICE_PATH = "/VoiceRecorderOfInspection/Audios";
}
