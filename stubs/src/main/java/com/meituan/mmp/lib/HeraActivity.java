// Stand-in for the MMP mini-program container's page activity (com.meituan.mmp.lib.HeraActivity).
// No mini-program runtime runs here: the activity shows which page it was opened for (the intent's
// "appId" and "targetPath" extras) and reports that page's first render, as the container does;
// results of screens opened by the page's MSI APIs go back to them.
package com.meituan.mmp.lib;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.msi.MsiApiHost;

import java.util.HashMap;

public class HeraActivity extends AppCompatActivity {
    public static final String EXTRA_APP_ID = "appId";
    public static final String EXTRA_TARGET_PATH = "targetPath";

    protected PageManager pageManager = new PageManager();
    private boolean firstRendered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView pageView = new TextView(this);
        pageView.setText(getPagePath());
        setContentView(pageView);
        pageView.post(new Runnable() {
            @Override
            public void run() {
                if (!firstRendered && !isFinishing()) {
                    firstRendered = true;
                    onPageFirstRender(getPagePath(), new HashMap<String, Object>());
                }
            }
        });
    }

    /**
     * The page this container shows: "appId" followed by "targetPath" (empty parts are left out).
     */
    public String getPagePath() {
        String appId = pageParam(EXTRA_APP_ID);
        String targetPath = pageParam(EXTRA_TARGET_PATH);
        StringBuilder page = new StringBuilder();
        if (!TextUtils.isEmpty(appId)) {
            page.append(appId);
        }
        if (!TextUtils.isEmpty(targetPath)) {
            page.append(targetPath);
        }
        return page.toString();
    }

    /**
     * An extra of the intent, or else the query parameter of a link such as
     * scheme://www.meituan.com/mmp?appId=..&targetPath=..
     */
    private String pageParam(String name) {
        String value = getIntent().getStringExtra(name);
        Uri data = getIntent().getData();
        if (TextUtils.isEmpty(value) && data != null && data.isHierarchical()) {
            value = data.getQueryParameter(name);
        }
        return value;
    }

    public void onPageFirstRender(String pagePath, HashMap<String, Object> params) {
    }

    /**
     * Results of screens that an API of this page opened go back to that API.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!MsiApiHost.getInstance().onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
