/*
 * Shows a floating banner over other apps when an IM message arrives, for either an order waybill
 * chat or a site chat, and opens the matching chat when it is tapped. The static start methods
 * check a param and enqueue an Intent as JobIntentService work. onHandleWork runs on the worker
 * thread, fills in waybill details from the presenter cache or a network request, and posts a task
 * to the handler made in onCreate. runWaybillRemind and runSiteChatRemind pop the single
 * remindView into the WindowManager, and RemindHandler takes it down again after 3 seconds. Every
 * method first lets PatchProxy take the call when a replacement is registered for its key.
 */
package com.meituan.banma.im_bz.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.JobIntentService;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.meituan.banma.base.common.AppContextHolder;
import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.base.net.engine.BanmaNetError;
import com.meituan.banma.csi.CsiStateFacade;
import com.meituan.banma.im_bz.ImBzResources;
import com.meituan.banma.im_bz.chat.order.beans.StartOrderChatParams;
import com.meituan.banma.im_bz.chat.site.beans.StartSiteChatParam;
import com.meituan.banma.im_bz.common.ImBzRemindParam;
import com.meituan.banma.im_bz.request.base.BaseRequest;
import com.meituan.banma.im_bz.request.waybill.ImWaybillInfo;
import com.meituan.banma.im_bz.request.waybill.ImWaybillInfoRequestParam;
import com.meituan.banma.im_bz.utils.WindowUtils;
import com.meituan.banma.im_bz.view.ImBzRemindView;
import com.meituan.banma.nativecore.ChatLauncher;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;

