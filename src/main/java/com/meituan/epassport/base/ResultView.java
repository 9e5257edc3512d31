package com.meituan.epassport.base;

import android.support.v4.app.FragmentActivity;

/**
 * Target for a finished request; getActivity supplies the host activity.
 */
public interface ResultView<T> {
    /**
     * 隐藏加载中
     */
    void hideLoading();

    /**
     * 显示结果
     * @param result 成功处理后的结果
     */
    void showResult(T result);

    /**
     * @return 宿主Activity
     */
    FragmentActivity getActivity();
}
