/*
 * Turns four incoming streams (lx analytics events, exposure mv timestamp events, gesture records
 * and sensor batches) into this module's record beans and hands each one to the DataCallback
 * passed to the constructor. register subscribes this single instance to every source. The
 * exposure source is added only with a non-null config, and the sensor source only in the app's
 * main process. Each callback wraps its parsing in a Runnable handed to ThreadDispatcher and ends
 * in one DataCallback method per stream. lx events pass EventFilter, are built field by field with
 * defaults and flattened into separator-delimited strings according to DataConfig's mode, and are
 * also sent to MonitorManager. The static appLaunchId is shared: lx events write it and gesture
 * beans read it.
 */
package com.meituan.android.common.aidata.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.common.aidata.AIData;
import com.meituan.android.common.aidata.cache.CacheManager;
import com.meituan.android.common.aidata.cache.result.CacheRow;
import com.meituan.android.common.aidata.config.ConfigManager;
import com.meituan.android.common.aidata.config.DataConfig;
import com.meituan.android.common.aidata.core.ThreadDispatcher;
import com.meituan.android.common.aidata.data.api.DataSource;
import com.meituan.android.common.aidata.data.api.DataSourceConfig;
import com.meituan.android.common.aidata.data.bean.SensorBean;
import com.meituan.android.common.aidata.database.DatabaseManager;
import com.meituan.android.common.aidata.entity.RttEnvKeys;
import com.meituan.android.common.aidata.monitor.MonitorManager;
import com.meituan.android.common.aidata.utils.AppUtil;
import com.meituan.android.common.aidata.utils.CollectionUtil;
import com.meituan.android.common.aidata.utils.DeviceIdUtil;
import com.meituan.android.common.aidata.utils.JsonParser2;
import com.meituan.android.common.aidata.utils.Logger;
import com.meituan.android.common.aidata.utils.NumberUtil;
import com.meituan.android.common.statistics.dispatcher.EventManager;
import com.meituan.android.common.statistics.dispatcher.FilterConfig;
import com.meituan.android.common.statistics.dispatcher.IEventCallback;
import com.meituan.android.common.statistics.exposure.ExposureMvTimeStampManager;
import com.meituan.android.common.statistics.exposure.ExposureStatisticInfo;
import com.meituan.android.common.statistics.exposure.ExposureStatisticsManager;
import com.meituan.android.common.statistics.gesture.GestureManager;
import com.meituan.android.common.statistics.gesture.data.GestureEntity;
import com.meituan.android.common.statistics.sensor.ISensorDispatcher;
import com.meituan.android.common.statistics.sensor.SensorCollectManager;
import com.sankuai.common.utils.ProcessUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object implements every upstream callback interface, so the event, mv, gesture and sensor
 * paths all deliver through the same dataCallback field.
 */
public class LxDataSource implements DataSource, IEventCallback, ExposureMvTimeStampManager.IExposureMvEvent, GestureManager.IGestureListener, ISensorDispatcher {

    // 最近一次从lx数据中获取的app_launch_id
    public static String appLaunchId = "";

    /**
     * Shared destination for all four streams; it is public and non-final, so a caller can swap it
     * after construction.
     */
    public DataCallback dataCallback;

    /**
     * EventFilter.init is called here, before register can subscribe this object and before
     * onEvent can reach EventFilter.accept.
     */
    public LxDataSource(@NonNull DataCallback dataCallback) {
        this.dataCallback = dataCallback;
        EventFilter.init();
    }

    /**
     * With a null config both the lx event subscription and the exposure mv listener are skipped,
     * but gestures are still registered. Sensor batches are subscribed only when the context
     * belongs to the main process, so other processes never receive dispatch calls.
     */
    @Override
    public void register(DataSourceConfig config) {
        //注册lx数据流接受回调
        if (config != null) {
            // The filter config is cast to FilterConfig; a config holding any other type throws
            // ClassCastException here, before any listener is registered.
            EventManager.getInstance().subscribeData((FilterConfig) config.getFilterConfig(), this);
            ExposureMvTimeStampManager.getInstance().register(this);
        }
        GestureManager.getInstance().register(this);
        if (ProcessUtils.isMainProcess(AIData.getContext())) {
            Logger.e("LxDataSource", (Object) "aidata register lx sensor dispatcher");
            SensorCollectManager.getInstance().registerSensor(this);
        }
    }

    /**
     * A sensor batch is one object carrying a 'sensor' array and a 'collect_id'; the parsing below
     * runs inside a Runnable passed to ThreadDispatcher.post.
     */
    @Override
    public void dispatch(final JSONObject data) {
        if (data == null) {
            return;
        }
        ThreadDispatcher.post(new Runnable() {
            @Override
            public void run() {
                Logger.d("LxDataSource", "receive sensor, timestamp=" + System.currentTimeMillis() + ", data=" + (data == null ? "null" : data.toString()));
                JSONArray sensorList = data.optJSONArray("sensor");
                String collectId = data.optString("collect_id");//本轮采集id
                // A missing 'sensor' array delivers nothing, while an empty array still calls
                // onSensor with an empty list.
                if (sensorList != null) {
                    List<SensorBean> beans = new ArrayList<>();
                    for (int i = 0; i < sensorList.length(); i++) {
                        // Entries that are not JSON objects come back null from optJSONObject and
                        // are dropped, so beans can be shorter than sensorList.
                        SensorBean bean = toSensorBean(sensorList.optJSONObject(i));
                        if (bean != null) {
                            // Every bean of one batch gets the batch's collect_id; optString
                            // yields "" when the key is absent.
                            bean.collect_id = collectId;//绑定本轮采集id
                            beans.add(bean);
                        }
                    }
                    dataCallback.onSensor(beans);
                }
            }
        });
    }

