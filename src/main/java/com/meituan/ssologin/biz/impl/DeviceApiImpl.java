/*
 * Implements DeviceApi over the SSO base URL service, turning the session id into the string
 * NetService expects.
 */
package com.meituan.ssologin.biz.impl;

import com.meituan.ssologin.biz.api.BaseApi;
import com.meituan.ssologin.biz.api.DeviceApi;
import com.meituan.ssologin.entity.response.DeleteDeviceResponse;
import com.meituan.ssologin.entity.response.DeviceBaseResponse;
import com.meituan.ssologin.entity.response.DeviceListResponse;

import io.reactivex.l;

public class DeviceApiImpl extends BaseApi implements DeviceApi {

    @Override
    public l<DeviceBaseResponse<DeviceListResponse>> queryDevices2(String sessionId) {
        // Prepends a fixed key and '=' to the session id, so session abc becomes key=abc; an empty
        // session id still sends the key with nothing after '='. deleteDevice2 builds the same
        // string.
        return getSsoService().queryDevices("com.sankuai.it.iam.iamdc_ssoid=" + sessionId);
    }

    @Override
    public l<DeviceBaseResponse<DeleteDeviceResponse>> deleteDevice2(String sessionId, String deviceId) {
        return getSsoService().deleteDevice("com.sankuai.it.iam.iamdc_ssoid=" + sessionId, deviceId);
    }

}
