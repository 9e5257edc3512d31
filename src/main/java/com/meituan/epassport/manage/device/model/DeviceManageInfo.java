/*
 * Defines a response model for one page of devices logged into an account. It holds a page size, a
 * total count and a list of per-device entries, and each entry has a flag for whether it is the
 * device making the request. @Keep on both classes stops a shrinker from renaming or removing the
 * fields, so they still match the names a serializer uses. The objects only hold values; they do
 * no validation or calculation of their own.
 */
package com.meituan.epassport.manage.device.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class DeviceManageInfo {

    /**
     * Both counts are primitives and default to 0 when absent, so a missing value looks the same
     * as zero.
     */
    public int size;
    /**
     * Null until assigned; DeviceManagePresenter passes the whole object to the view only when the
     * response data is non-null, and that check does not cover this list.
     */
    public List<loginDeviceInfo> loginDevices;
    public int total;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<loginDeviceInfo> getLoginDevices() {
        return loginDevices;
    }

    public void setLoginDevices(List<loginDeviceInfo> loginDevices) {
        this.loginDevices = loginDevices;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Keep
    public static class loginDeviceInfo {

        public String deviceModel;
        public int loginTimestamp;
        public String uuid;
        public String platform;
        public String productName;
        public String loginType;
        public String loginTime;
        public int deviceType;
        /**
         * The getter is isCurrentDevice, so the bean property name and the field name are both
         * currentDevice.
         */
        public boolean currentDevice;

        public String getDeviceModel() {
            return deviceModel;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public int getLoginTimestamp() {
            return loginTimestamp;
        }

        public void setLoginTimestamp(int loginTimestamp) {
            this.loginTimestamp = loginTimestamp;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getLoginType() {
            return loginType;
        }

        public void setLoginType(String loginType) {
            this.loginType = loginType;
        }

        public String getLoginTime() {
            return loginTime;
        }

        public void setLoginTime(String loginTime) {
            this.loginTime = loginTime;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public boolean isCurrentDevice() {
            return currentDevice;
        }

        public void setCurrentDevice(boolean currentDevice) {
            this.currentDevice = currentDevice;
        }
    }


}
