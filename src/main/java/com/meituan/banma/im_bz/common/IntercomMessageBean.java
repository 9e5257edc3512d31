/*
 * Holds one pushed intercom message: an int type plus an IntercomData payload with the channel,
 * chat id and chat type, a group or user mute change, a list of ids, and stick, silence and
 * peerAppId flags. The int constants name type codes 1 to 6, and the two strings name events.
 */
package com.meituan.banma.im_bz.common;

import com.meituan.banma.base.common.model.BaseBean;

import java.util.List;

public class IntercomMessageBean extends BaseBean {

    public static final int MSG_STICK_STATUS_CHANGE = 1;
    public static final int MSG_SILENCE_STATUS_CHANGE = 2;
    public static final int GROUP_MEMBER_FORBID_STATUS_CHANGE = 3;
    public static final int GROUP_FORBID_STATUS_CHANGE = 4;
    public static final int GROUP_ROLE_CHANGE = 5;
    public static final int GROUP_MEMBER_REMOVED = 6;

    public static final String GROUP_MEMBER_FORBID_STATUS_CHANGE_EVENT = "group_member_forbid_status_change_event";
    public static final String GROUP_FORBID_STATUS_CHANGE_EVENT = "group_forbid_status_change_event";

    public int type;
    public IntercomData customData;


    /**
     * Extends GroupInfo, so besides dxId and role it also carries forbid and forbidMsg for the
     * member it describes.
     */
    public static class UserInfo extends GroupInfo {

        public long dxId;
        /**
        * 角色ID：1-后台可见隐身人，2-管理员，3-普通参与者
         */
        public int role;

    }

    public static class GroupInfo extends BaseBean {
        /**
         * 单成员禁言1，取消单成员禁言0
         */
        public int forbid;
        public String forbidMsg;

    }

    public static class IntercomData extends BaseBean {
        /**
         * 频道
         */
        public int channel;
        /**
         * 会话ID
         */
        public long chatId;
        /**
         * 会话类型：1-单聊，2-群聊
         */
        public int chatType;

        public GroupInfo groupInfo;

        public UserInfo userInfo;

        /**
         * Holds boxed Long ids and stays null unless assigned, so check it before iterating.
         */
        public List<Long> dxIdList;
        /**
         * 是否置顶：0-取消置顶，1-置顶
         */
        public int stick;
        /**
         * 是否免打扰 0-取消免打扰，1-免打扰
         */
        public int silence;
        /**
         * 子场景标识
         */
        public int peerAppId;
    }
}
