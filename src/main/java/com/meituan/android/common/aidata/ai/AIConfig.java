/*
 * Process-wide holder of three feature switches for upload, bundle and debug, reached through a
 * lazily created singleton. All three start false. The setters write plain fields without locking,
 * so another thread may not see a change right away.
 */
package com.meituan.android.common.aidata.ai;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 模块配置类：上传、bundle 和调试开关的开启关闭。
 */

public class AIConfig {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile AIConfig instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    // 默认关闭uploadEnabled开关
    public boolean uploadEnabled;
    // 默认关闭bundleEnabled开关
    public boolean bundleEnabled;
    // 默认关闭debugEnabled开关
    public boolean debugEnabled;

    public AIConfig() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12005954)) {
            PatchProxy.accessDispatch(args, this, redirect, 12005954);
            return;
        }
        // These explicit assignments repeat the Java defaults, but they run only when no patch
        // handler took over the constructor.
        this.uploadEnabled = false;
        this.bundleEnabled = false;
        this.debugEnabled = false;
    }

    public static AIConfig getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // getInstance is static, so null is passed as the receiver to the patch check and
        // dispatch.
        if (PatchProxy.isSupport(args, null, redirect, 7978230)) {
            return (AIConfig) PatchProxy.accessDispatch(args, null, redirect, 7978230);
        }
        // The outer check skips the lock once the instance exists. The inner check, made under the
        // class lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (AIConfig.class) {
                if (instance == null) {
                    instance = new AIConfig();
                }
            }
        }
        return instance;
    }

    public void setUploadEnabled(boolean uploadEnabled) {
        this.uploadEnabled = uploadEnabled;
    }

    public void setBundleEnabled(boolean bundleEnabled) {
        this.bundleEnabled = bundleEnabled;
    }

    public void setDebugEnabled(boolean isDebug) {
        this.debugEnabled = isDebug;
    }

    public boolean getBundleEnabled() {
        return bundleEnabled;
    }

    public boolean getUploadEnabled() {
        return uploadEnabled;
    }

    public boolean getDebugEnabled() {
        return debugEnabled;
    }
}
