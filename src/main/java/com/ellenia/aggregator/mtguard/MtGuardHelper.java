/*
 * Returns a device fingerprint through one shared helper instance. getDeviceFingerprint passes the
 * static provider to MTGuard.deviceFingerprintData and returns that call's result. Most provider
 * values are fixed constants. The UUID and push token are looked up from AppInfo on every call,
 * and the push token uses the application context taken from AppState.
 */
package com.ellenia.aggregator.mtguard;

import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.app.AppState;
import com.meituan.android.common.dfingerprint.DFPInfoProvider;
import com.meituan.android.common.mtguard.MTGuard;

public class MtGuardHelper extends com.meituan.banma.base.common.model.BaseModel {

    public static final DFPInfoProvider dfpInfoProvider = new DfpInfoProvider();

    public static class DfpInfoProvider implements DFPInfoProvider {
        /**
         * Because the constructor is private, instances can only be created inside MtGuardHelper,
         * which creates just the one held in dfpInfoProvider.
         */
        private DfpInfoProvider() {
        }

        @Override
        public String dpid() {
            return "DP";
        }

        @Override
        public String getUUID() {
            return AppInfo.getUuid();
        }

        @Override
        public String getMagicNumber() {
            return "499328129";
        }

        @Override
        public String getChannel() {
            return "";
        }

        @Override
        public String getPushToken() {
            return AppInfo.getPushToken(AppState.getAppContext());
        }

        @Override
        public String source() {
            return "DP";
        }

        @Override
        public String business() {
            return "DP";
        }

        @Override
        public String optional() {
            return null;
        }
    }

    public static final MtGuardHelper instance = new MtGuardHelper();

    public static MtGuardHelper getInstance() {
        return instance;
    }

    public String getDeviceFingerprint() {
        return MTGuard.deviceFingerprintData(dfpInfoProvider);
    }
}
