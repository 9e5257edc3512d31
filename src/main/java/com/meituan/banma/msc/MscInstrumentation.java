/*
 * Builds a delegate from MscConfig's scene group, service code and debug host through chained
 * builder calls, then forwards every a(Context, Intent, boolean) call to that delegate and returns
 * its result.
 */
package com.meituan.banma.msc;

import android.content.Context;
import android.content.Intent;

import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.msc.modules.container.v;

public class MscInstrumentation extends v {
    public v delegate;

    public MscInstrumentation(Context context) {
        super(context);
        // Config values are read once, at construction, so later config changes do not reach a
        // delegate that was already built.
        String sceneGroup = MscConfig.INSTANCE.getSceneGroup();
        String serviceCode = MscConfig.INSTANCE.getServiceCode();
        String debugHost = MscConfig.INSTANCE.getDebugHost();
        delegate = new com.meituan.msc.modules.router.i.a(context)
                .a(false)
                .b(false)
                .b(sceneGroup)
                .a(serviceCode)
                .c(debugHost)
                .a();
        NativeLogger.log("MSCInstrumentation", "init success!");
    }

    @Override
    public boolean a(Context context, Intent intent, boolean isAppNavigate) {
        return delegate.a(context, intent, isAppNavigate);
    }

}
