/*
 * Hosts the phone-binding fragment in a shared container layout and ends with result -1
 * (RESULT_OK) on bind success, skip or back press. onCreate builds the fragment, attaches a
 * BindFlow callback and swaps the fragment in synchronously. Each overridden method first asks
 * PatchProxy whether a replacement is registered under its numeric key; if so, it dispatches there
 * and returns without running its own body.
 */
package com.meituan.epassport.manage.loginbind;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.meituan.epassport.base.utils.I18nUtils;
import com.meituan.epassport.base.utils.StringUtils;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.manage.ManageResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EPassportLoginBindPhoneActivity extends AppCompatActivity {
    /**
     * Static hook read by the PatchProxy checks; it is copied to a local before each check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = new Object[1];
        objArr[0] = savedInstanceState;
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneActivity.changeQuickRedirect;
        // When a patch handles this key, the whole body below is skipped, including
        // super.onCreate.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7208792)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7208792);
            return;
        }
        super.onCreate(savedInstanceState);
        EPassportLoginBindPhoneFragment fragment = EPassportLoginBindPhoneFragment.newInstance();
        // The callback must be set before the fragment is committed, so it is in place once the
        // fragment runs.
        fragment.setBindFlow(new BindFlow() {

            @Override
            public boolean onBindSuccess() {
                // The toast text is looked up by key, with the local string resource passed as the
                // second argument.
                ToastUtils.showToast(EPassportLoginBindPhoneActivity.this, I18nUtils.getI18nString("ep_sdk_bind_success", StringUtils.getString(ManageResources.StringRes.epassport_phone_bind_success)));
                // Result is set before finish() so the caller receives RESULT_OK.
                EPassportLoginBindPhoneActivity.this.setResult(-1);
                EPassportLoginBindPhoneActivity.this.finish();
                return false;
            }

            @Override
            public boolean onSkip() {
                // Skipping reports the same RESULT_OK as a successful bind, so the caller cannot
                // tell the two apart by result code.
                EPassportLoginBindPhoneActivity.this.setResult(-1);
                EPassportLoginBindPhoneActivity.this.finish();
                return false;
            }
        });
        // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView or the
        // framework throws.
        supportRequestWindowFeature(1);
        setContentView(ManageResources.Layout.epassport_activity_common_layout);
        // commitNowAllowingStateLoss runs the replace at once and does not throw if state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().replace(ManageResources.Id.container, fragment).commitNowAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneActivity.changeQuickRedirect;
        // A registered patch replaces the back handling entirely, so no result is set on that
        // path.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4205951)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4205951);
            return;
        }
        // The result is set first: super.onBackPressed() finishes, and finish() hands on the
        // result set by then.
        setResult(-1);
        super.onBackPressed();
        finish();
    }
}
