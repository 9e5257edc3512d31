/*
 * Starts FfpMonitor with a config provider tied to the Horn key ffp_config_banma_aggregator.
 * Before that, it turns off Horn debug mode for that key and for fsp2-mmp-config, and registers a
 * callback on each that logs the new config text. Any exception during this setup is caught and
 * logged, so the caller never sees it. A failure part-way leaves the earlier registrations in
 * place.
 */
package com.ellenia.aggregator.launch;

import android.app.Application;
import android.support.annotation.NonNull;

import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.weaver.impl.FfpConfigProvider;
import com.meituan.android.common.weaver.impl.FfpMonitor;
import com.meituan.android.common.weaver.impl.shellcommon.ShellCommonAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FfpInitTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initFfp(final Application context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 1753803)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 1753803);
            return;
        }
        try {
            Horn.debug(context, "ffp_config_banma_aggregator", false);
            Horn.debug(context, "fsp2-mmp-config", false);

            Horn.register("ffp_config_banma_aggregator", new HornCallback() {
                @Override
                public void onChanged(boolean b, String s) {
                    AppLogger.log("FFPInitTask", "ffp_config_banma_aggregator: " + s);
                }
            });

            Horn.register("fsp2-mmp-config", new HornCallback() {
                @Override
                public void onChanged(boolean b, String s) {
                    AppLogger.log("FFPInitTask", "fsp2-mmp-config: " + s);
                }
            });
            FfpMonitor.init(context, new ShellCommonAdapter(), new FfpConfigProvider() {
                @Override
                @NonNull
                public String getHornConfigKey() {
                    // This returns the same key as the first Horn registration above, so changes
                    // to the monitor's config key are logged by that callback.
                    return "ffp_config_banma_aggregator";
                }
            });
        } catch (Exception e) {
            AppLogger.log("FFPInitTask", e);
        }

    }
}
