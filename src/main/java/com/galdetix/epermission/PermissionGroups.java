/*
 * Constant permission arrays for requesting related runtime permissions together: both location
 * accuracies, the camera, and external storage read and write.
 */
package com.galdetix.epermission;

import android.Manifest;

/**
 * Runtime permissions requested together.
 */
public class PermissionGroups {

    public static class Group {
        public static final String[] LOCATION = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        public static final String[] CAMERA = new String[]{Manifest.permission.CAMERA};
        public static final String[] STORAGE = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
