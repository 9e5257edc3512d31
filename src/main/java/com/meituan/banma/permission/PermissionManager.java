/*
 * Builds a permission request with chained setters. start either answers at once when everything
 * is already granted or adds a headless RequestFragment to the activity. The fragment makes the
 * system request on its next onStart, sorts the result into granted and denied, removes itself,
 * and then calls the listener. permission and callback must be called before start, because start
 * copies their values into the fragment's fields.
 */
package com.meituan.banma.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks the user for runtime permissions from an activity: with(activity).permission(...)
 * .callback(listener).start(). Permissions already granted are not asked again; the listener hears
 * onSucceed when all are granted, else onFailed with the denied ones.
 */
public class PermissionManager {
    public static final int REQUEST_CODE = 0x5e1;

    private final Activity activity;
    /**
     * Defaults to an empty array, so calling start without permission() finds everything granted
     * and calls onSucceed with an empty list.
     */
    private String[] permissions = new String[0];
    private PermissionListener listener;

    private PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManager with(Activity activity) {
        return new PermissionManager(activity);
    }

    public PermissionManager permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionManager callback(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        // The check is all-or-nothing: if one permission is missing, the full array, including
        // permissions already granted, goes to the system request.
        if (PermissionChecker.hasPermissions(activity, permissions)) {
            if (listener != null) {
                listener.onSucceed(REQUEST_CODE, Arrays.asList(permissions));
            }
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.listener = listener;
        FragmentManager manager = activity.getFragmentManager();
        // commitAllowingStateLoss lets the fragment be added even after the activity has saved its
        // state. The commit is asynchronous, so the request begins only when the fragment reaches
        // onStart.
        manager.beginTransaction().add(fragment, "banma_permission_request").commitAllowingStateLoss();
    }

    /**
     * Headless fragment that makes the request and receives its result.
     */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionListener listener;

        @Override
        public void onStart() {
            super.onStart();
            if (permissions != null) {
                requestPermissions(permissions, REQUEST_CODE);
                // Cleared after the first request so that a later onStart, for example when
                // returning from the system dialog, does not ask again.
                permissions = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] grantResults) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            // A name with no matching entry in grantResults, or with a result other than granted,
            // goes to the denied list.
            for (int i = 0; i < names.length; i++) {
                (grantResults.length > i && grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(names[i]);
            }
            // The fragment removes itself before calling back, so each request leaves no fragment
            // behind. getFragmentManager is null once the fragment is detached.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (listener == null) {
                return;
            }
            // onSucceed is called only when nothing was denied. For example, names [fine, coarse]
            // with results [granted, denied] give onFailed with [coarse]. An empty result, which
            // Android reports when the request is cancelled, reaches onSucceed with an empty list.
            if (denied.isEmpty()) {
                listener.onSucceed(requestCode, granted);
            } else {
                listener.onFailed(requestCode, denied);
            }
        }
    }
}
