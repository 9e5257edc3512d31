/*
 * Declares listing and deleting the devices of a session, each result wrapped in
 * DeviceBaseResponse; DeviceApiImpl sends both to the SSO service with the session id turned into
 * a key=value string.
 */
package com.meituan.ssologin.biz.api;

import com.meituan.ssologin.entity.response.DeleteDeviceResponse;
import com.meituan.ssologin.entity.response.DeviceBaseResponse;
import com.meituan.ssologin.entity.response.DeviceListResponse;

import io.reactivex.l;

public interface DeviceApi {
    l<DeviceBaseResponse<DeviceListResponse>> queryDevices2(String sessionId);

    l<DeviceBaseResponse<DeleteDeviceResponse>> deleteDevice2(String sessionId, String deviceId);
}
