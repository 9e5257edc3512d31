/*
 * Plain data holder for the address result that IAddressInfo declares as the response of its
 * getAddressInfo and getAddressInfoSync APIs; it has only public fields and no behavior of its
 * own.
 */
package com.meituan.msi.addapter.cityinfo;

import com.google.gson.JsonObject;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@MsiSupport
public class AddressInfoResponse {

    public static ChangeQuickRedirect changeQuickRedirect;

    public long areaId;

    public long cityID;

    public String cityName;

    public String channel;

    public String name;

    public String address;

    public String addressTag;

    /**
     * Tags are kept as raw Gson JsonObject entries, so their keys are not fixed by this class.
     */
    public List<JsonObject> addressTagList;

    public String phone;

    public String gender;

    public String areaName;

    public String houseNumber;

    public String extraData;

    public String mapCategory;

    public long lastUseTime;

    public long createTime;

    public String encryptId;

    public int source;

    public String addressId;

    public boolean fromLocate;

    public float accuracy;

    public int type;

    /**
     * City-level coordinates sit in this nested object, separate from the top-level latitude and
     * longitude below.
     */
    public AddressCityInfo cityInfo;

    public int changeType;

    public double latitude;
    public double longitude;

    @MsiSupport
    public static class AddressCityInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public double latitude;
        public double longitude;
    }
}
