/*
 * Checks that the common parameters the service factory adds reach the server next to a call's own
 * fields without replacing them. A user is created on the StandInEnvironment server and signed in.
 * reportPushAck is then sent with an explicit token, and the last request the server received is
 * inspected for its path, token, uuid and trace header.
 */
package com.ellenia.aggregator.net;

import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.env.StandInEnvironment;
import com.ellenia.aggregator.net.api.APIService;
import com.ellenia.aggregator.net.api.ServiceFactory;
import com.ellenia.aggregator.stubserver.ServerState;
import com.ellenia.aggregator.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ServiceFactoryRequestTest {

    @Test
    public void commonParamsJoinEveryCallWithoutOverridingItsFields() throws Exception {
        StandInEnvironment.store();
        ServerState.User user = StandInEnvironment.server().state().addUser("13800000005", "pw", "Owner Five");
        StandInEnvironment.signIn(user);
        // toBlocking().first() waits for the single response, so the server has logged the request
        // by the time received() is read.
        assertEquals(0, ServiceFactory.getInstance().getService(APIService.class)
                .reportPushAck("explicit-token", null, "{\"msgId\":1}").toBlocking().first().code);
        List<StubServer.Request> received = StandInEnvironment.server().received();
        // The last received request is taken because the shared server also keeps requests from
        // earlier work.
        StubServer.Request ack = received.get(received.size() - 1);
        assertEquals("/api/notify/pushack", ack.path);
        // The signed-in user has a token of their own, so seeing explicit-token here shows that
        // the common parameters do not overwrite a field the call sets itself.
        assertEquals("explicit-token", ack.param("token"));
        assertEquals(AppInfo.getUuid(), ack.param("uuid"));
        // Every request must carry a non-empty m-traceid header.
        assertFalse(ack.headers.get("m-traceid").isEmpty());
    }
}
