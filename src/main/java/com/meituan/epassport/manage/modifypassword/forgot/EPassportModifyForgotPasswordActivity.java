/*
 * Runs a two-step forgot-password flow in one container view: an SMS verification fragment first,
 * then a reset-password fragment. The fragments drive navigation through ProgressCallback: onShow
 * moves to the next step and onHide finishes the activity. The static helpers read and write
 * account, verification code and verification type on a ModifyForgotPasswordViewModel scoped to
 * the hosting activity, so both steps share that state. createIntent stores two tip strings that
 * the reset step later reads from this activity's intent. Every method first asks
 * PatchProxy.isSupport whether the call should go through changeQuickRedirect; if so,
 * accessDispatch handles it and the method's own body is skipped.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import com.meituan.epassport.base.ProgressCallback;
import com.meituan.epassport.manage.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class EPassportModifyForgotPasswordActivity extends AppCompatActivity implements ProgressCallback {

    /**
     * Static and shared by every PatchProxy check in this class; while it stays null the normal
     * method bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Position in fragments of the step on screen: 0 is SMS verification, 1 is reset password. Set
     * by addFragments and advanced by onShow.
     */
    public int currentIndex;
    public List<Fragment> fragments;

    public EPassportModifyForgotPasswordActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8423658)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8423658);
        } else {
            // The list is created here so it already exists when onCreate calls addFragments. Each
            // new activity instance gets fresh fragment objects.
            this.fragments = new ArrayList<>();
        }
    }

    /**
     * str is stored under "first_tips" and str2 under "second_tips".
     * ModifyForgotResetPasswordFragment.loadTips reads both keys back from
     * getActivity().getIntent().
     */
    public static Intent createIntent(Context context, String str, String str2) {
        Object[] objArr = {context, str, str2};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2732811)) {
            return (Intent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2732811);
        }
        Intent intent = new Intent(context, EPassportModifyForgotPasswordActivity.class);
        intent.putExtra("first_tips", str);
        intent.putExtra("second_tips", str2);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, 10630051)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, 10630051);
            return;
        }
        super.onCreate(bundle);
        // 1 == Window.FEATURE_NO_TITLE
        supportRequestWindowFeature(1);
        setContentView(R.layout.epassport_activity_common_layout);
        // Runs after setContentView so the layout already contains R.id.container, which the
        // fragment transaction targets.
        addFragments();
    }

    private void addFragments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8582445)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8582445);
            return;
        }
        // The order of the list is the order of the steps; onShow walks it by index.
        this.fragments.add(new ModifyForgotVerifySmsFragment());
        this.fragments.add(new ModifyForgotResetPasswordFragment());
        // After recreation the restored step stays, and the index follows it.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.container);
        this.currentIndex = restored instanceof ModifyForgotResetPasswordFragment ? 1 : 0;
        // When a fragment was restored, the FragmentManager has already reattached it, and adding
        // another would place a second step in the container.
        if (restored == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, this.fragments.get(this.currentIndex)).commitAllowingStateLoss();
        }
    }

    @Override // com.meituan.epassport.base.ProgressCallback
    public void onShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 213018)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 213018);
            return;
        }
        // Example: at index 0, onShow makes it 1 and replaces the container with the reset
        // fragment. At index 1 it becomes 2, which is not below size 2, so no transaction runs and
        // the index stays at 2.
        this.currentIndex++;
        if (this.currentIndex < this.fragments.size()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, this.fragments.get(this.currentIndex)).commitAllowingStateLoss();
        }
    }

    @Override // com.meituan.epassport.base.ProgressCallback
    public void onHide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11317200)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11317200);
        } else {
            // Ends the whole flow; the reset step calls this after logout succeeds.
            finish();
        }
    }

    public static void setVerifyType(FragmentActivity fragmentActivity, int i) {
        if (PatchProxy.isSupport(new Object[]{fragmentActivity, Integer.valueOf(i)}, null, changeQuickRedirect, 5105398)) {
            PatchProxy.accessDispatch(new Object[]{fragmentActivity, Integer.valueOf(i)}, null, changeQuickRedirect, 5105398);
        } else {
            // ViewModelProviders.of returns the same ViewModel for the same activity, so a value
            // set during one step can be read in the next. Callers must pass the hosting activity.
            ViewModelProviders.of(fragmentActivity).get(ModifyForgotPasswordViewModel.class).setVerifyType(i);
        }
    }

    public static void setAccount(FragmentActivity fragmentActivity, String str) {
        if (PatchProxy.isSupport(new Object[]{fragmentActivity, str}, null, changeQuickRedirect, 1072163)) {
            PatchProxy.accessDispatch(new Object[]{fragmentActivity, str}, null, changeQuickRedirect, 1072163);
        } else {
            ViewModelProviders.of(fragmentActivity).get(ModifyForgotPasswordViewModel.class).setAccount(str);
        }
    }

    public static void setVerifyCode(FragmentActivity fragmentActivity, String str) {
        if (PatchProxy.isSupport(new Object[]{fragmentActivity, str}, null, changeQuickRedirect, 767178)) {
            PatchProxy.accessDispatch(new Object[]{fragmentActivity, str}, null, changeQuickRedirect, 767178);
        } else {
            ViewModelProviders.of(fragmentActivity).get(ModifyForgotPasswordViewModel.class).setVerifyCode(str);
        }
    }

    public static int getVerifyType(FragmentActivity fragmentActivity) {
        if (PatchProxy.isSupport(new Object[]{fragmentActivity}, null, changeQuickRedirect, 4994068)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{fragmentActivity}, null, changeQuickRedirect, 4994068)).intValue();
        }
        // Gives 0 until something sets it, because the field is an int. getAccount and
        // getVerifyCode give null in that case.
        return ViewModelProviders.of(fragmentActivity).get(ModifyForgotPasswordViewModel.class).getVerifyType();
    }

    public static String getAccount(FragmentActivity fragmentActivity) {
        if (PatchProxy.isSupport(new Object[]{fragmentActivity}, null, changeQuickRedirect, 5218415)) {
            return (String) PatchProxy.accessDispatch(new Object[]{fragmentActivity}, null, changeQuickRedirect, 5218415);
        }
        return ViewModelProviders.of(fragmentActivity).get(ModifyForgotPasswordViewModel.class).getAccount();
    }

    public static String getVerifyCode(FragmentActivity fragmentActivity) {
        if (PatchProxy.isSupport(new Object[]{fragmentActivity}, null, changeQuickRedirect, 16659415)) {
            return (String) PatchProxy.accessDispatch(new Object[]{fragmentActivity}, null, changeQuickRedirect, 16659415);
        }
        return ViewModelProviders.of(fragmentActivity).get(ModifyForgotPasswordViewModel.class).getVerifyCode();
    }
}
