/*
 * Exposes the attribute arrays of three custom views through one nested holder class, so other
 * code reads them from a single place.
 */
package com.ellenia.aggregator;

/**
 * 自定义 View 属性数组，指向 R.styleable（下标顺序见 res/values/app_attrs.xml）
 */
public class ResourceIds {

    public static class Styleable {
        public static final int[] HookScanAnimView = R.styleable.HookScanAnimView;
        public static final int[] LoadingView = R.styleable.LoadingView;
        public static final int[] ScrollViewWithMaxHeight = R.styleable.ScrollViewWithMaxHeight;
    }
}
