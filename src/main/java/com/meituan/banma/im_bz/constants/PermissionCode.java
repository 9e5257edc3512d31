/*
 * Lists numeric permission codes for chat features, grouped by screen area in nested annotation
 * types with SOURCE retention. Each area takes its own block: the input area uses 1 to 3, the
 * extension area 201 to 205, message handling 301 to 311, the common chat area 401 to 407 plus
 * 429, and the top display area 501, so the hundreds digit tells the areas apart.
 */
package com.meituan.banma.im_bz.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Members of an interface are implicitly public and static, and its fields implicitly final, so
 * the nested annotations and their codes are reachable from other packages without a public
 * modifier. Adding a code means picking an unused number inside its area's block, since nothing
 * checks the values for duplicates.
 */
public interface PermissionCode {

    // 输入区
    @Retention(RetentionPolicy.SOURCE)
    @interface PermissionCodeSendArea {
        // 语音消息
        int CODE_SENDAREA_VOICE_MSG = 1;
        // 表情
        int CODE_SENDAREA_EMOJI = 2;
        // 快捷方式
        int CODE_SENDAREA_QUICK_MSG = 3;
    }

    // 扩展区
    @Retention(RetentionPolicy.SOURCE)
    @interface PermissionCodeExtendArea {
        // 拍摄
        int CODE_EXTENDAREA_TAKEPHOTO = 201;
        // 视频
        int CODE_EXTENDAREA_VIDEO = 202;
        // 图片
        int CODE_EXTENDAREA_PHOTO = 203;
        // 位置消息
        int CODE_EXTENDAREA_LOCATION = 204;
        // 日历
        int CODE_EXTENDAREA_CALENDAR = 205;
    }

    // 会话公共区
    @Retention(RetentionPolicy.SOURCE)
    @interface PermissionCodeChatCommonArea {
        // 再次编辑
        int CODE_CHATCOMMONAREA_UNDO_EDIT_AGAIN = 401;
        // 部分@
        int CODE_CHATCOMMONAREA_AT_PART = 402;
        // 所有人@
        int CODE_CHATCOMMONAREA_AT_ALL = 403;
        // 特殊@用户消息显示
        int CODE_CHATCOMMONAREA_AT_ME_SPECIAL_DISPLAY = 404;
        // 消息已读状态显示
        int CODE_CHATCOMMONAREA_MSG_READ_DISPLAY = 405;
        // 群公告显示
        int CODE_CHATCOMMONAREA_ANNOUNCEMENT_DISPLAY = 406;
        // 运单卡片显示
        int CODE_CHATCOMMONAREA_WAYBILL_INFO_DISPLAY = 407;

        // 显示群成员昵称
        int CODE_CHATCOMMONAREA_NICKNAME_DISPLAY = 429;
    }

    // 消息处理区（长按消息菜单项）
    @Retention(RetentionPolicy.SOURCE)
    @interface PermissionCodeMsgHandleArea {
        // 复制
        int CODE_MSGHANDLEAREA_COPY = 301;
        // 转发（转发）
        int CODE_MSGHANDLEAREA_TRANSMIT = 302;
        // 引用回复
        int CODE_MSGHANDLEAREA_QUOTE_REPLY = 303;
        // 撤回消息（针对自己消息）
        int CODE_MSGHANDLEAREA_UNDO = 304;
        // 多选
        int CODE_MSGHANDLEAREA_MULTIPLE_CHOICE = 305;
        // 逐条转发
        int CODE_MSGHANDLEAREA_TRANSMIT_ITEM_BY_ITEM = 306;
        // 合并转发(转发s)
        int CODE_MSGHANDLEAREA_TRANSMIT_COMBINE = 307;
        // 举报消息
        int CODE_MSGHANDLEAREA_REPORT_MSG = 308;
        // 被引用消息不能跳转（针对别人消息）
        int CODE_MSGHANDLEAREA_QUOTE_REPLY_RECEIVE = 309;
        // 完成回复
        int CODE_MSGHANDLEAREA_QUOTE_REPLY_COMPLETE = 310;
        // 撤回消息（管理员特有，针对别人非管理员消息）
        int CODE_MSGHANDLEAREA_UNDO_AS_ADMIN = 311;
    }

    // 顶部显示区
    @Retention(RetentionPolicy.SOURCE)
    @interface PermissionCodeChatDisplayArea {
        // 免打扰icon展示
        int CODE_CHATDISPLAYAREA_SILENCE_ICON_DISPLAY = 501;
    }
}
