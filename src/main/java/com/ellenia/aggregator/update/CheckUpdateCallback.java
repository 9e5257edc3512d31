/*
 * Handles the result of an update check. A response with a download URL opens the update dialog
 * through the handler, while a null response or empty URL only reports a "nothing" status. A
 * failed request is reported and logged, and a dialog then offers retry or cancel. Retry re-runs
 * the request through the same model with a fresh loading subscriber. The handler's activity is
 * released after the dialog is shown.
 */
package com.ellenia.aggregator.update;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.ellenia.aggregator.monitor.UpdateMonitor;
import com.ellenia.aggregator.net.error.RequestError;
import com.ellenia.aggregator.net.subcriber.LoadingSubscriber;
import com.ellenia.aggregator.net.subcriber.ResponseCallback;
import com.ellenia.aggregator.ui.dialog.CommonContentDialog;
import com.ellenia.aggregator.update.bean.UpdateInfo;
import com.ellenia.aggregator.utils.AppLogger;

public class CheckUpdateCallback implements ResponseCallback<UpdateInfo> {
	public final UpdateModel updateModel;
	public final UpdateHandler handler;
	public final Activity activity;

	public CheckUpdateCallback(UpdateModel updateModel, UpdateHandler handler, Activity activity) {
		this.updateModel = updateModel;
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public void onSuccess(final UpdateInfo updateInfo) {
		if (updateInfo == null || TextUtils.isEmpty(updateInfo.getDownloadUrl())) {
			UpdateMonitor.reportStatus("nothing");
		} else {
			handler.showUpdateDialog(activity, updateInfo, false);
		}
	}

	@Override
	public void onError(RequestError error) {
		String fail;
		String str = "检查失败";
		if (error != null) {
			// The failure detail is "statusCode,message", so 500 and "timeout" give "500,timeout".
			// A null error reports an empty string.
			fail = error.statusCode + "," + error.message;
		} else {
			fail = "";
		}
		UpdateMonitor.reportFail(str, fail);
		String message = error != null ? error.getMessage() : "";
		AppLogger.log("CheckUpdateModel", message);
		new CommonContentDialog().setContent(activity, "检查更新失败", message, null,
		new Pair<>("重试", new RetryClickListener(this, activity)),
		new Pair<CharSequence, View.OnClickListener>("取消", EmptyClickListener.instance)).showByClassName();
		handler.releaseActivity();
	}

	private void retryCheck(Activity activity, View i) {
		// Uses the callback stored on the model rather than this instance, so the retry result
		// goes to whichever callback checkForUpdate last set.
		updateModel.requestUpdate(new LoadingSubscriber(UpdateModel.getCallback(updateModel), activity, true, false));
	}

	private static void doNothing(View v) {
	}

	public static void onCancelClick(View v) {
		doNothing(v);
	}

	public static void retryClick(CheckUpdateCallback checkUpdateCallback, Activity activity, View i) {
		checkUpdateCallback.retryCheck(activity, i);
	}
}
