package com.meituan.banma.im_bz;

import android.app.Activity;
import android.view.View;

import com.meituan.banma.im_bz.business.IMRemindService;
import com.meituan.banma.im_bz.business.IMRequestOverlayPermissionActivity;
import com.ellenia.aggregator.env.StandInEnvironment;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A rider's message while the app is in front: without the overlay permission the app asks for it
 * and shows no banner; with it the banner shows the message, and a tap opens that chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImWorkShadowJobScheduler.class)
public class ImRemindBannerTest {

    @Test
    public void incomingMessageShowsBannerWhoseTapOpensTheChat() throws Exception {
        ImSignedInApp signedIn = new ImSignedInApp();
        TextMessage incoming = new TextMessage("骑手已到店");
        incoming.setChatId(ImSignedInApp.RIDER_CHAT);
        incoming.setPeerUid(ImSignedInApp.RIDER_CHAT);
        incoming.setCategory(1);
        incoming.setChannel((short) 1145);
        incoming.setFromUid(ImSignedInApp.RIDER_CHAT);
        incoming.setFromName("骑手小王");
        incoming.setExtension("{\"source\":\"Android\"}");
        IMClient.a().receive(incoming);
        StandInEnvironment.waitFor(() -> !ImWorkShadowJobScheduler.WORK.isEmpty());

        IMRemindService remind = Robolectric.buildService(IMRemindService.class).create().get();
        remind.onHandleWork(ImWorkShadowJobScheduler.WORK.get(0));
        ShadowLooper.idleMainLooper();
        View banner = remind.remindView;
        assertFalse(banner.isAttachedToWindow());
        assertTrue(signedIn.started().contains(IMRequestOverlayPermissionActivity.class.getName()));

        ShadowSettings.setCanDrawOverlays(true);
        remind.onHandleWork(ImWorkShadowJobScheduler.WORK.get(0));
        ShadowLooper.idleMainLooper();
        assertTrue(banner.isAttachedToWindow());
        assertTrue(ImSignedInApp.shows(banner, "骑手已到店"));
        assertTrue(ImSignedInApp.shows(banner, "骑手小王"));
        banner.performClick();
        Activity riderChat = signedIn.nextSessionScreen();
        StandInEnvironment.waitFor(() -> ImSignedInApp.shows(riderChat, "骑手已到店"));
    }
}
