package com.meituan.banma.im_bz;

import android.app.Application;
import android.content.Intent;

import com.ellenia.aggregator.stubserver.ServerState;
import com.ellenia.aggregator.stubserver.StubServer;
import com.meituan.banma.base.common.AppContextProvider;
import com.meituan.banma.databoard.DataBoard;
import com.meituan.banma.im_bz.common.ImBzRemindParam;
import com.meituan.banma.im_bz.kit.ImDxManager;
import com.meituan.banma.nativecore.INCUser;
import com.meituan.banma.nativecore.NCAppInfo;
import com.meituan.banma.nativecore.NCUserInfo;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.session.SessionFragment;
import com.sankuai.xm.network.setting.EnvType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Which incoming messages raise the banner (ReceiveMessageListener's rules): not those of the
 * chat that is open, not those of a chat the user silenced unless they mention the user, and none
 * while the app is in the background.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ImWorkShadowJobScheduler.class)
public class ImRemindRulesTest {
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static ImBzConfig config(final String url, final long uid) {
        return new ImBzConfig() {
            public short getAppId() { return 1; }
            public short getImAppId() { return 92; }
            public String getUserPhone() { return ""; }
            public String getUserName() { return ""; }
            public String getDeviceId() { return ""; }
            public EnvType getEnv() { return EnvType.ENV_TEST; }
            public Set<Short> getTags() { return Collections.singleton((short) 1079); }
            public int getUid() { return (int) uid; }
            public int getChannelId() { return 1; }
            public String getEnvUrl() { return url; }
            public String getExtraParams() { return ""; }
            public long getSyncStartTime() { return 0; }
            public String getExtraInfo() { return ""; }
            public int getImSwitch() { return 1; }
            public int getClientType() { return 1; }
            public boolean isImEnabled() { return true; }
            public String getVersionName() { return "1.0"; }
        };
    }

    private static TextMessage message(long chatId, int category, int channel, String text) {
        TextMessage m = new TextMessage(text);
        m.setChatId(chatId);
        m.setPeerUid(category == 1 ? chatId : 0);
        m.setCategory(category);
        m.setChannel((short) channel);
        m.setFromUid(555);
        m.setFromName("骑手小王");
        m.setGroupName("站点一群");
        m.setExtension("{\"source\":\"Android\"}");
        return m;
    }

    /** the banner texts asked for by the message, or null when none was asked for */
    private static String remindFor(TextMessage m) {
        ImWorkShadowJobScheduler.WORK.clear();
        IMClient.a().receive(m);
        ShadowLooper.idleMainLooper();
        if (ImWorkShadowJobScheduler.WORK.isEmpty()) {
            return null;
        }
        Intent work = ImWorkShadowJobScheduler.WORK.get(0);
        ImBzRemindParam param = (ImBzRemindParam) work.getSerializableExtra("key_order_chat_remind_param");
        return param.title + ": " + param.msgContent;
    }

    @Test
    public void bannerOnlyForChatsTheUserIsNotInAndHasNotSilenced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = StubServer.start(0);
        ServerState.User user = server.state().addUser("13800000010", "pw123456", "李店长");
        AppContextProvider.init(app);
        NCAppInfo.appContext = app;
        DataBoard.init(app, false);
        NCUserInfo.userInfo = new INCUser() {
            public String getAppKey() { return String.valueOf(user.id); }
            public String getUserId() { return String.valueOf(user.id); }
            public String getToken() { return ""; }
            public String getChannel() { return ""; }
        };
        // IM state is process-wide; another test of this run may have set it up for its server
        IMClient.a().logout();
        ImBzManager.getInstance().initialized = false;
        ImBzManager.getInstance().init(config(server.url(), user.id));
        ImBzManager.getInstance().onUserLogin();
        assertTrue(IMClient.a().isLogin());

        assertEquals("骑手小王: 骑手已到店", remindFor(message(8001, 1, 1145, "骑手已到店")));

        // a message whose extension does not parse costs the rest of its batch nothing
        TextMessage unreadable = message(8002, 1, 1145, "？");
        unreadable.setExtension("oops");
        unreadable.setMsgStatus(7);
        TextMessage next = message(8002, 1, 1145, "骑手已取餐");
        next.setMsgStatus(7);
        ImWorkShadowJobScheduler.WORK.clear();
        ImDxManager.getInstance().clientDelegate.lifecycleListener.a(Arrays.asList(unreadable, next), false);
        ShadowLooper.idleMainLooper();
        assertEquals(1, ImWorkShadowJobScheduler.WORK.size());

        // the chat on screen shows its messages itself
        com.sankuai.xm.imui.d.a().open(app, SessionId.a(8001, 8001, 1, (short) 0, (short) 1145), null, SessionFragment.class);
        assertEquals(null, remindFor(message(8001, 1, 1145, "到了吗")));
        com.sankuai.xm.imui.d.a().detach(null);

        // a silenced group reminds only of messages that mention the user
        DataBoard.getInstance().putLocal("local_user_info_cache",
                "{\"silenceChatInfo\":{\"chatList\":[{\"chatId\":9001,\"channel\":1146,\"chatType\":2}]}}");
        assertEquals(null, remindFor(message(9001, 2, 1146, "今天盘点")));
        TextMessage mention = message(9001, 2, 1146, "@李店长 请确认");
        mention.setExtension("{\"at\":[\"" + user.id + "\"]}");
        assertEquals("站点一群: @李店长 请确认", remindFor(mention));

        // nothing while the app is in the background
        ImDxManager.getInstance().clientDelegate.lifecycleListener.onBackground();
        assertEquals(null, remindFor(message(8002, 1, 1145, "在吗")));
        ImDxManager.getInstance().clientDelegate.lifecycleListener.onForeground();
    }
}
