/*
 * Builds the body of a diagnostic upload of recently collected Wi-Fi and cell features. addParams
 * calls buildDiagnoseJson, which drains four shared lists from LocateSourceInfo (two Wi-Fi, two
 * cell) and keeps only entries newer than five minutes. It wraps them with waybill ids, user ids
 * and a collection time in a one-element JSON array. If compressFlag is nonzero, the text is
 * gzipped and Base64-encoded; if that fails, compressFlag is reset to 0 so the compressed
 * parameter matches the plain text sent. Because the lists are cleared, each build consumes the
 * collected data.
 */
package com.meituan.banma.locate.report;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meituan.banma.base.net.engine.BaseRequest;
import com.meituan.banma.locate.LocateManager;
import com.meituan.banma.locate.bean.LocateSourceInfo;
import com.meituan.banma.locate.bean.LocateSourceInfo.CellInfo;
import com.meituan.banma.locate.bean.LocateSourceInfo.WifiInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class LocationDiagnoseRequest extends BaseRequest<ReportLocationResponse> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 0 sends plain JSON; any other value asks for gzip plus Base64. It must be set before
     * addParams, which may reset it to 0.
     */
    public int compressFlag;
    /**
     * Copied into the payload as the waybillIds property; null if never set.
     */
    public String waybillIds;

    public int getCompressFlag() {
        return this.compressFlag;
    }

    public LocationDiagnoseRequest setWaybillIds(String waybillIds2) {
        this.waybillIds = waybillIds2;
        return this;
    }

    public LocationDiagnoseRequest setCompressFlag(int compressFlag2) {
        this.compressFlag = compressFlag2;
        return this;
    }

    @Override
    public String getPath() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8599529)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8599529);
        }
        return "/report/diagnoseData";
    }

    @Override
    public String getHost() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13966599)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13966599);
        }
        return LocateManager.getBaseUrl();
    }

    @Override
    public void addParams(Map<String, Object> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 744805)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 744805);
            return;
        }
        // buildDiagnoseJson runs before compressFlag is read below, because it may lower the flag
        // to 0 when compression fails.
        String data = buildDiagnoseJson(getCompressFlag());
        if (!TextUtils.isEmpty(data)) {
            map.put("diagnoseData", data);
            map.put("compressed", Integer.valueOf(this.compressFlag));
        }
        // type is added even when no diagnoseData is.
        map.put("type", 2);
    }

    private String buildDiagnoseJson(int compressFlag2) {
        Object[] objArr = {Integer.valueOf(compressFlag2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5584366)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5584366);
        }
        LocateSourceInfo sourceInfo = LocateSourceInfo.getInstance();
        // Five minutes in milliseconds, compared against elapsedRealtime, so entry timestamps must
        // come from that same clock. Example: an entry stamped at now - 299999 is kept; one at now
        // - 300000 is dropped.
        long report_time_thresh = 300000;
        long now = SystemClock.elapsedRealtime();
        LinkedList<WifiInfo> tencentWifiInfos = sourceInfo.getTencentWifiInfos();
        JsonArray tencentWifiArray = new JsonArray();
        // Locks on the list itself. The clear inside the same block also drops entries older than
        // the window, so nothing is reported twice and stale entries are discarded unsent.
        synchronized (tencentWifiInfos) {
            for (WifiInfo wifiInfo : tencentWifiInfos) {
                if (now - wifiInfo.getTimestamp() < report_time_thresh) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("feature", wifiInfo.getFeature());
                    tencentWifiArray.add(jsonObject);
                }
            }
            tencentWifiInfos.clear();
        }
        LinkedList<CellInfo> tencentCellInfos = sourceInfo.getTencentCellInfos();
        JsonArray tencentCellArray = new JsonArray();
        synchronized (tencentCellInfos) {
            for (CellInfo cellInfo : tencentCellInfos) {
                if (now - cellInfo.getTimestamp() < report_time_thresh) {
                    JsonObject jsonObject2 = new JsonObject();
                    jsonObject2.addProperty("feature", cellInfo.getFeature());
                    tencentCellArray.add(jsonObject2);
                }
            }
            tencentCellInfos.clear();
        }
        LinkedList<WifiInfo> mtWifi = sourceInfo.getmMtWifiInfos();
        JsonArray mtWifiArray = new JsonArray();
        synchronized (mtWifi) {
            for (WifiInfo wifiInfo2 : mtWifi) {
                if (now - wifiInfo2.getTimestamp() < report_time_thresh) {
                    JsonObject jsonObject3 = new JsonObject();
                    jsonObject3.addProperty("feature", wifiInfo2.getFeature());
                    mtWifiArray.add(jsonObject3);
                }
            }
            mtWifi.clear();
        }
        LinkedList<CellInfo> mtCellInfos = sourceInfo.getMtCellInfos();
        JsonArray mtCellArray = new JsonArray();
        synchronized (mtCellInfos) {
            for (CellInfo cellInfo2 : mtCellInfos) {
                if (now - cellInfo2.getTimestamp() < report_time_thresh) {
                    JsonObject jsonObject4 = new JsonObject();
                    jsonObject4.addProperty("feature", cellInfo2.getFeature());
                    // Only entries from getMtCellInfos carry a time field besides the feature.
                    jsonObject4.addProperty("time", Long.valueOf(cellInfo2.getCurrTime()));
                    mtCellArray.add(jsonObject4);
                }
            }
            mtCellInfos.clear();
        }
        JsonObject wifiObj = new JsonObject();
        // Each array is stored as a JSON string rather than a nested array, and cellInfo and
        // wifiInfo are stringified the same way, so a reader must parse the text at each level.
        wifiObj.addProperty("tencentWifi", tencentWifiArray.toString());
        wifiObj.addProperty("mtWifi", mtWifiArray.toString());
        JsonObject cellObj = new JsonObject();
        cellObj.addProperty("tencentCell", tencentCellArray.toString());
        cellObj.addProperty("mtCell", mtCellArray.toString());
        JsonObject paramJsonObject = new JsonObject();
        paramJsonObject.addProperty("cellInfo", cellObj.toString());
        paramJsonObject.addProperty("wifiInfo", wifiObj.toString());
        paramJsonObject.addProperty("waybillIds", this.waybillIds);
        paramJsonObject.addProperty("sceneId", 1);
        paramJsonObject.addProperty("clientCollectTime", Long.valueOf(System.currentTimeMillis()));
        try {
            // Ids are parsed as longs. A non-numeric id throws, is caught, and that field is left
            // out without affecting the rest of the payload.
            if (!TextUtils.isEmpty(LocateManager.getInstance().getUniqueId())) {
                paramJsonObject.addProperty("mtUserId", Long.valueOf(LocateManager.getInstance().getUniqueId()));
            }
        } catch (Exception e) {
        }
        try {
            if (!TextUtils.isEmpty(LocateManager.getInstance().getUserId())) {
                paramJsonObject.addProperty("bmUserId", Long.valueOf(LocateManager.getInstance().getUserId()));
            }
        } catch (Exception e2) {
        }
        JsonArray finalArray = new JsonArray();
        finalArray.add(paramJsonObject);
        String result = finalArray.toString();
        if (compressFlag2 == 0) {
            return result;
        }
        String base64 = compressBase64(result);
        // Null or empty means compression failed. The plain text is returned and compressFlag is
        // set to 0 so addParams labels it uncompressed.
        if (TextUtils.isEmpty(base64)) {
            this.compressFlag = 0;
            return result;
        }
        return base64;
    }

    /**
     * Returns null for null or empty input or on an IOException. Otherwise it returns the gzip of
     * the string's default-charset bytes, Base64-encoded.
     */
    public static String compressBase64(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, 4283101)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, 4283101);
        } else if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            String baseStr = null;
            try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
                try (GZIPOutputStream gzip = new GZIPOutputStream(bos)) {
                    gzip.write(str.getBytes());
                    // Closing the gzip stream writes its trailer. bos is read only after that, or
                    // the output would be incomplete.
                    gzip.close();
                    // flags 10 = URL_SAFE | NO_WRAP
                    baseStr = Base64.encodeToString(bos.toByteArray(), 10);
                } catch (Throwable th) {
                    baseStr = null;
                    // Rethrown. An IOException is caught by the outer handlers below and yields
                    // null; other throwables reach the caller.
                    throw th;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            return baseStr;
        }
    }
}
