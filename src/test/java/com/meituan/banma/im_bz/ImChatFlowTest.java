package com.meituan.banma.im_bz;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.support.v7.widget.RecyclerView;

import com.ellenia.aggregator.env.StandInEnvironment;
import com.ellenia.aggregator.im.OpenImPageReceiver;
import com.ellenia.aggregator.launch.ImInitTask;
import com.meituan.banma.im_bz.chat.base.sendpanel.plugins.QuickPhrasesPlugin;
import com.meituan.banma.im_bz.service.msi.openimsession.OpenIMSessionRequest;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.imui.common.panel.plugin.InputEditorPlugin;
import com.sankuai.xm.imui.common.panel.plugin.SendPlugin;
import com.sankuai.xm.imui.session.SessionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Signing in logs IM in with the user's uid; a notification's broadcast opens the site chat, whose
 * send panel sends a text and a quick phrase; a chat the server does not hold is refused; signing
 * out (stopIm) logs IM out.
 */
@RunWith(RobolectricTestRunner.class)
public class ImChatFlowTest {

    /** an IM notification's tap action: OpenImPageReceiver's PendingIntent */
    private static PendingIntent notification(Application app, long chatId, int channel, int category, long peerUid) {
        OpenIMSessionRequest.ChatInfo info = new OpenIMSessionRequest.ChatInfo();
        info.chatId = chatId;
        info.channel = channel;
        info.chatCategory = category;
        info.peerUid = peerUid;
        return OpenImPageReceiver.getPendingIntent(app, info, null);
    }

    /** what a tap on an IM notification does: the broadcast of its PendingIntent */
    private static void openFromNotification(Application app, long chatId, int channel, int category, long peerUid) throws Exception {
        notification(app, chatId, channel, category, peerUid).send();
    }

    @Test
    public void signedInUserOpensSiteChatAndSendsTextAndQuickPhrase() throws Exception {
        ImSignedInApp signedIn = new ImSignedInApp();
        assertEquals(signedIn.user.id, IMClient.a().getUid());
        assertEquals(signedIn.token, IMClient.a().getToken());
        signedIn.im.setQuickPhrases(Collections.singletonMap("常用", Arrays.asList("您好", "收到，马上处理")));

        PendingIntent siteNotice = notification(signedIn.app, ImSignedInApp.SITE_GROUP, 1146, 2, 0);
        // a newer notification, for another chat, leaves the older one opening its own chat
        notification(signedIn.app, ImSignedInApp.RIDER_CHAT, 1145, 1, ImSignedInApp.RIDER_CHAT);
        siteNotice.send();
        Activity chat = signedIn.nextSessionScreen();
        StandInEnvironment.waitFor(() -> ImSignedInApp.shows(chat, "站点一群（2）"));

        InputEditorPlugin editor = ImSignedInApp.views(chat.getWindow().getDecorView(), InputEditorPlugin.class).get(0);
        editor.getEditText().setText("今天几点到店？");
        ImSignedInApp.views(chat.getWindow().getDecorView(), SendPlugin.class).get(0).performClick();
        StandInEnvironment.waitFor(() -> ImSignedInApp.shows(chat, "今天几点到店？"));
        assertEquals("", editor.getEditText().getText().toString());

        ImSignedInApp.views(chat.getWindow().getDecorView(), QuickPhrasesPlugin.class).get(0).performClick();
        RecyclerView phrases = ImSignedInApp.views(chat.getWindow().getDecorView(), RecyclerView.class).get(0);
        StandInEnvironment.waitFor(() -> {
            phrases.measure(0, 0);
            phrases.layout(0, 0, 600, 600);
            return phrases.getChildCount() > 1;
        });
        phrases.getChildAt(1).performClick();
        StandInEnvironment.waitFor(() -> ImSignedInApp.shows(chat, "收到，马上处理"));
        chat.finish();

        openFromNotification(signedIn.app, 7777, 1146, 2, 0);
        StandInEnvironment.waitFor(() -> "会话打开失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(signedIn.started().contains(SessionActivity.class.getName()));

        ImInitTask.stopIm();
        assertFalse(IMClient.a().isLogin());
    }
}
