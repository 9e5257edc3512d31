/*
 * Static helpers for the IM chat layer: they pass JSON payloads through MsiEventBridge, add
 * waybill fields to outgoing IMMessage extensions, look up per-channel startup details and
 * permissions, and sort channel numbers into type codes. Every public method first calls
 * PatchProxy.isSupport with its argument array. When that returns true, the method returns what
 * PatchProxy.accessDispatch gives instead of running its own body. The channel predicates build on
 * each other: getChannelType calls the group checks, and those call the single-number checks and
 * the session-based checks that read ImUiManager's current session and params. No instance state
 * is kept; the static changeQuickRedirect field is the only shared value.
 */
package com.meituan.banma.im_bz.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.banma.base.common.utils.JsonSerializeException;
import com.meituan.banma.base.common.utils.JsonUtils;
import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.core.base.BaseAccessChatParam;
import com.meituan.banma.im_bz.request.permission.ImPermissionList;
import com.meituan.banma.im_bz.request.startup.ImStartupConfig;
import com.meituan.banma.im_bz.request.waybill.ImWaybillInfo;
import com.meituan.banma.im_bz.request.waybill.pub.ImPubWaybillInfo;
import com.meituan.banma.nativecore.NCAppInfo;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.msi.MsiEventBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.imui.ImUiManager;
import com.sankuai.xm.imui.session.SessionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImBzUtils {
    /**
     * Passed to PatchProxy.isSupport and PatchProxy.accessDispatch at the top of every method in
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void sendMsiEvent(String str, Object obj) {
        Object[] objArr = {str, obj};
        ChangeQuickRedirect changeQuickRedirect = ImBzUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7542525)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7542525);
            return;
        }
        try {
            // obj is serialized to JSON before it is handed on with the name and 1. If
            // serialization throws JsonSerializeException, the error is only logged and no event
            // goes out, so the caller gets no sign of failure.
            MsiEventBridge.containsEntryAt(str, JsonUtils.toJson(obj), 1);
        } catch (JsonSerializeException e) {
            NativeLogger.error("ImBzUtils", e);
        }
    }

    public static <T> T getMsiData(String str, Class<T> cls) {
        Object[] objArr = {str, cls};
        ChangeQuickRedirect changeQuickRedirect = ImBzUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2893078)) {
            return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2893078);
        }
        try {
            // A null or empty stored string skips parsing and falls through to the null return. A
            // parse failure also returns null, so callers cannot tell a missing value from an
            // unreadable one.
            String json = MsiEventBridge.getStoredValue(str);
            if (!TextUtils.isEmpty(json)) {
                return JsonUtils.fromJson(json, cls);
            }
        } catch (JsonSerializeException e) {
            NativeLogger.error("ImBzUtils", e);
        }
        return null;
    }

    public static void sendMsiEventEmpty(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = ImBzUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13688732)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13688732);
        } else {
            // Sends the event with an empty string as payload and never calls JsonUtils, so this
            // path cannot hit a serialization error.
            MsiEventBridge.containsEntryAt(str, "", 1);
        }
    }

    /**
     * Builds a new map of waybill fields and appends it to the message's extension. Nothing
     * happens when the message, the waybill data or its compatibleData is null. The key set
     * depends on isSpecialMessage: channel-1025 messages get order_id, poi_id, im_role 1 and
     * package_id, and other messages get chatfid, platformId, rider_id set to j, receive_address
     * and more. Both sets also include version and source.
     */
    public static void appendMessageExtension(long j, IMMessage iMMessage, ImWaybillInfo.WaybillData waybillData, HashMap<String, Object> hashMap) {
        Object[] objArr = {new Long(j), iMMessage, waybillData, hashMap};
        ChangeQuickRedirect changeQuickRedirect = ImBzUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7390922)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7390922);
        } else if (iMMessage != null && waybillData != null && waybillData.compatibleData != null) {
            ImWaybillInfo.CompatibleData compatibleData = waybillData.compatibleData;
            Map<String, Object> hashMap2 = new HashMap<>();
            if (isSpecialMessage(iMMessage)) {
                hashMap2.put("order_id", compatibleData.platformOrderId);
                hashMap2.put("poi_id", String.valueOf(compatibleData.platformPoiId));
                hashMap2.put("poi_id_str", String.valueOf(compatibleData.platformEncryptPoiId));
                hashMap2.put("im_role", 1);
                hashMap2.put("version", NCAppInfo.getVersionName());
                hashMap2.put("source", "Android");
                hashMap2.put("package_id", compatibleData.logisticsOrderId);
            } else {
                hashMap2.put("chatfid", compatibleData.platformOrderId);
                hashMap2.put("platformId", compatibleData.platformId);
                hashMap2.put("poiID", String.valueOf(compatibleData.platformPoiId));
                hashMap2.put("poi_id_str", String.valueOf(compatibleData.platformEncryptPoiId));
                hashMap2.put("businessType", compatibleData.businessType);
                hashMap2.put("isPrebook", compatibleData.booked);
                hashMap2.put("version", NCAppInfo.getVersionName());
                hashMap2.put("source", "Android");
                hashMap2.put("receive_address", compatibleData.recipientAddress);
                hashMap2.put("rider_id", Long.valueOf(j));
                hashMap2.put("package_id", compatibleData.logisticsOrderId);
            }
            // Caller entries are merged after the built ones, so a duplicate key such as version
            // takes the caller's value. A null map adds nothing.
            if (hashMap != null) {
                hashMap2.putAll(hashMap);
            }
            iMMessage.appendExtension(hashMap2);
        }
    }

    /**
     * Equivalent to findStartupDetail with no waybill, so the hasOrder check never applies and the
     * search uses layout.detail.
     */
    public static ImStartupConfig.Detail getStartupDetail(int i, ImStartupConfig imStartupConfig) {
        Object[] objArr = {new Integer(i), imStartupConfig};
        ChangeQuickRedirect changeQuickRedirect = ImBzUtils.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14950152) ? (ImStartupConfig.Detail) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14950152) : findStartupDetail(i, imStartupConfig, null);
    }

    /**
     * Scans the access parameter's permission list in order and returns the first entry whose
     * channel equals i. A null parameter, a null list, an empty list or no match all return null.
     */
    public static ImPermissionList.Permission getPermission(int i, BaseAccessChatParam baseAccessChatParam) {
        Object[] objArr = {new Integer(i), baseAccessChatParam};
        ChangeQuickRedirect changeQuickRedirect = ImBzUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6545131)) {
            return (ImPermissionList.Permission) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6545131);
        }
        if (baseAccessChatParam == null || baseAccessChatParam.permissionList == null || baseAccessChatParam.permissionList.isEmpty()) {
            return null;
        }
        for (ImPermissionList.Permission permission : baseAccessChatParam.permissionList) {
            if (permission.channel == i) {
                return permission;
            }
        }
        return null;
    }

    /**
     * Returns the first Detail whose channel equals i, or null when the config or its layout is
     * null or nothing matches. A null pubWaybillData, or one without compatibleData, searches
     * layout.detail. A null chosen list also returns null.
     */
    public static ImStartupConfig.Detail findStartupDetail(int i, ImStartupConfig imStartupConfig, ImPubWaybillInfo.PubWaybillData pubWaybillData) {
        Object[] objArr = {new Integer(i), imStartupConfig, pubWaybillData};
        ChangeQuickRedirect changeQuickRedirect = ImBzUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13260255)) {
            return (ImStartupConfig.Detail) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13260255);
        }
        if (imStartupConfig == null || imStartupConfig.layout == null) {
            return null;
        }
        List<ImStartupConfig.Detail> list = imStartupConfig.layout.detail;
        // waybills whose compatible data has hasOrder != 1 use the special layout
        if (pubWaybillData != null && pubWaybillData.compatibleData != null && pubWaybillData.compatibleData.hasOrder != 1) {
            list = imStartupConfig.layout.specialDetail;
        }
        // A missing specialDetail list returns null here and does not fall back to layout.detail.
        // For example, hasOrder 0 with specialDetail null gives null even when layout.detail holds
        // a Detail for channel i.
        if (list == null) {
            return null;
        }
        // The first match wins, so any later Detail with the same channel is never returned.
        for (ImStartupConfig.Detail detail : list) {
            if (detail.channel == i) {
                return detail;
            }
        }
        return null;
    }

    /**
     * Returns true only when a context is given, SessionManager has an instance whose config
     * exists and reports enabled, and a current session exists for that context. A null at any
     * step gives false.
     */
    public static boolean isSessionActive(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = ImBzUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15482417)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15482417)).booleanValue();
        }
        if (context == null) {
            return false;
        }
        SessionManager sessionManager = SessionManager.getInstance(context);
        return (sessionManager == null || sessionManager.getConfig() == null || !sessionManager.getConfig().isEnabled() || SessionManager.getCurrentSession(context) == null) ? false : true;
    }

    /**
     * Returns true when the channel of ImUiManager's current session is 1025. This is the same
     * test isSpecialMessage applies to a single message.
     */
    public static boolean isCurrentChannel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ImBzUtils.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1667017) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1667017)).booleanValue() : isChannel1025(ImUiManager.getInstance().getCurrentSession().getChannel());
    }

    /**
     * A null message gives false. Otherwise the message's own channel goes through isChannel1025.
     */
    public static boolean isSpecialMessage(IMMessage iMMessage) {
        Object[] objArr = {iMMessage};
        ChangeQuickRedirect changeQuickRedirect = ImBzUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11504289)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11504289)).booleanValue();
        }
        if (iMMessage == null) {
            return false;
        }
        return isChannel1025(iMMessage.getChannel());
    }

    /**
     * Returns true only when all three hold: the current session channel is 1043, the ImUiManager
     * app id is 63, and i is 17. For example, channel 1043, app id 63 and i 17 give true, while i
     * 18 with the same session gives false.
     */
    public static boolean isCombinedChannel(int i) {
        boolean z = true;
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = ImBzUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2345179)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2345179)).booleanValue();
        }
        short e = ImUiManager.getInstance().getCurrentSession().getChannel();
        short i2 = ImUiManager.getInstance().getAppId();
        if (e != 1043 || i2 != 63 || i != 17) {
            z = false;
        }
        return z;
    }

    public static boolean isOtherBusiness(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = ImBzUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10697412)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10697412)).booleanValue();
        }
        // The channel test comes first, so for any i other than 1001 the session params and the
        // presenter are never read. For 1001, the peer app id is compared with the shortValue of
        // the presenter's platform code.
        return i == 1001 && ImUiManager.getInstance().getSessionParams().getPeerAppId() != ImBzPresenter.getInstance().getPlatformCode().shortValue();
    }

    public static boolean isSpecificBusiness(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = ImBzUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3471483)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3471483)).booleanValue();
        }
        // Uses the same channel test as isOtherBusiness, but the peer app id is fixed at 17
        // instead of being the platform code. For example, i 1001 with peer 17 gives true, and i
        // 1001 with peer 20 gives false.
        return i == 1001 && ImUiManager.getInstance().getSessionParams().getPeerAppId() == 17;
    }

    /**
     * Group one is channel 1025, 1013 or 1043, or channel 1001 whose peer app id differs from the
     * platform code.
     */
    public static boolean isInGroupOne(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = ImBzUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15632654)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15632654)).booleanValue();
        }
        return isChannel1025(i) || isChannel1013Or1043(i) || isOtherBusiness(i);
    }

    /**
     * Group two is channel 1001 with peer app id 17, or channel 1145.
     */
    public static boolean isInGroupTwo(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = ImBzUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7102449)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7102449)).booleanValue();
        }
        return isSpecificBusiness(i) || isChannel1145(i);
    }

    /**
     * Group three is channel 0 or channel 1146. It reads no session state.
     */
    public static boolean isInGroupThree(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = ImBzUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6513322)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6513322)).booleanValue();
        }
        return isChannel0(i) || isChannel1146(i);
    }

    /**
     * Group four is the union of groups two and three.
     */
    public static boolean isInGroupFour(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = ImBzUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7648933)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7648933)).booleanValue();
        }
        return isInGroupTwo(i) || isInGroupThree(i);
    }

    /**
     * Checks run in a fixed order and the first hit decides: group one gives 1, channel 1079 gives
     * 3, group four gives 2, and anything else gives 100. Order matters for 1001. When the peer
     * app id is 17 and the platform code is not 17, group one matches first and the result is 1.
     * When the platform code is also 17, the result is 2. Other examples: 1145 gives 2, 0 gives 2,
     * 1079 gives 3, and 5 gives 100.
     */
    public static int getChannelType(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = ImBzUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12098236)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12098236)).intValue();
        }
        if (isInGroupOne(i)) {
            return 1;
        }
        if (isChannel1079(i)) {
            return 3;
        }
        if (isInGroupFour(i)) {
            return 2;
        }
        return 100;
    }

    /**
     * Each isChannel method from here down only compares i with fixed constants and reads no
     * session state, unlike the business checks above.
     */
    public static boolean isChannel1025(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = ImBzUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1245694)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1245694)).booleanValue();
        }
        return i == 1025;
    }

    public static boolean isChannel1013Or1043(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = ImBzUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2294171)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2294171)).booleanValue();
        }
        return i == 1013 || i == 1043;
    }

    public static boolean isChannel1079(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = ImBzUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8985287)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8985287)).booleanValue();
        }
        return i == 1079;
    }

    public static boolean isChannel1145(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = ImBzUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3988891)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3988891)).booleanValue();
        }
        return i == 1145;
    }

    public static boolean isChannel0(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = ImBzUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13369540)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13369540)).booleanValue();
        }
        return i == 0;
    }

    public static boolean isChannel1146(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = ImBzUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15004204)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15004204)).booleanValue();
        }
        return i == 1146;
    }
}
