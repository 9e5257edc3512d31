/*
 * Implements the MSI scanCode call by opening ScanCodeActivity for a result and turning what it
 * returns into a ScanCodeApiResponse. doScanCode checks for an activity. launchScan fills in the
 * allowed scan types and starts the page with request code 109. The a override later receives the
 * page's result and completes the MsiContext. Both results and errors are reported through the
 * MsiContext.
 */
package com.ellenia.aggregator.msi.api;

import android.app.Activity;
import android.content.Intent;

import com.ellenia.aggregator.activity.ScanCodeActivity;
import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.utils.AppLogger;
import com.ellenia.aggregator.utils.ToastUtils;
import com.meituan.msi.api.h;
import com.meituan.msi.api.ResultCallback;
import com.meituan.msi.api.scancode.IScanCode;
import com.meituan.msi.api.scancode.ScanCodeApiParam;
import com.meituan.msi.api.scancode.ScanCodeApiResponse;
import com.meituan.msi.bean.MsiContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;

/**
 * MSI 扫码接口实现，调起 ScanCodeActivity 并返回扫码结果
 */
public class GetScanCodeApi extends IScanCode implements h {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void doScanCode(MsiContext context, ScanCodeApiParam param, ResultCallback<ScanCodeApiResponse> callback) {

        if (PatchProxy.isSupport(new Object[]{context, param, callback}, this, changeQuickRedirect, 12145975)) {
            PatchProxy.accessDispatch(new Object[]{context, param, callback}, this, changeQuickRedirect, 12145975);
            return;
        }
        // Without an activity the user sees a toast and the call fails with 101 before any page is
        // started.
        Activity activity = context.getActivity();
        if(activity != null) {
            Intent intent = new Intent(activity, ScanCodeActivity.class);
            launchScan(param.scanType, intent, context);
        }else {
            ToastUtils.showShortToast("扫码调用功能异常，请重试");
            AppLogger.log("GetScanCodeApi", (Object) "context为null 获取失败");
            context.onError(101, "scan code failed");
        }
    }

    /**
     * 扫码页面返回结果的回调
     */
    @Override
    public void a(int resultCode, Intent data, MsiContext invokeContext) {

        if(PatchProxy.isSupport(new Object[]{resultCode,data,invokeContext},this,changeQuickRedirect,10535029)) {
            PatchProxy.accessDispatch(new Object[]{resultCode,data,invokeContext},this,changeQuickRedirect,10535029);
            return;
        }

        //接收结果，转变为小程序解析接口的格式
        AppLogger.log("GetScanCodeApi", (Object) "成功接收Mbar的解码结果");
        // RESULT_OK alone is not enough: data must also be non-null. Otherwise the call fails with
        // 101, the same as a cancel.
        if (resultCode == Activity.RESULT_OK && data != null) {
            ScanCodeApiResponse response = new ScanCodeApiResponse();
            response.result = data.getStringExtra("result");
            response.scanType = data.getStringExtra("scanType");
            // charSet is always unicode; it is not read from the returned Intent.
            response.charSet = "unicode";
            invokeContext.onSuccess(response);
        } else {
            invokeContext.onError(101,"scan code failed");
        }
    }

    /**
     * 启动扫码页面
     * @param scanCodeTypes 小程序设置的可以使用的扫码的类型
     * @param intent 启动扫码 Activity 的 Intent
     * @param context MSI上下文，用于启动页面并接收结果
     */
    private void launchScan(String[] scanCodeTypes, Intent intent, MsiContext context) {
        if(PatchProxy.isSupport(new Object[]{scanCodeTypes,intent,context},this,changeQuickRedirect,9087060)){
            PatchProxy.accessDispatch(new Object[]{scanCodeTypes,intent,context},this,changeQuickRedirect,9087060);
            return;
        }

        AppLogger.log("GetScanCodeApi", (Object) "启动Mbar使用扫码功能");
        // Copies the requested types, so {qrCode} becomes [qrCode]. Null or empty input leaves the
        // list empty, and the default below then fills it.
        ArrayList scanCodeTypeArray = new ArrayList();
        if (scanCodeTypes != null && scanCodeTypes.length > 0) {
            Collections.addAll(scanCodeTypeArray, scanCodeTypes);
        }
        // 未指定类型时默认支持 barCode 和 qrCode
        if (scanCodeTypeArray.isEmpty()) {
            scanCodeTypeArray.add("barCode");
            scanCodeTypeArray.add("qrCode");
        }
        intent.putStringArrayListExtra("scanType", scanCodeTypeArray);
        // The Intent already names ScanCodeActivity; setPackage additionally restricts resolution
        // to AppInfo.packageName.
        intent.setPackage(AppInfo.packageName);
        context.startActivityForResult(intent, 109);	//调起对应的 Activity，同时监听 response
    }
}