public class IMRemindService extends JobIntentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so it lasts across service instances in the process. Once the permission screen has
     * been launched, checkOverlayPermission stops blocking, and later banners are attempted even
     * if permission is still missing.
     */
    public static boolean overlayRequested;
    /**
     * Built in onCreate, so it is null before then; that is why both post methods check it before
     * posting.
     */
    public Handler handler;
    /**
     * One view reused for every remind. popRemindView detaches it before re-adding it with new
     * content.
     */
    public ImBzRemindView remindView;
    public WindowManager windowManager;

    /**
     * Lets the anonymous request callback in onHandleWork reach the private postWaybillRemind.
     */
    public static void showWaybillRemind(IMRemindService iMRemindService, ImBzRemindParam imBzRemindParam, ImWaybillInfo.WaybillData waybillData) {
        iMRemindService.postWaybillRemind(imBzRemindParam, waybillData);
    }

    public static void startRemind(ImBzRemindParam imBzRemindParam) {
        Object[] objArr = {imBzRemindParam};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6226976)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6226976);
        } else if (AppContextHolder.getContext() == null || imBzRemindParam == null || imBzRemindParam.waybillInfoRequestParamId == null || !imBzRemindParam.waybillInfoRequestParamId.check()) {
        } else {
            // Reached only when an app context exists and the param carries a waybill id whose
            // check() passes. Any other input is dropped without a log line.
            Logger.log("IMRemindService", "startRemind: " + imBzRemindParam);
            Intent intent = new Intent();
            intent.setAction("com.sankuai.meituan.im_bz.IMRemindService.remind");
            intent.putExtra("key_order_chat_remind_param", imBzRemindParam);
            // Both remind kinds use job id 1001 for this service class, so they share one queue
            // and are handled one at a time on the worker thread.
            enqueueWork(AppContextHolder.getContext(), IMRemindService.class, 1001, intent);
        }
    }

    public static void startSiteChatRemind(ImBzRemindParam imBzRemindParam) {
        Object[] objArr = {imBzRemindParam};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10795138)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10795138);
        } else if (AppContextHolder.getContext() == null || imBzRemindParam == null) {
        } else {
            // Unlike startRemind, no waybill id is checked here; onHandleWork later drops params
            // that have no chatInfo.
            NativeLogger.log("IMRemindService", "startSiteChatRemind: " + imBzRemindParam);
            Intent intent = new Intent();
            intent.setAction("com.sankuai.meituan.im_bz.IMRemindService.remind.sitechat");
            intent.putExtra("key_order_chat_remind_param", imBzRemindParam);
            enqueueWork(AppContextHolder.getContext(), IMRemindService.class, 1001, intent);
        }
    }

    private void postWaybillRemind(ImBzRemindParam imBzRemindParam, ImWaybillInfo.WaybillData waybillData) {
        Object[] objArr = {imBzRemindParam, waybillData};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8901447)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8901447);
        } else if (this.handler == null || imBzRemindParam == null) {
        } else {
            // Posting moves the window work off the JobIntentService worker thread onto the
            // handler's looper, which is the main thread where onCreate built it.
            this.handler.post(new WaybillRemindTask(this, imBzRemindParam, waybillData));
        }
    }

    private void onWaybillRemindClick(ImBzRemindParam imBzRemindParam, ImWaybillInfo.WaybillData waybillData, View view) {
        Object[] objArr = {imBzRemindParam, waybillData, view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16676097)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16676097);
            return;
        }
        Logger.log("IMRemindService", "RemindView onClick");
        // waybillData is null when onHandleWork found the waybill in the cache, because it posts
        // null in that case; clickToSession then falls back to the request id.
        clickToSession(imBzRemindParam.waybillInfoRequestParamId, waybillData);
        // The banner is removed after the chat launch attempt, even when clickToSession returned
        // early for lack of an Activity.
        WindowUtils.removeViewSafely(this.windowManager, this.remindView);
    }

    private void postSiteChatRemind(ImBzRemindParam imBzRemindParam) {
        Object[] objArr = {imBzRemindParam};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10943627)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10943627);
        } else if (this.handler == null || imBzRemindParam == null) {
        } else {
            this.handler.post(new ImRemindRunnable(this, imBzRemindParam));
        }
    }

    private void onSiteChatRemindClick(ImBzRemindParam imBzRemindParam, View view) {
        Object[] objArr = {imBzRemindParam, view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8290711)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8290711);
            return;
        }
        NativeLogger.log("IMRemindService", "site chat RemindView onClick");
        StartSiteChatParam startSiteChatParam = new StartSiteChatParam();
        startSiteChatParam.setChatType(imBzRemindParam.chatType);
        // Uses the same from value, 5, that clickToSession sets for order chats.
        startSiteChatParam.setFrom(5);
        startSiteChatParam.isImDialogMode = true;
        startSiteChatParam.chatInfo = imBzRemindParam.chatInfo;
        ChatLauncher.startSiteChat(startSiteChatParam);
        // Removed after launching, as with the waybill click.
        WindowUtils.removeViewSafely(this.windowManager, this.remindView);
    }

    private void clickToSession(ImWaybillInfoRequestParam.ImWaybillInfoRequestParamId imWaybillInfoRequestParamId, ImWaybillInfo.WaybillData waybillData) {
        Object[] objArr = {imWaybillInfoRequestParamId, waybillData};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 743478)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 743478);
            return;
        }
        Logger.log("IMRemindService", "clickToSession: ");
        // An order chat needs a live Activity as its context. With none, or with one that is
        // finishing, the tap opens nothing, though the caller still removes the banner.
        Activity curActivity = CsiStateFacade.getCurActivity();
        if (curActivity == null || curActivity.isFinishing()) {
            return;
        }
        StartOrderChatParams startOrderChatParams = new StartOrderChatParams();
        startOrderChatParams.setContext(curActivity);
        startOrderChatParams.setFrom(5);
        // Full waybill data from the network path is preferred, then the bare id. If both are
        // null, the params are launched with neither assembled.
        if (waybillData != null) {
            startOrderChatParams.assembleRemindStartOrderChatParam(waybillData);
        } else if (imWaybillInfoRequestParamId != null) {
            startOrderChatParams.assembleRemindStartOrderChatParam(imWaybillInfoRequestParamId);
        }
        ChatLauncher.startOrderChat(startOrderChatParams);
    }

    /**
     * Builds a click listener that carries the waybill data, so a tap can reach clickToSession,
     * and shows the banner.
     */
    private void runWaybillRemind(ImBzRemindParam imBzRemindParam, ImWaybillInfo.WaybillData waybillData) {
        Object[] objArr = {imBzRemindParam, waybillData};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1675655)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1675655);
            return;
        }
        Logger.log("IMRemindService", "onHandleWork run");
        popRemindView(imBzRemindParam, new WaybillRemindClickListener(this, imBzRemindParam, waybillData));
    }

    /**
     * Must run on the handler's thread, since it adds the view to and removes it from the window
     * manager and re-arms the timeout message on this.handler.
     */
    private void popRemindView(ImBzRemindParam imBzRemindParam, View.OnClickListener onClickListener) {
        Object[] objArr = {imBzRemindParam, onClickListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7105)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7105);
            return;
        }
        Logger.log("IMRemindService", "popRemindView");
        // checkOverlayPermission returns true when the banner must not be shown. Example: on API
        // 23 or later, the first remind without permission opens the request screen and is
        // dropped; later reminds go on to add the view.
        if (checkOverlayPermission()) {
            Logger.log("IMRemindService", "popRemindView: requestDrawOverLays");
            return;
        }
        // Detaching first lets a second remind within 3 seconds replace the content, because
        // WindowManager refuses to add a view that is already attached.
        if (ViewCompat.isAttachedToWindow(this.remindView)) {
            WindowUtils.removeViewSafely(this.windowManager, this.remindView);
        }
        this.remindView.setImBzRemindParam(imBzRemindParam);
        WindowUtils.addViewSafely(this.windowManager, this.remindView, createRemindLayoutParams());
        // The listener is rebound on each show, so a tap acts on the latest param rather than an
        // earlier one.
        this.remindView.bindClickListener(onClickListener);
        // the remind view is removed again after 3 seconds
        this.handler.removeMessages(100);
        // Dropping any pending message first restarts the timer, so each remind gets a full 3
        // seconds. A remind at 0 s and another at 2 s keep the banner up until 5 s.
        this.handler.sendEmptyMessageDelayed(100, 3000L);
    }

    /**
     * Returns true only when the caller should skip the banner: on API 23 or later, with overlay
     * drawing not allowed and no request made yet.
     */
    private boolean checkOverlayPermission() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3020133)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3020133)).booleanValue();
        }
        // Below API 23 there is no runtime overlay permission, so nothing is checked and the
        // banner proceeds.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.canDrawOverlays(this) || overlayRequested) {
                return false;
            }
            Activity curActivity = CsiStateFacade.getCurActivity();
            // With no current Activity the flag stays unset, so the next remind tries the request
            // again; this remind is still skipped.
            if (curActivity != null) {
                overlayRequested = true;
                curActivity.startActivity(new Intent(curActivity, IMRequestOverlayPermissionActivity.class));
            }
            return true;
        }
        return false;
    }

    @Override // android.app.Service
    public void onCreate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1044642)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1044642);
            return;
        }
        super.onCreate();
        Logger.log("IMRemindService", "onCreate");
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService("layout_inflater");
        this.windowManager = (WindowManager) getSystemService("window");
        // Inflated without a parent, because the view is attached straight to the WindowManager
        // rather than to a layout.
        this.remindView = (ImBzRemindView) layoutInflater.inflate(ImBzResources.layout.imbz_receive_msg_remind, null);
        this.remindView.setWindowManager(this.windowManager);
        // The handler gets the same window manager and view, so its timed removal acts on this
        // banner. It is built in onCreate, which runs on the main thread, so it binds to the main
        // looper.
        this.handler = new RemindHandler(this.windowManager, this.remindView);
    }

    @Override // android.app.Service
    public int onStartCommand(@Nullable Intent intent, int i, int i2) {
        Object[] objArr = {intent, Integer.valueOf(i), Integer.valueOf(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 792051)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 792051)).intValue();
        }
        Logger.log("IMRemindService", "onStartCommand");
        // Only adds logging; JobIntentService's own start handling still applies.
        return super.onStartCommand(intent, i, i2);
    }

    @Override // android.app.Service
    public IBinder onBind(@NonNull Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15006687)) {
            return (IBinder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15006687);
        }
        Logger.log("IMRemindService", "onBind");
        // Delegating keeps JobIntentService's own binding behaviour; only logging is added.
        return super.onBind(intent);
    }

    @Override // android.app.Service
    public boolean onUnbind(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11301527)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11301527)).booleanValue();
        }
        Logger.log("IMRemindService", "onUnbind");
        return super.onUnbind(intent);
    }

    @Override // android.app.Service
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12766183)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12766183);
            return;
        }
        super.onDestroy();
        Logger.log("IMRemindService", "onDestroy");
    }

    private WindowManager.LayoutParams createRemindLayoutParams() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1241750)) {
            return (WindowManager.LayoutParams) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1241750);
        }
        // The window type is chosen by SDK level, with 26 as the boundary; the other constructor
        // arguments are fixed.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(-1, -2, Build.VERSION.SDK_INT >= 26 ? 2038 : 2010, 1288, -3);
        layoutParams.gravity = 49;
        // Zero offsets place the banner exactly at the anchor given by the gravity value.
        layoutParams.y = 0;
        layoutParams.x = 0;
        return layoutParams;
    }

    @Override // android.support.v4.app.JobIntentService
    public void onHandleWork(@NonNull Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13169001)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13169001);
            return;
        }
        // The action set by startRemind or startSiteChatRemind picks the branch; an Intent with
        // any other action is ignored.
        String action = intent.getAction();
        if ("com.sankuai.meituan.im_bz.IMRemindService.remind".equals(action)) {
            Logger.log("IMRemindService", "onHandleWork: ACTION_REMIND_CUSTOMER, Thread: " + Thread.currentThread().getName());
            final ImBzRemindParam imBzRemindParam = (ImBzRemindParam) intent.getSerializableExtra("key_order_chat_remind_param");
            // Relies on startRemind having checked the param and its waybillInfoRequestParamId
            // before enqueueing.
            ImWaybillInfo.WaybillData fetchWaybillFromCache = ImBzPresenter.getInstance().fetchWaybillFromCache(imBzRemindParam.waybillInfoRequestParamId);
            // On a cache hit with compatibleData, the param is filled in place and shown at once
            // with null waybill data, and no request is made.
            if (fetchWaybillFromCache != null && fetchWaybillFromCache.compatibleData != null) {
                imBzRemindParam.poiSeq = fetchWaybillFromCache.compatibleData.poiSeq;
                imBzRemindParam.msgRoleName = fetchWaybillFromCache.compatibleData.recipientName;
                // isCBDFromM switches the displayed name from the recipient to the sender.
                if (imBzRemindParam.isCBDFromM) {
                    imBzRemindParam.msgRoleName = fetchWaybillFromCache.compatibleData.senderName;
                }
                postWaybillRemind(imBzRemindParam, (ImWaybillInfo.WaybillData) null);
                return;
            }
            ImWaybillInfoRequestParam imWaybillInfoRequestParam = new ImWaybillInfoRequestParam();
            // On a cache miss, only this one id is requested. The banner appears only if the
            // request succeeds with compatibleData in the first waybill; a failed request shows
            // nothing.
            imWaybillInfoRequestParam.ids = Arrays.asList(imBzRemindParam.waybillInfoRequestParamId);
            ImBzPresenter.getInstance().requestWaybillInfo(imWaybillInfoRequestParam, new BaseRequest.Callback2<ImWaybillInfo>() {
                @Override
                public void onRequestFailed(BanmaNetError banmaNetError) {
                }

                @Override
                public void onRequestSuccess(int i, String str, ImWaybillInfo imWaybillInfo) {
                    if (imWaybillInfo == null || imWaybillInfo.getFirstWaybillData() == null || imWaybillInfo.getFirstWaybillData().compatibleData == null) {
                        return;
                    }
                    // The callback fills the same param object captured from onHandleWork, then
                    // passes the full first waybill on, so a tap can open the chat from it.
                    imBzRemindParam.poiSeq = imWaybillInfo.getFirstWaybillData().compatibleData.poiSeq;
                    imBzRemindParam.msgRoleName = imWaybillInfo.getFirstWaybillData().compatibleData.recipientName;
                    if (imBzRemindParam.isCBDFromM) {
                        imBzRemindParam.msgRoleName = imWaybillInfo.getFirstWaybillData().compatibleData.senderName;
                    }
                    IMRemindService.showWaybillRemind(IMRemindService.this, imBzRemindParam, imWaybillInfo.getFirstWaybillData());
                }
            });
        } else if ("com.sankuai.meituan.im_bz.IMRemindService.remind.sitechat".equals(action)) {
            NativeLogger.log("IMRemindService", "onHandleWork: ACTION_REMIND_SITE_CHAT, Thread: " + Thread.currentThread().getName());
            ImBzRemindParam imBzRemindParam2 = (ImBzRemindParam) intent.getSerializableExtra("key_order_chat_remind_param");
            // Site reminds without chatInfo are dropped, because the click handler copies chatInfo
            // into the chat params.
            if (imBzRemindParam2 == null || imBzRemindParam2.chatInfo == null) {
                return;
            }
            postSiteChatRemind(imBzRemindParam2);
        }
    }

    /**
     * Shows the banner with a click listener that opens the site chat for this param.
     */
    private void runSiteChatRemind(ImBzRemindParam imBzRemindParam) {
        Object[] objArr = {imBzRemindParam};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7112874)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7112874);
            return;
        }
        NativeLogger.log("IMRemindService", "onHandleWork run, handleSiteChatRemindData");
        popRemindView(imBzRemindParam, new ImRemindClickListener(this, imBzRemindParam));
    }

    // Bridges used by the task and listener classes of this package to reach the private handlers.
    public static void handleSiteChatRemind(IMRemindService iMRemindService, ImBzRemindParam imBzRemindParam) {
        iMRemindService.runSiteChatRemind(imBzRemindParam);
    }

    public static void handleSiteChatRemindClick(IMRemindService iMRemindService, ImBzRemindParam imBzRemindParam, View view) {
        iMRemindService.onSiteChatRemindClick(imBzRemindParam, view);
    }

    public static void handleWaybillRemindClick(IMRemindService iMRemindService, ImBzRemindParam imBzRemindParam, ImWaybillInfo.WaybillData waybillData, View view) {
        iMRemindService.onWaybillRemindClick(imBzRemindParam, waybillData, view);
    }

    public static void handleWaybillRemind(IMRemindService iMRemindService, ImBzRemindParam imBzRemindParam, ImWaybillInfo.WaybillData waybillData) {
        iMRemindService.runWaybillRemind(imBzRemindParam, waybillData);
    }

    /**
     * Keeps its own references to the window manager and banner, so it can remove the view when
     * message 100 arrives without calling back into the service.
     */
    public static class RemindHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WindowManager windowManager;
        public View remindView;

        public RemindHandler(WindowManager windowManager, View view) {
            Object[] objArr = {windowManager, view};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5464714)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5464714);
                return;
            }
            this.windowManager = windowManager;
            this.remindView = view;
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            Object[] objArr = {message};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8758070)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8758070);
                return;
            }
            super.handleMessage(message);
            // Only message 100 acts, and only while the view is still attached; a banner already
            // removed by a tap is left alone.
            if (message.what != 100 || !ViewCompat.isAttachedToWindow(this.remindView)) {
                return;
            }
            Logger.log("IMRemindService", "handleMessage: MSG_REMOVE");
            WindowUtils.removeViewSafely(this.windowManager, this.remindView);
            // Clears every message and callback still pending on this handler, including any
            // remind task posted after this banner that has not yet run.
            removeCallbacksAndMessages(null);
        }
    }
}
