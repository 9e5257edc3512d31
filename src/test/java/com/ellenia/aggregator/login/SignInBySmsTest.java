package com.ellenia.aggregator.login;

import android.app.Activity;

import com.ellenia.aggregator.stubserver.ServerState;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** From the home screen with no token: the SMS tab's code signs in, and the home page opens for the user. */
public class SignInBySmsTest extends SignInSteps {

    @Test
    public void theSentCodeSignsInAndTheHomePageOpensForTheUser() throws Exception {
        ServerState.User user = server.state().addUser(PHONE, "secret1", "Shop One");
        Activity page = signedInHome();
        assertEquals(user, server.state().userByToken(storedToken()));
        JSONObject[] userInfo = new JSONObject[2];
        await(() -> (userInfo[0] = callApi("getUserInfo")[0]) != null);
        assertEquals(user.login, userInfo[0].getString("userName"));
        assertTrue(!page.isFinishing());
    }
}
