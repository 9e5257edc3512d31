/*
 * Sets up push delivery at startup, reports the device push token and message acks to the backend,
 * and routes each incoming push payload to voice, notification, MMPManager or MsiManager handlers.
 * init registers the push service with a PushServiceConfig and several channel objects, listens
 * for status broadcasts, and in the main process starts a daily token report. onPushMessage parses
 * the payload, filters it by app name, extra and expiry, then dispatches on extra.type. Reminder
 * types go through dealPushRemind, which speaks text and posts a notification whose tap intent may
 * come from buildPendingIntent. Each method first asks PatchProxy whether its redirect field
 * claims that method, and if so delegates and skips its own body.
 */
package com.ellenia.aggregator.push;

import android.app.Application;
import android.app.PendingIntent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.config.ConfigModel;
import com.ellenia.aggregator.im.OpenImPageReceiver;
import com.ellenia.aggregator.login.LoginManager;
import com.ellenia.aggregator.login.bean.UserInfo;
import com.ellenia.aggregator.mmp.MMPManager;
import com.ellenia.aggregator.monitor.PushMonitor;
import com.ellenia.aggregator.msi.MsiManager;
import com.ellenia.aggregator.net.api.APIService;
import com.ellenia.aggregator.net.api.ServiceFactory;
import com.ellenia.aggregator.net.base.BaseSubscriber;
import com.ellenia.aggregator.push.bean.NotificationChannelInfo;
import com.ellenia.aggregator.push.bean.PushMessage;
import com.ellenia.aggregator.push.notification.NotificationHelper;
import com.ellenia.aggregator.push.receiver.PushStatusReceiver;
import com.ellenia.aggregator.tts.TTSPlayManager;
import com.ellenia.aggregator.utils.AppLogger;
import com.ellenia.aggregator.utils.NotificationUtils;
import com.ellenia.aggregator.utils.SystemUtils;
import com.dianping.base.push.pushservice.g;
import com.dianping.oppopush.b;
import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.banma.base.common.utils.JsonUtils;
import com.meituan.banma.base.common.utils.ProcessUtils2;
import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.service.msi.openimsession.OpenIMSessionRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/***
 * 推送管理类
 */
public class PushManager {
    /**
     * Redirect object read by every guarded method of the outer class; each call site pairs it
     * with that method's own numeric id so PatchProxy can tell which method is being redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /***
     * 初始化推送
     */
    public static void init(Application context) {

        // If PatchProxy reports a redirect for this method, the call goes there and the whole
        // setup below is skipped.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 16583901)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 16583901);
            return;
        }

