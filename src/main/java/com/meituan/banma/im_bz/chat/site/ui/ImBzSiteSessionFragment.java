/*
 * Fragment that hosts a site chat session on top of BaseSessionFragment. It reads the inherited
 * chatParams as the AccessSiteChatParam that the opening chain filled in. Its SiteChatPresenter is
 * created in the constructor. In onCreate the presenter receives the chat info, is given the chat
 * id for closeAtGroupMemberPage, and registers listeners; in onDestroy it clears cached info and
 * unregisters them. Presenter callbacks through ChatSiteView update chatInfoResponse fields in
 * place and then call initViews, which sets whether sending is allowed from the group and user
 * forbid flags.
 */
package com.meituan.banma.im_bz.chat.site.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.banma.im_bz.R;
import com.meituan.banma.im_bz.chat.base.BaseSessionFragment;
import com.meituan.banma.im_bz.chat.base.titlebar.ImBzTitleBar;
import com.meituan.banma.im_bz.chat.base.titlebar.base.AbsImBzTitleBar;
import com.meituan.banma.im_bz.chat.site.beans.AccessSiteChatParam;
import com.meituan.banma.im_bz.chat.site.ui.banner.ImBzSiteChatAnnouncementView;
import com.meituan.banma.im_bz.request.chatinfo.ImChatInfoResponse;
import com.meituan.banma.im_bz.utils.ImBzUtils;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imui.common.adapter.IBannerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImBzSiteSessionFragment extends BaseSessionFragment implements ChatSiteView {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Receives this fragment as its ChatSiteView, so the ChatSiteView callbacks below are how it
     * reports back.
     */
    public SiteChatPresenter presenter;
    /**
     * Both helpers are handed into ImBzTitleBar by buildTitleBar.
     */
    public SiteChatTitleBarWithActions titleBarHelper;
    public SiteChatTitleBar bannerHelper;

    public ImBzSiteSessionFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13891887)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13891887);
            return;
        }
        presenter = new SiteChatPresenter(this);
        titleBarHelper = new SiteChatTitleBarWithActions();
        bannerHelper = new SiteChatTitleBar();
    }


    @Override
    public AbsImBzTitleBar createTitleBar() {
        return buildTitleBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 7474204)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 7474204);
            return;
        }
        super.onCreate(savedInstanceState);
        NativeLogger.log("ImBzSiteSessionFragment", "业务运营会话启动成功。");
        // The cast needs chatParams to be an AccessSiteChatParam with chatInfoResponse set, and
        // the inherited supportInfo must be non-null; otherwise onCreate throws.
        presenter.handleChatInfo(((AccessSiteChatParam) chatParams).chatInfoResponse);
        presenter.closeAtGroupMemberPage(supportInfo.chatId);
        presenter.registerEventListeners();
    }


    @Override
    public int getDefaultRole() {
        // Throws NullPointerException if chatInfoResponse or currentUserInfo is null.
        return ((AccessSiteChatParam) chatParams).chatInfoResponse.currentUserInfo.roleType;
    }

    public ImBzTitleBar buildTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3711954)) {
            return (ImBzTitleBar) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3711954);
        }
        // Reads the inherited areaPermission, startupDetail and chatParams, so those must be set
        // before the base class asks for the title bar.
        return new ImBzTitleBar(areaPermission, startupDetail, chatParams, bannerHelper, titleBarHelper);
    }


    @Override
    public int getBackgroundResourceOverride(com.sankuai.xm.imui.session.entity.b msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, 11637520)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, 11637520);
        }
        // Message types 11 and 19 get -1 from whichever side they come. Otherwise g() picks the
        // bubble: 1 gives the left background, 2 gives the site right background, any other value
        // gives 0. For example, type 1 with g() equal to 2 resolves to the right background.
        return (msg.a().getMsgType() == 11 || msg.a().getMsgType() == 19)
                ? -1 : msg.g() == 1 ? R.drawable.bg_imbz_chat_msg_bg_left :
                (msg.g() == 2 ? R.drawable.bg_imbz_site_chat_msg_bg_right : 0);
    }

    @Override
    public int getBottomSideLayoutValue(com.sankuai.xm.imui.session.entity.b msgBean) {
        // Every message gets the same bottom side layout, whatever its type.
        return R.layout.site_chat_bottom_msg_side_view;
    }

    /**
     * 装饰消息, 站点聊天开启送达回执, 添加当前用户角色信息扩展字段, 客户端标识等
     *
     * @param msg 消息
     */
    @Override
    public boolean decorateMessage(com.sankuai.xm.imui.session.entity.b msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, 12704068)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, 12704068);
        }
        // A null msg is skipped, and false is still returned.
        if (msg != null) {
            // The group name is set only for group-three channels, and this needs groupInfo to be
            // non-null.
            if (ImBzUtils.isInGroupThree(channel)) {
                msg.a().setGroupName(((AccessSiteChatParam) chatParams).chatInfoResponse.groupInfo.name);
            }
            msg.a().setReceipt(true);
            // A fresh map for each message holds the current user's roleType and the fixed source
            // value "Android".
            Map<String, Object> extensionMap = new HashMap<>();
            extensionMap.put("roleType", ((AccessSiteChatParam) chatParams).chatInfoResponse.currentUserInfo.roleType);
            extensionMap.put("source", "Android");
            msg.a().appendExtension(extensionMap);
        }
        // Returns false whether or not the message was decorated.
        return false;
    }


    @Override
    public IBannerAdapter createAnnouncementBanner() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2229357)) {
            return (IBannerAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2229357);
        }
        // Combines the startup announcement with the action map from the chat info.
        return new ImBzSiteChatAnnouncementView(startupDetail.announcement, ((AccessSiteChatParam) chatParams).chatInfoResponse.actionMap);
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3775793)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3775793);
            return;
        }
        // The base teardown runs first; then the presenter drops its cache and listeners.
        super.onDestroy();
        presenter.clearCachedInfo();
        presenter.unregisterEventListeners();
    }


    @Override
    public void hideTopDivider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4756165)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4756165);
            return;
        }
        // Finishes the host activity, which ends the session screen.
        getActivity().finish();
    }

    @Override
    public void onError(int forbid, String forbidMsg) {
        if (PatchProxy.isSupport(new Object[]{forbid, forbidMsg}, this, changeQuickRedirect, 7330145)) {
            PatchProxy.accessDispatch(new Object[]{forbid, forbidMsg}, this, changeQuickRedirect, 7330145);
            return;
        }
        ((AccessSiteChatParam) chatParams).chatInfoResponse.groupInfo.forbid = forbid;
        ((AccessSiteChatParam) chatParams).chatInfoResponse.groupInfo.forbidMsg = forbidMsg;
        initViews();
    }

    @Override
    public void onStatusError(int forbid, String forbidMsg) {
        if (PatchProxy.isSupport(new Object[]{forbid, forbidMsg}, this, changeQuickRedirect, 9289374)) {
            PatchProxy.accessDispatch(new Object[]{forbid, forbidMsg}, this, changeQuickRedirect, 9289374);
            return;
        }
        ((AccessSiteChatParam) chatParams).chatInfoResponse.groupInfo.forbid = forbid;
        ((AccessSiteChatParam) chatParams).chatInfoResponse.groupInfo.forbidMsg = forbidMsg;
        initViews();
    }

    @Override
    public void onUnreadChanged(int unreadCount) {
        if (PatchProxy.isSupport(new Object[]{unreadCount}, this, changeQuickRedirect, 14963806)) {
            PatchProxy.accessDispatch(new Object[]{unreadCount}, this, changeQuickRedirect, 14963806);
            return;
        }
        // The incoming value goes to setRole. The title bar and send panel then receive the
        // current areaPermission, and initViews reruns.
        setRole(unreadCount);
        ((ImBzTitleBar) titleBar).setAreaPermission(areaPermission);
        sendPanelAdapter.setAreaPermission(areaPermission);
        initViews();
    }

    @Override
    public void buildFunctionMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16364867)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16364867);
            return;
        }
        // Finishes the host activity, which ends the session screen.
        getActivity().finish();
    }

    @Override
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2780459)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2780459);
            return;
        }
        // Group-three channels: role 3 in a group with forbid set to 1 is blocked with the group
        // message. Role 3 in a group that isn't forbidden falls through to the user check, and
        // every other role may send. All other channels apply only the user check.
        if (ImBzUtils.isInGroupThree(channel)) {
            // Only role 3 is subject to the group-wide forbid state
            if (role == 3) {
                if (((AccessSiteChatParam) chatParams).chatInfoResponse.groupInfo.forbid == 1) {
                    String forbidMsg = ((AccessSiteChatParam) chatParams).chatInfoResponse.groupInfo.forbidMsg;
                    setSendEnabled(false, TextUtils.isEmpty(forbidMsg) ? getString(R.string.imbz_site_chat_forbid) : forbidMsg);
                } else {
                    refreshUserForbidState();
                }
            } else {
                // Roles other than 3 may send here even when currentUserInfo.forbid is 1.
                setSendEnabled(true, "");
            }
            return;
        }
        refreshUserForbidState();
    }

    private void refreshUserForbidState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10822762)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10822762);
            return;
        }
        ImChatInfoResponse.CurrentUserInfo userInfo = ((AccessSiteChatParam) chatParams).chatInfoResponse.currentUserInfo;
        // Only a value of 1 blocks sending; an empty forbidMsg falls back to the built-in
        // user_forbid text.
        if (userInfo.forbid == 1) {
            String forbidMsg = userInfo.forbidMsg;
            setSendEnabled(false, TextUtils.isEmpty(forbidMsg) ? getString(R.string.imbz_site_chat_user_forbid) : forbidMsg);
        } else {
            setSendEnabled(true, "");
        }
    }

    @Override
    public ImChatInfoResponse getAreaPermission() {
        // Returns whatever chatInfoResponse currently holds, which onChatInfoLoaded can replace.
        return ((AccessSiteChatParam) chatParams).chatInfoResponse;
    }


    @Override
    public void onChatInfoLoaded(ImChatInfoResponse chatInfo) {
        if (PatchProxy.isSupport(new Object[]{chatInfo}, this, changeQuickRedirect, 13614081)) {
            PatchProxy.accessDispatch(new Object[]{chatInfo}, this, changeQuickRedirect, 13614081);
            return;
        }
        ((AccessSiteChatParam) chatParams).chatInfoResponse = chatInfo;
        ((ImBzTitleBar) titleBar).setBean(chatParams);
    }

    @Override
    public void sendAutoImages(List silenceChatList) {
        if (PatchProxy.isSupport(new Object[]{silenceChatList}, this, changeQuickRedirect, 738858)) {
            PatchProxy.accessDispatch(new Object[]{silenceChatList}, this, changeQuickRedirect, 738858);
            return;
        }
        ((AccessSiteChatParam) chatParams).silenceChatList = silenceChatList;
        ((ImBzTitleBar) titleBar).setBean(chatParams);
    }

    @Override
    public String getChatParamsKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14012089)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14012089);
        }
        // Every instance uses the same constant key.
        return "key_access_site_session_param";
    }

}
