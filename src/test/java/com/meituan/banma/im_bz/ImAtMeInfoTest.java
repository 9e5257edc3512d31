package com.meituan.banma.im_bz;

import com.google.gson.Gson;
import com.ellenia.aggregator.env.StandInEnvironment;
import com.meituan.msi.MsiApiHost;
import com.meituan.msi.api.ErrorInfo;
import com.meituan.msi.bean.MsiContext;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

import static org.junit.Assert.assertTrue;

/** getAllAtMeInfoList, called by a mini-program, lists the group messages that mention the user. */
@RunWith(RobolectricTestRunner.class)
public class ImAtMeInfoTest {

    @Test
    public void mentionOfTheUserIsListed() throws Exception {
        ImSignedInApp signedIn = new ImSignedInApp();
        TextMessage mention = new TextMessage("@王店长 请确认库存");
        mention.setChatId(ImSignedInApp.SITE_GROUP);
        mention.setCategory(2);
        mention.setChannel((short) 1146);
        mention.setFromUid(777);
        mention.setFromName("站长");
        mention.setExtension("{\"im_role\":2}");
        mention.setAtUids(new long[]{signedIn.user.id});
        IMClient.a().receive(mention);

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        final Object[] answer = new Object[1];
        MsiApiHost.getInstance().invoke(page, "getAllAtMeInfoList", "{}", new MsiContext.Answer() {
            @Override
            public void onSuccess(Object result) {
                answer[0] = result;
            }

            @Override
            public void onError(int code, String message, ErrorInfo errorInfo) {
                answer[0] = code + " " + message;
            }
        });
        StandInEnvironment.waitFor(() -> answer[0] != null);
        String json = new Gson().toJson(answer[0]);
        assertTrue(json, json.contains("\"gid\":\"" + ImSignedInApp.SITE_GROUP + "\""));
        assertTrue(json, json.contains("\"fromName\":\"站长\""));
        assertTrue(json, json.contains("\"fromRole\":2"));
    }
}
