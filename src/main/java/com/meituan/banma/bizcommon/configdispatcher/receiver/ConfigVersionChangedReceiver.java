/*
 * Listens for the config-version-changed broadcast and, when the action matches, calls
 * loadVersions on the ConfigVersionManager singleton; a null intent or any other action is
 * ignored.
 */
package com.meituan.banma.bizcommon.configdispatcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.banma.bizcommon.configdispatcher.ConfigVersionManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 收到配置版本变更广播后，重新加载配置版本
 */
public class ConfigVersionChangedReceiver extends BroadcastReceiver {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] objArr = {context, intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 847624)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 847624);
            return;
        }
        //  基础参数检查
        if (null == intent) {
            return;
        }
        // TextUtils.equals returns false when only one side is null, so an intent without an
        // action does nothing.
        if (TextUtils.equals("bizcommon_action_config_version_changed", intent.getAction())) {
            ConfigVersionManager.getInstance().loadVersions();
        }
    }
}
