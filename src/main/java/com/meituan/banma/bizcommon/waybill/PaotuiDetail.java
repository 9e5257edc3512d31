/*
 * Describes a Paotui order's item: name, weight and value with their descriptions, fetch images,
 * business type, resend count and categories. isBuyAddressEmpty tests paotuiTag, and
 * getCategoryShortString reduces the category list to one label.
 */
package com.meituan.banma.bizcommon.waybill;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class PaotuiDetail extends BaseBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int PAOTUI_HAS_BUY_ADDRESS = 1;
    public static final int PAOTUI_HAS_NOT_BUY_ADDRESS = 2;
    public static final int BUSINESS_TYPE_SEND = 1;
    public static final int BUSINESS_TYPE_BUY = 2;

    public int paotuiTag; // 是否含有购买地
    public String itemName;
    public double weight;
    public String weightDesc;
    public double goodsValue;
    public String valueDesc;
    public ArrayList<String> fetchImages;
    public int businessType;
    public int goodsCodeReSendCount;
    public List<String> goodsCategoryList;

    public boolean isBuyAddressEmpty() {
        // Compares with the literal 2, the value of PAOTUI_HAS_NOT_BUY_ADDRESS, so a tag of 0 or 1
        // gives false.
        return this.paotuiTag == 2;
    }

    public String getCategoryShortString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 172186)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 172186);
        } else if (this.goodsCategoryList == null || this.goodsCategoryList.isEmpty()) {
            return "";
        } else {
            if (this.goodsCategoryList.size() == 1) {
                return this.goodsCategoryList.get(0);
            }
            return this.goodsCategoryList.get(0) + "等";
        }
    }
}
