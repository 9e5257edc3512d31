/*
 * Holds extension fields parsed from a chat message's JSON: role, order and POI identifiers, city,
 * phone numbers and links, plus checks for whether enough order identity is present.
 * formatMsgExtension is the entry point: it turns a JSON string into an instance through
 * JsonUtils, or returns null. getPlatformId and getRoleType substitute defaults when the stored
 * value is 0, and the three order checks build on getPlatformId. Several methods first consult
 * PatchProxy and, when a replacement is registered for their id, run that instead of their body.
 */
package com.meituan.banma.im_bz.common;

import android.text.TextUtils;

import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.banma.base.common.utils.JsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class IMMsgExtension extends BaseBean {
    public static final int IM_ROLE_C = 2;
    public static final int IM_ROLE_D = 1;
    public static final int IM_ROLE_M = 3;
    /**
     * Sentinel values the constructor assigns to bmCityId and to both POI id fields.
     */
    public static final int INVALID_CITY_ID = 0;
    public static final int INVALID_POI_ID = -1;
    /**
     * Value getPlatformId returns in place of an unset platformId of 0.
     */
    public static final int WAIMAI_PLATFORM_ID = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<String> at;
    public int bmCityId;
    public String chatfid;
    public String customerPhone;
    public long poiID;
    public String poi_address;
    public String poi_id_str;
    public String role_logo_url;
    public String role_name;
    public String role_phone_number;
    public String source;
    public String view_url;
    public int im_role;
    public String order_id;
    public String version;
    public int platformId;
    public int roleType;
    public long poi_id;
    public String package_id;

    public IMMsgExtension() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = IMMsgExtension.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16064167)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16064167);
            return;
        }
        // Both POI id fields start at -1 (INVALID_POI_ID) and the city starts at 0
        // (INVALID_CITY_ID) unless a patch replaces the constructor.
        this.poiID = -1L;
        this.poi_id = -1L;
        this.bmCityId = 0;
    }

    public int getPlatformId() {
        // 0 counts as unset and maps to 1 (WAIMAI_PLATFORM_ID): a stored 0 returns 1, a stored 5
        // returns 5, and a negative value passes through unchanged.
        return this.platformId == 0 ? 1 : this.platformId;
    }

    public int getRoleType(int i) {
        // The caller supplies the fallback: with roleType 0, getRoleType(3) returns 3, and any
        // non-zero stored value wins.
        return this.roleType == 0 ? i : this.roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getChatfid() {
        return this.chatfid;
    }

    public void setChatfid(String chatfid) {
        this.chatfid = chatfid;
    }

    public String getCustomerPhone() {
        return this.customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public int getIm_role() {
        return this.im_role;
    }

    public void setIm_role(int im_role) {
        this.im_role = im_role;
    }

    public String getOrder_id() {
        return this.order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getRole_phone_number() {
        return this.role_phone_number;
    }

    public void setRole_phone_number(String role_phone_number) {
        this.role_phone_number = role_phone_number;
    }

    public List<String> getAt() {
        return this.at;
    }

    public void setAt(List<String> at) {
        this.at = at;
    }

    public long getPoi_id() {
        return this.poi_id;
    }

    public void setPoi_id(long poi_id) {
        Object[] objArr = {new Long(poi_id)};
        ChangeQuickRedirect changeQuickRedirect = IMMsgExtension.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 418982)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 418982);
        } else {
            this.poi_id = poi_id;
        }
    }

    public long getPoiID() {
        return this.poiID;
    }

    public void setPoiID(long poiID) {
        Object[] objArr = {new Long(poiID)};
        ChangeQuickRedirect changeQuickRedirect = IMMsgExtension.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11360152)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11360152);
        } else {
            this.poiID = poiID;
        }
    }

    public int getBmCityId() {
        return this.bmCityId;
    }

    public void setBmCityId(int bmCityId) {
        this.bmCityId = bmCityId;
    }

    public String getPoi_address() {
        return this.poi_address;
    }

    public void setPoi_address(String poi_address) {
        this.poi_address = poi_address;
    }

    /**
     * Returns poi_id_str as stored; no conversion happens here.
     */
    public String getPoiIdEncrypted() {
        return this.poi_id_str;
    }

    public String getView_url() {
        return this.view_url;
    }

    public void setView_url(String view_url) {
        this.view_url = view_url;
    }

    public static IMMsgExtension formatMsgExtension(String json) {
        Object[] objArr = {json};
        ChangeQuickRedirect changeQuickRedirect = IMMsgExtension.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13768346)) {
            return (IMMsgExtension) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13768346);
        }
        // Null or empty input returns null without reaching the parser.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        IMMsgExtension extension;
        try {
            extension = JsonUtils.fromJson(json, IMMsgExtension.class);
        } catch (Exception e) {
            Logger.error(BaseBean.TAG, "parse im extension error, msg:" + e.getMessage());
            extension = null;
        }
        return extension;
    }

    public boolean checkOrderCBDExtension() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = IMMsgExtension.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3055156)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3055156)).booleanValue();
        }
        // package_id alone is enough; otherwise order_id must be non-empty. Because getPlatformId
        // maps 0 to 1, the platform test fails only for a negative stored id: order_id A1 with
        // platformId 0 passes, and with platformId -2 it fails.
        return !TextUtils.isEmpty(this.package_id) || (!TextUtils.isEmpty(this.order_id) && getPlatformId() > 0);
    }

    public boolean checkOrderSingleExtension() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = IMMsgExtension.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12612902)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12612902)).booleanValue();
        }
        // Same rule as the check above, with chatfid in place of order_id.
        return !TextUtils.isEmpty(this.package_id) || (!TextUtils.isEmpty(this.chatfid) && getPlatformId() > 0);
    }

    public boolean checkOrderExtension() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = IMMsgExtension.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6730516)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6730516)).booleanValue();
        }
        // True when either check passes; the single check runs only if the CBD check failed.
        return checkOrderCBDExtension() || checkOrderSingleExtension();
    }
}
