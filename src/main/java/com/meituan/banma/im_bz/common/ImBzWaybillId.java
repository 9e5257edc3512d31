/*
 * Identifies a waybill either by a logistics order id or by a platform order id paired with a
 * platform id, and treats two instances as equal when either identifier matches. check and its two
 * helpers report whether at least one identifier is usable. Because equality can come from either
 * key, hashCode is constant, and separate per-key hash methods are provided.
 */
package com.meituan.banma.im_bz.common;

import android.text.TextUtils;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.banma.im_bz.request.waybill.base.WaybillIdentifiable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Objects;

public class ImBzWaybillId extends BaseBean implements WaybillIdentifiable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String logisticsOrderId;
    public String platformOrderId;
    public int platformId;

    public ImBzWaybillId(String logisticsOrderId, String platformOrderId, int platformId) {
        Object[] objArr = {logisticsOrderId, platformOrderId, new Integer(platformId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3438574)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3438574);
            return;
        }
        this.logisticsOrderId = logisticsOrderId;
        this.platformOrderId = platformOrderId;
        this.platformId = platformId;
    }

    public boolean check() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3184434)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3184434)).booleanValue();
        }
        // Usable when the logistics id is non-empty or the platform pair is complete.
        return checkLogisticsOrderId() || checkPlatformOrderId();
    }

    public boolean checkLogisticsOrderId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9401928)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9401928)).booleanValue();
        }
        return !TextUtils.isEmpty(this.logisticsOrderId);
    }

    public boolean checkPlatformOrderId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3689446)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3689446)).booleanValue();
        }
        // Unlike IMMsgExtension, no default platform is substituted: platformId 0 with order id P1
        // fails, while platformId 1 passes.
        return !TextUtils.isEmpty(this.platformOrderId) && this.platformId > 0;
    }

    @Override
    public boolean equals(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13731939)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13731939)).booleanValue();
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImBzWaybillId)) {
            return false;
        }
        ImBzWaybillId imBzWaybillId = (ImBzWaybillId) obj;
        // Matches on an equal non-empty logistics id, or on the same positive platform id with an
        // equal non-empty platform order id. So (L1,P1,1) equals (L1,P2,2) through the logistics
        // id, and (null,P1,1) equals (L9,P1,1) through the platform pair. Two distinct instances
        // with empty ids and platformId 0 are unequal.
        return (!TextUtils.isEmpty(this.logisticsOrderId) && Objects.equals(this.logisticsOrderId, imBzWaybillId.logisticsOrderId)) || (this.platformId > 0 && this.platformId == imBzWaybillId.platformId && !TextUtils.isEmpty(this.platformOrderId) && Objects.equals(this.platformOrderId, imBzWaybillId.platformOrderId));
    }

    @Override
    public int hashCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10142942)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10142942)).intValue();
        }
        // Two ids can be equal through either identifier alone, so no hash over those fields
        // agrees with equals; a constant keeps equal objects in the same bucket.
        return 0;
    }

    public int hashCodeWithLogisticsOrderId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Hash of the logistics id alone, which is 0 when the id is null.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13839005) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13839005)).intValue() : Objects.hashCode(this.logisticsOrderId);
    }

    public int hashCodeWithPlatformOrderId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // 31 times platformId plus the hash of the order id; for example, platformId 2 with a null
        // order id gives 62.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9734608) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9734608)).intValue() : (this.platformId * 31) + Objects.hashCode(this.platformOrderId);
    }
}
