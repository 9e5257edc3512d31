/*
 * Fetches a page of login history and passes the result or the error to a DeviceLogView.
 * loadLoginLogs turns its arguments into a parameter map, shows the loading state, and subscribes
 * to the API call on the IO scheduler, observing on the Android main thread so that all view
 * callbacks run on the UI thread. Each subscription goes into a shared CompositeSubscription, and
 * unsubscribe() cancels every request still in flight. The loading state is ended on both the
 * success and the error path.
 */
package com.meituan.epassport.manage.device.presenter;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.ApiCallback;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.base.rx.SafeResponseSubscriber;
import com.meituan.epassport.manage.device.contract.DeviceLogContract;
import com.meituan.epassport.manage.device.contract.DeviceLogView;
import com.meituan.epassport.manage.device.model.DeviceLogInfo;
import com.meituan.epassport.manage.network.CustomerApiClient;
import com.meituan.epassport.manage.network.IManagerApi;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DeviceLogPresenter implements DeviceLogContract {

    public DeviceLogView view;
    /**
     * It collects the subscription of every request, so unsubscribe() can cancel all of them at
     * once.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();
    public IManagerApi apiService;

    /**
     * Defaults to CustomerApiClient.getInstance(); the other constructor accepts any IManagerApi.
     */
    public DeviceLogPresenter(DeviceLogView view){
        this(view, CustomerApiClient.getInstance());
    }

    public DeviceLogPresenter(DeviceLogView view, IManagerApi apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    /**
     * It does nothing, so a presenter is ready as soon as it is constructed.
     */
    @Override
    public void start() {

    }

    /**
     * The three arguments go to the API as the map keys accessToken, loginTimestamp and pageSize,
     * and the Java parameter name loginTimeStamp is not used as a key.
     */
    public void loadLoginLogs(String accessToken, long loginTimeStamp, int pageSize) {

        Map<String, Object> map = new HashMap<>();
        map.put("accessToken", accessToken);
        map.put("loginTimestamp", loginTimeStamp);
        map.put("pageSize", pageSize);
        // It is called on the caller's thread before subscribing, so the view shows loading before
        // any network work begins.
        view.startLoading();

        // The transformer is applied first, then subscribeOn(io) runs the request off the main
        // thread and observeOn(mainThread) brings onNext/onError back to the UI thread, which is
        // required because they touch the view.
        subscriptions.add(apiService.getLoginLog(map)
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeResponseSubscriber(
                        new ApiCallback() {
                            @Override
                            public void onNext(Object o) {
                                // This is an unchecked cast; if the emitted object is not an
                                // EPassportApiResponse, a ClassCastException is thrown here.
                                handleResponse((EPassportApiResponse<DeviceLogInfo>) o);
                            }

                            public void handleResponse(EPassportApiResponse<DeviceLogInfo> response) {
                                view.stopLoading();

                                // When the data is null, loading stops but the view receives
                                // neither logs nor an error, so the screen is left as it was.
                                if (null != response.getData()) {
                                    view.showDeviceLogs(response.getData());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.stopLoading();
                                view.showError(e);
                            }
                        })));
    }

    /**
     * This is a no-op, so calling it has no effect on the view's loading state.
     */
    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void unsubscribe() {
        // clear() unsubscribes every pending request but, unlike unsubscribe() on the composite,
        // leaves it usable, so later loads can still add subscriptions.
        subscriptions.clear();
    }

}