    /**
     * Maps the abbreviated keys of one reading to bean fields. Readings stay strings via
     * optString, so absent keys become "" rather than null.
     */
    private SensorBean toSensorBean(JSONObject data) {
        if (data == null) {
            return null;
        }
        SensorBean bean = new SensorBean();
        // optLong yields 0 when seq is missing or not numeric.
        bean.seq = data.optLong("seq");
        try {
            // tm is read as a string and then parsed: "123" gives 123, while a missing tm ("")
            // throws NumberFormatException, which is swallowed so collect_tm keeps the bean's
            // default.
            bean.collect_tm = Long.parseLong(data.optString("tm"));
        } catch (NumberFormatException e) {
            //ignore
        }
        //关键：采集绑定pv_cid
        bean.pv_cid = data.optString("pv_cid");
        bean.temperate = data.optString("temp");
        bean.light = data.optString("l");
        bean.pressure = data.optString("p");
        bean.pro = data.optString("pro");
        bean.humidity = data.optString("h");
        bean.accelerate = data.optString("ac");
        bean.linear_accelerate = data.optString("l_ac");
        bean.gravity = data.optString("g");
        bean.gyroscope = data.optString("gyr");
        bean.magnetic = data.optString("mag");
        bean.vector = data.optString("vec");
        return bean;
    }

    /**
     * The enable switch is checked on the caller's thread, so a disabled switch costs only a log
     * line and nothing is queued.
     */
    @Override
    public void onEvent(final String eventJson) {
        boolean enabled = ConfigManager.getInstance().isMVTimeStampEventEnabled();
        Logger.d("LxDataSource", "receive mv event:\n" + eventJson + "\n and process is enabled: " + enabled);
        if (!enabled) {
            return;
        }
        ThreadDispatcher.execute(new Runnable() {
            @Override
            public void run() {
                // If parsing yields null, buildMvEvent returns null and no event is delivered.
                JSONObject data = JsonParser2.parse(eventJson, null);
                MvTimeStampEvent event = buildMvEvent(data);
                if (event != null) {
                    dataCallback.onMvEvent(event);
                }
            }
        });
    }

    /**
     * Returns null unless mreq_id is non-empty and current_tm is positive. A built event may still
     * carry null durationGaps when no usable BaseTable row exists.
     */
    @Nullable
    private static MvTimeStampEvent buildMvEvent(@Nullable JSONObject data) {
        if (data == null) {
            return null;
        }
        MvTimeStampEvent re = null;
        String mReqId = data.optString("mreq_id");
        long currentTm = data.optLong("current_tm");
        // A missing current_tm reads as 0 through optLong and is rejected, exactly like an
        // explicit 0 or a negative value.
        if (!TextUtils.isEmpty(mReqId) && currentTm > 0) {
            re = new MvTimeStampEvent();
            re.mvReqId = mReqId;
            re.currentTm = currentTm;
            re.durationGaps = queryMvDurationGaps(mReqId, currentTm);
        } else {
            Logger.d("LxDataSource", "mv event invalid");
        }
        return re;
    }

    /**
     * Returns the stored gap list with one new gap appended, as a JSON array string. It returns
     * null when no row matches, when last_md_tm is 0, or when any step throws.
     */
    @Nullable
    private static String queryMvDurationGaps(String mvReqId, long currentTm) {
        // Single quotes in the id are doubled so the id stays inside the quoted SQL literal; LIMIT
        // 1 means only the first matching row is ever used.
        String sql = "SELECT mduration_gaplist, last_mv_tm, last_md_tm FROM BaseTable WHERE mreq_id='" + mvReqId.replace("'", "''") + "'" + " LIMIT 1";//基础表中判断该mv_req_id是否存在，若存在返回记录
        List<CacheRow> result = DatabaseManager.getInstance().query(sql, null, null);
        if (CollectionUtil.isEmpty(result)) {
            return null;
        }
        CacheRow row = result.get(0);
        if (row == null) {
            return null;
        }

        try {
            long lastMdTm = row.column("last_md_tm").asLong();
            // Without a nonzero last_md_tm there is no reference time to subtract from, so no gap
            // list is produced.
            if (lastMdTm == 0) return null;

            String oldDurationGaps = row.column("mduration_gaplist").toString();
            JSONArray durationGaps = null;
            if (!TextUtils.isEmpty(oldDurationGaps)) {
                durationGaps = new JSONArray(oldDurationGaps);

                //存在last_mv_tm时，先删除最后一个gap
                String lastMvTm = row.column("last_mv_tm").toString();
                boolean containsTimeGap = !TextUtils.isEmpty(lastMvTm);
                if (containsTimeGap) {
                    // When last_mv_tm is present, the newest stored gap is replaced instead of
                    // kept. Example: stored [100,200], last_md_tm 4000, currentTm 5000 gives
                    // [100,1000]; without last_mv_tm the result is [100,200,1000].
                    durationGaps.remove(durationGaps.length() - 1);
                }
            } else {
                durationGaps = new JSONArray();
            }

            // The gap is currentTm minus last_md_tm with no sign check, so a currentTm earlier
            // than last_md_tm produces a negative entry.
            durationGaps.put(currentTm - lastMdTm);
            return durationGaps.toString();
        } catch (Exception e) {
            Logger.e("LxDataSource", (Object) ("query data failed: " + e));
        }
        return null;
    }

    /**
     * Null events are logged and dropped on the caller's thread; conversion and delivery run in a
     * Runnable passed to ThreadDispatcher.execute.
     */
    @Override
    public void callback(final GestureEntity event) {
        if (event == null) {
            Logger.e("LxDataSource", (Object) "gesture data is null");
            return;
        }

        ThreadDispatcher.execute(new Runnable() {
            @Override
            public void run() {
                GestureBean gestureBean = buildGestureBean(event);
                // Delivery is skipped when dataCallback has been cleared, so replacing it with
                // null silences gestures without unregistering.
                if (gestureBean != null && dataCallback != null) {
                    Logger.d("LxDataSource", "received gesture data: \n"+gestureBean);
                    dataCallback.onGesture(gestureBean);
                }
            }
        });
    }

