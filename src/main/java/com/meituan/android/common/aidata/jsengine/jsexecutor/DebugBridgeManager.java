/*
 * Lazily creates one shared manager that caches a debug bridge context and rebuilds it whenever
 * the framework id reported by the engine manager differs from the cached context's id. The
 * context is built by reflection from a class name, so a failed build only logs. After a failed
 * build the previous context, possibly null, is returned.
 */
package com.meituan.android.common.aidata.jsengine.jsexecutor;

import android.content.Context;

import com.meituan.android.common.aidata.AIData;
import com.meituan.android.common.aidata.jsengine.instance.JsEngineManager;
import com.meituan.android.common.aidata.jsengine.instance.JsFrameworkInfo;
import com.meituan.android.common.aidata.utils.Logger;

public class DebugBridgeManager {

    public static volatile DebugBridgeManager instance;
    public DebugBridgeContext debugBridgeContext;

    /**
     * Double-checked locking on the class, with the volatile field, keeps concurrent first callers
     * from building two managers.
     */
    public static DebugBridgeManager getInstance() {
        if (instance == null) {
            synchronized (DebugBridgeManager.class) {
                if (instance == null) {
                    instance = new DebugBridgeManager();
                }
            }
        }
        return instance;
    }

    public DebugBridgeContext getDebugBridgeContext() {
        // Starts empty when nothing is cached, so any non-null remote id forces creation on the
        // first call.
        String jsFrameworkId = "";
        if (debugBridgeContext != null) {
            jsFrameworkId = debugBridgeContext.getJsFrameworkId();
        }
        Logger.debug("DebugBridgeContext", "start get debug bridge context, jsFrameWorkId in use is " + jsFrameworkId);
        // Used when no framework info exists. It still differs from an empty cached id, so a
        // context is built with an empty type.
        String newJsFrameworkId = "0.0.0";
        JsFrameworkInfo remoteFrameworkInfo = JsEngineManager.getInstance().getJsFrameworkInfo();
        if (remoteFrameworkInfo != null) {
            newJsFrameworkId = remoteFrameworkInfo.getJsFrameworkId();
        }
        // A null id from the framework info skips the rebuild and returns the cached context
        // unchanged.
        if (newJsFrameworkId != null && !newJsFrameworkId.equals(jsFrameworkId)) {
            // update debug bridge context if js framework version changed
            Logger.debug("DebugBridgeContext", "start update debug bridge context from jsFrameworkId " + jsFrameworkId + " to " + newJsFrameworkId);
            String jsFrameworkType = "";
            if (remoteFrameworkInfo != null) {
                jsFrameworkType = remoteFrameworkInfo.getJsFrameworkType();
            }
            try {
                // Looks up the constructor taking (Context, String, String). Any lookup or
                // construction exception is caught below.
                debugBridgeContext = (DebugBridgeContext) Class.forName("com.meituan.android.common.aidata.devtool.DebugBridgeContext")
                        .getConstructor(Context.class, String.class, String.class)
                        .newInstance(AIData.getContext(), newJsFrameworkId, jsFrameworkType);
            } catch (Exception e) {
                // On failure the field keeps its earlier value, so the next call retries the
                // rebuild.
                Logger.error("DebugBridgeContext", (Object) ("update debug bridge context failed: " + e));
            }
        }
        return debugBridgeContext;
    }

}
