// Stand-in for the MSI blue adaptor base: the MSI APIs startServiceWithBiz, stopServiceWithBiz and getFeature,
// each handed to the app's implementation (registered as blue_msi_api) and its answer relayed to the page. The
// CEP, ML model and event calls are only declared: their implementation answers nothing and the stand-in host
// routes no events, so a page calling them gets "api not found".
package com.meituan.msi.blue.base;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.EventCallback;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.api.ResultCallback;
import com.meituan.msi.bean.EmptyResponse;
import com.meituan.msi.bean.MsiCustomContext;

public abstract class IBaseBizAdaptor implements IMsiCustomApi {

    private static class Relay<T> implements ResultCallback<T> {
        private final MsiCustomContext context;

        Relay(MsiCustomContext context) {
            this.context = context;
        }

        @Override
        public void onSuccess(T result) {
            context.onSuccess(result);
        }

        @Override
        public void onFail(int code, String message) {
            context.onError(code, message);
        }
    }

    @MsiApiMethod(name = "startServiceWithBiz", request = StartServiceWithBizParam.class)
    public void msiStartServiceWithBiz(StartServiceWithBizParam param, MsiCustomContext context) {
        startServiceWithBiz(context, param, new Relay<EmptyResponse>(context));
    }

    @MsiApiMethod(name = "stopServiceWithBiz", request = StopServiceWithBizParam.class)
    public void msiStopServiceWithBiz(StopServiceWithBizParam param, MsiCustomContext context) {
        stopServiceWithBiz(context, param, new Relay<EmptyResponse>(context));
    }

    @MsiApiMethod(name = "getFeature", request = GetFeatureParam.class, response = GetFeatureResponse.class)
    public void msiGetFeature(GetFeatureParam param, MsiCustomContext context) {
        getFeature(context, param, new Relay<GetFeatureResponse>(context));
    }

    public abstract void startServiceWithBiz(MsiCustomContext context, StartServiceWithBizParam param, ResultCallback<EmptyResponse> callback);

    public abstract void stopServiceWithBiz(MsiCustomContext context, StopServiceWithBizParam param, ResultCallback<EmptyResponse> callback);

    public abstract void getFeature(MsiCustomContext context, GetFeatureParam param, ResultCallback<GetFeatureResponse> callback);

    public abstract void startCEPSubscriber(MsiCustomContext context, StartCEPSubscriberParam param, ResultCallback<EmptyResponse> callback);

    public abstract void stopCEPSubscriber(MsiCustomContext context, StopCEPSubscriberParam param, ResultCallback<EmptyResponse> callback);

    public abstract void executeMLModel(MsiCustomContext context, ExecuteMLModelParam param, ResultCallback<ExecuteMLModelResponse> callback);

    public abstract void onBlueMSIEvent(MsiCustomContext context, EventCallback<KBlueMSIEventResponse> callback);
}