    /**
     * Copies page context, timing and trail data from the entity, then adds the app version name
     * and the launch id captured from lx events.
     */
    @Nullable
    private static GestureBean buildGestureBean(GestureEntity gestureEntity) {
        if (gestureEntity == null) {
            return null;
        }

        GestureBean gestureBean = new GestureBean();
        gestureBean.cid = gestureEntity.pvCid;
        gestureBean.req_id = gestureEntity.pvReqId;
        gestureBean.msid = gestureEntity.pvSession;
        gestureBean.tm = gestureEntity.tm;
        gestureBean.stm = gestureEntity.stm;
        gestureBean.seq = gestureEntity.seq;
        gestureBean.start_time = gestureEntity.startTime;
        gestureBean.end_time = gestureEntity.endTime;
        gestureBean.time_gap = gestureEntity.timeGap;
        gestureBean.time_interval = gestureEntity.timeInterval;

        JSONArray trails = gestureEntity.trails;
        // When trails is null, trail keeps the bean's default instead of becoming a string.
        if (trails != null) {
            gestureBean.trail = trails.toString();
            Logger.d("LxDataSource", "trail is "+gestureBean.trail);
        }
        gestureBean.collect_id = gestureEntity.collectId;
        gestureBean.report_id = gestureEntity.reportId;
        gestureBean.app = AppUtil.getVersionName();
        // Coordinates go through NumberUtil.safeDouble with 0.0 as the fallback value.
        gestureBean.lat = NumberUtil.safeDouble(gestureEntity.lat, 0.0);
        gestureBean.lng = NumberUtil.safeDouble(gestureEntity.lng, 0.0);
        gestureBean.sdk_ver = gestureEntity.sdkVersion;
        // Reads the id last stored by captureAppLaunchId; a gesture that arrives before any lx
        // event carrying app_launch_id gets the initial empty string.
        gestureBean.app_launch_id = LxDataSource.appLaunchId;

        JSONObject startXY = gestureEntity.startXY;
        if (startXY != null) {
            gestureBean.start_x = startXY.optString("x");
            gestureBean.start_y = startXY.optString("y");
            // Pressure falls back to "-999" when the point has no 'p' key, while a missing x or y
            // becomes "".
            gestureBean.start_pressure = startXY.optString("p", "-999");
        }

        JSONObject endXY = gestureEntity.endXY;
        if (endXY != null) {
            gestureBean.end_x = endXY.optString("x");
            gestureBean.end_y = endXY.optString("y");
            gestureBean.end_pressure = endXY.optString("p", "-999");
        }


        // A null xyGap leaves x_gap and y_gap at the bean's defaults.
        JSONObject xyGap = gestureEntity.xyGap;
        if (xyGap != null) {
            gestureBean.x_gap = xyGap.optString("x");
            gestureBean.y_gap = xyGap.optString("y");
        }

        gestureBean.scale = gestureEntity.scale;
        return gestureBean;
    }


    /**
     * startTime is taken on the caller's thread and endTime inside the Runnable once the filter
     * accepts. The pair therefore spans the wait in the dispatcher plus filtering, not the time
     * spent building the record.
     */
    @Override
    public void onEvent(final JSONObject data) {
        final long startTime = System.currentTimeMillis();
        ThreadDispatcher.execute(new Runnable() {
            @Override
            public void run() {
                // Rejected events produce neither a record nor a monitor entry.
                if (EventFilter.accept(data)) {
                    long endTime = System.currentTimeMillis();
                    DataRecord dataRecord = buildLxData(data);
                    dataRecord.startTime = startTime;
                    dataRecord.endTime = endTime;
                    // MonitorManager gets the record before the callback and regardless of whether
                    // dataCallback is set.
                    MonitorManager.getInstance().record(dataRecord);
                    if (dataCallback != null) {
                        dataCallback.onRecord(dataRecord);
                    }
                }
            }
        });
    }

    /**
     * Never returns null. A null input gives a fresh DataRecord, and an exception partway through
     * leaves a record holding whatever fields were filled before the failure.
     */
    @NonNull
    private DataRecord buildLxData(JSONObject data) {
        //所有的字段返回一个默认的非NULL值
        DataRecord dataRecord = new DataRecord();
        if (data == null) {
            return dataRecord;
        }
        try {
            //基础字段
            fillBasicFields(dataRecord, data);

            //事件相关字段
            JSONObject valEvs = data.optJSONObject("evs");
            // A missing 'evs' makes fillEventFields return at once, leaving every event field at
            // its DataRecord default while the basic fields stay filled.
            fillEventFields(dataRecord, valEvs);
            // rtt_env is read from the top-level object, not from evs, so it is parsed even when
            // evs is absent.
            parseRttEnv(dataRecord, data);
        } catch (Exception e) {
            Logger.e("LxDataSource", (Object) ("error happened when processing lx data: " + e));
        }
        return dataRecord;
    }

    /**
     * Keeps the raw rtt_env string and also builds a flat form from only the keys listed in
     * RttEnvKeys.keys, in that list's order.
     */
    private void parseRttEnv(@NonNull DataRecord dataRecord, @NonNull JSONObject source) {
        String rttEnv = source.optString("rtt_env");
        if (TextUtils.isEmpty(rttEnv)) {
            Logger.d("LxDataSource", "no rtt_env info");
            return;
        }

        dataRecord.rttEnv = rttEnv;

        // If the string is not a JSON object, rttEnv is already set but rttEnvFlat keeps its
        // default.
        JSONObject rttEnvObject = JsonParser2.parse(rttEnv, null);
        if (rttEnvObject == null) {
            return;
        }
        String separator1 = DataConfig.getInstance().getItemSeparator();
        String separator2 = DataConfig.getInstance().getKeyValueSeparator();
        StringBuilder sb = new StringBuilder();
        for (String key : RttEnvKeys.keys) {
            // A null fallback lets absent keys be skipped; present non-string values are written
            // in their string form.
            String value = rttEnvObject.optString(key, null);
            if (value == null) {
                continue;
            }

            // Each item begins with the item separator and none is added at the end. Example with
            // separators ";" and ":": key a with value 1 yields ";rtt_env.a:1".
            sb.append(separator1);
            sb.append("rtt_env").append(".");
            sb.append(key);
            sb.append(separator2);
            sb.append(value);
        }
        dataRecord.rttEnvFlat = sb.toString();
    }

