/*
 * Holds a configuration type and its version as request data for a config change notice, built
 * either empty or from both values.
 */
package com.meituan.banma.bizcommon.configdispatcher.bean;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 功能描述：配置变更通知接口请求，请求数据
 */
public class ConfigNoticeBean extends BaseBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    public int type; // 配置类型
    public long version; // 配置版本

    public ConfigNoticeBean() {
    }

    public ConfigNoticeBean(int type, long version) {
        Object[] objArr = {Integer.valueOf(type), Long.valueOf(version)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy.isSupport accepts these arguments, accessDispatch handles the call and the
        // early return leaves type and version at zero.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5761438)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5761438);
            return;
        }
        this.type = type;
        this.version = version;
    }
}
