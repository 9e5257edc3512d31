/*
 * Hosts the password change screen in a title-less activity that inflates the shared container
 * layout and puts a new password fragment into it. When PatchProxy.isSupport reports a redirect
 * for onCreate, the call goes to accessDispatch and none of this setup runs.
 */
package com.meituan.epassport.manage.modifypassword;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.epassport.manage.ManageResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EPassportModifyPasswordActivity extends AppCompatActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14865840)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14865840);
            return;
        }
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to come first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ManageResources.Layout2.epassport_activity_common_layout);
        // Runs only on first creation; after recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(ManageResources.Id.container, EPassportModifyPasswordFragment.newInstance())
                    .commitNowAllowingStateLoss();
        }
    }
}
