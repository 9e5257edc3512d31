/*
 * Receives the config-changed broadcast and parses its JSON extra into a list of
 * ConfigNoticeResponseBean. It then hands each notice to the ConfigReloadTask that
 * ConfigReloadTaskDispatcher maps to the notice's type. onReceive filters and parses, and
 * dispatchNotices does the routing. Each step yields to PatchProxy when its redirect check
 * succeeds. Any Exception thrown while parsing or dispatching is logged and does not propagate out
 * of onReceive.
 */
package com.meituan.banma.bizcommon.configdispatcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.base.common.utils.JsonUtils;
import com.meituan.banma.bizcommon.configdispatcher.bean.ConfigNoticeResponseBean;
import com.meituan.banma.bizcommon.configdispatcher.tasks.ConfigReloadTask;
import com.meituan.banma.bizcommon.configdispatcher.tasks.ConfigReloadTaskDispatcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ConfigChangedReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] objArr = {context, intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15504269)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15504269);
            return;
        }
        // 基础参数检查
        if (null == intent) {
            return;
        }
        // Only the action bizcommon_action_config_changed is handled; other actions and a missing
        // action fall through with no work.
        if (TextUtils.equals("bizcommon_action_config_changed", intent.getAction())) {
            try {
                // An absent or empty extra skips both logging and parsing.
                String stringExtra = intent.getStringExtra("bizcommon_config_change_data");
                if (!TextUtils.isEmpty(stringExtra)) {
                    Logger.info("ConfigChangedReceiver", "changed config notices = " + stringExtra);
                    // The TypeToken passes the full ArrayList<ConfigNoticeResponseBean> type, so
                    // the elements come back typed as ConfigNoticeResponseBean.
                    dispatchNotices((List<ConfigNoticeResponseBean>) JsonUtils.fromJson(stringExtra, new TypeToken<ArrayList<ConfigNoticeResponseBean>>() {
                    }.getType()));
                }
            } catch (Exception e) {
                // This also catches the IllegalArgumentException from getReloadTask when no task
                // map is set. It also catches failures from reload, which runs inside this try
                // when a notice's delay is zero or less.
                Logger.error("ConfigChangedReceiver", "error msg: " + e.getMessage());
            }
        }
    }

    private void dispatchNotices(List<ConfigNoticeResponseBean> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15056171)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15056171);
        } else if (null != list && !list.isEmpty()) {
            for (ConfigNoticeResponseBean next : list) {
                // Null entries and types with no registered task are skipped without logging.
                if (next != null) {
                    ConfigReloadTask reloadTask = ConfigReloadTaskDispatcher.getReloadTask(next.type);
                    if (null != reloadTask) {
                        reloadTask.dispatchNotice(next);
                    }
                }
            }
        }
    }
}
