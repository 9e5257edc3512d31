package com.meituan.banma.im_bz.business;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.banma.base.common.utils.JsonUtils;
import com.meituan.banma.im_bz.ImBzConfig;
import com.meituan.banma.im_bz.common.IntercomMessageBean;
import com.meituan.banma.im_bz.request.base.BaseRequest;
import com.meituan.banma.im_bz.request.chatinfo.FetchChatInfoRequest;
import com.meituan.banma.im_bz.request.chatinfo.ImChatInfoRequestParam;
import com.meituan.banma.im_bz.request.chatinfo.ImChatInfoResponse;
import com.meituan.banma.im_bz.request.gmember.FetchGroupMemberRequest;
import com.meituan.banma.im_bz.request.gmember.GroupMemberRequestParam;
import com.meituan.banma.im_bz.request.gmember.GroupMemberResponse;
import com.meituan.banma.im_bz.request.permission.ImPermissionList;
import com.meituan.banma.im_bz.request.permission.PermissionListRequest;
import com.meituan.banma.im_bz.request.startup.ImStartupConfig;
import com.meituan.banma.im_bz.request.startup.StartupConfigRequest;
import com.meituan.banma.im_bz.request.support.FetchSupportInfoRequest;
import com.meituan.banma.im_bz.request.support.ImSupportInfo;
import com.meituan.banma.im_bz.request.support.ImSupportInfoRequestParam;
import com.meituan.banma.im_bz.request.userinfo.FetchImUserInfoRequest;
import com.meituan.banma.im_bz.request.userinfo.ImUserInfo;
import com.meituan.banma.im_bz.request.waybill.GetWaybillInfoForImRequest;
import com.meituan.banma.im_bz.request.waybill.ImWaybillInfo;
import com.meituan.banma.im_bz.request.waybill.ImWaybillInfoRequestParam;
import com.meituan.banma.im_bz.request.waybill.pub.FetchPubWaybillInfoRequest;
import com.meituan.banma.im_bz.request.waybill.pub.ImPubWaybillInfo;
import com.meituan.banma.im_bz.request.waybill.pub.ImPubWaybillReqParam;
import com.meituan.banma.nativecore.NCUserInfo;
import com.meituan.banma.nativecore.NativeLogger;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.login.a;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The IM business hub: holds the config the app gave ImBzManager, the server data the chat screens
 * need (permissions, startup config, user info: cached by their requests; chat, support and
 * waybill info: cached in ChatCacheManager) and the requests that fetch them.
 */
public class ImBzPresenter implements ChatInfoListener {
    public ImBzConfig config;
    public ChatCacheManager cacheManager;
    public PermissionListRequest permissionRequest;
    public StartupConfigRequest startupRequest;
    public FetchImUserInfoRequest userInfoRequest;

    public static ImBzPresenter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ImBzPresenter() {
        cacheManager = new ChatCacheManager();
        permissionRequest = new PermissionListRequest();
        startupRequest = new StartupConfigRequest();
        userInfoRequest = new FetchImUserInfoRequest();
    }

    public void init(ImBzConfig config) {
        this.config = config;
        NativeLogger.info("ImBzPresenter", "init, imAppId: " + getPlatformCode() + ", uid: " + getUserId());
    }

    public boolean isImOn() {
        return config != null && config.getImSwitch() == 1;
    }

    public boolean isEnabled() {
        return config != null && config.isImEnabled() && isImOn();
    }

    public boolean isFeatureEnabled() {
        return config != null && config.isImEnabled();
    }

    public Short getPlatformCode() {
        return config == null ? Short.valueOf((short) 0) : Short.valueOf(config.getImAppId());
    }

    public String getUserId() {
        return config == null ? "" : String.valueOf(config.getUid());
    }

    public String getToken() {
        return NCUserInfo.getUserToken();
    }

    public long getSessionId() {
        return a.a().e();
    }

    public String getChannel() {
        return config == null ? "" : String.valueOf(config.getChannelId());
    }

    public String getDeviceId() {
        return config == null ? "" : config.getDeviceId();
    }

    public Set<Short> getDisabledTypes() {
        Set<Short> tags = config == null ? null : config.getTags();
        return tags == null ? new HashSet<Short>() : tags;
    }

