/*
 * Carries the parsed group-member reply: the channel and chat it belongs to and one
 * GroupMemberModel per member, each with business and operation details as nested beans. All types
 * here are public-field beans with no logic of their own.
 */
package com.meituan.banma.im_bz.request.gmember;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.banma.im_bz.request.base.ImApiResponse;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class GroupMemberResponse extends ImApiResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int channel;
    public long chatId;
    public List<GroupMemberModel> groupMemberList;

    public static class GroupMemberModel extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long dxId;
        public int appId;
        public String name;
        public String avatarUrl;
        public int allowSingleChat;
        public int roleType;
        public int forbid;
        public BusinessUserInfo businessUserInfo;
        public OperationUserInfo operationUserInfo;
    }

    public static class BusinessUserInfo extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long bmUserId;
        public EXT ext;
        public String encryptPhone;
        public String desensitizedPhone;
        public int type;
    }

    public static class EXT extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String identifyLabelDesc;
        public String identifyLabelIcon;
    }

    public static class OperationUserInfo extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long bmUserId;
        /**
         * A list, so one operation user can be tied to several app ids, unlike
         * GroupMemberModel.appId, which holds a single value.
         */
        public List<Integer> appIds;
        public long uid;
    }
}
