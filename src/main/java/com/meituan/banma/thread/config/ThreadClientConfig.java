/*
 * Scene configuration for the thread module: the jarvis on/off flag, the per-tier pool thresholds,
 * the reporting degrade flag, the exception whitelist and a thread-count warning threshold. The
 * constructor fills only two defaults; the other fields stay null or 0 until values are delivered
 * for the scene named by getSceneName.
 */
package com.meituan.banma.thread.config;

import android.support.annotation.NonNull;

import com.meituan.banma.sceneconfig.scene.BaseSceneConfig;
import com.meituan.banma.thread.jarvis.JarvisExceptionBean;
import com.meituan.banma.thread.jarvis.JarvisPoolConfigBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class ThreadClientConfig extends BaseSceneConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public JarvisPoolConfigBean jarvisPoolConfig;  // jarvis阈值配置
    public int jarvisEnable;                       // jarvis模块开关
    public int jarvisReporterDegrade;              // jarvis异常上报日志的降级开关
    public ArrayList<JarvisExceptionBean> jarvisExceptionWhiteList;    // jarvis异常白名单
    public int warningThreadCount;                 // 线程数告警阈值
    
    public ThreadClientConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7401091)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7401091);
            return;
        }
        // Enabled by default, so JarvisStrategy loads pool settings and its j() returns true even
        // when no config has been delivered.
        jarvisEnable = 1;
        warningThreadCount = 500;
    }

    @NonNull
    @Override
    public String getSceneName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11194930)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11194930);
        }
        return "scene_client_config";
    }
}
