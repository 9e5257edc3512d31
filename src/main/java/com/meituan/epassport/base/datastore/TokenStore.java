/*
 * Puts one static facade over five stores, each created on first use: the current account,
 * remembered passwords, the ordered login list, accounts by login, and the stores' versions.
 * saveToken spreads a login answer over the account store and also files it under its login in the
 * related store. getCurrentAccountInfo rebuilds an answer from the account store alone. The login
 * list is a JSON array kept apart from the passwords, so saveAccount, removePassword and
 * removeHistoryAccount each touch one or both of them.
 */
package com.meituan.epassport.base.datastore;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.epassport.base.datastore.cip.CipAccountStore;
import com.meituan.epassport.base.datastore.cip.CipHistoryAccountStore;
import com.meituan.epassport.base.datastore.cip.LoginHistoryStoreImpl;
import com.meituan.epassport.base.datastore.cip.RelatedAccountStoreImpl;
import com.meituan.epassport.base.datastore.cip.VersionStoreImpl;
import com.meituan.epassport.base.network.model.AccessToken;
import com.meituan.epassport.base.network.model.BizAccount;
import com.meituan.epassport.base.network.model.NeedChangeModel;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in account, its token, the remembered passwords and the logins used on this device,
 * kept in the CIP stores (created on first use, after EPassportSdkManager has its context).
 */
public class TokenStore {
    /**
     * Each store field starts null and is set once by its synchronized accessor below; volatile
     * makes the stored reference visible to all threads.
     */
    private static volatile VersionStoreImpl versionStore;
    private static volatile CipAccountStore accountStore;
    private static volatile CipHistoryAccountStore historyStore;
    private static volatile LoginHistoryStoreImpl loginHistoryStore;
    private static volatile RelatedAccountStoreImpl relatedStore;

    /**
     * Synchronized on the class, so concurrent first calls build only one store; later calls still
     * take the lock.
     */
    private static synchronized VersionStoreImpl versions() {
        if (versionStore == null) {
            versionStore = new VersionStoreImpl();
        }
        return versionStore;
    }

    private static synchronized CipAccountStore account() {
        if (accountStore == null) {
            accountStore = new CipAccountStore();
        }
        return accountStore;
    }

    private static synchronized CipHistoryAccountStore history() {
        if (historyStore == null) {
            historyStore = new CipHistoryAccountStore();
        }
        return historyStore;
    }

    private static synchronized LoginHistoryStoreImpl loginHistory() {
        if (loginHistoryStore == null) {
            loginHistoryStore = new LoginHistoryStoreImpl();
        }
        return loginHistoryStore;
    }

    private static synchronized RelatedAccountStoreImpl related() {
        if (relatedStore == null) {
            relatedStore = new RelatedAccountStoreImpl();
        }
        return relatedStore;
    }

    /**
     * Stores a login's answer as the current account; null stores nothing.
     */
    public static void saveToken(TokenBaseModel model) {
        // Null is ignored. Each part below is also skipped when absent, which leaves its stored
        // fields as they were; for example, an answer without a token keeps the previous token.
        if (model == null) {
            return;
        }
        CipAccountStore store = account();
        BizAccount acct = model.getBizAcct();
        if (acct != null) {
            store.setAccountId(acct.getId());
            store.setLogin(acct.getLogin());
            store.setMaskMobile(acct.getMaskMobile());
            store.setName(acct.getName());
            store.setContact(acct.getContact());
            // A null list leaves the stored list as it is rather than clearing it.
            if (acct.getBgSources() != null) {
                store.setBgSourceList(acct.getBgSources());
            }
        }
        AccessToken token = model.getAccessToken();
        if (token != null) {
            store.setTokenEncrypted(token.getAccessToken());
            store.setExpireIn(token.getExpireIn());
            store.setRefreshIn(token.getRefreshIn());
        }
        NeedChangeModel needChange = model.getNeedChange();
        if (needChange != null) {
            store.setNeedChangePassword(needChange.isNeedChangePassword());
            store.setNeedChangeLogin(needChange.isNeedChangeLogin());
            store.setNeedChangeName(needChange.isNeedChangeName());
            store.setNeedChangeContact(needChange.isNeedChangeContact());
            store.setNeedBindMobile(needChange.isNeedBindMobile());
            store.setNeedChangeRepetition(needChange.isNeedChangeRepetition());
        }
        // Only answers that carry a login are filed in the related store, keyed by that login.
        if (acct != null && !TextUtils.isEmpty(acct.getLogin())) {
            related().putToken(acct.getLogin(), model);
        }
    }

    /**
     * The current account as a login's answer.
     */
    public static TokenBaseModel getCurrentAccountInfo() {
        // Builds every part even when nothing is stored, so the result and its three parts are
        // never null; unset fields come back as whatever the store returns for them.
        CipAccountStore store = account();
        TokenBaseModel model = new TokenBaseModel();
        BizAccount acct = new BizAccount();
        acct.id = store.getAccountId();
        acct.login = store.getLogin();
        acct.name = store.getName();
        acct.contact = store.getContact();
        acct.maskMobile = store.getMaskMobile();
        acct.bgSources = store.getBgSourceList();
        model.setBizAcct(acct);
        AccessToken token = new AccessToken();
        token.accessToken = store.getToken();
        token.expireIn = store.getExpireIn();
        token.refreshIn = store.getRefreshIn();
        model.setAccessToken(token);
        NeedChangeModel needChange = new NeedChangeModel();
        needChange.needChangePassword = store.isNeedChangePassword();
        needChange.needChangeLogin = store.isNeedChangeLogin();
        needChange.needChangeName = store.isNeedChangeName();
        needChange.needChangeContact = store.isNeedChangeContact();
        needChange.needBindMobile = store.isNeedBindMobile();
        needChange.needChangeRepetition = store.isNeedChangeRepetition();
        model.setNeedChange(needChange);
        return model;
    }

