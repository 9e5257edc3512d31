/*
 * Builds a title-less login screen, puts a fresh HookEPassportLoginFragment into the container at
 * once, attaches a KeyboardWatcher and reports the "show" login step. onResume labels the page for
 * statistics with the current session id before calling super. Activity results go first to any
 * fragment tagged "sso", and otherwise to the login fragment. Every override begins with a
 * PatchProxy check: when that check reports a redirect for the method's id, the call is dispatched
 * there and the body is skipped.
 */
package com.ellenia.aggregator.login.hook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.ellenia.aggregator.R;
import com.ellenia.aggregator.monitor.LaunchMonitor;
import com.ellenia.aggregator.monitor.LoginMonitor;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.epassport.base.utils.KeyboardWatcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * Hosts HookEPassportLoginFragment in R.id.container. It is also registered in onCreate as the keyboard
 * listener, through which it slides that container.
 */
public class HookEPassportLoginActivity extends AppCompatActivity implements KeyboardWatcher.KeyboardListener {
    /**
     * Patch redirect consulted by every PatchProxy check in this class; each method passes it
     * along with its own constant id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public View containerView;
    public int slideDistance;
    public HookEPassportLoginFragment loginFragment;
    public String pageSource;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14349273)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14349273);
            return;
        }
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds content, so this call
        // must stay ahead of it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.epassport_activity_common_layout);

        containerView = findViewById(R.id.container);
        // Read once in pixels at the current density and reused by every onKeyboardVisibilityChanged call.
        slideDistance = getResources().getDimensionPixelSize(R.dimen.dp_70);
        loginFragment = HookEPassportLoginFragment.newDefaultInstance();
        pageSource = "epassport";

        // commitNowAllowingStateLoss runs the replace synchronously, so the fragment is attached
        // before the watcher is set up. It also does not throw if the state has already been
        // saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, loginFragment).commitNowAllowingStateLoss();
        KeyboardWatcher keyboardWatcher = new KeyboardWatcher();
        keyboardWatcher.attach(this);
        // Registers this activity, so keyboard show and hide events arrive in
        // onKeyboardVisibilityChanged.
        keyboardWatcher.setKeyboardListener(this);
        LoginMonitor.reportLoginStep("show");
        LaunchMonitor.discardColdStart();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12724487)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12724487);
            return;
        }
        // The double-brace HashMap is an anonymous subclass that holds a reference to this
        // activity. The label is set before super.onResume runs.
        new com.meituan.banma.nativecore.NCStatsImpl().setPageLabel(this, "c_beacon_loei2eb7", new HashMap<String, Object>() {{
            put("register_session_id", Statistics.getSession());
        }});
        super.onResume();
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean visible) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch check, the same way the other
        // classes here box booleans.
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 14686690)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 14686690);
            return;
        }
        // A shown keyboard lifts the container by slideDistance. For example, if the dimension
        // resolves to 140 px, the container moves to -140 and later returns to 0, each move taking
        // 100 ms.
        containerView.animate().translationY(visible ? -slideDistance : 0).setDuration(100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 8005258)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 8005258);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        // A fragment tagged "sso" takes precedence. The login fragment gets the result only when
        // no such fragment exists, and nothing is forwarded if loginFragment is also null.
        if (getSupportFragmentManager().findFragmentByTag("sso") != null) {
            getSupportFragmentManager().findFragmentByTag("sso").onActivityResult(requestCode, resultCode, data);
        } else if (this.loginFragment != null) {
            this.loginFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
