/*
 * Delayed-timing boot task that, unless the client config's dynLoaderInitDegrade flag is 1, hands
 * a callback object to a.a and then calls a.b(). The callback answers with the user id, the app
 * version name, the app key and the uuid, read from NCUserInfo and NCAppInfo. It returns false
 * from blockIntoHomePage.
 */
package com.meituan.banma.nativecore.launch;

import android.app.Application;
import android.content.Context;

import com.ellenia.aggregator.config.ConfigModel;
import com.meituan.android.loader.impl.a;
import com.meituan.android.loader.impl.g;
import com.meituan.banma.base.common.utils.NumberUtils;
import com.meituan.banma.launch.boot.BaseBootTask;
import com.meituan.banma.launch.boot.BootTiming;
import com.meituan.banma.nativecore.NCAppInfo;
import com.meituan.banma.nativecore.NCUserInfo;
import com.meituan.banma.nativecore.NativeLogger;

public class DynLoaderTask extends BaseBootTask {

    public static final String TAG = "DynLoaderTask";

    @Override
    public void execute(Application application) {
        initDynLoader(application);
    }

    @Override
    public BootTiming timing() {
        return BootTiming.DELAY_LOAD;
    }

    /**
     * 插件化
     */
    private void initDynLoader(final Context context) {
        // Only the value 1 skips the work. In that case only a log line is written and neither a.a
        // nor a.b is called. Any other value, including 0, proceeds.
        if (ConfigModel.getInstance().getClientConfig().dynLoaderInitDegrade == 1) {
            NativeLogger.log(TAG, "dynLoaderInitDegrade");
            return;
        }
        a.a(context, new g() {
            @Override
            public long a(Context context) {
                // Parses the user id string as a long, passing 0L as the fallback value to
                // NumberUtils.parseLong.
                return NumberUtils.parseLong(NCUserInfo.getUserId(), 0L);
            }

            /**
             * 获取当前版本号
             */
            @Override
            public String d(Context context) {
                return NCAppInfo.getVersionName();
            }

            @Override
            public String b(Context context) {
                return NCAppInfo.getAppKey();
            }

            /**
             * 当前 App 的 uuid
             */
            @Override
            public String c(Context context) {
                return NCAppInfo.getUuid();
            }
        });
        // Reached only on the non-degraded path, after a.a has already been given the callback.
        a.b();
    }

    @Override
    public boolean blockIntoHomePage() {
        return false;
    }
}
