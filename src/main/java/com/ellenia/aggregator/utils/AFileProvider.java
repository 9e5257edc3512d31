/*
 * An empty FileProvider subclass whose only addition is the static redirect field.
 */
package com.ellenia.aggregator.utils;

import android.support.v4.content.FileProvider;

import com.meituan.robust.ChangeQuickRedirect;

public class AFileProvider extends FileProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
}
