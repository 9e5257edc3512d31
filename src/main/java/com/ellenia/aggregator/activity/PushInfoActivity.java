/*
 * Shows the app version, push token, uuid, user id and user token, each label with its value on
 * the following line, in an editable text field, and writes the same text to the log.
 */
package com.ellenia.aggregator.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;

import com.ellenia.aggregator.R;
import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PushInfoActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2516963)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2516963);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_push_info);
        String pushToken = AppInfo.getPushToken(this);
        String uuid = AppInfo.getUuid();
        String userId = AppInfo.getUserId();
        String token = AppInfo.getToken();
        // Labels and values sit on separate lines; a null value is appended as the text null.
        StringBuilder append = new StringBuilder().append("版本:").append(AppInfo.versionName).append('\n').append("pushToken:\n").append(pushToken).append('\n').append("uuid:\n").append(uuid).append('\n').append("epUserId:\n").append(userId).append('\n').append("userToken:\n").append(token);
        // When the token is empty, replace is skipped, because replacing an empty string would
        // insert the mask between every character.
        String text = append.toString();
        // the user token is masked in the log
        AppLogger.log("PushManager", TextUtils.isEmpty(token) ? text : text.replace(token, "***"));
        ((EditText) findViewById(R.id.push_info_text)).setText(append.toString());
    }
}
