package com.meituan.banma.jarvis;

import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.base.common.utils.JsonUtils;
import com.meituan.banma.jarvis.bean.JarvisDataBean;
import com.meituan.banma.jarvis.utils.AppInitializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Map;

/**
 * The Jarvis data this process holds, kept in a cache file beside the app's files so that a later
 * start has it at once. A cache older than the settings' retry count in hours is not read.
 */
public class ConfigStore {
    private static volatile JarvisDataBean data;

    public static JarvisDataBean getData() {
        return data;
    }

    public static Map<String, Object> getConfigData() {
        JarvisDataBean current = data;
        return current == null ? null : current.configData;
    }

    public static void setData(JarvisDataBean bean) {
        data = bean;
        File file = cacheFile();
        if (file == null || bean == null) {
            return;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            writer.write(JsonUtils.toJson(bean));
        } catch (Exception e) {
            Logger.error("ConfigStore", "save cache error: " + e);
        }
    }

    /**
     * Reads the cache file when it is younger than maxAgeHours.
     */
    public static void load(int maxAgeHours) {
        File file = cacheFile();
        if (file == null || !file.exists() || System.currentTimeMillis() - file.lastModified() > maxAgeHours * 3600_000L) {
            return;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            data = JsonUtils.getGson().fromJson(reader, JarvisDataBean.class);
        } catch (Exception e) {
            Logger.error("ConfigStore", "load cache error: " + e);
        }
    }

    private static File cacheFile() {
        return AppInitializer.getApplication() == null ? null : new File(AppInitializer.getApplication().getFilesDir(), "jarvis_config.json");
    }
}
