/*
 * Holds the data gathered while opening a chat session. The permission list and startup config
 * arrive through the PermissionStartupListener setters, so a FetchPermissionTask or
 * FetchStartupConfigTask chain can fill one instance step by step, and the getters read the values
 * back afterwards. The auto-send parameters and the dialog-mode flag are carried alongside.
 */
package com.meituan.banma.im_bz.core.base;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.banma.im_bz.common.StartChatAutoParams;
import com.meituan.banma.im_bz.request.permission.ImPermissionList;
import com.meituan.banma.im_bz.request.startup.ImStartupConfig;
import com.meituan.banma.im_bz.request.support.ImSupportInfo;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class BaseAccessChatParam extends BaseBean implements ChatContracts.PermissionStartupListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public ImSupportInfo supportInfo;
    /**
     * Stays null until setPermissionList is called; FetchPermissionTask only calls it with a
     * non-null, non-empty list.
     */
    public List<ImPermissionList.Permission> permissionList;
    public ImStartupConfig startupConfig;
    public StartChatAutoParams autoParams;
    public boolean isImDialogMode;

    public void setChatAutoParams(StartChatAutoParams autoParams) {
        this.autoParams = autoParams;
    }

    @Override
    public void setPermissionList(List<ImPermissionList.Permission> permissionList) {
        this.permissionList = permissionList;
    }

    @Override
    public void setStartupConfig(ImStartupConfig startupConfig) {
        this.startupConfig = startupConfig;
    }

    public StartChatAutoParams getChatAutoParams() {
        return this.autoParams;
    }

    public List<ImPermissionList.Permission> getPermissionList() {
        return permissionList;
    }

    public ImStartupConfig getStartupConfig() {
        return startupConfig;
    }

}