    /** Base URL of the IM API: the app's environment URL, ending in "/". */
    public String getSecret() {
        String url = config == null ? "" : config.getEnvUrl();
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /** Headers of the IM API calls that name their URL: the config's extra params (a JSON object). */
    public Map<String, String> getExtraParams() {
        return parse(config == null ? null : config.getExtraParams(), new TypeToken<Map<String, String>>() { }.getType());
    }

    /** Body fields of those calls: the config's extra info (a JSON object). */
    public Map<String, Object> getExtraObjects() {
        return parse(config == null ? null : config.getExtraInfo(), new TypeToken<Map<String, Object>>() { }.getType());
    }

    private static <V> Map<String, V> parse(String json, java.lang.reflect.Type type) {
        if (!TextUtils.isEmpty(json)) {
            try {
                Map<String, V> map = JsonUtils.fromJson(json, type);
                if (map != null) {
                    return new HashMap<>(map);
                }
            } catch (Exception e) {
                NativeLogger.error("ImBzPresenter", e);
            }
        }
        return new HashMap<>();
    }

    public void requestApiDataOnConnected() {
        requestPermissionApiData();
        requestStartupApiData();
        userInfoRequest.execute();
    }

    public ImPermissionList fetchPermissionInfo() {
        return (ImPermissionList) permissionRequest.getCachedResult();
    }

    public void requestPermissionApiData() {
        permissionRequest.execute();
    }

    public ImStartupConfig fetchStartupConfig() {
        return (ImStartupConfig) startupRequest.getCachedResult();
    }

    public void requestStartupApiData() {
        startupRequest.execute();
    }

    public ImUserInfo fetchUserInfo() {
        return (ImUserInfo) userInfoRequest.getCachedResult();
    }

    public void requestUserInfo(int type, IntercomMessageBean.IntercomData data) {
        userInfoRequest.fetchForIntercom(type, data);
    }

    public ImChatInfoResponse fetchChatInfoFromCache(ImChatInfoResponse.ChatInfo chatInfo) {
        return cacheManager.getChatInfo(chatInfo);
    }

    public void requestChatInfo(ImChatInfoRequestParam param, BaseRequest.Callback<ImChatInfoResponse> callback) {
        FetchChatInfoRequest request = new FetchChatInfoRequest(this);
        request.setParam(param).setCallback(callback);
        request.execute();
    }

    @Override
    public void onChatInfoFetched(ImChatInfoResponse response) {
        cacheManager.getChatInfoCache().put(response);
    }

    public void removeChatInfoCache(ImChatInfoResponse.ChatInfo chatInfo) {
        cacheManager.removeChatInfo(chatInfo);
    }

    public void requestGroupMembers(GroupMemberRequestParam param, BaseRequest.Callback<GroupMemberResponse> callback) {
        FetchGroupMemberRequest request = new FetchGroupMemberRequest();
        request.setParam(param).setCallback(callback);
        request.execute();
    }

    public ImSupportInfo fetchSupportInfoFromCache(String key) {
        return cacheManager.getSupportInfo(key);
    }

    public void requestSupportInfo(ImSupportInfoRequestParam param, BaseRequest.Callback<ImSupportInfo> callback) {
        FetchSupportInfoRequest request = new FetchSupportInfoRequest(cacheManager.getSupportCache());
        request.setParam(param).setCallback(callback);
        request.execute();
    }

    public void removeSupportInfoCache(String key) {
        cacheManager.removeSupportInfo(key);
    }

    public void checkSupportInfoCache(String key, long chatId, short appId, int channel) {
        cacheManager.cacheSupportInfo(key, chatId, appId, (short) channel);
    }

    public ImWaybillInfo.WaybillData fetchWaybillFromCache(ImWaybillInfoRequestParam.ImWaybillInfoRequestParamId id) {
        return cacheManager.getWaybillData(id);
    }

    public void requestWaybillInfo(ImWaybillInfoRequestParam.ImWaybillInfoRequestParamId id) {
        ImWaybillInfoRequestParam param = new ImWaybillInfoRequestParam();
        param.ids = Collections.singletonList(id);
        requestWaybillInfo(param, null);
    }

    public void requestWaybillInfo(ImWaybillInfoRequestParam param, BaseRequest.Callback<ImWaybillInfo> callback) {
        GetWaybillInfoForImRequest request = new GetWaybillInfoForImRequest(cacheManager.getOrderCache());
        request.setParam(param).setCallback(callback);
        request.execute();
    }

    public void requestPubWaybillInfo(ImPubWaybillReqParam param, BaseRequest.Callback<ImPubWaybillInfo> callback) {
        FetchPubWaybillInfoRequest request = new FetchPubWaybillInfoRequest();
        request.setParam(param).setCallback(callback);
        request.execute();
    }

    /** An incoming message of a standard (site) chat, unread until the chat is opened. */
    public void saveMessage(IMMessage message) {
        com.sankuai.xm.ui.entity.b body = new com.sankuai.xm.ui.entity.b();
        body.chatId = message.getChatId();
        body.channel = message.getChannel();
        body.category = message.getCategory();
        body.peerUid = message.getPeerUid();
        body.peerAppId = message.getPeerAppId();
        cacheManager.saveMessages(Collections.singletonList(body));
    }

    /** The chat is opened: its messages are read. */
    public void clearChatUnreadCount(long chatId, int channel) {
        cacheManager.sessionCache.clearChatInfo(chatId, channel);
    }

    public void resetAllCaches() {
        cacheManager.clearAll();
    }

    public static class InstanceHolder {
        public static final ImBzPresenter INSTANCE = new ImBzPresenter();
    }
}
