package com.sankuai.xm.imui.session;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

/**
 * Stand-in for the XM IM SDK's session screen: hosts the session fragment named in the intent.
 */
public class SessionActivity extends FragmentActivity {
    public static final String EXTRA_FRAGMENT = "xm_session_fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.content + 1);
        setContentView(content);
        if (savedInstanceState == null) {
            try {
                Fragment fragment = (Fragment) Class.forName(getIntent().getStringExtra(EXTRA_FRAGMENT)).newInstance();
                getSupportFragmentManager().beginTransaction().add(content.getId(), fragment, "session").commitNow();
            } catch (Exception e) {
                finish();
            }
        }
    }
}
