package com.meituan.mmp.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Host that exposes its activity and page navigation.
 */
public interface ActivityHost extends android.arch.lifecycle.f {

    boolean isActive();

    /**
     * Create Intent for a new page.
     *
     * @param route  path to navigate to
     * @param extras extra arguments for the page
     * @return Intent
     */
    Intent newIntent(@NonNull String route, @Nullable Bundle extras);

    /**
     * Whether this host can handle the given route.
     *
     * @param intent the page route
     * @param route  path to navigate to
     */
    boolean handlesRoute(PageRoute intent, String route);

    <T extends View> T findViewById(int id);

    /**
     * @param intent      intent to start
     * @param requestCode request code
     * @param options     start options
     */
    void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options);

    /**
     * @return 当前 Host 的 Activity
     */
    Activity getActivity();

    /**
     * @return Activity 的 Intent
     */
    Intent getIntent();

    /**
     * @return 是否处于前台
     */
    boolean isForeground();

    boolean isStarted();

    boolean isRestored();

    String getPagePath();
}
