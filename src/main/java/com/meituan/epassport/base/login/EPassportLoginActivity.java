/*
 * Hosts the login screen. onCreate builds an EPassportLoginFragment from the launching intent's
 * extras, or with defaults when there are none, commits it into the container and attaches a
 * KeyboardWatcher that reports back to this activity. The hook string read from the extras is used
 * later by onBackPressed, so a registered plugin callback can take over the back press. Activity
 * results go to a fragment tagged "sso" when one is attached, otherwise to the login fragment.
 * Each method first asks PatchProxy.isSupport with changeQuickRedirect and its own id, and when
 * that returns true it hands the call to accessDispatch and skips its own body.
 */
package com.meituan.epassport.base.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.meituan.epassport.base.AppResources;
import com.meituan.epassport.base.plugins.PluginRegistry;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.thirdparty.ThirdPartyManager;
import com.meituan.epassport.base.utils.KeyboardWatcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

 public class EPassportLoginActivity extends AppCompatActivity implements KeyboardWatcher.KeyboardListener {
   public static ChangeQuickRedirect changeQuickRedirect;

    public View containerView;

    /**
     * Pixel size of the dp_70 dimension, read once in onCreate; it is how far the container moves
     * up while the keyboard is open.
     */
    public int translationOffset;

    public EPassportLoginFragment loginFragment;

    /**
     * Stays null when the activity starts without extras or without the "epassport_hook" key, and
     * that value is still what onBackPressed passes to PluginRegistry.getCallback.
     */
    public String epassportHook;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 16470392)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 16470392);
            return;
        }
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because AppCompat rejects window feature requests once
        // the content has been installed.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(AppResources.LayoutRes.epassport_activity_common_layout);
        containerView = findViewById(AppResources.IdRes.container);
        translationOffset = getResources().getDimensionPixelSize(AppResources.DimenIds.dp_70);

        Bundle data = getIntent().getExtras();
        if (data != null) {
            // getBoolean returns false for a missing key, so the close control is shown unless the
            // caller asks to hide it.
            boolean hideClose = data.getBoolean("hide_close");
            epassportHook = data.getString("epassport_hook");
            loginFragment = EPassportLoginFragment.newInstance(false,
                    ThemeColors.getLoginOption(), ThirdPartyManager.isWxEnabled(), hideClose, epassportHook);
        } else {
            loginFragment = EPassportLoginFragment.newInstance();
        }
        // commitNowAllowingStateLoss runs the replace synchronously, so the fragment is attached
        // before onCreate returns, and it does not throw if state has already been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(AppResources.IdRes.container, loginFragment)
                .commitNowAllowingStateLoss();

        KeyboardWatcher keyboardWatcher = new KeyboardWatcher();
        keyboardWatcher.attach(this);
        keyboardWatcher.setKeyboardListener(this);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14574751)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14574751);
            return;
        }
        // When the plugin callback returns true it has handled the press, and the default back
        // behaviour, which finishes the activity, is skipped.
        if (PluginRegistry.getCallback(epassportHook).handleActivity(this)) return;
        super.onBackPressed();
    }

    // Shifts the form up while the soft keyboard is shown.
    @Override
    public void onKeyboardVisibilityChanged(boolean keyboardVisible) {
        if (PatchProxy.isSupport(new Object[]{keyboardVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, 9291342)) {
            PatchProxy.accessDispatch(new Object[]{keyboardVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, 9291342);
            return;
        }
        // Moves up by the full offset when the keyboard is visible and back to 0 when it hides; on
        // a 3x density screen, for example, 70dp is 210 px, so translationY becomes -210.
        // animate() starts on its own, with no start() call.
        containerView.animate().translationY(keyboardVisible ? -translationOffset : 0).setDuration(100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 4528508)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 4528508);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // An SSO fragment, when present, takes the result instead of the login fragment.
        if (getSupportFragmentManager().findFragmentByTag("sso") != null)
            getSupportFragmentManager().findFragmentByTag("sso").onActivityResult(requestCode, resultCode, data);
        else if (loginFragment != null) {
            loginFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
