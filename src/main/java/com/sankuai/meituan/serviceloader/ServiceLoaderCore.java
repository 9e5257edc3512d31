/*
 * Keeps a static registry that maps an interface's class name to a table of string keys and
 * implementation class names, filled in code by registerBuiltinServices, with a separate
 * placeholder table filled by registerPlaceholders. loadMetaInfo runs both once under the class
 * lock. Every lookup path calls it first: getAllServices, and findImplementations and so
 * loadServices and loadServicesWithArgs. The registry therefore fills on first use unless init
 * runs earlier. loadServicesWithArgs turns the matching class names into objects through
 * InstanceCreator, using the class loader chosen by resolveClassLoader, and sends each failure to
 * the optional ErrorListener.
 */
package com.sankuai.meituan.serviceloader;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * All state is static, so one registry, one context and one listener are shared across the whole
 * process, and no instance of this class is ever needed.
 */
public class ServiceLoaderCore {
    // 接口类名 -> (key -> 实现类名)
    public static volatile Map<String, Map<String, String>> implementations;
    // 实现类名 -> 占位对象
    public static volatile Map<String, Object> placeholders;
    /**
     * Written only by setAppContext, and only with an application context. It is read when
     * instances are created, not when the registry loads.
     */
    public static Context appContext;
    /**
     * Handed to each PatchProxy.isSupport check as the redirect source. It is public so it can be
     * set from outside; this class only reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to true at the end of the first loadMetaInfo run, whether or not registration threw.
     * Being volatile lets isInitialized read it without taking the class lock.
     */
    public static volatile boolean initialized;
    /**
     * init only replaces this with a non-null listener, so passing null to init keeps the current
     * one.
     */
    public static ErrorListener errorListener;
    public static ExecutorService executor;

    /**
     * Only reports whether loading has run and does not trigger it. It stays false until init or
     * some lookup has called loadMetaInfo.
     */
    public static boolean isInitialized() {
        return initialized;
    }

