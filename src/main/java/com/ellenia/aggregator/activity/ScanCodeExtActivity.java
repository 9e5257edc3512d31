/*
 * A scan screen that returns one decoded string to a caller waiting on an IApiCallback. launch
 * records the start time, keeps the callback in the static sCallback and passes the display
 * options as Intent extras. onCreate reads those extras, and initMaskView lays out the overlay
 * around the animation's framing rectangle. Camera results enter through a(l) and album images
 * through decodeImageFromIntent, and both end in handleDecode. Every path that answers sCallback
 * (success, camera open failure, camera permission, back, destroy) checks it for null and then
 * clears it, so the caller gets at most one answer.
 */
package com.ellenia.aggregator.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellenia.aggregator.R;
import com.ellenia.aggregator.mmp.MMPManager;
import com.ellenia.aggregator.monitor.MonitorReporter;
import com.ellenia.aggregator.monitor.ScanCodeMonitor;
import com.ellenia.aggregator.permission.PermissionUtil;
import com.ellenia.aggregator.ui.view.HookScanAnimView;
import com.ellenia.aggregator.utils.AppLogger;
import com.ellenia.aggregator.utils.SystemUtils;
import com.ellenia.aggregator.utils.ToastUtils;
import com.ellenia.aggregator.utils.UiUtils;
import com.meituan.android.edfu.camerainterface.cameraDevice.c;
import com.meituan.android.edfu.edfucamera.cameraview.EdfuCameraView;
import com.meituan.android.edfu.mbar.util.d;
import com.meituan.android.edfu.mbar.util.i;
import com.meituan.android.edfu.mbar.util.l;
import com.meituan.android.edfu.mbar.view.QRScanActivity;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫描码动画界面
 */
public class ScanCodeExtActivity extends QRScanActivity {

    /**
     * Log tag passed to every AppLogger call in this class.
     */
    private static final String TAG = "QY-ScanCodeExtActivity";

    /**
     * Every method of this class, the constructor included, first asks PatchProxy.isSupport with
     * this field and a method-specific id; when it returns true the call goes to accessDispatch
     * and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 开始时间
     */
    public static long startTime;
    /**
     * api Callback
     */
    public static IApiCallback sCallback;

    /**
     * Read from the "token" extra; it goes into the i.a builder in onCreate and scopes the
     * "Storage.read" permission check and request.
     */
    public String token;
    /**
     * Set on tv_title only when non-empty, so a null or empty title leaves the layout's own text.
     */
    public String title;
    /**
     * Shown under the framing rect with UiUtils.highlightText in colour #FFDF1D; when empty,
     * tv_desc1 is left untouched.
     */
    public String description1;
    /**
     * Placed in a posted runnable, below tv_desc1 when description1 is set, otherwise in
     * tv_desc1's slot under the frame.
     */
    public String description2;
    /**
     * 是否只能从相机扫码
     */
    public boolean onlyFromCamera;

    /**
     * 在主线程中执行代码
     */
    public Handler mainHandler;

