/*
 * Holds the response for one configuration type: its latest version, an update flag and a delay in
 * seconds. ConfigReloadTask.dispatchNotice uses these to choose between only recording the version
 * and scheduling a reload.
 */
package com.meituan.banma.bizcommon.configdispatcher.bean;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 功能描述：配置变更通知接口响应返回数据
 */
public class ConfigNoticeResponseBean extends BaseBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    public int type; // 配置类型
    public long version;
    public int update; // 是否需要更新(0 不需要 ； 1 需要)
    public int delay; // 更新时间延时，单位秒。

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5813690)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5813690);
        }
        // For type=3, version=10, update=1, delay=5 this gives ConfigNoticeResponseBean{type=3,
        // version=10, update=1, delay=5}.
        return "ConfigNoticeResponseBean{type=" + this.type + ", version=" + this.version + ", update=" + this.update +
                ", delay=" + this.delay + '}';
    }
}
