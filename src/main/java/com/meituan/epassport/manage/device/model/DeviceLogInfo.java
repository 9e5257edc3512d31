/*
 * Defines a response model for a device's login history: an outer object holding a list of login
 * entries, each carrying device, product, platform and time details for one login. Every field is
 * public and also has a getter and setter, so callers and any serializer can reach the data either
 * way. Both classes carry @Keep so a code shrinker will not strip or rename them or their members,
 * which keeps field names matching the keys a serializer reads and writes by reflection. Nothing
 * here validates or derives values; each object only stores what is assigned to it.
 */
package com.meituan.epassport.manage.device.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class DeviceLogInfo {

    /**
     * Left null until set, so readers should expect null as well as an empty list.
     */
    public List<loginLogInfo> loginLogs;

    public List<loginLogInfo> getLoginLogs() {
        return loginLogs;
    }

    public void setLoginLogs(List<loginLogInfo> loginLogs) {
        this.loginLogs = loginLogs;
    }

    @Keep
    public static class loginLogInfo {

        public String deviceModel;
        public String lastLoginTime;
        /**
         * Stored as a 32-bit int, unlike the long timestamp the presenters send when they request
         * logs.
         */
        public int loginTimestamp;
        public String uuid;
        /**
         * The accessors follow JavaBeans boolean naming (isShowDate / setShowDate), so the bean
         * property they expose is showDate while the field itself is named isShowDate.
         */
        public boolean isShowDate;
        public String platform;
        public String productName;
        public String loginType;
        public String lastLoginDay;
        /**
         * A primitive, so it reads as 0 when the source gave no value, and that cannot be told
         * apart from an explicit 0.
         */
        public int deviceType;

        public String getDeviceModel() {
            return deviceModel;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public String getLastLoginTime() {
            return lastLoginTime;
        }

        public void setLastLoginTime(String lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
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

        public boolean isShowDate() {
            return isShowDate;
        }

        public void setShowDate(boolean showDate) {
            isShowDate = showDate;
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

        public String getLastLoginDay() {
            return lastLoginDay;
        }

        public void setLastLoginDay(String lastLoginDay) {
            this.lastLoginDay = lastLoginDay;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }
    }


}