        // One outer catch covers every step, so a failure in an early registration skips all later
        // steps, including the status receiver and the daily report, and is only logged.
        try {
            // 初始化统一推送
            g.a(context, new PushServiceConfig(), "aggregator-Android", 493);

            // This registration happens only when NotificationUtils reports the flag as enabled;
            // the registrations after it run unconditionally.
            if (NotificationUtils.isHonorPushEnabled()) {
                AppLogger.log(PushManager.class.getSimpleName(), "enable荣耀push");
                g.a(new com.dianping.honorpush.a());
            }

            g.a(new com.dianping.huaweipush.a());

            g.a(new com.dianping.xiaomipush.a("YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY"));
            g.a(new com.dianping.vivopush.a());
            g.a(new b("YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET"));
            g.a(new com.dianping.meizupush.a("YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY"));

            com.dianping.huaweipush.a.a_4 = com.dianping.honorpush.a.e(context);
            g.a(context, false);
            // The inner try keeps a failure in these two calls from aborting the receiver
            // registration and token scheduling that follow.
            try {
                g.a(true);
                g.a(context);
            } catch (Exception e) {
                AppLogger.log(PushManager.class.getSimpleName(), e);
            }

            //注册push状态监听器
            PushStatusReceiver pushReceiver = new PushStatusReceiver();
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.dianping.dpmtpush.RECEIVE_STATUS");
            // Broadcasts with the action above are delivered to PushStatusReceiver through the
            // Application context.
            context.registerReceiver(pushReceiver, intentFilter);

            // Only the main process schedules the report, and only when the degrade flag in client
            // config is 0; any other value turns the daily report off.
            if (ProcessUtils2.isMainProcess(context) && ConfigModel.getInstance().getClientConfig().scheduleReportPushTokenDegrade == 0) {
                //定时上报推送token，间隔一天
                com.meituan.banma.nativecore.NativeLogger.info(PushManager.class.getSimpleName(), "reportPushToken");
                // 86,400,000 ms is 24 × 60 × 60 × 1000, one day; the first scheduled report
                // therefore runs a day after init, not at once, and ScheduledTokenReporter
                // re-posts itself on each run.
                SystemUtils.getMainHandler().postDelayed(new ScheduledTokenReporter(), 86400000L);
            }
        } catch (Exception e) {
            AppLogger.log(PushManager.class.getSimpleName(), e);
        }
    }

    /**
     * @param token push token
     * @param from  触发点
     */
    public static void reportPushToken(String token, String from) {
        if (PatchProxy.isSupport(new Object[]{token, from}, null, changeQuickRedirect, 13869481)) {
            PatchProxy.accessDispatch(new Object[]{token, from}, null, changeQuickRedirect, 13869481);
            return;
        }
        com.meituan.banma.nativecore.NativeLogger.log(PushManager.class.getSimpleName(), "reportPushToken: token=" + token + " from=" + from);
        // A null or empty token never reaches the network; it is recorded in PushMonitor as a
        // failure with the empty-token reason instead.
        if (!TextUtils.isEmpty(token)) {
            // The request runs on the IO scheduler and its callbacks run on the main thread; both
            // outcomes go to PushMonitor together with the caller's from tag, e.g. "schedule" from
            // ScheduledTokenReporter.
            ServiceFactory.getInstance().getService(APIService.class)
                    .reportPushToken(AppInfo.getUuid(),
                            token,
                            1, Build.VERSION.RELEASE, Build.BRAND,
                            Build.VERSION.RELEASE, "17", "meituan", AppInfo.getToken(), AppInfo.versionName)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<Map>() {
                        @Override
                        protected void onSuccess(Map data) {
                            AppLogger.log(PushManager.class.getSimpleName(), "push token 上报成功");
                            PushMonitor.reportPushToken(token, true, from, "");
                        }

                        @Override
                        public void onFailure(boolean fromCache, int code, String msg) {
                            AppLogger.log(PushManager.class.getSimpleName(), "push token 上报失败：" + code + "," + msg);
                            PushMonitor.reportPushToken(token, false, from, "接口失败，code=" + code + "，msg=" + msg);
                        }
                    });
        } else {
            PushMonitor.reportPushToken(token, false, from, "pushToken为空");
        }
    }

    /***
     * 上报push ack
     */
    public static void reportPushAck(String ackId) {
        if (PatchProxy.isSupport(new Object[]{ackId}, null, changeQuickRedirect, 8282534)) {
            PatchProxy.accessDispatch(new Object[]{ackId}, null, changeQuickRedirect, 8282534);
            return;
        }
        // Fire-and-forget: success and failure are only logged, with no retry and no PushMonitor
        // report, unlike reportPushToken.
        ServiceFactory.getInstance().getService(APIService.class).reportPushAck(AppInfo.getToken(), AppInfo.getUuid(), ackId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map data) {
                        AppLogger.log(PushManager.class.getSimpleName(), "push ack 上报成功");
                    }

                    @Override
                    public void onFailure(boolean fromCache, int code, String msg) {
                        AppLogger.log(PushManager.class.getSimpleName(), "push ack 上报失败：" + code + "," + msg);
                    }
                });
    }

    /**
     * 消息类型和场景code字段处理中心。
     * 通过message外层的type作为消息类型判断，然后根据各类型对data体进行自定义处理。
     */
    public static void onPushMessage(String pushMessage) {

        if (PatchProxy.isSupport(new Object[]{pushMessage}, null, changeQuickRedirect, 12840622)) {
            PatchProxy.accessDispatch(new Object[]{pushMessage}, null, changeQuickRedirect, 12840622);
            return;
        }
        // The outer catch handles parse failures and anything else thrown outside the inner
        // dispatch block, reporting to PushMonitor with a null message since none may have been
        // parsed.
        try {
            // The parsed message is handed to PushMonitor as received before any filtering, so
            // messages later rejected for app name, extra or expiry are still counted.
            PushMessage message = JsonUtils.fromJson(pushMessage, PushMessage.class);

            //反馈消息收到状态
            PushMonitor.reportPushAck(message);

            //进行appName匹配
            if (!TextUtils.equals(message.appname, AppInfo.packageName)) {
                AppLogger.log(PushManager.class.getSimpleName(), "appName不匹配");
                PushMonitor.reportPushFail("appName不匹配", message);
                return;
            }

            if (message.extra == null) {
                AppLogger.log(PushManager.class.getSimpleName(), "extra为空");
                PushMonitor.reportPushFail("extra为空", message);
                return;
            }

            Map<String, Object> extra = message.extra;

            // The server ack is sent before the expiry check, so an expired message is still
            // acknowledged; extra.ackMsg must be a String or null, otherwise the cast throws and
            // the outer catch reports an overall failure.
            if (extra.containsKey("ackMsg")) {
                //上报push ack
                reportPushAck((String) extra.get("ackMsg"));
            }

            //检查push是否过期
            if (System.currentTimeMillis() > message.expired) {
                // expired is compared with System.currentTimeMillis in epoch milliseconds; a
                // message whose expired equals the current time still passes, only a strictly
                // earlier one is dropped.
                AppLogger.log(PushManager.class.getSimpleName(), "push消息已过期，到期时间：" + DateFormat.format("yyyy年MM月dd日 HH:mm:ss", message.expired));
                PushMonitor.reportPushFail("消息过期", message);
                return;
            }

            //发送MSI push事件
            MsiManager.sendEvent("push_event", pushMessage);

            //根据消息体进行区分上层消息和底层的消息
            String failReason = "";
            // Exceptions in this block become a failReason plus a parse-failure report to
            // PushMonitor, and do not reach the outer catch.
            try {
                String type = (String) extra.get("type");
                AppLogger.log(PushManager.class.getSimpleName(), "push消息type类型：" + type);
                String dataMsg = (String) extra.get("data");
                // extra.data is itself a JSON string; a null dataMap skips all dispatch and sets
                // the empty-data reason.
                Map dataMap = JsonUtils.fromJson(dataMsg, HashMap.class);
                if (dataMap != null) {
                    if (TextUtils.equals(type, "800")) {
                        //800：计算提醒方式，包括语音播报和通知栏。
                        String iSceneCode = (String) dataMap.get("sceneCode");
                        AppLogger.log(PushManager.class.getSimpleName(), "push消息sceneCode类型：" + iSceneCode);
                        // dealPushRemind runs for every 800 message before the new-order check, so
                        // voice and notification reminders do not depend on notifyOpen.
                        boolean deal = dealPushRemind(message, dataMap);
                        boolean notify = TextUtils.equals((String) dataMap.get("notifyOpen"), "1");

                        // Only new_order messages with notifyOpen "1" are forwarded to MMPManager;
                        // textContent is passed as-is, possibly null.
                        if (notify && TextUtils.equals(iSceneCode, "new_order")) {
                            //首页新订单消息展示
                            String content = (String) dataMap.get("textContent");
                            AppLogger.log(PushManager.class.getSimpleName(), "展示首页新订单消息：" + content);
                            MMPManager.sendNewComingOrderPush(content);
                        }

                        // The message counts as invalid only when no reminder was issued and
                        // notifyOpen was not "1"; that reason is only logged below, with no
                        // PushMonitor report.
                        if (deal || notify) {
                            //仅展示推送，不做其它操作
                        } else {
                            failReason = "全部开关关闭，无效push";
                        }
                    } else if (TextUtils.equals(type, "801")) {
                        //801：角标消息
                        String message_json = (String) dataMap.get("message");
                        String scene_code = "";
                        try {
                            // If message_json is null, not a JSON object or lacks sceneCode, the
                            // catch leaves scene_code empty and the message takes the order-count
                            // branch below.
                            scene_code = new JSONObject(message_json).getString("sceneCode");
                        } catch (Exception e1) {
                            com.meituan.banma.nativecore.NativeLogger.log(PushManager.class.getSimpleName(), e1);
                        }

                        //判断是否是消息中心角标更新消息
                        if (TextUtils.equals(scene_code, "im_index_remind")) {
                            //通知MSI更新消息角标状态
                            MsiManager.sendEvent("mark_remind_state", message_json);
                        } else {
                            //发给mmp刷新订单数
                            AppLogger.log(PushManager.class.getSimpleName(), "发送订单数刷新消息：" + message_json);
                            MMPManager.sendTabCountRefreshPush(message_json);
                        }
                    } else if (TextUtils.equals(type, "900")) {
                        //900：骑手-订单状态变化消息，提醒方式（语音播报和通知栏），和（800）一样
                        AppLogger.log(PushManager.class.getSimpleName(), "骑手订单状态发生变化：" + dataMap.get("message"));
                        // The remind result is ignored here, so type 900 never sets a failReason;
                        // the raw data string, not the parsed map, goes to MMPManager.
                        dealPushRemind(message, dataMap);
                        MMPManager.sendRiderOrderTransformPush(dataMsg);
                    } else if (TextUtils.equals(type, "901")) {
                        //901：骑手-首页订单数刷新
                        AppLogger.log(PushManager.class.getSimpleName(), "通知mmp骑手首页订单数刷新：" + dataMap.get("message"));
                        //通知mmp订单数量变化
                        MMPManager.sendRiderTabCountRefreshPush(dataMsg);
                    } else {
                        //兼容上层消息降级
                        if (ConfigModel.getInstance().getClientConfig().pushLogicDegrade == 0) {
                            // Unknown types get the generic reminder only while pushLogicDegrade
                            // is 0; any other value marks the type as invalid without reminding.
                            boolean deal = dealPushRemind(message, dataMap);
                            if (!deal) {
                                failReason = "全部开关关闭，native不做处理";
                            }
                        } else {
                            failReason = "外层消息type类型错误";
                        }
                    }
                } else {
                    failReason = "data消息体为空";
                }
            } catch (Exception e) {
                failReason = Log.getStackTraceString(e);
                PushMonitor.reportPushFail("解析失败：" + e, message);
            }

            // An empty failReason means the message was handled; a non-empty one is only written
            // to the app log here.
            if (!TextUtils.isEmpty(failReason)) {
                AppLogger.log(PushManager.class.getSimpleName(), "push发送失败，失败原因：" + failReason);
            }
        } catch (Exception e) {
            AppLogger.log(PushManager.class.getSimpleName(), "pushMessage json 解析失败：" + Log.getStackTraceString(e));
            PushMonitor.reportPushFail("整体失败：" + e, null);
        }
    }

    /***
     * 处理提醒相关
     * true为发了提醒，false为没发提醒
     */
    private static boolean dealPushRemind(PushMessage message, Map<String, Object> dataMap) {
        // Same guard as the other methods, but a redirected call returns the redirect's boolean
        // result directly.
        if (PatchProxy.isSupport(new Object[]{message, dataMap}, null, changeQuickRedirect, 6229777)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{message, dataMap}, null, changeQuickRedirect, 6229777);
        }

        //语音提醒
        boolean voice = TextUtils.equals((String) dataMap.get("voiceOpen"), "1");
        //通知栏提醒
        boolean notify = TextUtils.equals((String) dataMap.get("textOpen"), "1");

        if (voice) {
            //是否在后台
            boolean isBg = TextUtils.equals((String) (dataMap.get("backgroundOpen")), "0") && AppState.isBackground;
            // Voice is suppressed only when backgroundOpen is exactly "0" and the app is in the
            // background; any other backgroundOpen value, including absent, lets it play in the
            // background too.
            if (isBg) {
                //true 后台不播放，false 后台播放
                com.meituan.banma.nativecore.NativeLogger.log(PushManager.class.getSimpleName(), "dealPushRemind: app在后台，不播放语音");
                voice = false;
            } else {
                // Play count defaults to 0; a non-String value or an unparsable string leaves it
                // 0. Example: "2" gives 2, while "2.0" fails parsing and gives 0.
                int iPlayNum = 0;
                //字段可能不是String类型，这里使用Object兼容
                Object playNum = dataMap.get("voicePlayNum");
                if (playNum instanceof String) {
                    try {
                        iPlayNum = Integer.parseInt((String) playNum);
                    } catch (NumberFormatException e) {
                        AppLogger.log(PushManager.class.getSimpleName(), e.getLocalizedMessage());
                    }
                }

                //单语音模式或播放次数大于0时播放
                if (TTSPlayManager.getInstance().singleVoiceMode || iPlayNum > 0) {
                    //播放次数，int 类型；>0 需要播放，=0 不需要播放
                    String content = (String) dataMap.get("voiceContent");

                    // Priority follows the same rule as the play count: a non-String or unparsable
                    // value gives 0.
                    int priority = 0;
                    //字段可能不是String类型，这里使用Object兼容
                    Object priorityObj = dataMap.get("voicePriority");
                    if (priorityObj instanceof String) {
                        try {
                            priority = Integer.parseInt((String) priorityObj);
                        } catch (NumberFormatException e) {
                            AppLogger.log(PushManager.class.getSimpleName(), e.getLocalizedMessage());
                        }
                    }

                    AppLogger.log(PushManager.class.getSimpleName(), "发送语音消息：" + content + " 优先级：" + priority + " 播放次数：" + iPlayNum);

                    // With singleVoiceMode on this runs even when the parsed count is 0, e.g.
                    // voicePlayNum "0" still queues a message carrying count 0.
                    TTSPlayManager.VoiceMessage voiceMessage = new TTSPlayManager.VoiceMessage();
                    voiceMessage.text = content;
                    // The timestamp is taken when the message is queued, not from the push
                    // message.
                    voiceMessage.time = System.currentTimeMillis();
                    voiceMessage.priority = priority;
                    voiceMessage.voicePlayNum = iPlayNum;
                    TTSPlayManager.getInstance().speak(voiceMessage);
                } else {
                    //是否需要播放语音，false不播放，true播放
                    voice = false;
                    // Reaching here means voice was requested but the count was 0 or less and
                    // single-voice mode was off, so the return value no longer counts voice.
                    AppLogger.log(PushManager.class.getSimpleName(), "dealPushRemind: voicePlayNum=" + iPlayNum);
                }
            }
        }

        if (notify) {
            //通知栏搭载的url
            String noticeUrl = (String) dataMap.get("url");
            String textContent = (String) dataMap.get("textContent");
            final NotificationChannelInfo channelInfo = message.channelInfo;
            // A fresh object is filled so that a missing channelInfo still yields category and
            // importance, left at the values of a default-constructed NotificationChannelInfo.
            NotificationChannelInfo realChannel = new NotificationChannelInfo();
            if (channelInfo != null) {
                realChannel.category = channelInfo.category;
                realChannel.importance = channelInfo.importance;
            }
            if (TextUtils.isEmpty(textContent)) {
                //如果外层数据体中的文字提醒内容为空，也发送一个通知栏消息，通知内容为外层的文字提醒内容
                textContent = message.content;
            }

            // Same fallback for the tap URL: the data-level url wins, and the message-level url is
            // used when it is null or empty.
            if (TextUtils.isEmpty(noticeUrl)) {
                noticeUrl = message.url;
            }
            AppLogger.log(PushManager.class.getSimpleName(), "发送通知栏消息：" + textContent + "，" + noticeUrl);
            // The notification is keyed by pushmsgid; the extra PendingIntent is null whenever no
            // IM session intent applies.
            NotificationHelper.getInstance().sendOrderNotification(
                    AppState.getAppContext(),
                    message.pushmsgid,
                    message.title,
                    textContent,
                    noticeUrl,
                    realChannel.category,
                    realChannel.importance,
                    buildPendingIntent(dataMap));
        }

        // True means at least one reminder was issued: voice is false if it was suppressed in the
        // background or had no plays, and notify is true whenever textOpen was "1".
        return voice || notify;
    }

    /***
     * 构建额外的PendingIntent
     */
    @Nullable
    private static PendingIntent buildPendingIntent(Map<String, Object> data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, 16402433)) {
            return (PendingIntent) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, 16402433);
        }
        // A null map or an empty sceneCode means no extra intent.
        if (data == null) {
            return null;
        }
        String sceneCode = (String) data.get("sceneCode");
        if (TextUtils.isEmpty(sceneCode)) {
            return null;
        }
        try {
            // Only these three IM reminder scene codes can produce an intent; every other scene
            // code returns null.
            if (TextUtils.equals(sceneCode, "im_new_message_remind") || TextUtils.equals(sceneCode, "im_one_minute_remind") || TextUtils.equals(sceneCode, "im_three_minute_remind")) {
                UserInfo userInfo = LoginManager.getUserInfo();
                // Only when ImBzPresenter.isEnabled() is true and the user has merchantTag 1. Otherwise this falls
                // through to null.
                if (ImBzPresenter.getInstance().isEnabled() && userInfo != null && userInfo.merchantTag == 1) {
                    String json = (String) data.get("imSessionInfo");
                    // imSessionInfo is a nested JSON string; if parsing yields null, the field
                    // reads below throw and the catch returns null.
                    ImSessionInfo imSessionInfo = JsonUtils.fromJson(json, ImSessionInfo.class);
                    OpenIMSessionRequest.ChatInfo chatInfo = new OpenIMSessionRequest.ChatInfo();
                    chatInfo.chatId = imSessionInfo.pubid;
                    chatInfo.peerAppId = imSessionInfo.peerappid;
                    chatInfo.chatCategory = imSessionInfo.category;
                    chatInfo.channel = imSessionInfo.channel;
                    chatInfo.peerUid = imSessionInfo.peeruid;
                    String orderId = imSessionInfo.orderid;
                    // The intent is built on the NCAppInfo context rather than AppState's, with
                    // the order id passed separately from the chat info.
                    return OpenImPageReceiver.getPendingIntent(com.meituan.banma.nativecore.NCAppInfo.getAppContext(), chatInfo, orderId);
                }
            }
        } catch (Exception e) {
            com.meituan.banma.nativecore.NativeLogger.log(PushManager.class.getSimpleName(), e);
        }

        return null;
    }

    /**
     * Daily token report loop: each run reads the current push token afresh, reports it tagged
     * "schedule", then re-posts the same instance on the main handler 24 hours later, so once
     * started it repeats for the life of the process.
     */
    public static class ScheduledTokenReporter implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 7968728)) {
                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 7968728);
                return;
            }
            reportPushToken(AppInfo.getPushToken(com.meituan.banma.nativecore.NCAppInfo.getAppContext()), "schedule");
            SystemUtils.getMainHandler().postDelayed(this, 86400000L);
        }
    }

    /**
     * Shape of the imSessionInfo JSON string, read by field name and copied into
     * OpenIMSessionRequest.ChatInfo: pubid to chatId, peerappid to peerAppId, category to
     * chatCategory, channel, peeruid to peerUid, with orderid passed on its own.
     */
    public static class ImSessionInfo extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long pubid;
        public int peerappid;
        public int category;
        public int channel;
        public long peeruid;
        public String orderid;
    }
}
