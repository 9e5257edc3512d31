/*
 * Hosts the screen for changing the contact name. It is a title-less activity that inflates a
 * shared container layout and places one EPassportModifyNameFragment in it, and that fragment does
 * all the work.
 */
package com.meituan.epassport.manage.modifyname;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.epassport.manage.ManageResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EPassportModifyNameActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When PatchProxy reports that changeQuickRedirect handles this method, the dispatched
        // replacement runs and the original body is skipped. The same guard opens most methods in
        // these files.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 8883538)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 8883538);
            return;
        }
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, because window features cannot be changed once
        // content has been set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ManageResources.Layout2.epassport_activity_common_layout);
        // Runs only on first creation, so a restored fragment is kept; the commit is synchronous
        // and does not throw after state is saved.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(ManageResources.Id.container, EPassportModifyNameFragment.newInstance()).commitNowAllowingStateLoss();
        }
    }
}
