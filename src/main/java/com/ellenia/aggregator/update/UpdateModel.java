/*
 * Runs an update check. checkForUpdate builds a CheckUpdateCallback bound to the activity, stores
 * it on the model, and passes it inside a loading subscriber to requestUpdate. requestUpdate
 * reports a start status, calls the checkUpdate API on an IO thread, and unwraps the response
 * envelope. The result or error is then delivered to the subscriber on the main thread. The stored
 * callback is shared state: a retry reads it back through getCallback instead of holding its own.
 * Each method first offers its call to the hot-patch proxy and returns early if a patch handles
 * it.
 */
package com.ellenia.aggregator.update;

import android.app.Activity;

import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.monitor.UpdateMonitor;
import com.ellenia.aggregator.net.api.APIService;
import com.ellenia.aggregator.net.api.ServiceFactory;
import com.ellenia.aggregator.net.base.ApiResponse;
import com.ellenia.aggregator.net.exception.ErrorCodeException;
import com.ellenia.aggregator.net.subcriber.LoadingSubscriber;
import com.ellenia.aggregator.net.subcriber.ResponseCallback;
import com.ellenia.aggregator.update.bean.UpdateInfo;
import com.ellenia.aggregator.utils.SystemUtils;
import com.meituan.banma.base.common.model.BaseModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UpdateModel extends BaseModel {
	public static ChangeQuickRedirect changeQuickRedirect;

	public ResponseCallback<UpdateInfo> callback;

	public static ResponseCallback getCallback(UpdateModel updateModel) {
		return updateModel.callback;
	}

	public void checkForUpdate(Activity context) {
		Object[] objArr = {context};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4839655)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4839655);
			return;
		}
		final UpdateHandler handler = UpdateHandler.getInstance();
		// Stored before the request starts so the retry path can fetch it. Calling checkForUpdate
		// again replaces it.
		callback = new CheckUpdateCallback(this, handler, context);
		requestUpdate(new LoadingSubscriber(callback, context, true, true));
	}

	public void requestUpdate(Subscriber<UpdateInfo> subscriber) {
		Object objArr[] = new Object[1];
		objArr[0] = subscriber;
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11241181)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11241181);
			return;
		}
		UpdateMonitor.reportStatus("start");
		// Because of subscribeOn, the map runs on the IO thread together with the network call. A
		// non-zero code therefore becomes an ErrorCodeException there, and observeOn delivers it
		// to the subscriber's onError on the main thread.
		ServiceFactory.getInstance().getService(APIService.class)
				.checkUpdate(17, 1, AppInfo.versionCode, AppInfo.getUuid(),
						AppInfo.getToken(), SystemUtils.getCpuBitness())
				.map(new ResponseUnwrapper())
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);

	}

	// Returns the response data, or throws when the response code is not 0.
	public static class ResponseUnwrapper<T> implements Func1<ApiResponse<T>, T> {
		public static ChangeQuickRedirect changeQuickRedirect;

		private ResponseUnwrapper() {
		}

		@Override
		public T call(ApiResponse<T> response) {
			return unwrap(response);
		}

		public T unwrap(ApiResponse<T> response) {
			Object[] objArr = {response};
			ChangeQuickRedirect changeQuickRedirect = ResponseUnwrapper.changeQuickRedirect;
			if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9124341)) {
				return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9124341);
			} else if (response.code != 0) {
				throw new ErrorCodeException(response.msg, response.code);
			} else {
				return response.data;
			}
		}
	}
}
