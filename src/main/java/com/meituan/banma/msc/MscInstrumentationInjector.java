/*
 * Installs an MscInstrumentation through ArbiterHook when MscConfig.isInstrumentationEnabled
 * allows it and NCAppInfo has an application context. The static injected flag makes repeated
 * calls return at once after the first success.
 */
package com.meituan.banma.msc;

import android.content.Context;

import com.meituan.banma.nativecore.NCAppInfo;
import com.meituan.banma.nativecore.NativeLogger;
import com.sankuai.meituan.arbiter.hook.ArbiterHook;

public class MscInstrumentationInjector {

    public static boolean injected = false;

    public static void inject() {
        if (injected) {
            return;
        }

        // injected becomes true only after both ArbiterHook calls return. A disabled config, a
        // null context or a caught exception leaves it false, so a later inject call tries again.
        if (!MscConfig.INSTANCE.isInstrumentationEnabled()) {
            return;
        }

        NativeLogger.log("MSCInstrumentationInjector", "injectMSCInstrumentation.");
        try {
            Context context = NCAppInfo.getAppContext();
            // NCAppInfo.init must run first, otherwise the context is null and injection is
            // skipped with a log line.
            if (context == null) {
                NativeLogger.log("MSCInstrumentationInjector", "injectMSCInstrumentation failed, context is null.");
                return;
            }
            ArbiterHook.injectInstrumentationHook(context);
            ArbiterHook.addMTInstrumentation(new MscInstrumentation(context));
            injected = true;
        } catch (Exception e) {
            NativeLogger.logError("MSCInstrumentationInjector", e);
        }
    }

}
