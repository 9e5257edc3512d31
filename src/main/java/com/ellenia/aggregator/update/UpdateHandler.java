/*
 * Runs an in-app update through one shared instance. showUpdateDialog stores the update info,
 * force flag and a weak activity reference, then shows a dialog whose buttons call back through
 * small listener classes and the static bridges at the end. Confirming checks storage-write
 * permission and enqueues the APK download; its callbacks show and update a progress dialog, then
 * compare the downloaded package's first signature with the app's own before opening the
 * installer. Most failures report to UpdateMonitor and open the download URL in a browser three
 * seconds later. On forced updates, the installer or browser launch is followed by a delayed
 * System.exit.
 */
package com.ellenia.aggregator.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.ellenia.aggregator.R;
import com.ellenia.aggregator.monitor.MonitorReporter;
import com.ellenia.aggregator.monitor.UpdateMonitor;
import com.ellenia.aggregator.permission.PermissionUtil;
import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.ui.dialog.CommonContentDialog;
import com.ellenia.aggregator.ui.dialog.CommonProgressDialog;
import com.ellenia.aggregator.update.bean.UpdateInfo;
import com.ellenia.aggregator.utils.AppLogger;
import com.ellenia.aggregator.utils.SystemUtils;
import com.ellenia.aggregator.utils.ToastUtils;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.android.privacy.interfaces.PrivacyContentResolver;
import com.meituan.android.time.SntpClock;
import com.meituan.banma.base.common.utils.FileUriUtils;
import com.meituan.banma.databoard.DataBoard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 应用更新处理类
 */
public class UpdateHandler {

    /**
     * Handed with a per-method id to every PatchProxy.isSupport check below; when a check
     * succeeds, PatchProxy.accessDispatch handles the call and that method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 单例持有者 */
    public static final class InstanceHolder {
        /**
         * Holder idiom: the instance is created when getInstance first touches InstanceHolder, and
         * JVM class initialization makes that creation happen once even with concurrent callers.
         */
        public static final UpdateHandler INSTANCE = new UpdateHandler();
    }

    /**
     * Weak so the long-lived singleton does not keep the activity alive; set by showUpdateDialog,
     * cleared by releaseActivity and read when the progress dialog is built.
     */
    public WeakReference<Activity> activityRef;

    /**
     * Non-null only between showProgressDialog and dismissProgressDialog; updateProgress does
     * nothing while it is null.
     */
    public CommonProgressDialog progressDialog;

    /**
     * Read by the download, install, progress and browser steps, so showUpdateDialog must have run
     * before startDownload is called.
     */
    public UpdateInfo updateInfo;

    /**
     * Only forwarded to the download queue; the dialogs and the exit scheduling check
     * updateInfo.getForceUpdate() == 1 instead.
     */
    public boolean isForced;

    /**
     * Task id recorded in onStart and used by interruptDownload to cancel that download.
     */
    public long downloadId;

    private UpdateHandler() {
    }

