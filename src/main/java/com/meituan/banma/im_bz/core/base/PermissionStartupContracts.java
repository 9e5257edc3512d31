/*
 * Groups two member-less subinterfaces that give ChatContracts' listener and params contracts
 * separate names.
 */
package com.meituan.banma.im_bz.core.base;

public interface PermissionStartupContracts {
    interface PermissionStartupSetter extends ChatContracts.PermissionStartupListener {
    }

    interface ChatParamsSetter extends ChatContracts.ChatParams {
    }

}
