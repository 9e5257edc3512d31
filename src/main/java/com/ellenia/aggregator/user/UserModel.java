/*
 * Singleton that runs the login request, caches the user JSON it returns, and answers bridge
 * callers waiting for user info. login and loginWithCredentials bump pendingRequests and pass a
 * VerifyAPIService observable to subscribeLogin, which subscribes on an io thread and handles the
 * result on the main thread. Both result handlers decrement the counter and then call
 * dispatchPendingCallbacks. That method answers every IApiCallback and MsiCustomContext queued
 * through addApiCallback and addMsiCallback with one UserInfo, then empties both queues under the
 * UserModel.class lock. Cached JSON lives in DataBoard under a key built from the string given to
 * login.
 */
package com.ellenia.aggregator.user;

import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.config.ConfigModel;
import com.ellenia.aggregator.launch.BootRecovery;
import com.ellenia.aggregator.login.LoginManager;
import com.ellenia.aggregator.login.bean.UserInfo;
import com.ellenia.aggregator.net.api.VerifyAPIService;
import com.ellenia.aggregator.net.base.ApiResponse;
import com.ellenia.aggregator.net.base.BaseSubscriber;
import com.ellenia.aggregator.net.bean.LoginInfo;
import com.ellenia.aggregator.utils.AppLogger;
import com.ellenia.aggregator.utils.SystemUtils;
import com.meituan.banma.base.common.utils.JsonSerializeException;
import com.meituan.banma.base.common.utils.JsonUtils;
import com.meituan.banma.base.net.engine.ApiEngine;
import com.meituan.banma.databoard.DataBoard;
import com.meituan.banma.nativecore.NCThreadManager;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.msi.bean.MsiCustomContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final UserModel INSTANCE;
    /**
     * Bridge callbacks waiting for user info; null until the first addApiCallback, guarded by the
     * UserModel.class lock, and emptied after each dispatch.
     */
    public LinkedList<PendingApiCall> pendingApiCalls;
    /**
     * Waiting MsiCustomContext entries, created lazily, locked and emptied the same way as
     * pendingApiCalls.
     */
    public LinkedList<PendingMsiCall> pendingMsiCalls;
    /**
     * Number of login requests in flight: login and loginWithCredentials increment it before
     * subscribing, and the subscriber's success and failure handlers decrement it.
     * hasPendingRequests reports whether it is above zero.
     */
    public AtomicInteger pendingRequests;
    /**
     * Read once in the constructor, so a client config change made after this singleton is built
     * is not seen here.
     */
    public boolean userInfoV2Enabled;

    /**
     * A queued IApiCallback plus the time it began waiting; startTime feeds only the wait-time log
     * written during dispatch.
     */
    public static class PendingApiCall {
        public static ChangeQuickRedirect changeQuickRedirect;
        public IApiCallback callback;
        public long startTime;

        /**
         * j should be a SystemClock.elapsedRealtime value, because dispatchPendingCallbacks logs
         * elapsedRealtime minus startTime as the wait, and a different clock would make that
         * figure meaningless.
         */
        public PendingApiCall(long j, IApiCallback iApiCallback) {
            Object[] objArr = {new Long(j), iApiCallback};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4350890)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4350890);
                return;
            }
            this.startTime = j;
            this.callback = iApiCallback;
        }
    }

    /**
     * Same as PendingApiCall, but holds an MsiCustomContext, which dispatch answers through its
     * onSuccess.
     */
    public static class PendingMsiCall {
        public static ChangeQuickRedirect changeQuickRedirect;
        public MsiCustomContext context;
        public long startTime;

        public PendingMsiCall(long j, MsiCustomContext msiCustomContext) {
            Object[] objArr = {new Long(j), msiCustomContext};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10763896)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10763896);
                return;
            }
            this.startTime = j;
            this.context = msiCustomContext;
        }
    }

    /**
     * Result of one login request, delivered on the main thread. A response that cannot be parsed
     * arrives as onFailure(false, -1, message).
     */
    public interface LoginCallback {
        void onFailure(boolean z, int i, String str);

        void onSuccess(LoginInfo loginInfo);
    }

    static {
        // Built during class initialization, so the constructor reads ConfigModel on first use of
        // UserModel.
        INSTANCE = new UserModel();
    }

    public UserModel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a ChangeQuickRedirect is set and PatchProxy.isSupport accepts the arguments,
        // accessDispatch handles the call and the body is skipped; the same guard opens most
        // methods below.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12300519)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12300519);
            return;
        }
        this.pendingRequests = new AtomicInteger(0);
        // Example: getUserInfoV2Degrade of 0 enables V2, while 1 or any other value disables it,
        // which also makes isCacheValid return false.
        this.userInfoV2Enabled = ConfigModel.getInstance().getClientConfig().getUserInfoV2Degrade == 0;
    }

    public static UserModel getInstance() {
        return INSTANCE;
    }

    public void onLoginSuccess(LoginInfo loginInfo) {
        Object[] objArr = {loginInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10356879)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10356879);
        } else if (loginInfo == null) {
            NativeLogger.info("QY-UserModel", "LoginInfo is null");
        } else if (loginInfo.imSwitch == 1 && loginInfo.userId > 0) {
            NCThreadManager.getExecutor().execute(AppLaunchTask.INSTANCE);
        }
    }

    public boolean isUseUserInfoCache() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6264986)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6264986);
        }
        // Defaults to true when the key was never written.
        return DataBoard.getInstance().getBoolean("KEY_USE_USER_INFO_CACHE", true);
    }

    public void setUseUserInfoCache(boolean z) {
        // The boolean is packed as a Byte only to fill the dispatch array.
        Object[] objArr = {new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14099432)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14099432);
        } else {
            DataBoard.getInstance().putLocal("KEY_USE_USER_INFO_CACHE", Boolean.valueOf(z));
        }
    }

    public void saveUserInfo(String str, LoginInfo loginInfo) {
        Object[] objArr = {str, loginInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12111580)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12111580);
            return;
        }
        try {
            // Stamps the caller's object in place with time since boot, so the value can only be
            // compared with readings taken before the next reboot.
            loginInfo.localTimestamp = SystemClock.elapsedRealtime();
            String json = JsonUtils.toJson(loginInfo);
            // Any failure, including a null loginInfo or a null str, is caught and logged, so the
            // caller cannot tell whether the write happened.
            DataBoard.getInstance().putLocal(buildCacheKey(str), json);
            AppLogger.log("QY-UserModel", (Object) ("saveUserInfo：" + json));
        } catch (Exception e) {
            AppLogger.log("QY-UserModel", (Object) ("saveUserInfo fail，e=" + e));
        }
    }

    public void saveUserInfoRaw(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4987394)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4987394);
            return;
        }
        try {
            // Stores the string as given, without the localTimestamp that saveUserInfo adds;
            // subscribeLogin caches the server response through this path.
            DataBoard.getInstance().putLocal(buildCacheKey(str), str2);
            NativeLogger.info("QY-UserModel", "saveUserInfo：" + str2);
        } catch (Exception e) {
            NativeLogger.info("QY-UserModel", "saveUserInfo fail，e=" + e);
        }
    }

    @Nullable
    public LoginInfo getUserInfoCache(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10744372)) {
            return (LoginInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10744372);
        }
        // Returns null whenever the lookup or parse fails. An exception from fromJson leaves
        // loginInfo null, and a null result from fromJson throws at the userInfoStr assignment,
        // which the catch absorbs.
        LoginInfo loginInfo = null;
        try {
            String string = DataBoard.getInstance().getString(buildCacheKey(str), "");
            loginInfo = JsonUtils.fromJson(string, LoginInfo.class);
            // Keeps the raw JSON beside the parsed fields, as subscribeLogin does for fresh
            // responses.
            loginInfo.userInfoStr = string;
            AppLogger.log("QY-UserModel", (Object) ("getUserInfoCache：" + string));
        } catch (Exception e) {
            AppLogger.log("QY-UserModel", (Object) ("getUserInfoCache fail，e=" + e));
        }
        return loginInfo;
    }

    private String buildCacheKey(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7552047)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7552047);
        }
        // Keys depend only on str.hashCode, so two strings with equal hashes share one slot.
        // Example: "ab" hashes to 97*31+98 = 3105, giving KEY_USER_INFO3105, and a negative hash
        // keeps its minus sign. A null str throws here.
        return "KEY_USER_INFO" + str.hashCode();
    }

    public boolean isCacheValid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5657746)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5657746);
        }
        // Both conditions must hold: V2 was enabled from config at construction, and BootRecovery
        // reports no boot degradation.
        return this.userInfoV2Enabled && !BootRecovery.isBootDegraded();
    }

    public boolean hasPendingRequests() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Ternary form of the same dispatch guard; it is true while at least one login request is
        // counted.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11670147) ? (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11670147) : this.pendingRequests.get() > 0;
    }

    public void login(String str, int i, LoginCallback loginCallback) {
        Object[] objArr = {str, new Integer(i), loginCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 656716)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 656716);
            return;
        }
        // Counted before the request is built, so hasPendingRequests turns true before the request
        // starts.
        this.pendingRequests.getAndIncrement();
        // str serves both as the request argument and as the input to buildCacheKey for the cached
        // response.
        subscribeLogin(ApiEngine.getInstance().create(VerifyAPIService.class).login(str, i), str, loginCallback);
    }

    public void loginWithCredentials(String str, int i, String str2, String str3, LoginCallback loginCallback) {
        Object[] objArr = {str, new Integer(i), str2, str3, loginCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13330792)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13330792);
            return;
        }
        this.pendingRequests.getAndIncrement();
        subscribeLogin(ApiEngine.getInstance().create(VerifyAPIService.class).login(str, i, str2, str3), str, loginCallback);
    }

    private void subscribeLogin(Observable<ApiResponse<String>> observable, final String str, final LoginCallback loginCallback) {
        Object[] objArr = {observable, str, loginCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4697219)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4697219);
            return;
        }
        // Start time for the latency figures that both handlers log.
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        // The request subscribes and unsubscribes on the io scheduler, while both handlers run on
        // the Android main thread, so dispatchPendingCallbacks and the LoginCallback run there
        // too.
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<String>() {
            @Override // com.ellenia.aggregator.net.base.BaseSubscriber
            protected void onSuccess(String str2) {
                NativeLogger.info("QY-UserModel", "获取用户信息成功，耗时：" + (SystemClock.elapsedRealtime() - elapsedRealtime));
                try {
                    // LoginManager is updated first, then the raw string is cached, then the
                    // caller is notified. Only after that is the counter decremented and the queue
                    // flushed. Queued bridge callers read LoginManager.getUserInfo, so they see
                    // the new login. onLoginSuccess is posted to run after this handler returns.
                    // If parsing throws, the exception is logged and the caller is told of the
                    // failure, as on a failed request.
                    LoginInfo loginInfo = JsonUtils.fromJson(str2, LoginInfo.class);
                    loginInfo.userInfoStr = str2;
                    LoginManager.onLoginSuccess(loginInfo);
                    UserModel.this.saveUserInfoRaw(str, str2);
                    loginCallback.onSuccess(loginInfo);
                    UserModel.this.pendingRequests.getAndDecrement();
                    UserModel.this.dispatchPendingCallbacks();
                    SystemUtils.getMainHandler().post(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            applyLoginInfo(loginInfo);
                        }
                    });
                } catch (JsonSerializeException e) {
                    NativeLogger.logThrowable("QY-UserModel", e);
                    // The counter is still released and queued callers are still answered, even
                    // though LoginManager received no new login.
                    loginCallback.onFailure(false, -1, e.getMessage());
                    UserModel.this.pendingRequests.getAndDecrement();
                    UserModel.this.dispatchPendingCallbacks();
                }
            }

            private void applyLoginInfo(LoginInfo loginInfo) {
                UserModel.this.onLoginSuccess(loginInfo);
            }

            @Override // com.ellenia.aggregator.net.base.BaseSubscriber
            public void onFailure(boolean z, int i, String str2) {
                NativeLogger.error("QY-UserModel", "获取用户信息失败: errCode=" + i + ", message=" + str2 + ", 耗时：" + (SystemClock.elapsedRealtime() - elapsedRealtime));
                // Network or server failures are passed on unchanged, and queued bridge callers
                // are then answered with whatever user info LoginManager already holds.
                loginCallback.onFailure(z, i, str2);
                UserModel.this.pendingRequests.getAndDecrement();
                UserModel.this.dispatchPendingCallbacks();
            }
        });
    }

    private void dispatchPendingCallbacks() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5274624)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5274624);
            return;
        }
        LinkedList<PendingApiCall> linkedList = this.pendingApiCalls;
        // Quick exit when neither queue has entries. This check reads the lists before taking the
        // lock, and the locked block below checks each list again.
        if (linkedList == null || linkedList.size() <= 0) {
            LinkedList<PendingMsiCall> msiCalls = this.pendingMsiCalls;
            if (msiCalls == null || msiCalls.size() <= 0) {
                return;
            }
        }
        // Fills token, user id, login name and masked mobile onto the object that
        // LoginManager.getUserInfo returns, outside the lock; that same object goes to every
        // waiting caller.
        UserInfo userInfo = LoginManager.getUserInfo();
        userInfo.userToken = AppInfo.getToken();
        userInfo.userID = AppInfo.getUserId();
        userInfo.userName = EPassportSdkManager.getLogin();
        userInfo.mobile = EPassportSdkManager.getMaskMobile();
        // Uses the same lock as addApiCallback and addMsiCallback. A callback added during
        // dispatch either lands before this block and is answered, or lands after it and waits for
        // the next dispatch.
        synchronized (UserModel.class) {
            LinkedList<PendingApiCall> linkedList2 = this.pendingApiCalls;
            if (linkedList2 != null && linkedList2.size() > 0) {
                Iterator<PendingApiCall> it = this.pendingApiCalls.iterator();
                while (it.hasNext()) {
                    PendingApiCall next = it.next();
                    // Callbacks are answered in the order they were queued, and the log records
                    // each one's wait since it was added.
                    ApiFunction.returnSuccessForCallback(userInfo, next.callback);
                    NativeLogger.info("bridgeCosts", "getUserInfo: 桥调用耗时（等待接口返回）：" + (SystemClock.elapsedRealtime() - next.startTime));
                }
                // Clearing after the loop keeps the list intact while it is being iterated, and
                // drops every entry just answered.
                this.pendingApiCalls.clear();
            }
            if (this.pendingMsiCalls != null && this.pendingMsiCalls.size() > 0) {
                Iterator<PendingMsiCall> it2 = this.pendingMsiCalls.iterator();
                while (it2.hasNext()) {
                    PendingMsiCall next2 = it2.next();
                    next2.context.onSuccess(userInfo);
                    NativeLogger.info("bridgeCosts", "getUserInfo: 桥调用耗时（等待接口返回）：" + (SystemClock.elapsedRealtime() - next2.startTime));
                }
                this.pendingMsiCalls.clear();
            }
        }
    }

    /**
     * Queues a bridge callback for the next dispatchPendingCallbacks, which runs only when a login
     * request finishes. Nothing here checks hasPendingRequests, so a callback added with no
     * request in flight waits for the next login.
     */
    public void addApiCallback(IApiCallback iApiCallback, long j) {
        Object[] objArr = {iApiCallback, new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 950261)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 950261);
            return;
        }
        // The list is created under the lock, so two first calls cannot each create their own list
        // and lose an entry.
        synchronized (UserModel.class) {
            if (this.pendingApiCalls == null) {
                this.pendingApiCalls = new LinkedList<>();
            }
            this.pendingApiCalls.add(new PendingApiCall(j, iApiCallback));
        }
    }

    /**
     * Msi counterpart of addApiCallback; dispatch answers the context through its onSuccess with
     * the same UserInfo the API callbacks receive.
     */
    public void addMsiCallback(MsiCustomContext msiCustomContext, long j) {
        Object[] objArr = {msiCustomContext, new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2054653)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2054653);
            return;
        }
        synchronized (UserModel.class) {
            if (this.pendingMsiCalls == null) {
                this.pendingMsiCalls = new LinkedList<>();
            }
            this.pendingMsiCalls.add(new PendingMsiCall(j, msiCustomContext));
        }
    }
}
