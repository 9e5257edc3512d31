/*
 * Declares the two contracts the chat-opening code is built on. One receives permission and
 * startup data; the other sets and reads the chat's type, Context, source and auto-send content.
 */
package com.meituan.banma.im_bz.core.base;

import android.content.Context;

import com.meituan.banma.im_bz.request.permission.ImPermissionList;
import com.meituan.banma.im_bz.request.startup.ImStartupConfig;

import java.util.List;

public interface ChatContracts {

    interface PermissionStartupListener {
        void setPermissionList(List<ImPermissionList.Permission> permissionList);
        void setStartupConfig(ImStartupConfig startupConfig);
    }

    interface ChatParams {
        void setChatType(int chatType);
        int getChatType();

        void setContext(Context context);

        void setFrom(int from);
        int getFrom();

        void setChatAutoParams(String fillingMessage,
                               String autoSendText, List<String> autoSendImagePaths);
    }

}
