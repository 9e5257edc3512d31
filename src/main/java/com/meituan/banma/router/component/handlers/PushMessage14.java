/*
 * Holds one push message as plain public fields, together with the notification channel it should
 * be shown on. The constructor fills in a default type, channel id, channel name and importance;
 * every other field starts null. toString renders all fields for logging and uses
 * channelCategoryInfoToString for the map. Two nested beans carry channel settings on their own,
 * one with the same names as the outer fields and one with localNotification-prefixed names.
 */
package com.meituan.banma.router.component.handlers;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class PushMessage14 {
    /**
     * Read by every method's PatchProxy guard: when PatchProxy.isSupport accepts the arguments,
     * accessDispatch handles the call and the rest of the method body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String ackMsg;
    public String category;
    public Map<String, String> channelCategoryInfo;
    public String channelId;
    public String channelName;
    public String data;
    public String id;
    public int importance;
    public String message;
    /**
     * Boxed, so it stays null unless set, and toString then prints timestamp='null'.
     */
    public Long timestamp;
    public String title;
    public int type;
    public String uri;

    public PushMessage14() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12408679)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12408679);
            return;
        }
        // Only these four fields get defaults; importance starts at 3 and type at 0, and every
        // other field stays null until assigned.
        this.type = 0;
        this.channelId = "DEFAULT_CHANNEL_ID";
        this.channelName = "默认";
        this.importance = 3;
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9919697)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9919697);
        }
        // Numeric fields are quoted like the strings from timestamp onward, and null fields print
        // as null because string concatenation renders them that way.
        return "PushMessage14{type=" + this.type + ", id='" + this.id + "', title='" + this.title + "', message='" + this.message + "', timestamp='" + this.timestamp + "', data='" + this.data + "', uri='" + this.uri + "', ackMsg='" + this.ackMsg + "', channelCategoryInfo='" + channelCategoryInfoToString() + "', channelId='" + this.channelId + "', channelName='" + this.channelName + "', category='" + this.category + "', importance='" + this.importance + "'}";
    }

    /**
     * Builds a brace-wrapped key: value listing of channelCategoryInfo, in the map's own iteration
     * order.
     */
    public String channelCategoryInfoToString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9145380)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9145380);
        }
        Map<String, String> map = this.channelCategoryInfo;
        // A null or empty map yields an empty string, so toString shows channelCategoryInfo='' in
        // both cases.
        if (map == null || map.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // Every entry is followed by a comma, the last included: a map holding a=x and b=y gives
        // {a: x,b: y,}.
        for (Map.Entry<String, String> entry : this.channelCategoryInfo.entrySet()) {
            sb.append(entry.getKey());
            sb.append(": ");
            sb.append(entry.getValue());
            sb.append(",");
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * Carries the same four channel fields as the outer message, without the message content, as a
     * BaseBean.
     */
    public static class NotificationChannelInfo extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String category;
        public String channelId;
        public String channelName;
        public int importance;

        @Override
        public String toString() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13477290)) {
                return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13477290);
            }
            return "NotificationChannelInfo{, channelId='" + this.channelId + "', channelName='" + this.channelName + "', importance='" + this.importance + "', category='" + this.category + "'}";
        }
    }

    /**
     * Same channel id and name as NotificationChannelInfo, but importance and category are held
     * under localNotification-prefixed names.
     */
    public static class NotificationChannelInfoForPolling extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String channelId;
        public String channelName;
        public String localNotificationCategory;
        public int localNotificationImportance;

        @Override
        public String toString() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10038604)) {
                return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10038604);
            }
            return "NotificationChannelInfoForPolling{, channelId='" + this.channelId + "', channelName='" + this.channelName + "', localNotificationImportance='" + this.localNotificationImportance + "', localNotificationCategory='" + this.localNotificationCategory + "'}";
        }
    }
}
