/*
 * Decides, as the platform instantiates each activity, which class is actually created. Until
 * consent is recorded, every requested activity other than AgreementActivity is replaced by it.
 * After consent, when launch-page degradation is on, QYMainActivity is replaced by SplashActivity.
 * Only the class name changes; the class loader and intent are passed on untouched.
 */
package com.ellenia.aggregator.agreement;

import android.app.Activity;
import android.content.Intent;

import com.ellenia.aggregator.activity.QYMainActivity;
import com.ellenia.aggregator.activity.SplashActivity;
import com.ellenia.aggregator.config.ConfigModel;
import com.ellenia.aggregator.launch.BootRecovery;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.arbiter.hook.MTInstrumentation;

public class AgreementInstrumentation extends MTInstrumentation {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Computed once when the class is loaded: degradation holds when the client config value
     * equals 1 or BootRecovery reports a degraded boot, and later config changes do not alter it
     * in this process.
     */
    public static boolean launchPageDegraded =
            ConfigModel.getInstance().getClientConfig().changeLaunchPageDegrade == 1
                    || BootRecovery.isBootDegraded();

    // Shows the agreement screen until it is accepted; when degraded, the main screen is replaced by the splash screen.
    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        Object[] args = {cl, className, intent};
        ChangeQuickRedirect redirect = AgreementInstrumentation.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5684734)) {
            // A patched replacement's return value is used directly as the created activity.
            return (Activity) PatchProxy.accessDispatch(args, this, redirect, 5684734);
        }
        // The else means the degrade swap is only considered after consent: before consent a
        // request for QYMainActivity yields AgreementActivity, after consent with degradation it
        // yields SplashActivity, and otherwise the requested class is kept.
        if (!AgreementManager.agreementAccepted && !AgreementActivity.class.getName().equals(className)) {
            className = AgreementActivity.class.getName();
        } else if (launchPageDegraded && QYMainActivity.class.getName().equals(className)) {
            className = SplashActivity.class.getName();
        }
        return super.newActivity(cl, className, intent);
    }
}
