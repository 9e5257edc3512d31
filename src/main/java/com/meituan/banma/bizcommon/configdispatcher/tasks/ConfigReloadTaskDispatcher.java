/*
 * Maps configuration types to their ConfigReloadTask through a static SparseArray that callers
 * must assign before any lookup. getReloadTask returns the task for a type, or null when none is
 * registered, and throws while the array itself is unset.
 */
package com.meituan.banma.bizcommon.configdispatcher.tasks;

import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfigReloadTaskDispatcher {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    // 由生产者赋值，使用前必须设置
    public static SparseArray<ConfigReloadTask> reloadTasks;

    public static ConfigReloadTask getReloadTask(int type) {
        Object[] objArr = {Integer.valueOf(type)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9257345)) {
            return (ConfigReloadTask) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9257345);
        } else if (null != reloadTasks) {
            return reloadTasks.get(type);
        } else {
            // ConfigChangedReceiver catches and logs this exception.
            throw new IllegalArgumentException("ConfigReloadTaskDispatcher: mReloadTasks must be set!");
        }
    }
}
