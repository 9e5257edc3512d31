/*
 * Checks that a scene config update is applied to the model bound to its scene and also saved on
 * the data board. The update is sent through the config center, whose executor and the main looper
 * are both drained before the checks.
 */
package com.meituan.banma.sceneconfig;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.JsonObject;
import com.meituan.banma.databoard.DataBoard;
import com.meituan.banma.thread.config.ThreadConfigModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A scene config update is stored and reaches the models bound to that scene.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SceneConfigCenterTest {
    @Test
    public void updateReachesBoundModel() throws Exception {
        // The data board is set up first because the update saves each of its values there.
        DataBoard.init(RuntimeEnvironment.getApplication(), false);
        ThreadConfigModel model = ThreadConfigModel.getInstance();
        JsonObject json = new JsonObject();
        json.addProperty("warningThreadCount", 42);

        SceneConfigCenter.getInstance().updateSceneConfig("scene_client_config", json);
        // A no-op task is submitted after the update and waited on, which gives work already
        // queued on the executor the chance to finish first.
        SceneConfigCenter.getInstance().executor.submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get();
        // Runs whatever that work posted to the main thread, where the model receives the new
        // value.
        ShadowLooper.idleMainLooper();

        assertEquals(42, model.getClientConfig().warningThreadCount);
        // The stored key is the scene name, an underscore and the property name. The number comes
        // back as the string "42".
        assertEquals("42", DataBoard.getInstance().getString("scene_client_config_warningThreadCount", null));
    }
}
