/*
 * Process-wide singleton that schedules diagnostic uploads and reports locate timeouts.
 * ReportHandler runs on the main looper. Message 0 restarts a five-minute timer, and message 1
 * sends a LocationDiagnoseRequest with the static waybill ids and the compression type from
 * typeProvider. Both messages are ignored while the client config's locateSourceInfoSwitch is 0. A
 * config subscription made in the constructor unregisters locationReceiver from context when the
 * switch turns 0. context, locationReceiver and typeProvider are public fields that must be
 * assigned before they are used.
 */
package com.meituan.banma.locate.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.ArrayMap;

import com.dianping.codelog.Utils.AppUtils;
import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.base.net.engine.BanmaNetError;
import com.meituan.banma.base.net.engine.BaseBanmaResponse;
import com.meituan.banma.base.net.engine.ResponseListener;
import com.meituan.banma.locate.bean.LocationErrorInfo;
import com.meituan.banma.locate.data.LocateSceneConfigModel;
import com.meituan.banma.locate.monitor.LocateMonitor;
import com.meituan.banma.sceneconfig.scene.BaseSceneConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class LocationReportManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read when the upload is sent, not when it is scheduled.
     */
    public static String waybillIds;
    private static final String TAG = "LocationReportManager";
    public BroadcastReceiver locationReceiver;
    public List cachedLocations;
    public Context context;
    public int failCount;
    public Handler mainHandler;
    public Handler reportHandler;
    /**
     * Supplies compressFlag for each upload: 0 for plain JSON, nonzero for gzip plus Base64.
     */
    public CompressTypeProvider typeProvider;

    public interface CompressTypeProvider {
        int getType();
    }

    public class ReportHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ReportHandler(Looper looper) {
            super(looper);
            Object[] objArr = {LocationReportManager.this, looper};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 511607)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 511607);
            }
        }

        @Override
        public void handleMessage(Message message) {
            Object[] objArr = {message};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15647534)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15647534);
                return;
            }
            // Checked on every message, so turning the switch off also cancels a pending upload
            // when its delayed message arrives.
            int switchValue = LocateSceneConfigModel.getInstance().getClientConfig().locateSourceInfoSwitch;
            if (switchValue == 0) {
                Logger.debug(LocationReportManager.TAG, "locateSourceInfoSwitch 0");
                return;
            }
            Logger.debug(LocationReportManager.TAG, "locateSourceInfoSwitch 1");
            // what 0 is a trigger and what 1 is the upload. Example: triggers at 0 and 2 minutes
            // produce a single upload at 7 minutes.
            if (message.what == 0) {
                // restart the delay so only the latest trigger leads to a report
                if (hasMessages(1)) {
                    removeMessages(1);
                }
                sendEmptyMessageDelayed(1, 300000);
            } else if (message.what == 1) {
                // A failure is only logged, with no retry scheduled, and a successful response is
                // ignored.
                new LocationDiagnoseRequest().setWaybillIds(LocationReportManager.getWaybillIds())
                    .setCompressFlag(LocationReportManager.this.typeProvider.getType())
                    .setListener(new ResponseListener() {

                        @Override
                        public void onResponse(BaseBanmaResponse baseBanmaResponse) {
                        }

                        @Override
                        public void onError(BanmaNetError banmaNetError) {
                            Logger.info(LocationReportManager.TAG, "Failed to report location " + banmaNetError.msg);
                        }
                    }).build().execute();
            }
        }
    }

    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final LocationReportManager INSTANCE = new LocationReportManager();
    }

    private LocationReportManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12538956)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12538956);
            return;
        }
        this.failCount = 0;
        this.cachedLocations = new ArrayList();
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Both handlers use the main looper, so handleMessage runs on the main thread.
        this.reportHandler = new ReportHandler(Looper.getMainLooper());
        // The subscription lasts as long as the singleton. It only unregisters; turning the switch
        // back on does not re-register anything here.
        LocateSceneConfigModel.getInstance().getClientConfig().getSceneConfigBehavior().subscribe(new Action1<BaseSceneConfig>() {

            @Override
            public void call(BaseSceneConfig baseSceneConfig) {
                if (LocateSceneConfigModel.getInstance().getClientConfig().locateSourceInfoSwitch == 0) {
                    unregisterReportReceiver(LocationReportManager.this.context);
                }
            }
        });
    }

    /**
     * Does nothing when either the context or the receiver is null, and in debug builds logs which
     * one was null. Otherwise it unregisters and clears the field, so a second call does nothing.
     */
    public void unregisterReportReceiver(Context context2) {
        Object[] objArr = {context2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1808130)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1808130);
        } else if (context2 == null || this.locationReceiver == null) {
            if (AppUtils.isDebug(context2)) {
                StringBuilder sb = new StringBuilder();
                sb.append(context2 == null ? "context is null" : "");
                sb.append(this.locationReceiver == null ? "mReceiver is null" : "");
                Logger.debug(TAG, sb.toString());
            }
        } else {
            context2.unregisterReceiver(this.locationReceiver);
            this.locationReceiver = null;
            Logger.debug(TAG, "unregisterReportLocSourceReceiver");
        }
    }

    /**
     * retryTimes is stored under the key provider and errorCode under locateType. Nothing is
     * reported when errorCode equals LocationErrorInfo.TYPE_INTIME.
     */
    public void reportLocateTimeout(int retryTimes, int errorCode, long timeGap) {
        Object[] objArr = {Integer.valueOf(retryTimes), Integer.valueOf(errorCode), Long.valueOf(timeGap)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3449009)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3449009);
        } else if (errorCode != LocationErrorInfo.TYPE_INTIME) {
            ArrayMap<String, Object> dataMap = new ArrayMap<>();
            dataMap.put("provider", Integer.valueOf(retryTimes));
            dataMap.put("locateType", Integer.valueOf(errorCode));
            dataMap.put("gap", Long.valueOf(timeGap));
            LocateMonitor.getInstance().reportEvent("locateTimeout", dataMap);
        }
    }

    /**
     * SingletonHolder defers construction to the first call, and class initialization ensures it
     * happens only once.
     */
    public static LocationReportManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static Context getContext(LocationReportManager manager) {
        return manager.context;
    }

    public static CompressTypeProvider getTypeProvider(LocationReportManager manager) {
        return manager.typeProvider;
    }

    public static String getWaybillIds() {
        return waybillIds;
    }
}
