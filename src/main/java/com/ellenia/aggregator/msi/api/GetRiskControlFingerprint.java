/*
 * Fetches the risk-control fingerprint over IPC for MSI. FingerprintIpcHandler reads the
 * fingerprint from the singleton fingerprint manager and wraps it in an IPCInvokeResponse, marking
 * the response failed when no manager exists. An anonymous callback relays the outcome back to
 * MSI. The MSI callback is held only weakly, so if it has been collected by the time the IPC
 * finishes, the result or error is dropped.
 */
package com.ellenia.aggregator.msi.api;

import com.meituan.msi.addapter.fingerprint.FingerprintResult;
import com.meituan.msi.addapter.fingerprint.IGetRiskControlFingerprint;
import com.meituan.msi.api.ErrorInfo;
import com.meituan.msi.api.ResultCallback;
import com.meituan.msi.api.ipc.c;
import com.meituan.msi.api.ipc.d;
import com.meituan.msi.bean.EmptyParam;
import com.meituan.msi.bean.IPCInvokeResponse;
import com.meituan.msi.bean.MsiCustomContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class GetRiskControlFingerprint extends IGetRiskControlFingerprint {
    @Override
    public void fetchRiskControlFingerprint(final MsiCustomContext context, final ResultCallback<FingerprintResult> callback) {
        if (PatchProxy.isSupport(new Object[]{context, callback}, this, changeQuickRedirect, 8503094)) {
            PatchProxy.accessDispatch(new Object[]{context, callback}, this, changeQuickRedirect, 8503094);
            return;
        }

        // 通过 IPC 获取指纹
        final FingerprintIpcHandler ipcHandler = new FingerprintIpcHandler();
        // Held weakly so the pending IPC does not keep the MSI callback alive; both result paths
        // check for null before using it.
        final WeakReference<ResultCallback<FingerprintResult>> cbRef = new WeakReference<>(callback);
        d ipcNativeCallback = new d<FingerprintResult>() {
            @Override
            public void a(FingerprintResult result) {
                ResultCallback<FingerprintResult> mCallback = cbRef.get();
                if (mCallback != null) {
                    mCallback.onSuccess(result);
                }

            }

            // Failure goes through context.onError with ErrorInfo(2, 20002), passing on the IPC
            // code and message. The callback reference is only checked here, not called.
            @Override
            public void a(int i, String s) {
                ResultCallback<FingerprintResult> mCallback = cbRef.get();
                if (mCallback != null) {
                    context.onError(i, s, new ErrorInfo(2, 20002));
                }

            }

            @Override
            public Class<FingerprintResult> a() {
                return FingerprintResult.class;
            }
        };
        c.a(com.meituan.msi.util.ipc.a.a(), ipcHandler, ipcNativeCallback);
    }

    public static class FingerprintIpcHandler implements com.meituan.msi.api.ipc.a {
        @Override
        public IPCInvokeResponse a(Object param) {
            // The cast assumes the param is the EmptyParam that b() supplies; any other type
            // throws ClassCastException.
            return buildResponse((EmptyParam) param);
        }

        @Override
        public Object b() {
            return getEmptyParam();
        }

        public IPCInvokeResponse buildResponse(EmptyParam param) {
            if (PatchProxy.isSupport(new Object[]{param}, this, changeQuickRedirect, 6279998)) {
                return (IPCInvokeResponse) PatchProxy.accessDispatch(new Object[]{param}, this, changeQuickRedirect, 6279998);
            }

            IPCInvokeResponse<FingerprintResult> response = new IPCInvokeResponse<>();
            com.meituan.android.common.fingerprint.a fingerprintManager = com.meituan.android.singleton.c.a();

            FingerprintResult fingerprintResult = new FingerprintResult();
            // With no manager the response is marked failed but still carries an empty
            // FingerprintResult, whose fingerprint stays unset.
            if (fingerprintManager == null) {
                response.setFailed(true);
                response.setErrMessage("fingerprintManager is null");
                response.setRealResult(fingerprintResult);
            } else {
                // The success path does not call setFailed; it only fills the fingerprint from the
                // manager.
                fingerprintResult.fingerprint = fingerprintManager.a();
                response.setRealResult(fingerprintResult);
            }
            return response;
        }

        public EmptyParam getEmptyParam() {
            return EmptyParam.INSTANCE;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
