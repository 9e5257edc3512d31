// Stand-in server routes of the app's own back end (net/api/APIService, VerifyAPIService): login verify with the
// tokens the server issued, push token and push ack reports, the TTE property, logout, owner modify and the
// message-auth request code, and the risk check's SMS (yoda/sms/*) for such a code: a phone verified there is
// bound to the user by the login verify that carries the code. Form-encoded POSTs, in the {code,msg,data} envelope.
package com.ellenia.aggregator.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppRoutes {
    /** the envelope code that sends the app to its login page */
    public static final int CODE_NOT_LOGGED_IN = 901;
    public static final int CODE_BAD_REQUEST = 1;

    private final ServerState state;
    private final SecureRandom random = new SecureRandom();
    private final List<String> pushAcks = Collections.synchronizedList(new ArrayList<>());
    /** message-auth request code -> the user it was issued to */
    private final Map<String, Long> requestCodes = new ConcurrentHashMap<>();
    /** message-auth request code -> {response code, phone} that the risk check's SMS verified */
    private final Map<String, String[]> verifiedPhones = new ConcurrentHashMap<>();
    private String appSecret;

    public AppRoutes(StubServer s) {
        this.state = s.state();
        s.route("api/user/owner/login/verify", this::loginVerify);
        s.route("api/notify/uploadpushtoken", this::uploadPushToken);
        s.route("api/notify/pushack", this::pushAck);
        s.route("api/admin/secret/getproperty", this::getProperty);
        s.route("api/admin/logout", this::logout);
        s.route("api/user/owner/modify", this::modify);
        s.route("api/user/messageAuth", this::messageAuth);
        s.route("yoda/sms/send", this::riskCheckSend);
        s.route("yoda/sms/verify", this::riskCheckVerify);
    }

    private StubServer.Response loginVerify(StubServer.Request r) {
        ServerState.User user = state.userByToken(r.param("token"));
        if (user == null) {
            return StubServer.fail(CODE_NOT_LOGGED_IN, "token invalid");
        }
        String requestCode = r.param("requestCode");
        if (requestCode != null && !requestCode.isEmpty()) {
            Long owner = requestCodes.remove(requestCode);
            String[] verified = verifiedPhones.remove(requestCode);
            if (owner == null || owner != user.id || empty(r.param("responseCode"))
                    || (verified != null && !verified[0].equals(r.param("responseCode")))) {
                return StubServer.fail(CODE_BAD_REQUEST, "verification failed");
            }
            if (verified != null) {
                user.phone = verified[1];
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("userId", user.id);
        info.addProperty("merchantId", user.id);
        info.addProperty("hasPhone", empty(user.phone) ? 0 : 1);
        info.addProperty("hasShop", intExtra(user, "hasShop"));
        info.addProperty("hasChannelShop", intExtra(user, "hasChannelShop"));
        info.addProperty("imSwitch", intExtra(user, "imSwitch"));
        info.addProperty("needModifyPassword", intExtra(user, "needModifyPassword"));
        // role 2 rider, 1 merchant, 0 both tags (the app then asks which one)
        info.addProperty("riderTag", user.role == 1 ? 0 : 1);
        info.addProperty("merchantTag", user.role == 2 ? 0 : 1);
        info.addProperty("loginWithWmUser", "1".equals(r.param("loginType")) ? 1 : 0);
        info.addProperty("existSamePhoneUser", state.usersByPhone(user.phone).size() > 1 ? 1 : 0);
        JsonArray roles = new JsonArray();
        JsonObject role = new JsonObject();
        role.addProperty("roleId", String.valueOf(user.role));
        role.addProperty("name", user.name);
        roles.add(role);
        info.add("roles", roles);
        return StubServer.ok(info.toString());
    }

    private StubServer.Response uploadPushToken(StubServer.Request r) {
        String uuid = r.param("uuid");
        String pushToken = r.param("pushToken");
        if (empty(uuid) || empty(pushToken)) {
            return StubServer.fail(CODE_BAD_REQUEST, "uuid and pushToken are required");
        }
        ServerState.User user = state.userByToken(r.param("token"));
        if (user != null) {
            user.extra.put("pushToken", pushToken);
        }
        JsonObject data = new JsonObject();
        data.addProperty("uuid", uuid);
        data.addProperty("bound", user != null);
        return StubServer.ok(data.toString());
    }

    private StubServer.Response pushAck(StubServer.Request r) {
        String ack = r.param("ackMsg");
        if (empty(ack)) {
            return StubServer.fail(CODE_BAD_REQUEST, "ackMsg is required");
        }
        pushAcks.add(ack);
        JsonObject data = new JsonObject();
        data.addProperty("acked", pushAcks.size());
        return StubServer.ok(data.toString());
    }

    private StubServer.Response getProperty(StubServer.Request r) {
        // the app needs it before sign-in: one secret per user, made on the first request and kept, and
        // without a session the server's own
        ServerState.User user = state.userByToken(r.param("token"));
        String secret = user == null ? appSecret() : user.extra.computeIfAbsent("tteSecret", k -> hex(16));
        JsonObject encryptInfo = new JsonObject();
        encryptInfo.addProperty("keyId", user == null ? "0" : String.valueOf(user.id));
        encryptInfo.addProperty("secret", secret);
        JsonObject data = new JsonObject();
        data.add("encryptInfo", encryptInfo);
        return StubServer.ok(data.toString());
    }

    private StubServer.Response logout(StubServer.Request r) {
        ServerState.User user = state.userByToken(r.param("token"));
        if (user == null) {
            return StubServer.fail(CODE_NOT_LOGGED_IN, "token invalid");
        }
        state.revokeToken(r.param("token"));
        return StubServer.ok("{}");
    }

    /** phone is the last digits of the user's phone, as a check; needModifyPassword is kept for the next login */
    private StubServer.Response modify(StubServer.Request r) {
        ServerState.User user = state.userByToken(r.param("token"));
        if (user == null) {
            return StubServer.fail(CODE_NOT_LOGGED_IN, "token invalid");
        }
        String phone = r.param("phone");
        if (!empty(phone) && (user.phone == null || !user.phone.endsWith(phone))) {
            return StubServer.fail(CODE_BAD_REQUEST, "phone does not match");
        }
        String need = r.param("needModifyPassword");
        user.extra.put("needModifyPassword", "1".equals(need) ? "1" : "0");
        JsonObject data = new JsonObject();
        data.addProperty("needModifyPassword", Integer.parseInt(user.extra.get("needModifyPassword")));
        return StubServer.ok(data.toString());
    }

    private StubServer.Response messageAuth(StubServer.Request r) {
        ServerState.User user = state.userByToken(r.param("token"));
        if (user == null) {
            return StubServer.fail(CODE_NOT_LOGGED_IN, "token invalid");
        }
        String code = hex(8);
        requestCodes.put(code, user.id);
        JsonObject data = new JsonObject();
        data.addProperty("requestCode", code);
        return StubServer.ok(data.toString());
    }

    private StubServer.Response riskCheckSend(StubServer.Request r) {
        if (!requestCodes.containsKey(String.valueOf(r.param("requestCode"))) || empty(r.param("mobile"))) {
            return StubServer.fail(CODE_BAD_REQUEST, "请输入手机号");
        }
        state.sendSmsCode(r.param("mobile"));
        return StubServer.ok("{}");
    }

    private StubServer.Response riskCheckVerify(StubServer.Request r) {
        String requestCode = String.valueOf(r.param("requestCode"));
        if (!requestCodes.containsKey(requestCode) || !state.checkSmsCode(r.param("mobile"), r.param("smsCode"))) {
            return StubServer.fail(CODE_BAD_REQUEST, "验证码错误");
        }
        String responseCode = hex(8);
        verifiedPhones.put(requestCode, new String[] {responseCode, r.param("mobile")});
        JsonObject data = new JsonObject();
        data.addProperty("responseCode", responseCode);
        return StubServer.ok(data.toString());
    }

    private synchronized String appSecret() {
        if (appSecret == null) {
            appSecret = hex(16);
        }
        return appSecret;
    }

    private static int intExtra(ServerState.User user, String key) {
        String value = user.extra.get(key);
        return value == null ? 0 : Integer.parseInt(value);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
