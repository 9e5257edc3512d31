/*
 * Collects the IM module's int, short and String constants in nested annotation types, each
 * grouping one family: member roles, work-order chat states, chat types at three levels, backend
 * channels, in-memory cache keys and notification action names. Every group has SOURCE retention,
 * so the annotations leave no trace in class files, while their constants are compile-time values
 * copied into the callers that use them.
 */
package com.meituan.banma.im_bz.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * IM定义的常量
 */
public class ImBzConstants {

    /**
     * 角色类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RoleType {
        /**
         * Values 1 to 3 use the same numbers as the role field of IntercomMessageBean.UserInfo.
         */
        int MODERATOR = 1; // 版主
        int ADMINISTRATOR = 2; // 管理员
        int PARTICIPANT = 3; // 普通成员
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface ChatState {
        int CHAT_STATE_NORMAL = 1; // 工单正常
        int CHAT_STATE_CLOSED = 2; // 工单已关闭
    }


    /**
     * 站点聊天类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChatTypeSite {
        /**
         * Site chat types start at 21, so they never collide with the ChatType values 1 to 3 or
         * 100.
         */
        int CHAT_TYPE_SITE_SINGLE = 21; // 骑手与一个商家两个成员聊天
        int CHAT_TYPE_SITE_GROUP = 22; // 骑手与多个商家聊天
    }

    /**
     * 聊天信息的ChatType
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChatInfoChatType {
        /**
         * These 1 and 2 are the chatType values described on IntercomMessageBean.IntercomData.
         */
        int CHAT_INFO_CHAT_TYPE_SINGLE = 1;
        int CHAT_INFO_CHAT_TYPE_GROUP = 2;
    }


    /**
     * 聊天类型，从聊天业务维度
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChatType {
        int CHAT_TYPE_ORDER = 1; // 订单级单聊，一个骑手和一个用户两个成员聊天
        int CHAT_TYPE_SITE = 2; // 骑手和多个商家，围绕多个工单聊天
        int CHAT_TYPE_PUB = 3; // 订单级群聊，骑手、用户、客服多方聊天
        /**
         * 100 sits well outside 1 to 3, so an unmarked chat is never mistaken for a real business
         * type.
         */
        int CHAT_TYPE_UNKNOWN = 100; // 未标记
    }

    /**
     * IM后台渠道
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImBzChannel {
        // 默认
        short IM_CHANNEL_DEFAULT = 0;

        // 外卖
        short IM_CHANNEL_WAIMAI = 1001;


        /**
         * Short constants widen to int without a cast when assigned to an int field such as
         * IntercomData.channel.
         */
        short IM_CHANNEL_PAOTUI = 1013;
        short IM_CHANNEL_PAOTUI_B = 1043;

        short IM_CHANNEL_VOICE_INTERCOM = 1055;

        // CBD渠道
        short IM_CHANNEL_CBD = 1025;

        // 供应链
        short IM_CHANNEL_SITE_SINGLE = 1145;
        /**
         * The single and group site channels are adjacent codes, 1145 and 1146.
         */
        short IM_CHANNEL_SITE_GROUP = 1146;
        
        // 全球其他业务（清云业务）
        short IM_CHANNEL_PUB_QINGYUN = 1079;

    }


    /**
     * 缓存的key
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImBzMemoryCacheKey {
        // 个人信息
        String IM_PERSONAL_INFO_KEY = "BMPIMPersonalInfoKey";
        // 登录信息
        String IM_LOGIN_INFO_KEY = "BMPIMLoginInfoKey";
        // IM终端开关
        String IM_SWITCH_KEY = "BMPIMSwitchKey";
        // 群成员和身份关系信息
        String IM_GROUP_MEMBERS_INFO_KEY = "BMPIMGroupMembersInfoKey";
        // 群opId和群信息
        String IM_SITE_CHAT_INFO_KEY = "BMPIMSiteChatInfoKey";

        String IM_CONFIG_LOCAL_KEY = "BMPIMConfigItemLocalKey";

        String IM_PERMISSION_LOCAL_KEY = "BMPIMPermissionItemLocalKey";


        String IM_HOST_USER_CITY_ID_KEY = "BMPHostUserCityIdKey";
    }

    /**
     * IM SDK一些通知
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImBzMsiNotifyAction {
        // IM账号登录成功后通知原生页面
        String IM_ACCOUNT_LOGIN_SUCC_ACTION = "im_dxAccountLoginSuccNotification";
        // IM账号登出通知原生页面
        String IM_ACCOUNT_LOGOUT_ACTION = "im_accountLogoutNotification";

        // 标准会话未读数变化通知
        String IM_STD_UNREAD_COUNT_CHANGED_ACTION = "im_unreadCountChanged";

        /**
         * Unread-count changes for waybill chats get their own action, separate from the
         * standard-session action above.
         */
        String IM_WAYBILL_UNREAD_COUNT_CHANGED_ACTION = "im_waybillUnreadCountChanged";
    }

    /**
     * Action names for site work-order group pushes, all prefixed im_ like the actions in
     * ImBzMsiNotifyAction.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImBzMsiSiteNotifyAction {
        // 骑手创建站点聊天工单
        String IM_CREATE_GROUP = "im_createGroup";
        // 骑手拉多个商家入群
        String IM_ADD_GROUP_MEMBERS = "im_addGroupMembers";
        // 解散工单群（群里点击确定）
        String IM_DISSOLVE_GROUP = "im_dissolveGroup";
        // 站点群聊工单踢人推送
        String IM_GROUP_MEMBERS_REMOVED = "im_removeGroupMembers";
        // 取消置顶/置顶推送
        String IM_GROUP_STICK_STATUS_CHANGED = "im_groupStickStatusChanged";

        // 取消/消息免打扰推送
        String IM_GROUP_SILENCE_STATUS_CHANGED = "im_groupSilenceStatusChanged";

        // 工单全员禁言推送
        String IM_GROUP_MUTE_STATUS_CHANGED = "im_groupMuteStatusChanged";

        // 单成员禁言推送
        String IM_GROUP_MEMBER_MUTE_STATUS_CHANGED = "im_groupMemberMuteStatusChanged";

        // 工单公告修改推送
        String IM_GROUP_ANNOUNCE_CHANGED = "im_groupAnnounceChanged";

        // 角色变化推送
        String IM_GROUP_ROLE_CHANGED = "im_groupRoleChanged";

        // 群资料信息变更
        String IM_GROUP_INFO_CHANGED = "im_groupInfoChanged";

        String IM_CLOSE_AT_GROUP_MEMBER_LIST_PAGE = "im_closeAtGroupMemberListPage";
    }

}
