/*
 * An Android screen scans a code from the camera preview and looks up matching orders on the
 * server, then sends the chosen order for delivery. Camera frames go to a scanner object, and its
 * decode callback feeds handleDecode. That pauses scanning and starts a chain of network calls:
 * queryScanOrders, then handleOrderList, then handleOrder, then an optional cancelOrder2, then
 * dispatchOrder2. Every exit from that chain hands control back through startScan, which resumes
 * decoding two seconds later. The scanPaused flag, the shared Handler and its two Runnables, the
 * loading view and the subscription set tie these steps together. onDestroy tears all of them
 * down.
 */
package com.ellenia.aggregator.activity;

import android.app.AlertDialog;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellenia.aggregator.R;
import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.mmp.MmpRouter;
import com.ellenia.aggregator.net.api.APIService;
import com.ellenia.aggregator.net.api.ServiceFactory;
import com.ellenia.aggregator.net.base.BaseSubscriber;
import com.ellenia.aggregator.net.bean.BaseScanOrderBean;
import com.ellenia.aggregator.net.bean.OpenBarcodeBean;
import com.ellenia.aggregator.net.bean.ScanOrderBean;
import com.ellenia.aggregator.net.bean.ScanOrderListBean;
import com.ellenia.aggregator.tts.TTSPlayManager;
import com.ellenia.aggregator.ui.dialog.CommonContentDialog;
import com.ellenia.aggregator.ui.dialog.SafeDialog;
import com.ellenia.aggregator.ui.view.BottomSpacingItemDecoration;
import com.ellenia.aggregator.ui.view.HookScanAnimView;
import com.ellenia.aggregator.utils.AppLogger;
import com.ellenia.aggregator.utils.DialogUtils;
import com.ellenia.aggregator.utils.ToastUtils;
import com.ellenia.aggregator.utils.UiUtils;
import com.ellenia.aggregator.web.utils.WebViewLauncher;
import com.meituan.android.edfu.edfucamera.cameraview.EdfuCameraView;
import com.meituan.android.edfu.mbar.util.CvLogRecord;
import com.meituan.android.edfu.mbar.util.h;
import com.meituan.android.edfu.mbar.util.i;
import com.meituan.android.edfu.mbar.util.l;
import com.meituan.android.edfu.mbar.util.m;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Each lifecycle callback starts or stops the camera view, the scanner, the sensor monitor and the
 * decoder together. Scanning is paused and resumed through scanPaused and the delayed
 * restartScanRunnable, not by stopping the lifecycle.
 */
public class ScanCodeSendOrderActivity extends AppCompatActivity {
    /**
     * Every non-trivial method first passes its arguments and a numeric id to PatchProxy.isSupport
     * with this field. When that returns true, the call goes to accessDispatch and the method body
     * is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "QY-ScanCodeSendOrder";

    public i config;
    public boolean scanEnabled;
    public boolean flashOn;
    public boolean cameraStarted;
    public float detectThreshold;
    /**
     * Set to false after the first preview frame, so the first-frame timestamp is passed on only
     * once per instance.
     */
    public boolean firstFrame;
    /**
     * Written by the decoder's three-axis callback in onCreate and read by the decode listener,
     * which changes exposure only while this is false.
     */
    public boolean stable;
    /**
     * Taken in onCreate; page time, permission time, scan duration and vibration timing are all
     * measured from here.
     */
    public long startTime;
    /**
     * Holds whether the first permission check gave any result other than -4; the request callback
     * compares it with a fresh check.
     */
    public boolean cameraPermissionNeeded;
    public int screenHeight;
    /**
     * True from stopScan until restartScanRunnable runs. While it is set, handleDecode drops
     * results and onResume does not restart the scanner.
     */
    public boolean scanPaused;

    /**
     * Created lazily by addSubscription; cleared in onDestroy so pending network replies no longer
     * reach the views.
     */
    public CompositeSubscription subscriptions;

    public EdfuCameraView cameraView;
    public l scanResult;
    /**
     * Set by the decode listener and cleared by resetScanner. logScanResult reports success only
     * when this is set and scanResult is non-null.
     */
    public boolean detected;

    /**
     * Comes from scanAnimView in initScanViews and stays null until then. The tip, toast and
     * template-setting views are all positioned from its edges.
     */
    public Rect framingRect;
    public ImageView flashlightIcon;
    /**
     * Set while a camera permission request is in flight, so checkCameraPermission returns false
     * at once instead of asking again. Cleared when permission is granted or the user chooses to
     * open the app settings.
     */
    public boolean permissionRequested;
    public TextView tipText;
    public TextView titleText;
    public View startButton;
    public HookScanAnimView scanAnimView;
    public ImageView backIcon;
    public View descView;
    public View toastView;
    public ImageView toastIcon;
    public TextView toastText;
    /**
     * Created in the constructor on the constructing thread. Both delayed Runnables are posted
     * here, and both are removed in onDestroy.
     */
    public Handler handler;

    /**
     * Shown while any order request runs; every success, failure or empty outcome of the order
     * chain hides it again.
     */
    public View loadingView;

    public com.meituan.android.edfu.mbar.camera.decode.d decoder;
    public com.meituan.android.edfu.camerainterface.cameraDevice.c cameraController;
    public com.meituan.android.edfu.mbar.camera.a cameraScanner;
    public com.meituan.android.edfu.mbar.util.e sensorMonitor;
    public h scanHelper;
    /**
     * Guards logScanResult so the scan record is sent at most once per instance, whether the first
     * decode or onDestroy comes first.
     */
    public boolean resultLogged;

