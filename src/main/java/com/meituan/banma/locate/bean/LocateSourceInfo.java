/*
 * Keeps four bounded histories of Wi-Fi and cell fingerprints: one pair fed from TencentLocation
 * fixes and one from MtLocation fixes, all on a lazily created shared instance. Callers take the
 * instance from getInstance and pass each fix to addInfoFromTencent or addInfoFromMt. Those
 * methods trim the matching lists from the head before appending, so each list keeps its newest
 * entries in arrival order. WifiInfo builds a pipe-separated feature string from the fix's extras,
 * while CellInfo wraps a feature the caller supplies. Both stamp boot-relative and wall-clock
 * times when built, and the getters hand out the lists themselves rather than copies.
 */
package com.meituan.banma.locate.bean;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dianping.codelog.Utils.DebugUtils;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.map.geolocation.TencentLocation;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wifi,基站等定位源信息
 */
public class LocateSourceInfo extends BaseBean {
    public static final String TAG = "LocateSourceInfo";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Upper bound per list: the add methods first cut a list to MAX_SIZE_LIMIT - 1 entries and
     * then append one, so those methods never grow a list past 100.
     */
    public static final int MAX_SIZE_LIMIT = 100;
    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    public static volatile LocateSourceInfo mInstance;
    public LinkedList<WifiInfo> mTencentWifiInfos;//手Q给的Wifi信息
    public LinkedList<WifiInfo> mMtWifiInfos;//美团给的Wifi信息
    public LinkedList<CellInfo> mTencentCellInfos;//手Q给的基站信息
    public LinkedList<CellInfo> mMtCellInfos;//美团给的基站信息

