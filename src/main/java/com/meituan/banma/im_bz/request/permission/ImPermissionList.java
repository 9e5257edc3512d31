/*
 * Plain JSON data model for the permission list that PermissionListRequest parses from its cache
 * with JsonUtils. Each Permission is tagged with an int channel and holds one AreaPermission each
 * for administrator, moderator and participant. An AreaPermission splits its Function entries into
 * six named area lists, and each Function reuses ImStartupConfig.Action for what it triggers.
 */
package com.meituan.banma.im_bz.request.permission;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.banma.im_bz.request.startup.ImStartupConfig;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ImPermissionList extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<Permission> permissionList;

    public static class AreaPermission extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<Function> chatCommonArea;
        public List<Function> chatDisplayArea;
        public List<Function> extendArea;
        public List<Function> groupManagerArea;
        public List<Function> msgHandleArea;
        public List<Function> sendArea;
    }

    public static class Function extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImStartupConfig.Action action;
        public int code;
        public String color;
        public String desc;
        public String icon;
        /**
         * A Function lists several message type ints, unlike its single int code, operateType and
         * threshold.
         */
        public List<Integer> msgType;
        public String name;
        public int operateType;
        public int threshold;
    }

    public static class Permission extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public AreaPermission administrator;
        public int channel;
        public AreaPermission moderator;
        public AreaPermission participant;
    }
}
