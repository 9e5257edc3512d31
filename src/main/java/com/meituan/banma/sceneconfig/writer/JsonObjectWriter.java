/*
 * Copies each top-level member of a Gson JsonObject into the DataBoard local store as a string,
 * under a key that a SceneKeyBuilder derives from the scene name and the member name. Members
 * named in ignoredKeys are skipped. Nested objects and arrays are stored as JSON text and
 * primitives as their string form. A failure on one member is logged and the loop continues with
 * the remaining members.
 */
package com.meituan.banma.sceneconfig.writer;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.databoard.DataBoard;
import com.meituan.banma.sceneconfig.scene.DefaultSceneKeyBuilder;
import com.meituan.banma.sceneconfig.scene.SceneKeyBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JsonObjectWriter implements ObjectWriter<JsonObject> {

    public static ChangeQuickRedirect changeQuickRedirect;
    public SceneKeyBuilder sceneKeyBuilder;

    /**
     * Null when the constructor received a null array, and then no member is skipped.
     * Arrays.asList gives a fixed-size view backed by the caller's array, so later changes to that
     * array are seen here.
     */
    public List<String> ignoredKeys;

    public JsonObjectWriter(String[] ignoredKeys) {
        // The one-argument form falls back to DefaultSceneKeyBuilder for key naming.
        this(ignoredKeys, new DefaultSceneKeyBuilder());
        Object[] args = {ignoredKeys};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12352000)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12352000);
        }

    }

    public JsonObjectWriter(String[] ignoredKeys, @NonNull SceneKeyBuilder sceneKeyBuilder) {
        Object[] args = {ignoredKeys, sceneKeyBuilder};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14665817)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14665817);
            return;
        }
        this.sceneKeyBuilder = sceneKeyBuilder;
        if (ignoredKeys != null) {
            this.ignoredKeys = Arrays.asList(ignoredKeys);
        }
    }

    @Override
    public void write(@NonNull String scene, @NonNull JsonObject object) throws Throwable {
        Object[] args = {scene, object};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9113896)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9113896);
        } else {
            Set<Map.Entry<String, JsonElement>> entries = object.entrySet();
            if (entries != null) {
                Iterator<Map.Entry<String, JsonElement>> iterator = entries.iterator();

                while(iterator.hasNext()) {
                    Map.Entry<String, JsonElement> entry = iterator.next();
                    String key = (String)entry.getKey();
                    // Matching is by exact member name.
                    if (this.ignoredKeys == null || !this.ignoredKeys.contains(key)) {
                        try {
                            JsonElement jsonElement = (JsonElement)object.get(key);
                            String value;
                            // Objects and arrays are stored as their JSON text
                            if (jsonElement.isJsonObject() || jsonElement.isJsonArray()) {
                                value = object.get(key).toString();
                            } else {
                                // A JSON null member makes getAsString throw. It is then caught
                                // below, logged and not stored, so a stale value under that key
                                // stays as it was.
                                value = object.get(key).getAsString();
                            }

                            if (value != null) {
                                // Each member gets its own DataBoard entry, so writing the same
                                // scene again overwrites members that are present and leaves
                                // absent ones untouched.
                                DataBoard.getInstance().putLocal(this.sceneKeyBuilder.buildKey(scene, key), value);
                            }
                        } catch (Throwable e) {
                            Logger.error("JsonObjectWriter", "write key: " + key + " error");
                            Logger.error("JsonObjectWriter", Log.getStackTraceString(e));
                        }
                    }
                }

            }
        }
    }
}