    public ScanCodeExtActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16755395)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16755395);
            return;
        }
        // Bound to the main looper so the delayed i() retry in a(l) runs on the UI thread;
        // onDestroy empties its queue.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void launch(Activity activity, String token, String title,
                              String desc1, String desc2, boolean onlyFromCamera, IApiCallback callback) {
        // The boolean is boxed as a Byte of 1 or 0 because the PatchProxy argument array holds
        // objects.
        if (PatchProxy.isSupport(new Object[]{activity, token, title, desc1, desc2, new Byte(onlyFromCamera ? (byte) 1 : (byte) 0), callback}, null, changeQuickRedirect, 1867707)) {
            PatchProxy.accessDispatch(new Object[]{activity, token, title, desc1, desc2, new Byte(onlyFromCamera ? (byte) 1 : (byte) 0), callback}, null, changeQuickRedirect, 1867707);
            return;
        }
        // The time is taken before the Intent is built, so every later ScanCodeMonitor report
        // measures from this launch call.
        startTime = MonitorReporter.getCurrentTime();
        //上报扫码行为
        ScanCodeMonitor.reportScanStart(startTime);
        Intent intent = new Intent(activity, ScanCodeExtActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("title", title);
        intent.putExtra("desc1", desc1);
        intent.putExtra("desc2", desc2);
        intent.putExtra("onlyFromCamera", onlyFromCamera);
        // The callback cannot travel in an Intent, so it is kept in a static field; a second
        // launch replaces any callback still pending.
        sCallback = callback;
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 179975)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 179975);
            return;
        }

        // With no callback there is no one to answer, so the screen closes at once; super.onCreate
        // still runs first because an Activity must call it.
        if (sCallback == null) {
            super.onCreate(savedInstanceState);
            AppLogger.log(TAG, "sCallback is null");
            finish();
            return;
        }
        Intent intent = getIntent();
        token = intent.getStringExtra("token");
        title = intent.getStringExtra("title");
        description1 = intent.getStringExtra("desc1");
        description2 = intent.getStringExtra("desc2");
        onlyFromCamera = intent.getBooleanExtra("onlyFromCamera", false);

        // Runs after the extras are read because it needs token, and before super.onCreate.
        a(new i.a().a(token).b(true).c(false).b(0).a());

        super.onCreate(savedInstanceState);


        Window window = getWindow();
        // Fullscreen is applied after super.onCreate; a null window is only logged and the screen
        // goes on without it.
        if (null != window) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            AppLogger.log(TAG, "getWindow() 调用返回null");
        }

        EdfuCameraView cameraView = findViewById(R.id.cameraView);
        c cameraController = cameraView.getCameraController();
        // If the view has no controller, no open-failure listener is registered and this failure
        // path never runs.
        if (cameraController != null) {
            cameraController.a(new c.a() {
                @Override
                public void a(int error, String msg) {
                    // Open failure answers the caller with code -1, reports the failure and closes
                    // the screen, in that order.
                    AppLogger.log(TAG, "onOpenFail: error=" + error + " msg=" + msg);
                    ToastUtils.showShortToast("相机打开失败，请重试");
                    if (sCallback != null) {
                        ApiFunction.returnFail(-1, "相机启动失败", sCallback);
                        sCallback = null;
                    }
                    ScanCodeMonitor.reportScanFailure(startTime, "相机启动失败");
                    finish();
                }
            });
        }
    }

    @Override
    public void initMaskView(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, 7322590)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, 7322590);
            return;
        }
        //定义扫码动画的大小和实例
        HookScanAnimView scanAnimView = (HookScanAnimView) findViewById(R.id.anim_view);
        final Rect framingRect = scanAnimView.getFramingRect();
        // refresh is called right after the rect is read; the positions below all use that rect
        // value.
        scanAnimView.refresh();
        //定义扫码边框的大小
        ImageView ivFrame = (ImageView) findViewById(R.id.iv_frame);
        int margin = UiUtils.dpToPx(6.0F);

        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                framingRect.width() + 2 * margin, framingRect.height() + 2 * margin);
        frameParams.topMargin = framingRect.top - margin;
        frameParams.leftMargin = framingRect.left - margin;
        //设置边框位置的大小
        ivFrame.setLayoutParams(frameParams);

        //返回键
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //标题处理
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }

        // Final because the tv_desc2 runnable reads its bottom edge after layout.
        final TextView tvDesc1 = (TextView) findViewById(R.id.tv_desc1);
        if (!TextUtils.isEmpty(description1)) {
            FrameLayout.LayoutParams descParams = (FrameLayout.LayoutParams) tvDesc1.getLayoutParams();
            //设置tvDesc1的位置信息
            descParams.topMargin = framingRect.bottom + a(18);
            tvDesc1.setLayoutParams(descParams);
            tvDesc1.setText(UiUtils.highlightText(description1, Color.parseColor("#FFDF1D")));
        }

        if (!TextUtils.isEmpty(description2)) {
            //布局完成后再计算位置
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    TextView tvDesc2 = (TextView) findViewById(R.id.tv_desc2);
                    tvDesc2.setText(description2);
                    FrameLayout.LayoutParams descParams = (FrameLayout.LayoutParams) tvDesc2.getLayoutParams();
                    if (TextUtils.isEmpty(description1)) {
                        // With no first description, the second one takes its place a(18) below
                        // the frame.
                        descParams.topMargin = framingRect.bottom + a(18);
                    } else {
                        // Otherwise it sits a(12) under the laid-out bottom of tvDesc1.
                        descParams.topMargin = tvDesc1.getBottom() + a(12);
                    }
                    tvDesc2.setLayoutParams(descParams);
                }
            });
        }

        //闪光灯
        View flashlightView = findViewById(R.id.v_flashlight);
        final ImageView flashlightImage = (ImageView) findViewById(R.id.iv_flashlight);
        flashlightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boolean returned by k() picks the on or off icon, so the icon follows
                // whatever k() reports.
                boolean opened = k();
                flashlightImage.setImageResource(opened ? R.mipmap.mbar_flashlight_on :
                        R.mipmap.mbar_flashlight_off);
            }
        });

        //相册
        View albumView = findViewById(R.id.v_album);
        FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) flashlightView.getLayoutParams();
        //只在相机模式进行扫码，否则可打开相册进行扫描
        if (onlyFromCamera) {
            albumView.setVisibility(View.GONE);
            flParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            flParams.leftMargin = 0;
        } else {
            albumView.setVisibility(View.VISIBLE);
            flParams.gravity = Gravity.BOTTOM;
            flParams.leftMargin = UiUtils.dpToPx(80.0F);
            //相册入口点击
            albumView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkStorageAndOpenAlbum();
                }
            });
        }
    }

    @Override
    public void a(l result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, 15500101)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, 15500101);
            return;
        }
        String text = result.b();
        if (TextUtils.isEmpty(text)) {
            AppLogger.log(TAG, "扫码结果为空");
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    i();
                }
            }, 2000);
            return;
        }
        handleDecode(text, "camera");
    }

    /**
     * 扫码成功回调
     */
    private void handleDecode(String text, String from) {
        if (PatchProxy.isSupport(new Object[]{text, from}, this, changeQuickRedirect, 8384495)) {
            PatchProxy.accessDispatch(new Object[]{text, from}, this, changeQuickRedirect, 8384495);
            return;
        }

        AppLogger.log(TAG, "handleDecode: text=" + text + " source=" + from);
        if (sCallback != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("result", text);
                ApiFunction.returnSuccessForCallback(MMPManager.buildResponseWithData(jsonObject), sCallback);
                sCallback = null;
                finish();
                // Success is reported after finish with the source ("camera" or "gallery") and the
                // time since launch.
                ScanCodeMonitor.reportScanSuccess(startTime, text, from);
            } catch (JSONException e) {
                AppLogger.logText(TAG, e.getLocalizedMessage());
            }
        }
    }

    /**
     * 相册权限访问
     */
    private void checkStorageAndOpenAlbum() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4451193)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4451193);
            return;
        }
        if (PermissionUtil.hasPermission(this, "Storage.read", token)) {
            AppLogger.log(TAG, "已经有了相册权限");
            openSystemAlbum();
        } else {
            AppLogger.log(TAG, "需要申请相册权限");
            PermissionUtil.requestPermission(this, "Storage.read", token, new PermissionUtil.PermissionCallback() {
                @Override
                public void onGranted(int i) {
                    AppLogger.log(TAG, "申请权限通过");
                    openSystemAlbum();
                }

                @Override
                public void onDenied(int i) {
                    AppLogger.log(TAG, "申请权限未通过");
                    ToastUtils.showShortToast("请在设置中打开相册访问权限");
                    ScanCodeMonitor.reportScanFailure(startTime, "没有相册权限");
                }
            });
        }
    }

    /**
     * 打开系统相册
     */
    private void openSystemAlbum() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16563017)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16563017);
            return;
        }
        final Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // EXTERNAL_CONTENT_URI is tried first and INTERNAL_CONTENT_URI second; if no activity
        // handles either, a toast is shown, the failure is reported and the screen stays open.
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
            if (intent.resolveActivity(getPackageManager()) == null) {
                ToastUtils.showToastForApp("打开系统相册失败", true);
                AppLogger.logText(TAG, "打开系统相册失败");
                ScanCodeMonitor.reportScanFailure(startTime, "打开系统相册失败");
                return;
            }
        }
        // Request code 100 is the value onActivityResult checks for.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 7993956)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 7993956);
            return;
        }

        // Only code 100 is handled here. A cancelled pick or a null Intent is ignored without a
        // message, and any other code goes to super.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK && data != null) {
                decodeImageFromIntent(data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 在相册选择图片结束后，开始进行二维码图片的解析
     */
    private void decodeImageFromIntent(Intent data) {
        if (PatchProxy.isSupport(new Object[]{data}, this,
                changeQuickRedirect, 12493731)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, 12493731);
            return;
        }

        // Rejects an Intent that has no Uri before the Uri is converted to a file path with
        // SystemUtils.getPathFromUri.
        if (data == null || data.getData() == null) {
            ToastUtils.showToastForApp("数据错误", true);
            AppLogger.logText(TAG, "数据错误");
            return;
        }
        String pathName = SystemUtils.getPathFromUri(this, data.getData());

        d.a(pathName, new d.c() {
            @Override
            public void a(l result) {
                // Same rule as the camera path: only a non-null result with a non-empty b() is
                // sent to the caller, tagged "gallery". Otherwise a toast is shown and the screen
                // stays open.
                if (result != null && !TextUtils.isEmpty(result.b())) {
                    String text = result.b();
                    handleDecode(text, "gallery");
                } else {
                    AppLogger.log(TAG, "照片识别结果为空");
                    ToastUtils.showShortToast("未识别到有效扫码信息");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 781846)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 781846);
            return;
        }

        // Answers a pending caller with -1 and "关闭页面". The failure is reported even when the
        // callback was already cleared.
        if (sCallback != null) {
            ApiFunction.returnFail(-1, "关闭页面", sCallback);
            sCallback = null;
        }
        ScanCodeMonitor.reportScanFailure(startTime, "关闭页面");
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13641904)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13641904);
            return;
        }

        // Pending runnables, such as the 2000 ms i() retry, are removed so they cannot run after
        // destroy.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        // Last fallback: a caller still waiting when the screen is destroyed gets -1 with "页面被销毁".
        if (sCallback != null) {
            ApiFunction.returnFail(-1, "页面被销毁", sCallback);
            AppLogger.log(TAG, "页面被销毁");
            sCallback = null;
        }
    }

    @Override
    public void e_() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9383676)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9383676);
            return;
        }

        // Shows a toast, answers any pending caller with "没有相机权限", reports the failure, and then
        // hands on to super.e_().
        ToastUtils.showShortToast("需要打开相机权限，才能使用扫码功能");
        if (sCallback != null) {
            ApiFunction.returnFail(-1, "没有相机权限", sCallback);
            sCallback = null;
        }
        ScanCodeMonitor.reportScanFailure(startTime, "没有相机权限");
        super.e_();
    }

    @Override
    public int a() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3890958)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3890958);
        }
        // Supplies scan_ext_mask, the layout that holds the views initMaskView looks up by id.
        return R.layout.scan_ext_mask;
    }
}