    public static void setAppContext(Context context) {
        // When PatchProxy.isSupport accepts this method's id, accessDispatch handles the call and
        // the body below is skipped. The same guard, each with its own id, opens every method with
        // a body except isInitialized, and it runs before any argument checks.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 3164752)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 3164752);
            return;
        }
        // Keeps the application context rather than the one passed in, so a short-lived context is
        // not held by a static field. A null context, or one whose getApplicationContext returns
        // null, leaves the earlier value in place.
        if (context != null && context.getApplicationContext() != null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * 提供接口获取所有的实现类， 懒加载，返回副本
     */
    public static Map<String, Map<String, String>> getAllServices() {
        // For methods that return a value, the dispatched result is cast and returned in place of
        // the computed one.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 5693302)) {
            return (Map<String, Map<String, String>>) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 5693302);
        }
        // Loads first so the copy reflects a filled registry. After this call the outer map
        // exists, though the null check below is still kept.
        loadMetaInfo();
        // Each call builds a full copy of every table, so the cost grows with the size of the
        // registry.
        Map<String, Map<String, String>> copy = new HashMap<>();
        if (implementations != null && !implementations.isEmpty()) {
            Set<Map.Entry<String, Map<String, String>>> set = implementations.entrySet();
            for (Map.Entry<String, Map<String, String>> entry : set) {
                // Both levels are copied, so callers can change the returned maps without touching
                // the registry. Example: the RouteHandler table with "TYPE_MMP" and "TYPE_NATIVE"
                // comes back as a new two-entry HashMap under the same interface name.
                Map<String, String> map2 = new HashMap<>();
                // A null inner table is returned as an empty map rather than a null value, so
                // callers never see a null entry value.
                if (entry.getValue() != null) {
                    map2.putAll(entry.getValue());
                }
                copy.put(entry.getKey(), map2);
            }
        }
        return copy;
    }

    /**
     * Synchronized on ServiceLoaderCore.class, so concurrent first callers register only once and
     * later callers return at the initialized check. Because every lookup passes through here,
     * each lookup takes the class lock briefly.
     */
    private synchronized static void loadMetaInfo() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 8903988)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 8903988);
            return;
        }
        // Once true, the method returns at once, so the registry is never rebuilt after the first
        // run.
        if (initialized) {
            return;
        }

        // Catching Throwable covers errors as well as exceptions from both registration steps. The
        // failure is wrapped, sent to reportError, and loading still counts as done.
        try {
            registerBuiltinServices();

            // Runs only if registerBuiltinServices returned normally. If that threw, placeholders
            // stay null here and become an empty map below.
            registerPlaceholders();
        } catch (Throwable e) {
            reportError(new RuntimeException("ServiceLoader fail to load meta info.", e));
        }

        // Only a null is replaced. A map that registerBuiltinServices had assigned before failing
        // partway keeps the entries added so far.
        if (implementations == null) {
            implementations = Collections.emptyMap();
        }

        if (placeholders == null) {
            placeholders = Collections.emptyMap();
        }

        // Set even after a failure, so a failed load is not retried by later calls and lookups
        // keep using whatever was registered.
        initialized = true;
    }

    /**
     * The listener is stored before loadMetaInfo so that registration errors reach it. If the
     * registry was already loaded, init only updates the listener and the context.
     */
    public static void init(Context context, ErrorListener errorListener) {
        if (PatchProxy.isSupport(new Object[]{context, errorListener}, null, changeQuickRedirect, 4803324)) {
            PatchProxy.accessDispatch(new Object[]{context, errorListener}, null, changeQuickRedirect, 4803324);
            return;
        }
        if (errorListener != null) {
            ServiceLoaderCore.errorListener = errorListener;
        }
        // Loading itself does not read the context. resolveClassLoader reads it later, each time
        // services are created.
        setAppContext(context);
        loadMetaInfo();
    }

    /**
     * Chosen again on each loadServicesWithArgs call, so a context set after the registry loaded
     * still affects later instance creation.
     */
    private static ClassLoader resolveClassLoader() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4426100)) {
            return (ClassLoader) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4426100);
        }
        Context context = appContext;
        // Falls back to the loader that loaded this class when no application context has been
        // stored yet.
        return context == null ? ServiceLoaderCore.class.getClassLoader() : context.getClassLoader();
    }

    /**
     * tag is the interface's class name. No table or an empty table gives an empty map, and a null
     * or empty key gives the whole table as is. Otherwise the result is a one-entry map, or an
     * empty map when the key has no non-empty class name. Example: the RouteHandler tag with key
     * "TYPE_NATIVE" yields just that key and DynNativeHandler.
     */
    private static Map<String, String> findImplementations(String tag, String key) {
        if (PatchProxy.isSupport(new Object[]{tag, key}, null, changeQuickRedirect, 2082707)) {
            return (Map<String, String>) PatchProxy.accessDispatch(new Object[]{tag, key}, null, changeQuickRedirect, 2082707);
        }
        // After this call the static field holds a map, so the get below does not meet a null
        // registry.
        loadMetaInfo();
        // This local shadows the static field; from here on the name refers to one interface's
        // table.
        Map<String, String> implementations = ServiceLoaderCore.implementations.get(tag);
        if (implementations == null || implementations.isEmpty()) {
            return Collections.emptyMap();
        }

        // TextUtils.isEmpty is true for both null and "", so either one means all implementations
        // of the interface.
        if (TextUtils.isEmpty(key)) {
            return implementations;
        }

        // A key missing from the table and a key mapped to an empty name are treated the same and
        // both give an empty result.
        String value = implementations.get(key);
        if (TextUtils.isEmpty(value)) {
            return Collections.emptyMap();
        }
        // singletonMap is immutable and holds only the requested pair, so at most one instance is
        // created from it.
        return Collections.singletonMap(key, value);
    }

    public static <T> List<T> loadServices(Class<T> clazz, String key) {
        if (PatchProxy.isSupport(new Object[]{clazz, key}, null, changeQuickRedirect, 1588820)) {
            return (List<T>) PatchProxy.accessDispatch(new Object[]{clazz, key}, null, changeQuickRedirect, 1588820);
        }
        // The cast passes args as a null array, not as an array holding one null element, so
        // InstanceCreator receives null for the arguments.
        return loadServicesWithArgs(clazz, key, (Object[]) null);
    }

    /**
     * 加载指定接口的实现类
     *
     * @param clazz 要加载实现的接口的Class对象
     * @param key   实现类的key，可以为null。若非空，表示只加载指定Key的实现类
     * @return Service Instance。 不会返回Null
     */
    @Deprecated
    public static <T> List<T> loadServicesWithArgs(Class<T> clazz, String key, Object... args) {
        if (PatchProxy.isSupport(new Object[]{clazz, key, args}, null, changeQuickRedirect, 4950916)) {
            return (List<T>) PatchProxy.accessDispatch(new Object[]{clazz, key, args}, null, changeQuickRedirect, 4950916);
        }
        // A null class yields the immutable empty list instead of a NullPointerException from
        // getName below.
        if (clazz == null) {
            return Collections.emptyList();
        }

        // Lookup uses the fully qualified name, so clazz must be exactly the registered interface.
        // A subtype or an implementing class finds no entries.
        Map<String, String> implementations = findImplementations(clazz.getName(), key);
        if (implementations.isEmpty()) {
            return Collections.emptyList();
        }

        // Sized to the number of matching entries. The final list can be shorter, because entries
        // that are skipped or fail are left out.
        ArrayList<T> instances = new ArrayList<>(implementations.size());
        // Resolved once per call and shared by every instance created in the loop.
        ClassLoader classLoader = resolveClassLoader();
        for (Map.Entry<String, String> it : implementations.entrySet()) {
            final String eachValue = it.getValue();
            // Entries with a null or empty class name are skipped without being reported as
            // errors.
            if (TextUtils.isEmpty(eachValue)) {
                continue;
            }
            // args go unchanged to InstanceCreator for every entry. Each key gets its own
            // newInstance call even when class names repeat.
            Object instance = com.sankuai.meituan.serviceloader.InstanceCreator.newInstance(classLoader, eachValue, args);
            // A null result is reported with its key and class name and then skipped, so one
            // failing implementation does not stop the rest from loading.
            if (instance == null) {
                reportError(new Exception("serviceloader fail to create instance for key=" + it.getKey() + " className=" + it.getValue()));
                continue;
            }
            // The cast is unchecked and erased at runtime, so an object that does not implement T
            // is still added. The mismatch only shows up as a ClassCastException where the caller
            // uses that element.
            instances.add((T) instance);
        }
        // Returns a mutable ArrayList on this path but the immutable empty list on the early
        // returns, so adding to the result is not possible in every case.
        return instances;
    }

    public static void reportError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, null, changeQuickRedirect, 11012617)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, null, changeQuickRedirect, 11012617);
            return;
        }
        // Reads the field once so the null check and the call use the same listener even if init
        // replaces it in between. With no listener, errors are dropped without any output.
        ErrorListener listener = errorListener;
        if (listener != null) {
            listener.onError(throwable);
        }
    }


    /**
     * Callback for failures in loading the registry and in creating instances. It runs on the
     * thread that hit the failure, and while the class lock is held when the failure comes from
     * loadMetaInfo.
     */
    public static interface ErrorListener {

        void onError(Throwable throwable);
    }

    /**
     * Builds the registry from scratch: a new outer map replaces any earlier one, and each block
     * below stores one interface's key-to-class table under that interface's class name. Keys only
     * need to be unique within one table, so the same key can point to different classes under
     * different interfaces.
     */
    private static void registerBuiltinServices() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 11050223)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 11050223);
            return;
        }
        // The numbers passed to HashMap are only initial capacities; they do not limit how many
        // entries a table can hold.
        implementations = new HashMap<>(55);
        {
            // Keys here are the exact strings passed to findImplementations. Dotted prefixes such
            // as "MRN." or "yoda." are just part of the key; nothing in this class splits on them.
            Map<String, String> services = new HashMap<>(54);
            services.put("MRN.callNativeModules", "com.meituan.android.mrn.knb.CallNativeModuleJsHandler");
            services.put("MRN.closePage", "com.meituan.android.mrn.module.jshandler.pageRouter.PageCloseJsHandler");
            services.put("MRN.currentSNTPTimeInterval", "com.meituan.android.mrn.module.jshandler.SNTPTimeJsHandler");
            services.put("MRN.getABStrategy", "com.meituan.android.mrn.module.jshandler.ABTestStrategyJsHandler");
            services.put("MRN.getBundleInfo", "com.meituan.android.mrn.module.jshandler.MRNInfoJsHandler");
            services.put("MRN.listContainers", "com.meituan.android.mrn.module.jshandler.pageRouter.ListContainersHandler");
            services.put("MRN.lxTrack", "com.meituan.android.mrn.module.jshandler.StatisticsJsHandler");
            services.put("MRN.mapi", "com.meituan.android.mrn.module.jshandler.MapiRequestJsHandler");
            services.put("MRN.openPage", "com.meituan.android.mrn.module.jshandler.pageRouter.OpenUrlWithResultCustomHandler");
            services.put("MRN.preLoadByPageURL", "com.meituan.android.mrn.module.jshandler.MRNDeepPreLoadJsHandler");
            services.put("MRN.registerHorn", "com.meituan.android.mrn.module.jshandler.RegisterHornJsHandler");
            services.put("MRN.request", "com.meituan.android.mrn.module.jshandler.RequestJSHandler");
            services.put("MRN.switchPage", "com.meituan.android.mrn.module.jshandler.pageRouter.SwitchPageJsHandler");
            services.put("ffp.addCustomTags", "com.meituan.android.common.weaver.impl.knb.FFPCustomTags");
            services.put("ffp.record", "com.meituan.android.common.weaver.impl.knb.FFPJsHandlerO");
            services.put("getAccessibilityStatus", "com.dianping.titans.js.jshandler.GetAccessibilityStatusJsHandler");
            services.put("getOfflineBundle", "com.dianping.titans.offline.bridge.GetOfflineBundleJsHandler");
            services.put("location.getLocationFingerprint", "com.meituan.android.common.locate.util.LocationFingerprintJsHandler");
            services.put("location.getLocationFingerprintWithGzip", "com.meituan.android.common.locate.util.LocationFingerprintWithGzipJsHandler");
            services.put("map.preloadMap", "com.meituan.msi.lib.map.api.knb.MapPreloadJSHandler");
            services.put("meituan.bindQQ", "com.meituan.passport.oauthlogin.jsbridge.QQBindJSHandler");
            services.put("meituan.bindWechat", "com.meituan.passport.oauthlogin.jsbridge.WechatBindJSHandler");
            services.put("meituan.changeUserWithDeleUser", "com.meituan.passport.changeuser.DeleteUserJSHandler");
            services.put("meituan.changeUserWithGetList", "com.meituan.passport.changeuser.GetUserListJSHandler");
            services.put("meituan.changeUserWithLogin", "com.meituan.passport.changeuser.UserLoginJSHandler");
            services.put("meituan.getLoginAuthTicket", "com.meituan.passport.jsbridge.GetAuthTicketJSHandler");
            services.put("meituan.getUIConfig", "com.meituan.passport.jsbridge.UIConfigJSHandler");
            services.put("meituan.loginByWechat", "com.meituan.passport.oauthlogin.jsbridge.WechatLoginJSHandler");
            services.put("meituan.otherLoginType", "com.meituan.passport.otherlogintype.OtherTypeLoginJsHandler");
            services.put("meituan.updateUserInfo", "com.meituan.passport.jsbridge.UpdateUserInfo");
            services.put("meituan.uploadPortrait", "com.meituan.passport.jsbridge.uploadportrait.UploadPortraitJSHandler");
            services.put("privacy.getHistories", "com.meituan.android.privacy.histories.PrivacyHistoriesJsHandler");
            services.put("unregisterServiceWorker", "com.dianping.titans.offline.bridge.UnregisterServiceWorkerJsHandler");
            services.put("uuid.getoaid", "com.meituan.android.common.unionid.oneid.OaidJsHandler");
            services.put("yoda.getSensorData", "com.meituan.android.yoda.bridge.knb.GetSensorDataJsHandler");
            services.put("yoda.resizeDialogVerifySize", "com.meituan.android.yoda.bridge.knb.PopWindowResizeJsHandler");
            services.put("yoda.startPickSensorData", "com.meituan.android.yoda.bridge.knb.StartPickSensorDataJsHandler");
            services.put("yoda.stopPickSensorData", "com.meituan.android.yoda.bridge.knb.StopPickSensorDataJsHandler");
            services.put("yoda.useMobileNetRequest", "com.meituan.android.yoda.bridge.knb.UseMobileNetRequestJsHandler");
            services.put("yoda.yodaInfo", "com.meituan.android.yoda.bridge.knb.YodaInfoJsHandler");
            // Stored under the base handler's class name, so only a lookup with that exact class
            // reaches these entries.
            implementations.put("com.dianping.titans.js.jshandler.BaseJsHandler", services);
        }
        {
            Map<String, String> services = new HashMap<>(2);
            services.put("aidata", "com.meituan.android.common.aidata.data.AIDataStorageCleaner");
            implementations.put("com.meituan.android.cipstorage.CIPSBusinessCleaner", services);
        }
        {
            Map<String, String> services = new HashMap<>(2);
            services.put("light_blue", "com.meituan.android.common.aidata.lightblue.LightBlueImpl");
            implementations.put("com.meituan.android.common.aidata.lightblue.ILightBlue", services);
        }
        {
            Map<String, String> services = new HashMap<>(2);
            services.put("ffp.knb.o", "com.meituan.android.common.weaver.impl.knb.KNBBlankPluginO");
            implementations.put("com.meituan.android.common.weaver.interfaces.blank.IKNBBlankPluginO", services);
        }
        {
            Map<String, String> services = new HashMap<>(2);
            services.put("ffp", "com.meituan.android.common.weaver.impl.utils.FFPTopPageImpl");
            implementations.put("com.meituan.android.common.weaver.interfaces.ffp.IFFPTopPage", services);
        }
        {
            Map<String, String> services = new HashMap<>(2);
            services.put("ConfigInit", "com.meituan.android.httpdns.business.ConfigInitImpl");
            implementations.put("com.meituan.android.httpdns.IConfigInit", services);
        }
        {
            Map<String, String> services = new HashMap<>(2);
            services.put("DnsListener", "com.meituan.android.httpdns.business.DefaultDnsListener");
            implementations.put("com.meituan.android.httpdns.IDnsListener", services);
        }
        {
            Map<String, String> services = new HashMap<>(2);
            services.put("rnstastics", "com.meituan.android.common.mrn.analytics.library.RNStasticsConfigProvider");
            implementations.put("com.meituan.android.mrn.config.IMRNConfigProvider", services);
        }
        {
            Map<String, String> services = new HashMap<>(10);
            services.put("PayPlugin", "com.meituan.android.recce.pay.ReccePayPlugin");
            services.put("RecceBridgePlugin", "com.meituan.android.recce.common.bridge.RecceBridgePlugin");
            services.put("RecceOfflinePlugin", "com.meituan.android.recce.offline.RecceOfflinePlugin");
            services.put("RecceParallelBridgePlugin", "com.meituan.android.recce.bridge.parallel.RecceParallelBridgePlugin");
            services.put("RecceSoPlugin", "com.meituan.android.recce.so.RecceSoPlugin");
            services.put("RecceStatisticsPlugin", "com.meituan.android.recce.statistics.RecceStatisticsPlugin");
            services.put("StatisticsPlugin", "com.meituan.android.recce.reporter.StatisticsPlugin");
            implementations.put("com.meituan.android.recce.ReccePlugin", services);
        }
        {
            Map<String, String> services = new HashMap<>(2);
            services.put("IRouter", "com.meituan.banma.router.nativecore.RouterImpl");
            implementations.put("com.meituan.banma.csi.annotation.ICsi", services);
        }
        {
            // Each table is a HashMap, so a null-key load returns instances in hash order, not the
            // order of these put calls. Callers that need a fixed order must impose it themselves.
            Map<String, String> services = new HashMap<>(17);
            services.put("CsiTask", "com.meituan.banma.nativecore.launch.CsiTask");
            services.put("DynLoaderTask", "com.meituan.banma.nativecore.launch.DynLoaderTask");
            services.put("HornTask", "com.ellenia.aggregator.launch.HornTask");
            services.put("KnbTask", "com.ellenia.aggregator.launch.KnbTask");
            services.put("KoomTask", "com.meituan.banma.nativecore.launch.KoomTask");
            services.put("LogTask", "com.meituan.banma.nativecore.launch.LogTask");
            services.put("MSCTask", "com.ellenia.aggregator.launch.MSCTask");
            services.put("NetTask", "com.meituan.banma.nativecore.launch.NetTask");
            services.put("PayTask", "com.ellenia.aggregator.launch.PayTask");
            services.put("RobustTask", "com.ellenia.aggregator.launch.RobustTask");
            services.put("RouterTask", "com.meituan.banma.nativecore.launch.RouterTask");
            services.put("UuidTask", "com.ellenia.aggregator.launch.UuidTask");
            implementations.put("com.meituan.banma.launch.boot.BootTask", services);
        }
        {
            Map<String, String> services = new HashMap<>(2);
            services.put("INCLog", "com.meituan.banma.nativecore.NCLogImpl");
            implementations.put("com.meituan.banma.nativecore.INCLog", services);
        }
        {
            Map<String, String> services = new HashMap<>(2);
            services.put("INCMonitor", "com.meituan.banma.nativecore.NCMonitorImpl");
            implementations.put("com.meituan.banma.nativecore.INCMonitor", services);
        }
        {
            Map<String, String> services = new HashMap<>(2);
            services.put("INCStats", "com.meituan.banma.nativecore.NCStatsImpl");
            implementations.put("com.meituan.banma.nativecore.INCStats", services);
        }
        {
            Map<String, String> services = new HashMap<>(2);
            services.put("INCStorage", "com.meituan.banma.nativecore.NCStorageImpl");
            implementations.put("com.meituan.banma.nativecore.INCStorage", services);
        }
        {
            Map<String, String> services = new HashMap<>(2);
            services.put("INCUserInfo", "com.meituan.banma.nativecore.NCUserImpl");
            implementations.put("com.meituan.banma.nativecore.INCUser", services);
        }
        {
            Map<String, String> services = new HashMap<>(2);
            services.put("QYRouterSchemeDefine", "com.ellenia.aggregator.router.QYRouterSchemeDefine");
            implementations.put("com.meituan.banma.router.base.define.ISchemeDefine", services);
        }
        {
            // With a null key both handlers are created. With "TYPE_MMP" only DynMMPHandler is
            // created.
            Map<String, String> services = new HashMap<>(3);
            services.put("TYPE_MMP", "com.ellenia.aggregator.router.DynMMPHandler");
            services.put("TYPE_NATIVE", "com.ellenia.aggregator.router.DynNativeHandler");
            implementations.put("com.meituan.banma.router.base.ui.RouteHandler", services);
        }
        {
            Map<String, String> services = new HashMap<>(2);
            // The key must be passed to findImplementations exactly as written, since lookups
            // match the whole string.
            services.put("7dd44e02881b8beec03c99b08872754e", "com.meituan.banma.routeconfig.scanner.RouteCollector$$7dd44e02881b8beec03c99b08872754e");
            implementations.put("com.meituan.banma.routerconfig.processor.IRouteConfigCollector", services);
        }
        {
            // All four keys name the same class, so a null-key load for this interface calls
            // newInstance four times for it, once per key.
            Map<String, String> services = new HashMap<>(6);
            services.put("hideKeyboard", "com.meituan.mmp.lib.api.input.InputApi");
            services.put("insertInput", "com.meituan.mmp.lib.api.input.InputApi");
            services.put("removeInput", "com.meituan.mmp.lib.api.input.InputApi");
            services.put("updateInput", "com.meituan.mmp.lib.api.input.InputApi");
            implementations.put("com.meituan.mmp.lib.api.ActivityApi", services);
        }
        {
            Map<String, String> services = new HashMap<>(2);
            services.put("getAccountInfoSync", "com.meituan.mmp.lib.api.info.AppInfoModule");
            implementations.put("com.meituan.mmp.lib.api.ServiceApi", services);
        }
        {
            Map<String, String> services = new HashMap<>(2);
            services.put("mmp_external_auth_provider", "com.meituan.mmp.lib.api.auth.ExternalAuthProvider");
            implementations.put("com.meituan.mmp.lib.api.auth.IExternalAuthProvider", services);
        }
        {
            Map<String, String> services = new HashMap<>(2);
            services.put("msc_youxuan_ab", "com.meituan.msc.modules.router.GetYouXuanABConfig");
            implementations.put("com.meituan.msc.common.lib.IGetYouXuanABConfig", services);
        }
        {
            Map<String, String> services = new HashMap<>(2);
            services.put("mscPreloadBiz", "com.meituan.msc.modules.preload.MSCPreloadBizImpl");
            implementations.put("com.meituan.msc.common.lib.preload.IMSCPreloadBiz", services);
        }
        {
            Map<String, String> services = new HashMap<>(2);
            services.put("IMSCLibraryInterface", "com.meituan.msc.core.IMSCLibraryInterfaceImpl");
            implementations.put("com.meituan.msc.modules.manager.IMSCLibraryInterface", services);
        }
        {
            Map<String, String> services = new HashMap<>(3);
            services.put("mp-native", "com.meituan.msc.render.rn.MPRendererCreator");
            services.put("react-native", "com.meituan.msc.render.rn.RNRendererCreator");
            implementations.put("com.meituan.msc.modules.page.render.IRendererCreator", services);
        }
        {
            // A null or empty key for this interface asks for every class in this table in one
            // call, each through InstanceCreator. Any class that fails to create is reported and
            // left out of the list.
            Map<String, String> services = new HashMap<>(157);
            services.put("CipherApi", "com.meituan.msi.api.cipher.CipherApi");
            services.put("FileSystemManager", "com.meituan.msi.api.file.FileApi");
            services.put("MSIWebRenderCameraView", "com.meituan.msi.api.component.camera.WebRenderCameraView");
            services.put("PageResult", "com.meituan.msi.api.result.SetPageResultApi");
            services.put("Record", "com.meituan.msi.api.record.RecordApi");
            services.put("accelerometer", "com.meituan.msi.api.accelerometer.AccelerometerApi");
            services.put("accessibility", "com.meituan.msi.api.accessibility.AccessibilityApi");
            services.put("actionsheet", "com.meituan.msi.api.dialog.ActionSheetApi");
            services.put("addPhoneContact", "com.meituan.msi.api.contact.AddPhoneContactApi");
            services.put("addPinShortcutApi", "com.meituan.msi.api.shortcut.PinShortcutApi");
            services.put("address", "com.meituan.msi.api.address.ChooseAddress");
            services.put("alita", "com.meituan.msi.api.Alita.AlitaApi");
            services.put("audio", "com.meituan.msi.api.audio.AudioApi");
            services.put("audioDevice", "com.meituan.msi.api.audio.AudioDeviceChangeApi");
            services.put("authorize", "com.meituan.msi.api.authorize.AuthorizeApi");
            services.put("batterOptimizations", "com.meituan.msi.api.batteryinfo.BatteryOptimizationsApi");
            services.put("batteryinfo", "com.meituan.msi.api.batteryinfo.GetBatteryInfoApi");
            services.put("blue_msi_api", "com.meituan.android.common.aidata.msi.BlueMsiApi");
            services.put("bm_msi_bmOpen", "com.ellenia.aggregator.msi.api.open.BmOpenImpl");
            services.put("bm_msi_qyGetUserInfo", "com.ellenia.aggregator.msi.api.QYGetUserInfoApi");
            services.put("calendar", "com.meituan.msi.api.calendar.CalendarApi");
            services.put("canIUse", "com.meituan.msi.api.caniuse.CanIUseApi");
            services.put("captureScreen", "com.meituan.msi.api.capturescreen.CaptureScreenApi");
            services.put("chooseContact", "com.meituan.msi.api.contact.ChooseContactApi");
            services.put("cityPanel", "com.meituan.msi.api.city.PickCityApi");
            services.put("clipboard", "com.meituan.msi.api.clipboard.ClipboardApi");
            services.put("compass", "com.meituan.msi.api.compass.CompassApi");
            services.put("component_canvas", "com.meituan.msi.api.component.canvas.MsiCanvasViewApi");
            services.put("customSampling", "com.meituan.msi.api.report.CustomSamplingApi");
            services.put("devicemotion", "com.meituan.msi.api.devicemotion.DeviceMotionApi");
            services.put("download_new", "com.sankuai.meituan.kernel.net.msi.DownloadApi");
            services.put("fingerprint", "com.ellenia.aggregator.msi.api.GetRiskControlFingerprint");
            services.put("fingerprintData", "com.meituan.msi.api.fingerprint.DeviceFingerprintDataApi");
            services.put("fspRecord", "com.meituan.android.common.weaver.impl.msi.MSIBridge");
            services.put("getcachelocation", "com.meituan.msi.location.api.GetCacheLocation");
            services.put("gyroscope", "com.meituan.msi.api.gyroscope.GyroscopeApi");
            services.put("headSet", "com.meituan.msi.api.audio.HeadsetApi");
            services.put("hornApi", "com.meituan.msi.api.horn.HornApi");
            services.put("image", "com.meituan.msi.api.image.ImageApi");
            services.put("imbz_getAllAtMeInfoList", "com.meituan.banma.im_bz.service.msi.getallatmeinfolist.GetAllAtMeInfoList");
            services.put("imbz_getIMStandardUnreadCount", "com.meituan.banma.im_bz.service.msi.std.GetStdImUnreadCount");
            services.put("imbz_getOrderIMUnreadCount", "com.meituan.banma.im_bz.service.msi.getorderimunreadcount.GetOrderIMUnreadCount");
            services.put("imbz_getStarFireIMUnreadCount", "com.meituan.banma.im_bz.service.msi.sf.GetSFImUnreadCount");
            services.put("imbz_openImSession", "com.meituan.banma.im_bz.service.msi.openimsession.OpenIMSession");
            services.put("isAppsInstalled", "com.meituan.msi.api.appsinstalled.IsAppsInstalledApi");
            services.put("jumptolink", "com.meituan.msi.api.router.JumpToLink");
            services.put("location", "com.meituan.msi.api.location.LocationApi");
            services.put("logan", "com.meituan.msi.api.Logan.LoganAPI");
            services.put("mapComponent", "com.meituan.msi.lib.map.api.BaseMapApi");
            services.put("media", "com.meituan.msi.api.video.MediaAPI");
            services.put("mmpRouteMapping", "com.meituan.mmp.lib.config.RouteMappingModule");
            services.put("modal", "com.meituan.msi.api.dialog.ModalApi");
            services.put("mscRouteMapping", "com.meituan.msc.modules.api.RouteMappingModule");
            services.put("msc_FileProtocolApi", "com.meituan.msc.modules.api.msi.api.FileApi");
            services.put("msc_appInfo", "com.meituan.msc.modules.api.msi.api.AppInfoApi");
            services.put("msc_background", "com.meituan.msc.modules.api.msi.api.BackgroundApi");
            services.put("msc_component_cover_image_view", "com.meituan.msc.modules.api.msi.components.CoverImageApi");
            services.put("msc_component_cover_scroll_view", "com.meituan.msc.modules.api.msi.components.CoverScrollViewApi");
            services.put("msc_component_cover_view", "com.meituan.msc.modules.api.msi.components.CoverTextViewApi");
            services.put("msc_component_web_view", "com.meituan.msc.modules.api.msi.webview.WebViewComponentApi");
            services.put("msc_font_face", "com.meituan.msc.modules.api.msi.api.FontApi");
            services.put("msc_initialCache", "com.meituan.msc.modules.api.msi.api.InitialCacheApi");
            services.put("msc_keyboardApi", "com.meituan.msc.modules.api.msi.api.KeyboardApi");
            services.put("msc_menu_button", "com.meituan.msc.modules.api.MenuButton.MenuButtonApi");
            services.put("msc_miniprogram", "com.meituan.msc.modules.api.msi.navigation.MiniProgramApi");
            services.put("msc_navigation", "com.meituan.msc.modules.api.msi.navigation.NavigationApi");
            services.put("msc_navigation_bar", "com.meituan.msc.modules.api.msi.api.NavigationBarApi");
            services.put("msc_pageApi", "com.meituan.msc.modules.api.msi.api.BeforeUnloadApi");
            services.put("msc_pageScrollTo", "com.meituan.msc.modules.api.msi.api.ui.PageScrollApi");
            services.put("msc_preload", "com.meituan.msc.modules.api.msi.preload.PreloadApi");
            services.put("msc_pullDownRefresh", "com.meituan.msc.modules.api.msi.api.PullDownRefreshApi");
            services.put("msc_reportBizTagsApi", "com.meituan.msc.modules.api.msi.api.ReportBizTagsApi");
            services.put("msc_requestPrefetch", "com.meituan.msc.modules.api.network.RequestPrefetchApi");
            services.put("msc_sharemenu", "com.meituan.msc.modules.api.msi.api.ShareMenuApi");
            services.put("msc_tabbar", "com.meituan.msc.modules.api.msi.tabbar.TabBarApi");
            services.put("msc_transition", "com.meituan.msc.modules.api.msi.api.TransitionApi");
            services.put("msc_updateManagerApi", "com.meituan.msc.modules.api.msi.api.UpdateManagerApi");
            services.put("msi-keyboard", "com.meituan.msi.api.keyboard.KeyboardApi");
            services.put("msiSendSMS", "com.meituan.msi.api.sendmessage.SendSMSApi");
            services.put("msi_component_camera_api", "com.meituan.msi.api.component.camera.CameraApi");
            services.put("msi_component_input", "com.meituan.msi.api.component.input.InputApi");
            services.put("msi_component_textArea", "com.meituan.msi.api.component.textaera.TextAreaApi");
            services.put("msi_getCityById", "com.meituan.msi.api.city.GetCityByIdApi");
            services.put("msi_picker", "com.meituan.msi.api.component.picker.PickerApi");
            services.put("msi_process", "com.meituan.msi.api.process.ProcessApi");
            services.put("msi_publish_sub_event", "com.meituan.msi.api.event.PublishSubApi");
            services.put("mtGetLocationFingerprint", "com.meituan.msi.location.api.LocationFingerprintApi");
            services.put("network", "com.meituan.msi.api.network.NetworkTypeApi");
            services.put("network.ip", "com.meituan.msi.api.network.GetLocalIPAddressAPI");
            services.put("network.status", "com.meituan.msi.api.network.GetNetworkStatusAPI");
            services.put("openwxminiprogram", "com.meituan.msi.api.router.OpenWxMiniProgram");
            services.put("phoneCall", "com.meituan.msi.api.phonecall.MakePhoneCallApi");
            services.put("qy_scancode", "com.ellenia.aggregator.msi.api.GetScanCodeApi");
            services.put("report", "com.meituan.msi.api.report.ReportApi");
            services.put("reportMsi", "com.meituan.msi.api.report.ReportMSIMetricsApi");
            services.put("request_new", "com.sankuai.meituan.kernel.net.msi.RequestApi");
            services.put("schema", "com.meituan.msi.api.schema.OpenLinkApi");
            services.put("screen", "com.meituan.msi.api.screen.ScreenApi");
            services.put("setting", "com.meituan.msi.api.setting.SettingApi");
            services.put("share", "com.ellenia.aggregator.msi.api.share.MTShare");
            services.put("sharedStorage", "com.meituan.msi.api.sharedstorage.SharedStorageApi");
            services.put("sound", "com.meituan.msi.api.audio.SoundApi");
            services.put("speech_base_biz_adaptor", "com.meituan.ai.speech.fusetts.msi.TTSMsiExtendApi");
            services.put("statusBar", "com.meituan.msi.api.systemui.statusbar.StatusBarApi");
            services.put("storage", "com.meituan.msi.api.storage.StorageApi");
            services.put("systemInfo", "com.meituan.msi.api.systeminfo.SystemInfoApi");
            services.put("tabbar", "com.meituan.mmp.lib.msi.tabbar.TabBarApi");
            services.put("time", "com.meituan.msi.api.time.TimeApi");
            services.put("toast", "com.meituan.msi.api.toast.ToastApi");
            services.put("tte_base_biz_adaptor", "com.sankuai.meituan.tte.msi.BaseBizAdaptorImpl");
            services.put("upload_new", "com.sankuai.meituan.kernel.net.msi.UploadApi");
            services.put("vibrate", "com.meituan.msi.api.vibrate.VibrateApi");
            services.put("video", "com.meituan.msi.api.video.VideoApi");
            services.put("webSocket_new", "com.sankuai.meituan.kernel.net.msi.WebSocketApi");
            services.put("wifi", "com.meituan.msi.api.wifi.WifiApi");
            services.put("wxauthinfo", "com.ellenia.aggregator.msi.api.GetWXAuthInfo");
            services.put("xm_msi_bridge", "com.sankuai.xm.im.bridge.msi.MSIBridge");
            implementations.put("com.meituan.msi.api.IMsiApi", services);
        }
        {
            Map<String, String> services = new HashMap<>(2);
            services.put("msi_location_loader_creator", "com.meituan.msi.location.MSILocationLoader");
            implementations.put("com.meituan.msi.api.location.MsiLocationLoaderCreator", services);
        }
        {
            Map<String, String> services = new HashMap<>(6);
            services.put("MSICanvas", "com.meituan.msi.api.component.canvas.MsiNativeCanvas");
            services.put("MSIInput", "com.meituan.msi.api.component.input.Input");
            services.put("MSINativeRenderCameraView", "com.meituan.msi.api.component.camera.NativeRenderCameraView");
            services.put("MSITextArea", "com.meituan.msi.api.component.textaera.TextArea");
            implementations.put("com.meituan.msi.component.IMsiComponent", services);
        }
        {
            Map<String, String> services = new HashMap<>(2);
            services.put("mmp_msi_dynamic_config", "com.meituan.mmp.lib.msi.MMPDynamicConfig");
            implementations.put("com.meituan.msi.context.IContainerDynamicConfig", services);
        }
        {
            Map<String, String> services = new HashMap<>(3);
            services.put("onScreenCapture", "com.meituan.msi.module.OnScreenCaptureEvent");
            services.put("onWindowChanged", "com.meituan.msi.module.OnWindowInfoChangedEvent");
            implementations.put("com.meituan.msi.module.ApiModule", services);
        }
        {
            Map<String, String> services = new HashMap<>(2);
            services.put("passport.check.logout.service", "com.meituan.passport.moduleinterface.CheckLogoutServiceProviderImpl");
            implementations.put("com.meituan.passport.api.CheckLogoutServiceProvider", services);
        }
        {
            Map<String, String> services = new HashMap<>(2);
            services.put("passport.status.debug", "com.meituan.passport.moduleinterface.PassportProviderImpl");
            implementations.put("com.meituan.passport.api.IPassportProvider", services);
        }
        {
            Map<String, String> services = new HashMap<>(2);
            services.put("passport.exchange.report", "com.meituan.passport.moduleinterface.ReportExChangeLoginImpl");
            implementations.put("com.meituan.passport.api.ReportExChangeLoginProvider", services);
        }
        {
            Map<String, String> services = new HashMap<>(2);
            services.put("passport.oauthlogin", "com.meituan.passport.oauthlogin.moduleinterface.OAuthModuleInterface");
            implementations.put("com.meituan.passport.interfaces.OAuthProvider", services);
        }
        {
            Map<String, String> services = new HashMap<>(3);
            services.put("msc", "com.meituan.android.mercury.msc.adaptor.core.MSCAdaptorPreload");
            services.put("titansx", "com.dianping.titans.offline.predownload.OfflinePreDownload");
            implementations.put("com.sankuai.meituan.ipredownload.IPreDownload", services);
        }
        {
            Map<String, String> services = new HashMap<>(2);
            services.put("ddd", "com.meituan.met.mercury.load.preload.DDLoaderPreload");
            implementations.put("com.sankuai.meituan.ipredownload.IPreDownloadDDD", services);
        }
        {
            Map<String, String> services = new HashMap<>(2);
            services.put("kernel", "com.sankuai.meituan.kernel.net.impl.INetFactoryImpl");
            implementations.put("com.sankuai.meituan.kernel.net.INetFactory", services);
        }
        {
            Map<String, String> services = new HashMap<>(2);
            services.put("skyeye", "com.sankuai.meituan.skyeye.library.core.SkyeyeMonitorImpl");
            implementations.put("com.sankuai.meituan.skyeye.library.core.ISkyeyeMonitor", services);
        }
        {
            // "ffp.record" also appears in the BaseJsHandler table with a different class. Because
            // each interface has its own table, the two keys do not collide.
            Map<String, String> services = new HashMap<>(2);
            services.put("ffp.record", "com.meituan.android.common.weaver.impl.knb.FFPJsHandler");
            implementations.put("com.sankuai.titans.protocol.jsbridge.AbsJsHandler", services);
        }
        {
            Map<String, String> services = new HashMap<>(2);
            services.put("knb-web-bridge-delegate", "com.dianping.titans.js.jshandler.DelegateHandlerFactory");
            implementations.put("com.sankuai.titans.protocol.jsbridge.IKnbWebBridgeDelegate", services);
        }
    }

    private static void registerPlaceholders() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 7456399)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 7456399);
            return;
        }
        // Runs after registerBuiltinServices and replaces any earlier placeholder map. Both names
        // below also appear as implementation classes above, under ILightBlue and INetFactory.
        placeholders = new HashMap<>(3);
        // The value is the Void class object itself, not an instance of it.
        placeholders.put("com.meituan.android.common.aidata.lightblue.LightBlueImpl", Void.class);
        placeholders.put("com.sankuai.meituan.kernel.net.impl.INetFactoryImpl", Void.class);
    }
}
