/*
 * Keeps the stored version number of each ConfigType, with a SparseArray cache in front of
 * ConfigVersionStore. setVersion persists a version, then refreshes the cache for the types listed
 * in the static configTypes. It then broadcasts a version-changed intent through the application
 * context.
 */
package com.meituan.banma.bizcommon.configdispatcher;

import android.content.Intent;
import android.util.SparseArray;

import com.meituan.banma.base.common.AppContextProvider;
import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.base.common.model.BaseModel;

import java.util.List;

/**
 * 为不同数据类型的版本号提供统一的管理工具类
 */
public class ConfigVersionManager extends BaseModel {

    public static ConfigVersionManager instance;
    public SparseArray<Long> versions;
    /**
     * Must be assigned before loadVersions does anything; while it is null or empty, the cache
     * stays empty and every lookup goes to the store.
     */
    public static List<Integer> configTypes;

    public ConfigVersionManager() {
        versions = new SparseArray<>();
    }

    public static ConfigVersionManager getInstance() {
        if (instance == null) {
            synchronized (ConfigVersionManager.class) {
                if (instance == null) {
                    instance = new ConfigVersionManager();
                }
            }
        }
        return instance;
    }

    public void setVersion(@ConfigType int type, long version) {
        ConfigVersionStore.setVersion(type, version);
        loadVersions();
        Intent intent = new Intent("bizcommon_action_config_version_changed");
        AppContextProvider.getContext().sendBroadcast(intent);
    }

    public long getVersion(@ConfigType int type) {
        // Reads the in-memory cache filled by loadVersions, falling back to the store for types not cached.
        Long version = versions.get(type);
        return version != null ? version : ConfigVersionStore.getVersion(type);
    }

    public void loadVersions() {
        if (configTypes == null || configTypes.isEmpty()) {
            return;
        }
        for (Integer type : configTypes) {
            // append replaces the value when the key already exists, so repeated loads refresh
            // entries instead of duplicating them.
            versions.append(type, ConfigVersionStore.getVersion(type));
        }
        Logger.log("ConfigTypeVersionManager", "location config type:version = " + versions.toString());
    }
}
