package com.meituan.banma.im_bz;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellenia.aggregator.AppHost;
import com.ellenia.aggregator.env.StandInEnvironment;
import com.ellenia.aggregator.net.bean.LoginInfo;
import com.ellenia.aggregator.stubserver.ImRoutes;
import com.ellenia.aggregator.stubserver.ServerState;
import com.ellenia.aggregator.user.UserModel;
import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.imui.session.SessionActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;

/**
 * Test helper: the app started through the consent screen and signed in against the stand-in
 * server as a user with IM on (sign-in starts IM through AppLaunchTask/ImInitTask), and what the
 * IM screens show.
 */
final class ImSignedInApp {
    static final long SITE_GROUP = 9001;
    static final long RIDER_CHAT = 8001;

    final Application app = RuntimeEnvironment.getApplication();
    final ServerState.User user;
    final ImRoutes im;
    final String token;

    ImSignedInApp() throws Exception {
        StandInEnvironment.store();
        user = StandInEnvironment.server().state().addUser("13800000009", "pw123456", "王店长");
        user.extra.put("imSwitch", "1");
        im = ImRoutes.of(StandInEnvironment.server());
        im.addChat(SITE_GROUP, 1146, 2, 0, "站点一群", user.id, 777).roles.put(777L, 2);
        im.addChat(RIDER_CHAT, 1145, 1, RIDER_CHAT, "骑手小王", user.id, RIDER_CHAT);
        token = StandInEnvironment.signIn(user);
        Activity consent = AppHost.launch(app, AppHost.launcherIntent(app));
        AppHost.click(AppHost.topDialog(), "dialog_confirm");
        assertNotNull(AppHost.next(app, consent));
        UserModel.getInstance().login(token, 0, new UserModel.LoginCallback() {
            @Override
            public void onFailure(boolean redirected, int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }

            @Override
            public void onSuccess(LoginInfo loginInfo) {
            }
        });
        StandInEnvironment.waitFor(() -> IMClient.a().isLogin());
        // on connecting, IM fetches the startup config and user info that opening a chat needs
        StandInEnvironment.waitFor(() -> ImBzPresenter.getInstance().fetchStartupConfig() != null
                && ImBzPresenter.getInstance().fetchUserInfo() != null);
        started();
    }

    /** the session screen the app started next, created */
    Activity nextSessionScreen() throws Exception {
        final Intent[] next = new Intent[1];
        StandInEnvironment.waitFor(() -> {
            for (Intent i = Shadows.shadowOf(app).getNextStartedActivity(); i != null && next[0] == null;
                 i = Shadows.shadowOf(app).getNextStartedActivity()) {
                next[0] = SessionActivity.class.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return next[0] != null;
        });
        return Robolectric.buildActivity(SessionActivity.class, next[0]).setup().get();
    }

    /** the activities started since the last look */
    List<String> started() {
        List<String> names = new ArrayList<>();
        for (Intent i = Shadows.shadowOf(app).getNextStartedActivity(); i != null; i = Shadows.shadowOf(app).getNextStartedActivity()) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    static boolean shows(View root, String text) {
        for (TextView view : views(root, TextView.class)) {
            if (view.isShown() && text.contentEquals(view.getText())) {
                return true;
            }
        }
        return false;
    }

    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }
}
