package com.meituan.banma.thread.jarvis;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;

public class JarvisPoolConfigBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Chosen by device level. A null tier makes JarvisStrategy fall back to its built-in defaults
     * for that level.
     */
    public Config high;
    public Config middle;
    public Config low;

    // 高中低端机共用同一个bean
    public static class Config extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int cps;        // core pool size
        public int scps;       // scheduled core pool size
        public int mps;        // max pool size
        public int bumps;      // bump阈值
        public int katime;     // 线程存活时间
        public int wqc;        // 队列容量
        /**
         * Copied into sampleSize. The built-in defaults never set it.
         */
        public int tss;
    }
}
