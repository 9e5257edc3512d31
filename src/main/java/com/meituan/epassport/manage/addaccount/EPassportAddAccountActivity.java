/*
 * Hosts the add-account screen: a title-less activity that places one EPassportAddAccountFragment
 * in the container of a shared layout.
 */
package com.meituan.epassport.manage.addaccount;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.epassport.manage.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EPassportAddAccountActivity extends AppCompatActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 4544594)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 4544594);
            return;
        }
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView installs the content.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.epassport_activity_common_layout);
        // On recreation the fragment manager restores the existing fragment, so adding only on a
        // fresh start avoids a second copy; commitAllowingStateLoss avoids an exception if state
        // was already saved.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, EPassportAddAccountFragment.newInstance())
                    .commitAllowingStateLoss();
        }
    }
}
