/*
 * A title-less host activity that chooses one email-binding fragment and places it in the common
 * container layout. The boolean extra "current_account_already_binded" selects the rebind
 * fragment; otherwise, or when the extra is absent, the bind fragment is used.
 */
package com.meituan.epassport.manage.bindemail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.manage.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EPassportBindEmailActivity extends AppCompatActivity {

  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void onCreate(@Nullable final Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[] {savedInstanceState}, this, changeQuickRedirect,
        11414036)) {
      PatchProxy.accessDispatch(new Object[] {savedInstanceState}, this, changeQuickRedirect,
          11414036);
      return;
    }
    super.onCreate(savedInstanceState);
    // For example, an Intent with the extra set to true gets EPassportReBindEmailFragment; an
    // Intent without it defaults to false and gets EPassportBindEmailFragment.
    BaseFragment baseFragment = getIntent()
        .getBooleanExtra("current_account_already_binded", false) ?
        EPassportReBindEmailFragment.newInstance() :
        EPassportBindEmailFragment.newInstance();
    // This must come before setContentView, because Android rejects window feature requests once
    // content has been added.
    supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.epassport_activity_common_layout);
    // This also runs on recreation, so any restored fragment in the container is replaced by a
    // fresh one, synchronously.
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.container, baseFragment)
        .commitNowAllowingStateLoss();
  }
}
