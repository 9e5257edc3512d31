/*
 * WaybillRiderAssessTime holds assessed fetch and delivery times for a rider as plain ints with
 * getter and setter pairs. It has no patch hook and no checks, so every setter stores its argument
 * unchanged.
 */
package com.meituan.banma.bizcommon.waybill;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;

public class WaybillRiderAssessTime extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int countDownEndTime;
    /**
     * The earliest and latest pairs describe windows, but nothing here requires earliest to be
     * less than or equal to latest. A caller can set a window with latest below earliest and it is
     * stored as given.
     */
    public int earliestDeliveryTime;
    public int earliestFetchTime;
    /**
     * This value is independent of the window fields and is not derived from them.
     */
    public int expectDeliveryCost;
    public int latestDeliveryTime;
    public int latestFetchTime;

    public int getEarliestDeliveryTime() {
        return this.earliestDeliveryTime;
    }

    public void setEarliestDeliveryTime(int earliestDeliveryTime) {
        this.earliestDeliveryTime = earliestDeliveryTime;
    }

    public int getLatestDeliveryTime() {
        return this.latestDeliveryTime;
    }

    public void setLatestDeliveryTime(int latestDeliveryTime) {
        this.latestDeliveryTime = latestDeliveryTime;
    }

    public int getEarliestFetchTime() {
        return this.earliestFetchTime;
    }

    public void setEarliestFetchTime(int earliestFetchTime) {
        this.earliestFetchTime = earliestFetchTime;
    }

    public int getLatestFetchTime() {
        return this.latestFetchTime;
    }

    public void setLatestFetchTime(int latestFetchTime) {
        this.latestFetchTime = latestFetchTime;
    }

    public int getExpectDeliveryCost() {
        return this.expectDeliveryCost;
    }

    public void setExpectDeliveryCost(int expectDeliveryCost) {
        this.expectDeliveryCost = expectDeliveryCost;
    }

    public int getCountDownEndTime() {
        return this.countDownEndTime;
    }

    public void setCountDownEndTime(int countDownEndTime) {
        this.countDownEndTime = countDownEndTime;
    }
}
