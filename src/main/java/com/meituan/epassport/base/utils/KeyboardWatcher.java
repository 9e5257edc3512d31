package com.meituan.epassport.base.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a listener when the soft keyboard opens or closes over an activity: the visible part of
 * the window shrinks by more than a quarter of the screen while it is open.
 */
public class KeyboardWatcher {

    public interface KeyboardListener {
        void onKeyboardVisibilityChanged(boolean keyboardVisible);
    }

    public KeyboardListener listener;
    public boolean visible;

    public void attach(Activity activity) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                int height = root.getRootView().getHeight();
                boolean nowVisible = height - frame.bottom > height / 4;
                if (nowVisible != visible) {
                    visible = nowVisible;
                    if (listener != null) {
                        listener.onKeyboardVisibilityChanged(nowVisible);
                    }
                }
            }
        });
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }
}
