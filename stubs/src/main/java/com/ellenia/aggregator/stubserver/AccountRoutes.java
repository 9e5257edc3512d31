// Stand-in for the account server's sign-in endpoints (epassport/*, the account SDK's IEpassportBaseApi and
// scan-to-login API): login codes sent and kept per phone, login by phone and code or by account and password,
// a choice of account (code 1046) when one phone holds several, sign-up, token refresh, logout, and the
// scan-to-login confirm or cancel, which it records per code (also in the user's extra, "scanLogin.<uniqueId>"). Binding a phone is ManageRoutes' part.
// A sign-in's answer carries the after-login flags (needChange) that the user's extra holds as "1".
package com.ellenia.aggregator.stubserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AccountRoutes {

    /** the code, password or token is wrong */
    public static final int WRONG_INPUT = 1002;
    /** no account for the phone or login */
    public static final int NO_ACCOUNT = 1004;
    /** the phone holds several accounts: data lists them, each with a ticket that logs it in */
    public static final int CHOOSE_ACCOUNT = 1046;
    /** the phone already has an account */
    public static final int ALREADY_SIGNED_UP = 1005;
    /** the scanned code is unknown or was used */
    public static final int SCAN_CODE_INVALID = 12001;
    /** scan-to-login status the phone sends: confirm */
    public static final int SCAN_CONFIRM = 1;
    /** scan-to-login status the phone sends: cancel */
    public static final int SCAN_CANCEL = 2;

    /** one scanned login code: who scanned it and what the phone answered ("confirmed" or "cancelled") */
    public static class ScanLogin {
        public String uniqueId;
        public String uuid;
        public long userId;
        public String result;
    }

    /** the after-login flags a sign-in answers; ManageRoutes drops each once its change is made */
    public static final String[] NEED_CHANGE = {"needChangePassword", "needChangeName", "needChangeLogin",
            "needChangeContact", "needChangeRepetition", "needBindMobile"};

    private static final String PATH = "epassport/";
    private static final int EXPIRE_IN = 7200;
    private final ServerState state;
    private final Gson gson = new Gson();
    private final Map<String, Long> tickets = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, ScanLogin> scans = new ConcurrentHashMap<>();

    public AccountRoutes(StubServer s) {
        state = s.state();
        s.route(PATH + "sms/login", this::sendCode);
        s.route(PATH + "voice/login", this::sendCode);
        s.route(PATH + "sms/signup", this::sendCode);
        s.route(PATH + "login/mobile", this::mobileLogin);
        s.route(PATH + "login/account", this::accountLogin);
        s.route(PATH + "signup", this::signUp);
        s.route(PATH + "token/refresh", this::refresh);
        s.route(PATH + "logout", this::logout);
        s.route(PATH + "scan/qrcode", this::scan);
        s.route(PATH + "scan/confirm", this::scanConfirm);
    }

    /** the scanned login code by its unique id, or null */
    public ScanLogin scanLogin(String uniqueId) {
        return scans.get(uniqueId);
    }

    private StubServer.Response sendCode(StubServer.Request r) {
        String mobile = r.param("mobile");
        if (empty(mobile)) {
            return StubServer.fail(WRONG_INPUT, "请输入手机号");
        }
        state.sendSmsCode(mobile);
        return result();
    }

    private StubServer.Response mobileLogin(StubServer.Request r) {
        String ticket = r.param("ticket");
        if (!empty(ticket)) {
            Long id = tickets.remove(ticket);
            ServerState.User chosen = id == null ? null : state.userById(id);
            return chosen == null ? StubServer.fail(WRONG_INPUT, "请重新登录") : tokenOf(chosen);
        }
        String mobile = r.param("mobile");
        if (!state.checkSmsCode(mobile, r.param("smsCode"))) {
            return StubServer.fail(WRONG_INPUT, "验证码错误");
        }
        List<ServerState.User> users = state.usersByPhone(mobile);
        if (users.isEmpty()) {
            return StubServer.fail(NO_ACCOUNT, "该手机号未注册");
        }
        if (users.size() == 1) {
            return tokenOf(users.get(0));
        }
        List<Map<String, Object>> choices = new ArrayList<>();
        for (ServerState.User u : users) {
            String choiceTicket = UUID.randomUUID().toString();
            tickets.put(choiceTicket, u.id);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("login", u.login);
            item.put("name", u.name);
            item.put("ticket", choiceTicket);
            choices.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("needAcctSwitch", choices);
        return envelope(CHOOSE_ACCOUNT, "该手机号绑定了多个账号", data);
    }

    private StubServer.Response accountLogin(StubServer.Request r) {
        ServerState.User u = state.userByLogin(r.param("login"));
        if (u == null || u.password == null || !u.password.equals(r.param("password"))) {
            return StubServer.fail(WRONG_INPUT, "账号或密码错误");
        }
        return tokenOf(u);
    }

    private StubServer.Response signUp(StubServer.Request r) {
        String mobile = r.param("mobile");
        if (!state.checkSmsCode(mobile, r.param("smsCode"))) {
            return StubServer.fail(WRONG_INPUT, "验证码错误");
        }
        if (!state.usersByPhone(mobile).isEmpty()) {
            return StubServer.fail(ALREADY_SIGNED_UP, "该手机号已注册");
        }
        return tokenOf(state.addUser(mobile, null, mobile));
    }

    private StubServer.Response refresh(StubServer.Request r) {
        String old = r.param("accessToken");
        ServerState.User u = state.userByToken(old);
        if (u == null || !refreshTokens.containsKey(old)) {
            return StubServer.fail(WRONG_INPUT, "登录已失效");
        }
        state.revokeToken(old);
        refreshTokens.remove(old);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", accessToken(u));
        return StubServer.ok(gson.toJson(data));
    }

    /** a session that already ended (the app's own logout revokes the same token) counts as logged out */
    private StubServer.Response logout(StubServer.Request r) {
        String token = r.param("accessToken");
        if (empty(token)) {
            return StubServer.fail(WRONG_INPUT, "登录已失效");
        }
        state.revokeToken(token);
        refreshTokens.remove(token);
        return result();
    }

    private StubServer.Response scan(StubServer.Request r) {
        ServerState.User u = state.userByToken(r.param("accessToken"));
        if (u == null) {
            return StubServer.fail(WRONG_INPUT, "登录已失效");
        }
        String uniqueId = r.param("uniqueId");
        if (empty(uniqueId) || scans.containsKey(uniqueId)) {
            return StubServer.fail(SCAN_CODE_INVALID, "二维码已失效，请刷新后重新扫描");
        }
        ScanLogin scan = new ScanLogin();
        scan.uniqueId = uniqueId;
        scan.uuid = r.param("uuid");
        scan.userId = u.id;
        scans.put(uniqueId, scan);
        return result();
    }

    private StubServer.Response scanConfirm(StubServer.Request r) {
        ServerState.User u = state.userByToken(r.param("accessToken"));
        ScanLogin scan = scans.get(String.valueOf(r.param("uniqueId")));
        if (u == null || scan == null || scan.userId != u.id || scan.result != null
                || !String.valueOf(scan.uuid).equals(String.valueOf(r.param("uuid")))) {
            return StubServer.fail(SCAN_CODE_INVALID, "二维码已失效，请刷新后重新扫描");
        }
        String status = r.param("status");
        if (String.valueOf(SCAN_CONFIRM).equals(status)) {
            scan.result = "confirmed";
        } else if (String.valueOf(SCAN_CANCEL).equals(status)) {
            scan.result = "cancelled";
        } else {
            return StubServer.fail(WRONG_INPUT, "status must be 1 or 2");
        }
        u.extra.put("scanLogin." + scan.uniqueId, scan.result);
        return result();
    }

    private StubServer.Response tokenOf(ServerState.User u) {
        Map<String, Object> acct = new LinkedHashMap<>();
        acct.put("id", u.id);
        acct.put("login", u.login);
        acct.put("name", u.name);
        acct.put("contact", u.name);
        acct.put("maskMobile", mask(u.phone));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("accessToken", accessToken(u));
        data.put("bizAcct", acct);
        // what the user is to change after login: the flags seeded as "1" in the user's extra, none when unset
        Map<String, Object> needChange = new LinkedHashMap<>();
        for (String flag : NEED_CHANGE) {
            if ("1".equals(u.extra.get(flag))) {
                needChange.put(flag, true);
            }
        }
        if (!needChange.isEmpty()) {
            data.put("needChange", needChange);
        }
        return StubServer.ok(gson.toJson(data));
    }

    private Map<String, Object> accessToken(ServerState.User u) {
        String token = state.issueToken(u);
        refreshTokens.put(token, u.login);
        Map<String, Object> accessToken = new LinkedHashMap<>();
        accessToken.put("accessToken", token);
        accessToken.put("expireIn", EXPIRE_IN);
        accessToken.put("refreshIn", EXPIRE_IN / 2);
        return accessToken;
    }

    private StubServer.Response envelope(int code, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        return StubServer.Response.json(gson.toJson(body));
    }

    private static StubServer.Response result() {
        return StubServer.ok("{\"result\":true}");
    }

    private static String mask(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
