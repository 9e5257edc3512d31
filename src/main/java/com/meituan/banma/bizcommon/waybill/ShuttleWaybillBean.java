/*
 * ShuttleWaybillBean holds the shuttle part of a waybill: a status code, timing and distance
 * values, and optional line and station views. getShuttleAddress joins the names from those two
 * views into one display string after a fixed prefix. Station coordinates are kept as scaled longs
 * and converted to degrees on demand.
 */
package com.meituan.banma.bizcommon.waybill;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShuttleWaybillBean extends BaseBean {
    /**
     * These are the codes that shuttleStatus can carry; nothing in this class compares against
     * them.
     */
    public static final int ALREADY_STATION_COLLECT = 40;
    public static final int WAIT_BUS_ARRIVE = 20;
    public static final int WAIT_BUS_COLLECT = 10;
    public static final int WAIT_BUS_SEND = 15;
    public static final int WAIT_STATION_COLLECT = 30;
    public static ChangeQuickRedirect changeQuickRedirect;
    public long deliverToBeginStationTime;
    public long recieveTime;
    public long shuttleDeliveryDistance;
    public ShuttleLineView shuttleLineView;
    public ShuttleStationView shuttleStationView;
    public int shuttleStatus;
    public long waybillShuttleId;

    public static class ShuttleLineView extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long shuttleLineId;
        public String shuttleLineName;
    }

    public static class ShuttleStationView extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long shuttleStationId;
        public String shuttleStationName;
        /**
         * Coordinates are kept as whole numbers scaled by one million. The getters below divide by
         * 1e6, so 116397128 becomes 116.397128.
         */
        public long shuttleStationlat;
        public long shuttleStationlng;

        public double getFormatStationlng() {
            return ((double) this.shuttleStationlng) / 1000000.0d;
        }

        public double getFormatStationlat() {
            return ((double) this.shuttleStationlat) / 1000000.0d;
        }
    }

    /**
     * The prefix is always present. The line name follows only if the line view exists, and "-"
     * plus the station name follows only if the station view exists. With line "A" and station "B"
     * the result is prefix + "A-B". With no line view it is prefix + "-B". A null name inside a
     * present view is appended by StringBuilder as the text "null".
     */
    public String getShuttleAddress() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ShuttleWaybillBean.changeQuickRedirect;
        // A registered patch supplies the whole return value and the builder code below is
        // skipped.
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 11564047)) {
            return (String) PatchProxy.accessDispatch(params, this, changeQuickRedirect, 11564047);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("[接力送]");
        if (this.shuttleLineView != null) {
            sb.append(this.shuttleLineView.shuttleLineName);
        }
        if (this.shuttleStationView != null) {
            sb.append("-");
            sb.append(this.shuttleStationView.shuttleStationName);
        }
        return sb.toString();
    }
}
