/*
 * Banner adapter that shows the current group's announcement above the chat. onCreateView inflates
 * and styles the banner from the startup config, leaves it hidden, registers for group change
 * events and queries the announcement. The banner becomes visible only when the query returns an
 * unread, non-empty announcement, and announcement or member changes for the current chat trigger
 * a new query. Closing marks the announcement read and hides the banner. An action click marks it
 * read and routes to the target that params maps the config's action code to. onCreateView must
 * run first because it sets the view, session and service fields every other method uses, and
 * onDestroy removes the listener it registered.
 */
package com.meituan.banma.im_bz.chat.site.ui.banner;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.banma.im_bz.ImBzResources;
import com.meituan.banma.im_bz.request.startup.ImStartupConfig;
import com.meituan.banma.im_bz.utils.ImGroupMsiNotifier;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.banma.router.base.RouterHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.group.GroupChangeListener;
import com.sankuai.xm.group.GroupService;
import com.sankuai.xm.im.UiThreadCallback;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.ImUiManager;
import com.sankuai.xm.imui.common.adapter.IBannerAdapter;
import com.sankuai.xm.imui.controller.group.bean.GroupAnnouncement;
import com.sankuai.xm.integration.imageloader.ImageLoader;
import com.sankuai.xm.ui.ServiceRegistry;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImBzSiteChatAnnouncementView implements GroupChangeListener, IBannerAdapter {
    /**
     * Passed to every PatchProxy check below. When PatchProxy.isSupport returns true for a
     * method's id, the result of accessDispatch takes the place of the rest of that method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last announcement returned by a query, or null after a failed query. performAction marks
     * this object read.
     */
    public GroupAnnouncement announcement;
    /**
     * Set in onCreateView. It stays null if the registry lookup throws, and then listener
     * registration, loading and mark-read calls are all skipped.
     */
    public GroupService groupService;
    /**
     * Styling and action settings. When null, bindViews applies no styling and no close button,
     * and renderAnnouncement never makes the banner clickable.
     */
    public ImStartupConfig.Announcement config;
    public LinearLayout clickArea;
    public TextView contentText, actionButton;
    public ImageView noticeIcon, closeIcon, arrowIcon;
    /**
     * Maps action codes to route targets. config.backgroundActionCode must be a key here before
     * the banner gets a click action.
     */
    public Map<String, String> params;

    /**
     * Captured in onCreateView. Its group id keys the change listener, and its chat id filters
     * incoming change events.
     */
    public SessionId sessionId;

    public View rootView;

    /**
     * Only stores the config and params. Views, session and service are resolved later in
     * onCreateView.
     */
    public ImBzSiteChatAnnouncementView(ImStartupConfig.Announcement announcement, Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{announcement, params}, this, changeQuickRedirect, 882023)) {
            PatchProxy.accessDispatch(new Object[]{announcement, params}, this, changeQuickRedirect, 882023);
            return;
        }
        this.config=announcement;
        this.params=params;
    }

    /**
     * The view is inflated without attaching it to the parent, and bindViews leaves it hidden. The
     * session and service are resolved before loadAnnouncement because the query needs both.
     * Registration happens only when both are non-null, which is the same check onDestroy uses to
     * unregister.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        if(PatchProxy.isSupport(new Object[]{inflater,parent},this,changeQuickRedirect,693375)){
            return (View) PatchProxy.accessDispatch(new Object[]{inflater,parent},this,changeQuickRedirect,693375);
        }
        rootView=inflater.inflate(ImBzResources.layout.imbz_group_announcement,parent,false);
        bindViews();
        sessionId = ImUiManager.getInstance().getSessionId();
        // A failed service lookup is only logged, leaving groupService null.
        try {
            groupService = ServiceRegistry.getInstance().getService(GroupService.class);
        } catch (Exception e) {
            NativeLogger.log("ImBzSiteChatAnnouncementView", "get service error : " + e.getLocalizedMessage());
        }
        if (sessionId != null && groupService != null) {
            groupService.addGroupChangeListener(sessionId.getGroupId(), this);
        }
        loadAnnouncement();
        return rootView;
    }

    private void bindViews() {
        // Looks up the child views, then applies colours, icon and close button from config.
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3029661)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3029661);
            return;
        }
        contentText = (TextView) rootView.findViewById(ImBzResources.id.tv_group_announcement);
        actionButton = (TextView) rootView.findViewById(ImBzResources.id.tv_group_announcement_btn);
        noticeIcon = (ImageView) rootView.findViewById(ImBzResources.id.iv_group_announcement_notice);
        arrowIcon = (ImageView) rootView.findViewById(ImBzResources.id.iv_group_announcement_arrow);
        closeIcon = (ImageView) rootView.findViewById(ImBzResources.id.iv_group_announcement_close);
        clickArea = (LinearLayout) rootView.findViewById(ImBzResources.id.ll_group_announcement_click_area);
        if(config!=null){
            GradientDrawable background = createBackground(config.backgroundColor, config.borderColor);
            if (background != null) {
                rootView.setBackground(background);
            }
            if (!TextUtils.isEmpty(config.textColor)) {
                contentText.setTextColor(Color.parseColor(config.textColor));
            }
            if (!TextUtils.isEmpty(config.tipIcon)) {
                noticeIcon.setVisibility(android.view.View.VISIBLE);
                // Shows the bundled default icon as a placeholder until the configured icon loads.
                ImageLoader.load(config.tipIcon).setMode(2).placeholder(ImBzResources.drawable.icon_group_announcement).into(noticeIcon);
            } else {
                noticeIcon.setVisibility(android.view.View.GONE);
            }
            // A needHidden of 0 shows a working close button. Any other value hides it.
            if(config.needHidden==0){
                closeIcon.setVisibility(android.view.View.VISIBLE);
                closeIcon.setOnClickListener(new CloseClickListener(this));
            }else{
                closeIcon.setVisibility(android.view.View.GONE);
            }
        }
        // The banner is always hidden at first. Only a successful query with displayable content
        // shows it.
        rootView.setVisibility(android.view.View.GONE);
    }

    /**
     * Reached from CloseClickListener through dispatchClose.
     */
    private void onCloseClicked(View v){
        if(PatchProxy.isSupport(new Object[]{v},this,changeQuickRedirect,14292145)){
            PatchProxy.accessDispatch(new Object[]{v},this,changeQuickRedirect,14292145);
            return;
        }
        hideAnnouncement();
    }

    /**
     * Sets the text with link markup stripped. The arrow and click listener are only ever turned
     * on, so once enabled they stay for later renders.
     */
    private void renderAnnouncement(GroupAnnouncement announcement) {
        if (PatchProxy.isSupport(new Object[]{announcement}, this, changeQuickRedirect, 2797699)) {
            PatchProxy.accessDispatch(new Object[]{announcement}, this, changeQuickRedirect, 2797699);
            return;
        }
        String content = formatContent(announcement.getContent());
        contentText.setText(content);
        // Every condition must hold, because performAction looks up params by this exact code.
        if(params!=null&&config!=null&&!TextUtils.isEmpty(config.backgroundActionCode)&&params.containsKey(config.backgroundActionCode)){
            arrowIcon.setVisibility(android.view.View.VISIBLE);
            clickArea.setOnClickListener(new ActionClickListener(this));
        }
    }

    /**
     * Reached from ActionClickListener through dispatchAction.
     */
    private void onActionClicked(View v){
        if(PatchProxy.isSupport(new Object[]{v},this,changeQuickRedirect,15481853)){
            PatchProxy.accessDispatch(new Object[]{v},this,changeQuickRedirect,15481853);
            return;
        }
        performAction();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13933079)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13933079);
            return;
        }
        if (sessionId != null && groupService != null) {
            groupService.removeGroupChangeListener(sessionId.getGroupId(), this);
        }
    }

    /**
     * The notifier is told about every chat id, but the banner reloads only for the chat it shows.
     */
    @Override
    public void onGroupAnnouncementChanged(long chatId) {
        if (PatchProxy.isSupport(new Object[]{new Long(chatId)}, this, changeQuickRedirect, 10326691)) {
            PatchProxy.accessDispatch(new Object[]{new Long(chatId)}, this, changeQuickRedirect, 10326691);
            return;
        }
        ImGroupMsiNotifier.notifyGroupAnnounceChanged(chatId);
        if (sessionId != null && chatId == sessionId.getChatId()) {
            loadAnnouncement();
        }
    }

    /**
     * Member changes trigger a reload only when they concern the current chat.
     */
    @Override
    public void onGroupMembersChanged(long chatId, List<Long> list) {
        if (PatchProxy.isSupport(new Object[]{new Long(chatId), list}, this, changeQuickRedirect, 6696093)) {
            PatchProxy.accessDispatch(new Object[]{new Long(chatId), list}, this, changeQuickRedirect, 6696093);
            return;
        }
        if (sessionId != null && chatId == sessionId.getChatId()) {
            loadAnnouncement();
        }
    }

    /**
     * Marks the last queried announcement read, then routes to the target mapped from
     * config.backgroundActionCode. It is reached only through the click listener, which
     * renderAnnouncement installs only when that key exists.
     */
    public void performAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2967273)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2967273);
            return;
        }
        if (groupService != null) {
            groupService.markAnnouncementRead(sessionId, announcement);
        }
        RouterHelper.route(params.get(config.backgroundActionCode));
    }

    /**
     * Unlike performAction, this passes null as the announcement to markAnnouncementRead. Hiding
     * does not depend on the service being present.
     */
    public void hideAnnouncement() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9705108)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9705108);
            return;
        }
        if (groupService != null) {
            groupService.markAnnouncementRead(sessionId, null);
        }
        rootView.setVisibility(android.view.View.GONE);
    }

    /**
     * A query runs only for sessions whose category equals 2, and only when the service is
     * available. Otherwise the banner keeps its current visibility.
     */
    private void loadAnnouncement() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1871052)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1871052);
        } else if (sessionId != null && sessionId.getCategory() == 2 && groupService != null) {
            groupService.queryAnnouncement(sessionId, false, new UiThreadCallback() {
                @Override
                public void onSuccessOnUIThread(Object result) {
                    renderAnnouncement((GroupAnnouncement) result);
                }

                // Stores the result before filtering, so a read or empty announcement is still
                // remembered. The banner is hidden (8 is View.GONE) when the announcement is null,
                // read, empty or the literal text "null".
                public void renderAnnouncement(GroupAnnouncement announcement) {
                    ImBzSiteChatAnnouncementView.this.announcement = announcement;
                    if (announcement == null || announcement.isRead() || TextUtils.isEmpty(announcement.getContent()) || TextUtils.equals("null", announcement.getContent())) {
                        rootView.setVisibility(8);
                        return;
                    }
                    // The qualified call reaches the outer method, which this inner method's name
                    // shadows. 0 is View.VISIBLE.
                    ImBzSiteChatAnnouncementView.this.renderAnnouncement(announcement);
                    rootView.setVisibility(0);
                }

                @Override
                public void onFailureOnUIThread(int i, String str) {
                    // A failed query clears the stored announcement and hides the banner.
                    announcement = null;
                    rootView.setVisibility(8);
                }
            });
        }
    }

    // Replaces every "[text|target]" token with its text part.
    private String formatContent(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, 7497149)) {
            return (String) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, 7497149);
        }
        // Edits sb while matching the untouched text. i counts how many characters earlier
        // replacements removed, so match offsets are shifted back by i. For example, in
        // "ab[hi|x]c" the match spans 2 to 8, "hi" replaces it to give "abhic", and i becomes 6 -
        // 2 = 4.
        StringBuilder sb = new StringBuilder(text);
        int i = 0;
        // Matches '[', one or more characters other than '[', '|' or ']', then '|', more such
        // characters, then ']'. Nested brackets or a second '|' therefore prevent a match.
        Matcher matcher = Pattern.compile("\\[[^\\[|\\]]+\\|[^\\[|\\]]+\\]").matcher(text);
        while (matcher.find()) {
            int start = matcher.start() - i;
            int end = matcher.end() - i;
            String group = matcher.group().trim();
            // 124 is the '|' character, so this keeps the text between '[' and the first '|'.
            String trim = group.substring(1, group.indexOf(124));
            int length = trim.length();
            sb.replace(start, end, trim);
            i += (end - start) - length;
        }
        return sb.toString();
    }

    /**
     * Returns null when there is no background colour, so the caller keeps the layout's own
     * background. A border is drawn 1 pixel wide, and only when a border colour is given.
     */
    private GradientDrawable createBackground(String backgroundColor, String borderColor) {
        if (PatchProxy.isSupport(new Object[]{backgroundColor, borderColor}, this, changeQuickRedirect, 6704428)) {
            return (GradientDrawable) PatchProxy.accessDispatch(new Object[]{backgroundColor, borderColor}, this, changeQuickRedirect, 6704428);
        }else if (TextUtils.isEmpty(backgroundColor)) {
            return null;
        } else {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor(backgroundColor));
            if (!TextUtils.isEmpty(borderColor)) {
                drawable.setStroke(1, Color.parseColor(borderColor));
            }
            return drawable;
        }
    }

    /**
     * Static bridges that let the separate listener classes call this class's private click
     * handlers.
     */
    public static void dispatchClose(ImBzSiteChatAnnouncementView view, View v) {
        view.onCloseClicked(v);
    }
    public static void dispatchAction(ImBzSiteChatAnnouncementView view, View v) {
        view.onActionClicked(v);
    }

    /**
     * Always reports true to the banner host.
     */
    @Override
    public boolean isOverlay() {
        return true;
    }
}
