/*
 * Starts the app to its home screen, then stores a Jarvis config that has scroll-bar entries for
 * two pages. The next activity, the login page, must show only the text configured for its own
 * page in the yellow bar.
 */
package com.ellenia.aggregator.yellowBar;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.ellenia.aggregator.AppHost;
import com.meituan.banma.base.common.utils.JsonUtils;
import com.meituan.banma.jarvis.ConfigStore;
import com.meituan.banma.jarvis.bean.JarvisDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The Jarvis scrollBarConfig as the config client holds it; the login page that the home screen opens without a
 * token gets the marquee bar with the text configured for it.
 */
@RunWith(RobolectricTestRunner.class)
public class YellowBarLoginTest {

    @Test
    public void loginPageShowsTheConfiguredBarText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity consent = AppHost.launch(app, AppHost.launcherIntent(app));
        AppHost.click(AppHost.topDialog(), "dialog_confirm");
        Activity home = AppHost.next(app, consent);
        assertNotNull(home);
        // The config is stored after home is up but before the next activity is taken. The
        // "wm_bind_phone" entry is there to show that only the entry whose pageUri matches the
        // login page is used.
        ConfigStore.setData(JsonUtils.fromJson("{\"configData\":{\"scrollBarConfig\":["
                + "{\"pageUri\":\"wm_bind_phone\",\"content\":\"not this page\"},"
                + "{\"pageUri\":\"rider_login\",\"content\":\"Service pause tonight 23:00\"}]}}", JarvisDataBean.class));

        // No token was set, so the activity the home screen opens next is the login page.
        Activity login = AppHost.next(app, home);
        assertEquals("com.ellenia.aggregator.login.hook.HookEPassportLoginActivity", login.getClass().getName());
        // The bar's view is found by its resource name in the login page's view tree.
        TextView bar = (TextView) AppHost.findById(login.getWindow().getDecorView(), "tv_base_yellow_bar");
        assertNotNull(bar);
        assertEquals("Service pause tonight 23:00", bar.getText().toString());
    }
}
