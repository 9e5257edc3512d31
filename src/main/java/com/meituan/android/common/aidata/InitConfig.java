/*
 * Holds the environment type and channel supplied at initialization. validateEnvType clamps
 * envType in place, so getEnvType returns a clamped value only after validateEnvType has run.
 */
package com.meituan.android.common.aidata;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class InitConfig {
    @Retention(RetentionPolicy.SOURCE)
    public @interface EnvType {
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @EnvType
    public int envType;
    public String channel;

    // 非正数取 2，超过 7 取 7
    public void validateEnvType() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a redirect is installed and PatchProxy reports support for this method id, the
        // dispatched handler runs instead and the clamp below is skipped. For example, envType 0
        // becomes 2 and envType 9 becomes 7.
        if (PatchProxy.isSupport(args, this, redirect, 4770138)) {
            PatchProxy.accessDispatch(args, this, redirect, 4770138);
            return;
        }
        if (envType <= 0) {
            envType = 2;
        } else if (envType > 7) {
            envType = 7;
        }
    }

    public int getEnvType() {
        return envType;
    }

    public String getChannel() {
        return channel;
    }
}
