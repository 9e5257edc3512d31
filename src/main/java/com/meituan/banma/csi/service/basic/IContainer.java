package com.meituan.banma.csi.service.basic;

import com.meituan.banma.csi.annotation.ICsi;
import com.meituan.banma.csi.base.CsiDispatcher;
import com.meituan.banma.csi.bean.MrnPageInfoBean;

/**
 * The page containers: events to their pages and the page shown; null when none is registered.
 */
public interface IContainer extends ICsi {
    IContainer sInstance = CsiDispatcher.getService(IContainer.class);

    MrnPageInfoBean getCurMrnPageInfo();

    void postEvent(String name, String body);
}
