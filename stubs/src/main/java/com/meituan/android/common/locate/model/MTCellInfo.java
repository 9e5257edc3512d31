/*
 * Stand-in for the Meituan locate SDK's cell sample, as a fix's extras list it under "cellInfo".
 */
package com.meituan.android.common.locate.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MTCellInfo implements Parcelable {
    public String radio_type;
    public int rss;
    public int mcc;
    public int mnc;
    public long lac;
    public long cid;
    public long bid;
    public long nid;
    public long sid;
    public long cgiage;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(radio_type);
        dest.writeInt(rss);
        dest.writeInt(mcc);
        dest.writeInt(mnc);
        dest.writeLong(lac);
        dest.writeLong(cid);
        dest.writeLong(bid);
        dest.writeLong(nid);
        dest.writeLong(sid);
        dest.writeLong(cgiage);
    }
}
