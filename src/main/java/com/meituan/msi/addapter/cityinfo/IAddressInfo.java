/*
 * Exposes an address lookup to the MSI API layer under two names. getAddressInfo reports through
 * the context's success and error callbacks, while getAddressInfoSync returns the response
 * directly. A subclass supplies the actual lookup by implementing fetchAddressInfoAsync and
 * fetchAddressInfo, and the two annotated methods only forward to them.
 */
package com.meituan.msi.addapter.cityinfo;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.api.ResultCallback;
import com.meituan.msi.bean.MsiCustomContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class IAddressInfo implements IMsiCustomApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    @MsiApiMethod(name = "getAddressInfo", response = AddressInfoResponse.class)
    public void msiGetAddressInfo(final MsiCustomContext context) {
        // When PatchProxy reports a patch for this method, the call is handed to the patch and the
        // normal path below is skipped.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 11288538)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 11288538);
            return;
        }
        // Each callback outcome goes straight to the context: on success the response object is
        // passed unchanged, and on failure the code and message are passed.
        fetchAddressInfoAsync(context, new ResultCallback<AddressInfoResponse>() {
            @Override
            public void onSuccess(AddressInfoResponse resp) {
                context.onSuccess(resp);
            }

            @Override
            public void onFail(int code, String msg) {
                context.onError(code, msg);
            }
        });
    }

    @MsiApiMethod(name = "getAddressInfoSync", response = AddressInfoResponse.class)
    public AddressInfoResponse msiGetAddressInfoSync(final MsiCustomContext context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 8584798)) {
            return (AddressInfoResponse) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 8584798);
        }
        // There is no error path here: whatever fetchAddressInfo returns, null included, is what
        // the caller receives.
        AddressInfoResponse resp = fetchAddressInfo(context);
        return resp;
    }

    /**
     * 地址服务实现异步
     *
     * @param callback 地址结果回调
     */
    public abstract void fetchAddressInfoAsync(final MsiCustomContext msiContext, ResultCallback<AddressInfoResponse> callback);

    /**
     * 地址服务实现同步
     *
     * @return 地址信息
     */
    public abstract AddressInfoResponse fetchAddressInfo(final MsiCustomContext msiContext);
}
