// Stand-in server routes of the IM API (im_bz request classes, ImBzApiService and OrderChatApi): permissions and
// startup config per channel, the user's IM info, support info, chat info and members of the chats this server
// holds, waybill info of the orders it holds, quick phrases and shortcut-@ members. Form-encoded POSTs, answered in
// the {code,msg,data} envelope. Chats, orders and phrases are seeded with addChat/addOrder/setQuickPhrases
// (ImRoutes.of(server)).
package com.ellenia.aggregator.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class ImRoutes {
    public static final int CODE_BAD_REQUEST = 1;
    /** the channels this server's IM serves: site single chat, site group chat, group, order (pub) chat */
    public static final int[] CHANNELS = {1145, 1146, 0, 1079};
    private static final Map<StubServer, ImRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    /** a chat the server holds */
    public static class Chat {
        public long chatId;
        public int channel;
        public int category;
        public long peerUid;
        public int peerAppId;
        public String name;
        public final List<Long> members = new ArrayList<>();
        public final Map<Long, Integer> roles = new ConcurrentHashMap<>();
    }

    private final ServerState state;
    private final Map<Long, Chat> chats = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private volatile JsonArray quickPhrases = new JsonArray();

    public ImRoutes(StubServer s) {
        this.state = s.state();
        BY_SERVER.put(s, this);
        s.route("im/fetchPermissionInfo", this::permissionInfo);
        s.route("im/fetchStartupConfig", this::startupConfig);
        s.route("im/fetchUserImInfo", this::userImInfo);
        s.route("im/fetchSupportImInfo", this::supportInfo);
        s.route("im/fetchChatInfo", this::chatInfo);
        s.route("im/fetchGroupMemberList", this::groupMembers);
        s.route("im/fetchPubWaybillInfoForIm", this::pubWaybillInfo);
        s.route("im/getWaybillInfoForIm", this::waybillInfo);
        s.route("im/getQuickMessage", this::quickMessage);
        s.route("im/getAllRemindMemberXmIdByGroupId", this::remindMembers);
    }

    public static ImRoutes of(StubServer s) {
        return BY_SERVER.get(s);
    }

    /** Adds a chat (category 1 single, 2 group) whose members are IM uids; role 1 moderator, 2 admin, 3 member. */
    public Chat addChat(long chatId, int channel, int category, long peerUid, String name, long... members) {
        Chat chat = new Chat();
        chat.chatId = chatId;
        chat.channel = channel;
        chat.category = category;
        chat.peerUid = peerUid;
        chat.name = name;
        for (long m : members) {
            chat.members.add(m);
            chat.roles.put(m, 3);
        }
        chats.put(chatId, chat);
        return chat;
    }

    /** Adds an order whose waybill its order chat (channel 1079, chat id chatId) shows. */
    public void addOrder(String orderId, long chatId, String logisticsOrderId, int platformId, String recipientName) {
        JsonObject o = new JsonObject();
        o.addProperty("chatId", chatId);
        o.addProperty("orderId", orderId);
        o.addProperty("platformOrderId", orderId);
        o.addProperty("logisticsOrderId", logisticsOrderId);
        o.addProperty("platformId", platformId);
        o.addProperty("recipientName", recipientName);
        o.addProperty("hasOrder", 1);
        orders.put(orderId, o);
    }

    /** Replaces the quick phrase categories: {"name": ["phrase", ...], ...}. */
    public void setQuickPhrases(Map<String, List<String>> categories) {
        JsonArray list = new JsonArray();
        int type = 1;
        int id = 1;
        for (Map.Entry<String, List<String>> e : categories.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("messageCategoryName", e.getKey());
            c.addProperty("messageCategoryType", type++);
            JsonArray msgs = new JsonArray();
            for (String text : e.getValue()) {
                JsonObject m = new JsonObject();
                m.addProperty("message", text);
                m.addProperty("messageId", id++);
                m.addProperty("messageType", 1);
                msgs.add(m);
            }
            c.add("messageListView", msgs);
            list.add(c);
        }
        quickPhrases = list;
    }

    /** the signed-in user of a request (token header or field), or null */
    private ServerState.User user(StubServer.Request r) {
        String token = r.param("token");
        if (token == null) {
            token = r.headers.get("token");
        }
        return token == null ? null : state.userByToken(token);
    }

    private static long longParam(StubServer.Request r, String name) {
        String v = r.param(name);
        try {
            return v == null || v.isEmpty() ? 0 : Long.parseLong(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonArray functions(int... codes) {
        JsonArray a = new JsonArray();
        for (int code : codes) {
            JsonObject f = new JsonObject();
            f.addProperty("code", code);
            a.add(f);
        }
        return a;
    }

    private static JsonObject area(boolean manager) {
        JsonObject a = new JsonObject();
        // send: 1 voice, 2 emotion, 3 quick phrases; extend: 201 take photo, 203 photo; common: 402 shortcut @, 403 @
        a.add("sendArea", functions(1, 2, 3));
        a.add("extendArea", functions(201, 203));
        a.add("chatCommonArea", functions(402, 403));
        a.add("msgHandleArea", manager ? functions(301, 304, 311) : functions(301));
        a.add("groupManagerArea", manager ? functions(601) : new JsonArray());
        a.add("chatDisplayArea", functions(405, 501));
        return a;
    }

    private StubServer.Response permissionInfo(StubServer.Request r) {
        JsonArray list = new JsonArray();
        for (int channel : CHANNELS) {
            JsonObject p = new JsonObject();
            p.addProperty("channel", channel);
            p.add("participant", area(false));
            p.add("administrator", area(true));
            p.add("moderator", area(true));
            list.add(p);
        }
        JsonObject data = new JsonObject();
        data.add("permissionList", list);
        return StubServer.ok(data.toString());
    }

    private StubServer.Response startupConfig(StubServer.Request r) {
        JsonArray details = new JsonArray();
        for (int channel : CHANNELS) {
            JsonObject d = new JsonObject();
            d.addProperty("channel", channel);
            JsonObject nav = new JsonObject();
            nav.addProperty("title", channel == 1079 ? "#{orderId}" : "#{groupInfo.name}");
            nav.add("rightItems", new JsonArray());
            d.add("navigation", nav);
            JsonArray at = new JsonArray();
            JsonObject all = new JsonObject();
            all.addProperty("name", "管理员");
            all.addProperty("shortcutAtType", 2);
            at.add(all);
            d.add("shortcutAtList", at);
            details.add(d);
        }
        JsonObject layout = new JsonObject();
        layout.add("detail", details);
        layout.add("specialDetail", details);
        JsonObject data = new JsonObject();
        data.add("layout", layout);
        ServerState.User user = user(r);
        if (user != null) {
            JsonObject rider = new JsonObject();
            rider.addProperty("id", user.id);
            rider.addProperty("userId", user.id);
            rider.addProperty("name", user.name);
            rider.addProperty("nickName", user.name);
            data.add("riderInfo", rider);
        }
        return StubServer.ok(data.toString());
    }

    private StubServer.Response userImInfo(StubServer.Request r) {
        JsonObject data = new JsonObject();
        JsonObject silence = new JsonObject();
        silence.add("chatList", new JsonArray());
        data.add("silenceChatInfo", silence);
        JsonObject stick = new JsonObject();
        stick.add("chatList", new JsonArray());
        data.add("stickChatInfo", stick);
        return StubServer.ok(data.toString());
    }

    private StubServer.Response supportInfo(StubServer.Request r) {
        JsonObject data = new JsonObject();
        long chatId = longParam(r, "chatId");
        int type = (int) longParam(r, "type");
        JsonObject order = type == 2 ? null : orders.get(String.valueOf(r.param("logisticsOrderId")));
        if (order != null) {
            chatId = order.get("chatId").getAsLong();
        }
        Chat chat = chats.get(chatId);
        boolean supported = order != null || chat != null;
        data.addProperty("chatId", chatId);
        data.addProperty("channel", order != null ? 1079 : chat != null ? chat.channel : (int) longParam(r, "channel"));
        data.addProperty("chatType", order != null ? 3 : chat != null ? chat.category : (int) longParam(r, "chatType"));
        data.addProperty("peerUid", chat != null ? chat.peerUid : 0);
        data.addProperty("appId", longParam(r, "peerAppId"));
        data.addProperty("isSupportIm", supported ? 1 : 0);
        if (!supported) {
            data.addProperty("exceptionMsg", "该会话不存在");
        }
        data.addProperty("cacheTime", 300);
        data.addProperty("updateTime", System.currentTimeMillis() / 1000);
        return StubServer.ok(data.toString());
    }

    private StubServer.Response chatInfo(StubServer.Request r) {
        String list = r.param("chatParamList");
        if (list == null || list.isEmpty()) {
            return StubServer.fail(CODE_BAD_REQUEST, "chatParamList is empty");
        }
        JsonArray wanted = JsonParser.parseString(list).getAsJsonArray();
        JsonObject first = wanted.get(0).getAsJsonObject();
        long chatId = first.get("chatId").getAsLong();
        Chat chat = chats.get(chatId);
        if (chat == null) {
            return StubServer.fail(CODE_BAD_REQUEST, "unknown chat " + chatId);
        }
        long uid = longParam(r, "uid");
        JsonObject data = new JsonObject();
        JsonObject info = new JsonObject();
        info.addProperty("chatId", chat.chatId);
        info.addProperty("chatType", chat.category);
        info.addProperty("channel", chat.channel);
        info.addProperty("peerUid", chat.peerUid);
        info.addProperty("peerAppId", chat.peerAppId);
        data.add("chatInfo", info);
        JsonObject group = new JsonObject();
        group.addProperty("groupId", chat.chatId);
        group.addProperty("name", chat.name);
        group.addProperty("memberCount", chat.members.size());
        data.add("groupInfo", group);
        JsonObject current = new JsonObject();
        current.addProperty("dxId", uid);
        Integer role = chat.roles.get(uid);
        current.addProperty("roleType", role == null ? 3 : role);
        ServerState.User user = state.userById(uid);
        current.addProperty("name", user == null ? "" : user.name);
        data.add("currentUserInfo", current);
        JsonObject peer = new JsonObject();
        peer.addProperty("dxId", chat.peerUid);
        peer.addProperty("name", chat.name);
        data.add("peerInfo", peer);
        data.add("actionMap", new JsonObject());
        data.addProperty("cacheTime", 300);
        return StubServer.ok(data.toString());
    }

    private StubServer.Response groupMembers(StubServer.Request r) {
        Chat chat = chats.get(longParam(r, "chatId"));
        if (chat == null) {
            return StubServer.fail(CODE_BAD_REQUEST, "unknown chat");
        }
        JsonArray list = new JsonArray();
        for (long m : chat.members) {
            JsonObject member = new JsonObject();
            member.addProperty("dxId", m);
            member.addProperty("roleType", chat.roles.get(m));
            ServerState.User user = state.userById(m);
            member.addProperty("name", user == null ? String.valueOf(m) : user.name);
            list.add(member);
        }
        JsonObject data = new JsonObject();
        data.add("groupMemberList", list);
        return StubServer.ok(data.toString());
    }

    private JsonObject waybills(String idsJson, String idField) {
        JsonArray list = new JsonArray();
        if (idsJson != null && !idsJson.isEmpty()) {
            for (JsonElement e : JsonParser.parseString(idsJson).getAsJsonArray()) {
                JsonElement id = e.getAsJsonObject().get(idField);
                JsonObject order = id == null ? null : orders.get(id.getAsString());
                if (order != null) {
                    JsonObject w = new JsonObject();
                    w.add("compatibleData", order);
                    list.add(w);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("waybillDataList", list);
        return data;
    }

    private StubServer.Response pubWaybillInfo(StubServer.Request r) {
        return StubServer.ok(waybills(r.param("ids"), "orderId").toString());
    }

    private StubServer.Response waybillInfo(StubServer.Request r) {
        return StubServer.ok(waybills(r.param("ids"), "platformOrderId").toString());
    }

    private StubServer.Response quickMessage(StubServer.Request r) {
        JsonObject data = new JsonObject();
        data.add("categoryList", quickPhrases);
        return StubServer.ok(data.toString());
    }

    private StubServer.Response remindMembers(StubServer.Request r) {
        Chat chat = chats.get(longParam(r, "groupId"));
        if (chat == null) {
            return StubServer.fail(CODE_BAD_REQUEST, "unknown chat");
        }
        JsonObject data = new JsonObject();
        for (Map.Entry<Long, Integer> e : chat.roles.entrySet()) {
            String key = String.valueOf(e.getValue());
            JsonArray ids = data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
            ids.add(e.getKey());
            data.add(key, ids);
        }
        return StubServer.ok(new Gson().toJson(data));
    }
}
