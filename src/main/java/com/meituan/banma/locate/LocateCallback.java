/*
 * Contract for a locator that starts a fix when locate() is called, with a nested callback that
 * receives each resulting LocationInfo.
 */
package com.meituan.banma.locate;

import com.meituan.banma.locate.bean.LocationInfo;

public interface LocateCallback {
    /**
     * 定位入口
     */
    void locate();

    /**
     * 定位结果回调接口
     */
    interface LocationCallback {
        /**
         * @param locationInfo 定位的结果信息
         */
        void onLocated(LocationInfo locationInfo);
    }
}
