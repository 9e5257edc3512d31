/*
 * Holds video player settings that Gson fills from JSON, with each public field bound to a JSON
 * key by @SerializedName, so the annotation value rather than the field name must match the
 * incoming key. Getters and setters only read or replace their matching field, with no checks or
 * clamping. The constructor sets one default, and toString builds a log string; both first ask
 * PatchProxy whether to hand the call off, and if so they return its result instead of running
 * their own body.
 */
package com.sankuai.meituan.mtlive.core.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;

public class MTVodPlayerConfig {

    /**
     * Static and shared by every instance, and passed to both PatchProxy checks, so a single
     * assignment affects the constructor and toString of all objects at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否开启TX的全局缓存
     */
    @SerializedName("enableTxGlobalCache")
    public boolean enableTxGlobalCache;

    /**
     * 是否启用AB实验白名单
     */
    @SerializedName("enableABTestWhitelist")
    public boolean enableABTestWhitelist;

    /**
     * 白名单业务列表
     */
    @SerializedName("ABTestWhitelistedBusiness")
    public List<String> abTestWhitelistedBusiness;

    /**
     * 美团最大缓存空间
     */
    @SerializedName("maxBufferSizeForMT")
    public int maxBufferSizeForMT;

    /**
     * 美团最大预下载大小
     */
    @SerializedName("maxPreloadSizeForMT")
    public int maxPreloadSizeForMT;

    /**
     * 腾讯最大预下载大小
     */
    @SerializedName("maxPreloadSizeForTX")
    public int maxPreloadSizeForTX;

    /**
     * 腾讯最大缓存空间
     */
    @SerializedName("maxBufferSizeForTX")
    public int maxBufferSizeForTX;

    /**
     * AB实验的播放器提供方配置
     */
    @SerializedName("ab_group_mtlive_provider_config")
    public HashMap<String, Integer> abProviderConfig;

    /**
     * 打开player debug开关
     */
    @SerializedName("enablePlayerDebugBoard")
    public boolean enablePlayerDebugBoard;

    /**
     * 是否显示debug按钮
     */
    @SerializedName("allowShowDebugBoard")
    public boolean allowShowDebugBoard;

    /**
     * Gson uses this no-argument constructor before setting fields, so JSON such as
     * {"maxBufferSizeForMT":50} still gives enableTxGlobalCache true, while the other booleans
     * stay false, the other ints stay 0, and the list and map stay null. When PatchProxy
     * dispatches the call, the default below is skipped and the field stays false.
     */
    public MTVodPlayerConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2703363)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2703363);
            return;
        }
        enableTxGlobalCache = true; // 默认开启
    }

    public boolean isEnableTxGlobalCache() {
        return enableTxGlobalCache;
    }

    public void setEnableTxGlobalCache(boolean enableTxGlobalCache) {
        this.enableTxGlobalCache = enableTxGlobalCache;
    }

    public boolean isEnableABTestWhitelist() {
        return enableABTestWhitelist;
    }

    public void setEnableABTestWhitelist(boolean enableABTestWhitelist) {
        this.enableABTestWhitelist = enableABTestWhitelist;
    }

    /**
     * Returns the stored list itself, so a caller who changes it changes this config.
     */
    public List<String> getAbTestWhitelistedBusiness() {
        return abTestWhitelistedBusiness;
    }

    public void setAbTestWhitelistedBusiness(List<String> abTestWhitelistedBusiness) {
        this.abTestWhitelistedBusiness = abTestWhitelistedBusiness;
    }

    public int getMaxBufferSizeForMT() {
        return maxBufferSizeForMT;
    }

    public void setMaxBufferSizeForMT(int maxBufferSizeForMT) {
        this.maxBufferSizeForMT = maxBufferSizeForMT;
    }

    public int getMaxPreloadSizeForMT() {
        return maxPreloadSizeForMT;
    }

    public void setMaxPreloadSizeForMT(int maxPreloadSizeForMT) {
        this.maxPreloadSizeForMT = maxPreloadSizeForMT;
    }

    public int getMaxPreloadSizeForTX() {
        return maxPreloadSizeForTX;
    }

    public void setMaxPreloadSizeForTX(int maxPreloadSizeForTX) {
        this.maxPreloadSizeForTX = maxPreloadSizeForTX;
    }

    public int getMaxBufferSizeForTX() {
        return maxBufferSizeForTX;
    }

    public void setMaxBufferSizeForTX(int maxBufferSizeForTX) {
        this.maxBufferSizeForTX = maxBufferSizeForTX;
    }

    public boolean getEnablePlayerDebugBoard() {
        return this.enablePlayerDebugBoard;
    }

    public void setEnablePlayerDebugBoard(boolean enablePlayerDebugBoard) {
        this.enablePlayerDebugBoard = enablePlayerDebugBoard;
    }

    public boolean getAllowShowDebugBoard() {
        return allowShowDebugBoard;
    }

    public void setAllowShowDebugBoard(boolean allowShowDebugBoard) {
        this.allowShowDebugBoard = allowShowDebugBoard;
    }

    /**
     * Returns the stored map itself, not a copy, and may return null.
     */
    public HashMap<String, Integer> getAbProviderConfig() {
        return abProviderConfig;
    }

    public void setAbProviderConfig(HashMap<String, Integer> abProviderConfig) {
        this.abProviderConfig = abProviderConfig;
    }

    @Override
    public String toString() {
        // When a patch is dispatched, its string is returned unchanged and nothing below runs.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 970564)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 970564);
        }
        // Each collection is printed with its own toString, and a null one prints as null; for
        // example, a map holding key a with value 1 appears as abProviderConfig={a=1}.
        return "MTVodPlayerConfig{" +
                "enableABTestWhitelist=" + enableABTestWhitelist +
                ", abTestWhitelistedBusiness=" + (abTestWhitelistedBusiness != null ? abTestWhitelistedBusiness.toString() : null) +
                ", maxBufferSizeForMT=" + maxBufferSizeForMT +
                ", maxPreloadSizeForMT=" + maxPreloadSizeForMT +
                ", maxPreloadSizeForTX=" + maxPreloadSizeForTX +
                ", maxBufferSizeForTX=" + maxBufferSizeForTX +
                ", abProviderConfig=" + (abProviderConfig != null ? abProviderConfig.toString() : null) +
                ", enablePlayerDebugBoard=" + enablePlayerDebugBoard +
                ", allowShowDebugBoard= " + allowShowDebugBoard +
                '}';
    }
}