    /**
     * Forgets the current account (logout); remembered passwords and history stay.
     */
    public static void clear() {
        // Only the account store is emptied; the related store still holds the answer saveToken
        // filed under the login.
        account().clear();
    }

    public static String getToken() {
        return account().getToken();
    }

    /**
     * Replaces only the token; the account's other fields and the lifetimes stay as they were.
     */
    public static void setToken(String token) {
        account().setTokenEncrypted(token);
    }

    public static int getAccountId() {
        return account().getAccountId();
    }

    public static void setAccountId(int id) {
        account().setAccountId(id);
    }

    public static String getCurrentAccountName() {
        return account().getLogin();
    }

    /**
     * Renames the current account's login.
     */
    public static void saveAccount(String login) {
        // Shares its name with the two-argument saveAccount, which remembers a password. This one
        // writes only the current account's login and leaves the history alone.
        account().setLogin(login);
    }

    public static String getMaskMobile() {
        return account().getMaskMobile();
    }

    public static String getName() {
        return account().getName();
    }

    public static void saveName(String name) {
        account().setName(name);
    }

    public static String getRefreshToken() {
        return account().getRefreshToken();
    }

    /**
     * Remembers the password of a login and adds the login to the history list.
     */
    public static void saveAccount(String login, String password) {
        // A null or empty login is ignored, so no blank entry enters the list.
        if (TextUtils.isEmpty(login)) {
            return;
        }
        history().putHistoryAccount(login, new HistoryAccountInfo(login, password));
        // Moves the login to the front and writes the whole list back as JSON. For the list [b, a]
        // and login a, remove gives [b] and add gives [a, b]; a new login c on [b, a] gives [c, b,
        // a].
        List<String> names = getHistoryAccountNames();
        names.remove(login);
        names.add(0, login);
        loginHistory().setHistoryList(JsonUtils.toJson(names));
    }

    public static void updateHistoryPassword(String login, String password) {
        // Only logins already in the history list get a new password; an unknown login is ignored,
        // not added.
        if (getHistoryAccountNames().contains(login)) {
            history().putHistoryAccount(login, new HistoryAccountInfo(login, password));
        }
    }

    /**
     * Forgets the password of a login; the login stays in the history list.
     */
    public static void removePassword(String login) {
        // Null or empty logins are skipped; the login list itself is not touched here.
        if (!TextUtils.isEmpty(login)) {
            history().removeHistoryAccount(login);
        }
    }

    public static void removeHistoryAccount(String login) {
        removePassword(login);
        List<String> names = getHistoryAccountNames();
        // The password is removed first in every case. List.remove returns false when the login
        // was absent, and then the list is not rewritten.
        if (names.remove(login)) {
            loginHistory().setHistoryList(JsonUtils.toJson(names));
        }
    }

    public static HistoryAccountInfo getHistoryAccount(String login) {
        return history().getHistoryAccount(login);
    }

    /**
     * The logins used on this device, latest first.
     */
    public static List<String> getHistoryAccountNames() {
        // A null or empty JSON string, or one that parses to null, gives an empty list.
        String json = loginHistory().getHistoryList();
        List<String> names = TextUtils.isEmpty(json) ? null
                : JsonUtils.<List<String>>fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        // Always returns a fresh ArrayList the caller may change; saveAccount and
        // removeHistoryAccount edit it and write it back.
        return names == null ? new ArrayList<String>() : new ArrayList<>(names);
    }

    public static User getUser(String login) {
        return related().getUser(login);
    }

    public static void saveUser(User user) {
        // Filed under the user's own login; a null user throws NullPointerException.
        related().putUser(user.getLogin(), user);
    }

    public static void removeUser(String login) {
        related().removeUser(login);
    }

    /**
     * Each version getter and setter pair reads or writes one counter in the version store; the
     * related-account pair maps to the store's relative version.
     */
    public static int getAccountVersion() {
        return versions().getAccountStoreVersion();
    }

    public static void setAccountVersion(int version) {
        versions().setAccountStoreVersion(version);
    }

    public static int getHistoryVersion() {
        return versions().getHistoryStoreVersion();
    }

    public static void setHistoryVersion(int version) {
        versions().setHistoryStoreVersion(version);
    }

    public static int getLoginHistoryVersion() {
        return versions().getLoginHistoryStoreVersion();
    }

    public static void setLoginHistoryVersion(int version) {
        versions().setLoginHistoryStoreVersion(version);
    }

    public static int getRelatedAccountVersion() {
        return versions().getRelativeStoreVersion();
    }

    public static void setRelatedAccountVersion(int version) {
        versions().setRelativeStoreVersion(version);
    }

    /**
     * The account kept before the CIP stores is moved by CipBaseStore.migrateSharedPrefs; nothing
     * else is kept elsewhere.
     */
    public static void migrateLegacyAccount() {
    }
}
