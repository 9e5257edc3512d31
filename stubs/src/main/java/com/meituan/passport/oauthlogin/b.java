// Stand-in for the passport SDK's third-party sign-in (OAuth) entry: a(type) gives the intent of the
// OAuth screen for a platform ("weixin"), whose result carries the "oauth_result" extra
// (com.sankuai.meituan.oauth.e) or an "oauth_error" message, which b(data) reads. No platform screen
// exists here: whatever handles the action answers.
package com.meituan.passport.oauthlogin;

import android.content.Intent;

public class b {
    public static final String ACTION_OAUTH = "com.meituan.passport.action.OAUTH";
    private static final b INSTANCE = new b();

    public static b a() {
        return INSTANCE;
    }

    public Intent a(String type) {
        Intent intent = new Intent(ACTION_OAUTH);
        intent.putExtra("type", type);
        return intent;
    }

    public String b(Intent data) {
        String error = data == null ? null : data.getStringExtra("oauth_error");
        return error == null ? "oauth canceled" : error;
    }
}
