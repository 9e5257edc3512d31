/*
 * Opens an IM chat when a PendingIntent built by getPendingIntent is sent. getPendingIntent packs
 * the chat info and an optional order id into an ACTION_OPEN_IM_PAGE broadcast addressed to this
 * app's package. onReceive reads the same extra keys back and opens the session on whichever
 * activity is current.
 */
package com.ellenia.aggregator.im;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.banma.csi.CsiStateFacade;
import com.meituan.banma.im_bz.service.msi.openimsession.OpenIMSessionRequest;
import com.meituan.banma.nativecore.ImSessionOpener;
import com.meituan.banma.nativecore.NativeLogger;

import java.util.Objects;

public class OpenImPageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // These key names must match the ones written in getPendingIntent. orderId comes back null
        // when the sender left it out because it was empty.
        OpenIMSessionRequest.ChatInfo chatInfo = (OpenIMSessionRequest.ChatInfo) intent.getExtras().getSerializable("EXTRA_KEY_CHAT_INFO");
        String orderId = intent.getExtras().getString("EXTRA_KEY_ORDER_ID");
        NativeLogger.log("OpenImPageReceiver", "onReceive, chatInfo=" + chatInfo + ", orderId=" + orderId);
        Activity curActivity = CsiStateFacade.getCurActivity();
        // Without a current activity the chat cannot be opened, so the request is logged and
        // dropped.
        if (curActivity == null) {
            NativeLogger.log("OpenImPageReceiver", "curActivity为空，无法打开im会话");
            return;
        }
        ImSessionOpener.open(curActivity, chatInfo, orderId, 4);
    }

    /**
     * chatInfo must be non-null because its fields feed the request code. The same chat, peer and
     * order give the same request code, so with FLAG_UPDATE_CURRENT a repeat call updates one
     * PendingIntent rather than adding another.
     */
    public static PendingIntent getPendingIntent(@NonNull Context context, @NonNull OpenIMSessionRequest.ChatInfo chatInfo, @Nullable String orderId) {
        NativeLogger.log("OpenImPageReceiver", "getPendingIntent, chatInfo=" + chatInfo + ", orderId=" + orderId);
        Intent intent = new Intent("ACTION_OPEN_IM_PAGE");
        // Setting the package keeps the broadcast inside this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra("EXTRA_KEY_CHAT_INFO", chatInfo);

        if (!TextUtils.isEmpty(orderId)) {
            intent.putExtra("EXTRA_KEY_ORDER_ID", orderId);
        }

        // The request code follows the chat and order, so each chat's notification keeps its own extras.
        return PendingIntent.getBroadcast(context, Objects.hash(chatInfo.chatId, chatInfo.peerUid, orderId), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
