/*
 * Logs in through UserModel with a token issued by the server for a fresh user. It then checks
 * that the same user id arrives in the callback, in LoginManager's user info and in UserModel's
 * cache entry for that token.
 */
package com.ellenia.aggregator.user;

import com.ellenia.aggregator.env.StandInEnvironment;
import com.ellenia.aggregator.login.LoginManager;
import com.ellenia.aggregator.net.bean.LoginInfo;
import com.ellenia.aggregator.stubserver.ServerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class UserModelLoginTest {

    @Test
    public void loginFillsSessionAndCachesUserInfo() throws Exception {
        StandInEnvironment.store();
        ServerState.User user = StandInEnvironment.server().state().addUser("13800000004", "pw", "Owner Four");
        String token = StandInEnvironment.signIn(user);
        // A one-element array lets the anonymous callback hand its result back to the test method.
        final LoginInfo[] answer = new LoginInfo[1];
        UserModel.getInstance().login(token, 0, new UserModel.LoginCallback() {
            @Override
            public void onFailure(boolean redirected, int code, String msg) {
                fail(code + " " + msg);
            }

            @Override
            public void onSuccess(LoginInfo loginInfo) {
                answer[0] = loginInfo;
            }
        });
        // This blocks until onSuccess has stored an answer. onFailure fails the test outright with
        // the code and message.
        StandInEnvironment.waitFor(() -> answer[0] != null);
        assertEquals(user.id, answer[0].userId);
        assertEquals(user.id, LoginManager.getUserInfo().userId);
        // The cached user info is looked up by the same token that was used to log in.
        assertEquals(user.id, UserModel.getInstance().getUserInfoCache(token).userId);
    }
}
