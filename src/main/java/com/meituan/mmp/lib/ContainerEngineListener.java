/*
 * Turns engine loading callbacks for one ContainerController into controller state changes,
 * launch-trace entries and follow-up work. Package preparation and service readiness each run in
 * two stages: the callback records tracing and checks on the calling thread, then hands a runnable
 * to TaskExecutor that calls the matching static run method. The two run methods share the
 * pending-route rule: each handles a pending route only when the other side's flag (service
 * initialized or packages prepared) is already set, so whichever finishes second does it. Both run
 * methods and onPackageLoadSuccess end by calling checkReady, and load errors split on whether the
 * controller has already started.
 */
package com.meituan.mmp.lib;

import com.meituan.mmp.lib.engine.EngineCallback;
import com.meituan.mmp.lib.devtools.DevToolsManager;
import com.meituan.mmp.lib.engine.PackagePreparer;
import com.meituan.mmp.lib.executor.TaskExecutor;
import com.meituan.mmp.lib.trace.TraceLogger;
import com.meituan.mmp.lib.trace.TraceManager;
import com.meituan.mmp.lib.update.MMPAppProp;
import com.meituan.mmp.lib.update.MMPPackageInfo;
import com.meituan.mmp.lib.utils.CollectionUtils;
import com.meituan.mmp.lib.utils.JsonUtils;
import com.meituan.mmp.lib.mp.MpChecker;
import com.meituan.mmp.main.LaunchTracer;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ContainerEngineListener extends EngineCallback {
    public final ContainerController controller;

    public ContainerEngineListener(ContainerController controller) {
        this.controller = controller;
    }

    @Override
    public void onAppPropUpdated(MMPAppProp appProp) {
        // The profiler step is recorded only while MpChecker reports it is not enabled.
        if (!MpChecker.isEnabled()) {
            ContainerController.getProfiler().record(ContainerController.appPropUpdatedStep);
        }
        TraceLogger.info("ContainerController", "onAppPropUpdated");
        //添加isFusion字段
        final Map<String, Object> status = controller.engine.getLoader().getLaunchInfo();
        // Map.get gives null when the loader's launch info has no isFusion key, and that null is
        // stored as the extra.
        controller.launchTrace.putExtra("isFusion", status.get("isFusion"));
        controller.applyAppProp(appProp);
    }

    @Override
    public void onAllPackagePrepared(final List<MMPPackageInfo> packageInfoList) {
        if (!MpChecker.isEnabled()) {
            ContainerController.getProfiler().record(ContainerController.packagePreparedStep);
        }
        TraceLogger.info("ContainerController", "onAllPackagePrepared");
        // The check result is stored on the controller before any tracing or posting, so later
        // steps can read it.
        controller.packageCheckResult = PackagePreparer.checkPackages(ContainerController.getAppProp(controller), packageInfoList);

        //添加包下载状态 和检查更新状态
        final Map<String, Object> status = controller.engine.getLoader().getLaunchInfo();
        controller.launchTrace.putExtra("needDownloadPackages", status.get("needDownloadPackages"));
        controller.launchTrace.putExtra("checkUpdateMode", status.get("checkUpdateMode"));

        controller.launchTrace.markPoint("mmp.launch.point.prepare.files");

        PackagePreparer.reportPackages(controller.launchTrace, ContainerController.getAppProp(controller), packageInfoList);

        // Both pageHost and its tracker are checked, because the mark is optional when no page
        // host exists yet.
        if (controller.pageHost != null && controller.pageHost.tracker != null) {
            controller.pageHost.tracker.mark("PostMsg2M_Page");
        }

        // The rest of the work is deferred through TaskExecutor.post and runs in
        // runOnAllPackagePrepared with the same list.
        TaskExecutor.post(PackagesPreparedRunnable.create(this, packageInfoList));
    }

    public static void runOnAllPackagePrepared(final ContainerEngineListener listener,
                                               final List<MMPPackageInfo> packageInfoList) {
        TraceLogger.debug("ContainerController", "onAllPackagePrepared run");
        LaunchTracer.begin("onAllPackagePrepared");
        ContainerController.setLoading(listener.controller, true);
        // An empty list or a null first entry counts as the main package being loaded, so no later
        // onPackageLoadSuccess is needed to set that flag.
        if (CollectionUtils.isEmpty(packageInfoList) || packageInfoList.get(0) == null) {
            ContainerController.setMainPackageLoaded(listener.controller, true);
        }
        if (listener.controller.isDevMode() || DebugHelper.isDebugEnabled()) {
            if (DevToolsManager.getInstance() != null) {
                listener.controller.devTools = DevToolsManager.getInstance().createDevTools();
                // The bridge receives the same reference even when createDevTools returns null,
                // which is why attach is guarded separately.
                listener.controller.devToolsBridge.devTools = listener.controller.devTools;
                if (listener.controller.devTools != null) {
                    listener.controller.devTools.attach(listener.controller.getAppContext(), listener.controller.debugInfo, true);
                }
            }
        }

        // If the service is not initialized yet, the route stays pending and runOnServiceReady
        // handles it later.
        if (ContainerController.hasPendingRoute(listener.controller) && listener.controller.appServiceInitialized) {
            ContainerController.handlePendingRoute(listener.controller);
        }
        ContainerController.checkReady(listener.controller);

        if (!listener.controller.appLoaded) {
            // The app service is loaded only once; a set appLoaded flag skips this.
            ContainerController.loadAppService(listener.controller);
        }

        //日志信息
        if (ContainerController.getAppProp(listener.controller) != null) {
            TraceManager.getInstance().setAppInfo(ContainerController.getAppProp(listener.controller).appid, ContainerController.getAppProp(listener.controller).version);
        }
        LaunchTracer.end();
    }

    @Override
    public void onServiceReadyToAppRoute() {
        // The load.service duration ends here only if packages are prepared and the main package
        // is loaded; otherwise onPackageLoadSuccess ends it once the service is initialized.
        controller.launchTrace.beginDuration("mmp.launch.duration.service.ready.to.app.route");
        if (ContainerController.isPackagePrepared(controller) && ContainerController.isMainPackageLoaded(controller)) {
            controller.launchTrace.endDuration("mmp.launch.duration.load.service");
        }
        // Unlike the package path, this uses TaskExecutor.execute rather than post.
        TaskExecutor.execute(ServiceReadyRunnable.create(this));
    }

    public static void runOnServiceReady(final ContainerEngineListener listener) {
        TraceLogger.info("ContainerController", "onServiceReady() run");
        // The flag is set before anything else so the pending-route check in
        // runOnAllPackagePrepared sees it.
        listener.controller.appServiceInitialized = true;
        if (ContainerController.hasPendingRoute(listener.controller) && ContainerController.isPackagePrepared(listener.controller)) {
            ContainerController.handlePendingRoute(listener.controller);
        }
        if (listener.controller.isWidgetMode) {
            // The service id is "as_" followed by the service context's hash code and is sent to
            // the widget bridge before startWidget.
            final JSONObject params = JsonUtils.build("appServiceId", "as_" + listener.controller.serviceContext.hashCode());
            ContainerController.getWidgetBridge(listener.controller).notifyServiceReady(params);
            listener.controller.startWidget();
        } else {
            listener.controller.startPage();
        }
        ContainerController.checkReady(listener.controller);
    }

    @Override
    public void onPackageLoadSuccess(MMPPackageInfo pkg, boolean isAllPkgReady) {
        TraceLogger.debug("ContainerController", "onPackageLoadSuccess: " + pkg.name);
        // Only the first main-package load with every package ready acts; other packages, or a
        // main package loaded while others are pending, are only logged.
        if (pkg.isMainPackage() && isAllPkgReady && !ContainerController.isMainPackageLoaded(controller)) {
            ContainerController.setMainPackageLoaded(controller, true);
            if (ContainerController.isMainPackageLoaded(controller) && ContainerController.isPackagePrepared(controller) && controller.appServiceInitialized) {
                controller.launchTrace.endDuration("mmp.launch.duration.load.service");
            }
            ContainerController.checkReady(controller);
        }
    }

    @Override
    public void onLoadError(int errorCode, String errorMsg, Exception exception) {
        ContainerController.markLoadFailed(controller);
        // Once the controller has started, an error is reported; before that, it fails the whole
        // launch with the exception.
        if (controller.hasStarted()) {
            controller.reportError(errorCode, errorMsg);
        } else {
            controller.failLaunch(errorCode, errorMsg, exception);
        }
    }

}
