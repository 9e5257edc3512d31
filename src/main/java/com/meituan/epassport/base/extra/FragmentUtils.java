package com.meituan.epassport.base.extra;

import android.support.v4.app.Fragment;

/**
 * Whether a fragment can still update its views.
 */
public class FragmentUtils {

    /**
     * @return true while the fragment is added to an activity that is not finishing
     */
    public static boolean isFragmentActive(Fragment fragment) {
        return fragment != null && fragment.isAdded() && fragment.getActivity() != null
                && !fragment.getActivity().isFinishing();
    }
}
