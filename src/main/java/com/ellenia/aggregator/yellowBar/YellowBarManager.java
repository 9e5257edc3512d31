/*
 * Shows a notice bar on a fixed set of login and phone-binding activities, with the text taken
 * from remote config. init either returns at once when the "degradeYellowBar" value is 1.0, or
 * registers lifecycleCallbacks and fills pageUris, mapping each activity's simple class name to a
 * page URI. When a listed activity is created, the callback reads "scrollBarConfig" and takes the
 * first ScrollBarConfig whose pageUri matches that activity's URI. It inflates a YellowBarView for
 * that entry and hands it to show. The callback acts only after init has filled the shared static
 * map.
 */
package com.ellenia.aggregator.yellowBar;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.ellenia.aggregator.R;
import com.ellenia.aggregator.login.activity.WaimaiRegisterNoticeActivity;
import com.ellenia.aggregator.login.hook.HookEPassportBindPhoneActivity;
import com.ellenia.aggregator.login.hook.HookEPassportLoginActivity;
import com.ellenia.aggregator.net.bean.ScrollBarConfig;
import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.banma.base.common.utils.JsonUtils;
import com.meituan.banma.databoard.DataBoard;
import com.meituan.banma.jarvis.ApiConfigManager;
import com.meituan.epassport.manage.bindphone.EPassportBindPhoneActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Title: YellowBarManager
 */
public class YellowBarManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created eagerly when the class loads, so the constructor builds lifecycleCallbacks before
     * init is called.
     */
    public static final YellowBarManager instance = new YellowBarManager();

    /**
     * Keys come from getSimpleName, so two activity classes with the same simple name in different
     * packages share one entry.
     */
    public static HashMap<String, String> pageUris = new HashMap<>();

    /**
     * 单例
     */
    public static YellowBarManager getInstance() {
        return instance;
    }

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public YellowBarManager() {
        // When PatchProxy.isSupport reports a replacement for this method, the call goes to
        // accessDispatch and the body below is skipped, so lifecycleCallbacks stays null.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8312647)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8312647);
            return;
        }

        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                if (pageUris.containsKey(activity.getClass().getSimpleName())) {//获得当前页面对应的pageUri
                    try {
                        Map<String, Object> configData = ApiConfigManager.getInstance().getConfigData();
                        // A missing config map or key logs a message and shows no bar, and the
                        // activity carries on normally.
                        if (configData == null || configData.get("scrollBarConfig") == null) {
                            AppLogger.log("YellowBarModel", "scrollBarConfig is null");
                            return;
                        }
                        // The config value is untyped, so it is serialized back to JSON and parsed
                        // again as a typed list of ScrollBarConfig.
                        List<ScrollBarConfig> items = JsonUtils.fromJsonList(JsonUtils.toJson(configData.get("scrollBarConfig")), ScrollBarConfig.class);
                        if (items != null) {
                            for (ScrollBarConfig yellowBarNotice : items) {
                                // TextUtils.equals treats two nulls as equal and otherwise returns
                                // false for a null, so an entry whose pageUri is null never
                                // matches a listed page.
                                if (TextUtils.equals(pageUris.get(activity.getClass().getSimpleName()), yellowBarNotice.pageUri)) {
                                    // Inflated with no parent so the view stays detached until
                                    // show adds it to the activity's decor view.
                                    YellowBarView yellowBarView = (YellowBarView) LayoutInflater.from(activity).inflate(R.layout.base_yellow_bar, null);
                                    yellowBarView.show(activity, yellowBarNotice);
                                    // Only the first matching entry is shown, even when several
                                    // entries share a pageUri.
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure in reading, parsing or inflating is logged and swallowed, so
                        // activity creation is never interrupted.
                        AppLogger.log("GetJarvisDowngradeConfigApi", e);
                    }
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        };
    }

    public void init(Application application){
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, 10232671)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, 10232671);
            return;
        }

        // The missing-key default of 0.0 leaves the bar enabled, and only an exact 1.0 disables
        // it. Returning here skips both registration and the page map, so no bar appears anywhere.
        if(DataBoard.getInstance().getDouble("degradeYellowBar",0.0) == 1.0) {
            AppLogger.log("YellowBarModel", "Yellow Bar 已降级");
            return;
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);

        pageUris.put(HookEPassportLoginActivity.class.getSimpleName(),"rider_login");
        pageUris.put(EPassportBindPhoneActivity.class.getSimpleName(),"qingyun_exchange_bind_phone");
        pageUris.put(WaimaiRegisterNoticeActivity.class.getSimpleName(),"wm_bind_phone");
        pageUris.put(HookEPassportBindPhoneActivity.class.getSimpleName(),"qingyun_bind_phone");
    }

}