    public static UpdateHandler getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 13487127)) {
            return (UpdateHandler) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 13487127);
        }

        return InstanceHolder.INSTANCE;
    }

    /**
     * 显示更新对话框
     *
     * @param activity 基础Activity
     * @param updateInfo 更新信息
     * @param isForced 是否强制更新
     */
    public void showUpdateDialog(Activity activity, UpdateInfo updateInfo, boolean isForced) {
        // The boolean is boxed as a Byte of 1 or 0 so it can travel in the Object[] argument
        // array.
        Object[] objArr = {activity, updateInfo, new Byte(isForced ? (byte)1 : (byte)0)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13678569)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13678569);
            return;
        }

        // A null update returns before any field changes, so the earlier update's state stays in
        // place and nothing is reported.
        if (updateInfo == null) {
            return;
        }

        // Stored before the dialog appears because the button listeners and later download
        // callbacks read these fields from this instance.
        this.isForced = isForced;
        this.updateInfo = updateInfo;

        activityRef = new WeakReference<>(activity);

        // The update button is always present; the later button is passed as null when
        // getForceUpdate() is 1, so a forced update offers only the update choice.
        new CommonContentDialog().setContent(activity, activity.getString(R.string.update_title),
                "V" + updateInfo.appVersion,
                updateInfo.getDescription(),
                new Pair<CharSequence, View.OnClickListener>(activity.getString(R.string.update_update),
                        new ConfirmClickListener(this, activity)),
                updateInfo.getForceUpdate() == 1 ? null
                        : new Pair<CharSequence, View.OnClickListener>(activity.getString(R.string.update_later),
                        new CancelClickListener(this)))
                .showByClassName();

        // The info is saved to the monitor before the show status is reported.
        UpdateMonitor.saveUpdateInfo(updateInfo);
        UpdateMonitor.reportStatus("show");
    }

    /**
     * 点击更新事件
     *
     * @param activity 基础Activity
     * @param v 控件视图
     */
    private void onConfirmClicked(Activity activity, View v) {
        if (PatchProxy.isSupport(new Object[]{activity, v}, this, changeQuickRedirect, 6576561)) {
            PatchProxy.accessDispatch(new Object[]{activity, v}, this, changeQuickRedirect, 6576561);
            return;
        }

        // Confirm is reported before any permission check, so it is counted even when the download
        // never starts.
        UpdateMonitor.reportStatus("confirm");

        checkPermissionAndDownload(activity);
    }

    /**
     * 点击下次再说事件
     *
     * @param v 控件视图
     */
    private void onCancelClicked(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 14062944)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 14062944);
            return;
        }

        // The flow ends here, so the weak activity reference is dropped; a new showUpdateDialog
        // call sets it again.
        releaseActivity();

        UpdateMonitor.reportStatus("cancel");
    }

    /**
     * 校验写权限，并通过权限校验之后执行下载
     */
    private void checkPermissionAndDownload(final Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 5090068)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 5090068);
            return;
        }

        // With write permission already granted, the download starts without any prompt.
        if (PermissionUtil.hasPermission(activity,
                "Storage.write",
                "YOUR_PRIVACY_TOKEN")) {
            startDownload(activity);

        } else {
            // 限制弹写权限的频率
            long now = SntpClock.currentTimeMillis();
            long lastRequestTime = DataBoard.getInstance().
                    getLong("sp_last_request_storage_write_permission_time_stamp", 0L);
            // Prompts at most once per 172,800,000 ms (48 hours); Math.abs measures the gap
            // whichever way the clock moved. Example: a last request 10 hours ago gives
            // 36,000,000, below the limit, so the browser branch runs; a stored 0 from a first run
            // passes.
            if (Math.abs(now - lastRequestTime) >= 172800000L) {

                // The time is stored before the prompt, so the window starts whether the user
                // grants or denies.
                DataBoard.getInstance().
                        putLocal("sp_last_request_storage_write_permission_time_stamp", Long.valueOf(now));

                // Granted starts the download; denied opens the browser at once, without the
                // three-second delay, and reports the refusal.
                PermissionUtil.requestPermission(activity,
                        "Storage.write",
                        "YOUR_PRIVACY_TOKEN",
                        new PermissionUtil.PermissionCallback() {
                            @Override
                            public void onGranted(int requestCode) {
                                startDownload(activity);
                            }

                            @Override
                            public void onDenied(int requestCode) {
                                openBrowser();

                                UpdateMonitor.reportFail("权限申请拒绝", "");
                            }
                        });

            } else {
                // Inside the window the user is not asked again; the browser opens directly.
                openBrowser();

                UpdateMonitor.reportFail("权限申请受限", "");
            }
        }
    }

    /**
     * 开始下载
     */
    public void startDownload(final Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 2570667)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 2570667);
            return;
        }

        // 判断有没有SD卡
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Without mounted external storage no download is attempted and the delayed browser
            // fallback runs.
            UpdateMonitor.reportFail("找不到SD卡", "");

            fallbackToWebsite();
            return;
        }

        // 监控：下载开始
        final long startTime = MonitorReporter.getCurrentTime();
        // startTime, taken before enqueueing, is the base for the duration reported in onSuccess.
        UpdateMonitor.reportStatus("downloadStart");

        // 创建下载任务
        OrderChatTask.DownloadRequest request = new OrderChatTask.DownloadRequest(Uri.parse(updateInfo.getDownloadUrl()),
                new OrderChatTask.ChatTaskCallback() {
                    // downloadId is assigned before the progress dialog appears, so its cancel
                    // button already has the id to cancel.
                    @Override
                    public void onStart(long taskId) {
                        // 记录taskId，弹出下载进度对话框
                        downloadId = taskId;
                        showProgressDialog(updateInfo);
                    }

                    // finished and total pass straight to updateProgress, which turns them into a
                    // percentage and megabytes.
                    @Override
                    public void onProgress(long taskId, int finished, int total) {
                        // 更新下载进度对话框数据
                        updateProgress(finished, total);
                    }

                    // Success path: dismiss the dialog, resolve the reported content URI to a file
                    // path, check the signature, then install or fall back.
                    @SuppressLint("PackageManagerGetSignatures")
                    @Override
                    public void onSuccess(long taskId, String contentUri) {
                        // 监控：下载结束
                        long duration = MonitorReporter.getCurrentTime() - startTime;
                        UpdateMonitor.reportEvent("downloadSuccess", "", "", duration);

                        // 消失下载进度对话框
                        dismissProgressDialog();

                        String apkPath = null;
                        // A null content URI leaves apkPath null, so verification is skipped and
                        // the fallback runs.
                        if (contentUri != null) {
                            Uri uri = Uri.parse(contentUri);
                            apkPath = getPathFromUri(activity, uri);
                        }

                        // 校验下载的安装包签名信息
                        boolean signatureVerified = false;
                        // The package passes only when both signature arrays are non-null and
                        // non-empty and their first entries are equal. Any exception, including
                        // the dereference of a null getPackageArchiveInfo result for an unreadable
                        // file, is logged and leaves signatureVerified false.
                        try {
                            if (!TextUtils.isEmpty(apkPath)) {

                                PackageManager pm = activity.getPackageManager();

                                Signature[] apkSig = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES)
                                        .signatures;

                                Signature[] appSig = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES)
                                        .signatures;

                                if (appSig != null && apkSig != null
                                        && appSig.length > 0 && apkSig.length > 0
                                        && appSig[0].equals(apkSig[0])) {
                                    signatureVerified = true;
                                }
                            }

                        } catch (Exception e) {
                            AppLogger.error("UpdateHandler", e);
                        }

                        // An unverified package is never installed; the failure is reported and
                        // the browser fallback runs.
                        if (!signatureVerified) {
                            UpdateMonitor.reportFail("安装包校验失败", "");

                            fallbackToWebsite();
                        } else {
                            installApk(activity, apkPath);
                        }
                    }

                    // Timeout and failure both close the dialog and fall back; failure also
                    // reports the error code as text.
                    @Override
                    public void onTimeout(long taskId) {
                        // 消失下载进度对话框
                        dismissProgressDialog();

                        UpdateMonitor.reportFail("安装包下载超时", "");

                        fallbackToWebsite();
                    }

                    @Override
                    public void onFailed(long taskId, int errorCode) {
                        // 消失下载进度对话框
                        dismissProgressDialog();

                        // 监控：下载失败
                        UpdateMonitor.reportFail("安装包下载失败", String.valueOf(errorCode));

                        fallbackToWebsite();
                    }
                }).setNotificationVisible(true).setVisibleInDownloadsUi(false);

        // The request shows a notification but is hidden from the downloads UI; both the numeric
        // force value and the isForced flag go to the queue.
        OrderChatTask.getInstance(activity).enqueue(request, updateInfo.getForceUpdate(), isForced);
    }

    /**
     * 从Uri中获取安装包路径
     *
     * @param context 上下文
     * @param uri     安装包Uri
     * @return 安装包路径
     */
    private String getPathFromUri(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, 2518188)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, 2518188);
        }

        // Stays null for schemes other than file and content, and when the content lookup finds
        // nothing.
        String path = null;
        String type = uri.getScheme();

        if (type.equals("file")) {
            // For file URIs the decoded scheme-specific part is taken as the path.
            path = uri.getSchemeSpecificPart();
        } else if (type.equals("content")) {

            // For content URIs the _data column of the first row is read through the
            // privacy-wrapped resolver.
            String[] projection = {"_data"};

            // 调用隐私接口，增加隐私管控
            PrivacyContentResolver cr = Privacy.createContentResolver(context, "YOUR_PRIVACY_TOKEN");

            Cursor c = null;
            // A null resolver means no query, so c stays null and so does the path.
            if (cr != null) {
                c = cr.query(uri, projection, null, null, null);

            }

            // An empty cursor leaves path null; lookup errors are logged, and finally closes the
            // cursor in every case.
            if (c != null) {
                try {
                    if (c.moveToFirst()) {
                        int column_index = c.getColumnIndexOrThrow("_data");
                        path = c.getString(column_index);
                    }
                } catch (Exception e) {
                    AppLogger.error("UpdateHandler", e);
                } finally {
                    c.close();
                }
            }
        }

        return path;
    }

    /**
     * 安装下载好的安装包
     *
     * @param context 上下文
     * @param apkPath 安装包路径
     */
    private void installApk(Context context, String apkPath) {
        if (PatchProxy.isSupport(new Object[]{context, apkPath}, this, changeQuickRedirect, 1714055)) {
            PatchProxy.accessDispatch(new Object[]{context, apkPath}, this, changeQuickRedirect, 1714055);
            return;
        }

        File file = null;
        // A null or empty path leaves file null, which leads to the not-found branch.
        if (!TextUtils.isEmpty(apkPath)) {
            file = new File(apkPath);
        }

        if (file != null && file.exists()) {
            try {
                Intent intent = new Intent();
                // NEW_TASK lets the installer start from a context that is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.intent.action.VIEW");
                // The file is wrapped by FileUriUtils.getUriForFile and tagged with the APK MIME
                // type so the system installer handles it.
                intent.setDataAndType(FileUriUtils.getUriForFile(context, file), "application/vnd.android.package-archive");
                intent.addFlags(1);
                context.startActivity(intent);

                // 杀死应用，让用户安装新版
                if (updateInfo.getForceUpdate() == 1) {
                    // Forced update: the process exits 500 ms after the installer is launched.
                    SystemUtils.getMainHandler().postDelayed(ExitProcessRunnable.INSTANCE, 500);
                }

                UpdateMonitor.reportStatus("install");
            } catch (Exception e) {
                // 安装失败，让用户手动安装
                AppLogger.error("UpdateHandler", e);

                // When the installer cannot be started the user is told to install from the
                // downloads directory; forced updates still exit, after 3000 ms.
                ToastUtils.showToastForApp("对不起，安装失败，请在手机下载目录下安装", true);

                // 杀死应用，让用户安装新版
                if (updateInfo.getForceUpdate() == 1) {
                    SystemUtils.getMainHandler().postDelayed(ExitProcessLaterRunnable.INSTANCE, 3000);
                }
            }

        } else {
            // A missing file is reported and the browser fallback runs.
            UpdateMonitor.reportFail("找不到安装文件", "");

            fallbackToWebsite();
        }
    }

    private static void exitProcess() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 9585429)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 9585429);
            return;
        }

        System.exit(0);
    }

    private static void exitProcessLater() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 16742269)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 16742269);
            return;
        }

        System.exit(0);
    }

    /**
     * 提示升级失败，3秒后跳转到浏览器下载
     */
    private void fallbackToWebsite() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11633675)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11633675);
            return;
        }

        // The toast appears at once; openBrowser runs 3000 ms later on the main handler through
        // BrowserFallbackRunnable.
        ToastUtils.showToastForApp("升级失败，3秒后将跳转至官网下载页面，请在浏览器中完成最新版本安装升级~", true);

        // 3s后跳转到浏览器进行下载更新
        SystemUtils.getMainHandler().postDelayed(new BrowserFallbackRunnable(this), 3000);
    }

    private void openBrowser() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16607047)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16607047);
            return;
        }
        try {
            // Uses the application context, so it works after releaseActivity; NEW_TASK is
            // required when starting an activity from a non-activity context.
            Uri uri = Uri.parse(updateInfo.getDownloadUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppState.getAppContext().startActivity(intent);

            // 杀死应用，让用户安装新版
            if (updateInfo.getForceUpdate() == 1) {
                // Forced update: exit is scheduled 500 ms after the browser starts. If
                // startActivity throws, the exit and the browser report are skipped and only the
                // log remains.
                SystemUtils.getMainHandler().postDelayed(ExitProcessNowRunnable.INSTANCE, 500);
            }

            UpdateMonitor.reportStatus("browser");
        } catch (Exception e) {
            AppLogger.error("UpdateHandler", e);
        }
    }

    private static void exitProcessNow() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 9364412)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 9364412);
            return;
        }

        System.exit(0);
    }

    /**
     * 更新进度对话框数据
     *
     * @param progress 下载进度
     * @param total    下载总计
     */
    private void updateProgress(int progress, int total) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(progress), Integer.valueOf(total)}, this, changeQuickRedirect, 6011784)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(progress), Integer.valueOf(total)}, this, changeQuickRedirect, 6011784);
            return;
        }

        // Progress arriving after the dialog is dismissed is dropped here.
        if (progressDialog != null) {
            // 单位：兆
            float fin = Math.round(progress * 1.0f / 1024 / 1024 * 1000f) / 1000f;
            float max = Math.round(total * 1.0f / 1024 / 1024 * 100f) / 100f;
            // With total 0 the float division gives NaN or infinity, which the int cast turns into
            // 0 or Integer.MAX_VALUE.
            progressDialog.updateProgress((int) (progress / (float) total * 100), fin, max);
        }
    }

    /**
     * 显示更新进度对话框
     *
     * @param updateInfo 更新信息
     */
    private void showProgressDialog(UpdateInfo updateInfo) {
        if (PatchProxy.isSupport(new Object[]{updateInfo}, this, changeQuickRedirect, 12346830)) {
            PatchProxy.accessDispatch(new Object[]{updateInfo}, this, changeQuickRedirect, 12346830);
            return;
        }

        // The forced layout is chosen from updateInfo's value, not from the isForced field.
        final boolean isForce = updateInfo.getForceUpdate() == 1;
        // The activity comes from the weak reference set in showUpdateDialog.
        final Activity activity = activityRef.get();

        // 展示下载进度弹窗
        if (isForce) {
            // 强制更新：不提供“后台下载”、“取消”按钮
            progressDialog = new CommonProgressDialog().setButtons(activity, activity.getString(R.string.update_updating),
                    "V" + updateInfo.appVersion, null, null);

            // 当为强更时，点击空白处无效
            progressDialog.setCancelable(false);

        } else {
            // 非强制更新：提供“后台下载”、“取消”按钮
            progressDialog = new CommonProgressDialog().setButtons(activity, activity.getString(R.string.update_updating),
                    "V" + updateInfo.appVersion,
                    new Pair<CharSequence, View.OnClickListener>(activity.getString(R.string.download_background),
                            IgnoreClickListener.INSTANCE),
                    new Pair<CharSequence, View.OnClickListener>("    " + "取消" + "    ",
                            new InterruptClickListener(this, activity)));
        }

        // The forced dialog has no buttons and cannot be cancelled by tapping outside; the other
        // has a background button that does no work and a cancel button that interrupts the
        // download. Either one is stored in progressDialog before it is shown.
        progressDialog.showByClassName();
    }

    /**
     * 中断下载事件
     */
    private void interruptDownload(Activity activity, View v) {
        if (PatchProxy.isSupport(new Object[]{activity, v}, this, changeQuickRedirect, 8872484)) {
            PatchProxy.accessDispatch(new Object[]{activity, v}, this, changeQuickRedirect, 8872484);
            return;
        }

        // Cancels by the id recorded in onStart, then reports interrupt.
        OrderChatTask.getInstance(activity).cancel(downloadId, true);

        UpdateMonitor.reportStatus("interrupt");
    }

    /**
     * 消失下载进度对话框
     */
    private void dismissProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7705627)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7705627);
            return;
        }

        // Nulling the field after dismissing makes repeat calls harmless and stops later progress
        // updates.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 释放Activity引用
     */
    public void releaseActivity() {
        // Clears only the activity reference; updateInfo and the other fields keep their values.
        activityRef = null;
    }

    // ===== 各个监听事件 ===== //

    /**
     * 后台下载点击事件，什么也不执行
     */
    private static void ignoreView(View view) {
        // Only the patch check; with no patch the click does nothing.
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, 3674558)) {
            PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, 3674558);
            return;
        }

    }

    // 以下静态方法供同包的监听器和任务类调用

    public static void onIgnoredClick(View view) {
        // Each bridge passes its arguments unchanged to the matching private method; the instance
        // bridges use the handler stored in the listener or runnable, not getInstance().
        ignoreView(view);
    }

    public static void onConfirmClicked(UpdateHandler handler, Activity activity, View view) {
        handler.onConfirmClicked(activity, view);
    }

    public static void onCancelClicked(UpdateHandler handler, View view) {
        handler.onCancelClicked(view);
    }

    public static void interruptDownload(UpdateHandler handler, Activity activity, View view) {
        handler.interruptDownload(activity, view);
    }

    /**
     * The three exit bridges reach bodies that each call System.exit(0); they differ in the
     * runnable and delay that schedule them: 500 ms after the installer, 3000 ms after a failed
     * installer launch, 500 ms after the browser.
     */
    public static void exitApp() {
        exitProcess();
    }

    public static void exitAppLater() {
        exitProcessLater();
    }

    /**
     * Called by BrowserFallbackRunnable with the handler it captured in fallbackToWebsite.
     */
    public static void openBrowser(UpdateHandler handler) {
        handler.openBrowser();
    }

    public static void exitAppNow() {
        exitProcessNow();
    }
}