    /**
     * 基础字段使用默认值
     */
    private void fillBasicFields(@NonNull DataRecord dataRecord, @NonNull JSONObject source) {
        Logger.e((Object) ("LxDataSource origin lx data=" + source.toString()));
        dataRecord.category = source.optString("category", "");
        // The prefix is removed once, from the start only: "data_sdk_click" becomes "click", and a
        // category without the prefix is kept as is.
        if(!TextUtils.isEmpty(dataRecord.category) && dataRecord.category.startsWith("data_sdk_")){
            dataRecord.category = dataRecord.category.replaceFirst("data_sdk_", "");
        }
        // Numeric ids default to -1 when the key is missing or not numeric.
        dataRecord.uid = source.optLong("uid", -1);
        dataRecord.cityId = source.optLong("cityid", -1);
        dataRecord.locateCityId = source.optLong("locate_city_id", -1);
        dataRecord.sc = source.optString("sc", "");
        dataRecord.net = source.optString("net", "");
        dataRecord.msid = source.optString("msid", "");
        dataRecord.lch = source.optString("lch", "");
        dataRecord.localSource = source.optString("local_source", "");
        dataRecord.ps = source.optString("ps", "");
        dataRecord.apn = source.optString("apn", "");
        dataRecord.mno = source.optString("mno", "");
        dataRecord.wifi = source.optString("wifi", "");
        dataRecord.bht = source.optString("bht", "");

        dataRecord.loginType = source.optString("logintype", "");
        dataRecord.pushId = source.optString("pushid", "");
        dataRecord.sdkVer = source.optString("sdk_ver", "");

        dataRecord.utmSource = source.optString("utm_source", "");
        // Each utm_* field first comes from its own top-level key. Only when that is empty is the
        // combined utm string parsed as a JSON object and the same key read from it. Example: no
        // utm_source but utm of {"utm_source":"x"} gives utmSource "x".
        String utm = source.optString("utm", "");
        if (TextUtils.isEmpty(dataRecord.utmSource) && !TextUtils.isEmpty(utm)) {
            try {
                // The utm string is parsed again for each empty field; a parse failure leaves that
                // field at the "" set just above.
                JSONObject obj = new JSONObject(utm);
                dataRecord.utmSource = obj.optString("utm_source");
            } catch (JSONException e) {
                //ignore
            }
        }

        dataRecord.utmMedium = source.optString("utm_medium", "");
        if (TextUtils.isEmpty(dataRecord.utmMedium) && !TextUtils.isEmpty(utm)) {
            try {
                JSONObject obj = new JSONObject(utm);
                dataRecord.utmMedium = obj.optString("utm_medium");
            } catch (JSONException e) {
                //ignore
            }
        }

        dataRecord.utmCampaign = source.optString("utm_campaign", "");
        if (TextUtils.isEmpty(dataRecord.utmCampaign) && !TextUtils.isEmpty(utm)) {
            try {
                JSONObject obj = new JSONObject(utm);
                dataRecord.utmCampaign = obj.optString("utm_campaign");
            } catch (JSONException e) {
                //ignore
            }
        }

        dataRecord.utmContent = source.optString("utm_content", "");
        if (TextUtils.isEmpty(dataRecord.utmContent) && !TextUtils.isEmpty(utm)) {
            try {
                JSONObject obj = new JSONObject(utm);
                dataRecord.utmContent = obj.optString("utm_content");
            } catch (JSONException e) {
                //ignore
            }
        }

        dataRecord.utmTerm = source.optString("utm_term", "");
        if (TextUtils.isEmpty(dataRecord.utmTerm) && !TextUtils.isEmpty(utm)) {
            // This fallback catches any Exception and logs it, whereas the four above silently
            // ignore JSONException only.
            try {
                JSONObject obj = new JSONObject(utm);
                dataRecord.utmTerm = obj.optString("utm_term");
            } catch (Exception e) {
                Logger.e("LxDataSource", (Object) ("parse utm_term error: " + e));
            }
        }

        dataRecord.app = source.optString("app", "");
        dataRecord.os = source.optString("os", "");
        dataRecord.bssid = source.optString("bssid", "");
        // optString without a fallback still yields "" for a missing key, the same as the explicit
        // "" defaults above.
        dataRecord.scale = source.optString("scale");
    }

