/*
 * Single entry point that opens either the public or the site chat page through one shared
 * ChatStarterProxy, handing it the matching presenter before passing on the caller's parameters.
 */
package com.meituan.banma.im_bz.core;

import com.meituan.banma.im_bz.chat.pub.starter.PubChatStarter;
import com.meituan.banma.im_bz.chat.site.starter.SiteChatStarter;
import com.meituan.banma.im_bz.core.base.ChatPresenter;
import com.meituan.banma.im_bz.core.base.PermissionStartupContracts;
import com.meituan.banma.im_bz.core.base.StartupContracts;

/**
 * 聊天管理类
 * 聊天总入口
 */
public class ChatManager {

    public ChatPresenter pubStarter;
    public ChatPresenter siteStarter;
    public ChatStarterProxy starterProxy;

    private ChatManager() {
        pubStarter = new PubChatStarter();
        siteStarter = new SiteChatStarter();

        starterProxy = new ChatStarterProxy();
    }

    /**
     * The holder class is initialized on first use, so the one ChatManager and its starters are
     * built lazily and only once.
     */
    public static class SingletonHolder {
        public static final ChatManager instance = new ChatManager();

        public static ChatManager getInstance() {
            return instance;
        }
    }


    /**
     * 获取单例
     *
     * @return 单例
     */
    public static ChatManager getInstance() {
        return SingletonHolder.getInstance();
    }


    /**
     * 启动公共聊天页
     *
     * @param params 参数
     */
    public void startPubChat(PermissionStartupContracts.ChatParamsSetter params) {
        // The proxy keeps whichever starter was set last, so setting it must come right before
        // startChat.
        starterProxy.setChatStarter(pubStarter);
        starterProxy.startChat(params);
    }

    /**
     * 启动站点聊天页面
     *
     * @param params 参数
     */
    public void startSiteChat(StartupContracts.ChatInputSetter params) {
        starterProxy.setChatStarter(siteStarter);
        starterProxy.startChat(params);
    }

}
