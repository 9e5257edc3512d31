/*
 * Hosts the phone binding flow in an activity with no title bar. It picks which fragment to show
 * from an intent flag and places it in the container of a shared layout.
 */
package com.meituan.epassport.manage.bindphone;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.manage.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EPassportBindPhoneActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 5825907)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 5825907);
            return;
        }

        super.onCreate(savedInstanceState);

        BaseFragment fragment;
        // When the extra is missing it defaults to false, so the activity shows the plain bind
        // fragment rather than the rebind one.
        boolean phoneBinded = getIntent().getBooleanExtra("current_account_already_binded", false);
        if (phoneBinded) {
            fragment = EPassportReBindPhoneFragment.newInstance();
        } else {
            fragment = EPassportBindPhoneFragment.newInstance();
        }

        // Must run before setContentView, since window features cannot be requested after content
        // is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.epassport_activity_common_layout);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commitNowAllowingStateLoss();
    }

}
