package com.meituan.banma.csi.bean;

import com.meituan.banma.base.common.model.BaseBean;

/**
 * The page shown in the current container.
 */
public class MrnPageInfoBean extends BaseBean {
    public String bundleName;
    public String componentName;
}
