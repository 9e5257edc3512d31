/*
 * Supplies the jarvis thread pool with its sizing values and an exception reporter, both driven by
 * ThreadClientConfig. The constructor takes the shared config from ThreadConfigModel and computes
 * the pool values once, choosing the high, middle or low tier by device level and falling back to
 * built-in per-tier defaults when no tier is delivered. a() through g() return those cached
 * fields, while h() builds a reporter that reads the degrade flag and whitelist from the config on
 * each exception, and j() reads the enable flag on each call.
 */
package com.meituan.banma.thread.jarvis;

import android.text.TextUtils;

import com.meituan.banma.nativecore.NCAppInfo;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.banma.nativecore.ReportHelper;
import com.meituan.banma.thread.ThreadDumper;
import com.meituan.banma.thread.ThreadUtils;
import com.meituan.banma.thread.config.ThreadClientConfig;
import com.meituan.banma.thread.config.ThreadConfigModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.b;
import com.sankuai.android.jarvis.c;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 支持动态修改Jarvis线程池配置
public class JarvisStrategy extends c {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The object ThreadConfigModel held at construction time; the pool fields below are derived
     * from it once and are not recomputed.
     */
    public ThreadClientConfig clientConfig;

    public int corePoolSize;
    public int scheduledCorePoolSize;
    public int maxPoolSize;
    public int bumpThreshold;
    public int keepAliveTime;
    public int queueCapacity;
    /**
     * Set only from a delivered tss value, an int widened to long; the built-in defaults leave it
     * 0.
     */
    public long sampleSize;

    public JarvisStrategy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8961330)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8961330);
            return;
        }

        this.clientConfig = ThreadConfigModel.getInstance().getClientConfig();
        loadPoolConfig();
    }

    private void loadPoolConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2228092)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2228092);
            return;
        }

        // With jarvis disabled every pool field keeps its Java default of 0.
        if (clientConfig.jarvisEnable != 1) {
            return;
        }

        ThreadUtils.DeviceLevel modelType = ThreadUtils.getDeviceLevel(NCAppInfo.getAppContext());
        NativeLogger.info("BM-JarvisStrategy", "modelType: " + modelType);

        JarvisPoolConfigBean.Config config = null;
        JarvisPoolConfigBean jarvisPoolConfigBean = clientConfig.jarvisPoolConfig;
        if (jarvisPoolConfigBean != null) {
            switch (modelType) {
                case HIGH_MODEL:
                    config = jarvisPoolConfigBean.high;
                    break;
                case MIDDLE_MODEL:
                    config = jarvisPoolConfigBean.middle;
                    break;
                // Levels other than HIGH_MODEL and MIDDLE_MODEL use the low tier.
                default:
                    config = jarvisPoolConfigBean.low;
                    break;
            }
        }

        if (config != null) {
            corePoolSize = config.cps;
            scheduledCorePoolSize = config.scps;
            maxPoolSize = config.mps;
            bumpThreshold = config.bumps;
            keepAliveTime = config.katime;
            queueCapacity = config.wqc;
            sampleSize = config.tss;
        }
        else {
            // 无下发配置时按机型使用默认值
            switch (modelType) {
                // Example: a high-level device with no delivered tier gets core 32, scheduled core
                // 1, max 300, bump 30, keep-alive 3, queue capacity 8 and sampleSize 0.
                case HIGH_MODEL:
                    corePoolSize = 32;
                    scheduledCorePoolSize = 1;
                    maxPoolSize = 300;
                    bumpThreshold = 30;
                    keepAliveTime = 3;
                    queueCapacity = 8;
                    break;
                case MIDDLE_MODEL:
                    corePoolSize = 32;
                    scheduledCorePoolSize = 1;
                    maxPoolSize = 200;
                    bumpThreshold = 30;
                    keepAliveTime = 3;
                    queueCapacity = 8;
                    break;
                // Low-end defaults differ from the middle tier only in core size 24 and bump
                // threshold 20.
                default:
                    corePoolSize = 24;
                    scheduledCorePoolSize = 1;
                    maxPoolSize = 200;
                    bumpThreshold = 20;
                    keepAliveTime = 3;
                    queueCapacity = 8;
                    break;
            }
        }
    }

    @Override
    public int a() {
        return corePoolSize;
    }

    @Override
    public int b() {
        return scheduledCorePoolSize;
    }

    @Override
    public int c() {
        return maxPoolSize;
    }

    @Override
    public int d() {
        return bumpThreshold;
    }

    @Override
    public long e() {
        return keepAliveTime;
    }

    @Override
    public int f() {
        return queueCapacity;
    }

    @Override
    public long g() {
        return sampleSize;
    }

    @Override
    public b h() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3979778)) {
            return (b) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3979778);
        }

        // Each call returns a new reporter; it keeps no state of its own and consults clientConfig
        // on every callback.
        return new b() {
            @Override
            public void a(Map<String, Object> map) {
                // A degrade flag of 1 silences all reporting, including the whitelist log line.
                if (map == null || clientConfig.jarvisReporterDegrade == 1) {
                    return;
                }

                try {
                    // jtype stays -1 when the key is missing or not an Integer, which matches no
                    // whitelist entry unless one is configured with -1.
                    int jtype = -1;
                    Object jtypeObj = map.get("jtype");
                    if (jtypeObj instanceof Integer) {
                        jtype = (Integer) jtypeObj;
                    }
                    // A non-String butn value throws ClassCastException, which the catch below
                    // only logs, so that exception is not reported.
                    String butn = (String) map.get("butn");

                    if (!isWhitelisted(jtype, butn)) {  // 仅上报不在白名单的jarvis异常
                        HashMap<String, String> reportMap = new HashMap<>();
                        for (Map.Entry<String, Object> entry : map.entrySet()) {
                            // Every value goes through String.valueOf, so a null value is reported
                            // as the text null.
                            reportMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                        ReportHelper.report("jarvis_exception", reportMap);
                    }
                    else {
                        NativeLogger.info("BM-JarvisStrategy", "jarvis异常在白名单中");
                    }
                }
                catch (Exception e) {
                    NativeLogger.error("BM-JarvisStrategy", e);
                }
            }

            @Override
            public void a(String s) {
                NativeLogger.info("BM-JarvisStrategy", "jarvis reportLogan: " + s);
            }
        };
    }

    @Override
    public boolean i() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1238373)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1238373);
        }
        return NCAppInfo.isReady();
    }

    @Override
    public boolean j() {
        // Read from the held config on each call rather than cached like the pool values.
        return clientConfig.jarvisEnable == 1;
    }

    private boolean isWhitelisted(int jtype, String butn) {
        if (PatchProxy.isSupport(new Object[] { new Integer(jtype), butn }, this, changeQuickRedirect, 6189365)) {
            return (boolean) PatchProxy.accessDispatch(new Object[] { new Integer(jtype), butn }, this, changeQuickRedirect, 6189365);
        }

        // Normalization runs before the empty check, so the normalized name, not the raw one,
        // decides emptiness and is compared with the whitelist names.
        butn = ThreadDumper.normalizeThreadName(butn);

        List<JarvisExceptionBean> whitelist = clientConfig.jarvisExceptionWhiteList;
        // No whitelist or no thread name means the exception is never excused.
        if (whitelist == null || TextUtils.isEmpty(butn)) {
            return false;
        }
        // Only the first entry with a matching jtype decides: with two entries of jtype 2, a name
        // listed only in the second one is not whitelisted.
        for (JarvisExceptionBean bean : whitelist) {
            if (bean.jtype == jtype) {
                return bean.threadNames.contains(butn);
            }
        }

        return false;
    }
}