    /**
     * Reads the single event object from 'evs'; the order matters because helpers called later
     * branch on cid, eventName and sourceType set here.
     */
    private void fillEventFields(@NonNull DataRecord dataRecord, @Nullable JSONObject eventItem) {
        if (eventItem == null) {
            return;
        }

        // The 3.0 classification decides both how nm and event_type are combined and whether
        // index, element_id and val_act may fall back to top-level keys.
        boolean is30EventType = AppUtil.is30EventType(eventItem.optString("nm", ""));
        dataRecord.pageInfoKey = eventItem.optString("pageInfoKey", "");

        dataRecord.isLocal = eventItem.optInt("isLocal", 0);
        // sourceType defaults to 1; only the value 2 selects the web-specific keys below.
        dataRecord.sourceType = eventItem.optInt("nt", 1);
        // Missing timestamps fall back to the parse time, and each fallback calls
        // currentTimeMillis separately, so the values can differ by a few milliseconds.
        dataRecord.tm = eventItem.optLong("tm", System.currentTimeMillis());
        dataRecord.beforeExecuteTm = eventItem.optLong("beforeExecuteTm", System.currentTimeMillis());
        dataRecord.afterExecuteTm = eventItem.optLong("afterExecuteTm", System.currentTimeMillis());

        dataRecord.lat = eventItem.optDouble("lat", 0.0d);
        dataRecord.lng = eventItem.optDouble("lng", 0.0d);
        // timeStr is derived from tm after its fallback, so an event without tm gets the parse
        // time as its text as well.
        dataRecord.timeStr = AppUtil.getTime(dataRecord.tm);
        dataRecord.eventName = eventItem.optString("nm", "");
        //对于3.0以下事件类型，nm为SC且存在event_type时，用event_type替换nm
        boolean isCustomEventType = false;
        if (!is30EventType) {
            // For non-3.0 events, a name of "SC" in any case together with an event_type key is
            // replaced by the event_type value and flagged. Example: nm "sc" with event_type
            // "share" gives eventName "share" and later adds is_custom_event=1 to ext. 3.0 events
            // keep nm and store event_type separately.
            if ("SC".equalsIgnoreCase(dataRecord.eventName) && eventItem.has("event_type")) {
                dataRecord.eventName = eventItem.optString("event_type", "");
                isCustomEventType = true;
            }
        }
        else {
            dataRecord.eventType = eventItem.optString("event_type", "");
        }

        // Only sourceType 2 combined with a non-3.0 event uses the web_* keys for cid and reqId.
        // ref and referReqId come from val_ref and refer_req_id when web_first_pv is true or
        // missing, and from web_refer_cid and web_refer_req_id when it is false.
        if (dataRecord.sourceType == 2) {
            if (is30EventType) {
                dataRecord.cid = eventItem.optString("val_cid", "");
                dataRecord.ref = eventItem.optString("val_ref", "");
                dataRecord.reqId = eventItem.optString("req_id", "");
                dataRecord.referReqId = eventItem.optString("refer_req_id", "");
            } else {
                dataRecord.cid = eventItem.optString("web_cid", "");
                dataRecord.reqId = eventItem.optString("web_req_id", "");
                boolean webFirstPv = eventItem.optBoolean("web_first_pv", true);
                if (webFirstPv) {
                    dataRecord.ref = eventItem.optString("val_ref", "");
                    dataRecord.referReqId = eventItem.optString("refer_req_id", "");
                } else {
                    dataRecord.ref = eventItem.optString("web_refer_cid", "");
                    dataRecord.referReqId = eventItem.optString("web_refer_req_id", "");
                }
            }
        } else {
            dataRecord.cid = eventItem.optString("val_cid", "");
            dataRecord.ref = eventItem.optString("val_ref", "");
            dataRecord.reqId = eventItem.optString("req_id", "");
            dataRecord.referReqId = eventItem.optString("refer_req_id", "");
        }
        dataRecord.bid = eventItem.optString("val_bid", "");
        dataRecord.seq = eventItem.optLong("seq", 0);
        dataRecord.isAuto = eventItem.optInt("isauto", 0);
        dataRecord.tag = eventItem.optString("tag", "");

        dataRecord.deviceId = DeviceIdUtil.getDeviceId();
        dataRecord.stm = eventItem.optLong("stm", System.currentTimeMillis());
        dataRecord.valLab = eventItem.optString("val_lab", "");
        // The object form is null when val_lab is absent or not an object. In that case
        // fillCustomFields does nothing and fillIndexAndElement can fill fields only through the
        // 3.0 top-level fallbacks.
        JSONObject valLabObject = eventItem.optJSONObject("val_lab");

        //val_lab区域内的字段
        fillCustomFields(dataRecord, valLabObject);

        //index，element_id
        fillIndexAndElement(dataRecord, eventItem, valLabObject, is30EventType);

        //启动phase identifier
        JSONObject lxInnerData = eventItem.optJSONObject("lx_inner_data");
        // Updates the static appLaunchId that later gesture beans copy.
        captureAppLaunchId(dataRecord, lxInnerData);

        //扩展字段
        JSONObject extItem = eventItem.optJSONObject("ext");
        // An empty object stands in for a missing ext, so ext is at least "{}" and the custom flag
        // always has an object to go into.
        if (extItem == null) {
            extItem = new JSONObject();
        }
        if (isCustomEventType) {
            try {
                extItem.put("is_custom_event", 1);
            } catch (Throwable e) {
                // ignore
            }
        }

        dataRecord.ext = extItem.toString();

        //解析mreq_id信息并获取停留时长
        dataRecord.mreqId = eventItem.optString("mreq_id");
        // Duration data is filled only when the exposure manager still holds statistics for this
        // mreq_id; otherwise mdurationList and the totals keep their defaults.
        if (!TextUtils.isEmpty(dataRecord.mreqId)) {
            ExposureStatisticInfo info = ExposureStatisticsManager.getInstance().getExposureStatistic(dataRecord.mreqId);
            if (info != null) {
                List<Long> durationList = new ArrayList<>();
                // With a stored row, the stored mduration_list is kept and only the last in-memory
                // duration is appended. Without a row, the whole in-memory list is used. Example:
                // stored [3,5] and in-memory [3,5,8] give [3,5,8]; no row and in-memory [3,5] give
                // [3,5].
                List<CacheRow> result = CacheManager.getInstance().query("select * from BaseTable where mreq_id=?", new String[]{dataRecord.mreqId}, null);
                if (result != null && result.size() > 0) {
                    String oldDurationList = result.get(0).column("mduration_list").toString();
                    if (!TextUtils.isEmpty(oldDurationList)) {
                        try {
                            // A malformed stored list is ignored, so durationList then holds only
                            // the appended in-memory entry.
                            JSONArray durationArray = new JSONArray(oldDurationList);
                            for (int i = 0; i < durationArray.length(); i++) {
                                durationList.add(durationArray.optLong(i));
                            }
                        } catch (JSONException e) {
                            // ignore
                        }
                    }

                    if (info.mduration_list.size() > 0) {
                        //最后一个，可能只有开始没有结束
                        durationList.add(info.mduration_list.get(info.mduration_list.size() - 1));
                    }
                } else if (info.mduration_list != null && info.mduration_list.size() > 0) {
                    durationList.addAll(info.mduration_list);
                }
                dataRecord.mdurationList = durationList;
                // Total and count always come from the in-memory statistics, even when the list
                // above was merged with a stored row.
                dataRecord.mdurationTotal = info.mduration_total;
                dataRecord.mdurationCnt = info.mduration_cnt;
            }
        }
    }

