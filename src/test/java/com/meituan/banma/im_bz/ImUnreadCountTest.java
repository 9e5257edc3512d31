package com.meituan.banma.im_bz;

import android.app.Activity;

import com.google.gson.Gson;
import com.ellenia.aggregator.env.StandInEnvironment;
import com.ellenia.aggregator.im.OpenImPageReceiver;
import com.meituan.banma.im_bz.service.msi.openimsession.OpenIMSessionRequest;
import com.meituan.msi.MsiApiHost;
import com.meituan.msi.api.ErrorInfo;
import com.meituan.msi.bean.MsiContext;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Incoming messages of a site group and of an order's chat are counted unread for the
 * mini-program's count APIs, until the chat is opened.
 */
@RunWith(RobolectricTestRunner.class)
public class ImUnreadCountTest {
    private static final String GROUP = "{\"chatId\":" + ImSignedInApp.SITE_GROUP + ",\"channel\":1146}";
    private static final String ORDER = "{\"logisticsOrderId\":\"L-1\",\"platformOrderId\":\"O-1\",\"platformId\":1}";

    private static void receive(long chatId, int category, int channel, String extension) {
        TextMessage message = new TextMessage("有新消息");
        message.setChatId(chatId);
        message.setPeerUid(category == 1 ? chatId : 0);
        message.setCategory(category);
        message.setChannel((short) channel);
        message.setFromUid(777);
        message.setExtension(extension);
        IMClient.a().receive(message);
    }

    private static String call(String api, String args) throws Exception {
        final String[] answer = new String[1];
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        MsiApiHost.getInstance().invoke(page, api, args, new MsiContext.Answer() {
            @Override
            public void onSuccess(Object result) {
                answer[0] = new Gson().toJson(result);
            }

            @Override
            public void onError(int code, String message, ErrorInfo errorInfo) {
                answer[0] = code + " " + message;
            }
        });
        StandInEnvironment.waitFor(() -> answer[0] != null);
        return answer[0];
    }

    private static int count(String api, String args) throws Exception {
        return new Gson().fromJson(call(api, args), com.google.gson.JsonObject.class).get("unreadCount").getAsInt();
    }

    @Test
    public void incomingMessagesAreCountedUntilTheChatIsOpened() throws Exception {
        ImSignedInApp signedIn = new ImSignedInApp();
        receive(ImSignedInApp.SITE_GROUP, 2, 1146, "{\"source\":\"Android\"}");
        receive(ImSignedInApp.SITE_GROUP, 2, 1146, "{\"source\":\"Android\"}");
        receive(6001, 1, 1079, "{\"chatfid\":\"O-1\",\"platformId\":1,\"package_id\":\"L-1\"}");
        StandInEnvironment.waitFor(() -> count("getOrderIMUnreadCount", ORDER) == 1);
        assertEquals(1, count("getOrderIMUnreadCount", "{\"platformOrderId\":\"O-1\",\"platformId\":1}"));

        String std = call("getIMStandardUnreadCount", "{\"chatInfos\":[" + GROUP + ",{\"chatId\":7777,\"channel\":1146}]}");
        assertEquals(std, 2, new Gson().fromJson(std, com.google.gson.JsonObject.class).get("unreadCount").getAsInt());
        assertEquals(std, 0, new Gson().fromJson(std, com.google.gson.JsonObject.class).getAsJsonArray("chatInfos")
                .get(1).getAsJsonObject().get("unreadCount").getAsInt());
        assertEquals(2, count("getStarFireIMUnreadCount", "{\"chatInfo\":" + GROUP + "}"));
        assertEquals(0, count("getOrderIMUnreadCount", "{\"logisticsOrderId\":\"L-9\"}"));
        assertEquals("400 waybill id is invalid", call("getOrderIMUnreadCount", "{}"));

        OpenIMSessionRequest.ChatInfo group = new Gson().fromJson(GROUP, OpenIMSessionRequest.ChatInfo.class);
        group.chatCategory = 2;
        OpenImPageReceiver.getPendingIntent(signedIn.app, group, null).send();
        signedIn.nextSessionScreen();
        assertEquals(0, count("getStarFireIMUnreadCount", "{\"chatInfo\":" + GROUP + "}"));
        assertEquals(1, count("getOrderIMUnreadCount", ORDER));
    }
}
