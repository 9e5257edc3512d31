/*
 * Checks how the two user-info APIs a page can call, getUserInfo on MMP and qyGetUserInfo on MSI,
 * answer before and after a sign-in. With no user, both fail with 10001. After the sign-in and
 * LoginManager.onLoginSuccess, both answer the user's id, and getUserInfo also answers the token.
 * The test then sets BootRecovery.degradeState and registers the custom APIs again, so getUserInfo
 * is served by the other handler, whose logged-out failure code is -1 instead of 10001.
 */
package com.ellenia.aggregator.mmp;

import static com.ellenia.aggregator.mmp.MmpPage.PKG;
import static com.ellenia.aggregator.mmp.MmpPage.call;
import static com.ellenia.aggregator.mmp.MmpPage.invoke;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ellenia.aggregator.env.StandInEnvironment;
import com.meituan.msi.MsiApiHost;
import com.meituan.msi.api.ErrorInfo;
import com.meituan.msi.bean.MsiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** getUserInfo (MMP) and qyGetUserInfo (MSI) as a page calls them, without and with a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MmpUserInfoApiTest {

    @Test
    public void userInfoAnswersTheSignedInUserAndNotSignedInWithoutOne() throws Exception {
        Activity home = MmpPage.start(RuntimeEnvironment.getApplication());
        // A one-slot array, because the anonymous Answer can only write to an effectively final
        // variable.
        final Object[] msiAnswer = new Object[1];
        MsiContext.Answer msi = new MsiContext.Answer() {
            @Override
            public void onSuccess(Object result) {
                // A success stores the result object itself; its userID is read later through
                // reflection.
                msiAnswer[0] = result;
            }

            @Override
            public void onError(int code, String message, ErrorInfo errorInfo) {
                // A failure stores only the int code, so the comparison with 10001 matches an
                // autoboxed Integer.
                msiAnswer[0] = code;
            }
        };
        // the user-info cache is on: getUserInfo is V2, which answers 10001 without a user
        assertEquals(10001, call("getUserInfo", null).fail.getInt("code"));
        MsiApiHost.getInstance().invoke(home, "qyGetUserInfo", null, msi);
        assertEquals(10001, msiAnswer[0]);

        StandInEnvironment.signIn("4242", "token-4242");
        // LoginInfo is built through its no-argument constructor, so the login callback sees an
        // empty bean, while the user id and token come from the earlier signIn.
        invoke(".login.LoginManager", "onLoginSuccess", Class.forName(PKG + ".net.bean.LoginInfo").newInstance());
        MmpPage.Answer signedIn = call("getUserInfo", null);
        assertEquals("4242", signedIn.success.getString("userID"));
        assertEquals("token-4242", signedIn.success.getString("userToken"));
        MsiApiHost.getInstance().invoke(home, "qyGetUserInfo", null, msi);
        // The MSI result type is not visible to the test, so its public field userID is read
        // reflectively.
        assertEquals("4242", msiAnswer[0].getClass().getField("userID").get(msiAnswer[0]));

        // after a degraded boot the registration picks the plain handler, which answers -1 without a user
        Class.forName(PKG + ".launch.BootRecovery").getField("degradeState").setInt(null, 1);
        // registerCustomApis runs again after degradeState is set to 1, so that the registration
        // chooses its handler again.
        invoke(".mmp.MMPManager", "registerCustomApis");
        // The user stays signed in across the re-registration, so the new handler still answers
        // 4242.
        assertEquals("4242", call("getUserInfo", null).success.getString("userID"));
        assertEquals(0, call("userLogOutSuccess", null).success.getInt("code"));
        // After userLogOutSuccess, the failure code -1 shows that the re-registered handler is the
        // one answering.
        assertEquals(-1, call("getUserInfo", null).fail.getInt("code"));
    }
}
