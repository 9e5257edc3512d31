/*
 * Activity that only hosts EPassportModifyAccountFragment inside a shared container layout.
 * onCreate first lets PatchProxy take over the call. Otherwise it requests window feature 1 before
 * setContentView, because window features must be requested before content is added. On first
 * creation it then places a new fragment in the container.
 */
package com.meituan.epassport.manage.modifyaccount;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.meituan.epassport.manage.ManageResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EPassportModifyAccountActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = EPassportModifyAccountActivity.changeQuickRedirect;
        // When redirected, super.onCreate is skipped here, so the patch must call it itself.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4269451)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4269451);
            return;
        }
        super.onCreate(savedInstanceState);
        // Must precede setContentView; requesting a window feature after content is set throws.
        supportRequestWindowFeature(1);
        setContentView(ManageResources.Layout.epassport_activity_common_layout);
        // Runs only on first creation; after recreation the restored fragment is kept.
        // commitNowAllowingStateLoss applies at once and does not throw if state was
        // already saved.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(ManageResources.Id.container, EPassportModifyAccountFragment.newInstance()).commitNowAllowingStateLoss();
        }
    }
}
