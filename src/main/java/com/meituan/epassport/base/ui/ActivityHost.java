/*
 * Contract for dismissing a popup, refreshing state and supplying a FragmentActivity.
 */
package com.meituan.epassport.base.ui;

import android.support.v4.app.FragmentActivity;

public interface ActivityHost {

    void dismissPopup();

    void refreshState();

    FragmentActivity getActivity2();
}
