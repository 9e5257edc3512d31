package com.meituan.banma.im_bz;

import android.app.Activity;
import android.widget.TextView;

import com.ellenia.aggregator.env.StandInEnvironment;
import com.ellenia.aggregator.im.OpenImPageReceiver;
import com.meituan.banma.im_bz.common.IMMsgExtension;
import com.meituan.banma.im_bz.service.msi.openimsession.OpenIMSessionRequest;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.imui.common.panel.plugin.InputEditorPlugin;
import com.sankuai.xm.imui.common.panel.plugin.SendPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** In a site group, the "@管理员" shortcut mentions the group's admin, and the sent message carries the mention. */
@RunWith(RobolectricTestRunner.class)
public class ImMentionSendTest {

    @Test
    public void shortcutMentionIsSentToTheMentionedMember() throws Exception {
        ImSignedInApp signedIn = new ImSignedInApp();
        OpenIMSessionRequest.ChatInfo group = new OpenIMSessionRequest.ChatInfo();
        group.chatId = ImSignedInApp.SITE_GROUP;
        group.channel = 1146;
        group.chatCategory = 2;
        OpenImPageReceiver.getPendingIntent(signedIn.app, group, null).send();
        Activity chat = signedIn.nextSessionScreen();
        StandInEnvironment.waitFor(() -> ImSignedInApp.shows(chat, "@管理员"));

        InputEditorPlugin editor = ImSignedInApp.views(chat.getWindow().getDecorView(), InputEditorPlugin.class).get(0);
        for (TextView view : ImSignedInApp.views(chat.getWindow().getDecorView(), TextView.class)) {
            if (view != editor.getEditText() && "@管理员".contentEquals(view.getText())) {
                view.performClick();
            }
        }
        StandInEnvironment.waitFor(() -> editor.getEditText().getText().toString().startsWith("@管理员"));
        editor.getEditText().append("请确认库存");
        ImSignedInApp.views(chat.getWindow().getDecorView(), SendPlugin.class).get(0).performClick();
        StandInEnvironment.waitFor(() -> ImSignedInApp.shows(chat, "@管理员 请确认库存"));

        List<IMMessage> sent = IMClient.a().getMessages(com.sankuai.xm.imui.d.a().getSessionId());
        TextMessage message = (TextMessage) sent.get(sent.size() - 1);
        assertTrue(message.mentions(777));
        assertFalse(message.mentions(signedIn.user.id));
        List<String> at = IMMsgExtension.formatMsgExtension(message.getExtension()).getAt();
        assertEquals(message.getExtension(), 1, at.size());
        assertTrue(at.contains("777"));
    }
}
