/*
 * A dialog fragment that, as soon as it is created, builds an SSO client from the app's SSO
 * settings and the current network environment, then launches the SSO login flow with request code
 * 10000. The result comes back through onActivityResult. There the "ssoid" field is read from the
 * JSON in the "login_result" extra and passed to the callback, or the callback's onFailure is
 * called if the JSON cannot be parsed. The callback must be set before the result arrives. The
 * fragment dismisses itself after every activity result, whether or not it matched.
 */
package com.meituan.epassport.base.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.epassport.base.AppConfigHolder;
import com.meituan.epassport.base.SimpleDialogFragment;
import com.meituan.epassport.base.SSOEnvConfig;
import com.meituan.epassport.base.network.NetworkEnvironment;
import com.meituan.ssologin.e;
import com.meituan.ssologin.j;

import org.json.JSONException;
import org.json.JSONObject;

public class SSOFragment extends SimpleDialogFragment {
    public j ssoClient;
    public SSOCallback callback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client must exist before startSso runs, because startSso calls straight into
        // ssoClient.
        initSsoClient();
        startSso();
    }

    @Override
    public void onEvent(Object event) {
        // do nothing
    }

    public void setCallback(SSOCallback callback) {
        this.callback = callback;
    }

    private void initSsoClient() {
        com.meituan.ssologin.config.a.a(1);
        SSOEnvConfig config = AppConfigHolder.INSTANCE.getSsoConfig();
        ssoClient = new j.a()
                .a(false)
                .b(config.getAppKey())
                .a("fe.epassport")
                .a(config.getAppId())
                // environment type 4 selects the production SSO environment
                .a(NetworkEnvironment.INSTANCE.getEnvType() != 4 ? e.TEST : e.PROD)
                .a(getContext());
    }

    private void startSso() {
        // The request code 10000 must match the check in onActivityResult, or the result will be
        // ignored.
        ssoClient.a(getActivity(), null, null, 10000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            // The empty default is never delivered: if parsing fails, success is false and
            // onFailure is called instead.
            String ssoId = "";
            boolean success = true;
            try {
                String json = data.getStringExtra("login_result");
                JSONObject result = new JSONObject(json);
                ssoId = result.getString("ssoid");
            } catch (JSONException e) {
                e.printStackTrace();
                success = false;
            }

            // Without a callback, the result is dropped, but the dialog is still dismissed below.
            if (callback != null) {
                if (success) {
                    callback.onSuccess(ssoId);
                } else {
                    callback.onFailure();
                }
            }
        }

        // This is state-loss tolerant, so dismissing still works if the activity has already saved
        // its state.
        this.dismissAllowingStateLoss();
    }
}
