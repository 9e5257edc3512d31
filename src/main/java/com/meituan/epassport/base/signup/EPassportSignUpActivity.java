/*
 * Hosts the sign-up flow. The activity has no UI of its own beyond the shared container layout,
 * and it places a new sign-up fragment into that container each time it is created.
 */
package com.meituan.epassport.base.signup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.epassport.base.AppResources;
import com.meituan.epassport.base.utils.I18nUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EPassportSignUpActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Robust hotfix hook: a loaded patch replaces this method
        Object[] args = {savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14968902)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14968902);
            return;
        }
        super.onCreate(savedInstanceState);
        // supportRequestWindowFeature must run before setContentView, because requesting a window
        // feature after content has been added throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(AppResources.LayoutRes.epassport_activity_common_layout);
        final EPassportSignUpFragment fragment = EPassportSignUpFragment.newInstance(
                I18nUtils.getString("ep_sdk_merchant_registration_process","商家注册"), "", true);
        // replace rather than add means that a fragment restored after recreation is swapped for
        // the new one. The commit runs at once and does not throw even if state was already saved.
        getSupportFragmentManager().beginTransaction().replace(AppResources.IdRes2.container, fragment).commitNowAllowingStateLoss();
    }
}