    public ScanCodeSendOrderActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3396125)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3396125);
            return;
        }

        // These defaults are set before onCreate runs: scanning enabled, the device treated as
        // stable, and the first-frame marker armed.
        this.detectThreshold = 0.5F;
        this.stable = true;
        this.handler = new Handler();
        this.scanEnabled = true;
        this.firstFrame = true;

        // Sensor callback registered in onCreate. It only reacts to a true value while the flash
        // is off and scanning is enabled.
        this.focusListener = new com.meituan.android.edfu.mbar.util.e.a() {
            @Override
            public void a(boolean focusable) {
                // toggleFlashlight runs only once the earlier conditions hold, because of
                // short-circuit evaluation. Once it reports the flash on, the listener is replaced
                // with null, so the flash is switched on automatically at most once.
                if (focusable && !flashOn && scanEnabled && toggleFlashlight()) {
                    sensorMonitor.a((com.meituan.android.edfu.mbar.util.e.a) null);
                }
            }
        };

        // Reacts to camera state changes. Only the first state 1 passes a timestamp and sets
        // cameraStarted; later state 1 events are ignored.
        this.cameraStateListener = new EdfuCameraView.a() {

            @Override
            public void a(int state) {
                AppLogger.log(TAG, "CameraStateChange: state=" + state);

                if (state == 1 && !cameraStarted) {

                    m.a().a(System.currentTimeMillis());
                    ScanCodeSendOrderActivity.this.cameraStarted = true;
                }
            }
        };

        // Receives decode results from cameraScanner. It copies each result into an l object,
        // stores it and hands it to handleDecode, then vibrates and marks detection. This runs on
        // every decode; handleDecode decides whether the result is used.
        this.decodeListener = new com.meituan.android.edfu.mbar.camera.decode.a() {

            @Override
            public void a(@NonNull com.meituan.android.edfu.mbar.camera.decode.impl.a result) {
                // The l object is always built with util.a.QR_CODE as its second argument; the
                // remaining fields are copied one by one from the decoder result.
                l scanResult = new l(result.c, com.meituan.android.edfu.mbar.util.a.QR_CODE);
                scanResult.c = result.a;
                scanResult.d = result.b;
                scanResult.b = result.f;
                scanResult.a = result.e;
                scanResult.a(result.d);
                ScanCodeSendOrderActivity.this.scanResult = scanResult;
                handleDecode(scanResult);
                vibrateOnScan();
                detected = true;

                // The first decode sends the scan record; onDestroy then skips its own call
                // because this flag is already set.
                if (!resultLogged) {

                    resultLogged = true;
                    logScanResult();
                }
            }

            @Override
            public void a(com.meituan.android.edfu.mbar.camera.decode.impl.c oriImg) {
                if (scanHelper != null) {
                }
            }

            @Override
            public void a(float newShutterExpose) {
                // Exposure changes from the decoder are applied only while the sensor callback
                // reports the device as not stable.
                if (!stable) {

                    cameraController.a(newShutterExpose);
                }
            }

            @Override
            public void a() {
                // This callback calls k() only when m.x is false; the frame callback in initCamera
                // calls it only when m.x is true.
                if (!m.x) {

                    cameraController.k();
                }
            }
        };

        // Hides the in-page result toast. showToast posts it two seconds after each toast.
        this.hideToastRunnable = new Runnable() {
            @Override
            public void run() {
                if (toastView != null) {
                    toastView.setVisibility(View.GONE);
                }
            }
        };

        // 恢复扫码功能
        this.restartScanRunnable = new Runnable() {
            @Override
            public void run() {
                // Clearing the flag first lets handleDecode accept results again. It also lets a
                // later onResume restart the scanner if the screen is not resumed now.
                scanPaused = false;
                // While the screen is paused, onResume starts the scanner again.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    resetScanner();
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 12041402)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 12041402);
            return;
        }

        // The window flags are set before super.onCreate. The screen stays full screen and awake
        // while the camera preview runs.
        Window window = getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            AppLogger.log(TAG, "getWindow() 调用返回null");
        }

        super.onCreate(savedInstanceState);

        //  根据扫码类型选择扫码模式
        ArrayList<String> scanType = getIntent().getStringArrayListExtra("scanType");
        // Barcode-only mode is chosen only for a list holding exactly "barCode". For example,
        // ["barCode"] gives 2, while ["barCode","qrCode"] or a missing extra keeps 0.
        int defaultMode = 0;
        if (null != scanType && scanType.size() == 1 && scanType.get(0).equals("barCode")) {
            defaultMode = 2;
        }

        i initConfig = new i.a()
                .a("")
                .b(true)
                .c(true)
                .b(defaultMode)
                .a();
        // The config must be applied before setupViews, because initCamera reads config.j() as the
        // camera privacy token.
        applyConfig(initConfig);

        startTime = System.currentTimeMillis();
        // The order-list dialog uses this to size its height.
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // Builds the camera view and the overlay. The camera frame callback set there uses
        // cameraScanner, which is assigned just below.
        setupViews();

        // These are all built with the application context, not the activity, and are paired with
        // their start and stop calls in onResume, onPause and onDestroy.
        decoder = new com.meituan.android.edfu.mbar.camera.decode.d(getApplicationContext());
        cameraScanner = new com.meituan.android.edfu.mbar.camera.a(getApplicationContext(), decodeListener);
        sensorMonitor = new com.meituan.android.edfu.mbar.util.e(getApplicationContext(), 5.0f);
        // Registers the auto-flash listener; it removes itself after the first successful toggle.
        sensorMonitor.a(focusListener);
        scanHelper = new h();
        com.meituan.android.edfu.mbar.util.g.a(getApplicationContext());

        // Sets stable from three axis values: true only when all three magnitudes exceed 0.5. For
        // example, (0.6, 0.7, -0.8) gives true, while (0.6, 0.2, 0.9) gives false because y is too
        // small.
        decoder.a(new com.meituan.android.edfu.mbar.camera.decode.e() {

            @Override
            public void a(float x, float y, float z) {
                if (Math.abs(x) > 0.5F &&
                        Math.abs(y) > 0.5F &&
                        Math.abs(z) > 0.5F) {
                    stable = true;

                } else {
                    stable = false;
                }
            }
        });

        // Paired with the a(false) call in onDestroy; the page start time is passed along as well.
        m.a().a(true);
        m.a().b().a(startTime);
    }

    private void setupViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12319073)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12319073);
            return;
        }

        // The camera view must exist in this layout before initCamera looks it up. The overlay is
        // then inflated into preview_parent_view on top of it.
        setContentView(R.layout.activity_q_r_scan);

        ViewGroup rootView = (ViewGroup) findViewById(R.id.preview_parent_view);

        initCamera();

        int maskViewId = getLayoutResId();
        // initScanViews runs only when the layout id is not -1 and inflation returned a view.
        if (-1 != maskViewId && null != View.inflate(this, maskViewId, rootView)) {
            initScanViews();
        }
    }

    private void initCamera() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7154311)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7154311);
            return;
        }

        // The back-facing constant is set, and cameraController is cached here for the exposure,
        // torch and k() calls used elsewhere.
        cameraView = (EdfuCameraView) findViewById(R.id.cameraView);
        // The privacy token is passed only when the config carries a non-empty one.
        if (config != null && !TextUtils.isEmpty(config.j())) {
            cameraView.setPrivacyToken(config.j());
        }
        cameraView.setFacing(EdfuCameraView.a_4);
        cameraController = cameraView.getCameraController();
        cameraController.a(false);
        // Called for each preview frame. The frame and its size, bpp and format are wrapped in an
        // info object and handed to cameraScanner together with the raw buffer.
        cameraView.setCameraDataCallback(new com.meituan.android.edfu.camerainterface.cameraDevice.c.b() {

            @Override
            public void a(byte[] previewBuffer, int width, int height, int bpp, int rotation, int format) {
                com.meituan.android.edfu.edfucamera.argorithm.e info = new com.meituan.android.edfu.edfucamera.argorithm.e();
                info.a = width;
                info.b = height;
                info.e = previewBuffer;
                info.c = bpp;
                info.h = 1;
                info.d = format;

                // The last argument is true until the scan record has been sent, and false after
                // that.
                cameraScanner.a(previewBuffer, width, height, false,
                        null, info, !resultLogged);

                //  首帧到达时间点
                if (firstFrame) {

                    // A timestamp is passed only for the very first frame this instance sees.
                    m.a().b(System.currentTimeMillis());
                    firstFrame = false;
                }

                // This is the counterpart of the decode listener's no-argument callback: k() runs
                // here only when m.x is true.
                if (m.x) {

                    cameraController.k();
                }
            }
        });

        // Unregistered with b(...) in onDestroy.
        cameraView.a(cameraStateListener);
    }

    public EdfuCameraView.a cameraStateListener;

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12821754)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12821754);
            return;
        }
        super.onStart();

        AppLogger.log(TAG, "onStart");
        // This runs on every start, including a return from the settings page. The
        // template-setting entry is therefore shown or hidden from the latest server answer.
        checkOpenBarcode2();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5019900)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5019900);
            return;
        }

        super.onResume();

        AppLogger.log(TAG, "onResume");

        // The scanner is restarted only when scanning is not paused and the help page is not on
        // screen. Otherwise startScan or the help page's close path resumes it later.
        if (!scanPaused && (null == descView || descView.getVisibility() != View.VISIBLE)) {
            cameraScanner.a();
        }

        // The preview starts only when permission is already granted. If a request is made or
        // pending, the grant callback starts the preview instead.
        if (null != cameraView && checkCameraPermission()) {
            cameraView.a();
        }

        sensorMonitor.a();

        if (decoder != null) {

            decoder.a();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4221521)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4221521);
            return;
        }

        super.onPause();

        AppLogger.log(TAG, "onPause");

        // The scanner is stopped only if d() reports it running; the camera view, sensor monitor
        // and decoder are then paused to mirror onResume.
        if (cameraScanner.d()) {
            cameraScanner.b();
        }

        if (cameraView != null) {
            cameraView.b();
            sensorMonitor.b();
        }

        if (decoder != null) {

            decoder.b();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5826167)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5826167);
            return;
        }

        super.onDestroy();

        AppLogger.log(TAG, "onDestroy");

        // Total time on the page, measured from the startTime taken in onCreate.
        long alltime = System.currentTimeMillis() - startTime;

        m.a().c();
        m.a().a("mbar_page_alltime", alltime);
        m.a().d();

        //  取消注册监听器
        if (cameraView != null) {
            // Removes the listener added in initCamera before the camera view is released with
            // c().
            cameraView.b(cameraStateListener);
        }

        if (cameraView != null) {
            cameraView.c();
        }

        if (scanAnimView != null) {
            scanAnimView.stopAnimation();
        }

        // If nothing was decoded, the record is still sent once here, with success reported as
        // false.
        if (!resultLogged) {

            resultLogged = true;
            logScanResult();
        }

        // These are static library settings, reset here so they do not carry over past this page.
        com.meituan.android.edfu.mbar.util.g.e = false;
        com.meituan.android.edfu.mbar.util.g.b();

        cameraScanner.c();

        m.a().a(false);

        // Writes the default values back into the library's static scan settings that applyConfig
        // changed.
        resetScanState();

        //  释放Handler队列
        handler.removeCallbacks(hideToastRunnable);
        // Pending toast and restart callbacks are removed, so neither touches views or restarts
        // the scanner after destruction.
        handler.removeCallbacks(restartScanRunnable);

        // CompositeSubscription.clear unsubscribes every pending request, so no order callback
        // runs on the destroyed views.
        if (null != subscriptions && !subscriptions.isUnsubscribed()) {
            subscriptions.clear();
        }
    }

    private void logScanResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7345728)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7345728);
            return;
        }

        // Scan duration is measured from startTime, whether the call comes from the first decode
        // or from onDestroy.
        long scanTime = System.currentTimeMillis() - startTime;
        CvLogRecord logRecord = new CvLogRecord();
        // Success needs both the detected flag and a stored result. After resetScanner clears
        // them, a later call reports failure.
        logRecord.setMBarScanSuccess(detected && (scanResult != null));
        logRecord.setScanDuration(scanTime);
        logRecord.setDetectSuccess(com.meituan.android.edfu.mbar.camera.decode.impl.e.q);
        if (scanResult != null) {
            logRecord.setScanResult(scanResult.b());
        }
        m.a().a(logRecord);
    }

    private void resetScanState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9805850)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9805850);
            return;
        }

        // Restores the default values: barcode type 0, scan mode 0, scanning enabled, no focus
        // rectangle, detection and search off, level 1, window 3. The scan window is set only
        // here; applyConfig does not touch it.
        setBarcodeType(0);
        setScanMode(0);
        setScanEnabled(true);
        setFocusRect(null);
        setDetectEnabled(false);
        setSearchEnabled(false);
        setScanLevel(1);
        setScanWindow(3);
    }

    private boolean checkCameraPermission() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8920875)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8920875);
        }

        // While an earlier request is still open, this reports no permission without asking again.
        if (permissionRequested) {
            return false;
        }

        String token = "";
        if (config != null && !TextUtils.isEmpty(config.j())) {
            token = config.j();
        }

        // A result above zero counts as granted, and true is returned straight away.
        int result = Privacy.createPermissionGuard().checkPermission(
                this,
                "Camera",
                token
        );
        if (result > 0) {
            return true;
        }

        // From here on, this call always returns false. The preview is started later from the
        // request callback if access is granted.
        permissionRequested = true;
        // Records whether the first check gave anything other than -4, for comparison after the
        // user answers.
        cameraPermissionNeeded = (result != -4);
        Privacy.createPermissionGuard().requestPermission(
                this,
                "Camera",
                token,
                new com.meituan.android.privacy.interfaces.f() {

                    @Override
                    public void onResult(String permission, int result) {

                        // On a grant, the time since startTime is reported, the guard flag is
                        // cleared and the camera preview is started.
                        if (result > 0) {
                            // 权限获取成功
                            m.a().b().a(System.currentTimeMillis());
                            permissionRequested = false;
                            cameraView.a();

                            long cur = System.currentTimeMillis();
                            long camerapermissiontime = cur - startTime;
                            m.a().a("mbar_camera_permission", camerapermissiontime);
                            return;
                        }

                        String defaultToken = "cv-test";
                        if (config != null && !TextUtils.isEmpty(config.j())) {
                            defaultToken = config.j();
                        }

                        // After a refusal, permission is checked again. The settings dialog
                        // appears only when both this check and the first check gave -4; every
                        // other combination closes the screen.
                        int newPermission = Privacy.createPermissionGuard()
                                .checkPermission(
                                        ScanCodeSendOrderActivity.this,
                                        "Camera",
                                        defaultToken);
                        boolean newcameraPermission = (newPermission != -4);
                        if (!cameraPermissionNeeded && cameraPermissionNeeded == newcameraPermission) {

                            if (!newcameraPermission) {
                                // The dialog offers to open this app's system settings page;
                                // choosing cancel or dismissing the dialog finishes the activity.
                                new AlertDialog
                                        .Builder(ScanCodeSendOrderActivity.this)
                                        .setMessage(R.string.mbar_camera_permission_desc)
                                        .setPositiveButton(R.string.mbar_camera_permission_ok,
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Clearing the flag lets the next onResume check
                                                        // permission again after the user returns from
                                                        // settings.
                                                        permissionRequested = false;
                                                        Intent intent = new Intent(
                                                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                        intent.setData(Uri.parse("package:" + getPackageName()));
                                                        startActivity(intent);
                                                    }
                                                })
                                        .setNegativeButton(R.string.mbar_camera_permission_cancel,
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        closeActivity();
                                                    }
                                                })
                                        .setOnCancelListener(new DialogInterface.OnCancelListener() {

                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                closeActivity();
                                            }
                                        })
                                        .show();
                            }
                        } else {

                            closeActivity();
                        }
                    }
                });

        // Permission is not yet granted here, so callers skip starting the preview themselves.
        return false;
    }

    public void resetScanner() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9783093)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9783093);
            return;
        }

        // Called from restartScanRunnable while the screen is resumed. It restarts the preview and
        // clears the last result before scanning again.
        if (null != cameraView && checkCameraPermission()) {
            cameraView.a();
        }

        detected = false;
        scanResult = null;

        // The scanner and decoder are restarted, and the camera controller's k() is called, even
        // if the preview did not start.
        cameraScanner.a();
        decoder.a();

        cameraView.getCameraController().k();

        if (config != null && config.g()) {
            // The controller gets the reciprocal of a shared static value, which is then reset to
            // 1.0f. For example, 2.0f passes 0.5f, and a second call passes 1.0f.
            cameraController.a(1.0f / com.meituan.android.edfu.mbar.camera.decode.impl.e.c);
            com.meituan.android.edfu.mbar.camera.decode.impl.e.c = 1.0f;
        }
    }

    public void closeActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8709848)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8709848);
            return;
        }

        finish();
    }

    private void positionTipText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2470509)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2470509);
            return;
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tipText.getLayoutParams();
        // Places the tip 18 dp below the bottom of the framing rectangle. This needs framingRect,
        // so it runs only from initScanViews.
        params.topMargin = framingRect.bottom + dpToPx(18);
        tipText.setLayoutParams(params);
        tipText.setVisibility(View.VISIBLE);
    }

    public int dpToPx(int value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, 15617044)) {
            return (int) PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, 15617044);
        }

        // Multiplies by the display density and truncates. For example, 18 at density 2.75 gives
        // 49.5, which becomes 49.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Deprecated
    public void setScanEnabled(boolean scanEnabled) {
        // Only changes the instance flag that the auto-flash listener checks; it does not touch
        // the library's settings.
        this.scanEnabled = scanEnabled;
    }

    public void setScanMode(int scanMode) {
        // This and the setters below write static fields in the scanning library, so the values
        // are shared across the process until resetScanState writes them back.
        com.meituan.android.edfu.mbar.util.b.f = scanMode;
    }

    @Deprecated
    public void setBarcodeType(int barcodeType) {
        com.meituan.android.edfu.mbar.util.b.h = barcodeType;
    }

    private void setFocusRect(RectF rect) {
        com.meituan.android.edfu.mbar.camera.decode.f.k = rect;
    }

    private void setDetectEnabled(boolean detectEnabled) {
        com.meituan.android.edfu.mbar.util.b.d = detectEnabled;
    }

    private void setSearchEnabled(boolean searchEnabled) {
        com.meituan.android.edfu.mbar.util.b.e = searchEnabled;
    }

    private void setScanLevel(int scanLevel) {
        com.meituan.android.edfu.mbar.util.b.g = scanLevel;
    }

    private void setScanWindow(int window) {
        com.meituan.android.edfu.mbar.util.b.i = window;
    }

    public void applyConfig(i config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, 2831901)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, 2831901);
            return;
        }
        AppLogger.log("EPassportAccountBridge", "hook ep scan activity 1");
        // A null config is ignored and leaves the previous config and settings in place.
        if (config == null) {
            return;
        }

        // Stored so initCamera, checkCameraPermission, vibrateOnScan and resetScanner can read the
        // privacy token and option flags later.
        this.config = config;

        setBarcodeType(config.b());
        setScanMode(config.a());
        setScanEnabled(config.i());
        setFocusRect(config.c());
        setDetectEnabled(config.d());
        setSearchEnabled(config.e());
        setScanLevel(config.f());
    }

    public void closeScanner() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8073903)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8073903);
            return;
        }

        // The camera view is released before finishing. onDestroy will call c() on it again.
        if (null != cameraView) {
            cameraView.c();
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1691890)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1691890);
            return;
        }

        // While the help page is shown, back closes it and schedules scanning instead of leaving
        // the screen.
        if (null != descView && descView.getVisibility() == View.VISIBLE) {
            descView.setVisibility(View.GONE);
            startScan();
        } else {
            super.onBackPressed();
        }
    }

    private void vibrateOnScan() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14237232)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14237232);
            return;
        }

        // Elapsed time is reported on every decode, even when vibration is turned off.
        long alltime = System.currentTimeMillis() - startTime;

        m.a().a("mbar_process_alltime_QR", alltime);

        // Vibration is skipped only when a config exists and h() returns false; with no config it
        // still vibrates.
        if (config != null && !config.h()) {
            return;
        }

        // Any Throwable from getting the service or vibrating is logged and ignored, so a failed
        // vibration never stops the decode flow.
        try {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(10);

        } catch (Throwable t) {
            AppLogger.log(TAG, t);
        }
    }

    public void initScanViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7222117)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7222117);
            return;
        }

        // All overlay wiring depends on the mask layout; with another layout, the fields set here
        // stay null.
        if (getLayoutResId() == R.layout.scan_dispatcher_mask) {
            scanAnimView = (HookScanAnimView) findViewById(R.id.hook_mbar_anim_view);
            framingRect = scanAnimView.getFramingRect();
            scanAnimView.refresh();
            ImageView frameIcon = (ImageView) findViewById(R.id.iv_frame);
            // The frame image is the framing rectangle grown by 4 dp on each side. For example, if
            // UiUtils.dpToPx(4.0F) gives 12 and the rectangle is (100, 300) with size 600×600, the
            // frame is 624×624 at left 88 and top 288.
            int dpOffset = UiUtils.dpToPx(4.0F);
            FrameLayout.LayoutParams frameLp = new FrameLayout.LayoutParams(
                    framingRect.width() + 2 * dpOffset,
                    framingRect.height() + 2 * dpOffset);
            frameLp.topMargin = framingRect.top - dpOffset;
            frameLp.leftMargin = framingRect.left - dpOffset;
            frameIcon.setLayoutParams(frameLp);

            // The icon toggles the torch; toggleFlashlight also updates the icon from the
            // resulting flashOn state.
            flashlightIcon = (ImageView) findViewById(R.id.mbar_flashlight);
            flashlightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFlashlight();
                }
            });

            View settingView = findViewById(R.id.mbar_dispather_setting);
            settingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppLogger.log(TAG, "");
                    // The settings URL is built from the service base URL, the current token and
                    // the app version name, then opened in a web view.
                    String url = String.format("%s/aggregator/settings/index?token=%s&appVersion=%s&isAllowAdvancedSelfDelivery=1&metricsChannelId=0&supportSelfDelivery=true#/deliveryRules"
                            , ServiceFactory.getInstance().getBaseUrl()
                            , AppInfo.getToken()
                            , AppInfo.versionName);
                    WebViewLauncher.openUrl(ScanCodeSendOrderActivity.this, url);
                }
            });

            tipText = (TextView) findViewById(R.id.mbar_tip);
            // The tip is positioned before its text is set, because both rely on framingRect,
            // which is already read above.
            positionTipText();
            tipText.setText(Html.fromHtml(getString(R.string.hook_mbar_scanner_tip)));

            backIcon = (ImageView) findViewById(R.id.mbar_icon_back);
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeScanner();
                }
            });

            // 检查用户是否看过说明页面
            if (!isGuideShown()) {
                // 标记用户已阅读指引
                markGuideShown();
                // The key is marked before the page appears, so the help page shows only once per
                // user even if this screen closes before the user taps start.
                inflateDescLayout();
                startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        descView.setVisibility(View.GONE);
                        startScan();
                    }
                });
            }

            // Opens the help page on demand. The start button is hidden and the title changes, and
            // scanning stops until the page is closed.
            findViewById(R.id.mbar_desc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The stub may already have been inflated by the first-run guide. A ViewStub
                    // can be inflated only once, because it removes itself from the layout.
                    if (descView == null) {
                        inflateDescLayout();
                    }

                    startButton.setVisibility(View.GONE);
                    titleText.setText(R.string.mbar_scanner_desc);
                    descView.setVisibility(View.VISIBLE);

                    stopScan();
                }
            });

            toastView = findViewById(R.id.toast);
            toastIcon = (ImageView) findViewById(R.id.iv_toast);
            toastText = (TextView) findViewById(R.id.tv_toast);
            FrameLayout.LayoutParams toastLp = (FrameLayout.LayoutParams) toastView.getLayoutParams();
            // An initial position 60 dp above the framing rectangle. showToast moves the toast
            // again once its height is known.
            toastLp.topMargin = framingRect.top - dpToPx(60);
            toastView.setLayoutParams(toastLp);

            loadingView = findViewById(R.id.v_loading);
        }
    }

    private void inflateDescLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7550143)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7550143);
            return;
        }

        ViewStub stub = (ViewStub) findViewById(R.id.vs_desc);
        // Replaces the stub with the help layout. Its title, start button and close button are
        // looked up inside the inflated view.
        descView = stub.inflate();
        titleText = (TextView) descView.findViewById(R.id.tv_title);
        startButton = descView.findViewById(R.id.b_start);
        View closeButton = descView.findViewById(R.id.iv_back);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                descView.setVisibility(View.GONE);
                startScan();
            }
        });
    }

    private String buildGuideKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6582555)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6582555);
        }

        String userId = AppInfo.getUserId();
        AppLogger.log(TAG, "userId=" + userId);
        // The key is specific to each user. For example, user id 42 gives "desc_guide_shown#42"; a
        // null id gives "desc_guide_shown#null" through string concatenation.
        return "desc_guide_shown" + "#" + userId;
    }

    private boolean isGuideShown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4875220)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4875220);
        }

        String guideShown = buildGuideKey();
        // Reads a flag stored under the per-user key, defaulting to false when nothing has been
        // stored yet.
        return com.meituan.banma.databoard.DataBoard.getInstance().getBoolean(guideShown, false);
    }

    private void markGuideShown() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4070403)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4070403);
            return;
        }

        String guideShown = buildGuideKey();
        // Stores true locally under the same per-user key that isGuideShown reads.
        com.meituan.banma.databoard.DataBoard.getInstance().putLocal(guideShown, Boolean.valueOf(true));
    }

    public boolean toggleFlashlight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1762452)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1762452);
        }

        // The torch changes only when the camera view exists, the preview has started and the
        // controller's l() returns true. Otherwise the state is kept, but the icon still refreshes
        // and the current state is returned.
        if (null != cameraView
                && cameraView.getPreviewStart()
                && cameraView.getCameraController().l()) {
            if (!flashOn) {
                cameraView.setFlash(2);
                // When turning the torch on, the controller may get a new value from c(...):
                // either j() clamped to at least -4, or j() unchanged, depending on the static c
                // and m checks. For example, j() = -6 becomes -4, while j() = 2 stays 2.
                if (com.meituan.android.edfu.mbar.util.c.c()) {
                    if (com.meituan.android.edfu.mbar.util.c.d()) {

                        cameraController.c(Math.max(cameraController.j(), -4));
                    } else {
                        if (m.u) {

                            cameraController.c(Math.max(cameraController.j(), -4));
                        } else {

                            cameraController.c(cameraController.j());
                        }
                    }
                }
                // The static h.c flag mirrors flashOn in both branches.
                flashOn = true;
                h.c = true;
            } else {
                cameraView.setFlash(0);
                flashOn = false;
                h.c = false;
            }
        }

        if (null != flashlightIcon) {
            flashlightIcon.setImageResource(flashOn ? R.mipmap.mbar_flashlight_on : R.mipmap.mbar_flashlight_off);
        }

        AppLogger.log(TAG, "操作手电筒：" + flashOn);

        // The return value drives the focus listener: only a true result makes it remove itself.
        return flashOn;
    }

    /**
     * 处理扫描之后返回的条码信息
     *
     * @param result 扫码结果
     */
    public void handleDecode(l result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, 4124349)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, 4124349);
            return;
        }

        // While a result is being handled, later decodes are ignored until restartScanRunnable
        // clears the flag.
        if (scanPaused) {
            AppLogger.log(TAG, "handleDecode: 正在处理扫码结果");
            return;
        }

        String text = result.b();

        // An empty text is only logged. A non-empty one pauses scanning first, so frames decoded
        // during the request are dropped.
        if (!TextUtils.isEmpty(text)) {
            stopScan();
            queryScanOrders(text);
        }

        AppLogger.log(TAG, "handleDecode: text=" + text);
    }

    public Runnable restartScanRunnable;

    /**
     * Resumes recognition two seconds after the latest call. Removing the pending Runnable first
     * means repeated calls leave one restart, timed from the last call.
     */
    private void startScan() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4652988)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4652988);
            return;
        }

        AppLogger.log(TAG, "startScan");
        // 重置扫码识别开启定时器
        handler.removeCallbacks(restartScanRunnable);
        // 延迟2秒之后再开启扫码识别
        handler.postDelayed(restartScanRunnable, 2000);
    }

    /**
     * Removing a pending restart matters here; otherwise a queued restartScanRunnable could clear
     * scanPaused during a request. The scanner is stopped only if d() reports it running.
     */
    private void stopScan() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8807386)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8807386);
            return;
        }

        AppLogger.log(TAG, "stopScan");
        // 停止扫描开启定时器
        handler.removeCallbacks(restartScanRunnable);
        // 停止扫描
        scanPaused = true;
        if (cameraScanner.d()) {
            cameraScanner.b();
        }
        if (cameraView != null) {
            cameraView.b();
        }
    }

    private void queryScanOrders(String code) {
        if (PatchProxy.isSupport(new Object[]{code}, this, changeQuickRedirect, 3195295)) {
            PatchProxy.accessDispatch(new Object[]{code}, this, changeQuickRedirect, 3195295);
            return;
        }

        // The loading view stays up until handleOrderList, a later step in the chain or the
        // failure branch hides it.
        loadingView.setVisibility(View.VISIBLE);
        // The request runs on the io scheduler, and its callbacks are delivered on the main
        // thread, so both branches may touch views directly.
        Subscription subscription = ServiceFactory.getInstance().getService(APIService.class).getScanOderList(AppInfo.getToken(),
                code)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ScanOrderListBean>() {
                    @Override
                    protected void onSuccess(ScanOrderListBean result) {

                        AppLogger.log(TAG, "");
                        handleOrderList(result);
                    }

                    @Override
                    public void onFailure(boolean handled, int errorCode, String failMsg) {
                        AppLogger.logDetail(TAG, "", " handled：", handled, " errorCode:",
                                errorCode, " failMsg:", failMsg);

                        // On failure, scanning resumes after two seconds, and the server message
                        // is shown as a toast or a fallback text when it is empty.
                        startScan();
                        loadingView.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(failMsg)) {
                            ToastUtils.showShortToast("");
                        } else {
                            ToastUtils.showShortToast(failMsg);
                        }
                    }
                });
        addSubscription(subscription);
    }

    private void handleOrder(ScanOrderBean order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, 2872550)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, 2872550);
            return;
        }

        // A null order does nothing; the loading view and scanning are left as the caller set
        // them.
        if (null == order) {
            return;
        }

        // Orders with either flag equal to 1 need confirmation. The loading view is hidden, and a
        // dialog that cannot be cancelled asks whether to send the order now.
        if (order.isDelayOrder == 1 || order.scheduledMark == 1) {

            AppLogger.log(TAG, "压单或延迟发单：orderId=" + order.orderId);
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.setVisibility(View.GONE);
            }

            // The first button cancels the order and then dispatches it. The second resumes
            // scanning without dispatching.
            CommonContentDialog dialog = new CommonContentDialog()
                    .setContent(this, "", null,
                            "当前订单还未到发配送时间，是否直接发配送？",
                            new Pair<CharSequence, View.OnClickListener>("", v -> handlePreorderDispatch(order, v)),
                            new Pair<CharSequence, View.OnClickListener>("", v -> onScanAgain(v)));
            dialog.setCancelable(false);
            dialog.showByClassName();

        } else {

            // Other orders are sent directly.
            dispatchOrder2(order);
        }
    }

    private void handlePreorderDispatch(ScanOrderBean order, View view) {
        if (PatchProxy.isSupport(new Object[]{order, view}, this, changeQuickRedirect, 2565963)) {
            PatchProxy.accessDispatch(new Object[]{order, view}, this, changeQuickRedirect, 2565963);
            return;
        }

        AppLogger.log(TAG, "预约单直接发配送");

        // Cancelling comes first; dispatchOrder2 is called only from the success branch of that
        // request.
        cancelOrder2(order);
    }

    private void onScanAgain(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 3894390)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 3894390);
            return;
        }

        AppLogger.log(TAG, "");

        // Called from the confirmation dialog's second button, so scanning resumes two seconds
        // after the user declines.
        startScan();
    }

    private void cancelOrder2(final ScanOrderBean order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, 2769905)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, 2769905);
            return;
        }

        // The loading view is shown again because handleOrder hid it before showing the
        // confirmation dialog.
        loadingView.setVisibility(View.VISIBLE);
        Subscription subscription = ServiceFactory.getInstance().getService(APIService.class)
                .cancelOrder(AppInfo.getToken(),
                        order.orderId,
                        order.deliveryId,
                        1,
                        "")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object strings) {

                        AppLogger.log(TAG, "");

                        // The same order object is dispatched once the cancel request succeeds.
                        dispatchOrder2(order);
                    }

                    @Override
                    public void onFailure(boolean handled, int errorCode, String failMsg) {
                        AppLogger.logDetail(TAG, "", " handled：", handled, " errorCode:",
                                errorCode, " failMsg:", failMsg);

                        // A failed cancel does not dispatch; scanning resumes and the message is
                        // shown.
                        startScan();
                        loadingView.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(failMsg)) {
                            ToastUtils.showShortToast("");
                        } else {
                            ToastUtils.showShortToast(failMsg);
                        }
                    }
                });
        addSubscription(subscription);
    }

    private void dispatchOrder2(ScanOrderBean order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, 3095577)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, 3095577);
            return;
        }

        //  展示loading
        if (loadingView.getVisibility() != View.VISIBLE) {
            // The loading view is shown only if hidden, since the direct path from handleOrderList
            // leaves it visible.
            loadingView.setVisibility(View.VISIBLE);
        }

        // Sends the order id, channel name and pickup sequence number with the current token.
        Subscription subscription = ServiceFactory.getInstance().getService(APIService.class).
                dispatchOrder(AppInfo.getToken(),
                        order.orderId,
                        order.channelName,
                        order.poiSeq)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseScanOrderBean>() {

                    @Override
                    protected void onSuccess(BaseScanOrderBean response) {

                        AppLogger.log(TAG, "");
                        startScan();
                        loadingView.setVisibility(View.GONE);

                        // The toast icon shows success only for code 0. The push message is spoken
                        // with the server's priority, and a null response just resumes scanning.
                        if (response != null) {
                            showToast(response.code == 0, response.toastMsg);
                            playVoice(response.pushMsg, response.messagePriority);
                        }
                        // 再扫一次
                        startScan();
                    }

                    @Override
                    public void onFailure(boolean handled, int errorCode, String failMsg) {
                        AppLogger.logDetail(TAG, "", " handled：", handled, " errorCode:",
                                errorCode, " failMsg:", failMsg);
                        // On failure, scanning resumes, the loading view hides and the server
                        // message or a fallback toast is shown.
                        startScan();
                        loadingView.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(failMsg)) {
                            ToastUtils.showShortToast("");
                        } else {
                            ToastUtils.showShortToast(failMsg);
                        }
                    }
                });
        addSubscription(subscription);
    }

    private void checkOpenBarcode2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7155071)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7155071);
            return;
        }

        Subscription subscription = ServiceFactory.getInstance().getService(APIService.class)
                .checkOpenBarcode(AppInfo.getToken())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<OpenBarcodeBean>() {
                    @Override
                    protected void onSuccess(OpenBarcodeBean result) {
                        AppLogger.log(TAG, "checkOpenBarcode请求成功");
                        // A null body changes nothing on screen.
                        if (result == null) {
                            return;
                        }

                        View templateView = findViewById(R.id.mbar_template_setting);

                        // When not every template has barcodes enabled, a shortcut to the printer
                        // settings page is shown; when all do, the shortcut is hidden.
                        if (!result.isAllOpenBarcode) {

                            // An entry that is already visible is left alone, so repeated onStart
                            // calls do not lay it out again.
                            if (templateView.getVisibility() == View.VISIBLE) {
                                return;
                            }

                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) templateView.getLayoutParams();
                            // The entry goes 79 dp below the framing rectangle when the tip ends
                            // above it, and otherwise 16 dp below the tip's bottom.
                            if (tipText.getBottom() < framingRect.bottom) {
                                params.topMargin = framingRect.bottom + dpToPx(79);
                            } else {

                                params.topMargin = tipText.getBottom() + dpToPx(16);
                            }
                            templateView.setLayoutParams(params);
                            templateView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppLogger.log(TAG, "");
                                    MmpRouter.open(ScanCodeSendOrderActivity.this, "/pages/printer/pages/printer-setting/index");
                                }
                            });
                            templateView.setVisibility(View.VISIBLE);

                        } else {

                            if (templateView.getVisibility() == View.VISIBLE) {

                                templateView.setVisibility(View.GONE);
                            }

                        }
                    }

                    @Override
                    public void onFailure(boolean handled, int errorCode, String failMsg) {
                        AppLogger.logDetail(TAG, "", " handled：", handled, " errorCode:",
                                errorCode, " failMsg:", failMsg);
                    }
                });

        addSubscription(subscription);
    }

    private void handleOrderList(ScanOrderListBean response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 3393813)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 3393813);
            return;
        }

        // A null response hides the loading view and resumes scanning.
        if (response == null) {
            loadingView.setVisibility(View.GONE);
            startScan();
            return;
        }

        // The voice message plays before the code is checked, so it is spoken for error responses
        // as well.
        playVoice(response.pushMsg, response.messagePriority);

        if (response.code != 0) { // 接口返回错误
            // 关闭loading
            loadingView.setVisibility(View.GONE);
            // 开启扫码识别
            startScan();
            // 提示接口返回toast弹窗
            showToast(false, response.toastMsg);
        } else {
            // No data or an empty list counts as no match: the loading view is hidden and scanning
            // resumes with no message.
            if (response.data == null || response.data.orderList == null || response.data.orderList.size() <= 0) {
                loadingView.setVisibility(View.GONE);
                startScan();
                return;
            }
            ArrayList<ScanOrderBean> orderList = response.data.orderList;
            // One order goes straight to handleOrder, which keeps the loading view up until
            // dispatch; a null entry ends like an empty list.
            if (orderList.size() == 1) {
                ScanOrderBean orderBean = orderList.get(0);
                if (orderBean != null) {
                    handleOrder(orderList.get(0));
                } else {
                    // 关闭loading
                    loadingView.setVisibility(View.GONE);
                    startScan();
                }
            } else {
                // 关闭loading
                loadingView.setVisibility(View.GONE);
                // With two or more orders, the user picks one from a bottom sheet.
                showResultDialog(orderList);
            }
        }
    }

    private void showResultDialog(final List<ScanOrderBean> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, 6006888)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, 6006888);
            return;
        }

        // The dialog cannot be cancelled, so the close icon or an item tap is the only way out.
        final SafeDialog dialog = new SafeDialog(this, R.style.CommonDialogStyle);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(R.layout.dialog_qr_scan_result);
        // Height is 775/1624 of the screen height, using integer math. For example, a 2400 px
        // screen gives 2400 * 775 / 1624 = 1145 px.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                screenHeight * 775 / 1624);
        View closeIcon = window.findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogger.log(TAG, "showResultDialog: close dialog");
                dialog.dismiss();
                startScan();
            }
        });
        RecyclerView rv = (RecyclerView) window.findViewById(R.id.rv_orders);
        final LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);
        rv.addItemDecoration(new BottomSpacingItemDecoration(UiUtils.dpToPx(10.0F)));
        ScanOrderAdapter adapter = new ScanOrderAdapter(this, list);
        adapter.setItemClickListener(new ScanOrderAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {

                // The position indexes the same list that was given to the adapter.
                ScanOrderBean orderBean = list.get(position);
                if (orderBean != null) {

                    handleOrder(orderBean);
                }

                // The dialog closes after any tap; a non-null order continues through handleOrder.
                dialog.dismiss();
            }
        });
        rv.setAdapter(adapter);
        DialogUtils.showDialog(dialog);
    }

    private void showToast(boolean success, String text) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), text}, this, changeQuickRedirect, 14366994)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), text}, this, changeQuickRedirect, 14366994);
            return;
        }

        AppLogger.log(TAG, "show toast: success=" + success + " text=" + text);

        // Empty text shows nothing, and any toast already on screen stays until its own timer
        // ends.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        toastView.setVisibility(View.VISIBLE);

        if (success) {
            toastIcon.setImageResource(R.mipmap.ic_qr_scan_success);
        } else {
            toastIcon.setImageResource(R.mipmap.ic_qr_scan_fail);
        }
        toastText.setText(text);

        // The position is set after layout, because the measured height is known only then. For
        // example, with top 300, 20 dp equal to 60 px and height 90, the top margin is 150.
        toastView.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toastView.getLayoutParams();
                layoutParams.topMargin = framingRect.top - dpToPx(20) - toastView.getMeasuredHeight();
                toastView.setLayoutParams(layoutParams);
            }
        });
        // Removing the old timer first means each new toast stays for a full two seconds from its
        // own call.
        handler.removeCallbacks(hideToastRunnable);
        handler.postDelayed(hideToastRunnable, 2000);
    }

    public Runnable hideToastRunnable;

    private void playVoice(String text, int priority) {
        if (PatchProxy.isSupport(new Object[]{text, priority}, this, changeQuickRedirect, 14743839)) {
            PatchProxy.accessDispatch(new Object[]{text, priority}, this, changeQuickRedirect, 14743839);
            return;
        }

        AppLogger.log(TAG, "playVoice: text=" + text);
        // Empty or null text is not spoken.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // The message carries the text, the current time and the server priority before it is
        // handed to the speech manager.
        TTSPlayManager.VoiceMessage voice = new TTSPlayManager.VoiceMessage();
        voice.text = text;
        voice.time = System.currentTimeMillis();
        voice.priority = priority;
        TTSPlayManager.getInstance().speak(voice);
    }

    public com.meituan.android.edfu.mbar.util.e.a focusListener;

    public com.meituan.android.edfu.mbar.camera.decode.a decodeListener;

    public final void addSubscription(Subscription s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, 470986)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, 470986);
            return;
        }

        // Created on first use, so onDestroy checks for null before clearing.
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }
        this.subscriptions.add(s);
    }

    public int getLayoutResId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8909032)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8909032);
        }
        // setupViews and initScanViews both compare against this id, so this return value decides
        // whether the overlay views are wired.
        return R.layout.scan_dispatcher_mask;
    }
}
