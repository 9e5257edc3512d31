/*
 * Declares the hooks a listener receives across an activity's life, from before creation to after
 * destruction, plus back presses, focus and title changes, new intents, touches, user-leave and
 * activity results. Implementations get the affected Activity in every call except the result
 * callback.
 */
package com.meituan.banma.router.component.handlers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

public interface ActivityCallbacks {
    void onActivityBackPressed(Activity activity);

    void onActivityCreated(Activity activity, Bundle bundle);

    void onActivityDestroyed(Activity activity);

    void onActivityFocusChanged(Activity activity, boolean hasFocus);

    void onActivityNewIntent(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityPostDestroy(Activity activity);

    void onActivityPostResume(Activity activity);

    void onActivityPreCreate(Activity activity);

    /**
     * Unlike the other hooks this receives no Activity, so an implementation cannot tell from its
     * arguments which activity produced the result.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onActivityResumed(Activity activity);

    void onActivitySaveInstanceState(Activity activity, Bundle bundle);

    void onActivityStarted(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityTitleChanged(Activity activity, String title);

    void onActivityTouch(Activity activity, MotionEvent event);

    void onActivityUserLeave(Activity activity);
}
