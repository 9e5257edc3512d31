/*
 * Helpers tied to a view's host Activity. One checks that a ResultView still has an Activity that
 * is not finishing. The others hide the soft keyboard using either the given EditText's window
 * token or, without one, the Activity's decor view token.
 */
package com.meituan.epassport.base.extra;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meituan.epassport.base.ResultView;

public class KeyboardUtils {

    /**
     * 判断视图所在的Activity是否仍然可用
     *
     * @param fragment 视图接口
     * @return Activity存在且未结束时返回true
     */
    public static boolean isFragmentActive(ResultView<?> fragment) {
        // A null view, a missing Activity or one that is finishing all count as inactive.
        return fragment != null && !(fragment.getActivity() == null ||
                fragment.getActivity().isFinishing());
    }

    /**
     * 隐藏键盘
     *
     * @param activity  宿主Activity
     * @param editText 主要隐藏的EditText
     */
    public static void hideKeyboard(Activity activity, EditText editText) {
        if (activity == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With an EditText, HIDE_IMPLICIT_ONLY leaves a keyboard the user opened explicitly on
        // screen. The decor-view branch passes 0 and hides it regardless.
        if (editText != null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(),
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        } else if (inputMethodManager != null){
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().
                    getWindowToken(), 0);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param activity 宿主Activity
     */
    public static void hideKeyboard(@NonNull Activity activity) {
        // Passing null sends the call to the decor-view branch.
        hideKeyboard(activity, null);
    }
}
