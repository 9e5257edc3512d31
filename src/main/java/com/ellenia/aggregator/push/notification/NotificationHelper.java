/*
 * Builds and posts Android notifications through one shared instance. sendOrderNotification checks
 * the notification permission and makes a click PendingIntent when none is given. It then calls
 * buildNotification for the order channel and passes the result to postNotification.
 * postNotification replaces any notification with the same hashed key and records the key's tag in
 * notifyKeyTags. buildNotification registers the channel on Android 8.0+ and tries the
 * support-library builder first; if that throws, it falls back to a platform builder or a bare
 * Notification. cancelAll clears both the shown notifications and the tag map.
 */
package com.ellenia.aggregator.push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.ellenia.aggregator.R;
import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.utils.AppLogger;
import com.ellenia.aggregator.utils.NotificationUtils;

import java.util.HashMap;
import java.util.Map;

public class NotificationHelper {
    /**
     * Maps each posted notify key to the tag given on its first post, and later posts with the
     * same key keep that first tag. cancelAll empties it; postNotification adds one entry per new
     * key.
     */
    public Map<String, String> notifyKeyTags = new HashMap<>();

    /**
     * The constructor is private, so the one instance comes from InstanceHolder.
     */
    private NotificationHelper() {
    }

    public static NotificationHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns a notification for channelId. flags overwrites the whole flags field at the end, so
     * passing only FLAG_AUTO_CANCEL drops any flag the builder had set.
     */
    public @Nullable
    Notification buildNotification(@NonNull Context context,
                                   @NonNull String channelId, @NonNull String channelName,
                                   @NonNull String title, @NonNull String content,
                                   @Nullable PendingIntent pintent, @Nullable PendingIntent deletePintent,
                                   int flags, @NonNull long[] vibratePattern,
                                   boolean needSound, @Nullable String category, int importance) {
        Notification notification = null;
        //android8.0以上需要新建一个渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is registered on every call with the given name, importance and
            // vibration pattern, before any builder uses channelId.
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            mChannel.setVibrationPattern(vibratePattern);
            notificationManager.createNotificationChannel(mChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle())
                .setContentIntent(pintent)
                .setDeleteIntent(deletePintent)
                .setVibrate(vibratePattern);
        if (!TextUtils.isEmpty(category)) {
            builder.setCategory(category);
        }
        if (needSound) {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
        // A build failure is only logged, which leaves notification null so the fallback below
        // runs.
        try {
            notification = builder.build();
        } catch (Exception e) {
            AppLogger.log("NotificationHelper", "build notification error : " + e.toString());
        }
        if (notification == null) {
            // The Android 8.0+ fallback uses the platform builder on the same channel, without
            // big-text style or vibration. This build is outside any try, so its exceptions reach
            // the caller.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification.Builder builderO = new Notification.Builder(context, channelId);
                builderO.setSmallIcon(R.drawable.notification_icon)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setContentIntent(pintent)
                        .setDeleteIntent(deletePintent);
                if (!TextUtils.isEmpty(category)) {
                    builderO.setCategory(category);
                }
                notification = builderO.build();
            } else {
                // Below Android 8.0 a bare Notification is filled field by field: the title goes
                // only to tickerText and the content text is not set.
                notification = new Notification();
                notification.icon = R.drawable.notification_icon;
                notification.tickerText = title;
                notification.contentIntent = pintent;
                notification.deleteIntent = deletePintent;
                notification.vibrate = vibratePattern;
                if (!TextUtils.isEmpty(category)) {
                    notification.category = category;
                }
            }
            // Sound is set through the field here because neither fallback branch set it on a
            // builder.
            if (needSound) {
                notification.sound = RingtoneManager.getDefaultUri(
                        RingtoneManager.TYPE_NOTIFICATION);
            }
        }
        notification.flags = flags;
        return notification;
    }

