/*
 * Loads the devices logged into an account and logs a chosen device out, reporting each result to
 * a DeviceManageContract2 view. Both operations follow the same path: build a parameter map, call
 * showLoading, run the API call on the IO scheduler, and deliver the result on the Android main
 * thread, where hideLoading is called before the success or error callback. Subscriptions from
 * both operations share one CompositeSubscription, so unsubscribe() cancels any mix of pending
 * loads and logouts. Because both operations use the same loading indicator, whichever request
 * finishes first hides it, even if another request is still running.
 */
package com.meituan.epassport.manage.device.presenter;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.rx.ApiCallback;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.base.rx.SafeResponseSubscriber;
import com.meituan.epassport.manage.device.contract.DeviceManageContract;
import com.meituan.epassport.manage.device.contract.DeviceManageContract2;
import com.meituan.epassport.manage.device.model.DeviceManageInfo;
import com.meituan.epassport.manage.network.CustomerApiClient;
import com.meituan.epassport.manage.network.IManagerApi;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DeviceManagePresenter implements DeviceManageContract {

    public DeviceManageContract2 view;
    /**
     * It is shared by loadLoginDevices and logoutDevice, so clearing it cancels requests from
     * both.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();
    public IManagerApi apiService;

    /**
     * Defaults to CustomerApiClient.getInstance(); the other constructor accepts any IManagerApi.
     */
    public DeviceManagePresenter(DeviceManageContract2 view) {
        this(view, CustomerApiClient.getInstance());
    }

    public DeviceManagePresenter(DeviceManageContract2 view, IManagerApi apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    /**
     * It is empty, so no request starts until a load method is called.
     */
    @Override
    public void start() {

    }

    /**
     * The request keys are accessToken, loginTimestamp and pageSize, and the long timestamp is
     * boxed as a Long in the map.
     */
    public void loadLoginDevices(String accessToken, long loginTimeStamp, int pageSize) {

        Map<String, Object> map = new HashMap<>();
        map.put("accessToken", accessToken);
        map.put("loginTimestamp", loginTimeStamp);
        map.put("pageSize", pageSize);
        view.showLoading();

        // The order matters: the request runs on the IO scheduler, and observeOn(mainThread)
        // ensures hideLoading and the view callbacks run on the UI thread.
        subscriptions.add(apiService.getLoginDevice(map)
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeResponseSubscriber(
                        new ApiCallback() {
                            @Override
                            public void onNext(Object o) {
                                handleResponse((EPassportApiResponse<DeviceManageInfo>) o);
                            }

                            public void handleResponse(EPassportApiResponse<DeviceManageInfo> response) {
                                view.hideLoading();

                                // If the data is null, loading is hidden and neither
                                // onDevicesLoaded nor onLoadDevicesError is called.
                                if (null != response.getData()) {
                                    view.onDevicesLoaded(response.getData());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.hideLoading();
                                view.onLoadDevicesError(e);
                            }
                        })));
    }

    /**
     * It sends the device's uuid with the access token, using a String-valued map unlike the
     * loading methods, and reports the outcome through onOfflineSuccess or onOfflineError.
     */
    public void logoutDevice(String accessToken, String uuid) {

        Map<String, String> map = new HashMap<>();
        map.put("uuid", uuid);
        map.put("accessToken", accessToken);
        // The logout shares the loading indicator with device loading, so the two requests can
        // start and stop it independently.
        view.showLoading();


        subscriptions.add(apiService.logoutByDevice(map)
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeResponseSubscriber(
                        new ApiCallback() {
                            @Override
                            public void onNext(Object o) {
                                handleResponse((EPassportApiResponse<NormalResponse>) o);
                            }

                            // This reports success for any response that reaches onNext and does
                            // not inspect its data, so what counts as a failure depends on the
                            // transformer and SafeResponseSubscriber routing it to onError.
                            public void handleResponse(EPassportApiResponse<NormalResponse> response) {
                                view.hideLoading();
                                view.onOfflineSuccess();
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.hideLoading();
                                view.onOfflineError(e);
                            }
                        })));
    }

    /**
     * Empty, so setting the loading flag has no effect here.
     */
    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void unsubscribe() {
        // clear() cancels the pending loads and logouts but keeps the composite reusable for later
        // calls.
        subscriptions.clear();
    }

}
