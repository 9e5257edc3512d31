package com.meituan.banma.permission;

import android.Manifest;

/**
 * Runtime permissions in the groups the app asks for together.
 */
public class Permissions {
    public static class Group {
        public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        public static final String[] COARSE_LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION};
    }
}
