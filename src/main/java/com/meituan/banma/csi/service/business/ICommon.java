package com.meituan.banma.csi.service.business;

import com.meituan.banma.csi.annotation.ICsi;
import com.meituan.banma.csi.base.CsiDispatcher;

/**
 * Business state of the web pages; null when no implementation is registered.
 */
public interface ICommon extends ICsi {
    ICommon sInstance = CsiDispatcher.getService(ICommon.class);

    String getCurH5PageInfo();
}
