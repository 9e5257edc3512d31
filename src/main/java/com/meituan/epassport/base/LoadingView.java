package com.meituan.epassport.base;

/**
 * Implemented by screens that show a loading state while a request runs.
 */
public interface LoadingView {
    /**
     * 显示加载中
     */
    void showLoading();

    /**
     * 设置加载状态
     * @param loading 显示加载中(true)或隐藏加载中(false)
     */
    void setLoading(boolean loading);

    /**
     * 隐藏加载中
     */
    void hideLoading();
}
