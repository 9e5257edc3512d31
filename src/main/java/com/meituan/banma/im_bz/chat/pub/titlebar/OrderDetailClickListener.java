/*
 * Click listener tied to one waybill record; a click passes that record and the clicked view to
 * PubTitleBarViews.onOrderClick, which opens order_detail for its orderId.
 */
package com.meituan.banma.im_bz.chat.pub.titlebar;

import android.view.View;

import com.meituan.banma.im_bz.request.waybill.pub.ImPubWaybillInfo;

public class OrderDetailClickListener implements View.OnClickListener {

    public final ImPubWaybillInfo.PubWaybillData waybillData;

    public OrderDetailClickListener(ImPubWaybillInfo.PubWaybillData waybillData) {
        this.waybillData = waybillData;
    }


    @Override
    public void onClick(View v) {
        PubTitleBarViews.onOrderClick(waybillData, v);
    }
}
