/*
 * JSON data model for the IM startup configuration that StartupConfigRequest loads from cache,
 * passing its riderInfo.nickName to ImUiManager. The top level bundles per-channel emoji packages,
 * group limits, a Layout of per-channel Detail entries, rider details, Style colours and two int
 * continue times. Event here and Function in the permission model both point at the shared Action
 * type.
 */
package com.meituan.banma.im_bz.request.startup;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ImStartupConfig extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<EmojiPackage> emojiPackage;
    public GroupManage groupManage;
    public Layout layout;
    public int paotuiContinueTime;
    public RiderInfo riderInfo;
    public Style style;
    public String userHeadPortrait;
    public List<String> routerWhiteList;
    public int defaultContinueTime;

    /**
     * An Event pairs an Action with its own actionCode string, button text and icon; Navigation
     * holds a list of these as rightItems.
     */
    public static class Event extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Action action;
        public String actionCode;
        public String buttomText;
        public String icon;
        public int type;
    }

    public static class ShortcutAt extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String name;
        public int shortcutAtType;
    }

    public static class Announcement extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String backgroundActionCode;
        public String backgroundColor;
        public String borderColor;
        public String context;
        /**
         * startTime and endTime are plain ints, so the JSON values must be integers that fit in 32
         * bits.
         */
        public int endTime;
        public Event event;
        public int needHidden;
        public int startTime;
        public String textColor;
        public String tipIcon;
        public int type;
    }

    public static class Navigation extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<Event> rightItems;
        public String subTitle;
        public String title;
    }

    public static class Detail extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Announcement announcement;
        public int channel;
        public Navigation navigation;
        /**
         * One channel's Detail can carry several ShortcutAt entries, each with a name and an int
         * type.
         */
        public List<ShortcutAt> shortcutAtList;
    }

    public static class Action extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Declared as Object, so its runtime shape is whatever the JSON library builds for this
         * field, and readers must cast it themselves.
         */
        public Object data;
        public int pageType;
        public String target;
    }

    public static class Layout extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<Detail> detail;
        public List<Detail> specialDetail;
        /**
         * A raw List, so its element type is likewise left to the JSON library, unlike the typed
         * detail and specialDetail lists.
         */
        public List list;
    }

    public static class EmojiPackage extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int channel;
        public List<String> channelEmojiPackage;
    }

    public static class RiderInfo extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String headPortrait;
        public long id;
        public String name;
        public String nickName;
        public long orgId;
        public long postCode;
        public long userId;
    }

    public static class GroupManage extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Both limits are ints with no bounds enforced here.
         */
        public int administratorCountLimit;
        public int memberCountLimit;
    }

    public static class Style extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String checkedIcon;
        public String lightBackgroundColor;
        public String themeColor;
    }
}
