/*
 * Hosts one KNBFragment: onCreate makes sure WebManager is initialised, then creates the fragment
 * only if the container is empty, with the intent extras, or a url from the data URI, as
 * arguments. Back presses are offered to the fragment before the activity handles them.
 */
package com.ellenia.aggregator.web.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ellenia.aggregator.R;
import com.ellenia.aggregator.web.WebManager;
import com.ellenia.aggregator.web.fragment.KNBFragment;

/**
 * 网页容器页面，承载 KNBFragment。
 *
 * The page comes from the extras that WebViewLauncher puts ("url", "has_toolbar"), or from the "url"
 * query parameter of a VIEW link on the container's own URI (WebEnvironment.getWebviewUri).
 */
public class KNBWebViewActivity extends AppCompatActivity {

    public KNBFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knb_web);
        // Runs before the fragment is looked up or created, so WebManager is initialised before
        // KNBFragment is added.
        if (!WebManager.getInstance().isInitialized()) {
            WebManager.getInstance().init(getApplicationContext());
        }
        // After recreation the fragment manager has already restored the fragment, so it is reused
        // with its old arguments instead of a second one being added.
        fragment = (KNBFragment) getSupportFragmentManager().findFragmentById(R.id.knb_container);
        if (fragment == null) {
            fragment = new KNBFragment();
            fragment.setArguments(buildArguments(getIntent()));
            getSupportFragmentManager().beginTransaction().add(R.id.knb_container, fragment).commit();
        }
    }

    private static Bundle buildArguments(Intent intent) {
        Bundle args = new Bundle();
        if (intent.getExtras() != null) {
            args.putAll(intent.getExtras());
        }
        Uri data = intent.getData();
        // Extras win: a "url" extra, even a null one, keeps the data URI's query parameter from
        // being used.
        if (!args.containsKey("url") && data != null) {
            args.putString("url", data.getQueryParameter("url"));
        }
        return args;
    }

    @Override
    public void onBackPressed() {
        // With no fragment, or when goBack returns false, the default back handling runs.
        if (fragment == null || !fragment.goBack()) {
            super.onBackPressed();
        }
    }
}
