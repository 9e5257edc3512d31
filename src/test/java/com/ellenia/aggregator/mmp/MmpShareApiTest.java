package com.ellenia.aggregator.mmp;

import static com.ellenia.aggregator.mmp.MmpPage.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ellenia.aggregator.AppHost;
import com.google.gson.JsonObject;
import com.meituan.mmp.main.MMPEnvHelper;
import com.meituan.msi.MsiApiHost;
import com.meituan.msi.MsiEventBridge;
import com.meituan.msi.api.ErrorInfo;
import com.meituan.msi.bean.MsiContext;
import com.meituan.msi.event.EventListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * mtShare as a page calls it: a share panel of the page's own title and link lists the channels the data
 * and the device allow, the pick reaches the page as MTShare.onClickChannel and the share's status answers
 * the call; a share to WeChat friends answers what the WeChat SDK says; an image share without a
 * mini-program path is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MmpShareApiTest {

    @Test
    public void panelShareReportsThePickedChannelAndAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = MmpPage.start(app);
        final JsonObject[] clicked = new JsonObject[1];
        MsiEventBridge.subscribe("MTShare.onClickChannel", "msi", new EventListener() {
            @Override
            public void onEvent(String eventName, String eventScope, JsonObject data, String from) {
                clicked[0] = data;
            }
        });

        MmpPage.Answer noPath = call("mtShare", new JSONObject().put("type", 1).put("title", "Orders"));
        assertEquals("not support", noPath.fail.getString("errMsg"));

        // to WeChat friends through the WeChat SDK, which answers that no WeChat app is installed (1-15)
        final Object[] weixin = new Object[1];
        MsiApiHost.getInstance().invoke(home, "mtShare", "{\"type\":0,\"channel\":\"WXSceneSession\",\"url\":\"http://127.0.0.1/orders\"}",
                new MsiContext.Answer() {
                    @Override
                    public void onSuccess(Object result) {
                    }

                    @Override
                    public void onError(int code, String message, ErrorInfo errorInfo) {
                        weixin[0] = errorInfo;
                    }
                });
        assertEquals("1-15", String.valueOf(weixin[0]));

        MmpPage.Answer answer = new MmpPage.Answer();
        MMPEnvHelper.invokeApi("mtShare", new JSONObject().put("type", 6).put("title", "Orders")
                .put("url", "http://127.0.0.1/orders").put("appId", "aggregator")
                .put("innerArgs", new JSONObject().put("taskId", "t7")), answer);
        Activity panel = AppHost.next(app, home);
        String screen = AppHost.describe(panel);
        // no WeChat or QQ app here, so only the channels that need none are listed
        assertTrue(screen, screen.endsWith("  [More]\n  [Copy link]\n  [Cancel]\n"));
        assertFalse(screen, screen.contains("WeChat"));

        button(panel.getWindow().getDecorView(), "Copy link").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(11, clicked[0].getAsJsonObject("data").get("channel").getAsInt());
        assertEquals("t7", clicked[0].getAsJsonObject("innerData").get("taskId").getAsString());
        assertNotNull(answer.success);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/orders", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(panel.isFinishing());
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
