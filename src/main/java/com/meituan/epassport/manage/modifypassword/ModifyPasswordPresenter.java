/*
 * Presenter contract that sends a password change and inherits its loading controls from
 * LoadingView.
 */
package com.meituan.epassport.manage.modifypassword;

import com.meituan.epassport.base.LoadingView;

public interface ModifyPasswordPresenter extends LoadingView {
    void changePassword(String oldPassword, String newPassword);
}
