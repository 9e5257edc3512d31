/*
 * Base class for consumers that reload one kind of configuration; subclasses supply only reload.
 * dispatchNotice compares a notice's version with the one ConfigVersionManager holds. When they
 * differ, it either records the new version or runs reload, at once or after a delay. A handler
 * created here is bound to the main looper, is made on the first delayed reload and is reused
 * afterwards.
 */
package com.meituan.banma.bizcommon.configdispatcher.tasks;

import android.os.Handler;
import android.os.Looper;

import com.meituan.banma.bizcommon.configdispatcher.ConfigVersionManager;
import com.meituan.banma.bizcommon.configdispatcher.bean.ConfigNoticeResponseBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 功能描述：配置加载接口，由各个消费者（接收者）来实现具体配置加载任务
 */
public abstract class ConfigReloadTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Handler handler;

    public void dispatchNotice(ConfigNoticeResponseBean configNoticeResponseBean) {
        Object[] objArr = {configNoticeResponseBean};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11780130)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11780130);
            return;
        }
        long version = ConfigVersionManager.getInstance().getVersion(configNoticeResponseBean.type);
        // Equal versions mean nothing to do, and an update value other than 0 or 1 is ignored.
        if (null != configNoticeResponseBean && version != configNoticeResponseBean.version) {
            if (configNoticeResponseBean.update == 0) {
                // With update 0 the version is stored and no reload runs; for example, stored 4
                // and notice version 5 with update 0 stores 5.
                ConfigVersionManager.getInstance().setVersion(configNoticeResponseBean.type, configNoticeResponseBean.version);
            } else if (configNoticeResponseBean.update == 1) {
                // With update 1 the stored version is not changed here. reload receives the stored
                // version read above as its argument, along with the notice's delay.
                scheduleReload(version, configNoticeResponseBean.delay);
            }
        }
    }

    private void scheduleReload(final long version, int delaySeconds) {
        Object[] objArr = {new Long(version), Integer.valueOf(delaySeconds)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6388473)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6388473);
        } else if (delaySeconds <= 0) {
            reload(new String[]{String.valueOf(version)});
        } else {
            if (this.handler == null) {
                this.handler = new Handler(Looper.getMainLooper());
            }
            // The delay is widened to long before multiplying, so 5 seconds posts the reload 5000
            // ms later.
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ConfigReloadTask.this.reload(new String[]{String.valueOf(version)});
                }
            }, ((long) delaySeconds) * 1000);
        }
    }

    public abstract void reload(String... args);
}
