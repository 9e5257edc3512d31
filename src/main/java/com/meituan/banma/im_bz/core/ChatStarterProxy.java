/*
 * Runs a chat launch through whichever ChatPresenter was set last: after null checks it reports an
 * open-session start, stops when the IM switch is off, and otherwise has the presenter unbind,
 * bind and start. Failures inside the presenter calls are logged, not thrown.
 */
package com.meituan.banma.im_bz.core;

import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.core.base.ChatContracts;
import com.meituan.banma.im_bz.core.base.ChatPresenter;
import com.meituan.banma.im_bz.service.stat.ImStatReporter;
import com.meituan.banma.nativecore.NativeLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天启动代理
 */
public class ChatStarterProxy {

    public ChatPresenter chatStarter;


    /**
     * 设置聊天启动器
     *
     * @param chatStarter 聊天启动器
     */
    public void setChatStarter(ChatPresenter chatStarter) {
        this.chatStarter = chatStarter;
    }

    /**
     * 启动聊天页
     *
     * @param params 参数
     */
    public void startChat(ChatContracts.ChatParams params) {
        if (params == null) {
            NativeLogger.error("ChatStarterProxy", "startChat, params is null");
            return;
        }

        // Both null checks come before the start report, so a missing argument or starter is only
        // logged, not counted.
        if (chatStarter == null) {
            NativeLogger.error("ChatStarterProxy", "startChat, chatStarter is null");
            return;
        }
        NativeLogger.info("ChatStarterProxy", "startChat, from: " + params.getFrom() + ", chatType: " + params.getChatType());

        // 上报-- openSession开始
        ImStatReporter.reportOpenSession(params.getChatType(), params.getFrom(), "openSessionStart");
        // With the switch off, a failure with error code 101 follows the start report, so each
        // blocked attempt shows as one start and one failure.
        if (!ImBzPresenter.getInstance().isEnabled()) {
            NativeLogger.info("ChatStarterProxy", "startChat, IM is not switch on.");
            // 上报 -- openSession失败 IM总开关关闭
            reportOpenSessionFailed(params.getChatType(), params.getFrom(), 101);
            return;
        }
        try {
            // 解绑定数据
            chatStarter.unbind(params);
            // 绑定参数
            chatStarter.bind(params);
            // 启动
            chatStarter.start();
        } catch (Exception e) {
            // Any exception from unbind, bind or start skips the remaining steps and is only
            // logged.
            NativeLogger.error("ChatStarterProxy", e);
        }
    }


    /**
     * 上报一次 openSession 启动失败
     *
     * @param chatType  会话类型
     * @param from      会话入口
     * @param errorCode 错误码
     */
    public void reportOpenSessionFailed(int chatType, int from, int errorCode) {
        Map<String, String> extra = new HashMap<>();
        extra.put("errorCode", String.valueOf(errorCode));
        ImStatReporter.reportOpenSessionFailed(chatType, from, "openSessionSuccFailed", extra);
    }

}
