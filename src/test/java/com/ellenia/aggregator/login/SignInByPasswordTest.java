package com.ellenia.aggregator.login;

import android.app.Activity;

import com.ellenia.aggregator.stubserver.ServerState;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The password tab signs in with the account and password the server holds; the home page opens for the user. */
public class SignInByPasswordTest extends SignInSteps {

    @Test
    public void accountAndPasswordSignIn() throws Exception {
        ServerState.User user = server.state().addUser(PHONE, "secret1", "Shop One");
        user.login = "shop-one";
        Activity login = openLoginPage();
        signInByPassword(login, "shop-one", "secret1");
        assertEquals(user, server.state().userByToken(storedToken()));
        homePage();
        JSONObject[] userInfo = new JSONObject[1];
        await(() -> (userInfo[0] = callApi("getUserInfo")[0]) != null);
        assertEquals("shop-one", userInfo[0].getString("userName"));
    }
}