    /**
     * 构建前台服务通知
     * */
    public Notification buildForegroundNotification(Context context) {
        // A null context yields null, and nothing is built or registered.
        if (context == null) {
            AppLogger.log("NotificationHelper", "getFgNotification: context is null");
            return null;
        }
        // The "default" channel is created at low importance only when the service is available,
        // but the builder targets "default" either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager != null) {
                NotificationChannel channel = new NotificationChannel("default", "其他", NotificationManager.IMPORTANCE_LOW);
                manager.createNotificationChannel(channel);
            }
        }
        // Title and text are empty strings, so only the icon identifies the notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default")
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle("")
                .setContentText("");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setCategory(NotificationCompat.CATEGORY_REMINDER);
        }
        return builder.build();
    }

    /**
     * A null notifyKey does nothing. The key's String.hashCode becomes the notification id; for
     * example, "123" gives 49*961+50*31+51 = 48690. Equal keys therefore hit the same id, and the
     * new notification replaces the old one.
     */
    public void postNotification(Context context, String notifyKey, String tag, Notification notification) {
        if (notifyKey != null) {
            int intNotifyKey = notifyKey.hashCode();
            AppLogger.log("NotificationHelper", new Object[]{"sendNotification()...notifyKey=" + notifyKey + "--hashCode=" + intNotifyKey});

            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                try {
                    // Cancel and notify each run in their own try, so a failing cancel still lets
                    // the notify run.
                    nm.cancel(intNotifyKey);
                } catch (Exception e) {
                    AppLogger.log("NotificationHelper", e);
                }
                try {
                    nm.notify(intNotifyKey, notification);
                } catch (Exception e) {
                    AppLogger.log("NotificationHelper", e);
                }
            }
            // Only the first tag for a key is stored; a repost with a new tag leaves the old one.
            if (!notifyKeyTags.containsKey(notifyKey)) {
                notifyKeyTags.put(notifyKey, tag);
            }
        }
    }

    /**
     * The map is cleared before the manager is looked up, so the tags are dropped even if the
     * service is unavailable.
     */
    public void cancelAll(Context context) {
        notifyKeyTags.clear();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }


    /**
     * The instance is created when this holder class is initialized, which happens once, so every
     * getInstance call returns the same object.
     */
    public static final class InstanceHolder {
        public static final NotificationHelper instance = new NotificationHelper();

        public static NotificationHelper getInstance() {
            return instance;
        }
    }


    /**
     * Android reads this as wait 1000 ms, then vibrate 1000 ms. The field is public and shared by
     * every order notification, so changing it affects later sends.
     */
    public long[] vibratePattern = new long[]{1000, 1000};

    // 发送订单通知
    public void sendOrderNotification(Context context, String orderId, String title, String content, String url, String category, int importance, PendingIntent pintent) {
        // With notifications disabled, the order is only logged and nothing is built or posted.
        if (NotificationUtils.isNotificationEnabled(context)) {
            String channelId = "aggregator_order";
            String channelName = "订单通知";
            // Keeps the low 28 bits of the current time, giving a non-negative id from 0 to
            // 268435455. Sends 2^28 ms (about 3.1 days) apart, or within the same millisecond, get
            // the same id.
            int notifyId = (int) (System.currentTimeMillis() & 0xFFFFFFFL);
            String notifyKey = channelId + orderId;
            Intent intent = new Intent().setData(Uri.parse(url)).setPackage(AppInfo.packageName);
            // Without a caller intent, a one-shot immutable PendingIntent with request code 0
            // opens the url inside this app's package.
            pintent = pintent == null ? PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE) : pintent;
            Notification notification = buildNotification(context, channelId, channelName, title, content, pintent, null,
                    Notification.FLAG_AUTO_CANCEL, vibratePattern, true, category, importance);
            // The time-based id is passed as the key and channelId+orderId as the tag. Each send
            // therefore gets its own notification instead of replacing an earlier one for the same
            // order.
            postNotification(context, String.valueOf(notifyId), notifyKey, notification);
        } else {
            AppLogger.log("NotificationHelper", "sendNotification 通知栏权限未开启");

        }
    }

}
