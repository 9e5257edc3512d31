/*
 * Provides empty aliases of the permission/startup listener and chat params contracts under
 * startup-specific names.
 */
package com.meituan.banma.im_bz.core.base;

public interface StartupContracts {

    interface StartupSetter extends ChatContracts.PermissionStartupListener {
    }


    interface ChatInputSetter extends ChatContracts.ChatParams {
    }

}
