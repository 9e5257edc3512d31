// Stand-in for the account server's management endpoints (epassport/manage/*): password, name and login
// name changes, phone and email binding, forgotten passwords, account recovery and the devices signed in.
// It answers from the users, tokens and SMS codes of ServerState and from what it keeps itself: the
// devices and login log per user, verified codes, reset tickets and e-mail addresses. A change made drops its
// after-login flag (AccountRoutes.NEED_CHANGE) from the user's extra.
package com.ellenia.aggregator.stubserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ManageRoutes {

    /** the password is wrong, or the code, ticket or token is not valid */
    public static final int WRONG_INPUT = 1001;
    /** the phone or e-mail belongs to another account: bind again with forcebind=1 */
    public static final int ALREADY_BOUND = 1018;
    /** the login name is taken */
    public static final int LOGIN_TAKEN = 1019;
    /** no such account */
    public static final int NO_ACCOUNT = 1004;
    /** the legal person of the account is to be checked before the recovery request is filed */
    public static final int OPERATOR_CHECK = 1070;
    /** the identity check of an account recovery passed */
    public static final int PASSED = 2002;

    /** A device signed in to an account, found by the token it uses. */
    public static class Device {
        public String uuid;
        public String token;
        public String deviceModel;
        public String platform;
        public long loginTimestamp;
    }

    private static final String PATH = "epassport/manage/";
    private final ServerState state;
    private final Gson gson = new Gson();
    private final Map<Long, List<Device>> devices = new ConcurrentHashMap<>();
    private final Map<Long, List<Device>> loginLog = new ConcurrentHashMap<>();
    private final Map<String, Long> tickets = new ConcurrentHashMap<>();
    private final Map<String, String> verified = new ConcurrentHashMap<>();

    public ManageRoutes(StubServer s) {
        state = s.state();
        s.route(PATH + "resetPassword", r -> withUser(r, u -> {
            if (!eq(u.password, r.param("oldPassword"))) {
                return StubServer.fail(WRONG_INPUT, "原密码错误");
            }
            u.password = r.param("newPassword");
            u.extra.remove("needChangePassword");
            return result();
        }));
        s.route(PATH + "modifyName", r -> withUser(r, u -> {
            u.name = r.param("name");
            u.extra.remove("needChangeName");
            return result();
        }));
        s.route(PATH + "resetLoginName", r -> withUser(r, u -> rename(u, r.param("newLogin"))));
        s.route(PATH + "modifyAccountInfo", r -> withUser(r, u -> {
            if (r.param("name") != null) {
                u.name = r.param("name");
                u.extra.remove("needChangeName");
            }
            if (r.param("contact") != null) {
                u.extra.put("contact", r.param("contact"));
                u.extra.remove("needChangeContact");
            }
            return r.param("login") != null ? rename(u, r.param("login")) : result();
        }));
        s.route(PATH + "getCurrentAccountInfo", r -> withUser(r, u -> {
            Map<String, Object> info = account(u);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("bizAccount", info);
            return StubServer.ok(gson.toJson(data));
        }));
        // change phone: the old phone's code first, then the new one's
        s.route(PATH + "sendOldMobileSmsCode", r -> withUser(r, u -> send(u.phone)));
        s.route(PATH + "verifyOldMobile", r -> withUser(r, u -> {
            if (!state.checkSmsCode(u.phone, r.param("smsCode"))) {
                return StubServer.fail(WRONG_INPUT, "验证码错误");
            }
            verified.put("old:" + u.id, u.phone);
            return result();
        }));
        s.route(PATH + "sendNewMobileSmsCode", r -> withUser(r, u -> send(r.param("phone"))));
        s.route(PATH + "verifyNewMobile", r -> withUser(r, u -> {
            if (u.phone != null && !u.phone.isEmpty() && !eq(verified.get("old:" + u.id), u.phone)) {
                return StubServer.fail(WRONG_INPUT, "请先验证原手机号");
            }
            StubServer.Response refused = bindPhone(u, r.param("phone"), r.param("smsCode"), "1".equals(r.param("forcebind")));
            if (refused == null) {
                verified.remove("old:" + u.id);
            }
            return refused == null ? result() : refused;
        }));
        // bind a phone after login
        s.route(PATH + "sendBindSmsCode", r -> withUser(r, u -> send(first(r, "mobile", "phone"))));
        s.route(PATH + "mobileBind", r -> withUser(r, u -> {
            StubServer.Response refused = bindPhone(u, first(r, "mobile", "phone"), r.param("smsCode"), "1".equals(r.param("forcebind")));
            return refused == null ? result() : refused;
        }));
        // e-mail: codes are kept like SMS codes, under "email:" + address
        s.route(PATH + "sendOldEmailCode", r -> withUser(r, u -> send("email:" + u.extra.get("email"))));
        s.route(PATH + "verifyOldEmailCode", r -> withUser(r, u -> {
            if (!state.checkSmsCode("email:" + u.extra.get("email"), r.param("emailCode"))) {
                return StubServer.fail(WRONG_INPUT, "验证码错误");
            }
            verified.put("oldEmail:" + u.id, "" + u.extra.get("email"));
            return result();
        }));
        s.route(PATH + "sendEmailCode", r -> withUser(r, u -> send("email:" + r.param("email"))));
        s.route(PATH + "verifyEmailCode", r -> withUser(r, u -> {
            String email = r.param("email");
            if (u.extra.containsKey("email") && !eq(verified.get("oldEmail:" + u.id), u.extra.get("email"))) {
                return StubServer.fail(WRONG_INPUT, "请先验证原邮箱");
            }
            if (!state.checkSmsCode("email:" + email, r.param("emailCode"))) {
                return StubServer.fail(WRONG_INPUT, "验证码错误");
            }
            for (ServerState.User other : state.users()) {
                if (other.id != u.id && eq(email, other.extra.get("email")) && !"1".equals(r.param("forcebind"))) {
                    return StubServer.fail(ALREADY_BOUND, "该邮箱已绑定其他账号");
                }
            }
            u.extra.put("email", email);
            verified.remove("oldEmail:" + u.id);
            return result();
        }));
        // forgot password, by account: the code goes to the account's phone
        s.route(PATH + "findPasswordGetMaskMobile", r -> withLogin(r, u -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("maskMobile", mask(u.phone));
            return StubServer.ok(gson.toJson(data));
        }));
        s.route(PATH + "findPasswordSendSms", r -> withLogin(r, u -> send(u.phone)));
        s.route(PATH + "findPasswordVerifySms", r -> withLogin(r, u -> {
            if (!state.checkSmsCode(u.phone, r.param("smsCode"))) {
                return StubServer.fail(WRONG_INPUT, "验证码错误");
            }
            verified.put("forgot:" + u.id, r.param("smsCode"));
            return result();
        }));
        s.route(PATH + "findPasswordResetPassword", r -> withLogin(r, u -> {
            String code = r.param("smsCode");
            if (code == null || !verified.remove("forgot:" + u.id, code)) {
                return StubServer.fail(WRONG_INPUT, "验证码错误");
            }
            u.password = r.param("password");
            return result();
        }));
        // forgot account and password, by phone: each account of the phone gets a reset ticket
        s.route(PATH + "findAccAndPasswordSendSms", r -> send(first(r, "mobile", "phone")));
        s.route(PATH + "findAccAndPasswordGetAccountList", r -> {
            String phone = first(r, "mobile", "phone");
            if (!state.checkSmsCode(phone, r.param("smsCode"))) {
                return StubServer.fail(WRONG_INPUT, "验证码错误");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (ServerState.User u : state.usersByPhone(phone)) {
                String ticket = UUID.randomUUID().toString().replace("-", "");
                tickets.put(ticket, u.id);
                Map<String, Object> account = new LinkedHashMap<>();
                account.put("login", u.login);
                account.put("name", u.name);
                account.put("ticket", ticket);
                list.add(account);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return StubServer.ok(gson.toJson(data));
        });
        s.route(PATH + "findAccAndPasswordResetPassword", r -> {
            Long id = r.param("ticket") == null ? null : tickets.remove(r.param("ticket"));
            ServerState.User u = id == null ? null : state.userById(id);
            if (u == null) {
                return StubServer.fail(WRONG_INPUT, "凭证已失效");
            }
            u.password = r.param("password");
            return result();
        });
        // account recovery when the phone is out of service: an account's customer (name, id card or
        // licence number) and legal person are kept in its extra fields
        s.route(PATH + "getCustomerAcctInfosByAcc", r -> withLogin(r, u -> customerAccounts(state.usersByPhone(u.phone), null)));
        s.route(PATH + "getCustomerAcctInfos", r -> {
            List<ServerState.User> found = new ArrayList<>();
            for (ServerState.User u : state.users()) {
                if (eq(r.param("customerCode"), u.extra.get("customerCode"))
                        && (r.param("customerName") == null || eq(r.param("customerName"), u.extra.get("customerName")))) {
                    found.add(u);
                }
            }
            return found.isEmpty() ? StubServer.fail(NO_ACCOUNT, "未找到账号") : customerAccounts(found, null);
        });
        s.route(PATH + "getRequestCode", r -> withAccount(r, u -> {
            String requestCode = UUID.randomUUID().toString().replace("-", "");
            tickets.put(requestCode, u.id);
            return customerAccounts(new ArrayList<ServerState.User>(), requestCode);
        }));
        // the recovery request of the older screens: the request code the server gave the account, passed by
        // the risk check (its response code), files the request for review; an account with a legal person
        // on record needs the legal person's check first, whose response code then stands for the risk check's
        s.route(PATH + "infoSubmit", r -> withAccount(r, u -> {
            String requestCode = String.valueOf(r.param("requestCode"));
            if (!eq(tickets.get(requestCode), u.id) || r.param("responseCode") == null) {
                return StubServer.fail(WRONG_INPUT, "请求已失效");
            }
            if (u.extra.containsKey("legalPerson") && !eq(verified.get("operator:" + requestCode), r.param("responseCode"))) {
                return StubServer.fail(OPERATOR_CHECK, "请完成法人认证");
            }
            u.extra.put("recoveryRequest", "checking");
            return result();
        }));
        s.route(PATH + "getLegalPersonInfo", r -> withRequestCode(r, u -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("name", u.extra.get("legalPerson"));
            return StubServer.ok(gson.toJson(data));
        }));
        s.route(PATH + "verifyLegalPersonInfo", r -> withRequestCode(r, u -> {
            if (!eq(r.param("name"), u.extra.get("legalPerson")) || !eq(r.param("identityId"), u.extra.get("legalPersonId"))
                    || !eq(r.param("phone"), u.extra.getOrDefault("legalPersonMobile", r.param("phone")))) {
                return StubServer.fail(WRONG_INPUT, "法人信息不正确");
            }
            String responseCode = UUID.randomUUID().toString().replace("-", "");
            verified.put("operator:" + r.param("requestCode"), responseCode);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("responseCode", responseCode);
            return StubServer.ok(gson.toJson(data));
        }));
        s.route(PATH + "getFindCategory", r -> withAccount(r, u -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("company", new String[]{"COMPANY_LEGAL_PERSON_MOBILE"});
            data.put("person", new String[]{"PERSONAL_LEGAL_PERSON_MOBILE"});
            data.put("legalPersonName", u.extra.get("legalPerson"));
            return StubServer.ok(gson.toJson(data));
        }));
        s.route(PATH + "getFindVerify", r -> withAccount(r, u -> result()));
        s.route(PATH + "sendCustomerSmsCode", r -> send(first(r, "legalPersonMobile", "mobile", "phone")));
        // the legal person's name and id number (and the code sent to the legal person's phone, when one is
        // given) must match; the pass is answered with PASSED, which the screens take as "go on to the new phone"
        s.route(PATH + "submitVerifiyInfo", r -> withAccount(r, u -> {
            String phone = first(r, "legalPersonMobile", "mobile", "phone");
            if (!eq(first(r, "legalPersonName", "personName"), u.extra.get("legalPerson"))
                    || !eq(first(r, "legalPersonIDNumber", "personIDNumber"), u.extra.get("legalPersonId"))
                    || (phone != null && (!eq(phone, u.extra.getOrDefault("legalPersonMobile", phone))
                    || !state.checkSmsCode(phone, r.param("smsCode"))))) {
                return StubServer.fail(WRONG_INPUT, "法人信息不正确");
            }
            verified.put("recover:" + u.id, "1");
            return StubServer.fail(PASSED, "验证通过");
        }));
        s.route(PATH + "sendNewPhoneSmsCode", r -> send(first(r, "loginPhone", "mobile", "phone")));
        s.route(PATH + "submitNewPhone", r -> withAccount(r, u -> {
            if (!verified.containsKey("recover:" + u.id)) {
                return StubServer.fail(WRONG_INPUT, "请先完成身份验证");
            }
            StubServer.Response refused = bindPhone(u, r.param("loginPhone"), r.param("smsCode"), "true".equals(r.param("forceBind")) || "1".equals(r.param("forceBind")));
            if (refused == null) {
                verified.remove("recover:" + u.id);
            }
            return refused == null ? result() : refused;
        }));
        // devices signed in, and the login log
        s.route(PATH + "getLoginDevice", r -> withUser(r, u -> {
            List<Map<String, Object>> list = new ArrayList<>();
            String token = token(r);
            for (Device d : devices(u)) {
                Map<String, Object> item = device(d);
                item.put("currentDevice", d.token.equals(token));
                list.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("loginDevices", list);
            data.put("size", list.size());
            data.put("total", list.size());
            return StubServer.ok(gson.toJson(data));
        }));
        s.route(PATH + "logoutByDevice", r -> withUser(r, u -> {
            for (Device d : devices(u)) {
                if (d.uuid.equals(r.param("uuid"))) {
                    devices(u).remove(d);
                    state.revokeToken(d.token);
                    return result();
                }
            }
            return StubServer.fail(WRONG_INPUT, "设备不存在");
        }));
        s.route(PATH + "getLoginLog", r -> withUser(r, u -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Device d : log(u)) {
                Map<String, Object> item = device(d);
                item.put("lastLoginTime", item.remove("loginTime"));
                item.put("lastLoginDay", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(d.loginTimestamp * 1000)));
                list.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("loginLogs", list);
            return StubServer.ok(gson.toJson(data));
        }));
    }

    /** records a device signed in to the user with the token (a sign-in of another phone, say) */
    public Device addDevice(ServerState.User user, String token, String uuid, String model, String platform) {
        Device d = new Device();
        d.uuid = uuid;
        d.token = token;
        d.deviceModel = model;
        d.platform = platform;
        d.loginTimestamp = System.currentTimeMillis() / 1000;
        devices(user).add(d);
        log(user).add(0, d);
        return d;
    }

    public List<Device> devices(ServerState.User user) {
        return devices.computeIfAbsent(user.id, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    private List<Device> log(ServerState.User user) {
        return loginLog.computeIfAbsent(user.id, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    private interface UserHandler {
        StubServer.Response handle(ServerState.User user) throws Exception;
    }

    /** the account of the request's token; the device using it is recorded on first sight */
    private StubServer.Response withUser(StubServer.Request r, UserHandler h) throws Exception {
        String token = token(r);
        ServerState.User u = state.userByToken(token);
        if (u == null) {
            return StubServer.fail(WRONG_INPUT, "登录已失效");
        }
        boolean known = false;
        for (Device d : devices(u)) {
            known |= d.token.equals(token);
        }
        if (!known) {
            String uuid = first(r, "uuid", "deviceId");
            addDevice(u, token, uuid != null ? uuid : token.substring(0, 8), r.headers.getOrDefault("user-agent", "Android"), "Android");
        }
        return h.handle(u);
    }

    /** the account named by accountId */
    private StubServer.Response withAccount(StubServer.Request r, UserHandler h) throws Exception {
        String id = r.param("accountId");
        ServerState.User u = id == null || !id.matches("\\d+") ? null : state.userById(Long.parseLong(id));
        return u == null ? StubServer.fail(NO_ACCOUNT, "账号不存在") : h.handle(u);
    }

    /** the account the request code (of getRequestCode) was given to */
    private StubServer.Response withRequestCode(StubServer.Request r, UserHandler h) throws Exception {
        Long id = r.param("requestCode") == null ? null : tickets.get(r.param("requestCode"));
        ServerState.User u = id == null ? null : state.userById(id);
        return u == null ? StubServer.fail(WRONG_INPUT, "请求已失效") : h.handle(u);
    }

    private StubServer.Response customerAccounts(List<ServerState.User> users, String requestCode) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (ServerState.User u : users) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("acctId", String.valueOf(u.id));
            item.put("customerId", u.extra.get("customerCode"));
            item.put("customerName", u.extra.get("customerName"));
            item.put("customerType", u.extra.get("customerType"));
            item.put("login", u.login);
            item.put("phone", mask(u.phone));
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("customerAcctInfos", list);
        data.put("requestCode", requestCode);
        return StubServer.ok(gson.toJson(data));
    }

    private StubServer.Response withLogin(StubServer.Request r, UserHandler h) throws Exception {
        ServerState.User u = state.userByLogin(r.param("login"));
        return u == null ? StubServer.fail(NO_ACCOUNT, "账号不存在") : h.handle(u);
    }

    private static String token(StubServer.Request r) {
        String token = first(r, "accessToken", "token");
        for (String header : new String[]{"accesstoken", "token", "access-token", "authorization"}) {
            if (token == null) {
                token = r.headers.get(header);
            }
        }
        return token;
    }

    private static String first(StubServer.Request r, String... names) {
        for (String name : names) {
            String v = r.param(name);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }

    private StubServer.Response rename(ServerState.User u, String login) {
        ServerState.User other = state.userByLogin(login);
        if (login == null || login.isEmpty() || (other != null && other.id != u.id)) {
            return StubServer.fail(LOGIN_TAKEN, "该账号名已被占用");
        }
        u.login = login;
        u.extra.remove("needChangeLogin");
        u.extra.remove("needChangeRepetition");
        return result();
    }

    /** binds the phone to the user; null when done, else the refusal (phone of another account, wrong code) */
    private StubServer.Response bindPhone(ServerState.User u, String phone, String code, boolean force) {
        for (ServerState.User other : state.usersByPhone(phone)) {
            if (other.id != u.id && !force) {
                return alreadyBound(phone);
            }
        }
        if (!state.checkSmsCode(phone, code)) {
            return StubServer.fail(WRONG_INPUT, "验证码错误");
        }
        u.phone = phone;
        u.extra.remove("needBindMobile");
        return null;
    }

    private StubServer.Response send(String target) {
        if (target == null || target.isEmpty() || target.endsWith("null")) {
            return StubServer.fail(WRONG_INPUT, "号码不能为空");
        }
        state.sendSmsCode(target);
        return result();
    }

    private StubServer.Response alreadyBound(String phone) {
        return StubServer.fail(ALREADY_BOUND, "手机号" + mask(phone) + "已绑定其他账号");
    }

    private static StubServer.Response result() {
        return StubServer.ok("{\"result\":true}");
    }

    private static Map<String, Object> account(ServerState.User u) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", u.id);
        info.put("login", u.login);
        info.put("name", u.name);
        info.put("loginPhone", u.phone);
        info.put("loginPhoneInterCode", 86);
        info.put("maskLogin", u.login);
        info.put("maskMobile", mask(u.phone));
        info.put("email", u.extra.get("email"));
        return info;
    }

    private static Map<String, Object> device(Device d) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("uuid", d.uuid);
        item.put("deviceModel", d.deviceModel);
        item.put("platform", d.platform);
        item.put("loginTimestamp", d.loginTimestamp);
        item.put("loginTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(d.loginTimestamp * 1000)));
        return item;
    }

    static String mask(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static boolean eq(Object a, Object b) {
        return a != null && a.equals(b);
    }
}
