/*
 * Two accounts share one phone, so an SMS sign-in ends in an account-choice dialog instead of a
 * token. The test lays out the dialog's list, taps the second row and waits for the stored token
 * to belong to the second account.
 */
package com.ellenia.aggregator.login;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellenia.aggregator.AppHost;
import com.ellenia.aggregator.stubserver.ServerState;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A phone that holds two accounts: the server answers 1046, the user picks the second, and it signs in. */
public class SignInChooseAccountTest extends SignInSteps {

    @Test
    public void theChosenAccountSignsIn() throws Exception {
        server.state().addUser(PHONE, "secret1", "Shop One");
        ServerState.User second = server.state().addUser(PHONE, "secret2", "Shop Two");
        second.login = "shop-two";
        Activity login = openLoginPage();
        requestCode(login, PHONE);
        loginBySms(login, server.state().smsCode(PHONE));
        await(() -> AppHost.topDialog() != null && !all(AppHost.topDialog().getWindow().getDecorView(), RecyclerView.class).isEmpty());
        RecyclerView list = all(AppHost.topDialog().getWindow().getDecorView(), RecyclerView.class).get(0);
        // Measuring and laying out the list at a fixed 1080 by 1920 makes the RecyclerView create
        // its row views, so both rows exist as children before they are counted and clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).performClick();
        await(() -> server.state().userByToken(storedToken()) == second);
    }
}
