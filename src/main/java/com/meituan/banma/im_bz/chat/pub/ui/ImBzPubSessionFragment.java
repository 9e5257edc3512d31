/*
 * Runs a chat session tied to a waybill. initStartupDetail takes the first waybill entry from the
 * AccessPubChatParam chat params and finishes the activity when that entry or its compatible data
 * is missing. In onCreate the fragment registers an AvatarCallback on channel 1079 and removes it
 * again in onDestroy; the callback reaches applyPeerAvatar through providePeerAvatar, and
 * applyPeerAvatar reads waybillData. getAreaPermission fills extras from the compatible data when
 * hasOrder is 1, or else from the params' extension JSON. onPreSendMessage copies the last stored
 * message's extension onto each outgoing message and falls back to extras.
 */
package com.meituan.banma.im_bz.chat.pub.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meituan.banma.im_bz.ImBzResources;
import com.meituan.banma.im_bz.chat.base.BaseSessionFragment;
import com.meituan.banma.im_bz.chat.base.titlebar.base.AbsImBzTitleBar;
import com.meituan.banma.im_bz.chat.pub.beans.AccessPubChatParam;
import com.meituan.banma.im_bz.chat.pub.msg.PubCancelEventMsgAdapter;
import com.meituan.banma.im_bz.chat.pub.msg.PubCustomMsgAdapter;
import com.meituan.banma.im_bz.chat.pub.titlebar.ImBzPubTitleBarAdapter;
import com.meituan.banma.im_bz.request.waybill.pub.ImPubWaybillInfo;
import com.meituan.banma.im_bz.utils.ImBzUtils;
import com.meituan.banma.nativecore.NativeLogger;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.vcard.d;
import com.sankuai.xm.imui.session.entity.b;
import com.sankuai.xm.imui.session.view.adapter.IExtraAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ImBzPubSessionFragment extends BaseSessionFragment {

    /**
     * Assigned in initStartupDetail and may be null; when it is, buildFunctionMap reports false
     * and the extension path is used.
     */
    public ImPubWaybillInfo.PubWaybillData waybillData;

    /**
     * Filled by getAreaPermission and appended to an outgoing message only when that message still
     * has no extension after the copy step in onPreSendMessage.
     */
    public Map<String, Object> extras = new HashMap<>();

    public ImBzPubSessionFragment() {
    }

    @Override
    public String getChatParamsKey() {
        return "key_access_pub_session_param";
    }

    @Override
    public AbsImBzTitleBar createTitleBar() {
        // The adapter is built from the areaPermission, startupDetail and waybillData values
        // present when the title bar is created.
        return initPermissions();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NativeLogger.info("ImBzPubSessionFragment", "客户运营会话启动成功。");
        // The channel-1079 registration made here is undone in onDestroy.
        hideTopDivider();
        // Reads waybillData, chatParams and startupConfig, so it relies on these being set by the
        // time super.onCreate has returned.
        getAreaPermission();
    }

    @Override
    public void initStartupDetail() {
        waybillData = ((AccessPubChatParam) chatParams).waybillInfo.getFirstWaybillData();
        // startupDetail is built before the null check, so findStartupDetail can receive a null
        // waybillData.
        startupDetail = ImBzUtils.findStartupDetail(channel, startupConfig, waybillData);

        if (waybillData == null || waybillData.compatibleData == null) {
            NativeLogger.error("ImBzPubSessionFragment", "start pub chat error, pub waybill data is null. ");
            // The method does not return after finishing the activity, so it still ends normally
            // with waybillData possibly null.
            getActivity().finish();
        }
    }

    // Registers a provider that swaps in the peer's avatar on channel 1079
    private void hideTopDivider() {
        NativeLogger.info("ImBzPubSessionFragment", "registerAvatarProvider, channel: " + channel);
        // Only channel 1079 gets the provider, and the int channel is narrowed to short for the
        // registration call.
        if (channel == 1079) {
            com.sankuai.xm.ui.a.a().a((short) channel, new AvatarCallback(this));
        }
    }

    // Replaces the avatar of any user other than the logged-in one with the peer's avatar
    private void applyPeerAvatar(com.sankuai.xm.im.vcard.entity.a vcardCompat, d desensitization, com.sankuai.xm.im.a callback) {
        if (null != vcardCompat) {
            if (vcardCompat.d != com.sankuai.xm.login.a.a().e()) {
                vcardCompat.a = waybillData.compatibleData.peerUserAvatarUrl;
            }
        }
        // onSuccess is called on every path, including a null card, and passes back the same
        // object that came in.
        callback.onSuccess(vcardCompat);
    }

    /**
     * Returns true only when the compatible data exists and hasOrder equals 1. For example,
     * hasOrder 0 or null data sends getAreaPermission down the extension-JSON path.
     */
    private boolean buildFunctionMap() {
        if (waybillData != null && waybillData.compatibleData != null) {
            return waybillData.compatibleData.hasOrder == 1;
        } else {
            return false;
        }
    }

    private void getAreaPermission() {
        // Waybill path: copies the fixed order, channel, shop and peer fields from compatibleData
        // into extras.
        if (buildFunctionMap()) {
            extras.put("orderId", waybillData.compatibleData.orderId);
            extras.put("openUserId", waybillData.compatibleData.openUserId);
            extras.put("channelOrderId", waybillData.compatibleData.channelOrderId);
            extras.put("poiSeq", waybillData.compatibleData.poiSeq);

            extras.put("channelId", waybillData.compatibleData.channelId);

            extras.put("channelName", waybillData.compatibleData.channelName);
            extras.put("channelShopId", waybillData.compatibleData.channelShopId);

            extras.put("channelShopName", waybillData.compatibleData.channelShopName);

            extras.put("peerUserNameDM", waybillData.compatibleData.peerUserNameDM);
            extras.put("peerUserGender", waybillData.compatibleData.peerUserGender);
            extras.put("peerUserPhoneLastNumber", waybillData.compatibleData.peerUserPhoneLastNumber);
            // msgSourceName is added only when startupConfig has rider info with a non-null name;
            // the value is a fixed prefix followed by that name.
            if (startupConfig.riderInfo != null && startupConfig.riderInfo.name != null) {
                extras.put("msgSourceName", "青云-" + startupConfig.riderInfo.name);
            }
        } else {
            // Extension path: copies every top-level key of the params' extension JSON except
            // withdrawReason.
            final String extension = ((AccessPubChatParam) chatParams).extension;
            // A null or empty extension leaves extras empty, so onPreSendMessage has nothing to
            // fall back on.
            if (TextUtils.isEmpty(extension)) {
                return;
            }
            try {
                JSONObject json = new JSONObject(extension);

                final Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    final String key = keys.next();
                    if ("withdrawReason".equals(key)) {
                        continue;
                    }
                    // Values keep their parsed JSON types, so nested objects and arrays go in as
                    // JSONObject or JSONArray.
                    final Object value = json.get(key);
                    extras.put(key, value);
                }
            } catch (JSONException e) {
                // A malformed string fails in the JSONObject constructor before any key is copied,
                // and the error is only logged.
                NativeLogger.error("ImBzPubSessionFragment", e);
            }
        }
    }

    // Copies the last message's extension onto the outgoing message, falling back to the session extras
    @Override
    public boolean onPreSendMessage(b message) {
        // A null entry, or an entry whose a() is null, is left untouched.
        if (message == null || message.a() == null) {
            return false;
        }
        Map<String, Object> extensionMap = new HashMap<>();

        List<b> messageEntityList = getMessageList();
        if (messageEntityList != null && !messageEntityList.isEmpty()) {
            b lastEntity = messageEntityList.get(messageEntityList.size() - 1);

            if (lastEntity != null) {
                IMMessage lastMessage = lastEntity.a();
                if (lastMessage != null) {
                    // The last message's extension is copied only when its msgId is nonzero and
                    // the extension is non-empty.
                    long dbId = lastMessage.getMsgId();
                    String lastExtension = lastMessage.getExtension();
                    if (dbId != 0 && !TextUtils.isEmpty(lastExtension)) {
                        try {
                            JSONObject json = new JSONObject(lastExtension);
                            final Iterator<String> keys = json.keys();
                            while (keys.hasNext()) {
                                final String key = keys.next();
                                if ("withdrawReason".equals(key)) {
                                    continue;
                                }
                                final Object value = json.get(key);
                                extensionMap.put(key, value);
                            }
                            // The rider-based msgSourceName overrides any msgSourceName copied
                            // from the last message.
                            if (startupConfig.riderInfo != null && startupConfig.riderInfo.name != null) {
                                extensionMap.remove("msgSourceName");
                                extensionMap.put("msgSourceName", "青云-" + startupConfig.riderInfo.name);
                            }
                            message.a().appendExtension(extensionMap);
                        } catch (JSONException e) {
                            NativeLogger.error("ImBzPubSessionFragment", e);
                        }
                    }
                }
            }
        }

        // The fallback runs only when the outgoing message's extension is still empty after the
        // copy step.
        if (TextUtils.isEmpty(message.a().getExtension())) {
            if (!extras.isEmpty()) {
                message.a().appendExtension(extras);
            }
        }
        return false;
    }

    @Override
    public int getDefaultAvatarResource(b message) {
        // Only messages whose g() returns 2 get the business icon; every other message gets -1.
        if (message.g() == 2) {
            return ImBzResources.drawable.icon_qingyun_business;
        }
        return -1;
    }

    @Override
    public int getNickNameVisibilityOverride(b message) {
        // Nicknames are shown only when functionMap contains key 429.
        if (!functionMap.containsKey(429)) {
            return View.GONE;
        } else {
            return View.VISIBLE;
        }
    }

    @Override
    public int getBackgroundResourceOverride(b message) {
        // Stays 0 when g() is neither 1 nor 2.
        int res = 0;
        if (message.g() == 1) {
            res = ImBzResources.drawable.bg_imbz_chat_msg_bg_left;
        } else if (message.g() == 2) {
            res = ImBzResources.drawable.bg_imbz_chat_msg_bg_right;
        }

        return res;
    }

    @Override
    public int getTopSideLayoutResource(b message) {
        return ImBzResources.layout.layout_pub_msg_side_top;
    }

    @Override
    public IExtraAdapter createExtraAdapter(int msgType) {
        // Stays null for any message type other than 11 and 16.
        IExtraAdapter adapter = null;

        if (msgType == 11) {
            adapter = new PubCancelEventMsgAdapter();
        } else if (msgType == 16) {
            adapter = new PubCustomMsgAdapter();
        }

        return adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the provider registered for channel 1079 in hideTopDivider.
        if (channel == 1079) {
            com.sankuai.xm.ui.a.a().a((short) channel);
        }

    }

    public ImBzPubTitleBarAdapter initPermissions() {
        return new ImBzPubTitleBarAdapter(areaPermission, startupDetail, waybillData);
    }

    /**
     * Static entry point that lets AvatarCallback reach the private applyPeerAvatar.
     */
    public static void providePeerAvatar(ImBzPubSessionFragment fragment, com.sankuai.xm.im.vcard.entity.a vcardCompat,
            d desensitization, com.sankuai.xm.im.a callback) {
        fragment.applyPeerAvatar(vcardCompat, desensitization, callback);
    }
}