    /**
     * Pulls business ids out of val_lab. Many fields try several spellings in order and keep the
     * first non-empty one. DP app builds also search the nested custom object and, for certain
     * page cids, its generic 'id'.
     */
    private void fillCustomFields(DataRecord match, JSONObject description) {
        if (description != null && match != null) {
            match.duration = description.optLong("duration", -1);

            match.queryId = description.optString("query_id", "");
            match.sortId = description.optString("sort_id", "");
            if (TextUtils.isEmpty(match.sortId)) {
                match.sortId = description.optString("sortid", "");
            }
            match.keyword = description.optString("keyword", "");

            JSONObject cusObject = description.optJSONObject("custom");
            if (AppUtil.isDPApp()) {
                match.dealGroupId = description.optLong("dealgroup_id", -1);
                // Zero or negative counts as missing here. Example: DP app, no dealgroup_id
                // anywhere, cid "tuandeal", custom {"id":42} gives dealGroupId 42.
                if (match.dealGroupId <= 0 && cusObject != null) {
                    match.dealGroupId = cusObject.optLong("dealgroup_id", -1);
                    if (match.dealGroupId <= 0 && "tuandeal".equals(match.cid)) {
                        match.dealGroupId = cusObject.optLong("id", -1);
                    }
                }
            } else {
                match.dealGroupId = description.optLong("dealgroup_id", -1);
            }

            //mpt和pv的category id字段使用category_id，其他的事件类型使用cat_id
            if ("mpt".equalsIgnoreCase(match.eventName) || "pv".equalsIgnoreCase(match.eventName)) {
                match.catId = description.optString("category_id", "");
            } else {
                match.catId = description.optString("cat_id", "");
            }

            if (AppUtil.isDPApp()) {
                match.poiId = description.optString("poi_id", "");
                if (TextUtils.isEmpty(match.poiId)) {
                    match.poiId = description.optString("shop_id", "");
                }

                if (TextUtils.isEmpty(match.poiId)) {
                    match.poiId = description.optString("shopid", "");
                }

                // The custom fallbacks are used only after all three top-level spellings came back
                // empty; the generic custom id counts only on the "shopinfo" page.
                if (TextUtils.isEmpty(match.poiId) && cusObject != null) {
                    match.poiId = cusObject.optString("poi_id", "");
                    if (TextUtils.isEmpty(match.poiId)) {
                        match.poiId = cusObject.optString("shop_id", "");
                    }

                    if (TextUtils.isEmpty(match.poiId) && "shopinfo".equals(match.cid)) {
                        match.poiId = cusObject.optString("id", "");
                    }
                }
            } else {
                match.poiId = description.optString("poi_id", "");
                if (TextUtils.isEmpty(match.poiId)) {
                    match.poiId = description.optString("shop_id", "");
                }
                if (TextUtils.isEmpty(match.poiId)) {
                    match.poiId = description.optString("shopid", "");
                }
            }

            // adId is -1 when ad_id is missing or not numeric.
            match.adId = description.optLong("ad_id", -1);

            match.orderId = description.optString("order_id", "");
            if (TextUtils.isEmpty(match.orderId)) {
                match.orderId = description.optString("orderid", "");
            }

            match.title = description.optString("title", "");
            match.bizId = description.optString("biz_id", "");
            match.stid = description.optString("stid", "");
            match.ctPoi = description.optString("ct_poi", "");
            match.ctPoi2 = description.optString("ct_poi", "");
            match.abTest = description.optString("ab_test", "");
            if (TextUtils.isEmpty(match.abTest)) {
                match.abTest = description.optString("abtest", "");
            }
            match.couponId = description.optString("coupon_id", "");
            match.skuId = description.optString("sku_id", "");
            match.dealId = description.optString("deal_id", "");
            match.movieId = description.optString("movie_id", "");
            match.goodsId = description.optString("goods_id", "");
            match.maitonId = description.optString("maiton_id", "");
            match.activityId = description.optString("activity_id", "");
            if (TextUtils.isEmpty(match.activityId)) {
                match.activityId = description.optString("promotion_id", "");
            }
            match.traceId = description.optString("traceid", "");
            if (TextUtils.isEmpty(match.traceId)) {
                match.traceId = description.optString("trace_id", "");
            }
            match.cinemaId = description.optString("cinemaid", "");
            if (TextUtils.isEmpty(match.cinemaId)) {
                match.cinemaId = description.optString("cinema_id", "");
            }
            match.selectId = description.optString("selectid", "");
            if (TextUtils.isEmpty(match.selectId)) {
                match.selectId = description.optString("select_id", "");
            }
            match.searchId = description.optString("search_id", "");
            match.catId2 = description.optString("cat_id", "");
            match.shopUuid = description.optString("shopuuid", "");
            match.activityId2 = description.optString("activity_id", "");
            match.regionId = description.optString("region_id", "");
            // custom must be assigned before fillValLab, which parses this string; optString turns
            // a nested object into its JSON text, so both object and string forms of custom can be
            // parsed there.
            match.custom = description.optString("custom", "");

            //val字段出来完成，需要将custom字段扁平化到val的字段
            fillValLab(match, description);

            //val字段要出来完成tag字段的扁平化。
            flattenTag(match);

            // url, web_sdk_ver and ua are taken only for web events (sourceType 2), and mt_aurl
            // only for pv events; all of them need custom to be an object.
            if (cusObject != null) {
                if (match.sourceType == 2) {
                    match.url = cusObject.optString("url", "");
                    match.webSdkVer = cusObject.optString("web_sdk_ver", "");
                    match.ua = cusObject.optString("ua", "");
                }

                if ("pv".equalsIgnoreCase(match.eventName)) {
                    match.mtAurl = cusObject.optString("mt_aurl", "");
                }
            }
        }
    }

