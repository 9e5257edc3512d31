/*
 * Answers a bridge call that reports whether app notifications are enabled. It uses
 * NotificationUtils on the application context and replies with code 0, with data as the string
 * {"isOpen":true} or {"isOpen":false}.
 */
package com.ellenia.aggregator.mmp.api;

import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.utils.NotificationUtils;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class GetIsNotificationEnabledApi extends ApiFunction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onInvoke(String api, Object data, IApiCallback callback) {
        getNotificationEnabled(api, (Empty) data, callback);
    }

    /**
     * 获取通知栏开关是否开启
     */
    public void getNotificationEnabled(String ctx, Empty param, final IApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{ctx, param, callback}, this, changeQuickRedirect, 16478480)) {
            PatchProxy.accessDispatch(new Object[]{ctx, param, callback}, this, changeQuickRedirect, 16478480);
            return;
        }
        try {
            // The outer catch covers a failure of the notification check itself, and the inner one
            // a failure while building or sending the reply; both give the same -1 message.
            boolean isEnabled = NotificationUtils.isNotificationEnabled(AppState.getAppContext());
            try {
                //格式：{"isOpen":true}
                JSONObject dataObj = new JSONObject();
                dataObj.put("isOpen", isEnabled);

                JSONObject object = new JSONObject();
                object.put("code", 0);
                // data is the inner object turned into a string, not the object itself.
                object.put("data", dataObj.toString());
                returnSuccess(object, callback);
            } catch (Exception e) {
                returnFail(-1, "通知栏开关获取失败", callback);
            }
        }catch (Exception e1){
            returnFail(-1, "通知栏开关获取失败", callback);
        }
    }
}