    public static LocateSourceInfo getInstance() {
        // When a patch is registered under this method's id, PatchProxy handles the call and the
        // body below is skipped; the same guard recurs in the constructors and in the non-getter
        // methods below.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 15031599)) {
            return (LocateSourceInfo) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 15031599);
        }
        // The unlocked check avoids taking the lock once the instance exists; the second check
        // inside the lock stops two racing threads from each creating one.
        if (mInstance == null) {
            synchronized (LocateSourceInfo.class) {
                if (mInstance == null) {
                    mInstance = new LocateSourceInfo();
                }
            }
        }
        return mInstance;
    }

    public LocateSourceInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9473488)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9473488);
            return;
        }
        // Code in this class never reassigns these lists, which lets the add methods use each list
        // as its own lock.
        mTencentWifiInfos = new LinkedList<>();
        mMtWifiInfos = new LinkedList<>();
        mTencentCellInfos = new LinkedList<>();
        mMtCellInfos = new LinkedList<>();
    }

    /**
     * Returns the live list; code that iterates it while fixes are being added should synchronize
     * on the list, as the add methods do.
     */
    public LinkedList<WifiInfo> getTencentWifiInfos() {
        return mTencentWifiInfos;
    }

    public LinkedList<WifiInfo> getmMtWifiInfos() {
        return mMtWifiInfos;
    }

    public LinkedList<CellInfo> getTencentCellInfos() {
        return mTencentCellInfos;
    }

    public LinkedList<CellInfo> getMtCellInfos() {
        return mMtCellInfos;
    }

    public void addInfoFromTencent(Context context, TencentLocation location, String feature) {
        if (PatchProxy.isSupport(new Object[]{context, location, feature}, this, changeQuickRedirect, 4232268)) {
            PatchProxy.accessDispatch(new Object[]{context, location, feature}, this, changeQuickRedirect, 4232268);
            return;
        }
        // A null fix records nothing and also skips the debug logging.
        if (location == null) {
            return;
        }

        // Only non-gps fixes are recorded; a gps fix leaves both lists untouched but still reaches
        // the debug logging.
        if (!"gps".equals(location.getProvider())) {
            // Each list is locked separately, so the cell and Wi-Fi lists are not updated as one
            // atomic pair.
            synchronized (mTencentCellInfos) {
                int mCellInfoSize = mTencentCellInfos.size();
                // The loop runs size - 99 times once size reaches 100: size 100 removes 1 and size
                // 102 removes 3, leaving 99, so the append brings the list to at most 100.
                for (int i = mCellInfoSize; i >= MAX_SIZE_LIMIT; i--) {
                    mTencentCellInfos.removeFirst();
                }
                // The cell list is trimmed even when feature is empty, but then nothing is
                // appended.
                if (!TextUtils.isEmpty(feature)) {
                    mTencentCellInfos.add(new CellInfo(feature));
                }
            }


            synchronized (mTencentWifiInfos) {
                int mWifiInfoSize = mTencentWifiInfos.size();
                for (int i = mWifiInfoSize; i >= MAX_SIZE_LIMIT; i--) {
                    mTencentWifiInfos.removeFirst();
                }
                // A WifiInfo is appended for every recorded fix, even when the extras yield no
                // fingerprint and its feature stays null.
                mTencentWifiInfos.add(new WifiInfo(location));
            }
        }

        // The sizes are read outside the locks, so the logged values are only a snapshot.
        if (DebugUtils.isDebug(context)) {
            Logger.log(TAG, "tencent WiFi size " + mTencentWifiInfos.size());
            Logger.log(TAG, "tencent Cell size " + mTencentCellInfos.size());
            Logger.log(TAG, "to String: " + toString());
        }
    }

    public void addInfoFromMt(Context context, MtLocation location, String feature) {
        if (PatchProxy.isSupport(new Object[]{context, location, feature}, this, changeQuickRedirect, 9290283)) {
            PatchProxy.accessDispatch(new Object[]{context, location, feature}, this, changeQuickRedirect, 9290283);
            return;
        }
        if (location == null) {
            return;
        }
        // Works like addInfoFromTencent but for MtLocation fixes, except that the provider skipped
        // here is "mars" rather than "gps".
        if (!"mars".equals(location.getProvider())) {
            synchronized (mMtCellInfos) {
                int mCellInfoSize = mMtCellInfos.size();
                for (int i = mCellInfoSize; i >= MAX_SIZE_LIMIT; i--) {
                    mMtCellInfos.removeFirst();
                }
                if (!TextUtils.isEmpty(feature)) {
                    mMtCellInfos.add(new CellInfo(feature));
                }
            }


            synchronized (mMtWifiInfos) {
                int mWifiInfoSize = mMtWifiInfos.size();
                for (int i = mWifiInfoSize; i >= MAX_SIZE_LIMIT; i--) {
                    mMtWifiInfos.removeFirst();
                }
                mMtWifiInfos.add(new WifiInfo(location));
            }
        }

        if (DebugUtils.isDebug(context)) {
            Logger.log(TAG, "mt WiFi size " + mMtWifiInfos.size());
            Logger.log(TAG, "mt Cell size " + mMtCellInfos.size());
            Logger.log(TAG, "to String: " + toString());
        }
    }

    /**
     * 扫描结果的时间戳（开机以来的毫秒数），不可用时返回 -1
     */
    public static long getSubAge(ScanResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, null, changeQuickRedirect, 13844593)) {
            return (long) PatchProxy.accessDispatch(new Object[]{result}, null, changeQuickRedirect, 13844593);
        }
        if (result == null) {
            return -1L;
        }
        // ScanResult.timestamp exists from API 17 and counts microseconds since boot; dividing by
        // 1000 gives milliseconds, for example 5,000,000 becomes 5000.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return result.timestamp / 1000L;
        }
        return -1L;
    }

    /**
     * 代表一次定位需要用到的wifi信息
     */
    public class WifiInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Milliseconds since boot from SystemClock.elapsedRealtime, which wall-clock changes do
         * not affect; currTime is the wall-clock time taken at the same moment.
         */
        public long timestamp;
        public long currTime;
        /**
         * Pipe-separated fingerprint with a "|" after every value; it stays null when the extras
         * yield nothing.
         */
        public String feature;

        public WifiInfo(TencentLocation location) {
            // As an inner class, each WifiInfo holds its enclosing LocateSourceInfo, which is why
            // that instance is passed to the patch hook along with the location.
            if (PatchProxy.isSupport(new Object[]{LocateSourceInfo.this, location}, this, changeQuickRedirect, 10116067)) {
                PatchProxy.accessDispatch(new Object[]{LocateSourceInfo.this, location}, this, changeQuickRedirect, 10116067);
                return;
            }
            // Parses the "raw_data" JSON from the extras and, for each entry of its "WIFIS" array,
            // appends mac, rssi and ts, each followed by "|"; for example, mac m1, rssi -50 and ts
            // 7 give "m1|-50|7|".
            Bundle bundle = location.getExtra();
            if (bundle != null) {
                String raw_data = bundle.getString("raw_data");
                if (!TextUtils.isEmpty(raw_data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(raw_data);
                        if (jsonObject.has("WIFIS")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("WIFIS");
                            int len = jsonArray.length();
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < len; i++) {
                                JSONObject json = (JSONObject) jsonArray.get(i);
                                // A missing key is skipped without padding, so the positions of
                                // values can shift from one entry to the next.
                                if (json.has("mac")) {
                                    sb.append(json.getString("mac")).append("|");
                                }
                                if (json.has("rssi")) {
                                    sb.append(json.getString("rssi")).append("|");
                                }
                                if (json.has("ts")) {
                                    sb.append(json.getString("ts")).append("|");
                                }
                            }
                            // feature is set only after the whole array has been read; a parse
                            // error or a non-object element throws, gets logged, and leaves
                            // feature null.
                            this.feature = sb.toString();
                        }
                    } catch (Exception e) {
                        Logger.logException(TAG, e);
                    }
                }
            }

            // Both times are stamped even when parsing failed or found no Wi-Fi data.
            this.timestamp = SystemClock.elapsedRealtime();
            this.currTime = System.currentTimeMillis();
        }

        public WifiInfo(MtLocation location) {
            if (PatchProxy.isSupport(new Object[]{LocateSourceInfo.this, location}, this, changeQuickRedirect, 2467275)) {
                PatchProxy.accessDispatch(new Object[]{LocateSourceInfo.this, location}, this, changeQuickRedirect, 2467275);
                return;
            }
            // Takes the "wifiInfo" ScanResult list and appends BSSID, signal level and getSubAge
            // for each scan; for example, BSSID b1 at level -60 with timestamp 3,000,000 gives
            // "b1|-60|3000|".
            Bundle bundle = location.getExtras();
            if (bundle != null) {
                ArrayList<ScanResult> wifiInfo = bundle.getParcelableArrayList("wifiInfo");
                // A missing or empty list leaves feature null.
                if (wifiInfo != null && wifiInfo.size() > 0) {
                    StringBuffer sb = new StringBuffer();
                    for (ScanResult scanResult : wifiInfo) {
                        sb.append(scanResult.BSSID).append("|");
                        sb.append(scanResult.level).append("|");
                        sb.append(getSubAge(scanResult)).append("|");
                    }
                    this.feature = sb.toString();
                }
            }
            this.timestamp = SystemClock.elapsedRealtime();
            this.currTime = System.currentTimeMillis();
        }

        public long getTimestamp() {
            return timestamp;
        }

        public long getCurrTime() {
            return currTime;
        }

        public String getFeature() {
            return feature;
        }
    }

    /**
     * 代表一次定位需要用到的基站信息
     */
    public class CellInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long timestamp;
        public long currTime;
        public String feature;

        public CellInfo(String feature) {
            if (PatchProxy.isSupport(new Object[]{LocateSourceInfo.this, feature}, this, changeQuickRedirect, 8034003)) {
                PatchProxy.accessDispatch(new Object[]{LocateSourceInfo.this, feature}, this, changeQuickRedirect, 8034003);
                return;
            }
            // Stored exactly as passed; the add methods above only build a CellInfo for a
            // non-empty feature.
            this.feature = feature;
            this.timestamp = SystemClock.elapsedRealtime();
            this.currTime = System.currentTimeMillis();
        }

        public long getTimestamp() {
            return timestamp;
        }

        public long getCurrTime() {
            return currTime;
        }

        public String getFeature() {
            return feature;
        }
    }
}
