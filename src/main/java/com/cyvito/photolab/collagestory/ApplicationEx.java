package com.cyvito.photolab.collagestory;

import android.app.Application;

import com.cyvito.photolab.collagestory.rxbus.RxBus;

/**
 * Holds the one bus of the app and the register of the collage in progress.
 */
public class ApplicationEx extends Application {

    /**
     * Created in onCreate, so it is null until the application starts; every screen reaches this
     * one instance through bus().
     */
    private RxBus bus;

    @Override
    public void onCreate() {
        super.onCreate();
        bus = new RxBus();
    }

    public RxBus bus() {
        return bus;
    }

    /**
     * Whether the shown layout holds a photo, so that choosing another layout asks first.
     */
    public static class Register {
        /**
         * Static: one flag for the whole process, shared by every layout and activity.
         */
        private static boolean initCollage;

        public static boolean isInitCollage() {
            return initCollage;
        }

        public static void setInitCollage(boolean initCollage) {
            Register.initCollage = initCollage;
        }
    }
}
