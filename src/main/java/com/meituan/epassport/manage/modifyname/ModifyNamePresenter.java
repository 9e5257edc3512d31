/*
 * Presenter contract for this screen; it only inherits the loading calls of LoadingView.
 */
package com.meituan.epassport.manage.modifyname;

public interface ModifyNamePresenter extends com.meituan.epassport.base.LoadingView {
}
