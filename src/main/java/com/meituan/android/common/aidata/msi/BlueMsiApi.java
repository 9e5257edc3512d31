/*
 * Bridges calls that come in through the MSI IBaseBizAdaptor interface to AIData. The start and
 * stop methods pass a business name to AIData and report success at once. getFeature turns each
 * loosely typed config entry into a FeatureConfig and wraps the optional jsFeatureParam as an
 * OutParamsProvider. It then relays AIData's asynchronous answer to the caller's ResultCallback.
 * Failures reach the caller through onFail with codes 10001 to 10003.
 */
package com.meituan.android.common.aidata.msi;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.android.common.aidata.AIData;
import com.meituan.android.common.aidata.entity.EventEntity;
import com.meituan.android.common.aidata.feature.FeatureConfig;
import com.meituan.android.common.aidata.feature.FeatureCallback;
import com.meituan.android.common.aidata.feature.OutParamsProvider;
import com.meituan.android.common.aidata.utils.GsonProvider;
import com.meituan.android.common.aidata.utils.JsonParser2;
import com.meituan.android.common.aidata.utils.Logger;
import com.meituan.msi.api.EventCallback;
import com.meituan.msi.api.ResultCallback;
import com.meituan.msi.bean.EmptyResponse;
import com.meituan.msi.bean.MsiCustomContext;
import com.meituan.msi.blue.base.ExecuteMLModelParam;
import com.meituan.msi.blue.base.ExecuteMLModelResponse;
import com.meituan.msi.blue.base.GetFeatureParam;
import com.meituan.msi.blue.base.GetFeatureResponse;
import com.meituan.msi.blue.base.IBaseBizAdaptor;
import com.meituan.msi.blue.base.KBlueMSIEventResponse;
import com.meituan.msi.blue.base.StartCEPSubscriberParam;
import com.meituan.msi.blue.base.StartServiceWithBizParam;
import com.meituan.msi.blue.base.StopCEPSubscriberParam;
import com.meituan.msi.blue.base.StopServiceWithBizParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BlueMsiApi extends IBaseBizAdaptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void startServiceWithBiz(MsiCustomContext msiCustomContext, StartServiceWithBizParam param, ResultCallback<EmptyResponse> callback) {
        // In each method with a body here, when PatchProxy reports support, accessDispatch runs
        // instead and the method returns without calling AIData or the callback.
        if (PatchProxy.isSupport(new Object[]{msiCustomContext, param, callback}, this, changeQuickRedirect, 4265237)) {
            PatchProxy.accessDispatch(new Object[]{msiCustomContext, param, callback}, this, changeQuickRedirect, 4265237);
            return;
        }
        // A null param is not rejected: the empty string is forwarded as the name.
        String bizName = param != null ? param.bizName : "";
        Logger.info("BlueMsiApi", "startServiceWithBiz " + bizName);
        AIData.startServiceWithBiz(bizName);
        // Success is reported as soon as AIData.startServiceWithBiz returns; nothing from that
        // call decides the outcome.
        callback.onSuccess(EmptyResponse.INSTANCE);
    }

    @Override
    public void stopServiceWithBiz(MsiCustomContext msiCustomContext, StopServiceWithBizParam param, ResultCallback<EmptyResponse> callback) {
        if (PatchProxy.isSupport(new Object[]{msiCustomContext, param, callback}, this, changeQuickRedirect, 4312080)) {
            PatchProxy.accessDispatch(new Object[]{msiCustomContext, param, callback}, this, changeQuickRedirect, 4312080);
            return;
        }
        String bizName = param != null ? param.bizName : "";
        Logger.info("BlueMsiApi", "stopServiceWithBiz " + bizName);
        AIData.stopServiceWithBiz(bizName);
        callback.onSuccess(EmptyResponse.INSTANCE);
    }

    @Override
    public void getFeature(MsiCustomContext msiCustomContext, GetFeatureParam param, ResultCallback<GetFeatureResponse> callback) {
        if (PatchProxy.isSupport(new Object[]{msiCustomContext, param, callback}, this, changeQuickRedirect, 7025022)) {
            PatchProxy.accessDispatch(new Object[]{msiCustomContext, param, callback}, this, changeQuickRedirect, 7025022);
            return;
        }
        // A null param and a null or empty list both fail with 10001 before any work. Past this
        // check param is non-null, which the later param.jsFeatureParam access relies on.
        List<Object> configList = param != null ? param.configList : null;
        if (configList == null || configList.isEmpty()) {
            Logger.error("BlueMsiApi", (Object) "invalid getFeature param");
            callback.onFail(10001, "invalid getFeature param");
            return;
        }

        // The input size is only the starting capacity: entries that fail to parse or lack a
        // featureName are dropped, so the list may end up shorter.
        List<FeatureConfig> list = new ArrayList<>(configList.size());
        for (Object obj : configList) {
            try {
                // An entry may be of any object type, so Gson serialises it to JSON text and it is
                // reparsed to read fields by name. An entry with featureName "a" and
                // needRealTimeProduce true yields config (a, true); if needRealTimeProduce is
                // absent, optBoolean gives false.
                JSONObject json = JsonParser2.toJSONObject(GsonProvider.get().toJson(obj));
                String featureName = json.optString("featureName");
                if (!TextUtils.isEmpty(featureName)) {
                    FeatureConfig config = new FeatureConfig();
                    config.featureName = featureName;
                    config.needRealTimeProduce = json.optBoolean("needRealTimeProduce");
                    list.add(config);
                }
            } catch (Exception e) {
                // A bad entry is logged and skipped so that the remaining entries still get
                // through.
                Logger.error("BlueMsiApi", (Object) ("parse getFeature configList error: " + e));
            }
        }
        // This is reached when every entry was dropped, for example two entries that both lack a
        // featureName. It reuses code 10001 with its own message.
        if (list.isEmpty()) {
            Logger.error("BlueMsiApi", (Object) "invalid getFeature configList param");
            callback.onFail(10001, "invalid getFeature configList param");
            return;
        }

        // When jsFeatureParam is absent or fails to convert, the provider stays null and the
        // feature request still goes ahead.
        OutParamsProvider outParamsProvider = null;
        try {
            outParamsProvider = createOutParams(param.jsFeatureParam);
        } catch (Exception e) {
            Logger.error("BlueMsiApi", (Object) ("parse getFeature jsFeatureParam error: " + e));
            // Ignore
        }
        Logger.info("BlueMsiApi", "start getFeature for " + GsonProvider.get().toJson(list));
        AIData.getFeature(list, outParamsProvider, new FeatureCallback() {
            @Override
            public void onSuccess(@Nullable EventEntity eventEntity) {
                // A success call with a null entity is still reported to the caller as failure
                // 10002.
                if (eventEntity != null) {
                    GetFeatureResponse response = new GetFeatureResponse();
                    response.featureResult = GsonProvider.get().fromJson(eventEntity.getData(), JsonObject.class);
                    Logger.info("BlueMsiApi", "getFeature result: " + eventEntity.getData());
                    callback.onSuccess(response);
                } else {
                    Logger.error("BlueMsiApi", (Object) "getFeature result null");
                    callback.onFail(10002, "getFeature result null");
                }
            }

            @Override
            public void onFailed(@Nullable Exception e) {
                // The exception may be null, in which case concatenation yields "getFeature
                // failed: null", which is passed on with code 10003.
                String msg = "getFeature failed: " + e;
                Logger.error("BlueMsiApi", (Object) msg);
                callback.onFail(10003, msg);
            }
        });
    }

    /**
     * Returns null for a null argument; conversion errors propagate to getFeature, which logs
     * them. For {"x":{"k":1}}, getOutParams("x") returns {"k":1}, while a missing key or a
     * non-object value returns null.
     */
    @Nullable
    private OutParamsProvider createOutParams(@Nullable final Object object) throws Exception {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, 7944780)) {
            return (OutParamsProvider) PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, 7944780);
        }
        if (object == null) {
            return null;
        }
        // The object is parsed once and captured by the provider, so later lookups read this JSON
        // copy, not the live argument.
        JSONObject json = JsonParser2.toJSONObject(GsonProvider.get().toJson(object));
        Logger.info("BlueMsiApi", "jsFeatureParam json format: " + json);
        return new OutParamsProvider() {
            @Override
            public JSONObject getOutParams(String key) {
                return json.optJSONObject(key);
            }
        };
    }

    @Override
    public void startCEPSubscriber(MsiCustomContext msiCustomContext, StartCEPSubscriberParam startCEPSubscriberParam, ResultCallback<EmptyResponse> resultCallback) {

    }

    @Override
    public void stopCEPSubscriber(MsiCustomContext msiCustomContext, StopCEPSubscriberParam stopCEPSubscriberParam, ResultCallback<EmptyResponse> resultCallback) {

    }


    @Override
    public void executeMLModel(MsiCustomContext msiCustomContext, ExecuteMLModelParam executeMLModelParam, ResultCallback<ExecuteMLModelResponse> resultCallback) {

    }

    @Override
    public void onBlueMSIEvent(MsiCustomContext msiCustomContext, EventCallback<KBlueMSIEventResponse> eventCallback) {

    }
}
