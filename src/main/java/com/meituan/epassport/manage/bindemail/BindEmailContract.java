/*
 * Marker interface that adds nothing to the loading-view methods it inherits.
 */
package com.meituan.epassport.manage.bindemail;

import com.meituan.epassport.base.LoadingView;

public interface BindEmailContract extends LoadingView {
}
