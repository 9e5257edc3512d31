/*
 * Stores latitude and longitude as integers scaled by one million. getFormatLat and getFormatLng
 * divide them back to decimals; for example, lat 39915000 gives 39.915.
 */
package com.meituan.banma.bizcommon.waybill;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;

public class NavigatePoint extends BaseBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    public double getFormatLat() {
        return ((double) this.lat) / 1000000.0d;
    }

    public double getFormatLng() {
        return ((double) this.lng) / 1000000.0d;
    }

    public int lat;
    public int lng;
}
