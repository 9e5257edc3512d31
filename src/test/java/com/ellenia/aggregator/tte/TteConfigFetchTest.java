/*
 * Signs a user in and starts a TTE config fetch, then waits for two things: the server has made
 * the user's tteSecret, and the cached config contains that secret. The fetch is asynchronous,
 * which is why waitFor is needed. Once the config is cached, it must also be published under
 * qy.net.tteConfig in MsiEventBridge, so readers on the mini-program side get the same string.
 */
package com.ellenia.aggregator.tte;

import com.ellenia.aggregator.env.StandInEnvironment;
import com.ellenia.aggregator.stubserver.ServerState;
import com.meituan.msi.MsiEventBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TteConfigFetchTest {

    @Test
    public void fetchedConfigIsStoredForItsReaders() throws Exception {
        StandInEnvironment.store();
        ServerState.User user = StandInEnvironment.server().state().addUser("13800000003", "pw", "Owner");
        // The user is signed in before the fetch because the server ties the secret to the
        // requesting user.
        StandInEnvironment.signIn(user);
        TTEConfigManager.fetchTteConfig();
        // the server makes the user's secret on this request
        StandInEnvironment.waitFor(() -> user.extra.get("tteSecret") != null && TTEConfigManager.getCachedTteConfig() != null
                && TTEConfigManager.getCachedTteConfig().contains(user.extra.get("tteSecret")));
        // The published value must be the same string as the cache, not a separate copy fetched
        // again.
        assertEquals(TTEConfigManager.getCachedTteConfig(), MsiEventBridge.getStoredValue("qy.net.tteConfig"));
    }
}