    /**
     * Parses the tag string set in fillEventFields; an empty tag or one that is not a JSON object
     * leaves tagFlat unchanged.
     */
    private void flattenTag(DataRecord dataRecord) {
        String tag = dataRecord.tag;
        Logger.d("LxDataSource", "start flatten tag: " + tag);
        JSONObject tagObject = JsonParser2.parse(tag, null);
        if (tagObject == null) {
            return;
        }

        // Mode 0 flattens only the configured tag paths, mode 1 flattens the whole tag
        // recursively, and any other mode leaves tagFlat untouched.
        int mode = DataConfig.getInstance().getMode();
        String separator1 = DataConfig.getInstance().getItemSeparator();

        //按照配置的路径扁平化tag字段
        if (mode == 0) {
            StringBuilder builder = flattenByPath(tagObject, "tag.", DataConfig.getInstance().getTagPaths());
            //末尾补一个分隔符
            if (builder.length() > 0) {
                // Adding a trailing separator makes a non-empty result both start and end with it,
                // for example ";tag.a:1;" with separators ";" and ":". Mode 1 output below gets no
                // trailing separator.
                builder.append(separator1);
            }
            dataRecord.tagFlat = builder.toString();
        } else if (mode == 1) {
            String separator2 = DataConfig.getInstance().getKeyValueSeparator();
            int maxDepth = DataConfig.getInstance().getMaxDepth();
            // The entry key has no trailing dot here because flattenRecursive inserts the dot
            // itself.
            String tagFlat = flattenObject(tagObject, "tag", separator1, separator2, maxDepth);
            dataRecord.tagFlat = tagFlat;
        }
    }

    /**
     * In mode 0 the configured val_lab paths and the configured custom paths are flattened
     * separately and then joined. In mode 1 the whole val_lab is flattened, so custom appears
     * there only when it is a nested object.
     */
    private void fillValLab(@NonNull DataRecord dataRecord, @NonNull JSONObject valLabObject) {

        int mode = DataConfig.getInstance().getMode();
        if (mode == 0) {
            //val_lab的扁平化(除custom字段)
            StringBuilder builder = flattenByPath(valLabObject, "val_lab.", DataConfig.getInstance().getValLabPaths());
            //custom的扁平化
            JSONObject customObject = JsonParser2.parse(dataRecord.custom, null);
            // If custom is empty or not a JSON object, only the val_lab paths are kept.
            if (customObject != null) {
                StringBuilder builder2 = flattenByPath(customObject, "val_lab.custom.", DataConfig.getInstance().getCustomPaths());
                if (builder2.length() > 0) {
                    builder.append(builder2);
                }
            }

            if (builder.length() > 0) {
                // As in flattenTag, a non-empty mode 0 result gets one trailing item separator; an
                // empty result stays "".
                builder.append(DataConfig.getInstance().getItemSeparator());
            }
            dataRecord.valLabFlat = builder.toString();
        } else if (mode == 1) {
            String separator1 = DataConfig.getInstance().getItemSeparator();
            String separator2 = DataConfig.getInstance().getKeyValueSeparator();
            int maxDepth = DataConfig.getInstance().getMaxDepth();
            dataRecord.valLabFlat = flattenObject(valLabObject, "val_lab", separator1, separator2, maxDepth);
        }
    }

    /**
     * Values from val_lab win; 3.0 events then fall back to the same keys at the event's top
     * level. Example: val_lab without index gives -1, and a 3.0 event with top-level index 4 ends
     * at 4, while a non-3.0 event stays at -1.
     */
    private void fillIndexAndElement(DataRecord match, JSONObject item, JSONObject valLabObject, boolean is30EventType) {
        if (match == null || item == null) {
            return;
        }
        if (valLabObject != null) {
            match.index = valLabObject.optLong("index", -1);
        }
        if (is30EventType && match.index == -1) {
            match.index = item.optLong("index", -1);
        }

        if (valLabObject != null) {
            match.elementId = valLabObject.optString("element_id", "");
        }

        // Only DP app builds look inside val_lab.custom for element_id, and only after val_lab's
        // own element_id came back empty.
        if (TextUtils.isEmpty(match.elementId) && AppUtil.isDPApp() && valLabObject != null) {
            JSONObject customObject = valLabObject.optJSONObject("custom");
            if (customObject != null) {
                match.elementId = customObject.optString("element_id", "");
            }
        }

        if (is30EventType && TextUtils.isEmpty(match.elementId)) {
            match.elementId = item.optString("element_id", "");
        }

        if (valLabObject != null) {
            match.valAct = valLabObject.optString("val_act", "");
        }
        if (is30EventType && TextUtils.isEmpty(match.valAct)) {
            match.valAct = item.optString("val_act", "");
        }
    }

    /**
     * Only non-empty ids overwrite the static field, so an event without one leaves the last known
     * id in place for later gesture beans.
     */
    private void captureAppLaunchId(DataRecord dataRecord, JSONObject lxInnerData) {
        if (lxInnerData != null && dataRecord != null) {
            dataRecord.appLaunchId = lxInnerData.optString("app_launch_id", "");
            if (!TextUtils.isEmpty(dataRecord.appLaunchId)) {
                LxDataSource.appLaunchId = dataRecord.appLaunchId;
            }
        }
    }

    /**
     * 将目标json对象以path形式key串组合，key扁平化
     */
    @NonNull
    private StringBuilder flattenByPath(JSONObject target, String prefixFlag, List<List<String>> paths) {
        // Each path lists keys from the root to a leaf: every key but the last must name an
        // object, and the last is read as a string. Example: prefix "tag.", path [a,b], target
        // {"a":{"b":1}} with separators ";" and ":" gives ";tag.a.b:1". An empty or null path list
        // yields an empty builder.
        StringBuilder sb = new StringBuilder();
        if (paths == null || paths.size() == 0) {
            return sb;
        }
        String separator1 = DataConfig.getInstance().getItemSeparator();
        String separator2 = DataConfig.getInstance().getKeyValueSeparator();
        for (List<String> path : paths) {
            StringBuilder builder = new StringBuilder(prefixFlag);
            JSONObject value = target;
            String endLevelValue = "";
            for (int i = 0; i < path.size(); i++) {
                String subKey = path.get(i);
                builder.append(subKey);
                try {
                    if (i < path.size() - 1) {
                        builder.append(".");
                        // A failed lookup is logged and the loop continues, and the key is still
                        // appended to the prefix.
                        value = value.getJSONObject(subKey);
                    } else {
                        endLevelValue = value.getString(subKey);
                    }
                } catch (Exception e) {
                    Logger.e("LxDataSource", (Object) ("parse value for key " + subKey + " error: " + e));
                }
            }
            String prefix = builder.toString();
            // An entry is written only when the leaf was read and is non-empty, so paths with
            // missing or empty leaves add nothing.
            if (!TextUtils.isEmpty(endLevelValue) && !TextUtils.isEmpty(prefix)) {
                sb.append(separator1).append(prefix).append(separator2).append(endLevelValue);
            }
        }

        return sb;
    }

    /**
     * 深度优先遍历扁平化对象，从第1层开始，超过maxRecursiveDepth的层级直接输出其字符串值
     */
    private String flattenObject(Object obj, String entryKey, String interval, String valInterval, int maxRecursiveDepth) {
        // Depth starts at 1 and the entry key becomes the root prefix, so the keys of val_lab's
        // top object are written as "val_lab.key".
        String re = flattenRecursive(obj, entryKey, interval, valInterval, 1, maxRecursiveDepth, new StringBuilder());
        Logger.d("LxDataSource", "flatten final result:" + re);
        return re;
    }

    /**
     * 每个字段以 interval + key + valInterval + value 的形式追加到builder，
     * 对象的子key以.连接，数组的子项key为key[i]，数组本身也会整体输出一次
     */
    private String flattenRecursive(Object obj, String key, String interval, String valInterval, int depth, int maxRecursiveDepth, StringBuilder builder) {
        // Every call appends to the one shared builder; nested calls' return values are ignored
        // and the caller reads the builder's full content at the end.
        if (obj == null || builder == null) {
            return null;
        }

        try {
            // Beyond the depth limit a value is written whole through toString. Example with
            // maxDepth 1, entry "tag" and value {"a":{"b":1}}: a is an object at depth 2, so
            // ";tag.a:{"b":1}" is written using separators ";" and ":".
            if (depth > maxRecursiveDepth) {
                //当前值为层级深度值
                String value = interval + key + valInterval + obj.toString();
                builder.append(value);
                Logger.d("LxDataSource", "parsed current field flatten result: " + value);
                return builder.toString();
            }

            if (obj instanceof JSONArray) {
                JSONArray valueArray = (JSONArray) obj;
                // An array is written once as a whole and then each element again under key[i].
                // Example: x = [1,2] yields "tag.x" with "[1,2]", "tag.x[0]" with 1 and "tag.x[1]"
                // with 2.
                String value = interval + key + valInterval + valueArray.toString();
                builder.append(value);
                for (int i = 0; i < valueArray.length(); i++) {
                    String nestedKey = key + "[" + i + "]";
                    flattenRecursive(valueArray.get(i), nestedKey, interval, valInterval, depth + 1, maxRecursiveDepth, builder);
                }
            } else if (obj instanceof JSONObject) {
                JSONObject valueObject = (JSONObject) obj;
                Iterator<?> keys = valueObject.keys();
                while (keys.hasNext()) {
                    String nestedKey = keys.next().toString();
                    Object nestedValue = valueObject.get(nestedKey);
                    // get never returns Java null for a listed key; an explicit JSON null is
                    // JSONObject.NULL and is written as "null".
                    if (nestedValue == null) {
                        continue;
                    }
                    // An empty entry key gives no leading dot, so top-level keys keep their bare
                    // names.
                    String keyFlag = TextUtils.isEmpty(key) ? "" : key + ".";
                    nestedKey = keyFlag + nestedKey;
                    if (nestedValue instanceof JSONArray || nestedValue instanceof JSONObject) {
                        flattenRecursive(nestedValue, nestedKey, interval, valInterval, depth + 1, maxRecursiveDepth, builder);
                    } else {
                        //当前值为json对象值而非json对象
                        String value = interval + nestedKey + valInterval + nestedValue.toString();
                        builder.append(value);
                        Logger.d("LxDataSource", "parsed current field flatten result: " + value);
                    }
                }
            } else {
                //当前值非json对象，非数组
                String value = interval + key + valInterval + obj.toString();
                builder.append(value);
                Logger.d("LxDataSource", "parsed current field flatten result: " + value);
            }
        } catch (Exception e) {
            Logger.e("LxDataSource", (Object) ("flatten object " + obj + " error: " + e));
            // 不处理
        }

        return builder.toString();
    }

}
